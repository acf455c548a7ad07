/*
 * Holds a signed integer field as a long, filled from a byte buffer by Utils.decodeInt32 and
 * written back as a big-endian varint of 7 data bits per byte, with 0x80 marking the last byte.
 * setInt, setLong and setString also pass the value to the superclass, while addValue changes only
 * the local field.
 */
package com.wellebex.message.fields;

import com.wellebex.message.Utils;
import com.wellebex.message.template.HsFieldExtAttr;
import com.wellebex.message.template.HsFieldFixedAttr;
import com.wellebex.message.template.HsFieldPresence;

/**
 * 32位有符号，用于表示8，16，32整形。
 */
public class HsInt32Item extends HsFieldItem {
	protected long value;

	@Override
	public HsFieldItem copy() {
		return duplicate();
	}

	public HsInt32Item() {
		this.fieldType = HsFieldFixedAttr.FieldType.INT32;
	}

	public HsInt32Item(byte[] data, int pos, HsFieldFixedAttr fixedAttr, HsFieldExtAttr extAttr) {
		super(data, pos, fixedAttr, extAttr);
		parse(data, pos, fixedAttr, extAttr);
	}

	/**
	 * 解析
	 */
	protected void parse(byte[] data, int pos, HsFieldFixedAttr fixedAttr, HsFieldExtAttr extAttr) {
		HsFieldPresence status = HsFieldPresence.mandatory;
		if(fixedAttr == null){
			this.fieldType = HsFieldFixedAttr.FieldType.INT32;
		}
		else {
			// A non-null fixedAttr means extAttr must also be non-null here.
			status = extAttr.getPresence();
		}
		Utils.decodeInt32(data, pos, status , this);
	}

	@Override
	public String getString() {
		return String.valueOf(value);
	}

	@Override
	public void setString(String v) {
		// 将字符串v转换为整数。
		if (!Utils.isNullOrEmpty(v))
		{
			// Null or empty input leaves the value unchanged, and non-numeric text throws
			// NumberFormatException.
			this.value = Long.parseLong(v);
			super.setLong(this.value);
		}
	}

	public int getInt() {
		// The narrowing cast keeps only the low 32 bits.
		return (int) value;
	}

	public void setInt(int i) {
		super.setInt(i);
		value = i;
	}

	public long getLong() {
		return value;
	}

	public void setLong(long l) {
		value = l ;
		super.setLong(l);
	}

	public long getInt64(){
		return value;
	}

	public void addValue(long i) {
		value += i;
	}

	@Override
	public byte[] encode(HsFieldPresence presence) {
		byte[] result = null ;
		if(this.value < 0 )
		{
			// The loop stops once the shifted value is all ones (-1); for example, -1 emits the
			// single byte 0x7F, which becomes 0xFF.
			long tmp = this.value;
			int size = Utils.getInt32VarintSize((int)tmp);
			result = new byte[size];
			int result_pos = size;;
			do
			{
				result[--result_pos] = (byte)(tmp  & 0x7F);
				tmp >>= 7 ;
			}while (tmp != -1);

			// 最高字节的符号位补齐
			if ((result[result_pos] & 0x40) == 0)
			{
				result[--result_pos] = (byte)     0x7F;
			}
			result[size - 1] |= 0x80;
		}
		else
		{
			// 结果是 Int32.maxvalue而且有opt属性
			if (this.value == ((1 << 31) - 1) && HsFieldPresence.optional == presence)
			{
				return null;
			}
			long tmp = this.value;
			if (HsFieldPresence.optional == presence)
			{
				// Optional fields are written one higher, so 5 is encoded as 6.
				tmp++;
			}
			int size = Utils.getUint32VarintSize((int)tmp);
			result = new byte[size];
			int result_pos = size;

			do
			{
				result[--result_pos] = (byte)(tmp & 0x7F );
				tmp >>= 7;
			}while(tmp != 0 );
			// A set 0x40 bit would read as negative, so 0x00 is prepended; for example, 64 encodes
			// as 0x00 0xC0.
			if (( result[result_pos] & 0x40 ) != 0)
			{
				result[--result_pos] = (byte) 0x00;
			}
			result[ size - 1 ] |= 0x80;
		}
		return result;

	}
	public HsInt32Item duplicate(){
		// 按实际类型新建（64位、无符号子类），副本按原类型编码
		HsInt32Item item;
		try {
			// Subclasses need a no-argument constructor, and a reflection failure becomes an
			// IllegalStateException.
			item = getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		item.fieldType = this.fieldType;
		item.present = this.present;
		item.value = this.value;
		item.length = this.length;
		return item;
	}
}
