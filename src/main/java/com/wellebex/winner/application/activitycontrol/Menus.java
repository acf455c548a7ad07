/*
 * Defines the menu entries as static MenuItem constants, plus fixed arrays that group them into
 * menus of six items. Most entries pair a text, usually a string resource, and a selector drawable
 * with a code string. Several constants differ only in drawable and share a code, such as the
 * three home items on "1-4". Everything is built during class initialization in textual order, and
 * MenuFactory reads DEFAULT_MENUS and BOTTOM_MENUS from here.
 */
package com.wellebex.winner.application.activitycontrol;

import com.wellebex.winner.R;
import com.wellebex.winner.model.MenuItem;

public class Menus {

	/** 最大显示菜单数目 */
	public static final int MAX_SHORT = 6;
	/**
	 * Equals the twelve entries in NAVIGATION's nested array, while the grouped arrays below each
	 * hold six, matching MAX_SHORT.
	 */
	public static final int MAX_FULL = 12;
	public static final MenuItem SOCIAL = new MenuItem(R.string.shejiao, R.drawable.menu_selector_shejiao, "2-20", null, null);

	public static final MenuItem USER_INFO = new MenuItem(R.string.userinfo, R.drawable.menu_selector_userinfo, "2-22", null, null);// userInfo

	public static final MenuItem PRIVILEGE = new MenuItem(R.string.quanyouhui, R.drawable.menu_selector_quanyouhui, "1-52", null,
			null);

	public static final MenuItem WEALTH = new MenuItem(R.string.ft_caifuquan, R.drawable.menu_selector_licai, "2-50", null, null);

	/**
	 * QUOTE, QUOTE_BLUE and QUOTE_JX share the code "1-21-31" and differ only in drawable; the
	 * same holds for the HOME and USER_INFO_DETAIL groups.
	 */
	public static final MenuItem QUOTE = new MenuItem(R.string.mt_Quote, R.drawable.menu_selector_hangqing, "1-21-31", null, null);
	public static final MenuItem QUOTE_BLUE = new MenuItem(R.string.mt_Quote, R.drawable.menu_selector_hangqing_blue, "1-21-31", null,
			null);
	public static final MenuItem QUOTE_JX = new MenuItem(R.string.mt_Quote, R.drawable.menu_selector_hangqing_jx, "1-21-31", null, null);

	public static final MenuItem RECENT = new MenuItem(R.string.mt_ZuiJin, R.drawable.menu_selector_zuijinliulan, "1-12", null, null);

	public static final MenuItem RANKING = new MenuItem(R.string.mt_PaiMing, R.drawable.menu_selector_paixu, "1-9", null, null);

	public static final MenuItem MARKET = new MenuItem(R.string.mt_DaPan, R.drawable.menu_selector_dapan, "1-8", null, null);

	public static final MenuItem SECTOR = new MenuItem(R.string.mt_BanKuai, R.drawable.menu_selector_bankuai, "1-10", null, null);

	public static final MenuItem MESSAGE_CENTER = new MenuItem(R.string.message_center, R.drawable.menu_selector_productstore, "1-22", null, null);

	/**
	 * Uses the text mt_Wo, while TRADE_BLUE and TRADE_JX use mt_JiaoYi; all three carry the code
	 * "trade" rather than a numeric one.
	 */
	public static final MenuItem TRADE = new MenuItem(R.string.mt_Wo, R.drawable.menu_selector_jiaoyi, "trade", null, null);
	public static final MenuItem TRADE_BLUE = new MenuItem(R.string.mt_JiaoYi, R.drawable.menu_selector_jiaoyi_blue, "trade", null, null);
	public static final MenuItem TRADE_JX = new MenuItem(R.string.mt_JiaoYi, R.drawable.menu_selector_jiaoyi_jx, "trade", null, null);
	/**
	 * Distinct from USER_INFO ("2-22") and USER_INFO_DETAIL ("2-30-1") despite sharing their text.
	 */
	public static final MenuItem USER_INFO_2 = new MenuItem(R.string.userinfo, R.drawable.menu_selector_userinfo, "2-30", null, null);// userInfo


	public static final MenuItem USER_INFO_DETAIL = new MenuItem(R.string.userinfo, R.drawable.menu_selector_userinfo, "2-30-1", null, null);// userInfo
	public static final MenuItem USER_INFO_BLUE = new MenuItem(R.string.userinfo, R.drawable.menu_selector_userinfo_blue, "2-30-1", null, null);// userInfo
	public static final MenuItem USER_INFO_JX = new MenuItem(R.string.userinfo, R.drawable.menu_selector_userinfo_jx, "2-30-1", null, null);// userInfo
	/**
	 * Not final, and built from a literal string instead of a resource id. Reassigning it later
	 * leaves the arrays below holding the original object, because they copied the reference
	 * during initialization.
	 */
	public static MenuItem CUSTOM_SERVICE = new MenuItem("hemi", R.drawable.menu_selector_customservice, "1-38", null, null);
	public static final MenuItem HOME = new MenuItem(R.string.mt_ShouYe, R.drawable.menu_selector_shouye, "1-4", null, null);

	public static final MenuItem HOME_BLUE = new MenuItem(R.string.mt_ShouYe, R.drawable.menu_selector_shouye_blue, "1-4", null, null);
	public static final MenuItem HOME_JX = new MenuItem(R.string.mt_ShouYe, R.drawable.menu_selector_shouye_jx, "1-4", null, null);
	public static final MenuItem WATCHLIST = new MenuItem(R.string.mt_ZiXuan, R.drawable.menu_selector_zixuan, "1-7", null, null);

	public static final MenuItem NEWS = new MenuItem(R.string.mt_ZiXun, R.drawable.menu_selector_zixun, "1-18", null, "1-18");
	public static final MenuItem NEWS_BLUE = new MenuItem(R.string.mt_ZiXun, R.drawable.menu_selector_zixun_blue, "1-18", null, "1-18");
	/**
	 * Shares the code "1-18" with NEWS and NEWS_BLUE but takes a literal text and the JX-style
	 * drawable.
	 */
	public static final MenuItem DISCOVER = new MenuItem("发现", R.drawable.menu_selector_zixun_jx, "1-18", null, "1-18");
	
	public static final MenuItem FUTURES = new MenuItem(R.string.mt_QiHuo, R.drawable.menu_selector_qihuoshichang, "1-13", null,null);

	public static final MenuItem FOREX = new MenuItem(R.string.mt_WaiHui, R.drawable.menu_selector_waihui, "1-16", null,
			"1-16");

	public static final MenuItem US_STOCK = new MenuItem(R.string.mt_WaiPan, R.drawable.menu_selector_waipan, "1-15", null,
			"1-15");

	public static final MenuItem OPTIONS = new MenuItem(R.string.mt_GeGuQiQuan, R.drawable.menu_selector_option, "1-35", null,
			"1-35");
	/**
	 * The items from here down to REFINANCE_CONVENTION use codes under "1-21", as QUOTE's
	 * "1-21-31" does.
	 */
	public static final MenuItem SECURITIES = new MenuItem(R.string.mt_ZhengQuan, R.drawable.menu_selector_zhengquan, "1-21-4",
			null, null);
	public static final MenuItem BANK_TRANSFER = new MenuItem(R.string.mt_YinZheng, R.drawable.menu_selector_yinzhengzhuanzhang,
			"1-21-6", null, null);
	public static final MenuItem MULTI_BANK = new MenuItem(R.string.mutil_bank, R.drawable.menu_selector_duoyinhang, "1-21-7", null,
			"1-21-7");
	public static final MenuItem BUYBACK = new MenuItem(R.string.menu_baojiahuigou, R.drawable.menu_selector_baojiahuigou, "1-21-11", null, "1-21-11");
	public static final MenuItem THIRD_BOARD = new MenuItem(R.string.mt_xinsanbanjiaoyi, R.drawable.menu_selector_sanban, "1-21-8", null,
			"1-21-8");
	public static final MenuItem THIRD_BOARD_ALT = new MenuItem(R.string.mt_xinsanbanjiaoyi, R.drawable.menu_selector_sanban,
			"1-21-30", null, "1-21-30");

	public static final MenuItem CASH_PROTECT = new MenuItem(R.string.mt_cash_protect, R.drawable.menu_selector_xinjinbao, "1-21-17",
			null, "1-21-17");
	public static final MenuItem MARGIN = new MenuItem(R.string.mt_RZRQ, R.drawable.menu_selector_rzrq, "1-21-9", null, null);
	public static final MenuItem UNIFIED_AUTH = new MenuItem(R.string.mt_uni_auth, R.drawable.menu_selector_tongyirenzheng,
			"1-21-20", null, null);
	/**
	 * Both refinance items carry the parent code "1-21-22" as their fifth argument, while their
	 * own codes add a suffix.
	 */
	public static final MenuItem REFINANCE_LOAN = new MenuItem(R.string.mt_refinance_loan, R.drawable.menu_selector_loan, "1-21-22-1",
			null, "1-21-22");
	public static final MenuItem REFINANCE_CONVENTION = new MenuItem(R.string.mt_refinance_convention,
			R.drawable.menu_selector_convention, "1-21-22-2", null, "1-21-22");
	/**
	 * The only item here with null for every argument after the drawable.
	 */
	public static final MenuItem LOGOUT = new MenuItem(R.string.mt_ZhuXiao, R.drawable.menu_selector_zhuxiao, null, null, null);

	public static final MenuItem DDE_LIST = new MenuItem(R.string.menu_dde_list, R.drawable.menu_selector_zhulizijin, "1-23", null,
			"1-23");

	public static final MenuItem DDE = new MenuItem(R.string.menu_dde, R.drawable.menu_selector_dde, "1-23-1", null, "1-23-1");
	public static final MenuItem DELISTING = new MenuItem(R.string.mt_TuiShi, R.drawable.menu_selector_delisting, "1-27", null,
			"1-27");
	public static final MenuItem ADEQUACY = new MenuItem(R.string.mt_Adequacy, R.drawable.menu_selector_zuijinliulan, "1-21-4-27",
			null, "1-21-4-27");

	public static final MenuItem GLOBAL_INDEX = new MenuItem(R.string.mt_Global, R.drawable.menu_selector_global_index, "1-32", null,
			"1-32");

	/**
	 * Uses the four-argument constructor, as do COMPOSITE, STOCK_BLOCK and SETTINGS.
	 */
	public static final MenuItem GRID = new MenuItem(R.string.mt_GeZi, R.drawable.menu_selector_zixun, "1-92", null);
	public static final MenuItem COMPOSITE = new MenuItem(R.string.mt_composite, R.drawable.menu_selector_zongheping, "1-6-1", null);

	public static final MenuItem STOCK_BLOCK = new MenuItem(R.string.mt_StockBlock, R.drawable.menu_selector_bankuai, "1-6-6", null);

	public static final MenuItem SETTINGS = new MenuItem(R.string.mt_SheZhi, R.drawable.menu_selector_xitongshezhi, "1-20", null);

	/**
	 * Protected so that MenuFactory, in the same package, can read it; its content equals
	 * MAIN_MENUS. Each array must come after every item it names, because a simple-name forward
	 * reference in a static initializer does not compile.
	 */
	protected static final MenuItem[] DEFAULT_MENUS = { WATCHLIST, RANKING, SECTOR, MARKET, TRADE,  CUSTOM_SERVICE };

	public static final MenuItem[] HOME_MENUS = { HOME, WATCHLIST, QUOTE, TRADE, NEWS, CUSTOM_SERVICE };

	/**
	 * Fallback for MenuFactory's custom type when no bottom menu setting is present.
	 */
	public static final  MenuItem[] BOTTOM_MENUS = { HOME, WATCHLIST, QUOTE,TRADE,SOCIAL,CUSTOM_SERVICE};

	/**
	 * BUY, BUY_ALT and BUY_ENTRY are separate objects with identical arguments; only BUY_ENTRY is
	 * placed inside BUY_SELL.
	 */
	public static final MenuItem BUY = new MenuItem(R.string.mt_MaiRu, R.drawable.mi_btn_jiaoyi, "trade", null, null);
	public static final MenuItem BUY_ALT = new MenuItem(R.string.mt_MaiRu, R.drawable.mi_btn_jiaoyi, "trade", null, null);
	public static final MenuItem BUY_ENTRY = new MenuItem(R.string.mt_MaiRu, R.drawable.mi_btn_jiaoyi, "trade", null, null);

	public static final MenuItem SELL = new MenuItem(R.string.mt_MaiChu, R.drawable.mi_btn_jiaoyi, "trade", null, null);

	/**
	 * Holds its sub-items BUY_ENTRY and SELL in a nested array, which is why both are declared
	 * above it.
	 */
	public static final MenuItem BUY_SELL = new MenuItem(R.string.mt_MaiMai, R.drawable.mi_btn_jiaoyi, new MenuItem[] { BUY_ENTRY, SELL },
			null);

	public static final MenuItem NAVIGATION = new MenuItem(R.string.mt_Navication, R.drawable.mi_nav, null,
			new MenuItem[] { WATCHLIST, RANKING, SECTOR, MARKET, NEWS, TRADE, US_STOCK,FUTURES, DELISTING, RECENT, HOME, USER_INFO },
			null);

	public static final MenuItem[] MAIN_MENUS = {WATCHLIST, RANKING, SECTOR, MARKET,  TRADE, CUSTOM_SERVICE};
	/**
	 * A separate array with the same six references, so replacing an element in one array leaves
	 * the other unchanged, though the MenuItem objects themselves are shared.
	 */
	public static final MenuItem[] MAIN_MENUS_COPY = {WATCHLIST, RANKING, SECTOR, MARKET,  TRADE, CUSTOM_SERVICE};

	/**
	 * Has no body, but calling it still triggers class initialization, which constructs every
	 * static item and array above.
	 */
	public static void init() {
	}

}
