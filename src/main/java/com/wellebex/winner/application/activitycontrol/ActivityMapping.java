/*
 * Builds one in-memory lookup table that maps menu keys to ActivityStruct entries. Each entry
 * pairs a title with an Activity class and, for trade menu entries, a drawable resource. Keys are
 * mostly dash-separated id strings such as "1-21-4-27-1", plus some word keys such as "bank" or
 * "trademore". The private constructor fills the table once and picks some classes and titles from
 * WinnerApplication's resources, requirement config and parameter config. It then renames entries
 * from the desktop item config. The lazy holder builds the table on the first getInstance call;
 * after that, callers resolve keys with getActivityStruct and may add trade query entries through
 * addTradeConfigActivity.
 */
package com.wellebex.winner.application.activitycontrol;

import com.wellebex.polyvlive.watch.PolyvMainActivity;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activity.yaqh.YaHtmlActivity;
import com.wellebex.winner.application.activity.yaqh.YaOpenOutSideActivity;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.BopActivity;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.MyActivitiesActivity;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.MyCollectionActivity;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.MyInteralActivity;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.NEWCameraHtml;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.NewBusinessHandlingHtml;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.QHzhengquandetil;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.ServerAndFeedBackActivity;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACaiFuQuanDetialActivity;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACfqDangerActivity;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACfqInfoAndMathsActivity;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACfqInfoAndMathsAgainActivity;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzx;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.ConditionOrderQueryActivity;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FundDetailActivity;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.PingceActivity;
import com.wellebex.winner.application.base.viewImpl.TradeView.Option.OptionExerciseActivity;
import com.wellebex.winner.application.base.viewImpl.TradeView.Option.OptionOrderRevocationActivity;
import com.wellebex.winner.application.base.viewImpl.TradeView.Stock.AccountManageActivity;
import com.wellebex.winner.application.base.viewImpl.TradeView.Stock.TradeMoreActivity;
import com.wellebex.winner.application.base.viewImpl.TradeView.Stock.YuJingManagerActivity;
import com.wellebex.winner.application.hsactivity.account.AccountBindActivity;
import com.wellebex.winner.application.hsactivity.account.FuturesOpenAccountActivity;
import com.wellebex.winner.application.hsactivity.account.GTOpenAccountActivity;
import com.wellebex.winner.application.hsactivity.account.MyAccountActivity;
import com.wellebex.winner.application.hsactivity.account.UnbindAccountActivity;
import com.wellebex.winner.application.hsactivity.appropriateness.PhoneNumberVertificationActivity;
import com.wellebex.winner.application.hsactivity.browser.FangZhenHtmlActivity;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;
import com.wellebex.winner.application.hsactivity.browser.PersonalStaticWebHtmlActivity;
import com.wellebex.winner.application.hsactivity.customerservice.OnlineCustomerService;
import com.wellebex.winner.application.hsactivity.customerservice.YaKefuActivity;
import com.wellebex.winner.application.hsactivity.friends.FriendsTuijian;
import com.wellebex.winner.application.hsactivity.friends.MoreShareList;
import com.wellebex.winner.application.hsactivity.guide.GuideActivity;
import com.wellebex.winner.application.hsactivity.help.DisclaimerActivity;
import com.wellebex.winner.application.hsactivity.help.HelpActivity;
import com.wellebex.winner.application.hsactivity.help.LightCenterActivity;
import com.wellebex.winner.application.hsactivity.help.MonneyCalendarActivity;
import com.wellebex.winner.application.hsactivity.home.components.CapitalAccessActivity;
import com.wellebex.winner.application.hsactivity.home.components.CompanyDynamicActivity;
import com.wellebex.winner.application.hsactivity.home.components.EnterHYActivity;
import com.wellebex.winner.application.hsactivity.home.components.PalmHallActivity;
import com.wellebex.winner.application.hsactivity.home.components.HtmlCalendarActivity;
import com.wellebex.winner.application.hsactivity.home.components.IndexWidgetSetting;
import com.wellebex.winner.application.hsactivity.home.components.OptionSchoolActivity;
import com.wellebex.winner.application.hsactivity.home.components.OptionWorldActivity;
import com.wellebex.winner.application.hsactivity.home.components.PerfectIdentityActivity;
import com.wellebex.winner.application.hsactivity.home.components.SalesDepartmentInfoActivity;
import com.wellebex.winner.application.hsactivity.home.components.SimulatedTransactionLActivity;
import com.wellebex.winner.application.hsactivity.home.components.TradingGuide;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.hybird.HybridBrowserActivity;
import com.wellebex.winner.application.hsactivity.hybird.InfoDetailActivity;
import com.wellebex.winner.application.hsactivity.hybird.WebViewGeneralActivity;
import com.wellebex.winner.application.hsactivity.info.activity.BackVisitActivity;
import com.wellebex.winner.application.hsactivity.info.activity.DisplayContent;
import com.wellebex.winner.application.hsactivity.info.activity.FZInfo;
import com.wellebex.winner.application.hsactivity.info.activity.InfoSerialsActivity;
import com.wellebex.winner.application.hsactivity.info.activity.InfoServiceListActivity;
import com.wellebex.winner.application.hsactivity.info.activity.StockInformationMoreActivity;
import com.wellebex.winner.application.hsactivity.messagecenter.MessageCenterContentTextViewActivity;
import com.wellebex.winner.application.hsactivity.messagecenter.MessageCenterSettingActivity;
import com.wellebex.winner.application.hsactivity.messagecenter.MessageCenterViewActivity;
import com.wellebex.winner.application.hsactivity.messagecenter.ResearchReportActivity;
import com.wellebex.winner.application.hsactivity.myinfo.MyAssetAccountActivity;
import com.wellebex.winner.application.hsactivity.myinfo.MyAssetTradeListActivity;
import com.wellebex.winner.application.hsactivity.myinfo.MyBindAccountActivity;
import com.wellebex.winner.application.hsactivity.myinfo.MyFutureAccountActivity;
import com.wellebex.winner.application.hsactivity.myinfo.MyOpenAssetAccountActivity;
import com.wellebex.winner.application.hsactivity.myinfo.MyOpenFutureAccountActivity;
import com.wellebex.winner.application.hsactivity.myinfo.MyTotalAssetActivity;
import com.wellebex.winner.application.hsactivity.newmarket.WebFtenActivity;
import com.wellebex.winner.application.hsactivity.newmarket.WebInformationActivity;
import com.wellebex.winner.application.hsactivity.ninelattice.AssetManagementActivity;
import com.wellebex.winner.application.hsactivity.ninelattice.ContactOurActivity;
import com.wellebex.winner.application.hsactivity.ninelattice.DepartmentIntroductionActivity;
import com.wellebex.winner.application.hsactivity.ninelattice.MyProductActivity;
import com.wellebex.winner.application.hsactivity.ninelattice.NoticeDetailsActivity;
import com.wellebex.winner.application.hsactivity.ninelattice.ProductAnnouncementActivity;
import com.wellebex.winner.application.hsactivity.ninelattice.ProductDetailsActivity;
import com.wellebex.winner.application.hsactivity.productstore.DetailActivity;
import com.wellebex.winner.application.hsactivity.productstore.HTProductStoreActivity;
import com.wellebex.winner.application.hsactivity.productstore.InvestMoreListViewActivity;
import com.wellebex.winner.application.hsactivity.productstore.LicaiMyOrderActivity;
import com.wellebex.winner.application.hsactivity.productstore.MultiFinanMoreListViewActivity;
import com.wellebex.winner.application.hsactivity.productstore.ProductStoreActivity;
import com.wellebex.winner.application.hsactivity.quote.dde.QuoteDDEListActivity;
import com.wellebex.winner.application.hsactivity.quote.fund.FundCompanyDetailActivity;
import com.wellebex.winner.application.hsactivity.quote.fund.FundMarketActivity;
import com.wellebex.winner.application.hsactivity.quote.kline.KlineActivity;
import com.wellebex.winner.application.hsactivity.quote.main.view.FuturesList;
import com.wellebex.winner.application.hsactivity.quote.main.view.QuoteList;
import com.wellebex.winner.application.hsactivity.quote.mystock.EditMyGroupctivity;
import com.wellebex.winner.application.hsactivity.quote.mystock.EditMyStockActivity;
import com.wellebex.winner.application.hsactivity.quote.option.StockOptionActivity;
import com.wellebex.winner.application.hsactivity.quote.option.StockOptionDetailListActivity;
import com.wellebex.winner.application.hsactivity.quote.sort.FuturesPaiming;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.application.hsactivity.quote.stockblock.StockBlockActivity;
import com.wellebex.winner.application.hsactivity.quote.tick.ChengjiaomingxiActivity;
import com.wellebex.winner.application.hsactivity.quote.trend.FenshiActivity;
import com.wellebex.winner.application.hsactivity.register.BindingActivity;
import com.wellebex.winner.application.hsactivity.setting.AboutActivity;
import com.wellebex.winner.application.hsactivity.setting.AddKlineDateActivity;
import com.wellebex.winner.application.hsactivity.setting.CommonUseIndexSet;
import com.wellebex.winner.application.hsactivity.setting.FeedbackActivity;
import com.wellebex.winner.application.hsactivity.setting.IntegrationCenterActivity;
import com.wellebex.winner.application.hsactivity.setting.KlineDateSetActivity;
import com.wellebex.winner.application.hsactivity.setting.ListPageBaoJiaActivity;
import com.wellebex.winner.application.hsactivity.setting.NewPersonCentreActivity;
import com.wellebex.winner.application.hsactivity.setting.NewPersonReviseActivity;
import com.wellebex.winner.application.hsactivity.setting.NewPersonalBaseInformationActivity;
import com.wellebex.winner.application.hsactivity.setting.NewPersonalInformationActivity;
import com.wellebex.winner.application.hsactivity.setting.OpenAccountListActivity;
import com.wellebex.winner.application.hsactivity.setting.PersonCentreActivity;
import com.wellebex.winner.application.hsactivity.setting.QueryFlowActivity;
import com.wellebex.winner.application.hsactivity.setting.SoftwareOpenActivity;
import com.wellebex.winner.application.hsactivity.setting.TradingLockActivity;
import com.wellebex.winner.application.hsactivity.setting.TradingMaintenanceActivity;
import com.wellebex.winner.application.hsactivity.setting.TuBiaoBaoJiaActivity;
import com.wellebex.winner.application.hsactivity.setting.UserSetActivity;
import com.wellebex.winner.application.hsactivity.setting.UserSetOtherActivity;
import com.wellebex.winner.application.hsactivity.setting.UserSetQuoteActivity;
import com.wellebex.winner.application.hsactivity.setting.UserSetTradeActivity;
import com.wellebex.winner.application.hsactivity.sites.SiteSelectActivity;
import com.wellebex.winner.application.hsactivity.trade.adequacy.STAdequacyActivity;
import com.wellebex.winner.application.hsactivity.trade.adequacy.STAdequacyQuery;
import com.wellebex.winner.application.hsactivity.trade.adequacy.STAdequacyQuestionMacs;
import com.wellebex.winner.application.hsactivity.trade.adequacy.STAdequacyQuestionnaire;
import com.wellebex.winner.application.hsactivity.trade.bank.BankTradeActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.CTPFutureTradeQueryActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.FutureSwitchSessionActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.FutureTradeQuery;
import com.wellebex.winner.application.hsactivity.trade.base.activity.HtmlLoginActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LockActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.NewYALoginActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.SwitchSessionActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.TradeFuctionGuideActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.BillActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.BillInquiryActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.BindingRiskTermActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.BookingOpenAccount;
import com.wellebex.winner.application.hsactivity.trade.futures.FuturesBankActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.FuturesLiShiChengjiaoActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.FuturesLiShiWeiTuoActivity;
import com.wellebex.winner.application.hsactivity.trade.futures.MarginQueryActivity;
import com.wellebex.winner.application.hsactivity.trade.multibank.MultiBankAccountActivity;
import com.wellebex.winner.application.hsactivity.trade.multibank.MultiBankActivity;
import com.wellebex.winner.application.hsactivity.trade.multibank.MultiBankTransferDetailActivity;
import com.wellebex.winner.application.hsactivity.trade.newstock.StockOtherFunctionActivity;
import com.wellebex.winner.application.hsactivity.trade.stock.BankCurDayFlowActivity;
import com.wellebex.winner.application.hsactivity.trade.stock.BankHisFlowActivity;
import com.wellebex.winner.application.hsactivity.trade.stock.BankPostBalanceActivity;
import com.wellebex.winner.application.hsactivity.trade.stock.BankSecuritiesActivity;
import com.wellebex.winner.application.hsactivity.trade.stock.OptionFlowActivity;
import com.wellebex.winner.application.hsactivity.trade.stock.PasswordActivity;
import com.wellebex.winner.application.hsqh.YuanYouActivity;
import com.wellebex.winner.broadcastReceiver.NewsCenterActivity;
import com.wellebex.winner.data.requirmentconfig.RequirmentConfig;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.trade.HsTradeGeneralQueryActivity;
import com.wellebex.winner.trade.HsTradeMainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 建立menu_name name和 类名相映照的一个map
 */
public class ActivityMapping {
	/**
	 * Backing table for every lookup. Keys match only by exact string equality, so "1-50_1" and
	 * "1-50-1" are unrelated entries. Putting a key that already exists replaces the earlier
	 * struct, and that happens several times in the constructor below. After construction the map
	 * changes only through addTradeConfigActivity.
	 */
	private HashMap<String, ActivityStruct> activityMap = new HashMap<String, ActivityStruct>();

	/**
	 * Runs once, on the first getInstance call. It reads WinnerApplication.getInstance() for
	 * resources, requirement config and parameter config, so the application object must be ready
	 * before anything asks for the mapping. Entries are put in order and the last put for a key
	 * wins. For example, "1-21-32" ends as "资金查询" with FutureTradeQuery, "2-22-2" as "研究报告" with
	 * ResearchReportActivity, and "2-70" as "身份验证" with BackVisitActivity. Besides filling the
	 * map, it also writes the static Menus.NEWS and Menus.BUYBACK fields.
	 */
	private ActivityMapping() {
		// Keys "4-1" and "4-2" both open OptionExerciseActivity. The only difference between the
		// two entries is the key and the title text.
		activityMap.put("4-1", new ActivityStruct("期权行权",
				OptionExerciseActivity.class));// 期权行权
		activityMap.put("4-2", new ActivityStruct("放弃行权",
				OptionExerciseActivity.class));// 放弃行权
		activityMap.put("4-3", new ActivityStruct("行权流水查询",
				OptionOrderRevocationActivity.class));// 行权流水查询
		activityMap.put("4-5", new ActivityStruct("风险评测",
				PingceActivity.class));// 风险评测
		activityMap.put("2-42", new ActivityStruct("联系我们",
				ContactOurActivity.class));// 联系我们
		activityMap.put("2-40", new ActivityStruct("资产管理",
				AssetManagementActivity.class));// 资产管理
		activityMap.put("2-43", new ActivityStruct("我的产品",
				MyProductActivity.class));// 我的产品
		activityMap.put("2-44", new ActivityStruct("产品详情",
				ProductDetailsActivity.class));// 产品详情
		activityMap.put("2-48", new ActivityStruct("公告详情",
				NoticeDetailsActivity.class));// 公告详情
		activityMap.put("2-45", new ActivityStruct("产品公告",
				ProductAnnouncementActivity.class));// 产品公告
		activityMap.put("2-59", new ActivityStruct("保证金查询",
				MarginQueryActivity.class));// 保证金查询
		activityMap.put("2-47", new ActivityStruct("中国期货保证金监控中心",
				BillInquiryActivity.class));// 中国期货保证金监控中心
		activityMap.put("2-49", new ActivityStruct("部门简介",
				DepartmentIntroductionActivity.class));// 部门简介
		// "2-55" and "2-56" both open PersonalStaticWebHtmlActivity; only the key and title
		// separate these two entries.
		activityMap.put("2-55", new ActivityStruct("期货知识",
				PersonalStaticWebHtmlActivity.class));// 期货知识
		activityMap.put("2-56", new ActivityStruct("法律法规",
				PersonalStaticWebHtmlActivity.class));// 法律法规
		// The "1-50-*" keys are the personal-centre screens. "1-50-6" and "1-50-6-3" carry the
		// same title but open different classes, so the key alone decides which screen opens.
		activityMap.put("1-50-6", new ActivityStruct("个人中心",
				NewPersonCentreActivity.class));// 个人中心
		activityMap.put("1-50-6-3", new ActivityStruct("个人中心",
				NewPersonalInformationActivity.class));// 个人中心
		activityMap.put("1-50-6-4", new ActivityStruct("个人信息",
				NewPersonalBaseInformationActivity.class));// 个人信息
		activityMap.put("1-50-7",
				new ActivityStruct("业务办理", NewBusinessHandlingHtml.class));// 个人中心
		activityMap.put("1-50-8",
				new ActivityStruct("我的活动", MyActivitiesActivity.class));// 个人中心
		activityMap.put("1-50-9",
				new ActivityStruct("我的收藏", MyCollectionActivity.class));// 个人中心
		activityMap.put("1-50-10",
				new ActivityStruct("我的积分", MyInteralActivity.class));// 个人中心
		activityMap.put("1-50-11", new ActivityStruct("客服及反馈",
				ServerAndFeedBackActivity.class));// 个人中心
		activityMap.put("1-50-4", new ActivityStruct("登录",
				NewYALoginActivity.class));// 登录
		activityMap.put("1-50-5", new ActivityStruct("密码修改",
				NewPersonReviseActivity.class));// 个人中心
		// The title "消息中心" is also used by "1-22", which opens MessageCenterViewActivity instead.
		// The title therefore does not identify the screen; only the key does.
		activityMap.put("2-99",
				new ActivityStruct("消息中心", NewsCenterActivity.class));// 个人中心 2-99

		// Word keys such as "billActivity", "account_manager", "trademore" and "ya_my_order" share
		// the map with the numeric ids. Any string a caller holds is looked up the same way.
		activityMap.put("billActivity", // 结算单查询
				new ActivityStruct("结算单查询", BillActivity.class));

		activityMap.put("1-2-1", // 手机注册激活页面
				new ActivityStruct("手机注册激活页面", HtmlLoginActivity.class));

		// "2-8-16" and "2-8-17" both open ConditionOrderQueryActivity, titled "条件单查询" and "止盈损".
		// The mapping keeps the two menu keys apart but not the class.
		activityMap.put("2-8-16", // 条件单查询
				new ActivityStruct("条件单查询", ConditionOrderQueryActivity.class));
		activityMap.put("2-8-18", // 预警合约管理
				new ActivityStruct("预警合约管理", YuJingManagerActivity.class));

	    // Empty title. For "1-15-10" and "1-18-1-1" a desktop item name can still replace it,
	    // because both keys are put before applyDeskTopItems runs. "1-21-31-10", put after that
	    // call, keeps its empty title.
	    activityMap.put("1-15-10", 
                new ActivityStruct("", YACaiFuQuanDetialActivity.class));
        
	    activityMap.put("account_manager", new ActivityStruct("账户管理", AccountManageActivity.class));
	    activityMap.put("trademore", new ActivityStruct("更多交易", TradeMoreActivity.class));
	    
	    
        activityMap.put("2-8-17", // 止盈损查询
                new ActivityStruct("止盈损", ConditionOrderQueryActivity.class));
        activityMap.put("1-18-1-1",
                new ActivityStruct("", YAZhonghzxDetial.class));
		

		 // The "1-20-*" keys cover settings screens such as lock time, flow query and about.
		 // "1-20-1-*" keys further down cover the older personal-centre branch.
		 activityMap.put("1-20-2",
                new ActivityStruct("交易账号锁定时间",TradingLockActivity.class));
         activityMap.put("1-20-3",
                new ActivityStruct("流量查询",QueryFlowActivity.class));
         activityMap.put("1-20-4",
                new ActivityStruct("关于", AboutActivity.class));
         // HtmlActivity backs many keys with different titles, including "1-20-1-6", "1-20-1-3",
         // "1-90", "2-38", "2-31", "2-32", "2-58", "1-29" and the HsActivityId.ACTIVITY_2_60 key.
         activityMap.put("1-20-1-6",
                 new ActivityStruct("用户反馈", HtmlActivity.class));
         activityMap.put("2-80",
                 new ActivityStruct("示例直播",PolyvMainActivity.class));
         // "2-36" is the online-hall entry; its sub-keys "2-36-1" to "2-36-5" and "2-36-1-2",
         // "2-36-4-1" each point to their own class. "2-36-1" and "2-36-1-2" share a title, as do
         // "2-36-4" and "2-36-4-1".
         activityMap.put("2-36", new ActivityStruct("网上营业厅", PalmHallActivity.class));
         activityMap.put("2-36-1",
                 new ActivityStruct("开户服务",OpenAccountListActivity.class));
         activityMap.put("2-36-1-2",
                 new ActivityStruct("开户服务",SimulatedTransactionLActivity.class));
         activityMap.put("2-36-4",
                 new ActivityStruct("交易指南",TradingGuide.class));
            activityMap.put("2-36-4-1",
                    new ActivityStruct("交易指南",HtmlCalendarActivity.class));
               activityMap.put("2-36-5",
                    new ActivityStruct("资金存取",CapitalAccessActivity.class));
         activityMap.put("2-36-2",
                 new ActivityStruct("软件开通", SoftwareOpenActivity.class));
         activityMap.put("2-36-3",
                 new ActivityStruct("客户信息维护", TradingMaintenanceActivity.class));
         activityMap.put("2-35-1",
                 new ActivityStruct("公司动态", CompanyDynamicActivity.class));
         activityMap.put("2-37",
                 new ActivityStruct("问答", OnlineCustomerService.class));
          // The single-segment key "1" maps to GuideActivity. getActivityStruct needs the exact
          // string "1"; it does not match on prefix.
          activityMap.put("1", new ActivityStruct("新手引导",
          GuideActivity.class));// 快速入门页
            activityMap.put("1-21-31-41",
                    new ActivityStruct("用户反馈", FeedbackActivity.class));
            activityMap.put("1-1", new ActivityStruct("站点选择",
                    SiteSelectActivity.class));// 站点选择
        activityMap.put("2-70", new ActivityStruct("适当性评测",
                HtmlActivity.class));// 适当性评测
        activityMap.put("1-49", new ActivityStruct("绑定",
                BindingActivity.class));// 绑定
        // The title for "1-4" is the app_name string resource, read when the singleton is built.
        // It is resolved once, with whatever resource configuration is current at that moment, and
        // is not read again later.
        String shortTitle = WinnerApplication.getInstance().getResources()
                .getString(R.string.app_name);
        activityMap.put("1-4", new ActivityStruct(shortTitle,
                HsMainActivity.class));// 主界面
        activityMap.put("1-4-1", new ActivityStruct("定制应用",
                IndexWidgetSetting.class));// 主界面
        activityMap.put("1-4-2", new ActivityStruct("营业部",
                SalesDepartmentInfoActivity.class));// 营业部信息

        // The "1-18-*" keys are the information screens: list, detail and serials. "1-18-4" and
        // "1-18-5" are put after applyDeskTopItems, so desktop item names do not apply to those
        // two.
        activityMap.put("1-18", new ActivityStruct("资讯", YAZhonghzx.class));
        activityMap.put("1-18-1", new ActivityStruct("综合资讯3,4级",
                InfoServiceListActivity.class));
        activityMap
                .put("1-18-2", new ActivityStruct("资讯详情", DisplayContent.class));
        activityMap.put("1-18-3", new ActivityStruct("资讯标题列表",
                InfoSerialsActivity.class));

        activityMap.put("1-21-31-1",
                new ActivityStruct("行情列表页面", QuoteList.class));
        activityMap.put("1-7-1",
                new ActivityStruct("自选编辑", EditMyStockActivity.class));
        activityMap.put("1-7-2", new ActivityStruct("分组编辑",
                EditMyGroupctivity.class));
        activityMap.put("1-35", new ActivityStruct("个股期权",
                StockOptionActivity.class));
        activityMap.put("1-35-1", new ActivityStruct("个股期权标的详情列表",
                StockOptionDetailListActivity.class));
        
        // "6-1" to "6-4" all open YaHtmlActivity and differ only by key and title. "6-6" opens its
        // own YaOpenOutSideActivity.
        activityMap.put("6-1",
                new ActivityStruct("投资咨询", YaHtmlActivity.class)); // 投资咨询
        activityMap.put("6-2",
                new ActivityStruct("境外期货", YaHtmlActivity.class)); // 境外期货
        activityMap.put("6-3",
                new ActivityStruct("风险管理", YaHtmlActivity.class)); // 风险管理
        activityMap.put("6-4",
                new ActivityStruct("场外报价", YaHtmlActivity.class)); // 场外报价
        activityMap.put("6-6",
                new ActivityStruct("境外预约开户",YaOpenOutSideActivity.class));
        activityMap.put("ya_my_order",
                new ActivityStruct("我的预约", LicaiMyOrderActivity.class));
        // "1-38" and "2-37" both open OnlineCustomerService, titled "hemi" and "问答".
        activityMap.put("1-38",
                new ActivityStruct("hemi", OnlineCustomerService.class));

        activityMap.put("1-13",
                new ActivityStruct("期货行情", FuturesPaiming.class));
        activityMap.put("1-13-1",
                new ActivityStruct("期货列表", FuturesList.class));

        activityMap.put("1-17", new ActivityStruct("基金行情",
                FundMarketActivity.class));
        activityMap.put("1-17-1", new ActivityStruct("基金公司",
                FundCompanyDetailActivity.class));
        activityMap.put("1-23", new ActivityStruct("DDE决策",
                QuoteDDEListActivity.class));

        // "1-6" and its sub-keys "1-6-2" to "1-6-6" are the single-stock detail screens. The
        // related stock information list sits under the separate key "1-92", not under "1-6".
        activityMap.put("1-6", new ActivityStruct("股票行情",
                MyStockDetail53Activity.class));
        activityMap
                .put("1-6-2", new ActivityStruct("个股分时", FenshiActivity.class));
        activityMap.put("1-6-3", new ActivityStruct("个股K线",
                KlineActivity.class));
        activityMap.put("1-6-4", new ActivityStruct("成交明细",
                ChengjiaomingxiActivity.class));
        activityMap.put("1-92", new ActivityStruct("个股资讯",
                StockInformationMoreActivity.class));
        activityMap
                .put("1-6-6", new ActivityStruct("个股关联板块", StockBlockActivity.class));// 个股关联板块
        activityMap.put("1-20",
                new ActivityStruct("设置", UserSetActivity.class));
        activityMap.put("2-23-1", new ActivityStruct("行情设置",
                UserSetQuoteActivity.class));
        activityMap.put("2-23-2", new ActivityStruct("交易设置",
                UserSetTradeActivity.class));
        activityMap.put("2-23-3", new ActivityStruct("其它设置",
                UserSetOtherActivity.class));

        activityMap.put("1-19", new ActivityStruct("帮助", HelpActivity.class));
        activityMap.put("2-21", new ActivityStruct("light应用中心",
                LightCenterActivity.class));
        // Both "2-22-2" and "2-39" open MonneyCalendarActivity at this point. "2-22-2" is put
        // again further down with ResearchReportActivity, which replaces this entry; "2-39" keeps
        // MonneyCalendarActivity.
        activityMap.put("2-22-2", new ActivityStruct("财经日历",MonneyCalendarActivity.class));// 财经日历
        activityMap.put("2-39", new ActivityStruct("交易日历",MonneyCalendarActivity.class));// 交易日历
        activityMap.put("1-22", new ActivityStruct("消息中心",
                MessageCenterViewActivity.class));
        activityMap.put("2-20",new ActivityStruct("客服",YaKefuActivity.class));// 客服
        activityMap.put("1-20-1", new ActivityStruct("个人中心",
                PersonCentreActivity.class));
        activityMap.put("1-20-1-3", new ActivityStruct("个人信息",
                HtmlActivity.class));// 个人信息
        activityMap.put("1-20-1-1", new ActivityStruct("积分中心",
                IntegrationCenterActivity.class));
        activityMap.put("1-20-1-5", new ActivityStruct("完善身份信息",
                PerfectIdentityActivity.class));
        // "1-21-32" is put again two entries below with "资金查询" and FutureTradeQuery. That second
        // put replaces this TradeFuctionGuideActivity entry.
        activityMap.put("1-21-32", new ActivityStruct("交易",
                TradeFuctionGuideActivity.class));// 交易
        activityMap.put("1-21-1", new ActivityStruct("交易登录",
                LoginActivity.class));// 登陆
        activityMap.put("1-21-32", new ActivityStruct("资金查询",
                FutureTradeQuery.class));// 资金查询
        activityMap.put("1-21-32-1", new ActivityStruct("资金查询",
                CTPFutureTradeQueryActivity.class));// 资金查询
        // The title for "1-21-4" defaults to "普通交易" and becomes "证券交易" only when the requirement
        // config reports a stock app. HsTradeMainActivity and menu_selector_zhengquan stay the
        // same in both cases.
        String titlteTrade = "普通交易";
		if (WinnerApplication.getInstance().getRequirmentConfig().isStockApp()) {
			titlteTrade = "证券交易";
		}
        activityMap.put("1-21-4", new ActivityStruct(titlteTrade,
                HsTradeMainActivity.class, R.drawable.menu_selector_zhengquan));// 证券交易
        // Trade-menu entries from here on pass a third argument, a drawable resource id. The
        // two-argument entries elsewhere in the table leave it out.
        activityMap.put("1-21-4-27", new ActivityStruct("适当性管理",
                STAdequacyActivity.class, R.drawable.menu_selector_zuijinliulan));// 适当性管理
        
        // Which class backs "1-21-4-27-1" depends on whether the "risk_test_questions" config
        // is blank (Tool.isBlank). Title and drawable are the same either way.
        if (Tool.isBlank(WinnerApplication.getInstance().getParamConfig().getValue("risk_test_questions"))) {
        	activityMap.put("1-21-4-27-1", new ActivityStruct("风险承受能力评测",
                    STAdequacyQuestionnaire.class, R.drawable.li_trade_fxcsnlpc));// 风险测试
        } else {
        	activityMap.put("1-21-4-27-1", new ActivityStruct("风险承受能力评测",
                    STAdequacyQuestionMacs.class, R.drawable.li_trade_fxcsnlpc));// 风险测试
        }
        activityMap.put("1-21-4-27-2", new ActivityStruct("查询风险承受能力等级",
                STAdequacyQuery.class,R.drawable.li_trade_search));// 风险测试
        /* ================== 多银行 ================== */
        activityMap.put("1-21-7", new ActivityStruct("多银行",
                MultiBankActivity.class, R.drawable.menu_selector_duoyinhang));
        // The "1-21-7-*" keys are the multi-bank menu. "1-21-7-2" and "1-21-7-3" both use
        // BankSecuritiesActivity and differ in title and drawable (li_trade_bank2stock and
        // li_trade_stock2bank). The same pairing repeats under "1-21-6-1" and "1-21-6-2".
        activityMap.put("1-21-7-1", new ActivityStruct("存管账户查询",
                MultiBankAccountActivity.class, R.drawable.li_trade_search));
        activityMap.put("1-21-7-2", new ActivityStruct("银行转期货",
                BankSecuritiesActivity.class, R.drawable.li_trade_bank2stock));
        activityMap.put("1-21-7-3", new ActivityStruct("期货转银行",
                BankSecuritiesActivity.class, R.drawable.li_trade_stock2bank));
        // BankPostBalanceActivity also backs "1-21-6-4" further down, with the title "银行余额" and
        // the drawable li_trade_yue instead of li_trade_search.
        activityMap.put("1-21-7-8", new ActivityStruct("余额查询",
                BankPostBalanceActivity.class, R.drawable.li_trade_search));
        activityMap.put("1-21-7-7", new ActivityStruct("转账明细",
                MultiBankTransferDetailActivity.class, R.drawable.li_trade_search));
        /* ================== 多银行 结束 ==================*/

        /* ========================== 银期 ==========================*/
        activityMap.put("1-21-6", new ActivityStruct("银期",
                BankTradeActivity.class, R.drawable.menu_selector_yinzhengzhuanzhang));
        activityMap.put("1-21-6-1", new ActivityStruct("银行转期货",
                BankSecuritiesActivity.class, R.drawable.li_trade_bank2stock));
        activityMap.put("1-21-6-2", new ActivityStruct("期货转银行",
                BankSecuritiesActivity.class, R.drawable.li_trade_stock2bank));
        activityMap.put("1-21-6-3", new ActivityStruct("当日转账流水",
                BankCurDayFlowActivity.class, R.drawable.li_trade_adngrizhuanzhang));
        activityMap.put("1-21-6-5", new ActivityStruct("历史转账流水",
                BankHisFlowActivity.class, R.drawable.li_trade_historicaloftransfer));
        activityMap.put("1-21-6-6", new ActivityStruct("转账流水",
                OptionFlowActivity.class, R.drawable.li_trade_historicaloftransfer));
        // "bank" is a word key with no drawable. It opens FuturesBankActivity, not the
        // BankTradeActivity used by "1-21-6".
        activityMap.put("bank", new ActivityStruct("银期转账",
                FuturesBankActivity.class));
        activityMap.put("1-21-6-4", new ActivityStruct("银行余额",
                BankPostBalanceActivity.class, R.drawable.li_trade_yue));
        // Six password keys all open PasswordActivity titled "密码"; the trailing comments name the
        // operation each key stands for. All six are put again just before applyDeskTopItems with
        // the same arguments, which replaces these structs with new ones of identical content.
        activityMap.put("1-21-2",
                new ActivityStruct("密码", PasswordActivity.class));// 修改登陆密码
        activityMap.put("1-21-12",
                new ActivityStruct("密码", PasswordActivity.class));// 修改资金密码
        activityMap.put("1-21-9-6-1",
                new ActivityStruct("密码", PasswordActivity.class));// 重置交易密码
        activityMap.put("1-21-9-6-2",
                new ActivityStruct("密码", PasswordActivity.class));// 重置资金密码
        activityMap.put("1-21-16",
                new ActivityStruct("密码", PasswordActivity.class));// 三方存管密码修改
        activityMap.put("1-21-9-6-3",
                new ActivityStruct("密码", PasswordActivity.class));// 重置三方存管密码
        // "1-21-10-1" opens FutureSwitchSessionActivity and "1-21-10" opens SwitchSessionActivity.
        // Both carry the title "多账号".
        activityMap.put("1-21-10-1", new ActivityStruct("多账号",
                FutureSwitchSessionActivity.class));// 多账号
        activityMap.put("1-21-10", new ActivityStruct("多账号",
                SwitchSessionActivity.class));// 多账号
        // "1-91" and "1-20-4" both open AboutActivity with the title "关于".
        activityMap.put("1-91", new ActivityStruct("关于", AboutActivity.class));
        activityMap.put("1-28", new ActivityStruct("好友推荐",
                FriendsTuijian.class));// 好友推荐
        activityMap.put("more", new ActivityStruct("推荐记录",
                MoreShareList.class));// 推荐记录
        activityMap.put("5-1", new ActivityStruct("交易锁定",
                LockActivity.class));
        activityMap.put("gtja_open_account", new ActivityStruct("期货开户",
                GTOpenAccountActivity.class));
        // Several keys share HybridBrowserActivity; key and title are the only difference between
        // these entries.
        activityMap.put("1-24",
                new ActivityStruct("操盘", HybridBrowserActivity.class));
        activityMap.put("1-25",
                new ActivityStruct("研究", HybridBrowserActivity.class));
        activityMap.put("1-33",
                new ActivityStruct("我的信息", HybridBrowserActivity.class));
        activityMap.put("1-34",
                new ActivityStruct("产品中心", HybridBrowserActivity.class));
        activityMap
                .put("1-93", new ActivityStruct("数据", HybridBrowserActivity.class));

        activityMap.put("1-1-1-1-1", new ActivityStruct("资讯",
                WebInformationActivity.class)); // 资讯
        // The F10 title comes from the "f10_title_content" parameter. An empty value is replaced
        // by "F10"; any other value is used unchanged, for example "个股F10" stays as it is.
        String f10TitleName = WinnerApplication.getInstance().getParamConfig()
                .getValue("f10_title_content");
        if ("".equals(f10TitleName)) {
            f10TitleName = "F10";
        }
        activityMap.put("1-1-1-1-2", new ActivityStruct(f10TitleName,
                WebFtenActivity.class)); // f10
        activityMap.put("1-90", new ActivityStruct("单纯web页面",
                HtmlActivity.class));
        activityMap.put("1-90-1", new ActivityStruct("期货仿真",
                FangZhenHtmlActivity.class));
        activityMap.put("1-26", new ActivityStruct("浏览器",
                HybridBrowserActivity.class));
        // If "products_mall_mode" is exactly "2:金玉管家", "2-50" becomes HTProductStoreActivity
        // titled "金玉管家". Any other value gives ProductStoreActivity titled "理财". The check is a
        // whole-string, case-sensitive equals.
        if (WinnerApplication.getInstance().getParamConfig()
                .getValue("products_mall_mode")
                .equals("2:金玉管家")) {
            activityMap.put("2-50", new ActivityStruct("金玉管家",
                    HTProductStoreActivity.class)); // 理财
        } else {
            activityMap.put("2-50", new ActivityStruct("理财",
                    ProductStoreActivity.class)); // 理财
        }
        // These keys use underscores ("1-50_1" to "1-50_3") and do not collide with the dashed
        // "1-50-1" family. "1-50_2" and "1-50_3" share the title "理财" but open different list
        // classes.
        activityMap.put("1-50_1",
                new ActivityStruct("详情", DetailActivity.class));// 详情
        activityMap.put("1-50_2", new ActivityStruct("理财",
                InvestMoreListViewActivity.class)); // 更多预售列表
        activityMap.put("1-50_3", new ActivityStruct("理财",
                MultiFinanMoreListViewActivity.class)); // 更多预售列表
        // "stock_query" and "stock_other" both open StockOtherFunctionActivity, titled "查询" and
        // "其他".
        activityMap.put("stock_query",
                new ActivityStruct("查询", StockOtherFunctionActivity.class));// 查询功能
        activityMap.put("stock_other",
                new ActivityStruct("其他", StockOtherFunctionActivity.class));// 其他功能
        // HelpActivity backs both "2-7" and "1-19", under different titles.
        activityMap.put("2-7", new ActivityStruct("帮助列表页面",
                HelpActivity.class));// 期货帮助
        activityMap.put("2-7-1", new ActivityStruct("免责声明页面",
                DisclaimerActivity.class));// 期货帮助
        activityMap.put("2-8-9", new ActivityStruct("历史委托页面",
                FuturesLiShiWeiTuoActivity.class));// 条件单历史委托
        activityMap.put("2-8-10", new ActivityStruct("历史成交页面",
                FuturesLiShiChengjiaoActivity.class));// 条件单历史成交
        activityMap.put("2-16", new ActivityStruct("在线开户",
                FuturesOpenAccountActivity.class)); // 期货在线开户
        activityMap.put("2-38",
                new ActivityStruct("基金商城", HtmlActivity.class));
        activityMap.put("2-34", new ActivityStruct("期货学苑",
                OptionSchoolActivity.class));
        activityMap.put("2-35",
                new ActivityStruct("走进示例", EnterHYActivity.class));
        activityMap.put("2-31",
                new ActivityStruct("境外投资", HtmlActivity.class));
        activityMap.put("2-32",
                new ActivityStruct("现货业务", HtmlActivity.class));
        activityMap.put("2-33",
                new ActivityStruct("期权天地", OptionWorldActivity.class));
        activityMap.put("1-20-7", new ActivityStruct("图表报价页面内容设置",
                TuBiaoBaoJiaActivity.class));
        activityMap.put("1-20-8", new ActivityStruct("列表页面报价内容设置",
                ListPageBaoJiaActivity.class));

        // More "2-7-*" entries follow: risk disclosure, booking an account and fund detail. They
        // sit next to "2-7" and "2-7-1" but are put separately.
        activityMap.put("2-7-6", new ActivityStruct("风险提示揭示书",
                BindingRiskTermActivity.class));// 风险揭示
        activityMap.put("2-7-4",
                new ActivityStruct("预约开户", BookingOpenAccount.class));// 预约开户
        activityMap.put("2-7-5", new ActivityStruct("基金",
                FundDetailActivity.class));// 基金

        activityMap.put("1-65", new ActivityStruct("通用web",
                WebViewGeneralActivity.class));
        activityMap.put("2-22-1", new ActivityStruct("消息设置", MessageCenterSettingActivity.class));// 消息设置
        // Puts "2-22-2" a second time. This ResearchReportActivity entry replaces the earlier
        // MonneyCalendarActivity one for that key.
        activityMap.put("2-22-2", new ActivityStruct("研究报告", ResearchReportActivity.class));// 研究报告

        // The "is_new_fundmall" flag is checked first; if it is true, "2-57" gets BopActivity
        // whatever cloud_channel holds. Otherwise a cloud_channel equal to one of the four listed
        // strings gives NEWCameraHtml, and anything else gives BopActivity. The title is "业务办理" in
        // every branch. Example: flag false and channel "yaqhhq" gives NEWCameraHtml.
        if (WinnerApplication.getInstance().getParamConfig().getBoolean("is_new_fundmall")) {

        activityMap.put("2-57",
                new ActivityStruct("业务办理", BopActivity.class));
        } else if ("tzyjrdqh".equals(WinnerApplication.getInstance()
                .getParamConfig().getValue("cloud_channel"))) {
            activityMap.put("2-57", new ActivityStruct("业务办理",
                    NEWCameraHtml.class));

        } else if ("tzyjhlqh".equals(WinnerApplication.getInstance()
                .getParamConfig().getValue("cloud_channel"))) {
            activityMap.put("2-57", new ActivityStruct("业务办理",
                    NEWCameraHtml.class));
        } else if ("tzyjjxqh".equals(WinnerApplication.getInstance()
                .getParamConfig().getValue("cloud_channel"))) {
            activityMap.put("2-57", new ActivityStruct("业务办理",
                    NEWCameraHtml.class));
        } else if ("yaqhhq".equals(WinnerApplication.getInstance()
                .getParamConfig().getValue("cloud_channel"))) {
            activityMap.put("2-57", new ActivityStruct("业务办理",
                    NEWCameraHtml.class));
        } else {
            activityMap.put("2-57", new ActivityStruct("业务办理",
                    BopActivity.class));
        }
        // "2-22-3" opens the message content screen. It sits in the same "2-22-*" group as the
        // message settings entry above.
        activityMap.put("2-22-3", new ActivityStruct("消息内容",
                MessageCenterContentTextViewActivity.class));// 消息内容
        // "1-50-1" is a separate key from the "1-50-1-1" total-asset tree below. The lookup is
        // exact, so the two never shadow each other.
        activityMap.put("1-50-1", new ActivityStruct("合格投资者声明",
                YACfqDangerActivity.class));

        activityMap.put("4-6", new ActivityStruct("风险警示",
                PhoneNumberVertificationActivity.class));

        // "1-50-2" and "1-50-3" share the title "风险测评" but open YACfqInfoAndMathsActivity and
        // YACfqInfoAndMathsAgainActivity respectively.
        activityMap.put("1-50-2", new ActivityStruct("风险测评",
                YACfqInfoAndMathsActivity.class));

        activityMap.put("1-50-3", new ActivityStruct("风险测评",
                YACfqInfoAndMathsAgainActivity.class));


        // "1-20-5", "1-20-6" and "1-20-6-1" are the indicator and K-line period settings.
        // "1-20-6-1" is the add-period screen reached under "1-20-6".
        activityMap.put("1-20-5", new ActivityStruct("常用指标设置",
                CommonUseIndexSet.class));

        activityMap.put("1-20-6", new ActivityStruct("K线周期设置",
                KlineDateSetActivity.class));

        activityMap.put("1-20-6-1", new ActivityStruct("添加常用周期",
                AddKlineDateActivity.class));
        activityMap.put("2-58", new ActivityStruct("龙虎榜",
                HtmlActivity.class));

        activityMap.put("1-29", new ActivityStruct("财经日历",HtmlActivity.class));
        // This key comes from the HsActivityId constant rather than a string literal. A lookup
        // must use the same string value the constant holds.
        activityMap.put(HsActivityId.ACTIVITY_2_60, new ActivityStruct("在线客服",HtmlActivity.class));

        RequirmentConfig.DeskTopItem item = WinnerApplication.getInstance().getRequirmentConfig().getDeskTopItems().get("1-17");

        if(item != null){
            item.getName();
        }

        // If the "app_type" parameter is "xnzq", the shared static Menus.NEWS id switches to the
        // mt_ZiXun_xnzq string resource. The null check keeps a missing value from throwing on
        // equals. The map itself is not touched here.
        String ys = WinnerApplication.getInstance().getParamConfig().getValue("app_type");
        if(ys != null && ys.equals("xnzq")){
            Menus.NEWS.id = R.string.mt_ZiXun_xnzq;
        }
        // Re-puts the six password keys with the same title and class as before, so each now holds
        // a new struct with unchanged content.
        activityMap.put("1-21-2", new ActivityStruct("密码", PasswordActivity.class));// 修改登陆密码
        activityMap.put("1-21-12", new ActivityStruct("密码", PasswordActivity.class));// 修改资金密码
        activityMap.put("1-21-9-6-1", new ActivityStruct("密码", PasswordActivity.class));// 重置交易密码
        activityMap.put("1-21-9-6-2", new ActivityStruct("密码", PasswordActivity.class));// 重置资金密码
        activityMap.put("1-21-16", new ActivityStruct("密码", PasswordActivity.class));// 三方存管密码修改
        activityMap.put("1-21-9-6-3", new ActivityStruct("密码", PasswordActivity.class));// 重置三方存管密码

        // Runs before the remaining puts, so it can rename only entries already in the map. Keys
        // added after this call, such as "1-18-4", "1-49-1" and the final "2-70", keep the titles
        // given below even if a desktop item with that key exists.
        applyDeskTopItems();

        //添加可定制栏目
        Menus.NEWS.title = (WinnerApplication.getInstance().getParamConfig().getValue("menu_infomation_title"));
        // NEWS and BUYBACK both take the same "menu_infomation_title" parameter value. It is
        // stored as returned, with no fallback title.
        Menus.BUYBACK.title = (WinnerApplication.getInstance().getParamConfig().getValue("menu_infomation_title"));

        // "1-18-4" and "1-18-5" are sample information entries, opening FZInfo and
        // InfoDetailActivity.
        activityMap.put("1-18-4", new ActivityStruct(
                "样例综合资讯", FZInfo.class));
        activityMap.put("1-18-5", new ActivityStruct(
                "样例综合资讯详情", InfoDetailActivity.class));
        activityMap.put("1-21-31-10", new ActivityStruct(
                "", QHzhengquandetil.class));

        // "2-61-1" opens YuanYouActivity. It is put after applyDeskTopItems, so its title "原油专区"
        // is final.
        activityMap.put("2-61-1", new ActivityStruct("原油专区", YuanYouActivity.class));
        // The "1-49-*" keys handle account binding and unbinding. "1-49" itself was mapped earlier
        // to BindingActivity, which applyDeskTopItems could rename; these sub-keys are out of its
        // reach.
        activityMap.put("1-49-1", new ActivityStruct("账户绑定", MyAccountActivity.class));
        activityMap.put("1-49-2", new ActivityStruct("绑定资金账号", AccountBindActivity.class));
        activityMap.put("1-49-3", new ActivityStruct("账户解绑", UnbindAccountActivity.class));
        // "1-50-1-1" is the total-asset screen. Its sub-keys "1-50-1-1-1" to "1-50-1-1-6" cover
        // binding, opening accounts, account views and the trade list.
        activityMap.put("1-50-1-1", new ActivityStruct("总资产",
                MyTotalAssetActivity.class));
        activityMap.put("1-50-1-1-1", new ActivityStruct("账户绑定",
                MyBindAccountActivity.class));
        activityMap.put("1-50-1-1-2", new ActivityStruct("期货开户",
                MyOpenFutureAccountActivity.class));
        activityMap.put("1-50-1-1-3", new ActivityStruct("财富开户",
                MyOpenAssetAccountActivity.class));
        activityMap.put("1-50-1-1-4", new ActivityStruct("期货账户",
                MyFutureAccountActivity.class));
        activityMap.put("1-50-1-1-5", new ActivityStruct("财富账户",
                MyAssetAccountActivity.class));

        activityMap.put("1-50-1-1-6", new ActivityStruct("交易记录",
                MyAssetTradeListActivity.class));
        // Last put for "2-70". It replaces the earlier HtmlActivity entry, and because it comes
        // after applyDeskTopItems, no desktop item name applies to it.
        activityMap.put("2-70", new ActivityStruct("身份验证",
					BackVisitActivity.class));


	}

	/**
	 * Holder class. The JVM initializes it, and so builds the one ActivityMapping, only when
	 * getInstance first reads instance. Class initialization runs once even when several threads
	 * call getInstance at the same time.
	 */
	private static class LazyHolder {
		private static ActivityMapping instance = new ActivityMapping();
	}

	/**
	 * Returns the same instance on every call. The first call runs the constructor and all of its
	 * config and resource reads.
	 */
	public static final ActivityMapping getInstance() {
		return LazyHolder.instance;
	}

	/**
	 * 应用到桌面项
	 */
	private void applyDeskTopItems() {
	    
	    // For each desktop item in the requirement config whose key already has an entry, replaces
	    // that entry's title with the item's name. Desktop keys with no entry are skipped, and no
	    // entries are added. Example: a desktop item "1-17" named X changes the "基金行情" title to X
	    // and leaves FundMarketActivity in place.
	    Map<String, RequirmentConfig.DeskTopItem> desktopItems = WinnerApplication.getInstance().getRequirmentConfig().getDeskTopItems();
	    for (Map.Entry<String, RequirmentConfig.DeskTopItem> e : desktopItems.entrySet()) {
	        ActivityStruct as = getActivityStruct(e.getKey());
	        if (as != null) {
	            as.setName(e.getValue().getName());
            }
        }
    
	}
	
	/**
	 * Registers one trade query entry from the trade system config. The item's name is the key and
	 * its caption is the title; the entry opens HsTradeGeneralQueryActivity with the
	 * li_trade_search drawable. Items with no name or no action are ignored, and the action is
	 * only checked, not stored. A name that matches an existing key replaces that entry; an item
	 * named "1-21-7-1", for example, would take over the multi-bank account query.
	 */
	public void addTradeConfigActivity(TradeSysConfig.TradeSysConfigItem item) {
		if (item == null || item.getName() == null || item.getAction() == null) {
			return;
		}
		activityMap.put(item.getName(), new ActivityStruct(item.getCaption(),
				HsTradeGeneralQueryActivity.class,R.drawable.li_trade_search));
	}

	/**
	 * Returns the entry for an exact key match, or null when the key was never put; callers must
	 * handle null. The containsKey check returns null straight away for missing keys.
	 */
	public ActivityStruct getActivityStruct(String action) {
		if (activityMap.containsKey(action)) {
			return activityMap.get(action);
		}
		return null;
	}

}
