package com.wellebex.winner.tools;

/**
 * 产品代码通用常量
 *
 */
public class ProductConstParam {
	// 产品小数位数
	public static final String SCALE = "prod_scale";
	// 产品面值
	public static final String PAR_VALUE = "prod_parvalue";
	// 产品编号
	public static final String PROD_ID = "prod_id";
	// 产品代码
	public static final String PROD_CODE = "prod_code";
	// 产品名称
	public static final String PROD_NAME = "prod_nam";
	// 产品简称
	public static final String PROD_ABBR_NAME = "prod_abbrname";
	// 产品类型
	public static final String PROD_KIND = "prod_kind";
	// 产品风险等级
	public static final String PROD_RISK_LEVEL = "prod_risk_level";
	// 产品单位净值
	public static final String PROD_NAV = "prod_nav";
	// 产品累计净值
	public static final String PROD_NAV_TOTAL = "prod_nav_total";
	// 产品种类
	public static final String PROD_TYPE = "prod_type";
	// 年化收益率
	public static final String PROD_YEAR_YIELD_RATE = "prod_year_yield_rate";
	// 收益率文本
	public static final String GAIN = "gain";
	// 投资期限
	public static final String PROD_TERM = "prod_term";
	// 设立日期
	public static final String PROD_SETUP_DATE = "prod_setup_date";
	// 投顾公司名称
	public static final String ADVISOR_NAME = "advisor_name";
	// 收益类型
	public static final String PROD_PROFIT_MODE = "prod_profit_mode";
	// TA代码
	public static final String PROD_TA_CODE = "prod_ta_code";
	// 产品状态
	public static final String PROD_STATUS = "prod_status";
	// 预约方式
	public static final String PROD_RESERVE_MODE = "prod_reserve_mode";
	// 日价格涨幅
	public static final String PRICE_INCREASE_DAY = "price_increase_day";
	// 近1月价格涨幅
	public static final String PRICE_INCREASE_MONTH1 = "price_increase_month1";
	// 近3月价格涨幅
	public static final String PRICE_INCREASE_MONTH3 = "price_increase_month3";
	// 近6月价格涨幅
	public static final String PRICE_INCREASE_MONTH6 = "price_increase_month6";
	// 年价格涨幅
	public static final String PRICE_INCREASE_YEAR = "price_increase_year";
	// 理由描述
	public static final String RECOM_MEMO = "recom_memo";
	// 起始金额
	public static final String PROD_START_BALANCE = "prod_start_balance";
	// 产品详情
	public static final String PROD_DESC = "prod_desc";

}
