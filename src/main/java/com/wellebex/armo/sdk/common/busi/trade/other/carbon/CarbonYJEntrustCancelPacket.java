/*
 * Wraps function 304. setBatchFlag and setEntrustNo write string fields into the single row of the
 * inherited dataset, and getEntrustNo reads entrust_no back, giving "" when the dataset or the
 * value is absent.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

public class CarbonYJEntrustCancelPacket extends OtherTradeMarketPacket {

    public static final int functionId = 304;

    public CarbonYJEntrustCancelPacket(byte []buffer) {
        super(buffer);
        // Fixes the id at 304 after the buffer-based superclass construction.
        this.setFunctionId(304);
    }

	public CarbonYJEntrustCancelPacket() {
        super(304);
    }

    /**
     * 设置[批量标志] 
     *
     * @param batchFlag 设置批量标志
     */
    public void setBatchFlag(String batchFlag){
        if(dataset != null) {
            dataset.addField("batch_flag");
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("batch_flag", batchFlag);
        }
    }
    /**
     * 设置[委托编号] 
     *
     * @param entrustNo 设置委托编号
     */
    public void setEntrustNo(String entrustNo){
        if(dataset != null) {
            dataset.addField("entrust_no");
            // entrust_no is set here and read back by getEntrustNo under the same field name.
            if (dataset.getRowCount() == 0)
                dataset.appendRow();
            
            dataset.updateString("entrust_no", entrustNo);
        }
    }

    /**
     * 获取[委托编号]
     *
     * @return 获取委托编号
     */
    public String getEntrustNo(){
        if(dataset == null)
            return "";
        String value = dataset.getString("entrust_no");
        // A null dataset and an empty entrust_no both return "".
        return ((value == null || value.length() <= 0) ? "" : dataset.getString("entrust_no"));
    }

}
