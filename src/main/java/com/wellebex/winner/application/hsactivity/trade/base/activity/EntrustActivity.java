/*
 * Base screen for placing a buy or sell order: it reads a stock and an optional price from the
 * launching intent, requests quotes for the chosen stock, and feeds the quote replies into the
 * order form and the five-price view. The OK button calls onOkClicked. showConfirmDialog disables
 * the button, and the dialog's buttons either send the order packet or re-enable the button. All
 * replies arrive at messageHandler, which routes order results to onEntrustResult and all other
 * replies through dispatchNetworkEvent. Most hooks here do nothing by default. The helper classes
 * in this package each hold this activity and call back into it.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleStockInfoPacket;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustConfirmPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.EntrusViewAction;
import com.wellebex.winner.application.hsactivity.trade.base.items.FivePriceInfoView;
import com.wellebex.winner.application.hsactivity.trade.items.TradeNormalEntrustView;
import com.wellebex.winner.application.hsactivity.trade.items.TradeQueryListView;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 委托界面基类，输入参数：stock_key 股票，stock_price_key 价格
 */
public class EntrustActivity extends TradeAbstractActivity implements AutoPushListener {

	/* 买卖方向*/
	public static final String BUY = "1"; // 买
	public static final String SELL = "2"; // 卖

	/**
	 * Set to true in the constructor; onPriceChange reads it when deciding whether a typed price
	 * is parsed and passed to queryEntrustPrice.
	 */
	protected boolean priceRequired;
	protected FivePriceInfoView fivePriceView; // 五档价格显示
	protected TradeQueryListView chiCangView; // 持仓显示
	protected String stockPrice; // 股票价格
	protected EntrusViewAction entrustView; // 委托界面，买入卖出的通用行为
	protected QuoteSimpleStockInfoPacket stockInfoPacket;

	/**
	 * getConfirmMessage appends this to the confirmation text; an empty value leaves the direction
	 * line out.
	 */
	protected String directionText = "委托买入"; // 委托区域的买卖方向
	/**
	 * RequestHandler sends replies with this function id to onEntrustResult after re-enabling the
	 * button, before any other routing.
	 */
	protected int entrustSuccessCode = 302; // 委托结果功能号
	/**
	 * dispatchNetworkEvent sends replies with this function id to onQueryResult.
	 */
	protected int queryResultCode = 403; // 查询结果功能号
	/**
	 * Package-private so ButtonEnableTask can reach it; it is assigned in initViews and must not
	 * be used before initViews runs.
	 */
	Button okButton; // 确定按钮
	protected Stock stock; // 股票

	/**
	 * Starts as BUY.
	 */
	private String direction = BUY; // 当前的买卖方向

	/**
	 * 设置买卖方向，必须是 BUY 或 SELL
	 * 
	 * @param direction
	 */
	public void setDirection(String direction) {
		if (!TextUtils.isEmpty(this.direction)) {
			this.direction = direction;
		}
	}

	public String getDirection() {
		return direction;
	}

	/**
	 * Forwards form events such as price, stock and input changes to this activity; initViews
	 * registers it on the form.
	 */
	protected TradeNormalEntrustView.IStatusChanged statusChangedListener = new StatusChangedAdapter(this);

	/**
	 * Created as a field initializer, so it already exists when initViews attaches it to okButton.
	 */
	private View.OnClickListener okClickListener = new OkClickListener(this);

	/**
	 * Receives the replies to quote, holdings and order requests sent from this screen;
	 * RequestHandler routes them.
	 */
	protected HsHandler messageHandler = new RequestHandler(this);

	public EntrustActivity() {
		priceRequired = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume calls refresh. It does nothing here, so an override of refresh reloads each
		// time the screen returns to the foreground.
		refresh();
	}

	/**
	 * 列表界面跳转过来后刷新
	 */
	public void reload() {
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops quote push callbacks while paused; the listener is added only in onWellebexCreate.
		AutoPushUtil.removeListener(this);
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		// initViews must run first, because the intent handling below writes to entrustView.
		initViews();
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			// The price arrives as a double and is narrowed to float. Anything not above 1e-05
			// means no preset price; this includes a missing extra, for which getDouble returns 0.
			// For example, 10.5 becomes the string "10.5".
			float stockprice = (float) intent.getExtras().getDouble("stock_price_key");
			if (stockprice > 1e-05) {
				stockPrice = "" + stockprice;
			} else {
				stockPrice = null;
			}
		}
		// With no stock passed, the form keeps its own state and no quote is requested here.
		stock = (Stock) intent.getSerializableExtra("stock_key");
		if (stock != null) {
			entrustView.setExchangeType("" + stock.getCodeType());
			entrustView.setCode(stock.getCode());
		}
		if (null != fivePriceView) {
			fivePriceView.setDarkBg(false);
		}
		AutoPushUtil.addListener(this);
	}

	/**
	 * 代码改变回调
	 * 
	 * @param exchCode
	 */
	protected void onStockCodeChanged(String exchCode) {
	}

	/**
	 * 设置stock
	 * 
	 * @param stock
	 */
	protected void setStock(Stock stock) {
		this.stock = stock;
		// A preset price from the intent is applied once, when the first stock is set, and is then
		// cleared so later stock changes keep the user's price.
		if (!Tool.isEmpty((CharSequence) stockPrice)) {
			entrustView.setPrice(stockPrice);
			stockPrice = null;
		}
		// A null stock clears the quote state and disables submitting through reset(false).
		if (stock != null) {
			requestQuote();
		} else {
			reset(false);
		}
	}

	/**
	 * 查询持仓
	 */
	protected void queryStockPosition() {
		if (stock != null) {
			// Built only when a stock is set. The exchange type comes from the form, not from the
			// stock, so the form must already hold it.
			TablePacket packet = new TablePacket(103, 105);
			packet.putString("query_type", "0");
			packet.putString("exchange_type", entrustView.getExchangeType());
			packet.putString("stock_type", "0");
			packet.putString("stock_code", stock.getCode()); // 设置代码
			// RequestHandler handles the reply like any other reply sent to messageHandler.
			RequestAPI.sendDirect(packet, messageHandler);
		}
	}

	/**
	 * 请求行情
	 */
	protected void requestQuote() {
		if (this.stock != null) {
			// 请求行情
			QuoteFieldsPacket quotePacket = new QuoteFieldsPacket();
			quotePacket.addCode(this.stock.getCodeInfo());
			quotePacket.addField((byte) 72);

			QuoteRealTimePacket quoteRealTimePacket = new QuoteRealTimePacket();
			quoteRealTimePacket.addRequest(this.stock.getCodeInfo());

			// 请求简要信息，用于取昨收价
			QuoteSimpleStockInfoPacket pdclosePrice = new QuoteSimpleStockInfoPacket();
			pdclosePrice.requestCode(this.stock.getCodeInfo());

			// Three requests for the same code travel in one combo packet: a field request, simple
			// stock info used for the previous close, and real-time data. onQuotePush accepts the
			// sub-replies in any order.
			QuoteComboPacket comboPacket = new QuoteComboPacket();
			comboPacket.addSubPacket(quotePacket);
			comboPacket.addSubPacket(pdclosePrice);
			comboPacket.addSubPacket(quoteRealTimePacket);

			MacsNetManager.sendBizPacket(comboPacket, messageHandler);

		}
	}

	/**
	 * 刷新，默认不做处理
	 */
	public void refresh() {
	}

	/**
	 * 价格改变后的处理，默认不做处理
	 */
	protected void queryEntrustPrice(String price) {
	}

	/**
	 * 设置按钮名字
	 * 
	 * @param title
	 */
	protected void setButtonText(String title) {
		okButton.setText(title);
	}

	/**
	 * 设置确定按钮的样式
	 * 
	 * @param index
	 * @param text
	 */
	protected final void setButtonStyle(int index, String text) {
		// Index 0 selects the buy background; any other index selects the sell background.
		int btnPics = index == 0 ? R.drawable.btn_buy : R.drawable.btn_sell;
		okButton.setBackgroundResource(btnPics);
		okButton.setText(text);
		okButton.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * 在界面线程中设置确定按钮是否可用
	 * 
	 * @param enabled
	 */
	protected void setButtonEnabled(boolean enabled) {
		// Goes through runOnUiThread, so callers on any thread may use it; on the UI thread the
		// task runs at once.
		this.runOnUiThread(new ButtonEnableTask(this, enabled));
	}

	protected boolean isButtonEnabled() {
		// Reads the button directly, without switching to the UI thread.
		return this.okButton.isEnabled();
	}

	protected void onPriceChange(String price) {

		// When the form allows both submitting and price editing: an empty price clears the
		// available amount, and a price that parses above 1e-05 is passed to queryEntrustPrice.
		// Values that fail to parse or are that small return early. For example, "12.3" is passed
		// on, while "0" and "abc" are dropped. Otherwise queryEntrustPrice receives the fixed
		// string "1".
		if (entrustView.isSubmitEnabled() && entrustView.getPriceEditorEnabled()) {
			if (Tool.isEmpty((CharSequence) price)) {
				entrustView.setEnableAmount("");
			} else {
				if (priceRequired || (entrustView.isSubmitEnabled())) {
					try {
						float f = Float.parseFloat(price);
						if (1e-05 > f) {
							return;
						}
					} catch (Exception e) {
						return;
					}
					queryEntrustPrice(price);
				}
			}
		} else {
			queryEntrustPrice("1");
		}
	}

	/**
	 * 初始化委托界面的通用部件
	 */
	protected void initViews() {
		// mSoftKeyBoardForEditText is inherited; the keyboard is tied to the ScrollView with id
		// sv.
		entrustView = (EntrusViewAction) findViewById(R.id.tradenormalentrustview); // 用户看到的报单界面
		entrustView.setStatusChangedListener(statusChangedListener);
		ScrollView scrollView = (ScrollView) findViewById(R.id.sv);
		mSoftKeyBoardForEditText = new MySoftKeyBoard(this, 0);
		mSoftKeyBoardForEditText.setScrollView(scrollView);
		entrustView.setKeyBoard(mSoftKeyBoardForEditText);

		fivePriceView = (FivePriceInfoView) findViewById(R.id.fiveprice_view); // 五档行情显示的地方
		chiCangView = (TradeQueryListView) findViewById(R.id.chicang_view); // 持仓显示的地方
		chiCangView.initViews();
		chiCangView.setOnChiCangItemClickListener(new ChiCangClickListener(this));
		// fivePriceView is null-checked here and elsewhere, while chiCangView and okButton are
		// used without checks, so the layout must contain those two views.
		if (fivePriceView != null) {
			fivePriceView.setPriceSelectedListener(new PriceSelectedListener(this));
		}

		okButton = (Button) findViewById(R.id.trade_ok_btn);

		okButton.setOnClickListener(okClickListener);

	}

	/**
	 * 持仓列表选中回调
	 * 
	 * @param code
	 * @param passAccount
	 * @param exchangeType
	 */
	protected void onChiCangSelected(String code, String passAccount, String exchangeType) {

	}

	protected String getConfirmMessage() {
		// With the default directionText, the result is the form's confirmation text followed by
		// "\n买卖方向：委托买入".
		String value = entrustView.getSubmitConfirmMessage();
		if (!Tool.isEmpty((CharSequence) directionText)) {
			value += "\n买卖方向：" + directionText;
		}
		return value;
	}

	protected void handleDelistCheck(TablePacket packet) {
		// Progress is shown before sending; onEntrustResult or errorResult dismisses it when the
		// reply or an error arrives.
		showProgressDialog();
		RequestAPI.sendDirect(packet, messageHandler);

	}

	/**
	 * 弹出确认对话框
	 * 
	 * @param packet
	 *            委托请求包
	 */
	protected void showConfirmDialog(final TablePacket packet) {

		// 委托按钮不可单击
		setButtonEnabled(false);
		// The button stays disabled until 确定 sends the order and a result or error re-enables it,
		// until 取消 is pressed, or until the dialog is cancelled.
		AlertDialog.Builder builder = new AlertDialog.Builder(EntrustActivity.this).setTitle(R.string.tradeconfirm_dialog_title)
				.setPositiveButton("确定", new ConfirmClickListener(this, packet))
				.setNegativeButton("取消", new CancelClickListener(this)).setIcon(android.R.drawable.ic_menu_agenda);
		// The back key or a touch outside cancels the dialog; it re-enables the button as 取消 does.
		builder.setOnCancelListener(dialog -> setButtonEnabled(true));
		String msg = getConfirmMessage();
		// Only codes for which Tool.hasPriceLimit holds get a line from getPriceText; that method
		// returns an empty string here, so this class adds only a newline.
		if (null != stock && Tool.hasPriceLimit(stock.getCodeType())) {
			msg += "\n" + this.getPriceText(entrustView.getPrice());
		}
		final TextView dialogMessageView = new TextView(EntrustActivity.this);
		LinearLayout bodyLayout = new LinearLayout(EntrustActivity.this);
		// A custom view holds the message so that its text size, padding and light color can be
		// set.
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		layoutParam.setMargins(5, 5, 5, 5);
		bodyLayout.setLayoutParams(layoutParam);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		dialogMessageView.setText(msg);
		dialogMessageView.setPadding(20, 10, 10, 0);
		dialogMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		dialogMessageView.setTextColor(Color.rgb(248, 248, 248));
		bodyLayout.addView(dialogMessageView);
		builder.setView(bodyLayout);
		builder.show();
	}

	/**
	 * 现价格式
	 * 
	 * @param price
	 *            现价
	 * @return
	 */
	protected String getPriceText(String price) {
		return "";
	}

	/**
	 * 价格检查
	 * 
	 * @param price
	 *            委托价格
	 * @return
	 */
	protected boolean isPriceValid(String price) {

		// Accepts every price; nothing in this class calls it.
		return true;
	}

	/**
	 * 在交易报文请求前，进行用户输入检查 检查是否能发送交易报文
	 * 
	 * @return true:可发送交易报文. false:不可发送交易报文
	 */
	protected boolean isEntrustReady() {
		// Checks only the amount.
		return entrustView.isAmountValid();
	}

	/**
	 * 确认按钮点击响应方法
	 */
	protected void onOkClicked() {


	}

	/**
	 * 重置,提交按钮状态根据isBtnStatus参数而定
	 * 
	 * @param isBtnStatus
	 */
	protected void reset(boolean isBtnStatus) {


		// The five-price view is cleared only when a stock was set, so a second reset leaves it
		// alone; the submit state is applied on every call.
		if (stock != null) {
			this.stock = null;
			if (fivePriceView != null) {
				fivePriceView.resetPrices();
			}
		}

		entrustView.setSubmitEnabled(isBtnStatus);
	}

	public void reset() {
		// Keeps submitting enabled.
		reset(true);
	}

	/**
	 * onQuotePush calls this with five prices already formatted for the current code: previous
	 * close, average, high and last from the reply, then the stored previous close.
	 */
	protected void applyFirstValidPrice(String preClose, String averagePrice, String highPrice, String lastPrice, String prevClosePrice) {

	}

	protected void updateStockInfo(QuoteRealTimePacket quoet, QuoteSimpleStockInfoPacket packet) {
		// Keeps the simple-info packet for subclasses; its second and third values go to the
		// five-price view as upper and lower prices.
		this.stockInfoPacket = packet;
		if (fivePriceView != null) {
			fivePriceView.setUpperLowerPrices(packet.getSecondValueText(), packet.getThirdValueText());
		}
	}

	// ----------------------------行情处理---------------------------------
	private void onQuotePush(INetworkEvent networkEvent) {


		// Handles the reply to requestQuote and later pushes with the same function id.
		// Sub-packets are decoded in arrival order, and the real-time and simple-info packets are
		// kept for use after the loop.
		QuoteRealTimePacket quoteRealTimePacket = null;
		QuoteSimpleStockInfoPacket quoteSimpleStockInfoPacket = null;
		if (stock != null) {
			// Runs only while a stock is set; replies that arrive after a reset are dropped
			// entirely.
			AutoPushUtil.updateListener(this);
			QuoteComboPacket packet = new QuoteComboPacket(networkEvent.getMessageBody());
			int count = packet.getCount();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					byte[] quoteStream = packet.getPacket(i);
					QuotePacket realpacket = QuoteReponsePacketFactory.createPacket(quoteStream);

					if (realpacket instanceof QuoteFieldsPacket) {
						QuoteFieldsPacket quoteFieldsPacket = (QuoteFieldsPacket) realpacket;
						if (quoteFieldsPacket.getAnswer() != null) {
							// selectCode finds this stock's row; the price unit is applied only
							// when that row exists and the unit is non-zero.
							if (quoteFieldsPacket.selectCode(stock.getCodeInfo())) {
								int aPriceUnit = quoteFieldsPacket.getPriceUnit2();
								if (aPriceUnit != 0) {
									// Exchange type "9" forces a divisor of 1000, whatever unit
									// the reply carries.
									if (entrustView.getExchangeType() != null && "9".equals(entrustView.getExchangeType())) {
										entrustView.setDividedMod(1000);
									}else{
										entrustView.setDividedMod(aPriceUnit);
									}
								}
							}
						}
					} else if (realpacket instanceof QuoteRealTimePacket) {
						quoteRealTimePacket = (QuoteRealTimePacket) realpacket;
						if (stock != null) {
							quoteRealTimePacket.selectCode(stock.getCodeInfo());
						}
					} else if (realpacket instanceof QuoteSimpleStockInfoPacket) {
						quoteSimpleStockInfoPacket = (QuoteSimpleStockInfoPacket) realpacket;
					}
				}
				// The previous close is stored on the stock before applyFirstValidPrice reads it
				// below, so its last argument sees the fresh value when both packets come in one
				// reply.
				if (quoteSimpleStockInfoPacket != null && quoteSimpleStockInfoPacket.selectCode(stock.getCodeInfo())) {
					// 设置昨收价
					stock.setPrevClosePrice(quoteSimpleStockInfoPacket.getFirstValue());

					updateStockInfo(quoteRealTimePacket, quoteSimpleStockInfoPacket);
				}

				CodeInfo codeInfo = stock.getCodeInfo();

				if (quoteRealTimePacket != null) {
					// Every price is formatted with the stock's CodeInfo. If this reply had no
					// simple info, the last argument holds the previous close from an earlier
					// reply.
					applyFirstValidPrice(Tool.formatPrice(codeInfo, quoteRealTimePacket.getPreClose()), Tool.formatPrice(codeInfo,
							quoteRealTimePacket.getAveragePrice()), Tool.formatPrice(codeInfo, quoteRealTimePacket.getHighPrice()), 
							Tool.formatPrice(codeInfo, quoteRealTimePacket.getLastPrice()),Tool.formatPrice(codeInfo, (float) stock.getPrevClosePrice()));

					if (fivePriceView != null) {

						fivePriceView.updateRealTime(stock, quoteRealTimePacket);
					}
				}
			} 
		}
	}

	/**
	 * 处理其余网络事件，默认不处理
	 * 
	 * @param networkEvent
	 * @return
	 */
	protected boolean handleNetworkEvent(INetworkEvent networkEvent) {
		return false;
	}

	protected boolean dispatchNetworkEvent(INetworkEvent networkEvent) {
		// Function ids are checked in order. The three matched ids always return false; only
		// unmatched ids return handleNetworkEvent's result, which is false by default.
		if (networkEvent.getFunctionId() == 36862) { // 请求动态五档行情
			onQuotePush(networkEvent);
		} else if (networkEvent.getFunctionId() == queryResultCode) { // 全仓查询
			onQueryResult(networkEvent);
		} else if (networkEvent.getFunctionId() == 105) {
			onOtherEvent(networkEvent);
		} else {
			return handleNetworkEvent(networkEvent);
		}
		return false;
	}

	protected void onQueryResult(INetworkEvent networkEvent) {
		// The packet is parsed on the calling thread; only the update to the holdings list runs on
		// the UI thread.
		final TradeQuery packet = new TradeQuery(networkEvent.getMessageBody());
		runOnUiThread(new QueryResultTask(this, packet));
	}

	private void onOtherEvent(INetworkEvent networkEvent) {
	}

	public void showToast2(String message) {
		// A null message shows nothing.
		if (message != null) {
			Tool.showToast(this, message);
		}
	}

	protected String getEntrustNo(INetworkEvent networkEvent) {
		return null;
	}

	/**
	 * 委托结果处理
	 */
	protected void onEntrustResult(INetworkEvent networkEvent) {
		// RequestHandler has already re-enabled the button when this runs.
		dismissProgressDialog();
		EntrustConfirmPacket packetRADIO = new EntrustConfirmPacket(networkEvent.getMessageBody());
		String sErrNo = packetRADIO.getErrorNo();

		// An empty or "0" error number counts as success. The form is reset with submitting
		// enabled, and the dialog adds the order number when getEntrustNo gives one; in this class
		// it returns null.
		if (Tool.isEmpty((CharSequence) sErrNo) || "0".equals(sErrNo)) {
			reset(true);
			Tool.showAlertDialog(EntrustActivity.this, Tool.isEmpty((CharSequence) getEntrustNo(networkEvent)) ? "委托提交成功！"
					: "委托提交成功！ 委托号：" + getEntrustNo(networkEvent), new EntrustSuccessListener(this));
		} else {
			// On failure only a toast is shown, with the error info if there is any; the form is
			// left as it is.
			if (Tool.isEmpty((CharSequence) packetRADIO.getErrorInfo())) {
				Tool.showToast("委托失败. ");
			} else {
				String msg = packetRADIO.getErrorInfo();
				Tool.showToast("委托失败. " + (msg == null ? "" : msg));
			}
		}
	}

	public void onEntrustSuccess() {

	}

	@Override
	public void receiveAuto(Realtime realtime) {
		HsLog.debug("主推", "--EntrustActivity----");
	}

	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		// Builds a new list on each call. It holds this stock's entry when the stock and its code
		// info are set, and is empty otherwise.
		CopyOnWriteArrayList<StockInfoNew> mStockCodes = new CopyOnWriteArrayList<StockInfoNew>();
		if (stock != null && stock.getCodeInfo() != null) {
			mStockCodes.add(stock.getmCodeInfoNew());
			return mStockCodes;
		}
		return mStockCodes;
	}

	@Override
	public CharSequence getCustomeTitle() {
		// The title comes from the trade config entry for this activity's id; when there is none,
		// the inherited title is used.
		CharSequence string = WinnerApplication.getInstance().getTradeSysConfig().getItemCaption(this.getActivityId());

		if (string == null) {
			return super.getCustomeTitle();
		} else {
			return string;
		}
	}

	public void onDirectionChanged(String msg) {
	}

	public void onCancel() {
	}

}
