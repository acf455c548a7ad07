/*
 * Encodes and decodes an unsigned 64-bit field as a stop-bit varint. Decoding is done by
 * Utils.decodeUint64, using mandatory presence when there is no template attribute. encode adds
 * one for optional presence, writes 7-bit groups with the most significant first, and flags the
 * last byte.
 */
package com.wellebex.message.fields;

import com.wellebex.message.Utils;
import com.wellebex.message.template.HsFieldExtAttr;
import com.wellebex.message.template.HsFieldFixedAttr;
import com.wellebex.message.template.HsFieldPresence;

//64位无符号整数
public class HsUint64Item extends HsInt64Item {
	public HsUint64Item(){this.fieldType = HsFieldFixedAttr.FieldType.UINT64;}
	public HsUint64Item(byte [] data,int pos , HsFieldFixedAttr fixedAttr, HsFieldExtAttr extAttr){
		super(data,pos,fixedAttr,extAttr);
	}
	protected void parse(byte[] data, int pos, HsFieldFixedAttr fixedAttr,HsFieldExtAttr extAttr) {
		HsFieldPresence status = HsFieldPresence.mandatory;
		if(fixedAttr == null){
			this.fieldType = HsFieldFixedAttr.FieldType.UINT64;
		}
		else {
			// The presence setting comes from the template, so here extAttr must be non-null
			// whenever fixedAttr is.
			status = extAttr.getPresence();
		}
		Utils.decodeUint64(data, pos, status , this);
	}
	@Override
	public byte[] encode(HsFieldPresence presence) 
	{
		long tmp = this.value;
		if (Long.MAX_VALUE == this.value && HsFieldPresence.optional == presence) 
		{
		}
		if (HsFieldPresence.optional == presence) 
		{
			// Optional values are sent shifted up by one.
			tmp++;
		}
		int size = Utils.getFullUint64VarintSize(tmp);
		byte[] result = new byte[size]; 
		int result_pos = size;
		// The do-while always emits at least one byte, even for 0. The unsigned shift means the
		// sign bit is treated as ordinary data.
		do
		{
		 	result[--result_pos] = (byte)(((long)0x7F) & tmp);
		 	tmp >>>=7;
		}while(tmp != 0);

		 // For example, 300 gives the groups 0x02 and 0x2C, encoded as 0x02 0xAC.
		 result[ size - 1] |= 0x80;
		return result;
	}
}
