/*
 * Requests and decodes deferred-delivery fee rates. parse takes the rate list from an
 * AnsDeferFeeRate, setPosition selects one entry, and the getters read margin, fee mode, fee rate
 * and code from that entry.
 */
package com.wellebex.armo.sdk.common.busi.quote.gold;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.quote.gold.AnsDeferFeeRate;
import com.wellebex.armo.quote.gold.DeferFeeRate;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 用途：　递延延交费率信息
 */
public class QuoteDeferFeeRatePacket extends QuotePacket {
	public static final int MSG_TYPE = 545;
	protected DecimalFormat format = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT;
	private DeferFeeRate current;
    private List<DeferFeeRate> items = new ArrayList<DeferFeeRate>();

	public QuoteDeferFeeRatePacket() {
        // Request form of the packet, using 109 as the top function id and MSG_TYPE for both
        // function ids.
        super(109, MSG_TYPE, MSG_TYPE);
	}

	protected QuoteDeferFeeRatePacket(int topFunctionId, int functionId,
			int subFunctionId) {
		super(topFunctionId, functionId, subFunctionId);
	}

	public QuoteDeferFeeRatePacket(byte[] data) {
		super(data);
		setFunctionId(MSG_TYPE);
		parse(data);
	}

	@Override
	public boolean parse(byte[] data) {
		// When decoding fails, the previous list stays, the error text is set and false is
		// returned.
		boolean result = true;
		try {
			answer = new AnsDeferFeeRate(data);
            items = ((AnsDeferFeeRate) answer).getFeeRates();
		} catch (Exception ex) {
			setErrorInfo("现货延期交收补偿费率报文解包失败！");
			ex.printStackTrace();
			result = false;
		}
		return result;
	}

	public void addCode(CodeInfo code) {
		if (code != null) {
			setRequest((IQuoteRequest) code);
			setRequestCode(code);
		}
	}

	@Override
	public int getCount() {
        return items.size();
	}

	@Override
	public void setPosition(int position) {
        // There is no range check, so a position outside 0 to getCount()-1 makes the list throw
        // IndexOutOfBoundsException.
        current = this.items.get(position);
	}

    /**
     * setPosition must be called before this and the other getters, because current is null until
     * then.
     */
    public long getMargin() {
        return current.getMargin();
    }
    
    public CodeInfo getCode() {
        return current.getCodeInfo();
    }
    
    public byte getFeeMode() {
        return current.getFeeMode();
    }
    
    public long getFeeRate() {
        return current.getFeeRate();
    }
}
