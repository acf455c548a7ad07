/*
 * Login screen that checks the server address and nickname, sets the SDK server address, builds
 * login data and starts a login through QualerexVideoMgr with the role "server" or "user". The
 * result comes back later through handlerCallback, which is registered with MgrCallback for the
 * activity's lifetime. Message 12 leads to onLoginSuccess, which opens MgrActivity, and 13 leads
 * to onLoginFailed. The login button stays disabled from the request until one of these two
 * arrives. The back key asks for confirmation before exiting the app.
 */
package com.wellebex.qualerex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.QualerexVideoSDK;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.LoginDat;
import com.qualerex.tool.AndroidTool;
import com.wellebex.qualerex.R;
import com.wellebex.qualerex.common.MgrCallback;
import com.wellebex.qualerex.tools.CRLog;
import com.wellebex.qualerex.tools.MD5Util;
import com.wellebex.qualerex.tools.UITool;
import com.wellebex.qualerex.util.QualeRexUtils;

/**
 * 登陆页面
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity {

	private static final String TAG = "LoginActivity";

	private EditText serverEdit = null;
	private EditText nickEdit = null;
	private RadioGroup userRadio = null;
	private Button loginButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hsobm_qualerex_activity_login);
		
		serverEdit = (EditText) findViewById(R.id.et_server);
		nickEdit = (EditText) findViewById(R.id.et_nickname);
		userRadio = (RadioGroup) findViewById(R.id.radio_user);
		loginButton = (Button) findViewById(R.id.btn_login);
		
		TextView versionTextView = (TextView) findViewById(R.id.tv_version);
		versionTextView.setText(AndroidTool.getVersion(getApplicationContext()));
		Editable editable = serverEdit.getText();
		// Puts the cursor at the end of any prefilled server text.
		Selection.setSelection(editable, editable.length());
		
		// Login results reach this screen only while registered, and onDestroy removes it so no
		// callback reaches a destroyed activity.
		MgrCallback.getInstance().registerCallback(handlerCallback);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		MgrCallback.getInstance().unregisterCallback(handlerCallback);
	}

	public void onViewClick(View v) {
		// Only the login button triggers an action here.
		if (v.getId() == R.id.btn_login) {
			//登陆
			doLogin();
		}
	}

	private void doLogin() {
		String serverAddr = serverEdit.getText().toString();
		String nick = nickEdit.getText().toString();
		// Empty server or nickname shows a toast and returns before any SDK call.
		if (TextUtils.isEmpty(serverAddr)) {
			QualeRexUtils.getInstance().showToast(R.string.null_server);
			return ;
		}
		
		if (TextUtils.isEmpty(nick)) {
			QualeRexUtils.getInstance().showToast(R.string.null_nickname);
			return ;
		}

		QualerexVideoSDK.getInstance().setServerAddr(serverAddr);
		LoginDat loginData = new LoginDat();
		loginData.nickName =nick;
		// The nickname serves as both display name and private account.
		loginData.privAcnt = nick;
		loginData.authAcnt="YOUR_AUTH_ACCOUNT";
		// The auth password is passed through MD5Util before it is sent.
		loginData.authPswd= MD5Util.md5("YOUR_AUTH_PASSWORD");
		String userRole = "server";
		// Role is "server" unless the user radio button is checked.
		if (userRadio.getCheckedRadioButtonId() == R.id.btn_user) {
			userRole = "user";
		}
		QualerexVideoMgr.getInstance().login(loginData, userRole);
		// Disabled until a success or failure message re-enables it, preventing repeated login
		// requests.
		loginButton.setClickable(false);
		loginButton.setEnabled(false);
	}

	/**
	 * 登陆结果回调
	 */
	public Handler.Callback handlerCallback = new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what) {
			
			case 12:
				onLoginSuccess();
				break;
				
			case 13:
				// For a failure, msg.obj carries the SDK error code.
				onLoginFailed((CRVIDEOSDK_ERR_DEF) msg.obj);
				break;
				
			default:
				break;
			}
			
			// Returning false, per Handler.Callback, reports the message as not consumed.
			return false;
		}
	};
	

	final void onLoginSuccess() {
		CRLog.debug(TAG, "onLoginSuccess");
		loginButton.setClickable(true);
		loginButton.setEnabled(true);
		QualeRexUtils.getInstance().showToast(R.string.login_success);
		startActivity(new Intent(this, MgrActivity.class));
	}

	final void onLoginFailed(CRVIDEOSDK_ERR_DEF errID) {
		loginButton.setClickable(true);
		loginButton.setEnabled(true);
		QualeRexUtils.getInstance().showErrorToast(R.string.login_fail, errID);
		// A login-state error also triggers a logout, on top of the error toast.
		if (errID == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR) {
			QualerexVideoMgr.getInstance().logout();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back on key down stops the default finish, and the release is handled in
		// onKeyUp.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back shows an exit confirmation instead of closing the screen.
			showExitDialog();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	private void showExitDialog() {
		UITool.showConfirmDialog(this, getString(R.string.quit) + getString(R.string.app_name), 
				new UITool.ConfirmDialogCallback() {
					
					@Override
					public void onConfirm() {
						// Confirming exits the whole app through QualeRexUtils, and cancel does
						// nothing.
						QualeRexUtils.getInstance().exitApp();
					}
					
					@Override
					public void onCancel() {
						
					}
				});
	}

}
