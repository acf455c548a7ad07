/*
 * Field operators; Default is capitalised because default is a Java keyword.
 */
package com.wellebex.message.template;

/**
 * 域的操作符：none无操作，copy缺省时拷贝上一记录，delta与上一记录累加，Default缺省时取模板默认值。
 */
public enum HsFieldOperation {
    none,
    copy,
    delta,
    Default
}
