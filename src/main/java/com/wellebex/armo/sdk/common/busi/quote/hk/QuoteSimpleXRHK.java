/*
 * Wraps quote function 5014: codes are added to an outgoing request, and a response byte array is
 * decoded into an AnsSimpleFileHK whose records are then looked up by code.
 */
package com.wellebex.armo.sdk.common.busi.quote.hk;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;

import java.util.List;

public class QuoteSimpleXRHK extends QuotePacket {

    public static final int FUNCTION_ID = 5014;
    private AnsSimpleFileHK answer8;

    public QuoteSimpleXRHK() {
        super(109, FUNCTION_ID, FUNCTION_ID);
    }

    /**
     * Builds the packet from a received response and decodes it at once; a decoding failure is
     * reported through parse's error info rather than thrown.
     */
    public QuoteSimpleXRHK(byte[] b) {
        super(b);
        setFunctionId(QuoteSimpleXRHK.FUNCTION_ID);
        this.parse(b);
    }

    @Override
    public boolean parse(byte[] bResponse) {
        boolean bRet = false;
        try {
            answer = new AnsSimpleFileHK(bResponse);
            // Kept as the concrete type so the lookups below need no cast; if the decoder throws,
            // neither field is reassigned.
            answer8 = (AnsSimpleFileHK) answer;
            updateFromAnswer();
            bRet = true;
        } catch (Exception e) {
            setErrorInfo("简化除权数据报文解包失败！");
            e.printStackTrace();
        }
        return bRet;
    }

    public void addCodes(List<CodeInfo> codes) {
        if (codes != null) {
            for (CodeInfo code : codes) {
                setRequest((IQuoteRequest) code);
            }
        }
    }

    /**
     * Unlike addCodes, this also records the code through setRequestCode.
     */
    public void addCode(CodeInfo code) {
        if (code != null) {
            setRequest((IQuoteRequest) code);
            setRequestCode(code);
        }
    }

    /**
     * Both lookups give null or 0 until a response has been decoded successfully.
     */
    public AnsXRHK getXRByCode(CodeInfo code) {
        return answer8 == null ? null : answer8.findItem(code);
    }

    public int getItemCount() {
        return answer8 == null ? 0 : answer8.getItemCount();
    }
}
