/*
 * Signed 64-bit field encoded in 7-bit groups, most significant group first, with 0x80 set on the
 * last byte.
 */
package com.wellebex.message.fields;

import com.wellebex.message.Utils;
import com.wellebex.message.template.HsFieldExtAttr;
import com.wellebex.message.template.HsFieldFixedAttr;
import com.wellebex.message.template.HsFieldPresence;

//64位有符号整数
public class HsInt64Item extends HsInt32Item {
	public HsInt64Item(){
		this.fieldType = HsFieldFixedAttr.FieldType.INT64;
	}
	public HsInt64Item(byte[] data, int pos, HsFieldFixedAttr fixedAttr, HsFieldExtAttr extAttr) {
		super(data,pos,fixedAttr,extAttr);
	}
	protected void parse(byte[] data, int pos, HsFieldFixedAttr fixedAttr,HsFieldExtAttr extAttr) {
		HsFieldPresence status = HsFieldPresence.mandatory;
		// Without attributes the item is typed INT64 and decoded as mandatory; otherwise presence
		// comes from extAttr, which must then be non-null.
		if(fixedAttr == null){
			this.fieldType = HsFieldFixedAttr.FieldType.INT64;
		}
		else {
			status = extAttr.getPresence();
		}
		Utils.decodeInt64(data, pos, status , this);
	}
	public void setInt64(long l){
		this.value = l;
		super.setInt64(l);
	}
	public long getInt64(){
		return value;
	}
	public byte[] encode(HsFieldPresence presence){
		byte[] result = null;
		if(this.value < 0)
		{

			long tmp = this.value;
			int size = Utils.getInt64VarintSize(tmp);
			result = new byte[size];
			int result_pos = size;
			do
			{
				result[--result_pos] = (byte) (tmp & (long)0x7F);
				tmp >>=  7;

			}while(tmp != -1);
			// If the leading group lacks its 0x40 sign bit, a 0x7F byte is prepended so the value
			// still reads as negative; -1 gives a single 0x7F group, which ends up as 0xFF.
			if((result[result_pos] & 0x40) ==0)
			{ 
				result[--result_pos] = (byte)0x7F;
			}
			result[size-1] |= 0x80;
		}
		else
		{
			if ((1L << 63) -1 == this.value && HsFieldPresence.optional == presence)
			{
			}
			long tmp = this.value;
			// Optional values are shifted up by one, so 5 optional encodes as 6, the single byte
			// 0x86.
			if(HsFieldPresence.optional == presence)
			{
				tmp++;
			}
			int size = Utils.getUint64VarintSize(tmp);
			result = new byte[size];
			int result_pos = size;
			do
			{
				result[--result_pos] = (byte)(tmp  & (long)0x7F);
				tmp >>= 7;
			}while(tmp != 0);
			// If the leading group has 0x40 set, 0x00 is prepended so it does not read as
			// negative; 64 mandatory becomes 0x00, 0xC0.
			if((result[result_pos] & (long)0x40) != 0)
			{
				result[--result_pos] = 0x00;
			}
			result[size - 1] |= 0x80;
		}
		return result;
	}
}
