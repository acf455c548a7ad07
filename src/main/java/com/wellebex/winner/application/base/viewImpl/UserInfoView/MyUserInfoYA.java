package com.wellebex.winner.application.base.viewImpl.UserInfoView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.HomeView.VerticalScrollView;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.productstore.LicaiMyOrderActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.widget.SuperTextView;
import com.wellebex.winner.model.BindAccountModel;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.ImageViewUtil;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyUserInfoYA extends BaseView {

	private VerticalScrollView scrollView;
	private RelativeLayout topLayout;
	private LinearLayout topAccountLayout;
	private TextView loginButton;
	private LinearLayout personLayout;
	private TextView phoneText;
	private LinearLayout phoneLayout;
	LinearLayout titleLayout;
	LinearLayout functionLayout;
	private LinearLayout exitLayout;
	private LinearLayout futureFunctionLayout;
	private LinearLayout wealthFunctionLayout;
	private ImageView futureView;
	private ImageView wealthView;
	ImageView messageView;
	private ImageView userIcon;


	private SuperTextView bindItem;
	private SuperTextView accountItem;
	private SuperTextView securitiesItem;
	private SuperTextView settingItem;
	private SuperTextView helpItem;
	private SuperTextView aboutItem;

	private SuperTextView bankItem;
	private SuperTextView balanceItem;
	private SuperTextView tradeItem;
	private SuperTextView reservationItem;
	private SuperTextView passwordItem;
	private SuperTextView infoItem;

	private TextView nameText;
	private SuperTextView allMoneyItem;
	private SuperTextView accountAnalysisItem;
	private SuperTextView futureTradeItem;
	private SuperTextView simulationTradeItem;
	private SuperTextView simulationReservationItem;
	private SuperTextView updateIdItem;
	private SuperTextView addBankItem;
	private SuperTextView changeBankItem;
	private SuperTextView activitiesItem;
	private SuperTextView collectionItem;
	private SuperTextView integralItem;
	private SuperTextView serverItem;
	private SuperTextView businessItem;
	private SuperTextView feedbackItem;
	private SuperTextView qrCodeSpreadItem;
	private SuperTextView systemSetUpItem;
	ImageView messageIconView;
	private LinearLayout activityLayout;
	private LinearLayout collectionLayout;
	private LinearLayout orderLayout;
	private LinearLayout extraLayout;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
		}
	};

	int count = 0;

	/**
	 * These fields are static, so the cached accounts are shared by all instances and outlive a
	 * single view.
	 */
	public static BindAccountModel assetAccount, bindAccount;
	public static List<BindAccountModel> bindAccountList;

	/**
	 * 获取资产账号
	 */
	public static BindAccountModel getAssetAccount() {
		// The account is read from preferences only while the static cache is null. An empty
		// string (written by logout) or "null" (written by setAssetAccount(null)) both parse back
		// to null with Gson, so the preference is read again on each call until an account is set.
		if (null == assetAccount) {
			String asset_account = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext()).getString("asset_account", "");
			Gson gson = new Gson();
			assetAccount = gson.fromJson(asset_account, BindAccountModel.class);
		}
		return assetAccount;
	}
	
	/**
	 * 设置资产账号
	 */
	public static void setAssetAccount(BindAccountModel assetAccount) {
		MyUserInfoYA.assetAccount = assetAccount;
		// This writes the JSON form of the argument. A null account is stored as "null", which
		// getAssetAccount reads back as null. apply() writes in the background, but the static
		// field is updated at once.
		PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext()).edit().putString("asset_account", new Gson().toJson(assetAccount)).apply();
	}

	public MyUserInfoYA(Context context, String id, Bundle saveSttate) {
		super(context, id, saveSttate);
		LinearLayout mainView = new LinearLayout(context);
		mainView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// The app code takes priority over the theme. The blue layout is used only when the app is
		// not yaqhhq and app_theme_style is "1".
		if ("yaqhhq".equals(Tool.getAppType())) {
			rootView = (LinearLayout) inflater.inflate(R.layout.new_person_message_layout, mainView);
		} else if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
			rootView = (LinearLayout) inflater.inflate(R.layout.new_person_message_layout_blue, mainView);
		}else {
			rootView = (LinearLayout) inflater.inflate(R.layout.new_person_message_hytlayout, mainView);
		}
		rootView.setBackgroundColor(0xffeeeeee);

		// init must run before refreshMenuVisibility, because it assigns the items that the latter
		// reads. Every layout chosen above must contain those ids.
		init();
		refreshMenuVisibility();
	}

	private void refreshMenuVisibility() {
		qrCodeSpreadItem.setVisibility(WinnerApplication.getInstance().getParamConfig().getBoolean("isshow_extension") ? View.VISIBLE : View.GONE);
		feedbackItem.setVisibility(WinnerApplication.getInstance().getParamConfig().getBoolean("isshow_feedback") ? View.VISIBLE : View.GONE);
		businessItem.setVisibility(WinnerApplication.getInstance().getParamConfig().getBoolean("isshow_ywbl") ? View.VISIBLE : View.GONE);
		serverItem.setVisibility(WinnerApplication.getInstance().getParamConfig().getBoolean("isshow_my_custom_service") ? View.VISIBLE : View.GONE);
		// The container row follows the same flag as serverItem, so the whole row disappears along
		// with the item.
		rootView.findViewById(R.id.ll_server_and_feedback)
				.setVisibility(!WinnerApplication.getInstance().getParamConfig().getBoolean("isshow_my_custom_service") ? View.GONE : View.VISIBLE);
	}

	@SuppressLint("NewApi")
	@Override
	protected void init() {
		scrollView = (VerticalScrollView) rootView.findViewById(R.id.myinfo_scollview);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.myinfo_top_layout);
		topAccountLayout = (LinearLayout) rootView.findViewById(R.id.myinfo_top_account_layout);
		loginButton = (TextView) rootView.findViewById(R.id.login_btn);
		personLayout = (LinearLayout) rootView.findViewById(R.id.my_person);
		phoneText = (TextView) rootView.findViewById(R.id.myinfo_phone);
		phoneLayout = (LinearLayout) rootView.findViewById(R.id.myinfo_phone_layout);
		titleLayout = (LinearLayout) rootView.findViewById(R.id.myinfo_title_layout);
		functionLayout = (LinearLayout) rootView.findViewById(R.id.myinfo_function_layout);
		exitLayout = (LinearLayout) rootView.findViewById(R.id.myinfo_exit);
		futureFunctionLayout = (LinearLayout) rootView.findViewById(R.id.myinfo_future_function_layout);
		futureView = (ImageView) rootView.findViewById(R.id.myinfo_future_view);
		wealthFunctionLayout = (LinearLayout) rootView.findViewById(R.id.myinfo_wealth_function_layout);
		wealthView = (ImageView) rootView.findViewById(R.id.myinfo_wealth_view);
		messageView = (ImageView) rootView.findViewById(R.id.myinfo_message_view);
		userIcon = (ImageView) rootView.findViewById(R.id.myinfo_home_top_user_icon);
		
		allMoneyItem = (SuperTextView) rootView.findViewById(R.id.all_monney);
		accountAnalysisItem = (SuperTextView) rootView.findViewById(R.id.account_analysis);
		futureTradeItem = (SuperTextView) rootView.findViewById(R.id.future_trade);
		simulationTradeItem = (SuperTextView) rootView.findViewById(R.id.simulation_trade);
		simulationReservationItem = (SuperTextView) rootView.findViewById(R.id.simulation_reservation);
		updateIdItem = (SuperTextView) rootView.findViewById(R.id.update_id);
		addBankItem = (SuperTextView) rootView.findViewById(R.id.add_bank);
		changeBankItem = (SuperTextView) rootView.findViewById(R.id.change_bank);
		businessItem = (SuperTextView) rootView.findViewById(R.id.bussiness_handling);
		feedbackItem = (SuperTextView) rootView.findViewById(R.id.my_feedback);
		// These two items may be absent from some of the layouts, so their listeners are
		// registered only if found.
		if(businessItem!=null)
			businessItem.setOnClickListener(this);
		if(feedbackItem!=null)
			feedbackItem.setOnClickListener(this);
		nameText = (TextView) rootView.findViewById(R.id.myinfo_name);
		activitiesItem = (SuperTextView) rootView.findViewById(R.id.my_activities);
		collectionItem = (SuperTextView) rootView.findViewById(R.id.my_collection);
		integralItem = (SuperTextView) rootView.findViewById(R.id.my_interal);
		serverItem = (SuperTextView) rootView.findViewById(R.id.server_and_feedback);
		qrCodeSpreadItem = (SuperTextView) rootView.findViewById(R.id.qr_code_spread);
		systemSetUpItem = (SuperTextView) rootView.findViewById(R.id.system_set_up);
		messageIconView = (ImageView) rootView.findViewById(R.id.iv_myinfo_message_view);
		activityLayout = (LinearLayout) rootView.findViewById(R.id.ll_my_activity);
		collectionLayout = (LinearLayout) rootView.findViewById(R.id.ll_my_shoucang);
		orderLayout = (LinearLayout) rootView.findViewById(R.id.ll_my_order);
		// This is looked up through the view itself, not rootView, and is recoloured only for the
		// blue theme.
		TextView tv_logout = (TextView) findViewById(R.id.tv_login_out);
		if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
			tv_logout.setTextColor(0xff3491f6);
			feedbackItem.setLeftIcon(R.drawable.my_feedback_blue);
			systemSetUpItem.setLeftIcon(R.drawable.my_setting_blue);
		}
		
		// Only for yaqhhq are these rows forced visible. For other apps they keep whatever
		// visibility the layout gives them.
		if ("yaqhhq".equals(Tool.getAppType())) {
			activityLayout.setVisibility(View.VISIBLE);
			collectionLayout.setVisibility(View.VISIBLE);
			orderLayout.setVisibility(View.VISIBLE);
		}
		
		futureFunctionLayout.setOnClickListener(this);
		futureView.setOnClickListener(this);
		wealthFunctionLayout.setOnClickListener(this);
		wealthView.setOnClickListener(this);
		messageView.setOnClickListener(this);
		personLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		findViewById(R.id.myinfo_user_icon).setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		allMoneyItem.setOnClickListener(this);
		accountAnalysisItem.setOnClickListener(this);
		futureTradeItem.setOnClickListener(this);
		simulationTradeItem.setOnClickListener(this);
		simulationReservationItem.setOnClickListener(this);
		updateIdItem.setOnClickListener(this);
		addBankItem.setOnClickListener(this);
		changeBankItem.setOnClickListener(this);
		activitiesItem.setOnClickListener(this);
		collectionItem.setOnClickListener(this);
		integralItem.setOnClickListener(this);
		serverItem.setOnClickListener(this);
		qrCodeSpreadItem.setOnClickListener(this);
		systemSetUpItem.setOnClickListener(this);
		messageIconView.setOnClickListener(this);
		
		scrollView.setOnScrollChanged(new VerticalScrollView.OnScrollChanged() {
			
			@Override
			public void onScrolled(int x, int y, int oldx, int oldy) { boolean top = y == 0;
				if (top) {
					// This assumes the fragment content is an HsMainActivity, or the cast throws.
					// Reaching the top shows the bottom tab bar, and scrolling away hides it.
					HsMainActivity activity = (HsMainActivity) UiManager.getInstance().getFragmentContent();
					activity.setBottomTab(true);
				} else {
					HsMainActivity activity = (HsMainActivity) UiManager.getInstance().getFragmentContent();
					activity.setBottomTab(false);
				}
			}
		});
	}	

	@Override
	public void onClick(View v) {
		// A single Intent is shared by all the branches, and each case adds only the extras it
		// needs.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.bussiness_handling:
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				ForwardUtils.toActivityById(context, "2-57");
			} else {
				// When not logged in, the pattern is to open the login page "1-50-4" with
				// next_activity_id set, so that the target opens once login completes.
				intent.putExtra("next_activity_id", "2-57");
				ForwardUtils.toActivity(context, "1-50-4", intent);
			}
			break;
		case R.id.my_feedback:
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				ForwardUtils.toActivityById(context, "1-21-31-41");
			} else {
				intent.putExtra("next_activity_id", "1-21-31-41");
				ForwardUtils.toActivity(context, "1-50-4", intent);
			}
			break;
		case R.id.all_monney:
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				ForwardUtils.toActivity(context, "1-50-1-1", intent);
			} else {
				intent.putExtra("next_activity_id", "1-50-1-1");
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
			}	
			break;
		case R.id.account_analysis:
			Tool.showToast("敬请期待");
			break;
			
		case R.id.update_id:
			Tool.showToast("敬请期待");
			break;
			
		case R.id.add_bank:
			Tool.showToast("敬请期待");
			break;
		case R.id.change_bank:
			Tool.showToast("敬请期待");
			break;
		case R.id.my_collection:
			Tool.showToast("敬请期待");
			break;
		case R.id.iv_myinfo_message_view:
		case R.id.myinfo_message_view:
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				((HsMainActivity) context).openMessageCenter();
			} else {
				intent.putExtra("next_activity_id", "1-22");
				ForwardUtils.toActivity(context, "1-50-4", intent);
			}
			break;
		case R.id.my_person:
			ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-6-3");
			break;
		case R.id.simulation_trade:
			Tool.showToast("敬请期待");
			break;
		case R.id.simulation_reservation:
			Tool.showToast("敬请期待");
			break;
		case R.id.server_and_feedback:
			intent.putExtra("activity_title_key", "我的客服");
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-38", intent);
			break;
		case R.id.my_interal:
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				if(Tool.useLicaiOrder()){
					intent.putExtra("activity_title_key", "我的预约");	
					intent.setClass(WinnerApplication.getAppContext(), LicaiMyOrderActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					WinnerApplication.getAppContext().startActivity(intent);
				}else{
					ForwardUtils.toActivityById(context, "1-50-1-1-1");
				}
			} else {
				// A separate Intent is used here, so the follow-up target is "ya_my_order" rather
				// than the id the logged-in branch opens.
				Intent intent2 =new Intent();
				intent2.putExtra("next_activity_id","ya_my_order");		
				ForwardUtils.toActivity(context, "1-50-4", intent2);
			}
			break;

		case R.id.qr_code_spread:
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-28");
		} else {
			intent.putExtra("next_activity_id", "1-28");
			ForwardUtils.toActivity(context, "1-50-4", intent);
		}
			break;
		case R.id.system_set_up:
			ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "2-23-3");
			break;
		case R.id.ruibilayout:
			Tool.showToast("敬请期待");
			break;
		case R.id.messagelayout:
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				ForwardUtils.toActivity(context, "1-22", intent);
			} else {
				// No next_activity_id is set here, so no follow-up target is passed to the login
				// page.
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
			}
			break;
		case R.id.infolayout:
		case R.id.nametext:
		case R.id.topimage:
			intent.putExtra("next_activity_id", "1-50-6-3");
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-6-3");
			} else {
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
			}
			break;
		case R.id.aboutlayout:
			ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-20-4");
			break;
		case R.id.setlayout:
			ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-20");
			break;
		case R.id.infotablayout:
			intent.putExtra("next_activity_id", "1-21-31-41");
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-21-31-41", intent);
			} else {
				ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-4");
			}
			break;
		case R.id.login_btn:
		case R.id.myinfo_user_icon:
			// When logged in, both views open the profile page. Otherwise the login page receives
			// "1-4" as its follow-up.
			intent.putExtra("next_activity_id", "1-4");
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-6-3");
			} else {
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
			}
			break;
		case R.id.pwdlayout:
			intent.putExtra("next_activity_id", "1-50-5");
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-5");
			} else {
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
			}
			break;
		case R.id.friendlayout:
			intent.putExtra("next_activity_id", "1-28");
			
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-28");
			} else {
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
			}
			break;
		case R.id.future_trade:
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				// Two logins are checked in turn: the app login, then the trade login. A missing
				// trade login opens "1-21-1" with "trade" as the follow-up, and the trade view
				// opens after that.
				if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
					UiManager.getInstance().changeView("trade", null);
				} else {
					intent.putExtra("next_activity_id", "trade");
					ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-21-1", intent);
				}
			} else {
				intent.putExtra("next_activity_id", "1-21-1");
				ForwardUtils.toActivity(context, "1-50-4", intent);
			}
			break;
		case R.id.myinfo_future_function_layout:
		case R.id.myinfo_future_view:
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				ForwardUtils.toActivity(context, "1-50-1-1-4", intent);
			} else {
				intent.putExtra("next_activity_id", "1-50-1-1-4");
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
			}
			break;
		case R.id.myinfo_wealth_function_layout:
		case R.id.myinfo_wealth_view:
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				ForwardUtils.toActivity(context, "1-50-1-1-5", intent);
			} else {
				intent.putExtra("next_activity_id", "1-50-1-1-5");
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
			}
			break;
		case R.id.myinfo_exit:

			// FutureTradeDialog is a shared instance. The primary button's listener is replaced
			// every time the exit item is tapped, so only the latest one runs.
			FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_PROMPT_WHITE, "是否退出登录");
			FutureTradeDialog.getInstance().show();
			FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The order here is application logout first, then local session fields, bound
					// clients, and the cached asset account, and only then the dialog is
					// dismissed.
					WinnerApplication.getInstance().getTradeInfoConfig().logout();
					logout();
					BindAccountModel.clearAllClients();
					setAssetAccount(null);
					FutureTradeDialog.getInstance().dismiss();
				}
			});
			break;
		case R.id.my_activities:
			Tool.showToast("敬请期待");
			break;
		case R.id.accountbindlayout:
			if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
				ForwardUtils.toActivity(context, "1-49-1", intent);
			} else {
				intent.putExtra("next_activity_id", "1-49-1");
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
			}
			break;
		case R.id.accountlayout:
			Tool.showToast("敬请期待");
			break;
		default:
			break;
		}

	}

	/**
	 * This clears the session state kept on this screen. It erases the asset_account preference
	 * but not the static assetAccount field, which the exit handler clears by calling
	 * setAssetAccount(null) afterwards.
	 */
	protected void logout() {
		WinnerApplication.getInstance().setBannerBitmap(null);
		WinnerApplication.getInstance().setLogoBitmap(null);
		WinnerApplication.getInstance().setUserCode("");
		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_head_image", "");
		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_password", "");
		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("is_registed", "false");
		WinnerApplication.getInstance().getRuntimeConfig().clearLoginInfo();
		PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext()).edit().putString("asset_account", "").apply();
		// The push alias is removed only when the message center is enabled, which is the same
		// flag that gates queryLastMessage in onResume. The int argument is the JPush request
		// sequence.
		if ("Y".equals(WinnerApplication.getInstance().getParamConfig().getValue("home_message_center_show"))) {
			JPushInterface.deleteAlias(context, 211);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		TopManager.getInstance().resetBackgroundColor();
		// The message icons are shown, and the unread state queried, only when
		// home_message_center_show is exactly "Y".
		if ("Y".equals(WinnerApplication.getInstance().getParamConfig().getValue("home_message_center_show"))) {
			queryLastMessage();
			messageView.setVisibility(View.VISIBLE);
			messageIconView.setVisibility(View.VISIBLE);
		} else {
			messageView.setVisibility(View.GONE);
			messageIconView.setVisibility(View.GONE);
		}
		// When logged out, the scroll view is pushed down 164dp to leave room for the login
		// header. When logged in, that margin is reset to 0.
		if (!WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
			topLayout.setVisibility(View.VISIBLE);
			exitLayout.setVisibility(View.GONE);
			topAccountLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
			params.topMargin = Tool.dpToPx(164f);
			scrollView.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
			params.topMargin = 0;
			scrollView.setLayoutParams(params);
			topAccountLayout.setVisibility(View.VISIBLE);
			exitLayout.setVisibility(View.VISIBLE);
			exitLayout.setBackgroundColor(0xffffffff);
			topLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);
			String mobilePhone = WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone();
			// The mask needs a mobile number of at least 7 characters, or substring throws.
			// replace() swaps every occurrence of those four characters, not just positions 3 to
			// 6. For example, "13812345678" takes "1234" and shows "138****5678", while
			// "11111111111" shows "********111".
			String center = mobilePhone.substring(3, 7);
			String res = mobilePhone.replace(center, "****");
			phoneText.setText(res);
			if (null != nameText) {
				String userCode = WinnerApplication.getInstance().getUserCode();
				if (Tool.isEmpty(userCode)) {
					nameText.setText("昵称");
				} else {
					nameText.setText(userCode);
				}
			}
			// The YA account query runs on every resume while logged in, but only for the yaqhhq
			// app.
			if ("yaqhhq".equals(Tool.getAppType())) {
				queryYaAccount();
			}
			String userImage = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image");
			if (Tool.isEmpty(userImage)) {
				if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
					userIcon.setImageResource(R.drawable.am_grzx_icon_03_blue);
				}else {
					userIcon.setImageResource(R.drawable.am_grzx_icon_03);
				}
			} else {
				// The circle flag is set before loading, so the avatar is loaded with it on.
				ImageViewUtil.isCircle = true;
				ImageViewUtil.loadImage(userIcon, userImage);
			}
		}
	}

	@Override
	public void onPause() {

	}

	/**
	 * 圆形头像
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		// This crops to a square whose side is the shorter edge. A tall image keeps its top part
		// because top stays 0, while a wide one keeps its horizontal middle. For example, 300x200
		// gives clip 50, source x 50..250, and roundPx 200/2-5 = 95 (integer division before the
		// subtraction).
		if (width <= height) {
			roundPx = width / 2 - 5;
			left = 0;
			top = 0;
			right = width;
			bottom = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2 - 5;
			float clip = (width - height) / 2.0F;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		// The mask rectangle is inset 15px on the left and top and 20px on the right and bottom.
		// For a 200px square it spans 15..180, so the output has a transparent margin around the
		// rounded shape.
		final RectF rectF = new RectF(dst_left + 15, dst_top + 15, dst_right - 20, dst_bottom - 20);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// With SRC_IN the bitmap is drawn only where the rounded rectangle left opaque pixels. The
		// grey colour matters only for its full alpha, and the canvas was first cleared to
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	public void onData(String result) {
	}

	@Override
	protected void initViews() {

	}

	/**
	 * This adds a bitmap-delivery method to the OkHttp Callback. onFailure is declared again with
	 * the same signature.
	 */
	public interface BitmapCallBack extends Callback {

		public void onBitmapLoaded(final Call call, final Bitmap response) throws IOException;

		@Override
		public void onFailure(final Call call, final IOException e);
	}

	private void queryYaAccount() {
		// The server address comes from configuration. The token is read under the config key
		// "access_tokrn" as it stands.
		String url = WinnerApplication.getInstance().getParamConfig().getValue("personcenter_server_addr") + "/clienttrans/queryYALC";
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> header = new HashMap<String, String>();
		params.put("client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
		params.put("app_type", "115");
		params.put("mobile_tel", WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
		header.put("access_token", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("access_tokrn"));

		OkHttpUtils.post(url, params, header, new Callback() {

			@Override
			public void onFailure(final Call call, final IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Only errorno "0" stores client_info.client_id as YA_ACCOUNT. Network failures,
				// bad JSON and a missing client_info are all ignored, which leaves the previous
				// value.
				try {
					JSONObject json = JSONObject.parseObject(response.body().string());
					if ("0".equals(json.getString("errorno"))) {
						JSONObject clientInfo = json.getJSONObject("client_info");
						WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("YA_ACCOUNT", clientInfo.getString("client_id"));
					}
				} catch (Exception e) {
				}
			}
		});

	}

	/**
	 * fastjson returns null for absent keys, so missing fields become null properties rather than
	 * errors.
	 */
	public BindAccountModel parseBindAccount(JSONObject data) {
		BindAccountModel account = new BindAccountModel();
		account.setBankName(data.getString("app_client_id"));
		account.setBankAccount(data.getString("fund_account"));
		account.setAccountType(data.getString("app_type"));
		account.setClientName(data.getString("client_name"));
		account.setIdNumber(data.getString("id_kind"));
		account.setPhone(data.getString("id_no"));
		account.setEmail(data.getString("count_type"));
		account.setRemark(data.getString("account_type"));
		account.setBranch(data.getString("trading_desks"));
		return account;
	}
	
	public void queryLastMessage() {
		String url = ServerAddr.server +"/msg/last/query";
		Map<String, String> params = new HashMap<String, String>(10);
		params.put("push_user_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
		// The reply lists the last message of each type with its unread_num. Any type with unread
		// messages sends 1; none, a reply that is not that list, or a failure sends 0.
		OkHttpUtils.post(url, params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				messageHandler.sendEmptyMessage(0);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				int unread = 0;
				try {
					JSONArray types = JSONArray.parseArray(response.body().string());
					for (int i = 0; i < types.size(); i++) {
						if (types.getJSONObject(i).getIntValue("unread_num") > 0) {
							unread = 1;
						}
					}
				} catch (Exception e) {
				}
				messageHandler.sendEmptyMessage(unread);
			}
		});
	}
	
	/**
	 * The result is handed to this handler so that the icon is changed on the thread that created
	 * the view, not inside the network callback.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1, unread messages, sets the unread image; 0 clears it.
			if (msg.what == 1) {
				messageIconView.setImageResource(R.drawable.am_grzx_xiaoxi_noread_icon);
			} else {
				messageIconView.setImageDrawable(null);
			}
		}
	};
}
