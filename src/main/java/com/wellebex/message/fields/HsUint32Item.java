/*
 * Unsigned 32-bit field, also used for the array and sequence count prefixes, encoded in 7-bit
 * groups, most significant first, with no sign guard byte.
 */
package com.wellebex.message.fields;

import com.wellebex.message.Utils;
import com.wellebex.message.template.HsFieldExtAttr;
import com.wellebex.message.template.HsFieldFixedAttr;
import com.wellebex.message.template.HsFieldPresence;

//32位无符号整数，用来表示 unsigned int 8，16，32
public class HsUint32Item extends HsInt32Item{
	public HsUint32Item(byte [] bytes,int offset,HsFieldFixedAttr fixedAttr, HsFieldExtAttr extAttr){
		super(bytes,offset,fixedAttr,extAttr);
	}
	
	public HsUint32Item(){
		this.fieldType = HsFieldFixedAttr.FieldType.UINT32;
	}
	
	protected void parse(byte[] data, int pos, HsFieldFixedAttr fixedAttr,HsFieldExtAttr extAttr) {
		HsFieldPresence status = HsFieldPresence.mandatory;
		if(fixedAttr == null){
			this.fieldType = HsFieldFixedAttr.FieldType.UINT32;
		}
		else {
			status = extAttr.getPresence();
		}
		Utils.decodeUint32(data, pos, status , this);
	}
	public byte [] encode(HsFieldPresence prensent){
		long tmp = this.value;
		if(tmp == Integer.MAX_VALUE && HsFieldPresence.optional == prensent){
		}
		
		// Optional presence adds one before encoding, so 0 optional is written as 0x81.
		if(HsFieldPresence.optional == prensent){
			tmp++;
		}
		int size = Utils.getUint28VarintSize(tmp);
		byte result[] = new byte[size];
		int result_pos = size;
		// The loop stops at zero or when the buffer is full; 300 mandatory splits into 0x02 and
		// 0x2C, and the stop bit turns the last byte into 0xAC.
		do {
			result[--result_pos] = (byte)(((long)0x7F) & tmp);
			tmp >>= 7;
		} while(tmp != 0 && result_pos > 0 );
		 result[size - 1] |= 0x80;
		return result;
	}
}
