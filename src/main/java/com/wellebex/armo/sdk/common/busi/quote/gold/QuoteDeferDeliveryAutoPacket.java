/*
 * Decodes a pushed packet of gold deferred-delivery entries and lets callers pick one by code. The
 * constructor runs parse, which fills items. selectCode then sets current, its other-data, and the
 * price format and unit for that code, while containsCode and findItem only search the list.
 * getAnswer returns the item list itself, not the AnswerData built in parse.
 */
package com.wellebex.armo.sdk.common.busi.quote.gold;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.StockOtherData;
import com.wellebex.armo.quote.gold.HSGoldDeferDeliveryDataInt64;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuoteDeferDeliveryAutoPacket extends QuoteRealTimePacket {
    
    public static final int MSG_TYPE = 2611;
    
    protected List<HSGoldDeferDeliveryDataInt64> items;
    
    protected CodeInfo code;
    
    protected HSGoldDeferDeliveryDataInt64 current;
    
    protected StockOtherData otherData2;
    
    protected DecimalFormat format = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT;
    
    public QuoteDeferDeliveryAutoPacket(byte[] data) {
        super(data);
        setFunctionId(MSG_TYPE);
        // parse replaces this list when data is present. With null data the list stays empty, so
        // getCount returns 0.
        items = new ArrayList<HSGoldDeferDeliveryDataInt64>();
        parse(data);
    }
    
    @Override
    public boolean parse(byte[] data) {
        if (data != null) {
            // Creates a new AnswerData whose head code info is overwritten for each parsed entry,
            // so it ends up set to the last one.
            answer = new AnswerData(0);
            // The entry count is a little-endian short at byte 4. Entries start at byte 6, and
            // each one moves the offset forward by its own size.
            short size = ByteArrayUtil.readShortLE(data, 4);
            // A negative count is treated as zero, which gives an empty list and a true result.
            if (size <= 0) {
                size = 0;
            }
            items = new ArrayList<HSGoldDeferDeliveryDataInt64>(size);
            for (int i = 0, offset = 6; i < size; i++) {
                try {
                    HSGoldDeferDeliveryDataInt64 item = new HSGoldDeferDeliveryDataInt64(data, offset);
                    answer.getHead().setCodeInfo(item.getCodeInfo());
                    offset += item.getSize();
                    items.add(item);
                } catch (Exception ex) {
                    setErrorInfo("主推数据解析失败！");
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public boolean selectCode(CodeInfo code) {
        // The code is stored even when no entry matches. In that case current, otherData2 and
        // format keep their earlier values.
        this.code = code;
        if (code != null && items != null) {
            for (HSGoldDeferDeliveryDataInt64 i : this.items) {
                // Uses CodeInfo.equals, while containsCode and findItem compare only the getCode()
                // values. Those two can therefore match an entry that selectCode does not.
                if (i.getCodeInfo().equals(code)) {
                    current = i;
                    otherData2 = current.getOtherData();
                    format = QuoteSimpleInitPacket.getPriceFormat(code);
                    
                    updatePriceUnit(code);
                    return true;
                }
            }
        }
        return false;
    }
    
    public boolean containsCode(CodeInfo code) {
        if (code == null || items == null) {
            return false;
        }
        for (HSGoldDeferDeliveryDataInt64 i : this.items) {
            if (i.getCodeInfo().getCode().equals(code.getCode())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 通过code,返回一个HSGoldDeferDeliveryDataInt64对象
     * 
     * @param code
     * @return
     */
    public HSGoldDeferDeliveryDataInt64 findItem(CodeInfo code) {
        if (code != null && items != null) {
            for (HSGoldDeferDeliveryDataInt64 i : this.items) {
                if (i.getCodeInfo().getCode().equals(code.getCode())) {
                    return i;
                }
            }
        }
        return null;
    }
    
    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }
    
    @Override
    public Object getAnswer() {
        
        return this.items;
    }
}
