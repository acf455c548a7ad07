/*
 * Parses the money flow answer into MoneyFlowData records of fixed SIZE, after a 20-byte prefix.
 */
package com.wellebex.armo.quote.moneyflow;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金流向应答: 数据头(16) + 个数(2) + 保留(2) + 各股资金流向
 */
public class AnsMoneyFlowData extends AnswerData {
    private List<MoneyFlowData> flowList;

    public AnsMoneyFlowData(byte[] data) throws Exception {
        super(data);
        short count = ByteArrayUtil.readShortLE(data, 16);
        flowList = new ArrayList<MoneyFlowData>(count);
        for (int i = 0; i < count; i++) {
            // MoneyFlowData.SIZE is 56 + 5 * 96 = 536, so record 1 starts at 20 + 536 = 556.
            flowList.add(new MoneyFlowData(data, 20 + i * MoneyFlowData.SIZE));
        }
    }

    public List<MoneyFlowData> getFlowList() {
        return flowList;
    }
}
