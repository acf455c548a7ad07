/*
 * Reads and writes one security-type record: a 20-byte name, five little-endian shorts, one-byte
 * code and name lengths, a reserved short, a counted list of 4-byte SecuTypeTime entries and a
 * counted list of SecuInfo entries. Each SecuInfo entry has a fixed width taken from this record's
 * code and name lengths, plus one byte when the layout version is nonzero. The caller must
 * therefore use the same version to read, size and write. getLength gives the size toBytes
 * allocates, and SecuMarketData uses it to step from one record to the next.
 */
package com.wellebex.armo.quote.initdata;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 证券类型
 * 
 */
public class SecuType implements Serializable {
    /**
     * 证券类型名称
     */
    private String typeName;
    /**
     * 类型
     */
    private short marketType;
    /**
     * 证券总数
     */
    private short totalCount;
    /**
     * 偏移:第一个为000001,则为1
     */
    private short offset;
    /**
     * 价格小数位数，舍掉尾数得到价格1000:3位小数; -1:符点转换
     */
    private short priceUnit;
    /**
     * 当日开市总时间（分钟）
     */
    private short totalOpenTime;
    /**
     * 证券代码长度
     */
    private int codeLength;
    /**
     * 证券名称长度
     */
    private int nameLength;
    /**
     * 保留
     */
    private short reserved;
    /**
     * 市场时间类型列表
     */
    private List<SecuTypeTime> typeTimeList;
    /**
     * 证券信息列表
     */
    private List<SecuInfo> secuInfoList;
    
    /**
     * Builds an empty record to fill through setters. Both lists stay null until something is
     * added, and toBytes then leaves their counts zero.
     */
    public SecuType() {
        
    }

    /**
     * Parses from startPos. market selects the text charset, and version decides whether each
     * SecuInfo entry carries an extra byte.
     */
    public SecuType(short market, short version, byte[] resData, int startPos) {
        int offset = startPos;
        // If the charset is unsupported, the name stays null but the offset still skips the fixed
        // 20 bytes.
        try {
            typeName = new String(resData, offset, 20 , SecuConstants.getCharsetName(market)).trim();
        }
        catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        offset += 20;
        marketType = ByteArrayUtil.readShortLE(resData, offset);
        offset += 2;
        totalCount = ByteArrayUtil.readShortLE(resData, offset);
        offset += 2;
        this.offset = ByteArrayUtil.readShortLE(resData, offset);
        offset += 2;
        priceUnit = ByteArrayUtil.readShortLE(resData, offset);
        offset += 2;
        totalOpenTime = ByteArrayUtil.readShortLE(resData, offset);
        offset += 2;
        // The lengths are unsigned bytes, 0 to 255. getCodeLength and getNameLength narrow them
        // back to byte, so values above 127 read as negative unless masked with 0xff, as toBytes
        // and getLength do.
        codeLength = resData[offset] & 0xff;
        ++offset;
        nameLength = resData[offset]&0xFF ;
        ++offset;
        reserved = ByteArrayUtil.readShortLE(resData, offset);
        offset += 2;
        // The count is a signed short, so a negative value makes the following loop run zero
        // times.
        short typeTimeCount = ByteArrayUtil.readShortLE(resData, offset);
        typeTimeList = new ArrayList<SecuTypeTime>();
        offset += 2;
        for (int i=0; i<typeTimeCount; ++i) {
            typeTimeList.add(new SecuTypeTime(resData, offset));
            offset += 4;
        }
        
        short secuInfoCount = ByteArrayUtil.readShortLE(resData, offset);
        // For a negative SecuInfo count, diagnostics go to standard error and the loop below adds
        // nothing, leaving the list empty.
        if(secuInfoCount <0){
        	System.err.println("----------------------");
        	System.err.println(secuInfoCount);
        	System.err.println("offset:"+offset+" "+Integer.toHexString(resData[offset]&0xFF)+" "+Integer.toHexString(resData[offset+1]&0xFF));
        	System.err.println("----------------------");
        }
        offset += 2;
        secuInfoList = new ArrayList<SecuInfo>();
        for (int i=0; i<secuInfoCount; ++i) {
            SecuInfo secuInfo = new SecuInfo(market,version,codeLength,nameLength, resData, offset);
            // 代码类型取所属证券类型
            secuInfo.setCodeType(marketType);
            secuInfoList.add(secuInfo);
            // The stride per entry. For example, codeLength 6, nameLength 16 and version 1 give 23
            // bytes; with version 0 the stride is 22.
            offset += codeLength + nameLength + (version == 0 ? 0 : 1);
        }
    }
    
    /**
     * Allocates getLength(version) bytes and fills them in the parser's read order; any field not
     * written stays zero.
     */
    public byte[] toBytes(short market,short version) {
        byte[] resData = new byte[getLength(version)];
        int offset = 0;
        if (typeName != null) {
            try {
                // Names over 20 encoded bytes are cut; shorter ones are followed by zeros from the
                // fresh array.
                byte[] tmpData = typeName.getBytes(SecuConstants.getCharsetName(market));
                System.arraycopy(tmpData, 0, resData, offset, (tmpData.length > 20 ? 20 : tmpData.length ));
            }
            catch (java.io.UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        offset += 20;
        System.arraycopy(ByteArrayUtil.shortToBytesLE(marketType), 0, resData, offset, 2);
        offset += 2;
        System.arraycopy(ByteArrayUtil.shortToBytesLE(totalCount), 0, resData, offset, 2);
        offset += 2;
        System.arraycopy(ByteArrayUtil.shortToBytesLE(this.offset), 0, resData, offset, 2);
        offset += 2;
        System.arraycopy(ByteArrayUtil.shortToBytesLE(priceUnit), 0, resData, offset, 2);
        offset += 2;
        System.arraycopy(ByteArrayUtil.shortToBytesLE(totalOpenTime), 0, resData, offset, 2);
        offset += 2;
        // Writes the lengths back as single bytes, the reverse of the unsigned reads in the
        // parser.
        resData[offset] = this.getCodeLength();
        ++offset;
        resData[offset] = this.getNameLength();
        ++offset;
        System.arraycopy(ByteArrayUtil.shortToBytesLE(this.reserved), 0, resData, offset, 2);
        offset += 2;
        if (typeTimeList != null) {
            // The count is narrowed to short, matching the signed short the parser reads.
            System.arraycopy(ByteArrayUtil.shortToBytesLE((short)typeTimeList.size()), 0, resData, offset, 2);
            offset += 2;
            for (SecuTypeTime typeTime : typeTimeList) {
                System.arraycopy(typeTime.toBytes(), 0, resData, offset, 4);
                offset += 4;
            }
        }
        else {
            // A null list still takes its 2-byte count slot, which stays zero.
            offset += 2;
        }
        // When the list is null, its count bytes still exist (getLength always adds them) and stay
        // zero.
        if (secuInfoList != null) {
        	System.arraycopy(ByteArrayUtil.shortToBytesLE((short)secuInfoList.size()), 0, resData, offset, 2);
            offset += 2;
            // Per-entry width, using the same formula the parser uses to advance. Only the first
            // copyLength bytes of each SecuInfo.toBytes result are copied. A longer array is cut,
            // and a shorter one makes System.arraycopy throw.
            int copyLength = (((getCodeLength())& 0xff))+(((getNameLength())&0xFF));
            if(version != 0)
            	copyLength+=1;
            for (SecuInfo secuInfo : secuInfoList) {
                System.arraycopy(secuInfo.toBytes(market,version), 0, resData, offset, copyLength);
                offset += copyLength;
            }
        }
        return resData;
    }
    
    /**
     * 证券类型名称
     * 
     * @return Returns the typeName.
     */
    public String getTypeName() {
        return this.typeName;
    }

    /**
     * @param typeName
     *            The typeName to set.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * 类型
     * 
     * @return Returns the marketType.
     */
    public short getMarketType() {
        return this.marketType;
    }

    /**
     * @param marketType
     *            The marketType to set.
     */
    public void setMarketType(short marketType) {
        this.marketType = marketType;
    }

    /**
     * 证券总数
     * 
     * @return Returns the totalCount.
     */
    public short getTotalCount() {
        return this.totalCount;
    }

    /**
     * @param totalCount
     *            The totalCount to set.
     */
    public void setTotalCount(short totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * 偏移:第一个为000001,则为1
     * 
     * @return Returns the offset.
     */
    public short getOffset() {
        return this.offset;
    }

    /**
     * @param offset
     *            The offset to set.
     */
    public void setOffset(short offset) {
        this.offset = offset;
    }
    
    /**
     * 价格小数位数
     * 
     * @return -1表示符点转换，其它返回实际小数位数
     */
    public short getPriceUnit() {
        return this.priceUnit;
    }

    /**
     * @param priceUnit
     *            The priceUnit to set.
     */
    public void setPriceUnit(short priceUnit) {
        this.priceUnit = priceUnit;
    }

    /**
     * @return Returns the totalOpenTime.
     */
    public short getTotalOpenTime() {
        return this.totalOpenTime;
    }

    /**
     * @param totalOpenTime
     *            The totalOpenTime to set.
     */
    public void setTotalOpenTime(short totalOpenTime) {
        this.totalOpenTime = totalOpenTime;
    }
    
    /**
     * @return the codeLength
     */
    public byte getCodeLength() {
        // Narrows the stored 0–255 value to a signed byte; mask it with 0xff before doing
        // arithmetic.
        return (byte)codeLength;
    }
    
    /**
     * @return the nameLength
     */
    public byte getNameLength() {
        return (byte)nameLength;
    }
    /**
     * Always returns 0, whatever the fields hold.
     */
    public short getNumberDecimal(){
    	return 0;
    }

    /**
     * @return Returns the reserved.
     */
    public short getReserved() {
        return this.reserved;
    }

    /**
     * @param reserved
     *            The reserved to set.
     */
    public void setReserved(short reserved) {
        this.reserved = reserved;
    }

    
    /**
     * @return Returns the typeTimeList.
     */
    public List<SecuTypeTime> getTypeTimeList() {
        return this.typeTimeList;
    }

    /**
     * @param typeTimeList
     *            The typeTimeList to set.
     */
    public void setTypeTimeList(List<SecuTypeTime> typeTimeList) {
        // Stores a copy of the given list; null throws.
        this.typeTimeList = new ArrayList<SecuTypeTime>(typeTimeList);
    }
    
    /**
     * Creates the list on first use, so a record built with the empty constructor can be filled
     * one entry at a time.
     */
    public void addTimeType(SecuTypeTime typeTime) {
        if(typeTimeList == null) {
            this.typeTimeList = new ArrayList<SecuTypeTime>();
        }
        this.typeTimeList.add(typeTime);
    }

    /**
     * @return Returns the secuInfoList.
     */
    public List<SecuInfo> getSecuInfoList() {
        return this.secuInfoList;
    }

    /**
     * @param secuInfoList
     *            The secuInfoList to set.
     */
    public void setSecuInfoList(List<SecuInfo> secuInfoList) {
        this.secuInfoList = new ArrayList<SecuInfo>(secuInfoList);
    }
    
    public void addSecuInfo(SecuInfo secuInfo) {
        if(secuInfoList == null) {
            this.secuInfoList = new ArrayList<SecuInfo>();
        }
        this.secuInfoList.add(secuInfo);
    }

	/**
	 * 36 fixed bytes: 20 for the name, five shorts (10), two length bytes, reserved (2) and the
	 * time count (2). Each time entry adds 4 more.
	 */
	public int getLength(short version) {
		int length = 36;
		if (typeTimeList != null)
			length += typeTimeList.size() * 4;

		// 下面是证券信息列表长度
		length += 2;
		// The 2 bytes added just above are the SecuInfo count, present even when the list is null.
		// For example, 2 time entries and 3 SecuInfo entries at 6+16 with version 1 give 36 + 8 +
		// 2 + 69 = 115.
		if (secuInfoList != null)
			length += ((this.getCodeLength() & 0xff) + (this.getNameLength() & 0xff) + (version == 0 ? 0
					: 1))
					* secuInfoList.size();

		return length;
	}
}
