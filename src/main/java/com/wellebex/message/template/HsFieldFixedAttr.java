/*
 * Holds the shared definition of a field from the template's hsfields section. This covers its id,
 * wire type and name, plus the element type or types used by array fields and the allowed enum
 * values. HsFieldExtAttr instances refer to one of these, and each one takes its id from it.
 */
package com.wellebex.message.template;

/**
 * 域的固定属性（模板hsfields区中的定义）：域号、类型、名称，以及数组元素类型和枚举值。
 */
public class HsFieldFixedAttr {

    /**
     * Wire types a field can declare; ARRAY fields also use elementType or elementTypes.
     */
    public enum FieldType {
        INT8, INT16, INT32, UINT8, UINT16, UINT32, INT64, UINT64, STRING, HSSEQUENCE, BYTEVECTOR, RAWDATA, ARRAY
    }

    private int fieldId;
    private FieldType fieldType;
    private String fieldName;
    /**
     * length has no setter, so it stays 0 unless assigned inside this class.
     */
    private int length;
    private FieldType elementType;
    private FieldType[] elementTypes;
    private short[] enumValues;

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public void setFieldType(FieldType fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getLength() {
        return length;
    }

    public FieldType getElementType() {
        return elementType;
    }

    public void setElementType(FieldType elementType) {
        this.elementType = elementType;
    }

    public FieldType[] getElementTypes() {
        return elementTypes;
    }

    public void setElementTypes(FieldType[] elementTypes) {
        this.elementTypes = elementTypes;
    }

    public void setEnumValues(short[] enumValues) {
        this.enumValues = enumValues;
    }
}
