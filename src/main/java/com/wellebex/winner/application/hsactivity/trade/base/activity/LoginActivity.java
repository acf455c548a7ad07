/*
 * Runs the trading login screen: it builds the trade-type, account-type, branch, server and
 * safety-check choices from app configuration and locally saved records, validates the entered
 * credentials and sends the matching login packet. Futures replies go to loginHandler and the
 * others to stockLoginHandler, which turns a reply into a Session, stores it with the
 * remembered-account records, then calls handleAccountCounter. That step sends the 1532 query when
 * today's record for the account and server type is missing, or else goes on to onLoginEvent,
 * which may post an HTTP risk-assessment query before continueLogin forwards to the next screen.
 * The selected tradeType, tradeTypeIndex, selectedServerIndex and safetyList are shared by view
 * setup, doLogin, buildSession and the record helpers, so each reads what the others last set.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.customer.CustomerUserLoginPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsClientBillConfirmPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsClientBillQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.SecuLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.TradeLoginSmsGeneratePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.TradeSpecialUserVerifyPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.TradeUserMobileNoQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.base.HsSysInfoUtils;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeBottomView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.base.viewImpl.TradeView.TradeHomeView;
import com.wellebex.winner.application.hsactivity.appropriateness.RiskRequset;
import com.wellebex.winner.application.hsactivity.home.components.CenterControlData;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.items.ImageAffix;
import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.data.paramconfig.ParamConfig;
import com.wellebex.winner.data.tradeconfig.TradeInfoConfig;
import com.wellebex.winner.model.BindAccountModel;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.model.TradeAccount;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.Des3Filter;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeAccountUtils;
import com.wellebex.winner.utils.MobclickAgentUtils;
import com.kingstar.info.infomanager;
import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

@SuppressLint("HandlerLeak")
public class LoginActivity extends TradeAbstractActivity {
	/**
	 * Account-number entry appended to the account-type choices in hybrid mode when the trade
	 * type's own inputs have none with the same account field; initAccountSection then preselects
	 * it.
	 */
	final static TradeType.LoginInput ACCOUNT_NUMBER_INPUT;

	static {
		ACCOUNT_NUMBER_INPUT = new TradeType.LoginInput("用户账号", "1", "0");
	}

	/**
	 * Key under which initTradeTypes reads a saved trade-type list index; a stored value that does
	 * not parse leaves the index as it was.
	 */
	public static final String TRADE_TYPE_KEY = "tradetype";
	/**
	 * Branch-spinner position saved per trade type: the key is suffixed with tradeTypeIndex, e.g.
	 * "branchno1", and initAccountSection falls back to position 0 when the value is missing or
	 * not a number.
	 */
	private static final String BRANCH_NO_KEY = "branchno";
	/**
	 * Account-type spinner position saved under this prefix plus tradeTypeIndex;
	 * initAccountSection restores it only outside hybrid mode.
	 */
	public static final String ACCOUNT_TYPE_KEY = "acctype";
	/**
	 * Prefix for the remembered account text; handleLoginResult also writes it unsuffixed, while
	 * the per-type value uses tradeTypeIndex as suffix, e.g. "account1" for index 1.
	 */
	public static final String ACCOUNT_KEY = "account";
	/**
	 * Prefix for the remember flag; initAccountSection restores account, branch and account type
	 * only when the suffixed value is the string "true" and the screen is not in simulation mode.
	 */
	public static final String REMEMBER_KEY = "remember";

	/**
	 * Holds the remembered-account list as comma-separated TradeAccount extended records, newest
	 * first because saveAccountRecord prepends each new one.
	 */
	public static final String WINNER_TRADE_ACCOUNT_KEY = "winner_trade_account";

	/**
	 * Request code checked by onActivityResult; results with any other code, or cancelled ones,
	 * are ignored there.
	 */
	public static final int REQUEST_CODE_LOGIN = 0;

	public static boolean legacyFlag = false;

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		String appTheme = WinnerApplication.getInstance().getParamConfig()
				.getValue("app_theme_style");
		if (appTheme != null && "1".equals(appTheme)) {
			setContentView(R.layout.future1_trade_login_activity_blue);
		} else {
			setContentView(R.layout.future1_trade_login_activity);
		}
		// getExtras() is dereferenced directly here and below, so the caller must always pass
		// extras; "login" set to true puts the screen in simulation mode.
		isSimulation = getIntent().getExtras().getBoolean("login");
		MacsNetManager.connectTradeServer();
		isHybridDt = getIntent().getExtras().getBoolean("isHybridDt");
		isHybridIr = getIntent().getExtras().getBoolean("isHybridIr");
		isHybridData = getIntent().getExtras().getBoolean("isHybridData");
		isHybridMi = getIntent().getExtras().getBoolean("isHybridMi");
		isHybridPc = getIntent().getExtras().getBoolean("isHybridPc");
		// Any one of the five hybrid flags turns on hybrid mode, which changes the title, appends
		// ACCOUNT_NUMBER_INPUT to the account types and decides where handleLoginResult forwards
		// after a customer login.
		isHybridMode = (isHybridDt || isHybridIr || isHybridData || isHybridPc || isHybridMi);

		isAccountEnable = getIntent().getBooleanExtra("isAccountEnable", false);
		launchIntent = getIntent();
		hybridTitle = launchIntent.getExtras().getString("HybridDtTitle");
		// Any non-null value of this extra, even "false", sets the flag; continueLogin then just
		// finishes instead of opening the trade home.
		if (getIntent().getStringExtra("isPalmHall") != null) {
			palmHallFlag = true;
		}
		// Unlike isPalmHall, this flag needs the exact text "true"; when set, continueLogin
		// switches to view "1-21" unless it is already on the trade stack.
		if (getIntent().getStringExtra("isOpenYAAccount") != null
				&& "true".equals(getIntent().getStringExtra("isOpenYAAccount"))) {
			openYaAccount = true;
		}
		initViews();
		if ("tzyjwkqh".equals(Tool.getAppType())) {
			serverIndexes = new int[6];
		} else {
			serverIndexes = new int[15];
		}
		initTradeTypes();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The three branches are exclusive: a session-timeout tip, a token-error tip, or
			// prefilling from the login_* extras through applyLoginArgs.
			if (bundle.getBoolean("ifshowdialog")) {
				FutureTradeDialog
						.getInstance()
						.showDialog(
								this,
								FutureTradeDialog.TYPE_TIP_WHITE,
								getResources()
										.getString(R.string.tip_trade_outtime));
				FutureTradeDialog.getInstance().show();
			} else if (bundle.getBoolean("SHOW_TOKEN_ERROR")) {
				FutureTradeDialog
						.getInstance()
						.showDialog(
								this,
								FutureTradeDialog.TYPE_TIP_WHITE,
								getResources().getString(
										R.string.tip_trade_token_error));
				FutureTradeDialog.getInstance().show();
			} else {
				String accounttype = "";
				String accountvalue = "";
				String tradetype = "";
				String counttertype = "";
				accounttype = bundle.getString("login_account_type");
				accountvalue = bundle.getString("login_account");
				tradetype = bundle.getString("login_trade_type");
				counttertype = bundle.getString("login_countertype");
				applyLoginArgs(accountvalue, accounttype, tradetype,
						counttertype);
			}
		}
		// Loads remembered accounts for the selections just made; an explicit login_account extra
		// is applied afterwards so it wins over the first remembered account.
		refreshRememberedAccounts();
		String ac = bundle.getString("login_account");
		if (!Tool.isBlank(ac)) {
			accountInput.setText(ac);
		}
		// Only "1" turns the risk check on; onLoginEvent reads this flag and requestRiskTest
		// rewrites it from the server reply.
		if ("1".equals(WinnerApplication.getInstance()
				.getParamConfig().getValue("support_risk_test"))) {
			riskTestEnabled = true;
		} else {
			riskTestEnabled = false;
		}

		// Changing the account type either clears the account field (no branch selected, or the
		// add_stock_account_login flow) or reloads the remembered accounts that match the new
		// account type.
		accountTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int index, long id) {
						int brack = salesDeptSpinner.getSelectedItemPosition();
						if (brack == -1
								|| launchIntent.getBooleanExtra(
										"add_stock_account_login", false)) {
							accountInput.setText("");
						} else {
							refreshRememberedAccounts();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		String url = WinnerApplication.getInstance().getParamConfig()
				.getValue("trade_risk_term_download_url");
		// Without a download URL the risk checkbox is hidden and pre-ticked, so the risk-term test
		// in doLogin cannot block a login the user has no way to confirm.
		if (Tool.isEmpty(url)) {
			riskConfirmCheck.setVisibility(View.GONE);
			riskWarnText.setVisibility(View.GONE);
			riskConfirmCheck.setChecked(true);
		}
		handleIntent(launchIntent);
	}

	/**
	 * Hybrid entries show the user-login title, every other entry the trade-login title.
	 */
	@Override
	public CharSequence getCustomeTitle() {
		return isHybridMode ? "用户登录" : "交易登录";
	}

	public void showLoadingDialog() {
		// The 10-second auto-dismiss is posted only when the dialog was not already showing, so
		// repeated calls do not queue extra timers; code that calls loadingDialog.show() directly
		// gets no such timeout.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
			// 超时后自动关闭加载框
			delayHandler.postDelayed(new Runnable() {
				public void run() {
					dismissLoadingDialog();
				}
			}, 10000L);
		}
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Login packets are kept in fields because buildSession replaces them with packets parsed from
	 * the reply body to read the session values.
	 */
	SecuLoginPacket secuLoginPacket;
	FutsLoginPacket futsLoginPacket;
	MarginLoginPacket marginLoginPacket;
	private OptionLoginPacket optionLoginPacket;
	private CustomerUserLoginPacket customerLoginPacket;
	EditText passwordInput;
	EditText safetyPasswordInput;
	ImageAffix captchaImage;
	AutoCompleteTextView accountInput;
	private Spinner tradeTypeSpinner;
	TextView counterTypeText;
	TextView tradeTypeText;
	private TableRow tradeTypeRow;
	private TableRow counterTypeRow;
	TableRow safetyTypeRow;
	TableRow verifyRow;
	TableRow safetyPasswordRow;
	CheckBox rememberCheck;
	TextView accountTypeText;
	private TextView captchaReloadText;
	private TextView safetyPwdLabel;
	private Spinner safetyTypeSpinner;
	Spinner salesDeptSpinner;
	Spinner accountTypeSpinner;
	private Button getCodeButton;

	private Button loginButton, cancelButton, newAccountButton;
	ImageView savePasswordIcon;
	private TextView bindAccountText;
	Dialog loadingDialog;
	/**
	 * Bottom dialogs listing trade types, account types and servers; their items come from the
	 * name lists declared next.
	 */
	BottomDialog tradeTypeDialog, accountTypeDialog, serverDialog;
	ArrayList<String> tradeTypeNames = new ArrayList<String>();
	ArrayList<String> accountTypeNames = new ArrayList<String>();
	/**
	 * serverAddresses, serverCodes, serverAddressMap, subsystemNos and serverSubsystems are filled
	 * together in initTradeTypes from "trade_servers_list", so list positions follow the entry
	 * order of that setting.
	 */
	ArrayList<String> serverAddresses = new ArrayList<String>();
	private ArrayList<String> serverCodes = new ArrayList<String>();
	/**
	 * Maps a server's display name (field 3 of its entry) to its code (field 2); doLogin and
	 * buildSession look it up with the text shown in counterTypeText.
	 */
	Map<String, String> serverAddressMap = new HashMap<String, String>();
	/**
	 * Maps the display name (field 3) to field 0 of the same entry, which is sent as subsystem_no.
	 */
	private Map<String, String> subsystemNos = new HashMap<String, String>();
	/**
	 * Maps an entry's position to its field 4; buildSession only checks whether this map is empty.
	 */
	Map<Integer, String> serverSubsystems = new HashMap<Integer, String>();

	private ScrollView loginScroll;
	CheckBox riskConfirmCheck;
	private TextView riskWarnText;
	/**
	 * Position in serverAddresses of the chosen server; saved in each remembered record and
	 * restored when a remembered account is typed or picked. onResume treats 0 as not yet chosen.
	 */
	int selectedServerIndex;
	/**
	 * Index that suffixes the per-trade-type remember keys; set from the saved TRADE_TYPE_KEY or
	 * the tradeType extra, and not changed by later spinner selections.
	 */
	int tradeTypeIndex;
	String tempAccount = "";
	/**
	 * CFMMC key number and key of the last futures login, filled by the login listener and kept in
	 * the session extras.
	 */
	String tempBranch = "";
	String tempType = "";
	String riskTestUrl = "";
	/**
	 * One slot per configured server holding its own position, used as the key into
	 * serverSubsystems.
	 */
	private int[] serverIndexes;
	/**
	 * Request id of the last customer login; handleLoginResult drops customer replies carrying any
	 * other non-zero event id.
	 */
	private int pendingRequestId = 0;
	/**
	 * Login event held while the HTTP risk query runs; both callbacks of requestRiskTest hand it
	 * to continueLogin.
	 */
	INetworkEvent pendingEvent;
	/**
	 * isMarginFlag and isOptionFlag are set in doLogin from the chosen trade type; buildSession
	 * then adjusts isMarginFlag from the reply's asset_type.
	 */
	private boolean isMarginFlag = false;
	private boolean isOptionFlag = false;
	boolean isHybridMode = false;
	boolean isHybridDt = false;
	boolean isHybridIr = false;
	boolean isHybridData = false;
	boolean isHybridPc = false;
	boolean isHybridMi = false;
	/**
	 * When true, doLogin sends a CustomerUserLoginPacket and stockLoginHandler passes every reply
	 * straight to handleLoginResult.
	 */
	boolean isCustomerLogin = false;
	private boolean isAccountEnable = false;
	String hybridTitle;
	Intent launchIntent;
	/**
	 * Package and activity started by the new-account button; a failure to start them, such as the
	 * package not being installed, is caught and only logged.
	 */
	private String gdPackageName = "com.thinkive.android.gd_ytz";
	private String guideActivityName = "com.thinkive.android.invest_sd.activities.GuideActivity";
	/**
	 * Safety choices in spinner order: the selected position of safetyTypeSpinner indexes this
	 * list, and an empty list means entrust safety "0", no extra check.
	 */
	List<Safety> safetyList = new ArrayList<Safety>(4);
	TradeType tradeType;

	Timer timer;
	ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3);

	public boolean palmHallFlag = false;

	boolean riskTestEnabled = false;

	/**
	 * These defaults keep the assessment-needed test (riskStatusA "-1" or riskStatusB "1") false
	 * until requestRiskTest stores the server's appropriateness_status and if_set_survey_result.
	 */
	String riskStatusA = "1";
	String riskStatusB = "-1";

	boolean openYaAccount = false;

	/**
	 * Id returned by the last RequestAPI.sendDirect for a login, bill query or bill confirmation.
	 */
	int requestId = 0;

	/**
	 * SMS login state: smsAccountNo is the ID number typed into the SMS dialog, mobileNo and idNo
	 * come from the mobile-number query reply, and requestSmsCode sends all three; idNo holds the
	 * certificate kind from getIdKind.
	 */
	String smsAccountNo;
	String mobileNo;
	String idNo;

	public String loginModeDefault = "1";
	/**
	 * Parallel lists: rememberedAccounts at position i is an account offered in the dropdown and
	 * rememberedAccountIndexes at i is the server position saved with it.
	 */
	List<String> rememberedAccounts = new ArrayList<String>();
	List<Integer> rememberedAccountIndexes = new ArrayList<Integer>();

	/**
	 * Created together with the activity on the UI thread, so the loading-dialog timeout also runs
	 * there.
	 */
	private Handler delayHandler = new Handler();

	private AdapterView.OnItemSelectedListener safetySelectListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View selectedView,
				int itemIndex, long id) {
			// The spinner position is also the index into safetyList because the spinner's adapter
			// is built from that list.
			applySafetyType(itemIndex);
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	private View.OnClickListener clickListener = new View.OnClickListener() {
		// Dispatches on the identity of the clicked view; the reset button is matched by id
		// because it is looked up in createTitleView rather than kept in a field.
		public void onClick(View v) {

			if (v == counterTypeText) {
				serverDialog.show();
			} else if (v == captchaLayout) {
				captchaImage.invalidate();
			} else if (v == tradeTypeText) {
				tradeTypeDialog.show();
			} else if (v == accountTypeText) {
				accountTypeDialog.show();
			} else if (v == newAccountButton) {
				Intent registerIntent = new Intent();
				registerIntent.setClassName(gdPackageName, guideActivityName);
				try {
					startActivity(registerIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (v == captchaReloadText) {
				captchaImage.invalidate();
			} else if (v == loginButton) {
				doLogin();
			} else if (v == cancelButton) {
				finish();
			} else if (v == savePasswordIcon) {
				// Toggles the selected state; the icon starts selected in initViews.
				if (savePasswordIcon.isSelected()) {
					savePasswordIcon.setSelected(false);
				} else {
					savePasswordIcon.setSelected(true);
				}
			} else if (v == getCodeButton) {
				// Only guards an empty account, asking for the selected account-type label (or
				// "账号" when it cannot be read) and moving focus to the field.
				if (accountInput.length() == 0) {
					FutureTradeDialog.getInstance().showDialog(
							LoginActivity.this, FutureTradeDialog.TYPE_TIP_WHITE,
							"请输入" + getSelectedLoginName() + "！");
					FutureTradeDialog.getInstance().show();
					accountInput.requestFocus();
				}
			} else if (v == titleTv) {
				// Only one app type shows this tip when the title is tapped.
				if ("tzyjjnqh".equals(Tool.getAppType())) {
					FutureTradeDialog.getInstance().showDialog(
							LoginActivity.this, FutureTradeDialog.TYPE_TIP_WHITE, "此入口为模拟交易通道，暂无行情展示。");
					FutureTradeDialog.getInstance().show();
				}
			} else if (v.getId() == R.id.text_button) {
				// 重置输入内容
				accountInput.setText("");
				passwordInput.setText("");
				safetyPasswordInput.setText("");
			}
		}
	};
	private String openAccountUrl = null;
	private String openAccountUrlNormal;
	private int accountIndex = 0;

	boolean loginSuccess = false;

	// 证券、信用、期权与客户号登录的应答 (期货登录的应答见 loginHandler)
	Handler stockLoginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies are expected as INetworkEvent objects in msg.obj; any other message is
			// ignored.
			if (!(msg.obj instanceof INetworkEvent)) {
				return;
			}
			INetworkEvent event = (INetworkEvent) msg.obj;
			// Customer login skips session building; handleLoginResult does the forwarding and
			// saves the remember flags itself.
			if (isCustomerLogin) {
				dismissLoadingDialog();
				handleLoginResult(event);
				return;
			}
			// 1532 (监控中心密钥): handleAccountCounter 登录后查询, 回包进入登录后的跳转
			if (event.getFunctionId() == 1532) {
				onLoginEvent(event);
				return;
			}
			// buildSession returns null for function ids other than 200 and 28017, for a futures
			// reply with 200, and for a reply without fund_account, in which case nothing else
			// happens here.
			Session session = buildSession(event);
			if (session != null) {
				// Added before handleAccountCounter runs, because that method reads the fund
				// account and server type from getCurrentSession().
				WinnerApplication.getInstance().getTradeInfoConfig().addSession(session, true);
				// the account's trade codes per exchange, which orders carry (as the screen's other handler asks)
				if (!"yaqhhq".equals(Tool.getAppType())) {
					TradeAccountUtils.requestAccounts(null);
				}
				dismissLoadingDialog();
				// The checkbox is read once so the three saves agree; this handler runs on the UI
				// thread, so the runnable in saveSessionOnUi runs at once and reads the account
				// text before saveAccountRecord may clear it.
				boolean remember = rememberCheck.isChecked();
				saveSessionRecord(remember, session);
				saveSessionOnUi(DBUtils.getInstance(getApplicationContext()),
						remember, session);
				saveAccountRecord(remember);
				handleAccountCounter(event);
			}
		}
	};

	// 期货登录及其后续 (结算单查询与确认, 短信验证, 监控中心密钥) 的应答
	Handler loginHandler = new LoginActivity$13(this);
	// 应答中有待确认的结算单 (先查询并确认账单再进入交易)
	boolean defaultFlag = false;
	// 统一账户的机构类别 (c_institutiontype), 绑定账户时带上
	String institutionType;
	// 风险测评的结果 (LoginActivity$17); 机构类别查询 (LoginActivity$16) 在此回到界面线程继续登录
	Handler verifyHandler = new LoginActivity$17(this);
	// 安全信息对话框的"不再提示"
	CompoundButton.OnCheckedChangeListener riskCheckListener = new CompoundButton.OnCheckedChangeListener() {
		// Stores the checkbox state as the text "true" or "false" under
		// trade_login_show_security_info.
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			WinnerApplication.getInstance().getParamConfig()
					.setValue("trade_login_show_security_info", String.valueOf(isChecked));
		}
	};

	// 有待确认的结算单: 先查询账单, 确认 (1008) 后继续登录
	void handleDefaultLogin() {
		queryFutsBill();
	}

	// 预登录校验的应答 (28009): 通过后正式登录
	void handlePreLoginEvent(INetworkEvent event) {
		// The event is not read: doLogin rebuilds the packets from the current inputs and
		// selections.
		doLogin();
	}

	// 柜台要求的认证方式 (auth_product_type, 如 6 短信密码): 登录页按它重设安全方式
	void handleAuthProductType(String authProductType) {
		initSafetyTypes(authProductType);
		// Applies the hint, masking and rows of the first rebuilt entry; entries are appended to
		// whatever safetyList already holds.
		applySafetyType(0);
	}

	/**
	 * 通过Activity跳转携带参数
	 * 
	 * @param accountvalue
	 * @param accounttype
	 * @param tradetype
	 * @param countertype
	 */
	private void applyLoginArgs(String accountvalue, String accounttype,
			String tradetype, String countertype) {

		// tradetype may be a numeric id, replaced by the matching type's name, or already a name;
		// a value that does not parse keeps id -1 and is used as a name as it is. Example: "2"
		// becomes the name of the type whose getId() is 2, and the spinner moves to that name's
		// position.
		if (!Tool.isEmpty(tradetype)) {
			List<TradeType> list = WinnerApplication.getInstance()
					.getTradeInfoConfig().getTradeTypes();
			int id = -1;
			try {
				id = Integer.parseInt(tradetype);
			} catch (Exception e1) {

			}
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getId() == id) {
					tradetype = list.get(i).getName();
					break;
				}
			}
			ArrayAdapter<CharSequence> adapter = (ArrayAdapter<CharSequence>) tradeTypeSpinner
					.getAdapter();
			int spinnerPostion = adapter.getPosition(tradetype);
			// getPosition returns -1 for a name the adapter lacks, so the selection only changes
			// on a match.
			if (spinnerPostion >= 0 && spinnerPostion < adapter.getCount()) {
				tradeTypeSpinner.setSelection(spinnerPostion);

			}
		}

		if (!Tool.isEmpty(accounttype)) {

			// Compared with each LoginInput's account field; the first equal entry is selected.
			ArrayAdapter<TradeType.LoginInput> adapter = (ArrayAdapter<TradeType.LoginInput>) accountTypeSpinner
					.getAdapter();

			int spinnerindex = -1;
			for (int i = 0; i < adapter.getCount(); i++) {
				String input = adapter.getItem(i).account;
				if (accounttype.equals(input)) {
					spinnerindex = i;
					break;
				}
			}

			if (spinnerindex >= 0 && spinnerindex < adapter.getCount()) {
				accountTypeSpinner.setSelection(spinnerindex);
			}

		}

		if (!Tool.isEmpty(countertype)) {

			// countertype is compared with server codes (field 2); on a match the shown server
			// becomes the display name at the same position.
			for (int i = 0; i < serverCodes.size(); i++) {

				if (countertype.equals(serverCodes.get(i))) {
					counterTypeText.setText(serverAddresses.get(i));
					fillTestAccount(serverAddresses.get(i));
					break;
				}

			}

		}
	}

	private void resetState() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!MacsNetManager.isTradeConnected()) {
			MacsNetManager.disconnectTradeServer();
		}
		String serversList = WinnerApplication.getInstance().getParamConfig()
				.getValue("trade_servers_list");
		// Entries in "trade_servers_list" are comma-separated, each a colon-separated record; a
		// blank setting leaves the array empty and skips the loops below.
		String[] servers = new String[0];
		if (!Tool.isBlank(serversList)) {
			servers = serversList.split(",");

		}

		// While selectedServerIndex is still 0, the first entry whose text contains the displayed
		// server name sets it; this is a substring match, so a name contained in an earlier entry
		// picks that entry.
		if (selectedServerIndex == 0) {
			for (int i = 0; i < servers.length; i++) {
				if (servers[i].contains(counterTypeText.getText()
						.toString())) {
					selectedServerIndex = i;
					break;
				}
			}
		}

		TextView title_txt = (TextView) findViewById(R.id.title_text);
		// Simulation mode shows the simulation title and switches to the first entry containing a
		// fixed marker, but only when that entry has at least four fields; its field 3 becomes the
		// shown server and remembered accounts are reloaded for it.
		if (isSimulation) {
			if (title_txt != null)
				title_txt.setText("模拟交易登录");
			for (int j = 0; j < servers.length; j++) {
				if (servers[j].contains("simnow")
						|| servers[j].toLowerCase().contains("simnow")) {
					String[] simnowInfo = servers[j].split(":");
					if (simnowInfo.length > 3) {
						counterTypeText.setText(simnowInfo[3]);
						selectedServerIndex = j;
						refreshRememberedAccounts();
					}
					break;
				}
			}
		} else {
			// Outside simulation the title follows the shown server: a name starting with the same
			// marker still counts as simulation.
			if (counterTypeText.getText().toString().startsWith("simnow")) {
				title_txt.setText("模拟交易登录");
			} else {
				title_txt.setText("交易登录");
			}
		}

		if ("tzyjqhysb".equals(Tool.getAppType())) {
			// 演示环境自动填充
			if (accountInput.getText().toString().equals("087649")) {
				passwordInput.setText("<demo-password>");
			}
			if (accountInput.getText().toString().equals("100000045")) {
				passwordInput.setText("<demo-password>");
			}
		}

		// Runs HsSysInfoUtils.init off the UI thread on each resume; doLogin repeats the call
		// synchronously before reading system info for some futures servers.
		startInitThread();
	}

	private void startInitThread() {
		new Thread(new Runnable() {
			public void run() {
				HsSysInfoUtils.getInstance().init(
						WinnerApplication.getAppContext());
			}
		}).start();
	}

	@Override
	public void setRightHomeButtonText(ImageButton btn) {

		// With function "1-31" configured, the search button shows one of two security icons
		// depending on whether the score is above 30; otherwise the button passed in is hidden.
		if (getWinnerApplication().getRequirmentConfig().getAddedFunctions()
				.containsKey("1-31")) {

			if (searchBtn != null) {
				if (Tool.getSecurityScore() > 30) {
					searchBtn
							.setImageResource(R.drawable.home_title_btn_anquanshengji);
				} else {
					searchBtn
							.setImageResource(R.drawable.home_title_btn_anquan);
				}

			}
		} else {
			btn.setVisibility(View.GONE);
		}

	}

	@Override
	public void handleRightHomeButton() {

		// Same "1-31" check: when configured, the button opens that function instead of the
		// default action.
		if (getWinnerApplication().getRequirmentConfig().getAddedFunctions()
				.containsKey("1-31")) {
			ForwardUtils.toActivityById(LoginActivity.this, "1-31");
		} else {
			super.handleRightHomeButton();
		}

	}

	final boolean isCenterTrade() {
		// When true, initAccountSection hides the branch row whatever options the trade type has.
		ParamConfig table = WinnerApplication.getInstance().getParamConfig();
		return table.getBoolean("trade_secu_centertrade");
	}

	private void initViews() {
		// Not cancellable by the back key or an outside touch, so it closes only through
		// dismissLoadingDialog, the 10-second timeout, direct dismiss calls or onPause.
		loadingDialog = CustomDialog.createLoadingDialog(this, "");
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);

		tradeTypeRow = (TableRow) findViewById(R.id.tradeTypeRow);
		counterTypeRow = (TableRow) findViewById(R.id.counterTypeRow);
		counterTypeText = (TextView) findViewById(R.id.countertypetext1);
		counterTypeText.setOnClickListener(clickListener);
		tradeTypeSpinner = (Spinner) findViewById(R.id.tradetypespinner);

		tradeTypeText = (TextView) findViewById(R.id.tradetypetext1);
		tradeTypeDialog = new BottomDialog(this, false);
		accountTypeDialog = new BottomDialog(this, false);
		serverDialog = new BottomDialog(this, false);
		tradeTypeText.setOnClickListener(clickListener);

		safetyTypeRow = (TableRow) findViewById(R.id.safety_type_row);
		safetyTypeSpinner = (Spinner) findViewById(R.id.safety_type);
		safetyTypeSpinner.setOnItemSelectedListener(safetySelectListener);
		safetyPwdLabel = (TextView) findViewById(R.id.safety_pwd_label);
		verifyRow = (TableRow) findViewById(R.id.verify_row);
		getCodeButton = (Button) findViewById(R.id.getCode);
		getCodeButton.setOnClickListener(new LoginActivity$8(this));
		safetyPasswordRow = (TableRow) findViewById(R.id.safety_pwd_row);
		salesDeptSpinner = (Spinner) findViewById(R.id.sales_department);

		accountTypeSpinner = (Spinner) findViewById(R.id.account_type);

		accountTypeText = (TextView) findViewById(R.id.account_typetext1);
		accountTypeText.setOnClickListener(clickListener);
		bindAccountText = (TextView) findViewById(R.id.yaqh_bind_account);
		setupBindLink(bindAccountText);

		accountInput = (AutoCompleteTextView) findViewById(R.id.accountedit);
		// Suggestions appear after one typed character; the suggestion adapter is set in
		// refreshRememberedAccounts.
		accountInput.setThreshold(1);
		accountInput.setText("");

		// With asset_view on, the fund account from runtime config prefills the field.
		if (WinnerApplication.getInstance().getParamConfig()
				.getBoolean("asset_view")) {
			accountInput.setText(WinnerApplication.getInstance()
					.getRuntimeConfig().getConfigValue("fund_account"));
		}

		accountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing or choosing text equal to a remembered account switches the server to the
				// one saved with it, when that position exists. Example: remembered "123" with
				// index 2 and three servers selects server 2 and shows its name; an index of 3
				// with three servers is ignored.
				int index = rememberedAccounts.indexOf(s.toString());
				if (index >= 0
						&& serverAddresses.size() > rememberedAccountIndexes
								.get(index)) {
					selectedServerIndex = rememberedAccountIndexes.get(index);
					counterTypeText.setText(serverAddresses
							.get(selectedServerIndex));
				}
			}
		});

		passwordInput = (EditText) findViewById(R.id.password);
		captchaLayout = findViewById(R.id.captcha_view);
		captchaLayout.setOnClickListener(clickListener);
		safetyPasswordInput = (EditText) findViewById(R.id.safety_password);
		captchaReloadText = (TextView) findViewById(R.id.captcha_reload);
		rememberCheck = (CheckBox) findViewById(R.id.remember);
		loginButton = (Button) findViewById(R.id.login_btn);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		captchaImage = (ImageAffix) findViewById(R.id.captcha_view);
		cancelButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		captchaReloadText.setOnClickListener(clickListener);

		newAccountButton = (Button) findViewById(R.id.new_account);
		newAccountButton.setOnClickListener(clickListener);
		savePasswordIcon = (ImageView) findViewById(R.id.save_password);
		savePasswordIcon.setSelected(true);
		savePasswordIcon.setOnClickListener(clickListener);
		// 是否展示开户在Trade里展示
		String trade_table = WinnerApplication.getInstance()
				.getRequirmentConfig().getAppType();
		// The open-account URL depends on whether the app type is "trade"; the button's visibility
		// is written several times below, and updateRegisterVisibility followed by the app-type
		// check set its final state.
		if (trade_table.equals("trade")) {
			openAccountUrl = WinnerApplication.getInstance().getParamConfig()
					.getValue("trade_open_account_url_third");
		} else {
			openAccountUrl = WinnerApplication.getInstance().getParamConfig()
					.getValue("trade_open_account_url_normal");
		}

		if (Tool.isEmpty(openAccountUrl)) {
			newAccountButton.setVisibility(View.GONE);
		} else {
			newAccountButton.setVisibility(View.VISIBLE);
		}
		newAccountButton.setVisibility(View.VISIBLE);
		updateRegisterVisibility();
		if ("tzyjlzqh".equals(Tool.getAppType())) {
			newAccountButton.setVisibility(View.GONE);
		}
		// Theme "1" swaps the save-password icon and the remember checkbox image for the blue set.
		String appTheme = WinnerApplication.getInstance().getParamConfig()
				.getValue("app_theme_style");
		if (appTheme != null && "1".equals(appTheme)) {
			savePasswordIcon
					.setImageResource(R.drawable.save_password_blue);
			rememberCheck
					.setButtonDrawable(R.drawable.future_btn_checkbox_bg_blue);
		}

	}

	private void setupBindLink(TextView textViewBindLink) {
		// Only one app type shows the bind link.
		if ("yaqhhq".equals(Tool.getAppType())) {
			textViewBindLink.setVisibility(View.VISIBLE);
			String linkStr = "如您尚未绑定统一账户，可以点击“绑定”";

			// The span starts after the 15-character prefix and ends at 19, the full length, so
			// only “绑定” with its quote marks is clickable.
			SpannableString s = new SpannableString(linkStr);
			// 绑定: LoginActivity$5
			s.setSpan(new LoginActivity$5(this), "如您尚未绑定统一账户，可以点击".length(),
					"如您尚未绑定统一账户，可以点击“绑定”".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 需要让Span里面的部分可点击
			textViewBindLink.setText(s);

			// A transparent highlight keeps the tapped link from flashing a background colour.
			clearHighlight(textViewBindLink);
			textViewBindLink.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	private void clearHighlight(View v) {
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			t.setHighlightColor(getResources().getColor(
					android.R.color.transparent));// android.R.color.transparent:透明色。
		}
	}

	/**
	 * 显示统一账户绑定成功
	 */
	final void showBindSuccessDialog() {
		// alertDialog is assigned before its content is built, and the OK button reads the field
		// only when clicked, so it dismisses this dialog.
		alertDialog = new AlertDialog.Builder(this,
				R.style.AlertDialogStyle).create();
		LinearLayout lo = buildBindSuccessView();
		alertDialog.setView(lo, 0, 0, 0, 0);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}

	private LinearLayout buildBindSuccessView() {
		LinearLayout lo = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.myinfo_bind_result_success, null);
		final ImageView imageViewIcon = (ImageView) lo
				.findViewById(R.id.bind_icon);
		TextView textViewResult = (TextView) lo
				.findViewById(R.id.bind_result_text);
		Button btnOK = (Button) lo.findViewById(R.id.bind_btn);
		imageViewIcon.setImageResource(R.drawable.myinfo_bind_success);
		// 绑定文本设置
		String YAQH_BIND_STR = "您已成功绑定";
		textViewResult.setText(YAQH_BIND_STR);
		// 添加按钮监听
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		return lo;
	}

	private final void updateRegisterVisibility() {
		// Four config booleans each show or hide one part: the trade-type row, the branch row, the
		// account-type row and the register button.
		ParamConfig cfg = WinnerApplication.getInstance().getParamConfig();
		tradeTypeRow
				.setVisibility(cfg
						.getBoolean("trade_type_num_limit") ? View.VISIBLE
						: View.GONE);
		findViewById(R.id.stock_branchs)
				.setVisibility(
						cfg.getBoolean("is_login_show_branchs") ? View.VISIBLE
								: View.GONE);
		findViewById(R.id.inputtyperow)
				.setVisibility(
						cfg.getBoolean("account_type_num_limit") ? View.VISIBLE
								: View.GONE);
		newAccountButton
				.setVisibility(cfg
						.getBoolean("is_login_show_register") ? View.VISIBLE
						: View.GONE);
	}

	View captchaLayout;

	void applySafetyType(int safetyPosition) {
		// safetyPosition must be a valid index into safetyList; callers pass a spinner position or
		// 0.
		Safety safety = safetyList.get(safetyPosition);
		if (safety != null) {
			String safetyCode = safety.getCode();
			String labelValue = safety.getLabel();
			// An entry with an empty code hides every extra input and leaves the label unchanged.
			if (TextUtils.isEmpty(safetyCode)) {
				safetyPasswordRow.setVisibility(View.GONE);
				verifyRow.setVisibility(View.GONE);
				getCodeButton.setVisibility(View.GONE);
				safetyPasswordInput.setVisibility(View.GONE);
				return;
			}
			// Code "1" shows the captcha row with plain text; "2", "3" and "6" mask the input as a
			// password, and only "6" shows the get-code button. Any other code changes nothing but
			// the label.
			if (safetyCode.equals("1")) { // 验证码
				verifyRow.setVisibility(View.VISIBLE);
				getCodeButton.setVisibility(View.GONE);
				safetyPasswordInput.setHint(R.string.login_safety_verify_hint);
				safetyPasswordInput
						.setTransformationMethod(SingleLineTransformationMethod
								.getInstance());
			} else if (safetyCode.equals("2")) { // 普通密码
				verifyRow.setVisibility(View.GONE);
				getCodeButton.setVisibility(View.GONE);
				safetyPasswordInput.setHint(R.string.login_safety_comm_hint);
				safetyPasswordInput
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			} else if (safetyCode.equals("3")) {// 动态密码
				verifyRow.setVisibility(View.GONE);
				getCodeButton.setVisibility(View.GONE);
				safetyPasswordInput.setHint(R.string.login_safety_dyn_hint);
				safetyPasswordInput
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			} else if (safetyCode.equals("6")) {// 短信密码
				verifyRow.setVisibility(View.GONE);
				getCodeButton.setVisibility(View.VISIBLE);
				safetyPasswordInput.setHint(R.string.login_safety_sms_hint);
				safetyPasswordInput
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			safetyPwdLabel.setText(labelValue);
		}

	}

	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		// The result's action string carries "tradeTypeCode&accountTypeCode", e.g. "1&2"; anything
		// that does not split into exactly two parts gives two empty codes.
		if (request == REQUEST_CODE_LOGIN && result != RESULT_CANCELED) {
			String action = data.getAction();
			String[] parts = action.split("&");
			String tradeTypeCode, accountTypeCode;
			if (parts != null && parts.length == 2) {
				tradeTypeCode = parts[0];
				accountTypeCode = parts[1];
			} else {
				tradeTypeCode = "";
				accountTypeCode = "";
			}
			// Saved account records whose account-type code matches are kept; accountIndex points
			// at the last kept one whose trade-type code also matches.
			String[] ds = getWinnerApplication().getRuntimeConfig().getAccounts();
			if (ds == null || ds.length == 0)
				return;
			accountDetails = new ArrayList<AccountDetail>();
			for (int i = 0; i < ds.length; i++) {
				AccountDetail d = new AccountDetail();
				d.parseRecord(ds[i]);
				if (d.accountTypeCode.equals(accountTypeCode)) {
					accountDetails.add(d);
					if (d.tradeTypeCode.equals(tradeTypeCode)) {
						accountIndex = accountDetails.size() - 1;
					}
				}
			}
			// The trade-type spinner moves to the first position whose type id, as text, equals
			// the account-type code from the action, and the method returns right after.
			if (WinnerApplication.getInstance().getTradeInfoConfig()
					.getTradeTypes() != null) {
				for (int i = 0; i < WinnerApplication.getInstance()
						.getTradeInfoConfig().getTradeTypes().size(); i++) {
					if (accountTypeCode.equals(""
							+ WinnerApplication.getInstance()
									.getTradeInfoConfig().getTradeTypes()
									.get(i).getId())) {
						try {
							tradeTypeSpinner.setSelection(i);
							return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

		}
	}

	/**
	 * One '&'-separated account record of six fields, in the order toRecordString writes them and
	 * parseRecord reads them.
	 */
	static class AccountDetail {
		public String branchNo;
		public String fundAccount;
		public String clientName;
		public String clientId;
		public String tradeTypeCode;
		public String accountTypeCode;

		public String toRecordString() {
			// A null field is written as the text "null", since StringBuffer appends a null string
			// that way.
			StringBuffer sb = new StringBuffer();
			sb.append(branchNo).append("&");
			sb.append(fundAccount).append("&");
			sb.append(clientName).append("&");
			sb.append(clientId).append("&");
			sb.append(tradeTypeCode).append("&");
			sb.append(accountTypeCode);
			return sb.toString();
		}

		public void parseRecord(String line) {
			if (line != null) {
				// A line with fewer than six parts leaves every field unchanged, which is null on
				// a freshly created object.
				String[] words = line.split("&");
				if (words.length >= 6) {
					branchNo = words[0];
					fundAccount = words[1];
					clientName = words[2];
					clientId = words[3];
					tradeTypeCode = words[4];
					accountTypeCode = words[5];
				}
			}
		}
	}

	private List<AccountDetail> accountDetails;

	private void initTradeTypes() {

		// riskTermUrl falls back to the bundled risk-warning text, so doLogin always sees a
		// non-empty value and requires the risk box to be ticked.
		riskTermUrl = WinnerApplication.getInstance().getParamConfig()
				.getValue("trade_risk_term_url_str");

		if (Tool.isEmpty(riskTermUrl)) {
			riskTermUrl = getResources()
					.getString(R.string.risk_warnings);
		}
		riskConfirmCheck = (CheckBox) findViewById(R.id.confirm_risk);

		String appTheme = WinnerApplication.getInstance().getParamConfig()
				.getValue("app_theme_style");
		if (appTheme != null && "1".equals(appTheme)) {
			riskConfirmCheck
					.setButtonDrawable(R.drawable.future_btn_checkbox_bg_blue);
		}
		riskWarnText = (TextView) findViewById(R.id.warn_text);
		riskConfirmCheck.setVisibility(View.VISIBLE);
		riskWarnText.setVisibility(View.VISIBLE);
		setupRiskText(riskWarnText);

		// A stored "1" under is_fengxian_show pre-ticks the risk box.
		boolean is_fengxian_show = PreferenceManager
				.getDefaultSharedPreferences(WinnerApplication.getInstance())
				.getString("is_fengxian_show", "").equals("1");
		if (is_fengxian_show) {
			riskConfirmCheck.setChecked(true);
		}
		riskConfirmCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// With no trade types configured the screen shows a tip and finishes.
		if (WinnerApplication.getInstance().getTradeInfoConfig()
				.getTradeTypes().size() == 0) {
			showToast("未配置交易！");
			finish();
		} else {
			tradeType = WinnerApplication.getInstance().getTradeInfoConfig()
					.getTradeTypes().get(0);
			if (WinnerApplication.getInstance().getTradeInfoConfig()
					.getTradeTypes().size() > 0) {
				// Names are de-duplicated for the spinner, but tradeType is later looked up by
				// spinner position in the full list, so positions and list indices line up only
				// when names are distinct.
				ArrayList<CharSequence> nameList = new ArrayList<CharSequence>();
				for (int i = 0; i < WinnerApplication.getInstance()
						.getTradeInfoConfig().getTradeTypes().size(); i++) {
					String name = WinnerApplication.getInstance()
							.getTradeInfoConfig().getTradeTypes().get(i)
							.getName();
					if (!nameList.contains(name)) {
						nameList.add(name);
					}
				}
				ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
						this, R.layout.custom_simple_spinner_item,
						nameList.toArray(new CharSequence[0]));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				tradeTypeSpinner.setAdapter(adapter);

				// Each entry is split on ':' and fields 0, 2, 3 and 4 are used, so an entry needs
				// at least five fields. Example: "1:x:S01:Main:3" at position 0 adds code S01 and
				// name Main, maps Main to S01 and to 1, and maps 0 to 3.
				String serversList = WinnerApplication.getInstance()
						.getParamConfig()
						.getValue("trade_servers_list");
				if (Tool.isBlank(serversList)) {
					counterTypeRow.setVisibility(View.GONE);
				} else {
					String[] servers = serversList.split(",");
					for (int i = 0; i < servers.length; i++) {
						String[] server = servers[i].split(":");
						if (server[1] != null) {
							serverCodes.add(server[2]);
							serverAddresses.add(server[3]);
							serverAddressMap.put(server[3], server[2]);
							subsystemNos.put(server[3], server[0]);
							serverIndexes[i] = i;
							serverSubsystems.put(serverIndexes[i], server[4]);
						}
					}

					serverDialog.setItems(serverAddresses);

					// Initial server: simulation uses the last entry; otherwise the first entry
					// when nothing is remembered, or the position saved in the newest remembered
					// record when that position exists, falling back to the first.
					if (serverAddresses.get(0) != null
							|| serverAddresses.get(1) != null) {
						if (isSimulation) {
							counterTypeText
									.setText(serverAddresses
											.get(serverAddresses.size() - 1));
							fillTestAccount(serverAddresses
									.get(serverAddresses.size() - 1));
						} else if (!isSimulation) {
							String accounts = DBUtils
									.getInstance(this)
									.getValue(LoginActivity.WINNER_TRADE_ACCOUNT_KEY);
							if (Tool.isBlank(accounts)) {
								counterTypeText.setText(serverAddresses.get(0));
								fillTestAccount(serverAddresses.get(0));
								// With bound accounts, the last one whose remark is "1" and whose
								// bank account is not blank prefills the account field, and focus
								// moves to the password.
								if (Tool.isAccountBound()) {
									for (int i = 0; i < WinnerApplication.bindAccounts
											.size(); i++) {
										BindAccountModel bindAccount = WinnerApplication.bindAccounts
												.get(i);
										if ("1".equals(bindAccount.getRemark())
												&& !Tool.isBlank(bindAccount
														.getBankAccount())) {
											accountInput.setText(bindAccount
													.getBankAccount());
											passwordInput.requestFocus();
										}
									}
								}
							} else {
								String[] exAccounts = accounts.split(",");
								if (exAccounts != null && exAccounts.length > 0) {
									TradeAccount a = TradeAccount
											.parseExtended(exAccounts[0]);
									if (a != null) {
										if (serverAddresses.size() > a
												.getLevel()) {
											counterTypeText
													.setText(serverAddresses
															.get(a.getLevel()));
											fillTestAccount(serverAddresses
													.get(a.getLevel()));
										} else {
											counterTypeText
													.setText(serverAddresses
															.get(0));
											fillTestAccount(serverAddresses
													.get(0));
										}

									}
								} else {
									counterTypeText.setText(serverAddresses
											.get(0));
									fillTestAccount(serverAddresses.get(0));
								}
							}
						}
					}

				}

				String savedTradeType = DBUtils.getInstance(getApplicationContext()).getValue(
						TRADE_TYPE_KEY);

				// A tradeType extra of 1, or none, means "use the saved index"; any other value is
				// taken directly as a list index. A saved value that does not parse leaves
				// tradeTypeIndex at its current value.
				int ty = getIntent().getIntExtra("tradeType", 1);

				if (ty == 1) {
					if (savedTradeType != null) {
						try {
							tradeTypeIndex = Integer.parseInt(savedTradeType);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				} else {
					tradeTypeIndex = ty;
				}

				// An index past the spinner's end falls back to position 0 and the first trade
				// type.
				if (tradeTypeSpinner.getCount() > tradeTypeIndex) {
					tradeTypeSpinner.setSelection(tradeTypeIndex);
					tradeType = WinnerApplication.getInstance()
							.getTradeInfoConfig().getTradeTypes()
							.get(tradeTypeIndex);
				} else {
					tradeTypeSpinner.setSelection(0);
					tradeType = WinnerApplication.getInstance()
							.getTradeInfoConfig().getTradeTypes().get(0);
				}

				for (int i = 0; WinnerApplication.getInstance()
						.getTradeInfoConfig().getTradeTypes().size() > i; i++) {
					tradeTypeNames.add(WinnerApplication.getInstance()
							.getTradeInfoConfig().getTradeTypes().get(i)
							.getName());
				}
				tradeTypeDialog.setItems(tradeTypeNames);

				// The visible trade-type label starts as the name for type id 2; the spinner
				// listener replaces it on each selection.
				tradeTypeText.setText(TradeType.getTypeName(2));
				fillTestAccount(TradeType.getTypeName(2).toString());

				tradeTypeSpinner
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(
									AdapterView<?> adapterView, View view,
									int ty, long id) {
								// A selection looks up the full trade-type list by position and
								// rebuilds the branch options, account types and safety types;
								// tradeTypeIndex keeps its value.
								tradeType = WinnerApplication.getInstance()
										.getTradeInfoConfig().getTradeTypes()
										.get(ty);
								tradeTypeText.setText(TradeType.getTypeName(
										tradeType.getId()).toString());
								initAccountSection();
							}

							@Override
							public void onNothingSelected(
									AdapterView<?> adapterView) {
								tradeType = WinnerApplication.getInstance()
										.getTradeInfoConfig().getTradeTypes()
										.get(0);
								tradeTypeText.setText(TradeType.getTypeName(
										tradeType.getId()).toString());
							}
						});
				// The same tradeType extra is read again, now as a type id whose name picks the
				// spinner position; when the extra is present this selection follows the
				// index-based one above.
				int a = launchIntent.getIntExtra("tradeType", -1);
				ArrayAdapter<CharSequence> tradeTypeAdapter = (ArrayAdapter<CharSequence>) tradeTypeSpinner
						.getAdapter();
				int spinnerPosition = -1;
				if (a != -1) {
					spinnerPosition = tradeTypeAdapter.getPosition(TradeType
							.getTypeName(a));
					tradeTypeSpinner.setSelection(spinnerPosition);
				}

				if (!isAccountEnable) {
				}

			} else {
				tradeTypeRow.setVisibility(View.GONE);
			}
			// Runs once directly for the initial type; firstLoad is cleared afterwards so only
			// this first build preselects the hybrid account entry when nothing is remembered.
			initAccountSection();

			firstLoad = false;
		}
	}

	private boolean firstLoad = true;

	final void initAccountSection() {
		// The branch row is hidden for centre trade, a type without options, or an empty first
		// option row; otherwise options[0] holds the branch names shown here and options[1] the
		// codes at the same positions, which doLogin and buildSession read.
		if (isCenterTrade() || tradeType.getOptions() == null
				|| (tradeType.getOptions() != null
						&& tradeType.getOptions().length > 0 && tradeType
						.getOptions()[0].length < 1)) {
			((TableRow) findViewById(R.id.stock_branchs))
					.setVisibility(View.GONE);
		} else {
			findViewById(R.id.stock_branchs).setVisibility(View.VISIBLE);

			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
					this, R.layout.custom_simple_spinner_item,
					tradeType.getOptions()[0]);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			salesDeptSpinner.setAdapter(adapter);
		}

		ArrayList<TradeType.LoginInput> inputs = tradeType.getLoginInputs();
		ArrayList<TradeType.LoginInput> loginInputs;
		// A missing input list becomes empty; otherwise it is cloned so appending
		// ACCOUNT_NUMBER_INPUT does not change the trade type's own list.
		if (inputs == null) {
			loginInputs = new ArrayList<TradeType.LoginInput>();
		} else {
			loginInputs = (ArrayList<TradeType.LoginInput>) inputs.clone();
		}

		boolean needAddAccountNum = true;
		for (int i = 0; i < loginInputs.size(); i++) {
			if (ACCOUNT_NUMBER_INPUT.account.equals(loginInputs.get(i).account)) {
				needAddAccountNum = false;
			}
		}

		int selectedInputIndex = 0;
		// Example: inputs with labels A and B in hybrid mode become A, B and the account-number
		// entry, and selectedInputIndex becomes 2.
		if (needAddAccountNum && isHybridMode) {
			loginInputs.add(ACCOUNT_NUMBER_INPUT);

			selectedInputIndex = loginInputs.size() - 1;
		}

		ArrayAdapter<TradeType.LoginInput> adapter = new ArrayAdapter<TradeType.LoginInput>(
				this, R.layout.custom_simple_spinner_item,
				loginInputs.toArray(new TradeType.LoginInput[0]));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		accountTypeSpinner.setAdapter(adapter);
		accountTypeNames.clear();
		for (int i = 0; loginInputs
				.toArray(new TradeType.LoginInput[0]).length > i; i++) {
			TradeType.LoginInput name = loginInputs
					.toArray(new TradeType.LoginInput[0])[i];
			accountTypeNames.add(name.toString());
		}
		accountTypeDialog.setItems(accountTypeNames);
		// accountTypeNames.get(0) needs at least one account input, which hybrid mode guarantees
		// by the append above.
		accountTypeText.setText(accountTypeNames.get(0));

		DBUtils dbUtils = DBUtils.getInstance(getApplicationContext());
		// Only the stored string "true" restores; the account text is restored only when no
		// login_account extra is given, and branch and account-type positions default to 0 when
		// missing or not numeric.
		if (Boolean.valueOf("true".equals(dbUtils.getValue(REMEMBER_KEY
				+ tradeTypeIndex)))
				&& !isSimulation) {
			if (getIntent().getStringExtra("login_account") == null) {
				String accountNo = dbUtils.getValue(ACCOUNT_KEY + tradeTypeIndex);
				if (!Tool.isBlank(accountNo)) {
					accountInput.setText(accountNo);
				}

			}

			String branchNo = dbUtils.getValue(BRANCH_NO_KEY + tradeTypeIndex);
			String accountType = dbUtils.getValue(ACCOUNT_TYPE_KEY + tradeTypeIndex);

			int branchIndex = 0;
			if (branchNo != null) {
				try {
					branchIndex = Integer.parseInt(branchNo);
				} catch (NumberFormatException e) {
				}

			}

			int accountTypeIndex = 0;
			if (accountType != null) {
				try {
					accountTypeIndex = Integer.parseInt(accountType);
				} catch (NumberFormatException e) {
				}
			}

			salesDeptSpinner.setSelection(branchIndex);

			if (isHybridMode) {
				accountTypeSpinner.setSelection(selectedInputIndex);
			} else {
				accountTypeSpinner.setSelection(accountTypeIndex);
			}
			passwordInput.requestFocus();
		} else {
			// Without remembered data the branch goes back to the first position and the password
			// is cleared, except for one app type.
			salesDeptSpinner.setSelection(0);

			if (isHybridMode && firstLoad) {
				accountTypeSpinner.setSelection(selectedInputIndex);
			} else {
				accountTypeSpinner.setSelection(0);
			}
			if (!"tzyjqhysb".equals(Tool.getAppType())) {
				passwordInput.setText("");
			}
		}

		// Adding a stock account always starts from an empty, focused account field.
		if (launchIntent.getBooleanExtra("add_stock_account_login", false)) {
			accountInput.setText("");
			accountInput.requestFocus();
		}

		// safetyList is cleared so initSafetyTypes rebuilds it only from the trade type's sub
		// code.
		if (safetyList.size() > 0) {
			safetyList.clear();
		}
		initSafetyTypes(tradeType.getSubCode());
	}

	/**
	 * Parses '|'-separated codes into safetyList: "1|2" gives captcha then communication password,
	 * "2|0" clears the list when it reaches "0" and stops, and unknown codes are skipped.
	 */
	private void initSafetyTypes(String safetyTypes) {
		if (TextUtils.isEmpty(safetyTypes)) {
			if (safetyList.size() > 0) {
				safetyList.clear();
			}
		} else if (safetyTypes.equals("0")) { // 无校验
			if (safetyList.size() > 0) {
				safetyList.clear();
			}
		} else {
			String[] codes = safetyTypes.split("\\|");
			Safety safety;
			for (String code : codes) {
				safety = null;
				if (!TextUtils.isEmpty(code)) {
					if (code.equals("0")) { // 无校验
						if (safetyList.size() > 0) {
							safetyList.clear();
						}
						break;
					}
					if (code.equals("1")) { // 验证码
						safety = new Safety("验  证  码", code);
					} else if (code.equals("2")) { // 通讯密码
						safety = new Safety("通讯密码", code);
					} else if (code.equals("3")) { // 动态口令
						safety = new Safety("动态口令", code);
					} else if (code.equals("6")) { // 短信密码
						safety = new Safety("短信密码", code);
					}
					if (safety != null) {
						safetyList.add(safety);
					}
				}
			}
		}

		// The spinner adapter is replaced only when there is at least one entry.
		if (safetyList.size() > 0) {
			ArrayAdapter<Safety> adapter = new ArrayAdapter<Safety>(
					this, R.layout.custom_simple_spinner_item, safetyList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			safetyTypeSpinner.setAdapter(adapter);
		}

		// A single captcha entry hides the choice row and applies the captcha layout directly;
		// with no entries every safety row is hidden.
		if (safetyList.size() == 1) {
			Safety s = safetyList.get(0);
			if (s != null) {
				String safeCode = s.getCode();
				if (!TextUtils.isEmpty(safeCode) && safeCode.equals("1")) {
					safetyTypeRow.setVisibility(View.GONE);
					applySafetyType(0);
				}
			}
		} else if (safetyList.size() == 0) {
			safetyTypeRow.setVisibility(View.GONE);
			verifyRow.setVisibility(View.GONE);
			safetyPasswordRow.setVisibility(View.GONE);
		}

	}

	final void doLogin() {
		MobclickAgentUtils.trackEvent(LoginActivity.this, "trade_login");
		// A login is refused when an existing session has the same account text and the same
		// server code, and the three inputs are then cleared.
		String serverCode = findServerCode(counterTypeText.getText().toString());
		for (Session ss : WinnerApplication.getInstance()
				.getTradeInfoConfig().getSessions()) {
			if (ss != null) {
				if (accountInput.getText().toString()
						.equals(ss.getAccountContent().toString())
						&& TextUtils.equals(serverCode, ss.getTradeServer())) {
					FutureTradeDialog.getInstance().showDialog(
							LoginActivity.this, FutureTradeDialog.TYPE_TIP_WHITE, "当前账号已登录");
					FutureTradeDialog.getInstance().show();
					accountInput.setText("");
					passwordInput.setText("");
					safetyPasswordInput.setText("");
					return;
				}
			}
		}

		if (isCustomerLogin) {
			customerLoginPacket = new CustomerUserLoginPacket();
			String account = accountInput.getText().toString();
			String password = passwordInput.getText().toString();
			String cpwd = safetyPasswordInput.getText().toString();
			// Customer login needs account, password and the safety field all filled; the depart
			// number is fixed and the request id is kept in pendingRequestId.
			if (riskTermUrl.length() > 0 && !riskConfirmCheck.isChecked()) {
				FutureTradeDialog
						.getInstance()
						.showDialog(
								LoginActivity.this,
								FutureTradeDialog.TYPE_TIP_WHITE,
								getResources().getString(
										R.string.trade_risk_term_check));
				FutureTradeDialog.getInstance().show();
				return;
			}
			if (account.length() == 0 || password.length() == 0
					|| cpwd.length() == 0) {
				FutureTradeDialog
						.getInstance()
						.showDialog(
								LoginActivity.this,
								FutureTradeDialog.TYPE_TIP_WHITE,
								getResources().getString(
										R.string.longin_invalid_dialog_text));
				FutureTradeDialog.getInstance().show();
			} else {
				showLoadingDialog();
				customerLoginPacket.setUserNo(account);
				customerLoginPacket.setPasswords(password);
				customerLoginPacket.setDepartNo("10000");
				pendingRequestId = MacsNetManager.sendTradePacket(
						customerLoginPacket, stockLoginHandler, false);

			}
			loginSuccess = false;
		} else {
			// One packet field is created for the chosen trade type; an id outside the four known
			// types creates none.
			if (TradeType.TYPE_NORMAL == tradeType.getId()) {
				secuLoginPacket = new SecuLoginPacket();
			} else if (TradeType.TYPE_FUTURES == tradeType.getId()) {
				futsLoginPacket = new FutsLoginPacket();
			} else if (TradeType.TYPE_MARGIN == tradeType.getId()) {
				marginLoginPacket = new MarginLoginPacket();
			} else if (TradeType.TYPE_OPTION == tradeType.getId()) {
				optionLoginPacket = new OptionLoginPacket();
			}

			// The selected safety code, or "0" when no safety types exist, goes into the packet
			// and decides which extra field carries the safety input.
			String entrustSafety = "0";
			if (safetyList.size() > 0) {
				entrustSafety = safetyList.get(safetyTypeSpinner
						.getSelectedItemPosition()).getCode();
			}

			String account = accountInput.getText().toString();
			String branch = "";

			// Branch code: "1001" when no branch is selected or the type has no options, otherwise
			// options[1] at the selected position.
			int posi = salesDeptSpinner.getSelectedItemPosition();
			if (posi == -1) {
				branch = "1001";
			} else if (tradeType.getOptions() == null) {
				branch = "1001";
			} else {
				branch = tradeType.getOptions()[1][posi];
			}

			if (TradeType.TYPE_NORMAL == tradeType.getId()) {
				secuLoginPacket.setEntrustSafety(entrustSafety);
				secuLoginPacket.setOpEntrustWay(tradeType.getCode());
				secuLoginPacket.setBranchNo(branch);
			} else if (TradeType.TYPE_FUTURES == tradeType.getId()) {
				futsLoginPacket.setEntrustSafety(entrustSafety);
				futsLoginPacket.setEntrustWay(tradeType.getCode());
				futsLoginPacket.setBranchNo(branch);
			} else if (TradeType.TYPE_MARGIN == tradeType.getId()) {
				marginLoginPacket.setEntrustSafety(entrustSafety);
				marginLoginPacket.setOpEntrustWay(tradeType.getCode());
				marginLoginPacket.setBranchNo(branch);
			} else if (TradeType.TYPE_OPTION == tradeType.getId()) {
				optionLoginPacket.setEntrustSafety(entrustSafety);
				optionLoginPacket.setOpEntrustWay(tradeType.getCode());
				optionLoginPacket.setBranchNo(branch);
			}

			String password = passwordInput.getText().toString();
			String cpwd = safetyPasswordInput.getText().toString();

			// 如果Url不为空，说明存在风险揭示函，需要阅读并同意
			if (!Tool.isEmpty(riskTermUrl) && !riskConfirmCheck.isChecked()) {
				FutureTradeDialog
						.getInstance()
						.showDialog(
								LoginActivity.this,
								FutureTradeDialog.TYPE_TIP_WHITE,
								getResources().getString(
										R.string.trade_risk_term_check));
				FutureTradeDialog.getInstance().show();
				return;
			}
			// Account and password must be filled, and the safety input only for captcha ("1"),
			// whose value must then equal the captcha text. Example: safety "2" with an empty
			// field passes and an empty communication password is sent.
			if (account.length() == 0
					|| password.length() == 0
					|| (entrustSafety.equals("1") && cpwd.length() == 0)) {
				FutureTradeDialog.getInstance().showDialog(LoginActivity.this,
						FutureTradeDialog.TYPE_TIP_WHITE, "账号，密码或验证码不能为空！");
				FutureTradeDialog.getInstance().show();
			} else if (!entrustSafety.equals("1")
					|| cpwd.equals(captchaImage.getVertyStr())) {
				// Shown directly, so without the 10-second timeout of showLoadingDialog.
				loadingDialog.show();
				int spinnerPosition = accountTypeSpinner
						.getSelectedItemPosition();
				isMarginFlag = false;
				isOptionFlag = TradeType.TYPE_OPTION == tradeType.getId() ? true : false;
				if (TradeType.TYPE_NORMAL == tradeType.getId()) {

					secuLoginPacket
							.setInputContent(getLoginInput(spinnerPosition).password);// 登陆账号的类别
					secuLoginPacket
							.setContentType(getLoginInput(spinnerPosition).server);
					secuLoginPacket.setAccountContent(account);// 登陆账号内容
					secuLoginPacket.setPassword(password);// 密码
					secuLoginPacket.setOpStation(getWinnerApplication()
							.getRuntimeConfig().getOpStation());
					if (entrustSafety.equals("2")) {
						secuLoginPacket.setCommPwd(cpwd);
						secuLoginPacket.setCommpassword(cpwd);
					} else if (entrustSafety.equals("3")) {
						secuLoginPacket.setDynPwd(cpwd);
					} else if (entrustSafety.equals("6")) { // 短信密码
						secuLoginPacket.setMobCkCode(cpwd);
					}

					requestId = RequestAPI.sendDirect(
							secuLoginPacket, stockLoginHandler);
				} else if (TradeType.TYPE_FUTURES == tradeType.getId()) {
					// Futures sends only the input content, not the content type, and its replies
					// go to loginHandler.
					futsLoginPacket
							.setInputContent(getLoginInput(spinnerPosition).password);
					futsLoginPacket.setAccountContent(account);
					futsLoginPacket.setPassword(password);
					futsLoginPacket.setOpStation(getWinnerApplication()
							.getRuntimeConfig().getOpStation());

					// trade_server is the code mapped from the shown name, formatted by
					// Tool.formatServerAddress; subsystem_no is field 0 of the same entry.
					futsLoginPacket.putString("trade_server", Tool.formatServerAddress(serverAddressMap.get(counterTypeText.getText())));
					futsLoginPacket.putString("subsystem_no", subsystemNos.get(counterTypeText.getText()));

					if (entrustSafety.equals("2")) {
						futsLoginPacket.setCommPwd(cpwd);
					} else if (entrustSafety.equals("3")) {
						futsLoginPacket.setDynPwd(cpwd);
					} else if (entrustSafety.equals("6")) { // 短信密码
						futsLoginPacket.setMobCkCode(cpwd);
					}
					String server = serverAddressMap.get(counterTypeText
							.getText());
					// 判断是否配置穿透式
					String penetrating_message = WinnerApplication
							.getInstance()
							.getParamConfig()
							.getValue("penetrating_regulation_message");
					// penetrating_regulation_message holds comma-separated
					// "serverCode:appId:authCode" entries; a matching code adds app_id, auth_code
					// and one app_sys_info source chosen by field 4 of the server entry: "1" takes
					// infomanager.a, "3" a stored runtime value, anything else HsSysInfoUtils
					// along with its integrity and abnormal-type fields.
					if (!Tool.isEmpty(penetrating_message)) {
						String[] messages = penetrating_message.split(",");
						for (int i = 0; i < messages.length; i++) {
							String[] server_infos = messages[i].split(":");
							if (server_infos[0].equals(server)) {
								String subsystem_no = getSubsystemNo(serverAddressMap
										.get(counterTypeText.getText()
												.toString()));
								futsLoginPacket.putString("app_id",
										server_infos[1]);
								futsLoginPacket.putString("auth_code",
										server_infos[2]);
								if ("1".equals(subsystem_no)) {
									futsLoginPacket
											.putString(
													"app_sys_info",
													infomanager
															.a(WinnerApplication
																	.getInstance()
																	.getApplicationContext()));
								} else if ("3".equals(subsystem_no)) {
									String subsys_info = WinnerApplication
											.getInstance().getRuntimeConfig()
											.getConfigValue("ctp_app_sys_info");
									futsLoginPacket.putString("app_sys_info",
											subsys_info);
								} else {
									HsSysInfoUtils.getInstance().init(
											WinnerApplication.getAppContext());
									futsLoginPacket.putString("app_sys_info",
											HsSysInfoUtils.getInstance().getSysInfo());
									futsLoginPacket
											.putString(
													"app_sys_info_integrity",
													HsSysInfoUtils.getInstance().getSysInfoIntegrity());
									futsLoginPacket
											.putString(
													"app_abnormal_type",
													HsSysInfoUtils.getInstance().getAbnormalType());
								}
							}
						}
					}
					requestId = RequestAPI.sendDirect(
							futsLoginPacket, loginHandler);
				} else if (TradeType.TYPE_MARGIN == tradeType.getId()) {
					marginLoginPacket
							.setInputContent(getLoginInput(spinnerPosition).password);// 登陆账号的类别
					marginLoginPacket
							.setContentType(getLoginInput(spinnerPosition).server);
					marginLoginPacket.setAccountContent(account);// 登陆账号内容
					marginLoginPacket.setPassword(password);// 密码
					marginLoginPacket.setOpStation(getWinnerApplication()
							.getRuntimeConfig().getOpStation());
					if (entrustSafety.equals("2")) {
						marginLoginPacket.setCommPwd(cpwd);
						marginLoginPacket.setCommpassword(cpwd);
					} else if (entrustSafety.equals("3")) {
						marginLoginPacket.setDynPwd(cpwd);
					} else if (entrustSafety.equals("6")) { // 短信密码
						marginLoginPacket.setMobCkCode(cpwd);
					}
					requestId = RequestAPI.sendDirect(
							marginLoginPacket, stockLoginHandler);
					isMarginFlag = true;
				} else if (TradeType.TYPE_OPTION == tradeType.getId()) {
					optionLoginPacket
							.setInputContent(getLoginInput(spinnerPosition).password);// 登陆账号的类别
					optionLoginPacket
							.setContentType(getLoginInput(spinnerPosition).server);
					optionLoginPacket.setAccountContent(account);// 登陆账号内容
					optionLoginPacket.setPassword(password);// 密码
					optionLoginPacket.setOpStation(getWinnerApplication()
							.getRuntimeConfig().getOpStation());
					if (entrustSafety.equals("2")) {
						optionLoginPacket.setCommPwd(cpwd);
					} else if (entrustSafety.equals("3")) {
						optionLoginPacket.setDynPwd(cpwd);
					} else if (entrustSafety.equals("6")) { // 短信密码
						optionLoginPacket.setMobCkCode(cpwd);
					}
					requestId = RequestAPI.sendDirect(
							optionLoginPacket, stockLoginHandler);
				}
				// Cleared when a request goes out; the reply handlers set it again.
				loginSuccess = false;
			} else {
				// A wrong captcha focuses the password field and shows the invalid-captcha tip;
				// nothing is sent.
				passwordInput.requestFocus();
				FutureTradeDialog.getInstance().showDialog(LoginActivity.this,
						FutureTradeDialog.TYPE_TIP_WHITE, getResources().getString(R.string.longin_invalid_captcha_text));
				FutureTradeDialog.getInstance().show();
			}
		}

	}

	private void handleIntent(Intent intent) {
	}

	/**
	 * Writes "1" or "0" under the unsuffixed REMEMBER_KEY on the UI thread, inserting when the key
	 * is absent because DBUtils has separate insert and update calls.
	 */
	private void updateRememberOnUi(final DBUtils dbUtils,
			final boolean rememberChecked) {
		runOnUiThread(new Runnable() {
			public void run() {
				String flag = rememberChecked ? "1" : "0";
				if (dbUtils.getValue(REMEMBER_KEY) == null)
					dbUtils.insert(REMEMBER_KEY, flag, "");
				else
					dbUtils.update(REMEMBER_KEY, flag, "");
			}
		});
	}

	/**
	 * Stores the remember flag as "1" or "0" and the current account text under keys suffixed with
	 * tradeTypeIndex; the account is written whether or not remember is checked.
	 */
	void saveSessionOnUi(final DBUtils dbUtils, final boolean rememberChecked,
			final Session session) {
		runOnUiThread(new Runnable() {
			public void run() {
				String flag = rememberChecked ? "1" : "0";
				String remember_key = "remember" + tradeTypeIndex;
				String key = ACCOUNT_KEY + tradeTypeIndex;
				if (dbUtils.getValue(remember_key) == null)
					dbUtils.insert(remember_key, flag, "");
				else
					dbUtils.update(remember_key, flag, "");

				if (dbUtils.getValue(key) == null)
					dbUtils.insert(key, accountInput.getText().toString(), "");
				else
					dbUtils.update(key, accountInput.getText().toString(), "");
			}
		});
	}

	void handleLoginResult(INetworkEvent event) {
		// Any function id other than the customer login is handled as a futures login or bill
		// confirmation reply.
		if (event.getFunctionId() != CustomerUserLoginPacket.FUNCTION_ID) {
			// 期货登录或账单确认 (1008) 的应答: 记录登录账号后进入交易
			dismissLoadingDialog();
			handleAccountCounter(event);
			return;
		}

		customerLoginPacket = new CustomerUserLoginPacket(event.getMessageBody());
		// A reply with a non-zero id that is not the pending request is dropped; an id of 0 is
		// accepted.
		if (event.getEventId() != pendingRequestId && event.getEventId() != 0)
			return;

		loginSuccess = true;
		if (event.getFunctionId() == CustomerUserLoginPacket.FUNCTION_ID) {
			TradeInfoConfig.configString = accountInput.getText().toString();
		}
		final Intent mIntent = new Intent();

		final String URL = getIntent().getStringExtra("web_url");
		if (URL != null) {
			mIntent.putExtra("web_url", URL);
		}
		if (hybridTitle != null) {
			mIntent.putExtra("title", hybridTitle);
		}
		if (!isFinishing()) {
			// The target screen follows the first hybrid flag set, in the order below; with none
			// set the screen only shows the success toast and finishes.
			if (isHybridDt) {
				ForwardUtils.toActivity(LoginActivity.this, "1-24", mIntent);
			} else if (isHybridIr) {
				ForwardUtils.toActivity(LoginActivity.this, "1-25", mIntent);
			} else if (isHybridData) {
				ForwardUtils.toActivity(LoginActivity.this, "1-93", mIntent);
			} else if (isHybridPc) {
				ForwardUtils.toActivity(LoginActivity.this, "1-34", mIntent);
			} else if (isHybridMi) {
				ForwardUtils.toActivity(LoginActivity.this, "1-33", mIntent);
			}
			showToast("登陆成功");
			TradeInfoConfig.centerFlag = true;
			finish();
		}

		// Saving continues after finish(). REMEMBER_KEY gets "1"/"0" from updateRememberOnUi and
		// "true"/"false" from the transaction; when this runs on the UI thread the runnable runs
		// first, so the transaction's value is the one kept.
		final DBUtils dbUtils = DBUtils.getInstance(getApplicationContext());

		updateRememberOnUi(dbUtils, rememberCheck.isChecked());

		// Locked on the shared DBUtils instance so the writes do not interleave with other blocks
		// locking it; the unsuffixed account is always saved, the suffixed one only when
		// remembered and set empty otherwise.
		synchronized (dbUtils) {
			dbUtils.getDatabase().beginTransaction();
			dbUtils.save(REMEMBER_KEY, rememberCheck.isChecked() + "", null);
			dbUtils.save(ACCOUNT_KEY, accountInput.getText().toString(), null);
			dbUtils.save(REMEMBER_KEY + tradeTypeIndex, rememberCheck.isChecked()
					+ "", null);
			if (rememberCheck.isChecked()) {
				dbUtils.save(ACCOUNT_KEY + tradeTypeIndex, accountInput.getText()
						.toString(), null);
			} else {
				dbUtils.save(ACCOUNT_KEY + tradeTypeIndex, "", null);
			}

			dbUtils.getDatabase().setTransactionSuccessful();
			dbUtils.getDatabase().endTransaction();
		}

	}

	void saveAccountRecord(boolean remember) {

		// Builds one extended record from the trade type, account-type code, branch code, account
		// text, server position, server code and remember state, using the same selections
		// refreshRememberedAccounts filters on.
		int tradeType1 = tradeType.getId();
		int posi = accountTypeSpinner.getSelectedItemPosition();
		String accountType = getLoginInput(posi).password;

		int branchPosi = salesDeptSpinner.getSelectedItemPosition();
		String branchNo = "";
		if (branchPosi != -1 && tradeType.getOptions() != null) {
			branchNo = tradeType.getOptions()[1][branchPosi];
		}

		String account = accountInput.getText().toString();
		String server = findServerCode(counterTypeText.getText().toString());
		String record = TradeAccount.formatExtended(tradeType1, accountType,
				branchNo, account, selectedServerIndex, server,
				rememberCheck.isChecked());

		// The first six ':' fields identify an account; old entries containing them are removed
		// and the new record is prepended. Example: old "A,B" where A shares the key becomes ",B"
		// and the stored value "N,,B", keeping an empty entry. If the record has fewer than six
		// fields the key stays empty, every old entry contains it and all are removed.
		String recordKey = "";
		String[] items = record.split(":");
		if (items.length >= 6) {
			recordKey = items[0] + ":" + items[1] + ":" + items[2] + ":"
					+ items[3] + ":" + items[4] + ":" + items[5];
		}

		String oldRecord = DBUtils.getInstance(this).getValue(
				LoginActivity.WINNER_TRADE_ACCOUNT_KEY);
		if (oldRecord == null || Tool.isBlank(oldRecord)) {
			DBUtils.getInstance(this).insert(LoginActivity.WINNER_TRADE_ACCOUNT_KEY, record,
					null);
		} else {
			String[] oldRecordList = oldRecord.split(",");
			for (String oldItem : oldRecordList) {
				if (oldItem.contains(recordKey)) {
					oldRecord = oldRecord.replace(oldItem, "");
				}
			}
			String newRecord = record + "," + oldRecord;
			DBUtils.getInstance(this).update(LoginActivity.WINNER_TRADE_ACCOUNT_KEY,
					newRecord, null);
		}
		// Without remember the account field is emptied after the records are written.
		if (!remember) {
			accountInput.setText("");
		}
	}

	final void refreshRememberedAccounts() {
		String record = DBUtils.getInstance(this).getValue(
				LoginActivity.WINNER_TRADE_ACCOUNT_KEY);

		// No stored list leaves the dropdown and both remembered lists untouched.
		if (record == null)
			return;

		// Before a trade type exists, type 0 and an empty account type are used for filtering.
		int tradeType1 = 0;
		String accountType = "";
		if (tradeType != null) {
			tradeType1 = tradeType.getId();
			int posi = accountTypeSpinner.getSelectedItemPosition();
			accountType = getLoginInput(posi).password;
		}

		int posi = salesDeptSpinner.getSelectedItemPosition();
		String branchNo = "";
		if (posi != -1 && tradeType != null && tradeType.getOptions() != null) {
			branchNo = tradeType.getOptions()[1][posi];
		}
		String[] recordList = record.split(",");

		// Both lists are cleared together so their positions stay parallel.
		if (!(rememberedAccounts.isEmpty())
				&& rememberedAccounts.size() != 0) {
			rememberedAccounts.clear();
			rememberedAccountIndexes.clear();
		}
		String ss;
		if (recordList != null && recordList.length > 0) {
			for (String s : recordList) {
				TradeAccount a = TradeAccount.parseExtended(s);
				if (a != null) {
					// A record is listed when getType matches the trade type id, getMarket the
					// account-type code, getAccount the branch code and getExtra the current
					// server code; only records with isEnabled true add getServer as the offered
					// account and getLevel as its server position.
					if (a.getType() == tradeType1
							&& a.getMarket().equals(accountType)
							&& a.getAccount().equals(branchNo)) {
						ss = a.getExtra();
						String server = findServerCode(counterTypeText.getText()
								.toString());
						if (server != null && server.equals(ss)) {
							if (a.isEnabled()) {
								rememberedAccounts.add(a.getServer());
								rememberedAccountIndexes
										.add(Integer.valueOf(a.getLevel()));
							} else {
								a.getLevel();
							}
						}
					}

				}
			}
		}
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(
				LoginActivity.this,
				R.layout.trade_login_account_dropdown_item, rememberedAccounts);
		accountInput.setAdapter(mAdapter);
		boolean isAddStock = launchIntent.getBooleanExtra(
				"add_stock_account_login", false);
		// An empty field gets the first remembered account; a login_account extra then overrides
		// it, and the add-stock flow moves the cursor to the end.
		if (rememberedAccounts.size() != 0) {
			if (Tool.isBlank(accountInput.getText().toString())) {
				accountInput.setText((CharSequence) rememberedAccounts.get(0));
			}

			if (getIntent().getStringExtra("login_account") != null) {
				accountInput.setText(getIntent()
						.getStringExtra("login_account"));
			}
			if (isAddStock)
				accountInput.setSelection(accountInput.getText().length());
		}

		// For the remembered entry equal to the field text, the shown server and
		// selectedServerIndex switch to its saved position when that position exists.
		for (int i = 0; i < rememberedAccounts.size(); i++) {
			if (rememberedAccounts.size() != 0) {

				if (rememberedAccounts.get(i).equals(accountInput
						.getText().toString())) {
					if (serverAddresses.size() != 0
							&& serverAddresses.size() > rememberedAccountIndexes
									.get(i).intValue()) {
						counterTypeText.setText(serverAddresses
								.get(rememberedAccountIndexes.get(i)
										.intValue()));
						fillTestAccount(serverAddresses
								.get(rememberedAccountIndexes.get(i)
										.intValue()));
					}
					if (serverAddresses.size() > rememberedAccountIndexes
							.get(i).intValue()) {
						selectedServerIndex = rememberedAccountIndexes
								.get(i).intValue();
					}
				}

			}

		}

	}

	/**
	 * Returns field 2 of the first entry that contains addr, or null when the list is blank or
	 * nothing matches. This is a substring test: an empty addr matches the first entry, and "Main"
	 * also matches an entry named "Main2".
	 */
	private String findServerCode(String addr) {
		String serversList = WinnerApplication.getInstance().getParamConfig()
				.getValue("trade_servers_list");
		String server = null;
		if (!Tool.isBlank(serversList)) {
			String[] servers = serversList.split(",");
			for (String s : servers) {
				if (s.contains(addr)) {
					server = s.split(":")[2];
					break;
				}
			}
		}
		return server;
	}

	/**
	 * position must lie within the account-type adapter; callers pass the spinner's selected
	 * position.
	 */
	private TradeType.LoginInput getLoginInput(int position) {
		return (TradeType.LoginInput) accountTypeSpinner.getAdapter().getItem(position);
	}

	/**
	 * Returns the selected input's password field as text, or "1" if reading it fails;
	 * buildSession stores it as the user key.
	 */
	private String getSelectedLoginType() {
		String newType;
		try {
			ArrayAdapter<TradeType.LoginInput> mAdapter = (ArrayAdapter<TradeType.LoginInput>) accountTypeSpinner
					.getAdapter();
			newType = String.valueOf(mAdapter.getItem(
					accountTypeSpinner.getSelectedItemPosition()).password);
		} catch (Exception e) {
			e.printStackTrace();
			newType = "1";
		}
		return newType;
	}

	/**
	 * Returns the selected input's account field, its label, or "账号" if reading it fails; used in
	 * prompts and stored by buildSession as the user secret.
	 */
	private String getSelectedLoginName() {
		String newType;
		try {
			ArrayAdapter<TradeType.LoginInput> mAdapter = (ArrayAdapter<TradeType.LoginInput>) accountTypeSpinner
					.getAdapter();
			newType = String.valueOf(mAdapter.getItem(
					accountTypeSpinner.getSelectedItemPosition()).account);
		} catch (Exception e) {
			e.printStackTrace();
			newType = "账号";
		}
		return newType;
	}

	void saveSessionRecord(boolean remember, Session session) {
		// Keyed by server then fund account, e.g. "S01" and "12345" give "S0112345"; both branches
		// write an empty value.
		String key = session.getTradeServer() + session.getFundAccount();
		// 记住账号/密码时也不把交易密码明文写进本地库 (此记录无处读回, 登录页不回填密码)
		String value = "";
		DBUtils dbUtil = DBUtils.getInstance(getApplicationContext());
		if (remember) {

			if (dbUtil.getValue(key) == null) {
				dbUtil.insert(key, value, "");
			} else {
				dbUtil.update(key, value, "");
			}
		} else {
			if (dbUtil.getValue(key) == null) {
				dbUtil.insert(key, "", "");
			} else {
				dbUtil.update(key, "", "");
			}
		}
	}

	Session buildSession(INetworkEvent event) {
		Session session = null;
		int errNo = event.getFunctionId();

		// Only replies with function id 200 or 28017 make a session, and a futures reply with 200
		// makes none, so the futures case below is reached only with 28017.
		if ((errNo != 200) && (errNo != 28017))
			return null;
		if ((errNo == 200) && (tradeType.getId() == TradeType.TYPE_FUTURES)) { // 期货在此处不用创建session
			return null;
		}

		TablePacket loginPacket = new TablePacket(event.getMessageBody());
		String accountNo = loginPacket.getString("fund_account");
		// A reply without fund_account shows the server's error text, closes the loading dialog
		// and makes no session.
		if (accountNo == null || accountNo.trim().length() <= 0) {
			showToast(loginPacket.getErrorInfo());
			loadingDialog.dismiss();
			return null;
		}

		Map sessionExtras = new HashMap(10);

		sessionExtras.put("fund_account", accountNo);
		String branchNo = loginPacket.getString("branch_no");
		// The branch comes from the reply when present, otherwise from options[1] at the selected
		// spinner position.
		if (branchNo != null && branchNo.trim().length() > 0) {
			sessionExtras.put("branch_no", branchNo);
			sessionExtras.put("op_branch_no", branchNo);
		} else {
			int branchNoIndex = salesDeptSpinner.getSelectedItemPosition();
			if (branchNoIndex != -1) {
				sessionExtras.put("branch_no",
						tradeType.getOptions()[1][branchNoIndex]);
				sessionExtras.put("op_branch_no",
						tradeType.getOptions()[1][branchNoIndex]);
			}
		}
		sessionExtras.put("client_id", loginPacket.getString("client_id"));
		sessionExtras.put("init_date", loginPacket.getString("init_date"));
		sessionExtras.put("client_name", loginPacket.getString("client_name"));
		sessionExtras.put("client_rights", loginPacket.getString("client_rights"));
		// Each type copies its own session fields from a packet parsed from the reply; options
		// share the securities packet.
		switch (tradeType.getId()) {
		case TradeType.TYPE_NORMAL:
		case TradeType.TYPE_OPTION:
			secuLoginPacket = new SecuLoginPacket(event.getMessageBody());
			loginSuccess = true;
			sessionExtras.put("SessionNo", secuLoginPacket.getSessionNo());
			sessionExtras.put("UserCode", secuLoginPacket.getUserCode());
			sessionExtras.put("UserParam1", secuLoginPacket.getUserParam1());
			sessionExtras.put("UserParam2", secuLoginPacket.getUserParam2());
			sessionExtras.put("UserParam3", secuLoginPacket.getUserParam3());

			sessionExtras.put("corp_end_date",
					secuLoginPacket.getCorpEndDate());
			sessionExtras.put("corp_risk_level",
					secuLoginPacket.getCorpRiskLevel());
			sessionExtras.put("corp_risklevel_name",
					secuLoginPacket.getCorpRisklevelName());
			sessionExtras
					.put("corp_valid_flag", secuLoginPacket.getValidFlag());
			break;
		case TradeType.TYPE_FUTURES:
			futsLoginPacket = new FutsLoginPacket(event.getMessageBody());
			loginSuccess = true;
			sessionExtras.put("SessionNo", futsLoginPacket.getString("SessionNo"));
			sessionExtras.put("UserCode", futsLoginPacket.getString("UserCode"));
			sessionExtras.put("UserParam1", futsLoginPacket.getString("UserParam1"));
			sessionExtras.put("UserParam2", futsLoginPacket.getString("UserParam2"));
			sessionExtras.put("UserParam3", futsLoginPacket.getString("UserParam3"));
			// as for securities: whether the suitability assessment is valid (RiskUtils, 2-70 read it)
			sessionExtras.put("corp_valid_flag", futsLoginPacket.getString("valid_flag"));
			break;
		case TradeType.TYPE_MARGIN:
			marginLoginPacket = new MarginLoginPacket(event.getMessageBody());
			loginSuccess = true;
			sessionExtras.put("SessionNo", marginLoginPacket.getSessionNo());
			sessionExtras.put("UserCode", marginLoginPacket.getUserCode());
			sessionExtras.put("UserParam1", marginLoginPacket.getUserParam1());
			sessionExtras.put("UserParam2", marginLoginPacket.getUserParam2());
			sessionExtras.put("UserParam3", marginLoginPacket.getUserParam3());
			break;

		}

		// Login input, account, password, server code and subsystem number are read from the
		// screen when the reply arrives, so the selections must not change while a login is
		// pending.
		int posi = accountTypeSpinner.getSelectedItemPosition();

		sessionExtras.put("input_content",
				getLoginInput(posi).password);
		sessionExtras.put("content_type",
				getLoginInput(posi).server);
		sessionExtras.put("account_content", accountInput.getText().toString());
		sessionExtras.put("password", passwordInput.getText().toString());
		sessionExtras.put("trade_server",
				serverAddressMap.get(counterTypeText.getText().toString()));
		sessionExtras.put("subsystem_no",
				subsystemNos.get(counterTypeText.getText().toString()));
		// Same safety rule as doLogin: the selected entry's code, or "0" with no entries.
		sessionExtras.put("entrust_safety",
				(safetyList.size() > 0) ? safetyList.get(
						safetyTypeSpinner.getSelectedItemPosition()).getCode()
						: "0");

		session = new Session();
		session.setParams(sessionExtras);

		// A copy, so the configured trade type keeps its name and id when asset_type relabels the
		// session.
		TradeType sessionTradeType = tradeType.copy();

		String assetType = loginPacket.getString("asset_type"); // 0:期权，普通 1:融资融券

		// Example: asset_type "0" after an option login gives id 4, "0" otherwise gives id 1, and
		// "1" gives id 3 and sets isMarginFlag; a missing or other value keeps the copied type.
		if (!Tool.isEmpty(assetType)) {
			if ("0".equals(assetType) && isOptionFlag) {
				isMarginFlag = false;
				sessionTradeType.setName("股票期权");
				sessionTradeType.setId(4);
			} else if ("0".equals(assetType)) {
				isMarginFlag = false;
				sessionTradeType.setName("普通交易");
				sessionTradeType.setId(1);
			} else if ("1".equals(assetType)) {
				isMarginFlag = true;
				sessionTradeType.setName("融资融券");
				sessionTradeType.setId(3);
			}
		}
		session.setTradeType(sessionTradeType);

		session.setUserKey(getSelectedLoginType());
		session.setUserSecret(getSelectedLoginName());
		session.setLoginDate(getCurrentTimestamp());
		// With servers configured, the counter is "0" or "1" by the current title text, and the
		// server type is field 4 of the entry whose code matches the shown server.
		if (serverSubsystems.size() != 0) {
			if ("模拟交易登录".equals(titleTv.getText())) {
				session.setCounter("0");
			} else if ("交易登录".equals(titleTv.getText())) {
				session.setCounter("1");
			}
			String trade_server = serverAddressMap.get(counterTypeText
					.getText().toString());
			String subsystem_no = getSubsystemNo(trade_server);
			session.setTradeServerType(subsystem_no);
		}
		return session;
	}

	/**
	 * Returns field 4 of the first entry whose field 2 equals the given code, or an empty string.
	 * Example: "S01" against "1:x:S01:Main:3" gives "3".
	 */
	private String getSubsystemNo(String trade_server) {
		String serversList = WinnerApplication.getInstance().getParamConfig()
				.getValue("trade_servers_list");
		if (!Tool.isBlank(serversList)) {
			String[] servers = serversList.split(",");
			for (String s : servers) {
				String addr = s.split(":")[2];
				if (addr.equals(trade_server)) {
					return s.split(":")[4];
				}

			}
		}
		return "";
	}

	public void onLoginEvent(INetworkEvent event) {
		// For one app type, while riskTestEnabled is false, every login first runs the risk query
		// and sends no login broadcast; the event waits in pendingEvent for continueLogin.
		if (Tool.getAppType().equals("tzyjgtjaqh")
				&& riskTestEnabled == false) {
			String sessionId = WinnerApplication.getInstance()
					.getTradeInfoConfig().getCurrentSession().getClientId();
			this.pendingEvent = event;
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			requestRiskTest(sessionId);
			return;
		}

		// Otherwise the login broadcast goes out first; the risk query runs only when enabled and
		// the session's server type is not "3", else the flow continues at once.
		sendLoginBroadcast();
		if (riskTestEnabled
				&& !WinnerApplication.getInstance().getTradeInfoConfig()
						.getCurrentSession().getTradeServerType().equals("3")) {
			String session_id = WinnerApplication.getInstance()
					.getTradeInfoConfig().getCurrentSession().getClientId();
			this.pendingEvent = event;
			requestRiskTest(session_id);
			return;
		}
		continueLogin(event);
	}

	// 风险测评查询之后的登录跳转
	void continueLogin(INetworkEvent event) {
		// Chooses the next screen in order: a pending fast buy or trade open, then
		// from_activity_id, then next_activity_id, then the reply's function id. The final
		// finish() closes the screen, and paths that return early skip it.
		loginSuccess = false;
		final Intent intent = getIntent();
		intent.getStringExtra("title");
		// These static flags are cleared in onPause when no session exists.
		if(MyStockDetail53Activity.pendingFastBuy || MyStockDetail53Activity.pendingTradeOpen){
			if ("yaqhhq".equals(Tool.getAppType())) {
				ForwardUtils.toActivity(LoginActivity.this, "1-6", getIntent());
			} else {
				ForwardUtils.toActivity(LoginActivity.this, "1-6", getIntent());
			}
			finish();
			return;
		}
		if (!Tool.isEmpty(getIntent().getStringExtra("from_activity_id"))) {
			if ("yaqhhq".equals(Tool.getAppType())) {
				ForwardUtils.toActivity(LoginActivity.this, getIntent()
						.getStringExtra("from_activity_id"), getIntent());

			} else {
				ForwardUtils.toActivity(LoginActivity.this, getIntent()
						.getStringExtra("from_activity_id"), getIntent());
			}
			return;
		}

		String nextActivityId = intent.getStringExtra("next_activity_id");
		// curPosition -1 means none, and it is then not forwarded.
		int curPositon = intent.getExtras().getInt("curPosition", -1);
		if (nextActivityId != null) {
			if (nextActivityId.equals("1-21-31")) {
				UiManager.getInstance().changeView("1-21-31", null);
				finish();
			}else if (nextActivityId.equals("my_info_login_return")
					|| intent.getBooleanExtra("my_info_switch_account", false)) {

				// Both my-info cases send requestUnsupported with the current session's client id
				// and fund account; the reply goes to loginHandler.
				RequestAPI.requestUnsupported(WinnerApplication
						.getInstance().getTradeInfoConfig()
						.getCurrentSession().getClientId(), WinnerApplication
						.getInstance().getTradeInfoConfig()
						.getCurrentSession().getFundAccount(), loginHandler);
			} else if (nextActivityId.equals("my_info_login")) {

				RequestAPI.requestUnsupported(WinnerApplication
						.getInstance().getTradeInfoConfig()
						.getCurrentSession().getClientId(), WinnerApplication
						.getInstance().getTradeInfoConfig()
						.getCurrentSession().getFundAccount(), loginHandler);
				ForwardUtils.toActivity(LoginActivity.this, "1-33",
						new Intent());
			} else if (nextActivityId.equals("2-8-16")) {
				// Assessment redirect: with risk tests supported, a server type other than "3",
				// and an assessment needed (riskStatusA "-1" or riskStatusB "1"), the user goes to
				// "1-6" with fast entry off and loginFlag cleared. With the defaults "1" and "-1"
				// it does not trigger.
				if ("1".equals(WinnerApplication.getInstance()
						.getParamConfig()
						.getValue("support_risk_test"))
						&& !WinnerApplication.getInstance()
								.getTradeInfoConfig().getCurrentSession()
								.getTradeServerType().equals("3")
						&& (riskStatusA.equals("-1") || riskStatusB
								.equals("1"))) {
					intent.putExtra("isNeedFast", false);
					loginFlag = false;
					if (curPositon != -1) {
						intent.putExtra("curPosition", curPositon);
					}
					ForwardUtils.toActivity(LoginActivity.this, "1-6", intent);
					return;
				}

				if (curPositon != -1) {
					intent.putExtra("curPosition", curPositon);
				}
				// For type 1 the URL extra is replaced by the condition-order address for the
				// passed stock's code.
				if (intent.getIntExtra("type", -1) == 1) {
					intent.removeExtra("URL");
					Stock stock = (Stock) intent.getSerializableExtra("stock_key");
					intent.putExtra("URL", Tool.getConditionOrderUrl(stock.getCode()));
				}
				if ("yaqhhq".equals(Tool.getAppType())) {
					ForwardUtils.toActivity(LoginActivity.this,
							nextActivityId, intent);
				} else {
					ForwardUtils.toActivity(LoginActivity.this,
							nextActivityId, intent);
				}

			} else if (nextActivityId.equals("1-6")) {

				if ("yaqhhq".equals(Tool.getAppType())) {
					forwardWithPosition(intent, nextActivityId, curPositon);
				} else {
					forwardWithPosition(intent, nextActivityId, curPositon);
				}
			} else if (nextActivityId.equals("trade")) {
				// trade window
				if ("yaqhhq".equals(Tool.getAppType())) {
					openTradeView(intent, nextActivityId);
				} else {
					openTradeView(intent, nextActivityId);
				}

			} else if (nextActivityId.equals("2-59")) {

				TopManager.getInstance().resetBackgroundColor();
				ForwardUtils.toActivityById(LoginActivity.this, "2-59");

			} else if (nextActivityId.equals("bank")) {
				if ("yaqhhq".equals(Tool.getAppType())) {
					ForwardUtils.toActivity(LoginActivity.this, "bank", intent);
				} else {
					ForwardUtils.toActivity(LoginActivity.this, "bank", intent);
				}

			} else if ("2-8-18".equals(nextActivityId)) {
				ForwardUtils.toActivity(LoginActivity.this, nextActivityId,
						intent);
			} else if (curPositon != -1) {
				intent.putExtra("curPosition", curPositon);
				loginSuccess = false;
				if (!Tool.isEmpty(getIntent().getStringExtra("from_activity_id"))) {
					if (getIntent().getStringExtra("from_activity_id").equals(
							"1-6")) {
						// 获取当前是否要求做风险测评
						if ("1"
								.equals(WinnerApplication.getInstance()
										.getParamConfig()
										.getValue("support_risk_test"))
								&& !WinnerApplication.getInstance()
										.getTradeInfoConfig()
										.getCurrentSession()
										.getTradeServerType().equals("3")) {
							if (riskStatusA.equals("-1")
									|| riskStatusB.equals("1")) {

								intent.putExtra("isNeedFast", false);
								MyStockDetail53Activity.fastEntryFlag = false;
							}
						}

					}
					ForwardUtils.toActivity(LoginActivity.this,
							getIntent().getStringExtra("from_activity_id"),
							getIntent());

					return;
				} else {
					ForwardUtils.toActivity(LoginActivity.this,
							nextActivityId, intent);
				}

			}

		} else if (event.getFunctionId() == 200 || event.getFunctionId() == FutsLoginPacket.FUNCTION_ID
				|| event.getFunctionId() == FutsClientBillConfirmPacket.FUNCTION_ID || event.getFunctionId() == 1510
				|| event.getFunctionId() == 1532) {

			// Securities, margin and option select page 0, 1 or 2 of the current view, which must
			// then be a TradeHomeView; other types take the trade-home path below.
			int id = tradeType.getId();
			int jumpWindowId = -1;
			if (id == TradeType.TYPE_NORMAL) {
				jumpWindowId = 0;
			} else if (id == TradeType.TYPE_MARGIN) {
				jumpWindowId = 1;
			} else if (id == TradeType.TYPE_OPTION) {
				jumpWindowId = 2;
			}

			if (jumpWindowId != -1) {
				((TradeHomeView) UiManager.getInstance().getCurrentView())
						.setCurrentPage(jumpWindowId);
			} else {// 交易首页

				if (openYaAccount) {
					if (!UiManager.getInstance().getTradeStack()
							.contains("1-21")) {
						UiManager.getInstance().changeView("1-21", null);
					}
				}

				// The analytics sign-in uses the encrypted account text with newlines removed.
				MobclickAgent.onProfileSignIn(Des3Filter.instance.encrypt(
						WinnerApplication.getInstance().getTradeInfoConfig()
								.getCurrentSession().getAccountContent())
						.replace("\n", ""));

				MobclickAgent.onEvent(this, "login_ID");
				// From the palm hall the screen just closes; otherwise it opens "1-4", switches to
				// the trade view and hands it the passed stock or clears it.
				if (palmHallFlag) {
					finish();
				} else {
					ForwardUtils.toActivityById(LoginActivity.this,
							"1-4");
					UiManager.getInstance().changeView("trade", null);
					if (UiManager.getInstance().getCurrentView() instanceof FutureTradeView) {
						Stock stock = (Stock) intent
								.getSerializableExtra("stock_key");
						if (stock != null) {
							((FutureTradeView) UiManager.getInstance()
									.getCurrentView()).onStockChanged(stock);
						} else {
							((FutureTradeView) UiManager.getInstance()
									.getCurrentView()).clearStock();
						}

					}
				}
			}
		} else if (event.getFunctionId() == FutsLoginPacket.FUNCTION_ID) {
			ForwardUtils.toActivity(LoginActivity.this, "2-6", intent);
		}
		finish();

	}

	private void forwardWithPosition(Intent intent, String activityId, int position) {
		// Fast entry is always turned off; curPosition is passed only when not -1.
		intent.putExtra("isNeedFast", false);
		if (position != -1) {
			intent.putExtra("curPosition", position);
		}
		ForwardUtils.toActivity(LoginActivity.this, activityId, intent);
	}

	private void openTradeView(Intent intent, String activityId) {
		// A futures trade view gets the passed stock or is cleared; the "2-70" branch needs
		// corp_valid_flag in the session params, set by buildSession, and otherwise shows a
		// support tip.
		UiManager.getInstance().changeView("trade", null);
		if (UiManager.getInstance().getCurrentView() instanceof FutureTradeView) {
			Stock stock = (Stock) intent.getSerializableExtra("stock_key");
			if (stock != null) {
				((FutureTradeView) UiManager.getInstance()
						.getCurrentView()).onStockChanged(stock);
			} else {
				((FutureTradeView) UiManager.getInstance()
						.getCurrentView()).clearStock();
			}
		} else if (activityId.equals("2-70")) {
			if (Tool.isBlank(WinnerApplication.getInstance()
					.getTradeInfoConfig().getCurrentSession().getParams()
					.get("corp_valid_flag"))) {
				FutureTradeDialog.getInstance().showDialog(LoginActivity.this,
						FutureTradeDialog.TYPE_TIP_WHITE, "信息查询失败，请联系公司客服");
				FutureTradeDialog.getInstance().show();
				FutureTradeDialog.getInstance().getPrimaryButton()
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								FutureTradeDialog.getInstance().hide();
							}
						});
			} else {
				intent.putExtra("key_url", riskTestUrl);
				intent.putExtra("activity_title_key", "适当性评测");
				ForwardUtils.toActivity(LoginActivity.this, activityId, intent);
			}
		}
	}

	private void sendLoginBroadcast() {
		// Sends the local "trade_login_success" broadcast only when the launch extras carry
		// icon_home_data, which travels with it.
		Bundle bundle = getIntent().getExtras();
		CenterControlData mData = null;
		if (bundle != null) {
			mData = (CenterControlData) bundle
					.get("icon_home_data");
		}
		if (mData != null) {
			Intent mIntent = new Intent("trade_login_success");
			mIntent.putExtra("icon_home_data", mData);
			LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(
					mIntent);
		}

	}

	// 获取风险测评接口
	private void requestRiskTest(String clientId) {
		// The form sends client_id with organ_flag "0" and paper_type "1"; OkHttp calls back on a
		// worker thread, so both callbacks return to the UI thread before continueLogin.
		String url = RiskRequset.test_search_server;
		Map<String, String> map = new HashMap<String, String>();
		map.put("client_id", clientId);
		map.put("organ_flag", "0");
		map.put("paper_type", "1");

		OkHttpUtils.post(url, map, new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				// On failure the login goes on with the risk statuses and riskTestEnabled left as
				// they were.
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					public void run() {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						continueLogin(pendingEvent);
					}
				});
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String result = response.body().string();
				Map<String, String> jsonObject = JSON.parseObject(result,
						Map.class);
				// The two statuses drive the assessment checks in continueLogin; the first client
				// record's id_no and client_name are put into the current session.
				riskStatusA = jsonObject.get("appropriateness_status");
				riskStatusB = jsonObject.get("if_set_survey_result");
				// 应答中的客户资料 (如 LoginActivity$17)：证件号码和姓名留在会话里，适当性评测的地址要用
				com.alibaba.fastjson.JSONArray client = JSON.parseArray(jsonObject.get("data"));
				if (client != null && client.size() > 0) {
					Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
					session.putParam("id_no", client.getJSONObject(0).getString("id_no"));
					session.putParam("risk_client_name", client.getJSONObject(0).getString("client_name"));
				}

				// Example: appropriateness_status "-1" or if_set_survey_result "1" turns
				// riskTestEnabled on; any other pair turns it off.
				if ("-1".equals(riskStatusA) || "1".equals(riskStatusB)) {
					riskTestEnabled = true;
				} else {
					riskTestEnabled = false;
				}

				runOnUiThread(new Runnable() {
					public void run() {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						continueLogin(pendingEvent);
					}
				});
			}
		});
	}

	// 交易登录成功后，按资金账号查询客户信息
	void queryCrmCustomer(String fundAccount, final INetworkEvent event) {
		// Posts the JSON body with c_fundacco to yalc_crm_http_address plus a fixed path, with the
		// encoded op station as mobile_tel and special_type "type1"; the form map stays empty.
		String url = "";
		Map<String, String> reqMap = new HashMap<String, String>();
		Map<String, String> reqHeader = new HashMap<String, String>();
		String yalc_crm_http_address = WinnerApplication.getInstance()
				.getParamConfig()
				.getValue("yalc_crm_http_address");
		url = yalc_crm_http_address + "/CustomerInfoController/selectCustomerByFundacco";
		reqHeader.put("mobile_tel", Tool
				.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig()
						.getOpStation()));
		reqHeader.put("special_type", "type1");
		JSONObject reqMsgBody = new JSONObject();
		reqMsgBody.put("c_fundacco", fundAccount);

		// 应答 (机构类别) 之后继续登录: LoginActivity$16
		OkHttpUtils.postJson(url, reqHeader, reqMap, reqMsgBody.toString(), new LoginActivity$16(this, event));

	}

	AlertDialog alertDialog;

	// 显示获取短信密码对话框
	void showSmsDialog(INetworkEvent event) {
		TradeUserMobileNoQuery packet = new TradeUserMobileNoQuery(
				event.getMessageBody());

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(  
		        Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.trade_user_mobile_query,
				null);
		TextView phone = (TextView) layout.findViewById(R.id.phone);
		final EditText idNum = (EditText) layout.findViewById(R.id.id_num);
		TextView idType = (TextView) layout.findViewById(R.id.id_type);
		mobileNo = packet.getMobiletelephone();
		idNo = packet.getIdKind();
		// Characters 3 to 6 are masked only for numbers longer than eight characters, e.g.
		// "12345678901" shows as "123****8901".
		char[] cs = mobileNo.toCharArray();
		if (cs.length > 8){
			cs[6] = '*';
			cs[5] = '*';
			cs[4] = '*';
			cs[3] = '*';
		}
		phone.setText(new String(cs));
		// The certificate kind from the reply is shown by its name from Tool.getCertTypeNameMap().
		idType.setText(Tool.getCertTypeNameMap().get(idNo));
		builder.setTitle("获取短信密码");
		builder.setView(layout);
		builder.setNegativeButton("取消", null);
		// The positive button only keeps the typed ID number; requestSmsCode sends it later.
		builder.setPositiveButton("获取验证码", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				smsAccountNo = idNum.getText().toString();
			}
		});
		builder.create().show();
	}

	// 短信登陆前封装登陆参数
	final void requestSmsCode(INetworkEvent event) {
		// Combines the ID number from the SMS dialog, the certificate kind and mobile from the
		// earlier query, the fund account and client id from this reply, auth code type "H1" and
		// the current safety code; the reply goes to loginHandler and requestId is not updated.
		TradeSpecialUserVerifyPacket mVerifyPacket = new TradeSpecialUserVerifyPacket(
				event.getMessageBody());
		String entrustSafety = "0";
		if (safetyList.size() > 0) {
			entrustSafety = safetyList.get(safetyTypeSpinner
					.getSelectedItemPosition()).getCode();
		}
		TradeLoginSmsGeneratePacket mTradeLoginSmsPacket = new TradeLoginSmsGeneratePacket();
		mTradeLoginSmsPacket.setIdNo(smsAccountNo);
		mTradeLoginSmsPacket.setIdKind(idNo);
		mTradeLoginSmsPacket.setMobileTelephone(mobileNo);
		mTradeLoginSmsPacket.setAuthCodeType("H1");
		mTradeLoginSmsPacket.setEntrustSafety(entrustSafety);
		mTradeLoginSmsPacket.setFundAccount(mVerifyPacket.getFundAccount());
		mTradeLoginSmsPacket.setClientId(mVerifyPacket.getClientId());
		RequestAPI.sendDirect(mTradeLoginSmsPacket, loginHandler);
	}

	public String getCurrentTimestamp() {
		// The pattern gives eight date digits, a space, the time with seconds and a trailing
		// space, in the device's default time zone.
		SimpleDateFormat mFormat = new SimpleDateFormat(
				"yyyyMMdd HH:mm:ss ");
		Date mDate = new Date(System.currentTimeMillis());
		return mFormat.format(mDate);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In the trade app the back key is consumed; && binds tighter than ||, so either soft
		// keyboard showing gets closed, otherwise the exit dialog opens.
		if (WinnerApplication.getInstance().getRequirmentConfig().isTradeApp()
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			if (mSoftKeyBoard != null && mSoftKeyBoard.isShowing()
					|| mSoftKeyBoardForEditText != null
					&& mSoftKeyBoardForEditText.isShowing())
				closeMySoftKeyBoard();
			else {
				WinnerApplication.getInstance().showExitDialog(this);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void handleLeftHomeButton() {
		// Unlike the back key, the exit dialog opens even after a keyboard has been closed.
		if (WinnerApplication.getInstance().getRequirmentConfig().isTradeApp()) {
			if (mSoftKeyBoard != null && mSoftKeyBoard.isShowing()
					|| mSoftKeyBoardForEditText != null
					&& mSoftKeyBoardForEditText.isShowing())
				closeMySoftKeyBoard();
			WinnerApplication.getInstance().showExitDialog(this);
		} else {
			super.handleLeftHomeButton();
		}
	}

	final void queryFutsBill() {
		FutsClientBillQuery packet = new FutsClientBillQuery();
		packet.setFundAccount(accountInput.getText().toString());// 登陆账号内容
		// For server type "1" begin and end dates are sent empty; the account is read from the
		// field, so it must still hold the login account.
		if (WinnerApplication.getInstance().getTradeInfoConfig()
				.getCurrentSession().getTradeServerType().equals("1")) {
			packet.setBeginDate("");
			packet.setEndDate("");
		}
		requestId = RequestAPI.sendDirect(packet, loginHandler);
		// Shown directly, without the 10-second timeout of showLoadingDialog.
		loadingDialog.show();
		loginSuccess = false;
	}

	final void confirmFutsBill() {
		// Confirms the bill for the account still in the field; the reply goes to loginHandler.
		FutsClientBillConfirmPacket packet = new FutsClientBillConfirmPacket();
		packet.setFundAccount(accountInput.getText().toString());// 登陆账号内容
		requestId = RequestAPI.sendDirect(packet, loginHandler);
		loadingDialog.show();
		loginSuccess = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// With no session left, pending fast-buy and trade-open requests are dropped so a later
		// login does not jump to them.
		if (WinnerApplication.getInstance().getTradeInfoConfig().getSessions()
				.size() == 0) {
			MyStockDetail53Activity.pendingTradeOpen = false;
			MyStockDetail53Activity.pendingFastBuy = false;
		}
		// Keeps the loading dialog from staying over another screen.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	// 设置风险提示中可点击的风险揭示书链接
	private void setupRiskText(TextView textViewBindLink) {
		String riskStr = "注意： 您对“电子交易风险”的确认表明您已经理解并将遵守《电子交易风险揭示书》的各项条款进行交易操作，同时承担相应的风险并根据相应的服务内容承担对应的收费标准。";

		SpannableString s = new SpannableString(riskStr);
		// The prefix before 《 is 28 characters and the title 11, so characters 28 to 39 open the
		// risk dialog, drawn in opaque blue without underline.
		ClickableSpan clickbleSpan = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				// 风险揭示书
				showRiskDialog(widget);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(0xFF1D83CB);
				ds.setUnderlineText(false);
			}
		};

		s.setSpan(
				clickbleSpan,
				"注意： 您对“电子交易风险”的确认表明您已经理解并将遵守".length(),
				"注意： 您对“电子交易风险”的确认表明您已经理解并将遵守".length()
						+ "《电子交易风险揭示书》".length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 需要让Span里面的部分可点击
		textViewBindLink.setText(s);
		textViewBindLink.setHighlightColor(getResources().getColor(
				R.color.transparent));
		textViewBindLink.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void createTitleView() {
		super.createTitleView();
		// The search button is hidden and the title's text button becomes a reset button handled
		// by clickListener.
		searchBtn.setVisibility(View.GONE);
		Button resetBtn = (Button) findViewById(R.id.text_button);
		resetBtn.setVisibility(View.VISIBLE);
		resetBtn.setText("重置");
		resetBtn.setTextColor(Color.BLACK);
		resetBtn.setOnClickListener(clickListener);
	}

	@SuppressLint("NewApi")
	protected PopupWindow createWebPopup() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.ya_webview_layout, null);
		// Width and height come from the first and second items of Tool.getScaledScreenSize,
		// parsed as integers; the popup takes focus.
		PopupWindow popWindow = new PopupWindow(view, Integer
				.parseInt(Tool.getScaledScreenSize(this, 1.0, 0.0).get(0).toString()),
				Integer.parseInt(Tool.getScaledScreenSize(this, 1.0, 1.0).get(1)
						.toString()), true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		WebView webView = (WebView) view.findViewById(R.id.yawebview);
		WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		// Overview mode needs API 7, zoom controls API 3, and hiding the zoom controls an API
		// above 11.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			settings.setLoadWithOverviewMode(true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
			settings.setBuiltInZoomControls(true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
			settings.setDisplayZoomControls(false);

		return popWindow;
	}

	String riskTermUrl;
	private boolean isSimulation;

	void showRiskDialog(View v) {
		// Shows the configured risk text, or the bundled one when blank; Tool.checkRiskReviewed is
		// called with the op station each time the dialog opens, and both buttons only hide it.
		if (!Tool.isBlank(riskTermUrl)) {
			FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_RISK_WARNING,
					riskTermUrl);
		} else {
			FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_RISK_WARNING,
					getResources().getString(R.string.risk_warnings));
		}
		Tool.checkRiskReviewed(WinnerApplication.getInstance().getRuntimeConfig()
				.getOpStation());
		FutureTradeDialog.getInstance().getPrimaryButton()
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						FutureTradeDialog.getInstance().hide();
					}
				});
		FutureTradeDialog.getInstance().getCancelButton()
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						FutureTradeDialog.getInstance().hide();
					}
				});
		FutureTradeDialog.getInstance().show();
	}

	/**
	 * Static, so shared by every instance; continueLogin clears it on the assessment redirect.
	 */
	public static boolean getLoginFlag() {
		return loginFlag;
	}

	public static void setLoginFlag(boolean flag) {
		loginFlag = flag;
	}

	com.wellebex.winner.receiver.AlertDialog customAlertDialog;

	private static boolean loginFlag = false;

	private void showConfirmDialog() {

		final Intent intent = new Intent();
		final Bundle bundle = new Bundle();

		// The dialog is built once and reused; both listeners are set again on each call.
		if (customAlertDialog == null) {

			customAlertDialog = new com.wellebex.winner.receiver.AlertDialog(this)
					.builder();
		}
		customAlertDialog.setPositiveButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Later checks overwrite next_activity_id, and "1-28" is used when none applies.
				// Example: coming from "1-6" with next "2-8-16", the first check sets "1-28" and
				// the last one replaces it with "2-8-16".
				if (getIntent().getStringExtra("from_activity_id") != null
						&& "1-6".equals(getIntent().getStringExtra(
								"from_activity_id"))) {
					Stock stock = (Stock) getIntent().getSerializableExtra(
							"stock_key");
					bundle.putSerializable("stock_key", stock);
					bundle.putInt("type", getIntent().getIntExtra("type", 1));
					bundle.putString("next_activity_id", "1-28");
					intent.putExtras(bundle);
				}
				if ("my_info_login_return".equals(getIntent().getStringExtra(
						"next_activity_id"))
						|| getIntent().getBooleanExtra("my_info_switch_account",
								false)) {
					bundle.putString("next_activity_id", "my_info_login_return");
					intent.putExtras(bundle);
				}
				if ("my_info_login".equals(getIntent().getStringExtra(
						"next_activity_id"))) {
					bundle.putString("next_activity_id", "my_info_login");
					intent.putExtras(bundle);
				} else if (getIntent().getStringExtra("next_activity_id") != null) {
					Stock stock = (Stock) getIntent().getSerializableExtra(
							"stock_key");
					bundle.putSerializable("stock_key", stock);
					bundle.putInt("type", getIntent().getIntExtra("type", 1));
					bundle.putString("next_activity_id",
							getIntent().getStringExtra("next_activity_id"));
					intent.putExtras(bundle);
				}
				try {

					if (bundle.getString("next_activity_id") == null) {
						bundle.putString("next_activity_id", "1-28");
						intent.putExtras(bundle);
					}

					ForwardUtils.toActivity(LoginActivity.this,
							bundle.getString("next_activity_id"), intent);

				} catch (Exception e) {
					e.printStackTrace();
				}

				finish();
			}
		});
		customAlertDialog.setNegativeButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An intent is built only when one of the cases matches; otherwise the screen just
				// closes.
				Intent intent = null;
				if (getIntent().getStringExtra("from_activity_id") != null
						&& "1-6".equals(getIntent().getStringExtra(
								"from_activity_id"))) {
					bundle.putString("next_activity_id", "1-6");
					Stock stock = (Stock) getIntent().getSerializableExtra(
							"stock_key");
					bundle.putSerializable("stock_key", stock);
					bundle.putInt("type", getIntent().getIntExtra("type", 1));
					intent = new Intent();
					intent.putExtras(bundle);
				}
				if ("my_info_login_return".equals(getIntent().getStringExtra(
						"next_activity_id"))
						|| getIntent().getBooleanExtra("my_info_switch_account",
								false)) {
					bundle.putString("next_activity_id", "my_info_login_return");
					intent = new Intent();
					intent.putExtras(bundle);
				}
				if ("my_info_login".equals(getIntent().getStringExtra(
						"next_activity_id"))) {
					bundle.putString("next_activity_id", "my_info_login");
					intent = new Intent();
					intent.putExtras(bundle);
				} else if (getIntent().getStringExtra("next_activity_id") != null
						&& !"".equals(getIntent().getStringExtra(
								"next_activity_id"))) {
					bundle.putString("next_activity_id",
							getIntent().getStringExtra("next_activity_id"));
					Stock stock = (Stock) getIntent().getSerializableExtra(
							"stock_key");
					bundle.putSerializable("stock_key", stock);
					bundle.putInt("type", getIntent().getIntExtra("type", 1));
					intent = new Intent();
					intent.putExtras(bundle);
				}
				if (intent != null) {
					ForwardUtils.toActivity(LoginActivity.this,
							bundle.getString("next_activity_id"), intent);
				}
				finish();
			}
		});
		customAlertDialog.show();
	}

	/**
	 * One safety choice: a display label and a code ("1" captcha, "2" communication password, "3"
	 * dynamic password, "6" SMS password); toString returns the label so ArrayAdapter shows it.
	 */
	static class Safety {

		public Safety(String label, String code) {
			this.label = label;
			this.code = code;
		}

		private String label;

		private String code;

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	public void fillTestAccount(String text) {
		// Only for one app type, and only when the server text contains either of two markers:
		// fills the safety field with the current captcha text and sets a fixed account and
		// password.
		if ("tzyjqhysb".equals(Tool.getAppType())) {
			// 测试环境自动填充
			if (text.contains("恒生") || text.contains("UF")) {
				safetyPasswordInput.setText(captchaImage.getVertyStr());
				accountInput.setText("100000047");
				passwordInput.setText("<demo-password>");
			}
		}
	}

	@Override
	protected boolean isNeedTopJiange() {
		return true;
	}

	public void handleAccountCounter(INetworkEvent event) {
		Date currentTime = new Date();
		// The stored record is ':'-separated "date-fundAccount-serverType" entries, the date
		// coming from the default locale's date format.
		String datetimeStr = DateFormat.getDateInstance()
				.format(currentTime);// 当前日期,用以比较记录是否需要更新

		String preTradeAccounts = WinnerApplication.getInstance()
				.getRuntimeConfig().getConfigValue("account_couner_type");
		String fundAccount = WinnerApplication.getInstance().getTradeInfoConfig()
				.getCurrentSession().getFundAccount();
		String tradeServerType = WinnerApplication.getInstance()
				.getTradeInfoConfig().getCurrentSession().getTradeServerType();

		// With no record, the 1532 query goes to loginHandler and today's entry is stored; this
		// path does not call onLoginEvent.
		if (Tool.isBlank(preTradeAccounts)) {// 为空时说明不存在记录
			RequestAPI.sendDirect(new TablePacket(111,
					1532), loginHandler);
			HsLog.debug("====="+ Tool.formatSeconds(System.currentTimeMillis() / 1000l));
			WinnerApplication
					.getInstance()
					.getRuntimeConfig()
					.setConfigValue("account_couner_type",
							datetimeStr + "-" + fundAccount + "-"
									+ tradeServerType);
		} else {

			String accounts = "";
			// 应对多交易账号情况，以年月日  + 资金账号 + trade_server_type 不同来进行计算
			String result;
			if (!Tool.isBlank(preTradeAccounts)){ //去除过期数据   日期 不同需要进行过滤
				String[] preAccounts = preTradeAccounts.split(":");
				boolean isNeedRecord = true;
				// isNeedRecord stays true unless today's exact entry already exists.
				for (String preAccount : preAccounts) {
					if ((datetimeStr + "-" + fundAccount + "-" + tradeServerType)
							.equals(preAccount)) {
						isNeedRecord = false;
						break;
					}
				}
				// 遍历过滤过期数据
				for (int i = 0; i < preAccounts.length; i++) {
					// Entries for this account and server type from other days are blanked while
					// the rest are rejoined. Example: "D1-123-1" with today D2 becomes "" and the
					// stored value ":D2-123-1".
					if (preAccounts[i].contains(fundAccount + "-"
							+ tradeServerType)
							&& !preAccounts[i].contains(datetimeStr)) {
						preAccounts[i] = "";// 同一账号但日期不同于当前日期的旧数据，置空
					}
					if (i == preAccounts.length - 1) {
						accounts += preAccounts[i];
					} else {
						accounts += preAccounts[i] + ":";
					}
				}
				// A new entry sends the 1532 query, saves the list and returns without calling
				// onLoginEvent.
				if (isNeedRecord) {
					// 发送登陆成功且需要记录的数据
					RequestAPI.sendDirect(new TablePacket(111,
							1532),
							loginHandler);
					
					result = accounts + ":" + datetimeStr + "-" + fundAccount
							+ "-" + tradeServerType;
					WinnerApplication
							.getInstance()
							.getRuntimeConfig()
							.setConfigValue("account_couner_type",
									result); // 保存/更新 已登陆账号
					return;
				}
				// Already recorded today: trading is enabled, bottom tab 0 is selected, the top
				// colour is reset when the bottom trade tab opened the screen, and the flow goes
				// straight to onLoginEvent.
				WinnerApplication.getInstance().getTradeInfoConfig()
						.setEnabled(true);
				// 如果已经记录一次，就不记录了，直接登陆即可展示数据
				FutureTradeBottomView.selectedTab = 0;
				if ("trade".equals(getIntent().getStringExtra(
						"click_bottom_position"))) {
					TopManager.getInstance().resetBackgroundColor();
				}

				onLoginEvent(event);
			}
		}
	}
}
