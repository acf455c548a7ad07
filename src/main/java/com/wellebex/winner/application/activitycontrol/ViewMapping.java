/*
 * Holds the menu-id constants and builds, once, a static map from menu id to ViewStruct (a title
 * plus a BaseView subclass), which BottomManager reads through getViewStructs to learn which view
 * a tab or menu shows. The private constructor fills the map during class initialization, because
 * INSTANCE is a static field. The constructor reads ParamConfig and the app_name string, so
 * WinnerApplication must already be set up. Home and information entries come from createStruct,
 * which picks a view class from a display mode, and the product-store entry depends on the
 * products_mall_mode parameter. A later put with the same key replaces the earlier entry.
 */
package com.wellebex.winner.application.activitycontrol;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.HomeView.CpscHomeView;
import com.wellebex.winner.application.base.viewImpl.HomeView.HomeConfigView;
import com.wellebex.winner.application.base.viewImpl.HomeView.HybridHomeView;
import com.wellebex.winner.application.base.viewImpl.InfoMainView.HybridBrowserView;
import com.wellebex.winner.application.base.viewImpl.InfoMainView.InfoServiceMainView;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.HTProductStoreView;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YALicaiMainView;
import com.wellebex.winner.application.base.viewImpl.QuoteView.FuturesListView;
import com.wellebex.winner.application.base.viewImpl.QuoteView.HKMainBordView;
import com.wellebex.winner.application.base.viewImpl.QuoteView.HkShMainBordView;
import com.wellebex.winner.application.base.viewImpl.QuoteView.QihuoListview;
import com.wellebex.winner.application.base.viewImpl.QuoteView.QuoteListView;
import com.wellebex.winner.application.base.viewImpl.QuoteView.StockOptionView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureFundDeatilView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.UnifiedAccountView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.YASJwebview;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfo;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.UserInfoView;
import com.wellebex.winner.application.hsactivity.help.MoreFunctionView;
import com.wellebex.winner.application.hsactivity.home.components.EnterHY;
import com.wellebex.winner.application.hsactivity.home.components.OptionSchool;
import com.wellebex.winner.application.hsactivity.home.components.OptionWorld;
import com.wellebex.winner.application.hsactivity.home.components.OverseasInvestment;
import com.wellebex.winner.application.hsactivity.home.components.SpotBusiness;
import com.wellebex.winner.application.hsactivity.messagecenter.MessageCenterView;
import com.wellebex.winner.application.hsactivity.newmarket.MainMarketView;
import com.wellebex.winner.application.hsactivity.quote.main.view.QhWpWebView;
import com.wellebex.winner.data.paramconfig.ParamConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：视图菜单映射
 */
public class ViewMapping {

	/** 菜单ID常量 */
	/** 首页 **/
	public static final String MENU_HOME = "1-4";
	/** 行情列表*/
	public static final String MENU_NEW_MARKET_LIST = "1-21-31-1";

	/**
	 * Mapped to FuturesListView; MENU_FUTURES_LIST_PAGE and MENU_FUTURES_OVERSEAS extend this id
	 * with one more segment.
	 */
	public static final String MENU_FUTURES_LIST = "1-13-1";

	/**
	 * Mapped to HKMainBordView; MENU_HK_QUOTE_SUB adds a segment but gets no map entry.
	 */
	public static final String MENU_HK_QUOTE = "1-14";// 港股行情

	public static final String MENU_HK_QUOTE_SUB = "1-14-1";
	/** 港股通*/
	public static final String MENU_HK_SH_MARKET = "1-36";
	/** 我的自选 */
	public static final String MENU_WATCHLIST = "1-7";

	/**
	 * Market tab root, mapped to MainMarketView; BottomManager treats it as the base of the
	 * history stack and also opens it, with index 1, for the watchlist tab.
	 */
	public static final String MENU_NEW_MARKET = "1-21-31";
	/** 期货行情 */
	public static final String MENU_FUTURES_QUOTE = "1-13";

	/**
	 * None of the numbered MENU_ID_* ids is put in the map, so looking them up in getViewStructs
	 * returns null.
	 */
	public static final String MENU_ID_10 = "1-10";

	public static final String MENU_ID_9 = "1-9";

	public static final String MENU_ID_36 = "2-36";

	/**
	 * Not final, unlike the ids around it, so it can be reassigned at runtime.
	 */
	public static String MENU_ID_57 = "2-57";

	public static final String MENU_ID_17 = "1-17";

	public static final String MENU_ID_27 = "1-27";

	public static final String MENU_ID_48 = "1-48";

	/** 期货列表 */
	public static final String MENU_FUTURES_LIST_PAGE = "1-13-1-1";
	/** 理财 */
	public static final String MENU_PRODUCT_STORE = "2-50";
	/** 期货外盘行情 **/
	public static final String MENU_FUTURES_OVERSEAS = "1-13-1-2";
	/** 个股期权 */
	public static final String MENU_STOCK_OPTION = "1-35";
	/** 期权天地 */
	public static final String MENU_OPTION_WORLD = "2-33";

	public static final String MENU_ID_6 = "2-6";

	/**
	 * Same value as the literal key the constructor uses for MoreFunctionView, so both name one
	 * entry.
	 */
	public static final String MENU_ALL_FUNCTIONS = "2-20-1";

	public static final String MENU_OPTION_SCHOOL = "2-34";

	public static final String MENU_ENTER_HY = "2-35";

	/**
	 * Mapped to YASJwebview with an empty title; BottomManager shows it for the message tab when
	 * TopManager.currentMode is 2.
	 */
	public static final String MENU_YAS_WEB = "2-20";

	/**
	 * Mapped to MyUserInfoYA; opening this tab from BottomManager also resets
	 * HomeConfigView.sourceIndex to 0.
	 */
	public static final String MENU_MY_USER_YA = "2-30-1";

	/** 境外投资 */
	public static final String MENU_OVERSEAS = "2-31";

	/** 现货业务 */
	public static final String MENU_SPOT = "2-32";

	/** 期货资金查询 **/
	public static final String MENU_FUTURES_FUND = "1-13-2";

	/**
	 * Mapped to MessageCenterView with an empty title; BottomManager shows it when
	 * TopManager.currentMode is 1.
	 */
	public static final String MENU_MESSAGE_CENTER = "1-22";

	/**
	 * Its final map entry is HybridBrowserView, titled from the page_infomation_title parameter.
	 */
	public static final String MENU_INFORMATION = "1-18";

	/**
	 * Not a menu id and never used as a map key.
	 */
	public static final String STOCK_QUERY_KEY = "stock_query";


	/**
	 * Mapped to UnifiedAccountView; BottomManager sends the trade tab here when asset_view reads
	 * "true", and its update() also selects the trade button for this id.
	 */
	public static final String MENU_ASSET_ROOT = "1-21";

	/**
	 * Of the 1-21 family only MENU_ASSET_ROOT and MENU_NEW_MARKET/MENU_NEW_MARKET_LIST have
	 * entries; the asset and account sub-ids below return null from the map.
	 */
	public static final String MENU_ASSET_REPORT = "1-21-4-6";

	public static final String MENU_ASSET_DETAIL = "1-21-4-2";

	public static final String MENU_ASSET_FLOW = "1-21-4-5";

	public static final String MENU_ASSET_TRANSFER = "1-21-6";

	public static final String MENU_ACCOUNT_SETTINGS = "1-21-11";

	/**
	 * BottomManager uses this as the login target, either opened directly or passed as
	 * next_activity_id to "1-50-4".
	 */
	public static final String MENU_ACCOUNT_LOGIN = "1-21-1";

	public static final String MENU_ASSET_32 = "1-21-32";

	public static final String MENU_CHANNEL_52 = "1-52";

	public static final String MENU_ASSET_SUB = "1-21-9";
	/** 我的信息  */
	public static final String MENU_MY_INFO ="2-22";

	public static final String MENU_MY_USER = "2-30";

	public static final String MENU_ASSET_ROOT_SUB ="1-21-4";
	public static final String MENU_ASSET_SUB_ONE = "1-21-9-1";

	public static final String MENU_ASSET_OVERVIEW ="1-21-4-1";


	/** 菜单类型常量 */
	public static final String TYPE_GENERAL = "general";
	public static final String TYPE_MARGIN = "margin";
	public static final String TYPE_OPTION = "option";
	public static final String TYPE_FUTURES = "futures";
	/**
	 * Also a map key: the constructor maps "trade" to FutureTradeView, and BottomManager compares
	 * menu groups against it.
	 */
	public static final String TYPE_TRADE = "trade";

	/**
	 * 首页及资讯页面的显示模式 <br>
	 * int mode
	 */
	public final static int MODE_DEFAULT = 0; // 默认模式
	public final static int MODE_HYBRID = 1; // 混合模式
	public final static int MODE_CONFIG = 2; // 配置模式
	public final static int MODE_CPSC = 3; // CPSC 模式

	/**
	 * 主力合约
	 */
	public static String DEFAULT_MAIN_MARKET_ID = "2-4-8";

	/** 菜单ID与视图映射 */
	private static Map<String, ViewStruct> viewMap = new HashMap<String, ViewStruct>();

	/**
	 * Must stay declared after viewMap: static fields initialize in text order, so the constructor
	 * fills a map that already exists. Because construction happens during class initialization,
	 * any static call such as getViewStructs runs it first, so the map is filled before it is
	 * returned.
	 */
	private static ViewMapping INSTANCE = new ViewMapping();

	public static ViewMapping getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns the live static map, not a copy, so a put by any caller changes every later lookup;
	 * an id with no entry yields null.
	 */
	public static Map<String, ViewStruct> getViewStructs() {
		return viewMap;
	}

	/**
	 * Entries are keyed by the constants above, except two literal keys, "2-20-1" and "trade",
	 * which equal MENU_ALL_FUNCTIONS and TYPE_TRADE.
	 */
	private ViewMapping() {
		ParamConfig config = WinnerApplication.getInstance().getParamConfig();
		viewMap.put(MENU_ASSET_ROOT, new ViewStruct("我", UnifiedAccountView.class));
		viewMap.put(MENU_OVERSEAS, new ViewStruct("境外投资", OverseasInvestment.class));
		viewMap.put(MENU_SPOT,new ViewStruct("现货业务", SpotBusiness.class));
		viewMap.put(MENU_OPTION_WORLD,new ViewStruct("期权天地",OptionWorld.class));
		viewMap.put("2-20-1", new ViewStruct("全部", MoreFunctionView.class));
		viewMap.put(MENU_OPTION_SCHOOL, new ViewStruct("期货学苑",OptionSchool.class));
		viewMap.put(MENU_ENTER_HY, new ViewStruct("走进示例",EnterHY.class));
		// Built with MODE_DEFAULT, so home is HomeConfigView titled with the app_name string.
		viewMap.put(MENU_HOME, createStruct(MENU_HOME, MODE_DEFAULT));
		// Watchlist, market root, main-contract and futures-quote ids all map to MainMarketView
		// and differ only in title.
		viewMap.put(MENU_WATCHLIST, new ViewStruct("我的自选", MainMarketView.class));
		viewMap.put(MENU_YAS_WEB, new ViewStruct("", YASJwebview.class));
		viewMap.put(MENU_NEW_MARKET,new ViewStruct("newmarkettitle", MainMarketView.class));
		viewMap.put(MENU_NEW_MARKET_LIST,new ViewStruct("行情列表页面", QuoteListView.class));

		viewMap.put(MENU_FUTURES_LIST_PAGE,new ViewStruct("期货列表页面", QihuoListview.class));

		viewMap.put(MENU_FUTURES_OVERSEAS,new ViewStruct("期货外盘行情", QhWpWebView.class));
		/** 港股通，港股行情 */
		viewMap.put(MENU_HK_SH_MARKET,new ViewStruct("港股通", HkShMainBordView.class));
		viewMap.put(MENU_HK_QUOTE,new ViewStruct("港股行情", HKMainBordView.class));
		viewMap.put(MENU_STOCK_OPTION,new ViewStruct("个股期权", StockOptionView.class));

		viewMap.put(MENU_FUTURES_LIST,new ViewStruct("期货列表", FuturesListView.class));
		// 主力合约
		viewMap.put(DEFAULT_MAIN_MARKET_ID, new ViewStruct("主力合约", MainMarketView.class));
		// 期货行情
		viewMap.put(MENU_FUTURES_QUOTE, new ViewStruct("期货行情", MainMarketView.class));

		// 我的
		viewMap.put(MENU_MY_INFO,new ViewStruct("我的", UserInfoView.class));
		viewMap.put(MENU_MY_USER,new ViewStruct("我的", MyUserInfo.class));
		viewMap.put(MENU_MY_USER_YA, new ViewStruct("我的",MyUserInfoYA.class));
		// 期货交易
		viewMap.put("trade", new ViewStruct("期货交易", FutureTradeView.class));
		// 资讯：按配置生成后，又以混合模式覆盖
		viewMap.put(MENU_INFORMATION, createStruct(MENU_INFORMATION, config.getTimeout("show_type_info")));

		// The hybrid entry replaces the config-driven one under the same key, so the view is
		// HybridBrowserView whatever show_type_info holds; the earlier createStruct call still
		// runs and reads its parameters.
		viewMap.put(MENU_INFORMATION, createStruct(MENU_INFORMATION, MODE_HYBRID));
		// 消息中心
		viewMap.put(MENU_MESSAGE_CENTER, new ViewStruct("", MessageCenterView.class));

		// 期货资金查询
		viewMap.put(MENU_FUTURES_FUND, new ViewStruct("期货资金查询", FutureFundDeatilView.class));
		// 按理财商城模式选择页面
		String type = WinnerApplication.getInstance().getParamConfig().getValue("products_mall_mode");
		// Exact string match: only "2:金玉管家" selects HTProductStoreView, and every other non-null
		// value selects YALicaiMainView.
		if(type.equals("2:金玉管家")){
			viewMap.put(MENU_PRODUCT_STORE, new ViewStruct("金玉管家", HTProductStoreView.class));
		}else{
			viewMap.put(MENU_PRODUCT_STORE, new ViewStruct("理财", YALicaiMainView.class));
		}
	}

	private void init() {

	}

	/**
	 * Picks the view for a menu id and display mode. Only MENU_HOME and MENU_INFORMATION are
	 * handled, and any other id returns null. Example: (MENU_HOME, MODE_CPSC = 3) gives
	 * CpscHomeView titled app_name. (MENU_INFORMATION, MODE_DEFAULT = 0) matches no case and
	 * returns null, which put then stores as a null value.
	 */
	private ViewStruct createStruct(String menuId, int mode) {
		// Title shared by every home variant.
		String appName = WinnerApplication.getInstance().getResources().getString(R.string.app_name);
		ViewStruct viewStruct = null;
		if(MENU_HOME.equals(menuId)) {
			switch(mode) {
				case MODE_HYBRID:
					viewStruct = new ViewStruct(appName, HybridHomeView.class);
					break;
				case MODE_CPSC:
					viewStruct = new ViewStruct(appName, CpscHomeView.class);
					break;
				// MODE_CONFIG, MODE_DEFAULT and any unlisted mode all produce HomeConfigView, so
				// only MODE_HYBRID and MODE_CPSC change the home view.
				case MODE_CONFIG:
					viewStruct = new ViewStruct(appName, HomeConfigView.class);
					break;
				case MODE_DEFAULT:
					viewStruct = new ViewStruct(appName, HomeConfigView.class);
					break;
				default:
					viewStruct = new ViewStruct(appName, HomeConfigView.class);
					break;
			}
		} else if(MENU_INFORMATION.equals(menuId)) {
			switch(mode) {
				case MODE_HYBRID:
					String infoTitle;
					infoTitle = WinnerApplication.getInstance().getParamConfig().getValue("page_infomation_title");
					viewStruct = new ViewStruct(infoTitle, HybridBrowserView.class);
					break;
				case MODE_CONFIG:
					// Only info_data_mode "0" yields InfoServiceMainView; any other value leaves
					// viewStruct null.
					if (WinnerApplication.getInstance().getParamConfig().getValue("info_data_mode").equals("0")) {
						viewStruct = new ViewStruct("综合资讯", InfoServiceMainView.class);
					}
					break;
				default:
					break;
			}
		}
		return viewStruct;
	}
}
