/*
 * Builds a paged home-screen grid of shortcut icons and routes a tapped shortcut to its target.
 * getView calls refreshPages, which builds NineCaseModel items from either the NineCaseHelper list
 * (edit mode) or the "desktop_function" config string. It folds them into NineCase cells of up to
 * two items each and hands that cell list to a PageRecyclerView adapter. A tap goes to openPage,
 * which picks a target from the item's page id: it starts an activity through ForwardUtils, often
 * with a configured URL, or switches the main view through UiManager, and some branches send users
 * to a login screen first. A receiver registered in getView for "refreshMainListData" rebuilds the
 * same cell list and re-attaches the adapter, so it shares recyclerView, adapter and pages with
 * getView.
 */
package com.wellebex.winner.application.hsactivity.ninecase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.HsActivityId;
import com.wellebex.winner.application.activitycontrol.ViewMapping;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;
import com.wellebex.winner.application.hsactivity.home.components.FunctionWidget;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.newmarket.MainMarketView;
import com.wellebex.winner.application.hsactivity.trade.base.activity.SwitchSessionActivity;
import com.wellebex.winner.model.NineCaseModel;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.receiver.AlertDialog;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.NineCaseHelper;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.utils.MobclickAgentUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NinecaseWidget extends FunctionWidget{
	PageIndicatorView pageIndicator ;
	private PageRecyclerView recyclerView;
	private PageRecyclerView.PageAdapter adapter;
	/**
	 * Flat item list in display order. refreshPages replaces it on every call, and getView and the
	 * receiver read its size to choose the grid height.
	 */
	private List<NineCaseModel> nineCaseModels = new ArrayList<NineCaseModel>();
	/**
	 * Chooses where items come from (NineCaseHelper or the "desktop_function" config) and whether
	 * bindHolder loads icons from files or uses the resource stored on each model.
	 */
	boolean editMode = false;
	private boolean loggedIn2 = false;
	/**
	 * Selects the file path form in loadIcon: a plain icon name when true, or a version-prefixed
	 * name when false.
	 */
	boolean iconsInRoot = false;
	String desktopFunctions ="";
	/**
	 * One entry per grid cell, each pairing a primary item with an optional secondary one.
	 * refreshPages clears and refills this same list object, and the adapter is built on it.
	 */
	List<NineCase> pages = new ArrayList<NineCase>();
	private RecyclerUpdateReceiver updateReceiver;
	private AlertDialog dialog;
	/**
	 * True once updateReceiver has been registered, so a later getView unregisters the old
	 * receiver before it registers a new one.
	 */
	private boolean registered = false;
	/**
	 * Static, so the value is shared by all instances. openPage sets marketSelected to true for
	 * "1-7" and back to false when it opens another id found in ViewMapping.
	 */
	public static boolean marketSelected = false;
	public static boolean marketOpened = false;
	/**
	 * Rebuilt from the stored account history each time "1-21-1" is opened while a trade session
	 * is current.
	 */
	ArrayList<SwitchSessionActivity.AccountObject> historyAccounts;
	/**
	 * Context used to inflate item views and start activities. It is set only by the two-argument
	 * constructor and by openFromContext, so with the three-argument constructor it stays null
	 * until openFromContext runs.
	 */
	Context activityContext;
	static final int NONE = -1;

	public NinecaseWidget(Activity activity, Handler handler, boolean showTitle) {
		super(activity, handler, showTitle);
	}
	
	/**
	 * Only this constructor sets activityContext, iconsInRoot and editMode, and both flags come from the
	 * same config key. The three-argument constructor leaves them at their defaults.
	 */
	public NinecaseWidget(Activity activity, Handler handler) {
		super(activity, handler);
		activityContext= activity;
		// The same config key is read once for each flag. When it is on, items come from
		// NineCaseHelper and their icons are read from files named without a version prefix.
		iconsInRoot = WinnerApplication.getInstance().getParamConfig().getBoolean("tzyj_operation_managercenter");
		editMode = WinnerApplication.getInstance().getParamConfig().getBoolean("tzyj_operation_managercenter");
	}

	@Override
	public void getView(ViewGroup parent) {
		LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Runs before sizing, because the height choice below depends on how many items
		// refreshPages produced.
		refreshPages();
		// With a non-null root and no attach flag, inflate attaches the layout to parent and
		// returns parent, so the lookups below search within parent.
		View view =inflater.inflate(R.layout.home_ninecase_home_layout, parent);
		recyclerView = (PageRecyclerView) view.findViewById(R.id.recycler_display);
       pageIndicator = (PageIndicatorView) view.findViewById(R.id.indicator);
        recyclerView.setIndicator(pageIndicator);
        recyclerView.setGridSize(1, 4);
        recyclerView.setPageMargin(20);
        // Four items or fewer fill only the primary slot of each cell, so one row of icons fits in
        // 100dp; a fifth item goes into the secondary slot of the first cell, and the grid then
        // needs 200dp. For example, 3 items give 100dp and 6 give 200dp.
        if(nineCaseModels.size() <=4){
        	recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tool.dpToPx(100f)));
		}else{
			recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tool.dpToPx(200f)));
		}
        // The adapter reads the shared pages list, so bindHolder and onItemClick index the same
        // cells that refreshPages last built.
        adapter = recyclerView.new PageAdapter(pages, new PageRecyclerView.CallBack() {

				@Override
				public NineCaseHolder createHolder(ViewGroup parent, int viewType) {
					View view = LayoutInflater.from(activityContext).inflate(R.layout.ninecase_item, parent, false);
					return new NineCaseHolder(view);
				}

				@Override
				public void bindHolder(final NineCaseHolder holder, final int position) {
					// position indexes pages directly; each holder shows one cell, with the
					// primary item in the first slot and the secondary item in the second.
					final NineCase nineCase = pages.get(position);
					// "1-100" is the page id that refreshPages gives the appended edit entry in
					// edit mode. That entry gets the bundled edit icon instead of a loaded or
					// mapped one.
					if("1-100".equalsIgnoreCase(nineCase.getPrimaryModel().getForwardPage())){
						holder.descText1.setText(nineCase.getPrimaryModel().getMenuName());
						holder.picView1.setImageResource(R.drawable.edit_icon);
					}else{
						holder.descText1.setText(nineCase.getPrimaryModel().getMenuName());
						// In edit mode the icon is read from external storage by the model's icon
						// name. If no file exists there, the drawable mapped from the forward page
						// is used. Outside edit mode, the resource stored by refreshPages is used.
						if(editMode){
							Bitmap icon = loadIcon(nineCase.getPrimaryModel().getIcon());
							if(icon == null){
								int iconResource = getIconResource(nineCase.getPrimaryModel().getForwardPage());
								holder.picView1.setImageDrawable(activityContext.getResources().getDrawable(iconResource));
							}else{
								holder.picView1.setImageBitmap(icon);
							}
						}else{
							holder.picView1.setImageResource(nineCase.getPrimaryModel().getLocalIcon());
						}
					}
					NineCaseModel b = nineCase.getSecondaryModel();
					// A cell has no secondary item when its column was not reached in the second
					// half of its block of eight. INVISIBLE hides the slot but keeps its space, so
					// the cell heights stay even.
					if(b == null){
						holder.descText2.setVisibility(View.INVISIBLE);
						holder.picView2.setVisibility(View.INVISIBLE);
					}else{
						holder.descText2.setVisibility(View.VISIBLE);
						holder.picView2.setVisibility(View.VISIBLE);
						if("1-100".equals(b.getForwardPage())){
							holder.descText2.setText(b.getMenuName());
							holder.picView2.setImageResource(R.drawable.edit_icon);
						}else{
							holder.descText2.setText(b.getMenuName());
							if(editMode){
								Bitmap icon = loadIcon(nineCase.getSecondaryModel().getIcon());
								if(icon == null){
									int iconResource = getIconResource(b.getForwardPage());
									holder.picView2.setImageDrawable(activityContext.getResources().getDrawable(iconResource));
								}else{
									holder.picView2.setImageBitmap(icon);
								}
							}else{
								holder.picView2.setImageResource(b.getLocalIcon());
							}
						}
					}
				
				}
	
				@Override
				public void onItemClick(View v, int position) {
					// The clicked view id decides which slot of the cell was tapped. Any other id
					// leaves the model null, and the tap does nothing.
					NineCaseModel nineCaseModel = null;
					if(v.getId() == R.id.item_grid1){
						NineCase nineCase = pages.get(position);
						nineCaseModel = nineCase.getPrimaryModel();
					}else if(v.getId() == R.id.item_grid2){
						NineCase nineCase = pages.get(position);
						nineCaseModel = nineCase.getSecondaryModel();
					}
					if(nineCaseModel != null){
						// The edit entry opens EditNineCaseActivity; every other item is routed
						// through openPage by its forward page and menu name.
						if("1-100".equals(nineCaseModel.getForwardPage())){
							Intent intent = new Intent(activityContext, EditNineCaseActivity.class);
							activityContext.startActivity(intent);
						}else{
							openPage(nineCaseModel.getForwardPage(),nineCaseModel.getMenuName());
						}
					}
				}

				@Override
				public void onItemLongClick(View v, int position) {
					
				}});
        recyclerView.setAdapter(adapter);
        if (registered) {
            WinnerApplication.getInstance().unregisterReceiver(updateReceiver);
        }
        updateReceiver = new RecyclerUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects the order of delivery for ordered broadcasts with this action.
        filter.setPriority(1000);
        filter.addAction("refreshMainListData");
        // The receiver is registered on the application object, not the activity, and the
        // previous registration is replaced on every getView call.
        WinnerApplication.getInstance().registerReceiver(updateReceiver, filter);
        registered = true;
        

	}

	/**
	 * Routes one shortcut by its page id through three chained if-else blocks that share one
	 * Intent and one Bundle. Branches that forward with a URL put "key_url" on the shared intent,
	 * and that extra later stops the method before the second block. Branches that rewrite pageid
	 * to "1-90" change what the later tests compare. Many branches read URLs from getParamConfig
	 * by key, and several check isRegistered and "is_forbidden_login" before forwarding.
	 */
	final void openPage(String pageid,String menuText){
		Bundle b=new Bundle();
		Intent intent=new Intent();

		// Any id containing "richtext" only shows a toast; none of the routing below runs.
		if (pageid.contains("richtext"))
		{
			Tool.showToast("暂未获取到页面信息");
		}
		else
		{
			// For a web address, the id itself becomes the URL for the generic page "1-90". The
			// item named "智能问答" also gets "&tel=" plus the service phone appended, except for app
			// type "tzyjrdqh".
			if (pageid.startsWith("http"))
			{
				if(menuText.equals("智能问答") && !"tzyjrdqh".equals(Tool.getAppType())){
					intent.putExtra("key_url", pageid+"&tel="+WinnerApplication.getInstance().getParamConfig().getValue("sercices_telephone"));
				}
				else{
					intent.putExtra("key_url", pageid+"");
				}
				
				
				intent.putExtra("activity_title_key", menuText);
				pageid = "1-90";
				ForwardUtils.toActivity(activityContext,"1-90", intent);
			}else if("2-21".equals(pageid)){
				MobclickAgent.onEvent(activityContext, "home_application_center");
			}
			
			// The chain above does not return, so this chain always runs after it, and the "2-59"
			// chain below runs unless a page was already forwarded with a URL. They test the
			// current pageid, so the rewrites to "1-90" above decide what they see, not the id
			// that was clicked.
			if ("2-39".equals(pageid)) {
				MobclickAgentUtils.trackEvent(activityContext, " home_calendar");
			}
			else if (pageid.equals("2-55")) {
				intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("future_know_stock"));
				intent.putExtra("activity_title_key",menuText);
				pageid= "2-55";
				ForwardUtils.toActivity(activityContext,"2-55",intent);
			}else if (pageid.equals("2-56")) {
				intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("futures_trading_management"));
				intent.putExtra("activity_title_key",menuText);
				pageid = "2-56";
				ForwardUtils.toActivity(activityContext,"2-56",intent);
			}else{
				// "2-57" opens directly for a registered user or when login is forbidden.
				// Otherwise it goes to "1-50-4" with next_activity_id "2-57". Both paths return,
				// so nothing below runs.
				if(pageid.equals("2-57")){
					boolean userRegistered = WinnerApplication.getInstance().getRuntimeConfig().isRegistered();
					boolean forbidden = WinnerApplication.getInstance().getParamConfig().getBoolean("is_forbidden_login");
					if(userRegistered || forbidden){
						intent.putExtra("activity_title_key", menuText);
						ForwardUtils.toActivity(activityContext, "2-57", intent);
						return;
					}
					intent.putExtra("next_activity_id", "2-57");
					ForwardUtils.toActivity(activityContext, "1-50-4", intent);
					return;
				}
				// This run of ids, from "2-52" to "2-53", each maps to one config URL key. Each
				// opens the generic page "1-90" titled with the menu name, and the key_url check
				// further down then ends the method.
				if (pageid.equals("2-52")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("asset_management_url"));
					intent.putExtra("activity_title_key",menuText);
					pageid= "1-90";
					ForwardUtils.toActivity(activityContext,"1-90",intent);
				}
				else if (pageid.equals("3-3")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("web_futures_option_url"));
					intent.putExtra("activity_title_key",menuText);
					pageid= "1-90";
					ForwardUtils.toActivity(activityContext,"1-90",intent);
				}
				else if (pageid.equals("3-5")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("abord_futures"));
					intent.putExtra("activity_title_key",menuText);
					pageid= "1-90";
					ForwardUtils.toActivity(activityContext,"1-90",intent);
				}
				else if (pageid.equals("3-6")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("tis_managers"));
					intent.putExtra("activity_title_key",menuText);
					pageid= "1-90";
					ForwardUtils.toActivity(activityContext,"1-90",intent);
				}
				else if (pageid.equals("3-7")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("outside_offers"));
					intent.putExtra("activity_title_key",menuText);
					pageid= "1-90";
					ForwardUtils.toActivity(activityContext,"1-90",intent);
				}
				else if (pageid.equals("2-51")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("product_strategy_url"));
					intent.putExtra("activity_title_key",menuText);
					pageid= "1-90";
					ForwardUtils.toActivity(activityContext,"1-90",intent);
				}
				else if (pageid.equals("3-12")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("investor_education_url"));
					intent.putExtra("activity_title_key",menuText);
					pageid= "1-90";
					ForwardUtils.toActivity(activityContext,"1-90",intent);
				}
				else if (pageid.equals("3-1")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("investment_manager_url"));
					intent.putExtra("activity_title_key",menuText);
					pageid= "1-90";
					ForwardUtils.toActivity(activityContext,"1-90",intent);
				}
				else if (pageid.equals("3-4")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("invest_consults"));
					intent.putExtra("activity_title_key",menuText);
					pageid= "1-90";
					ForwardUtils.toActivity(activityContext,"1-90",intent);
				}
				else if (pageid.equals("2-42")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("contact_us_url"));
					intent.putExtra("activity_title_key",menuText);
					pageid= "1-90";
					ForwardUtils.toActivity(activityContext,"1-90",intent);
				}
				else if (pageid.equals("2-54")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("option_message_url"));
					intent.putExtra("activity_title_key",menuText);
					pageid= "1-90";
					ForwardUtils.toActivity(activityContext,"1-90",intent);
				}
				else if (pageid.equals("2-53")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("company_notice_url"));
					intent.putExtra("activity_title_key",menuText);
					pageid= "1-90";
					ForwardUtils.toActivity(activityContext,"1-90",intent);
				}else if (pageid.equals("2-58")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("winnner_list_url"));
					intent.putExtra("icon_home_id", "2-58");
					ForwardUtils.toActivity(activityContext,pageid,intent);
				}else{
					// "2-37" appends the service phone to the question URL. For app type
					// "tzyjzyqhapp" it starts HtmlActivity directly instead of going through
					// ForwardUtils. Both paths return.
					if (pageid.equals("2-37")) {
						intent.putExtra("activity_title_key",menuText);
						intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("question_url")+"&tel="
								+WinnerApplication.getInstance().getParamConfig().getValue("sercices_telephone"));
						if ("tzyjzyqhapp".equals(Tool.getAppType())) {
							intent.setClass(activityContext, HtmlActivity.class);
							activityContext.startActivity(intent);
							return;
						}
						ForwardUtils.toActivity(activityContext,pageid,intent);
						return;
					}
					if (pageid.equals("3-2")) {
						intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("investor_education_url"));
						intent.putExtra("activity_title_key",menuText);
						pageid= "1-90";
						ForwardUtils.toActivity(activityContext,"1-90",intent);
					}else if (pageid.equals("2-71")) {
						intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("notice_board_url"));
						intent.putExtra("activity_title_key",menuText);
						pageid= "1-90";
						ForwardUtils.toActivity(activityContext,"1-90",intent);
					}else if (pageid.equals("1-29")) {
						// The economic calendar URL gets "&u=" plus the user id from the runtime
						// config.
						intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("economic_calendar_url")+"&u="
								+WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id"));
						ForwardUtils.toActivity(activityContext,pageid,intent);
					}else if (pageid.equals(HsActivityId.ACTIVITY_2_60)) {
						intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("online_customer_service_url"));
						ForwardUtils.toActivity(activityContext,pageid,intent);
					}
				}
			}

			// For example, "3-3" is rewritten to "1-90" and has key_url set above, so it returns
			// here and never reaches the id tests that follow.
			if (intent.hasExtra("key_url")) {
				return;
			}
			// "2-59" has three outcomes. With a registered user (or login forbidden) and a current
			// trade session, it opens directly. With no session, it goes to trade login "1-21-1"
			// and then "2-59". With no registration, it goes to "1-50-4" carrying both "1-21-1"
			// and "2-59" as the next targets.
			if (pageid.equals("2-59")) {
				boolean userRegistered = WinnerApplication.getInstance().getRuntimeConfig().isRegistered();
				boolean forbidden = WinnerApplication.getInstance().getParamConfig().getBoolean("is_forbidden_login");
				if (userRegistered || forbidden) {
					if(WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()){
						ForwardUtils.toActivityById(activityContext,
								"2-59");
					return;
					}else{
						intent.putExtra("next_activity_id",
								"2-59");
						ForwardUtils.toActivity(activityContext,
								"1-21-1", intent);
						return;
						
					}
					
				} else {
					intent.putExtra("next_activity_id",
							"1-21-1");
					intent.putExtra("next_next_activity_id","2-59");
					
					ForwardUtils.toActivity(activityContext, "1-50-4",
							intent);
					return;
				}
			} else if("2-61-1".equals(pageid)){
				intent.putExtra("activity_title_key",menuText);
				ForwardUtils.toActivity(activityContext, pageid,intent );
			}
			else if (pageid.equals("2-61")) {
				if (yuanYouListener != null) {
					yuanYouListener.onStateChanged(true);
				}
				
				UiManager.getInstance().changeView("1-21-31", null);
				UiManager.getInstance().changeView("1-21-31", null);
				if (UiManager.getInstance().getCurrentView() instanceof MainMarketView) {
					MainMarketView.selectPage(11);

				}
			}else if(pageid.equals("2-62")){
				if(!WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()){
					ForwardUtils.toActivityById(WinnerApplication.getInstance().getTopActivity(), "1-21-1");
				}else{
					UiManager.getInstance().changeView("trade", null);
				}
			}
			else if (pageid.equals("2-63")) {
				intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_information_url"));
				intent.putExtra("activity_title_key",menuText);
				ForwardUtils.toActivity(activityContext,"1-90",intent);
			}
			else if (pageid.equals("2-64")) {
				intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_hedging_url"));
				intent.putExtra("activity_title_key",menuText);
				ForwardUtils.toActivity(activityContext,"1-90",intent);
			}
			else if (pageid.equals("2-65")) {
				intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_video_url"));
				intent.putExtra("activity_title_key",menuText);
				ForwardUtils.toActivity(activityContext,"1-90",intent);
			}
			else if (pageid.equals("2-66")) {
				intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_focusdescription_url"));
				intent.putExtra("activity_title_key",menuText);
				ForwardUtils.toActivity(activityContext,"1-90",intent);
			}
			else if (pageid.equals("2-67")) {
				intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_datastatistics_url"));
				intent.putExtra("activity_title_key",menuText);
				ForwardUtils.toActivity(activityContext,"1-90",intent);
			}
			else if (pageid.equals("2-68")) {
				intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_action_url"));
				intent.putExtra("activity_title_key",menuText);
				ForwardUtils.toActivity(activityContext,"1-90",intent);
			}
			else if (pageid.equals("2-69")) {
				intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_price_url"));
				intent.putExtra("activity_title_key",menuText);
				ForwardUtils.toActivity(activityContext,"1-90",intent);
			}
			else if ("2-70".equals(pageid)) {
				if(WinnerApplication.getInstance().getRuntimeConfig().isRegistered()){
					if(Tool.isAccountBound()){
						ForwardUtils.toActivityById(activityContext, "2-70");
					}else{
						intent.putExtra("next_activity_id", "2-70");
						ForwardUtils.toActivity(activityContext, "1-50-1-1-1",intent);
					}
				}else{
					intent.putExtra("next_activity_id", "2-70");	
					ForwardUtils.toActivity(activityContext, "1-50-4", intent);
				}
			}
			else
			{
				if ("1-28".equals(pageid))
				{
					MobclickAgentUtils.trackEvent(activityContext, " home_code_share");//标记“我的推荐码”快捷方式点击次数
					boolean userRegistered = WinnerApplication.getInstance().getRuntimeConfig().isRegistered();
					boolean forbidden = WinnerApplication.getInstance().getParamConfig().getBoolean("is_forbidden_login");
					// This test is stricter than the "||" checks elsewhere: a forbidden login also
					// sends a registered user to "1-50-4", through a fresh intent that carries
					// only the next id.
					if(userRegistered && !forbidden){}else{
						Intent intent_login = new Intent();
						intent_login.putExtra("next_activity_id", "1-28");
						ForwardUtils.toActivity(activityContext, "1-50-4", intent_login);
						return;
					}
				}
				if ("1-18".equals(pageid)) {
					MobclickAgentUtils.trackEvent(activityContext, " home_information_middle");//标记“主力合约行情”快捷方式点击次数
				}
				if ("1-21-31-41".equals(pageid))
				{
					MobclickAgentUtils.trackEvent(activityContext, " home_recommend");//统计该快捷方式点击次数
					boolean userRegistered = WinnerApplication.getInstance().getRuntimeConfig().isRegistered();
					boolean forbidden = WinnerApplication.getInstance().getParamConfig().getBoolean("is_forbidden_login");
					if(userRegistered && !forbidden){}else{
						Intent intent_login = new Intent();
						intent_login.putExtra("next_activity_id", "1-21-31-41");
						ForwardUtils.toActivity(activityContext, "1-50-4", intent_login);
						return;
					}
				}
				// "2-34", "2-31" and "2-32" use fixed titles instead of the menu name; "2-32"
				// loads a page bundled in the app assets.
				if ("2-34".equals(pageid)) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("option_school_url"));	
					intent.putExtra("activity_title_key","期货学苑");
					ForwardUtils.toActivity(activityContext,"2-34",intent);
				} else if ("2-35".equals(pageid)) {
					ForwardUtils.toActivityById(activityContext,"2-35");
				} else if ("2-31".equals(pageid)) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("overseas_inverstment_url"));	
					intent.putExtra("activity_title_key","境外投资");
					ForwardUtils.toActivity(activityContext,"2-31",intent);
				} else if ("2-32".equals(pageid)) {
					intent.putExtra("key_url", "file:///android_asset/www/hyqh/information/xianhuoyewu.html");	
					intent.putExtra("activity_title_key","现货业务");
					ForwardUtils.toActivity(activityContext,"2-32",intent);
				} else if ("2-33".equals(pageid)) {
					ForwardUtils.toActivityById(activityContext,"2-33");
				} else {
					if ("2-16".equals(pageid)) {
						MobclickAgentUtils.trackEvent(activityContext, " home_online_operation");//标记“在线开户”快捷方式点击次数
					}
					// "1-7" is matched before the ViewMapping test. It sets the static flags,
					// switches to "1-21-31" first with the shared bundle and then with null, and
					// selects page 0 if that market view is current.
					if (pageid.equals("1-7")) {
						marketSelected = true;
						FunctionWidget.mystockFromMenu = true;
						UiManager.getInstance().changeView("1-21-31", b);
						UiManager.getInstance().changeView("1-21-31", null);
						if (UiManager.getInstance().getCurrentView() instanceof MainMarketView) {
							MainMarketView.selectPage(0);
						}
					} else if ("qq".equals(pageid)) {
						// qq 入口不做处理
					} else if (ViewMapping.getViewStructs().containsKey(
							pageid)) {
						if (!WinnerApplication.getInstance().getParamConfig().getBoolean("asset_view") && pageid.equals("1-21")) {
							
							boolean userRegistered = WinnerApplication.getInstance().getRuntimeConfig().isRegistered();
							boolean forbidden = WinnerApplication.getInstance().getParamConfig().getBoolean("is_forbidden_login");
							if(userRegistered || forbidden){
								if(!WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()){
									ForwardUtils.toActivityById(WinnerApplication.getInstance().getTopActivity(), "1-21-1");
								}else{
									UiManager.getInstance().changeView("trade", null);
								}
							}else{
								Intent intent_login = new Intent();
								intent_login.putExtra("next_activity_id", "1-21-1");
								ForwardUtils.toActivity(activityContext, "1-50-4", intent_login);
							}
							
								return;
						}
						if (!pageid.equals("1-7")) {
							marketSelected = false;
						}
						if(pageid.equals("1-7")){
							marketOpened = true;
							UiManager.getInstance().changeView("1-21-31", b);
						}
						else if ("1-18".equals(pageid)) {
							UiManager.getInstance().changeView(pageid, null);
							TopManager.getInstance().resetBackgroundColor();
							((HsMainActivity)activity).applyStatusBarColor(R.color._EB3349);
						} else {
							UiManager.getInstance().changeView(pageid, b);
						}

					} else if (pageid.equals("2-16")) {
						// The open-account URL depends on whether the app type is "trade" (as on the home
						// grid and the more-functions page).
						String url = "trade".equals(WinnerApplication.getInstance().getRequirmentConfig().getAppType())
								? WinnerApplication
								.getInstance().getParamConfig().getValue("trade_open_account_url_third")
								: WinnerApplication.getInstance().getParamConfig().getValue("trade_open_account_url_normal");
						boolean userRegistered = WinnerApplication.getInstance().getRuntimeConfig()
								.isRegistered();
						boolean forbidden = WinnerApplication.getInstance().getParamConfig()
								.getBoolean("is_forbidden_login");
						// A registered user (or a forbidden login) with no URL configured opens
						// "2-16" itself; with a URL, openAccountApp receives it. Anyone else goes
						// to "1-50-4", which carries "2-16" as the next id only when the URL is
						// blank.
						if (userRegistered || forbidden) {
							if (Tool.isEmpty((CharSequence) url)) {
								ForwardUtils.toActivityById(activityContext, "2-16");
							} else {
								openAccountApp(url);
							}
							return;
						}
						if (Tool.isBlank(url)) {
							intent.putExtra("next_activity_id",
									"2-16");
						}
						ForwardUtils.toActivity(activityContext, "1-50-4", intent);
						return;
					} else if (pageid.equals("2-38")) {
						intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("main_fundstore_url"));
						intent.putExtra("activity_title_key","基金商城");
						intent.putExtra("icon_home_id", "2-38");
						intent.putExtra("hyt_product", "product");
						ForwardUtils.toActivity(activityContext,"2-38",intent);
					}  else if(pageid.equals("2-4-1")){
						b.putString("market_id", "2-4-1");
						UiManager.getInstance().changeView("1-21-31", b);
					}else if (pageid.equals("1-21-1"))
					{
						loggedIn2 = true;
						b.putBoolean("login", loggedIn2);
						boolean userRegistered = WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession();
						if(userRegistered){
							List<Session> sessions = WinnerApplication.getInstance().getTradeInfoConfig().getSessions();
							Map<String, Boolean> accountMap = new HashMap<String, Boolean>(10);
							if(sessions.size()>0){
								for (int n = 0; n < sessions.size(); n++) {
									Session session = sessions.get(n);
									// Keys are "account,tradeTypeId" so they match the first two
									// fields of the history records below.
									accountMap.put(session.getAccountContent()+","+session.getTradeType().getId(), true);
								}
							}
							DBUtils db = DBUtils.getInstance(activityContext);
							Map<String, Boolean> seenAccounts = new HashMap<String, Boolean>(10);
							historyAccounts = new ArrayList<SwitchSessionActivity.AccountObject>();
							if (db != null) {
								String listStr = db.getValue("account_his_list");
								if (!Tool.isEmpty((CharSequence) listStr)) {
									// 记录格式：账号,交易类型,附加信息|...
									String[] accounts = listStr.split("\\|");
									for (int k = 0; k < accounts.length; k++) {
										String[] account = accounts[k].split(",");
										if(!seenAccounts.containsKey(account[0]+","+account[1])){
											seenAccounts.put(account[0]+","+account[1], true);
										}else{
											continue;
										}
										SwitchSessionActivity.AccountObject accountObject = new SwitchSessionActivity.AccountObject(account[0],account[1],getTradeTypeName(account[1]),false);
										accountObject.setAccountType(account[2]);
										if (accountMap.containsKey(account[0] + "," + account[1]))
										{
											accountObject.setLoggedIn(true);
										}
										historyAccounts.add(accountObject);
									}
								}
							}
							// If a session is current but the list is empty, nothing is forwarded
							// and the method ends after the chain.
							if (sessions.size() > 0) {
								Session lastSession = null;
								for (int i = 0; i < sessions.size(); i++) {
									Session session = sessions.get(i);
									lastSession = session;
									if (!session.isActive()) {
										switchToRememberedAccount();
										break;
									}
								}
								// Session.isActive() means the trade lock is on (TradeInfoConfig.
								// resumeCurrentSession sets it, LockActivity clears it). After the
								// loop, lastSession is the first unlocked session if the loop broke,
								// otherwise the final one; pageid is forwarded only when every
								// session is locked.
								if (lastSession.isActive()) {
									Intent _intent = new Intent();
									_intent.putExtras(b);
									ForwardUtils.toActivity(activityContext, pageid, _intent);
								}
								return;
							}
						}else{
							Intent _intent = new Intent();
							_intent.putExtras(b);
							ForwardUtils.toActivity(activityContext, pageid, _intent);
							return;
						}

					} else if(pageid.equals("2-55-1")){
						ForwardUtils.toActivityById(activityContext, "2-55-1");
					} else if (!pageid.equals("1-21-1")) {
						loggedIn2 = false;
						b.putBoolean("login", loggedIn2);
						Intent _intent = new Intent();
						_intent.putExtras(b);
						if(pageid.equals("6-1")){
							_intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("invest_consults"));
						}
						if(pageid.equals("6-2")){
							_intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("abord_futures"));
						}
						if(pageid.equals("6-3")){
							_intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("tis_managers"));
						}
						if(pageid.equals("6-4")){
							_intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("outside_offers"));
						}
						ForwardUtils.toActivity(activityContext, pageid, _intent);
					} else {
						ForwardUtils.toActivity(activityContext, pageid,null);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds nineCaseModels and pages. Callers must then refresh the adapter, as the receiver
	 * does by setting it again.
	 */
	private void refreshPages(){
		if(editMode){
			// The edit entry is added to the list NineCaseHelper returns, so it ends up as the
			// last item and lands on the last page.
			nineCaseModels = NineCaseHelper.getInstance().getNineCaseList();
			NineCaseModel model = new NineCaseModel();
			model.setForwardPage("1-100");
			model.setMenuName("编辑应用");
			nineCaseModels.add(model);
		}else{
			// 配置格式：页面ID:菜单名,页面ID:菜单名,...
			desktopFunctions = WinnerApplication.getInstance().getParamConfig().getValue("desktop_function");
			nineCaseModels = new ArrayList<NineCaseModel>();
			// Each comma-separated entry must contain a colon. An entry without one makes
			// function[1] throw ArrayIndexOutOfBoundsException, which stops the whole rebuild.
			String[] fucntions = desktopFunctions.split(",");
			for(int i =0;i<fucntions.length;i++){
				String[] function = fucntions[i].split(":");
				NineCaseModel model = new NineCaseModel();
				model.setMenuName(function[1]);
				model.setForwardPage(function[0]);
				int iconResource = getIconResource(function[0]);
				model.setLocalIcon(iconResource);
				nineCaseModels.add(model);
			}
		}
		pages.clear();
		// 每页8项：前4项作为各列的第一格，后4项放入对应列的第二格
		for(int i =0;i<nineCaseModels.size();i++){
			// Item i belongs to block i/8 of eight items. Positions 0 to 3 in a block create new
			// cells, and positions 4 to 7 fill the secondary slot of the cell four places back.
			// For example, with 10 items, items 0 to 3 become cells 0 to 3, items 4 to 7 fill
			// those cells' second slots, and items 8 and 9 become cells 4 and 5.
			if(i%8<4){
				NineCase page = new NineCase();
				page.setPrimaryModel(nineCaseModels.get(i));
				pages.add(page);
			}
			if(i%8>= 4){
				// i/8*4 counts the cells made by earlier full blocks, and i%8-4 selects the
				// column, so item 13 fills cell 4*1+1 = 5. That cell exists because positions 0 to
				// 3 of the same block were added first.
				NineCase page = pages.get(i/8*4+i%8-4);
				page.setSecondaryModel(nineCaseModels.get(i));
			}
		}
		
	}
	
	/**
	 * Maps a page id to a drawable. The first matching branch wins, so "2-57" gets
	 * future_business. An id that matches no branch, including "qq", gets the ninecase drawable,
	 * and a null id throws at the first equals call.
	 */
	final int getIconResource(String pageid){
		int icon = R.drawable.icon_home_qihuozixun;
		if ("qq".equals(pageid))
		{
			
		}
		if (pageid.equals("1-7")||pageid.equals("2-4-1")) {
		icon = R.drawable.icon_home_mystock;
		}
		// 期货
		else if (pageid.equals("1-21-31")) {
			icon = R.drawable.icon_home_qihuo;
		} else if (pageid.equals("1-36")) {
			icon = R.drawable.icon_home_shconnection;
		} else if (pageid.equals("trade")) {
			icon = R.drawable.icon_home_trade;
		} else if (pageid.equals("1-10")) {
			icon = R.drawable.icon_home_kaihu;
		} else if (pageid.equals("1-21-31-1")) {
			icon = R.drawable.icon_home_uplist;
		} else if (pageid.equals("1-19")) {
			icon = R.drawable.icon_home_help;
		} else if (pageid.equals("1-9")) {
			icon = R.drawable.icon_home_uplist;
		} else if (pageid.equals("1-35")) {
			icon = R.drawable.hs_newfutures_marketed;
		} else if (pageid.equals("1-17")) {
			icon = R.drawable.hs_newfound_market;
		} else if (pageid.equals("1-21-52")) {
			icon = R.drawable.icon_home_newstock;
		} else if (pageid.equals("1-20")) {
			icon = R.drawable.icon_home_setting;
		} else if (pageid.equals("1-22")) {
			icon = R.drawable.icon_home_news_center;
		} else if (pageid.equals("1-13")) {
			icon = R.drawable.icon_home_qihuo;
		} else if (pageid.equals("1-27")) {
			icon = R.drawable.icon_home_delisting;
		} else if (pageid.equals("1-48")) {

			icon = R.drawable.icon_home_rank_gz;
		} else if (pageid.equals("1-65")) {
			icon = R.drawable.icon_home_select_stock;
		} else if (pageid.equals("1-21-4-6")) {
			icon = R.drawable.icon_home_qihuozixun;
		} else if (pageid.equals("2-36")) {
			icon = R.drawable.icon_home_palmhall;
		} else if (pageid.equals("2-37")) {
			icon = R.drawable.question;
		} else if (pageid.equals("2-31")) {

			icon = R.drawable.icon_home_q_a;
		} else if (pageid.equals("2-32")) {
			icon = R.drawable.icon_home_q_a;
		} else if (pageid.equals("2-33")) {
			icon = R.drawable.icon_home_q_a;
		} else if (pageid.equals("2-34")) {
			icon = R.drawable.icon_home_q_a;
		} else if (pageid.equals("2-35")) {
			icon = R.drawable.icon_home_q_a;
			// 更多-期货投资咨询
		} else
			if (pageid.equals("1-18")) {
				icon = R.drawable.icon_home_qihuozixun;
			} else if (pageid.equals("2-16")) {
				icon = R.drawable.icon_home_kaihu;
			} else if (pageid.equals("1-21-31-41")) {
				icon = R.drawable.icon_home_feedback;
			} else if (pageid.equals("2-38")) {
				
				icon = R.drawable.icon_home_shoppingmall;
				
			} else if (pageid.equals("1-21-1")) {
				icon = R.drawable.icon_home_trade;
			} else if (pageid.equals("1-21")) {
				icon = R.drawable.home_future_trade;
			} else
				if (pageid.equals("1-28")) {
				icon = R.drawable.home_friend_recomemed;
				} else if (pageid.equals("1-28")) {
				icon = R.drawable.home_friend_recomemed;
				}else if (pageid.equals("2-21")) {
				icon = R.drawable.yingyongzhongxin;
				}else if (pageid.equals("2-39")) {
				icon = R.drawable.qihuorili;
				}else if (pageid.equals("2-57")) {
				icon = R.drawable.future_business;
				}else if (pageid.equals("2-55")) {
				icon = R.drawable.home_futuresknowledge;
				}else if (pageid.equals("2-56")) {
				icon = R.drawable.icon_home_qihuozixun;
				}else if (pageid.equals("2-57")) {
				icon = R.drawable.home_training_activities;
				}else if (pageid.equals("2-52")) {
				icon = R.drawable.zhongyaogongao;
				}else if (pageid.equals("3-3")) {
				icon = R.drawable.qiquanyuandi;
				}else if (pageid.equals("3-5")) {
				icon = R.drawable.maidiantai;
				}else if (pageid.equals("3-6")) {
				icon = R.drawable.maihuodong;
				}else if (pageid.equals("3-7")) {
				icon = R.drawable.maiziguan;
				}else if (pageid.equals("2-51")) {
				icon = R.drawable.tebietishi;
				}else if (pageid.equals("3-12")) {
				icon = R.drawable.taolibijia;
				}else if (pageid.equals("3-1")) {
				icon = R.drawable.yanjiubaogao;
				}else if (pageid.equals("3-4")) {
				icon = R.drawable.yuanyouxiaoxi;
				}else if (pageid.equals("2-42")) {
				icon = R.drawable.jiaoyizhushou;
				}else if (pageid.equals("2-54")) {
				icon = R.drawable.touzicelue;
				}else if (pageid.equals("2-53")) {
				icon = R.drawable.zaopingbobao;
				}else if (pageid.equals("2-58")) {
					icon = R.drawable.winner_list;
				}else if (pageid.equals("2-59")) {
				icon = R.drawable.baozhengjin;
				}else if (pageid.equals("3-2")) {
				icon = R.drawable.investor_education;
				}else if (pageid.equals("1-29")) {
				icon = R.drawable.economic_calendar;
				}else if (pageid.equals(HsActivityId.ACTIVITY_2_60)) {
					icon = R.drawable.economic_calendar;
				}else if (pageid.equals("2-59")) {
				icon = R.drawable.baozhengjin;
				}else if (pageid.equals("2-61-1")) {
				icon = R.drawable.yuanyou_zhuanqu;
				}else if (pageid.equals("2-71")) {
				icon = R.drawable.gonggaolan;
				}
				else
				icon = R.drawable.ninecase;
		return icon;
	}

	/**
	 * 从外部存储的应用目录加载icon，找不到文件时返回null
	 */
	final Bitmap loadIcon(String iconUrl){
		String version = "";
		if(iconsInRoot){
			File textureFile = new File( Environment.getExternalStorageDirectory()+"/"+WinnerApplication.getInstance().getApplicationContext().getPackageName()+"/"+ iconUrl);
			if(textureFile.exists()){
				return BitmapFactory.decodeFile(textureFile.getAbsolutePath());
			}
		}else{
			 version = WinnerApplication.getInstance().getParamConfig().getValue("version");
			File textureFile = new File( Environment.getExternalStorageDirectory()+"/"+WinnerApplication.getInstance().getApplicationContext().getPackageName()+"/"+ version+"_"+iconUrl);
			if(textureFile.exists()){
				return BitmapFactory.decodeFile(textureFile.getAbsolutePath());
			}
		}
		return null;
	}
	/**
	 * Rebuilds the cells from the current source when a "refreshMainListData" broadcast arrives.
	 * Because no handler was given at registration, onReceive runs on the main thread, which lets
	 * it touch the views.
	 */
	private class RecyclerUpdateReceiver extends  BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			refreshPages();
			// Setting the same adapter again makes the recycler rebind from the refilled pages
			// list.
			recyclerView.setAdapter(adapter);
			recyclerView.setIndicator(pageIndicator);
			// Height is recalculated only when EditNineCaseActivity has flagged a data change,
			// using the same 4-item threshold as getView.
			if(EditNineCaseActivity.dataChanged)
			{
				if(nineCaseModels.size() <= 4){
					recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tool.dpToPx(100f)));
				}else{
					recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tool.dpToPx(200f)));
				}
			}
			
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Replaces activityContext before opening, so this forward and any later item binding use the given
	 * context.
	 */
	public void openFromContext(Context _context,String pageId, String meunText) {
		this.activityContext = _context;
		openPage(pageId,meunText);
		
	}

}
