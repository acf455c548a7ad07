/*
 * Shows a bottom-anchored, full-width window that lists trade accounts and switches the active
 * one. onResume builds the list from two sources: the account history string stored through
 * DBUtils under "account_his_list", and the live sessions held by the trade info config. Logged-in
 * accounts go to the top. Tapping an item stores its position and opens a confirm dialog. On
 * confirm, an account with a matching live session becomes the current session, gets a fresh login
 * packet and has its remember settings saved; any other account is forwarded to the login screen
 * with its details as extras. Touches outside the list, or on the root view, close the window.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeBottomView;
import com.wellebex.winner.application.base.viewImpl.TradeView.TradeHomeView;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractListActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The list adapter is rebuilt on every onResume, so the entries reflect sessions opened or closed
 * while the activity was paused.
 */
public class FutureSwitchSessionActivity extends TradeAbstractListActivity {

	/**
	 * Holds the entries shown in the list; both click listeners read the chosen entry from it by
	 * selectedPosition.
	 */
	ArrayAdapter<AccountObject> accountAdapter;
	/**
	 * Set by onListItemClick before the confirm dialog opens; the listeners rely on that order to
	 * read the right entry.
	 */
	protected int selectedPosition = 0;
	private Button addAccountButton;
	/**
	 * Static and shared across instances; set to true as soon as the confirm button is pressed,
	 * whether or not a matching session is found, and never reset within this class.
	 */
	public static boolean switchConfirmed=false;
	/**
	 * Starts at -1 and is only overwritten for trade codes "1", "3" and "4", so a later click with
	 * another code reuses the value left by an earlier click.
	 */
	int tradeType = -1;
	

	/**
	 * One list row: display name, numeric trade type code as a string, its label, server id,
	 * whether a live session exists, and whether the history entry allows it to be listed.
	 * accountType is not set by the constructor and is filled in afterwards through
	 * setAccountType.
	 */
	public static class AccountObject {

		public AccountObject(String displayName, String tradeTypeCode,
				String tradeTypeName, String tradeServer,boolean isLoggedIn,boolean accountEnable) {
			this.displayName = displayName;
			this.tradeTypeCode = tradeTypeCode;
			this.loggedIn = isLoggedIn;
			this.tradeServer = tradeServer;
			this.tradeTypeName = tradeTypeName;
			accountEnabled = accountEnable;
		}
		private String tradeServer;
		private String displayName;
		private String tradeTypeCode;
		private String accountType;
		private String tradeTypeName;
		private boolean loggedIn;
		private boolean accountEnabled;

		public String getTradeServer() {
			return tradeServer;
		}
		
		public void setTradeServer(String tradeServer){
			this.tradeServer=tradeServer;
		}
		
		public String getDisplayName() {
			return displayName;
		}

 		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public String getAccountType() {
			return accountType;
		}

		public void setAccountType(String accountType) {
			this.accountType = accountType;
		}

		public String getTradeTypeCode() {
			return tradeTypeCode;
		}

		public void setTradeTypeCode(String tradeType) {
			this.tradeTypeCode = tradeType;
		}

		public String getTradeTypeName() {
			return tradeTypeName;
		}

		public void setTradeTypeName(String tradeTypeName) {
			this.tradeTypeName = tradeTypeName;
		}

		public boolean isLoggedIn() {
			return loggedIn;
		}

		public void setLoggedIn(boolean isLoggedIn) {
			this.loggedIn = isLoggedIn;
		}

		public boolean isAccountEnabled() {
			return accountEnabled;
		}

		@Override
		public String toString() {
			// The adapter shows this text in each row; for example a label "L", name "Main-123"
			// and a live session give "L:Main-123" followed by the logged-in suffix.
			StringBuilder descriptionBuilder = new StringBuilder(tradeTypeName);
			descriptionBuilder.append(":").append(this.displayName);
			if (loggedIn) {
				descriptionBuilder.append(" ( 已登录  )");
			}
			return descriptionBuilder.toString();
		}
	}

	

	/**
	 * Maps codes 1 to 4 to fixed labels; any other number, or text that does not parse as an
	 * integer, keeps the default label because the exception is swallowed.
	 */
	private String getTradeTypeName(String tradeType) {
		String name = "未知类型";
		try {
			int type = Integer.parseInt(tradeType);
			switch (type) {
			case 1:
				name = "普通交易";
				break;
			case 2:
				name = "期货交易";
				break;
			case 3:
				name = "融资融券";
				break;
			case 4:
				name = "股票期权";
				break;
			}
		} catch (Exception ex) {

		}
		return name;
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.future_trade_switchusers_activity);
		this.getListView().setOnCreateContextMenuListener(this);
		this.getListView().setTextFilterEnabled(false);
		this.getListView().requestFocus();
		this.getListView().requestFocusFromTouch();
		this.getListView().setScrollingCacheEnabled(true);
		this.getListView().setScrollContainer(true);
		addAccountButton = (Button) findViewById(R.id.add_account_btn);
		// Forwards to the page with id "1-21-1" and closes this window; the extras are put on the
		// launching intent when there is one.
		addAccountButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = null;
				if (getIntent() != null) {
					data = getIntent();
				} else {
					data = new Intent();
				}
				data.putExtra("add_stock_account_login", true);
				/**
				 * 普通交易
				 */
				data.putExtra("tradeType", 1);
				data.putExtra("isAccountEnable", true);
				ForwardUtils.toActivity(FutureSwitchSessionActivity.this,
						"1-21-1", getIntent());
				finish();
			}
		});
		// Tapping the root view outside the list rows closes the window.
		View vv = this.findViewById(R.id.root);
		vv.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		// The window fills the screen width and height, is anchored at the bottom and gets its own
		// background drawable.
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		this.getWindow().setBackgroundDrawable(
				WinnerApplication.getAppContext().getResources().getDrawable(R.drawable.bg_futureswitchsession));
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		params.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(params);
		// Not-touch-modal lets touches outside the window reach the windows behind it, and
		// watch-outside-touch makes them arrive here as ACTION_OUTSIDE as well.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		super.onWellebexCreate(savedInstanceState);

	}
	/**
	 * Looks up a server name by id in the "trade_servers_list" parameter. Entries are separated by
	 * commas and each entry's fields by colons, with the id in the third field and the name in the
	 * fourth. For example "a:b:7:Main" with id "7" gives "Main". The name argument is not used,
	 * and a missing parameter or no match returns null.
	 */
	private String getServerName(String name,String Id) {
		String serverName = null;
		String TradeServerlist = WinnerApplication.getInstance().getParamConfig().getValue("trade_servers_list");
		if (TradeServerlist != null) {
			String[] servers = TradeServerlist.split(",");
			for (String s : servers) {
				String[] map = s.split(":");
				if (map[2].equals(Id)) {
					serverName = map[3];
					break;
				}
			}

		}
		return serverName;
	}
	
	@Override  
	public boolean onTouchEvent(MotionEvent event) {   
	    // Delivered only because FLAG_WATCH_OUTSIDE_TOUCH is set in onWellebexCreate.
	    if(MotionEvent.ACTION_OUTSIDE==event.getAction()){   
	    	finish();
	        return true;   
	    }   
	    return super.onTouchEvent(event);   
	} 

	/**
	 * Left empty so the base class adds no title bar to this popup window.
	 */
	@Override
	protected void createTitleView() {
		// Create empty title view to intercept default title view.

	}
	
	/**
	 * Handles the confirm button of the FutureTradeDialog opened by onListItemClick. After either
	 * branch it resets the bottom view's tab to 0, marks the session as switched, hides the dialog
	 * and closes this window.
	 */
	private View.OnClickListener confirmClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switchConfirmed=true;
			AccountObject accountObject = accountAdapter.getItem(selectedPosition);
			if (accountObject.isLoggedIn()) {
				List<Session> sessionList = WinnerApplication.getInstance()
						.getTradeInfoConfig().getSessions();
				if (sessionList != null && sessionList.size() > 0) {
					final int size = sessionList.size();
					
						String account = "";
						// Display names built in onResume have the form "server-account", so only
						// the part after the first hyphen is compared; for "Main-123" that is
						// "123".
						if (accountObject.getDisplayName().contains("-")) {
							account = accountObject.getDisplayName().split("-")[1];
						}else{
							account = accountObject.getDisplayName();
						}
						for (int i = 0; i < size; i++) {
							Session ser = sessionList.get(i);
							String tempId = String.valueOf(sessionList.get(i)
									.getTradeType().getId());
							
							HsLog.error("test--账号切换", "选中账号："+account+"\nSeeion=>trade_server"+ser.getParams().get("trade_server") +"\nAccount"+ser.getFundAccount());

							// A session matches only when trade type code, server and account all
							// agree; the account may equal either the session's account content or
							// its fund account.
							if (tempId.equals(accountObject.getTradeTypeCode())
									&& (ser.getAccountContent().equals(account) || ser.getFundAccount().equals(account))
									&&ser.getParams().get("trade_server").equals(accountObject.getTradeServer()) ){
								HsLog.error("test--账号切换", "session  和  obj相同");
								WinnerApplication.getInstance().getParamConfig()
										.getValue("trade_servers_list");
								// Re-sends login for the matched session with its stored password
								// before making it current.
								sendLoginRequest(ser.getAccountContent(),
										ser.getPassword(), ser
												.getParams()
												.get("trade_server"));
								WinnerApplication.getInstance()
										.getTradeInfoConfig().setCurrentSession(ser);
								DBUtils db = DBUtils
										.getInstance(getApplicationContext());
								// Locks on the shared DBUtils instance so the four saves run as
								// one transaction without interleaving with other code that locks
								// the same instance.
								synchronized (db) {
									db.getDatabase().beginTransaction();
									String tradeType = accountObject.getTradeTypeCode();
									int index = 0;
									List<TradeType> tradeTypeList = WinnerApplication
											.getInstance()
											.getTradeInfoConfig().getTradeTypes();

									// Turns the trade type code into the position of that type in
									// the configured list. With types whose ids are 1, 3 and 4,
									// code "3" becomes "1", so the keys written are "remember1",
									// "account1" and "acctype1". If no id matches, the code itself
									// is used.
									for (index = 0; index < tradeTypeList.size(); index++) {
										if (tradeType
												.equals(String
														.valueOf(tradeTypeList
																.get(index)
																.getId()))) {
											tradeType = String.valueOf(index);
											break;
										}
									}

									// Saves only when the history string already contains this
									// display name; otherwise the transaction is ended without
									// being marked successful.
									String old = db
											.getValue("account_his_list");
									if (!Tool.isBlank(old)) {
										if (old.contains(accountObject.getDisplayName())) {
											db.save("remember"
													+ tradeType,
													"true", null);
											db.save("account" + tradeType,
													accountObject.getDisplayName(), null);
											db.save("acctype" + tradeType,
													accountObject.getAccountType(), null);
											db.save("tradetype",
													String.valueOf(tradeType),
													null);
											db.getDatabase()
													.setTransactionSuccessful();
										}
									}
									db.getDatabase().endTransaction();
								}

								finish();
								// Chooses the trade home page to show: code "1" gives page 0, "3"
								// page 1, "4" page 2, and any other code page 0. The page is set
								// only when the current view is exactly a TradeHomeView.
								int type = 0;
								if (accountObject.getTradeTypeCode().equals("1")) {
									type = 0;
								} else if (accountObject.getTradeTypeCode().equals("3")) {
									type = 1;
								} else if (accountObject.getTradeTypeCode().equals("4")) {
									type = 2;
								}

								if (UiManager.getInstance().getCurrentView()
										.getClass() == TradeHomeView.class) {
									((TradeHomeView) UiManager.getInstance()
											.getCurrentView())
											.setCurrentPage(type);
								}
								// Stops after the first matching session.
								break;
							}
						}
					}
				} else {

					// With no live session, forwards to the login page, passing the account
					// without its server prefix plus its type, trade code and server so the login
					// form can be filled in.
					Intent intent = new Intent();
					if (accountObject.getDisplayName().contains("-")) {
						String account = accountObject.getDisplayName().split("-")[1];
						intent.putExtra("login_account", account);
					} else {
						intent.putExtra("login_account", accountObject.getDisplayName());
					}
					intent.putExtra("login_account_type", accountObject.getAccountType());// user_key
					intent.putExtra("login_trade_type", accountObject.getTradeTypeCode());
					intent.putExtra("login_countertype", accountObject.getTradeServer());

					if (accountObject.getTradeTypeCode().equals("1")) {
						tradeType = 1;// 普通帐号
					} else if (accountObject.getTradeTypeCode().equals("3")) {
						tradeType = 3;// 融资融券帐号
					} else if (accountObject.getTradeTypeCode().equals("4")) {
						tradeType = 4;// 股票期权账号
					}
					if (tradeType != -1) {
						intent.putExtra("tradeType", tradeType);
					}

					intent.putExtra("my_info_switch_account", true);
					ForwardUtils.toActivity(FutureSwitchSessionActivity.this, "1-21-1", intent);
				}
				FutureTradeBottomView.selectedTab = 0;
				WinnerApplication.getInstance().getTradeInfoConfig().setSessionSwitched(true);
				FutureTradeDialog.getInstance().hide();
				finish();
		}

	};
	/**
	 * The clicked row view is cast to TextView, so the row layout must be a plain TextView; its
	 * text, which is AccountObject.toString, is shown in the confirmation prompt.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		selectedPosition = position;

		waringDialogMessage = "是否切换至\n"
				+ ((TextView) v).getText();
		FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_PROMPT_WHITE,
				waringDialogMessage);
		// The dialog is a shared instance, so the primary button's listener is replaced on every
		// click.
		FutureTradeDialog.getInstance().getPrimaryButton()
				.setOnClickListener(confirmClickListener);
		FutureTradeDialog.getInstance().show();
	}

	/**
	 * Both dialog buttons share one listener, which tells them apart by the which argument.
	 */
	@Override
	public DialogInterface.OnClickListener getNegativeButtonOnClickListener() {
		return dialogClickListener;
	}

	@Override
	public DialogInterface.OnClickListener getPositiveButtonOnClickListener() {
		return dialogClickListener;
	}

	/**
	 * Handles the positive and negative buttons of the activity's own dialog. Unlike the confirm
	 * listener, it compares the whole display name with the session's accounts, does not check the
	 * server and sends no login request. The saved settings are written without checking the
	 * history string.
	 */
	protected DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			if (which == DialogInterface.BUTTON_POSITIVE) {// Positive Button
				AccountObject accountObject = accountAdapter.getItem(selectedPosition);
				if (accountObject.isLoggedIn()) {
					List<Session> sessionList = WinnerApplication.getInstance()
							.getTradeInfoConfig().getSessions();
					if (sessionList != null && sessionList.size() > 0) {
						final int size = sessionList.size();
						for (int i = 0; i < size; i++) {
							Session ser = sessionList.get(i);
							String tempId = String.valueOf(sessionList.get(i)
									.getTradeType().getId());
							if (tempId.equals(accountObject.getTradeTypeCode())
									&& (ser.getAccountContent().equals(accountObject
											.getDisplayName())||ser.getFundAccount().equals(accountObject.getDisplayName()))) {

								WinnerApplication.getInstance()
								.getTradeInfoConfig().setCurrentSession(ser);
								
								DBUtils db = DBUtils
										.getInstance(getApplicationContext());
								synchronized (db) {
									db.getDatabase().beginTransaction();
									String tradeType = accountObject.getTradeTypeCode();
									int index = 0;
									List<TradeType> tradeTypeList = WinnerApplication
											.getInstance()
											.getTradeInfoConfig().getTradeTypes();

									for (index = 0; index < tradeTypeList.size(); index++) {
										if (tradeType
												.equals(String
														.valueOf(tradeTypeList
																.get(index)
																.getId()))) {
											tradeType = String.valueOf(index);
											break;
										}
									}

									db.save("remember"
											+ tradeType,
											"true", null);
									db.save("account" + tradeType,
											accountObject.getDisplayName(), null);
									db.save("acctype" + tradeType,
											accountObject.getAccountType(), null);
									db.save("tradetype",
											String.valueOf(tradeType),
											null);
									db.getDatabase()
											.setTransactionSuccessful();
									db.getDatabase().endTransaction();
								}

								finish();
								int type = 0;
								if (accountObject.getTradeTypeCode().equals("1")) {
									type = 0;
								} else if (accountObject.getTradeTypeCode().equals("3")) {
									type = 1;
								} else if (accountObject.getTradeTypeCode().equals("4")) {
									type = 2;
								}

								if (UiManager.getInstance().getCurrentView()
										.getClass() == TradeHomeView.class) {
									((TradeHomeView) UiManager.getInstance()
											.getCurrentView())
											.setCurrentPage(type);
								}
								break;
							}
						}
					}
				} else {

					// Here the full display name, including any server prefix, is passed as the
					// login account.
					Intent intent = new Intent();
					intent.putExtra("login_account", accountObject.getDisplayName());
					intent.putExtra("login_account_type", accountObject.getAccountType());// user_key
					intent.putExtra("login_trade_type", accountObject.getTradeTypeCode());
					intent.putExtra("login_countertype", accountObject.getTradeServer());

					if (accountObject.getTradeTypeCode().equals("1")) {
						tradeType = 1;// 普通帐号
					} else if (accountObject.getTradeTypeCode().equals("3")) {
						tradeType = 3;// 融资融券帐号
					} else if (accountObject.getTradeTypeCode().equals("4")) {
						tradeType = 4;// 股票期权账号
					}
					if (tradeType != -1) {
						intent.putExtra("tradeType", tradeType);
					}

					intent.putExtra("my_info_switch_account", true);
					ForwardUtils.toActivity(FutureSwitchSessionActivity.this, "1-21-1", intent);
				}
				dialog.dismiss();
				finish();
			} else if (which == DialogInterface.BUTTON_NEGATIVE) {
				dialog.dismiss();
			}
		}
	};


	/**
	 * Rebuilds the list each time the activity comes to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.mytitlelayout.setVisibility(View.GONE);// 隐藏标题
		List<Session> currentSessionList = WinnerApplication.getInstance()
				.getTradeInfoConfig().getSessions();
		// Keys are "account,typeId,server" for every live session and are used to flag history
		// entries as logged in.
		HashMap<String, Boolean> currentAccountMap = new HashMap<String, Boolean>(
				10);
		if (currentSessionList.size() > 0) {
			for (Session session : currentSessionList) {
				currentAccountMap.put(session.getAccountContent() + ","
						+ session.getTradeType().getId() + ","+session.getTradeServer(), true);
			}
		}
		DBUtils db = DBUtils.getInstance(this);
		HashMap<String, Boolean> preAccountMap = new HashMap<String, Boolean>(
				10);
		List<AccountObject> accountObjectList = new ArrayList<AccountObject>();
		if (db != null) {
			final String history = db.getValue("account_his_list");
			if (!Tool.isEmpty((CharSequence) history)) {

				// History entries are separated by "|" and their fields by commas: account, trade
				// type code, account type, server id, and as the last field an enabled flag. For
				// example "123,1,k,7,true" gives the key "123,1,7".
				final String[] history_list = history.split("\\|");
				for (int i = 0; i < history_list.length; i++) {
					final String[] acct_info = history_list[i].split(",");
					// Repeated history entries with the same account, type and server are listed
					// once; the first occurrence wins.
					if (!preAccountMap.containsKey(acct_info[0] + ","
							+ acct_info[1]+","+ acct_info[3])) {
						String accountTitle = getServerName(acct_info[0],
								acct_info[3]);
						preAccountMap.put(acct_info[0] + "," + acct_info[1]+","+ acct_info[3],
								true);
	
						AccountObject accountObject;
						// When the server id has a name, the row shows "name-account"; otherwise
						// it shows just the account.
						if (!Tool.isBlank(accountTitle)) {
							accountObject = new AccountObject(accountTitle + "-"
									+ acct_info[0], acct_info[1],
									getTradeTypeName(acct_info[1]),
									acct_info[3], false, Boolean
											.parseBoolean(acct_info[acct_info.length - 1]));
						} else {
							accountObject = new AccountObject(acct_info[0],
									acct_info[1], getTradeTypeName(acct_info[1]),
									acct_info[3], false, Boolean
											.parseBoolean(acct_info[acct_info.length - 1]));
						}
						accountObject.setAccountType(acct_info[2]);
						// Logged-in accounts are inserted at the front, so later ones end up above
						// earlier ones. Accounts without a session are appended only when their
						// enabled flag parses as true.
						if (currentAccountMap.containsKey(acct_info[0] + ","
								+ acct_info[1]+","+acct_info[3])) {
							accountObject.setLoggedIn(true);
							accountObjectList.add(0, accountObject);
						} else {
							if (accountObject.isAccountEnabled()) {// account_his_list里面添加一个控制添加到列表的字段，方便在这里过滤
								accountObjectList.add(accountObject);
							}
						}
					}
				}
			}
		}
		//遍历currentSessionList，如果account_his_list里面已经有了，就跳过，如果没有就添加
		if (currentSessionList.size() > 0) {
			// Adds live sessions that have no history entry under either their fund account or
			// their account content, using the same key form. They are marked logged in and
			// enabled and go at the front of the list.
			for (int i = 0; i < currentSessionList.size(); i++) {
				Session preSession = currentSessionList.get(i);
				String fundAccount = preSession.getFundAccount();
				String accountContent = preSession.getAccountContent();
				String typeId = preSession.getTradeType().getId() + "";
				String server = preSession.getTradeServer();
				if (!(preAccountMap.containsKey(fundAccount+","+typeId+","+server)||preAccountMap.containsKey(accountContent+","+typeId+","+server))) {
					final String tradeTypeId = String
							.valueOf(preSession.getTradeType().getId());
					AccountObject accountObject = new AccountObject(getServerName(
							fundAccount,server) + "-" + preSession.getAccountContent(),
							tradeTypeId, getTradeTypeName(tradeTypeId),
							server, true, true);
					accountObject.setAccountType(preSession.getUserKey());
					accountObjectList.add(0, accountObject);
				}else if(!preAccountMap.containsKey(fundAccount+","+typeId+","+server)&&preAccountMap.containsKey(accountContent+","+typeId+","+server)){
						
				}

			}
		}

		// The adapter gets a fixed array, so adding or removing accounts means rebuilding it here.
		accountAdapter = new ArrayAdapter<AccountObject>(this,
				R.layout.switch_item_layout,
				accountObjectList.toArray(new AccountObject[0]));

		super.setListAdapter(accountAdapter);
	}

	// 重新发送交易登录请求
	final void sendLoginRequest(String fundAccount, String password,
			String tradeServer) {
		// The reply is delivered to networkHandler, which checks for the same 60000 function id
		// given here.
		TablePacket tablePacket = new TablePacket(111, 60000);
		tablePacket.putString("fund_account", fundAccount);
		tablePacket.putString("password", password);
		// The server value from the session params is passed through Tool.formatServerAddress
		// before sending.
		tablePacket.putString("trade_server", Tool.formatServerAddress(tradeServer));

		MacsNetManager.sendTradePacket(tablePacket, networkHandler, false);
	}

	HsHandler networkHandler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {

			// msg.obj is expected to be an INetworkEvent; any other object type makes this cast
			// throw ClassCastException.
			INetworkEvent networkEvent = (INetworkEvent) msg.obj; // 得到订阅的数据结构实例
			int messageID = networkEvent.getFunctionId(); // 得到网络返回的类型
			if (messageID == 60000) {
			}
		}

		@Override
		public void errorResult() {

		}
	};
}
