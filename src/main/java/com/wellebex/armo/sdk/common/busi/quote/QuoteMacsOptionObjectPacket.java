/*
 * Option underlying query, function 5015, built on the sort packet. Its unpack method turns the
 * reply rows into a list of codes.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 期权标的查询(5015): 请求与应答格式同股票排序(5009), 每行是一个期权标的
 */
public class QuoteMacsOptionObjectPacket extends QuoteMacsSortPacket {

    public static final int FUNCTION_ID = 5015;

    public QuoteMacsOptionObjectPacket() {
        super(FUNCTION_ID);
    }

    public QuoteMacsOptionObjectPacket(byte[] data) {
        super(data, FUNCTION_ID);
    }

    /**
     * 取应答中的各标的代码
     */
    public List<CodeInfo> unpack() {
        // Walks rows 0 to getCount() - 1 and selects each row with setPosition before calling
        // getCodeInfo. A count of zero yields an empty list.
        List<CodeInfo> codes = new ArrayList<CodeInfo>();
        for (int i = 0; i < getCount(); i++) {
            setPosition(i);
            codes.add(getCodeInfo());
        }
        return codes;
    }
}
