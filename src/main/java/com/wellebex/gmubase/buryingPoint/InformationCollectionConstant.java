/*
 * Holds only string constants naming user actions: stock list filter and sort, stock detail
 * trading, sharing and level or chart switches, landscape chart switches, and simulated-exchange
 * function switches. The class has no behavior; values are lowercase identifiers joined by
 * underscores.
 */
package com.wellebex.gmubase.buryingPoint;

public class InformationCollectionConstant {

    public static final String levelTwo = "level2";
    public static final String mystockFilter = "mystock_filter";
    public static final String mystockSort = "mystock_sort";
    public static final String stockDetailExchange = "stock_detail_exchange";
    public static final String stockDetailShare = "stock_detail_share";
    public static final String stockDetailSwitchLevel = "stock_detail_switch_level";
    public static final String stockDetailSwitchChart = "stock_detail_switch_chart";
    public static final String stockLandscapeSwitchChart = "stock_landscape_switch_chart";
    public static final String simExchangeDealSwitch ="sim_exchange_deal_func_switch"; //系统功能使用频度及时长( 交易功能--->>交易开关)
    public static final String simExchangeQuerySwitch ="sim_exchange_query_func_switch"; //系统功能使用频度及时长（查询功能--->>查询条件筛选)

}
