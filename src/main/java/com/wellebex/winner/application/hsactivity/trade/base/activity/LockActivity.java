/*
 * Blocks the current trading session behind a password prompt until the user either types the
 * session password again or logs out. A matching password sends a packet to the server, marks the
 * session inactive, returns to the screen named by the intent's "id" extra and detaches this
 * screen from MyCount. Logout asks for confirmation through the shared FutureTradeDialog, then
 * clears sessions, the trade screen stack and the login, resets the MyCount timer and opens
 * another screen. While visible, the screen registers itself with MyCount and ignores the back
 * key.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Stock.TradeMoreActivity;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.base.function.MyCount;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

public class LockActivity extends AbstractActivity {
	EditText pwdEditText;
	TextView clientIdText;
	Button unlockButton;
	Button logoutButton;
	TextView usernameText;
	/**
	 * Read once when the object is built and read again in onWellebexCreate, so the prompt uses
	 * the session current when the screen is created.
	 */
	Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.unlock_btn:
				// With no session the expected text is the empty string, so only an empty entry
				// matches.
				String pwd = session != null ? session.getPassword() : "";
				if (pwd.equals(pwdEditText.getText().toString())) {
					//解锁时向服务器发包
					Handler mHandler = new Handler();
					// The packet is sent without waiting for any reply before the session is
					// marked inactive and the screen closes.
					TablePacket packet = new TablePacket(104,233);
					RequestAPI.sendDirect(packet, mHandler);
					if (session != null) {
						session.setActive(false);
					}
					//回退到原来的页面
					Intent backIntent = getIntent();
					// Without an "id" extra nothing is forwarded; the lock simply finishes,
					// uncovering whatever screen lies beneath it.
					if(backIntent!=null){
						String id = backIntent.getStringExtra("id");
						if(id!=null){
							ForwardUtils.forwardWithSession(LockActivity.this, id, backIntent);
						}
					}
					// Drops the reference MyCount received in onResume before this screen goes
					// away.
					MyCount.getInstance().activity = null;
					finish();
				} else {
					Tool.showToast("密码错误，请重新输入");
					pwdEditText.setText("");
				}
				break;
			case R.id.logout_btn:
				//弹出退出确认对话框
				FutureTradeDialog.getInstance().showDialog(LockActivity.this, FutureTradeDialog.TYPE_PROMPT_WHITE, "确认是否注销");
				// The primary button's listener is replaced each time logout is tapped, because
				// the dialog is a shared instance.
				FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						FutureTradeDialog.getInstance().hide();
						//先调用退出
						WinnerApplication.getInstance().getTradeInfoConfig().clearSessions();
						//清空交易界面
						UiManager.getInstance().getTradeStack().clear();
						//注销登录
						WinnerApplication.getInstance().getTradeInfoConfig().logout();
						//重置时间
						MyCount.getInstance().reset();
						
						// The next screen is opened before TradeMoreActivity and this screen are
						// finished.
						ForwardUtils.toActivityById(LockActivity.this, "1-21-1");
						if (TradeMoreActivity.instance != null) {
							TradeMoreActivity.instance.finish();
						}
						LockActivity.this.finish();
						
					}
				});
				FutureTradeDialog.getInstance().show();
				break;
			}
		}

	};

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lock_activity);
		pwdEditText = (EditText) findViewById(R.id.pwdEt);
		session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		clientIdText=(TextView) findViewById(R.id.client_id);
		usernameText=(TextView) findViewById(R.id.username);
		if(session!=null){
			clientIdText.setText(session.getAccountContent());
			usernameText.setText(session.getUserSecret()+":");
		}
		unlockButton = (Button) findViewById(R.id.unlock_btn);
		logoutButton = (Button) findViewById(R.id.logout_btn);
		unlockButton.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
	}

	@Override
	public void onBackPressed() {
		// 锁屏时back键无效
	}

	@Override
	protected void onStart() {
		// Null-checked because the title buttons may not exist yet at this point; they are hidden
		// before super.onStart runs.
		if (homeBtn != null) {
			homeBtn.setVisibility(View.GONE);
		}
		if (searchBtn != null) {
			searchBtn.setVisibility(View.GONE);
		}
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume; only a successful unlock clears it here.
		MyCount.getInstance().activity = this;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// lockRequired is cleared whenever the screen stops, including when the app only moves to
		// the background.
		MyCount.getInstance().lockRequired = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
