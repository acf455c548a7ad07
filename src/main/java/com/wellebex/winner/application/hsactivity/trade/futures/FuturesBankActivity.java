/*
 * Runs a bank–futures transfer screen with three pager pages (bank to futures, futures to bank,
 * bank balance) that initPages builds and loadBankInfo fills with bank accounts, taken from the
 * current session's cache or fetched from the network. Every request made by the pages or by this
 * activity reports back to requestHandler, which dispatches on function id: 452 bank list, 1011
 * transfer result, 1013 balance query, 1012 transfer flow. When the "is_special_bank_transfer"
 * parameter is set and the session's server type is "3", each window-focus change runs
 * checkTransferLogin. It shows a full-screen popup in which a fund account is logged in;
 * loginHandler turns the reply into a parent Session and rebuilds the pages. The popupShown and
 * reserveSubmitted flags are shared by the focus callback, the popup buttons and loginHandler, and
 * they decide whether the popup appears, the pages are rebuilt or the activity finishes.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsAccountBalanceQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsBankAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsBankFutuTransBillPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsBankFutuTransFlowQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsLoginPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.BankBody;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;
import com.kingstar.info.infomanager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class FuturesBankActivity extends AbstractActivity implements
		View.OnClickListener {

	/**
	 * getTransferType returns one of these modes; loadBankInfo uses it to pick the cached bank
	 * list and the query it sends.
	 */
	public static final byte BANK_TO_FUTURES_MODE = 0;// 银期转账页模式
	public static final byte FUTURES_TO_BANK_MODE = 1;// 期银转账页模式

	/**
	 * Currency codes that toCurrencyNames maps to display names.
	 */
	public static final String CURRENCY_RMB = "0";
	public static final String CURRENCY_USD = "1";
	public static final String CURRENCY_HKD = "2";

	EditText passwordEdit;
	private FutsLoginPacket loginPacket;
	private Button queryButton;
	ViewPager viewPager;// 页卡内容

	FuturesBankTabView tabView;// 标题栏

	private ArrayList<View> pageViews;
	private ArrayList<String> tabTitles;
	/**
	 * Stays null until loaded from the session or from a 452 reply; an empty array means the
	 * account has no transfer banks.
	 */
	BankBody[] bankBodies;
	TransferView bankToFuturesView;
	TransferView futuresToBankView;
	BankBalanceView bankBalanceView;
	/**
	 * 期权转账View
	 */
	OptionTransferView optionTransferView;
	/**
	 * 期权转回View
	 */
	OptionTransferView optionTransferBackView;
	/**
	 * 委托编号
	 */
	String entrustNo;

	PopupWindow reservePopupWindow;
	/**
	 * Index of the visible page, set by swipes and tab clicks; the 1011 reply uses it to decide
	 * which page's inputs to clear.
	 */
	int currentPage = 0;
	private LinearLayout rootLayout;
	/**
	 * Set once the login popup has been shown, or once the pages were built without it, so later
	 * focus changes do not show the popup or rebuild the pages again.
	 */
	boolean popupShown = false;
	/**
	 * True only after a fund-account login succeeded or was reused; while the popup has been shown
	 * and this is false, a regained focus finishes the activity.
	 */
	boolean reserveSubmitted = false;
	private Button returnButton;
	private Button submitButton;
	EditText accountEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		// finish() only schedules closing and does not return from this method, so initPages still
		// runs; loadBankInfo checks the session for null on its own.
		setContentView(R.layout.futures_bank_view);
		viewPager = (ViewPager) findViewById(R.id.future_bank_viewpager);
		tabView = (FuturesBankTabView) findViewById(R.id.future_bank_tab);
		rootLayout = (LinearLayout) findViewById(R.id.ids);

		if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() == null) {
			finish();
		}
		initPages();
	}

	private void loadBankInfo() {
		// With no session, bankBodies keeps its earlier value, which is null on the first load, so
		// a query is sent instead.
		if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() !=null){
			bankBodies = this.getWinnerApplication().getTradeInfoConfig().getCurrentSession()
					.getBankBodies(getTransferType());
		}
		// Three cases: null shows the wait dialog and queries (the reply returns as 452), an empty
		// array prompts and then finishes on the button, and otherwise the array is handed to all
		// three pages.
		if (bankBodies == null) {
			showCustomDialog();
			// getTransferType always returns BANK_TO_FUTURES_MODE, so queryBankAccounts is the
			// branch taken here.
			if (getTransferType() == BANK_TO_FUTURES_MODE) {
				RequestAPI.queryBankAccounts(2, requestHandler);
			} else if (getTransferType() == FUTURES_TO_BANK_MODE)
				RequestAPI.queryMixBankAccount(requestHandler);
		} else if (bankBodies.length == 0) {
			this.WaringDialogMessage = "您没有银期转账相关银行！请确认";
			FutureTradeDialog.getInstance().showDialog(this,
					FutureTradeDialog.TYPE_PROMPT_WHITE,
					WaringDialogMessage);
			FutureTradeDialog.getInstance().getPrimaryButton()
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							FutureTradeDialog.getInstance().hide();
							finish();
						}
					});
		} else {
			bankToFuturesView.setBankInfo(bankBodies);
			futuresToBankView.setBankInfo(bankBodies);
			bankBalanceView.setBankInfo(bankBodies);
		}
	}

	/**
	 * 查询银行余额
	 */
	final void queryBankBalance(final String entrustNo) {
		// The reply comes back as function 1012, whose rows are matched against the entrustNo
		// field.
		RequestAPI.queryTodayBankFlow(entrustNo, 2, requestHandler);
	}

	/**
	 * 显示银行余额
	 */
	final void showBankBalance(final String balance) {
		showTradeDialog("银行余额为：" + balance);
	}

	private int getTransferType() {
		// Returns the constant 0, so every caller takes the bank-to-futures path.
		return BANK_TO_FUTURES_MODE;
	}

	@Override
	protected void createTitleView() {
		// The title bar is built here only when onCreateTitleView returns false; the
		// congzhi_button is relabelled as a "查单" button that this activity handles in onClick.
		if (!onCreateTitleView()) {
			int resID = getTitleView();
			View layout = View.inflate(WinnerApplication.getAppContext(), resID,
					null);
			mytitlelayout.addView(layout);
			titleWidget = (RelativeLayout) layout.findViewById(R.id.screen);
			titleTv = (TextView) layout.findViewById(R.id.title_text);
			titleChild = (TextView) layout.findViewById(R.id.title_child);
			homeBtn = (ImageButton) layout.findViewById(R.id.left_back_button);
			queryButton = (Button) layout.findViewById(R.id.congzhi_button);
			queryButton.setText("查单");
			queryButton.setVisibility(View.VISIBLE);
			queryButton.setOnClickListener(this);
			if (homeBtn != null)
				homeBtn.setOnClickListener(getHomeBtnListener());
			searchBtn = (ImageButton) layout
					.findViewById(R.id.search_button);
			if (searchBtn != null)
				searchBtn.setVisibility(View.GONE);
			if (titleTv != null) {
				// The "title" extra is set when onClick relaunches this activity, so the
				// relaunched screen shows that title in place of the default one.
				String title = getIntent().getStringExtra("title");
				if(title!= null ){
					titleTv.setText(title);
				}else{
					titleTv.setText(getCustomeTitle().toString().trim());
				}
			}
		}
	}

	@Override
	public void handleRightHomeButton() {
	}

	/**
	 * 组件点击处理
	 */
	@Override
	public void onClick(View v) {
		// Both ids do the same thing: they forward a new FuturesBankActivity intent titled "查单"
		// through ForwardUtils with the route key "1-21-6-5".
		switch (v.getId()) {
		case R.id.account_button:
			Intent intent = new Intent(this, FuturesBankActivity.class);
			intent.putExtra("title", "查单");
			ForwardUtils.toActivity(this, "1-21-6-5", intent);
			break;
		case R.id.congzhi_button:
			Intent intent2 = new Intent(this, FuturesBankActivity.class);
			intent2.putExtra("title", "查单");
			ForwardUtils.toActivity(this, "1-21-6-5", intent2);
			break;
		}
	}

	/**
	 * 关闭并释放软键盘
	 */
	@Override
	protected void onPause() {
		// Keyboards are dismissed and their references dropped here; initPages creates a fresh
		// mSoftKeyBoardForEditText the next time the pages are built.
		if (mSoftKeyBoard != null && mSoftKeyBoard.isShowing()) {
			mSoftKeyBoard.dismiss();
		}
		if (mSoftKeyBoardForEditText != null && mSoftKeyBoardForEditText.isShowing()) {
			mSoftKeyBoardForEditText.dismiss();
		}
		if (mSoftKeyBoardForEditText != null && mSoftKeyBoardForEditText.isShowing()) {
			mSoftKeyBoardForEditText.dismiss();
		}
		mSoftKeyBoard = null;
		mSoftKeyBoardForEditText = null;
		mSoftKeyBoardForEditText = null;
		super.onPause();
	}

	/**
	 * 将常规数值转义为文本
	 */
	public static ArrayList<String> toCurrencyNames(
			ArrayList<String> currencyNumbers) {
		ArrayList<String> currencyNames = new ArrayList<String>();
		// Declared outside the loop, so an unknown code repeats the previous name, or gives "" at
		// the start; for example ["0","9"] yields ["人民币","人民币"]. The output always has the same
		// size as the input.
		String currencyName = "";
		for (int i = 0; i < currencyNumbers.size(); i++) {
			String currencyNumber = currencyNumbers.get(i);
			if (currencyNumber.equals(FuturesBankActivity.CURRENCY_RMB)) {
				currencyName = "人民币";
			} else if (currencyNumber.equals(FuturesBankActivity.CURRENCY_USD)) {
				currencyName = "美元";
			} else if (currencyNumber.equals(FuturesBankActivity.CURRENCY_HKD)) {
				currencyName = "港币";
			}
			currencyNames.add(currencyName);
		}
		return currencyNames;
	}

	public void showTradeDialog(String message) {
		// showDialog prepares the tip dialog, and show() then displays it.
		FutureTradeDialog.getInstance().showDialog(this,
				FutureTradeDialog.TYPE_TIP_WHITE, message);
		FutureTradeDialog.getInstance().show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The session can be cleared while this screen is in the background, so the activity
		// closes when it comes back without one.
		if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() == null) {
			finish();
		}
	}
	/**
	 * 消息处理器
	 */
	private HsHandler requestHandler = new HsHandler() {

		@Override
		public void hsHandleMessage(final Message message) {
			// Inside this class, Runnable names the nested TimerTask subclass, which implements
			// java.lang.Runnable, so runOnUiThread accepts it; the run method overridden here
			// replaces the nested class's own run.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A message without an INetworkEvent returns before the wait dialog is
					// dismissed.
					if (message.obj == null
							|| !(message.obj instanceof INetworkEvent))
						return;

					// 取消等待框
					dismissCustomDialog();

					INetworkEvent event = (INetworkEvent) message.obj;

					// Any nonzero return code shows the server's error text and skips the
					// per-function handling.
					if (event.getReturnCode() != 0) {
						WaringDialogMessage = event.getErrorInfo();
						showTradeDialog(WaringDialogMessage);
						return;
					}

					int packetID = event.getFunctionId();
					byte[] data = event.getMessageBody();

					if (packetID == 452) {// 银行信息
						if (data == null)
							return;

						FutsBankAccountQuery accountPacket = new FutsBankAccountQuery(
								data);
						int total = accountPacket.getRowCount();
						// A reply with no rows shows the no-bank prompt and leaves bankBodies
						// unchanged.
						if (total == 0 || accountPacket == null
								|| accountPacket.getDataset() == null) {
							WaringDialogMessage = "您没有银期转账相关银行！请确认";
							showTradeDialog(WaringDialogMessage);
							return;
						}

						// beforeFirst followed by one nextRow per index walks the rows in order,
						// so row i becomes bankBodies[i].
						accountPacket.beforeFirst();
						bankBodies = new BankBody[total];

						for (int i = 0; i < total; i++) {
							accountPacket.nextRow();
							bankBodies[i] = new BankBody();
							bankBodies[i].setHeaderSubtitle(accountPacket
									.getBankName());
							bankBodies[i].setFooterText(accountPacket
									.getMoneyType());
							bankBodies[i].setHeaderTitle(accountPacket
									.getBankNo());
							bankBodies[i].setFooterNote(accountPacket
									.getBankAccount());
							bankBodies[i].setExtraInfo(accountPacket
									.getString("fund_account"));
							String value = accountPacket
									.getBankPasswordRequire();
							// The password-requirement flags come from getBankPasswordRequire;
							// when that field is blank, the "showpassword" column is used instead.
							if (value != null && value.trim().length() > 0) {
								bankBodies[i].parseFlags(value);
							} else {
								value = accountPacket.getString("showpassword");
								bankBodies[i].parseFlags(value);
							}
						}
						// The list is cached on the session so that a later loadBankInfo skips the
						// query; the pages then read it back from the session with
						// getBankBodies(1).
						getWinnerApplication().getTradeInfoConfig().getCurrentSession().setBankBodies(
								bankBodies);
						bankToFuturesView
								.setBankInfo(getWinnerApplication().getTradeInfoConfig().getCurrentSession()
										.getBankBodies(1));
						futuresToBankView
								.setBankInfo(getWinnerApplication().getTradeInfoConfig().getCurrentSession()
										.getBankBodies(1));
						bankBalanceView
								.setBankInfo(getWinnerApplication().getTradeInfoConfig().getCurrentSession()
										.getBankBodies(1));
					} else if (packetID == 1011) {
						// 银期转账委托结果
						FutsBankFutuTransBillPacket billPacket = new FutsBankFutuTransBillPacket(
								data);
						String errorNo = billPacket.getErrorNo();
						// An errorNo of "0" counts as success. The inputs of the current page are
						// cleared (0 and 1 clear the transfer fields, 2 clears the balance
						// passwords), and a refresh is flagged in the trade config.
						if (errorNo.equals("0")) {
							showTradeDialog("转账委托成功，请查询流水！");
							if(currentPage == 0){
								bankToFuturesView.clearInputs();
							}else if(currentPage == 1){
								futuresToBankView.clearInputs();
							}else if(currentPage == 2){
								bankBalanceView.clearPasswords();
							}
							WinnerApplication.getInstance().getTradeInfoConfig().setNeedRefresh(true);
						} else {
							String str = "转账委托失败！\n" + billPacket.getErrorInfo();
							showTradeDialog(str);
						}
					} else if (packetID == 1013) {// 查询银行账户余额
						// Passwords are cleared before the data check, so they are wiped even when
						// the reply carries no body.
						bankBalanceView.clearPasswords();
						if (data == null)
							return;
						FutsAccountBalanceQuery packet = new FutsAccountBalanceQuery(
								data);
						String balance = null;
						if (packet.getRowCount() > 0 && packet != null
								&& packet.getDataset() != null) {
							if (packet.getResultCode().equals("0")) {
								packet.beforeFirst();
								packet.nextRow();
								// Server type "3" reads the fetch_balance column; every other type
								// reads occur_balance.
								if (WinnerApplication.getInstance().getTradeInfoConfig()
										.getCurrentSession().getTradeServerType()
										.equals("3")) {
									balance = packet.getString("fetch_balance");
								} else {
									balance = packet.getString("occur_balance");
								}
								// A blank balance falls back to the flow query. The entrust number
								// is kept in the field so that the 1012 reply can find the
								// matching row.
								if (balance != null && balance.trim().length() > 0) {
									showBankBalance(balance);
								} else {
									entrustNo = packet.getEntrustNo();
									if (entrustNo.trim().length() > 0) {
										queryBankBalance(entrustNo);
									} else {
										String str = "获取银行余额失败!\n" + packet.getErrorInfo();
										showTradeDialog(str);
									}
								}
							} else {
								String str = "获取银行余额失败!\n" + packet.getErrorInfo();
								showTradeDialog(str);
							}
						} else {
							String str = "获取银行余额失败!\n" + packet.getErrorInfo();
							showTradeDialog(str);
						}
					} else if (packetID == 1012) {// 查询转账流水
						FutsBankFutuTransFlowQuery futsBankFutuTransFlowQuery = new FutsBankFutuTransFlowQuery(data);
						int total = futsBankFutuTransFlowQuery.getRowCount();
						if (total > 0 && futsBankFutuTransFlowQuery != null
								&& futsBankFutuTransFlowQuery.getDataset() != null) {
							futsBankFutuTransFlowQuery.beforeFirst();
							String balance = null;
							// 这里只是查询流水中的数据，为了找到此次转账发生余额
							for (int i = 0; i < total; i++) {
								futsBankFutuTransFlowQuery.nextRow();
								String serialNo = futsBankFutuTransFlowQuery
										.getString("entrust_no");
								String fetchBala = futsBankFutuTransFlowQuery
										.getString("entrust_status");
								if (serialNo.equals(entrustNo)) {
									if ("2".equals(fetchBala)) {
										balance = futsBankFutuTransFlowQuery
												.getString("occur_balance");
										showBankBalance(balance);
										break;
									} else {
										String str = "委托成功, 请到转账流水界面查询, 委托编号:"
												+ entrustNo;
										showTradeDialog(str);
										break;
									}
								} else {
									String str = "委托成功, 请到转账流水界面查询, 委托编号:"
											+ entrustNo;
									showTradeDialog(str);
									break;
								}
							}
						}
					}
				}
			});
		}

		@Override
		public void errorResult() {
			// A request error only removes the wait dialog; no message is shown.
			dismissCustomDialog();
		}
	};

	/**
	 * Because this nested class is named Runnable, it hides java.lang.Runnable throughout the
	 * activity, which is why the code below has to spell out the full name.
	 */
	class Runnable extends TimerTask {

		@Override
		public void run() {
			showToast("登录失败，请重新登录");
			loginHandler.post(new java.lang.Runnable() {
					@Override
					public void run() {
						
					}
			});
		}

	}

	/**
	 * Adapter,分页,用于加载View.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// There are three pages once initPages has run.
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are kept in pageViews and only detached here, so each page keeps its state
			// while it is off screen.
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}

	/**
	 * Listener, 分页, 用于滑动切换.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Tab clicks update currentPage as well, so it follows both swipes and taps.
			currentPage = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// The tab indicator follows the drag offset, for example 0.5 between pages 0 and 1.
			tabView.updateIndicator(position, positionOffset);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	/**
	 * Receives only the popup login reply sent by requestLogin.
	 */
	private Handler loginHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The cast is unchecked, so msg.obj must be an INetworkEvent.
			INetworkEvent event = (INetworkEvent) msg.obj;
			
			dismissProgressDialog();// 取消等待框
			// Success needs both a zero return code and errorNo "0". Setting reserveSubmitted
			// keeps the next focus change from finishing the activity. buildSession returns null
			// when the reply lacks fund_account, and the parent is then set to null.
			if (event.getReturnCode() == 0 && event.getErrorNo().equals("0")) {
				reservePopupWindow.dismiss();
				reserveSubmitted = true;
				WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setParent(buildSession(event));
				initPages();
			}else{
				// On failure both fields are emptied. This happens only here, after buildSession
				// has had the chance to read them on success.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						accountEdit.setText("");
						passwordEdit.setText("");
						showToast("登录失败，请重新登录");
					}
				});
			}
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Without this flag, the pages come only from onWellebexCreate and checkTransferLogin is
		// never called.
		if (WinnerApplication.getInstance().getParamConfig().getBoolean("is_special_bank_transfer")) {
			checkTransferLogin(hasFocus);
		}
	}

	/**
	 * 交易服务器类型为3时，需先通过弹窗登录资金账号
	 */
	private void checkTransferLogin(boolean hasFocus) {
		Session s = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		// Any other session, including a null one, takes the else branch and builds the pages once
		// without a popup.
		if (s != null && s.getTradeServerType().equals("3")) {
			// Focus comes back after the popup has been closed without a successful login (for
			// example with Back), so the activity closes; finish() does not return, so the method
			// continues.
			if (popupShown && hasFocus && !reserveSubmitted) {
				finish();
			}
			Session parent = s.getParent();

			if (parent != null) {
				String parentAccount = parent.getParams().get("account_content");
				String parentPassword = parent.getParams().get("password");
				// A parent session that belongs to the same account as the current session is
				// reused: the pages are built and both flags are set, so the popup is skipped.
				if (!popupShown && s.getAccountContent().equals(parentAccount)) {
					initPages();
					popupShown = true;
					reserveSubmitted = true;
				}
			}
			if (!popupShown) {
				createReservePopup();
				// The popup is created and shown before the listeners below are attached;
				// bindPopupViews fills the button fields that they use.
				reservePopupWindow.showAtLocation(rootLayout, Gravity.TOP, 0, 0);
				popupShown = true;
				returnButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						reservePopupWindow.dismiss();
						FuturesBankActivity.this.finish();
					}
				});
				submitButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Submitting clears reserveSubmitted until loginHandler confirms success.
						// Both fields must be non-blank before requestLogin is called.
						popupShown = true;
						reserveSubmitted = false;
						String account = accountEdit.getEditableText().toString();
						String password = passwordEdit.getEditableText().toString();
						if (Tool.isBlank(account)) {
							Tool.showToast("资金账号不能为空");
						} else if (Tool.isBlank(password)) {
							Tool.showToast("交易密码不能为空");
						} else {
							requestLogin(account, password);
						}
					}

				});
			}
		} else {
			if(!popupShown) {
				initPages();
				popupShown  = true;
			}
		}
		
		if(!popupShown) {
			initPages();
			popupShown  = true;
		}
	}

	protected void createReservePopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View popupView = inflater.inflate(R.layout.reserve_monney_popwindow, null);
		bindPopupViews(popupView);
		// Full width and height. Focusable lets the edit fields take input
		// and lets Back dismiss the popup.
		reservePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Returning false means this listener never consumes a touch, so touches reach the popup's
		// own views.
		popupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (reservePopupWindow != null && reservePopupWindow.isShowing()) {

				}
				return false;
			}
		});
	}

	private void bindPopupViews(View popupView) {
		// These views exist only in the popup layout, so they stay null until createReservePopup
		// has run; buildSession and loginHandler read the edit fields.
		this.returnButton = ((Button) popupView.findViewById(R.id.reture));
		this.submitButton = ((Button) popupView.findViewById(R.id.submits));
		this.accountEdit = ((EditText) popupView.findViewById(R.id.edittext_name));
		this.passwordEdit = ((EditText) popupView.findViewById(R.id.edittext_password));
	}

	/**
	 * Each call replaces all three page views, the adapter, the tab titles and the shared
	 * keyboard, so any input on the old pages is lost.
	 */
	final void initPages() {
		pageViews = new ArrayList<View>();
		tabTitles = new ArrayList<String>();
		tabTitles.add("银行转期货");
		tabTitles.add("期货转银行");
		tabTitles.add("银行查余额");
		tabView.setTitles(tabTitles);
		tabView.initTabs(0);
		tabView.setBackgroundColor(getResources().getColor(R.color.color_f6f6f8));

		mSoftKeyBoardForEditText = new MySoftKeyBoard(this, 0);
		bankToFuturesView = new TransferView(WinnerApplication.getAppContext(), 0,
				requestHandler, mSoftKeyBoardForEditText);
		futuresToBankView = new TransferView(WinnerApplication.getAppContext(), 1,
				requestHandler, mSoftKeyBoardForEditText);
		bankBalanceView = new BankBalanceView(WinnerApplication.getAppContext(), 2,
				requestHandler, mSoftKeyBoardForEditText);
		pageViews.add(bankToFuturesView);
		pageViews.add(futuresToBankView);
		pageViews.add(bankBalanceView);
		// This must come after the pages are constructed, because loadBankInfo passes the bank
		// list to them.
		loadBankInfo();
		viewPager.setAdapter(new ViewPagerAdapter());
		viewPager.setOnPageChangeListener(pageChangeListener); 
		tabView.setTitleClickListener(new FuturesBankTabView.onTitleClickListener() {
			@Override
			public void onTitleClick(int index) {
				// currentPage is set here too, so a tap counts even if no page-selected callback
				// fires.
				viewPager.setCurrentItem(index);
				currentPage = index;
				if (index == 3 && optionTransferView != null) {
					optionTransferView.queryBalance();
				}
				if (index == 4 && optionTransferBackView != null) {
					optionTransferBackView.queryBalance();
				}
			}
		});
	}
	/**
	 * "trade_servers_list" holds comma-separated entries of at least four colon-separated fields,
	 * where field 3 is the key, field 2 the server and field 0 the subsystem; for example
	 * "a:b:c:d" maps key "d" to server "c" and subsystem "a". An entry with fewer fields throws
	 * ArrayIndexOutOfBoundsException.
	 */
	final void requestLogin(String fundAccount, String password) {
		String tradeServersList = WinnerApplication.getInstance().getParamConfig().getValue("trade_servers_list");
		Map<String, String> futuresServerMap = new HashMap<String, String>();
		Map<String, String> futuresSubsystemMap = new HashMap<String, String>();
		String[] tradeServers = tradeServersList.split(",");
		for (int i = 0; i < tradeServers.length; i++) {
			String[] server = tradeServers[i].split(":");
			if (server[1] != null) {
				futuresServerMap.put(server[3], server[2]);
				futuresSubsystemMap.put(server[3], server[0]);
			}
		}
		loginPacket = new FutsLoginPacket();
		loginPacket.setInputContent("1");
		loginPacket.setAccountContent(fundAccount);
		loginPacket.setPassword(password);
		loginPacket.setOpStation(this.getWinnerApplication().getRuntimeConfig().getOpStation());
		// The server and subsystem are both looked up with the same fixed key; when no entry has
		// that key, both lookups give null.
		loginPacket.setFieldValue("trade_server",
				Tool.formatServerAddress(futuresServerMap.get("金仕达")));
		loginPacket.setFieldValue("subsystem_no",
				futuresSubsystemMap.get("金仕达"));
		String currentServer = futuresServerMap.get("金仕达");
		// "penetrating_regulation_message" holds comma-separated "server:appId:authCode" entries.
		// Each entry whose first field equals the raw server string (before formatServerAddress)
		// sets the three fields, and a later match overwrites an earlier one.
		String prsList = WinnerApplication.getInstance().getParamConfig().getValue("penetrating_regulation_message");
		if (!Tool.isEmpty((CharSequence) prsList)) {
			String[] prss = prsList.split(",");
			for (int i = 0; i < prss.length; i++) {
				String[] prs = prss[i].split(":");
				if (prs[0].equals(currentServer)) {
					loginPacket.setFieldValue("app_id", prs[1]);
					loginPacket.setFieldValue("auth_code", prs[2]);
					loginPacket.setFieldValue("app_sys_info", infomanager
							.a(WinnerApplication.getInstance().getApplicationContext()));
				}
			}
		}
		// The reply goes to loginHandler, not requestHandler.
		RequestAPI.sendDirect(loginPacket, loginHandler);
	}

	private Session buildSession(INetworkEvent event) {
		Session session = null;
		// Only function 200 or the login function id produces a session; any other id returns
		// null.
		if ((event.getFunctionId() == 200) || (event.getFunctionId() == FutsLoginPacket.FUNCTION_ID)) {
			TablePacket tablePacket = new TablePacket(event.getMessageBody());

			String fundAccount = tablePacket.getString("fund_account");
			// A blank fund_account counts as a failed login: its error text is shown and null is
			// returned.
			if ((fundAccount == null) || (fundAccount.trim().length() <= 0)) {
				showToast(tablePacket.getErrorInfo());
				Log.i("返回值", "getTradeSession: " + tablePacket.getErrorInfo());
				return session;
			}
			Map<String, String> params = new HashMap<String, String>();

			params.put("fund_account", fundAccount);

			String value = tablePacket.getString("branch_no");
			if ((value != null) && (value.trim().length() > 0)) {
				params.put("branch_no", value);
				params.put("op_branch_no", value);
			}
			params.put("client_id", tablePacket.getString("client_id"));
			params.put("init_date", tablePacket.getString("init_date"));
			params.put("client_name", tablePacket.getString("client_name"));
			params.put("client_rights", tablePacket.getString("client_rights"));
			params.put("input_content", "1");
			params.put("content_type", "0");
			// The account and password come from the popup fields. checkTransferLogin later
			// compares account_content with the current session's account so that a repeat visit
			// skips the popup.
			params.put("account_content", accountEdit.getText().toString());
			params.put("password", passwordEdit.getText().toString());
			params.put("trade_server", "trade_futures_default");
			params.put("subsystem_no", "111");
			params.put("SessionNo", tablePacket.getString("SessionNo"));
			params.put("UserCode", tablePacket.getString("UserCode"));
			params.put("UserParam1", tablePacket.getString("UserParam1"));
			params.put("UserParam2", tablePacket.getString("UserParam2"));
			params.put("UserParam3", tablePacket.getString("UserParam3"));

			session = new Session();
			session.setParams(params);

			// Copies the first configured trade type, so an empty list throws
			// IndexOutOfBoundsException.
			TradeType type = WinnerApplication.getInstance()
					.getTradeInfoConfig().getTradeTypes().get(0).copy();
			tablePacket.getString("asset_type");
			session.setTradeType(type);
			session.setUserKey("1");
			session.setUserSecret("资金账号");
			session.setLoginDate(getCurrentDateTime());
			session.setCounter("1");
			session.setTradeServerType("1");
		}
		return session;
	}

	public String getCurrentDateTime() {
		// The pattern gives an eight-digit date, a space, the time and a trailing space; a new
		// formatter is built on each call.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss ");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}
}
