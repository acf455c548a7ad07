/*
 * Holds the string constants used as keys and fixed values when reading GMU JSON configuration and
 * the JavaScript interface, and when filling Android Bundle or Intent extras, so that the code
 * writing an entry and the code reading it share one spelling. Every member is a public static
 * final String literal, so the Java compiler inlines each value into the code that uses it, and a
 * changed value only reaches callers once they are recompiled. Several constants carry the same
 * text under different names. Lookups go by the string, so any of those names reads the same
 * entry.
 */
package com.wellebex.gmubase.manager;

/**
 * Gmu配置文件及JS接口KEY.
 * 
 */
public class GmuKeys {

	// 顶部bar中右键用到的参数,页面跳转用的到一些通用参数
	public final static String HL_KEY_ARGUMENT = "hl_key_argument";
	public final static String LEFT_ITEM = "left_item";
	public final static String RIGHT_ITEM = "right_item";
	public final static String TITLE_ITEM = "title_item";
	/**
	 * The second slots spell their keys without an underscore before the digit, "left_item2" and
	 * "right_item2", and configuration must match that exactly.
	 */
	public final static String LEFT_ITEM_2 = "left_item2";
	public final static String RIGHT_ITEM_2 = "right_item2";
	public final static String ICON = "icon";
	// gmu的action
	public final static String TYPE = "type";
	public final static String ACTION = "action";

	public static final String TRADE = "trade";
	public static final String DISCOVERY = "discovery";
	public static final String CHAT = "chat";
	public static final String LOCK = "lock";
	public static final String GMU = "gmu";
	public static final String PAGES = "pages";

	public static final String GMU_URL_PREFIX = "gmu://";
	public static final String QUERY_SEPARATOR = "?";
	public static final String TEMPLATE = "template";
	public static final String ARGS = "args";

	/**
	 * Same text as PAGE_ID_ALT, so both constants address one entry.
	 */
	public static final String PAGE_ID = "pageid";
	public static final String INPUT_PARAMS = "inputParams";

	public static final String BACKGROUND_COLOR = "backgroundColor";
	public static final String TITLE_SELECTED_COLOR = "titleSelectedColor";
	public static final String TITLE_COLOR = "titleColor";
	// 文字颜色(标题为非文字,设置无效
	public static final String TITLE_BUTTON_COLOR = "titleButtonColor";

	public static final String NAVIGATION_BAR = "navigationbar";
	/**
	 * RIGHT_ITEM_KEY and ICON_KEY repeat the text of RIGHT_ITEM and ICON.
	 */
	public static final String RIGHT_ITEM_KEY = "right_item";
	public static final String ICON_KEY = "icon";
	/**
	 * Same text as TITLE_ALT.
	 */
	public static final String TITLE = "title";
	public static final String SUBTITLE = "subtitle";
	public static final String DISABLE_HTML_TITLE = "disableHTMLTitle";
	public static final String SELECTED_ICON = "icon_sel";

	// Web页面配置
	public static final String ERROR_PAGE_URL = "errorPageUrl";
	public static final String PULL_REFRESH_NORMAL_TEXT = "pullRefreshNormalText";
	public static final String PULL_REFRESH_READY_TEXT = "pullRefreshReadyText";
	public static final String PULL_REFRESH_REFRESHING_TEXT = "pullRefreshRefreshingText";
	public static final String ENABLE_PULLDOWN_REFRESH = "enablePulldownRefresh";
	public static final String INJECT_HYBRID_JS = "injectHybridJs";
	public static final String ENABLE_INJECT_REMOTE_SCRIPT = "enableInjectRemoteScript";
	/**
	 * The camelCase "containerId" differs from CONTAINER_ID's "container_id", so the two constants
	 * name different entries and are not interchangeable.
	 */
	public static final String CONTAINER_ID_KEY = "containerId";
	/**
	 * The key text uses the spelling "seperator", and configuration must use it letter for letter
	 * to be found; SEPERATOR_LINE_COLOR_ALT holds the same text.
	 */
	public static final String SEPERATOR_LINE_COLOR = "seperatorLineColor";
	/**
	 * Same text as HIGHLIGHTED_TABLE_CELL_COLOR.
	 */
	public static final String TABLE_CELL_HIGHLIGHTED_COLOR = "tableCellHighlightedColor";

	// 页面跳转用
	public static final String ANIM_IN = "anim_in";
	public static final String ANIM_OUT = "anim_out";
	public static final String PREPAGE_ANIM_OUT = "prepage_anim_out";
	public static final String NEXTPAGE_ANIM_IN = "nextpage_anim_in";

	// (进入)是否为非GMU页面用,设置Activity,或者hideprogress
	public static final String NON_GMU_STYLE = "nongmustyle";

	public static final String DISABLE_SYSTEM_BAR_TINT = "disableSystemBarTint";
	public static final String IMMERSIVE_MODE = "immersiveMode";

	/**
	 * These layout keys are all lowercase with no separators, unlike the camelCase color keys
	 * above.
	 */
	public static final String HEADER_BAR_HEIGHT = "headerbarheight";
	public static final String LIST_ITEM_HEIGHT = "listitemheight";
	public static final String DIVIDER_MARGIN_LEFT = "dividermarginleft";
	public static final String DIVIDER_MARGIN_RIGHT = "dividermarginright";

	/**
	 * The "bundle_key_" prefix keeps these Bundle entry names apart from the configuration keys,
	 * which share no text with them.
	 */
	public static final String BUNDLE_KEY_GMU_CONFIG = "bundle_key_gmu_config";
	public static final String BUNDLE_KEY_GMU_CLASS = "bundle_key_gmu_class";
	public static final String BUNDLE_KEY_GMU_NAME = "bundle_key_gmu_name";
	public static final String BUNDLE_KEY_GMU_URL = "bundle_key_gmu_url";
	public static final String BUNDLE_KEY_GMU_TITLE = "bundle_key_gmu_title";

	public static final String POP_MENUS = "popMenus";
	public static final String POSITION = "position";
	/**
	 * POSITION_TOP, POSITION_CENTER and POSITION_BOTTOM hold position words rather than key names.
	 */
	public static final String POSITION_TOP = "top";
	public static final String POSITION_CENTER = "center";
	public static final String POSITION_BOTTOM = "bottom";
	public static final String ITEMS = "items";
	// 红点
	public static final String RED_POINTS = "redPoints";
	/**
	 * Same text as MAIN, so either constant matches "main".
	 */
	public final static String MAIN_PAGE = "main";
	public final static String CONFIG = "config";
	public final static String STYLE = "style";
	public final static String STANDARD = "standard";

	// TABBAR OR GMU describes
	public final static String MENU = "menu";
	public final static String START_PAGE = "startPage";

	public final static String APPEND_SCRIPT = "append_script";

	public final static String TEXT_COLOR = "textColor";

	public final static String CONTENT = "content";

	// 选项卡默认背景色和高亮色
	public final static String TABLE_CELL_BACKGROUND_COLOR = "tableCellBackgroundColor";
	/**
	 * Same text as TABLE_CELL_HIGHLIGHTED_COLOR, despite the different word order in the name.
	 */
	public final static String HIGHLIGHTED_TABLE_CELL_COLOR = "tableCellHighlightedColor";

	public final static String FIRST_PAGE = "firstPage";
	public final static String VERSION = "version";

	// tabbar红点入口
	public final static String BADGE_CONFIG = "badge_config";
	public final static String PATH = "path";
	public final static String VALUE = "value";

	// tabbar下面bar背景色
	public final static String TAB_BAR_BACKGROUND_COLOR_2 = "tabBarBackgroundColor2";
	/**
	 * TAB_BAR_BACKGROUND_COLOR and TAB_BAR_BACKGROUND_COLOR_2 are different strings and address
	 * separate entries.
	 */
	public final static String TAB_BAR_BACKGROUND_COLOR = "tabBarBackgroundColor";
	
	// tabbar是否默认显示 
	public final static String SHOW = "show";
	// tabbar顶部的背景色和文字颜色
	public final static String TAB_VIEW_BACKGROUND_COLOR = "tabViewBackgroundColor";
	public final static String TAB_VIEW_TEXT_COLOR = "tabViewTextColor";
	public final static String TAB_VIEW_SELECTED_TEXT_COLOR = "tabViewSelectedTextColor";

	public final static String STOCK_DETAIL = "stock_detail";
	public final static String FALL_COLOR = "fallColor";
	public final static String STABLE_COLOR = "stableColor";
	public final static String STOCK_INFO_COLOR = "stockInfoColor";
	public final static String STOCK_CODE_COLOR = "stockCodeColor";
	public final static String STOCK_NAME_COLOR = "stockNameColor";

	/**
	 * BACKGROUND_COLOR_ALT2, TITLE_BUTTON_COLOR_ALT, TITLE_COLOR_ALT and TITLE_SELECTED_COLOR_ALT
	 * repeat the text of the constants without the suffix; only TITLE_BACKGROUND_COLOR here is
	 * new.
	 */
	public final static String BACKGROUND_COLOR_ALT2 = "backgroundColor";
	public final static String TITLE_BACKGROUND_COLOR = "titleBackgroundColor";
	public final static String TITLE_BUTTON_COLOR_ALT = "titleButtonColor";
	public final static String TITLE_COLOR_ALT = "titleColor";
	public final static String TITLE_SELECTED_COLOR_ALT = "titleSelectedColor";

	public final static String HEADER_TEXT_COLOR = "headerTextColor";
	public final static String HEADER_BACKGROUND_COLOR = "headerBackgroundColor";

	/**
	 * BACKGROUND_COLOR_ALT is a third name for "backgroundColor", after BACKGROUND_COLOR and
	 * BACKGROUND_COLOR_ALT2.
	 */
	public final static String BACKGROUND_COLOR_ALT = "backgroundColor";
	public final static String SEPERATOR_LINE_COLOR_ALT = "seperatorLineColor";

	/**
	 * Same text as LEFT_ITEM and RIGHT_ITEM.
	 */
	public final static String LEFT_ITEM_ALT = "left_item";
	public final static String RIGHT_ITEM_ALT = "right_item";
	public final static String FACE = "face";

	/**
	 * Both values begin with "gum_", not "gmu_", and must be matched as written.
	 */
	public final static String GUM_PAGE_NAME = "gum_page_name";
	public final static String GUM_STOCK_RELATED_BLOCK_REPORT_FROM = "gum_stock_related_block_report_from";

	public static final String PUSH = "push";
	public static final String FEEDBACK = "feedback";
	public static final String SETTINGS = "settings";

	public static final String KLINE_SETTINGS = "kline_settings";
	/**
	 * "dogset" and "klineset" have no underscore, while KLINE_SETTINGS is "kline_settings", so
	 * these are distinct strings.
	 */
	public static final String DOG_SET = "dogset";
	public static final String KLINE_SET = "klineset";//指标设置
	public static final String SHARE = "share";
	public static final String EDIT_QUOTE = "editquote";
	// GMU应用内页面跳转时，FragmentWrapper 的传递参数的集合，
	public static final String FRAGMENT_WRAPPER = "fragment_wrapper";
	// GMU应用内页面跳转时，FragmentWrapper 的传递参数中的 fragment的 id
	public static final String CONTAINER_ID = "container_id";
	/**
	 * ICON_ALT, TITLE_ALT and TYPE_ALT repeat ICON, TITLE and TYPE; SEARCH holds the same text as
	 * SEARCH_PAGE.
	 */
	public static final String ICON_ALT = "icon";
	public static final String TITLE_ALT = "title";
	public static final String SEARCH = "search";
	/**
	 * The only value written in upper case, so a lowercase lookup will not match it.
	 */
	public static final String GMU_JSON_OBJECT_PARAM = "GMU_JSON_OBJECT_PARAM";
	public static final String FINISH_WRAPPER_ACTIVITY = "finish_wrapper_activity";
	public static final String TYPE_ALT = "type";

	// 创建Fragment并装配到Activity操作所用的key
	public final static String BUNDLE_KEY_GMU_ICON = "bundle_key_gmu_icon";
	public final static String BUNDLE_KEY_START_PAGE = "bundle_key_start_page";
	public final static String BUNDLE_KEY_GMU_SELECTED_ICON = "bundle_key_gmu_selected_icon";
	public final static String BUNDLE_KEY_GMU_INPUT_PARAMS = "bundle_key_gmu_input_params";
	public final static String BUNDLE_KEY_FRAGMENT_CLASS = "bundle_key_fragment_class";
	/**
	 * Uses the "intent_key_" prefix rather than "bundle_key_".
	 */
	public final static String INTENT_KEY_FRAGMENT_CONTAINER_ID = "intent_key_fragment_container_id";
	public final static String BUNDLE_KEY_IS_PAGE = "bundle_key_is_page";
	public static final String BUNDLE_KEY_RANK_CSL = "bundle_key_rank_csl";
	public static final String BUNDLE_KEY_IN_NAVI = "bundle_key_in_navi";
	public static final String BUNDLE_KEY_NAVI_PAGE_ID = "bundle_key_navi_pageid";
	public static final String BUNDLE_KEY_NEED_CACHE = "bundle_key_need_cache";
	// 需要对页面执行操作时：返回一个结果码
	public static final String BUNDLE_KEY_REQUEST_RESULT_CODE = "bundle_key_request_result_code";
	public static final String PAGE_ID_ALT = "pageid";
	public static final String JUMP_TO = "jumpto";
	public final static String BUNDLE_KEY_UP_INFORMATION = "bundle_key_up_information";
	// mystock 自选页面刷新时间key
	public final static String MYSTOCK_REFRESH_TIME_GSM = "mystock_refresh_time_gsm";


	/**
	 * Same text as MAIN_PAGE.
	 */
	public static final String MAIN = "main";
	public static final String GLOBAL_QUOTE = "globalquote";
	public static final String MY_STOCK = "mystock";
	// 排行对应的 页面
	public static final String STOCK_RANK = "stock_rank";
	/**
	 * "futurerank" has no underscore, unlike "stock_rank" and "block_rank".
	 */
	public static final String FUTURE_RANK = "futurerank";
	public static final String BLOCK_RANK = "block_rank";
	public static final String BLOCK_STOCKS = "block_stocks";
	// 自选股编辑
	public static final String EDIT_MY_STOCK = "editmystock";
	/**
	 * Same text as EDIT_MY_STOCK.
	 */
	public static final String EDIT_MY_STOCK_ALT = "editmystock";
	public static final String SEARCH_PAGE = "search";
	public static final String STOCK_LIST = "stock_list";
	/**
	 * "blockstocks" differs from BLOCK_STOCKS's "block_stocks", so the two constants are not
	 * interchangeable.
	 */
	public static final String BLOCK_STOCKS_PAGE = "blockstocks";
	// 扫一扫
	public static final String SCANNING = "scanning";
	public static final String WEB = "web";
	public static final String HUGANGTONG = "hugangtong";

	//用于设置点击tabbar某个按钮时弹出菜单时的按钮样式示范
	public final static String EXTRAS = "extras";
	
	// 用于示范版本升级那个按钮的显示示范样式：
	public static final String VERIFY = "verify";
	public static final String SET = "set";
	public static final String UPDATE = "update";
	public static final String CLOSE = "close";

	//用于示范全局按钮的样式和隐藏属性
	public static final String GES_CUSTOM_BTN = "gescustombtn";
	
	//推送提供
	public static final String PUSH_EXTRA = "push_extra";

	public static final String RISE_COLOR = "riseColor";
	/**
	 * "stockdetaillandscape" has no underscores, unlike STOCK_DETAIL's "stock_detail".
	 */
	public static final String STOCK_DETAIL_LANDSCAPE = "stockdetaillandscape";
}
