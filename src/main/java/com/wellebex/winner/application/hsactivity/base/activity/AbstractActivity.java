/*
 * Base activity that wraps each subclass screen in one shared root layout, builds a configurable
 * title bar, and routes title and guide clicks to hook methods that subclasses override. onCreate
 * inflates the root layout and calls the subclass's onWellebexCreate, then builds the title bar.
 * The setContentView overrides place subclass content into upLayout, or into a function-bar
 * container that is itself added to upLayout. Touches and onResume drive the shared MyCount lock
 * countdown, and onResume can launch LockActivity when a trade session's countdown has run out.
 * The class also hosts the legacy showDialog/onCreateDialog/onPrepareDialog dialogs, two loading
 * dialogs and the custom soft keyboard, and getResources pins the font scale at 1.
 */
package com.wellebex.winner.application.hsactivity.base.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ActivityMapping;
import com.wellebex.winner.application.activitycontrol.ActivityStruct;
import com.wellebex.winner.application.activitycontrol.IActivityStruct;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.MyStockView.MyStockView;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.QHzhengquandetil;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzx;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.ConditionOrderQueryActivity;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeBackPopupWIndow;
import com.wellebex.winner.application.hsactivity.base.function.MyCount;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionBarImpl;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionbarListener;
import com.wellebex.winner.application.hsactivity.hybird.HybridBrowserActivity;
import com.wellebex.winner.application.hsactivity.info.activity.FZInfo;
import com.wellebex.winner.application.hsactivity.info.activity.StockInformationMoreActivity;
import com.wellebex.winner.application.hsactivity.setting.NewPersonCentreActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.FutureSwitchSessionActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LockActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.NewYALoginActivity;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.application.widget.FunctionBar;
import com.wellebex.winner.model.MenuItem;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.AES128CBCNoPaddingCrptUtil;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.MyUnCatchExceptionHandler;
import com.wellebex.winner.tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Base screen that wraps each subclass's content in a shared layout with a title bar and handles
 * lock timing, legacy dialogs and the custom keyboard. Subclasses build their UI in
 * onWellebexCreate.
 */
public abstract class AbstractActivity extends AppCompatActivity implements IActivityStruct {
	public final static int DIALOG_LODING_SHOW = 1111;
	public final static int DIALOG_LODING_DISSMISS = 2222;
	public final static int DELAY_SHOWPROGRESS = 0;
	/**
	 * These three are static, so they are shared by every activity in the process. The get/set
	 * pairs near the end of the class read and write them, so a value set on one screen is still
	 * seen on every later one.
	 */
	public static String Fundname = "";
	public static String Fundcode = "";
	public static String Fundtpye = "";

	public long firstTime = 0;
	/**
	 * 用于接收数据时显示
	 */
	public final static int DIALOG_RECEIVE_DATA = 0;

	/**
	 * 用于显示警告
	 */
	public final static int DIALOG_WARNING = 3;

	/**
	 * 显示日期
	 */
	public final static int DIALOG_DATE = 4;

	/**
	 * 确认对话框
	 */
	public final static int DIALOG_CONFIRM = 5;
	/**
	 * 只有确定按钮的对话框
	 */
	public final static int DIALOG_SINGLE_DEFINE = 13;
	/**
	 * 自定义的对话框,由子类自定义内容
	 */
	public final static int DIALOG_SELF_DEFINE = 10;

	/**
	 * 用于显示时间
	 */
	public final static int DIALOG_TIME = 8;

	/**
	 * onCreateDialog has no case for this id, so the base class returns a null dialog for it
	 * unless a subclass overrides onCreateDialog.
	 */
	public final static int DIALOG_DELETE_STOCK = 12;

	/**
	 * 当前Activity的ID
	 */
	private String activityId;

	/**
	 * getWaringDialogMessage reads the lower-case waringDialogMessage field below, not this one,
	 * so warning and confirm dialogs never show this field's value.
	 */
	public String WaringDialogMessage = "提示";

	/**
	 * 警告对话框的默认内容
	 */
	public String waringDialogMessage = "提示";

	protected TextView queryIntegral;
	protected TextView saveHtml;
	public TextView topStatusTv;
	protected ImageButton quitBtn;
	public TextView mainBuyRightTv;
	public TextView mainBuyLeftTv;
	public TextView mainLineMoreRightTv;
	public TextView mainLineRightTv;
	public TextView mainLineLeftTv;
	public TextView mainPicture;
	public TextView mainContentClick;
	protected TextView submit;
	protected ImageButton searchBtn;
	protected ImageButton homeBtn;
	protected Button addToGroupBtn;
	protected Button tradeSetBtn;

	protected ImageButton delete_all;
	public ImageButton addStockBtn;
	protected Button refreshBtn;
	public Button addMyStockBtn;
	protected Button yuJingQueryBtn;//预警查询
	protected ImageButton settingBtn;
	protected Button setttingPopBtn;
	protected ImageButton setBtn;
	protected TextView speedButton;

	protected TextView cancelTv;
	protected TextView finfishTv;
	protected TextView mF10;
	public TextView titleTv;
	public TextView titleChild;
	protected TextView fenxianchongping;

	private String mChildTitle;
	/**
	 * Set through setChildTitleBoolean and read only once, in createTitleView. When it is false
	 * the child title view is hidden.
	 */
	private boolean mChildTiBtleoolean = false;

	/**
	 * Assigned only in createTitleView. It stays null when isview is "true" or when
	 * onCreateTitleView returns true, and the colour setters near the end of the class then cannot
	 * use it.
	 */
	public  RelativeLayout titleWidget;

	protected ImageButton addNewGroupBtn;
	public ImageButton shareBtn;
	public ImageButton getSearchBtn() {
		return searchBtn;
	}

	public ImageButton getHomeBtn() {
		return homeBtn;
	}

	public TextView getQueryIntegral() {
		return queryIntegral;
	}

	public TextView getSaveHtml() {
		return saveHtml;
	}

	public TextView getSubmit() {
		return submit;
	}
	protected Button bankBtn;

	public TextView getSpeedButton() {
		return speedButton;
	}

	protected  Button qqxqBtn;
	protected  Button fqxqBtn;
	protected  Button zyzsBtn;
	protected  Button xqzlcxBtn;
	protected  Button yunQueryBtn;
	protected  Button yuJingBtn;
	public void setSearchBtn(ImageButton searchBtn) {
		this.searchBtn = searchBtn;
	}

	protected ImageView fenxiang;


	protected ImageView addWarningBtn;

	protected View topJiange;
	/**
	 * 预警平仓按钮
	 */
	protected ImageView triggeredButton;

	public LinearLayout mainLayout;
	public LinearLayout upLayout;
	/**
	 * Created lazily by handleRightHomeButton and set to null in onPause, so after each resume the
	 * next search click builds a fresh keyboard.
	 */
	public MySoftKeyBoard mSoftKeyBoard;
	/**
	 * Never created in this class; subclasses assign it. onPause and the back key hide it, but
	 * unlike mSoftKeyBoard it is not cleared.
	 */
	public MySoftKeyBoard mSoftKeyBoardForEditText;
	/**
	 * Subclasses point this at the field being edited before showing DIALOG_DATE or DIALOG_TIME.
	 * onPrepareDialog reads its text, or for dates its tag, to preset the picker.
	 */
	public EditText clickedEdit;
	/**
	 * 加载对话框
	 */
	Dialog mDialog;


	public LinearLayout mytitlelayout;
	public LinearLayout mainContractLy;
	public TextView mainMoreRightTv;

	public Boolean isHaveTitle() {
		return false;
	}




	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Every touch, while a trade session exists and its lock is enabled, records this activity
		// in MyCount, restarts the countdown and clears locked. This runs before the touch is
		// dispatched, so it happens even when a child view consumes the event.
		if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()
				&& !WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isLockDisabled()) {
			MyCount.getInstance().activity = this;
			MyCount.getInstance().context = this.getApplicationContext();
			MyCount.getInstance().start();
			MyCount.getInstance().locked = false;
		}

		return super.dispatchTouchEvent(ev);
	}


	/**
	 * 创建TitleBar按钮的鼠标点击事件监听器
	 */
	protected View.OnClickListener mTitleButtonOnClickListener = new View.OnClickListener() {
		// Dispatches by view id, and ids not listed are ignored. Most cases call empty hooks that
		// subclasses override. setting_button and chongpin_button act directly. The same instance
		// is returned by getSubmitListener, getSpeedButtonListener, getHomeBtnListener and
		// getF10istener unless those getters are overridden.
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.home_edit_finish:
					editFinish();
					break;
				case R.id.left_back_button:
					handleLeftHomeButton();
					break;
				case R.id.left_cancel_tv:
					cancel();
					break;
				case R.id.search_button:
					handleRightHomeButton();
					break;
				case R.id.submit:
					handleSubmitButton();
					break;
				case R.id.set_button:
					handlesetButton();
					break;
				case R.id.share_button:
					share();
					break;
				case R.id.setting_button:
					ForwardUtils.toActivityById(AbstractActivity.this,"2-22-1");
					break;
				case R.id.speed_button:
					siteSpeedButton();
					break;
				case R.id.add_my_stock_button:
					addMyStock();
					break;
				case R.id.addwarning_button:
					addWarning();
					break;
				case R.id.prewarning_button:
					trigered();
					break;
				case R.id.f10:
					ForwardFTen();
					break;
				case R.id.trade_refresh_button:
					handlerRefreshEvent();
					break;
				case R.id.add_new_mygroup:
					addNewGroup();
					break;
				case R.id.chongpin_button:
					chongpin();
					break;
				case R.id.main_buy_left_tv:
					mainBuyLeft();
					break;
				case R.id.main_buy_right_tv:
					mainBuyRight();
					break;
				case R.id.main_more_right_tv:
					mainMoreRight();
					break;
				case R.id.main_content_click:
					mainContentClicks();
					break;
			}
		}
	};


	protected void handlerRefreshEvent(){

	}

	public void addNewGroup(){

	}

	protected void mainMoreRight(){

	}

	protected void mainBuyRight(){

	}

	protected void mainBuyLeft(){

	}

	protected void mainContentClicks(){

	}

	protected void editFinish() {

	}


	final void chongpin() {

		// Finishes first, then builds the assessment page address from the session params.
		// client_id and id_no are encrypted and then URL-encoded, while risk_client_name is
		// URL-encoded twice, so the page has to decode it twice. If any step throws, the partial
		// address built so far is still forwarded.
		this.finish();
		Intent i = new Intent();
		StringBuffer stringBuffer = new StringBuffer("https://app.example:8082/h5_proper_new/oldmodel/risk_warn.html");
		stringBuffer.append("?client_id=");
		try {
			stringBuffer.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams().get("client_id")),"UTF-8"));
			stringBuffer.append("&id_no=").append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams().get("id_no")),"UTF-8")).append("&full_name=");
			stringBuffer.append(URLEncoder.encode(URLEncoder.encode(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams().get("risk_client_name") , "UTF-8") ,"UTF-8"));
			stringBuffer.append("&resource=qh");
        }catch (Exception e){
			e.printStackTrace();
		}
		// Route "2-70" gets the address under key_url and the page title under activity_title_key.
		// It is opened with the application context, not with this finishing activity.
		i.putExtra("key_url", stringBuffer.toString());
		i.putExtra("activity_title_key", "适当性评测");
		ForwardUtils.toActivity(WinnerApplication.getAppContext(),"2-70",i);

	}


	protected void cancel() {

	}

	protected void trigered() {

	}

	protected void addWarning() {

	}

	public void share(){

	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens before anything else, so code run from onWellebexCreate can already
		// reach this activity as the app context. onDestroy removes it from the registry.
		WinnerApplication.setAppContext(this);
		WinnerApplication.getInstance().registerActivity(this);

		// When MyUnCatchExceptionHandler reports a lock file, the app icon notification is
		// cancelled and the process is killed, so no layout is built and onWellebexCreate never
		// runs.
		if (MyUnCatchExceptionHandler.hasLockFile(getApplicationContext())) {
			closeNotifation();
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			// On KitKat and later the status bar becomes translucent, so content draws beneath it.
			// A solid colour is applied only when a subclass returns true from needCustomStarBar.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			if(needCustomStarBar()){
				setStatusBarColor(getStatusBarColor());
			}

			// Created before onWellebexCreate so subclasses can show it from there.
			mDialog = CustomDialog.createLoadingDialog(this, "");
			Intent intent = getIntent();
			// activity_id drives getCustomeTitle and getActivityStruct. An isview extra equal to
			// "true" skips both the match-listener registration and the title bar.
			activityId = intent.getStringExtra("activity_id");
			String isView = intent.getStringExtra("isview");
			// mainLayout and upLayout must exist before onWellebexCreate, because the
			// setContentView overrides that subclasses call from there insert their content into
			// upLayout.
			mainLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.abstract_activity_main_layout, null);
			mytitlelayout = (LinearLayout) mainLayout.findViewById(R.id.mytitle_layout);
			upLayout = (LinearLayout) mainLayout.findViewById(R.id.main_up_layout);
			topJiange = mainLayout.findViewById(R.id.top_jiange);

			// isNeedTopJiange is read once here, so overriding it has no effect after creation.
			if (isNeedTopJiange()) {
				topJiange.setVisibility(View.VISIBLE);
			} else {
				topJiange.setVisibility(View.GONE);
			}
			initFirstGuide(mainLayout);
			if (!"true".equals(isView)) {
				if (!isHaveTitle() && !(this instanceof HybridBrowserActivity) && !(this instanceof StockInformationMoreActivity)
						&& !(this instanceof FZInfo) && !(this instanceof FutureSwitchSessionActivity) &&
						(this instanceof QHzhengquandetil)) {
				}
				// Runs on every onCreate whose isview extra is not "true". Only the
				// registerMatchListener call has any effect in this block.
				MacsNetManager.registerMatchListener();
			}
			if(this instanceof NewYALoginActivity){

			}
			// Runs before createTitleView, so titleTv, homeBtn, searchBtn and the other title
			// widgets are still null inside onWellebexCreate. setChildTitle and
			// setChildTitleBoolean must be called here or earlier to take effect, because
			// createTitleView reads them only once.
			onWellebexCreate(savedInstanceState);
			// When this is skipped, every title widget field stays null, including titleTv,
			// homeBtn and searchBtn.
			if (!"true".equals(isView)) {
				createTitleView();
			}

			// Sets the back icon on homeBtn, and does nothing when there is no title bar.
			setLeftHomeButtonText(homeBtn);

			// The quote init packet is rebuilt from the cached quote_init_data parameter only when
			// getInstance returns null. The new object is not stored here, and any decode or parse
			// exception is dropped silently.
			if (QuoteSimpleInitPacket.getInstance() == null) {
				String quotedataString = this.getWinnerApplication().getParamConfig()
						.getValue("quote_init_data");
				if (!TextUtils.isEmpty(quotedataString)) {
					try {
						byte[] quoteData = Tool.decodeBytes(quotedataString);
						new QuoteSimpleInitPacket(quoteData);
					} catch (Exception e) {
					}
				}
			}

			if(this instanceof YAZhonghzx){
				setSearchBtn(searchBtn);

			}
			if(this instanceof YAZhonghzxDetial){
				setSearchBtn(searchBtn);
			}

			// The search button is hidden when the subclass returns false from showSearch, or when
			// the app is configured as a trade app.
			if(searchBtn != null && (!showSearch()||WinnerApplication.getInstance().getRequirmentConfig().isTradeApp())){
				searchBtn.setVisibility(View.GONE);
			}
			if(this instanceof ConditionOrderQueryActivity){
				setSearchBtn(searchBtn);
			}
		}
	}

	/**
	 * Returns a colour resource id, not a colour value. setStatusBarColor resolves it through
	 * ContextCompat.
	 */
	public int getStatusBarColor() {
		return R.color.red;
	}

	public boolean needCustomStarBar(){
		return false;
	}



	/**
	 *
	 * 设置状态栏
	 * @param on
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * @Description  获取状态栏高度
	 * */
	private int getStatusBarHeight( ) {
		int statusHeight = 0;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int status_height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			statusHeight = getResources().getDimensionPixelSize(status_height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	private void initScaleDensity() {
		// Writes the app's own text-size setting straight into scaledDensity, which sets how sp
		// units scale. It runs on every resume, so a changed setting takes effect when the user
		// returns to a screen.
		float fontScale = WinnerApplication.getInstance().getRuntimeConfig().getTextSize();
		getResources().getDisplayMetrics().scaledDensity = fontScale;
	}

	private void closeNotifation() {
		// Cancels the notification whose id equals the app_icon drawable id, so whatever posts
		// that notification has to use the same id.
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.cancel(R.drawable.app_icon);
	}

	public int getTitleView() {
		// The param app_theme_style equal to "1" selects the blue title layout, and any other
		// value or a missing value selects the default one.
		if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
			return R.layout.winner_title_blue;
		} else {
			return R.layout.winner_title;
		}
	}

	/**
	 * 创建TitleBar并且初始化按钮
	 */
	protected void createTitleView() {
		// A subclass that returns true from onCreateTitleView builds its own title, and every
		// title field in this class then stays null.
		if (!onCreateTitleView()) {
			int titleLayoutId = getTitleView();
			View titleView = View.inflate(WinnerApplication.getAppContext(),titleLayoutId, null);
			mytitlelayout.addView(titleView);
			getWindow().setFeatureInt(Window.FEATURE_NO_TITLE,titleLayoutId);

			titleWidget=(RelativeLayout)titleView.findViewById(R.id.screen);
			titleTv = (TextView) titleView.findViewById(R.id.title_text);
			titleChild = (TextView) titleView.findViewById(R.id.title_child);
			// This text is replaced by mChildTitle further down, but only when the layout has a
			// left_back_button.
			titleChild.setText("分时图");
			// Called while only titleWidget, titleTv and titleChild are assigned, so an override
			// can use just those three fields.
			setH5TitleBackgroudColor();//修改颜色
			queryIntegral = (TextView) titleView.findViewById(R.id.query_integral);
			saveHtml = (TextView) titleView.findViewById(R.id.save_html);
			submit =  (TextView) titleView.findViewById(R.id.submit);
			mF10 = (TextView) titleView.findViewById(R.id.f10);
			homeBtn = (ImageButton) titleView.findViewById(R.id.left_back_button);
			quitBtn = (ImageButton) titleView.findViewById(R.id.quite_btn);
			speedButton = (TextView) titleView.findViewById(R.id.speed_button);
			fenxiang = (ImageView) titleView.findViewById(R.id.fenx);
			fenxianchongping = (TextView) titleView.findViewById(R.id.chongpin_button);
			addWarningBtn = (ImageView) titleView.findViewById(R.id.addwarning_button);
			triggeredButton = (ImageView) titleView.findViewById(R.id.prewarning_button);
			delete_all = (ImageButton) titleView.findViewById(R.id.delte_button);
			addNewGroupBtn = (ImageButton) titleView.findViewById(R.id.add_new_mygroup);
			// These two buttons and quitBtn are bound without null checks, so every layout
			// returned by getTitleView has to contain addwarning_button, prewarning_button and
			// quite_btn.
			addWarningBtn.setOnClickListener(mTitleButtonOnClickListener);
			triggeredButton.setOnClickListener(mTitleButtonOnClickListener);
			quitBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			if (fenxianchongping != null) {
				fenxianchongping.setOnClickListener(mTitleButtonOnClickListener);
			}
			if (queryIntegral != null) {
				queryIntegral.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent();
						i.putExtra("key_url", "file:///android_asset/www/hyqh/information/integralRecord.html");
						i.putExtra("activity_title_key", "积分记录");
						ForwardUtils.toActivity(AbstractActivity.this,"1-90",i);
					}
				});
			}
			if (saveHtml != null) {
				saveHtml.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						savehtml();
					}
				});
			}
			if (submit != null) {
				submit.setOnClickListener(getSubmitListener());
			}
			if (speedButton != null) {
				speedButton.setOnClickListener(getSpeedButtonListener());
			}
			if (mF10 != null) {
				mF10.setOnClickListener(getF10istener());
			}
			cancelTv = (TextView) titleView.findViewById(R.id.left_cancel_tv);
			if (cancelTv != null) {
				cancelTv.setOnClickListener(mTitleButtonOnClickListener);
			}
			finfishTv = (TextView) titleView.findViewById(R.id.home_edit_finish);
			if (finfishTv != null) {
				finfishTv.setOnClickListener(mTitleButtonOnClickListener);
			}
			// The remaining buttons, the title text and the child title are wired only when the
			// layout has left_back_button. Without it, those fields stay null and get no
			// listeners.
			if (homeBtn != null) {
				homeBtn.setOnClickListener(getHomeBtnListener());

				searchBtn = (ImageButton) titleView.findViewById(R.id.search_button);
				if (searchBtn != null) {
					searchBtn.setOnClickListener(mTitleButtonOnClickListener);
				}
				addStockBtn = (ImageButton) titleView.findViewById(R.id.add_my_stock_button);
				if (addStockBtn != null) {
					addStockBtn.setOnClickListener(mTitleButtonOnClickListener);
				}
				shareBtn = (ImageButton) titleView.findViewById(R.id.share_button);
				if (shareBtn != null) {
					shareBtn.setOnClickListener(mTitleButtonOnClickListener);
				}
				setBtn = (ImageButton) titleView.findViewById(R.id.set_button);
				if (setBtn != null) {
					setBtn.setOnClickListener(mTitleButtonOnClickListener);
				}
				// Looked up in the whole window rather than in titleView, so the button may also
				// come from the subclass content.
				refreshBtn = (Button) findViewById(R.id.trade_refresh_button);
				if (refreshBtn != null) {
					refreshBtn.setOnClickListener(mTitleButtonOnClickListener);
				}
				settingBtn = (ImageButton) titleView.findViewById(R.id.setting_button);
				if (settingBtn != null) {
					settingBtn.setOnClickListener(mTitleButtonOnClickListener);
				}
				if(addNewGroupBtn != null){
					addNewGroupBtn.setOnClickListener(mTitleButtonOnClickListener);
				}
				if (titleTv != null) {
					// An intent extra "title" takes priority over getCustomeTitle. An empty-string
					// extra still counts and sets an empty title.
					String titletString = "";
					Intent intent = getIntent();
					String title = intent.getStringExtra("title");
					if (title != null) {
						titletString = title;
						titleTv.setText(titletString);
					} else {
						titleTv.setText(getCustomeTitle().toString().trim());
					}
				}
				if (titleChild != null) {
					titleChild.setText(mChildTitle);
					if(mChildTiBtleoolean){
						titleChild.setVisibility(View.VISIBLE);
					}else{
						titleChild.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	protected boolean onCreateTitleView() {
		return false;
	}

	/**
	 * Subclasses call this from onWellebexCreate, which relies on mainLayout and upLayout already
	 * existing.
	 */
	public void setContentView(int resID) {

		boolean hasFunctionBar = false;
		// getInterfaces lists only the interfaces the concrete class declares itself. A subclass
		// whose parent implements FunctionBarImpl therefore takes the plain path below.
		Class[] clazzes = this.getClass().getInterfaces();
		for (Class cls : clazzes) {
			if (FunctionBarImpl.class.isAssignableFrom(cls)) {
				hasFunctionBar = true;
				break;
			}
		}
		if (hasFunctionBar) {
			// A container returned by getContainer is used as it is; otherwise one is built from
			// the function names, ids and listener. The layout is inflated into that container,
			// and setContentView(View) then adds the container to upLayout.
			ViewGroup functionBar = ((FunctionBarImpl) this).getContainer();
			if (functionBar == null) {
				FunctionbarListener fbl = ((FunctionBarImpl) this)
						.getFunctionbarListener();
				functionBar = createFunctionBar(
						((FunctionBarImpl) this).getFunctionNames(), fbl,
						((FunctionBarImpl) this).getFunctionIds());
			}
			getLayoutInflater().inflate(resID, functionBar);
			setContentView(functionBar);
		} else {
            LayoutInflater inflater = LayoutInflater.from(this);
			// Clearing upLayout first means repeated calls replace the content instead of stacking
			// it. setContentView(View) does not clear.
			upLayout.removeAllViews();
			inflater.inflate(resID, upLayout);
			super.setContentView(mainLayout);
		}
        // Layout-stable and fullscreen flags let content extend under the status bar. onResume
        // then sets its own flag combination.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}

	/**
	 * Passed to FunctionBar.initStyle, so it must be set before setContentView. The value 0 also
	 * adds a one-pixel divider under the tabs.
	 */
	protected int functionBarColorStyle = 0;

	protected FunctionBar functionBar;

	private ViewGroup createFunctionBar(String[] menus,
			FunctionbarListener listener, ArrayList<Integer> tabIds) {
		LinearLayout rootContainer = new LinearLayout(this);
		// With zero or one menu name, no tab bar is built and an empty LinearLayout is returned
		// for the content alone. For example, names {"A","B"} give a vertical container holding
		// the tab bar, the divider when the style is 0, and then the inflated content.
		if (menus.length > 1) {
			ViewGroup.LayoutParams rootlp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			LinearLayout.LayoutParams rootLinearLayoutParams = new LinearLayout.LayoutParams(
					rootlp);
			rootLinearLayoutParams.setMargins(0, 0, 0, 0);

			rootContainer.setLayoutParams(rootLinearLayoutParams);
			rootContainer.setOrientation(LinearLayout.VERTICAL);

			functionBar = new FunctionBar(this);
			functionBar.initStyle(functionBarColorStyle);

			// When tabIds is null, the overload without ids is used.
			if (tabIds != null)
				functionBar.setTabs(menus, listener, tabIds);
			else
				functionBar.setTabs(menus, listener);

			rootContainer.addView(functionBar);

			// 默认样式下在功能栏下方加一条分隔线
			if (this.functionBarColorStyle == 0) {
				ImageView line = new ImageView(this);
				ViewGroup.LayoutParams linelp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 1);
				line.setLayoutParams(linelp);
				line.setBackgroundColor(getResources().getColor(
						R.color.quote_title_line_bg_color));
				rootContainer.addView(line);
			}
		}
		return rootContainer;
	}

	@Override
	public void setContentView(View view) {

		// Appends without clearing upLayout, so two calls show both views, one after the other.
		// Each call sets mainLayout as the content view again.
		upLayout.addView(view);

		super.setContentView(mainLayout);

	}

	/**
	 * Called from onCreate after mainLayout and upLayout exist and before the title bar is built.
	 * It is not called when the crash lock file causes the process to be killed.
	 */
	public abstract void onWellebexCreate(Bundle savedInstanceState);

	public WinnerApplication getWinnerApplication() {
		return (WinnerApplication) this.getApplication();
	}

	protected void onResume() {
		// Making this the app context again on each resume keeps WinnerApplication.getAppContext
		// pointing at the visible screen.
		WinnerApplication.setAppContext(this);
		initScaleDensity();
		super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		// When LockActivity itself resumes with a lock already pending, the whole block is
		// skipped, including analytics, so the lock screen does not launch another copy of itself.
		if (this instanceof LockActivity && MyCount.getInstance().lockRequired) {
			// do nothing..
		} else {
			if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
				// When the countdown has run out, LockActivity is opened once, and lockRequired
				// then blocks further launches until it is cleared. Otherwise the countdown
				// restarts. For example, a session with locked=true, lockRequired=false and no
				// lock showing starts LockActivity and sets lockRequired to true.
				if (MyCount.getInstance().locked
						&& !MyCount.getInstance().lockRequired
						&& !MyCount.isLockShowing()) {
					Intent intent = new Intent(this, LockActivity.class);
					startActivity(intent);
					MyCount.getInstance().lockRequired = true;

				} else {
					MyCount.getInstance().start();
					MyCount.getInstance().locked = false;
				}
				MyCount.getInstance().activity = this;
			}
			// The analytics agent's onResume here is paired with its onPause in onPause.
			MobclickAgent.onResume(this);

		}

	}

	/**
	 * Each of these getters is read once in createTitleView. Overriding one replaces the listener
	 * of a single title button while the shared switch stays unchanged.
	 */
	protected View.OnClickListener getSubmitListener() {
		return mTitleButtonOnClickListener;
	}

	protected View.OnClickListener getSpeedButtonListener() {
		return mTitleButtonOnClickListener;
	}

	protected View.OnClickListener getHomeBtnListener() {
		return mTitleButtonOnClickListener;
	}

	protected View.OnClickListener getF10istener(){
		return mTitleButtonOnClickListener;
	}

	/**
	 * 鼠标移到别的界面时候
	 */
	protected void onPause() {
		// Both keyboards are hidden before the screen leaves the foreground, so neither stays
		// drawn over the next activity.
		if (mSoftKeyBoard != null && mSoftKeyBoard.isShowing()) {
			mSoftKeyBoard.hideKeyboard();
		}
		if (mSoftKeyBoardForEditText != null
				&& mSoftKeyBoardForEditText.isShowing()) {
			mSoftKeyBoardForEditText.hideKeyboard();
		}
		mSoftKeyBoard = null;
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 设置标题
	 */
	public void setCustomeTitle(final String title) {
		// Posted to the UI thread so network callbacks can call it directly. It does nothing when
		// no title bar was built.
		runOnUiThread(new Runnable() {
			public void run() {
				if (titleTv != null) {
					titleTv.setText(title);
				}
			}
		});
	}

	/**
	 * 设置子标题
	 */
	public void setChildTitle(final String chiledtitle) {
		// Only stores the value, which createTitleView reads once. Calls made later do not update
		// the visible child title.
		this.mChildTitle=chiledtitle;
	}

	/**
	 * 设置子标题是否显示
	 */
	public void setChildTitleBoolean(final boolean chitrue) {
		this.mChildTiBtleoolean=chitrue;
	}

	/**
	 * 是否显示搜索按钮, 如果不想显示，请覆盖此方法
	 *
	 * @return boolean: ture 显示， flase 不显示, 默认显示
	 */
	public boolean showSearch() {
		return true;
	}

	/**
	 * 子界面自行设置标题,以下是默认标题
	 */
	@SuppressWarnings("unused")
	public CharSequence getCustomeTitle() {
		// The title is resolved in order: app_name when there is no trade system config, then the
		// config caption for the activity id, then the mapped ActivityStruct name, then app_name.
		// For example, an id with no caption whose struct is named "X" yields "X".
		if (WinnerApplication.getInstance().getTradeSysConfig() == null) {
			return getResources().getString(R.string.app_name);
		}
		CharSequence title = WinnerApplication.getInstance()
				.getTradeSysConfig().getItemCaption(getActivityId());
		if (title == null) {
			ActivityStruct activityStruct = ActivityMapping.getInstance()
					.getActivityStruct(getActivityId());
			if (activityStruct != null) {
				title = activityStruct.getName();
				if (title != null) {
					return title;
				}
			}
			return getResources().getString(R.string.app_name);
		}
		return title;
	}

	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder;
		Dialog dialog = null;

		// The platform calls this once per id, on the first showDialog for that id, and caches the
		// result. onPrepareDialog refreshes the cached dialog before each later show. Unknown ids
		// produce null.
		switch (id) {
			case DIALOG_RECEIVE_DATA:
				// 用于提示用户,正在接收网络数据
				ProgressDialog progressDialog = new ProgressDialog(this);
				dialog = progressDialog;
				progressDialog.setMessage("加载数据,请稍候……");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				progressDialog.setButton("关闭",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.cancel();
							}
						});
				// Kept so that the show and dismiss helpers can check isShowing without calling
				// showDialog again.
				mPD = progressDialog;
				break;

			case DIALOG_WARNING:
				// 直接点了确定按钮的对话框
				builder = new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setCancelable(true)
						.setTitle(getWarningDialogTitle())
						.setMessage(getWaringDialogMessage());
				// This replaces the earlier setCancelable(true), so back and outside touches do
				// not close the warning. Each button appears only when its listener getter returns
				// non-null.
				builder.setCancelable(false);
				DialogInterface.OnClickListener btnListener = getPositiveButtonOnClickListener();
				if (btnListener != null) {
					builder.setPositiveButton(android.R.string.ok, btnListener);
				}
				btnListener = getNegativeButtonOnClickListener();
				if (btnListener != null) {
					builder.setNegativeButton(android.R.string.cancel,
							btnListener);
				}

				dialog = builder.create();
				break;
			// Uses the confirm title with the same message as the warning, and unlike the warning
			// it can be cancelled.
			case DIALOG_CONFIRM:
				builder = new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setCancelable(true)
						.setTitle(getConfirmDialogTitle())
						.setMessage(getWaringDialogMessage());
				btnListener = getPositiveButtonOnClickListener();
				if (btnListener != null) {
					builder.setPositiveButton(android.R.string.ok, btnListener);
				}
				btnListener = getNegativeButtonOnClickListener();
				if (btnListener != null) {
					builder.setNegativeButton(android.R.string.cancel,
							btnListener);
				}
				dialog = builder.create();
				break;

			// Same as the confirm dialog, but with only the OK button.
			case DIALOG_SINGLE_DEFINE:
				builder = new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setCancelable(true)
						.setTitle(getConfirmDialogTitle())
						.setMessage(getWaringDialogMessage());
				btnListener = getPositiveButtonOnClickListener();
				if (btnListener != null) {
					builder.setPositiveButton(android.R.string.ok, btnListener);
				}
				dialog = builder.create();
				break;

			case DIALOG_SELF_DEFINE:
				// 由于用户自己自定义,用一个字符串数组,第一个元素是标题,第二个是内容,第三个是确定,第四个是取消,如果某个元素为空,就没有这部分
				String[] selfDefineDialogInfo = getSelfDefineDialogInfo();
				builder = new AlertDialog.Builder(this).setCancelable(true);
				if (selfDefineDialogInfo[0] != null) {
					builder.setTitle(selfDefineDialogInfo[0]);
				}
				if (selfDefineDialogInfo[1] != null) {
					builder.setMessage(selfDefineDialogInfo[1]);
				}
				if (selfDefineDialogInfo[2] != null) {
					builder.setPositiveButton(selfDefineDialogInfo[2],
							getSelfDefinePositiveBtnListener());
				}
				if (selfDefineDialogInfo[3] != null) {
					builder.setNegativeButton(selfDefineDialogInfo[3],
							getNegativeButtonOnClickListener());
				}
				dialog = builder.create();
				break;

			// 选择日期
			case DIALOG_DATE:
				// The fixed start date of 2010-01-01 is replaced in onPrepareDialog before every
				// show. The dialog is set as the listener of its own positive button, so pressing
				// it reports the picked date to getDateSetListener.
				dialog = new DatePickerDialog(this, getDateSetListener(), 2010,
						0, 1);
				((DatePickerDialog) dialog).setButton("确定",
						((DatePickerDialog) dialog));
				break;

			// 选择时间
			case DIALOG_TIME:
				// The 9:30 start time is likewise replaced in onPrepareDialog. The last argument
				// selects the 24-hour view.
				dialog = new TimePickerDialog(this, getTimeSetListener(), 9, 30, // 后面就是时间,小时和分钟
						true);
				break;
			default:
				break;
		}
		return dialog;
	}

	protected Dialog getMoreMenuDialog(GridView gridMenu) {
		Dialog menuDialog = new Dialog(this, R.style.menuDialog);
		Window window = menuDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		menuDialog.setCancelable(true);
		menuDialog.setCanceledOnTouchOutside(true);
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.addView(gridMenu);
		menuDialog.addContentView(contentLayout,
				new LinearLayout.LayoutParams(this.getWindowManager()
						.getDefaultDisplay().getWidth() - 20,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		return menuDialog;
	}

	/**
	 * 选择日期的监听器
	 *
	 * @return OnDateSetListener
	 */
	protected DatePickerDialog.OnDateSetListener getDateSetListener() {
		return null;
	}

	/**
	 * 子类选择时间
	 *
	 * @return OnTimeSetListener
	 */
	protected TimePickerDialog.OnTimeSetListener getTimeSetListener() {
		return null;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {
			// Title, message and buttons are reapplied because the cached dialog keeps what it had
			// when first created. A button is only replaced here, never removed, when its getter
			// now returns null.
			case DIALOG_WARNING:
				AlertDialog alertDialog = (AlertDialog) dialog;
				alertDialog.setTitle(getWarningDialogTitle());
				alertDialog.setMessage(getWaringDialogMessage());
				DialogInterface.OnClickListener listener = getPositiveButtonOnClickListener();
				if (listener != null) {
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
							getResources().getString(android.R.string.ok),
							listener);
				}
				listener = getNegativeButtonOnClickListener();
				if (listener != null) {
					alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
							getResources().getString(android.R.string.cancel),
							listener);
				}
				break;

			case DIALOG_DATE:
				// 先获取DatePickerDialog中的EditText,获取它当前的内容,设置DatePicker的内容为当前的内容,这里EditText获取的时候需要自己建立
				int year = 0;
				int month = 0;
				int day = 0;

				// 文本框里面不一定会有内容,所以要判断EditText 里面的内容
				if (clickedEdit != null) {
					String dateInfo = clickedEdit.getText().toString();
					// A non-null tag wins over the visible text. For example, tag "20120303" gives
					// year 2012, month 2 (zero-based, as the picker expects) and day 3.
					if (clickedEdit.getTag() != null) {
						dateInfo = (String) clickedEdit.getTag();
					}
					// 这里的内容是一个八位数字,类似20120303这样的,是四位年份加两位月份加两位日
					if (dateInfo.length() == 8) {
						// Any length other than 8, or a non-numeric part, leaves year at 0, and
						// the fallback below then uses today's date.
						try {
							int parsedYear = Integer.parseInt(dateInfo.substring(0, 4));
							month = Integer.parseInt(dateInfo.substring(4, 6)) - 1;
							day = Integer.parseInt(dateInfo.substring(6));
							// 年份只在整个日期都解析成功时才采用
							year = parsedYear;
						} catch (Exception e) {

						}
					}
				}
				// 如果没有内容就取当前的值
				if (year == 0) {
					// The month read from Calendar is already zero-based, which matches
					// updateDate.
					Calendar cal = Calendar.getInstance();
					year = cal.get(Calendar.YEAR);
					month = cal.get(Calendar.MONTH);
					day = cal.get(Calendar.DAY_OF_MONTH);
				}
				((DatePickerDialog) dialog).updateDate(year, month, day);

				break;

			case DIALOG_TIME:
				// 思路同上
				int hour = 0;
				int minute = 0;
				if (clickedEdit != null
						&& clickedEdit.getText().toString().trim().length() != 0) {
					// Text such as "10:20" gives hour 10 and minute 20. Text without a colon, or
					// with non-numeric parts, throws here, because nothing catches the exception.
					String timeInfo = clickedEdit.getText().toString();
					// 这里的内容是一个形如10:20的文本,":"前面是小时(24小时制),后面是分钟
					hour = Integer.parseInt(timeInfo.split(":")[0].trim());
					minute = Integer.parseInt(timeInfo.split(":")[1].trim());
				}
				if (hour == 0) {
					Calendar cal = Calendar.getInstance();
					hour = cal.get(Calendar.HOUR_OF_DAY);
					minute = cal.get(Calendar.MINUTE);
				}
				((TimePickerDialog) dialog).updateTime(hour, minute);

				break;

			case DIALOG_SELF_DEFINE:
				// Like onCreateDialog, this requires a non-null array of at least four elements
				// from getSelfDefineDialogInfo.
				String[] selfDefineDialogInfo = getSelfDefineDialogInfo();
				AlertDialog warnigDialog = (AlertDialog) dialog;
				if (selfDefineDialogInfo[0] != null) {
					warnigDialog.setTitle(selfDefineDialogInfo[0]);
				}
				if (selfDefineDialogInfo[1] != null) {
					warnigDialog.setMessage(selfDefineDialogInfo[1]);
				}
				if (selfDefineDialogInfo[2] != null) {
					warnigDialog.setButton(DialogInterface.BUTTON_POSITIVE,
							selfDefineDialogInfo[2],
							getSelfDefinePositiveBtnListener());
				}
				if (selfDefineDialogInfo[3] != null) {
					warnigDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
							selfDefineDialogInfo[3],
							getNegativeButtonOnClickListener());
				}
				break;

		}
	}

	/**
	 * Only the mt_ZuiJin item is handled: it opens the item's group route with type "history" and
	 * returns true. Every other item returns false so the caller can handle it.
	 */
	protected boolean onMyButtomMenuItemClicked(View v, MenuItem menu) {
		boolean ret = false;
		int itemId = menu.getId();
		switch (itemId) {
			case R.string.mt_ZuiJin:
				Intent i = new Intent();
				i.putExtra("type", "history");// type的内容:history 历史信息
				ForwardUtils.toActivity(this,menu.getGroup(),i);
				ret = true;
				break;
		}
		return ret;
	}

	/**
	 * Null until the first showDialog(DIALOG_RECEIVE_DATA) runs onCreateDialog. After that the
	 * same ProgressDialog is reused.
	 */
	ProgressDialog mPD;

	/**
	 * The dismiss helpers cancel pending posts of these runnables through handler.removeCallbacks,
	 * which works only for posts made to this same handler.
	 */
	Runnable showProgressRunnable = new Runnable() {
		@Override
		public void run() {
			showDialog(DIALOG_RECEIVE_DATA);
		}
	};
	Runnable showCustomProgressRunnable = new Runnable() {
		@Override
		public void run() {
			mDialog.show();
		}
	};




	/**
	 * The guard avoids calling showDialog while the dialog is already visible. Any exception from
	 * showDialog is printed and dropped.
	 */
	public void showProgressDialog() {

		try {
			if (mPD == null || !mPD.isShowing()) {
				showDialog(DIALOG_RECEIVE_DATA);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Uses the loading dialog created in onCreate. It does nothing when that dialog is null or
	 * already showing.
	 */
	public void showCustomDialog(){
		try {
			if (mDialog!=null&&!mDialog.isShowing()) {
				mDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public boolean isProgressDialogShowing() {
		return mPD != null ? mPD.isShowing() : false;
	}

	/**
	 * On the very first call mPD is still null, so the listener is attached only to dialogs shown
	 * by later calls.
	 */
	public void showProgressDialog(DialogInterface.OnCancelListener listener) {
		try {
			if (mPD != null) {
				mPD.setOnCancelListener(listener);
			}
			if (mPD == null || !mPD.isShowing()) {
				showDialog(DIALOG_RECEIVE_DATA);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pending delayed shows are removed first, so a show that was queued cannot appear after this
	 * dismiss.
	 */
	public void dismissProgressDialog() {
		handler.removeCallbacks(showProgressRunnable);
		if (mPD != null && mPD.isShowing()) {
			dismissDialog(DIALOG_RECEIVE_DATA);
		}
	}
	public void dismissCustomDialog() {
		handler.removeCallbacks(showCustomProgressRunnable);
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * 直接点了确认的对话框的题目
	 *
	 * @return 直接点了确认的对话框的题目
	 */
	public int getConfirmDialogTitle() {
		return R.string.confirm_title;
	}

	/**
	 * Created when the activity object is constructed, so it posts to the thread that built the
	 * activity.
	 */
	Handler handler = new Handler();

	/**
	 * warnning对话框的题目
	 *
	 * @return 默认提示对话框题目
	 */
	public int getWarningDialogTitle() {
		return R.string.dialog_title_waring_defalut;
	}

	/**
	 * 警告对话框的内容
	 *
	 * @return 警告对话框的内容
	 */
	public String getWaringDialogMessage() {
		return waringDialogMessage;
	}

	/**
	 * 子类自己自定义对话框内容,第一个元素是标题,第二个是内容,第三个是确认,第四个是取消 这四个元素,某位没有,对应位置就为null
	 * 确认按钮使用getSelfDefinePositiveBtnListener,取消按钮使用getNegativeButtonOnClickListener
	 */
	protected String[] getSelfDefineDialogInfo() {
		return null;
	}

	/**
	 * 所有自定义对话框的确认按钮监听器
	 *
	 * @return 所有自定义对话框的确认按钮监听器
	 */
	protected DialogInterface.OnClickListener getSelfDefinePositiveBtnListener() {
		return null;
	}

	/**
	 * 所有自定义对话框的取消按钮监听器
	 *
	 * @return 所有自定义对话框的取消按钮监听器
	 */
	protected DialogInterface.OnClickListener getSelfDefineNegativeBtnListener() {
		return null;
	}



	/**
	 * 直接触发点击确定按钮的监听器
	 *
	 * @return 直接触发点击确定按钮的监听器
	 */
	public DialogInterface.OnClickListener getPositiveButtonOnClickListener() {
		return null;
	}

	/**
	 * 直接触发点击取消按钮的监听器
	 *
	 * @return 直接触发点击取消按钮的监听器
	 */
	public DialogInterface.OnClickListener getNegativeButtonOnClickListener() {
		return null;
	}

	/**
	 * 显示Toast提示信息
	 *
	 * @param resId
	 *            资源Id
	 */
	public void showToast(int resId) {
		Tool.showToastById(resId);
	}

	/**
	 * 显示Toast提示信息
	 *
	 * @param text
	 *            提示内容
	 */
	public void showToast(String text) {
		Tool.showToast(text);
	}

	/**
	 * 返回键直接关闭当前界面
	 */
	public void onBackPressed() {
		// Goes through the overridden finish below, so the login and stock-list handling there
		// also applies to the back key.
		finish();
	}

	/**
	 * 鼠标点中子activity的系统硬回键，强制键盘关闭
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes whichever custom keyboard is showing and consumes the event. Only a
		// second press reaches onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& ((mSoftKeyBoard != null && mSoftKeyBoard.isShowing()) || (mSoftKeyBoardForEditText != null && mSoftKeyBoardForEditText
				.isShowing()))) {
			closeMySoftKeyBoard();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	protected void closeMySoftKeyBoard() {
		// Hides at most one keyboard per call, and mSoftKeyBoard is checked first.
		if (mSoftKeyBoard != null && mSoftKeyBoard.isShowing()) {
			mSoftKeyBoard.hideKeyboard();
		} else if (mSoftKeyBoardForEditText != null
				&& mSoftKeyBoardForEditText.isShowing()) {
			mSoftKeyBoardForEditText.hideKeyboard();
		}
	}

	/**
	 * 关闭自定义软键盘
	 */
	public void disposeKeyBoard() {
		closeMySoftKeyBoard();
	}

	/**
	 * 刷新Activity窗口信息
	 */
	public void refresh() {

	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 用于子类撤销软键盘等因为强制鼠标导致的异常显示,或者是删除创建的子类
	 */
	public void onExitSoftBoard() {

	}

	/**
	 * 开始显示键盘的时候,一般用于左边是键盘,右边是列表时,列表要刷新成对应的键盘输入界面
	 */
	public void onShowSoftKeyboard() {

	}

	/**
	 * Looks up the struct using the activity_id read from the intent in onCreate.
	 */
	public ActivityStruct getActivityStruct() {
		return ActivityMapping.getInstance().getActivityStruct(activityId);
	}

	protected void onDestroy() {
		// mSoftKeyBoard is already null after onPause, so release runs here only if a keyboard was
		// created after the last pause.
		if (mSoftKeyBoard != null) {
			mSoftKeyBoard.release();
		}
		if (futureTradeBackPopupWIndow != null&& futureTradeBackPopupWIndow.isShowing()){
			futureTradeBackPopupWIndow.dismiss();
		}
		// Pairs with registerActivity in onCreate.
		WinnerApplication.getInstance().unregisterActivity(this);
		super.onDestroy();
	}

	public String getActivityId() {
		return activityId;
	}

	/**
	 * 设置左上角按钮图标,默认是返回图标
	 *
	 */
	public void setLeftHomeButtonText(ImageButton ibutton) {
		if (ibutton != null) {
			ibutton.setImageResource(R.drawable.home_title_btn_back);
		}
	}

	/**
	 * 处理点击左上角按钮的事件
	 */
	public void handleLeftHomeButton() {
		// The person centre screen opens route "1-4" before closing. Every other screen just
		// closes through the overridden finish.
		if (this instanceof NewPersonCentreActivity) {
			ForwardUtils.toActivityById(this,"1-4");
			finish();
		} else {
			finish();
		}
	}

	/**
	 * 处理点击右上角角按钮的事件
	 */
	public void handleSubmitButton() {
		// 默认什么都不做

	}
	/**
	 * 设置右上角按钮图标
	 *
	 */
	public void setRightHomeButtonText(ImageButton ibutton) {
		if (ibutton != null) {
			ibutton.setImageResource(R.drawable.soushuo);
		}
	}

	/**
	 * 处理点击右上角角按钮的事件
	 */
	public void handleRightHomeButton() {

		// The keyboard is created lazily with type 2. An existing hidden keyboard is reset to type
		// 2 before being shown, and a visible one is left alone.
		if (mSoftKeyBoard == null) {
			mSoftKeyBoard = new MySoftKeyBoard(this,2);
			mSoftKeyBoard.showDefault();
		} else if (!mSoftKeyBoard.isShowing()) {
			mSoftKeyBoard.setKeyboardType(2);
			mSoftKeyBoard.showDefault();
		}
	}

	/**
	 * 处理点击右上角角按钮的事件
	 */
	public void handlesetButton() {
			// Opens route "1-20".
			ForwardUtils.toActivityById(this,"1-20");

	}
	protected void  onRefresh(){

	}


	public void siteSpeedButton(){

	}

	public void ForwardFTen(){

	}
	public void addMyStock(){

	}

	public void yuJing(){

	}

	public void finish() {
		// A login screen with its login flag set clears the flag and opens route "1-4". This
		// branch does not call super.finish, so the login activity itself stays open.
		if (this instanceof LoginActivity && LoginActivity.getLoginFlag()) {
			LoginActivity.setLoginFlag(false);
			ForwardUtils.toActivityById(this,"1-4");
		} else {
			// The class must match exactly, so a subclass of MyStockView is not reloaded.
			if (UiManager.getInstance().getCurrentView()!=null&& UiManager.getInstance().getCurrentView().getClass() == MyStockView.class) {
				((MyStockView)UiManager.getInstance().getCurrentView()).reloadOnChange();
			}
			super.finish();
		}
	}

	public void savehtml(){

	}

	public static String getFundName() {
		return Fundname;
	}

	public static void setFundName(String fundName) {
		Fundname = fundName;
	}

	public static String getFundCode() {
		return Fundcode;
	}

	public static void setFundCode(String fundCode) {
		Fundcode = fundCode;
	}

	public static void setFundType(String fundType) {
		Fundtpye = fundType;
	}

	public static String getFundType() {
		return Fundtpye;
	}




	/**
	 * The color argument is a colour resource id. Before Lollipop nothing happens, and exceptions
	 * such as an unknown id are printed and ignored.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void setStatusBarColor(int color) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(ContextCompat.getColor(this,color));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//首次引导
	public void initFirstGuide(LinearLayout layout){
		// The four views given listeners below are used without null checks, so
		// abstract_activity_main_layout has to contain them.
		mainContractLy= (LinearLayout) layout.findViewById(R.id.main_contract_ly);

		mainMoreRightTv= (TextView) layout.findViewById(R.id.main_more_right_tv);
		mainBuyRightTv= (TextView) layout.findViewById(R.id.main_buy_right_tv);
		mainBuyLeftTv = (TextView) layout.findViewById(R.id.main_buy_left_tv);
		mainLineMoreRightTv= (TextView) layout.findViewById(R.id.main_line_more_right_tv);
		mainLineRightTv = (TextView) layout.findViewById(R.id.main_line_right_tv);
		mainLineLeftTv =(TextView) layout.findViewById(R.id.main_line_left_tv);
		mainPicture= (TextView) layout.findViewById(R.id.main_picture);
		mainContentClick=(TextView)layout.findViewById(R.id.main_content_click);

		mainMoreRightTv.setOnClickListener(mTitleButtonOnClickListener);
		mainBuyLeftTv.setOnClickListener(mTitleButtonOnClickListener);
		mainBuyRightTv.setOnClickListener(mTitleButtonOnClickListener);
		mainContentClick.setOnClickListener(mTitleButtonOnClickListener);

	}



	/**
	 * @Description 设置标题栏背景颜色
	 * */
	public void setTitleBackgroudColor() {
		// Requires a built title bar; otherwise titleWidget is null.
		titleWidget.setBackgroundColor(ColorUtils.getBaseTextColor());

	}

	public void setTitleTextColor() {
		titleTv.setTextColor(ColorUtils.getStrongQuoteColor());

	}

	/**
	 * Requires the title layout to have add_new_mygroup, because addNewGroupBtn is used without a
	 * null check.
	 */
	public void setAddNewGroupIcon() {
		addNewGroupBtn.setVisibility(View.VISIBLE);
		addNewGroupBtn.setImageResource(R.drawable.nav_add_red);

	}


	public void setCustomTitleBackgroudColor(int red) {

		titleWidget.setBackgroundColor(red);
	}


	/**
	 * 是否显示顶部间隔,默认不显示
	 *
	 * @return ture 显示顶部间隔
	 */
	protected boolean isNeedTopJiange() {
		// Read only once, in onCreate.
		return false;
	}

	public void setH5TitleBackgroudColor(){

	}

	private FutureTradeBackPopupWIndow futureTradeBackPopupWIndow;

	/**
	 * Created on first request. onDestroy dismisses it if it is still showing.
	 */
	public FutureTradeBackPopupWIndow getFutureTradeBackPopupWIndow() {
		if(futureTradeBackPopupWIndow == null){
			futureTradeBackPopupWIndow = new FutureTradeBackPopupWIndow();
		}
		return futureTradeBackPopupWIndow;
	}

	@Override
	public Resources getResources() {
		// Pins the font scale at 1 so the system font-size setting does not change this app's
		// text. On API 17 and later, resources from a configuration context are returned, and the
		// original metrics get scaledDensity equal to density times 1 (for example 3.0 becomes
		// 3.0). Older versions update the existing resources in place. When fontScale is already
		// 1, the original resources are returned unchanged.
		Resources res = super.getResources();
		Configuration config = res.getConfiguration();
		DisplayMetrics displayMetrics = res.getDisplayMetrics();
		if (res != null && config.fontScale != 1) {
			config.fontScale = 1;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				res = this.createConfigurationContext(config).getResources();
				float tmpDensityDpi = displayMetrics.density;
				displayMetrics.scaledDensity = tmpDensityDpi * config.fontScale;
			} else {
				res.updateConfiguration(config, displayMetrics);
			}
		}
		return res;
	}
}
