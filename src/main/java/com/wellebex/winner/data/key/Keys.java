/*
 * Holds the string keys, single-character codes, order-type labels and numeric codes that other
 * code refers to by name, gathered as public static final fields of one class with no methods and
 * no mutable state. Most fields are String or primitive constants set from literals, so Java
 * copies their values into every class that reads them. Changing one therefore only takes effect
 * once those readers are recompiled, and reading one does not trigger this class's initialisation.
 * The CharSequence labels and the SDK-level flag are not compile-time constants, so they are read
 * from this class at run time. Their first use runs its static initialiser. Several fields hold
 * the same value under different names.
 */
package com.wellebex.winner.data.key;

import android.os.Build;

/**
 * Static initialisation runs in textual order and computes the SDK flag exactly once.
 * Integer.parseInt on Build.VERSION.SDK throws NumberFormatException for non-numeric text, which
 * would surface as ExceptionInInitializerError on the first run-time read of a CharSequence field
 * or of the flag. Every field is static and final, so there is no per-instance state; the default
 * public constructor is never needed to read anything here.
 */
public class Keys {
	public static final String dbwKey = "dbw";
	public static final String dbwLoginKey = "dbw_login";
	/**
	 * These seven labels are Chinese order-type names. Because the declared type is CharSequence
	 * rather than String, they are not constant expressions: they cannot be used as switch case
	 * labels and are fetched from this class at run time. The objects themselves are String
	 * literals, so toString() returns the same text.
	 */
	public static final CharSequence fiveLevelRemainToLimitText = "五档即成剩转限";
	public static final CharSequence fiveLevelRemainCancelText = "五档即成剩转撤";
	public static final CharSequence counterpartyBestPriceText = "对手方最优价格";
	public static final CharSequence ownBestPriceText = "本方最优价格";
	public static final CharSequence immediateRemainCancelText = "即时成交剩余撤销";
	public static final CharSequence fillOrCancelText = "全额成交或撤销";
	public static final CharSequence limitPriceText = "限价委托";
	/**
	 * Single-letter codes typed as CharSequence. Comparing one with a String via
	 * String.contentEquals works for any CharSequence. The text matches flagU and flagS further
	 * down, but those are typed String, so the two groups are not interchangeable where a String
	 * is required.
	 */
	public static final CharSequence codeR = "R";
	public static final CharSequence codeU = "U";
	public static final CharSequence codeQ = "Q";
	public static final CharSequence codeS = "S";
	public static final CharSequence codeT = "T";
	public static final CharSequence codeV = "V";
	/**
	 * zeroCodeD is the CharSequence "0". zeroCodeB, zeroCodeC, zeroCodeE and zeroString are String
	 * constants with the same text. sevenCode and eightCode below are also CharSequence and follow
	 * the same run-time read rule.
	 */
	public static final CharSequence zeroCodeD = "0";
	public static final CharSequence sevenCode = "7";
	public static final CharSequence eightCode = "8";
	public static final String mobileCode = "mobile_code";
	/**
	 * Each short is set from an int literal that fits in 16 bits, so Java narrows it implicitly as
	 * a constant. A value outside −32768..32767 here would fail to compile rather than wrap.
	 */
	public static final short shortOne = 1;
	public static final short shortTwo = 2;
	public static final short shortThree = 3;
	public static final short shortFour = 4;
	public static final short shortFive = 5;
	public static final short shortSix = 6;
	public static final short shortSeven = 7;
	public static final short shortTwenty = 20;
	public static final short shortHundred = 100;
	/**
	 * shortFiveB equals shortFive (5), and shortTwentyB equals shortTwenty (20). Code that
	 * compares by value cannot tell these pairs apart, and two of them cannot serve as case labels
	 * in the same switch.
	 */
	public static final short shortFiveB = 5;
	public static final short shortTwentyB = 20;
	public static final short shortFifteen = 15;
	/**
	 * boolFlagI is a compile-time constant false, as is boolFlagO. A test on it is resolved by the
	 * compiler, so flipping it only affects classes that are rebuilt.
	 */
	public static final boolean boolFlagI = false;
	public static final int intEight = 8;
	public static final int intTwentyFour = 24;
	/**
	 * Plain text keys. Any lookup made with these names matches only the exact characters given,
	 * so renaming the value, unlike the field, changes which entries are found.
	 */
	public static final String pwdKey = "key_pwd";
	public static final String bankKey = "key_bank";
	public static final String funcResIdKey = "key_funcresid";
	/**
	 * zeroCodeB and oneCodeF are Strings "0" and "1". Identical string literals are interned to
	 * one instance across the program, so == between them and other same-text constants is true,
	 * though equals gives the same answer without relying on that.
	 */
	public static final String zeroCodeB = "0";
	public static final String oneCodeF = "1";
	public static final boolean boolFlagO = false;
	public static final short shortTwentyC = 20;
	public static final String thirdMarketConfirmKey = "thirdmarket_confirm_buyorsell_key";
	public static final String zixunShoucang = "zixun_shoucang";
	public static final String urlKey = "key_url";
	public static final String urlTitleKey = "key_url_title";
	public static final String loginMode = "loginmode";
	public static final String marginKey = "keymargin";
	public static final String stockPriceKey = "stock_price_key";
	public static final String stockKey = "stock_key";
	public static final String contentKey = "content_key";
	public static final String summaryKey = "summary_key";
	public static final String attachNum = "atattch_num";
	public static final String businessPrice = "business_price";
	public static final String occurBalance = "occur_balance";
	public static final String serialNo = "serial_no";
	public static final String contractCode = "contract_code";
	public static final String contractName = "contract_name";
	public static final String realAmount = "real_amount";
	public static final String errorNo = "error_no";
	public static final String msgIndex = "msg_index";
	public static final String vcImAccount = "vc_im_account";
	public static final String queryType = "query_type";
	public static final String requestNum = "request_num";
	public static final String lastUpdateDate = "lastupdatedate";
	public static final String homeConfig = "homeconfig";
	public static final String splashOutTime = "splash_outtime";
	public static final String isRegisterSms = "isregiestsms";
	public static final String homeFunctions = "homefunctions";
	public static final String homeLogoAction = "homelogoaction";
	public static final String homeMarqueeSrvNo = "homemarqueesrvno";
	public static final String newsWidgetTabs = "newswidgettabs";
	public static final String enBusinessFlag = "en_business_flag";
	public static final String menuId = "menuid";
	public static final String menuLevel = "menu_level";
	public static final String f10IsOneRecord = "f10isonerecord";
	public static final String tuijianContent = "tuijiancontent";
	public static final String pwdType = "pwdtype";
	public static final String myStockDefendType = "mystockdefendtype";
	public static final String quoteStockTime = "quote_stock_time";
	public static final String infoCgroup = "info_cgroup";
	public static final String infoVcFilePath = "info_vcfilepath";
	public static final String infoLockFlag = "info_lock_flag";
	public static final String infoCode = "info_code";
	public static final String keyContent = "key_content";
	public static final String tradeIsBuyKey = "trade_is_buy_key";
	public static final String tradeIsMarketKey = "trade_is_market_key";
	public static final String moneyTypeKey = "money_type_key";
	/**
	 * intZero, intOne and intTwo are int constants 0, 1 and 2. intZeroB and intOneB further down
	 * repeat 0 and 1.
	 */
	public static final int intZero = 0;
	public static final int intOne = 1;
	public static final int intTwo = 2;
	public static final String fundCompanyTcodeKey = "fund_company_tcode_key";
	public static final String fundSearchTypeKey = "fund_search_type_key";
	public static final String prefContentTextSizeKey = "pref_content_text_size_key";
	/**
	 * sixteenCode is the text "16", not a number; using it as an int needs Integer.parseInt, which
	 * yields 16.
	 */
	public static final String sixteenCode = "16";
	public static final String destAddr = "destaddr";
	public static final String varFirst = "var-first";
	public static final String serviceSite = "servicesite";
	public static final String fromActivity = "fromActivity";
	public static final String f10Activity = "F10Activity";
	public static final String helpTitle = "help_title";
	public static final String initDataConfigKey = "initDataConfig";
	public static final String initCrcConfigKey = "initCrcConfig";
	public static final String withdrawable = "withdrawable";
	public static final String datasetIndex = "dataset_index";
	public static final String accountHisList = "account_his_list";
	public static final String stairRegionName = "stair_region_name";
	public static final String secondaryRegionName = "secondary_region_name";
	public static final String pageMarket = "page_market";
	public static final String pageTitle = "page_title";
	public static final String pcId = "pc_id";
	public static final String indexNo = "index_no";
	public static final String fenshiDetailKey = "fenshi_detail_key";
	public static final String activityTitleKey = "activity_title_key";
	public static final String f10ContentKey = "F10Content_key";
	public static final String contentTitleKey = "content_title_key";
	public static final String infoKey = "info_key";
	public static final String bodyString = "bodyString";
	public static final String infoDate = "info_date";
	public static final String infoContentKey = "info_content_key";
	public static final String requestKey = "request_key";
	public static final String infoIndex = "info_index";
	public static final String tradeViewIndex = "trade_view_index";
	public static final String rStringId = "r_string_id";
	public static final String stockType = "stock_type";
	public static final String loginAccountType = "login_account_type";
	public static final String loginAccount = "login_account";
	public static final String loginTradeType = "login_trade_type";
	public static final String loginCountertype = "login_countertype";
	public static final String webUrl = "web_url";
	public static final String needQuit = "need_quit";
	public static final String infoPart = "info_part";
	public static final String infoSite = "info_site";
	public static final String infoService = "info_service";
	public static final String infoServiceData = "info_service_data";
	public static final String infoSerial = "info_serial";
	public static final String infoIsStock = "info_isstock";
	/**
	 * Unlike the other keys, this value starts with '#'. A match against it must include that
	 * character.
	 */
	public static final String servicePhoneKey = "#servicetelephone";
	/**
	 * Numeric codes from here on are int compile-time constants, so they can be switch case
	 * labels. Two fields with the same value, such as code404 and code404B (both 404), cannot both
	 * label cases in one switch; the compiler rejects duplicate case labels.
	 */
	public static final int code15 = 15;
	public static final int code412 = 412;
	public static final int code404 = 404;
	public static final int code411 = 411;
	public static final int code421 = 421;
	public static final int code406 = 406;
	public static final int code501 = 501;
	public static final int code418 = 418;
	public static final int code308 = 308;
	public static final int code408 = 408;
	public static final int code840 = 840;
	/**
	 * code404B repeats 404 from code404.
	 */
	public static final int code404B = 404;
	public static final int code1508 = 1508;
	public static final int code1503 = 1503;
	public static final int code1506 = 1506;
	public static final int code1504 = 1504;
	public static final int code1507 = 1507;
	public static final int code1012 = 1012;
	public static final int code1521 = 1521;
	public static final int code1510 = 1510;
	public static final int code7413 = 7413;
	public static final int code7411 = 7411;
	public static final int code7410 = 7410;
	public static final int code7414 = 7414;
	public static final int code7450 = 7450;
	public static final int code7452 = 7452;
	public static final int code7630 = 7630;
	/**
	 * serialNoAlt has the same text as serialNo, "serial_no", and compactIdAlt the same as
	 * compactId, "compact_id", further down. Either field of each pair reaches the same entry.
	 */
	public static final String serialNoAlt = "serial_no";
	public static final String compactIdAlt = "compact_id";
	public static final String contractId = "contract_id";
	public static final String crdtProductId = "crdtproduct_id";
	public static final String realCompactBalance = "real_compact_balance";
	public static final String realCompactFare = "real_compact_fare";
	public static final String realCompactInterest = "real_compact_interest";
	public static final String debitBalance = "debit_balance";
	public static final String debitAmount = "debit_amount";
	public static final String dynPwdKey = "dyn_pwd";
	/**
	 * A numeric code held as a String. Comparing it with an int requires Integer.parseInt (716044)
	 * or String.valueOf on the int side.
	 */
	public static final String requestCode716044 = "716044";
	/**
	 * The B-suffixed fields here repeat 1508, 1504, 1506, 1503, 1507 and 1012 from the earlier
	 * block. code1505 is new, filling the 1503–1508 run.
	 */
	public static final int code1508B = 1508;
	public static final int code1504B = 1504;
	public static final int code1506B = 1506;
	public static final int code1503B = 1503;
	public static final int code1505 = 1505;
	public static final int code1507B = 1507;
	public static final int code1012B = 1012;
	/**
	 * The 28xxx codes in this file are 28978, 28979, 28035, 28502, 28016, 28324, 28325, 28501,
	 * 28351, 28352 and 28525. Each is distinct except where a B field says otherwise.
	 */
	public static final int code28978 = 28978;
	public static final int code28979 = 28979;
	public static final int code105 = 105;
	public static final int code302 = 302;
	public static final int code300 = 300;
	public static final int code405 = 405;
	public static final int code403 = 403;
	public static final int code402 = 402;
	public static final int code401 = 401;
	/**
	 * The version text is a String constant inlined into readers. Updating it does not reach
	 * classes that were compiled against the old text until they are rebuilt.
	 */
	public static final String appVersion = "6.1.4.25";
	/**
	 * requestCode7002 is a String. Its siblings requestCode7001, requestCode7003 and
	 * requestCode7004 appear later, all as Strings.
	 */
	public static final String requestCode7002 = "7002";
	public static final int code28035 = 28035;
	public static final int code28502 = 28502;
	/**
	 * code412B repeats 412 from code412.
	 */
	public static final int code412B = 412;
	/**
	 * A contiguous run 7700–7707 followed by 7720, 7721 and 7727.
	 */
	public static final int code7700 = 7700;
	public static final int code7701 = 7701;
	public static final int code7702 = 7702;
	public static final int code7703 = 7703;
	public static final int code7704 = 7704;
	public static final int code7705 = 7705;
	public static final int code7706 = 7706;
	public static final int code7707 = 7707;
	public static final int code7720 = 7720;
	public static final int code7721 = 7721;
	public static final int code7727 = 7727;
	public static final String beginDate = "begin_date";
	public static final String currentAmount = "current_amount";
	public static final String holdProfit = "hold_profit";
	public static final String holdProfitFloat = "hold_profit_float";
	public static final String delistFlag = "delist_flag";
	public static final String delistDate = "delist_date";
	public static final String delistAgreementStatus = "delist_agreement_status";
	public static final String riskAgreementStatus = "risk_agreement_status";
	/**
	 * yesFlag and noFlag are "Y" and "N". flagU, flagZ, flagS and flagI are further single-letter
	 * Strings. flagU and flagS share text with the CharSequence codeU and codeS.
	 */
	public static final String yesFlag = "Y";
	public static final String noFlag = "N";
	public static final String flagU = "U";
	public static final String flagZ = "Z";
	public static final String flagS = "S";
	public static final String flagI = "I";
	public static final String allotNo = "allot_no";
	public static final String refPreapplyId = "refpreapply_id";
	public static final String cashCompactId = "cashcompact_id";
	public static final String compactBalance = "compact_balance";
	public static final String compactId = "compact_id";
	public static final String compactAmount = "compact_amount";
	public static final String bankAccount = "bank_account";
	public static final String collectBalance = "collect_balance";
	public static final String fundAccount = "fund_account";
	public static final String bankPasswordRequire = "bank_password_require";
	public static final String showPassword = "showpassword";
	public static final String propSeatNo = "prop_seat_no";
	public static final String stockName = "stock_name";
	public static final String stockCode = "stock_code";
	public static final String entrustNo = "entrust_no";
	public static final String exchangeType = "exchange_type";
	public static final String errorInfo = "error_info";
	public static final String moneyType = "money_type";
	public static final String entrustAmount = "entrust_amount";
	public static final String entrustBalance = "entrust_balance";
	public static final String entrustPrice = "entrust_price";
	public static final String entrustProp = "entrust_prop";
	public static final String entrustBs = "entrust_bs";
	public static final String entrustDate = "entrust_date";
	public static final String initDate = "init_date";
	public static final String entrustBsName = "entrust_bs_name";
	public static final String entrustName = "entrust_name";
	public static final String bsName = "bs_name";
	public static final String stockAccount = "stock_account";
	public static final String transAccount = "trans_account";
	public static final String enableAmount = "enable_amount";
	public static final String enableBalance = "enable_balance";
	public static final String enableShares = "enable_shares";
	public static final String incomeBalance = "income_balance";
	public static final String actionIn = "action_in";
	public static final String cancelFlag = "cancel_flag";
	public static final String startDate = "start_date";
	public static final String endDate = "end_date";
	public static final String aphKey = "Aph";
	public static final String personPace = "person_pace";
	public static final String machInvest = "mach_invest";
	public static final String machPace = "mach_pace";
	public static final String validDate = "valid_date";
	public static final String yxmmlbKey = "yxmmlb";
	public static final String transType = "trans_type";
	public static final String instruction = "instruction";
	public static final String content = "content";
	public static final String riskNote = "risk_note";
	public static final String stipulation = "stipulation";
	public static final String ofcashStatus = "ofcash_status";
	public static final String ofundType = "ofund_type";
	public static final String ofcashBalance = "ofcash_balance";
	public static final String buyUnit = "buy_unit";
	public static final String lowBalance = "low_balance";
	public static final String bondTerm = "bond_term";
	public static final String expireYearRate = "expire_year_rate";
	public static final String preendYearRate = "preend_year_rate";
	public static final String componentName = "component_name";
	/**
	 * These two values carry an "l_" prefix that the field names drop. A lookup must use the
	 * stored text.
	 */
	public static final String loginSession = "l_login_session";
	public static final String loginData = "l_login_data";
	public static final String clientInfo = "clientInfo";
	public static final String queryDirection = "query_direction";
	public static final String entrustType = "entrust_type";
	public static final String occurAmount = "occur_amount";
	public static final String shortsellDebit = "shortsell_debit";
	public static final String shortsellDebitAmount = "shortsell_debit_amount";
	public static final String thirdMarketTradeKey = "key_third_market_trade";
	public static final String exceedFlag = "exceedflag";
	public static final String fundCode = "fund_code";
	public static final String financeCode = "finance_code";
	public static final String servCode = "serv_code";
	public static final String fundName = "fund_name";
	public static final String nav = "nav";
	public static final String status = "status";
	public static final String totalNav = "total_nav";
	public static final String fundCompany = "fund_company";
	public static final String contractType = "contract_type";
	public static final String fundRisklevelName = "fund_risklevel_name";
	public static final String fundRisklevel = "fund_risklevel";
	public static final String exchangeName = "exchange_name";
	public static final String balance = "balance";
	public static final String chargeType = "charge_type";
	public static final String amount = "amount";
	public static final String dividendMethod = "dividendmethod";
	public static final String clientName = "client_name";
	public static final String clientType = "client_type";
	public static final String entrustStatus = "entrust_status";
	public static final String statusName = "status_name";
	public static final String shares = "shares";
	public static final String personInvest = "person_invest";
	public static final String stockDetailLandscapeType = "stock_detail_landscape_type";
	public static final String tradeAccount = "trade_account";
	/**
	 * Two hyphens, held as a String constant.
	 */
	public static final String separatorDashes = "--";
	public static final String firstRunKey = "first_run_key";
	public static final String hkShiChangType = "HKShiChangType";
	public static final String purchaseRedeemFlag = "PurchaseRedeemFlag";
	
	/**
	 *  sdk版本是否大于等于5
	 */
	public static final boolean sdkAtLeast5 = Integer.parseInt(Build.VERSION.SDK) >= 5;
	
	public static final String etfcodeType = "etfcode_type";
	public static final String componentCode = "component_code";
	public static final String title = "title";
	public static final String funcId = "func_id";
	public static final String futuExchType = "futu_exch_type";
	public static final String seatNo = "seat_no";
	public static final String entrustSeatNo = "entrust_seat_no";
	/**
	 * oneCodeI and oneCodeJ are both "1", twoCodeB and twoCodeC both "2", threeCode and threeCodeB
	 * both "3". fourCode and fiveCode add "4" and "5".
	 */
	public static final String oneCodeI = "1";
	public static final String twoCodeB = "2";
	public static final String threeCode = "3";
	public static final String oneCodeJ = "1";
	public static final String twoCodeC = "2";
	public static final String threeCodeB = "3";
	public static final String fourCode = "4";
	public static final String fiveCode = "5";
	/**
	 * requestCode7003 joins the String request codes alongside 7001, 7002 and 7004.
	 */
	public static final String requestCode7003 = "7003";
	
	/**
	 * keDsKey, activityFrom and tidKey are plain text keys matched exactly.
	 */
	public static final String keDsKey = "ke_ds";
	public static final String activityFrom = "activity_from";
	public static final String tidKey = "tid";
	
	/**
	 * The value keeps the mixed case "dismissKeyBoard". String.equals is case-sensitive, so a
	 * differently cased key does not match.
	 */
	public static final String dismissKeyboard = "dismissKeyBoard";
	
	public static final String isFengxianShow = "is_fengxian_show";
	public static final String assetAccount = "asset_account";
	
	/**
	 * requestCode7004 is the last of the String request codes; requestCode7001 appears later.
	 */
	public static final String requestCode7004 = "7004";
	
	public static final String goldenIdeaDetailTitle = "golden_idea_detail_title";
	/**
	 * Four upper-case texts with a shared "GOLDEN_IDEA_" prefix. The next three below use the same
	 * prefix, so a prefix test with startsWith would match all seven.
	 */
	public static final String goldenIdeaJinjiu = "GOLDEN_IDEA_JINJIU";
	public static final String goldenIdeaJinding = "GOLDEN_IDEA_JINDING";
	public static final String goldenIdeaJinzuan = "GOLDEN_IDEA_JINZUAN";
	public static final String goldenIdeaJinzun = "GOLDEN_IDEA_JINZUN";
	
	public static final String goldenIdeaJoin = "GOLDEN_IDEA_JOIN";
	public static final String goldenIdeaUpdate = "GOLDEN_IDEA_UPDATE";
	public static final String goldenIdeaApplyCard = "GOLDEN_IDEA_APPLY_CARD";
	
	/**
	 * code7750 stands alone between the 77xx run above and the 13xxx block below.
	 */
	public static final int code7750 = 7750;
	
	/**
	 * The 13xxx codes here are not in numeric order. code13010 and code13011 near the end fill the
	 * gap, giving the full run 13003, 13005–13013.
	 */
	public static final int code13003 = 13003;
	public static final int code13005 = 13005;
	public static final int code13008 = 13008;
	public static final int code13006 = 13006;
	public static final int code13007 = 13007;
	public static final int code13012 = 13012;
	public static final int code13013 = 13013;
	public static final int code13009 = 13009;
	
	/**
	 * code1510B repeats 1510 from code1510.
	 */
	public static final int code1510B = 1510;

	/**
	 * code653 and the 74xx codes that follow are distinct int constants.
	 */
	public static final int code653 = 653;
	public static final int code7437 = 7437;
	public static final int code7438 = 7438;
	
	public static final int code7439 = 7439;
	public static final int code7453 = 7453;
	
	/**
	 * code7439B repeats 7439 from code7439 just above.
	 */
	public static final int code7439B = 7439;
	public static final int code28016 = 28016;
	
	public static final int code28324 = 28324;
	public static final int code28325 = 28325;
	
	/**
	 * The 7xx codes here (728, 729, 721, 722, 705, 716, 715, 713, 714, 719, 720, 706, 731, 730)
	 * are each distinct.
	 */
	public static final int code728 = 728;
	public static final int code729 = 729;
	
	public static final int code721  = 721;
	public static final int code722 = 722;
	/**
	 * code407 sits among the 7xx codes but is a 4xx value, distinct from the other 4xx fields.
	 */
	public static final int code407 = 407;
	
	public static final int code705 = 705;
	
	public static final int code716 = 716;
	public static final int code715 = 715;
	
	public static final int code713 = 713;
	public static final int code714 = 714;
	public static final int code719 = 719;
	
	public static final int code720 = 720;
	public static final int code706 = 706;
	
	public static final int code731 = 731;
	public static final int code730 = 730;
	
	public static final int code28501 = 28501;
	
	/**
	 * requestCode7001 completes the String request codes 7001–7004.
	 */
	public static final String requestCode7001 = "7001";
	
	/**
	 * codeSix, codeFour and codeFive are Strings "6", "4" and "5". codeSixB repeats "6", and
	 * fourCode and fiveCode above hold the same "4" and "5".
	 */
	public static final String codeSix = "6";
	
	public static final String codeFour = "4";
	
	public static final String codeFive = "5";
	
	/**
	 * code28351 and code28352 are consecutive int constants.
	 */
	public static final int code28351 = 28351;
	
	public static final int code28352 =  28352;
	
	public static final int code28525 = 28525;
	
	/**
	 * Five keys sharing the "prod_" prefix.
	 */
	public static final String prodAbbrName = "prod_abbrname";
	public static final String prodRiskLevel = "prod_risk_level";
	public static final String prodProfitMode = "prod_profit_mode";
	public static final String prodNav = "prod_nav";
	public static final String prodYearYieldRate = "prod_year_yield_rate";
	
	public static final String gain = "gain";
	
	
	/**
	 * zeroCodeC and oneCodeG repeat "0" and "1". zeroCodeE, oneCodeH, zeroString and oneString
	 * below do the same, so all resolve to the same interned instances.
	 */
	public static final String zeroCodeC = "0"; 
    public static final String oneCodeG = "1";
    
    /**
     * codeSixB has the same text as codeSix.
     */
    public static final String codeSixB = "6";
    
    public static final String twoCode = "2";
    
    /**
     * generalFileTag and generalApkFileTag below differ only by "apk_". An exact match is needed
     * to tell them apart.
     */
    public static final String generalFileTag = "general_file_tag";
    
    public static final String addStockAccountLogin = "add_stock_account_login";
    public static final String zeroCodeE = "0";
    public static final String oneCodeH = "1";
    
    public static final String wtTag = "wt";
	
    /**
     * intZeroB and intOneB repeat 0 and 1 from intZero and intOne.
     */
    public static final int intZeroB = 0;
	
	public static final int intOneB = 1;
	
	/**
	 * Boolean.parseBoolean returns true for this text, ignoring case.
	 */
	public static final String trueString = "true";
	
	/**
	 * Three keys with a shared "search_" prefix, matched exactly as written.
	 */
	public static final String searchId = "search_id";
	public static final String searchCode = "search_code";
	public static final String searchFunctionName = "search_fuction_name";
	
	public static final String generalApkFileTag = "general_apk_file_tag";
	
	public static final String showTypes = "show_types";
	
	/**
	 * code13010 and code13011 complete the 13xxx run begun above.
	 */
	public static final int code13010 = 13010;
	
	public static final int code13011  = 13011;
	
	/**
	 * code9002 is the only 9xxx code here.
	 */
	public static final int code9002 = 9002;
	
	/**
	 * zeroString and oneString hold the same text as zeroCodeB and oneCodeF.
	 */
	public static final String zeroString = "0";
	
	public static final String oneString = "1";
}
