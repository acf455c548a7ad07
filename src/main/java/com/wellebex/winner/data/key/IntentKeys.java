/*
 * Gathers the string keys that activities use to put and read values in Intent extras, so sender
 * and receiver share the same names. Most are lowercase with underscores, but CUR_POSITION,
 * DIRECT_JUMP and SHOW_TOKEN_ERROR use other spellings, and lookups must use these exact strings.
 */
package com.wellebex.winner.data.key;

/**
 * Intent传值的key值
 */
public class IntentKeys {

    /**
     * 跳转到个股详情的类型 //String
     */
    public final static String MARKET_TYPELIST = "market_typelist";


    /**
     * A separate key from MARKET_TYPELIST, so a value put under one is not found under the other.
     */
    public final static String MARKET_WPTYPELIST = "market_wptypelist";
    /**
     * 跳转到html5-url
     */
    public final static String URL = "url";
    /**
     * html5是否加标题栏类型
     */
    public final static String NO_TITLE = "no_title";


    /**
     * html5标题
     */
    public final static String TITLE_NAME = "title_name";
    /**
     * 当前页数
     */
    public final static String CUR_POSITION = "curPosition";

    /**
     * activity值，表示，跳转到哪一个activity
     */
    public final static String ICON_HOME_ID = "icon_home_id";

    /**
     * 活动数据
     */
    public final static String ICON_HOME_DATA = "icon_home_data";

    /**
     * Key for a rich text page title, separate from TITLE_NAME, which carries the html5 page
     * title.
     */
    public final static String RICHTEXT_TITLE = "richtext_title";

    /**
     * activity久值，用于页面间调转
     */
    public final static String NEXT_NEXT_ACTIVITY_ID = "next_next_activity_id";

    /**
     * 外部控制，是否直接跳转
     */
    public final static String DIRECT_JUMP = "directJump";
    /**
     * 指数
     */
    public final static String INDEX = "index";
    /**
     * 不同逻辑的ID  xml文件
     */
    public final static String ACTIVITY_ID = "activity_id";
    /**
     * 不同逻辑的ID  列表key
     */
    public final static String MARKET_ID = "market_id";
    /**
     * 对应的类型
     */
    public final static String MARKET_TYPE = "market_type";

    /**
     * Name counterpart of MARKET_ID and MARKET_TYPE, kept as its own extra.
     */
    public final static String MARKET_NAME = "market_name";

    /**
     * 同以上标签一起确定请求服务器哪种请求 没有该标签代表是市场行情 其它值代表是外部其它市场
     */
    public final static String MARKET_PAGEFLAG = "market_pageflag";

    /**
     * 保存页面标题
     */
    public final static String PAGE_TITLE = "page_title";
    /**
     * 保存页面交易类型
     */
    public final static String TRADE_TYPE = "trade_type";
    /**
     * 保存指定列表
     */
    public final static String STOCK_LIST = "stock_list";
    /**
     * 纬度
     */
    public final static String LAT = "lat";
    /**
     * 经度
     */
    public final static String LON = "lon";
    /**
     * activity figure值，用于页面间调转
     */
    public final static String NEXT_ACTIVITY_ID = "next_activity_id";
    
    /**
     * 来源activity值
     */
    public final static String FROM_ACTIVITY_ID = "from_activity_id";

    /**
     * 是否显示token提示
     */
    public final static String SHOW_TOKEN_ERROR = "SHOW_TOKEN_ERROR";

    /**
     * Key for a coordinate name, kept apart from the LAT and LON keys.
     */
    public final static String COORDINATE_NAME = "coordinate_name";

    /**
     * Key named for trade-only login; this class does not fix its value type, so sender and reader
     * must agree on it.
     */
    public final static String ONLY_TRADE_LOGIN = "only_trade_login";
    
    /**
	 * 交易登陆保存的缓存图片
	 */
	public final static String TRADE_LOGIN_CARD = "trade_login_card";
	
	/**
     * 点金标类型
     */
    public final static String GOLDEN_IDEA_SIGN_TYPE = "golden_idea_sign_type";
    /**
     * 产品详情类型
     */
    public final static String PRODUCT_DETAIL_TYPE = "product_detail_type";
    /**
     * 产品更多列表类型
     */
    public final static String PRODUCT_MORE_LIST_TYPE = "product_more_list_type";
    /**
     * 产品代码
     */
    public final static String PRODUCT_CODE = "product_code";
    /**
     * 产品名称
     */
    public final static String PRODUCT_NAME = "product_name";
    /**
     * 产品所属公司
     */
    public final static String PRODUCT_COMPANY = "product_company";
    /**
     * 产品id
     */
    public final static String PRODUCT_ID = "product_id";
    /**
     * 每日行情合约
     */
    public final static String ETC_CONTRACT = "etc_contract";
    /**
	 * 系列合约
	 */
	public final static String MARKET_NAMELIST = "market_namelist";
}
