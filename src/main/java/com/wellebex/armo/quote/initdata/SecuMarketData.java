/*
 * Decodes and re-encodes one market's block of a little-endian binary init-data layout. The block
 * is a 34-byte header (6-byte MarketCRC, 20-byte name, version, reserved, security-type count)
 * followed by that many SecuType records. The parsing constructor walks the buffer with a running
 * offset and gives each SecuType its start position. toBytes writes the same layout into an array
 * sized by getLength. The header version is passed to every SecuType for reading, sizing and
 * writing, and it sets each entry's size, so all three must use the same value.
 */
package com.wellebex.armo.quote.initdata;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 证券市场
 * 
 */
public class SecuMarketData implements Serializable {
    /**
     * 已解析
     */
    private boolean parsed = false;
    /**
     * 市场CRC
     */
    private MarketCRC marketCRC;
    /**
     * 市场名称
     */
    private String marketName;
    
    /**
     * Layout version from the header; it is passed to each SecuType, where a nonzero value adds
     * one byte per SecuInfo entry.
     */
    private short version;
    /**
     * 保留
     */
    private short reserved;
    /**
     * 证券类型
     */
    private List<SecuType> secuTypes;
    
    public SecuMarketData() {
        
    }
    /**
     * Reads from startPos onward; market only selects the charset for the text fields. It marks
     * the object as parsed, so setVersion can no longer change the version.
     */
    public SecuMarketData(short market, byte[] resData,int startPos) {
        this.parsed = true;
        int offset = startPos;
        this.marketCRC = new MarketCRC(resData, offset);
        
        // The MarketCRC takes the first 6 bytes.
        offset += 6;
        // If the charset is unsupported, the stack trace is printed and the name stays null, but
        // the offset still advances by the fixed 20 bytes.
        try {
            this.marketName = new String(resData, offset, 20 , SecuConstants.getCharsetName(market)).trim();
        }
        catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        offset += 20;
        version = ByteArrayUtil.readShortLE(resData, offset);
        offset += 2;
        reserved = ByteArrayUtil.readShortLE(resData, offset);
        offset += 2;
        int secuTypeCount = ByteArrayUtil.readIntLE(resData, offset);
        offset += 4;
        // 38 bytes is the smallest possible SecuType (36 fixed bytes plus the 2-byte SecuInfo
        // count), so this only bounds the list's initial capacity. For example, 114 remaining
        // bytes allow at most 3. The loop still runs secuTypeCount times.
        int maxSecuTypes = Math.max(0, (resData.length - offset) / 38);
        this.secuTypes = new ArrayList<SecuType>(Math.max(0, Math.min(secuTypeCount, maxSecuTypes)));
        for (int i=0; i<secuTypeCount; ++i) {
            SecuType secuType = new SecuType(market,version,resData, offset);
            this.secuTypes.add(secuType);
            // Entries differ in size, so the offset advances by each entry's own length for this
            // version.
            offset += secuType.getLength(version);
        }
    }
    
    /**
     * The buffer size comes from getLength, which uses the same version passed to each SecuType
     * here, so the entries fill it exactly.
     */
    public byte[] toBytes(short market) {
        byte[] resData = new byte[getLength()];
        int offset = 0;
        byte[] crcData = marketCRC.toBytes();
        System.arraycopy(crcData, 0, resData, offset, 6);
        offset += 6;
        
        if (marketName != null) {
            try {
                // Names longer than 20 encoded bytes are cut to 20; shorter ones are followed by
                // zeros because the new array starts zeroed.
                byte[] tmpData = marketName.getBytes(SecuConstants.getCharsetName(market));
                System.arraycopy(tmpData, 0, resData, offset, tmpData.length > 20 ? 20 : tmpData.length);
            }
            catch (java.io.UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        offset += 20;
        System.arraycopy(ByteArrayUtil.shortToBytesLE(this.version), 0, resData, offset, 2);
        offset += 2;
        System.arraycopy(ByteArrayUtil.shortToBytesLE(reserved), 0, resData, offset, 2);
        offset += 2;
        // The count written is the current list size, not any value read earlier.
        int secuTypeCount = this.getCount();
        System.arraycopy(ByteArrayUtil.intToBytesLE(secuTypeCount), 0, resData, offset, 4);
        offset += 4;
        for (int i=0; i<secuTypeCount; ++i) {
            byte[] secuTypeBytes = secuTypes.get(i).toBytes(market,this.version);
            System.arraycopy(secuTypeBytes, 0, resData, offset, secuTypeBytes.length);
            offset += secuTypeBytes.length;
        }
        return resData;
    }
    
    public void addSecuType(SecuType secuType) {
        if (secuTypes == null) {
            secuTypes = new ArrayList<SecuType>();
        }
        this.secuTypes.add(secuType);
    }
    
    /**
     * Searches in list order by each entry's marketType and returns the first match. It returns
     * null when there is no list or no match.
     */
    public SecuType getSecuType(short secuTypeValue) {
        if (secuTypes != null) {
            for (SecuType secuType : secuTypes) {
                if (secuType.getMarketType() == secuTypeValue) {
                    return secuType;
                }
            }
            return null;
        }
        else {
            return null;
        }
    }
    
    /**
     * 市场CRC
     * 
     * @return Returns the marketCRC.
     */
    public MarketCRC getMarketCRC() {
        return this.marketCRC;
    }

    /**
     * @param marketCRC
     *            The marketCRC to set.
     */
    public void setMarketCRC(MarketCRC marketCRC) {
        this.marketCRC = marketCRC;
    }

    /**
     * 市场名称
     * 
     * @return Returns the marketName.
     */
    public String getMarketName() {
        return this.marketName;
    }

    /**
     * @param marketName
     *            The marketName to set.
     */
    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    /**
     * 市场类型
     * 
     * @return Returns the marketType.
     */
    public short getMarketType() {
        // Needs marketCRC to be set; on an object from the empty constructor this throws
        // NullPointerException until setMarketCRC is called.
        return this.marketCRC.getMarketType();
    }

    /**
     * 保留
     * 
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
     * @return Returns the secuTypeCount.
     */
    public int getCount() {
        return secuTypes != null ? this.secuTypes.size() : 0;
    }

    public int getLength() {
        // 34 is the fixed header: 6 CRC + 20 name + 2 version + 2 reserved + 4 count.
        int length = 34;
        if (secuTypes != null && secuTypes.size() > 0) {
            for (int i=0; i<secuTypes.size(); ++i) {
                length += secuTypes.get(i).getLength(this.version);
            }
        }
        return length;
    }
    /**
     * 证券类型
     * 
     * @return Returns the secuTypes.
     */
    public List<SecuType> getSecuTypes() {
        return this.secuTypes;
    }

    /**
     * @param secuTypes
     *            The secuTypes to set.
     */
    public void setSecuTypes(List<SecuType> secuTypes) {
        // Stores a copy, so later changes to the caller's list do not reach this object; a null
        // argument throws.
        this.secuTypes = new ArrayList<SecuType>(secuTypes);
    }
    /**
     * @return the version
     */
    public short getVersion() {
        return version;
    }
    /**
     * @param version the version to set
     */
    public void setVersion(short version) {
        // Ignored once the object was built from bytes, which keeps the version tied to the layout
        // its SecuType entries were read with.
        if(!parsed)
            this.version = version;
    }
    
}
