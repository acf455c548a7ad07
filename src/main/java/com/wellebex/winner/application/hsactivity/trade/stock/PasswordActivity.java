/*
 * Lets the user change one of up to three kinds of password for the current trading session. On
 * creation it reads the session's trade type and builds the list of offered password types from
 * the enabled trading-system config items. It then wires three numeric input fields, a type picker
 * and a submit button. Submit checks the input locally, maps the chosen type name to a code, shows
 * a loading dialog and a confirmation prompt, and on confirm sends the request through
 * RequestAPI.modifyPassword with the handler as callback. The handler decodes the reply with a
 * packet class chosen by trade type and function id, reports the outcome and, for the trade
 * password, may store the new password in the session. The static instance field refers to the
 * live activity from onWellebexCreate until onDestroy.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.margin.MarginChangeUserPwdPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsModifyClientPasswdPacket;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionChangeUserPwdPacket;
import com.wellebex.armo.sdk.common.busi.trade.other.OtherChangePasswordPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.ModifyPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.data.key.Keys;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

public class PasswordActivity extends TradeAbstractActivity {

	/**
	 * Built anew with the app context each time the type view is tapped, so it always lists the
	 * current pwdTypeNames.
	 */
	BottomDialog pwdTypeDialog;

	EditText oldPwdEdit;

	EditText newPwdEdit;

	EditText confirmPwdEdit;

	private Button submitButton;

	/**
	 * These three hold the field texts read at submit time. The confirm button's listener runs
	 * later and sends these values, not whatever the fields hold by then.
	 */
	String oldPwd;

	String newPwd;

	String confirmPwd;

	CharSequence[] typeItems = null;

	private View pwdTypeLayout;

	/**
	 * Set from the current session in onWellebexCreate and stays the normal type when there is no
	 * session. It decides which type list loadTypeList builds and which reply branch the handler
	 * takes.
	 */
	int tradeType = TradeType.TYPE_NORMAL;

	/**
	 * A new loading dialog is created on each submit. It is dismissed by the handler when an
	 * INetworkEvent reply arrives, or by the prompt's cancel button.
	 */
	Dialog progressDialog;

	TextView pwdTypeView;

	/**
	 * Copied from the type view at submit, so the reply is judged against the type that was
	 * actually sent even if the picker changes meanwhile. It feeds the success text and the check
	 * for updating the session password.
	 */
	CharSequence selectedType = null;

	public int selectedIndex = 0;

	/**
	 * Points at the running activity from onWellebexCreate and is cleared in onDestroy.
	 */
	public static PasswordActivity instance = null;
	
	/**
	 * Code sent with the request: "3", "2" or "1", chosen from the type name at submit.
	 */
	String pwdType;

	private ArrayList<String> typeNameList;

	/**
	 * 处理修改密码请求的应答
	 */
	@SuppressLint("HandlerLeak")
	HsHandler handler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
		}

		@Override
		public void errorResult() {
		}

		// Calls super first, then does all work on the UI thread, because it dismisses dialogs and
		// clears views.
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Any other kind of message is ignored, which leaves the loading dialog
					// showing.
					if (msg.obj != null && msg.obj instanceof INetworkEvent) {
						progressDialog.dismiss();
						INetworkEvent result = (INetworkEvent) msg.obj;
						// A non-zero return code clears all three fields and shows the server's
						// error text.
						if (result.getReturnCode() != 0) {
							oldPwdEdit.setText("");
							newPwdEdit.setText("");
							confirmPwdEdit.setText("");
							Toast.makeText(PasswordActivity.this,
									result.getErrorInfo(), Toast.LENGTH_LONG).show();
						} else {
							// Each branch pairs a trade type with a function id and its own packet
							// class. The packets expose their error code under different getters,
							// but each treats only the string "0" as success. A reply matching no
							// pair only closes the loading dialog and leaves the fields as they
							// are.
							int fid = result.getFunctionId();
							byte[] datas = result.getMessageBody();
							if (tradeType == TradeType.TYPE_NORMAL && fid == 201) {
								if (datas != null) {
									ModifyPacket packet = new ModifyPacket(
											datas);
									if (packet != null && packet.getDataset() != null) {
										String strErrCode = packet.getErrorNo();

										if (!"0".equals(strErrCode)) {
											Toast.makeText(PasswordActivity.this,
													packet.getErrorInfo(), Toast.LENGTH_LONG).show();
										} else {
											// selectedIndex starts at 0 and is changed by
											// onTypeSelected. While it is 0 and the trade password
											// was changed, the stored session password is replaced
											// with the new one, so later requests use it.
											if (selectedIndex == 0 && "交易密码".equals(selectedType)) {
												WinnerApplication.getInstance()
														.getTradeInfoConfig()
														.getCurrentSession().setPassword(newPwdEdit.getText()
																.toString());
											}
											// For example, selectedType "资金密码" gives "资金密码修改成功",
											// shown in a tip dialog.
											String resultText = (String) selectedType
													+ "修改成功";
											FutureTradeDialog.getInstance()
													.showDialog(
															PasswordActivity.this,
															FutureTradeDialog.TYPE_TIP,
															resultText);
											FutureTradeDialog.getInstance()
													.show();
											oldPwdEdit.setText("");
											newPwdEdit.setText("");
											confirmPwdEdit.setText("");
											onSubmitSuccess();
										}
									}
								}
							} else if (tradeType == TradeType.TYPE_NORMAL
									&& fid == 28018) {
								if (datas != null) {
									OtherChangePasswordPacket modifyPacket = new OtherChangePasswordPacket(
											datas);
									if (modifyPacket != null
											&& modifyPacket.getDataset() != null) {
										String strErrCode = modifyPacket.getResultCode();
										if (!"0".equals(strErrCode)) {
											Toast.makeText(PasswordActivity.this,
													modifyPacket.getErrorInfo(), Toast.LENGTH_LONG)
													.show();
										} else {
											if (selectedIndex == 0 && "交易密码".equals(selectedType)) {
												WinnerApplication.getInstance()
														.getTradeInfoConfig()
														.getCurrentSession()
														.setPassword(newPwdEdit.getText()
																.toString());
											}
											String resultText = (String) selectedType
													+ "修改成功";
											FutureTradeDialog.getInstance()
													.showDialog(
															PasswordActivity.this,
															FutureTradeDialog.TYPE_TIP,
															resultText);
											FutureTradeDialog.getInstance()
													.show();
											oldPwdEdit.setText("");
											newPwdEdit.setText("");
											confirmPwdEdit.setText("");
											onSubmitSuccess();
										}
									}
								}
							} else if (tradeType == TradeType.TYPE_FUTURES
									&& fid == 28018) {
								if (datas != null) {
									FutsModifyClientPasswdPacket modifyPacket = new FutsModifyClientPasswdPacket(
											datas);
									if (modifyPacket != null
											&& modifyPacket.getDataset() != null) {
										String strErrCode = modifyPacket.getErrorCode();
										if (!"0".equals(strErrCode)) {
											Toast.makeText(PasswordActivity.this,
													modifyPacket.getErrorInfo(), Toast.LENGTH_LONG)
													.show();
										} else {
											if (selectedIndex == 0
													&& "交易密码"
															.equals(selectedType)) {
												WinnerApplication.getInstance()
														.getTradeInfoConfig()
														.getCurrentSession()
														.setPassword(newPwdEdit.getText()
																.toString());
											}
											Tool.showToast((String) selectedType
													+ "修改成功");
											// Only an index-0 trade password change keeps the
											// screen open. Any other successful futures change
											// clears the fields and closes the activity.
											if (selectedIndex == 0
													&& "交易密码"
															.equals(selectedType)) {
												oldPwdEdit.setText("");
												newPwdEdit.setText("");
												confirmPwdEdit.setText("");
												onSubmitSuccess();
											} else {
												oldPwdEdit.setText("");
												newPwdEdit.setText("");
												confirmPwdEdit.setText("");
												finish();
											}
										}
									}
								}
							} else if (tradeType == TradeType.TYPE_MARGIN
									&& fid == 201) {
								if (datas != null) {
									MarginChangeUserPwdPacket packet = new MarginChangeUserPwdPacket(
											datas);
									if (packet != null && packet.getDataset() != null) {
										String strErrCode = packet.getErrorNo();
										if (!"0".equals(strErrCode)) {
											Toast.makeText(PasswordActivity.this,
													packet.getErrorInfo(), Toast.LENGTH_LONG).show();
										} else {
											if (selectedIndex == 0 && "交易密码".equals(selectedType)) {
												WinnerApplication.getInstance()
														.getTradeInfoConfig()
														.getCurrentSession().setPassword(newPwdEdit.getText()
																.toString());
											}
											String resultText = (String) selectedType
													+ "修改成功";
											FutureTradeDialog.getInstance()
													.showDialog(
															PasswordActivity.this,
															FutureTradeDialog.TYPE_TIP,
															resultText);
											FutureTradeDialog.getInstance()
													.show();
											oldPwdEdit.setText("");
											newPwdEdit.setText("");
											confirmPwdEdit.setText("");
											onSubmitSuccess();
										}
									}
								}
							} else if (tradeType == TradeType.TYPE_OPTION
									&& fid == 201) {
								if (datas != null) {
									OptionChangeUserPwdPacket packet = new OptionChangeUserPwdPacket(
											datas);
									if (packet != null && packet.getDataset() != null) {
										String strErrCode = packet.getRetCode();
										if (!"0".equals(strErrCode)) {
											Toast.makeText(PasswordActivity.this,
													packet.getErrorInfo(), Toast.LENGTH_LONG).show();
										} else {
											if (selectedIndex == 0 && "交易密码".equals(selectedType)) {
												WinnerApplication.getInstance()
														.getTradeInfoConfig()
														.getCurrentSession()
														.setPassword(newPwdEdit.getText()
																.toString());
											}
											String resultText = (String) selectedType
													+ "修改成功";
											FutureTradeDialog.getInstance()
													.showDialog(
															PasswordActivity.this,
															FutureTradeDialog.TYPE_TIP,
															resultText);
											FutureTradeDialog.getInstance()
													.show();
											oldPwdEdit.setText("");
											newPwdEdit.setText("");
											confirmPwdEdit.setText("");
											onSubmitSuccess();
										}
									}
								}
							}
						}
					}
				}
			});
		}
	};

	/**
	 * Restyles the inherited title bar after super.onCreate: white background, dark grey text and
	 * 20 dp top padding.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleWidget.setBackgroundColor(Color.WHITE);
		titleTv.setTextColor(0xFF333333);
		mytitlelayout.setPadding(0, Tool.dpToPx(20.0F), 0, 0);
	}

	/**
	 * The order matters. tradeType must be known before loadTypeList picks the config keys, and
	 * pwdTypeNames must exist before initViews reads it.
	 */
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.trade_password_activity);
		instance = this;
		tradeType = TradeType.TYPE_NORMAL;
		if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
			tradeType = WinnerApplication.getInstance().getTradeInfoConfig()
					.getCurrentSession().getTradeType().getId();
		}
		this.loadTypeList();
		this.initViews();
		this.gestureDetector = new GestureDetector(this, gestureListener);
	}
	
	/**
	 * Filled by loadTypeList. Its order sets the default type shown and the positions used by the
	 * picker callback.
	 */
	ArrayList<String> pwdTypeNames;
	
	

	/**
	 * Margin and other non-option sessions each check three config keys, adding trade, fund and
	 * communication password in that order. Option sessions take the captions of the config items
	 * found under "option" and "1-21-2". If the list ends up empty, initViews returns before
	 * wiring the picker and the submit button.
	 */
	private void loadTypeList() {
		pwdTypeNames =new ArrayList<String>();;
		if (tradeType == TradeType.TYPE_MARGIN) {
			if(WinnerApplication.getInstance().getTradeSysConfig().isItemEnabled("1-21-9-6-1")){
				pwdTypeNames.add("交易密码");
			}
			if(WinnerApplication.getInstance().getTradeSysConfig().isItemEnabled("1-21-9-6-2")){
				pwdTypeNames.add("资金密码");
			}
			if(WinnerApplication.getInstance().getTradeSysConfig().isItemEnabled("1-21-9-6-3")){
				pwdTypeNames.add("通讯密码");
			}
		} else if (tradeType == TradeType.TYPE_OPTION) {
			// Captions are used as they stand. At submit, any caption other than 通讯密码 or 交易密码 maps
			// to code "1".
			for (TradeSysConfig.TradeSysConfigItem item : WinnerApplication.getInstance().getTradeSysConfig().getItems("option", "1-21-2", null)) {
				pwdTypeNames.add(item.getCaption());
			}
		} else {
			if(WinnerApplication.getInstance().getTradeSysConfig().isItemEnabled("1-21-2")){
				pwdTypeNames.add("交易密码");
			}	if(WinnerApplication.getInstance().getTradeSysConfig().isItemEnabled("1-21-12")){
				pwdTypeNames.add("资金密码");
			}	if(WinnerApplication.getInstance().getTradeSysConfig().isItemEnabled("1-21-16")){
				pwdTypeNames.add("通讯密码");
			}
		}
	}

	/**
	 * Binds the app's own keyboard to the three password fields and gives it the scroll view that
	 * holds them.
	 */
	private void initSoftKeyboard() {
		ScrollView scrollView = (ScrollView) findViewById(R.id.sv);

		mSoftKeyBoardForEditText = new MySoftKeyBoard(this, 0);
		mSoftKeyBoardForEditText.setScrollView(scrollView);
		mSoftKeyBoardForEditText.bindEditText(oldPwdEdit);
		mSoftKeyBoardForEditText.bindEditText(newPwdEdit);
		mSoftKeyBoardForEditText.bindEditText(confirmPwdEdit);
	}

	private void initViews() {

		oldPwdEdit = (EditText) findViewById(R.id.oldpwd);
		// setRawInputType changes only the keyboard to numeric and leaves the field's other state,
		// such as masking set in the layout, in place.
		oldPwdEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		newPwdEdit = (EditText) findViewById(R.id.newpwd);
		newPwdEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		confirmPwdEdit = (EditText) findViewById(R.id.checkpwd);
		confirmPwdEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);

		pwdTypeLayout = findViewById(R.id.tr_pwd_type);

		pwdTypeView = (TextView) findViewById(R.id.pwdTypeSpinner);
		// With no types available, the type view keeps its layout text and no listeners are set.
		if(pwdTypeNames == null||pwdTypeNames.size()==0){
			return;
		}
		if (pwdTypeNames.size() > 0) {
			pwdTypeView.setText(pwdTypeNames.get(0));
		}
		// 修改资金密码 / 三方存管(通讯)密码 keys open on their own type
		String openedType = "1-21-12".equals(getActivityId()) || "1-21-9-6-2".equals(getActivityId()) ? "资金密码"
				: "1-21-16".equals(getActivityId()) || "1-21-9-6-3".equals(getActivityId()) ? "通讯密码" : null;
		// The activity id can preselect a type. For example, "1-21-16" gives 通讯密码, but only if
		// that type is in the list. A null openedType is never contained, so the first entry
		// stays.
		if (pwdTypeNames.contains(openedType)) {
			pwdTypeView.setText(openedType);
		}
		// A non-empty "show_types" extra fixes the type text and hides the type row, so the user
		// cannot switch.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("show_types"))) {
			pwdTypeView.setText(getIntent().getStringExtra("show_types"));
			pwdTypeLayout.setVisibility(View.GONE);
		}
		pwdTypeView.setOnClickListener( new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						pwdTypeDialog=new BottomDialog(WinnerApplication.getAppContext(),false);
						
						switch (v.getId()) {
						case R.id.pwdTypeSpinner:
							pwdTypeDialog.setItems(pwdTypeNames);
							BottomDialog.Dialogcallback callback=new BottomDialog.Dialogcallback() {
								
								@Override
								public void onItemSelected(int position) {
									// Clearing the fields keeps a password typed for one type from
									// being submitted under another.
									pwdTypeView.setText(pwdTypeNames.get(position));
									oldPwdEdit.setText("");
									newPwdEdit.setText("");
									confirmPwdEdit.setText("");
								}
							};
							pwdTypeDialog.setCallback(callback);
							pwdTypeDialog.show();
							break;

						default:
							break;
						}

					}
				});

		submitButton = (Button) findViewById(R.id.submit_ok_button);
		//初始化确定按钮
		String theme_style = WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style");
		// Theme value "1" switches the button to the blue shape. Any other value keeps the
		// layout's background.
		if ("1".equals(theme_style)) {
			submitButton.setBackgroundResource(R.drawable.submit_shape_blue);
		} 
		// Checks run in order: old, new and confirm must be non-empty, new must equal confirm, and
		// new must differ from old. The last two failures also clear all three fields.
		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				oldPwd = oldPwdEdit.getText().toString();
				newPwd = newPwdEdit.getText().toString();
				confirmPwd = confirmPwdEdit.getText().toString();
				if (TextUtils.isEmpty(oldPwd)) {
					showToast("请输入旧密码!");
					return;
				}
				if (TextUtils.isEmpty(newPwd)) {
					showToast("请输入新密码!");
					return;
				}
				if (TextUtils.isEmpty(confirmPwd)) {
					showToast("请输入确认密码!");
					return;
				}
				if (!newPwd.equals(confirmPwd)) {
					showToast("密码输入不一致,请重试!");
					oldPwdEdit.setText("");
					newPwdEdit.setText("");
					confirmPwdEdit.setText("");
					return;
				}
				if (newPwd.equals(oldPwd)) {
					showToast("新旧密码不能相同,请重试!");
					oldPwdEdit.setText("");
					newPwdEdit.setText("");
					confirmPwdEdit.setText("");
					return;
				}
				
				// For example, "通讯密码" gives "3" and "交易密码" gives "2". Anything else, including
				// "资金密码" or an option caption, gives "1".
				String typeName = pwdTypeView.getText().toString();
				pwdType = null;
				if ("通讯密码".equals(typeName)) {
					pwdType = "3";
				} else if("交易密码".equals(typeName)){
					pwdType = "2"; 
				}else {
					pwdType = "1";
				}
				selectedType = typeName;
				// The loading dialog is shown before the prompt and stays up until a reply arrives
				// or the user cancels.
				progressDialog = CustomDialog.createLoadingDialog(
						PasswordActivity.this, "");
				progressDialog.show();
				FutureTradeDialog.getInstance().showDialog(
						PasswordActivity.this, FutureTradeDialog.TYPE_PROMPT_WHITE,
						"确认修改密码?");
				// FutureTradeDialog is a shared instance, so both button listeners are replaced on
				// every submit.
				FutureTradeDialog.getInstance().getPrimaryButton()
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Sends the request and hides the prompt. The loading dialog stays
								// up until the handler receives a reply.
								RequestAPI.modifyPassword(
										confirmPwd,
										oldPwd,
										newPwd,
										tradeType,
										pwdType,
										handler);
								FutureTradeDialog.getInstance().hide();
							}
						});
				FutureTradeDialog.getInstance().getCancelButton()
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Cancelling undoes the submit's visible steps: it hides the
								// prompt, dismisses the loading dialog and clears the fields.
								FutureTradeDialog.getInstance().hide();
								progressDialog.dismiss();
								newPwdEdit.setText("");
								oldPwdEdit.setText("");
								confirmPwdEdit.setText("");
							}
						});
				FutureTradeDialog.getInstance().show();
			}
		});

	}

	/**
	 * Reacts only to the push_down1 spinner. It records the position in selectedIndex, which the
	 * handler checks before updating the session password.
	 */
	public void onTypeSelected(int which, View view, int whichSpinner) {
		switch (whichSpinner) {
		case R.id.push_down1:
			selectedIndex = which;
			pwdTypeView.setText(typeNameList.get(which));
			break;

		default:
			break;
		}
	}

	@Override
	public CharSequence getCustomeTitle() {
		return getResources().getString(R.string.menu_mima);
	}


	/**
	 * Forces the keyboard field to QWERTY before the superclass handles the change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		newConfig.keyboard = Configuration.KEYBOARD_QWERTY;
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Clears every trade session, then opens activity "1-4".
	 */
	@Override
	public DialogInterface.OnClickListener getPositiveButtonOnClickListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				WinnerApplication.getInstance().getTradeInfoConfig().clearSessions();
				ForwardUtils.toActivityById(PasswordActivity.this, "1-4");
			}
		};
	}

	/**
	 * Does nothing, so the dialog simply closes.
	 */
	@Override
	public DialogInterface.OnClickListener getNegativeButtonOnClickListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				return;
			}
		};
	}

	GestureDetector gestureDetector;
	/**
	 * Overrides no callbacks, so events fed to the detector trigger no action here.
	 */
	GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector receives touches only when Keys.sdkAtLeast5 is set. Every event still goes
		// to super, so normal touch handling is unchanged.
		if(Keys.sdkAtLeast5){
			if(gestureDetector != null){
				gestureDetector.onTouchEvent(event);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/** After a password was changed the inputs are empty; the app keyboard bound to them closes. */
	private void onSubmitSuccess() {
		if (mSoftKeyBoardForEditText != null && mSoftKeyBoardForEditText.isShowing()) {
			mSoftKeyBoardForEditText.hideKeyboard();
		}
	}

	/**
	 * After normal back handling, a set LoginActivity.legacyFlag logs out, clears the flag so this
	 * runs once, and opens "1-21-1" with the incoming "stock_key" and "from_activity_id" extras
	 * when present.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (LoginActivity.legacyFlag) {
			WinnerApplication.getInstance().getTradeInfoConfig().logout();
			LoginActivity.legacyFlag = false;
			Stock stock = (Stock) getIntent().getSerializableExtra("stock_key");
			String from_aid = getIntent().getStringExtra("from_activity_id");
			Intent intent = new Intent();
			if (stock != null) {
				intent.putExtra("stock_key", stock);
			}
			if (!Tool.isBlank(from_aid)) {
				intent.putExtra("from_activity_id", from_aid);
			}
			ForwardUtils.toActivity(this, "1-21-1", intent);
		}
	}
	/**
	 * Repeats the onBackPressed follow-up for the title bar's home button, so changes to one
	 * should be mirrored in the other.
	 */
	@Override
	public void handleLeftHomeButton() {
		super.handleLeftHomeButton();
		
		if (LoginActivity.legacyFlag) {
			WinnerApplication.getInstance().getTradeInfoConfig().logout();
			LoginActivity.legacyFlag = false;
			Stock stock = (Stock) getIntent().getSerializableExtra("stock_key");
			String from_aid = getIntent().getStringExtra("from_activity_id");
			Intent intent = new Intent();
			if (stock != null) {
				intent.putExtra("stock_key", stock);
			}
			if (!Tool.isBlank(from_aid)) {
				intent.putExtra("from_activity_id", from_aid);
			}
			ForwardUtils.toActivity(this, "1-21-1", intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference stops it from holding on to the destroyed activity.
		instance = null;
	}
}
