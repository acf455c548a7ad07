package com.wellebex.armo.sdk.common.busi.trade.stock;

/**
 * (类已过时) 查询资金(拓展)(28003)
 */
@Deprecated
public class QueryCapExPacket extends QueryCapPacket {

	/**
	 * 功能号
	 */
    public static final int EX_FUNCTION_ID = 28003;
    
    /**
     * 构造函数
     * 请求包构造函数
     * 
     * 
     */
    public QueryCapExPacket() {
        // This goes through the parent's two-argument constructor so the request carries 28003
        // instead of the parent's default of 405.
        super(103, EX_FUNCTION_ID);
    }
    
    /**
     * 构造函数
     * 指定系统编号和功能号
     * 
     * @param type 系统编号
     * @param functionId
     * 
     */
    public QueryCapExPacket(int type, int functionId) {
        super(type, functionId);
    }

    /**
     * 构造函数
     * 应答包构造函数,参数为应答包
     * @param data 数据包
     * 
     */
    public QueryCapExPacket(byte[] data) {
        super(data);
        // The parent's byte constructor has already set 405. This call runs afterwards and
        // replaces it, so the response reports 28003.
        setFunctionId(EX_FUNCTION_ID);
    }

	/**
	 * 获取: 剩余频次
	 * 返回-1表示无限制
	 * 
	 * @return String 
	 */
	public String getRemainBalance()
	{
		return dataset != null ? dataset.getString("remain_balance") : null;
	}
    
}
