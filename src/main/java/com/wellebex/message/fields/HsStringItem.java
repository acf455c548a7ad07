/*
 * Decodes and encodes a text field that has no length prefix and ends with a stop bit. Reading
 * continues until the first byte with its high bit set. That bit is cleared, and the bytes are
 * decoded with the given charset, GBK by default. encode reverses this by setting the high bit on
 * the last GBK byte.
 */
package com.wellebex.message.fields;

import com.wellebex.message.Utils;
import com.wellebex.message.template.HsFieldExtAttr;
import com.wellebex.message.template.HsFieldFixedAttr;
import com.wellebex.message.template.HsFieldPresence;

import java.nio.charset.Charset;

public class HsStringItem extends HsFieldItem {
	
	private String value;

	public String getString(){
		return present ? value : null;
	}
	public void setString(String v){
		if(Utils.isNullOrEmpty(v)){
			setPresent(false);
			this.value = null;
		}
		else {
			super.setString(v);
			this.value = v;
		}
	}
	public HsStringItem(byte[] data, int pos, HsFieldFixedAttr fixedAttr, HsFieldExtAttr extAttr){
		this(data,pos,fixedAttr,extAttr,Charset.forName("GBK"));
	}

	public HsStringItem(byte[] data, int pos,
			HsFieldFixedAttr fixedAttr, HsFieldExtAttr extAttr,Charset charset) {
		super(data, pos, fixedAttr, extAttr);
		int i = pos;
		int size = 0 ;
		
		// Stops after the first byte with its high bit set. If none is found, it reads to the end
		// of the array.
		for(i = pos;i < data.length;i++){
			size++;
			if((data[i] & (byte)0x80) == (byte)0x80)break;
		}
		byte [] dat = new byte[size];
		System.arraycopy(data, pos, dat, 0, size);
		// Clears the stop bit: the bytes 0x41 0xC2 become 0x41 0x42, which gives "AB" with length
		// 2.
		if(size > 0)dat[size - 1] &= (byte)0x7F;
		this.value = new String(dat,charset);
		this.length = size;
		this.present = true;
	}
	public HsStringItem(){
		this.fieldType = HsFieldFixedAttr.FieldType.STRING;
	}
	public byte[] encode(HsFieldPresence presence)
	{
		byte[] result = null;
		if (null != value && value.length() > 0)
		{
			result = value.getBytes(Charset.forName("GBK"));
			// Marks the end of the field for the decoder above.
			result[result.length - 1] |= 0x80;
		}
		return result;
	}
	@Override
	public HsFieldItem copy(){
		HsStringItem item =  new HsStringItem();
		item.fieldType = this.fieldType;
		item.present = this.present;
		// The String is shared instead of duplicated, since Java strings are immutable.
		item.value = this.value;
		item.length = this.length;
		return item;
	}
}
