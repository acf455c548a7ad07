package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 网络投票议案表决查询(7805)
 * 
 *         
 */
public class NetMeetingMotionPacket extends TradePacket {

	/**
	 * 功能号
	 */
    public static final int FUNCTION_ID = 7805;
    
    /**
     * 构造函数
     * 应答包构造函数,参数为应答包
     * 
     * 
     */
    public NetMeetingMotionPacket(byte[] data) {
        // The base constructor takes the response bytes first, and only then is the function id
        // stamped, so a packet built from bytes reports 7805 once it is constructed.
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * 构造函数
     * 请求包构造函数
     * 
     * 
     */
    public NetMeetingMotionPacket() {
        // A request packet gets only the function id here; unlike the deprecated query packets in
        // this package, no system number is passed to the base.
        super(FUNCTION_ID);
    }

    /**
     * 设置: 开始日期
     * format: yyyymmdd
     * 
     * 
     * @param data
     */
    public void setBeginDate(String data) {
    	// When there is no dataset, the value is dropped without any error. Every setter in this
    	// class follows the same three steps: add the column, make sure one row exists, then write
    	// the value into it.
    	if(dataset != null) {
    		dataset.addColumn("begin_date");
    		// Only the first setter that is called appends a row. Every later field is written
    		// into that same single row, so a request never holds more than one row of parameters.
    		if(dataset.getRowCount() == 0) dataset.appendRow();
    		dataset.updateString("begin_date",data);
    	}
    }
    
    /**
     * 设置: 结束日期
     * format:yyyymmdd
     * 
     * 
     * @param data
     */
    public void setEndDate(String data) {
    	if(dataset != null) {
    		dataset.addColumn("end_date");
    		if(dataset.getRowCount() == 0) dataset.appendRow();
    		dataset.updateString("end_date",data);
    	}
    }
    
    /**
     * 设置: 会议序号
     * 新查询第一次发0，向前翻页发上次返回的最后一条记录的会议序号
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
     * 设置: 定位串
     * 向前查询方向第一次查询定位串为空，向后翻页时应填上次返回的定位串
     * 
     * 
     * @param data
     */
    public void setPositionStr(String data) {
    	if(dataset != null) {
    		dataset.addColumn("position_str");
    		if(dataset.getRowCount() == 0) dataset.appendRow();
    		dataset.updateString("position_str",data);
    	}
    }
    
    /**
     * 设置: 记录个数
     * 
     * 
     * @param data
     */
    public void setRequestNum(String data) {
    	// The record count is passed as a string, and no range or number check is made on it here.
    	if(dataset != null) {
    		dataset.addColumn("request_num");
    		if(dataset.getRowCount() == 0) dataset.appendRow();
    		dataset.updateString("request_num",data);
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
     * 设置: 投票内容
     * 议案投票内容，投票表决填议案表决内容
     * 
     * 
     * @param data
     */
    public void setVoteMotion(String data) {
    	if(dataset != null) {
    		dataset.addColumn("vote_motion");
    		if(dataset.getRowCount() == 0) dataset.appendRow();
    		dataset.updateString("vote_motion",data);
    	}
    }
    
	/**
	 * 获取: 加密字段
	 * 直接回传给服务器，投票提交时使用
	 * 
	 * @return String 
	 */
	public String getEnRefcode()
	{
		// Every getter in this class returns an empty string rather than null when there is no
		// dataset. The deprecated query packets return null in the same case, so callers must not
		// treat the two families alike.
		return dataset != null ? dataset.getString("en_refcode") : "" ;
	}
    
	/**
	 * 获取: 发布日期
	 * 
	 * 
	 * @return String 
	 */
	public String getInitDate()
	{
		return dataset != null ? dataset.getString("init_date") : "" ;
	}
    
	/**
	 * 获取: 会议名称
	 * 
	 * 
	 * @return String 
	 */
	public String getMeetingName()
	{
		return dataset != null ? dataset.getString("meeting_name") : "" ;
	}
    
	/**
	 * 获取: 会议序号
	 * 
	 * 
	 * @return String 
	 */
	public String getMeetingSeq()
	{
		return dataset != null ? dataset.getString("meeting_seq") : "" ;
	}
    
	/**
	 * 获取: 定位串
	 * 
	 * 
	 * @return String 
	 */
	public String getPositionStr()
	{
		return dataset != null ? dataset.getString("position_str") : "" ;
	}
    
	/**
	 * 获取: 投票信息
	 * 
	 * 
	 * @return String 
	 */
	public String getVoteInfo()
	{
		return dataset != null ? dataset.getString("vote_info") : "" ;
	}
    
	/**
	 * 获取: 议案表决内容
	 * &lt;item vote_option=&quot;A&quot;&gt; vote_option:网络投票表决编号： A:同意 B:反对 C:弃权 vote_type:会议方式: 1:现场 0：网络 vote_name:网络投票 vote_option:投票表决 选择方式： 1-多选 0-单选 follow_flag:当该议案表决为弃权票时触发的联动： 0-该议案所有选项只能选弃权 1-该议案所有选项可正常投票 vote_price:议案价格 ，选填投票时要填写vote_nunber：议案投票数量，选填，投票时如果填写一定要填该值 vote_mount:议案总投票数量vote_vunit:议案投票单位：1--股；2--元; 3--元/股; 4--张，根据vote_unit进行相应的数量或者金额处理&lt;/item&gt;
	 * 
	 * @return String 
	 */
	public String getVoteMotion()
	{
		// This reads the same vote_motion column that setVoteMotion writes, so a request built and
		// read back in place returns the value that was set.
		return dataset != null ? dataset.getString("vote_motion") : "" ;
	}
    
	/**
	 * 获取: 议案组投票数量控制
	 * 
	 * 
	 * @return String 
	 */
	public String getVoteNumcontrol()
	{
		return dataset != null ? dataset.getString("vote_numcontrol") : "" ;
	}
    
	/**
	 * 获取: 议案内容关系
	 * &lt;item vote_option=&quot;1&quot;&gt; vote_option：议案全局编号 vote_relation：议案关系： 0—在所有议案表决选项都选择弃权的情况下，计入弃权票，如果部分选同意，部分选反对或弃权还是按照该用户的表决票的表决结果来，不以所有投反对或弃权票来对待（参照现场会议） vote_ruletype: 议案组内容规则： 0--该议案组同一顺序的议案只能投一票（注意：是同一顺序的票数在该议案组只允许投一票，比如该议案组里有10个议案，每个议案有A B C D四个表决选项，那么在同一个表决选项不能同时投10个，同一议案组投票数为0，控制不投票，数量不为0，控制投票总数不能超过，价格不控制） 1--该议案组任意议案投票总数不能超过持股数量（注意：是任意议案，比如议案组中有两个议案，每个议案有两个表决选项，那么可以2*2，票数最多为4次，相应的金额也同样处理） 2--该议案组任意议案任意表决内容的投票总数不能超过持股数量（注意：同样也是任意议案，比如议案组中有两个议案，每个议案有两个表决选项，那么可以（2*2）^2，票数最多可以是16次，相应的金额也同样处理） 3--该议案组每个议案所有表决选项&lt;=该议案持股数量（注意：两个不同的议案可以同时各投持股的票数，但同一议案的不同表决选项总数不能超过该议案的持股数量） 4--该议案组所有议案投票总数&lt;=持股数量（注意：所有议案总共投票当前持股 ） 5--该议案通过该用户部分委托定向委托的方式赋予不同的议案组中不同的议案的数量，交易系统不做任何控制，补充自己的协议使用并处理 vote_nunbertype: 议案控制的数量类型： 标的证券的代码类型，
	 * 
	 * @return String 
	 */
	public String getVoteRelation()
	{
		// The value comes back as one raw string. Any parsing of the item fields listed above is
		// left to the caller.
		return dataset != null ? dataset.getString("vote_relation") : "" ;
	}
    
	/**
	 * 获取: 议案类型
	 * 
	 * 
	 * @return String 
	 */
	public String getVoteType()
	{
		return dataset != null ? dataset.getString("vote_type") : "" ;
	}
}
