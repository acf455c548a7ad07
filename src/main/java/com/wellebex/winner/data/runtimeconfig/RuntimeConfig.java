/*
 * Holds the app's runtime settings as named ConfigItem entries in one map, along with three
 * in-memory history lists. loadAll first registers every key with its default. It then overlays
 * values from a bundled properties file, then values from the "runtime_config" SharedPreferences,
 * and finally splits the stored history strings into lists. Reads go through getConfigValue and
 * the typed getters. Writes go through setConfigValue, which also commits style-1 items to
 * preferences right away. Several settings pack a list into one string: accounts and histories use
 * commas, K-line periods use colons and the sale department uses semicolons. Keys that were never
 * registered are ignored on both load and write, so loadAll must run before anything else.
 */
package com.wellebex.winner.data.runtimeconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.telephony.TelephonyManager;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.data.config.ConfigItem;
import com.wellebex.winner.data.paramconfig.ParamConfig;
import com.wellebex.winner.model.LicaiProductSearchItem;
import com.wellebex.winner.model.SaleDepartmentModel;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.FileUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Single settings holder. Callers also reach the application-wide instance through
 * WinnerApplication.getRuntimeConfig(), which isRegistered and needPerfectUserInfo read instead of
 * this.
 */
public class RuntimeConfig {

	private static final String EMPTY_VALUE = "";
	/**
	 * Default for KLINE_DATE: 15 period labels joined by ':', which getKlineDateArray splits back
	 * apart and addKlineDate/removeKlineDate edit in place.
	 */
	private static final String KLINE_PERIOD_OPTIONS = "1分钟:3分钟:5分钟:10分钟:15分钟:30分钟:1小时:2小时:3小时:4小时:1日:1周:1月:1季:1年";
	public static final String USER_MACCODE = "user_maccode";
	public static final String CTP_APP_SYS_INFO = "ctp_app_sys_info";
	public static final String FUTURE_LEVEL_OPERATOR = "future_level_operator";
	public static final String CLIENT_TYPE = "client_type";

	public static final String USER_AUTO_LOGIN = "user_auto_login";
	public static final String USER_AUTO_LOGIN_SETTING = "user_auto_login_setting";
	public static final String USER_PASSWORD = "user_password";
	public static final String IS_REGISTED = "is_registed";	//是否注册,用处在登录界面检测登录输入信息
	public static final String RUNTIME_CONFIG = "runtime_config";
	public static final String MY_SALE_DEPARTMENT = "my_sale_department";
	public static final String DISABLE_MESSAGE_SERVICE = "disable_message_service";
	public static final String MESSAGECENTER_BIND_MOBILE = "messagecenter_bind_mobile";
	
	public static final String USER_ID = "user_id";
	public static final String FUND_ACCOUNT = "fund_account";
	public static final String CLIENT_ID = "client_id";
	public static final String CLIENT_ID2 = "client_id2";
	/**
	 * The stored key is spelled "access_tokrn". Values already saved in preferences live under
	 * that spelling, so renaming the string would orphan them.
	 */
	public static final String ACCESS_TOKEN_KEY = "access_tokrn";
	public static final String ASSET_PROP = "asset_prop";
	public static final String CLIENT_NAME = "client_name";

	public static final String ID_KIND = "id_kind";
	public static final String ID_NO = "id_no";
	public static final String CORP_BEGIN_DATE = "corp_begin_date";
	public static final String CORP_END_DATE = "corp_end_date";
	public static final String CORP_RISK_LEVEL = "corp_risk_level";
	public static final String PROF_FLAG = "prof_flag";
	public static final String SELECTED_ASSISTANT = "selected_assistant";
	public static final String IS_DANGER ="isdanger";
	public static final String DANGER_ZG = "danger_zg";
	public static final String DANGER_CF = "danger_cf";

	/**
	 * Cap shared by all three history lists. Adding a 201st entry drops the oldest one.
	 */
	public static final int MAX_HISTORY_SIZE = 200;
	/**
	 * The stored key spellings "histroy_..." are kept as they stand, because saved preference data
	 * is keyed by them.
	 */
	public static final String HISTORY_STOCKS = "histroy_stocks";
	public static final String HISTORY_SEARCH_STOCKS = "histroy_search_stocks";
	public static final String LICAI_HISTORY_SEARCH_PRODUCT = "licai_history_search_product";

	public static final String MY_ACCOUNTS = "my_accounts";
	public static final String FIRST_TIME = "first_time";
	public static final String USE_MACS_MYSTOCKS = "use_macs_mystocks";
	public static final String MYSTOCK_CHANGE_JUG = "mystock_change_jug";
	public static final String MY_STOCKS = "my_stocks";
	public static final String MYSTOCK_DOWNLOAD_SUC_FLAG = "mystock_download_suc_flag";

	/**
	 * Flags are stored as text. getConfigBoolean only returns true for "true" (case-insensitive),
	 * so the "0"/"1" values are read with getConfigValue.
	 */
	public static final String FALSE_VALUE = "false";
	public static final String VALUE_OFF = "0";
	public static final String VALUE_ON = "1";
	public static final String NETWORK_TYPE = "network_type";
	public static final String PHONE_IMEI = "phone_imei";
	public static final String SITE_CURRENT = "site_current";
	public static final String SITE_TYPE = "site_type";
	public static final String SITE_SELECT_SHOW = "site_select_show";

	// 站点设置
	public static final String SITE_TCP_LIST = "site_tcp_list";
	public static final String SITE_SSL_LIST = "site_ssl_list";
	public static final String SITE_TCP_PUSH_LIST = "site_tcp_push_list";
	public static final String SITE_MARKET = "site_market";
	public static final String SITE_TRADE = "site_trade";
	public static final String SITE_TCP_LIST_ALL = "site_tcp_list_all";
	public static final String SITE_SSL_LIST_ALL = "site_ssl_list_all";
	public static final String SITE_IS_USE_SET = "site_is_use_set";
	public static final String SITE_TCP_SET = "site_tcp_set";
	public static final String SITE_SSL_SET = "site_ssl_set";

	public static final String TRADE_ACCOUNT_FUTS = "trade_account_futs";
	public static final String TRADE_ACCOUNT_MARGIN = "trade_account_margin";
	public static final String TRADE_ACCOUNT_SECU = "trade_account_secu";

	public static final String USER_CERT = "user_cert";
	public static final String USER_TELEPHONE = "user_telephone";
	public static final String OUT_IP = "out_ip";
	public static final String USER_HEAD_IMAGE = "user_head_image";
	public static final String USER_REMEMBER_PHONE = "user_remember_phone";
	
	/**
	 * Registry of every known key. initDefaultConfigItems fills it, and only keys present here are
	 * loaded from the file or preferences or accepted by setConfigValue.
	 */
	private HashMap<String, ConfigItem> configItems = new HashMap<String, ConfigItem>();
	/**
	 * Browsing history as "typeCode_code_name" strings, oldest first. Persisted comma-joined under
	 * HISTORY_STOCKS.
	 */
	private ArrayList<String> historyStocks = new ArrayList<String>();
	/**
	 * Search history in the same format and order, persisted under HISTORY_SEARCH_STOCKS.
	 */
	private ArrayList<String> searchHistoryStocks = new ArrayList<String>();
	/**
	 * Wealth-product search history, newest first (unlike the two stock lists), persisted under
	 * LICAI_HISTORY_SEARCH_PRODUCT.
	 */
	private ArrayList<String> licaiSearchHistory = new ArrayList<String>();
	private Map<String, ArrayList<Stock>> stocksByGroup = new LinkedHashMap<String, ArrayList<Stock>>();


	/**
	 * Used for SharedPreferences, the telephony service and display metrics, so it must be a live
	 * context before loadAll.
	 */
	private Context context;

	public static final String ACCOUNT_COUNER_TYPE = "account_couner_type";
	public static final String KLINE_TIME_SET_SHOW = "kline_time_set_show"; //分时 设置指标 是否勾选

	/**
	 * getConfigInt multiplies this key's value by 1000, so the default "1800" is returned as
	 * 1,800,000.
	 */
	public static final String TRADE_TIMEINTERVAL = "trade_timeinterval";

	// 时间周期 所使用的均线
	public static final String KLINE_SET_EXPMA1 = "kline_set_expma1";
	public static final String KLINE_SET_EXPMA2 = "kline_set_expma2";

	// 风险等级
	public static final String DANGER_LEVLE    = "danger_levle";
	// 风险名称
	public static final String DANGER_NAME    = "danger_name";
	//基金代码
	public static final String PRODUCT_FUND_CODE = "product_fund_code";


	// 是否同意个人隐私条款
	public final static String IS_CONFIRM_INDIVIDUAL_PRIVACY = "is_confirm_individual_privacy";


	public static final String VALID_FLAG = "valid_flag";
	public static final String TEST_PAPER = "test_paper";
	public static final String TEST_ANSWER = "test_answer";
	public static final String TRADE_STYLE = "trade_style";

	/*************** 分时 趋势指标 区分 *******************/
	//MA 均线
	public static final String MA = "ma";
	public static final String EXPMA = "expma";  //趋势指标 指数平均数指标 与 MA属性一样
	public static final String SAR = "sar";

	// 趋势指标
	public static final String BOLL = "boll";
	public static final String PUBU = "pubu"; //趋势指标 瀑布指标
	//  震荡指标
	public static final String WR = "wr";
	public static final String MACD = "macd";
	public static final String KDJ = "kdj";
	public static final String RSI = "rsi";
	public static final String ATR = "atr";       //真实价格波幅  震荡指标
	public static final String DMI = "dmi";

	//固定指标
	public static final String CCI = "cci";
	public static final String PSY = "psy";
	public static final String DMA = "dma";
	public static final String VR = "vr";
	public static final String BIAS = "bias";
	//柱型指标
	public static final String OBV = "obv"; //能量潮
	//振能线
	public static final String ASI = "asi";
	//成交量
	public static final String CJL = "cjl";

	//持仓列表页
	public static final String LIST_PAGE_SET_CHICANG = "list_page_set_chicang";
	//成交列表页
	public static final String LIST_PAGE_SET_DEAL = "list_page_set_deal";
	//日账单列表页
	public static final String LIST_PAGE_SET_RIZANG = "list_page_set_rizang";
	//交易设置里的仓差点击状态
	public static final String LIST_PAGE_SET_CANGCHA = "list_page_set_cangcha";

	// 对手价 和 反手价
	public static final String DRAWLINE_PRICE = "drawline_price";
	public static final String FANSHOU_PRICE = "fanshou_price";
	// 我的图标提示价格
	public static final String TUBIAOBAOJIA = "tubiaobaojia";
	public static final String FUNCK_PRICE_COMPARE = "funck_price_compare";

	public static final String FLOW_HISTORY = "flow_history";  // 记录累计  使用流量
	// 某个指标对应的  具体 指标周期 值
	// 指标配置
	public static final String KLINE_INDEX_MACD3 = "kline_index_macd3";
	public static final String KLINE_INDEX_RSI1 = "kline_index_rsi1";
	public static final String KLINE_INDEX_RSI2 = "kline_index_rsi2";
	public static final String KLINE_INDEX_WR1 = "kline_index_wr1";
	public static final String KLINE_INDEX_WR2 = "kline_index_wr2";
	public static final String KLINE_INDEX_KDJ1 = "kline_index_kdj1";
	public static final String KLINE_INDEX_KDJ2 = "kline_index_kdj2";
	public static final String KLINE_INDEX_KDJ3 = "kline_index_kdj3";
	public static final String KLINE_INDEX_PSY1 = "kline_index_psy1";
	public static final String KLINE_INDEX_PSY2 = "kline_index_psy2";
	public static final String KLINE_INDEX_BIAS1 = "kline_index_bias1";
	public static final String KLINE_INDEX_BIAS2 = "kline_index_bias2";
	public static final String KLINE_INDEX_BIAS3 = "kline_index_bias3";
	public static final String KLINE_INDEX_VOLHS1 = "kline_index_volhs1";
	public static final String KLINE_INDEX_VOLHS2 = "kline_index_volhs2";
	public static final String KLINE_INDEX_VOLHS3 = "kline_index_volhs3";

	public static final String KLINE_INDEX_BOLL1 = "kline_index_boll1";
	public static final String KLINE_INDEX_BOLL2 = "kline_index_boll2";
	public static final String KLINE_INDEX_BOLL3 = "kline_index_boll3";

	public static final String KLINE_INDEX_DMA1    = "kline_index_dma1";
	public static final String KLINE_INDEX_DMA2    = "kline_index_dma2";
	public static final String KLINE_INDEX_DMA3    = "kline_index_dma3";

	public static final String KLINE_INDEX_VR1    = "kline_index_vr1";
	public static final String KLINE_INDEX_DMI1    = "kline_index_dmi1";
	public static final String KLINE_INDEX_DMI2    = "kline_index_dmi2";
	public static final String KLINE_INDEX_CCI1    = "kline_index_cci1";

	// 保存指标周期

	public static final String KLINE_SET_EXPMA3 = "kline_set_expma3";
	public static final String KLINE_SET_EXPMA4 = "kline_set_expma4";
	public static final String KLINE_SET_EXPMA5 = "kline_set_expma5";
	public static final String KLINE_SET_EXPMA6 = "kline_set_expma6";
	public static final String KLINE_SET_EXPMA7 = "kline_set_expma7";
	public static final String KLINE_SET_EXPMA8 = "kline_set_expma8";

	public static final String KLINE_SET_SAR1 = "kline_set_sar1";
	public static final String KLINE_SET_SAR2 = "kline_set_sar2";
	public static final String KLINE_SET_SAR3 = "kline_set_sar3";

	public static final String KLINE_SET_ATR = "kline_set_atr";



	public static final String KLINE_SET_MA1 = "kline_set_ma1";
	public static final String KLINE_SET_MA2 = "kline_set_ma2";
	public static final String KLINE_SET_MA3 = "kline_set_ma3";
	public static final String KLINE_SET_MA4 = "kline_set_ma4";
	public static final String KLINE_SET_MA5 = "kline_set_ma5";
	public static final String KLINE_SET_MA6 = "kline_set_ma6";
	public static final String KLINE_SET_MA7 = "kline_set_ma7";
	public static final String KLINE_SET_MA8 = "kline_set_ma8";


	//瀑布指标
	public static final String KLINE_SET_PUBU1 = "kline_set_pubu1";
	public static final String KLINE_SET_PUBU2 = "kline_set_pubu2";
	public static final String KLINE_SET_PUBU3 = "kline_set_pubu3";
	public static final String KLINE_SET_PUBU4 = "kline_set_pubu4";
	public static final String KLINE_SET_PUBU5 = "kline_set_pubu5";
	public static final String KLINE_SET_PUBU6 = "kline_set_pubu6";

	public static final String KLINE_INDEX_MACD1 = "kline_index_macd1";
	public static final String KLINE_INDEX_MACD2 = "kline_index_macd2";

	public static final String FLOW_RESET_TIME = "flow_reset_time";

	// 记录公告通知显示的最后一次时间
	public static final String PREVIOUS_NOTICE_DAY = "previous_notice_day";

	// 用于判断通知总开关是否开启
	public static final String IS_COMMON_NOTICE_SWITCH_OPEN = "is_common_notice_switch_open";

	// 记录主页通知索引值
	public static final String KEY_HOME_NOTICE_INDEXS = "key_home_notice_indexs";

	// 存放文字大小设置的key
	public static final String KEY_SYSTEM_TEXT_SIZE = "key_system_text_size";

	// 记录最后一次扫描时间（条码扫描）
	public static final String LAST_SCANNER_TIME = "last_sacnner_time";

	// 记录获取的交易可用余额
	public static final String TRADE_AVAILABLE_AMOUNT = "trade_available_amount";

	// 存放k线类型（普通，前复权 后复权）
	public static final String KEY_KLINE_TYPE = "key_kline_type";

	// 覆盖默认的k线分析时间周期显示
	public static final String DEFAULT_KLINE_DATE = "default_kline_date";

	// 覆盖默认的期权，基金，股指期货等等的k线时间分析
	public static final String DEFAULT_FOR_OTHER_KLINE_DATE = "default_for_other_kline_date";

	//添加是否询证的配置
	public static final String TRADE_CONFIRM = "trade_confirm";

	//历史成交 里的成交回报提示
	public static final String TRADE_SUCCESS_POPUPWINDOW = "trade_success_popupwindow";

	//持仓公式化 里边   每日转入类似
	public static final String DRAWLINE_CHICANG = "drawline_chicang";

	// 安控码
	public static final String SAFETY_CODE  = "safety_code";
	//小额循环贷 的 user_id
	public static final String HXXD_USER_ID = "hxxd_user_id";
	public static final String KLINE_DATE = "kline_date";

	/**
	 * Starts as the "000000000000" default, is replaced by the telephony device id when readable,
	 * and can be set again through setPhoneImei.
	 */
	public String getPhoneImei() {
		return getConfigValue(PHONE_IMEI);
	}

	/** 设备名 (交易站点信息中的主机名). */
	public String getHostName() {
		// Comes from the platform's Build.MODEL, so it is the device model rather than anything
		// the user sets.
		return android.os.Build.MODEL;
	}

	/** 交易请求的站点信息 op_station: 外网 IP;设备名;IMEI;MAC (外网 IP 未取到时用本机 IP). */
	public String getOpStation() {
		// Falls back to the local address when the outer IP is null or empty, so the station
		// string always has a first field.
		String ip = getConfigValue(OUT_IP);
		if (Tool.isEmpty(ip)) {
			ip = Tool.getLocalIpAddress();
		}
		return ip + ";" + getHostName() + ";" + getPhoneImei() + ";" + Tool.getMacAddress();
	}

	/**
	 * Null or empty ids are ignored and the current value is kept. This goes through setAlias, not
	 * setConfigValue, so nothing is committed to preferences here.
	 */
	public void setPhoneImei(String deviceId) {
		if (deviceId != null && deviceId.length() > 0)
			configItems.get(PHONE_IMEI).setAlias(deviceId);
	}


	/**
	 * The ParamConfig argument is not stored. Values only arrive once loadAll runs.
	 */
	public RuntimeConfig(Context context, ParamConfig config) {
		this.context = context;
	}

	public RuntimeConfig(WinnerApplication context) {
		this.context = context;
	}


	/**
	 * Returns the live list, not a copy. Callers that change it must call saveHistoryStocks for
	 * the change to be stored.
	 */
	public ArrayList<String> getHistoryStocks() {
		return historyStocks;
	}

	public ArrayList<String> getSearchHistoryStocks() {
		return searchHistoryStocks;
	}

	public ArrayList<String> getLicaiSearchHistory() {
		return licaiSearchHistory;
	}

	/**
	 * Ignores stocks lacking a type code, code info or name, so no malformed entry reaches the
	 * list.
	 */
	public void addHistoryStock(Stock stock) {
		if (stock == null
				|| stock.getmCodeInfoNew() == null
				|| Tool.isBlank(stock.getmCodeInfoNew()
						.getStockTypeCode())|| stock.getStockName() == null)
			return;

		// 合并历史添加记录 在数据里（stock id + code + name only）
		String addValue = stock.getmCodeInfoNew().getStockTypeCode() + "_"
				+ stock.getCode() + "_" + stock.getStockName();

		// An exact match is removed so the re-added stock moves to the end (newest). Otherwise any
		// entry that merely contains the new value is dropped.
		if (historyStocks.contains(addValue))
			historyStocks.remove(addValue);
		else {
			// Walks forward and steps i back after each removal, so the element that shifts into
			// slot i is also checked.
			for (int i = 0; i < historyStocks.size(); i++) {
				if (!(historyStocks.get(i) == null)
						&& historyStocks.get(i).contains(addValue)) {
					historyStocks.remove(i);
					i--;
				}
			}
		}

		historyStocks.add(addValue);

		// Only one element is removed because each call adds at most one. Index 0 is the oldest,
		// so a list at 200 that gains "1_600000_X" loses its first entry.
		if (historyStocks.size() > MAX_HISTORY_SIZE)
			historyStocks.remove(0);

		// Writes the whole list back as one comma-joined string on every add.
		saveHistoryStocks();
	}

	/**
	 * Expects a stock with non-null code info; unlike addHistoryStock there is no null guard.
	 */
	public void addSearchHistoryStock(Stock stock) {
		// 合并历史添加记录 在数据里
		// （stock id + code + name only）
		String addValue = stock.getmCodeInfoNew().getStockTypeCode() + "_"
				+ stock.getCode() + "_" + stock.getStockName();

		// Continuous contracts of futures types are never recorded. The check runs after the value
		// is built, so that work is discarded for them.
		if (Tool.isFutures(stock.getmCodeInfoNew().getStockTypeCode()) && Tool.isContinuousContract(stock.getCodeInfo())) {
			HsLog.info("四大市场及原有，期权的连续合约，不添加");
			return;
		}

		// Removing an existing copy and appending it again moves a repeated search to the newest
		// position at the end.
		if (searchHistoryStocks.contains(addValue))
			searchHistoryStocks.remove(addValue);

		searchHistoryStocks.add(addValue);
		if (searchHistoryStocks.size() > MAX_HISTORY_SIZE)
			searchHistoryStocks.remove(0);

		saveSearchHistory();
	}

	/**
	 * Seven fields joined by '_'. Two items are treated as the same only when every field matches,
	 * including status and risk level.
	 */
	public void addLicaiSearchHistory(LicaiProductSearchItem item) {
		String addValue = item.getProductCode() + "_" + item.getProductName() + "_" + item.getCompanyCode() + "_" + item.getCompanyName()
				+ "_" + item.getProductType() + "_" + item.getRiskLevel() + "_" + item.getStatus();
		if (licaiSearchHistory.contains(addValue)){
			licaiSearchHistory.remove(addValue);
		}
		// Inserted at index 0, so the list runs newest first. The overflow removal therefore takes
		// the last element.
		licaiSearchHistory.add(0,addValue);
		// newest entries are at the front, so the oldest one is dropped from the end
		if (licaiSearchHistory.size() > MAX_HISTORY_SIZE) {
			licaiSearchHistory.remove(licaiSearchHistory.size() - 1);
		}
		saveLicaiSearchHistory();
	}

	/**
	 * Comma-joins the list, so any entry containing ',' comes back as several entries after
	 * loadLicaiSearchHistory.
	 */
	public void saveLicaiSearchHistory(){
		StringBuffer buf = new StringBuffer();
		int size = licaiSearchHistory.size();
		for (int i = 0; i < size; i++) {
			buf.append(licaiSearchHistory.get(i));
			buf.append(",");
		}
		// Drops only the trailing comma. An empty list yields an empty string, which loads back as
		// an empty list.
		if (buf.length() > 1) {
			buf.deleteCharAt(buf.length() - 1);// 删除最后一个字符,
		}
		setConfigValue(LICAI_HISTORY_SEARCH_PRODUCT, buf.toString());
	}

	/**
	 * Any failure to open or read the stream is printed and leaves the map as is, so the defaults
	 * stand.
	 */
	private void loadConfigFile() {
		Properties pros = new Properties();
		InputStream is = null;
		try {
			is = FileUtils.openConfigStream(context);
			pros.load(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Only keys already registered are applied. A file key without a default entry is ignored,
		// which is why initDefaultConfigItems must run first.
		Enumeration<Object> enu = pros.keys();
		while (enu.hasMoreElements()) {
			Object key = enu.nextElement();
			if (configItems.containsKey(key)) {
				try {
					// Properties.load(InputStream) reads bytes as ISO-8859-1. Re-encoding to those
					// bytes and decoding as UTF-8 recovers non-Latin values such as Chinese text.
					String value = new String(
							pros.getProperty(key.toString().trim())
									.getBytes("ISO8859-1"), "UTF-8");
					HsLog.error("test", key + "---" + value);
					configItems.get(key).setAlias(value.trim());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Appends at the end with no duplicate check, so callers can use containsAccount first. A
	 * stored value of length 0 or 1 is replaced rather than appended to.
	 */
	public void addAccount(String acc) {
		String accounts = getConfigValue(MY_ACCOUNTS);
		if (accounts == null || accounts.length() <= 1) {
			accounts = acc;
		} else {
			accounts = accounts + "," + acc;
		}
		setConfigValue(MY_ACCOUNTS, accounts);
	}

	public void clearSearchHistory() {

		// Does nothing on an empty list, so no write to preferences happens in that case.
		if (searchHistoryStocks != null && searchHistoryStocks.size() != 0) {
			searchHistoryStocks.clear();
			saveSearchHistory();
		}
	}

	public void clearHistoryStocks() {
		if (historyStocks != null && historyStocks.size() != 0) {
			historyStocks.clear();
			saveHistoryStocks();
		}
	}

	/** 注销用户: 清除用户号, 客户信息, 手机号, 证书与密码. */
	public void clearLoginInfo() {
		// Each key is written separately, and each write to a persisted item commits on its own.
		String[] keys = {USER_ID, CLIENT_ID, CLIENT_NAME, FUND_ACCOUNT, USER_TELEPHONE, USER_CERT, USER_PASSWORD};
		for (String key : keys) {
			setConfigValue(key, "");
		}
	}

	/** 风险揭示书已看过的标记 (默认设置中的 is_fengxian_show, 看过为 "1"). */
	public String getRiskConfirmFlag() {
		// Reads the default SharedPreferences, not "runtime_config", so clearAllConfig does not
		// reset this flag.
		return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
				.getString(com.wellebex.winner.data.key.Keys.isFengxianShow, "");
	}

	/**
	 * Time of the last click let through, on the elapsedRealtime clock. It starts at 0, so the
	 * first click passes once the device has been up for 500 ms.
	 */
	private long lastClickTime;

	/** 连点保护: 距上次放行的点击不到 500 毫秒时挡住这次点击, 否则放行并记下时间. */
	public boolean isClickBlocked() {
		long now = android.os.SystemClock.elapsedRealtime();
		// Blocked clicks do not update the time. With clicks at 1000, 1300 and 1600 ms, the second
		// is blocked and the third passes because it is 600 ms after 1000.
		if (now - lastClickTime < 500) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/** 用户的开放标识 (用户号 user_id), 自选股同步与个人页面用. */
	public String getOpenId() {
		return getConfigValue(USER_ID);
	}

	/** 划线交易的功能号 (func_no), 没有时为 null. */
	public String getFuncNo() {
		// Reads the "func_no" literal key registered in the defaults; there is no constant for it.
		return getConfigValue("func_no");
	}

	/** 自选股改动已上传: 清掉待自动上传的改动标记. */
	public void clearAutoUploading() {
		setConfigValue(MYSTOCK_CHANGE_JUG, FALSE_VALUE);
	}

	/** 自选股上传成功后, 下次启动重新下载一次. */
	public void clearUploadAgain() {
		// Resets the download-success flag to "false", which is the same value loadAll starts
		// from.
		setConfigValue(MYSTOCK_DOWNLOAD_SUC_FLAG, FALSE_VALUE);
	}

	/** 所选营业部的编号, 没有选时为 "". */
	public String getBranchNo() {
		SaleDepartmentModel department = getMySaleDepartment();
		// Returns "" both when no department is stored and when its first field is missing.
		return department == null || department.branchNo == null ? "" : department.branchNo;
	}

	public void clearLicaiSearchHistory() {

		if (licaiSearchHistory != null && licaiSearchHistory.size() != 0) {
			licaiSearchHistory.clear();
			saveLicaiSearchHistory();
		}
	}

	public void clearAllConfig() {

		// The literal "runtime_config" matches RUNTIME_CONFIG, so the whole preferences file used
		// by setConfigValue is wiped.
		SharedPreferences sp = context.getSharedPreferences("runtime_config", Context.MODE_PRIVATE);

		// Sets every item's display name to null before clearing storage. The in-memory history
		// lists are left untouched.
		Iterator<Map.Entry<String, ConfigItem>> iter = configItems.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, ConfigItem> entry = iter.next();
			ConfigItem value = entry.getValue();
			value.setDisplayName(null);
		}

		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Wrapping both sides in commas makes indexOf match only whole entries. For example, "b" does
	 * not match inside "ab".
	 */
	public void removeAccount(String acc) {
		String accounts = getConfigValue(MY_ACCOUNTS);
		// In the wrapped string, ind lands on the comma before acc, which is the index where acc
		// starts in the original. For "a,b,c" and "b", ind is 2.
		int ind = ("," + accounts + ",").indexOf("," + acc + ",");
		if (ind != -1) {
			// A match at 0 means acc is the first entry. Either it is the only one and the list
			// becomes "", or acc and its trailing comma are cut off, so "a,b" without "a" becomes
			// "b".
			if (ind == 0) {
				if (accounts.length() == acc.length()) {
					accounts = "";
				} else {
					accounts = accounts.substring(acc.length() + 1);
				}
			} else {
				// Keeps everything before the comma ahead of acc, plus everything from just after
				// acc. For "a,b,c" without "b" this gives "a" + ",c" = "a,c"; for "a,b" without
				// "b" it gives "a".
				accounts = accounts.substring(0, ind - 1) + accounts.substring(ind + acc.length());
			}
			setConfigValue(MY_ACCOUNTS, accounts);
		}
	}

	public boolean containsAccount(String acc) {
		String accounts = getConfigValue(MY_ACCOUNTS);
		if (accounts == null) {
			return false;
		}
		// Uses the same comma wrapping as removeAccount, so only whole entries match.
		return ("," + accounts + ",").contains("," + acc + ",");
	}


	/**
	 * Returns null for unregistered keys rather than throwing.
	 */
	public String getConfigValue(String key) {
		ConfigItem item = configItems.get(key);
		return item == null ? null : item.getTitle();
	}

	public boolean getConfigBoolean(String key) {
		ConfigItem item = configItems.get(key);
		// Unregistered or empty values read as false. Any text other than "true" (ignoring case)
		// also gives false.
		if (item == null || Tool.isEmpty((CharSequence) item.getTitle()))
			return false;
		return Boolean.parseBoolean(item.getTitle().trim());
	}

	/**
	 * The key must be registered and hold a value, since its title is trimmed without a null
	 * check. 0 is passed to Tool.parseInt as the fallback.
	 */
	public int getConfigInt(String key) {
		int i = 1;
		// Only the trade interval is scaled, by 1000, for example "1800" to 1,800,000. Every other
		// key is returned as stored.
		if (key.equals(TRADE_TIMEINTERVAL)) {
			i = 1000;
		}
		return Tool.parseInt(configItems.get(key).getTitle().trim(), 0) * i;
	}

	public String[] getAccounts() {
		String accounts = getConfigValue(MY_ACCOUNTS);

		if (accounts == null || accounts.length() == 0)
			return null;

		// Reverses the split so the most recently added account comes first, for example "a,b,c"
		// becomes [c, b, a].
		String[] reVal = accounts.split(",");
		int len = reVal.length;
		String[] fin = new String[len];
		for (int i = 0; i < len; i++) {
			fin[i] = reVal[len - i - 1];
		}

		return fin;
	}

	/**
	 * Returns null when nothing is stored, and an empty array when no account has the suffix.
	 */
	public String[] getAccountsEndingWith(String suffix) {
		String accounts = getConfigValue(MY_ACCOUNTS);
		if (accounts == null || accounts.length() == 0)
			return null;
		String[] reVal = accounts.split(",");
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < reVal.length; i++) {
			if (reVal[i].endsWith(suffix))
				list.add(reVal[i]);
		}
		int len = list.size();
		int[] fin = new int[len];
		// Matches are copied into the front of reVal. Since there are never more matches than
		// split entries, this stays in bounds.
		for (int i = 0; i < len; i++) {
			reVal[i] = list.get(i);
		}

		// fin has the match count as its length, so len is still that count. The loop below then
		// reverses the matches, newest first as in getAccounts.
		len = fin.length;
		String[] res = new String[len];
		for (int i = 0; i < len; i++) {
			res[i] = reVal[len - i - 1];
		}
		return res;
	}

	public String getUserCert() {
		return getConfigValue(USER_CERT);
	}

	public boolean isTelephoneBound() {
		// Counts as bound only when the stored phone is neither null nor blank.
		return !Tool.isBlank(getUserTelephone());
	}

	public String getUserTelephone() {
		return getConfigValue(USER_TELEPHONE);
	}
	
	public boolean isRegistered() {
		// True only when a phone is stored and the IS_REGISTED value is exactly "true".
		// saveToPreferences sets it to "false" whenever auto login is off.
		return !(getUserTelephone() == null || !"true".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(IS_REGISTED)));
	}

	public String getAutoLogin() {
		return getConfigValue(USER_AUTO_LOGIN);
	}

	public String getUserPassword() {
		return getConfigValue(USER_PASSWORD);
	}

	public boolean needPerfectUserInfo() {
		// Asks for more profile details only when the user is not registered and the
		// "perfect_user_info" flag of the param config is on.
		return !("true".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(IS_REGISTED))) && WinnerApplication.getInstance().getParamConfig().getBoolean("perfect_user_info");
	}
	
	/**
	 * Order matters: defaults first, then file values, then stored preferences, and only then
	 * parsing of the history strings those steps produced.
	 */
	public void loadAll() {
		initDefaultConfigItems();

		loadConfigFile();

		loadSharedPreferences();

		loadHistoryStocks();

		loadSearchHistory();

		loadLicaiSearchHistory();

		// Every start resets the "my stocks changed" flag to "false", and since the item is
		// persisted that value is committed as well.
		setConfigValue(MYSTOCK_CHANGE_JUG, FALSE_VALUE);
	}

	/**
	 * Registers each key with its default. A key put twice keeps the later item, as with
	 * CLIENT_TYPE, USER_HEAD_IMAGE and SAR.
	 */
	private void initDefaultConfigItems() {
		configItems.put(ACCOUNT_COUNER_TYPE, new ConfigItem(ACCOUNT_COUNER_TYPE, null, 0, 1));

		/** 用户mac地址信息 */
		configItems.put(USER_MACCODE, new ConfigItem(USER_MACCODE, null, 0, 1));
		/** CTP附加登录参数 */
		configItems.put(CTP_APP_SYS_INFO, new ConfigItem(CTP_APP_SYS_INFO, EMPTY_VALUE, 0, 1));
		configItems.put(DRAWLINE_CHICANG, new ConfigItem(DRAWLINE_CHICANG, "true", 0, 1));
		/** CTP 分时 设置指标 是否勾选 */
		configItems.put(KLINE_TIME_SET_SHOW, new ConfigItem(KLINE_TIME_SET_SHOW, FALSE_VALUE, 0, 1));

		/** CTP 获取成交状态 滚动提醒 判断是否显示 默认为 true*/
		configItems.put(TRADE_SUCCESS_POPUPWINDOW, new ConfigItem(TRADE_SUCCESS_POPUPWINDOW, "true", 0,1));

		/** 是否需要签署询证函 **/
		configItems.put(TRADE_CONFIRM, new ConfigItem(TRADE_CONFIRM, "true", 0, 1));
		// 客户类型 客户营运商
		configItems.put(CLIENT_TYPE, new ConfigItem(CLIENT_TYPE, null, 0, 1));
		/** 营运商代码 **/
		configItems.put(FUTURE_LEVEL_OPERATOR, new ConfigItem(FUTURE_LEVEL_OPERATOR, EMPTY_VALUE, 0, 0));

		//头像
		configItems.put(USER_HEAD_IMAGE, new ConfigItem(USER_HEAD_IMAGE, null, 0, 1));


		configItems.put(USER_ID, new ConfigItem(USER_ID, null, 0, 1));
		configItems.put("func_no", new ConfigItem("func_no", null, 0, 1));
		configItems.put(FUND_ACCOUNT, new ConfigItem(FUND_ACCOUNT, null,
				0, 1));
		configItems
				.put(CLIENT_ID, new ConfigItem(CLIENT_ID, null, 0, 1));

		configItems.put(CLIENT_ID2, new ConfigItem(CLIENT_ID2, null, 0, 1));

		configItems.put(DANGER_NAME, new ConfigItem(DANGER_NAME, "false", 0, 1));
		configItems
				.put(ASSET_PROP, new ConfigItem(ASSET_PROP, null, 0, 1));
		configItems.put(CLIENT_NAME, new ConfigItem(CLIENT_NAME, null, 0, 1));

		configItems.put(CLIENT_TYPE, new ConfigItem(CLIENT_TYPE, null, 0, 1));

		configItems
				.put(IS_DANGER, new ConfigItem(IS_DANGER, null, 0, 1));

		configItems.put(IS_CONFIRM_INDIVIDUAL_PRIVACY,
				new ConfigItem(IS_CONFIRM_INDIVIDUAL_PRIVACY, "false", 0, 1));


		configItems.put(DANGER_ZG, new ConfigItem(DANGER_ZG, null, 0, 1));
		configItems.put(DANGER_CF, new ConfigItem(DANGER_CF, null, 0, 1));
		configItems.put(DANGER_LEVLE, new ConfigItem(DANGER_LEVLE, "false", 0, 1));

		// 站点设置 tcp
		configItems
				.put(SITE_TCP_LIST, new ConfigItem(SITE_TCP_LIST, null, 0, 1));
		// 站点设置 ssl
		configItems
				.put(SITE_SSL_LIST, new ConfigItem(SITE_SSL_LIST, null, 0, 1));

		//站点设置 tcp_push_list
		configItems.put(SITE_TCP_PUSH_LIST, new ConfigItem(SITE_TCP_PUSH_LIST, null, 0, 1));

		configItems
				.put(SITE_MARKET, new ConfigItem(SITE_MARKET, null, 0, 1));
		configItems.put(SITE_TRADE, new ConfigItem(SITE_TRADE, null, 0, 1));

		configItems.put(SITE_IS_USE_SET, new ConfigItem(SITE_IS_USE_SET, "0", 0, 1));
		configItems.put(SITE_TCP_SET, new ConfigItem(SITE_TCP_SET, null, 0, 1));
		configItems.put(SITE_SSL_SET, new ConfigItem(SITE_SSL_SET, null, 0, 1));

		configItems
				.put(FIRST_TIME, new ConfigItem(FIRST_TIME, "true", 0, 1));
		configItems.put(USE_MACS_MYSTOCKS, new ConfigItem(
				USE_MACS_MYSTOCKS, "true", 0, 1));
		configItems.put(MYSTOCK_CHANGE_JUG, new ConfigItem(
				MYSTOCK_CHANGE_JUG, "false", 0, 1));
		configItems.put(MYSTOCK_DOWNLOAD_SUC_FLAG, new ConfigItem(
				MYSTOCK_DOWNLOAD_SUC_FLAG, "false", 0, 1));
		configItems.put(MY_STOCKS, new ConfigItem(MY_STOCKS, "", 0, 1));
		// The period list default is the colon-joined KLINE_PERIOD_OPTIONS.
		configItems.put(KLINE_DATE, new ConfigItem(KLINE_DATE, KLINE_PERIOD_OPTIONS, 0, 1));
		configItems.put(MY_ACCOUNTS, new ConfigItem(MY_ACCOUNTS, null, 0, 1));
		configItems.put(FLOW_HISTORY, new ConfigItem(FLOW_HISTORY, "0", 0, 1));
		configItems.put(FLOW_RESET_TIME, new ConfigItem(FLOW_RESET_TIME, "无数据!", 0, 1));
		configItems.put(USER_TELEPHONE,
				new ConfigItem(USER_TELEPHONE, null, 0, 1));
		configItems.put(OUT_IP,
				new ConfigItem(OUT_IP, null, 0, 1));
		configItems.put(USER_AUTO_LOGIN, new ConfigItem(USER_AUTO_LOGIN,
				"false", 0, 1));
		configItems.put(USER_AUTO_LOGIN_SETTING, new ConfigItem(
				USER_AUTO_LOGIN_SETTING, "true", 0, 1));
		configItems.put(USER_REMEMBER_PHONE, new ConfigItem(
				USER_REMEMBER_PHONE, "true", 0, 1));
		configItems.put(USER_PASSWORD, new ConfigItem(
				USER_PASSWORD, null, 0, 1));
		configItems.put(USER_HEAD_IMAGE, new ConfigItem(
				USER_HEAD_IMAGE, null, 0, 1));
		configItems.put(USER_CERT,
				new ConfigItem(USER_CERT, null, 0, 1));
		configItems.put(IS_REGISTED,
				new ConfigItem(IS_REGISTED, null, 0, 1));
		configItems
				.put(PHONE_IMEI, new ConfigItem(PHONE_IMEI, "000000000000", 0, 1));
		configItems
				.put(HISTORY_STOCKS, new ConfigItem(HISTORY_STOCKS, "", 0, 1));
		configItems.put(HISTORY_SEARCH_STOCKS, new ConfigItem(
				HISTORY_SEARCH_STOCKS, "", 0, 1));
		configItems.put(LICAI_HISTORY_SEARCH_PRODUCT, new ConfigItem(
				LICAI_HISTORY_SEARCH_PRODUCT, "", 0, 1));
		configItems.put(NETWORK_TYPE, new ConfigItem(NETWORK_TYPE, "tcp", 0, 1));

		configItems
				.put(SITE_CURRENT, new ConfigItem(SITE_CURRENT, "", 0, 1));
		configItems.put(SITE_TYPE,
				new ConfigItem(SITE_TYPE, String.valueOf(1), 0, 1));
		configItems.put(SITE_SELECT_SHOW, new ConfigItem(SITE_SELECT_SHOW,
				"true", 0, 1));

		configItems.put(MY_SALE_DEPARTMENT,
				new ConfigItem(MY_SALE_DEPARTMENT, null, 0, 1));

		//配置均线
		configItems.put(KLINE_SET_MA1, new ConfigItem(KLINE_SET_MA1, "5", 0, 1));
		configItems.put(KLINE_SET_MA2, new ConfigItem(KLINE_SET_MA2, "10", 0, 1));
		configItems.put(KLINE_SET_MA3, new ConfigItem(KLINE_SET_MA3, "20", 0, 1));
		configItems.put(KLINE_SET_MA4, new ConfigItem(KLINE_SET_MA4, "40", 0, 1));
		configItems.put(KLINE_SET_MA5, new ConfigItem(KLINE_SET_MA5, "60", 0, 1));
		configItems.put(KLINE_SET_MA6, new ConfigItem(KLINE_SET_MA6, "0", 0, 1));
		configItems.put(KLINE_SET_MA7, new ConfigItem(KLINE_SET_MA7, "0", 0, 1));
		configItems.put(KLINE_SET_MA8, new ConfigItem(KLINE_SET_MA8, "0", 0, 1));

		// 配置默认EXPMA
		configItems.put(KLINE_SET_EXPMA1, new ConfigItem(KLINE_SET_EXPMA1,
				"5", 0, 1));
		configItems.put(KLINE_SET_EXPMA2, new ConfigItem(KLINE_SET_EXPMA2,
				"10", 0, 1));
		configItems.put(KLINE_SET_EXPMA3, new ConfigItem(KLINE_SET_EXPMA3,
				"20", 0, 1));
		configItems.put(KLINE_SET_EXPMA4, new ConfigItem(KLINE_SET_EXPMA4, "40", 0, 1));
		configItems.put(KLINE_SET_EXPMA5, new ConfigItem(KLINE_SET_EXPMA5, "60", 0, 1));
		configItems.put(KLINE_SET_EXPMA6, new ConfigItem(KLINE_SET_EXPMA6, "0", 0, 1));
		configItems.put(KLINE_SET_EXPMA7, new ConfigItem(KLINE_SET_EXPMA7, "0", 0, 1));
		configItems.put(KLINE_SET_EXPMA8, new ConfigItem(KLINE_SET_EXPMA8, "0", 0, 1));

		//瀑布指标
		configItems.put(KLINE_SET_PUBU1, new ConfigItem(KLINE_SET_PUBU1, "4", 0, 1));
		configItems.put(KLINE_SET_PUBU2, new ConfigItem(KLINE_SET_PUBU2, "6", 0, 1));
		configItems.put(KLINE_SET_PUBU3, new ConfigItem(KLINE_SET_PUBU3, "9", 0, 1));
		configItems.put(KLINE_SET_PUBU4, new ConfigItem(KLINE_SET_PUBU4, "13", 0, 1));
		configItems.put(KLINE_SET_PUBU5, new ConfigItem(KLINE_SET_PUBU5, "18", 0, 1));
		configItems.put(KLINE_SET_PUBU6, new ConfigItem(KLINE_SET_PUBU6, "24", 0, 1));

		// 配置默认SAR
		configItems.put(KLINE_SET_SAR1, new ConfigItem(KLINE_SET_SAR1,
				"4", 0, 1));
		configItems.put(KLINE_SET_SAR2, new ConfigItem(KLINE_SET_SAR2,
				"2", 0, 1));
		configItems.put(KLINE_SET_SAR3, new ConfigItem(KLINE_SET_SAR3,
				"20", 0, 1));

		// 配置默认MACD
		configItems.put(KLINE_INDEX_MACD1, new ConfigItem(KLINE_INDEX_MACD1,
				"12", 0, 1));
		configItems.put(KLINE_INDEX_MACD2, new ConfigItem(KLINE_INDEX_MACD2,
				"26", 0, 1));
		configItems.put(KLINE_INDEX_MACD3, new ConfigItem(KLINE_INDEX_MACD3,
				"9", 0, 1));
		// 配置默认RSI
		configItems
				.put(KLINE_INDEX_RSI1, new ConfigItem(KLINE_INDEX_RSI1, "7", 0,
						1));
		configItems
				.put(KLINE_INDEX_RSI2, new ConfigItem(KLINE_INDEX_RSI2, "14",
						0, 1));

		// 配置默认WR
		configItems
				.put(KLINE_INDEX_WR1, new ConfigItem(KLINE_INDEX_WR1, "14", 0,
						1));
		configItems
				.put(KLINE_INDEX_WR2, new ConfigItem(KLINE_INDEX_WR2, "28", 0,
						1));

		// 配置默认KDJ
		configItems.put(KLINE_INDEX_KDJ1, new ConfigItem(KLINE_INDEX_KDJ1, "9",
				0, 1));
		configItems.put(KLINE_INDEX_KDJ2, new ConfigItem(KLINE_INDEX_KDJ2, "3",
				0, 1));
		configItems.put(KLINE_INDEX_KDJ3, new ConfigItem(KLINE_INDEX_KDJ3, "3",
				0, 1));

		// 配置默认PSY
		configItems.put(KLINE_INDEX_PSY1, new ConfigItem(KLINE_INDEX_PSY1, "12",
				0, 1));
		configItems.put(KLINE_INDEX_PSY2, new ConfigItem(KLINE_INDEX_PSY2, "6",
				0, 1));

		// 公告通知开关是否打开，默认通知是开着的
		configItems.put(IS_COMMON_NOTICE_SWITCH_OPEN, new ConfigItem(
				IS_COMMON_NOTICE_SWITCH_OPEN, "true", 0, 1));
		configItems.put(PREVIOUS_NOTICE_DAY,
				new ConfigItem(PREVIOUS_NOTICE_DAY, null, 0, 1));

		// 记录主页通知索引值
		configItems.put(KEY_HOME_NOTICE_INDEXS, new ConfigItem(
				KEY_HOME_NOTICE_INDEXS, "", 0, 1));

		configItems.put(DISABLE_MESSAGE_SERVICE, new ConfigItem(
				DISABLE_MESSAGE_SERVICE, "false", 0, 1));

		configItems.put(KEY_SYSTEM_TEXT_SIZE, new ConfigItem(
				KEY_SYSTEM_TEXT_SIZE, "", 0, 1));

		// 配置默认BIAS
		configItems.put(KLINE_INDEX_BIAS1, new ConfigItem(KLINE_INDEX_BIAS1,
				"6", 0, 1));
		configItems.put(KLINE_INDEX_BIAS2, new ConfigItem(KLINE_INDEX_BIAS2,
				"12", 0, 1));
		configItems.put(KLINE_INDEX_BIAS3, new ConfigItem(KLINE_INDEX_BIAS3,
				"24", 0, 1));

		// 配置默认VOLHS
		configItems.put(KLINE_INDEX_VOLHS1, new ConfigItem(KLINE_INDEX_VOLHS1,
				"5", 0, 1));
		configItems.put(KLINE_INDEX_VOLHS2, new ConfigItem(KLINE_INDEX_VOLHS2,
				"10", 0, 1));
		configItems.put(KLINE_INDEX_VOLHS3, new ConfigItem(KLINE_INDEX_VOLHS3,
				"20", 0, 1));

		configItems.put(KLINE_INDEX_BOLL1, new ConfigItem(KLINE_INDEX_BOLL1,
				"26", 0, 1));
		configItems.put(KLINE_INDEX_BOLL2, new ConfigItem(KLINE_INDEX_BOLL2,
				"26", 0, 1));

		configItems.put(KLINE_INDEX_BOLL3, new ConfigItem(KLINE_INDEX_BOLL3,
				"2", 0, 1));


		configItems.put(KLINE_INDEX_DMA1, new ConfigItem(KLINE_INDEX_DMA1, "10", 0, 1));
		configItems.put(KLINE_INDEX_DMA2, new ConfigItem(KLINE_INDEX_DMA2, "50", 0, 1));
		configItems.put(KLINE_INDEX_DMA3, new ConfigItem(KLINE_INDEX_DMA3, "10", 0, 1));

		configItems.put(KLINE_INDEX_VR1,new ConfigItem(KLINE_INDEX_VR1, "26", 0, 1));
		configItems.put(KLINE_INDEX_DMI1, new ConfigItem(KLINE_INDEX_DMI1, "14", 0, 1));
		configItems.put(KLINE_INDEX_DMI2, new ConfigItem(KLINE_INDEX_DMI2, "6", 0, 1));

		// cci周期
		configItems.put(KLINE_INDEX_CCI1,new ConfigItem(KLINE_INDEX_CCI1, "14", 0, 1));

		//持仓列表页
		configItems.put(LIST_PAGE_SET_CHICANG, new ConfigItem(LIST_PAGE_SET_CHICANG, "1", 0, 1));
		//成交列表页
		configItems.put(LIST_PAGE_SET_DEAL, new ConfigItem(LIST_PAGE_SET_DEAL, "1", 0, 1));
		//日账单列表页
		configItems.put(LIST_PAGE_SET_RIZANG, new ConfigItem(LIST_PAGE_SET_RIZANG, "1", 0, 1));
		//交易设置里的仓差点击状态默认关闭
		configItems.put(LIST_PAGE_SET_CANGCHA, new ConfigItem(LIST_PAGE_SET_CANGCHA, "0", 0, 1));

		// 设置初始值

		configItems.put(ID_KIND, new ConfigItem(ID_KIND, EMPTY_VALUE, 0, 1));
		configItems.put(ID_NO, new ConfigItem(ID_NO, EMPTY_VALUE, 0, 1));
		configItems.put(CORP_BEGIN_DATE, new ConfigItem(CORP_BEGIN_DATE,
				EMPTY_VALUE, 0, 1));
		configItems.put(CORP_END_DATE, new ConfigItem(CORP_END_DATE,
				EMPTY_VALUE, 0, 1));
		configItems.put(CORP_RISK_LEVEL, new ConfigItem(CORP_RISK_LEVEL,
				EMPTY_VALUE, 0, 1));

		// 专业表示 0 非专业1 专业
		configItems.put(PROF_FLAG, new ConfigItem(PROF_FLAG, EMPTY_VALUE, 0,
				1));

		// 助学 0否 1是
		configItems.put(SELECTED_ASSISTANT, new ConfigItem(SELECTED_ASSISTANT,
				EMPTY_VALUE, 0, 1));

		// 期货 是否有效 0 否 1 是
		configItems.put(VALID_FLAG, new ConfigItem(VALID_FLAG,
				EMPTY_VALUE, 0, 0));

		// 策略问卷中的 100分 0否 1是
		configItems.put(TEST_PAPER, new ConfigItem(TEST_PAPER, FALSE_VALUE, 0, 1));

		// 匹配买方、卖方投资者一致问题
		configItems.put(TEST_ANSWER, new ConfigItem(TEST_ANSWER, FALSE_VALUE, 0, 1));

		//判断是做短线还是中长线的类型  0：中长线 1：短线
		//用来控制信号图的显示
		configItems.put(TRADE_STYLE, new ConfigItem(TRADE_STYLE, FALSE_VALUE, 0, 1));

		//判断聊吧是否绑定过手机 : 为相应手机号码表明绑定过; 为空表明没有绑定过
		configItems.put(MESSAGECENTER_BIND_MOBILE, new ConfigItem(MESSAGECENTER_BIND_MOBILE, EMPTY_VALUE, 0, 1));

		configItems.put(MA, new ConfigItem(MA, "1", 0, 1));
		configItems.put(EXPMA, new ConfigItem(EXPMA, "1", 0, 1));
		configItems.put(SAR, new ConfigItem(SAR, "1", 0, 1));
		configItems.put(SAR, new ConfigItem(SAR, "1", 0, 1));
		//瀑布指标
		configItems.put(PUBU, new ConfigItem(PUBU, "1", 0, 1));
		configItems.put(WR, new ConfigItem(WR, "1", 0, 1));
		configItems.put(MACD, new ConfigItem(MACD, "1", 0, 1));
		configItems.put(KDJ, new ConfigItem(KDJ, "1", 0, 1));
		configItems.put(RSI, new ConfigItem(RSI, "1", 0, 1));
		//true range
		configItems.put(KLINE_SET_ATR, new ConfigItem(KLINE_SET_ATR, "26", 0, 1));
		configItems.put(ATR, new ConfigItem(ATR, "1", 0, 1));

		configItems.put(DMI, new ConfigItem(DMI, "1", 0, 1));
		configItems.put(CCI, new ConfigItem(CCI, "1", 0, 1));
		configItems.put(PSY, new ConfigItem(PSY, "0", 0, 1));
		configItems.put(DMA, new ConfigItem(DMA, "0", 0, 1));
		configItems.put(VR,new ConfigItem(VR, "0", 0, 1));
		configItems.put(BOLL, new ConfigItem(BOLL, "1", 0, 1));
		configItems.put(BIAS, new ConfigItem(BIAS, "1", 0, 1));
		configItems.put(OBV, new ConfigItem(OBV, "1", 0, 1));
		//振能线
		configItems.put(ASI, new ConfigItem(ASI, "0", 0, 1));
		//成交量
		configItems.put(CJL, new ConfigItem(CJL, "1", 0, 1));

		// 保存获取 安控码
		configItems.put(SAFETY_CODE, new ConfigItem(SAFETY_CODE, EMPTY_VALUE, 0, 1));
		configItems.put(HXXD_USER_ID, new ConfigItem(HXXD_USER_ID, EMPTY_VALUE, 0, 1));

		// 对手价  和 反手价
		configItems.put(DRAWLINE_PRICE, new ConfigItem(DRAWLINE_PRICE, "对手价", 0, 1));
		configItems.put(FANSHOU_PRICE, new ConfigItem(FANSHOU_PRICE, "对手价", 0, 1));
		configItems.put(FUNCK_PRICE_COMPARE, new ConfigItem(FUNCK_PRICE_COMPARE, "昨结", 0, 1));

        configItems.put(RuntimeConfig.DEFAULT_KLINE_DATE, new ConfigItem(RuntimeConfig.DEFAULT_KLINE_DATE, "日线", 0, 1));

		 // 期货，基金，期权默认K线时间类型设置
        configItems.put(RuntimeConfig.DEFAULT_FOR_OTHER_KLINE_DATE, new ConfigItem(RuntimeConfig.DEFAULT_FOR_OTHER_KLINE_DATE, "日线", 0, 1));


		// 我的图标提示价格
		configItems.put(TUBIAOBAOJIA, new ConfigItem(TUBIAOBAOJIA, "1", 0, 1));

		// 快登 csrf 验证
		configItems.put(ACCESS_TOKEN_KEY, new ConfigItem(ACCESS_TOKEN_KEY, EMPTY_VALUE, 0, 1));

		//保存交易速度 交易请求
		configItems.put(TRADE_TIMEINTERVAL, new ConfigItem(TRADE_TIMEINTERVAL, "1800", 0, 1));

		// 记录K线类型 0 普通 1 前复权 2 后复权
		configItems.put(KEY_KLINE_TYPE, new ConfigItem(KEY_KLINE_TYPE, "0", 1, 1));

		// Reading the device id can throw, for example without phone permission. Any exception
		// leaves the PHONE_IMEI default in place.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			// Only a non-empty id replaces the default, the same rule as setPhoneImei.
			String deviceId = tm.getDeviceId();
			if (deviceId != null && deviceId.length() > 0)
				configItems.get(PHONE_IMEI).setAlias(deviceId);
		} catch (Exception e) {
		}

		configItems.put(LAST_SCANNER_TIME, new ConfigItem(LAST_SCANNER_TIME, null, 0, 1));

		//基金，余额
		configItems.put(RuntimeConfig.TRADE_AVAILABLE_AMOUNT, new ConfigItem(RuntimeConfig.TRADE_AVAILABLE_AMOUNT, null, 0, 1));
		configItems.put(PRODUCT_FUND_CODE, new ConfigItem(PRODUCT_FUND_CODE, null, 0, 1));


	}

	/**
	 * Rebuilds the list from scratch, so calling it again discards unsaved in-memory changes. An
	 * empty stored string gives an empty list.
	 */
	public void loadHistoryStocks() {
		String data = getConfigValue(HISTORY_STOCKS);
		HsLog.error("load-his---"+data);
		historyStocks.clear();
		if (data != null && !"".equals(data)) {
			String[] codes = data.split(",");
			int size = codes.length;
			for (int i = 0; i < size; i++) {
				historyStocks.add(codes[i]);
			}
		}
	}

	/**
	 * Same comma split as loadHistoryStocks, and each entry is logged as it is loaded.
	 */
	public void loadSearchHistory() {
		String data = getConfigValue(HISTORY_SEARCH_STOCKS);
		searchHistoryStocks.clear();
		if (data != null && !"".equals(data)) {
			String[] codes = data.split(",");
			int size = codes.length;

			for (int i = 0; i < size; i++) {
				searchHistoryStocks.add(codes[i]);
				HsLog.error("mystock***", codes[i]);
			}
		}
	}

	/**
	 * The stored order is kept, so the first entry stays the newest.
	 */
	public void loadLicaiSearchHistory(){
		String data = getConfigValue(LICAI_HISTORY_SEARCH_PRODUCT);
		licaiSearchHistory.clear();
		if (data != null && !"".equals(data)){
			String[] codes = data.split(",");
			int size = codes.length;
			for (int i = 0; i < size; i++) {
				licaiSearchHistory.add(codes[i]);
			}
		}
	}

	/**
	 * Only registered keys with non-null string values are applied, on top of whatever
	 * loadConfigFile set.
	 */
	protected void loadSharedPreferences() {
		SharedPreferences pref = context.getSharedPreferences(
				RuntimeConfig.RUNTIME_CONFIG, Context.MODE_PRIVATE);

		Map<String, ?> all = pref.getAll();
		Set<String> keys = all.keySet();
		for (String key : keys) {
			if (configItems.containsKey(key)) {
				// The key comes from getAll, so it exists. Values saved by this class are strings,
				// which getString can read back.
				String value = pref.getString(key, null);
				if (value != null)
					configItems.get(key).setDisplayName(value);
			}
		}

	}

	public void saveToPreferences() {
		SharedPreferences pref = context.getSharedPreferences(
				RuntimeConfig.RUNTIME_CONFIG, Context.MODE_PRIVATE);
		// When auto login is off, the registered flag is downgraded to "false" before saving, and
		// that write commits on its own.
		if (getConfigBoolean(USER_AUTO_LOGIN) == false) {
			setConfigValue(IS_REGISTED, FALSE_VALUE);
		}
		Iterator<ConfigItem> iter = configItems.values().iterator();
		Editor editor = pref.edit();
		while (iter.hasNext()) {
			ConfigItem item = iter.next();
			// Only style-1 items are written, so other items never persist. All of them go out in
			// a single synchronous commit.
			if (item.getStyle() == 1)
				editor.putString(item.getName(), item.getDisplayName());
		}
		editor.commit();
	}

	/**
	 * Save the stock list to prefs.
	 */
	public void saveHistoryStocks() {
		StringBuffer buf = new StringBuffer();
		int size = historyStocks.size();
		for (int i = 0; i < size; i++) {
			buf.append(historyStocks.get(i));
			buf.append(",");
		}
		// Removes only the trailing comma. An empty list is stored as an empty string.
		if (buf.length() > 1) {
			buf.deleteCharAt(buf.length() - 1);// 删除最后一个字符,
		}
		setConfigValue(HISTORY_STOCKS, buf.toString());
	}

	public void saveSearchHistory() {
		StringBuffer buf = new StringBuffer();
		int size = searchHistoryStocks.size();
		for (int i = 0; i < size; i++) {
			buf.append(searchHistoryStocks.get(i));
			buf.append(",");
		}
		if (buf.length() > 1) {
			buf.deleteCharAt(buf.length() - 1);// 删除最后一个字符,
		}
		setConfigValue(HISTORY_SEARCH_STOCKS, buf.toString());
	}

	/**
	 * Null or unregistered keys are silently ignored. A registered key updates memory, and a
	 * style-1 item is also committed to preferences right away.
	 */
	public void setConfigValue(String key, String value) {
		if (key == null)
			return;
		if (configItems.containsKey(key)) {
			ConfigItem item = configItems.get(key);
			item.setDisplayName(value);
			if (item.getStyle() == 1) {
				SharedPreferences pref = context.getSharedPreferences(
						RuntimeConfig.RUNTIME_CONFIG, Context.MODE_PRIVATE);
				Editor editor = pref.edit();
				// commit() writes synchronously on the calling thread, so frequent calls on the UI
				// thread cost disk I/O each time.
				editor.putString(key, value);
				editor.commit();
			}
		}
	}

	public SaleDepartmentModel getMySaleDepartment() {
		String data = getConfigValue(MY_SALE_DEPARTMENT);

		if (data == null)
			return null;

		SaleDepartmentModel model = new SaleDepartmentModel();
		// Expected format is "branchNo;branchName;address;telephone;postcode". split drops
		// trailing empty fields, so "01;Main;;;" yields only two parts.
		String[] value = data.split("\\;");

		// Fields missing at the end raise an index error that is caught, so earlier fields are
		// kept. For "01;Main", branchNo is "01", branchName is "Main", and the rest keep the
		// model's defaults.
		try {
			model.branchNo = value[0];
			model.branchName = value[1];
			model.address = value[2];
			model.telephone = value[3];
			model.postcode = value[4];
		} catch (Exception e) {
			e.printStackTrace();
		}

		return model;
	}

	/**
	 *
	 * 功能:获取修改后的文字大小
	 *
	 */
	public float getTextSize() {
		String string = getConfigValue(RuntimeConfig.KEY_SYSTEM_TEXT_SIZE);
		// When the stored value is empty it falls back to the display's scaledDensity; otherwise
		// the stored text must parse as a float.
		float fontDensity = "".equals(string) ? context.getResources()
				.getDisplayMetrics().scaledDensity : Float
				.parseFloat(string);

		return fontDensity;
	}

	/**
	 *
	 * 功能:设置文字大小至配置文件
	 *
	 */
	public void setTextSize(String s) {

		setConfigValue(RuntimeConfig.KEY_SYSTEM_TEXT_SIZE, s);
	}

	/** 获取k线分析菜单的k线时间 **/
	public String[] getKlineDateArray() {
		String data = getConfigValue(RuntimeConfig.KLINE_DATE);

		// Returns null only when KLINE_DATE has no value; the default registered in
		// initDefaultConfigItems means that normally does not happen.
		if (data == null)
			return null;

		String[] value = data.split(":");

		return value;
	}

	public ArrayList<String> getKlineDateList() {
		String[] dateArray = getKlineDateArray();
		ArrayList<String> dateStringList = new ArrayList<String>();
		// Relies on getKlineDateArray not returning null; with the default this list has 15
		// labels.
		for (int j = 0; j < dateArray.length; j++)
			dateStringList.add(dateArray[j]);
		return dateStringList;
	}

	/**
	 *
	 * 功能：添加了期权后 存储记录
	 *
	 *
	 */
	public boolean addKlineDate(String str) {
		// "+" is refused, so it can never be stored as a period.
		if (str == null || "+".equals(str))
			return false;
		// Removing first means a period that is already present moves to the end instead of
		// appearing twice.
		removeKlineDate(str);
		String data = getConfigValue(KLINE_DATE);
		// Trailing colons are trimmed before the join, for example "1日:1周:" plus "1月" gives
		// "1日:1周:1月". A value of one character or less is replaced by str.
		if (data.length() > 1) {
			while (data.endsWith(":"))
				data = data.substring(0, data.length() - 1);
			data = data + ":" + str;
		} else {
			data = str;
		}
		setConfigValue(KLINE_DATE, data);
		return true;
	}

	/**
	 *
	 * 功能：添加了期权后 存储记录
	 *
	 *
	 */
	public boolean removeKlineDate(String str) {
		String data = getConfigValue(KLINE_DATE);
		// indexOf matches the first substring occurrence, not a whole entry, so the segment
		// removed is the one containing that first match.
		int ind = data.indexOf(str);
		String transData = "";
		if (ind != -1) {
			// 去掉后的移出效果
			int lastInd = data.lastIndexOf(":", ind);
			int nextInd = data.indexOf(":", ind);

			if (lastInd != -1) {
				transData = data.substring(0, lastInd);
			} else {
				transData = "";
			}

			if (nextInd != -1) {
				// With no colon before the match, the text resumes after the next colon, so
				// removing "1分钟" gives "3分钟:5分钟". For the last entry, nextInd is -1 and only the
				// head is kept.
				transData += data.substring(lastInd == -1 ? nextInd + 1
						: nextInd);
			}
		} else {
			// Returns false and leaves the stored value alone when str is not present.
			return false;
		}
		setConfigValue(RuntimeConfig.KLINE_DATE, transData);
		return true;
	}
}
