/*
 * Holds the per-record settings of one field on top of a shared HsFieldFixedAttr: its presence,
 * operator, default value and, for nested record groups, their template. The id comes from the
 * fixed attribute, so two records can use the same field definition with different settings.
 */
package com.wellebex.message.template;

/**
 * 记录中一个域的属性：引用的固定属性，出现属性、操作符、默认值，嵌套记录组的模板。
 * flags的0x80位表示该域在位图中占一位。
 */
public class HsFieldExtAttr {
    /**
     * Only bit 0x80 has a meaning given here: the field takes one bit in the presence bitmap.
     */
    public int flags;
    private HsFieldFixedAttr fixedAttr;
    /**
     * A new field is mandatory with no operator until the template sets otherwise.
     */
    private HsFieldPresence presence = HsFieldPresence.mandatory;
    private HsFieldOperation operation = HsFieldOperation.none;
    private String defaultValue;
    private HsRecordTemplate sequenceTemplate;

    public int getId() {
        // Returns 0 while no fixed attribute has been attached.
        return fixedAttr == null ? 0 : fixedAttr.getFieldId();
    }

    public HsFieldFixedAttr getFixedAttr() {
        return fixedAttr;
    }

    public void setFixedAttr(HsFieldFixedAttr fixedAttr) {
        this.fixedAttr = fixedAttr;
    }

    public HsFieldPresence getPresence() {
        return presence;
    }

    public void setPresence(HsFieldPresence presence) {
        this.presence = presence;
    }

    public HsFieldOperation getOperation() {
        return operation;
    }

    public void setOperation(HsFieldOperation operation) {
        this.operation = operation;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public HsRecordTemplate getSequenceTemplate() {
        return sequenceTemplate;
    }

    public void setSequenceTemplate(HsRecordTemplate sequenceTemplate) {
        this.sequenceTemplate = sequenceTemplate;
    }
}
