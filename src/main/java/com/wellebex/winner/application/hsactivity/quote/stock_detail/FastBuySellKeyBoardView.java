/*
 * Runs a bottom popup panel for quick futures orders. It shows buy, sell and close prices worked
 * out from quote data by the chosen price type, keeps the quantity and price-type fields tied to a
 * custom soft keyboard, and sends order requests. Callers build it with an Activity and then feed
 * it a stock, quotes and holdings through updateData, setStock, setRealTimePacket and
 * setTradeQuery. Those calls resolve contractCode, exchangeType and priceOffset and refresh the
 * price texts. A button click runs onClick, then submitOrder, checkTradeAllowed and sendEntrust,
 * and the shared handler field processes each network reply by function id. Most state is kept in
 * fields shared by these steps, such as entrustBs, the holding amounts, priceText and the
 * split-close flags, while lastPriceInput is static and shared by every instance.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsContractBailQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustConfirmPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustPriceQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateHeadView;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeAccountUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A PopupWindow that is its own click listener for the panel's buttons. The Activity passed in is
 * used to inflate the layout, show toasts and dialogs, and read string resources.
 */
public class FastBuySellKeyBoardView extends PopupWindow implements View.OnClickListener {
	/**
	 * Called by both text watchers each time the amount or price field changes, with the field
	 * that changed.
	 */
	public interface OnEditTextTansferListener {
		public void onTransfer(EditText editText);
	}

	private static final int animInputMethodStyle = android.R.style.Animation_InputMethod;
	public static final int animDialogStyle = android.R.style.Animation_Dialog;
	/**
	 * A release string starting with "1." selects the dialog animation; any other release uses the
	 * input-method animation.
	 */
	private int animationStyle = Build.VERSION.RELEASE.startsWith("1.") ? animDialogStyle : animInputMethodStyle;
	private View popupView;
	private RelativeLayout amountLayout; //数量栏
	private RelativeLayout priceTypeLayout; //价格选择
	private LinearLayout pingCangLayout;

	/**
	 * Static, so the last chosen price type carries over to the next panel. It is reassigned at
	 * the end of every full price computation and reset to the counter-price label in dismiss.
	 */
	public static String lastPriceInput = "对手价";
	private static String queuePriceLabel = "排队价";
	private static String counterPriceLabel = "对手价";
	private static String marketPriceLabel = "市价";
	private static String latestPriceLabel = "最新价";
	private static String overPriceLabel = "超价";
	/**
	 * The code selects branches by index, not by text: 0 queue, 1 counter, 2 market, 3 latest, 4
	 * over price. Index 2 also switches sendEntrust to market-order handling, so reordering this
	 * array changes behaviour.
	 */
	private String[] priceLabels = {queuePriceLabel, counterPriceLabel, marketPriceLabel, latestPriceLabel, overPriceLabel};

	/**
	 * Set from outside. It is read by updatePricesByPacket, loadContractInfo and the contract
	 * reply; null skips the packet-based price paths.
	 */
	public QuoteRealTimePacket realtimePacket = null;
	/**
	 * Gives the depth lists for updatePrices and the ask and weighted prices used for the market
	 * label and the keyboard tips.
	 */
	public Realtime realtime = null;
	public Stock stock;
	/**
	 * Set true when a contract reply arrives or a CodeMessage is found for the code.
	 */
	boolean codeLoaded = false;
	/**
	 * A null contractCode makes sendEntrust stop with a toast and makes queryMaxOpenAmount do
	 * nothing.
	 */
	String contractCode; // 合约代码
	String exchangeType = null; // 交易所代码
	TradeQuery tradeQuery; // 持仓列表
	/**
	 * Direction of the last holding row that matched the current contract, as text or as the code
	 * "1"/"2". It starts as "0". It is compared with the buy and sell string resources to choose
	 * the close price, and an empty value shows the no-position text.
	 */
	String entrustBs = "0";
	/**
	 * Becomes 1 when toggleShow shows the panel and 0 when it hides it.
	 */
	public int showState = 0;

	/**
	 * The lock-close sub-layout is switched between VISIBLE and INVISIBLE by the close button, so
	 * both of those states are collapsed to GONE here.
	 */
	final void hidePositionLayout() {
		if (pingCangLayout.getVisibility() == View.VISIBLE || pingCangLayout.getVisibility() == View.INVISIBLE) {
			pingCangLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Price of the order being submitted. submitOrder copies it from the buy or the sell view, and
	 * sendEntrust checks it and sends it.
	 */
	private String priceText = "";
	private String buyPriceText;
	private String sellPriceText;
	private String offsetPriceText;
	private boolean dataReady = false;
	EditText amountInput;
	EditText priceInput;
	TextView fastBuyPriceView;
	TextView fastSellPriceView;
	TextView pingCangPriceView;
	TextView pingCangPriceText;
	LinearLayout popLayout;
	private List<String> seatList;

	/**
	 * Parsed amount, kept as text. It goes back to "1" when the amount field is emptied.
	 */
	String amountText = "1"; //数量
	/**
	 * Price step taken from CodeMessage.getPrice in loadContractInfo, or 0 when no message is
	 * found. The over-price label adds it to the buy price and subtracts it from the sell price.
	 */
	float priceOffset = 0;
	public MySoftKeyBoard keyBoard;
	int keyBoardHeight;
	Activity activity;
	OnEditTextTansferListener transferListener;

	/**
	 * Amounts taken from the holding rows. A buy-side holding is closed by a sell order, so
	 * submitOrder uses the buy amounts when the order direction is sell.
	 */
	int todayBuyOpenAmount;
	int enableBuyAmount;
	int todaySellOpenAmount;
	int enableSellAmount;
	int openAmount = 0; //今日开仓数量

	/**
	 * Handles every network reply that RequestAPI sends back here. A non-zero return code shows a
	 * toast, except for the max-open query, where the error is only logged.
	 */
	@SuppressLint("HandlerLeak")
	public HsHandler handler = new HsHandler() {
		@Override
		public void hsHandleMessage(Message msg) {
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is cast without a check, so every message posted here must carry an
			// INetworkEvent.
			INetworkEvent networkEvent = (INetworkEvent) msg.obj;
			if (networkEvent.getReturnCode() == 0) {
				int functionId = networkEvent.getFunctionId();
				byte[] data = networkEvent.getMessageBody();
				if (data != null) {
					FutsEntrustPriceQuery entrustPriceQuery;
					FutsContractBailQuery contractQuery;
					switch (functionId) {
						// Holdings reply. It stores the query in the session, scans the rows for
						// this contract and relabels the close button.
						case 1503://期货持仓
							tradeQuery = new TradeQuery(networkEvent.getMessageBody());

							String code = stock.getCodeInfo().getCode();
							WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setPrimaryTradeQuery(tradeQuery);
							boolean hasDuokongCangWei = false;
							boolean hasKongduoCangWei = false;
							for (int i = 0; i < tradeQuery.getRowCount(); i++) {
								tradeQuery.setIndex(i);
								// The row's contract code is normalized before the
								// case-insensitive comparison with the stock code.
								String rowCode = Tool.normalizeContractCode(tradeQuery.getInfoByParam("contract_code"));
								HsLog.error(code+"       "+rowCode);
								if (rowCode.equalsIgnoreCase(code)) {
									// Overwritten for each matching row, so after the loop it
									// holds the direction of the last match.
									entrustBs = tradeQuery.getInfoByParam("entrust_bs");
									HsLog.error(entrustBs);
									if ("买入".equals(entrustBs) || entrustBs.equals("1")) { // 买入
										try {
											// A missing or non-numeric today_open_amount becomes
											// 0.
											todayBuyOpenAmount = Integer.parseInt(tradeQuery.getInfoByParam("today_open_amount"));
										} catch (Exception e) {
											todayBuyOpenAmount = 0;
										}
										hasKongduoCangWei = false;
										try {
											// The flag is true only when enable_amount parses and
											// is positive. On a parse failure the earlier
											// enableBuyAmount is kept, but the flag stays false.
											enableBuyAmount = Integer.parseInt(tradeQuery.getInfoByParam("enable_amount"));
											hasKongduoCangWei = true;
										} catch (Exception e) {
											hasKongduoCangWei = false;
										}
										if (enableBuyAmount <= 0) {
											hasKongduoCangWei = false;
										}
									} else if ("卖出".equals(entrustBs) || entrustBs.equals("2")) { //卖出
										try {
											todaySellOpenAmount = Integer.parseInt(tradeQuery.getInfoByParam("today_open_amount"));
										} catch (Exception e) {
											todaySellOpenAmount = 0;
										}
										hasDuokongCangWei = false;
										try {
											enableSellAmount = Integer.parseInt(tradeQuery.getInfoByParam("enable_amount"));
											hasDuokongCangWei = true;
										} catch (Exception e) {
											hasDuokongCangWei = false;
										}
										if (enableSellAmount <= 0) {
											hasDuokongCangWei = false;
										}
									}
								}
							}
							// Positions on both sides give the lock-close label with the price
							// text hidden, and onClick then toggles the sub-layout. One side gives
							// close-short or close-long with the price shown, and none gives the
							// no-holdings label. Example: a buy row with enable_amount "3" and no
							// sell rows sets only hasKongduoCangWei, so the label becomes
							// close-long and a click sends a sell close.
							if(hasDuokongCangWei && hasKongduoCangWei){
								pingCangPriceText.setVisibility(View.GONE);
								pingCangPriceView.setText("锁仓平");
							}else if (hasDuokongCangWei) {
								pingCangPriceView.setText("平空");
								pingCangPriceText.setVisibility(View.VISIBLE);
								hidePositionLayout();
							} else if (hasKongduoCangWei) {
								pingCangPriceView.setText("平多");
								pingCangPriceText.setVisibility(View.VISIBLE);
								hidePositionLayout();
							} else {
								pingCangPriceView.setText("无持仓");
								pingCangPriceText.setVisibility(View.GONE);
								hidePositionLayout();
							}
							// The contract lookup then sets exchangeType, contractCode and
							// priceOffset and refreshes the prices.
							loadContractInfo(code);
							break;
						case 1510:
							// Contract reply. codeLoaded is set even when the reply has no rows.
							contractQuery = new FutsContractBailQuery(data);
							codeLoaded = true;
							if (contractQuery.getDataset() != null && contractQuery.getRowCount() >= 1) {
								contractQuery.moveFirst();
								exchangeType = contractQuery.getExchangeType();
								// When the reply has no exchange type, the high byte of the
								// stock's code type is mapped to F1–F5. The same table is used in
								// sendEntrust, and a code type outside it leaves exchangeType
								// blank.
								int codeType = MarketTypeUtils.getHighByte(stock.getCodeInfo().getCodeType());
								
								if (Tool.isBlank(exchangeType)) {
									if (codeType == 17152) {
										exchangeType = "F1";
									} else if (codeType == 16640) {
										exchangeType = "F2";
									} else if (codeType == 16896) {
										exchangeType = "F3";
									} else if (codeType == 17664) {
										exchangeType = "F4";
									} else if (codeType == 17920) {
										exchangeType = "F5";
									}
								}
								
								// Builds the keyboard tips from the packet. The fifth entry is "0"
								// when the pre-close text is "--"; otherwise it is floor(average +
								// priceOffset). Example: an average of "3521.0" with an offset of
								// 1 gives 3522.0, which is shown as "3522.0" because Math.floor
								// returns a double.
								if (realtimePacket != null) {
									priceArray = null;
									if ("--".equals(realtimePacket.getPreCloseText())) {
										priceArray = new String[]{realtimePacket.getPreCloseText(), realtimePacket
												.getAveragePriceText(), String.valueOf(realtimePacket
												.getOpenPriceQh()), realtimePacket.getHighPriceText(), "0"};
									} else {
										priceArray = new String[]{realtimePacket.getPreCloseText(), realtimePacket
												.getAveragePriceText(), String.valueOf(realtimePacket
												.getOpenPriceQh()), realtimePacket.getHighPriceText(), String
												.valueOf(Math.floor(Double.valueOf(realtimePacket
														.getAveragePriceText()) + Float.valueOf(priceOffset)))};
									}
									keyBoard.setOpenPriceTips("open", priceArray, priceOffset, realtimePacket
											.getOpenPriceQh(), realtimePacket.getClosePriceQh(), amountLimit);
								}
								// The contract code comes from the reply, and the prices are then
								// recomputed from the packet.
								contractCode = contractQuery.getContractCode();
								updatePricesByPacket(realtimePacket);
							}
							
							break;
						case 1003: // 最大开仓手数查询
							// Max-open reply. It is used only when realtime is set and the enable
							// amount is not blank. The amount is parsed as a float and truncated,
							// so "12.0" becomes 12.
							entrustPriceQuery = new FutsEntrustPriceQuery(data);
							if (!(realtime == null || Tool.isBlank(entrustPriceQuery.getEnableAmount()))) {
								amountLimit = (int) Float
										.parseFloat(entrustPriceQuery.getEnableAmount());
								// The tips are rebuilt with the new amountLimit so the keyboard
								// caps the quantity.
								priceArray = new String[]{buyPriceText, sellPriceText, realtime.getAskPrice() + "", realtime.getWeightedPrice() + ""};
								keyBoard.setOpenPriceTips("open", priceArray, priceOffset, realtime.getAskPrice(), realtime.getWeightedPrice(),
										amountLimit);
							}
							break;
						case 1004: //委托确认
							// Order-confirm reply. It counts as success when the error number is
							// "0" and the result code is empty or "0".
							FutsEntrustConfirmPacket entrustConfirmPacket = new FutsEntrustConfirmPacket(data);
							if (entrustConfirmPacket.getDataset() != null) {
								//委托返回码为0，且结果码为空或0，则说明委托确认成功
								if ("0".equals(networkEvent.getErrorNo()) && (Tool.isEmpty((CharSequence) entrustConfirmPacket.getResultCode()) || "0".equals(entrustConfirmPacket.getResultCode()))) {
									// Second half of the F3/F5 split close. The first order closed
									// only today's amount, so the rest (orderAmount - openAmount)
									// is now sent as a plain close. closeRetry stops that order
									// from being split again and marks a later failure as a
									// partial success. Example: closing 5 with 3 opened today
									// sends 3 first, then 2.
									if (("F3".equals(exchangeType) || "F5".equals(exchangeType)) && needRetry) {
										needRetry = false;
										closeRetry = true;
										sendEntrust(retrySide, "平仓", stock.getCodeInfo().getCode(), orderAmount - openAmount);
									} else {
										// After the second part succeeds, the flag is cleared so
										// the next order starts fresh.
										if (closeRetry)
											closeRetry = false;
										String entrust_no = entrustConfirmPacket.getEntrustNo();
										String message;
										// The order number is added to the message only when it is
										// not blank.
										if (entrust_no != null && entrust_no.trim().length() > 0) {
											message = "委托成功" + "\n" + "委托编号：" + entrust_no;
										} else {
											message = "委托成功";
										}
										FutureTradeDialog.getInstance().showDialog(activity, FutureTradeDialog.TYPE_TIP, message);
										FutureTradeDialog.getInstance().show();
									}
								} else {
									String message;
									// On failure the split is dropped so no remainder is sent, and
									// the message says whether the first part had already gone
									// through.
									needRetry = false;
									if (closeRetry) {
										message = "平今成功,平昨失败" + "\n" + entrustConfirmPacket.getErrorInfo();
										closeRetry = false;
									} else {
										message = "委托失败" + "\n" + entrustConfirmPacket.getErrorInfo();
									}
									
									FutureTradeDialog.getInstance().showDialog(activity, FutureTradeDialog.TYPE_TIP, message);
									FutureTradeDialog.getInstance().show();
								}
							}
							break;
						default:
							break;
					}
				}
			} else {
				// Failures of the max-open query are only logged; every other failed reply is
				// shown in a toast.
				if (networkEvent.getFunctionId() != FutsEntrustPriceQuery.FUNCTION_ID) {
					Toast.makeText(activity, networkEvent.getErrorInfo(), Toast.LENGTH_SHORT)
							.show();
				} else {
					HsLog.error("FunctionId==1003" + networkEvent.getErrorInfo());
				}
			}
		}
		
		// Left empty; errors arrive through a non-zero return code in handleMessage instead.
		@Override
		public void errorResult() {
		}
	};

	/**
	 * True when the runtime config has a non-blank "client_id". checkTradeAllowed uses it.
	 */
	public boolean hasClientId() {
		return !Tool.isBlank(WinnerApplication.getInstance().getRuntimeConfig()
				.getConfigValue("client_id"));
	}

	/**
	 * A null argument falls back to the session's cached holdings, keyed by account content plus
	 * trade server. Either way the holdings are then scanned for this contract.
	 */
	public void setTradeQuery(TradeQuery tradeQuery) {
		if (tradeQuery != null) {
			this.tradeQuery = tradeQuery;
		} else {
			Session session = WinnerApplication.getInstance()
					.getTradeInfoConfig().getCurrentSession();
			this.tradeQuery = session.getHoldingQuery(session.getAccountContent() + session.getTradeServer());
		}
		
		this.refreshHoldings(this.tradeQuery);
	}

	private String[] priceArray;
	/**
	 * Upper bound on quantity passed to the keyboard tips. It is replaced by setPosition and by
	 * each max-open reply.
	 */
	int amountLimit = 0;
	public void setPosition(int position) {
		this.amountLimit = position;
	}
	
	/**
	 * Same scan as the holdings reply, except that it reads real_amount instead of enable_amount
	 * and compares each row code as returned with the normalized stock code. It returns early when
	 * there is no stock or code info; a null query skips both the relabel and the contract lookup.
	 */
	private void refreshHoldings(TradeQuery tradeQuery) {
		if (this.stock == null || this.stock.getCodeInfo() == null)
			return;
		String code = Tool.normalizeContractCode(this.stock.getCodeInfo().getCode());

		if (tradeQuery != null) {
			boolean hasDuokongCangWei = false;
			boolean hasKongduoCangWei = false;

			int row = tradeQuery.getRowCount();

			for (int i = 0; i < row; ++i) {
				tradeQuery.setIndex(i);
				String rowCode = tradeQuery.getInfoByParam("contract_code");
				HsLog.error(code+"       "+rowCode);
				if (rowCode.equalsIgnoreCase(code)) {
					entrustBs = tradeQuery.getInfoByParam("entrust_bs");
					if ("买入".equals(entrustBs) || entrustBs.equals("1")) { // 买入
						try {
							todayBuyOpenAmount = Integer.parseInt(tradeQuery.getInfoByParam("today_open_amount"));
						} catch (Exception e) {
							todayBuyOpenAmount = 0;
						}
						hasKongduoCangWei = false;
						try {
							enableBuyAmount = Integer.parseInt(tradeQuery.getInfoByParam("real_amount"));
							hasKongduoCangWei = true;
						} catch (Exception e) {
							hasKongduoCangWei = false;
						}
						if (enableBuyAmount <= 0) {
							hasKongduoCangWei = false;
						}
					} else if ("卖出".equals(entrustBs) || entrustBs.equals("2")) { //卖出
						try {
							todaySellOpenAmount = Integer.parseInt(tradeQuery.getInfoByParam("today_open_amount"));
						} catch (Exception e) {
							todaySellOpenAmount = 0;
						}
						hasDuokongCangWei = false;
						try {
							enableSellAmount = Integer.parseInt(tradeQuery.getInfoByParam("real_amount"));
							hasDuokongCangWei = true;
						} catch (Exception e) {
							hasDuokongCangWei = false;
						}
						if (enableSellAmount <= 0) {
							hasDuokongCangWei = false;
						}
					}
				}
			}
			// Copied into final locals so the posted Runnable can read them.
			final boolean hasDuokongCangWeiFinal = hasDuokongCangWei;
			final boolean hasKongduoCangWeiFinal = hasKongduoCangWei;

			// The relabel is posted to the handler so the views change on the handler's thread,
			// not the caller's.
			this.handler.post(new Runnable(){
				@Override
				public void run() {
					if (hasDuokongCangWeiFinal && hasKongduoCangWeiFinal) {
						pingCangPriceText.setVisibility(View.GONE);
						pingCangPriceView.setText("锁仓平");
					}else if (hasDuokongCangWeiFinal) {
						pingCangPriceView.setText("平空");
						pingCangPriceText.setVisibility(View.VISIBLE);
						hidePositionLayout();
					} else if (hasKongduoCangWeiFinal) {
						pingCangPriceView.setText("平多");
						pingCangPriceText.setVisibility(View.VISIBLE);
						hidePositionLayout();
					} else {
						pingCangPriceView.setText("无持仓");
						pingCangPriceText.setVisibility(View.GONE);
						hidePositionLayout();
					}
				}
			});

			loadContractInfo(code);
		}

	}
	/**
	 * Reloads only the contract info; it does not rescan holdings.
	 */
	private void refreshPosition() {
		if (this.stock == null || this.stock.getCodeInfo() == null)
			return;
		loadContractInfo(this.stock.getCodeInfo().getCode());

	}

	/**
	 * initViews must run before bindListeners, because bindListeners uses the views it finds.
	 */
	public FastBuySellKeyBoardView(Activity activity){
		this.activity = activity;
		this.initViews();
		this.bindListeners();
	}
	
	public void initViews(){
		// A skin type of 1 inflates the layout without the night suffix; any other value inflates
		// the night layout.
		if(ColorUtils.reloadSkinType() == 1){
			this.popupView = LayoutInflater.from(activity).inflate(R.layout.fast_sell_buy_dialog, null);
		}else{
			this.popupView = LayoutInflater.from(activity).inflate(R.layout.fast_sell_buy_dialog_night, null);
		}
		
		this.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setAnimationStyle(animationStyle);
		this.setHeight(200);
		this.setWidth(300);
		this.setContentView(popupView);
		// Not focusable, so the window underneath keeps input focus. Outside touches are not
		// passed to the popup.
		this.setFocusable(false);
		this.setTouchable(true);
		this.setOutsideTouchable(false);
		
		this.popLayout = (LinearLayout) popupView.findViewById(R.id.pop_layout);
		this.amountInput = (EditText) popupView.findViewById(R.id.et_input_amount);
		this.priceInput = (EditText) popupView.findViewById(R.id.et_input_price_data);
		this.fastBuyPriceView = (TextView) popupView.findViewById(R.id.tv_fast_buy_price);
		this.fastSellPriceView = (TextView) popupView.findViewById(R.id.tv_fast_sell_price);
		this.pingCangPriceView = (TextView) popupView.findViewById(R.id.tv_ping_cang_price);
		this.pingCangLayout = (LinearLayout)popupView.findViewById(R.id.ll_cang);
		this.amountLayout = (RelativeLayout) popupView.findViewById(R.id.rl_amount);
		this.priceTypeLayout = (RelativeLayout) popupView.findViewById(R.id.rl_price_type);
		this.pingCangPriceText = (TextView)popupView.findViewById(R.id.tv_pingcang_price);
	}
	
	private void bindListeners(){
		this.amountInput.setOnClickListener(this);

		popupView.findViewById(R.id.bt_ping_duo).setOnClickListener(this);
		popupView.findViewById(R.id.bt_ping_kong).setOnClickListener(this);
		popupView.findViewById(R.id.ll_ping_cang).setOnClickListener(this);
		popupView.findViewById(R.id.ll_fast_sell).setOnClickListener(this);
		popupView.findViewById(R.id.ll_fast_buy).setOnClickListener(this);
		this.amountLayout.setOnClickListener(this);
		this.priceTypeLayout.setOnClickListener(this);
		// One keyboard of type 4 serves both fields and is given this view through
		// setFastBuySellView.
		this.keyBoard = new MySoftKeyBoard(this.activity, 4);
		this.keyBoard.bindEditText(this.amountInput);
		this.keyBoard.bindEditText(this.priceInput);
		this.keyBoard.setFastBuySellView(this);
		this.keyBoard.setKeyboardType(4);
		this.amountInput.setTag("pire");
		this.priceInput.setTag("num");
		// The price field starts from the static last price type, so a reopened panel keeps the
		// earlier choice.
		this.priceInput.setText(lastPriceInput);
		this.offsetPriceText = this.priceInput.getText().toString();
		
		// While the keyboard is shown, the panel is lifted by the keyboard's height; it drops back
		// to 0 when the keyboard hides.
		this.keyBoard.setStatusListener(new MySoftKeyBoard.KeyBoardStatus(){
			@Override
			public void onStatusChanged(boolean isShowing) {
					if(isShowing){
						setBottomMargin(keyBoard.keyboardHeight);
					}else{
						setBottomMargin(0);
					}
			}	
		});
		
		// Amount watcher. Text is parsed as an integer, so "007" is stored as "7". Non-numeric
		// text leaves amountText unchanged, and empty text sets it back to "1".
		amountInput.addTextChangedListener(new TextViewWatcher(10, TextViewWatcher.NO_POSITION){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				super.onTextChanged(s, start, before, count);
				keyBoardHeight = keyBoard.keyboardHeight;
				setBottomMargin(keyBoardHeight);
				
				if(transferListener != null){
					transferListener.onTransfer(amountInput);
				}
				
				if(s != null && s.length() > 0){
					try {
						amountText = String.valueOf(Integer.parseInt(s.toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					amountText = "1";
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				String sInput = s.toString();
				// Only a lone "0" is removed; longer text such as "05" stays.
				if (s.toString().length() == 1 && "0".equals(sInput)) {
					s.clear();
				}
			}
		});
		
		// Price watcher. Empty text clears the three price views. Other text first copies the raw
		// label into the price texts and then recomputes them from realtime.
		priceInput.addTextChangedListener(new TextViewWatcher(10, TextViewWatcher.NO_POSITION){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				super.onTextChanged(s, start, before, count);
				keyBoardHeight = keyBoard.keyboardHeight;
				setBottomMargin(keyBoardHeight);
				
				if(transferListener != null){
					transferListener.onTransfer(priceInput);
				}
				if("".equals(priceInput.getText().toString())){
					fastBuyPriceView.setText("");
					fastSellPriceView.setText("");
					pingCangPriceText.setText("");
				}
				buyPriceText = s.toString();
				sellPriceText = s.toString();
				offsetPriceText = s.toString();
				
				if(s.toString().length() != 0){
					// With text present, updatePrices overwrites the raw copies above. When
					// realtime is null or has no depth, it clears them.
					updatePrices(realtime);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				String sInput = s.toString();
				if (s.toString().length() == 1 && "0".equals(sInput)) {
					s.clear();
				}
			}
			
		});
		
		// This replaces the listener set on amountInput above, because a view keeps only the last
		// click listener set. Opening the amount field queries the open limit and lifts the panel
		// by 215dp.
		amountInput.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				queryMaxOpenAmount();
				keyBoardHeight = Tool.dpToPx(215.0F);
				setBottomMargin(keyBoardHeight);
				hidePositionLayout();
			}
		});
		
		// Before querying, the tips are refreshed from realtime. The price keyboard is taller, so
		// the panel is lifted by 265dp.
		priceInput.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (realtime != null) {
					priceArray = new String[]{buyPriceText, sellPriceText, realtime.getAskPrice() + "", realtime.getWeightedPrice() + ""};
					keyBoard.setOpenPriceTips("open", priceArray, priceOffset, realtime.getAskPrice(), realtime.getWeightedPrice(),
							amountLimit);
				}
				queryMaxOpenAmount();
				keyBoardHeight = Tool.dpToPx(265.0F);
				setBottomMargin(keyBoardHeight);
				hidePositionLayout();
				
			}
		});
		
		setBottomMargin(0);
	}
	
	/**
	 * The stock must be stored before refreshPosition and updatePrices, because both read it. The
	 * headView argument is not used.
	 */
	public void updateData(Realtime realtime, Stock stock, ColligateHeadView headView) {
		this.realtime = realtime;
		this.stock = stock;
		refreshPosition();
		this.updatePrices(realtime);
	}

	/**
	 * Set by sendEntrust when an F3/F5 close is split, and used and cleared by the order-confirm
	 * reply.
	 */
	boolean needRetry;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Close-long sends a sell close and close-short sends a buy close. Both set the trade
			// flag.
			case R.id.bt_ping_duo: //平多
				this.submitOrder("卖出", "平仓"); //卖出平仓
				WinnerApplication.getInstance().getTradeInfoConfig()
						.setTradeFlag(true);
				hidePositionLayout();
				break;
			case R.id.bt_ping_kong: //平空
				this.submitOrder("买入", "平仓");
				WinnerApplication.getInstance().getTradeInfoConfig()
						.setTradeFlag(true);
				hidePositionLayout();
				break;
			case R.id.ll_fast_buy: //快买
				hidePositionLayout();
				if (null != this.stock) {
					// Continuous contracts are refused unless the stock type code is a futures
					// type.
					if (Tool.isContinuousContract(this.stock.getCodeInfo()) && !Tool.isFutures(this.stock.getStockTypeCode())) {
						Tool.showToast("连续合约不允许下单委托");
					} else {
						this.submitOrder("买入", "开仓"); // 买开
						WinnerApplication.getInstance().getTradeInfoConfig()
								.setTradeFlag(true);
					}
				}
				break;
			case R.id.ll_fast_sell: //快卖
				hidePositionLayout();
				if (null != this.stock) {
					if (Tool.isContinuousContract(this.stock.getCodeInfo()) && !Tool.isFutures(this.stock.getStockTypeCode())) {
						Tool.showToast("连续合约不允许下单委托");
					} else {
						this.submitOrder("卖出", "开仓");
						WinnerApplication.getInstance().getTradeInfoConfig()
								.setTradeFlag(true);
					}
				}
				break;
			case R.id.ll_ping_cang: //平仓
				// The close action depends on the label set by the holdings scan. Nothing happens
				// until exchangeType is known.
				String pingCangPriceStr = pingCangPriceView.getText().toString();
				if(exchangeType == null || "".equals(exchangeType)){
					break;
				}
				if("平多".equals(pingCangPriceStr)){
					this.submitOrder("卖出", "平仓"); //卖出平仓
					WinnerApplication.getInstance().getTradeInfoConfig()
							.setTradeFlag(true);
				}else if("平空".equals(pingCangPriceStr)){
					this.submitOrder("买入", "平仓"); //买入平仓
					WinnerApplication.getInstance().getTradeInfoConfig()
					.setTradeFlag(true);
				}else if("锁仓平".equals(pingCangPriceStr)){//锁仓平
					// Lock-close has no single direction, so it only toggles the sub-layout that
					// holds separate close-long and close-short buttons.
					if(pingCangLayout.getVisibility() == View.VISIBLE){
						pingCangLayout.setVisibility(View.INVISIBLE);
					}else{
						pingCangLayout.setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.rl_amount:
				this.amountInput.requestFocus();
				hidePositionLayout();
				break;
			case R.id.rl_price_type:
				hidePositionLayout();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Kept as a field because the confirm dialog's listener and the remainder of a split close
	 * both read it later.
	 */
	int orderAmount;
	/**
	 * Runs the checks in order: trade permission, code, amount, side price, then the close limit.
	 * A buy takes its price from the buy view and a sell from the sell view. Example: closing a
	 * long is a sell, so priceText comes from the sell view, enableAmount is enableBuyAmount and
	 * openAmount is todayBuyOpenAmount.
	 */
	public void submitOrder(final String buyDir, final String offset) {
		if (this.checkTradeAllowed()) { // 允许交易
			final String code = stock.getCode().toLowerCase();
			if (TextUtils.isEmpty(code)) {
				Tool.showToastById(R.string.codeisforbidden);
			} else if (TextUtils.isEmpty(amountText)) {
				Tool.showToastById(R.string.input_amount);
			} else {
				if (codeLoaded && TextUtils.isEmpty(code)) {
					Tool.showToastById(R.string.codebackisnull);
					loadContractInfo(this.stock.getCodeInfo().getCode());
					codeLoaded = false;
				} else if (!codeLoaded && TextUtils.isEmpty(code)) {
					Tool.showToastById(R.string.codeisforbidden);
				} else {
					if ("买入".equals(buyDir)) {
						priceText = fastBuyPriceView.getText().toString();
					} else if ("卖出".equals(buyDir)) {
						priceText = fastSellPriceView.getText().toString();
					}
					HsLog.error("快买快卖-委托价格getText：", priceText);
					if (TextUtils.isEmpty(priceText)) {
						Tool.showToastById(R.string.priceisnull);
					} else {
						int enableAmount = 0;
						// The opposite side's holdings apply, because a buy order closes a sell
						// position.
						if ("买入".equals(buyDir)) {
							enableAmount = enableSellAmount;
							openAmount = todaySellOpenAmount;
						} else if ("卖出".equals(buyDir)) {
							enableAmount = enableBuyAmount;
							openAmount = todayBuyOpenAmount;
						}
						if (TextUtils.isEmpty(amountText)) {
							Tool.showToastById(R.string.amountisnull);
						} else {
							try {
								// A non-numeric amount is caught below and shown as an amount
								// error.
								orderAmount = Integer.parseInt(amountText);
								if (orderAmount == 0) {
									Tool.showToastById(R.string.amountiszero);
								} else {
									// Only closes are checked against the available amount. Going
									// over it asks for confirmation, and the order is sent from
									// the dialog's primary button.
									if (orderAmount > enableAmount && "平仓".equals(offset)) {
										FutureTradeDialog.getInstance().showDialog(this.activity, FutureTradeDialog.TYPE_PROMPT, "平仓数量超出可用数量,是否继续?");
										FutureTradeDialog.getInstance().show();
										FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View view) {
												FutureTradeDialog.getInstance().hide();
												sendEntrust(buyDir, offset, code, orderAmount);
											}
										});
									} else {
										sendEntrust(buyDir, offset, code, orderAmount);
									}
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
								Tool.showToastById(R.string.amountiserror);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the order packet and sends it to the order-confirm request, whose reply comes back to
	 * the handler's 1004 branch.
	 */
	public void sendEntrust(String buyDir, String offset, String code, int orderAmount) {
		FutsEntrustConfirmPacket entrustConfirmPacket = new FutsEntrustConfirmPacket();
		entrustConfirmPacket.putString("opposite_flag", "0");

		//检查exchangType
		if (Tool.isBlank(exchangeType)) {
			// Falls back to the same code-type high-byte mapping as the contract reply.
			int codeType = MarketTypeUtils.getHighByte(stock.getCodeInfo().getCodeType());
			if (Tool.isBlank(exchangeType)) {
				if (codeType == 17152) {
					exchangeType = "F1";
				} else if (codeType == 16640) {
					exchangeType = "F2";
				} else if (codeType == 16896) {
					exchangeType = "F3";
				} else if (codeType == 17664) {
					exchangeType = "F4";
				} else if (codeType == 17920) {
					exchangeType = "F5";
				}
			}
		}
		if (TextUtils.isEmpty(priceText)) {
			Tool.showToastById(R.string.priceisnull);
		} else {
			// A non-numeric or non-positive price is rejected with the same toast as an empty one.
			try {
				if (Double.parseDouble(priceText) <= 0) {
					Tool.showToastById(R.string.priceisnull);
					return;
				}
			} catch (NumberFormatException e) {
				Tool.showToastById(R.string.priceisnull);
				return;
			}
			if (Tool.isZero(priceText)) {
				Tool.showToastById(R.string.priceisnull);
			} else {
				if(contractCode==null){
					Tool.showToast("合约代码不存在");
					return ;
				}
				// A CodeMessage name is used as the contract code when there is one. Otherwise the
				// code is lower-cased for F2, F3 and F5 and upper-cased for other exchanges.
				CodeMessage message = Tool.getCodeMessage(contractCode);
				if (message != null) {
					entrustConfirmPacket.setContractCode(message.getName());
				} else {
					if("F3".equals(exchangeType) || "F2".equals(exchangeType) || "F5".equals(exchangeType)){
						entrustConfirmPacket.setContractCode(contractCode.toLowerCase());
					}else{
						entrustConfirmPacket.setContractCode(contractCode.toUpperCase());
					}
				}
				// Buy is "1" and sell "2"; open is "1" and close "2"; the hedge type is always "0"
				// here.
				entrustConfirmPacket.setEntrustBs(getBuySellFlag(buyDir));
				entrustConfirmPacket.setFuturesDirection(getOpenCloseFlag(offset));
				entrustConfirmPacket.setHedgeType("0");
				entrustConfirmPacket.setEntrustAmount("" + orderAmount);
				HsLog.error("快买快卖-委托价格：", priceText);
				entrustConfirmPacket.setFutuEntrustPrice(priceText);
				if (Tool.isBlank(exchangeType)) {
					Tool.showToast("交易所标志异常");
					return;
				}
				// Without a seat map the method returns with no request sent and no message.
				if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSeatIdsByKey() == null){
					return;
				} else {
					entrustConfirmPacket.setFutuExchType(exchangeType);
					seatList = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSeatIdsByKey().get(exchangeType);
					// A missing seat list starts an account reload; the packet then goes on
					// without a futures account set.
					if(seatList == null){
					    TradeAccountUtils.requestAccounts((TradeAccountUtils.ICompletedNotification) null);
					}else{
						entrustConfirmPacket.setFuturesAccount(seatList.get(0));
					}
					
					List<Session.SeatModel> seatModels = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSeatModels(exchangeType);
					// A seat number is set only when there is exactly one seat model for the
					// exchange.
					if(seatModels != null && seatModels.size() == 1){
						String seatModule =seatModels.get(0).getSeatName();
						entrustConfirmPacket.setSeatNo(seatModule);
					}
					
					if (dataReady && "平仓".equals(offset)) {
						FutureTradeDialog.getInstance().showDialog(this.activity, FutureTradeDialog.TYPE_TIP, "请先在持仓列表中选择要平仓的合约");
						FutureTradeDialog.getInstance().show();
					} else {
						// 平仓数量超过今日开仓数量时，先按今日开仓数量下单，其余在委托成功后追加
						if (("F3".equals(exchangeType) || "F5".equals(exchangeType)) && "平仓".equals(offset) && openAmount > 0 && !closeRetry) {
							if (orderAmount > openAmount) {
								entrustConfirmPacket.setEntrustAmount(String.valueOf(openAmount));
								needRetry = true;
								retrySide = buyDir;
							}
							entrustConfirmPacket.setFuturesDirection("4");
						}

						// For the market label, F3 and F5 send a concrete price from realtime: ask
						// for a buy, weighted for a sell. Other exchanges send price "0" with
						// time_condition "3" and entrust_prop FG for F4 or F1 for the rest.
						if (priceInput.getText().toString().equals(priceLabels[2])) { //市价
							if("F3".equals(exchangeType) || "F5".equals(exchangeType)){
								if ("买入".equals(buyDir)) {
									entrustConfirmPacket.setFutuEntrustPrice(realtime.getAskPrice() + "");
								} else if ("卖出".equals(buyDir)) {
									entrustConfirmPacket.setFutuEntrustPrice(realtime.getWeightedPrice() + "");
								}
							}else{
								entrustConfirmPacket.setFutuEntrustPrice("0");
								entrustConfirmPacket.putString("time_condition", "3");
								if ("F4".equals(exchangeType)) {
									entrustConfirmPacket.putString("entrust_prop", "FG");
								} else {
									entrustConfirmPacket.putString("entrust_prop", "F1");
								}
								entrustConfirmPacket.putString("time_condition", "3");
							}
						} else {
							entrustConfirmPacket.setFutuEntrustPrice(priceText);
						}

						HsLog.error(entrustConfirmPacket.getInfoByParam("contract_code"));
						HsLog.error(entrustConfirmPacket.getInfoByParam("entrust_prop"));
						HsLog.error(entrustConfirmPacket.getInfoByParam("futu_entrust_price"));
						HsLog.error(entrustConfirmPacket.getInfoByParam("entrust_amount"));
						HsLog.error(entrustConfirmPacket.getInfoByParam("futu_exch_type"));
						RequestAPI.confirmFutsEntrust(entrustConfirmPacket, handler);
					}
				}
			}
		}
	}

	// 是否追加平昨
	boolean closeRetry;
	/**
	 * The buy or sell direction saved for the remainder order of a split close.
	 */
	String retrySide;

	/**
	 * Changes the existing layout params at once but posts the apply step to the handler, so the
	 * relayout runs on the handler's thread.
	 */
	public void setBottomMargin(int bottomMargin){
		final LayoutParams llp = (LayoutParams) popLayout.getLayoutParams();
		llp.setMargins(0, 0, 0, bottomMargin);
		handler.post(new Runnable() {
			@Override
			public void run() {
				popLayout.setLayoutParams(llp);
			}
		});
	}
	
	/**
	 * Not a PopupWindow override; it takes effect only when a caller forwards key events. It
	 * consumes Back and passes every other key on.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Three code-type branches each apply their own rules, and code types that match none of them
	 * are allowed.
	 */
	public boolean checkTradeAllowed() {
		Intent stockIntent = new Intent();
		if (this.stock.getCodeType() == 9729) {
			if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
				// 检查当前的账户是否是普通账户
				if (!WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeOne()) {
					Tool.showToast("请切换到普通交易账号,再重新操作");
					return false;
				}
			}
		} else if (Tool.isFutures(this.stock.getStockTypeCode()) || Tool.isDomesticOption(this.stock.getStockTypeCode())) {
			// The futures branch requires the app type "future" and records the stock for the
			// futures trade view. It then needs a current session, opening page "1-21-1" if there
			// is none. When asset_view is on and no client id is set, it falls through and returns
			// true.
			if (!WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")) {
				Tool.showToast("本版本暂不支持期货交易");
				return false;
			}
			FutureTradeView.updateCurrentStock(stock);
			stockIntent.putExtra("toActivityId", "trade");
			stockIntent.putExtra("stock_key", this.stock);
			if (!WinnerApplication.getInstance().getParamConfig()
					.getBoolean("asset_view")) {
				if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
					return true;
				}else{
					ForwardUtils.toActivityById(this.activity, "1-21-1");
					return false;
				}
				
			}
			if (hasClientId()) {
				if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
					return true;
				}else{
					ForwardUtils.toActivityById(this.activity, "1-21-1");
					return false;
				}
			}
		} else if (7168 == (this.stock.getCodeType() & 0xff00)) {
			if (WinnerApplication.getInstance().getTradeSysConfig().getItemsById().get(
					"1-21-30") == null) {
				Tool.showToast("本版本暂不支持股转交易");
				return false;
			}else if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
				// 检查当前的账户是否是普通账户
				if (!WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeOne()) {
					Tool.showToast("请切换到普通交易账号,再重新操作");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * <pre>
	* 方法描述：获取开平标志
	* @param Offset 开平状态
	* @return String    返回类型
	 * </pre>
	 */
	public String getOpenCloseFlag(String Offset) {
		// Matching uses contains: any text with "开仓" gives "1", with "平仓" gives "2", and null,
		// blank or other text gives "1".
		if (Offset != null && Offset.trim().length() > 0) {
			if (Offset.contains("开仓")) {
				return "1";
			} else if (Offset.contains("平仓")) {
				return "2";
			} else {
				return "1";
			}
		} else {
			return "1";
		}
	}

	private String getBuySellFlag(String buyDir) {
		// Any text containing "买" gives "1", other non-blank text gives "2", and null or blank
		// gives "1".
		if (buyDir != null && buyDir.trim().length() > 0) {
			if (buyDir.contains("买")) {
				return "1";
			} else {
				return "2";
			}
		} else {
			return "1";
		}
	}
	
	/**
	 * Needs both depth lists to be non-empty; otherwise all three price texts are cleared. Depth
	 * quote types use the packet's first unit prices instead. The number of decimals comes from
	 * the price precision: 0 to 3 are supported and any other value uses two.
	 */
	private void updatePrices(Realtime _realtime){
		if(_realtime == null || 
				_realtime.getBuyPriceVolumes() == null ||
				_realtime.getSellPriceVolumes() == null||
				_realtime.getBuyPriceVolumes().size() <= 0 ||
				_realtime.getSellPriceVolumes().size() <= 0){
			buyPriceText = "";
			sellPriceText = "";
			offsetPriceText = "";
		}else{
			double _buyPrice1 = _realtime.getBuyPriceVolumes().get(0).price;
			double _sellPrice1 = _realtime.getSellPriceVolumes().get(0).price;
			HsLog.error("快买快卖-buyprice1=",_buyPrice1+"---SellPrice1--"+_sellPrice1);
			if(Tool.isDepthQuoteType(this.stock.getCodeType())){
				if(realtimePacket != null){
					_buyPrice1 = realtimePacket.getBidUnitPrice(0);
					_sellPrice1 =realtimePacket.getAskUnitPrice(0);
				}
			}
			
			String sBuy = String.valueOf(_buyPrice1);
			String sSell = String.valueOf(_sellPrice1);
			String sNewPrice = "" + _realtime.getNewPrice();
			stock.setNewPrice(_realtime.getNewPrice());
			if ("--".equals(sBuy)){
				sBuy = "0";
			}
			if ("--".equals(sSell)) {
				sSell = "0";
			}
			if ("--".equals(sNewPrice)) {
				sNewPrice = "0";
			}
			int priceLength = H5DataCenter.getInstance().getPricePrecision(this.stock.getStockTypeCode());
			DecimalFormat df =  new DecimalFormat("0.00");
			if (priceLength == 2) {
				df =  new DecimalFormat("0.00");
			} else if (priceLength == 3) {
				df =  new DecimalFormat("0.000");
			} else if (priceLength == 0) {
				df =  new DecimalFormat("0");
			} else if (priceLength == 1){
				df =  new DecimalFormat("0.0");
			}
			// 价格输入框为空时恢复上次选择的价格类型
			if(Tool.isBlank(priceInput.getText().toString()) && !Tool.isBlank(lastPriceInput)){
				this.activity.runOnUiThread(new Runnable() {
					public void run() {
						priceInput.setText(lastPriceInput);
					}
				});
				
			}
			// Queue price uses each side's own best price: buy at bid 1 and sell at ask 1.
			// Example: with bid 3520, ask 3521 and precision 0, buy shows "3520" and sell shows
			// "3521".
			if (priceInput.getText().toString().equals(priceLabels[0])) { //排队价
				buyPriceText = df.format(Float.parseFloat(sBuy));
				sellPriceText = df.format(Float.parseFloat(sSell));
				if (entrustBs.equals(this.activity.getResources().getString(R.string.buy))) {
					offsetPriceText = buyPriceText;
				} else if (entrustBs.equals(this.activity.getResources().getString(R.string.sell))) {
					offsetPriceText = sellPriceText;
				}
			} else if (priceInput.getText().toString().equals(priceLabels[1])) { //对手价
				buyPriceText = df.format(Float.parseFloat(sSell));
				sellPriceText = df.format(Float.parseFloat(sBuy));
				if (entrustBs.equals(this.activity.getResources().getString(R.string.buy))) {
					offsetPriceText = buyPriceText;
				} else if (entrustBs.equals(this.activity.getResources().getString(R.string.sell))) {
					offsetPriceText = sellPriceText;
				}
			} else if (priceInput.getText().toString().equals(priceLabels[2])) { //市价
				buyPriceText = df.format(realtime.getAskPrice());
				sellPriceText = df.format(realtime.getWeightedPrice());
				if (entrustBs.equals(this.activity.getResources().getString(R.string.sell))) {
					offsetPriceText = df.format(realtime.getAskPrice());
				} else if (entrustBs.equals(this.activity.getResources().getString(R.string.buy))) {
					offsetPriceText = df.format(realtime.getWeightedPrice());
				}
			} else if (priceInput.getText().toString().equals(priceLabels[3])) { //最新价
				buyPriceText = df.format(Float.parseFloat(sNewPrice));
				sellPriceText = df.format(Float.parseFloat(sNewPrice));
				offsetPriceText = df.format(Float.parseFloat(sNewPrice));
			} else if (priceInput.getText().toString().equals(priceLabels[4])) { //超价
				if (Tool.isZero(Double.parseDouble(sSell))) {
					buyPriceText = "--";
				} else {
					buyPriceText = df.format(Float.parseFloat(sSell) + priceOffset);
				}
				if (Tool.isZero(Double.parseDouble(sBuy))) {
					sellPriceText = "--";
				} else {
					sellPriceText = df.format(Float.parseFloat(sBuy) - priceOffset);
				}
				if (entrustBs.equals(this.activity.getResources().getString(R.string.sell))) {
					offsetPriceText = sellPriceText;
				} else if (entrustBs.equals(this.activity.getResources().getString(R.string.buy))) {
					offsetPriceText = buyPriceText;
				}
			}
			// 记录上一次下单选择的价格类型
			lastPriceInput = priceInput.getText().toString();
		}
		
		// Only the exact "0" is blanked. "0.00" at precision 2 stays and is rejected later by the
		// non-positive check in sendEntrust.
		if ("--".equals(buyPriceText) || "0".equals(buyPriceText)) {
			buyPriceText = "";
		}
		if ("--".equals(sellPriceText)|| "0".equals(sellPriceText)) {
			sellPriceText = "";
		}
		if ("--".equals(offsetPriceText) || "0".equals(offsetPriceText)) {
			offsetPriceText = "";
		}

		// An empty direction keeps the no-position text, because the posted Runnable only
		// overwrites it for buy or sell.
		if ("".equals(entrustBs)) {
			offsetPriceText = "无仓位";
		}
		
			HsLog.error(priceInput.getText().toString() + "mBuy="+ buyPriceText + "mSell="+sellPriceText);
			// Final copies for the Runnable; offsetPriceText is still read from the field when the
			// Runnable runs.
			final String sBuy = buyPriceText+"";
			final String sSell = sellPriceText;
			this.handler.post(new Runnable() {
			@Override
			public void run() {
				HsLog.error(priceInput.getText().toString() + "mBuy="+ sBuy + "mSell="+sSell +"___"+offsetPriceText );
				fastBuyPriceView.setText(sBuy);
				fastSellPriceView.setText(sSell);
				// On the handler the close price is set from the opposite side. A buy holding
				// closes at the sell price and a sell holding at the buy price, which overrides
				// the branch results above.
				if (entrustBs.equals(activity.getResources().getString(R.string.buy))) {
					offsetPriceText = sSell;
				} else if (entrustBs.equals(activity.getResources().getString(R.string.sell))) {
					offsetPriceText = sBuy;
				}
				HsLog.error("快买快卖 平仓=",offsetPriceText);
				pingCangPriceText.setText(offsetPriceText);
			}
		});
			
	}
	
	/**
	 * Same steps as updatePrices, but the source is the packet, and it applies only when the
	 * packet selects this stock. Buy comes from pre-close, sell from average, latest from the
	 * high-price text and market from the open and close prices. When nothing matches, the current
	 * texts are still cleaned and posted.
	 */
	private void updatePricesByPacket(QuoteRealTimePacket _realtimePacket){
		if(_realtimePacket != null && _realtimePacket.selectCode(this.stock.getCodeInfo())){
			float _buyPrice1 = _realtimePacket.getPreClose();
			float _sellPrice1 = _realtimePacket.getAveragePrice();
			HsLog.error("快买快卖-buyprice1=",_buyPrice1+"---SellPrice1--"+_sellPrice1);
			if(Tool.isDepthQuoteType(this.stock.getCodeType())){
				_buyPrice1 = realtimePacket.getBidUnitPrice(0);
				_sellPrice1 =realtimePacket.getAskUnitPrice(0);
			}
			String sBuy = String.valueOf(_buyPrice1);
			String sSell = String.valueOf(_sellPrice1);
			String sNewPrice = _realtimePacket.getHighPriceText();
			if ("--".equals(sBuy)){
				sBuy = "0";
			}
			if ("--".equals(sSell)) {
				sSell = "0";
			}
			if ("--".equals(sNewPrice)) {
				sNewPrice = "0";
			}
			// The number of decimals comes from the packet's code info, not from the data center.
			int priceLength = QuoteSimpleInitPacket.getPriceScale(_realtimePacket.getCodeInfo());
			DecimalFormat df =  new DecimalFormat("0.00");
			if (priceLength == 2) {
				df =  new DecimalFormat("0.00");
			} else if (priceLength == 3) {
				df =  new DecimalFormat("0.000");
			} else if (priceLength == 0) {
				df =  new DecimalFormat("0");
			} else if (priceLength == 1){
				df =  new DecimalFormat("0.0");
			}
			// 价格输入框为空时恢复上次选择的价格类型
			if(Tool.isBlank(priceInput.getText().toString()) && !Tool.isBlank(lastPriceInput)){
				this.activity.runOnUiThread(new Runnable() {
					public void run() {
						priceInput.setText(lastPriceInput);
					}
				});
				
			}
			if (priceInput.getText().toString().equals(priceLabels[0])) { //排队价
				buyPriceText = df.format(Float.parseFloat(sBuy));
				sellPriceText = df.format(Float.parseFloat(sSell));
				if (entrustBs.equals(this.activity.getResources().getString(R.string.buy))) {
					offsetPriceText = buyPriceText;
				} else if (entrustBs.equals(this.activity.getResources().getString(R.string.sell))) {
					offsetPriceText = sellPriceText;
				}
			} else if (priceInput.getText().toString().equals(priceLabels[1])) { //对手价
				buyPriceText = df.format(Float.parseFloat(sSell));
				sellPriceText = df.format(Float.parseFloat(sBuy));
				if (entrustBs.equals(this.activity.getResources().getString(R.string.buy))) {
					offsetPriceText = buyPriceText;
				} else if (entrustBs.equals(this.activity.getResources().getString(R.string.sell))) {
					offsetPriceText = sellPriceText;
				}
			} else if (priceInput.getText().toString().equals(priceLabels[2])) { //市价
				buyPriceText = df.format(realtimePacket.getOpenPriceQh());
				sellPriceText = df.format(realtimePacket.getClosePriceQh());
				if (entrustBs.equals(this.activity.getResources().getString(R.string.sell))) {
					offsetPriceText = df.format(realtimePacket.getOpenPriceQh());
				} else if (entrustBs.equals(this.activity.getResources().getString(R.string.buy))) {
					offsetPriceText = df.format(realtimePacket.getClosePriceQh());
				}
			} else if (priceInput.getText().toString().equals(priceLabels[3])) {  //最新价
				buyPriceText = df.format(Float.parseFloat(sNewPrice));
				sellPriceText = df.format(Float.parseFloat(sNewPrice));
				offsetPriceText = df.format(Float.parseFloat(sNewPrice));
			} else if (priceInput.getText().toString().equals(priceLabels[4])) { //超价
				if (Tool.isZero(Double.parseDouble(sSell))) {
					buyPriceText = "--";
				} else {
					buyPriceText = df.format(Float.parseFloat(sSell) + priceOffset);
				}
				if (Tool.isZero(Double.parseDouble(sBuy))) {
					sellPriceText = "--";
				} else {
					sellPriceText = df.format(Float.parseFloat(sBuy) - priceOffset);
				}
				if (entrustBs.equals(this.activity.getResources().getString(R.string.sell))) {
					offsetPriceText = sellPriceText;
				} else if (entrustBs.equals(this.activity.getResources().getString(R.string.buy))) {
					offsetPriceText = buyPriceText;
				}
			}
			// 记录上一次下单选择的价格类型
			lastPriceInput = priceInput.getText().toString();
		}
		if ("--".equals(buyPriceText) || "0".equals(buyPriceText)) {
			buyPriceText = "";
		}
		if ("--".equals(sellPriceText)|| "0".equals(sellPriceText)) {
			sellPriceText = "";
		}
		if ("--".equals(offsetPriceText) || "0".equals(offsetPriceText)) {
			offsetPriceText = "";
		}
		if ("".equals(entrustBs)) {
			offsetPriceText = "无仓位";
		}
		// This Runnable reads the fields directly, so it shows whatever values they hold when it
		// runs.
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				fastBuyPriceView.setText(buyPriceText);
				fastSellPriceView.setText(sellPriceText);
				if (entrustBs.equals(activity.getResources().getString(R.string.buy))) {
					offsetPriceText = sellPriceText;
				} else if (entrustBs.equals(activity.getResources().getString(R.string.sell))) {
					offsetPriceText = buyPriceText;
				}
				HsLog.error("快买快卖 平仓=",offsetPriceText);
				pingCangPriceText.setText(offsetPriceText);
			}
		});
	}

	/**
	 * Shows the panel at the bottom centre, or hides it. The keyboard is hidden either way, and
	 * hiding also drops the margin back to 0.
	 */
	public void toggleShow(){
		if(!this.isShowing()){
			this.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			showState = 1;
			keyBoard.hideKeyboard();
		}else{
			keyBoard.hideKeyboard();
			this.setBottomMargin(0);
			showState = 0;
			this.dismiss();
		}
	}

	@Override
	public void dismiss() {
		// Resets the static type, the field and the keyboard's selected index, so the next panel
		// starts on counter price. Setting the text fires the price watcher.
		lastPriceInput = "对手价";
		priceInput.setText(lastPriceInput);
		MySoftKeyBoard.selectedPriceIndex = 1;
		super.dismiss();
	}

	/**
	 * The quick price chosen on the panel (MySoftKeyBoard.selectedPriceIndex into priceArray), or
	 * null before prices are known.
	 */
	public String getSelectedPrice() {
		// Example: after a realtime refresh priceArray has four entries, so index 4 returns null.
		int index = MySoftKeyBoard.selectedPriceIndex;
		return priceArray == null || index < 0 || index >= priceArray.length ? null : priceArray[index];
	}

	public void setOnEditTextTransferListener(OnEditTextTansferListener transferListener){
		this.transferListener = transferListener;
	}

	public void setStock(Stock stock) {
		// Storing a stock reloads its contract info; a null stock makes refreshPosition return at
		// once.
		this.stock = stock;
		refreshPosition();
	}


	public boolean isKeyBoardShowing() {
		return this.keyBoard.isShowing();
	}
	
	public void resetKeyBoard(){
		this.setBottomMargin(0);
		this.keyBoard.hideKeyboard();
	}

	/**
	 * Setting the label fires the price watcher, which recomputes with counter prices.
	 */
	public void resetPriceText() {
		this.priceInput.setText(counterPriceLabel);
	}

	public String getPriceType() {
		return lastPriceInput;
	}

	public void setRealTimePacket(QuoteRealTimePacket realtimePacket) {
		this.realtimePacket = realtimePacket;
		// A blank field matches no label, so recomputing would only clear the texts.
		if (!Tool.isBlank(this.priceInput.getText().toString())) {
			this.updatePricesByPacket(realtimePacket);
		}
	}
	/**
	 * 查询可开
	 */
	final void queryMaxOpenAmount() {
		// Needs a contract code. With an exchange type and a seat list, it asks the server for the
		// maximum buy-open amount at the stock's new price with hedge type "1", and the 1003 reply
		// sets amountLimit. Without an exchange type it only refreshes the tips locally from
		// realtime.
		if (this.contractCode != null) {
			FutsEntrustPriceQuery query = new FutsEntrustPriceQuery();
			if (!Tool.isBlank(exchangeType)) {
				query.setFutuExchType(exchangeType);
				if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSeatIdsByKey() == null) {
					return;
				}
				seatList = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()
						.getSeatIdsByKey().get(exchangeType);
				if(seatList == null){
					TradeAccountUtils.requestAccounts((TradeAccountUtils.ICompletedNotification) null);
					return;
				}else{
					query.setFuturesAccount(seatList.get(0));
					
					CodeMessage message = Tool.getCodeMessage(contractCode);
					if (message != null) {
						query.setContractCode(message.getName());
					} else {
						if("F3".equals(exchangeType) || "F2".equals(exchangeType) || "F5".equals(exchangeType)){
							query.setContractCode(contractCode.toLowerCase());
						}else{
							query.setContractCode(contractCode.toUpperCase());
						}
					}
					query.setEntrustBs("1");
					query.setFuturesDirection("1");
					query.setHedgeType("1");
					query.setFutuEntrustPrice(this.stock.getNewPriceStr());
					HsLog.debug("最大开仓手数查询");
					RequestAPI.requestFutsEntrustPrice(handler, query);
				}
			}else{
				if (this.realtime != null) {
					this.priceArray = new String[]{buyPriceText, sellPriceText, this.realtime.getAskPrice() + "", this.realtime.getWeightedPrice() + ""};
					keyBoard.setOpenPriceTips("open", priceArray, priceOffset,
							this.realtime.getAskPrice(), this.realtime.getWeightedPrice(),
							this.amountLimit);
				}
			}
		}
	}
	
	/**
	 * Looks up the normalized code. With no CodeMessage, the offset becomes 0 and only the tips
	 * are refreshed; contractCode and exchangeType stay as they were. With a message, it sets
	 * codeLoaded, priceOffset, exchangeType (through Tool.getExchangeType) and contractCode, then
	 * recomputes the prices.
	 */
	public void loadContractInfo(String code) {
		code = Tool.normalizeContractCode(code);
		HsLog.error(code);
		CodeMessage message = Tool.getCodeMessage(code);
		if(Tool.isContinuousContract(stock.getCodeInfo())){
			this.keyBoard.hideKeyboard();
		}
		if (message == null) {
			priceOffset = 0;
			if (this.realtime != null) {
				priceArray = new String[]{buyPriceText, sellPriceText, realtime.getAskPrice() + "", realtime.getWeightedPrice() + ""};
				keyBoard.setOpenPriceTips("open", priceArray, priceOffset,
						this.realtime.getAskPrice(), this.realtime.getWeightedPrice(),
						amountLimit);
			} else {
				this.keyBoard.setOpenPriceTips(null, priceArray, priceOffset, 0, 0, amountLimit);
			}
		} else {
			this.codeLoaded = true;
			priceOffset = message.getPrice();
			if (realtimePacket != null
					&& realtimePacket.selectCode(this.stock.getCodeInfo())) {
				priceArray = null;
				if (Tool.isDepthQuoteType(this.stock.getCodeType())) {
					double bidPrice = realtimePacket.getBidUnitPrice(0);
					double askPrice = realtimePacket.getAskUnitPrice(0);
					// For depth quotes the fifth tip is "0" when bid 1 is zero; otherwise it is
					// floor(ask + offset). Example: ask 3521.0 with offset 1.0 gives "3522.0".
					if (Tool.isZero(bidPrice)) {
						this.priceArray = new String[]{bidPrice + "", askPrice + "", String.valueOf(realtimePacket
								.getOpenPriceQh()), realtimePacket.getHighPriceText(), "0"};
					} else {
						this.priceArray = new String[]{bidPrice + "", askPrice + "", String.valueOf(realtimePacket
								.getOpenPriceQh()), realtimePacket.getHighPriceText(), String
								.valueOf(Math.floor(askPrice + priceOffset))};
					}
				} else {
					if ("--".equals(realtimePacket.getPreCloseText())) {
						this.priceArray = new String[]{realtimePacket.getPreCloseText(), realtimePacket
								.getAveragePriceText(), String.valueOf(realtimePacket
								.getOpenPriceQh()), realtimePacket.getHighPriceText(), "0"};
					} else {
						this.priceArray = new String[]{realtimePacket.getPreCloseText(), realtimePacket
								.getAveragePriceText(), String.valueOf(realtimePacket
								.getOpenPriceQh()), realtimePacket.getHighPriceText(), String
								.valueOf(Math.floor(Double.valueOf(realtimePacket
										.getAveragePriceText()) + Double.valueOf(priceOffset)))};
					}
				}
				// The tips use the packet's open and close prices and the current amountLimit.
				this.keyBoard.setOpenPriceTips("open", priceArray, priceOffset, realtimePacket
						.getOpenPriceQh(), realtimePacket.getClosePriceQh(), amountLimit);
			}
			this.exchangeType = message.getCode();
			this.exchangeType = Tool.getExchangeType(this.exchangeType);
			this.contractCode = message.getName();
			
			updatePrices(realtime);
		}
	}

}
