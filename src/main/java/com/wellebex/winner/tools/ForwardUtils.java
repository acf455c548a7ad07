/*
 * Centralizes screen navigation. Most public helpers fill an Intent with extras such as stock_key
 * and funnel into navigateToActivity. That method resolves a string activity id through
 * ActivityMapping to an Activity class and starts it from the given Activity context. Trade entry
 * goes through forwardWithSession, which picks a login, main or trade screen from the current
 * Session, while openStockActivity turns a requested quote screen class into an id after checking
 * isActivityAllowed. Static state shared by all calls holds the last target class and time, used
 * to drop repeated jumps, plus a TablePacket left for trade screens to read through
 * getTablePacket.
 */
package com.wellebex.winner.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ActivityMapping;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.home.components.IndexWidgetSetting;
import com.wellebex.winner.application.hsactivity.info.activity.InfoServiceMainActivity;
import com.wellebex.winner.application.hsactivity.info.activity.StockInformationMoreActivity;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.hsactivity.quote.contract.ContractActivity;
import com.wellebex.winner.application.hsactivity.quote.kline.KlineActivity;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.StockDetailActivity;
import com.wellebex.winner.application.hsactivity.quote.stockblock.StockBlockActivity;
import com.wellebex.winner.application.hsactivity.quote.tick.ChengjiaomingxiActivity;
import com.wellebex.winner.application.hsactivity.quote.trend.FenshiActivity;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.NewYALoginActivity;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;

import java.util.ArrayList;

/**
 * 业务跳转工具类
 */
public class ForwardUtils {

	/**
	 * Class started by the last accepted navigation; together with lastForwardTime it suppresses a
	 * second jump to the same class within 500 ms.
	 */
	private static Class<? extends Activity> lastActivityClass; //上个activity的跳转页

	/**
	 * Packet saved by forwardWithPacket and handed out by getTablePacket; it stays until the next
	 * forwardWithPacket call replaces it.
	 */
	private static TablePacket tablePacket = null;
	private static long lastForwardTime = 0L;// 上次跳转的时间截

	/**
	 * Quote screens that isActivityAllowed may refuse for some stocks; a refused request in
	 * openStockActivity opens the stock page "1-6" instead.
	 */
	static ArrayList<Class> restrictedActivities = new ArrayList<Class>();

	static {
		restrictedActivities.add(ChengjiaomingxiActivity.class);// 成交明细
		restrictedActivities.add(StockBlockActivity.class);// 所属板块
		restrictedActivities.add(StockInformationMoreActivity.class);// 资讯
	}

	/**
	 * 跳转到目标Activity
	 * 
	 * @param context
	 * @param activityId
	 * @param intent
	 */
	public static void toActivity(Context context, String activityId, Intent intent) {
		navigateToActivity(context, activityId, intent, true, false);
	}

	/**
	 * 跳转到目标Activity并等待结果
	 * 
	 * @param context
	 * @param activityId
	 * @param intent
	 */
	public static void toActivityForResult(Context context, String activityId, Intent intent) {
		// Started with request code 1, so the calling Activity's onActivityResult receives the
		// reply.
		navigateToActivity(context, activityId, intent, true, true);
	}

	/**
	 * 向目标Activity跳转
	 * 
	 * @param context
	 * @param activityId
	 * @param intent
	 */
	public static void navigateToActivity(Context context, String activityId, Intent intent, boolean flag, boolean forResult) {
		HsLog.info("toActivityId............" + activityId);
		// Without a connection id the request is dropped and the splash screen is started instead,
		// so the caller's target is not opened.
		if (MacsNetManager.getConnectionId() == null) {
			// 自动加载进行初始化
			startSplash(context);

		} else {
			// 处理一下1-18的跳转
			if ("1-18".equals(activityId)) {
				if (intent == null)
					intent = new Intent();
			}
			ActivityMapping activityMapping = ActivityMapping.getInstance();
			// Navigation proceeds only when the requirement config reports isAddableFunc as false
			// for this id; when it returns true nothing is started.
			if (!WinnerApplication.getInstance().getRequirmentConfig().isAddableFunc(activityId)) {
				boolean toZC = false;
				if (intent == null)
					intent = new Intent();
				// Buy, sell and the id ending in 5 are tabs of one screen: they get index 0, 1 and
				// 2 and are rewritten to "1-21-4" below, e.g. "1-21-4-2" starts "1-21-4" with
				// index 1, while "1-21-4-6" keeps its id and only gains needzichan.
				int index = -1;
				if (activityId.equals("1-21-4-1")) { // 买入tab
					index = 0;
				} else if (activityId.equals("1-21-4-2")) {
					index = 1;
				} else if (activityId.equals("1-21-4-6")) {
					toZC = true;
				} else if (activityId.equals("1-21-4-5")) {
					index = 2;
				} else if (activityId.equals("2-6")) { // 期货交易: the main screen's "trade" page
					intent.putExtra("toActivityId", "trade");
					activityId = "1-4";
				}
				if (index != -1) {
					intent.putExtra("index", index);
					// 新跳进的页面要去掉title
					intent.removeExtra("title");
					activityId = "1-21-4";

				}
				if (toZC) {
					intent.putExtra("needzichan", "1");
				}
				// The class is looked up after any rewrite, so the throttle and the start below
				// use the final id's class.
				Class activityClass = activityMapping.getActivityStruct(activityId).getActivityClass();
				// For example, two taps on the same target at 1000 ms and 1300 ms start only the
				// first, while a third at 1600 ms passes, because lastForwardTime moves only on
				// accepted jumps.
				if (lastActivityClass == null || lastActivityClass != activityClass
						|| (System.currentTimeMillis() - lastForwardTime) >= 500) {// 不同的跳转入口，或者500毫秒后的重复跳转才允许跳转成功
					lastActivityClass = activityClass;
					// The final id is put under activity_id, replacing any value the caller stored
					// under that key.
					intent.putExtra("activity_id", activityId);// 存入
					// 空闲内存占总内存的比例超过0.66时调用gc
					if ((float) Runtime.getRuntime().freeMemory() / (float) Runtime.getRuntime().totalMemory() > 0.66) {
						System.gc();
					}
					// Class and time are recorded before the context check, so a non-Activity
					// context still opens a new throttle window even though nothing is launched.
					lastForwardTime = System.currentTimeMillis();
					// Only an Activity context can start the target here; any other context makes
					// the call do nothing.
					if (context != null && context instanceof Activity) {
						if (forResult) {
							intent.setClass(context, activityClass);
							((Activity) context).startActivityForResult(intent, 1);
						} else {
							intent.setClass(context, activityClass);
							// A start from LoginActivity is tagged with fromActivity "1-21-1"
							// before the Intent is sent.
							if (context instanceof LoginActivity) {
								intent.putExtra("fromActivity", "1-21-1");
							}
							((Activity) context).startActivity(intent);
							// 如果从登陆页跳到其他tab的页面，需要finish登陆页主界面
							if (context instanceof LoginActivity) {
								((LoginActivity) context).finish();
							}
							// NewYALoginActivity is closed the same way after the start, so Back
							// does not return to it.
							if (context instanceof NewYALoginActivity) {
								((NewYALoginActivity) context).finish();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Shortcut for a jump with no extras; navigateToActivity creates the Intent when it is null.
	 */
	public static void toActivityById(Context context, String activityId) {
		toActivity(context, activityId, null);
	}

	public static void startSplash(Context context) {
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the splash, CLEAR_TOP removes
		// screens above an existing splash instance, and EXCLUDE_FROM_RECENTS keeps it out of the
		// recents list.
		Intent intent = new Intent(context, SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		HsLog.info("WinnerApplication", "startSplash");
		context.startActivity(intent);
	}

	public static void startIntent(Context context, Intent intent) {
		// Does nothing when either the context or the intent is null.
		if (context != null && intent != null) {
			context.startActivity(intent);
		}
	}

	public static void toTradeEntry(Context context) {
		// With no target id, forwardWithSession picks either the login screen or the session's
		// default trade screen.
		forwardWithSession(context, null, null);
	}

	/**
	 * 跳转到交易时，保留原有的TablePacket数据
	 * 
	 * @param rowIndex
	 *            行号(0,1,2……),如果为-1时，将不设置新的行号
	 * @return 保存的TablePacket，没有时为null
	 */
	public static TablePacket getTablePacket(int rowIndex) {
		// Returns null when no packet was saved. A rowIndex of -1 leaves the row unchanged, and
		// any other value moves the shared packet's row, which later readers also see.
		if (tablePacket == null)
			return null;

		if (rowIndex != -1)
			tablePacket.setRowIndex(rowIndex);
		return tablePacket;
	}

	/**
	 * 跳转到交易时，会将tablePacket存储下来，相应模块需要时自行读取
	 */
	public static void forwardWithPacket(Context context, TablePacket packet, Intent intent, String toActivityId) {
		// Kept in a static field, not in the Intent, so any later getTablePacket call can read it.
		ForwardUtils.tablePacket = packet;

		String title = WinnerApplication.getInstance().getTradeSysConfig().getItemCaption(toActivityId);
		// intent must be non-null here; the title is the trade config caption for the target id.
		intent.putExtra("title", title);
		toActivity(context, toActivityId, intent);
	}

	// 判断是不是合法的跳转
	private static boolean isActivityAllowed(Stock stock, Class<? extends Activity> clazz) {
		// The mask keeps the high byte of the code type, e.g. 0x2301 becomes 0x2300, which equals
		// 8960; such stocks may open none of the restricted screens.
		if ((stock.getCodeType() & 0xff00) == 8960) {
			if (restrictedActivities.contains(clazz)) {
				return false;
			}
		} else {
			// For other stocks the first matching case wins. Special stock types and markets 16384
			// and 28672 may still open the tick screen, while market 4096 with kind 0 may open
			// none of the restricted screens; any other stock, or any class not in the list, is
			// allowed.
			if (stock.getmCodeInfoNew() != null && Tool.isSpecialStockType(stock.getmCodeInfoNew().getStockTypeCode())) {
				if (restrictedActivities.contains(clazz) && clazz != ChengjiaomingxiActivity.class) { // 只允许跳转成交明细
					return false;
				}
			}else if (stock.getCodeInfo().getMarket() == 16384) {
				if (restrictedActivities.contains(clazz) && clazz != ChengjiaomingxiActivity.class) {
					return false;
				}
			} else if (stock.getCodeInfo().getMarket() == 4096 && stock.getCodeInfo().getKind() == 0) {
				if (restrictedActivities.contains(clazz)) {
					return false;
				}
			} else if (stock.getCodeInfo().getMarket() == 28672) {
				if (restrictedActivities.contains(clazz) && clazz != ChengjiaomingxiActivity.class) {
					return false;
				}
			}

		}
		return true;
	}

	public static void openStockActivity(Context context, Class<? extends Activity> clazz, Stock stock) {
		// The class set here is replaced in navigateToActivity by the class mapped to the chosen
		// id.
		Intent intent = new Intent(context, clazz);
		intent.putExtra("stock_key", stock);
		intent.putExtra("info_site", "FA");
		// 不允许的跳转改为打开个股页
		if (!isActivityAllowed(stock, clazz)) {
			toActivity(context, "1-6", intent);
		} else if (FenshiActivity.class.isAssignableFrom(clazz)) {
			toActivity(context, "1-6-2", intent);
		} else if (StockDetailActivity.class.isAssignableFrom(clazz)) {
			toActivity(context, "1-6", intent);
		} else if (KlineActivity.class.isAssignableFrom(clazz)) {
			toActivity(context, "1-6-3", intent);
		} else if (ChengjiaomingxiActivity.class.isAssignableFrom(clazz)) {
			toActivity(context, "1-6-4", intent);
		} else if (IndexWidgetSetting.class.isAssignableFrom(clazz)) {
			toActivity(context, "1-4-1", intent);
		} else if (StockBlockActivity.class.isAssignableFrom(clazz)) {
			toActivity(context, "1-6-6", intent);
		} else if (StockInformationMoreActivity.class.isAssignableFrom(clazz)) {
			toActivity(context, "1-92", intent);
		}
	}

	/**
	 * Goes straight to navigateToActivity with the caller's id, skipping the isActivityAllowed
	 * check used by openStockActivity.
	 */
	public static void toActivityWithStock(Activity activity, String newActivityId, Stock stock) {
		Intent intent = new Intent();
		intent.putExtra("stock_key", stock);
		intent.putExtra("info_site", "FA");
		navigateToActivity(activity, newActivityId, intent, false, false);
	}

	/**
	 * 根据当前交易会话跳转到交易相关页面
	 *
	 * @param context
	 * @param newActivityId
	 * @param intent
	 */
	public static void forwardWithSession(Context context, String newActivityId, Intent intent) {
		// 跳入交易部分，根据当前session和toActivityId执行相应的跳转
		Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		if (intent == null)
			intent = new Intent();

		// With no session and login allowed, the login screen opens and next_activity_id records
		// the later target, which defaults to the login id itself.
		if (session == null) {
			if (!WinnerApplication.getInstance().getParamConfig().getBoolean("is_forbidden_login")) {
				if (newActivityId == null)
					newActivityId = "1-21-1";
				intent.putExtra("next_activity_id", newActivityId);

				toActivity(context, "1-21-1", intent);
			} else {
				// With login forbidden, the main screen "1-4" opens with toActivityId "1-21", and
				// login_trade_type "1" is added when the target starts with "1-21-5" or the passed
				// stock's market is 4096.
				Stock s = (Stock) intent.getSerializableExtra("stock_key");
				if (newActivityId != null && newActivityId.startsWith("1-21-5")) {
					intent.putExtra("login_trade_type", String.valueOf(1));
				} else if (s != null && s.getCodeInfo() != null && s.getCodeInfo().getMarket() == 4096) {
					intent.putExtra("login_trade_type", String.valueOf(1));
				}
				intent.putExtra("next_activity_id", newActivityId);
				intent.putExtra("toActivityId", "1-21");
				toActivity(context, "1-4", intent);
			}
		} else if (session.isActive()) {
			// An active session with no target gets a default by trade type: type one or none
			// gives "1-21-4", two gives "2-6", three gives "1-21-9" and four gives "1-21-24". The
			// chosen id is put as activity_id, and "5-1" is the id started.
			if (newActivityId == null) {
				if (session.isTradeTypeOne()) {
					newActivityId = "1-21-4";
				} else if (session.isTradeTypeTwo()) {
					newActivityId = "2-6";
				} else if (session.isTradeTypeThree()) {
					newActivityId = "1-21-9";
				} else if (session.isTradeTypeFour()) {
					newActivityId = "1-21-24";
				} else {
					newActivityId = "1-21-4";
				}

			}
			intent.putExtra("activity_id", newActivityId);

			toActivity(context, "5-1", intent);
		} else {
			// An inactive session uses the same trade-type defaults, but starts the chosen id
			// through toActivityById, so the caller's extras are not passed on.
			if (newActivityId == null || "".equals(newActivityId)) {// 跳到默认页
				String toActivityId = null;
				if (session.isTradeTypeOne()) {
					toActivityId = "1-21-4";
				} else if (session.isTradeTypeTwo()) {
					toActivityId = "2-6";
				} else if (session.isTradeTypeThree()) {
					toActivityId = "1-21-9";
				} else if (session.isTradeTypeFour()) {
					toActivityId = "1-21-24";
				} else {
					toActivityId = "1-21-4";
				}
				toActivityById(context, toActivityId);
			} else if ((newActivityId.startsWith("1-21-5") || newActivityId.startsWith("1-21-11"))
					&& !session.isTradeTypeOne()) {
				// Targets the account type may not use get a toast and open nothing: "1-21-5" and
				// "1-21-11" need type one, buy and sell need type one or three, and "1-21-24"
				// needs type four.
				Tool.showToast("当前账号无权限，请进行账号切换或者重新登陆。");
			} else if ((newActivityId.startsWith("1-21-4-1") || newActivityId.startsWith("1-21-4-2"))
					&& !(session.isTradeTypeOne() || session.isTradeTypeThree())) {
				Tool.showToast("当前账号无权限，请进行账号切换或者重新登陆。");
			} else if (newActivityId.startsWith("1-21-24") && !session.isTradeTypeFour()) {
				Tool.showToast("当前账号无权限，请进行账号切换或者重新登陆。");
			} else {

				// Type-three sessions swap the stock buy and sell ids for their own, e.g.
				// "1-21-4-1" becomes "1-21-9-1-1", before the caption is looked up, so the title
				// matches the target.
				if (session.isTradeTypeThree()) {
					if (newActivityId.equals("1-21-4-1"))
						newActivityId = "1-21-9-1-1";
					else if (newActivityId.equals("1-21-4-2"))
						newActivityId = "1-21-9-1-2";
				}
				String title = WinnerApplication.getInstance().getTradeSysConfig().getItemCaption(newActivityId);
				intent.putExtra("title", title);
				toActivity(context, newActivityId, intent);
			}
		}
	}

	/**
	 * 跳转到交易界面
	 * 
	 * @param context
	 * @param stock
	 *            当前股票
	 * @param isBuy
	 *            true为买 false为卖
	 * @param isMarket
	 *            是否用市场价
	 * @param price
	 *            价格，大于1e-05时才传入
	 */
	public static void openTradeOrder(Context context, Stock stock, boolean isBuy, boolean isMarket, double price) {
		Intent intent = new Intent();
		// index is a string here: "2" for buy and "1" for sell.
		intent.putExtra("index", true == isBuy ? "2" : "1");
		intent.putExtra("stock_key", stock);
		intent.putExtra("trade_is_buy_key", isBuy);
		// Only prices above 1e-05 are passed, so a price of 0 or below leaves the Intent without
		// stock_price_key.
		if (1e-05 < price) {
			intent.putExtra("stock_price_key", price);
		}
		intent.putExtra("trade_is_market_key", isMarket);
		// Routing through forwardWithSession applies the session and account-type checks before
		// the order screen opens.
		if (isBuy)
			forwardWithSession(context, "1-21-4-1", intent);
		else
			forwardWithSession(context, "1-21-4-2", intent);
	}

	/**
	 * 跳转到个股资讯页面
	 * 
	 * @param context
	 * @param summary
	 * @param contentTitle
	 * @param date
	 * @param serial
	 * @param index_No
	 * @param opCode
	 */
	public static void openInfoDetail(Context context, String summary, String contentTitle, String date, String serial, String index_No, String opCode) {
		Intent intent = new Intent();
		intent.putExtra("content_title_key", contentTitle);
		intent.putExtra("info_date", date);
		intent.putExtra("summary_key", summary);
		intent.putExtra("info_serial", serial);
		intent.putExtra("index_no", index_No);

		// The opCode argument is stored under the key atattch_num.
		intent.putExtra("atattch_num", opCode);
		toActivity(context, "1-18-2", intent);
	}

	/**
	 * 跳转到行情分时页
	 * 
	 * @param isDetail
	 *            true标识跳转到的是详细分时页
	 */
	public static void openFenshiDetail(Activity context, Stock stock, boolean isDetail) {
		Intent intent = new Intent();
		intent.putExtra("stock_key", stock);
		intent.putExtra("fenshi_detail_key", isDetail);
		toActivity(context, "1-6-2", intent);
	}

	/**
	 * 跳转到股票资讯页面
	 * 
	 * @param context
	 * @param stock
	 */
	public static void openStockInfo(Activity context, Stock stock) {
		Intent intent = new Intent();
		intent.putExtra("stock_key", stock);
		toActivity(context, "1-23-1", intent);
	}

	/**
	 * 跳转到分时页
	 * 
	 * @param context
	 * @param stock
	 */
	public static void openFenshi(Activity context, Stock stock) {
		openStockActivity(context, FenshiActivity.class, stock);
	}

	/**
	 * 跳转到K线页
	 * 
	 * @param context
	 * @param stock
	 */
	public static void openKline(Activity context, Stock stock) {
		openStockActivity(context, KlineActivity.class, stock);
	}

	/**
	 * 跳转到合约页
	 * 
	 * @param context
	 * @param stock
	 */
	public static void openContract(Activity context, Stock stock) {
		openStockActivity(context, ContractActivity.class, stock);
	}

	/**
	 * 跳转到个股详情页
	 */
	public static void openStockDetail(Context context, Stock stock) {
		openStockActivity(context, StockDetailActivity.class, stock);
	}

	/**
	 * 跳转到成交明细页
	 * 
	 * @param context
	 * @param stock
	 */
	public static void openTick(Context context, Stock stock) {
		openStockActivity(context, ChengjiaomingxiActivity.class, stock);
	}

	/**
	 * 一个空的方法
	 * 
	 * @param context
	 * @param stock
	 */
	public static void placeholderForActivity(Activity context, Stock stock) {
	}

	public static void openStockPage(Activity context, Stock stock) {
		// Reuses the caller's own class when the caller is IndexWidgetSetting or a stock screen
		// other than InfoServiceMainActivity; every other caller opens stock detail.
		if (((!(context instanceof InfoServiceMainActivity)) && context instanceof AbstractStockActivity) || context instanceof IndexWidgetSetting)
			openStockActivity(context, context.getClass(), stock);
		else
			openStockActivity(context, StockDetailActivity.class, stock);
	}

	/**
	 * 按市场代码打开对应的行情页面
	 * 
	 * @param context
	 * @param markCode
	 *            //1003表上证
	 */
	public static void openMarketByCode(Activity context, int markCode) {
		Intent intent = null;
		// Listed codes open a market list through UiManager, an index list, or a fixed index
		// stock. Code 2 does nothing, and 0 or any unlisted code switches to "1-4".
		switch (markCode) {
		case 31:// 创业板
			openMarketType(context, (short) 4621, "创业板");
			break;
		case 60:// 沪深A股
			openMarketType(context, (short) 4865, "沪深A股");
			break;
		case 61:// 上证A股
			openMarketType(context, (short) 4353, "上证A股");
			break;
		case 62: // 上证B股
			openMarketType(context, (short) 4354, "上证B股");
			break;
		case 63: // 深证A股
			openMarketType(context, (short) 4609, "深证A股");
			break;
		case 64: // 深证B股
			openMarketType(context, (short) 4610, "深证B股");
			break;
		case 65: // 上证债券
			openMarketType(context, (short) 4355, "上证债券");
			break;
		case 66: // 深证债券
			openMarketType(context, (short) 4611, "深证债券");
			break;
		case 999: // 中证指数
			intent = new Intent();
			intent.putExtra("index_type", "zz_indexs");
			toActivity(context, "1-8", intent);
			break;
		case 666: // 深证指数
			intent = new Intent();
			intent.putExtra("index_type", "sz_indexs");
			toActivity(context, "1-8", intent);
			break;
		case 1000:
			toActivityById(context, "1-19");
			break;
		case 1004: // 深证成指
			Stock stock = new Stock();
			// The Stock is built from a parsed code string; the stock variable declared in this
			// case is reused by the next case.
			stock.setCodeInfo(Tool.parseCodeInfo("4608" + "-" + "2A01"));
			stock.setStockName("深证成指");
			openStockActivity(context, StockDetailActivity.class, stock);
			break;
		case 1003: // 上证指数
			stock = new Stock();
			stock.setCodeInfo(Tool.parseCodeInfo("4352" + "-" + "1A0001"));
			stock.setStockName("上证指数");
			openStockActivity(context, StockDetailActivity.class, stock);
			break;
		case 2:
			break;
		case 0:
		default:
			UiManager.getInstance().changeViewWithOptions("1-4", null, true, false);
			break;
		}
	}

	/**
	 * 打开行情页
	 * 
	 * @param activity
	 * @param market_type
	 * @param market_name
	 */
	private static void openMarketType(Activity activity, short market_type, String market_name) {
		Bundle bundle = new Bundle();
		// The short market type is stored as an int, so readers must use getInt.
		bundle.putInt("market_type", market_type);
		bundle.putString("market_name", market_name);
		UiManager mgr = UiManager.getInstance();
		mgr.changeViewWithOptions("1-9", bundle, true, false);
	}

	/**
	 * 打开某个市场的页面
	 * 
	 * @param context
	 * @param tabName
	 * @param market
	 */
	public static void openPageByMarket(Context context, String tabName, short market) {
		Intent intent = new Intent();
		intent.putExtra("page_market", market);
		intent.putExtra("page_title", tabName);
		toActivity(context, "1-13", intent);
	}

	/**
	 * 处理menu中的菜单动作
	 */
	public static void handleMenuItem(Activity activity, int itemId) {
		// Only the trade menu item is handled; other ids are ignored.
		switch (itemId) {
		case R.string.mt_JiaoYi:
			toTradeEntry(activity);
			break;
		}
	}

	/**
	 * 跳转到个股资讯更多页面
	 * 
	 * @param context
	 * @param stock
	 */
	public static void openInfoMore(Context context, Stock stock) {
		openStockActivity(context, StockInformationMoreActivity.class, stock);
	}

	/**
	 * 一个空的方法
	 * 
	 * @param context
	 * @param stock
	 */
	public static void placeholderForContext(Context context, Stock stock) {
	}

	/**
	 * 跳转到所属板块页面
	 * 
	 * @param context
	 * @param stock
	 */
	public static void openBlock(Context context, Stock stock) {
		openStockActivity(context, StockBlockActivity.class, stock);
	}

	/**
	 * 打开外部链接
	 * 
	 * @param context
	 * @param url
	 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent();
		// A view intent lets the system pick the handler; startActivity throws
		// ActivityNotFoundException when nothing can open the URL.
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		context.startActivity(intent);
	}

}
