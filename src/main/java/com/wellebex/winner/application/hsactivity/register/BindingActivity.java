/*
 * Runs the account-binding screen: the user fills in name, certificate type and number, login
 * password and an SMS code, and the code then drives a chain of server calls to link that identity
 * to the app. After a confirmed submit, verifySafetyCode checks the SMS code and logs in over
 * HTTP, then requestBindAccount starts a MACS sequence (719902 → 869901 → 719002 → 719088 →
 * 869902). Each reply comes back to networkHandler, which fires the next request. The last step,
 * saveClientTrans, posts the result to the server. setState switches the layout between input,
 * loading, success and failed, and currentState decides what the submit and back keys do.
 */
package com.wellebex.winner.application.hsactivity.register;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsRegOrActivePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.UnifiedAccountView;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.Des3Filter;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.IDCardUtil;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.FailureCallback;
import com.wellebex.winner.userinfo.ServerAddr;
import com.wellebex.winner.userinfo.TimeCount;
import com.wellebex.winner.userinfo.utils.ToastHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 绑定账号Activity
 * 
 */
public class BindingActivity extends AbstractActivity implements OnClickListener {
	/**
	 * The four screen states. setState applies the layout for each, and onClick, onKeyDown and
	 * handleLeftHomeButton read currentState to pick their action.
	 */
	public static final int STATE_LOADING = 0;// 绑定中state
	public static final int STATE_SUCCESS = 1;// 绑定成功state
	public static final int STATE_FAILED = 2;// 绑定失败state
	public static final int STATE_INPUT = 3;// 信息填写state
	private Button submitButton;
	private ImageView resultImage;
	private TextView hintText;

	private TableLayout inputPage;
	private LinearLayout resultPage;
	private LinearLayout mainView;
	CheckBox riskCheckBox;
	private TextView riskConfirmText;
	boolean riskAgreed;

	private TextView warnText;
	private TextView doubtText;

	private BottomDialog idTypeDialog;
	/**
	 * Display names of the certificate types the user may choose, built from the
	 * future_bind_certificate_type parameter in onWellebexCreate. The list index matches the
	 * BottomDialog item index.
	 */
	List<String> certificateTypes;

	String requestPhone;
	/**
	 * Event ids compared against INetworkEvent.getEventId() in verifyHandler to tell a code-send
	 * reply from a code-check reply. loginRequestId is set by sendVerifyCode.
	 */
	int verifyRequestId;
	int loginRequestId;
	/**
	 * A new TimeCount is created for every successful code send and drives the countdown text on
	 * verifyCodeButton.
	 */
	TimeCount countDown;
	/**
	 * Operator credentials from the future_level_operator parameter, used positionally: index 0 is
	 * operator_no, 1 is op_password and 2 is op_branch_no. Every MACS request needs at least three
	 * entries.
	 */
	List<String> operatorInfo;
	/**
	 * Screen size scaled by 0.8 and 0.2 through Tool.getScaledScreenSize.
	 */
	List<Object> dialogSizes;
	private LinearLayout middleContainer;
	private LinearLayout titleLayout;
	private TextView info1Text;
	private TextView info2Text;
	private TextView statusText;

	private EditText idNoEdit;
	private EditText phoneEdit;
	private EditText nameEdit;
	private EditText safetyCodeEdit;
	EditText passwordEdit;

	String idNo;
	String phoneNo;
	String clientName;
	private String safetyCode;

	// 界面当前状态
	private int currentState = STATE_INPUT;

	// app_client_id
	String appClientId = "";
	// fund_account
	String fundAccount = "-";
	TextView safetyHint;
	/**
	 * Its text is the shown certificate name, and its tag holds the same name, which is the key
	 * later looked up in Tool.getCertTypeCodeMap to get the id_kind code.
	 */
	TextView idTypeText;
	Button verifyCodeButton;

	/**
	 * Created with the activity on the main thread, so runnables posted to it may touch views from
	 * network callbacks.
	 */
	Handler mainHandler = new Handler();
	/**
	 * Zero until the first code-send reply arrives. It then becomes 1, so later countdowns end
	 * with the label 重新获取 instead of 获取验证码.
	 */
	int sendCount = 0;

	/**
	 * 网络请求 handler
	 */
	HsHandler networkHandler = new HsHandler() {
		// Routes each MACS reply by function id, so every step of the binding chain sends the next
		// request from here. Any reply whose error number is not "0", or whose return code is
		// negative, ends the flow in STATE_FAILED, whichever step it came from. Replies that
		// arrive after the activity starts finishing are dropped.
		@Override
		public void hsHandleMessage(Message msg) {
			if (this == null || isFinishing()) {
				return;
			}
			INetworkEvent event = (INetworkEvent) (msg.obj);
			// This check runs before the switch, so a failed step never advances the chain.
			if (!"0".equals(event.getErrorNo()) || event.getReturnCode() < 0) {
				setState(STATE_FAILED);
				return;
			}

			switch (event.getFunctionId()) {
			// Reply to a send-code request: shows the masked-phone hint and starts a new countdown
			// on the button through mainHandler.
			case 710001:
				// 发送验证码 业务
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						safetyHint.setVisibility(View.VISIBLE);
						// requestPhone has been checked to be 11 characters long, so substring(7)
						// keeps the last four digits; for example, an 11-digit number yields just
						// its characters at index 7 to 10.
						safetyHint.setText("* 验证码已发送至您尾号" + requestPhone.substring(7) + "的手机，请注意查收");
						if (sendCount == 0) {
							countDown = new TimeCount();
							countDown.setTextView(verifyCodeButton, "获取验证码");
							countDown.execute();
						} else {
							countDown = new TimeCount();
							countDown.setTextView(verifyCodeButton, "重新获取");
							countDown.execute();
						}
					}
				});
				// Set after posting the runnable. Because the runnable reads sendCount later on
				// the main thread, even the first send may already see 1.
				sendCount = 1;

				ToastHelper.showGetVerifyNum();
				break;
			// Reply to requestVerifyAuth. Its auth_id is paired with the password typed by the
			// user to build the 719088 password check.
			case 719002:
				// 检测用户信息（输入的密码是否正确）
				TablePacket Packet = new TablePacket(event.getMessageBody());
				String customPwd = passwordEdit.getText().toString().trim();// 密码框输入的密码
				TablePacket tablePacket = new TablePacket(5027, 719088);
				tablePacket.putString("auth_id", Packet.getString("auth_id"));// 鉴权id
				tablePacket.putString("password", customPwd);
				tablePacket.putString("password_type", "2");
				tablePacket.putString("app_system_id", "1");
				tablePacket.putString("terminal_way", "1000");
				tablePacket.putString("op_station", WinnerApplication.getInstance().getParamConfig().getValue("future_level_mac"));
				// Operator fields fill the same positions in every MACS request in this class.
				tablePacket.putString("operator_no", operatorInfo.get(0));
				tablePacket.putString("op_password", operatorInfo.get(1));
				tablePacket.putString("op_branch_no", operatorInfo.get(2));
				MacsNetManager.sendBizPacket(tablePacket, networkHandler);
				break;
			// The password check passed, so the flow moves on to the account query.
			case 719088:
				requestClientInfo();
				break;
			// Reply to requestBindAccount. It records the returned app_user_id as appClientId and
			// stores the client name and certificate code in runtime config, then checks the
			// mobile number.
			case 719902:
				safetyHint.setVisibility(View.GONE);
				String app_user_id = "app_user_id";
				TablePacket userPacket = new TablePacket(event.getMessageBody());
				appClientId = userPacket.getString(app_user_id);// 返回的app_client_id;
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("client_name", userPacket.getString("client_name"));
				// Converts the selected certificate name in the tag to its code. A name with no
				// entry in the map would throw here.
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("client_type", Tool.getCertTypeCodeMap().get(idTypeText.getTag().toString()).toString());
				requestCheckMobile();
				break;
			// Mobile check passed; next comes the password verification in requestVerifyAuth.
			case 869901:
				// 校验手机号
				requestVerifyAuth();
				break;
			// Walks the account rows. The fund_account of a row whose asset_prop is "9" becomes
			// fundAccount, and every row's asset_prop is joined in order.
			case 869902:
				// 开户信息查询
				TablePacket pack = new TablePacket(event.getMessageBody());
				pack.moveFirst();
				String allAssetProps = "";
				// Example: rows with asset_prop "0" then "9" give allAssetProps "09" and take
				// fundAccount from the second row. With no "9" row, fundAccount keeps its previous
				// value, "-" at first.
				while (pack.moveToNext()) {
					String assetProp = pack.getString("asset_prop");
					if ("9".equals(assetProp)) {
						fundAccount = pack.getString("fund_account");
					}
					allAssetProps += assetProp;
				}
				// These runtime values are read by the rest of the app after binding. client_id
				// here is the appClientId from the 719902 reply.
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("fund_account", fundAccount); // fund_account
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_id", idNo); // id_no
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("client_id", appClientId); // client_id
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("asset_prop", allAssetProps); // asset_prop
				// Persists the binding on the HTTP server; success UI is shown only after that
				// call answers.
				saveClientTrans();
				break;
			// Same row walk as 869902, but shows success directly on the UI thread without calling
			// saveClientTrans.
			case 730914:
				// 开户信息查询
				TablePacket packs = new TablePacket(event.getMessageBody());
				packs.moveFirst();
				String assetProps = "";
				while (packs.moveToNext()) {
					String assetProp = packs.getString("asset_prop");
					if ("9".equals(assetProp)) {
						fundAccount = packs.getString("fund_account");
					}
					assetProps += assetProp;
				}
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("fund_account", fundAccount); // fund_account
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_id", idNo); // id_no
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("client_id", appClientId); // client_id
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("asset_prop", assetProps); // asset_prop
				// runOnUiThread is used because view changes and the dialog must not run on the
				// handler's thread.
				BindingActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						setState(STATE_SUCCESS);
						FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_PROMPT, "恭喜您，绑定成功！");
						FutureTradeDialog.getInstance().show();
						FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								UnifiedAccountView.viewState = 0;
								BindingActivity.this.finish();
							}
						});
					}
				});
				break;
			// Leads into the same account query as 719088.
			case 730913:
				requestClientInfo();
				break;
			}
		}

		// Failure callback from HsHandler: shows the failed layout and a 绑定失败 tip.
		@Override
		public void errorResult() {
			setState(STATE_FAILED);
			FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP, "绑定失败");
			FutureTradeDialog.getInstance().show();
		}
	};

	/**
	 * searchBtn comes from AbstractActivity and is hidden on every start, not only on create.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		searchBtn.setVisibility(View.GONE);
	}

	/**
	 * Binds views, builds the certificate-type and operator lists from parameters, and shows the
	 * risk-term controls only when binding_risk_term_url is set. It also fills name and
	 * certificate number from runtime config when danger_name is "true". The phone field is filled
	 * from runtime config and disabled, so the number bound is always the logged-in user's.
	 */
	@Override
	public void onWellebexCreate(Bundle bundle) {
		setContentView(R.layout.binding_activity);
		mainView = (LinearLayout) findViewById(R.id.main_view);
		middleContainer = (LinearLayout) findViewById(R.id.middle_container);
		titleLayout = (LinearLayout) findViewById(R.id.binding_title);
		info1Text = (TextView) findViewById(R.id.info1);
		info2Text = (TextView) findViewById(R.id.info2);
		statusText = (TextView) findViewById(R.id.info3);
		inputPage = (TableLayout) findViewById(R.id.page1);
		resultPage = (LinearLayout) findViewById(R.id.page2);

		idNoEdit = (EditText) findViewById(R.id.id_no);
		phoneEdit = (EditText) findViewById(R.id.phone_number);
		nameEdit = (EditText) findViewById(R.id.phone_name);
		safetyCodeEdit = (EditText) findViewById(R.id.safety_number);
		passwordEdit = (EditText) findViewById(R.id.id_password);

		safetyHint = (TextView) findViewById(R.id.safety_text);

		idTypeText = (TextView) findViewById(R.id.id_type);

		String certificateCtoS = WinnerApplication.getInstance().getParamConfig().getValue("future_bind_certificate_type");

		// 根据params转换成列表
		certificateTypes = new ArrayList<String>();
		// Each non-comma character is taken as a one-character type code and mapped to its name.
		// For example, "0,1" yields the names for codes "0" and "1". A code missing from the name
		// map throws on toString.
		if (certificateCtoS.length() > 0) {
			int len = certificateCtoS.length();
			for (int i = 0; len > i; i++) {
				String cStr = String.valueOf(certificateCtoS.charAt(i));
				if(certificateCtoS.charAt(i) !=','){
					Object ctype = Tool.getCertTypeNameMap().get(cStr);
					certificateTypes.add(ctype.toString());
				}
			}

		}
		
		// Plain comma split; the order of values decides which operator field each one fills.
		String operatorUtoS = WinnerApplication.getInstance().getParamConfig().getValue("future_level_operator");
		operatorInfo=new ArrayList<String>();
		if(operatorUtoS.length()>0){
			String[] operators = operatorUtoS.split(",");
			for (String string : operators) {
				operatorInfo.add(string);
			}
		}
		
		idTypeDialog = new BottomDialog(this, false);
		// The first type is preselected, so the parameter must yield at least one type, or get(0)
		// below throws.
		idTypeDialog.setItems(certificateTypes);
		// 默认修改第一个证件类型
		idTypeText.setText(certificateTypes.get(0));
		// 标签保存证件类型名称
		idTypeText.setTag(certificateTypes.get(0));

		verifyCodeButton = (Button) findViewById(R.id.postSafety);
		verifyCodeButton.setOnClickListener(this);

		doubtText = (TextView) findViewById(R.id.doubt_text);
		doubtText.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.submit);
		resultImage = (ImageView) findViewById(R.id.image);
		// Filled from the stored user telephone and disabled, so the postSafety and submit checks
		// validate this stored value.
		phoneEdit.setText(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
		phoneEdit.setEnabled(false);
		resultPage.setVisibility(View.GONE);

		submitButton.setOnClickListener(this);
		dialogSizes = Tool.getScaledScreenSize(BindingActivity.this, 0.8, 0.2);
		initExtra();

		riskCheckBox = (CheckBox) findViewById(R.id.confirm_risk);
		riskConfirmText = (TextView) findViewById(R.id.confirm_risk_text);
		riskConfirmText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ForwardUtils.toActivity(BindingActivity.this, "2-7-6", null);
			}
		});
		warnText = (TextView) findViewById(R.id.warn_text);
		// The same parameter also gates the checkbox check in onClick, so hiding and requiring
		// stay consistent.
		if (WinnerApplication.getInstance().getParamConfig().getValue("binding_risk_term_url").length() > 0) {
			riskCheckBox.setVisibility(View.VISIBLE);
			warnText.setVisibility(View.VISIBLE);
			riskConfirmText.setVisibility(View.VISIBLE);
			setupWarnText(warnText);
		}

		// Prefills from the client_name and user_id values that a previous binding stored in
		// runtime config.
		if ("true".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_name"))) {
			nameEdit.setText(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_name"));
			idNoEdit.setText(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id"));
		}
	}

	/**
	 * Makes the checkbox label a clickable span that toggles riskAgreed and swaps the check
	 * drawable. Only the switch to agreed also opens page "2-7-6". riskAgreed is separate from
	 * riskCheckBox.isChecked(), which is what submit validation reads.
	 */
	private void setupRiskText() {
		String C_WORD = "确认电子交易风险";
		SpannableString sp = new SpannableString(C_WORD);// 将要点击的文字用SpannableString包装起来
		sp.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (riskAgreed) {
					riskAgreed = false;
					riskCheckBox.setButtonDrawable(R.drawable.login_not_checked);
					return;
				}
				riskAgreed = true;
				riskCheckBox.setButtonDrawable(R.drawable.login_checked);
				ForwardUtils.toActivity(BindingActivity.this, "2-7-6", null);
			}
		}, 0, C_WORD.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		riskCheckBox.setText(sp);
		riskCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Only the bracketed title is clickable: the span runs from base.length() to base.length() +
	 * bold.length(), and tapping it opens page "2-7-6".
	 */
	private void setupWarnText(TextView view) {
		String base = "注意： 您对“电子交易风险”的确认表明您已经理解并将遵守";
		String bold = "《电子交易风险揭示书》";
		String note = "的各项条款进行交易操作，同时承担相应的风险并根据相应的服务内容承担对应的收费标准。";
		String total = base + bold + note;
		SpannableString sp = new SpannableString(total);
		sp.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				ForwardUtils.toActivity(BindingActivity.this, "2-7-6", null);
			}
		}, base.length(), base.length() + bold.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(sp);
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Has no body; it runs after the dialog sizing in onWellebexCreate.
	 */
	private void initExtra() {

	}

	/**
	 * Closes any custom soft keyboard first, so a tap that submits also hides it. It then
	 * dispatches by view id. For submit, the action depends on currentState: failed returns to
	 * input, success finishes, and input validates the form and asks for confirmation.
	 */
	@Override
	public void onClick(View v) {

		if (mSoftKeyBoard != null && mSoftKeyBoard.isShowing() || mSoftKeyBoardForEditText != null && mSoftKeyBoardForEditText.isShowing()) {
			closeMySoftKeyBoard();
		}
		switch (v.getId()) {
		case R.id.doubt_text:
			// 信息变更说明
			FutureTradeDialog.getInstance().showDialog(
					BindingActivity.this,
					FutureTradeDialog.TYPE_TIP,
					"请携带本人有效证件至开户营业部或联系客户经理办理变更手续。如有疑问请拨打客服热线"
							+ WinnerApplication.getInstance().getParamConfig().getValue("sercices_telephone") + "。");
			FutureTradeDialog.getInstance().show();
			break;
		// Reassigns the selection callback on every tap; it writes the chosen name to both the
		// text and the tag.
		case R.id.id_type:
			// 点击证件类型
			idTypeDialog.setCallback(new BottomDialog.Dialogcallback() {

				@Override
				public void onItemSelected(int index) {
					idTypeText.setText(certificateTypes.get(index));
					idTypeText.setTag(certificateTypes.get(index));

				}
			});
			idTypeDialog.show();
			break;
		case R.id.postSafety:
			// 点击获取验证码
			phoneNo = phoneEdit.getText().toString();
			// Only the length is checked; 11 is the only accepted phone length here and on submit.
			if (phoneNo.length() != 11) {
				FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP, "手机号输入有误，请重新输入");
				FutureTradeDialog.getInstance().show();
				return;
			}
			// Kept separately from phoneNo so the reply hint masks the number that was actually
			// sent.
			requestPhone = phoneNo;
			verifyCodeButton.setTag("bindactivity");
			Map<String, String> params = new HashMap<String, String>(5);
			params.put("business_type", "0");
			params.put("mobile_tel", phoneNo);
			params.put("channel", Tool.getChannel());
			params.put("channel_name", getResources().getString(R.string.app_name));
			RequestAPI.requestVerifyCode(params, networkHandler);
			break;
		case R.id.submit:
			// Retry path: restores the input page and risk controls, and breaks so no validation
			// runs on this tap.
			if (currentState == STATE_FAILED) {
				// 重新绑定
				if (WinnerApplication.getInstance().getParamConfig().getValue("binding_risk_term_url").length() > 0) {
					riskCheckBox.setVisibility(View.VISIBLE);
				}
				riskConfirmText.setVisibility(View.VISIBLE);
				setState(STATE_INPUT);
				break;
			}
			// currentState is still STATE_SUCCESS after finish(), so the input check below is
			// skipped.
			if (currentState == STATE_SUCCESS) {
				UnifiedAccountView.viewState = 0;
				finish();
			}
			if (currentState == STATE_INPUT) {
				// Fields are copied into fields first because the whole binding chain reads idNo,
				// phoneNo, clientName and password later, not the edit texts.
				idNo = idNoEdit.getText().toString();
				phoneNo = phoneEdit.getText().toString();
				clientName = nameEdit.getText().toString();
				safetyCode = safetyCodeEdit.getText().toString();
				password = passwordEdit.getText().toString();
				if ("".equals(clientName)) {
					FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP, "请输入名称");
					FutureTradeDialog.getInstance().show();
					return;
				}
				// Checks run in a fixed order and stop at the first failure, each showing its own
				// tip. The number rules apply only when the type code is "0": 18 or 15 characters
				// must pass IDCardUtil.isValidIdCard, and any other length is rejected.
				if (idNo.length() == 0) {
					FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP, "请输入身份证号码");
					FutureTradeDialog.getInstance().show();
					return;
				} else if (password.length() == 0) {
					FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP, "请输入密码");
					FutureTradeDialog.getInstance().show();
					return;
				} else if ("0".equals(Tool.getCertTypeCodeMap().get(idTypeText.getTag().toString()).toString()) && idNo.length() == 18
						&& !IDCardUtil.isValidIdCard(idNo)) {
					FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP, "错误身份证号");
					FutureTradeDialog.getInstance().show();
					return;
				} else if ("0".equals(Tool.getCertTypeCodeMap().get(idTypeText.getTag().toString()).toString()) && idNo.length() == 15
						&& !IDCardUtil.isValidIdCard(idNo)) {
					FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP, "错误身份证号");
					FutureTradeDialog.getInstance().show();
					return;
				} else if ("0".equals(Tool.getCertTypeCodeMap().get(idTypeText.getTag().toString()).toString()) && idNo.length() != 18
						&& idNo.length() != 15) {
					FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP, "错误身份证号");
					FutureTradeDialog.getInstance().show();
					return;
				} else if (phoneNo.length() != 11) {
					FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP, "手机号输入有误，请重新输入");
					FutureTradeDialog.getInstance().show();
					return;
				} else if ("".equals(safetyCode)) {
					FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP, "请输入验证码");
					FutureTradeDialog.getInstance().show();
					return;
				} else if (WinnerApplication.getInstance().getParamConfig().getValue("binding_risk_term_url").length() > 0 && !riskCheckBox.isChecked()) {
					// Shown only when the risk URL parameter is set and the box is unchecked.
					FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP,
							getResources().getString(R.string.trade_risk_term_check));
					FutureTradeDialog.getInstance().show();
					return;
				} else {
					// FutureTradeDialog is a shared instance, so its primary button listener is
					// replaced after show() each time; the confirm tap dismisses it and starts the
					// code check.
					FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP, "是否绑定");
					FutureTradeDialog.getInstance().show();
					FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							FutureTradeDialog.getInstance().dismiss();
							verifySafetyCode();
						}
					});
				}
			}
		}
	}

	/**
	 * Sends the 719902 bind request with login_way "5", the phone as login account, and the
	 * certificate code, number and name. The loading layout is set on the UI thread because this
	 * method is also called from OkHttp callbacks.
	 */
	final void requestBindAccount() {
		// 验证码校验通过后发起绑定
		TablePacket tablePacket = new TablePacket(5027, 719902);
		tablePacket.putString("login_account", phoneNo);// 手机号
		tablePacket.putString("login_way", "5");
		tablePacket.putString("app_system_id", "1");
		tablePacket.putString("terminal_way", "1000");
		tablePacket.putString("id_kind", Tool.getCertTypeCodeMap().get(idTypeText.getTag().toString()).toString());
		tablePacket.putString("id_no", idNo);
		tablePacket.putString("client_name", clientName);
		tablePacket.putString("operator_no", operatorInfo.get(0));
		tablePacket.putString("op_password", operatorInfo.get(1));
		tablePacket.putString("op_branch_no", operatorInfo.get(2));
		tablePacket.putString("op_station", WinnerApplication.getInstance().getParamConfig().getValue("future_level_mac"));
		MacsNetManager.sendBizPacket(tablePacket, networkHandler);
		runOnUiThread(new Runnable() {
			public void run() {
				setState(STATE_LOADING);
			}
		});
	}

	/**
	 * Stores the state first so that onClick and onKeyDown read the new value, then applies that
	 * state's colors, page visibility, status text and button label.
	 */
	private void setState(int state) {
		currentState = state;
		switch (state) {
		// Input page hidden and result page shown without an image, while the replies are pending.
		case STATE_LOADING:
			info1Text.setTextColor(getResources().getColor(R.color.black));
			info2Text.setTextColor(getResources().getColor(R.color.white));
			titleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.binding_background22));
			inputPage.setVisibility(View.GONE);
			resultPage.setVisibility(View.VISIBLE);
			resultImage.setVisibility(View.GONE);

			statusText.setText("正在验证中，请耐心等待...");
			statusText.setTextColor(Color.parseColor("#89898B"));
			submitButton.setText("进   入");
			submitButton.setBackgroundResource(R.drawable.binding_button1);
			mainView.postInvalidate();
			break;
		// Also hides the doubt text and risk controls so they don't show on the result page.
		case STATE_SUCCESS:
			info1Text.setTextColor(getResources().getColor(R.color.black));
			info2Text.setTextColor(getResources().getColor(R.color.white));
			titleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.binding_background22));

			inputPage.setVisibility(View.GONE);
			resultPage.setVisibility(View.VISIBLE);
			resultImage.setVisibility(View.VISIBLE);
			doubtText.setVisibility(View.GONE);
			riskCheckBox.setVisibility(View.GONE);
			riskConfirmText.setVisibility(View.GONE);
			resultImage.setImageDrawable(getResources().getDrawable(R.drawable.state_success));
			statusText.setText("恭喜您，绑定成功！");
			statusText.setTextColor(Color.parseColor("#454545"));
			submitButton.setText("进   入");
			submitButton.setBackgroundResource(R.drawable.binding_button);
			mainView.postInvalidate();
			break;
		case STATE_FAILED:
			info1Text.setTextColor(getResources().getColor(R.color.black));
			info2Text.setTextColor(getResources().getColor(R.color.white));
			titleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.binding_background22));
			inputPage.setVisibility(View.GONE);
			resultPage.setVisibility(View.VISIBLE);
			resultImage.setVisibility(View.VISIBLE);
			resultImage.setImageDrawable(getResources().getDrawable(R.drawable.state_failed));

			statusText.setTextColor(Color.parseColor("#e84b4b"));
			ColorStateList.valueOf(0xFFF24957);
			// The message is 33 characters long. The space before the trailing number sits at
			// index 20, so the span 20–33 colors the space and all 12 characters of the number.
			SpannableStringBuilder spStr = new SpannableStringBuilder("抱歉！您的信息核对有误！\n请联系客服电话 400-123-4567");
			spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1252d4")), 20, 33, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
			statusText.setText(spStr);

			submitButton.setText("再次绑定");
			submitButton.setBackgroundResource(R.drawable.binding_button);
			mainView.postInvalidate();
			break;
		// Restores only the input page and title. The result image and the failed text stay set
		// but hidden, because resultPage is gone.
		case STATE_INPUT:
			info1Text.setTextColor(getResources().getColor(R.color.white));
			info2Text.setTextColor(getResources().getColor(R.color.black));
			titleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.binding_background11));
			inputPage.setVisibility(View.VISIBLE);
			resultPage.setVisibility(View.GONE);
			submitButton.setText("绑     定");
			mainView.postInvalidate();
			break;
		}
	}

	/**
	 * Back first closes a showing soft keyboard. Otherwise, on success it resets
	 * UnifiedAccountView.viewState and finishes, and in any other state it defers to
	 * handleLeftHomeButton. Only the back key is reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (mSoftKeyBoard != null && mSoftKeyBoard.isShowing() || mSoftKeyBoardForEditText != null && mSoftKeyBoardForEditText.isShowing()) {
				closeMySoftKeyBoard();
			} else {
				if (currentState == STATE_SUCCESS) {
					UnifiedAccountView.viewState = 0;
					finish();
				} else {
					handleLeftHomeButton();
				}
				
			}
			break;

		default:
			handled = false;
		}
		return handled;
	}

	/**
	 * Filled from passwordEdit on submit, then used by the HTTP login in verifySafetyCode and
	 * saved locally in saveClientTrans.
	 */
	String password;

	/**
	 * Clears the runtime copy of the password and writes the typed password into DBUtils under
	 * "user_password", updating the row if one exists and inserting it otherwise. It then posts
	 * the bound client data with token headers. Only a successful HTTP status shows the success
	 * layout and the dialog whose button finishes the activity and sets needsRefresh.
	 */
	final void saveClientTrans() {
        final String clientId = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2");
        DBUtils dbUtils = DBUtils.getInstance(WinnerApplication.getAppContext());
		WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_password","");
		if(dbUtils.getValue( "user_password")!=null){
			dbUtils.update( "user_password", password,  "");
		}else{
			dbUtils.insert( "user_password", password,  "");
		}
        // clientId is final so the double-brace map initializer can read it; the certificate code
        // is again taken from the tag.
        HashMap<String, String> paramsMap = new HashMap<String, String>(10) {
            {
                put("client_id", clientId); // 客户ID
                put("app_client_id", appClientId); // appClientId
                put("fund_account", fundAccount); // fundAccount
                put("app_type", "115"); // app_type
                put("client_name", clientName); // client_name
                put("id_no", idNo); // id_no
                put("id_kind", Tool.getCertTypeCodeMap().get(idTypeText.getTag().toString()).toString()); // id_kind
            }
        };
        HashMap<String, String> headers = new HashMap<String, String>() {
            {
                put("access_token", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("access_tokrn")); // access_token
                put("client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2")); // client_id
            }
        };
        // OkHttp calls back on a background thread, hence runOnUiThread before any view change.
        OkHttpUtils.post(ServerAddr.postdoSaveClientTransServier, paramsMap, headers, new FailureCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Tool.showToast("请求失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    BindingActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            setState(STATE_SUCCESS);
                            FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_PROMPT, "恭喜您，绑定成功！");
                            FutureTradeDialog.getInstance().show();
                            FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UnifiedAccountView.viewState = 0;
                                    UnifiedAccountView.needsRefresh = true;
                                    BindingActivity.this.finish();
                                }
                            });
                        }
                    });
                 } else {
                    Tool.showToast("请求失败");
                }
                // The FailureCallback base response handling runs after the branch, in both
                // outcomes.
                super.onResponse(call, response);
            }
        });
    }

	// 校验用户信息 密码是否正确
	final void requestVerifyAuth() {
		// Builds the 719002 request with the trimmed phone field as login account. Its reply
		// carries the auth_id used for the 719088 password check.
		TablePacket tablePacket = new TablePacket(5027, 719002);
		tablePacket.putString("login_account", phoneEdit.getText().toString().trim());
		tablePacket.putString("login_way", "5");
		tablePacket.putString("app_system_id", "1");
		tablePacket.putString("terminal_way", "1000");
		tablePacket.putString("operator_no", operatorInfo.get(0));
		tablePacket.putString("op_password", operatorInfo.get(1));
		tablePacket.putString("op_branch_no", operatorInfo.get(2));
		tablePacket.putString("op_station", WinnerApplication.getInstance().getParamConfig().getValue("future_level_mac"));
		MacsNetManager.sendBizPacket(tablePacket, networkHandler);

	}

	// 发送 查询开户信息
	final void requestClientInfo() {
		// Queries account rows for appClientId with function 869902; the reply is parsed in the
		// 869902 case of networkHandler.
		TablePacket tablePacket = new TablePacket(27, 869902);
		tablePacket.putString("client_id", appClientId);
		tablePacket.putString("op_station", WinnerApplication.getInstance().getParamConfig().getValue("future_level_mac"));
		tablePacket.putString("operator_no", operatorInfo.get(0));
		tablePacket.putString("op_password", operatorInfo.get(1));
		tablePacket.putString("op_branch_no", operatorInfo.get(2));
		MacsNetManager.sendBizPacket(tablePacket, networkHandler);
	}

	// 校验手机号
	final void requestCheckMobile() {
		// Checks phoneNo against the appClientId returned by 719902, so it must run after that
		// reply.
		TablePacket tablePacket = new TablePacket(27, 869901);
		tablePacket.putString("client_id", appClientId);
		tablePacket.putString("mobile_tel", phoneNo);
		tablePacket.putString("op_station", WinnerApplication.getInstance().getParamConfig().getValue("future_level_mac"));
		tablePacket.putString("operator_no", operatorInfo.get(0));
		tablePacket.putString("op_password", operatorInfo.get(1));
		tablePacket.putString("op_branch_no", operatorInfo.get(2));
		MacsNetManager.sendBizPacket(tablePacket, networkHandler);
	}

	/**
	 * Resets UnifiedAccountView.viewState only after a successful binding; in every state it then
	 * finishes.
	 */
	@Override
	public void handleLeftHomeButton() {
		if (currentState == STATE_SUCCESS) {
			UnifiedAccountView.viewState = 0;
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Drops this activity's reference before super.onDestroy(). Replies that still arrive to
		// the handler are ignored by its isFinishing check.
		if (networkHandler != null) {
			networkHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * 校验验证码
	 */
	@SuppressWarnings("serial")
	final void verifySafetyCode() {
		// Posts the trimmed phone and code to ServerAddr.postSafetyServier. On a successful status
		// it shows the pass hint and logs in with phoneNo and password, and only a successful
		// login calls requestBindAccount. An unsuccessful status shows the fail hint, and the
		// chain stops there with no state change.
		Map<String, String> params = new HashMap<String, String>(5);
		params.put("mobile_tel", phoneEdit.getText().toString().trim());
		params.put("business_type", "0");
		params.put("auth_check_code", safetyCodeEdit.getText().toString().trim());
		params.put("channel", Tool.getChannel());// 渠道
		OkHttpUtils.post(ServerAddr.postSafetyServier, params, new FailureCallback() {
			@Override
			public void onFailure(Call call, IOException e) {
				super.onFailure(call, e);
				Tool.showToast("请求失败，请稍后重试");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					// Callbacks run off the main thread, so hint updates go through mainHandler.
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							safetyHint.setVisibility(View.VISIBLE);
							safetyHint.setText("* 验证码验证通过");
						}
					});

					// phoneNo doubles as op_station here; both come from the submit step.
					final Map<String, String> paramsMap = new HashMap<String, String>(5);
					paramsMap.put("mobile_tel", phoneNo); // 客户登录帐户
					paramsMap.put("password", password); // 密码
					paramsMap.put("op_station", phoneNo);
					OkHttpUtils.post(ServerAddr.loginServer, paramsMap, new FailureCallback() {
						@Override
						public void onFailure(Call call, IOException e) {
							super.onFailure(call, e);
							Tool.showToast("请求失败，请稍后重试");
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							// A failed login status just ends the chain without a hint or state
							// change.
							if (response.isSuccessful()) {
								requestBindAccount();
							}
							super.onResponse(call, response);
						}
					});
				} else {
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							safetyHint.setVisibility(View.VISIBLE);
							safetyHint.setText("* 验证码验证未通过");
						}
					});
				}
				super.onResponse(call, response);
			}
		});
	}

	/**
	 * 发验证码请求
	 */
	@SuppressWarnings("deprecation")
	protected void sendVerifyCode(String channelId) {
		// Builds a MacsRegOrActivePacket with action 2, adding channelId as pwd with customer "0"
		// when given, plus device ids and a client version that falls back to "Aph". The returned
		// event id goes into loginRequestId, and verifyHandler uses it to tell this reply apart.
		MacsRegOrActivePacket tablePacket = new MacsRegOrActivePacket();
		tablePacket.setActionIn(2L);
		if (channelId != null) {

			tablePacket.setPwd(channelId);
			tablePacket.setCustomer("0");
		}

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService("phone");
		String imeiString = telephonyManager.getDeviceId();
		String imsiString = telephonyManager.getSubscriberId();
		tablePacket.setImei(imeiString);
		tablePacket.setImsi(imsiString);
		String clientVersion = WinnerApplication.getInstance().getParamConfig().getValue("platfrom_full_name");

		if (TextUtils.isEmpty(clientVersion)) {
			clientVersion = "Aph";// 默认显示
		}
		tablePacket.setClientVersion(clientVersion);

		tablePacket.setVersion("6.1.4.25");
		String encryptFlag = WinnerApplication.getInstance().getParamConfig().getValue("encrypt_for_tel");

		// With encrypt_for_tel "1", the phone is DES3-encrypted and sent with a "wt" header;
		// otherwise it goes in plain.
		if ("1".equals(encryptFlag)) {
			tablePacket.setMobileTel(Des3Filter.instance.encrypt(phoneNo));// 手机号码
			loginRequestId = MacsNetManager.sendBizPacketWithHeader(tablePacket, verifyHandler, "wt", "true");
		} else {
			tablePacket.setMobileTel(phoneNo);// 手机号码
			loginRequestId = MacsNetManager.sendBizPacket(tablePacket, verifyHandler);
		}
	}

	/**
	 * 验证码验证handler
	 */
	private Handler verifyHandler = new Handler() {
		// Errors matter only for function 210, where the event id picks the tip. A successful
		// MacsRegOrActivePacket reply either confirms the send or, for loginRequestId, passes when
		// the packet has a non-empty certificate and then starts requestBindAccount.
		public void handleMessage(Message msg) {
			INetworkEvent event = (INetworkEvent) msg.obj;
			if (!"0".equals(event.getErrorNo()) || event.getReturnCode() < 0) {
				if (210 == event.getFunctionId()) {
					if (event.getEventId() == verifyRequestId) {
						FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP, "验证码获取失败");
						FutureTradeDialog.getInstance().show();
					} else if (event.getEventId() == loginRequestId) {
						FutureTradeDialog.getInstance().showDialog(BindingActivity.this, FutureTradeDialog.TYPE_TIP, "验证码错误");
						FutureTradeDialog.getInstance().show();
					}
				}
				return;
			}
			TablePacket tablePacket;
			switch (event.getFunctionId()) {
			case MacsRegOrActivePacket.FUNCTION_ID:
				// 获取验证码
				byte[] data = event.getMessageBody();
				MacsRegOrActivePacket packet = new MacsRegOrActivePacket(data);
				if (event.getEventId() == verifyRequestId == true) {
					safetyHint.setVisibility(View.VISIBLE);
					safetyHint.setText("* 验证码已发送至您尾号" + requestPhone.substring(7) + "的手机，请注意查收");

				} else if (event.getEventId() == loginRequestId) {
					// An empty certificate means the code failed; the hint says so and no bind
					// request is sent.
					String certificate = packet.getCertificate();

					if (!TextUtils.isEmpty(certificate)) {
						safetyHint.setVisibility(View.VISIBLE);
						safetyHint.setText("* 验证码验证通过");
						requestBindAccount();
					} else {
						safetyHint.setVisibility(View.VISIBLE);
						safetyHint.setText("* 验证码验证未通过");
					}

				}

				break;
			case 719902:
				tablePacket = new TablePacket(event.getMessageBody());
				break;
			}
		}
	};

	/**
	 * 验证码按钮消息类型
	 */
	final int valueOne = 1;
	/**
	 * Message codes for buttonHandler: 1 disables the button, 2 restores the label 验证码 and enables
	 * it, and 3 shows the text in msg.obj.
	 */
	final int valueTwo = 2;
	final int valueThree = 3;

	// 验证码按钮提示文字 handler
	private Handler buttonHandler = new Handler() {

		// msg.obj must be non-null for case 3, since toString() is called on it.
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case valueOne:
				verifyCodeButton.setEnabled(false);

				break;
			case valueTwo:
				verifyCodeButton.setText("验证码");
				verifyCodeButton.setEnabled(true);
				break;
			case valueThree:
				String str = msg.obj.toString();
				verifyCodeButton.setText(str);
				break;
			default:
				break;
			}
		}
	};

}
