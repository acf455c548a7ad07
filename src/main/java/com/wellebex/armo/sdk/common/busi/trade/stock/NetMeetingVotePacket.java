/*
 * Builds the request for the network-vote confirmation call (function 28558) and reads its reply
 * code and message. Each setter adds its named column to the shared dataset and puts its value on
 * the first row, so a caller can set the fields in any order. When the dataset is null, the
 * setters do nothing and the getters return an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 网络投票确认(28558)
 * 
 *         
 */
public class NetMeetingVotePacket extends TradePacket {

	/**
	 * 功能号
	 */
    public static final int FUNCTION_ID = 28558;
    
    /**
     * 构造函数
     * 应答包构造函数,参数为应答包
     * 
     * 
     */
    public NetMeetingVotePacket(byte[] data) {
        super(data);
        // The byte-array super call is given no function id, so the reply is tagged with 28558
        // here.
        setFunctionId(FUNCTION_ID);
    }

    /**
     * 构造函数
     * 请求包构造函数
     * 
     * 
     */
    public NetMeetingVotePacket() {
        super(FUNCTION_ID);
    }

    /**
     * 设置: 批量标志
     * 填固定定值data1
     * 
     * 
     * @param data
     */
    public void setBatchInfo(String data) {
    	if(dataset != null) {
    		dataset.addColumn("batch_info");
    		// A row is appended only while the dataset is empty, so later setters update that same
    		// row instead of adding new ones.
    		if(dataset.getRowCount() == 0) dataset.appendRow();
    		dataset.updateString("batch_info",data);
    	}
    }
    
    /**
     * 设置: 交易市场
     * 
     * 
     * @param data
     */
    @Override
    public void setExchangeType(String data) {
    	// Overrides the parent setter so the exchange type goes through the same column-then-row
    	// steps as this packet's other fields.
    	if(dataset != null) {
    		dataset.addColumn("exchange_type");
    		if(dataset.getRowCount() == 0) dataset.appendRow();
    		dataset.updateString("exchange_type",data);
    	}
    }
    
    /**
     * 设置: 会议序号
     * 
     * 
     * @param data
     */
    public void setMeetingSeq(String data) {
    	if(dataset != null) {
    		dataset.addColumn("meeting_seq");
    		if(dataset.getRowCount() == 0) dataset.appendRow();
    		dataset.updateString("meeting_seq",data);
    	}
    }
    
    /**
     * 设置: 股东账号
     * 
     * 
     * @param data
     */
    public void setStockAccount(String data) {
    	if(dataset != null) {
    		dataset.addColumn("stock_account");
    		if(dataset.getRowCount() == 0) dataset.appendRow();
    		dataset.updateString("stock_account",data);
    	}
    }
    
    /**
     * 设置: 证券代码
     * 
     * 
     * @param data
     */
    public void setStockCode(String data) {
    	if(dataset != null) {
    		dataset.addColumn("stock_code");
    		if(dataset.getRowCount() == 0) dataset.appendRow();
    		dataset.updateString("stock_code",data);
    	}
    }
    
	/**
	 * 获取: 返回码
	 * 
	 * 
	 * @return String 
	 */
	public String getErrorCode()
	{
		// Returns an empty string rather than null when there is no dataset.
		return dataset != null ? dataset.getString("error_code") : "" ;
	}
    
	/**
	 * 获取: 错误信息
	 * 
	 * 
	 * @return String 
	 */
	public String getErrorResult()
	{
		return dataset != null ? dataset.getString("error_result") : "" ;
	}
}
