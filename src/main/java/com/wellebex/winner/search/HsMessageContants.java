/*
 * Collects the numeric codes, and one version string, that request and reply code refers to by
 * name; there are no methods, so nothing here runs or holds changing state. Most names are grouped
 * by prefix: TYPE_ values, FUNC_ values, and small ordinal runs such as SNAPSHOT_INDEX_, OPTION_,
 * ETF_, BLOCK_, EX_RIGHTS_ and ABNORMAL_FLUCTUATION_TYPE_. Values repeat across names:
 * FUNC_MARKET_SNAPSHOT and FUNC_STOCK_SNAPSHOT are both 1, and FUNC_VERSION and
 * FUNC_MARKET_CODE_TABLE are both 0, so a number alone cannot be mapped back to one name. Every
 * field is a compile-time constant, which Java copies into each class that reads it, so a changed
 * value takes effect only where callers are recompiled.
 */
package com.wellebex.winner.search;

/**
 * Declares no methods and no constructor, so Java supplies a public no-argument one; an instance
 * would carry no state, and every member is meant to be read through the class name.
 */
public class HsMessageContants {

	/**
	 * A String constant, so comparisons with another version text need equals rather than ==, and
	 * ordering two versions needs their dot-separated parts compared as numbers, not the whole
	 * strings compared as text.
	 */
	public static final String VERSION					= "1.0.0.1";

	/**
	 * 市场类
	 */
	public static final int TYPE_MARKET						= 0;
	
	/**
	 * 分时类
	 */
	public static final int TYPE_TREND						= 1001;
	/**
	 * 五日类
	 */
	public static final int TYPE_FIVE_DAY						= 1002;
	/**
	 * 日K类
	 */
	public static final int TYPE_DAY_K						= 1003;
	/**
	 * 周K类
	 */
	public static final int TYPE_WEEK_K						= 1004;
	/**
	 * 月K类
	 */
	public static final int TYPE_MONTH_K						= 1006;
	/**
	 * 最新市场行情类
	 */
	public static final int TYPE_MARKET_LATEST						= 2001;
	/**
	 * 全市场最新行情类
	 */
	public static final int TYPE_ALL_MARKET_LATEST						= 2002;
	/**
	 * 全市场行情快照类
	 */
	public static final int TYPE_ALL_MARKET_SNAPSHOT						= 2003;
	/**
	 * 全市场快照
	 */
	public static final int TYPE_FULL_MARKET_SNAPSHOT						= 2008;
	/**
	 * 平推行情
	 */
	public static final int TYPE_FLAT_QUOTE						= 3001;
	/**
	 * 平推五日类
	 */
	public static final int TYPE_FLAT_FIVE_DAY						= 3002;
	/**
	 * 历史数据下载类
	 */
	public static final int TYPE_HISTORY_DOWNLOAD						= 4001;
	/**
	 * 逐笔数据类
	 */
	public static final int TYPE_TICK						= 5001;
	/**
	 * 基金净值类
	 */
	public static final int TYPE_FUND_NAV						= 6001;
	
	/**
	 * 基金分时类
	 */
	public static final int TYPE_FUND_TREND						= 6002;
	
	/**
	 * 基金成分折溢类
	 */
	public static final int TYPE_FUND_PREMIUM						= 6003;
	
	/**
	 * 基金代码相关类
	 */
	public static final int TYPE_FUND_CODE						= 6004;
	
	/**
	 * 国债预发类
	 */
	public static final int TYPE_BOND_PRE_ISSUE						= 6005;
	
	/**
	 * 市场全日历史数据类,用于港股合并第三方行情合并接口
	 */
	public static final int TYPE_MARKET_DAY_HISTORY						= 8001;
	
	/**
	 * 获取分市场快照
	 */
	public static final int FUNC_MARKET_SNAPSHOT						= 1;
	/**
	 * 获取版本
	 */
	public static final int FUNC_VERSION							= 0;
	/**
	 * 获取证券快照
	 */
	public static final int FUNC_STOCK_SNAPSHOT						= 1;
	/**
	 * 实时获取证券快照（集合竞价使用）
	 */
	public static final int FUNC_STOCK_SNAPSHOT_REALTIME						= 2;
	/**
	 * 获取分市场指定id的版本号
	 */
	public static final int FUNC_MARKET_ID_VERSION						= 3;
	/**
	 * 获取分市场指定id的映射ID
	 */
	public static final int FUNC_MARKET_ID_MAPPING						= 3;
	
	/**
	 * 获取分市场代码表
	 */
	public static final int FUNC_MARKET_CODE_TABLE						= 0;
	/**
	 * 获取指定板块代码表
	 */
	public static final int FUNC_BLOCK_CODE_TABLE						= 1;
	/**
	 * 获取指定板块证券ID
	 */
	public static final int FUNC_BLOCK_STOCK_ID						= 2;
	/**
	 * 获取分市场指定id的映射代码表集合
	 */
	public static final int FUNC_MARKET_ID_CODE_TABLES						= 5;
	/**
	 * 获取分市场指定id的映射代码表
	 */
	public static final int FUNC_MARKET_ID_CODE_TABLE						= 7;
	
	/**
	 * 查询全市场的映射名称，代码等基本市场信息，提供排序功能
	 */
	public static final int FUNC_ALL_MARKET_INFO						= 8;
	
	/**
	 * 获取分市场10档
	 */
	public static final int FUNC_MARKET_TEN_LEVELS						= 20016;
	/**
	 * 获取代码列表的行情
	 */
	public static final int FUNC_CODE_LIST_QUOTE						= 20017;
	/**
	 * 获取分市场指定id的映射ID
	 */
	public static final int FUNC_MARKET_ID_MAPPING_100						= 100;
	
	/**
	 * Its name only repeats its value, like the other FUNC_ names ending in digits, so a
	 * renumbering has to change the name too or the pair stops matching; 52 is held by no other
	 * constant in this class.
	 */
	public static final int FUNC_52						= 52;

	/**
	 * 获取指数分时数据
	 */
	public static final int FUNC_INDEX_TREND						= 21;
	
	/**
	 * 上证Level2逐笔委托/申请消息
	 */
	public static final int FUNC_SH_L2_TICK_ORDER						= 22;
	
	/**
	 * 上证Level2逐笔成交
	 */
	public static final int FUNC_SH_L2_TICK_TRADE						= 23;
	
	/**
	 * 获取多天走势
	 */
	public static final int FUNC_MULTI_DAY_TREND						= 20001;
	/**
	 * 多股同列，不用排序
	 */
	public static final int FUNC_MULTI_STOCK						= 20002;
	
	/**
	 * 获取指数最大回撤
	 */
	/****************************** 指数统计值描述 ************************************/
	/**
	 * 指数最大回撤：指数的历史最大跌幅
	 */
	public static final int FUNC_INDEX_MAX_DRAWDOWN						= 20003;
	
	/**
	 * 获取指数统计值描述
	 */
	public static final int FUNC_INDEX_STATISTICS						= 96;

	/**
	 * 成交信息
	 */
	public static final int FUNC_TRADE_INFO						= 108;
	
	/**
	 * 遍历股票前后2条的7支股票
	 */
	public static final int FUNC_NEIGHBOR_STOCKS						= 20005;
	
	/**
	 * 港股大会成交汇总
	 */
	public static final int FUNC_HK_TRADE_SUMMARY						= 20006;
	
	/**
	 * 多股同列(与20002相比每支股票多了open、high、low、last、count、time、closeyesterday字段)
	 */
	public static final int FUNC_MULTI_STOCK_EXT						= 20007;
	
	/**
	 * 多股同列(与20002相比新加金额领先度)
	 */
	public static final int FUNC_MULTI_STOCK_LEAD						= 20008;
	
	
	/**
	 * 大资金流向统计
	 */
	public static final int FUNC_BIG_FUND_FLOW						= 20009;
	
	/**
	 * 港股汇总统计
	 */
	public static final int FUNC_HK_SUMMARY						= 20010;
	
	/**
	 * 实时数据：十档、处理过的当前成交实际值等
	 */
	/****************************** 行情快照 ************************************/
	public static final int FUNC_REALTIME_DATA						= 20011;

	/**
	 * SNAPSHOT_INDEX_0 through SNAPSHOT_INDEX_10 are eleven consecutive ints, each equal to its
	 * own suffix, so a loop over all of them runs from 0 to 10 inclusive and an array holding one
	 * slot per index needs length 11.
	 */
	public static final int SNAPSHOT_INDEX_0						= 0;
	public static final int SNAPSHOT_INDEX_1						= 1;
	public static final int SNAPSHOT_INDEX_2						= 2;
	public static final int SNAPSHOT_INDEX_3						= 3;
	public static final int SNAPSHOT_INDEX_4						= 4;
	public static final int SNAPSHOT_INDEX_5						= 5;
	public static final int SNAPSHOT_INDEX_6						= 6;
	public static final int SNAPSHOT_INDEX_7						= 7;
	public static final int SNAPSHOT_INDEX_8						= 8;
	public static final int SNAPSHOT_INDEX_9						= 9;
	/**
	 * The top of the run; a twelfth index would be 11, and no name for that value exists here.
	 */
	public static final int SNAPSHOT_INDEX_10						= 10;

	/**
	 * 16001 sits alone below the 20000-range block that follows, and no other constant in this
	 * class shares it.
	 */
	public static final int FUNC_16001						= 16001;
	/**
	 * FUNC_20012 through FUNC_20022 give a name to every value from 20012 to 20022; FUNC_230 and
	 * FUNC_75 are declared in the middle of that run, but declaration order has no effect on any
	 * value.
	 */
	public static final int FUNC_20012						= 20012;
	public static final int FUNC_20013						= 20013;
	public static final int FUNC_20014						= 20014;
	public static final int FUNC_20015						= 20015;
	/**
	 * Holds the same number as FUNC_MARKET_TEN_LEVELS, 20016. A switch cannot carry both names as
	 * case labels, because Java rejects duplicate case constants, so code that branches on this
	 * code must pick one of the two.
	 */
	public static final int FUNC_20016						= 20016;
	/**
	 * Holds the same number as FUNC_CODE_LIST_QUOTE, 20017, so the duplicate-case rule for
	 * FUNC_20016 applies here as well.
	 */
	public static final int FUNC_20017						= 20017;
	public static final int FUNC_20018						= 20018;
	public static final int FUNC_20019						= 20019;
	/**
	 * 230 is held by no other constant here, so it can stand as its own case label beside the
	 * 20000-range codes.
	 */
	public static final int FUNC_230						= 230;
	/**
	 * 75 sits just above the run of 71, 72 and 73 (FUNC_71, FUNC_INDUSTRY_SNAPSHOT,
	 * FUNC_MULTI_DAY_AMOUNT_CURVE); 74 has no name in this class.
	 */
	public static final int FUNC_75						= 75;
	public static final int FUNC_20020						= 20020;
	public static final int FUNC_20021						= 20021;
	public static final int FUNC_20022						= 20022;

	/**
	 * 获取分市场指定id的映射ID
	 */
	public static final int FUNC_MARKET_ID_MAPPING_20071						= 20071;
	
	/**
	 * 167 is held by no other constant here. Its position between FUNC_MARKET_ID_MAPPING_20071 and
	 * FUNC_MULTI_DAY_TREND_20023 has no bearing on its value.
	 */
	public static final int FUNC_167						= 167;
	
	/**
	 * 多天走势
	 */
	public static final int FUNC_MULTI_DAY_TREND_20023						= 20023;
	
	/**
	 * 自选股同一天走势
	 */
	public static final int FUNC_SELF_STOCK_DAY_TREND						= 20024;
	
	/**
	 * 当日实时聚焦
	 */
	public static final int FUNC_REALTIME_FOCUS						= 20025;
	
	/**
	 * 当日历史聚焦
	 */
	public static final int FUNC_HISTORY_FOCUS						= 20026;
	
	/**
	 * 成交时间分布统计
	 */
	public static final int FUNC_TRADE_TIME_DISTRIBUTION						= 20027;
	
	/**
	 * 成交时间分布统计
	 */
	public static final int FUNC_TRADE_TIME_DISTRIBUTION_140						= 140;
	
	/**
	 * 多股同列
	 */
	public static final int FUNC_MULTI_STOCK_20028						= 20028;
	
	/**
	 * 自拟便捷接口
	 */
	public static final int FUNC_CUSTOM_SHORTCUT						= 20029;
	
	/**
	 * 历史数据
	 */
	public static final int FUNC_HISTORY_DATA						= 61;
	
	/**
	 * 除权数据
	 */
	public static final int EX_RIGHTS_DATA						= 1;
	
	/**
	 * 除权因子
	 */
	public static final int EX_RIGHTS_FACTOR						= 2;
	
	/**
	 * 内部
	 */
	public static final int FUNC_INTERNAL						= 20030;
	
	/**
	 * 遍历sh，sz，hk获取代码表
	 */
	public static final int FUNC_ALL_CODE_TABLES						= 48;
	
	/**
	 * 取某一市场中（market_base>=1）静态信息
	 */
	public static final int FUNC_MARKET_STATIC_INFO						= 20031;
	
	/**
	 * 投票查询
	 */
	public static final int FUNC_VOTE_QUERY						= 20032;
	
	/* 财务指标查询 */
	public static final int FUNC_FINANCIAL_INDEX						= 10178;
	
	/* Level2多维度查询 */
	public static final int FUNC_L2_MULTI_DIMENSION						= 10135;
	
	/* Level2逐笔成交查询 */
	public static final int FUNC_L2_TICK_TRADE						= 10018;
	
	/* Level2逐笔委托查询 */
	public static final int FUNC_L2_TICK_ORDER						= 31;
	
	/* Level2行业逐笔成交查询 */
	public static final int FUNC_L2_INDUSTRY_TICK_TRADE						= 332;
	
	/* Level2行业行情查询 */
	public static final int FUNC_L2_INDUSTRY_QUOTE						= 333;
	
	/**
	 * 获取分市场指定id的映射ID
	 */
	public static final int FUNC_MARKET_ID_MAPPING_10204						= 10204;
	/**
	 * 批量获取多个市场的代码表
	 */
	public static final int FUNC_MULTI_MARKET_CODE_TABLES						= 49;

	/**
	 * 除权数据
	 */
	public static final int FUNC_EX_RIGHTS_DATA						= 50;
	
	/**
	 * One below FUNC_MULTI_DAY_MULTI_STOCK_8504, so 8503 and 8504 form the only run in the 8000s;
	 * no other constant shares either value.
	 */
	public static final int FUNC_8503						= 8503;
	
	/**
	 * 区间聚焦
	 */
	public static final int FUNC_RANGE_FOCUS_387						= 387;
	
	/**
	 * 多天多股,6000支上限，多天多股合并为1条，子条目包括指定天数的走势。
	 */
	public static final int FUNC_MULTI_DAY_MULTI_STOCK_8504						= 8504;
	
	/**
	 * 多股走势图多日（进口）
	 */
	public static final int FUNC_MULTI_STOCK_MULTI_DAY_TREND_30						= 30;
	
	/**
	 * 五档聚焦时段
	 */
	public static final int FUNC_FIVE_LEVEL_FOCUS_PERIOD						= 20033;
	
	/**
	 * 快速查询
	 */
	public static final int FUNC_FAST_QUERY						= 20034;
	
	/**
	 * 历史行情
	 */
	public static final int FUNC_HISTORY_QUOTE						= 10043;
	
	/**
	 * 区间聚焦
	 */
	public static final int FUNC_RANGE_FOCUS						= 10044;
	
	/**
	 * 区间统计
	 */
	public static final int FUNC_RANGE_STATISTICS						= 10039;
	
	/**
	 * 滚动区间闪电统计
	 */
	public static final int FUNC_ROLLING_RANGE_STATISTICS						= 10040;
	
	/**
	 * 多天多股
	 */
	public static final int FUNC_MULTI_DAY_MULTI_STOCK						= 10068;
	
	/**
	 * 多股走势图多日
	 */
	public static final int FUNC_MULTI_STOCK_MULTI_DAY_TREND						= 10069;
	
	/**
	 * 历史数据
	 */
	public static final int FUNC_HISTORY_DATA_44						= 44;
	
	/**
	 * 读取大单跟踪标记
	 */
	public static final int FUNC_BIG_ORDER_TRACK_MARK						= 39;
	
	/**
	 * 多天成交额曲线
	 */
	public static final int FUNC_MULTI_DAY_AMOUNT_CURVE						= 73;
	
	/**
	 * 领先度
	 */
	public static final int FUNC_LEAD						= 20067;
	
	/**
	 * 逐笔数据
	 */
	public static final int FUNC_TICK_DATA						= 38;
	
	/**
	 * 多天分笔成交统计
	 */
	public static final int FUNC_MULTI_DAY_TICK_STATISTICS						= 20035;
	
	/**
	 * 日内走势聚焦
	 */
	public static final int FUNC_INTRADAY_TREND_FOCUS						= 20036;
	
	/**
	 * 大单概况
	 */
	public static final int FUNC_BIG_ORDER_OVERVIEW						= 20037;
	
	/**
	 * 大单追踪
	 */
	public static final int FUNC_BIG_ORDER_TRACK						= 20038;
	
	/**
	 * 超级大单
	 */
	public static final int FUNC_SUPER_BIG_ORDER						= 20039;
	
	/**
	 * 获取期货静态信息快照
	 */
	public static final int FUNC_FUTURES_STATIC_SNAPSHOT						= 20040;
	
	/**
	 * 期货tick数据历史行情
	 */
	public static final int FUNC_FUTURES_TICK_HISTORY						= 20041;
	
	/**
	 * 期货分时数据历史行情
	 */
	public static final int FUNC_FUTURES_TREND_HISTORY						= 20042;
	

	/**
	 * 行情统计
	 */
	public static final int FUNC_QUOTE_STATISTICS						= 20043;
	
	/**
	 * 交易计算权限信息
	 */
	public static final int FUNC_TRADE_CALC_PERMISSION						= 20044;

	/**
	 * OPTION_1 through OPTION_16 are sixteen consecutive ints, each equal to its suffix. There is
	 * no OPTION_0, so an option value of 0 has no name here, and a table indexed directly by these
	 * values needs 17 slots with slot 0 left unnamed.
	 */
	public static final int OPTION_1						= 1;
	public static final int OPTION_2						= 2;
	public static final int OPTION_3						= 3;
	public static final int OPTION_4						= 4;
	public static final int OPTION_5						= 5;
	public static final int OPTION_6						= 6;
	public static final int OPTION_7						= 7;
	public static final int OPTION_8						= 8;
	public static final int OPTION_9						= 9;
	public static final int OPTION_10						= 10;
	public static final int OPTION_11						= 11;
	public static final int OPTION_12						= 12;
	public static final int OPTION_13						= 13;
	public static final int OPTION_14						= 14;
	public static final int OPTION_15						= 15;
	/**
	 * The top of the OPTION_ run; any value above 16 falls outside the named options.
	 */
	public static final int OPTION_16						= 16;
	
	/**
	 * 大单跟踪点
	 */
	public static final int FUNC_BIG_ORDER_TRACK_POINT						= 20046;

	/**
	 * TYPE_1 and TYPE_2 do not collide with the other TYPE_ constants, which are 0 for TYPE_MARKET
	 * and 1001 or higher for the rest, so they can share a switch with those.
	 */
	public static final int TYPE_1						= 1;
	public static final int TYPE_2						= 2;
	
	/**
	 * 权限查询
	 */
	public static final int FUNC_PERMISSION_QUERY						= 20047;
	
	/**
	 * 用户测试中
	 */
	public static final int FUNC_USER_TEST						= 20048;

	/**
	 * 聚焦买盘
	 */
	public static final int FUNC_FOCUS_BUY						= 20049;
	
	/**
	 * 获取快照最新十档+聚焦
	 */
	public static final int FUNC_SNAPSHOT_TEN_LEVELS_FOCUS						= 20050;
	
	/**
	 * 区间聚焦
	 */
	public static final int FUNC_RANGE_FOCUS_20051						= 20051;
	
	/**
	 * 区间跟踪买盘
	 */
	public static final int FUNC_RANGE_TRACK_BUY						= 20052;
	
	/**
	 * 五档聚焦时段
	 */
	public static final int FUNC_FIVE_LEVEL_FOCUS_PERIOD_20053						= 20053;
	
	/**
	 * 历史行情
	 */
	public static final int FUNC_HISTORY_QUOTE_20055						= 20055;
	
	/**
	 * 大单统计
	 */
	public static final int FUNC_BIG_ORDER_STATISTICS						= 20056;
	
	/**
	 * 大单跟踪
	 */
	public static final int FUNC_BIG_ORDER_TRACK_20057						= 20057;
	
	/**
	 * 大单概况实时值
	 */
	public static final int FUNC_BIG_ORDER_OVERVIEW_REALTIME						= 20058;
	
	/**
	 * 大单跟踪点
	 */
	public static final int FUNC_BIG_ORDER_TRACK_POINT_55						= 55;
	/**
	 * Holds the same number, 55, as FUNC_BIG_ORDER_TRACK_POINT_55 just above it, so the two names
	 * are interchangeable in comparisons, but only one of them can appear as a case label in any
	 * one switch.
	 */
	public static final int FUNC_55						= 55;
	
	/**
	 * 权限
	 */
	public static final int FUNC_PERMISSION						= 10067;
	
	/**
	 * 分级基金追踪类(平推分级类)
	 */
	public static final int FUNC_GRADED_FUND_FLAT						= 20059;
	
	/**
	 * 分级基金追踪类(折溢价分级类)
	 */
	public static final int FUNC_GRADED_FUND_PREMIUM						= 20060;
	
	/**
	 * 分级基金追踪类(套利分级类)
	 */
	public static final int FUNC_GRADED_FUND_ARBITRAGE						= 20061;
	
	/**
	 * 通过股票代码获取ETF列表
	 */
	public static final int ETF_BY_STOCK_CODE						= 0;
	
	/**
	 * 通过一篮子代码获取ETF列表
	 */
	public static final int ETF_BY_BASKET						= 1;
	
	/**
	 * 通过ETF代码获取某只ETF相关信息
	 */
	public static final int ETF_BY_ETF_CODE						= 2;
	
	/**
	 * 平推ETF
	 */
	public static final int FUNC_ETF_FLAT						= 20062;
	
	/**
	 * 清单式套利
	 */
	public static final int FUNC_LIST_ARBITRAGE						= 20063;

	/**
	 * 折溢价
	 */
	public static final int FUNC_PREMIUM						= 20064;
	
	/**
	 * 期货快速查询
	 */
	public static final int FUNC_FUTURES_FAST_QUERY						= 30065;
	
	/**
	 * 异常波动
	 */
	public static final int FUNC_ABNORMAL_FLUCTUATION						= 13;
	/**
	 * ABNORMAL_FLUCTUATION_TYPE_0, _1 and _2 are the ints 0, 1 and 2, declared directly under
	 * FUNC_ABNORMAL_FLUCTUATION (13). Their values overlap many other small constants here, so
	 * they stay distinct only when compared within their own group.
	 */
	public static final int ABNORMAL_FLUCTUATION_TYPE_0						= 0;
	public static final int ABNORMAL_FLUCTUATION_TYPE_1						= 1;
	public static final int ABNORMAL_FLUCTUATION_TYPE_2						= 2;
	
	/**
	 * 买盘追踪聚焦
	 */
	public static final int FUNC_BUY_TRACK_FOCUS						= 50002;
	
	/**
	 * 获取期货最新的一笔聚焦
	 */
	public static final int FUNC_FUTURES_LATEST_FOCUS						= 20066;

	/**
	 * 34 is held by no other constant here, so it can take its own case label beside
	 * FUNC_L2_TICK_ORDER (31) and FUNC_SUBSCRIBED_PUSH (27).
	 */
	public static final int FUNC_34						= 34;

	/**
	 * 获取行业分时
	 */
	public static final int FUNC_INDUSTRY_TREND						= 46;

	/**
	 * 获取行业排行列表
	 */
	public static final int FUNC_INDUSTRY_RANK						= 95;

	/**
	 * 获取客户端订阅的主推业务
	 */
	public static final int FUNC_SUBSCRIBED_PUSH						= 27;

	/**
	 * 全球指数
	 */
	public static final int FUNC_GLOBAL_INDEX						= 28;

	/**
	 * 板块聚焦
	 */
	public static final int FUNC_BLOCK_FOCUS						= 122;
	
	/**
	 * 行业聚焦
	 */
	public static final int FUNC_INDUSTRY_FOCUS						= 123;
	
	/**
	 * 获取板块内的各种统计数
	 */
	public static final int FUNC_BLOCK_STATISTICS						= 97;
	
	/**
	 * 获取单票的板块名称
	 */
	public static final int FUNC_STOCK_BLOCK_NAME						= 99;
	
	/**
	 * 获取板块聚焦
	 */
	public static final int FUNC_BLOCK_FOCUS_101						= 101;
	
	/**
	 * 获取板块内列表
	 */
	public static final int FUNC_BLOCK_LIST						= 102;
	
	/**
	 * 施加板块内走势
	 */
	public static final int BLOCK_TREND						= 0;
	
	/**
	 * 获取板块多天走势
	 */
	public static final int BLOCK_MULTI_DAY_TREND						= 1;
	
	/**
	 * 获取板块排序表
	 */
	public static final int FUNC_BLOCK_SORT						= 103;
	
	/**
	 * 获取分行业涨跌排行
	 */
	public static final int FUNC_INDUSTRY_CHANGE_RANK						= 104;
	
	/**
	 * 获取的行业代码
	 */
	public static final int FUNC_INDUSTRY_CODE						= 105;
	
	/**
	 * With this one, each value from 100 to 115 is held by exactly one FUNC_ name in this class,
	 * from FUNC_MARKET_ID_MAPPING_100 through FUNC_BLOCK_PUSH_INTERVAL, FUNC_TRADE_INFO (108)
	 * among them. A switch over that range can therefore list all sixteen names without a
	 * duplicate label.
	 */
	public static final int FUNC_106						= 106;
	
	
	/**
	 * 查询行业的逐笔成交
	 */
	public static final int FUNC_INDUSTRY_TICK_TRADE						= 107;
	
	
	/**
	 * 查询行业名称,领导指数，涨家数，跌家数
	 * 
	 */
	public static final int FUNC_INDUSTRY_INFO						= 109;

	/**
	 * 获取行业快照
	 */
	public static final int FUNC_INDUSTRY_SNAPSHOT						= 72;

	/**
	 * One below FUNC_INDUSTRY_SNAPSHOT (72) and two below FUNC_MULTI_DAY_AMOUNT_CURVE (73), so the
	 * three form a consecutive run that no other constant here shares.
	 */
	public static final int FUNC_71						= 71;

	/**
	 * 入参：接收行情时间戳 返回：预判行情时间戳，20次内的平均值
	 */
	public static final int FUNC_QUOTE_TIMESTAMP						= 110;

	/* 快速查询:Fast Query:根据一篮子代码快速查询、实时 */
	public static final int FUNC_FAST_QUERY_91						= 91;
	
	/**
	 * 股指期货轮次查询
	 */
	public static final int FUNC_INDEX_FUTURES_ROUND						= 111;
	
	/**
	 * 异常告警
	 */
	public static final int FUNC_ABNORMAL_ALERT						= 112;
	
	/**
	 * 市场关注度
	 */
	public static final int FUNC_MARKET_ATTENTION						= 94;

	/**
	 * 获取行业指数值
	 */
	public static final int FUNC_INDUSTRY_INDEX						= 45;

	/**
	 * 获取板块消息
	 */
	public static final int FUNC_BLOCK_MESSAGE						= 113;

	/**
	 * Fills the slot between FUNC_BLOCK_MESSAGE (113) and FUNC_BLOCK_PUSH_INTERVAL (115), which
	 * keeps the 100 to 115 run unbroken.
	 */
	public static final int FUNC_114						= 114;

	/**
	 * 设置板块主推推送时间间隔
	 */
	public static final int FUNC_BLOCK_PUSH_INTERVAL						= 115;

	/**
	 * 跟踪期货买盘
	 */
	public static final int FUNC_FUTURES_TRACK_BUY						= 124;

	/**
	 * 聚焦期货买盘
	 */
	public static final int FUNC_FUTURES_FOCUS_BUY						= 125;

	/**
	 * 涨跌停单
	 */
	public static final int FUNC_LIMIT_ORDERS						= 126;

	/**
	 * 码表汇总
	 */
	public static final int FUNC_CODE_TABLE_SUMMARY						= 1009;
	
	/**
	 * 海外码表汇总
	 */
	public static final int FUNC_OVERSEAS_CODE_TABLE_SUMMARY						= 1010;

	/**
	 * 成交信息
	 */
	public static final int FUNC_TRADE_INFO_128						= 128;
	
	/**
	 * 客户端请求获取权限表
	 */
	public static final int FUNC_PERMISSION_TABLE                      = 10014;
	
	/**
	 * 获取期权行情信息
	 */
    public static final int FUNC_OPTION_QUOTE                      = 20068;
    
    /**
     * 获取每日期权信息
     */
    public static final int FUNC_DAILY_OPTION                      = 20069;
    
    /**
     * getNewsInfo
     */
    public static final int FUNC_NEWS_INFO                      = 20100;
    /**
     * getConfigAndAds
     */
    public static final int FUNC_CONFIG_AND_ADS                      = 55084;
    /**
     * getNewsColumn
     */
    public static final int FUNC_NEWS_COLUMN                      = 20101;
    /**
     * getHistoryEvent
     */
    public static final int FUNC_HISTORY_EVENT                      = 20102;
    /**
     * getNews
     */
    public static final int FUNC_NEWS                      = 20103;
    /**
     * getFlashNews
     */
    public static final int FUNC_FLASH_NEWS                      = 20104;
    /**
     * getRecommend
     */
    public static final int FUNC_RECOMMEND                      = 20105;
    /**
     * getDailyRecommend
     */
    public static final int FUNC_DAILY_RECOMMEND                      = 20106;
    /**
     * getBasicInfo
     */
    public static final int FUNC_BASIC_INFO                      = 20107;
    /**
     * getScrollflashNews
     */
    public static final int FUNC_SCROLL_FLASH_NEWS                      = 20110;

    /**
     *  个股分析日志接口号
     */
     public static final int FUNC_STOCK_ANALYSIS_LOG                      = 20070;

}
