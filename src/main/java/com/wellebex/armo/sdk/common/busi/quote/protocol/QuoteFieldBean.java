/*
 * Decodes one quote record from a byte buffer: an 8-byte code header, then one value for each id
 * in the shared field-id list, in list order. The constructor walks the ids. For each one,
 * parseField reads the value at the running offset, stores it in the field that id maps to and
 * returns its width. The summed width tells the caller where the next record starts. Some ids
 * switch from 4-byte to 8-byte values when the configuration type is 64 and the code's market is
 * one of four listed. The rest of the class gives read access to the decoded values.
 */
package com.wellebex.armo.sdk.common.busi.quote.protocol;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.OptionInfo;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.io.UnsupportedEncodingException;

public class QuoteFieldBean {
	/**
	 * Total bytes this record occupied, code header included; set once at the end of the
	 * constructor.
	 */
	private int length;
	/**
	 * Number of field ids this record was decoded against, equal to the id list length.
	 */
	private int fieldCount;
	private CodeInfo codeInfo;
	private String name;//0x01
	private int intValue2;//0x02
	private long longValue3;//0x03
	private float floatValue4;//0x04
	private float floatValue5;//0x05
	private float floatValue6;//0x06
	private float floatValue7;//0x07
	private float floatValue8;//0x08
	private float floatValue9;//0x09
	private float floatValue10;//0x0A
	private float floatValue11;//0x0B
	private float floatValue12;//0x0C
	private float floatValue13;//0x0D
	private float floatValue14;//0x0E
	private float floatValue15;//0x0F
	private long longValue11;//0xF5
	private long longValue12;//0xF4
	private long longValue13;//0xF3
	/**
	 * Filled by id -14, the signed byte 0xF2, as an 8-byte little-endian long.
	 */
	private long longValue14;
	private float floatValue17;//0x11
	private float floatValue18;//0x12
	private float floatValue19;//0x13
	private float floatValue20;//0x14
	private float floatValue21;//0x15
	private float floatValue22;//0x16
	private float floatValue23;//0x17
	private float floatValue24;//0x18
	private float floatValue25;//0x19
	private float floatValue26;//0x1A
	private float floatValue27;//0x1B
	private float floatValue28;//0x1C
	private float floatValue29;//0x1D
	private float floatValue30;//0x1E
	private float floatValue31;//0x1F
	private float floatValue33;//0x21
	private float floatValue34;//0x22
	private float floatValue35;//0x23
	private float floatValue36;//0x24
	private float floatValue37;//0x25
	private float floatValue38;//0x26
	private float floatValue39;//0x27
	private float floatValue40;//0x28
	private float floatValue41;//0x29
	private float floatValue42;//0x2A
	private float floatValue43;//0x2B
	private float floatValue44;//0x2C
	/**
	 * Ids 46 to 49 are 4-byte little-endian ints in every mode.
	 */
	private int intValue46;//0x2E
	private int intValue47;//0x2F
	private int intValue48;//0x30
	private int intValue49;//0x31
	private long longValue50;//0x32
	/**
	 * Id 51 holds a 4-byte IEEE float normally, or an 8-byte long converted to float in wide mode.
	 */
	private float floatValue51;// 51
	/**
	 * Even ids 52 to 72 always occupy 4 bytes; the odd ids between them are 4-byte ints widened to
	 * long, or full 8-byte longs in wide mode.
	 */
	private int intValue52;// 52
	private long longValue53;// 53
	private int intValue54;// 54
	private long longValue55;// 55
	private int intValue56;// 56
	private long longValue57;// 57
	private int intValue58;// 58
	private long longValue59;// 59
	private int intValue60;// 60
	private long longValue61;// 61
	private int intValue62;// 62
	private long longValue63;// 63
	private int intValue64;// 64
	private long longValue65;// 65
	private int intValue66;// 66
	private long longValue67;// 67
	private int intValue68;// 68
	private long longValue69;// 69
	private int intValue70;// 70
	private long longValue71;// 71
	private int intValue72;// 72
	private float floatValue73;// 73
	private int intValue77;//0x4D
	private float floatValue78;//0x4E
	private int intValue79;//0x4F
	private int intValue80;//0x50
	private int intValue81;//0x51
	private int intValue82;//0x52
	private int intValue83;//0x53
	private int intValue84;//0x54
	private int intValue85;//0x55
	private int intValue86;//0x56
	private int intValue87;//0x57
	private int intValue88;//0x58
	private int intValue89;//0x59
	private int intValue90;//0x5A
	private int intValue91;//0x5B
	private int intValue92;//0x5C
	/**
	 * Id 93 is the only field read as 2 bytes.
	 */
	private short shortValue93;//0x5d
	private int intValue98;//0x62
	
	/**
	 * Ids 100 and 101 follow the wide-mode rule of the odd ids 53 to 71; they can also be
	 * overwritten through their setters after decoding.
	 */
	private long longValue100;
	private long longValue101;
	/**
	 * Id 117 is a block whose first two bytes give the length of the rest; its width varies per
	 * record.
	 */
	private OptionInfo optionInfo;//0x75
	
	
	private int intValue118;//0x76
	private float floatValue106;//0x6A
	private String textValue120;//0x78
	private String textValue121;//0x79
	
	
	/**
	 * 现价行情属性返回
	 * @param ids
	 * @param handler
	 * @param offset
	 */
	public QuoteFieldBean(byte[] ids,byte[] handler,int offset){
		// Bytes consumed so far; it ends as the code header plus the width of every field.
		int length = 0;
		try {
			// The code header is parsed at the record start; if this throws, the trace is printed
			// and decoding goes on with codeInfo left null.
			this.codeInfo = new CodeInfo(handler, offset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The code header always counts as 8 bytes here, so field values start at offset + 8.
		length+=8;
		offset+=length;
		boolean mutilRequest=false;
		// in config type 64, these market types carry 8-byte values for some fields
		if(DtkConfig.getInstance().getType()==64 ){
			// Only the high byte of the code type selects the market: code type 0x1201 masks to
			// 0x1200 and turns on 8-byte reads, while 0x1401 masks to 0x1400 and keeps 4-byte
			// reads.
			int market = codeInfo.getCodeType() & 0xFF00;
			if(market==0x1100||market==0x1200||market==0x1300||market==0x6100){
				mutilRequest = true;
			}
		}
		// Ids must be handled in list order, because each field's offset depends on the widths of
		// all fields before it. An id parseField does not know returns width 0, so the next id is
		// read from the same offset.
		for(int i=0;i<ids.length;i++){
			int fieldLength = parseField(ids[i], handler, offset,mutilRequest);
			length+=fieldLength;
			offset+=fieldLength;
		}
		this.length = length;
		this.fieldCount = ids.length;
	}

	
	public int getIntValue89() {
		return intValue89;
	}

	/**
	 * Filled by id -35 (0xDD), read as one signed byte, so it ranges from -128 to 127.
	 */
	public int getIntValue35() {
		return intValue35;
	}
	public int getIntValue90() {
		return intValue90;
	}

	public long getLongValue53() {
		return longValue53;
	}

	public long getLongValue55() {
		return longValue55;
	}

	public long getLongValue57() {
		return longValue57;
	}

	public long getLongValue59() {
		return longValue59;
	}

	public long getLongValue61() {
		return longValue61;
	}

	public int getIntValue52() {
		return intValue52;
	}

	public int getIntValue54() {
		return intValue54;
	}

	public int getIntValue56() {
		return intValue56;
	}

	public int getIntValue58() {
		return intValue58;
	}

	public int getIntValue60() {
		return intValue60;
	}

	public int getIntValue91() {
		return intValue91;
	}

	

	public float getFloatValue12() {
		return floatValue12;
	}

	public float getFloatValue11() {
		return floatValue11;
	}

	public float getFloatValue15() {
		return floatValue15;
	}

	public float getFloatValue13() {
		return floatValue13;
	}

	public float getFloatValue10() {
		return floatValue10;
	}

	public float getFloatValue9() {
		return floatValue9;
	}

	public float getFloatValue14() {
		return floatValue14;
	}

	public float getFloatValue8() {
		return floatValue8;
	}

	

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	
	public int getIntValue79() {
		return intValue79;
	}

	public float getFloatValue7() {
		return floatValue7;
	}

	public float getFloatValue5() {
		return floatValue5;
	}

	public float getFloatValue42() {
		return floatValue42;
	}

	public float getFloatValue44() {
		return floatValue44;
	}

	public float getFloatValue24() {
		return floatValue24;
	}

	public float getFloatValue19() {
		return floatValue19;
	}

	public float getFloatValue18() {
		return floatValue18;
	}

	public float getFloatValue22() {
		return floatValue22;
	}

	public float getFloatValue34() {
		return floatValue34;
	}

	public float getFloatValue21() {
		return floatValue21;
	}

	public float getFloatValue23() {
		return floatValue23;
	}

	public float getFloatValue27() {
		return floatValue27;
	}

	public float getFloatValue28() {
		return floatValue28;
	}

	public float getFloatValue33() {
		return floatValue33;
	}

	public float getFloatValue29() {
		return floatValue29;
	}

	public float getFloatValue26() {
		return floatValue26;
	}

	public float getFloatValue43() {
		return floatValue43;
	}

	public float getFloatValue41() {
		return floatValue41;
	}

	public float getFloatValue40() {
		return floatValue40;
	}

	public float getFloatValue25() {
		return floatValue25;
	}

	public float getFloatValue39() {
		return floatValue39;
	}

	public float getFloatValue37() {
		return floatValue37;
	}

	public float getFloatValue36() {
		return floatValue36;
	}

	public float getFloatValue30() {
		return floatValue30;
	}

	public float getFloatValue17() {
		return floatValue17;
	}

	public float getFloatValue35() {
		return floatValue35;
	}

	public float getFloatValue20() {
		return floatValue20;
	}

	public float getFloatValue38() {
		return floatValue38;
	}

	public float getFloatValue31() {
		return floatValue31;
	}

	public long getLongValue3() {
		return longValue3;
	}

	public int getIntValue72() {
		return intValue72;
	}

	public int getIntValue82() {
		return intValue82;
	}

	public int getIntValue80() {
		return intValue80;
	}

	public int getIntValue81() {
		return intValue81;
	}

	/** 本条记录所带的字段个数 */
	public int getFieldCount() {
		return fieldCount;
	}

	/**
	 * Callers add this to their position to reach the next record; it includes the 8-byte code
	 * header.
	 */
	public int getLength() {
		return length;
	}

	public int getIntValue83() {
		return intValue83;
	}

	public int getIntValue47() {
		return intValue47;
	}

	public int getIntValue48() {
		return intValue48;
	}

	public float getFloatValue51() {
		return floatValue51;
	}

	public float getFloatValue73() {
		return floatValue73;
	}

	public int getIntValue49() {
		return intValue49;
	}

	public int getIntValue88() {
		return intValue88;
	}

	public int getIntValue87() {
		return intValue87;
	}

	public int getIntValue46() {
		return intValue46;
	}

	public int getIntValue86() {
		return intValue86;
	}

	public int getIntValue85() {
		return intValue85;
	}

	public int getIntValue84() {
		return intValue84;
	}

	public int getIntValue2() {
		return intValue2;
	}

	public int getIntValue77() {
		return intValue77;
	}

	public float getFloatValue6() {
		return floatValue6;
	}

	public long getLongValue63() {
		return longValue63;
	}

	public long getLongValue65() {
		return longValue65;
	}

	public long getLongValue67() {
		return longValue67;
	}

	public long getLongValue69() {
		return longValue69;
	}

	public long getLongValue71() {
		return longValue71;
	}

	public int getIntValue62() {
		return intValue62;
	}

	public int getIntValue64() {
		return intValue64;
	}

	public int getIntValue66() {
		return intValue66;
	}

	public int getIntValue68() {
		return intValue68;
	}

	public int getIntValue70() {
		return intValue70;
	}

	public int getIntValue92() {
		return intValue92;
	}

	public float getFloatValue78() {
		return floatValue78;
	}

	public String getName() {
		return name;
	}

	/**
	 * These three values are 8-byte integers converted to float, so very large values keep only
	 * about seven significant digits.
	 */
	public float getFloatValueNeg20() {
		return floatValueNeg20;
	}

	public float getFloatValueNeg21() {
		return floatValueNeg21;
	}

	public float getFloatValueNeg22() {
		return floatValueNeg22;
	}

	public long getLongValue100() {
		return longValue100;
	}

	/**
	 * Replaces the decoded value; decoding does not look at this field afterwards.
	 */
	public void setLongValue100(long longValue100) {
		this.longValue100 = longValue100;
	}

	

	public long getLongValue101() {
		return longValue101;
	}

	public void setLongValue101(long longValue101) {
		this.longValue101 = longValue101;
	}

	

	public float getFloatValue4() {
		return floatValue4;
	}

	public long getLongValue50() {
		return longValue50;
	}

	public String getTextValue120() {
		return textValue120;
	}

	public String getTextValue121() {
		return textValue121;
	}

	public int getIntValue98() {
		return intValue98;
	}

	public OptionInfo getOptionInfo() {
		return optionInfo;
	}

	/**
	 * @return the intValue118
	 */
	public int getIntValue118() {
		return intValue118;
	}

	public short getShortValue93() {
		return shortValue93;
	}

	public float getFloatValue106() {
		return floatValue106;
	}

	public long getLongValue1() {
		return longValue1;
	}

	public long getLongValue2() {
		return longValue2;
	}

	public int getIntValue3() {
		return intValue3;
	}

	public int getIntValue4() {
		return intValue4;
	}

	public int getIntValue5() {
		return intValue5;
	}

	public long getLongValue6() {
		return longValue6;
	}

	public long getLongValue7() {
		return longValue7;
	}

	public long getLongValue8() {
		return longValue8;
	}

	public long getLongValue9() {
		return longValue9;
	}

	public String getTextValue17() {
		return textValue17;
	}

	public long getLongValue11() {
		return longValue11;
	}

	public long getLongValue12() {
		return longValue12;
	}

	public long getLongValue13() {
		return longValue13;
	}

	public long getLongValue14() {
		return longValue14;
	}

	public int getIntValue16() {
		return intValue16;
	}

	public byte getByteValue() {
		return byteValue;
	}

	public String getTextValue18() {
		return textValue18;
	}

	private long longValue1;//0xff
	private long longValue2;//0xfe
	private int intValue3;//0xfd
	private int intValue4;//0xfc
	private int intValue5;//0xfb
	private long longValue6;//0xfa
	private long longValue7;//0xf9
	private long longValue8;//0xf8
	private long longValue9;//0xf7
	private String textValue17;//0xef text
	/**
	 * Shared by ids -16 and -15: -16 stores one signed byte and -15 a 4-byte int, so whichever
	 * comes later in the id list wins.
	 */
	private int intValue16;//0xf0, 0xf1
	private byte byteValue;
	private String textValue18;//0xee text
	
	private float floatValueNeg20;//0xEC
	private float floatValueNeg21;//0xEB
	private float floatValueNeg22;//0xEA
	
	private int intValue35;//0xDD
	
	
	/**
	 * Reads the value for one field id at offset into its field and returns how many bytes it
	 * occupied. Ids are signed bytes, so the negative cases are the ids 0x80 and above: -1 is
	 * 0xFF, -35 is 0xDD. Most values are little-endian and 4 bytes wide, which is why length
	 * starts at 4 and only cases of other widths overwrite it.
	 */
	private int parseField(byte id,byte[] handler,int offset,boolean mutilRequest) {
		int length = 4;
		switch(id){
		// Ids -1, -2 and -6 to -9 are always 8-byte longs, whatever the mode.
		case -1:longValue1=ByteArrayTool.readLongLE(handler, offset);length=8;break;
		case -2:longValue2=ByteArrayTool.readLongLE(handler, offset);length=8;break;
		case -3:intValue3=ByteArrayUtil.readIntLE(handler, offset);break;
		case -4:intValue4=ByteArrayUtil.readIntLE(handler, offset);break;
		case -5:intValue5=ByteArrayUtil.readIntLE(handler, offset);break;
		case -6:longValue6=ByteArrayTool.readLongLE(handler, offset);length=8;break;
		case -7:longValue7=ByteArrayTool.readLongLE(handler, offset);length=8;break;
		case -8:longValue8=ByteArrayTool.readLongLE(handler, offset);length=8;break;
		case -9:longValue9=ByteArrayTool.readLongLE(handler, offset);length=8;break;
		// Length-prefixed text: one unsigned length byte, then that many UTF-8 bytes. A prefix of
		// 0x0A gives a 10-byte string and a width of 11; & 0xFF keeps prefixes above 127 positive.
		case -17:
			length=handler[offset]&0xFF;
			try {
				textValue17 = new String(handler,offset+1,length,"UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			length+=1;
			break;
		case -11:longValue11=ByteArrayTool.readLongLE(handler, offset);length=8;break;
		case -12:longValue12=ByteArrayTool.readLongLE(handler, offset);length=8;break;
		case -13:longValue13=ByteArrayTool.readLongLE(handler, offset);length=8;break;
		case -14:longValue14=ByteArrayTool.readLongLE(handler, offset);length=8;break;
		case -16:
			// Stored as a signed byte, so 0xFF becomes -1 in intValue16.
			intValue16=handler[offset];
			length=1;break;
		case -15:
			intValue16=ByteArrayTool.readIntLE(handler, offset);
			break;
		case -18:
			length=handler[offset]&0xFF;
			try {
				textValue18 = new String(handler,offset+1,length,"UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			length+=1;
			break;
		case -35:
			intValue35=handler[offset];
			length=1;break;
		// Each reads an 8-byte long, converts it to float and consumes 8 bytes.
		case -20:floatValueNeg20=ByteArrayTool.readLongLE(handler, offset);length=8;break;
		case -21:floatValueNeg21=ByteArrayTool.readLongLE(handler, offset);length=8;break;
			case -22:floatValueNeg22=ByteArrayTool.readLongLE(handler, offset);length=8;break;
			// Same length-prefixed UTF-8 layout as id -17; an empty name still consumes its one
			// prefix byte.
			case 1:
				length=handler[offset]&0xFF;
				try {
					name = new String(handler,offset+1,length,"UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
				length+=1;
				break;
			case 2:
				intValue2=ByteArrayUtil.readIntLE(handler, offset);
				break;
			case 3:
				// Stored in a long but still consumes the default 4 bytes.
				longValue3=ByteArrayTool.readUIntLE(handler, offset);
				break;
			case 4:
				floatValue4=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 5:
				floatValue5=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 6:
				// The 4-byte int goes through its decimal string into a float, so 1234567 becomes
				// 1234567.0.
				floatValue6=Float.parseFloat(""+ByteArrayUtil.readIntLE(handler, offset));
				break;
			case 7:
				floatValue7=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 8:
				floatValue8=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 9:
				floatValue9=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 10:
				floatValue10=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 11:
				floatValue11=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 12:
				floatValue12=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 13:
				floatValue13=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 14:
				floatValue14=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 15:
				floatValue15=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 17:
				floatValue17=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 18:
				floatValue18=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 19:
				floatValue19=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 20:
				floatValue20=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 21:
				floatValue21=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 22:
				floatValue22=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 23:
				floatValue23=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 24:
				floatValue24=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 25:
				floatValue25=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 26:
				floatValue26=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 27:
				floatValue27=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 28:
				floatValue28=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 29:
				floatValue29=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 30:
				floatValue30=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 31:
				floatValue31=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 33:
				floatValue33=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 34:
				floatValue34=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 35:
				floatValue35=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 36:
				floatValue36=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 37:
				floatValue37=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 38:
				floatValue38=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 39:
				floatValue39=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 40:
				floatValue40=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 41:
				floatValue41=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 42:
				floatValue42=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 43:
				floatValue43=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 44:
				floatValue44=ByteArrayUtil.readFloatLE(handler, offset);
				break;
			case 46:
				intValue46=ByteArrayUtil.readIntLE(handler, offset);
				break;
			case 47:
				intValue47=ByteArrayUtil.readIntLE(handler, offset);
				break;
			case 48:
				intValue48=ByteArrayUtil.readIntLE(handler, offset);
				break;
			case 49:
				intValue49=ByteArrayUtil.readIntLE(handler, offset);
				break;
			case 50:
				// In wide mode this reads a full long and consumes 8 bytes; otherwise it reads 4
				// bytes through readUIntLE. The mode must match what the sender wrote, or every
				// later field in the record is read from a shifted offset.
				if (mutilRequest) {
					longValue50 = ByteArrayTool.readLongLE(handler, offset);
					length = 8;
				} else {
					longValue50 = ByteArrayTool.readUIntLE(handler, offset);
				}
				break;
			// In wide mode the 8-byte long is converted to float; otherwise the 4 bytes are read
			// as IEEE float bits.
			case 51:if(mutilRequest){
					floatValue51 = ByteArrayTool.readLongLE(handler, offset);
					length = 8;
				}else{floatValue51=ByteArrayUtil.readFloatLE(handler, offset);}
				break;
			case 52: intValue52 = ByteArrayUtil.readIntLE(handler, offset); break;
			// Odd ids 53 to 71 share one rule: an 8-byte long in wide mode, otherwise a 4-byte
			// signed int widened to long, so a negative int stays negative.
			case 53: if(mutilRequest){
						longValue53 = ByteArrayTool.readLongLE(handler, offset);
						length=8;
					}else{longValue53 = ByteArrayUtil.readIntLE(handler, offset);}
					break;
			case 54: intValue54 = ByteArrayUtil.readIntLE(handler, offset); break;
			case 55:
				if(mutilRequest){
					longValue55 = ByteArrayTool.readLongLE(handler, offset);
					length=8;
				}else{longValue55 = ByteArrayUtil.readIntLE(handler, offset);}
				break;
			case 56: intValue56 = ByteArrayUtil.readIntLE(handler, offset); break;
			case 57:
				if(mutilRequest){
					longValue57 = ByteArrayTool.readLongLE(handler, offset);
					length=8;
				}else{longValue57 = ByteArrayUtil.readIntLE(handler, offset);}
				break;
			case 58: intValue58 = ByteArrayUtil.readIntLE(handler, offset); break;
			case 59:  
				if(mutilRequest){
					longValue59 = ByteArrayTool.readLongLE(handler, offset);
					length=8;
				}else{longValue59 = ByteArrayUtil.readIntLE(handler, offset);}
				break;
			case 60: intValue60 = ByteArrayUtil.readIntLE(handler, offset); break;
			case 61:  
				if(mutilRequest){
					longValue61 = ByteArrayTool.readLongLE(handler, offset);
					length=8;
				}else{longValue61 = ByteArrayUtil.readIntLE(handler, offset);}
				break;
			case 62: intValue62 = ByteArrayUtil.readIntLE(handler, offset); break;
			case 63:if(mutilRequest){
					longValue63 = ByteArrayTool.readLongLE(handler, offset);
					length=8;
				}else{longValue63 = ByteArrayUtil.readIntLE(handler, offset);}break;
			case 64: intValue64 = ByteArrayUtil.readIntLE(handler, offset); break;
			case 65:   if(mutilRequest){
					longValue65 = ByteArrayTool.readLongLE(handler, offset);
					length=8;
				}else{longValue65 = ByteArrayUtil.readIntLE(handler, offset);}break;
				
			case 66: intValue66 = ByteArrayUtil.readIntLE(handler, offset); break;
			case 67:
				 if(mutilRequest){
					longValue67 = ByteArrayTool.readLongLE(handler, offset);
					length=8;
				}else{longValue67 = ByteArrayUtil.readIntLE(handler, offset);}break;
			case 68: intValue68 = ByteArrayUtil.readIntLE(handler, offset); break;
			case 69: 
				 if(mutilRequest){
					longValue69 = ByteArrayTool.readLongLE(handler, offset);
					length=8;
				}else{longValue69 = ByteArrayUtil.readIntLE(handler, offset);}break;
			case 70: intValue70 = ByteArrayUtil.readIntLE(handler, offset); break;
			case 71:  
				 if(mutilRequest){
					longValue71 = ByteArrayTool.readLongLE(handler, offset);
					length=8;
				}else{longValue71 = ByteArrayUtil.readIntLE(handler, offset);}
				
				break;
			case 72: intValue72 = ByteArrayUtil.readIntLE(handler, offset); break;
			// The 4-byte int is converted to float by value, not reinterpreted as float bits: 250
			// becomes 250.0.
			case 73: floatValue73 = ByteArrayUtil.readIntLE(handler, offset);
					break;// 73
			// Ids 74 to 76 store nothing but still skip 4 bytes, so the fields after them stay
			// aligned.
			case 74:
			case 75:
			case 76:
				break;
			case 77: intValue77 = ByteArrayUtil.readIntLE(handler, offset); break;

			case 78: floatValue78 = ByteArrayUtil.readFloatLE(handler, offset); break;
			case 79:
				intValue79 = ByteArrayUtil.readIntLE(handler, offset);
				break; 
			
			case 80: intValue80 = ByteArrayUtil.readIntLE(handler, offset); break;

			case 81: intValue81 = ByteArrayUtil.readIntLE(handler, offset); break;

			case 82: intValue82 = ByteArrayUtil.readIntLE(handler, offset); break;

			case 83: intValue83 = ByteArrayUtil.readIntLE(handler, offset); break;

			case 84: intValue84 = ByteArrayUtil.readIntLE(handler, offset); break;

			case 85: intValue85 = ByteArrayUtil.readIntLE(handler, offset); break;

			case 86: intValue86 = ByteArrayUtil.readIntLE(handler, offset); break;

			case 87: intValue87 = ByteArrayUtil.readIntLE(handler, offset); break;

			case 88: intValue88 = ByteArrayUtil.readIntLE(handler, offset); break;

			case 89: intValue89 = ByteArrayUtil.readIntLE(handler, offset); break;

			case 90: intValue90 = ByteArrayUtil.readIntLE(handler, offset); break;

			case 91: intValue91 = ByteArrayUtil.readIntLE(handler, offset); break;

			case 92: intValue92 = ByteArrayUtil.readIntLE(handler, offset); break;
			// Only case with width 2.
			case 93: shortValue93=ByteArrayUtil.readShortLE(handler, offset);
			length=2;break;
			case 98:
				intValue98 = ByteArrayUtil.readIntLE(handler, offset);
				break;

			// Ids 100 and 101 widen in wide mode exactly as the odd ids 53 to 71 do.
			case 100:if(mutilRequest){
				longValue100 = ByteArrayTool.readLongLE(handler, offset);
				length=8;
			}else{longValue100 = ByteArrayUtil.readIntLE(handler, offset);}break;
			case 101:if(mutilRequest){
				longValue101 = ByteArrayTool.readLongLE(handler, offset);
				length=8;
			}else{longValue101 = ByteArrayUtil.readIntLE(handler, offset);}break;
			case 106:floatValue106=ByteArrayUtil.readFloatLE(handler, offset);break;
			// The block starts with a 2-byte little-endian length of what follows, and the width
			// adds the 2 prefix bytes: a prefix of 40 consumes 42 bytes. The & 0xFFFF keeps
			// lengths above 32767 positive.
			case 117:
				optionInfo=new OptionInfo(handler,offset);
				length=(ByteArrayUtil.readShortLE(handler, offset)&0xFFFF)+2;
				break;
			case 118:
				this.intValue118 = ByteArrayUtil.readIntLE(handler, offset);
				break;
			// Ids 120 and 121 use the same one-byte length prefix and UTF-8 body as id 1.
			case 120:
				length=handler[offset]&0xFF;
				try {
					textValue120 = new String(handler,offset+1,length,"UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
				length+=1;
				break;
			case 121:
				length=handler[offset]&0xFF;
				try {
					textValue121 = new String(handler,offset+1,length,"UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
				length+=1;
				break;
				// Unknown ids consume nothing: width 0 leaves the offset unchanged for the next
				// id.
				default:length=0;break;
		}
		return length;

	}
	

}
