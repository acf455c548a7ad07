/*
 * Base type for decoded message fields, holding the parsed length, a presence flag and the field
 * type. The typed accessors here are defaults for subclasses to override: getters return 0 or
 * null, and setters only mark the field present.
 */
package com.wellebex.message.fields;

import com.wellebex.message.template.HsFieldExtAttr;
import com.wellebex.message.template.HsFieldFixedAttr;
import com.wellebex.message.template.HsFieldPresence;

/**
 * 域容器，所有字段类型的基类
 *	提供统一的访问接口。对于特殊类型，扩展时覆盖函数。
 */
public abstract class HsFieldItem {
	public int length; //当前域解析长度
	protected boolean present;
	public HsFieldFixedAttr.FieldType fieldType;
	public HsFieldItem(){
		
	}
	/**
	 * fieldType comes from fixedAttr when one is given; the buffer and position are not read here.
	 */
	public HsFieldItem(byte[] data, int pos, HsFieldFixedAttr fixedAttr,HsFieldExtAttr extAttr){
		if(fixedAttr != null){
			this.fieldType = fixedAttr.getFieldType();
		}
	}
	
	public boolean isPresent() {
		return present;
	}
	public void setPresent(boolean present) {
		this.present = present;
	}
	public int getInt() {
		return 0;
	}
	public void setInt(int i) {
		this.present = true;
	}
	public long getLong() {
		return 0;
	}
	public void setLong(long l) {
		this.present = true;
	}
	public long getInt64(){
		return 0;
	}
	public void setInt64(long l){
		this.present = true;
	}
	public byte[] getBytes() {
		return null;
	}
	public void setBytes(byte[] bytes) {
		this.present = true;
	}
	public String getString() {
		return null;
	}
	public void setString(String v){
		this.present = true;
	}
	public HsFieldItem copy(){
		return HsNoneItem.INSTANCE;
	}
	public abstract byte [] encode(HsFieldPresence presence);
}
