/*
 * Marker kept at runtime so reflection can read it; type defaults to NAME and rule defaults to an
 * empty string.
 */
package com.wellebex.jresplus.security.sensitive;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需脱敏的String字段（按type脱敏），或标记一个注解类型（按rule脱敏其标注的字段）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.ANNOTATION_TYPE})
public @interface SensitiveInfo {
    SensitiveType type() default SensitiveType.NAME;

    String rule() default "";
}
