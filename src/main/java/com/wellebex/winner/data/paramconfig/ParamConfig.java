/*
 * Holds the app's named settings as ConfigItem entries in one map and fills them from several
 * sources. load registers built-in defaults, then applies a bundled properties stream, shared
 * preferences, the parameter table of the database and a FileUtils key-value store, in that order.
 * Readers call getValue, getTimeout or getBoolean, and writers call setValue or saveAll, which
 * route each entry to the database, preferences or file store by its style and type. checkVersion
 * asks the server for parameter changes. onNetworkEvent stores the reply in the database, defers
 * version rows to the end, and then reloads this and the other runtime configs.
 */
package com.wellebex.winner.data.paramconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.wellebex.armo.sdk.common.busi.macs.MacsParamUpdatePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsQueryVersionPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.data.config.ConfigItem;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.network.http.CallBack;
import com.wellebex.winner.network.http.HttpCall;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.FileUtils;
import com.wellebex.winner.tools.ShPrefUtils;
import com.wellebex.winner.tools.SiteOffer;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The constants below are either key strings, which index configItems and the storage backends, or
 * default and fixed values. Several key constants hold the same string and so name one entry. Keys
 * are matched exactly and case-sensitively in every map lookup in this class.
 */
public class ParamConfig
{
  public static final String MARQUEE = "marquee";
  public static final String KEYBOARD_FUTURES = "keyboard_futures";
  public static final String HOME_INDEXS = "home_indexs";
  public static final String HOMEPAGE_NEED_PERSONCENTER = "homepage_need_personcenter";
  public static final String MY_STOCKS = "my_stocks";
  public static final String INFO_DATA_MODE = "info_data_mode";
  public static final String HOME_MODEL = "home_model";
  public static final String URL_BANK_FUND = "url_qyh_shbank_fund";
  public static final String IS_SHOW_LOGIN_BOTTOM = "is_show_login_bottom";
  public static final String C_UPDATE_SUG_VER = "c_update_sug_ver";
  public static final String C_UPDATE_URL = "c_update_url";
  public static final String C_UPDATE_FORCE_VER = "c_update_force_ver";
  public static final String C_UPDATE_STR = "c_update_str";
  public static final String CONTACT_US_URL = "contact_us_url";
  public static final String DEPARTMENT_URL = "department_url";
  public static final String IS_NEED_INDIVIDUAL_PRIVACY = "is_need_individual_privacy";
  public static final String INDIVIDUAL_PRIVACY_TXT = "individual_privacy_txt";
  public static final String INDIVIDUAL_PRIVACY_URL = "individual_privacy_url";
  public static final String USER_AGREEMENT_URL = "user_agreement_url";
  public static final String IS_NEED_K_LINE_SWITCH = "is_need_k_line_switch";
  public static final String NETWORK_TIMEOUT = "network_timeout";
  public static final String TZYJ_OPERATION_MANAGERCENTER = "tzyj_operation_managercenter";
  public static final String TZYJ_OPERATION_MANAGERCENTER_ADDR = "tzyj_operation_managercenter_addr";
  public static final String TZYJ_OPERATION_MANAGERCENTER_TYPE = "tzyj_operation_managercenter_type";
  public static final String VERSION_SITE = "version_site";
  public static final String SITE_CM = "site_cm";
  public static final String ANDROID_DEBUG = "android_debug";
  public static final String TZYJ_HOT_PRODUCTS_PARAMETER = "tzyj_hot_products_parameter";
  public static final String FUTURES_ABUTMENT_VIDEO = "futures_abutment_video";
  public static final String VERSION_CLIENT = "version_client";
  public static final String ABOUT = "about";
  public static final String PAGE_INDEXS = "page_indexs";
  public static final String ZZ_INDEXS = "zz_indexs";
  public static final String SZ_INDEXS = "sz_indexs";
  public static final String REG_HELP = "reg_help";
  public static final String REG_HELP_SMS = "reg_help_sms";
  public static final String REG_HELP_ONEKEY = "reg_help_onekey";
  public static final String UNIFIED_ISMISS_VALUE = "unified_ismiss_value";
  public static final String IS_NEED_SAFETY_INFO_MARGIN = "is_need_safety_info_margin";
  public static final String REG_RECOMMEND = "reg_recommend";
  public static final String REG_NO = "reg_no";
  public static final String REG_SUPPORT = "reg_support";
  public static final String REG_SUPPORT_WITH_TITLE = "reg_support_with_title";
  public static final String REG_PROTECT_TIME = "reg_protect_time";
  public static final String CERT_VERIFY_ERROR_NO = "cert_verify_error_no";
  public static final String SERCICES_TELEPHONE = "sercices_telephone";
  public static final String SERVEICES_HELP = "serveices_help";
  public static final String COPY_RIGHT = "copy_right";
  public static final String DISCLAIMER = "disclaimer";
  public static final String OFFICIAL_WEBSITE = "official_website";
  public static final String EMAIL = "email";
  public static final String IS_FORBIDDEN_LOGIN = "is_forbidden_login";
  public static final String UNITED_ADDRESS = "united_address";
  public static final String SITE_CT = "site_ct";
  public static final String SITE_UN = "site_un";
  public static final String SITE_RANDOM_COUNT = "site_random_count";
  public static final String TRADE_LOGIN_SHOW_SECURITY_INFO = "trade_login_show_security_info";
  public static final String FRIENDS_RECOMMENDED_URL = "friends_recommended_url";
  public static final String VERSION_SERVER = "version_server";
  public static final String HOMEAFFICHE = "homeaffiche";
  public static final String HOMEAFFICHE_EX = "homeaffiche_ex";
  public static final String HOMEAFFICHE_EX_NEW = "homeaffiche_ex_new";
  public static final String SALE_DEPARTMENT_AVAILABLE = "sale_department_available";
  public static final String DESKTOP_FUNCTION = "desktop_function";
  public static final String COMPOSITE_INDEX = "composite_index";
  public static final String BOTTOM_MENU_FUNCTION = "bottom_menu_function";
  public static final String SOURCE_OF_INFORMATION = "source_of_information";
  public static final String NEW_FUNDMALL_RELEASE = "new_fundmall_release";
  public static final String IS_NEW_FUNDMALL = "is_new_fundmall";
  public static final String SPECIAL_BLOCK_SH_Z = "special_block_sh_z";
  public static final String SPECIAL_BLOCK_SH_S = "special_block_sh_s";
  public static final String SPECIAL_BLOCK_SZ_Z = "special_block_sz_z";
  public static final String SPECIAL_BLOCK_SZ_S = "special_block_sz_s";
  public static final String INVEST_CONSULTS = "invest_consults";
  public static final String ABORD_FUTURES = "abord_futures";
  public static final String TIS_MANAGERS = "tis_managers";
  public static final String OUTSIDE_OFFERS = "outside_offers";
  public static final String CRM_CHANGEVIDEO_ADDRESS = "yalc_crm_changevideo_address";
  /**
   * Same string as TZYJ_OPERATION_MANAGERCENTER_ADDR, so both constants address one entry;
   * requestOperationAds reads it as the base of its two HTTP requests.
   */
  public static final String OPERATION_MANAGERCENTER_ADDR = "tzyj_operation_managercenter_addr";
  public static final String RELEASE = "release";
  public static final String ENTRUST_WAY_FUTS = "entrust_way_futs";
  public static final String ENTRUST_WAY_MARGIN = "entrust_way_margin";
  public static final String TRADE_SECU_SAFETY = "trade_secu_safety";
  public static final String TRADE_FUTS_SAFETY = "trade_futs_safety";
  public static final String TRADE_MARGIN_SAFETY = "trade_margin_safety";
  public static final String TRADE_OPTION_SAFETY = "trade_option_safety";
  public static final String TRADE_SECU_LOGININPUT = "trade_secu_logininput";
  public static final String TRADE_FUTS_LOGININPUT = "trade_futs_logininput";
  public static final String TRADE_MARGIN_LOGININPUT = "trade_margin_logininput";
  public static final String TRADE_SECU_CENTERTRADE = "trade_secu_centertrade";
  public static final String TRADE_FUTS_CENTERTRADE = "trade_futs_centertrade";
  public static final String TRADE_MARGIN_CENTERTRADE = "trade_margin_centertrade";
  public static final String TRADE_TIMEINTERVAL = "trade_timeinterval";
  public static final String NETWORK_SSL_TIMEOUT = "network_ssl_timeout";
  public static final String TRADE_ENABLE_DELIST = "trade_enable_delist";
  public static final String TRADE_FORBIDDEN_SIGN = "trade_forbidden_sign";
  public static final String FUND_RISKEVALUATION_TYPE = "fund_riskevaluation_type";
  public static final String TRADE_MORE_SEAT = "trade_more_seat";
  public static final String MENU_ETF_NAME = "menu_etf_name";
  public static final String TRADE_SAFE_INFO = "trade_safe_info";
  public static final String TERMINAL_WAY = "terminal_way";
  public static final String IS_SHOW_CHANGE_ENTRUST_PRICE = "is_show_change_entrust_price";
  public static final String IS_ADD_PROFIT = "is_add_profit";
  public static final String IS_SPECIAL_BANK_TRANSFER = "is_special_bank_transfer";
  public static final String NEED_WEBPROPERTY_OPERATION = "need_webproperty_operation";
  public static final String SUITABILITY_LOADURL = "suitability_loadurl";
  public static final String WECHAT_NUMBER = "wechat_number";
  public static final String WECHAT_URL = "wechat_url";
  public static final String LIST_SIZE = "list_size";
  public static final String IS_FORBIDDEN_REG = "is_forbidden_reg";
  public static final String IS_FORBIDDEN_TRADE_LOCK = "is_forbidden_trade_lock";
  public static final String ASSET_VIEW = "asset_view";
  public static final String SPLASH_OUT_TIME = "splash_out_time";
  public static final String REFRESH_TIME = "refresh_time";
  public static final String ADVERTISEMENT = "advertisement";
  public static final String DESKTOP_WEBURL = "desktop_weburl";
  public static final String SPLASH_TEXT_COLOR = "splash_text_color";
  public static final String PLATFROM_FULL_NAME = "platfrom_full_name";
  public static final String PERFECT_USER_INFO = "perfect_user_info";
  public static final String OPTION_KIND_LIST = "option_kind_list";
  /**
   * Comma-separated list, identical to the default that loadDefaults registers under
   * option_kind_list; changing one does not change the other.
   */
  public static final String DEFAULT_OPTION_KIND_LIST = "C,SR,M,CU,RU,CF";
  public static final String PRIVACY_REGULATIONS_URL = "privacy_regulations_url";
  public static final String INFO_ATTACHMENTS_DOWNLOAD_ADDS = "info_attachments_download_adds";
  public static final String ENCRYPT_FOR_TEL = "encrypt_for_tel";
  public static final String SORT_OPWTION_TYPE = "sort_opwtion_type";
  public static final String NEED_FILTER_OBJECT_CCFX = "need_filter_object_ccfx";
  public static final String BINDING_RISK_TERM_URL = "binding_risk_term_url";
  public static final String DRAWLINE_URL = "drawline_url";
  public static final String HOME_INFORMATION_RESEARCH_SCHEMA = "home_information_research_schema";
  public static final String MOBCLICK_AGENT = "mobclick_agent";
  public static final String TENCENT_BUGFLY = "tencent_bugfly";
  public static final String ENTRUST_WAY_SECU = "entrust_way_secu";
  /**
   * "test" and "uat" are the only two values of android_debug, besides empty and "release", for
   * which getValue looks for a suffixed entry such as "f10_url.test".
   */
  public static final String TEST = "test";
  public static final String F10_UNIFY_URL = "f10_unify_url";
  public static final String F10_CRUDE_BASEON = "f10_crude_baseon";
  public static final String FIRM_TRADE_OPEN_ACCOUNT = "firm_trade_open_account";
  public static final String UMENG_TZYJ_APPKEY = "umeng_tzyj_appkey";
  public static final String PENETRATING_REGULATION_MESSAGE = "penetrating_regulation_message";
  public static final String TRADE_SERVERS_ROUTE = "trade_servers_route";
  public static final String OUT_IP_ADDRESS = "out_ip_address";
  public static final String TRADE_REQUEST_LIMIT = "trade_request_limit";
  public static final String IS_SHOW_FUND_DETAIL = "is_show_fund_detail";
  public static final String SORT_MARKET = "sort_market";
  public static final String HK_MARKET = "hk_market";
  public static final String FUTURES_MARKET = "futures_market";
  public static final String FUTURE_FOREIGN_MARKET = "future_foreign_market";
  public static final String FUTURE_HOT_PRODUCT = "future_hot_product";
  /**
   * Comma-separated entries, each a display name, a hyphen and a hex code; the same literal is
   * registered as the future_hot_product default.
   */
  public static final String DEFAULT_FUTURE_HOT_PRODUCT = "金融期货-0x4500,股指期货-0x4501,国债期货-0x4504,上海金属-0x4201,螺纹钢-0x4206,橡胶-0x4202,大连豆类-0x4101,大连石化-0x4107,棕榈油-0x4108,白糖-0x4303,甲醇-0x4308,菜油菜粕-0x430A";
  public static final String FUTURE_MARKET_INDEX = "future_market_index";
  public static final String CRM_HTTP_ADDRESS = "yalc_crm_http_address";
  /**
   * JSON object of four groups, each mapped to an array of names; the same text is the
   * future_market_index default, so it must stay valid JSON for whatever parses it.
   */
  public static final String DEFAULT_FUTURE_MARKET_INDEX = "{\"中金\":[\"股指\",\"上证\",\"中证\",\"国债\"],\"上海\":[\"沪铜\",\"沪铝\",\"沪锌\",\"沪铅\",\"橡胶\",\"燃油\",\"沥青\",\"沪金\",\"螺纹\",\"沪银\",\"线材\",\"热卷\",\"沪镍\",\"沪锡\"],\"大连\":[\"豆一\",\"豆二\",\"豆粕\",\"玉米\",\"铁矿\",\"豆油\",\"丙烯\",\"乙烯\",\"棕榈\",\"鸡蛋\",\"焦煤\",\"纤维\",\"胶合\",\"焦炭\",\"淀粉\"],\"郑州\":[\"普麦\",\"强麦\",\"棉花\",\"白糖\",\"PTA\" ,\"菜籽\",\"籼稻\",\"晚稻\",\"粳稻\",\"甲醇\",\"硅铁\",\"锰硅\",\"菜油\",\"菜粕\",\"玻璃\",\"动煤\"]}";
  public static final String FOREIGN_MARKET_URL = "foreign_market_url";
  public static final String DEFAULT_FOREIGN_MARKET_URL = "http://203.0.113.10:8235/market/futures/main.html?chnl=yaqhhq&prod=tzyjhtml5&user_impType=android";
  public static final String SOCIAL_COMMUNICATION_URL = "social_communication_url";
  public static final String DEFAULT_SOCIAL_COMMUNICATION_URL = "http://203.0.113.11:8889/im-client/sign";
  public static final String SHANGHAI_SHENZHEN_MARKET_URL = "shanghai_shenzhen_market_url";
  public static final String DEFAULT_SHANGHAI_SHENZHEN_MARKET_URL = "";
  public static final String HONGKONG_MARKET_URL = "hongkong_market_url";
  public static final String DEFAULT_HONGKONG_MARKET_URL = "";
  public static final String MULTIBANK_TRANSFER_ISHISTORY = "multibank_transfer_ishistory";
  public static final String TRADE_HISTORY_QUERY_TIME_TYPE = "trade_history_query_time_type";
  public static final String TRADE_OPEN_ACCOUNT_URL_NORMAL = "trade_open_account_url_normal";
  public static final String TRADE_OPEN_ACCOUNT_URL_THIRD = "trade_open_account_url_third";
  public static final String TRADE_SCHEMA_NAME = "trade_schema_name";
  public static final String ETF_AVAILABLE_REDEMPTION_ENTRUST_PROP = "etf_available_redemption_entrust_prop";
  public static final String TRADE_FANSHOW_NOTIFY = "trade_fanshow_notify";
  public static final String TRADE_RISK_TERM_DOWNLOAD_URL = "trade_risk_term_download_url";
  public static final String TRADE_RISK_TERM_URL_STR = "trade_risk_term_url_str";
  public static final String IS_ONLY_NEED_QUOTE_AND_TRADE = "is_only_need_quote_and_trade";
  public static final String OTC_SERVICE_PRODUCTS = "otc_service_products";
  public static final String RISK_TEST_QUESTIONS = "risk_test_questions";
  public static final String TRADE_DEFAULT_TAB_PAGE = "trade_default_tab_page";
  public static final String TRADE_OTC_AISLE = "trade_otc_aisle";
  public static final String SETTING_DEFAULT_TRADE_TYPE = "hs_setting_default_trade_type";
  public static final String CORPORATE_NAME = "corporate_name";
  public static final String OPERATOR_NO_PASSWORD = "operator_no_password";
  public static final String TRADE_HOLD_TO_HISTROY_DEAL = "trade_hold_to_histroy_deal";
  public static final String TRADE_THIRDMARKET_ENTRUST_SHOW_QUOTE_TYPE = "trade_thirdmarket_entrust_show_quote_type";
  public static final String TRADE_REPURCHASE_REPAIR_QUERY_TYPE = "trade_repurchase_repair_query_type";
  public static final String COUNTER_TYPE = "counter_type";
  public static final String WAIVE_PAYMENT = "waive_payment";
  public static final String BOND_REPO_CIRCUIT = "bond_repo_circuit";
  public static final String TRADE_MARGIN_DEBT_CODE_QUERY = "trade_margin_debt_code_query";
  public static final String TRADE_NET_VOTE_TYPE = "trade_net_vote_type";
  public static final String TRADE_NET_VOTE_ROUTER_SYSTEM_ID = "trade_net_vote_router_system_id";
  /**
   * Matched case-sensitively against the android_debug value in getValue, and stripped as ".uat"
   * from property keys in loadFromFile to find the base entry.
   */
  public static final String UAT = "uat";
  /**
   * The value registered for the entry keyed by BLANK_SWITCH_KEY in loadDefaults.
   */
  public static final String DEFAULT_BLANK_SWITCH = "false";
  public static final String DDE_MARKET_TYPE = "dde_market_type";
  public static final String BLOCK_MARKET_TYPE = "block_market_type";
  public static final String EXIT_MARKET_TYPE = "exit_market_type";
  public static final String FOREIGN_EXCHANGE_DATA_SOURCE = "foreign_exchange_data_source";
  public static final String OUTER_DISC_FUTURES_DATA_SOURCE = "outer_disc_futures_data_source";
  public static final String SZMARKET_CONTAIN_SANBAN = "szmarket_contain_sanban";
  public static final String SEARCH_MATE_FULL_MARKET_CODE = "search_mate_full_market_code";
  public static final String F10_TITLE_CONTENT = "f10_title_content";
  public static final String WEB_URL_HOME = "web_url_home";
  public static final String WEB_URL_INFO = "web_url_info";
  public static final String INFORMATION_SOURCE_URL = "information_source_url";
  public static final String TRADECALENDAR_URL = "tradecalendar_url";
  public static final String SHOW_TYPE_HOME = "show_type_home";
  public static final String SHOW_TYPE_INFO = "show_type_info";
  public static final String WEB_EVALUATION_URL = "web_evaluation_url";
  public static final String QUOTE_INIT_DATE = "quote_init_date";
  /** Base URL of the risk/suitability HTTP service; it must end with "/". */
  public static final String RISK_BASE_SERVER = "risk_base_server";
  public static final String QUOTE_INIT_DATA = "quote_init_data";
  public static final String ROUTE_FUTURECODE = "route_futurecode";
  public static final String HOME_MESSAGE_CENTER_SHOW = "home_message_center_show";
  public static final String ISNEED_INFOMATION_SHARE = "isneed_infomation_share";
  public static final String RISK_WARNING_BOOK_TEXT = "risk_warning_book_text";
  public static final String RISK_INVESTOR_CONFIRM_TEXT = "risk_investor_confirm_text";
  public static final String POLYV_LIVE_CHANNLEID = "polyv_live_channleId";
  public static final String DTK_HEARTBEART_TIME = "dtk_heartbeart_time";
  public static final String PDF_READER_APK = "pdf_reader_apk";
  public static final String SHANGHAI_HONGKONG_MARKET_URL = "shanghai_hongkong_market_url";
  public static final String DEFAULT_SHANGHAI_HONGKONG_MARKET_URL = "";
  public static final String AMERICAN_MARKET_URL = "american_market_url";
  public static final String DEFAULT_AMERICAN_MARKET_URL = "";
  public static final String GET_CURRENT_TIME_URL = "get_current_time_url";
  public static final String DEFAULT_GET_CURRENT_TIME_URL = "http://192.168.50.87:8080/ifutures-h5/h5/app/getTimerStamp";
  public static final String CONDITION_BILL_URL = "condition_bill_url";
  public static final String MARKET_BS_POINT_DATA_URL = "market_bs_point_data_url";
  public static final String BS_CHANNEL_ID = "bs_channel_id";
  public static final String ZHFX_MARKET_TYPE = "zhfx_market_type";
  public static final String ECONOMIC_CALENDAR_URL = "economic_calendar_url";
  public static final String ONLINE_CUSTOMER_SERVICE_URL = "online_customer_service_url";
  public static final String DEFAULT_ONLINE_CUSTOMER_SERVICE_URL = "";
  public static final String STOP_PROFIT_LOSS_URL = "stop_profit_loss_url";
  public static final String DEFAULT_STOP_PROFIT_LOSS_URL = "";
  public static final String CONDITION_BILL_SEARCH_URL = "condition_bill_search_url";
  public static final String DEFAULT_CONDITION_BILL_SEARCH_URL = "";
  public static final String STOP_PROFIT_LOSS_SEARCH_URL = "stop_profit_loss_search_url";
  public static final String DEFAULT_STOP_PROFIT_LOSS_SEARCH_URL = "";
  public static final String SINGLE_STOCK_NEWS_URL = "single_stock_news_url";
  public static final String DEFAULT_SINGLE_STOCK_NEWS_URL = "";
  public static final String COMPOSITE_INFORMATION_URL = "composite_information_url";
  public static final String DEFAULT_COMPOSITE_INFORMATION_URL = "";
  public static final String HOME_INFORMATION_URL = "home_information_url";
  public static final String DEFAULT_HOME_INFORMATION_URL = "";
  /**
   * loadDefaults registers an entry under this key with DEFAULT_BLANK_SWITCH as its value, so
   * getValue of this key returns "false" until a source overrides it.
   */
  public static final String BLANK_SWITCH_KEY = "";
  public static final String SITE_USE_LOAD_BALANCE_PROTOCOL = "site_use_load_balance_protocol";
  public static final String TCP_PROTOCOL = "tcp";
  public static final String HTTP_PROTOCOL = "http";
  /**
   * Same value as the entrust_way_secu, entrust_way_futs and entrust_way_margin defaults.
   */
  public static final String ENTRUST_WAY_DEFAULT = "8";
  public static final String CODE_ZERO = "0";
  public static final String CODE_ONE = "1";
  public static final String CODE_TWO = "2";
  public static final String CODE_THREE = "3";
  public static final String CODE_SIX = "6";
  public static final String ITEM_ONE = "1";
  public static final String ITEM_TWO = "2";
  public static final String ITEM_THREE = "3";
  public static final String ITEM_FOUR = "4";
  public static final String FUTURE_SIGGMA_ISSHOW = "future_siggma_isshow";
  public static final String FUTURE_WUFENXIAN = "future_wufenxian";
  public static final String FLAG_N = "N";
  public static final int LEVEL_ZERO = 0;
  public static final int LEVEL_ONE = 1;
  public static final int LEVEL_TWO = 2;
  public static final int LEVEL_THREE = 3;
  public static final String BARCODE_SHOW_LANGUAGE = "barcode_show_language";
  public static final String PRODUCT_FUND_TYPE = "product_fund_type";
  public static final String PRODUCT_FINANCE_TYPE = "product_finance_type";
  public static final String URL_CPSC_HOME_FILE = "url_cpsc_home_file";
  public static final String PRODUCTS_MALL_MODE = "products_mall_mode";
  public static final String MALL_MODE_ONE = "1:龙点金";
  public static final String MALL_MODE_TWO = "2:金玉管家";
  public static final String FILE_GOLDEN_IDEA = "file_golden_idea";
  public static final String SOFTKEYBOARD_TYPE = "softkeyboard_type";
  public static final String MARGIN_RATE_CHARGE = "margin_rate_charge";
  public static final String HK_AISLE_TRADE_OVERNIGHT_INCREASE_ENABLE = "hk_aisle_trade_overnight_increase_enable";
  public static final String DTK_LOG_PACKET_DEBUG = "dtk_log_packet_debug";
  public static final String FUTURES_OPEN_ACCOUNT = "futures_open_account";
  public static final String FUTURES_OPEN_SERVER = "futures_open_server";
  public static final String NEED_RESET_MACS_SITE = "need_reset_macs_site";
  public static final String GAIJIA_DELAY_TIME = "gaijia_delay_time";
  public static final String FUTURE_LEVEL_OPERATOR = "future_level_operator";
  public static final String FUTURE_LEVEL_MAC = "future_level_mac";
  public static final String SUPPORT_RISK_TEST = "support_risk_test";
  public static final String ANSWER_URL = "answer_url";
  public static final String DESKSTP_GONE_ITEM = "deskstp_gone_item";
  public static final String HOME_MAIN_MENU_COLUMN = "home_main_menu_column";
  public static final String HOME_QUOTE_QUICK_SELECT = "home_quote_quick_select";
  public static final String TRUE_TEXT = "true";
  public static final String FALSE_TEXT = "false";
  public static final int ONE_INT = 1;
  public static final String ZERO_TEXT = "0";
  public static final String ONE_TEXT = "1";
  public static final String TWO_TEXT = "2";
  /**
   * Same literal as the cert_verify_error_no default set in loadDefaults.
   */
  public static final String DEFAULT_CERT_VERIFY_ERROR_NO = "20215008";
  public static final int KIND_ZERO = 0;
  public static final int KIND_ONE = 1;
  public static final int KIND_TWO = 2;
  public static final String BALANCE_ADDRESS_TYPE = "balance_address_type";
  public static final String ISSHOW_MASSAGE = "isshow_massage";
  public static final String ISSHOW_RUIBI = "isshow_ruibi";
  public static final String ISSHOW_YWBL = "isshow_ywbl";
  public static final String ISSHOW_MY_CUSTOM_SERVICE = "isshow_my_custom_service";
  public static final String PERSON_CENTER_NEED_ENCRYPTION = "person_center_need_encryption";
  public static final String IS_NEED_YUANYOU = "is_need_yuanyou";
  public static final String YUANYOU_BASE_FUNCTION = "yuanyou_base_function";
  public static final String YUANYOU_ADDED_FUNCTION = "yuanyou_added_function";
  public static final String OIL_INFORMATION_URL = "oil_information_url";
  public static final String OIL_HEDGING_URL = "oil_hedging_url";
  public static final String OIL_VIDEO_URL = "oil_video_url";
  public static final String OIL_FOCUSDESCRIPTION_URL = "oil_focusdescription_url";
  public static final String OIL_DATASTATISTICS_URL = "oil_datastatistics_url";
  public static final String OIL_ACTION_URL = "oil_action_url";
  public static final String OIL_PRICE_URL = "oil_price_url";
  public static final String ZERO_VALUE = "0";
  public static final String STATE_ZERO = "0";
  public static final String STATE_ONE = "1";
  public static final String STATE_TWO = "2";
  public static final String DEFAULT_OTC_SERVICE_PRODUCTS = "tg0002-2,tg0001-2,tg0005-2,tg0004-1,tg0003-1,tg0006-2,tg0007-2,tg0009-1";
  public static final String MAIN_FUNDSTORE_URL = "main_fundstore_url";
  public static final String OVERSEAS_INVERSTMENT_URL = "overseas_inverstment_url";
  public static final String OPTION_SCHOOL_URL = "option_school_url";
  public static final String MODE_ZERO = "0";
  public static final String MODE_ONE = "1";
  public static final String MODE_TWO = "2";
  public static final String NEED_SYSTEM_KEYBOARD = "need_system_keyboard";
  public static final String NEED_SHANGHAI_NENGYUAN_KEYBOARD = "need_shanghai_nengyuan_keyboard";
  public static final String NEW_STOCK_CALENDAR_QUOTE_URL = "new_stock_calendar_quote_url";
  public static final String IS_NEED_OPTIONAL = "is_need_optional";
  public static final String OPTION_MESSAGE_URL = "option_message_url";
  public static final String COMPANY_NOTICE_URL = "company_notice_url";
  public static final String WEB_FUTURES_OPTION_URL = "web_futures_option_url";
  public static final String INVESTMENT_MANAGER_URL = "investment_manager_url";
  /**
   * The MENU_ constants from here repeat the string of an earlier key constant (invest_consults,
   * abord_futures, tis_managers, outside_offers, contact_us_url), so they read and write the same
   * entries.
   */
  public static final String MENU_INVEST_CONSULTS = "invest_consults";
  public static final String PRODUCT_STRATEGY_URL = "product_strategy_url";
  public static final String ASSET_MANAGEMENT_URL = "asset_management_url";
  public static final String MENU_ABORD_FUTURES = "abord_futures";
  public static final String MENU_TIS_MANAGERS = "tis_managers";
  public static final String MENU_OUTSIDE_OFFERS = "outside_offers";
  public static final String INVESTOR_EDUCATION_URL = "investor_education_url";
  public static final String MENU_CONTACT_US_URL = "contact_us_url";
  public static final String DEFAULT_MENU_CONTACT_US_URL = "";
  public static final String FUTURE_CALENDAR_ADDR = "future_calendar_addr";
  public static final String PERSONCENTER_SERVER_ADDR = "personcenter_server_addr";
  public static final String IS_HTTPS_VERIFY = "is_https_verify";
  public static final String ISSHOW_ABOUT = "isshow_about";
  public static final String COPYRIGHT_POSSESS_COMPANY = "copyright_possess_company";
  public static final String ISSHOW_FEEDBACK = "isshow_feedback";
  public static final String ISSHOW_EXTENSION = "isshow_extension";
  public static final String ISSHOW_ACCOUNTBINDING = "isshow_accountbinding";
  public static final String ISSHOW_ACCOUNTANALYSIS = "isshow_accountanalysis";
  public static final String APP_TYPE_TZYJ = "tzyj";
  public static final String WARNING_ADD_WARNING_URL = "warning_add_warning_url";
  public static final String CLOUD_CHANNEL = "cloud_channel";
  /**
   * These PAGE_ keys equal INVESTMENT_MANAGER_URL, WEB_FUTURES_OPTION_URL and
   * INVESTOR_EDUCATION_URL, so they share one entry each.
   */
  public static final String PAGE_INVESTMENT_MANAGER_URL = "investment_manager_url";
  public static final String PAGE_FUTURES_OPTION_URL = "web_futures_option_url";
  public static final String PAGE_INVESTOR_EDUCATION_URL = "investor_education_url";
  public static final String MENU_INFOMATION_TITLE = "menu_infomation_title";
  public static final String HOME_BANNER_INFO_TITLE = "home_banner_info_title";
  public static final String PAGE_INFOMATION_TITLE = "page_infomation_title";
  public static final String WINNNER_LIST_URL = "winnner_list_url";
  public static final String QUESTION_URL = "question_url";
  public static final String UC_SERVER_URL = "uc_server_url";
  public static final String DEFAULT_UC_SERVER_URL = "https://oss.vendor.example/oss-api-appqh";
  public static final String CLOUD_QUOTE_UNIFY_ADD = "cloud_quote_unify_add";
  public static final String F10_URL = "f10_url";
  public static final String DEFAULT_F10_URL = "https://news.vendor.example/qhzxduoqudao-front/futures/f10.html";
  public static final String FUTURE_KNOW_STOCK = "future_know_stock";
  public static final String DEFAULT_FUTURE_KNOW_STOCK = "http://www.broker.example/article.php?id=366&cat_id=87&t_id=47&p_id=";
  public static final String FUTURES_TRADING_MANAGEMENT = "futures_trading_management";
  public static final String DEFAULT_FUTURES_TRADING_MANAGEMENT = "http://www.broker.example/artic&cat_id=54&t_id=48&p_id=le.php?id=311";
  public static final String TRAINING_ACTIVITIES_RELEASE = "training_activities_release";
  public static final String DEFAULT_TRAINING_ACTIVITIES_RELEASE = "http://www.broker.example/article.php?id=2763&cat_id=21&t_id=21";
  public static final String QUOTE_F10_URL = "quote_f10_url";
  public static final String DEFAULT_QUOTE_F10_URL = "https://news.vendor.example/qhzxduoqudao-front/futures/future_f10.html";
  public static final String WEB_STOCK_MARKET_URL = "web_stock_market_url";
  public static final String DEFAULT_WEB_STOCK_MARKET_URL = "https://company.vendor.example/hczq_zhzx/stock/stocks_detail_composite.html";
  public static final String FUTURE_CALENDAR_URL = "future_calendar_url";
  /**
   * Two values joined by '|'; the softkeyboard_type default in loadDefaults is the same literal.
   */
  public static final String DEFAULT_SOFTKEYBOARD_TYPE = "0|1";
  public static final String SWITCH_OFF = "0";
  public static final String SWITCH_ON = "1";
  public static final String FLAG_OFF = "0";
  public static final String FLAG_ON = "1";
  public static final String OTC_AISLE_ADAPTER = "adapter";
  public static final String OTC_AISLE_IFS = "ifs";
  public static final String OPTION_HOLD_DETAIL_PINGCANG = "option_hold_detail_pingcang";
  public static final String URL_SERVICE_STR = "url_service_str";
  public static final String URL_ENVIRONMENT_INDEX = "hs_url_environment_index";
  public static final String INTERNET_PROTOCOL_URL = "internet_protocol_url";
  public static final String FINANCIAL_PRODUCTS = "financial_products";
  public static final String FUTURE_BIND_CERTIFICATE_TYPE = "future_bind_certificate_type";
  public static final String TRADE_SERVERS_LIST = "trade_servers_list";
  public static final String EXTRA_REGISTRATION_ID = "extra_registration_id";
  public static final String NEWS_LIVE_URL = "news_live_url";
  public static final String NEWS_LIVE_JUMP_URL = "news_live_jump_url";
  public static final String WARNING_BASE_URL = "warning_base_url";
  public static final String WARNING_MACKEY = "warning_mackey";
  public static final String WARNING_TOKEN_URL = "warning_token_url";
  public static final String WARNING_EDIT_URL = "warning_edit_url";
  public static final String WARNING_RECORD_URL = "warning_record_url";
  public static final String WARNING_DELETE_URL = "warning_delete_url";
  public static final String APP_TYPE_SECURITIES = "fzzq";
  public static final String BOP_VISIT_CHECK_ADDRESS = "bop_visit_check_address";
  public static final String APP_THEME_STYLE = "app_theme_style";
  public static final String RESEARCH_REPORT_URL = "research_report_url";
  private static final String EMPTY_TEXT = "";
  /**
   * Equals the version literal that checkVersion records and compares and the version_client
   * default; all three are written out separately, so a new release number must be changed in each
   * place.
   */
  private static final String APP_VERSION_NAME = "6.1.4.25";
  /**
   * Four comma-separated fields; loadDefaults registers the same literal as the homeaffiche
   * default.
   */
  private static final String HOME_AFFICHE_DEFAULT = "2013-08-16,N,11,http://www.baidu.com";
  private static final String BLANK_TEXT = "";
  private static final String ABOUT_DEFAULT = "本产品由示例科技股份有限公司提供技术支持和客服热线。欢迎使用者访问本网站：www.vendor.example，并提出产品的改进建议，以及获取本产品的最新信息及其他产品信息.";
  private static final String TRUE_DEFAULT = "true";
  private static final String HOME_INDEXS_DEFAULT = "4352-1A0001,4608-2A01,4352-1A0002,4608-399005,4608-399006,4352-1B0300,17665-IF0001";
  private static final String PAGE_INDEXS_DEFAULT = "4352-1B0010,4352-1B0016,4352-1B0009,4352-1A0001,4608-2A01,4352-1B0012,4352-1B0011,4352-1B0013,4352-1A0002,4608-2C01,4352-1A0003,4608-399006,4608-2C02,4608-2C03,4352-1B0300,4352-1B0007,4608-399004,4352-1B0905,4608-399009,4608-399010,4608-399344,4608-399011,4608-399628,4608-399630,4608-399629,4608-399631";
  private static final String ZZ_INDEXS_DEFAULT = "4352-1B0300,4352-1B0903,4352-1B0905,4352-1B0906,4352-1B0914,4352-1B0902,4352-1B0922";
  private static final String SZ_INDEXS_DEFAULT = "4352-1B0010,4352-1B0016,4352-1B0009,4352-1A0001,4352-1B0012,4352-1B0011,4352-1B0013";
  private static final String SPLASH_TEXT_COLOR_DEFAULT = "ffffff";
  private static final String ZERO_DEFAULT = "0";
  private static final String QUOTE_MENU_DEFAULT = "我的自选-8,众家论市-4050,全球股指-4060";
  private static final String GOLDEN_IDEA_TABS_DEFAULT = "金点子提醒-200101,金点子优选-200105";
  private static final String GOLDEN_IDEA_MENU_DEFAULT = "金点子咨询-2001,营业部金点子-2002,示例研究-2003";
  private static final String GOLDEN_IDEA_CODES_DEFAULT = "2001-200101,2001-200105";
  private static final String ONE_DEFAULT = "1";
  private static final String REG_HELP_DEFAULT = "获取验证码后,您将收到一条包含验证码的短信,该信息免费.";
  /**
   * Three comma-separated entries, each made of three colon-separated fields, matching the reg_no
   * default.
   */
  private static final String REG_NO_DEFAULT = "1:10086:11,2:10010:11,3:10000:11";
  private static final String C_UPDATE_URL_DEFAULT = "http://www.client.example/client/tzyj5.0.apk";
  private static final String NETWORK_TIMEOUT_DEFAULT = "15";
  private static final String LIST_SIZE_DEFAULT = "20";
  public static final String DEFAULT_FUTURE_CALENDAR_URL = "https://news.vendor.example/qhzxduoqudao-front/futures/futures_cal.html?chnl=tzyjqhysb";
  public static final String NEED_BACKHAND_FUNCTION = "need_backhand_function";
  public static final String CRUDE_CLOUDTRADE_ENABLE = "crude_cloudtrade_enable";
  public static final String ACCOUNT_ANALYSIS_URL = "account_analysis_url";
  public static final String WX_APP_KEY = "wx_app_key";
  public static final String WX_APP_SECRET = "wx_app_secret";
  public static final String QQ_APP_ID = "qq_app_id";
  public static final String QQ_APP_KEY = "qq_app_key";
  public static final String IS_NEED_QZONE_SHARE = "is_need_qzone_share";
  public static final String WB_APP_KEY = "wb_app_key";
  public static final String WB_APP_SECRET = "wb_app_secret";
  public static final String UBAS_APPKEY = "ubas_wellebex_appkey";
  public static final String TRADE_TYPE_NUM_LIMIT = "trade_type_num_limit";
  public static final String IS_LOGIN_SHOW_BRANCHS = "is_login_show_branchs";
  public static final String ACCOUNT_TYPE_NUM_LIMIT = "account_type_num_limit";
  public static final String IS_LOGIN_SHOW_REGISTER = "is_login_show_register";
  public static final String IS_FUNDMALL_MOBILE_ENCYPT = "is_fundmall_mobile_encypt";
  public static final String NOTICE_BOARD_URL = "notice_board_url";
  public static final String IF_QUOTE_LIST_ZHANGDIEFU = "if_quote_list_zhangdiefu";
  public static final String IS_BANNER_HEIGHT_3PER4 = "is_banner_height_3per4";
  public static final String HUSHENFUND_INDEX_SCHEMA = "hushenfund_index_schema";
  public static final String IS_SHOW_QIBAO_QUERY = "is_show_qibao_query";
  public static final String CRM_CONTACT_CENTER_ADDRESS = "yalc_contact_center_address";
  public static final String CRM_CONTACT_CENTER_PRIVATE_KEY = "yalc_contact_center_private_key";
  public static final String CRM_RETURN_VISIT_ADDRESS = "yalc_return_visit_address";
  public static final String BOP_VISIT_URL_ADDRESS = "bop_visit_url_address";
  public static final String APP_TYPE_SECURITIES_ALT = "xnzq";
  /**
   * Entries of the form label:number:value, comma-separated; the securities and margin login-input
   * defaults further down use the same layout with more entries.
   */
  private static final String FUTS_LOGININPUT_DEFAULT = "资金账号:1:0";
  private static final String MARGIN_LOGININPUT_DEFAULT = "资金账号:1:0,客户编号:6:0,深证A股:5:2,上证A股:5:1,深证B股:5:H,上证B股:5:D";
  private static final String SORT_MARKET_TEXT = "沪深A股-0x1301,创业板-0x120d,中小板-0x1206,上证指数-0x1100,上证B股-0x1102,上证债券-0x1103,上证基金-0x1104,上证ETF-0x1109,上证其他-0x110f,深证指数-0x1200,深证B股-0x1202,深证债券-0x1203,深证基金-0x1204,LOF基金-0x1208,深证ETF-0x1209,深证其他-0x120f";
  /**
   * Groups are separated by '#'; each group is a heading, a colon, then comma-separated name-hex
   * pairs. The same text is the futures_market default, which is also in trimmedKeys.
   */
  private static final String FUTURES_MARKET_TEXT = "股指期货:股指期货-0x4501,国债期货-0x4504#上海:上海市场-0x4200,上海金属-0x4201,上海橡胶-0x4202,上海能源-0x4203,螺纹钢-0x4204,上海黄金-0x4205,铅期货-0x4206,白银期货-0x4207,上海其他-0x420f#大连:大连市场-0x4100,大连豆类-0x4101,大连玉米-0x4102,大连豆油-0x4106,聚乙烯-0x4107,棕榈油-0x4108,聚氯乙烯-0x4109,焦炭-0x410b#郑州:郑州市场-0x4300,郑州小麦-0x4301,郑州棉花-0x4302,郑州白糖-0x4303,PTA-0x4304,菜籽油-0x4305,早籼稻-0x4306,甲醇-0x4307,新麦-0x4308";
  private static final String HK_MARKET_TEXT = "港指-0x2300,主板-0x2103,创业板-0x2200,A/H对照-0x0001,债券-0x2101,股票-0x2103,信托-0x2104,Warrant-0x2105,ETS-0x2500,NTSD-0x2400";
  private static final String DDE_MARKET_TEXT = "自选股-0x00,沪深A股-0x1301,上证A股-0x1101,深证A股-0x1201,创业板-0x120d,中小板-0x1206";
  private static final String BLOCK_MARKET_TEXT = "地域板块-0xa501,概念板块-0xa502,证监会行业板块-0xa503,行业板块-0xa504,指数板块-0xa505";
  private static final String EXIT_MARKET_TEXT = "上证退市-上证退市整理板,上证风险-上证风险警示板,深证退市-深证退市整理板";
  private static final String TRANSFER_TYPE_TEXT = "协议转让-0x1C05,做市转让-0x1C06,两网及退市-0x1C07,其它转让方式-0x1C0F";
  private static final String HOME_ASSET_URL = "file:///android_asset/www/fzzq/ANDROID/index/index.html";
  private static final String INFO_ASSET_URL = "file:///android_asset/www/fzzq/ANDROID/info/index.html";
  /**
   * Comma-separated name=URL pairs whose URLs contain brace placeholders such as {full_stock_code}
   * and {openid}; the same text is the information_source_url default.
   */
  private static final String INFORMATION_SOURCE_DEFAULT = "f10_url=http://192.168.44.160/trade_dbzq/stock/stocks_business_app.html?stock_code={full_stock_code}&prod=tzyjhtml5&chnl=html5hczq&user_impType={app_type}&openid={openid},stock_info_url=http://192.168.44.160/trade_dbzq/stock/news_app.html?stock_code={full_stock_code}&prod=tzyjhtml5&chnl=html5hczq&user_impType={app_type}&openid={openid},capital_url=http://192.168.44.160/trade_dbzq/stock/capital_pie_chart_app.html?stock_code={full_stock_code}&prod=tzyjhtml5&chnl=html5hczq&user_impType={app_type}&openid={openid}";
  private static final String NO_TEXT = "";
  /**
   * Used as the key column index when reading database rows in loadFromPrefsAndDb.
   */
  private static final int ZERO_INT_PRIVATE = 0;
  private static final int ONE_INT_PRIVATE = 1;
  private static final String INFO_CENTER_URL = "http://203.0.113.10:11351/Info_Center";
  private static final String IPFX_LOGIN_URL = "https://www.securities.example/jy/tzzyd/ipfxcp/login.jsp";
  private static final String FUND_TYPE_TEXT = "货币基金";
  private static final String INFO_ATTACHMENT_URL = "http://203.0.113.13/front/info/getInfoAtattchContent.action";
  private static final String STOCK_TYPE_LIST = "股票型-3,债券型-6,货币型-5,混合型-4,";
  private static final String PRODUCT_FINANCE_LIST = "小集合-1,大集合-2,专项计划-3,定向理财-4,报价回购-5,";
  private static final String LONGDIAN_TEXT = "1:龙点金";
  private static final String FALSE_DEFAULT = "false";
  private static final String FUTURES_OPEN_ACCOUNT_DEFAULT = "0208";
  private static final String TRADE_SEAT_DEFAULT = "111:主席:trade_futures_default:CTP主席\",\"111:二席:trade_futres_ctp:CTP二席";
  private static final String SPLASH_OUT_TIME_DEFAULT = "30";
  private static final String DTK_HEARTBEAT_DEFAULT = "600";
  private static final String REFRESH_TIME_DEFAULT = "5";
  /**
   * Comma-separated groups, each an index, a colon and hyphen-joined codes; identical to the
   * keyboard_futures default.
   */
  private static final String KEYBOARD_FUTURES_DEFAULT = "0:A-B-M-Y-C-CS-L-P-V-J-JM-I-FB-PP-JD-BB,1:SR-TA-CF-WH-PM-RI-FG-RM-RS-OI-ME-TC-JR-LR-MA-SF-SM,2:CU-AL-ZN-RU-FU-AU-RB-WR-PB-AG-BU-HC-NI-SN,3:IF-TF-T-IC-SC";
  private static final String SERVICE_TELEPHONE_DEFAULT = "0000-00000000";
  private static final String TRADECALENDAR_URL_DEFAULT = "http://a.eqxiu.com/s/hJTY6567";
  private static final String SERVICE_HELP_DEFAULT = "欢迎拨打客服，选择以下客服热线我们将帮您拨打至客服中心，若拨打无法成功，请您手动拨打该热线，感谢您的合作！";
  private static final String COPY_RIGHT_DEFAULT = "示例科技股份有限公司";
  private static final String DISCLAIMER_DEFAULT = "\t\t\t本着对投资者负责的态度，本软件在此郑重提醒投资者，本软件是指用户通过无线互联网络，用手机等无线终端进行行情浏览，自行下达交易指令、获取成交结果及其他相关资讯的一种服务方式。\n\n\t\t\t投资者在得到服务的同时存在着以下风险：由于无线通信网、互联网上存在被恶意攻击、感染病毒的可能性，无线通信网、互联网服务器可能会出现故障及其他不可预测因素，交易指令可能会出现中断、停顿、延迟、数据错误等情况；行情信息及其他信息可能会出现错误或者延迟；手机内的交易、资讯信息及相关信息可以能被他人获知，投资者必须谨慎。";
  private static final String OFFICIAL_WEBSITE_DEFAULT = "www.futures.example";
  private static final String EMAIL_DEFAULT = "service@futures.example";
  private static final String UNITED_ADDRESS_DEFAULT = "示例省示例市示例路1号示例大厦9楼";
  private static final String WECHAT_NUMBER_DEFAULT = "example_wechat";
  private static final String WECHAT_URL_DEFAULT = "https://www.baidu.com/";
  private static final String ADVERTISEMENT_DEFAULT = "2,http://www.client.example,投资赢家";
  private static final String DESKTOP_WEBURL_DEFAULT = "http://wap.qq.com";
  private static final String SPECIAL_BLOCK_DEFAULT = "签署协议请点 “确定”，不签请点“取消”。";
  private static final String TRADE_SAFE_INFO_DEFAULT = "\t\t\t1. 什么是预留信息？预留信息有什么作用？\r\n\t\t\t 答：预留信息即您在我公司网上交易软件中预先设置的一段文字信息。当您登录我公司网上交易软件时，软件会显示该段文字信息，以确认您登录的是我公司安全的交易站点，防范不法分子利用非法站点进行网上诈骗。如果软件未显示“预留信息”或显示信息与您预留的信息不符，请与我公司全国统一客服电话00000联系。\r\n\t\t\t2. 如何设置预留信息？\r\n\t\t\t答：登录网上交易软件后，初始预留信息为空，请您点击“安全”-“设置预留信息”菜单，输入预留信息，点击“确定修改”即可。\r\n\t\t\t3. 如何修改预留信息？\r\n\t\t\t答：登录网上交易软件后，“当前预留信息”会显示你最近一次设置的预留信息，请您点击“安全”-“设置预留信息”菜单，输入预留信息，点击“确定修改”即可。";
  private static final String C_UPDATE_STR_DEFAULT = "有版本更新";
  private static final String EMPTY_DEFAULT = "";
  private static final String BLANK_DEFAULT = "";
  private static final String COMPOSITE_INDEX_DEFAULT = "4352-1A0001,4608-2A01";
  private static final String PDF_READER_DEFAULT = "com.adobe.reader-http://wap.shouji.com.cn/wap/wdown/softversion?id=63085";
  private static final String NETWORK_SSL_TIMEOUT_DEFAULT = "10";
  private static final String TRADE_INTERVAL_DEFAULT = "1800";
  private static final String SECU_LOGININPUT_DEFAULT = "资金账号:1:0,客户编号:6:0,深证A股:5:2,上证A股:5:1,深证B股:5:H,上证B股:5:D,用户账号:1:0,交易帐号:1:1";
  public static final String SETTING_QUOTESITE_SHOW = "setting_quotesite_show";
  public static final String SETTING_TRADESITE_SHOW = "setting_tradesite_show";
  public static final String BACK_LOCATION_URL = "http://redirect.example/";
  public static final String OPERATION_WEB_VIEW_URL = "http://203.0.113.12/operation_web/view";
  public static final String APP_TYPE = "app_type";
  public static final String VERSION = "version";
  public static final String URL_TRADE_FUNCTION_CONFIG = "url_trade_function_config";
  public static final String URL_QUOTE_MORE_ITEM_CONFIG = "url_quote_more_item_config";
  public static final String QUOTE_MORE_ITEM_CONFIG_STR = "quote_more_item_config_str";
  public static final String OPEN_ACCOUNT_DEFAULT_CHANNEL = "open_account_default_channel";
  public static final String YH_WODE_URL = "yh_wode_url";
  public static final String CLOUD_QUOTE_SDK_ADD = "cloud_quote_sdk_add";
  public static final String CLOUD_QUOTE_SDK_ADD1 = "cloud_quote_sdk_add1";
  public static final String SECURITIES_COMPANY_APPKEY = "securities_company_appkey";
  public static final String SECURITIES_COMPANY_APPSECRET = "securities_company_appsecret";
  public static final String CLOUD_SERVER_URL = "cloud_server_url";
  public static final String TRADE_CONFIG_STR = "trade_config_str";

  /**
   * Non-final static key names; loadDefaults reads them when it runs, so reassigning one before
   * load registers the entry under the new name instead.
   */
  public static String stockUserRiskUrl = "stock_user_risk_url";
  public static String h5RiskUrl = "h5_risk_url";
  public static String h5RiskResultUrl = "h5_risk_result_url";

  /**
   * Starts false and turns true when onNetworkEvent handles a function 300 packet, even one with
   * no rows; nothing in this class resets it.
   */
  private boolean paramUpdated = false;

  /**
   * Every setting this class knows, keyed by its name. Loaders and setValue touch only keys that
   * are already present, so a key absent from loadDefaults is dropped from every source except the
   * suffixed .uat/.test entries added by loadFromFile.
   */
  private HashMap<String, ConfigItem> configItems = new HashMap();

  /**
   * Used as a set: only the keys matter and the values are empty strings. A value read for one of
   * these keys has every carriage return and line feed removed, in loadFromPrefsAndDb and in
   * getValue.
   */
  private HashMap<String, String> trimmedKeys = new HashMap();

  /**
   * Receives the completion messages of the downloads that onNetworkEvent starts. The no-argument
   * Handler constructor binds to the Looper of the thread that creates this object, so a
   * ParamConfig must be built on a thread that has one.
   */
  Handler updateHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      // Message 11 is matched but does nothing, and other codes fall through as well, so download
      // results are not acted on here.
      case 11:
        break;
      }
    }
  };

  /**
   * Supplies system services, ShPrefUtils and DBUtils; every loader and writer depends on it being
   * non-null.
   */
  Context context = null;

  /**
   * Only stores the context; configItems stays empty until load is called, so getValue returns
   * null for every key before then.
   */
  public ParamConfig(Context context)
  {
    this.context = context;
  }

  /**
   * Reports whether a parameter-update reply (function 300) has been processed since this instance
   * was created.
   */
  public boolean getParamUpdated()
  {
    return paramUpdated;
  }

  /**
   * Builds the whole in-memory view from scratch. Calling it again re-puts every default, then
   * reapplies each source on top.
   */
  public void load()
  {
    // values of these keys have their line breaks stripped when read
    this.trimmedKeys.put("sort_market", "");
    this.trimmedKeys.put("hk_market", "");
    this.trimmedKeys.put("futures_market", "");
    this.trimmedKeys.put("dde_market_type", "");
    this.trimmedKeys.put("block_market_type", "");

    // Must run first: the three loaders after it only set values on keys already in configItems,
    // and later loaders are applied after earlier ones, so a key found in several places ends with
    // what the last loader that sets the same field gave it.
    loadDefaults();
    loadFromFile();
    loadFromPrefsAndDb();
    loadFromFiles();
  }

  /**
   * Registers each known key with a ConfigItem holding its default. The fourth constructor
   * argument is 1 for a few groups of entries and 0 for the rest; setValue and saveAll branch on
   * the item's style and type to choose where a change is stored. A key put twice keeps the later
   * ConfigItem.
   */
  private void loadDefaults() {
    // An empty android_debug value makes getValue take its plain lookup branch, the same as
    // "release".
    this.configItems.put("android_debug", new ConfigItem("android_debug", "", 0, 0));
    this.configItems.put("trade_type_num_limit", new ConfigItem("trade_type_num_limit", "true", 0, 0));
    this.configItems.put("is_login_show_branchs", new ConfigItem("is_login_show_branchs", "true", 0, 0));
    this.configItems.put("account_type_num_limit", new ConfigItem("account_type_num_limit", "true", 0, 0));
    this.configItems.put("is_login_show_register", new ConfigItem("is_login_show_register", "true", 0, 0));

    this.configItems.put("is_fundmall_mobile_encypt", new ConfigItem("is_fundmall_mobile_encypt", "true", 0, 0));
    this.configItems.put("yalc_contact_center_address", new ConfigItem("yalc_contact_center_address", "", 0, 0));
    this.configItems.put("yalc_contact_center_private_key", new ConfigItem("yalc_contact_center_private_key", "", 0, 0));
    this.configItems.put("yalc_return_visit_address", new ConfigItem("yalc_return_visit_address", "", 0, 0));
    this.configItems.put("bop_visit_url_address", new ConfigItem("bop_visit_url_address", "", 0, 0));
    this.configItems.put("bop_visit_check_address", new ConfigItem("bop_visit_check_address", "", 0, 0));
    this.configItems.put("wx_app_key", new ConfigItem("wx_app_key", "", 0, 0));
    this.configItems.put("wx_app_secret", new ConfigItem("wx_app_secret", "", 0, 0));
    this.configItems.put("qq_app_id", new ConfigItem("qq_app_id", "", 0, 0));
    this.configItems.put("is_need_qzone_share", new ConfigItem("is_need_qzone_share", "false", 0, 0));
    this.configItems.put("qq_app_key", new ConfigItem("qq_app_key", "", 0, 0));
    this.configItems.put("wb_app_key", new ConfigItem("wb_app_key", "", 0, 0));
    this.configItems.put("wb_app_secret", new ConfigItem("wb_app_secret", "", 0, 0));
    this.configItems.put("ubas_wellebex_appkey", new ConfigItem("ubas_wellebex_appkey", "", 0, 0));
    this.configItems.put("future_know_stock", new ConfigItem("future_know_stock", "http://www.broker.example/article.php?id=366&cat_id=87&t_id=47&p_id=", 0, 0));
    this.configItems.put("futures_trading_management", new ConfigItem("futures_trading_management", "http://www.broker.example/artic&cat_id=54&t_id=48&p_id=le.php?id=311", 0, 0));
    this.configItems.put("training_activities_release", new ConfigItem("training_activities_release", "http://www.broker.example/article.php?id=2763&cat_id=21&t_id=21", 0, 0));
    this.configItems.put("research_report_url", new ConfigItem("research_report_url", "", 0, 0));
    this.configItems.put("notice_board_url", new ConfigItem("notice_board_url", "", 0, 0));
    this.configItems.put("hushenfund_index_schema", new ConfigItem("hushenfund_index_schema", "false", 0, 0));
    this.configItems.put("is_show_qibao_query", new ConfigItem("is_show_qibao_query", "true", 0, 0));
    this.configItems.put("app_theme_style", new ConfigItem("app_theme_style", "0", 0, 0));
    this.configItems.put("if_quote_list_zhangdiefu", new ConfigItem("if_quote_list_zhangdiefu", "false", 0, 0));
    this.configItems.put("is_banner_height_3per4", new ConfigItem("is_banner_height_3per4", "false", 0, 0));

    this.configItems.put("need_backhand_function", new ConfigItem("need_backhand_function", "", 0, 0));
    this.configItems.put("crude_cloudtrade_enable", new ConfigItem("crude_cloudtrade_enable", "true", 0, 0));
    this.configItems.put("future_level_mac", new ConfigItem("future_level_mac", "", 0, 0));
    this.configItems.put("future_level_operator", new ConfigItem("future_level_operator", "", 0, 0));
    this.configItems.put("future_calendar_url", new ConfigItem("future_calendar_url", "https://news.vendor.example/qhzxduoqudao-front/futures/futures_cal.html?chnl=tzyjqhysb", 0, 0));
    this.configItems.put("web_stock_market_url", new ConfigItem("web_stock_market_url", "https://company.vendor.example/hczq_zhzx/stock/stocks_detail_composite.html", 0, 0));
    this.configItems.put("cloud_quote_unify_add", new ConfigItem("cloud_quote_unify_add", "", 0, 0));
    this.configItems.put("f10_url", new ConfigItem("f10_url", "https://news.vendor.example/qhzxduoqudao-front/futures/f10.html", 0, 0));
    this.configItems.put("quote_f10_url", new ConfigItem("quote_f10_url", "https://news.vendor.example/qhzxduoqudao-front/futures/future_f10.html", 0, 0));
    this.configItems.put("uc_server_url", new ConfigItem("uc_server_url", "https://oss.vendor.example/oss-api-appqh", 0, 0));
    // Repeats the two puts a few lines above with the same values; the map keeps one entry per
    // key.
    this.configItems.put("future_level_mac", new ConfigItem("future_level_mac", "", 0, 0));
    this.configItems.put("future_level_operator", new ConfigItem("future_level_operator", "", 0, 0));
    this.configItems.put("investment_manager_url", new ConfigItem("investment_manager_url", "", 0, 0));
    this.configItems.put("web_futures_option_url", new ConfigItem("web_futures_option_url", "", 0, 0));
    this.configItems.put("investor_education_url", new ConfigItem("investor_education_url", "", 0, 0));

    this.configItems.put("trade_servers_list", new ConfigItem("trade_servers_list", "", 0, 0));
    this.configItems.put("extra_registration_id", new ConfigItem("extra_registration_id", "", 0, 0));
    this.configItems.put("news_live_url", new ConfigItem("news_live_url", "", 0, 0));
    this.configItems.put("news_live_jump_url", new ConfigItem("news_live_jump_url", "", 0, 0));
    this.configItems.put("firm_trade_open_account", new ConfigItem("firm_trade_open_account", "", 0, 0));

    this.configItems.put("warning_add_warning_url", new ConfigItem("warning_add_warning_url", "", 0, 0));
    this.configItems.put("warning_base_url", new ConfigItem("warning_base_url", "", 0, 0));
    this.configItems.put("warning_mackey", new ConfigItem("warning_mackey", "", 0, 0));
    this.configItems.put("warning_record_url", new ConfigItem("warning_record_url", "", 0, 0));
    this.configItems.put("warning_edit_url", new ConfigItem("warning_edit_url", "", 0, 0));
    this.configItems.put("warning_delete_url", new ConfigItem("warning_delete_url", "", 0, 0));
    this.configItems.put("warning_token_url", new ConfigItem("warning_token_url", "", 0, 0));
    this.configItems.put("cloud_channel", new ConfigItem("cloud_channel", "", 0, 0));
    this.configItems.put("barcode_show_language", new ConfigItem("barcode_show_language", "", 0, 0));
    this.configItems.put("binding_risk_term_url", new ConfigItem("binding_risk_term_url", "", 0, 0));
    // Keyed by the static field values current at the time of this call.
    this.configItems.put(stockUserRiskUrl, new ConfigItem(stockUserRiskUrl, "", 0, 0));
    this.configItems.put(h5RiskUrl, new ConfigItem(h5RiskUrl, "", 0, 0));
    this.configItems.put(h5RiskResultUrl, new ConfigItem(h5RiskResultUrl, "", 0, 0));
    this.configItems.put("option_hold_detail_pingcang", new ConfigItem("option_hold_detail_pingcang", "0", 0, 0));
    this.configItems.put("new_stock_calendar_quote_url", new ConfigItem("new_stock_calendar_quote_url", "", 0, 1));
    this.configItems.put("is_need_optional", new ConfigItem("is_need_optional", "true", 0, 0));
    this.configItems.put("yh_wode_url", new ConfigItem("yh_wode_url", "", 0, 0));

    this.configItems.put("site_use_load_balance_protocol", new ConfigItem("site_use_load_balance_protocol", "false", 0, 0));
    this.configItems.put("balance_address_type", new ConfigItem("balance_address_type", "1", 0, 0));
    this.configItems.put("friends_recommended_url", new ConfigItem("friends_recommended_url", "", 0, 0));

    // checkVersion sends this value as the current parameter version when the client version has
    // not changed; "0" is also what it sends after an upgrade.
    this.configItems.put("version", new ConfigItem("version", "0", 0, 0));
    // Filled by onNetworkEvent from a function 204 reply through setValue.
    this.configItems.put("version_server", new ConfigItem("version_server", "", 0, 0));
    // A null default: getValue returns null for this key until a source sets a title, while
    // getBoolean or getTimeout would throw on it.
    this.configItems.put("marquee", new ConfigItem("marquee", null, 0, 0));

    this.configItems.put("keyboard_futures", new ConfigItem("keyboard_futures", "0:A-B-M-Y-C-CS-L-P-V-J-JM-I-FB-PP-JD-BB,1:SR-TA-CF-WH-PM-RI-FG-RM-RS-OI-ME-TC-JR-LR-MA-SF-SM,2:CU-AL-ZN-RU-FU-AU-RB-WR-PB-AG-BU-HC-NI-SN,3:IF-TF-T-IC-SC", 0, 0));

    this.configItems.put("url_trade_function_config", new ConfigItem("url_trade_function_config", null, 0, 0));
    this.configItems.put("url_quote_more_item_config", new ConfigItem("url_quote_more_item_config", null, 0, 0));
    this.configItems.put("open_account_default_channel", new ConfigItem("open_account_default_channel", null, 0, 0));
    this.configItems.put("home_message_center_show", new ConfigItem("home_message_center_show", null, 0, 0));
    this.configItems.put("isneed_infomation_share", new ConfigItem("isneed_infomation_share", "false", 0, 0));
    this.configItems.put("answer_url", new ConfigItem("answer_url", "", 0, 0));
    this.configItems.put("trade_config_str", new ConfigItem("trade_config_str", null, 0, 0));

    this.configItems.put("info_data_mode", new ConfigItem("info_data_mode", "1", 0, 0));
    this.configItems.put("trade_login_show_security_info", new ConfigItem("trade_login_show_security_info", "true", 0, 0));

    // Same literal as the version checkVersion stores and compares against.
    this.configItems.put("version_client", new ConfigItem("version_client", "6.1.4.25", 0, 0));
    this.configItems.put("c_update_sug_ver", new ConfigItem("c_update_sug_ver", "1.0.0.0", 0, 0));
    this.configItems.put("c_update_force_ver", new ConfigItem("c_update_force_ver", null, 0, 0));
    this.configItems.put("c_update_url", new ConfigItem("c_update_url", "http://www.client.example/client/tzyj5.0.apk", 0, 0));
    this.configItems.put("c_update_str", new ConfigItem("c_update_str", "有版本更新", 0, 0));
    this.configItems.put("winnner_list_url", new ConfigItem("winnner_list_url", "", 0, 0));
    this.configItems.put("question_url", new ConfigItem("question_url", "", 0, 0));

    this.configItems.put("penetrating_regulation_message", new ConfigItem("penetrating_regulation_message", "", 0, 0));
    this.configItems.put("trade_servers_route", new ConfigItem("trade_servers_route", "", 0, 0));
    this.configItems.put("out_ip_address", new ConfigItem("out_ip_address", "http://pv.sohu.com/cityjson?ie=utf-8", 0, 0));
    this.configItems.put("trade_request_limit", new ConfigItem("trade_request_limit", "false", 0, 0));
    this.configItems.put("is_show_fund_detail", new ConfigItem("is_show_fund_detail", "true", 0, 0));

    this.configItems.put("network_timeout", new ConfigItem("network_timeout", "15", 0, 0));
    this.configItems.put("pdf_reader_apk", new ConfigItem("pdf_reader_apk", "com.adobe.reader-http://wap.shouji.com.cn/wap/wdown/softversion?id=63085", 0, 0));

    this.configItems.put("version_site", new ConfigItem("version_site", "0", 0, 0));
    this.configItems.put("site_cm", new ConfigItem("site_cm", "", 0, 0));
    this.configItems.put("site_ct", new ConfigItem("site_ct", "", 0, 0));
    this.configItems.put("site_un", new ConfigItem("site_un", "", 0, 0));
    this.configItems.put("site_random_count", new ConfigItem("site_random_count", "0", 0, 0));

    this.configItems.put("sale_department_available", new ConfigItem("sale_department_available", "true", 0, 0));

    this.configItems.put("homeaffiche", new ConfigItem("homeaffiche", "2013-08-16,N,11,http://www.baidu.com", 0, 0));
    this.configItems.put("homeaffiche_ex", new ConfigItem("homeaffiche_ex", "", 0, 0));
    this.configItems.put("homeaffiche_ex_new", new ConfigItem("homeaffiche_ex_new", "", 0, 0));
    // Second put of sale_department_available with the same value, so the entry is unchanged.
    this.configItems.put("sale_department_available", new ConfigItem("sale_department_available", "true", 0, 0));

    this.configItems.put("need_reset_macs_site", new ConfigItem("need_reset_macs_site", "false", 0, 0));

    this.configItems.put("gaijia_delay_time", new ConfigItem("gaijia_delay_time", "70", 0, 0));
    // onNetworkEvent reads this flag with getBoolean after a parameter update and calls
    // requestOperationAds only when it parses as true.
    this.configItems.put("tzyj_operation_managercenter", new ConfigItem("tzyj_operation_managercenter", "false", 0, 0));

    // This key is put again with a null default further down, and the later put is the one kept,
    // so its starting value is null.
    this.configItems.put("tzyj_operation_managercenter_addr", new ConfigItem("tzyj_operation_managercenter_addr", "", 0, 0));
    // Appended by requestOperationAds as the ad_site_id query value.
    this.configItems.put("tzyj_operation_managercenter_type", new ConfigItem("tzyj_operation_managercenter_type", "4", 0, 0));
    this.configItems.put("future_calendar_addr", new ConfigItem("future_calendar_addr", "", 0, 0));
    this.configItems.put("personcenter_server_addr", new ConfigItem("personcenter_server_addr", "", 0, 0));

    this.configItems.put("is_https_verify", new ConfigItem("is_https_verify", "true", 0, 0));
    this.configItems.put("isshow_extension", new ConfigItem("isshow_extension", "true", 0, 0));
    this.configItems.put("isshow_feedback", new ConfigItem("isshow_feedback", "true", 0, 0));
    this.configItems.put("copyright_possess_company", new ConfigItem("copyright_possess_company", "示例科技股份有限公司", 0, 0));
    this.configItems.put("isshow_about", new ConfigItem("isshow_about", "true", 0, 0));
    this.configItems.put("isshow_accountbinding", new ConfigItem("isshow_accountbinding", "true", 0, 0));
    this.configItems.put("isshow_accountanalysis", new ConfigItem("isshow_accountanalysis", "true", 0, 0));
    this.configItems.put("isshow_massage", new ConfigItem("isshow_massage", "true", 0, 0));
    this.configItems.put("isshow_ruibi", new ConfigItem("isshow_ruibi", "true", 0, 0));
    this.configItems.put("isshow_ywbl", new ConfigItem("isshow_ywbl", "false", 0, 0));
    this.configItems.put("isshow_my_custom_service", new ConfigItem("isshow_my_custom_service", "false", 0, 0));
    this.configItems.put("person_center_need_encryption", new ConfigItem("person_center_need_encryption", "true", 0, 0));

    this.configItems.put("route_futurecode", new ConfigItem("route_futurecode", "", 0, 0));
    this.configItems.put("homepage_need_personcenter", new ConfigItem("homepage_need_personcenter", "", 0, 0));
    this.configItems.put("desktop_function", new ConfigItem("desktop_function", "", 0, 0));
    this.configItems.put("source_of_information", new ConfigItem("source_of_information", "true", 0, 0));

    this.configItems.put("home_model", new ConfigItem("home_model", "", 0, 0));

    this.configItems.put("new_fundmall_release", new ConfigItem("new_fundmall_release", "", 0, 0));
    this.configItems.put("is_new_fundmall", new ConfigItem("is_new_fundmall", "false", 0, 0));
    this.configItems.put("composite_index", new ConfigItem("composite_index", "4352-1A0001,4608-2A01", 0, 0));
    this.configItems.put("contact_us_url", new ConfigItem("contact_us_url", "", 0, 0));
    this.configItems.put("department_url", new ConfigItem("department_url", "", 0, 0));
    this.configItems.put("asset_servlet_url", new ConfigItem("asset_servlet_url", "", 0, 0));
    this.configItems.put("risk_warning_book_text", new ConfigItem("risk_warning_book_text", "", 0, 0));
    this.configItems.put("privacy_regulations_url", new ConfigItem("privacy_regulations_url", "", 0, 0));

    this.configItems.put("bottom_menu_function", new ConfigItem("bottom_menu_function", "", 0, 0));
    this.configItems.put("about", new ConfigItem("about", "本产品由示例科技股份有限公司提供技术支持和客服热线。欢迎使用者访问本网站：www.vendor.example，并提出产品的改进建议，以及获取本产品的最新信息及其他产品信息.", 0, 0));
    this.configItems.put("page_indexs", new ConfigItem("page_indexs", "4352-1B0010,4352-1B0016,4352-1B0009,4352-1A0001,4608-2A01,4352-1B0012,4352-1B0011,4352-1B0013,4352-1A0002,4608-2C01,4352-1A0003,4608-399006,4608-2C02,4608-2C03,4352-1B0300,4352-1B0007,4608-399004,4352-1B0905,4608-399009,4608-399010,4608-399344,4608-399011,4608-399628,4608-399630,4608-399629,4608-399631", 0, 0));
    this.configItems.put("zz_indexs", new ConfigItem("zz_indexs", "4352-1B0300,4352-1B0903,4352-1B0905,4352-1B0906,4352-1B0914,4352-1B0902,4352-1B0922", 0, 0));
    this.configItems.put("sz_indexs", new ConfigItem("sz_indexs", "4352-1B0010,4352-1B0016,4352-1B0009,4352-1A0001,4352-1B0012,4352-1B0011,4352-1B0013", 0, 0));

    this.configItems.put("reg_help", new ConfigItem("reg_help", "获取验证码后,您将收到一条包含验证码的短信,该信息免费.", 0, 0));
    this.configItems.put("reg_help_sms", new ConfigItem("reg_help_sms", "获取验证码后,您将收到一条包含验证码的短信,该信息免费.", 0, 0));
    this.configItems.put("reg_help_onekey", new ConfigItem("reg_help_onekey", "", 0, 0));
    this.configItems.put("reg_recommend", new ConfigItem("reg_recommend", "true", 0, 0));
    this.configItems.put("reg_no", new ConfigItem("reg_no", "1:10086:11,2:10010:11,3:10000:11", 0, 0));
    this.configItems.put("reg_support", new ConfigItem("reg_support", "2", 0, 0));
    this.configItems.put("cert_verify_error_no", new ConfigItem("cert_verify_error_no", "20215008", 0, 0));

    this.configItems.put("reg_support_with_title", new ConfigItem("reg_support_with_title", null, 0, 0));
    this.configItems.put("reg_protect_time", new ConfigItem("reg_protect_time", "0", 0, 0));

    this.configItems.put("sercices_telephone", new ConfigItem("sercices_telephone", "0000-00000000", 0, 0));
    this.configItems.put("serveices_help", new ConfigItem("serveices_help", "欢迎拨打客服，选择以下客服热线我们将帮您拨打至客服中心，若拨打无法成功，请您手动拨打该热线，感谢您的合作！", 0, 0));
    this.configItems.put("copy_right", new ConfigItem("copy_right", "示例科技股份有限公司", 0, 0));
    this.configItems.put("disclaimer", new ConfigItem("disclaimer", "\t\t\t本着对投资者负责的态度，本软件在此郑重提醒投资者，本软件是指用户通过无线互联网络，用手机等无线终端进行行情浏览，自行下达交易指令、获取成交结果及其他相关资讯的一种服务方式。\n\n\t\t\t投资者在得到服务的同时存在着以下风险：由于无线通信网、互联网上存在被恶意攻击、感染病毒的可能性，无线通信网、互联网服务器可能会出现故障及其他不可预测因素，交易指令可能会出现中断、停顿、延迟、数据错误等情况；行情信息及其他信息可能会出现错误或者延迟；手机内的交易、资讯信息及相关信息可以能被他人获知，投资者必须谨慎。", 0, 0));

    this.configItems.put("official_website", new ConfigItem("official_website", "www.futures.example", 0, 0));
    this.configItems.put("email", new ConfigItem("email", "service@futures.example", 0, 0));
    this.configItems.put("united_address", new ConfigItem("united_address", "示例省示例市示例路1号示例大厦9楼", 0, 0));
    this.configItems.put("wechat_number", new ConfigItem("wechat_number", "example_wechat", 0, 0));
    this.configItems.put("wechat_url", new ConfigItem("wechat_url", "https://www.baidu.com/", 0, 0));
    this.configItems.put("perfect_user_info", new ConfigItem("perfect_user_info", "false", 0, 0));

    this.configItems.put("option_kind_list", new ConfigItem("option_kind_list", "C,SR,M,CU,RU,CF", 0, 0));
    this.configItems.put("tradecalendar_url", new ConfigItem("tradecalendar_url", "http://a.eqxiu.com/s/hJTY6567", 0, 0));
    // 应用中心 (LightCenterActivity) 与仿真资讯 (FZInfo) 的页面
    this.configItems.put("light_center_url", new ConfigItem("light_center_url", " http://light-center.example/index.html", 0, 0));
    this.configItems.put("fz_info_url", new ConfigItem("fz_info_url", "http://203.0.113.10:8180/trade_simulate/info/index_app.html?chnl=html5fzzq", 0, 0));

    this.configItems.put("list_size", new ConfigItem("list_size", "20", 0, 0));
    this.configItems.put("is_forbidden_reg", new ConfigItem("is_forbidden_reg", "true", 0, 0));
    this.configItems.put("is_forbidden_trade_lock", new ConfigItem("is_forbidden_trade_lock", "false", 0, 0));

    this.configItems.put("asset_view", new ConfigItem("asset_view", "true", 0, 0));

    this.configItems.put("splash_out_time", new ConfigItem("splash_out_time", "30", 0, 0));
    this.configItems.put("refresh_time", new ConfigItem("refresh_time", "5", 0, 0));
    this.configItems.put("advertisement", new ConfigItem("advertisement", "2,http://www.client.example,投资赢家", 0, 0));
    this.configItems.put("future_siggma_isshow", new ConfigItem("future_siggma_isshow", "true", 0, 0));
    this.configItems.put("future_wufenxian", new ConfigItem("future_wufenxian", "0.015", 0, 0));

    this.configItems.put("desktop_weburl", new ConfigItem("desktop_weburl", "http://wap.qq.com", 0, 0));
    this.configItems.put("splash_text_color", new ConfigItem("splash_text_color", "ffffff", 0, 0));
    this.configItems.put("platfrom_full_name", new ConfigItem("platfrom_full_name", null, 0, 0));

    this.configItems.put("info_attachments_download_adds", new ConfigItem("info_attachments_download_adds", "http://203.0.113.13/front/info/getInfoAtattchContent.action", 0, 0));
    this.configItems.put("encrypt_for_tel", new ConfigItem("encrypt_for_tel", "0", 0, 0));
    this.configItems.put("sort_opwtion_type", new ConfigItem("sort_opwtion_type", "0", 0, 0));
    this.configItems.put("drawline_url", new ConfigItem("drawline_url", "", 0, 0));
    this.configItems.put("home_information_research_schema", new ConfigItem("home_information_research_schema", "", 0, 0));
    this.configItems.put("need_filter_object_ccfx", new ConfigItem("need_filter_object_ccfx", "true", 0, 0));

    this.configItems.put("home_indexs", new ConfigItem("home_indexs", "4352-1A0001,4608-2A01,4352-1A0002,4608-399005,4608-399006,4352-1B0300,17665-IF0001", 0, 0));
    // From here several entries, such as my_stocks and the entrust and trade-login entries below,
    // are created with 1 as the fourth constructor argument instead of 0.
    this.configItems.put("my_stocks", new ConfigItem("my_stocks", "", 0, 1));

    this.configItems.put("entrust_way_secu", new ConfigItem("entrust_way_secu", "8", 0, 1));
    this.configItems.put("entrust_way_futs", new ConfigItem("entrust_way_futs", "8", 0, 1));
    this.configItems.put("unified_ismiss_value", new ConfigItem("unified_ismiss_value", "true", 0, 1));
    this.configItems.put("is_need_safety_info_margin", new ConfigItem("is_need_safety_info_margin", "false", 0, 1));
    this.configItems.put("entrust_way_margin", new ConfigItem("entrust_way_margin", "8", 0, 1));

    this.configItems.put("network_ssl_timeout", new ConfigItem("network_ssl_timeout", "10", 0, 1));
    this.configItems.put("trade_timeinterval", new ConfigItem("trade_timeinterval", "1800", 0, 1));
    this.configItems.put("trade_secu_safety", new ConfigItem("trade_secu_safety", "1", 0, 1));
    this.configItems.put("trade_futs_safety", new ConfigItem("trade_futs_safety", "1", 0, 1));
    this.configItems.put("trade_margin_safety", new ConfigItem("trade_margin_safety", "1", 0, 1));
    this.configItems.put("trade_option_safety", new ConfigItem("trade_option_safety", "1", 0, 1));
    this.configItems.put("trade_secu_logininput", new ConfigItem("trade_secu_logininput", "资金账号:1:0,客户编号:6:0,深证A股:5:2,上证A股:5:1,深证B股:5:H,上证B股:5:D,用户账号:1:0,交易帐号:1:1", 0, 1));
    this.configItems.put("trade_futs_logininput", new ConfigItem("trade_futs_logininput", "资金账号:1:0", 0, 1));
    this.configItems.put("trade_margin_logininput", new ConfigItem("trade_margin_logininput", "资金账号:1:0,客户编号:6:0,深证A股:5:2,上证A股:5:1,深证B股:5:H,上证B股:5:D", 0, 1));
    this.configItems.put("trade_secu_centertrade", new ConfigItem("trade_secu_centertrade", "true", 0, 1));
    this.configItems.put("trade_futs_centertrade", new ConfigItem("trade_futs_centertrade", "true", 0, 1));
    this.configItems.put("trade_margin_centertrade", new ConfigItem("trade_margin_centertrade", "true", 0, 1));

    this.configItems.put("trade_enable_delist", new ConfigItem("trade_enable_delist", "false", 0, 0));
    this.configItems.put("trade_forbidden_sign", new ConfigItem("trade_forbidden_sign", "", 0, 0));
    this.configItems.put("fund_riskevaluation_type", new ConfigItem("fund_riskevaluation_type", "0", 0, 0));
    this.configItems.put("trade_more_seat", new ConfigItem("trade_more_seat", "false", 0, 0));
    this.configItems.put("menu_etf_name", new ConfigItem("menu_etf_name", "货币基金", 0, 0));
    this.configItems.put("trade_safe_info", new ConfigItem("trade_safe_info", "\t\t\t1. 什么是预留信息？预留信息有什么作用？\r\n\t\t\t 答：预留信息即您在我公司网上交易软件中预先设置的一段文字信息。当您登录我公司网上交易软件时，软件会显示该段文字信息，以确认您登录的是我公司安全的交易站点，防范不法分子利用非法站点进行网上诈骗。如果软件未显示“预留信息”或显示信息与您预留的信息不符，请与我公司全国统一客服电话00000联系。\r\n\t\t\t2. 如何设置预留信息？\r\n\t\t\t答：登录网上交易软件后，初始预留信息为空，请您点击“安全”-“设置预留信息”菜单，输入预留信息，点击“确定修改”即可。\r\n\t\t\t3. 如何修改预留信息？\r\n\t\t\t答：登录网上交易软件后，“当前预留信息”会显示你最近一次设置的预留信息，请您点击“安全”-“设置预留信息”菜单，输入预留信息，点击“确定修改”即可。", 0, 0));
    this.configItems.put("terminal_way", new ConfigItem("terminal_way", null, 0, 0));
    this.configItems.put("multibank_transfer_ishistory", new ConfigItem("multibank_transfer_ishistory", "false", 0, 0));
    this.configItems.put("trade_history_query_time_type", new ConfigItem("trade_history_query_time_type", "0", 0, 0));
    this.configItems.put("trade_open_account_url_normal", new ConfigItem("trade_open_account_url_normal", "", 0, 0));
    this.configItems.put("trade_open_account_url_third", new ConfigItem("trade_open_account_url_third", "", 0, 0));
    this.configItems.put("trade_schema_name", new ConfigItem("trade_schema_name", "", 0, 0));
    this.configItems.put("etf_available_redemption_entrust_prop", new ConfigItem("etf_available_redemption_entrust_prop", "N", 0, 0));
    this.configItems.put("otc_service_products", new ConfigItem("otc_service_products", "tg0002-2,tg0001-2,tg0005-2,tg0004-1,tg0003-1,tg0006-2,tg0007-2,tg0009-1", 0, 0));

    this.configItems.put("trade_otc_aisle", new ConfigItem("trade_otc_aisle", "adapter", 0, 0));
    this.configItems.put("hs_setting_default_trade_type", new ConfigItem("hs_setting_default_trade_type", "0", 0, 0));
    this.configItems.put("need_webproperty_operation", new ConfigItem("need_webproperty_operation", "false", 0, 0));
    this.configItems.put("suitability_loadurl", new ConfigItem("suitability_loadurl", "", 0, 0));
    this.configItems.put("operator_no_password", new ConfigItem("operator_no_password", "7777,12340", 0, 0));
    this.configItems.put("risk_test_questions", new ConfigItem("risk_test_questions", "", 0, 0));
    this.configItems.put("trade_default_tab_page", new ConfigItem("trade_default_tab_page", "0", 0, 0));
    this.configItems.put("f10_title_content", new ConfigItem("f10_title_content", "", 0, 0));
    this.configItems.put("bond_repo_circuit", new ConfigItem("bond_repo_circuit", "0", 0, 0));

    this.configItems.put("trade_margin_debt_code_query", new ConfigItem("trade_margin_debt_code_query", "0", 0, 0));
    this.configItems.put("trade_net_vote_type", new ConfigItem("trade_net_vote_type", "0", 0, 0));
    this.configItems.put("trade_hold_to_histroy_deal", new ConfigItem("trade_hold_to_histroy_deal", "0", 0, 0));
    this.configItems.put("trade_thirdmarket_entrust_show_quote_type", new ConfigItem("trade_thirdmarket_entrust_show_quote_type", "0", 0, 0));
    this.configItems.put("trade_repurchase_repair_query_type", new ConfigItem("trade_repurchase_repair_query_type", "0", 0, 0));
    this.configItems.put("trade_net_vote_router_system_id", new ConfigItem("trade_net_vote_router_system_id", "9", 0, 0));
    this.configItems.put("umeng_tzyj_appkey", new ConfigItem("umeng_tzyj_appkey", "", 0, 0));
    this.configItems.put("mobclick_agent", new ConfigItem("mobclick_agent", "false", 0, 0));
    this.configItems.put("tencent_bugfly", new ConfigItem("tencent_bugfly", "false", 0, 0));

    // These market lists are also in trimmedKeys, so line breaks in values read from preferences,
    // the database or via getValue are stripped before use.
    this.configItems.put("sort_market", new ConfigItem("sort_market", "沪深A股-0x1301,创业板-0x120d,中小板-0x1206,上证指数-0x1100,上证B股-0x1102,上证债券-0x1103,上证基金-0x1104,上证ETF-0x1109,上证其他-0x110f,深证指数-0x1200,深证B股-0x1202,深证债券-0x1203,深证基金-0x1204,LOF基金-0x1208,深证ETF-0x1209,深证其他-0x120f", 0, 1));
    this.configItems.put("futures_market", new ConfigItem("futures_market", "股指期货:股指期货-0x4501,国债期货-0x4504#上海:上海市场-0x4200,上海金属-0x4201,上海橡胶-0x4202,上海能源-0x4203,螺纹钢-0x4204,上海黄金-0x4205,铅期货-0x4206,白银期货-0x4207,上海其他-0x420f#大连:大连市场-0x4100,大连豆类-0x4101,大连玉米-0x4102,大连豆油-0x4106,聚乙烯-0x4107,棕榈油-0x4108,聚氯乙烯-0x4109,焦炭-0x410b#郑州:郑州市场-0x4300,郑州小麦-0x4301,郑州棉花-0x4302,郑州白糖-0x4303,PTA-0x4304,菜籽油-0x4305,早籼稻-0x4306,甲醇-0x4307,新麦-0x4308", 0, 1));
    this.configItems.put("hk_market", new ConfigItem("hk_market", "港指-0x2300,主板-0x2103,创业板-0x2200,A/H对照-0x0001,债券-0x2101,股票-0x2103,信托-0x2104,Warrant-0x2105,ETS-0x2500,NTSD-0x2400", 0, 1));
    this.configItems.put("dde_market_type", new ConfigItem("dde_market_type", "自选股-0x00,沪深A股-0x1301,上证A股-0x1101,深证A股-0x1201,创业板-0x120d,中小板-0x1206", 0, 1));
    this.configItems.put("block_market_type", new ConfigItem("block_market_type", "地域板块-0xa501,概念板块-0xa502,证监会行业板块-0xa503,行业板块-0xa504,指数板块-0xa505", 0, 1));
    this.configItems.put("exit_market_type", new ConfigItem("exit_market_type", "上证退市-上证退市整理板,上证风险-上证风险警示板,深证退市-深证退市整理板", 0, 1));
    // Integer.toString gives "0" here and "1" for the next entry, the same text a literal would
    // give.
    this.configItems.put("foreign_exchange_data_source", new ConfigItem("foreign_exchange_data_source", Integer.toString(0), 0, 1));
    this.configItems.put("outer_disc_futures_data_source", new ConfigItem("outer_disc_futures_data_source", Integer.toString(1), 0, 1));
    this.configItems.put("szmarket_contain_sanban", new ConfigItem("szmarket_contain_sanban", "false", 0, 1));
    this.configItems.put("web_url_home", new ConfigItem("web_url_home", "file:///android_asset/www/fzzq/ANDROID/index/index.html", 0, 0));
    this.configItems.put("web_url_info", new ConfigItem("web_url_info", "file:///android_asset/www/fzzq/ANDROID/info/index.html", 0, 0));
    this.configItems.put("information_source_url", new ConfigItem("information_source_url", "f10_url=http://192.168.44.160/trade_dbzq/stock/stocks_business_app.html?stock_code={full_stock_code}&prod=tzyjhtml5&chnl=html5hczq&user_impType={app_type}&openid={openid},stock_info_url=http://192.168.44.160/trade_dbzq/stock/news_app.html?stock_code={full_stock_code}&prod=tzyjhtml5&chnl=html5hczq&user_impType={app_type}&openid={openid},capital_url=http://192.168.44.160/trade_dbzq/stock/capital_pie_chart_app.html?stock_code={full_stock_code}&prod=tzyjhtml5&chnl=html5hczq&user_impType={app_type}&openid={openid}", 0, 0));
    // String.valueOf makes these "0" and "1".
    this.configItems.put("show_type_home", new ConfigItem("show_type_home", String.valueOf(0), 0, 0));
    this.configItems.put("show_type_info", new ConfigItem("show_type_info", String.valueOf(1), 0, 0));
    this.configItems.put("web_evaluation_url", new ConfigItem("web_evaluation_url", "", 0, 0));
    this.configItems.put("app_type", new ConfigItem("app_type", "tzyj", 0, 0));
    this.configItems.put("setting_tradesite_show", new ConfigItem("setting_tradesite_show", "false", 0, 0));
    this.configItems.put("setting_quotesite_show", new ConfigItem("setting_quotesite_show", "false", 0, 0));
    // invest_consults, abord_futures, tis_managers and outside_offers are put again near the end
    // of this method with "" instead of "false"; the later puts win, so getBoolean on them yields
    // false either way.
    this.configItems.put("invest_consults", new ConfigItem("invest_consults", "false", 0, 0));
    this.configItems.put("abord_futures", new ConfigItem("abord_futures", "false", 0, 0));
    this.configItems.put("tis_managers", new ConfigItem("tis_managers", "false", 0, 0));
    this.configItems.put("is_only_need_quote_and_trade", new ConfigItem("is_only_need_quote_and_trade", "false", 0, 0));
    this.configItems.put("outside_offers", new ConfigItem("outside_offers", "false", 0, 0));
    this.configItems.put("yalc_crm_http_address", new ConfigItem("yalc_crm_http_address", "", 0, 0));
    this.configItems.put("yalc_crm_changevideo_address", new ConfigItem("yalc_crm_changevideo_address", "", 0, 0));
    this.configItems.put("is_need_individual_privacy", new ConfigItem("is_need_individual_privacy", "false", 0, 0));
    this.configItems.put("individual_privacy_txt", new ConfigItem("individual_privacy_txt", "", 0, 0));
    this.configItems.put("individual_privacy_url", new ConfigItem("individual_privacy_url", "https://user.vendor.example/user/privacy-policy.html", 0, 0));
    this.configItems.put("user_agreement_url", new ConfigItem("user_agreement_url", "https://user.vendor.example/user/user-agreement.html", 0, 0));
    this.configItems.put("is_need_k_line_switch", new ConfigItem("is_need_k_line_switch", "true", 0, 0));
    this.configItems.put("tzyj_hot_products_parameter", new ConfigItem("tzyj_hot_products_parameter", null, 0, 0));
    // Replaces the earlier "" default for tzyj_operation_managercenter_addr with null.
    this.configItems.put("tzyj_operation_managercenter_addr", new ConfigItem("tzyj_operation_managercenter_addr", null, 0, 0));
    this.configItems.put("main_fundstore_url", new ConfigItem("main_fundstore_url", null, 0, 0));
    this.configItems.put("overseas_inverstment_url", new ConfigItem("overseas_inverstment_url", "", 0, 0));
    this.configItems.put("option_school_url", new ConfigItem("option_school_url", null, 0, 0));
    this.configItems.put("search_mate_full_market_code", new ConfigItem("search_mate_full_market_code", "", 0, 0));
    this.configItems.put("futures_abutment_video", new ConfigItem("futures_abutment_video", null, 0, 0));
    this.configItems.put("special_block_sh_s", new ConfigItem("special_block_sh_s", "签署协议请点 “确定”，不签请点“取消”。", 0, 0));
    this.configItems.put("special_block_sh_z", new ConfigItem("special_block_sh_z", "签署协议请点 “确定”，不签请点“取消”。", 0, 0));
    this.configItems.put("special_block_sz_s", new ConfigItem("special_block_sz_s", "签署协议请点 “确定”，不签请点“取消”。", 0, 0));
    this.configItems.put("special_block_sz_z", new ConfigItem("special_block_sz_z", "签署协议请点 “确定”，不签请点“取消”。", 0, 0));
    this.configItems.put("quote_init_date", new ConfigItem("quote_init_date", null, 0, 0));
    this.configItems.put("risk_base_server", new ConfigItem("risk_base_server", "", 0, 0));
    this.configItems.put("h5_quote_address", new ConfigItem("h5_quote_address", "", 0, 0));
    this.configItems.put("h5_quote_user", new ConfigItem("h5_quote_user", "", 0, 0));
    this.configItems.put("h5_quote_password", new ConfigItem("h5_quote_password", "", 0, 0));
    this.configItems.put("quote_init_data", new ConfigItem("quote_init_data", null, 0, 0));
    this.configItems.put("dtk_heartbeart_time", new ConfigItem("dtk_heartbeart_time", "600", 0, 0));
    this.configItems.put("is_add_profit", new ConfigItem("is_add_profit", "false", 0, 0));

    this.configItems.put("file_golden_idea", new ConfigItem("file_golden_idea", null, 0, 0));
    this.configItems.put("margin_rate_charge", new ConfigItem("margin_rate_charge", "true", 0, 0));
    this.configItems.put("hk_aisle_trade_overnight_increase_enable", new ConfigItem("hk_aisle_trade_overnight_increase_enable", "false", 0, 0));

    this.configItems.put("product_fund_type", new ConfigItem("product_fund_type", "股票型-3,债券型-6,货币型-5,混合型-4,", 0, 1));
    this.configItems.put("product_finance_type", new ConfigItem("product_finance_type", "小集合-1,大集合-2,专项计划-3,定向理财-4,报价回购-5,", 0, 1));
    this.configItems.put("url_cpsc_home_file", new ConfigItem("url_cpsc_home_file", null, 0, 0));

    this.configItems.put("products_mall_mode", new ConfigItem("products_mall_mode", "1:龙点金", 0, 0));
    this.configItems.put("is_show_login_bottom", new ConfigItem("is_show_login_bottom", "false", 0, 0));
    this.configItems.put("corporate_name", new ConfigItem("corporate_name", "", 0, 0));
    this.configItems.put("url_qyh_shbank_fund", new ConfigItem("url_qyh_shbank_fund", null, 0, 0));

    this.configItems.put("softkeyboard_type", new ConfigItem("softkeyboard_type", "0|1", 0, 0));
    this.configItems.put("dtk_log_packet_debug", new ConfigItem("dtk_log_packet_debug", "false", 0, 0));
    this.configItems.put("need_system_keyboard", new ConfigItem("need_system_keyboard", "false", 0, 0));
    this.configItems.put("need_shanghai_nengyuan_keyboard", new ConfigItem("need_shanghai_nengyuan_keyboard", "false", 0, 0));

    this.configItems.put("future_foreign_market", new ConfigItem("future_foreign_market", "false", 0, 0));
    this.configItems.put("future_hot_product", new ConfigItem("future_hot_product", "金融期货-0x4500,股指期货-0x4501,国债期货-0x4504,上海金属-0x4201,螺纹钢-0x4206,橡胶-0x4202,大连豆类-0x4101,大连石化-0x4107,棕榈油-0x4108,白糖-0x4303,甲醇-0x4308,菜油菜粕-0x430A", 0, 0));
    this.configItems.put("future_market_index", new ConfigItem("future_market_index", "{\"中金\":[\"股指\",\"上证\",\"中证\",\"国债\"],\"上海\":[\"沪铜\",\"沪铝\",\"沪锌\",\"沪铅\",\"橡胶\",\"燃油\",\"沥青\",\"沪金\",\"螺纹\",\"沪银\",\"线材\",\"热卷\",\"沪镍\",\"沪锡\"],\"大连\":[\"豆一\",\"豆二\",\"豆粕\",\"玉米\",\"铁矿\",\"豆油\",\"丙烯\",\"乙烯\",\"棕榈\",\"鸡蛋\",\"焦煤\",\"纤维\",\"胶合\",\"焦炭\",\"淀粉\"],\"郑州\":[\"普麦\",\"强麦\",\"棉花\",\"白糖\",\"PTA\" ,\"菜籽\",\"籼稻\",\"晚稻\",\"粳稻\",\"甲醇\",\"硅铁\",\"锰硅\",\"菜油\",\"菜粕\",\"玻璃\",\"动煤\"]}", 0, 0));

    this.configItems.put("futures_open_account", new ConfigItem("futures_open_account", "0208", 0, 0));
    this.configItems.put("futures_open_server", new ConfigItem("futures_open_server", "https://app5bus.cfmmc.com", 0, 0));
    this.configItems.put("foreign_market_url", new ConfigItem("foreign_market_url", "http://203.0.113.10:8235/market/futures/main.html?chnl=yaqhhq&prod=tzyjhtml5&user_impType=android", 0, 0));
    this.configItems.put("social_communication_url", new ConfigItem("social_communication_url", "http://203.0.113.11:8889/im-client/sign", 0, 0));
    this.configItems.put("shanghai_shenzhen_market_url", new ConfigItem("shanghai_shenzhen_market_url", "", 0, 0));
    this.configItems.put("hongkong_market_url", new ConfigItem("hongkong_market_url", "", 0, 0));
    this.configItems.put("shanghai_hongkong_market_url", new ConfigItem("shanghai_hongkong_market_url", "", 0, 0));
    this.configItems.put("american_market_url", new ConfigItem("american_market_url", "", 0, 0));
    this.configItems.put("get_current_time_url", new ConfigItem("get_current_time_url", "http://192.168.50.87:8080/ifutures-h5/h5/app/getTimerStamp", 0, 0));
    this.configItems.put("condition_bill_url", new ConfigItem("condition_bill_url", "", 0, 0));
    this.configItems.put("stop_profit_loss_url", new ConfigItem("stop_profit_loss_url", "", 0, 0));
    this.configItems.put("condition_bill_search_url", new ConfigItem("condition_bill_search_url", "", 0, 0));
    this.configItems.put("stop_profit_loss_search_url", new ConfigItem("stop_profit_loss_search_url", "", 0, 0));
    this.configItems.put("single_stock_news_url", new ConfigItem("single_stock_news_url", "", 0, 0));
    this.configItems.put("composite_information_url", new ConfigItem("composite_information_url", "", 0, 0));

    this.configItems.put("home_main_menu_column", new ConfigItem("home_main_menu_column", "4", 0, 0));
    this.configItems.put("home_quote_quick_select", new ConfigItem("home_quote_quick_select", "", 0, 0));
    this.configItems.put("home_information_url", new ConfigItem("home_information_url", "", 0, 0));

    // Registers the entry whose key is the empty string, matching BLANK_SWITCH_KEY and
    // DEFAULT_BLANK_SWITCH.
    this.configItems.put("", new ConfigItem("", "false", 0, 0));

    this.configItems.put("deskstp_gone_item", new ConfigItem("deskstp_gone_item", "", 0, 0));

    this.configItems.put("market_bs_point_data_url", new ConfigItem("market_bs_point_data_url", "", 0, 0));
    this.configItems.put("bs_channel_id", new ConfigItem("bs_channel_id", "", 0, 0));
    this.configItems.put("zhfx_market_type", new ConfigItem("zhfx_market_type", "", 0, 0));

    this.configItems.put("url_service_str", new ConfigItem("url_service_str", null, 0, 0));

    this.configItems.put("hs_url_environment_index", new ConfigItem("hs_url_environment_index", "0", 0, 0));
    this.configItems.put("internet_protocol_url", new ConfigItem("internet_protocol_url", "", 0, 0));
    this.configItems.put("financial_products", new ConfigItem("financial_products", "", 0, 0));

    this.configItems.put("future_bind_certificate_type", new ConfigItem("future_bind_certificate_type", "", 0, 0));

    // Default is a bare file name; onNetworkEvent reads this key from the database, not from this
    // map, when deciding whether to download.
    this.configItems.put("trade_risk_term_download_url", new ConfigItem("trade_risk_term_download_url", "trade_risk_term.txt", 0, 0));
    this.configItems.put("trade_risk_term_url_str", new ConfigItem("trade_risk_term_url_str", "", 0, 0));
    this.configItems.put("support_risk_test", new ConfigItem("support_risk_test", "1", 0, 0));
    this.configItems.put("f10_unify_url", new ConfigItem("f10_unify_url", "", 0, 0));
    this.configItems.put("f10_crude_baseon", new ConfigItem("f10_crude_baseon", "", 0, 0));
    this.configItems.put("menu_infomation_title", new ConfigItem("menu_infomation_title", "发现", 0, 0));
    this.configItems.put("home_banner_info_title", new ConfigItem("home_banner_info_title", "热点资讯", 0, 0));
    this.configItems.put("page_infomation_title", new ConfigItem("page_infomation_title", "期货资讯", 0, 0));
    this.configItems.put("is_forbidden_login", new ConfigItem("is_forbidden_login", "false", 0, 0));
    this.configItems.put("cloud_server_url", new ConfigItem("cloud_server_url", "", 0, 0));
    this.configItems.put("polyv_live_channleId", new ConfigItem("polyv_live_channleId", "", 0, 0));
    this.configItems.put("risk_investor_confirm_text", new ConfigItem("risk_investor_confirm_text", "", 0, 0));
    this.configItems.put("securities_company_appkey", new ConfigItem("securities_company_appkey", "", 0, 0));
    this.configItems.put("securities_company_appsecret", new ConfigItem("securities_company_appsecret", "", 0, 0));
    this.configItems.put("cloud_quote_sdk_add", new ConfigItem("cloud_quote_sdk_add", "", 0, 0));
    this.configItems.put("cloud_quote_sdk_add1", new ConfigItem("cloud_quote_sdk_add1", "", 0, 0));

    this.configItems.put("economic_calendar_url", new ConfigItem("economic_calendar_url", "", 0, 0));
    this.configItems.put("online_customer_service_url", new ConfigItem("online_customer_service_url", "", 0, 0));
    // From here several keys registered earlier are put again with "" defaults; each replaces the
    // earlier item.
    this.configItems.put("abord_futures", new ConfigItem("abord_futures", "", 0, 0));
    this.configItems.put("asset_management_url", new ConfigItem("asset_management_url", "", 0, 0));
    this.configItems.put("company_notice_url", new ConfigItem("company_notice_url", "", 0, 0));
    this.configItems.put("contact_us_url", new ConfigItem("contact_us_url", "", 0, 0));
    this.configItems.put("web_futures_option_url", new ConfigItem("web_futures_option_url", "", 0, 0));
    this.configItems.put("invest_consults", new ConfigItem("invest_consults", "", 0, 0));
    this.configItems.put("investment_manager_url", new ConfigItem("investment_manager_url", "", 0, 0));
    this.configItems.put("investor_education_url", new ConfigItem("investor_education_url", "", 0, 0));
    this.configItems.put("option_message_url", new ConfigItem("option_message_url", "", 0, 0));
    this.configItems.put("outside_offers", new ConfigItem("outside_offers", "", 0, 0));
    this.configItems.put("product_strategy_url", new ConfigItem("product_strategy_url", "", 0, 0));
    this.configItems.put("tis_managers", new ConfigItem("tis_managers", "", 0, 0));

    this.configItems.put("yuanyou_base_function", new ConfigItem("yuanyou_base_function", "", 0, 0));
    this.configItems.put("yuanyou_added_function", new ConfigItem("yuanyou_added_function", "", 0, 0));
    this.configItems.put("oil_focusdescription_url", new ConfigItem("oil_focusdescription_url", "", 0, 0));
    this.configItems.put("oil_datastatistics_url", new ConfigItem("oil_datastatistics_url", "", 0, 0));
    this.configItems.put("oil_action_url", new ConfigItem("oil_action_url", "", 0, 0));
    this.configItems.put("oil_price_url", new ConfigItem("oil_price_url", "", 0, 0));
    this.configItems.put("oil_information_url", new ConfigItem("oil_information_url", "", 0, 0));
    this.configItems.put("oil_hedging_url", new ConfigItem("oil_hedging_url", "", 0, 0));
    this.configItems.put("oil_video_url", new ConfigItem("oil_video_url", "", 0, 0));
    this.configItems.put("account_analysis_url", new ConfigItem("account_analysis_url", "", 0, 0));
    this.configItems.put("is_special_bank_transfer", new ConfigItem("is_special_bank_transfer", "false", 0, 0));
    this.configItems.put("is_show_change_entrust_price", new ConfigItem("is_show_change_entrust_price", "true", 0, 0));
    this.configItems.put("trade_fanshow_notify", new ConfigItem("trade_fanshow_notify", "false", 0, 0));
  }

  /**
   * Reads the bundled properties stream and copies its values into matching entries with setAlias.
   * A key ending in .uat or .test whose base key is registered becomes a new entry under the full
   * suffixed key, which getValue uses in those modes. Keys matching neither pattern are ignored.
   */
  private void loadFromFile()
  {
    Properties props = new Properties();

    InputStream in = null;
    try {
      in = FileUtils.openConfigStream(this.context);

      // Properties.load on an InputStream decodes bytes as ISO-8859-1, which is why each value is
      // re-decoded below.
      props.load(in);
    }
    catch (Exception e) {
      // Any failure while opening or reading leaves props with whatever it had read so far,
      // possibly nothing, and the loop below then applies only those keys.
      e.printStackTrace();
    }
    finally
    {
      // Closed in finally so a failed load still releases the stream; a close failure is only
      // printed.
      if (in != null) {
        try
        {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    // Keys come back in Hashtable order, not file order; since each key is handled on its own,
    // order does not affect the result.
    Enumeration e = props.keys();

    while (e.hasMoreElements())
    {
      Object key = e.nextElement();
      // property files are read as ISO-8859-1; re-decode the raw bytes as UTF-8
      if (this.configItems.containsKey(key)) {
        try {
          // getBytes("ISO8859-1") turns each char back into the byte it came from, and decoding
          // those bytes as UTF-8 rebuilds the text. For example, a UTF-8 character stored as three
          // bytes is read by Properties as three Latin-1 chars; this line turns them back into
          // three bytes and then one char.
          String value = new String(props.getProperty(key.toString().trim()).getBytes("ISO8859-1"), "UTF-8");
          this.configItems.get(key).setAlias(value.trim());
        } catch (UnsupportedEncodingException ex) {
          ex.printStackTrace();
        }
      }
      else if (this.configItems.containsKey(key.toString().replace(".uat", ""))) {
        try {
          String value = new String(props.getProperty(key.toString().trim()).getBytes("ISO8859-1"), "UTF-8");
          ConfigItem configItem = new ConfigItem(key.toString(), value, 0, 0);
          configItem.setAlias(value.trim());
          this.configItems.put(key.toString(), configItem);
        } catch (UnsupportedEncodingException ex) {
          ex.printStackTrace();
        }
      }
      else if (this.configItems.containsKey(key.toString().replace(".test", ""))) {
        try {
          String value = new String(props.getProperty(key.toString().trim()).getBytes("ISO8859-1"), "UTF-8");
          ConfigItem configItem = new ConfigItem(key.toString(), value, 0, 0);
          configItem.setAlias(value.trim());
          this.configItems.put(key.toString(), configItem);
        } catch (UnsupportedEncodingException ex) {
          ex.printStackTrace();
        }
      }
    }

    try
    {
      // getSystemService("phone") returns the TelephonyManager. Any exception in this block,
      // including a SecurityException from getDeviceId or a missing phone_imei entry, is swallowed
      // and leaves the entries unchanged.
      String imei = ((TelephonyManager)this.context.getSystemService("phone")).getDeviceId();
      if ((imei != null) && (imei.length() > 0))
        this.configItems.get("phone_imei").setAlias(imei);
    }
    catch (Exception ignored)
    {
    }
  }

  /**
   * Overlays stored values as display names: first every preferences key that is registered, then
   * every row of the database parameter table. A key present in both ends with the database value
   * because it is applied second. Also called by onNetworkEvent to pick up freshly stored
   * parameters.
   */
  public void loadFromPrefsAndDb()
  {
    ShPrefUtils prefs = ShPrefUtils.getInstance(this.context);
    Set<String> keys = prefs.getAll().keySet();
    for (String key : keys) {
      if (this.configItems.containsKey(key)) {
        // A null result, as getString returns for a missing or null value, leaves the entry's
        // display name as it was.
        String value = prefs.getString(key, null);
        if (value != null) {
          if (this.trimmedKeys.containsKey(key)) {
            value = value.replace("\r", "").replace("\n", "");
          }
          this.configItems.get(key).setDisplayName(value);
        }
      }
    }

    // Rows are read as key in column 0 and value in column 1; rows whose key is not registered are
    // skipped.
    DBUtils dbUtils = DBUtils.getInstance(this.context);
    Cursor cursor = dbUtils.queryParams();
    // moveToFirst is called before the count check; the do-while below then runs once per row only
    // when there is at least one row and one column, so an empty table changes nothing.
    cursor.moveToFirst();
    if ((cursor.getCount() > 0) && (cursor.getColumnCount() > 0))
      do {
        String key = cursor.getString(ZERO_INT_PRIVATE);
        if (this.configItems.containsKey(key)) {
          String value = cursor.getString(1);
          if (this.trimmedKeys.containsKey(key)) {
            value = value.replace("\r", "").replace("\n", "");
          }
          this.configItems.get(key).setDisplayName(value);
        }
      }while (cursor.moveToNext());

    // Closed after the loop; a throw inside the loop would skip this close.
    cursor.close();
  }

  /**
   * Applies the FileUtils key-value map as display names, last of the load steps, so it wins over
   * preferences and database for keys it holds. Unlike the other loaders it does not strip line
   * breaks for trimmedKeys.
   */
  public void loadFromFiles()
  {
    Map<String, String> map = FileUtils.getInstance().getAll();
    for (Map.Entry<String, String> entry : map.entrySet()) {
      String key = entry.getKey();
      if (this.configItems.containsKey(key)) {
        String value = entry.getValue();
        if (value != null)
          this.configItems.get(key).setDisplayName(value);
      }
    }
  }

  /**
   * Returns a setting's title, with the mode taken from the android_debug entry. Empty or
   * "release" mode does a plain lookup; "uat" or "test" prefers the entry named key + "." + mode;
   * any other mode returns "". Example: mode "uat" and key "f10_url" first tries "f10_url.uat",
   * then "f10_url", and returns null only if neither exists.
   */
  public String getValue(String configName)
  {
    String mode = "";
    // Reads the mode without going through getValue, which would otherwise recurse for
    // android_debug.
    if (this.configItems.get("android_debug") != null) {
      mode = this.configItems.get("android_debug").getTitle();
    }
    String value;
    // Asking for android_debug itself returns the mode text directly, possibly "".
    if (!"android_debug".equals(configName))
    {
      // Tool.isEmpty accepts the empty default, so a fresh install takes this branch. A missing
      // key or a null title yields null here, not "".
      if ((Tool.isEmpty(mode)) || ("release".equals(mode))) {
        ConfigItem item = this.configItems.get(configName);
        if ((item != null) && (item.getTitle() != null)) {
          value = item.getTitle();
          if (this.trimmedKeys.containsKey(configName))
            value = value.replace("\r", "").replace("\n", "");
        }
        else {
          value = null;
        }
      }
      else
      {
        // Starting value for modes other than uat and test, which return this empty string
        // unchanged.
        value = "";
        // in uat/test mode an entry suffixed with the mode overrides the plain one
        if (("uat".equals(mode)) || ("test".equals(mode))) {
          // The suffixed entry exists only if loadFromFile found such a key in the properties
          // stream.
          ConfigItem dbItem = this.configItems.get(configName + "." + mode);
          if ((dbItem == null) || (dbItem.getTitle() == null)) {
            dbItem = this.configItems.get(configName);
            // The suffixed entry was absent or had no title, and the plain key is not registered
            // either, so the result is null.
            if (dbItem == null) {
              value = null;
              return value;
            }
          }
          value = dbItem.getTitle();
          if (this.trimmedKeys.containsKey(configName))
            value = value.replace("\r", "").replace("\n", "");
        }
      }
    }
    else {
      value = mode;
    }
    return value;
  }

  /**
   * Parses the trimmed title as an int, passing 0 as Tool.parseInt's fallback, and scales the five
   * timing keys from seconds to milliseconds. Example: network_timeout "15" gives 15000 and
   * trade_timeinterval "1800" gives 1800000, while splash_out_time "30" stays 30. The key must be
   * registered with a non-null title, or the chained calls throw.
   */
  public int getTimeout(String configName)
  {
    int result = Tool.parseInt(this.configItems.get(configName).getTitle().trim(), 0);

    // Only these five names are multiplied; adding a new seconds-based key means extending this
    // list.
    if ((configName.equals("network_timeout")) || (configName.equals("network_ssl_timeout")) || (configName.equals("refresh_time")) || (configName.equals("trade_timeinterval")) || (configName.equals("dtk_heartbeart_time")))
    {
      result *= 1000;
    }
    return result;
  }

  /**
   * Boolean.parseBoolean is true only for "true" in any letter case, so "1", "yes" or "" all give
   * false. The key must be registered with a non-null title; the null default of keys such as
   * marquee would throw here.
   */
  public boolean getBoolean(String configName)
  {
    String value = this.configItems.get(configName).getTitle().trim();
    return Boolean.parseBoolean(value);
  }

  /**
   * Changes one registered key and persists it at once; a null or unregistered key is ignored
   * without error. The new value is stored as display name and then written to the database when
   * style is 0, to preferences when style is 1, and additionally to the file store when type is 1.
   */
  public void setValue(String key, String value)
  {
    if ((key == null) || (!this.configItems.containsKey(key)))
      return;
    ConfigItem configItem = this.configItems.get(key);
    configItem.setDisplayName(value);

    // Style values other than 0 and 1 write to neither database nor preferences.
    if (configItem.getStyle() == 0) {
      DBUtils dbUtils = DBUtils.getInstance(this.context);
      upsertDb(dbUtils, configItem.getName(), configItem.getDisplayName(), "");
    } else if (configItem.getStyle() == 1) {
      ShPrefUtils shPrefUtils = ShPrefUtils.getInstance(this.context);
      shPrefUtils.putString(configItem.getName(), configItem.getDisplayName());
    }
    // The file store is saved on every such call, unlike saveAll, which saves it once at the end.
    if (configItem.getType() == 1) {
      FileUtils fileUtils = FileUtils.getInstance();

      fileUtils.setValue(configItem.getName(), configItem.getDisplayName());
      fileUtils.save();
    }
  }

  /**
   * Writes every entry that has a display name to its backends, using the same style and type
   * rules as setValue. Entries whose display name is null, such as those cleared by clearValues,
   * are skipped rather than stored as null.
   */
  public void saveAll()
  {
    DBUtils dbUtils = DBUtils.getInstance(this.context);
    ShPrefUtils shPrefUtils = ShPrefUtils.getInstance(this.context);
    FileUtils fileUtils = FileUtils.getInstance();
    for (Iterator<ConfigItem> iterator = this.configItems.values().iterator(); iterator.hasNext(); ) { ConfigItem configItem = iterator.next();
      if (configItem.getDisplayName() != null) {
        if (configItem.getStyle() == 0) {
          upsertDb(dbUtils, configItem.getName(), configItem.getDisplayName(), "");
        } else if (configItem.getStyle() == 1)
          shPrefUtils.putString(configItem.getName(), configItem.getDisplayName());
        if (configItem.getType() == 1) {
          fileUtils.setValue(configItem.getName(), configItem.getDisplayName());
        }
      }
    }
    // Runs even when no entry has type 1, so the file store is rewritten on every saveAll.
    fileUtils.save();
  }

  /**
   * Requests a parameter update and tells the server which product kinds this build serves.
   * Example: an app type containing both "stock" and "future" sends "sf"; one containing neither
   * sends "s". The reply arrives through the given handler.
   */
  public void checkVersion(Handler handler)
  {
    // System values 3 and 4 are read as device and channel number; the device number is sent only
    // when the client version has not changed.
    String deviceNum = DBUtils.getInstance(this.context).getSystemValue(3);
    String channelNum = DBUtils.getInstance(this.context).getSystemValue(4);

    String termKinds = "";
    String appTalk = WinnerApplication.getInstance().getRequirmentConfig().getAppType();
    // indexOf is case-sensitive, so "Stock" would not count.
    if (appTalk.indexOf("stock") != -1) {
      termKinds = termKinds + "s";
    }
    if (appTalk.indexOf("future") != -1) {
      termKinds = termKinds + "f";
    }
    if (termKinds.length() == 0) {
      termKinds = "s";
    }
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    // The previous version is read before the current one is written; reversing the two lines
    // would make every start look like the same version.
    String lastVersion = prefs.getString("clientversion", "0");
    prefs.edit().putString("clientversion", "6.1.4.25").commit();

    // Sets each of the four guide flags to "true" only if it is still empty.
    ensureGuideFlags(prefs);
    // after an upgrade all parameters are requested again from scratch
    boolean isNew = Tool.compareVersion("6.1.4.25", lastVersion) > 0;
    if (isNew) {
      // When Tool.compareVersion reports the built-in version ahead of the stored one, including a
      // fresh install whose stored value is the default "0", both version and device number go out
      // as "0".
      RequestAPI.requestParamUpdate("0", "0", channelNum, termKinds, handler);
    }
    else
    {
      // Sends the stored parameter version through getValue, so uat/test mode may send a suffixed
      // entry's value instead.
      RequestAPI.requestParamUpdate(getValue("version"), deviceNum, channelNum, termKinds, handler);
    }
  }

  /**
   * Handles two replies. Function 204 stores the server version; function 300 writes every
   * returned parameter into the database and then reloads configuration. Other function ids are
   * ignored.
   */
  public void onNetworkEvent(INetworkEvent event)
  {
    // Stores the first row with a non-empty version through setValue, so it is persisted by that
    // entry's style and type, and stops; rows with a null or empty version are skipped.
    if (204 == event.getFunctionId()) {
      MacsQueryVersionPacket macsQueryversion = new MacsQueryVersionPacket(event.getMessageBody());

      macsQueryversion.beforeFirst();
      while (macsQueryversion.next()) {
        String version_server = macsQueryversion.getDataset().getString("version");
        if ((version_server == null) || (version_server.length() <= 0))
          continue;
        setValue("version_server", version_server);
        return;
      }

    }
    else if (300 == event.getFunctionId()) {
      // Set before parsing, so even an empty update marks this instance as updated.
      paramUpdated = true;
      MacsParamUpdatePacket macsupdate = new MacsParamUpdatePacket(event.getMessageBody());
      macsupdate.beforeFirst();
      // Final so the deferred Runnables below can capture it.
      final DBUtils dbUtils = DBUtils.getInstance(this.context);
      // version entries are written only after all other parameters are stored
      ArrayList<Runnable> runLastCodes = new ArrayList<Runnable>();
      // Becomes true when a level 2 row changes site_cm, site_ct or site_un; SiteOffer is disabled
      // only after all rows are stored.
      boolean needResetSite = false;
      while (macsupdate.next()) {
        long level = macsupdate.getLevel();
        // Levels 1 and 2 store plain key-value rows; level 3 stores typed rows; any other level is
        // ignored.
        if (level == 1L) {
          // Codes are trimmed and lowercased before use as database keys, so a registered key with
          // capitals, such as polyv_live_channleId, is not matched by an update row for it.
          String code = macsupdate.getParamCode().trim().toLowerCase();
          if ("version".equals(code)) {
            final String newVersion = macsupdate.getParamValue();
            runLastCodes.add(new Runnable()
            {
              public void run()
              {
                upsertDb(dbUtils, "version", newVersion, "");
              }
            });
          }
          else {
            upsertDb(dbUtils, code, macsupdate.getParamValue(), "");
          }
        } else if (level == 2L) {
          // Same storage as level 1, plus the site check below.
          String code = macsupdate.getParamCode().trim().toLowerCase();
          if ("version".equals(code)) {
            final String newVersion = macsupdate.getParamValue();
            runLastCodes.add(new Runnable()
            {
              public void run()
              {
                upsertDb(dbUtils, "version", newVersion, "");
              }
            });
          }
          else {
            upsertDb(dbUtils, code, macsupdate.getParamValue(), "");
          }
          // Checked after the row is stored; "version" never triggers it.
          if ((code.equals("site_cm")) || (code.equals("site_ct")) || (code.equals("site_un"))) {
            needResetSite = true;
          }
        } else if (level == 3L) {
          // Level 3 rows carry content, owner, extra and remark and are written with
          // upsertDbWithType, keyed by code, level and owner.
          String code = macsupdate.getParamCode().trim().toLowerCase();
          // Unlike levels 1 and 2, any code starting with "version" is deferred and stored under
          // the key "version". Its value is the content and its profile is the param value, where
          // other level 3 rows use the remark as profile.
          if (code.startsWith("version")) {
            final String newName = macsupdate.getContent();
            final String newVersion = macsupdate.getOwner();
            final String newMisc = macsupdate.getExtra();
            final String newKey = macsupdate.getParamValue();

            // The loop variable cannot be captured by the anonymous class, so a final copy is
            // made.
            final long lLevel = level;
            runLastCodes.add(new Runnable()
            {
              public void run()
              {
                upsertDbWithType(dbUtils, "version", newName, (int)lLevel, newVersion, newMisc, newKey);
              }
            });
          }
          else
          {
            upsertDbWithType(dbUtils, code, macsupdate.getContent(), (int)level, macsupdate.getOwner(), macsupdate.getExtra(), macsupdate.getRemark());
          }
        }
      }
      // These URLs are read from the database just written, not from configItems, so they reflect
      // this update; each non-empty one is downloaded with updateHandler as the target.
      String quoteMoreItemUrl = dbUtils.getValue("url_quote_more_item_config");
      if (!TextUtils.isEmpty(quoteMoreItemUrl)) {
        RequestAPI.downloadFile(quoteMoreItemUrl, this.updateHandler);
      }
      String tradeFunctionUrl = dbUtils.getValue("url_trade_function_config");
      if (!TextUtils.isEmpty(tradeFunctionUrl)) {
        RequestAPI.downloadFile(tradeFunctionUrl, this.updateHandler);
      }
      // A non-empty product home file URL marks the product home page as not loaded.
      if (!TextUtils.isEmpty(dbUtils.getValue("url_cpsc_home_file"))) {
        WinnerApplication.getInstance().setProductHomeLoaded(false);
      }
      String riskTermUrl = dbUtils.getValue("trade_risk_term_download_url");
      if (!TextUtils.isEmpty(riskTermUrl)) {
        RequestAPI.downloadFile(riskTermUrl, this.updateHandler);
      }
      // Version rows are stored only now. If anything above throws, the stored version stays at
      // its old value and the next checkVersion asks again from that version.
      for (Runnable run : runLastCodes) {
        run.run();
      }
      // Disabling is done after all rows, so a site change anywhere in the packet is seen.
      if (needResetSite) {
        SiteOffer.getInstance().disableOffer();
      }
      // Re-reads preferences and database into display names; the bundled file and FileUtils store
      // are not re-read here. The other configs are reloaded after this one.
      loadFromPrefsAndDb();
      WinnerApplication.getInstance().getRuntimeConfig().loadAll();
      WinnerApplication.getInstance().getRequirmentConfig().reload();
      // Reads the flag through the application's ParamConfig rather than this instance; the ad
      // requests use that one too.
      if (WinnerApplication.getInstance().getParamConfig().getBoolean("tzyj_operation_managercenter"))
        requestOperationAds();
    }
  }

  /**
   * Fires two GET requests to the operation-center base address and hands the bodies to the
   * application. Failures are ignored. A non-empty body that looks like an error is replaced by
   * "", clearing the stored data, while an empty body leaves it untouched.
   */
  private void requestOperationAds()
  {
    String url = WinnerApplication.getInstance().getParamConfig().getValue("tzyj_operation_managercenter_addr");

    // Builds base + "/info/ad/query?ad_site_id=" + type; with the default type "4" the query ends
    // in "ad_site_id=4". The base is used as-is, so it must not end with a slash.
    OkHttpUtils.get(url + "/info/ad/query?ad_site_id=" + WinnerApplication.getInstance().getParamConfig().getValue("tzyj_operation_managercenter_type"), null, new CallBack()
    {
      public void UIonFailure(HttpCall call, Exception e) {
      }

      public void UIonSuccess(String value) {
        if (!TextUtils.isEmpty(value)) {
          // Either the rate-limit message or the word "error" anywhere in the body, even inside
          // valid data, turns it into "".
          if ((value.contains("Request rate per account is limit!")) || (value.contains("error"))) {
            value = "";
          }
          WinnerApplication.getInstance().setAdvertiseData(value);
        }
      }
    });
    // The press-release request uses the same base address and no query string.
    OkHttpUtils.get(url + "/info/pressrelease/query", null, new CallBack()
    {
      public void UIonFailure(HttpCall call, Exception e) {
      }

      // Here only "error" triggers the reset; the rate-limit text is not checked.
      public void UIonSuccess(String value) {
        if (!TextUtils.isEmpty(value)) {
          if (value.contains("error"))
            value = "";
          WinnerApplication.getInstance().setNewsFlowData(value);
        }
      }
    });
  }

  /**
   * Inserts when DBUtils.getValue finds nothing for the key and updates otherwise, so each key has
   * one row written through this method. Package-private and final; the deferred Runnables in
   * onNetworkEvent call it.
   */
  final void upsertDb(DBUtils dbUtils, String key, String value, String profile)
  {
    if (dbUtils.getValue(key) == null) {
      dbUtils.insert(key, value, profile);
    } else {
      dbUtils.update(key, value, profile);
    }
  }

  /**
   * Same insert-or-update pattern as upsertDb, but a row is identified by key, type and user name
   * together, so one key can hold several rows with different types or owners.
   */
  final void upsertDbWithType(DBUtils dbUtils, String key, String value, int type, String userName, String mid, String profile)
  {
    if (dbUtils.findConfig(key, type, userName) == null) {
      dbUtils.insertConfig(key, type, value, userName, mid, profile);
    } else {
      dbUtils.updateConfig(key, type, value, userName, mid, profile);
    }
  }

  /**
   * Drops every value that came from preferences: registered keys found there get a null display
   * name, then the whole preferences store is cleared. Database and file-store values stay in
   * place until the next load.
   */
  public void clearValues()
  {
    ShPrefUtils shPrefUtils = ShPrefUtils.getInstance(this.context);
    Set<String> prefKeys = shPrefUtils.getAll().keySet();
    for (String prefKey : prefKeys) {
      if (this.configItems.containsKey(prefKey)) {
        this.configItems.get(prefKey).setDisplayName(null);
      }
    }
    // Must run after the loop, because the loop needs the key set that clearing removes.
    shPrefUtils.clear();
  }

  /**
   * Empties the database parameter table and preferences, then sets use_macs_mystocks to "true" in
   * the runtime config. configItems is not touched, so old values remain in memory until load runs
   * again.
   */
  public void resetStorage()
  {
    DBUtils dbUtils = DBUtils.getInstance(this.context);
    dbUtils.clearParams();
    ShPrefUtils shPrefUtils = ShPrefUtils.getInstance(this.context);
    shPrefUtils.clear();
    WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("use_macs_mystocks", "true");
  }

  /**
   * Sets all four guide flags to "true" on the caller's editor, committing after each put; the
   * caller supplies and owns the editor.
   */
  public void putGuideFlags(SharedPreferences.Editor editor)
  {
    editor.putString("GUIDE_MARKEY", "true").commit();
    editor.putString("GUIDE_TRADE", "true").commit();
    editor.putString("GUIDE_MYSTOCK_MORE", "true").commit();
    editor.putString("GUIDE_MYSTOCK_BUY", "true").commit();
  }

  /**
   * Writes "true" only for flags that are still empty, so a value already stored, such as "false",
   * is kept. Each write uses its own editor and commit.
   */
  private void ensureGuideFlags(SharedPreferences prefs)
  {
    if (Tool.isEmpty(prefs.getString("GUIDE_MARKEY", ""))) {
      prefs.edit().putString("GUIDE_MARKEY", "true").commit();
    }
    if (Tool.isEmpty(prefs.getString("GUIDE_TRADE", ""))) {
      prefs.edit().putString("GUIDE_TRADE", "true").commit();
    }
    if (Tool.isEmpty(prefs.getString("GUIDE_MYSTOCK_MORE", ""))) {
      prefs.edit().putString("GUIDE_MYSTOCK_MORE", "true").commit();
    }
    if (Tool.isEmpty(prefs.getString("GUIDE_MYSTOCK_BUY", "")))
      prefs.edit().putString("GUIDE_MYSTOCK_BUY", "true").commit();
  }
}
