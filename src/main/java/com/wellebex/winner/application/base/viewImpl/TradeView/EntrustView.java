/*
 * Base screen for placing a stock entrust order. It ties together an entrust input view, a soft
 * keyboard, a five-level price panel, a holdings list and a submit button, and sends every network
 * reply through tradeHandler. Choosing a stock sends a combined quote request. tradeHandler routes
 * the entrust reply to onEntrustResult and every other successful reply through
 * dispatchNetworkEvent to the quote, holdings and subclass hooks. A button click calls onSubmit,
 * which subclasses fill in; showConfirmDialog followed by sendEntrustPacket is the
 * confirm-and-send path. Push quotes are registered in onResume and removed in onPause, which also
 * resets the view.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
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
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 委托界面基类
 */
@SuppressLint("ResourceAsColor")
public class EntrustView extends TradeAbstractView implements AutoPushListener {
	/**
	 * Decides whether the price unit from a quote reply is passed to entrustAction. handleAutoPush
	 * applies it only while this equals DIVIDEND_ON, and setDividendMode ignores empty values, so
	 * the field is never empty.
	 */
	private String dividendMode = DIVIDEND_ON;

	public EntrustView(Context context, String viewkey, Bundle windowBundle) {
		super(context, viewkey, windowBundle);
	}

	public static final String DIVIDEND_ON = "1";

	public static final String DIVIDEND_OFF = "2";

	protected TradeQueryListView chiCangListView;

	protected MySoftKeyBoard keyBoard;

	protected EntrusViewAction entrustAction;

	Button tradeButton;

	protected FivePriceInfoView fivePriceView;

	// 行情数据请求包
	protected QuoteSimpleStockInfoPacket stockInfoPacket;

	// 界面相关
	protected boolean allowZeroPrice = true;

	protected Stock stock;

	protected String price;

	/**
	 * Appended as an extra line of the confirm message by getConfirmMessage whenever it is not
	 * empty.
	 */
	protected String directionText = "\u59d4\u6258\u4e70\u5165";

	/**
	 * Function id whose reply tradeHandler treats as the entrust result; subclasses may change it.
	 */
	protected int entrustConfirmType = 302;

	/**
	 * Function id whose successful reply dispatchNetworkEvent sends to onTradeQueryResult to fill
	 * the holdings list.
	 */
	protected int chiCangQueryType = 403;

	/**
	 * Callbacks from the entrust input view. Any input change calls resetView(false), which drops
	 * the current stock, clears the price panel and disables submit until a new stock is set.
	 */
	protected TradeNormalEntrustView.IStatusChanged statusChangedListener = new TradeNormalEntrustView.IStatusChanged() {
		@Override
		public void onInputChanged() {
			// 当输入改变时，清除买入按钮
			resetView(false);
		}

		@Override
		public void onWarning(String warningInfo) {
			onStatusText(warningInfo);
		}

		@Override
		public void onStockChanged(Stock stock) {
			setStock(stock);
		}

		@Override
		public void onAccountChanged(String type) {
			onCodeChanged(type);
		}

		@Override
		public void onPriceChanged(String price) {
			EntrustView.this.onPriceChanged(price);
		}
	};

	/**
	 * Reacts only to the trade_ok_btn id; clicks from any other view fall through the switch.
	 */
	private View.OnClickListener okClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.trade_ok_btn:
				onSubmit();
				break;
			}
		}
	};

	// 请求股票信息，行情数据
	protected HsHandler tradeHandler = new HsHandler() {
		@Override
		public void hsHandleMessage(Message msg) {
			// msg.obj is cast to INetworkEvent. A missing event is handled like a failure, so the
			// loading indicator is hidden and the button unlocked.
			INetworkEvent event = (INetworkEvent) msg.obj;
			if (event == null) {
				errorResult();
			} else if (event.getReturnCode() != 0) {
				handleNetworkError(event);
			} else {

				// The entrust reply re-enables the button first, releasing the lock taken in
				// showConfirmDialog. onEntrustResult then decides between success and failure from
				// the reply body.
				if (event.getFunctionId() == entrustConfirmType) {
					setOkButtonEnabled(true);
					onEntrustResult(event);
				} else {
					dispatchNetworkEvent(event);
				}
			}
		}

		@Override
		protected void handleNetworkError(INetworkEvent event) {
			new TablePacket(event.getMessageBody()).getErrorInfo();
			event.getErrorNo();
			// Function id 7766 shows its error through the one-argument Tool.showToast. Other ids
			// go through showMessage, which skips a null text. Both paths end in errorResult so
			// the screen never stays locked.
			if (event.getFunctionId() == 7766) {
				Tool.showToast(event.getErrorInfo());
			} else {
				showMessage(event.getErrorInfo());
			}
			errorResult();
		}

		@Override
		public void errorResult() {
			// The casts mean this view must be hosted by HsMainActivity. The button is re-enabled
			// on the UI thread because network callbacks may arrive on another thread.
			if (((HsMainActivity) context).isLoadingShowing())
				((HsMainActivity) context).hideLoading();
			if (!isButtonEnabled()) {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						setOkButtonEnabled(true);
					}
				});
			}
		}
	};

	@Override
	protected void init() {
		super.init();
		initEntrustViews();

		// getDouble returns 0.0 for a missing key, so price stays null then. Example: 12.5 is
		// stored as "12.5", while a value at or below 0.00001, including a negative one, becomes
		// null.
		if (bundle.getDouble("stock_price_key") != 0.0) {
			float price = (float) bundle
					.getDouble("stock_price_key");
			if (price > 0.00001) {
				this.price = "" + price;
			} else {
				this.price = null;
			}
		}
		// A stock passed in the bundle presets entrustAction's exchange type (the int code type as
		// text) and code.
		stock = (Stock) bundle
				.getSerializable("stock_key");

		if (stock != null) {
			entrustAction.setExchangeType(stock.getCodeType() + "");
			entrustAction.setCode(stock.getCode());
		}
		// Runs after initEntrustViews because fivePriceView is only looked up there.
		fivePriceView.setDarkBg(false);

	}

	@Override
	public void onResume() {
		super.onResume();
		// refreshData is an empty hook here. The account refresh runs only when the input view is
		// a TradeNormalEntrustView.
		refreshData();
		AutoPushUtil.addListener(this);
		if (entrustAction instanceof TradeNormalEntrustView) {
			TradeNormalEntrustView entView = ((TradeNormalEntrustView) entrustAction);
			entView.refreshAccounts();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters from push before reset() so no push update arrives while the stock is being
		// cleared.
		AutoPushUtil.removeListener(this);
		reset();
		if (keyBoard != null && keyBoard.isShowing()) {
			keyBoard.hideKeyboard();
		}
	}

	/**
	 * 设置价格单位模式，为 DIVIDEND_ON 时使用行情返回的价格单位
	 * 
	 * @param mod
	 *            新的模式，为空时忽略
	 */
	public void setDividendMode(String mod) {
		if (!TextUtils.isEmpty(mod)) {
			dividendMode = mod;
		}
	}

	/**
	 * 获取价格单位模式
	 * 
	 * @return 当前模式
	 */
	public String getDividendMode() {
		return dividendMode;
	}

	protected void onCodeChanged(String stockAccount) {

	}

	/**
	 * The pending bundle price is used only once: it is cleared after being applied, so later
	 * stock changes keep the user's price. A null stock resets the view without enabling submit.
	 */
	protected void setStock(Stock stock) {
		this.stock = stock;
		if (!Tool.isEmpty(price)) {
			entrustAction.setPrice(price);
			price = null;
		}
		if (stock != null) {
			requestQuotes();
		} else {
			resetView(false);
		}
	}

	/** 读取买入的股票状态 */
	protected void queryStockState() {
		// Sends nothing without a stock. Fixed query values plus the current exchange type and
		// code are sent, and the reply returns through tradeHandler.
		if (this.stock != null) {
			TablePacket packet = new TablePacket(103, 105);
			packet.putString("query_type", "0");
			packet.putString("exchange_type", entrustAction.getExchangeType());
			packet.putString("stock_type", "0");
			packet.putString("stock_code", stock.getCode());
			RequestAPI.sendDirect(packet, tradeHandler);
		}
	}

	/**
	 * 请求价格单位、股票简要信息和实时行情
	 */
	protected void requestQuotes() {
		if (stock != null) {
			// Combines three requests for the current stock into one packet: a field request
			// (field 72), a simple stock-info request and a realtime request. handleAutoPush walks
			// combo packets of this shape sub-packet by sub-packet.
			QuoteFieldsPacket charactorInfo = new QuoteFieldsPacket();
			charactorInfo.addCode(stock.getCodeInfo());
			charactorInfo.addField((byte) 72);

			QuoteRealTimePacket realtime = new QuoteRealTimePacket();
			realtime.addRequest(stock.getCodeInfo());
			QuoteSimpleStockInfoPacket quoteInfoPacket = new QuoteSimpleStockInfoPacket();
			quoteInfoPacket.requestCode(stock.getCodeInfo());
			QuoteComboPacket bizPacket = new QuoteComboPacket();
			bizPacket.addSubPacket(charactorInfo);
			bizPacket.addSubPacket(quoteInfoPacket);
			bizPacket.addSubPacket(realtime);
			MacsNetManager.sendBizPacket(bizPacket, tradeHandler);
		}
	}

	protected void refreshData() {

	}

	/**
	 * 输入了有效价格时调用，由子类实现
	 * 
	 * @param price
	 *            输入的价格
	 */
	protected void onPriceInput(String price) {

	}

	protected void setButtonText(String text) {
		tradeButton.setText(text);
	}

	/**
	 * Direction 0 selects the buy drawable and any other value the sell drawable. In the dark skin
	 * a flat colour is used whatever the direction.
	 */
	protected final void setButtonState(int direction, String text) {
		if (ColorUtils.skinType == ColorUtils.themeDark) {
			tradeButton.setBackgroundColor(context.getResources().getColor(
					R.color._b4a46b));
		} else {
			int resKey = direction == 0 ? R.drawable.btn_buy
					: R.drawable.btn_sell;
			tradeButton.setBackgroundResource(resKey);
		}

		tradeButton.setText(text);
		tradeButton.setTextColor(context.getResources()
				.getColor(R.color.white));
	}

	public void setOkButtonEnabled(boolean enabled) {
		// Copied into a final local so the anonymous Runnable can capture it. The change is posted
		// to the UI thread so network threads may call this.
		final boolean enabledFinal = enabled;
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tradeButton.setEnabled(enabledFinal);
			}
		});
	}

	protected boolean isButtonEnabled() {
		return tradeButton.isEnabled();
	}

	// 价格变化时，价格有效则交给 onPriceInput 处理
	protected void onPriceChanged(final String price) {
		// With submit and price editing enabled: an empty price clears the enable amount; text
		// that does not parse, or that is below 0.00001 (e.g. "0"), is ignored; a value like
		// "3.25" reaches onPriceInput. Otherwise onPriceInput gets the fixed string "1".
		if (entrustAction.isSubmitEnabled()
				&& entrustAction.getPriceEditorEnabled()) {
			if (Tool.isEmpty(price)) {
				entrustAction.setEnableAmount("");
				return;
			}
			if (!allowZeroPrice && !entrustAction.isSubmitEnabled()) {
				return;
			}
			try {
				if (0.00001 > Float.parseFloat(price)) {
					return;
				}
			} catch (Exception e) {
				return;
			}
			onPriceInput(price);
		} else {
			onPriceInput("1");
		}

	}

	protected void initEntrustViews() {

		// entrustAction must be found first, because the listener and keyboard are attached to it.
		// init reads the bundle only after this method, so every view used there already exists.
		entrustAction = (EntrusViewAction) findViewById(R.id.tradenormalentrustview);
		entrustAction.setStatusChangedListener(statusChangedListener);
		ScrollView sv = (ScrollView) findViewById(R.id.sv);
		keyBoard = new MySoftKeyBoard((Activity) context, 0);
		keyBoard.setScrollView(sv);
		entrustAction.setKeyBoard(keyBoard);
		fivePriceView = (FivePriceInfoView) findViewById(R.id.fiveprice_view);
		chiCangListView = (TradeQueryListView) findViewById(R.id.chicang_view);
		chiCangListView.initViews();
		// A holdings row enables submit and fills in code and account before the subclass hook
		// runs. The row's price is passed as the hook's third argument.
		chiCangListView
				.setOnChiCangItemClickListener(new TradeQueryListView.OnChiCangItemClickListener() {
					@Override
					public void onChiCangItemClick(String code,
							String stockAccount, String stockType, String price) {
						entrustAction.setSubmitEnabled(true);
						entrustAction.setCode(code);
						entrustAction.setPassStockAccount(stockAccount);
						onChiCangSelected(code, stockAccount, price);
					}
				});

		fivePriceView
				.setPriceSelectedListener(new FivePriceInfoView.OnPriceSelected() {
					@Override
					public void onPriceSelected(String price, int index) {
						// Price-panel clicks are ignored without a stock, and so is any text
						// Double.parseDouble rejects. The parse is only a check; the original
						// string is what gets set.
						if (stock != null) {
							try {
								Double.parseDouble(price);
								entrustAction.setPrice(price);
							} catch (Exception e) {

							}
						}
					}
				});

		tradeButton = (Button) findViewById(R.id.trade_ok_btn);
		tradeButton.setOnClickListener(okClickListener);
	}

	protected void onChiCangSelected(String code, String stockAccount,
			String count) {

	}

	protected String getConfirmMessage() {

		// The input view's own confirm text comes first, with the direction line added below it.
		String message = entrustAction.getSubmitConfirmMessage();
		if (!Tool.isEmpty(directionText)) {
			message += "\n\u4e70\u5356\u65b9\u5411\uff1a" + directionText;
		}
		return message;
	}

	/**
	 * 发送委托包，子类可覆写该方法来自行处理
	 */
	protected void sendEntrustPacket(TablePacket packet) {
		((HsMainActivity) context).showLoading();
		// The loading indicator shown here is hidden by onEntrustResult or errorResult when the
		// reply or failure comes back.
		RequestAPI.sendDirect(packet, tradeHandler);
	}

	/**
	 * 弹出委托确认对话框
	 */
	protected void showConfirmDialog(final TablePacket packet) {
		// Disabled while the dialog is open to block a second submit. Cancelling the dialog
		// re-enables it here; after confirming, it stays disabled until the entrust reply or
		// errorResult.
		setOkButtonEnabled(false);
		// Cancel and back-press both re-enable the button. Only the positive button leaves it
		// disabled while the request is in flight.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(R.string.tradeconfirm_dialog_title)
				.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
					// Guards against a repeated positive click sending the same packet twice.
					private boolean submitted = false;

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!submitted) {
							submitted = true;
							dialog.dismiss();
							sendEntrustPacket(packet);
						}

					}
				})
				.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setOkButtonEnabled(true);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						setOkButtonEnabled(true);
					}
				}).setIcon(android.R.drawable.ic_menu_agenda);
		String message = getConfirmMessage();
		if (stock != null) {
			int codeType = stock.getCodeType();
			// The amount line is added only for code types accepted by Tool.hasPriceLimit. The
			// base getAmountText adds an empty line.
			if (Tool.hasPriceLimit(codeType)) {
				message += "\n" + getAmountText(entrustAction.getPrice());
			}
		}
		LinearLayout llt = new LinearLayout(context);
		LinearLayout.LayoutParams ltParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
		ltParams.setMargins(5, 5, 5, 5);
		llt.setLayoutParams(ltParams);
		llt.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(context);
		tv.setText(message);
		int defPadding = 20;
		// With defPadding 20 this gives padding left 20, top 10, right 10 and bottom 0 pixels.
		tv.setPadding(defPadding, defPadding / 2, defPadding / 2, 0);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		tv.setTextColor(0xfff8f8f8);
		llt.addView(tv);
		builder.setView(llt);
		builder.show();
	}

	/**
	 * 确认对话框中附加的金额说明，默认为空，子类可覆写
	 * 
	 * @param price
	 *            委托价格
	 * @return 金额说明
	 */
	protected String getAmountText(String price) {
		return "";
	}

	protected boolean checkPrice(String price) {

		return true;
	}

	/**
	 * 是否允许委托，由委托数量是否有效决定
	 * 
	 * @return 是否允许委托
	 */
	protected boolean canEntrust() {
		// The base rule depends only on the amount; subclasses may add other checks.
		return entrustAction.isAmountValid();
	}

	protected void onSubmit() {

	}

	protected void resetView(boolean resetAmount) {
		// The stock and price panel are cleared only when a stock is set. Submit is enabled
		// afterwards only when resetAmount is true, as with reset(); input changes pass false.
		if (stock != null) {
			stock = null;
			fivePriceView.resetPrices();
		}
		entrustAction.setSubmitEnabled(resetAmount);

	}

	public void reset() {
		resetView(true);
	}

	/**
	 * 接收到行情后，在子类实现具体的逻辑
	 * 
	 * @param pricer
	 * @param average
	 * @param high
	 * @param newPrice
	 * @param buyPrice
	 */
	protected void onQuoteUpdated(String pricer, String average, String high,
			String newPrice, String buyPrice) {

	}

	private void handleAutoPush(INetworkEvent event) {
		// Nothing is parsed until a stock is set, since every sub-packet is matched against its
		// code.
		if (stock == null || event == null) {
			return;
		}

		QuoteRealTimePacket realtimePacket = null;
		QuoteSimpleStockInfoPacket quoteInfoPacket = null;

		AutoPushUtil.updateListener(this);

		QuoteComboPacket bizPacket = new QuoteComboPacket(event.getMessageBody());
		int count = bizPacket.getCount();
		// An empty combo returns before any state or view is updated.
		if (count <= 0) {
			return;
		}

		// 数据分发
		for (int i = 0; i < count; i++) {
			QuotePacket coreObj = QuoteReponsePacketFactory
					.createPacket(bizPacket.getPacket(i));

			// An unrecognised sub-packet stops the whole parse, so later sub-packets and the final
			// quote updates are skipped.
			if (coreObj == null) {
				return;
			}

			if (coreObj instanceof QuoteFieldsPacket) {
				QuoteFieldsPacket charactorInfo = (QuoteFieldsPacket) coreObj;
				if (charactorInfo.getAnswer() != null
						&& charactorInfo.selectCode(stock.getCodeInfo())) {
					int divideMod = charactorInfo.getPriceUnit2();
					// A price unit of 0 is never applied, and a nonzero unit only when the mode is
					// DIVIDEND_ON.
					if (divideMod != 0 && getDividendMode().equals(DIVIDEND_ON)) {
						entrustAction.setDividedMod(divideMod);
					}

				}
			} else if (coreObj instanceof QuoteRealTimePacket) {
				realtimePacket = (QuoteRealTimePacket) coreObj;
				// selectCode points the packet at the current stock before its prices are read
				// below.
				if (stock != null) {
					realtimePacket.selectCode(stock.getCodeInfo());
				}
			} else if (coreObj instanceof QuoteSimpleStockInfoPacket) {
				quoteInfoPacket = (QuoteSimpleStockInfoPacket) coreObj;
			}
		}

		if (quoteInfoPacket != null
				&& quoteInfoPacket.selectCode(stock.getCodeInfo())) {
			// The previous close is stored on the stock before onQuoteUpdated is called, so its
			// last argument sees the new value.
			stock.setPrevClosePrice(quoteInfoPacket.getFirstValue());
			updateQuoteInfo(realtimePacket, quoteInfoPacket);
		}
		CodeInfo codeInfo = stock.getCodeInfo();
		if (realtimePacket != null) {
			// Arguments in order: previous close, average, high and last price from the realtime
			// packet, then the stock's stored previous close. Each is formatted with the stock's
			// code info.
			onQuoteUpdated(Tool.formatPrice(codeInfo, realtimePacket.getPreClose()),
					Tool.formatPrice(codeInfo, realtimePacket.getAveragePrice()),
					Tool.formatPrice(codeInfo, realtimePacket.getHighPrice()),
					Tool.formatPrice(codeInfo, realtimePacket.getLastPrice()),
					Tool.formatPrice(codeInfo, (float) stock.getPrevClosePrice()));
			fivePriceView.updateRealTime(stock, realtimePacket);
		}
	}

	protected void updateQuoteInfo(QuoteRealTimePacket realtimePacket,
			QuoteSimpleStockInfoPacket quoteInfoPacket) {
		// Kept for subclasses. The second and third values are passed to the price panel as the
		// upper and lower limit prices.
		stockInfoPacket = quoteInfoPacket;
		String upper = quoteInfoPacket.getSecondValueText();
		String lower = quoteInfoPacket.getThirdValueText();
		fivePriceView.setUpperLowerPrices(upper, lower);
	}

	/**
	 * 查询结果返回后，显示到持仓列表中
	 * 
	 * @param event
	 */
	protected void onTradeQueryResult(INetworkEvent event) {
		// Parsed on the calling thread; only setting the list runs on the UI thread.
		final TradeQuery query = new TradeQuery(event.getMessageBody());
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				chiCangListView.setDataSet(query);
			}
		});
	}

	/**
	 * 其他的网络返回值
	 * 
	 */
	protected boolean onOtherEvent(INetworkEvent event) {
		return false;
	}

	protected boolean dispatchNetworkEvent(INetworkEvent event) {
		// Only onOtherEvent's result is returned; the ids handled here return false.
		if (event.getFunctionId() == 36862) {
			handleAutoPush(event);
		} else if (event.getFunctionId() == chiCangQueryType) {
			onTradeQueryResult(event);
		} else if (event.getFunctionId() == 105) {
			onAutoEvent(event);
		} else {
			return onOtherEvent(event);
		}
		return false;
	}

	private void onAutoEvent(final INetworkEvent event) {
	}

	public void showMessage(String message) {
		if (message != null) {
			Tool.showToast(context, message);
		}
	}

	protected String getEntrustNo(INetworkEvent event) {
		return null;
	}

	/**
	 * 委托完成后调用，子类也可以覆写该方法
	 * 
	 * @param event
	 */
	protected void onEntrustResult(INetworkEvent event) {

		((HsMainActivity) context).hideLoading();
		EntrustConfirmPacket response = new EntrustConfirmPacket(event.getMessageBody());

		// An empty or "0" error number counts as success. resetView(true) then clears the stock
		// and leaves submit enabled.
		if (Tool.isEmpty(response.getErrorNo())
				|| "0".equals(response.getErrorNo())) {
			resetView(true);
			String result = "\u59d4\u6258\u63d0\u4ea4\u6210\u529f\uff01";
			// getEntrustNo returns null here, so the entrust number is appended only when a
			// subclass supplies one.
			if (!Tool.isEmpty(getEntrustNo(event))) {
				result += " \u59d4\u6258\u53f7\uff1a" + getEntrustNo(event);
			}
			Tool.showAlertDialog(context, result, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Dismissing the success dialog runs onConfirmed, then refreshData, so
					// subclasses can react before the data refresh.
					onConfirmed();
					refreshData();
				}
			});
		} else {
			// A failure shows a toast with the reply's error info, or just the fixed prefix when
			// there is none.
			if (!Tool.isEmpty(response.getErrorInfo())) {
				String info = response.getErrorInfo();
				Tool.showToast("\u59d4\u6258\u5931\u8d25. " + (info == null ? "" : info));
			} else {
				Tool.showToast("\u59d4\u6258\u5931\u8d25. " + "");
			}

		}
	}

	/**
	 * 委托成功后，点击确定键。 可供子类重写
	 */
	public void onConfirmed() {

	}

	// 主推接口
	@Override
	public void receiveAuto(final Realtime realtime) {
		HsLog.debug("\u4e3b\u63a8", "--EntrustView----");
		// Checked again inside the Runnable because stock may change between posting and running.
		// Only a push for the same code updates the new price and clears the percent value.
		if (realtime == null || stock == null) {
			return;
		}
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (realtime != null
						&& stock != null
						&& realtime.getStock().getmCodeInfoNew()
								.equals(stock.getmCodeInfoNew())) {
					stock.setNewPrice(realtime.getNewPrice());
					stock.setAnyPersent(null);
					// 更新涨跌幅
				}
			}
		});
	}

	// 主推接口
	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		// Returns a new list with zero or one entry. The non-null check is on getCodeInfo, while
		// the entry added is getmCodeInfoNew.
		CopyOnWriteArrayList<StockInfoNew> stockInfoNews = new CopyOnWriteArrayList<StockInfoNew>();
		if (stock != null && stock.getCodeInfo() != null)
			stockInfoNews.add(stock.getmCodeInfoNew());
		return stockInfoNews;
	}

	public void onStatusText(String msg) {

	}

	public void onReset() {

	}

	@Override
	protected void initViews() {

	}
}
