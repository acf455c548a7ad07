/*
 * Whether a field must appear in a record or may be absent.
 */
package com.wellebex.message.template;

/**
 * 域的出现属性。可选域在编码整数时加1，0表示空值。
 */
public enum HsFieldPresence {
    mandatory,
    optional
}
