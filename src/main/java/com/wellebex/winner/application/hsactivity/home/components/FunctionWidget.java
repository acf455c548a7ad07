/*
 * Builds a row of home-screen function buttons from the desktop-item configuration and routes each
 * tap by the jump id stored in the tapped button's tag Bundle. getView inflates the container,
 * addButtons walks the configured items, and createButton picks an icon and seeds the tag with
 * "jumpId" plus any per-id extras. onClick reads that tag back and does one of three things: opens
 * a configured web page through ForwardUtils, switches an in-app view through UiManager, or first
 * sends the user through registration or trade login with the follow-up ids chained in extras. The
 * trade-login branch fills accountList from the stored account history so that
 * switchToRememberedAccount can restore a remembered session.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.HsActivityId;
import com.wellebex.winner.application.activitycontrol.ViewMapping;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.TradeOnClickListener;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.newmarket.MainMarketView;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.SwitchSessionActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.data.requirmentconfig.RequirmentConfig;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.receiver.AlertDialog;
import com.wellebex.winner.tools.AES128CBCNoPaddingCrptUtil;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.utils.MobclickAgentUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lifecycle hooks and receiveData are empty, so all of this widget's work happens when its
 * view is inflated and when a button is clicked.
 */
public class FunctionWidget extends DataInterface implements View.OnClickListener
{

	/**
	 * Static, so the value is shared by every instance and read elsewhere. onClick sets it true
	 * for "1-7" and false for any other id that ViewMapping knows.
	 */
	public static boolean mystockSelected = false;
	/**
	 * Static and shared. In the shown code it is only ever set to true, in the "1-7" branch of
	 * onClick; nothing here resets it.
	 */
	public static boolean mystockFromMenu = false;
	/**
	 * Written by onClick before it is copied into the tag Bundle as "login": true for "1-21-1" and
	 * false for the generic forward branch.
	 */
	public boolean loggedIn = false;

	/**
	 * The LinearLayout with id function_buttons, found in the inflated layout; addButtons appends
	 * every created button to it.
	 */
	private LinearLayout buttonLayout;
	/**
	 * Keyed by jump id. It is created lazily with capacity 20 and cleared on each addButtons call,
	 * so a rebuild never keeps stale buttons.
	 */
	private Map<String, Button> buttonMap = null;
	/**
	 * When true, createButton draws the icon on the left of the text; otherwise the icon sits
	 * above the text.
	 */
	private boolean iconOnLeft = false;
	public OnClickYuanYouListener yuanYouListener;

	/**
	 * Notified with true just before onClick switches to the market view for "2-61", or to the
	 * trade view for "2-62" when a trade session exists.
	 */
	public interface OnClickYuanYouListener
	{
		public void onStateChanged(boolean state);
	}

	/**
	 * Also stores the Activity in the local context field. The open-account and package-manager
	 * helpers use that field, while inflation uses the inherited activity.
	 */
	public FunctionWidget(Activity context, Handler handler)
	{
		super(context, handler);
		this.context = context;
	}

	/**
	 * Same as the two-argument constructor, but lets the caller place button icons to the left of
	 * their text.
	 */
	public FunctionWidget(Activity context, Handler handler, boolean iconOnLeft)
	{
		super(context, handler);
		this.iconOnLeft = iconOnLeft;
		this.context = context;
	}

	/**
	 * Parses the trade type id and maps 1 to 4 onto fixed labels. A non-numeric argument, such as
	 * null or "x", throws inside the try and falls through to the unknown label, as does any
	 * number outside 1 to 4. For example, "2" gives the second label and "7" gives the fallback.
	 */
	public String getTradeTypeName(String arg) {
		try {
			int i = Integer.parseInt(arg);
			switch (i) {
			case 1:
				return "普通交易";
			case 2:
				return "期货交易";
			case 3:
				return "融资融券";
			case 4:
				return "股票期权";
			}

		} catch (Exception e) {
			;
		}
		return "未知类型";
	}

	@Override
	public void onResume()
	{

	}

	@Override
	public void onPause()
	{

	}

	@Override
	public void onCreate()
	{

	}

	@Override
	public void getView(ViewGroup container)
	{
		// Inflating with the container as root attaches the layout to it, so the returned view is
		// searched for the button strip.
		LayoutInflater inflater = LayoutInflater.from(activity);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.home_functionbuttons_layout, container);
		buttonLayout = (LinearLayout) (layout
				.findViewById(R.id.function_buttons));
		addButtons(buttonLayout);

	}

	protected void addButtons(LinearLayout layout)
	{
		// Buttons are added in this map's iteration order, one per entry, using the entry key as
		// the jump id and the item name as the label.
		HashMap<String, RequirmentConfig.DeskTopItem> itemMap = WinnerApplication.getInstance().getRequirmentConfig() .getDeskTopItems();
		if(buttonMap==null){
			buttonMap = new HashMap<String, Button>(20);
		}
		else{
			buttonMap.clear();
		}
		Button button;
		String mId;
		RequirmentConfig.DeskTopItem item;
		for (Map.Entry<String, RequirmentConfig.DeskTopItem> entry : itemMap.entrySet())
		{
			mId = entry.getKey();
			item = entry.getValue();
			button = createButton(mId, item.getName());
			if (button != null)
			{
				buttonMap.put(mId, button);
				layout.addView(button);
			}
		}

	}


	public void setYuanYouListener(OnClickYuanYouListener listener) {
		this.yuanYouListener = listener;
	}

	@Override
	public void receiveData(INetworkEvent data)
	{
	}

	@Override
	public void onClick(View v)
	{
		String jumpID;
		// The tag is the Bundle that createButton set. It carries "jumpId" and any extras (index,
		// market fields, key_url), and it is passed on as args to the views and activities opened
		// below.
		Bundle args = (Bundle) v.getTag();
		// The first chain of branches handles ids that open configured URLs. Most of them forward
		// to "1-90" with key_url and activity_title_key taken from parameter config, and then
		// either return or rewrite jumpID so the later check stops them.
		jumpID = ((Bundle) v.getTag()).getString("jumpId");
		String title_name = ((Bundle) v.getTag()).getString("title_name");
		Intent extras = new Intent();

		HsLog.error("test", "jumpid---" + jumpID);
		if ("2-21".equals(jumpID)) { // 应用中心
			MobclickAgent.onEvent(context, "home_application_center");
		}

		if ("2-39".equals(jumpID)) { // 日历
			HsLog.error("test", "home_calendar");
			MobclickAgentUtils.trackEvent(context, " home_calendar");
		}
		else if (jumpID.equals("2-55")) { //爽爽狗第一步：认识期货
			extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig()
					.getValue("future_know_stock"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "2-55", extras);
			jumpID = "2-55";
			return;
		}
		else if (jumpID.equals("2-56")) { //爽爽狗第二步：如何买卖期货
			extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig()
					.getValue("futures_trading_management"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "2-56", extras);
			jumpID = "2-56";
			return;
		}
		else if (jumpID.equals("2-57")) { //爽爽狗第三步：开始操作练习
			extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig()
					.getValue("training_activities_release"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "2-57", extras);
			jumpID = "2-57";
			return;
		}
		else if (jumpID.equals("2-52")) { //资产管理
			extras.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig().getValue("asset_management_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
			// From here on jumpID is "1-90", and a rewritten id stops before the later dispatch.
			jumpID = "1-90";
		}
		else if (jumpID.equals("3-3")) { //模拟对抗
			extras.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig().getValue("web_futures_option_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
			jumpID = "1-90";
		}
		else if (jumpID.equals("3-5")) { //异地期货
			extras.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig().getValue("abord_futures"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
			jumpID = "1-90";
		}
		else if (jumpID.equals("3-6")) { //TIS管理人
			extras.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig().getValue("tis_managers"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
			jumpID = "1-90";
		}
		else if (jumpID.equals("3-7")) { //境外期货
			extras.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig().getValue("outside_offers"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
			jumpID = "1-90";
		}
		else if (jumpID.equals("2-51")) { //产品策略
			extras.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig().getValue("product_strategy_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
			jumpID = "1-90";
		}
		else if (jumpID.equals("3-12")) { //投资者教育
			extras.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig().getValue("investor_education_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
			jumpID = "1-90";
		}
		else if (jumpID.equals("3-1")) { //资产管理
			extras.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig().getValue("investment_manager_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
			jumpID = "1-90";
		}
		else if (jumpID.equals("3-4")) { //投资顾问
			extras.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig().getValue("invest_consults"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
			jumpID = "1-90";
		}
		else if (jumpID.equals("2-42")) { //联系我们
			extras.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig().getValue("contact_us_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
			jumpID = "1-90";
		}
		else if (jumpID.equals("2-54")) { //期权资讯
			extras.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig().getValue("option_message_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
			jumpID = "1-90";
		}
		else if (jumpID.equals("2-53")) { //公司公告
			extras.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig().getValue("company_notice_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
			jumpID = "1-90";
		} else if (jumpID.equals("2-58")) {
			// 跳转赢家名录
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				// A registered user opens the configured list page directly. Otherwise "1-50-4" is
				// opened with both next_activity_id and next_next_activity_id set to this same id,
				// so the page follows registration.
				extras.putExtra("key_url",WinnerApplication.getInstance().getParamConfig().getValue("winnner_list_url"));
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), jumpID, extras);
			} else {
				extras.putExtra("key_url",WinnerApplication.getInstance().getParamConfig().getValue("winnner_list_url"));
				extras.putExtra("next_activity_id", jumpID);
				extras.putExtra("next_next_activity_id", jumpID);
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", extras);
			}
			return;
		} else if(jumpID.equals("2-37")){
			//问答平台  2-37
			extras.putExtra("activity_title_key", title_name);
			// "&tel=" is appended straight onto the configured question URL, so that value is
			// expected to already contain a query string.
			extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("question_url")+"&tel="+WinnerApplication.getInstance().getParamConfig().getValue("sercices_telephone"));
			ForwardUtils.toActivity(context , jumpID , extras);
			return;
		} else if(jumpID.equals("3-2")){
			extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("investor_education_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context , "1-90" , extras);
			jumpID = "1-90";
		} else if(jumpID.equals("1-29"))
		{
			extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig()
					.getValue("economic_calendar_url")+"&u="+WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id"));
			ForwardUtils.toActivity(context, jumpID, extras);
			return;
		} else if(jumpID.equals(HsActivityId.ONLINE_SERVICE)){
			// This branch has no return, so after forwarding, the same id also reaches the second
			// chain below and its fallback routing.
			extras.putExtra("key_url",WinnerApplication.getInstance().getParamConfig().getValue("online_customer_service_url"));
			ForwardUtils.toActivity(context ,jumpID, extras);

		}
		// An id that was itself "1-90" on the button passes this check, because it equals the tag
		// value, and continues to the generic routing.
		if ("1-90".equals(jumpID) && !jumpID.equals(args.getString("jumpId"))) {
			return;
		}

		// Gating used by several ids: being registered, or having login forbidden in parameter
		// config, counts as logged in. A current trade session opens the target directly. Without
		// a session, trade login "1-21-1" opens with the target as next_activity_id. Without
		// registration, "1-50-4" opens with "1-21-1" as next and the target as next-next.
		if (jumpID.equals("2-59")) {
			// 判断是否已经登陆
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()
					|| WinnerApplication.getInstance().getParamConfig()
					.getBoolean("is_forbidden_login")) {
				// 已经登陆，判断是否已登录交易
				if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
					ForwardUtils.toActivityById(context, jumpID);
				} else {
					extras.putExtra("next_activity_id", jumpID);
					ForwardUtils.toActivity(context, "1-21-1", extras);
				}

			} else {
				extras.putExtra("next_activity_id", "1-21-1");
				extras.putExtra("next_next_activity_id", jumpID);
				ForwardUtils.toActivity(context, "1-50-4", extras);
			}

		}else if(jumpID.equals("2-61-1")){
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, jumpID, extras);
		} else if(jumpID.equals("2-61"))
		{
			// The listener hears about the switch first. The market index is looked up by name,
			// the market view "1-21-31" is shown, and the page is selected only if UiManager then
			// reports a MainMarketView as current.
			if (yuanYouListener != null) {
				yuanYouListener.onStateChanged(true);
			}

			int index = Tool.getMarketIndex("上海能源中心");

			UiManager.getInstance().changeView("1-21-31", null);
			BaseView baseView = UiManager.getInstance().getCurrentView();
			if (baseView instanceof MainMarketView) {
				MainMarketView mainMarketView = (MainMarketView) baseView;
				MainMarketView.selectPage(index);
			}

		} else if(jumpID.equals("2-62")){
			// Same registration and session gating as "2-59", except that a logged-in user with a
			// session switches the in-app view to "trade" instead of opening an activity.
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()
					|| WinnerApplication.getInstance().getParamConfig()
					.getBoolean("is_forbidden_login")) {
				if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
					if (yuanYouListener != null) {
						yuanYouListener.onStateChanged(true);
					}

					UiManager.getInstance().changeView("trade", null);
				} else {
					ForwardUtils.toActivity(context, "1-21-1", extras);
				}
			} else {
				extras.putExtra("next_activity_id", "1-21-1");
				ForwardUtils.toActivity(context, "1-50-4", extras);
			}
		}
		else if(jumpID.equals("2-63")){
			// The ids "2-63" to "2-69" each forward to "1-90" with their own configured URL. They
			// do not rewrite jumpID, and the remaining branches are else-ifs, so nothing else runs
			// for them.
			extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_information_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
		}
		else if(jumpID.equals("2-64")){
			extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_hedging_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
		}
		else if(jumpID.equals("2-65")){
			extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_video_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
		}
		else if(jumpID.equals("2-66")){
			extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_focusdescription_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
		}
		else if(jumpID.equals("2-67")){
			extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_datastatistics_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
		}
		else if(jumpID.equals("2-68")){
			extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_action_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
		}
		else if(jumpID.equals("2-69")){
			extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_price_url"));
			extras.putExtra("activity_title_key", title_name);
			ForwardUtils.toActivity(context, "1-90", extras);
		}else if(jumpID.equals("2-70")){
			// Unregistered users go through "1-50-4" and then "1-21-1". Registered users without a
			// trade session go to "1-21-1". Only with a session does the code read corp_valid_flag
			// from the session params to build an assessment page URL.
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				// 登录状态
				if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
					// 判断适当性结果
					String strCorpValidFlag = WinnerApplication.getInstance()
							.getTradeInfoConfig().getCurrentSession().getParams()
							.get("corp_valid_flag");

					// A blank flag shows a tip dialog whose primary button only dismisses it;
					// nothing is forwarded in that case.
					if (Tool.isBlank(strCorpValidFlag)) {
						FutureTradeDialog.getInstance().showDialog(
								WinnerApplication.getAppContext(),
								FutureTradeDialog.TYPE_TIP, "信息查询失败，请联系公司客服");
						FutureTradeDialog.getInstance().show();
						FutureTradeDialog
								.getInstance()
								.getPrimaryButton()
								.setOnClickListener(
										new View.OnClickListener() {
											public void onClick(
													View v) {
												FutureTradeDialog
														.getInstance()
														.dismiss();
											}
										});
					} else {
						String url;
						// A flag of "-1" selects the warning page, and any other non-blank value
						// selects the result page. Both URLs carry the same query: client_id and
						// id_no, each encrypted and then URL-encoded; full_name; and resource=qh.
						if (!"-1"
								.equals(WinnerApplication
										.getInstance()
										.getTradeInfoConfig()
										.getCurrentSession()
										.getParams()
										.get("corp_valid_flag"))) {
							StringBuffer buffer = new StringBuffer(
									"https://app.example:8082/h5_proper_new/oldmodel/risk_result.html");

							buffer.append("?client_id=");
							try {
								// If encryption or encoding throws, the exception is only printed,
								// and the URL keeps whatever was appended before the failure.
								buffer.append(URLEncoder
										.encode(AES128CBCNoPaddingCrptUtil
												.encryptWithDefault(WinnerApplication
														.getInstance()
														.getTradeInfoConfig()
														.getCurrentSession()
														.getParams()
														.get("client_id")),
												"UTF-8"));
								buffer.append("&id_no=");
								buffer.append(
										URLEncoder.encode(
												AES128CBCNoPaddingCrptUtil
														.encryptWithDefault(WinnerApplication
																.getInstance()
																.getTradeInfoConfig()
																.getCurrentSession()
																.getParams()
																.get("id_no")),
												"UTF-8"))
										.append("&full_name=");
								// The name is URL-encoded twice. For example, a space becomes "+"
								// on the first pass and "%2B" on the second, so the receiving page
								// must decode twice.
								buffer.append(URLEncoder.encode(
										URLEncoder.encode(
												WinnerApplication
														.getInstance()
														.getTradeInfoConfig()
														.getCurrentSession()
														.getParams()
														.get("risk_client_name"),
												"UTF-8"), "UTF-8"));
								buffer.append("&resource=qh");
							} catch (Exception e) {
								e.printStackTrace();
							}
							url = buffer.toString();
						} else {
							StringBuffer buffer = new StringBuffer(
									"https://app.example:8082/h5_proper_new/oldmodel/risk_warn.html");

							buffer.append("?client_id=");
							try {
								buffer.append(URLEncoder
										.encode(AES128CBCNoPaddingCrptUtil
												.encryptWithDefault(WinnerApplication
														.getInstance()
														.getTradeInfoConfig()
														.getCurrentSession()
														.getParams()
														.get("client_id")),
												"UTF-8"));
								buffer.append("&id_no=");
								buffer.append(
										URLEncoder.encode(
												AES128CBCNoPaddingCrptUtil
														.encryptWithDefault(WinnerApplication
																.getInstance()
																.getTradeInfoConfig()
																.getCurrentSession()
																.getParams()
																.get("id_no")),
												"UTF-8"))
										.append("&full_name=");
								buffer.append(URLEncoder.encode(
										URLEncoder.encode(
												WinnerApplication
														.getInstance()
														.getTradeInfoConfig()
														.getCurrentSession()
														.getParams()
														.get("risk_client_name"),
												"UTF-8"), "UTF-8"));
								buffer.append("&resource=qh");
							} catch (Exception e) {
								e.printStackTrace();
							}
							url = buffer.toString();
						}
						extras.putExtra("key_url", url);
						extras.putExtra("activity_title_key", "适当性评测");
						ForwardUtils.toActivity(
								WinnerApplication.getAppContext(), jumpID,
								extras);
					}
				} else {
					// 跳转到交易登录界面
					extras.putExtra("next_activity_id", jumpID);
					ForwardUtils.toActivity(
							WinnerApplication.getAppContext(), "1-21-1",
							extras);
				}
			} else {
				// 没有登录
				extras.putExtra("next_activity_id", "1-21-1");
				extras.putExtra("next_next_activity_id",
						jumpID);
				ForwardUtils.toActivity(WinnerApplication.getAppContext(),
						"1-50-4", extras);
			}
			return;
		}
		else
			{
			// Fallback routing. The analytics events are recorded first. For "1-28" and
			// "1-21-31-41", an unregistered user is sent to "1-50-4" with the id as
			// next_activity_id, and the method returns there.
			if("1-28".equals(jumpID)){
				// umeng统计
				MobclickAgentUtils.trackEvent(context, " home_code_share");
				if (!(WinnerApplication.getInstance().getRuntimeConfig().isRegistered())) {
					// 未登录
					Intent intent = new Intent();
					intent.putExtra("next_activity_id", "1-28");
					ForwardUtils.toActivity(context, "1-50-4", intent);
					return;
				}
			}
			if("1-18".equals(jumpID)){
				// umeng统计
				MobclickAgentUtils.trackEvent(context, " home_information_middle");
			}
			if ("1-21-31-41".equals(jumpID)) {
				// umeng统计
				MobclickAgentUtils.trackEvent(context, " home_recommend");

				if (!(WinnerApplication.getInstance().getRuntimeConfig().isRegistered())) {
					// 未登录
					Intent intent = new Intent();
					intent.putExtra("next_activity_id", "1-21-31-41");
					ForwardUtils.toActivity(context, "1-50-4", intent);
					return;
				}
			}
			
			if("2-16".equals(jumpID)){
				// umeng统计
				MobclickAgentUtils.trackEvent(context, " home_online_operation");
			}

			// "1-7" switches to "1-21-31" here. If ViewMapping also contains "1-7", the branch
			// below switches again and sets mystockFromMenu.
			if (jumpID.equals("1-7")) {
				// 我的自选股特殊处理
				FunctionWidget.mystockSelected = true;
				UiManager.getInstance().changeView("1-21-31", args);
			}

			// "qq" 不做处理
			if (!"qq".equals(jumpID)) {
				// Ids registered in ViewMapping change the in-app view through UiManager and pass
				// the tag Bundle along. "1-21" is the exception when asset_view is off: it goes
				// through the same login gating as "2-62".
				if (ViewMapping.getViewStructs().containsKey(jumpID)) {
					if (!WinnerApplication.getInstance().getParamConfig().getBoolean("asset_view")
							&& jumpID.equals("1-21")) {
						// 如果没有配置资产视图
						if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()
								|| WinnerApplication
								.getInstance()
								.getParamConfig()
								.getBoolean("is_forbidden_login")) {
							if (WinnerApplication.getInstance().getTradeInfoConfig()
									.hasCurrentSession()) {
								UiManager.getInstance().changeView(
										"trade", null);
							} else {
								ForwardUtils.toActivityById(
										WinnerApplication.getAppContext(),
										"1-21-1");

							}
						} else {
							extras.putExtra("next_activity_id",
									"1-21-1");
							ForwardUtils.toActivity(context,
									"1-50-4", extras);
						}

					} else {

						if (!jumpID.equals("1-7")) {
							FunctionWidget.mystockSelected = false;
						}
						if (jumpID.equals("1-7")) {
							FunctionWidget.mystockFromMenu = true;
							UiManager.getInstance().changeView(
									"1-21-31", args);
						} else {
							UiManager.getInstance().changeView(
									jumpID, args);
						}
					}

				} else if (jumpID.equals("2-16")) {
					// The app type chooses which open-account URL key to read. When registered, a
					// non-empty URL goes to openAccountApp, and an empty one opens an activity
					// chosen by the build channel. When not registered, the user goes to "1-50-4"
					// first, with the next id also chosen by URL and channel.
					String productId = WinnerApplication
							.getInstance().getRequirmentConfig()
							.getAppType();
					String accountUrl;
					if (productId.equals("trade")) {
						accountUrl = WinnerApplication.getInstance()
								.getParamConfig()
								.getValue("trade_open_account_url_third");
					} else {
						accountUrl = WinnerApplication.getInstance()
								.getParamConfig()
								.getValue("trade_open_account_url_normal");
					}
					if (WinnerApplication.getInstance().getRuntimeConfig()
							.isRegistered()) {
						// 登陆帐户判断开户
						if (!Tool.isEmpty((CharSequence) accountUrl)) {
							openAccountApp(accountUrl);

						} else

						{
							if ("tzyjgtjaqh"
									.equals(Tool
											.getChannel())) {
								// 个人客户
								ForwardUtils.toActivityById(context,
										"gtja_open_account");

							} else {
								// 企业客户
								ForwardUtils.toActivityById(context, ("2-16"));

							}
						}
					} else {
						// 未登陆进入登陆界面进行登陆
						if (Tool.isBlank(accountUrl)
								&& "tzyjgtjaqh"
								.equals(Tool
										.getChannel())) {
							// 个人账户
							extras.putExtra("next_activity_id",
									"gtja_open_account");
							ForwardUtils.toActivity(context,
									"1-50-4", extras);
						} else {
							extras.putExtra("next_activity_id",
									"2-16");

							ForwardUtils.toActivity(context,
									"1-50-4", extras);
						}
					}
				} else if (jumpID.equals("2-38")) {
					// 每日资讯 2-38
					ForwardUtils.toActivityById(context, jumpID);
				} else if (jumpID.equals("2-4-1")) {
					// The id itself is stored as market_id in the tag Bundle before the market
					// view is shown.
					args.putString("market_id", jumpID);
					UiManager.getInstance().changeView("1-21-31",
							args);
				} else if (jumpID.equals("1-21-1")) {
					// Marks args with login true. With a current trade session, this builds
					// accountList from the stored history and either restores a remembered session
					// or opens "1-21-1". Without a session, it forwards to "1-21-1" with args.
					loggedIn = true;
					args.putBoolean("login", loggedIn);
					if (WinnerApplication.getInstance().getTradeInfoConfig()
							.hasCurrentSession()) {
						// Each live session is recorded under the key "account,tradeTypeId", so
						// that history entries can be marked as already logged in.
						List<Session> sessionsList = WinnerApplication.getInstance().getTradeInfoConfig().getSessions();
						Map<String, Boolean> sessionMap = new HashMap<String, Boolean>(
								10);
						String accountContent;
						if ((sessionsList.size() > 0)) {

							for (Session tmpSession : sessionsList) {
								accountContent = tmpSession.getAccountContent()
										+ ","
										+tmpSession.getTradeType().getId();

								sessionMap.put(accountContent, true);

							}
						}
						DBUtils db = DBUtils.getInstance(context);
						SwitchSessionActivity.AccountObject tmpObj;

						Map<String, Boolean> flagMap = new HashMap<String, Boolean>(
								10);
						accountList = new ArrayList<SwitchSessionActivity.AccountObject>();
						if (db != null) {
							String his_list = db
									.getValue("account_his_list");
							if (!Tool.isEmpty((CharSequence) his_list)) {

								// History records are separated by "|" and their fields by ",",
								// and each record must hold at least three fields. Only the first
								// record for each account and type pair is kept. For example,
								// "123,2,0|123,2,1" yields a single entry with account 123, type
								// "2" and account type "0".
								String[] sessions = his_list.split("\\|");
								for (int i = 0; i < sessions.length; i++) {
									String[] sessionFields = sessions[i]
											.split(",");


									if (!flagMap.containsKey(sessionFields[0]
											+ "," + sessionFields[1])) {
										flagMap.put(sessionFields[0] + ","
												+sessionFields[1], true);

										tmpObj = new SwitchSessionActivity.AccountObject(
												sessionFields[0],
												sessionFields[1],

												getTradeTypeName(sessionFields[1]), false
											);
										tmpObj.setAccountType(sessionFields[2]);
										if (sessionMap
												.containsKey(sessionFields[0]
														+ ","
														+sessionFields[1])) {
											tmpObj.setLoggedIn(true);
										}
										accountList.add(tmpObj);
									}
								}
							}
						}
						// If any session has counter "0", switchToRememberedAccount runs and the
						// method returns. If the loop finishes, no session matched, so the last
						// session's counter is not "0" either and "1-21-1" opens with args.
						if ((sessionsList.size() > 0)) {
							// 跳转到之后的界面
							Session session = null;
							for(int i=0 ;i<sessionsList.size();i++){
								session = sessionsList.get(i);
								if("0".equals(session.getCounter())){
									switchToRememberedAccount();
									return;
								}
							}
							if(!"0".equals(session.getCounter())){
								extras = new Intent();
								extras.putExtras(args);
								ForwardUtils.toActivity(context, jumpID, extras);
							}
							return;

						}
					} else {
						extras = new Intent();
						extras.putExtras(args);
						ForwardUtils.toActivity(context, jumpID, extras);

					}
				} else if (jumpID.equals("2-55-1")) {
					ForwardUtils.toActivityById(context, jumpID);
				} else if (!jumpID.equals("1-21-1")) {

					// Generic forward: args are copied into a fresh Intent with login false. The
					// ids "6-1" to "6-4" additionally get their configured key_url.
					loggedIn = false;
					args.putBoolean("login", loggedIn);
					extras = new Intent();
					extras.putExtras(args);

					if(jumpID.equals("6-1")){
					extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig()
							.getValue("invest_consults"));}

					if(jumpID.equals("6-2")){
					extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig()
							.getValue("abord_futures"));}

					if(jumpID.equals("6-3")){
					extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig()
							.getValue("tis_managers"));}

					if(jumpID.equals("6-4")){
					extras.putExtra("key_url", WinnerApplication.getInstance().getParamConfig()
							.getValue("outside_offers"));}
				
					ForwardUtils.toActivity( context, jumpID,extras);
				} else {
					ForwardUtils.toActivity(context, jumpID, null);
				}
			}
		}

	}

	protected int getButtonLayoutId()
	{
		return R.layout.home_function_button_item;
	}

	protected Button createButton(String mId, String name)
	{
		// Every id gets some icon. Ids not matched below use the trade icon, and "2-16" keeps the
		// open-account default set here.
		int iconId = R.drawable.icon_home_kaihu;
		Button button;
		Bundle bundle = new Bundle();
		if (mId.equals("1-7")) {
			// 如果是我的自选
			iconId = R.drawable.icon_home_mystock;
		} else if (mId.equals("1-21-31")) {
			if ("沪深".equals(name)) {
				iconId = R.drawable.icon_home_hsquote;
			} else if ("沪港通".equals(name)) {
				// Only the "1-21-31" button with this exact label gets index 1; onClick passes it
				// on when the market view opens.
				bundle.putInt("index", 1);
				iconId = R.drawable.icon_home_shconnection;
			} else {
				iconId = R.drawable.icon_home_qihuo;
			}
		}   else if (mId.equals("trade")) {
			iconId = R.drawable.icon_home_trade;
		} else if (mId.equals("1-21")) {
			iconId = R.drawable.icon_home_trade;
		} else if (mId.equals("1-10")) {
			// 如果是行业板块
			bundle.putString("market_name", "行业板块");
			// Market fields stored here reach the target view through the tag Bundle, because
			// onClick passes that Bundle as args.
			bundle.putInt("market_type", 42244);
		} else if (mId.equals("1-21-31-1")) {
			bundle.putString("market_name", "沪深-涨幅榜");
			bundle.putByte("upDownType", (byte) 1);
			// 排序方式，涨跌幅为10057
			bundle.putInt("sequenceId", 10057);
			bundle.putInt("market_type", 4865);
			iconId = R.drawable.icon_home_uplist;
		}else if(mId.equals("2-36")){
			iconId = R.drawable.icon_home_palmhall;
		} else if (mId.equals("2-37")) {
			iconId = R.drawable.icon_home_q_a;
		} else if (mId.equals("1-18")) {
			iconId = R.drawable.icon_home_comprehensive_info;
		} else if (mId.equals("1-19")) {
			iconId = R.drawable.icon_home_help;
		} else if (mId.equals("2-16")) {
			// 使用默认开户图标
		} else if (mId.equals("1-21-31-41")) {
			iconId = R.drawable.icon_home_feedback;
		} else if(mId.equals("3-1")){
			bundle.putString("key_url",
					WinnerApplication.getInstance().getParamConfig()
							.getValue("investment_manager_url"));
			iconId = R.drawable.zichanguanli;
		} else if(mId.equals("3-2")){
			bundle.putString("key_url",
					WinnerApplication.getInstance().getParamConfig()
							.getValue("investor_education_url"));
			iconId = R.drawable.touzizhejiaoyu;
		} else if(mId.equals("3-3")){
			bundle.putString("key_url",
					WinnerApplication.getInstance().getParamConfig()
							.getValue("web_futures_option_url"));
			iconId = R.drawable.shipanmatch;
		} else if(mId.equals("1-21-1")){
			iconId = R.drawable.monijiaoyi;
		} else if(mId.equals("1-29")){
			iconId = R.drawable.economic_calendar;
		}
		else {
			iconId = R.drawable.icon_home_trade;
		}
		// The item layout is inflated without a parent, and the button is attached later by
		// addButtons. The padding values are in pixels.
		Button button1 = (Button) activity.getLayoutInflater().inflate(
				getButtonLayoutId(), null);
		button1.setText(name);
		if (iconId != -1)
		{

			if (iconOnLeft)
				button1.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
			else
				button1.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
		}
		button1.setPadding(0, 12, 0, 12);
		// "jumpId" is written last, so it is always present whichever branch ran. onClick depends
		// on it and fails on a view that has no Bundle tag.
		bundle.putString("jumpId", mId);
		button1.setTag(bundle);
		button1.setOnClickListener(this);
		button = button1;
		return button;
	}

	/**
	 * Builds a button whose click goes through TradeOnClickListener for the given trade type. The
	 * icon is placed above the text only when iconId is non-zero, since 0 means no icon.
	 */
	protected Button createTradeButton(String name, int iconId,
									   final String activityId, final int tradeType,final int index)
	{
		Button button = (Button) activity.getLayoutInflater().inflate(
				getButtonLayoutId(), null);
		button.setText(name);

		if (iconId != 0)
		{
			button.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
			button.setCompoundDrawablePadding(10);
		}

		button.setOnClickListener(new TradeOnClickListener(tradeType, new TradeOnClickListener.OnTradeClick()
		{

			@Override
			public void onTradeResult(View v, boolean isLogin)
			{
				// Nothing happens while the runtime config reports clicks as blocked. When isLogin
				// is true, LoginActivity starts with "1-21-1" and the target as next_activity_id.
				// Otherwise the target is forwarded with the current session, carrying the same
				// tradeType and index extras.
				if (!(WinnerApplication.getInstance().getRuntimeConfig().isClickBlocked()))
			{

				if(isLogin){
				Intent intent = new Intent(v.getContext(), LoginActivity.class);
				intent.putExtra("tradeType",tradeType);
				intent.putExtra("activity_id", "1-21-1");
				intent.putExtra("next_activity_id", activityId);
				intent.putExtra("index",index);
				v.getContext().startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.putExtra("next_activity_id", activityId);
					intent.putExtra("tradeType",tradeType);
					intent.putExtra("index",index);
					ForwardUtils.forwardWithSession(v.getContext(), activityId, intent);
				}
			}

			}
		}));
		return button;
	}

	AlertDialog accountDialog;

	public void openAccountApp(final String accountUrl)
	{
		// Order of attempts: launch the installed app; otherwise open its store listing; and if no
		// store activity exists, open accountUrl in a viewer. FLAG_ACTIVITY_NEW_TASK lets these
		// starts work from a non-Activity context.
		if (isCfmmcAppInstalled())
		{

			launchApp("com.cfmmc.app.sjkh");
		} else
		{
			Uri uri = Uri
					.parse("market://details?id=com.cfmmc.app.sjkh");
			Intent it = new Intent(
					Intent.ACTION_VIEW, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try
			{
				context.startActivity(it);
			} catch (ActivityNotFoundException anfe)
			{
				// market is not installed
				Intent intent = new Intent(
						Intent.ACTION_VIEW, Uri
						.parse(accountUrl));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

		}

	}

	/**
	 * Scans every installed package for one fixed package name and stops at the first match; the
	 * result is false if none matches.
	 */
	public Boolean isCfmmcAppInstalled()
	{
		PackageManager pm = context.getPackageManager();
		boolean installed;
		List<PackageInfo> pi = pm.getInstalledPackages(0);
		installed = false;
		for (int i = 0; i < pi.size(); i++)
		{
			PackageInfo info = pi.get(i);
			if ("com.cfmmc.app.sjkh".equals(info.applicationInfo.packageName))
			{
				installed = true;
				break;
			}
		}

		return installed;
	}

	public void launchApp(String packageName)
	{
		PackageInfo pi;
		try
		{
			// A missing package is logged and turns into null, in which case nothing is launched.
			pi = this.context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			pi = null;
		}
		if (pi != null)
		{
			// Queries the launcher activities of that package, takes the first result, and starts
			// it through an explicit ComponentName built from its package and class name.
			Intent resolveIntent = new Intent(
					"android.intent.action.MAIN", null);
			resolveIntent.addCategory("android.intent.category.LAUNCHER");
			resolveIntent.setPackage(pi.packageName);
			List<ResolveInfo> apps = context.getPackageManager()
					.queryIntentActivities(resolveIntent, 0);
			ResolveInfo ri = apps.iterator().next();
			if (ri != null)
			{
				String targetPackage = ri.activityInfo.packageName;
				String className = ri.activityInfo.name;
				Intent intent = new Intent(
						Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				ComponentName cn = new ComponentName(
						targetPackage, className);
				intent.setComponent(cn);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Filled by onClick's "1-21-1" branch. It must be built before switchToRememberedAccount runs,
	 * because that method walks it.
	 */
	ArrayList<SwitchSessionActivity.AccountObject> accountList;

	public void switchToRememberedAccount()
	{

		// For each session with counter "0", it looks for a logged-in history entry with the same
		// account whose trade type matches and whose account equals either the session's account
		// content or its client id. A match becomes the current session, its login details are
		// saved as remembered, and the view switches to "trade".
		List<Session> mobiSessionList = WinnerApplication
				.getInstance().getTradeInfoConfig().getSessions();
		if (mobiSessionList != null)
		{
			if (mobiSessionList.size() > 0)
			{

				int size = mobiSessionList.size();
				Session tmpSession;
				for (int i = 0; i < size; i++)
				{
					tmpSession = mobiSessionList.get(i);
					if ("0".equals(tmpSession
							.getCounter()))
					{
						SwitchSessionActivity.AccountObject accountObject;
						for (int j = 0; j < accountList.size(); j++)
						{
							// 0,查账户对应的数据库内容
							if (accountList.get(j).getAccount()
									.equals(tmpSession.getAccountContent()))
							{
								accountObject = accountList.get(j);
								if (!accountObject.isLoggedIn())
									continue;
								if ((String
										.valueOf
												(mobiSessionList.get(i).getTradeType().getId()))
										.equals(accountObject.getTradeType())
										&& (tmpSession
										.getAccountContent()
										.equals(accountObject
												.getAccount()) || tmpSession
										.getClientId().equals(
												accountObject.getAccount())))
								{
									WinnerApplication.getInstance().getTradeInfoConfig()
											.setCurrentSession(tmpSession);

									// 将用户记住密码改为true
									DBUtils db = DBUtils.getInstance(context);
									// The four saves share one database transaction while holding
									// the DBUtils instance lock.
									synchronized (db)
									{
										db.getDatabase()
												.beginTransaction();

										// 查找tradetype对真实应的键值
										String tradeType = accountObject
												.getTradeType();

										List<TradeType> typeList = WinnerApplication
												.getInstance().getTradeInfoConfig().getTradeTypes();
										// The stored key suffix is the index of the matching trade
										// type in the configured list, not the type id. For
										// example, with type ids [1, 3] and account type "3", the
										// keys become "remember1", "account1" and "acctype1", and
										// "tradetype" is saved as "1". If no type matches, the id
										// string stays as it is.
										for (int k = 0; k < typeList.size(); k++)
										{
											if (tradeType.equals(String
													.valueOf(typeList.get(k)
															.getId())))
											{
												tradeType = String.valueOf(k);
												break;
											}
										}

										db.save(
												"remember"
														+ tradeType, "true",
												null);
										db.save(
												"account"
														+ tradeType, accountObject
														.getAccount(), null);

										db.save(
												"acctype"
														+ tradeType,
												accountObject.getAccountType(), null);
										db.save(
												"tradetype",
												String.valueOf(tradeType), null);
										db.getDatabase()
												.setTransactionSuccessful();
										db.getDatabase()
												.endTransaction();
									}

									// 跳转之后处理
									UiManager.getInstance().changeView(
											"trade", null);
									// This break ends only the search over accountList. The outer
									// loop goes on over the remaining sessions.
									break;
								}

							}
						}
					}
				}

			}

		}
	}

	public void showOpenAccountDialog()
	{
		final Intent intent = new Intent();
		final Bundle bundle = new Bundle();

		// The dialog is built once and reused, but new listeners are set on every call.
		if (accountDialog == null)
		{
			accountDialog = new AlertDialog(activity).builder();
		}

		accountDialog.setPositiveButton("",
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Both buttons record their choice in the shared Bundle as "openaccount"
						// (false for the positive button, true for the negative one), copy it into
						// the Intent, open "2-16" and dismiss the dialog.
						openAccount = false;
						bundle.putBoolean("openaccount", openAccount);

						intent.putExtras(bundle);
						String accountUrl;

						String productId = WinnerApplication.getInstance()
								.getRequirmentConfig().getAppType();
						if (productId.equals("trade"))
						{
							accountUrl = WinnerApplication.getInstance()
									.getParamConfig()
									.getValue("trade_open_account_url_third");
						} else
						{
							accountUrl = WinnerApplication.getInstance()
									.getParamConfig()
									.getValue("trade_open_account_url_normal");

						}
						if (!Tool.isEmpty((CharSequence) accountUrl))
						{
							ForwardUtils.toActivity(context,
									"2-16", intent);
						} else
						{

							ForwardUtils.toActivity(context,
									"2-16", intent);
						}

						accountDialog.dismiss();
					}
				});

		accountDialog.setNegativeButton("",
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						openAccount = true;
						bundle.putBoolean("openaccount", openAccount);

						intent.putExtras(bundle);

						String accountUrl;

						String productId = WinnerApplication.getInstance()
								.getRequirmentConfig().getAppType();
						if (productId.equals("trade"))
						{
							accountUrl = WinnerApplication.getInstance()
									.getParamConfig()
									.getValue("trade_open_account_url_third");
						} else
						{
							accountUrl = WinnerApplication.getInstance()
									.getParamConfig()
									.getValue("trade_open_account_url_normal");

						}
						if (!Tool.isEmpty((CharSequence) accountUrl))
						{
							ForwardUtils.toActivity(context,
									"2-16", intent);
						} else
						{

							ForwardUtils.toActivity(context,
									"2-16", intent);
						}

						accountDialog.dismiss();
					}
				});
		accountDialog.show();

	}

	boolean openAccount = false;
	Context context;
}
