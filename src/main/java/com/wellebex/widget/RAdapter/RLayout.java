/*
 * Names a holder's layout resource; RAdapter reads it by reflection, hence runtime retention.
 */
package com.wellebex.widget.RAdapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RLayout {
    String value();
}
