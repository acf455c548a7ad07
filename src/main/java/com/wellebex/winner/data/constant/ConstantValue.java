/*
 * Collects shared string constants: a server host and port, the error message shown when an end
 * time is earlier than a start time, and key names for several page URLs such as the F10, capital,
 * stock info and news live pages.
 */
package com.wellebex.winner.data.constant;

public class ConstantValue {

	/**服务器地址:端口号*/
	 public static final String SERVER_ADDRESS = "203.0.113.10:9325";
	
	
	public static final String F10_URL = "f10_url";
	public static final String CAPITAL_URL = "capital_url";
	
	public static final String STOCK_INFO_URL = "stock_info_url";
	
	public static final String MESSAGE_2 = "截止时间不能早于开始时间，请重新输入";
	
	public static final String NEWS_LIVE_MARQUEE_URL = "news_live_marquee_url";
	/*
	 * 财经直播页面URL
	 */
	public static final String NEWS_LIVE_URL = "news_live_url";
	/*
	 * 首页消息页面提示链接
	 */
	public static final String HOME_NEWS_TIP_URL = "home_news_tip_url";
	
	public static final String MYSTOCK_URL = "mystock_url";//首页自选股超链接
}
