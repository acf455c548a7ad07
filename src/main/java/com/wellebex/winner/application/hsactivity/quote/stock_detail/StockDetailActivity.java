/*
 * Shows the quote detail screen for one stock. It requests a full quote, a limit-tick list and,
 * for fund codes, a fund query, then routes every reply through the shared handler. The handler
 * writes into the stock model, the head view, the detail view and the tick list, so initViews must
 * bind those views before startRequests sends anything. The state field selects the content tab;
 * while it equals tabPrice (1), every reply also rebuilds the tick list through showTicks. Push
 * listening is registered at creation and removed in onPause.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsFundInCompanyQuery;
import com.wellebex.armo.sdk.common.busi.macs.MacsFundQueryAction;
import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLeadTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimeExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.BottomManager;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.ConditionOrderQueryActivity;
import com.wellebex.winner.application.hsactivity.hybird.WinnerWebView;
import com.wellebex.winner.application.hsactivity.other.ViewGroupAdapter;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.hsactivity.quote.base.items.FutureBottomMenuView;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateHeadView;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligatePankouViews;
import com.wellebex.winner.application.hsactivity.quote.tick.ChengjiaomingxiActivity;
import com.wellebex.winner.application.hsactivity.quote.tick.ChengjiaomingxiView;
import com.wellebex.winner.application.hsactivity.quote.trend.FenshiView;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.application.widget.CustomMyTabView;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.ItemUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements AutoPushListener so the push utility can call receiveAuto and read getCodeInfos,
 * which lists only this screen's code.
 */
public class StockDetailActivity extends AbstractStockActivity implements AutoPushListener {
	// 明细列表的类型
	public static final byte TYPE_ONE = 1;
	/**
	 * updateTickCounts multiplies the rows that fit by 2 for TYPE_ONE and by 3 for TYPE_TWO, so
	 * TYPE_THREE or any other value yields zero rows.
	 */
	public static final byte TYPE_TWO = 2;
	public static final byte TYPE_THREE = 3;
	/**
	 * Set in initViews to the activity being initialised, so it points at the latest one; this
	 * class never clears it.
	 */
	public static StockDetailActivity instance;

	/**
	 * state is compared with tabPrice in showTicks and reset to it in updateStock.
	 */
	private int tabPrice = 1, tabGuess = 2, tabStock = 3, tabNews = 4;

	private CustomMyTabView tabView;

	public FutureBottomMenuView bottomMenuView;
	private ChengjiaomingxiView tickView;
	private WinnerWebView webView;
	private TextView messageView;
	private Button actionButton;
	private ColligatePankouViews pankouViews;

	public FenshiView fenShiView;
	private StockDetailScrollview scrollView;
	/**
	 * Latest reply packets kept by the handler; showTicks fills the tick list only once both
	 * fieldsPacket and limitTickPacket are non-null, and the action button reads fieldsPacket's
	 * price unit.
	 */
	QuoteRealTimePacket realTimePacket;
	QuoteFieldsPacket fieldsPacket;
	QuoteLimitTickPacket limitTickPacket;
	ColligateHeadView headView;
	StockDetailView detailView;
	private boolean refreshPending;
	private int requestCount = 15;
	public double preSettlementPrice = 0.0;
	/**
	 * Starts at 1, equal to tabPrice, so replies refresh the tick list from the first one on.
	 */
	int state = 1;
	private String fromWhere;
	private TableLayout tableLayout;
	private byte tickType;// 分时图中 的明细的排序
	private int tickRows;// 明细的行数

	ListView listView;

	/**
	 * Read from the app parameter config under single_stock_news_url when the activity object is
	 * constructed.
	 */
	String newsUrl = WinnerApplication.getInstance()
			.getParamConfig().getValue("single_stock_news_url");

	/**
	 * Every network reply for this screen arrives here. The reply is dispatched on its function
	 * id, and afterwards, whenever state is tabPrice, the tick list is rebuilt and the detail view
	 * redrawn, even if no case matched.
	 */
	public Handler handler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
			if (msg.obj != null) {

				if (msg.obj instanceof INetworkEvent) {
					INetworkEvent packet = ((INetworkEvent) msg.obj);
					switch (packet.getFunctionId()) {
					// Combined quote reply: each sub-packet is built by the factory and applied
					// only when selectCode finds this screen's code in it, so data for other codes
					// is ignored.
					case 36862: {
						QuoteComboPacket comboPacket = new QuoteComboPacket(
								packet.getMessageBody());
						if (comboPacket == null
								|| comboPacket.getAnswer() == null) {
							break;
						}

						int count = comboPacket.getCount();
						for (int i = 0; i < count; i++) {
							QuotePacket quotePacket = QuoteReponsePacketFactory
									.createPacket(comboPacket
											.getPacket(i));
							if (quotePacket instanceof QuoteFieldsPacket) {
								fieldsPacket = (QuoteFieldsPacket) quotePacket;
								if (fieldsPacket.getAnswer() != null) {
									// Static fields set the name and previous close, plus previous
									// settlement from the index value for stock index futures,
									// before the title, head and detail views are refreshed.
									if (fieldsPacket.selectCode(stock
											.getCodeInfo())) {

										stock.setStockName((fieldsPacket
												.getName()));

										stock.setPrevClosePrice((fieldsPacket
												.getPreClosePrice()));
										if (Tool.isStockIndexFutures(stock
												.getCodeType())) {

											stock.setPrevSettlementPrice((fieldsPacket
													.getIndexValue()));
										}
										refreshTitle();
										headView.updateFields(stock,
												fieldsPacket);
										detailView.setQuoteFieldsPacket(stock,
												fieldsPacket);
										// For code type 9729 the per-hand unit from getPriceUnit2
										// goes to both the detail view and the bottom menu.
										if (stock.getCodeType() == 9729) {
											detailView.setHand(fieldsPacket
													.getPriceUnit2());
											bottomMenuView
													.setHand(fieldsPacket
															.getPriceUnit2());
										}
									}
									// 指数
									if (fieldsPacket.getCount() == 4) {
										detailView
												.setStockIndexPacket(fieldsPacket);
									}
								}
							} else if (quotePacket instanceof QuoteTrendAbstractPacket
									|| quotePacket instanceof QuoteLeadTrendPacket) {
							} else if (quotePacket instanceof QuoteRealTimeExtPacket) {
								// This branch must stay ahead of the plain real-time check, since
								// the extended packet is assignable to QuoteRealTimePacket;
								// reversed, extended replies would never update the settlement
								// price.
								realTimePacket = (QuoteRealTimeExtPacket) quotePacket;
								if (realTimePacket.getAnswer() != null
										&& realTimePacket.selectCode(stock
												.getCodeInfo())) {
									stock.setNewPrice((realTimePacket
											.getLastPrice()));
									if (Tool.isStockIndexFutures(stock
											.getCodeType())) {
										stock.setPrevSettlementPrice((realTimePacket
												.getSettlementPrice()));
									}
									stock.setAnyPersent(null);
									headView.updateRealTime(stock,
											realTimePacket);

									detailView
											.setQuoteRealTimePacket(realTimePacket);
								}
							} else if (quotePacket instanceof QuoteRealTimePacket) {
								realTimePacket = (QuoteRealTimePacket) quotePacket;
								if (realTimePacket.getAnswer() != null
										&& realTimePacket.selectCode(stock
												.getCodeInfo())) {
									stock.setNewPrice((realTimePacket
											.getLastPrice()));
									stock.setAnyPersent(null);
									headView.updateRealTime(stock,
											realTimePacket);
									detailView
											.setQuoteRealTimePacket(realTimePacket);
								}
							} else if (quotePacket instanceof QuoteTrendExtPacket) {
								continue;
							}
						}
						// One redraw after all sub-packets have been applied.
						detailView.postInvalidate();
						break;
					}
					case 1503:
						TradeQuery query = new TradeQuery(
								packet.getMessageBody());
						// Every row whose contract_code matches the stock code, ignoring case,
						// updates the detail view, so a later matching row overwrites an earlier
						// one.
						String prodCode = stock.getCodeInfo().getCode();
						for (int i = 0; i < query.getRowCount(); i++) {
							query.setIndex(i);
							String contractCode = query
									.getInfoByParam("contract_code");
							if (contractCode
									.equalsIgnoreCase(prodCode)) {
								// A row whose av_position_price does not parse as a float is
								// skipped without touching the view.
								try {
									float price = Float
											.parseFloat(query
													.getInfoByParam("av_position_price"));
									// 是买还是卖
									String bsText = query
											.getInfoByParam("entrust_bs");

									// Example: entrust_bs starting with 买入 and enable_amount 3
									// becomes 多3手; a value starting with neither prefix is passed
									// unchanged.
									if (bsText.startsWith("买入")) {
										bsText = "多"
												+ query.getInfoByParam("enable_amount")
												+ "手";
									} else if (bsText.startsWith("卖出")) {
										bsText = "空"
												+ query.getInfoByParam("enable_amount")
												+ "手";
									}

									detailView.setPositionPrice(
											price, bsText);
								} catch (NumberFormatException e) {

								}
							}
						}
						break;
					/**
					 * 查询合约信息
					 */
					case 1510: {
						TradeQuery contractQuery = new TradeQuery(
								packet.getMessageBody());
						// Without a dataset, a toast reports the failure and the list keeps its
						// old adapter.
						if(contractQuery != null && contractQuery.getDataset() !=null){
							fenShiView.priceStep = contractQuery
									.getInfoByParam("futu_price_step");
							contractQuery.setIndex(0);
							ViewGroupAdapter adapter = ItemUtils
									.buildQuoteAdapter(getApplicationContext(),
											contractQuery);
							listView.setAdapter(adapter);
						}else{
							showToast("查询合约信息失败");
						}

						break;
					}
					// Fund replies are only logged; requestQuoteData sends the MacsFundQueryAction
					// only for fund code types.
					case MacsFundInCompanyQuery.FUNCTION_ID: {
						MacsFundInCompanyQuery fundCompanyQuery = new MacsFundInCompanyQuery(
								packet.getMessageBody());
						HsLog.info(fundCompanyQuery.toString());
						break;

					}
					case MacsFundQueryAction.FUNCTION_ID:
						MacsFundQueryAction compareQuery = new MacsFundQueryAction(
								packet.getMessageBody());
						HsLog.info("compare...."
								+ compareQuery.getResult());

						break;

					case 1539:
						// The packet is kept in limitTickPacket even when it has no answer; the
						// code is loaded into it before the detail view receives it, and showTicks
						// reuses it later.
						limitTickPacket = new QuoteLimitTickPacket(
								packet.getMessageBody());
						if (detailView != null) {
							if (limitTickPacket != null
									&& limitTickPacket.getAnswer() != null) {
								limitTickPacket.loadCode(stock
										.getCodeInfo());
								detailView
										.setMingxiData(limitTickPacket);
							}
						}
						break;
					default:
						break;
					}
				}

				// Runs for every non-null message, including ones that are not network events or
				// that matched no case.
				if (StockDetailActivity.this.state == 1) {
					showTicks();
					detailView.postInvalidate();

				}
			}
		}

		@Override
		public void errorResult() {
		}
	};

	public class jsFunction {

		@JavascriptInterface
		public void viewvisible(String code) {

			Intent intent = new Intent(StockDetailActivity.this, ConditionOrderQueryActivity.class);
			intent.putExtra("title", "资讯");
			intent.putExtra("URL", code);
			ForwardUtils.toActivity(StockDetailActivity.this, "2-8-17", intent);
		}
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		super.onWellebexCreate(savedInstanceState);
		// Views must be bound before any request goes out, since the handler writes replies into
		// them.
		initViews(getIntent());
		startRequests();
	}

	/**
	 * Name: startRequests <br>
	 * Description: 启动首次请求
	 */
	private void startRequests() {
		requestQuoteData();

		// Paired with removeListener in onPause.
		AutoPushUtil.addListener(this);
	}

	/**
	 * Name: initViews <br>
	 * Description: 实例化视图实例
	 * @param intent
	 */
	private void initViews(Intent intent) {
		// Also run by onNewIntent, so the layout is set again and every view reference is rebound
		// to the new views.
		setContentView(R.layout.quote_stockdetail_activity);
		instance = this;
		fromWhere = intent.getStringExtra("fromWhere");

		bottomMenuView = (FutureBottomMenuView) findViewById(R.id.bottomMenuView);
		bottomMenuView.setStock(stock);
		headView = (ColligateHeadView) findViewById(R.id.quote_colligate_head_view);
		headView.setStock(stock);
		headView.setCurrentActivity(this);
		// The detail view must be bound to the stock and head view before fenShiView is taken from
		// it; setHostViews comes last, once headView exists.
		detailView = (StockDetailView) findViewById(R.id.stock_detail_view);
		scrollView = (StockDetailScrollview) findViewById(R.id.sdscroll);
		detailView.bindStock(stock, headView);
		fenShiView = detailView.fenShiMainView.getFenShiView();
		headView.setStockDetailView(detailView);
		if (!Tool.isFundType(stock.getCodeType())) {
			if (!Tool.isSpecialCodeType(stock.getCodeType())) {
				if(Tool.isEmpty(newsUrl)) {
				}
			} else {
				
			}
		} else {
			
		}
		bottomMenuView.setHostViews(headView, this);
	}

	/**
	 * Name: buildUrl <br>
	 * Description: 根据指定的Id查询对应的地址
	 * @param i 对应的ID
	 * @return 对应的地址
	 */
	private String buildUrl(int i) {
		// Example: id 1 maps to capital_url and ids 2 to 4 to stock_info_url; any other id is
		// logged and a null key is passed to Tool.getStockUrl.
		String key = null;
		switch (i) {
		case 1:
			key = "capital_url";
			break;
		case 2:
		case 3:
		case 4:
			key = "stock_info_url";
			break;
		default:
			HsLog.info("wrong entery");
			break;
		}
		return Tool.getStockUrl(this, key, stock);
	}

	/**
	 * Switches to another stock in place: the views are rebound, the tabs reset and fresh quotes
	 * requested, then state returns to tabPrice before the ticks are shown.
	 */
	private void updateStock(Stock newStock) {
		stock = newStock;
		headView.setStock(stock);
		detailView.bindStock(stock, headView);
		bottomMenuView.setStock(stock);
		tabView.resetTabs();
		requestQuoteData();
		state = tabPrice;
		showTicks();
		detailView.postInvalidate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only for futures trading: the position query is sent on every resume, and when the
		// message view shows while the web view is gone, the list is shown again and
		// queryFutsContractBailByFlag is sent for the stock.
		if (WinnerApplication.getInstance().getTradeInfoConfig().isFuturesTrade()) {
			RequestAPI
					.queryFuturesPosition(handler);
			if (this.webView.getVisibility() == View.GONE && this.messageView.getVisibility() == View.VISIBLE) {
				this.messageView.setVisibility(View.GONE);
				this.listView.setVisibility(View.VISIBLE);
				RequestAPI.queryFutsContractBailByFlag(
						stock.getCode(), handler, true);
			}

		}

	}

	public void updateBottomMenuStock() {

		if (bottomMenuView != null) {
			bottomMenuView.setStock(stock);
		}

	}

	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();

	}

	@Override
	protected void onPause() {
		// Stops push updates and resets the shared bottom bar and title background through their
		// singletons before the superclass pause.
		AutoPushUtil.removeListener(this);
		BottomManager.getInstance().showBarIfHidden();
		TopManager.getInstance().resetBackgroundColor();
		super.onPause();
	}

	/**
	 * Sends up to three requests, all answered on handler: a full quote with the fields from
	 * getRequestFields, a fund query only for fund code types, and a limit-tick request with a
	 * count of 15.
	 */
	private void requestQuoteData() {
		CodeInfo info = stock.getCodeInfo();
		RequestAPI.requestFullQuote(info, getRequestFields(info), null, handler);
		if (Tool.isFundType(stock.getCodeInfo().getCodeType())) {
			MacsFundQueryAction query = new MacsFundQueryAction();
			query.setParam("fund_code", stock.getCode());
			MacsNetManager.sendBizPacket(query,handler);
		}
		RequestAPI.requestLimitTick(stock.getCodeInfo(), handler, 15);
	}

	/**
	 * Builds the field ids for the full quote: a common base, two more for ext markets, 12 or 14
	 * by kind, then a group chosen by code type unless market is 0x1000 with kind 3. Example: a
	 * kind-2 code that is neither ext market, future nor type 9729 gets 2,3,4,5,8,41,1,77,12,40,7.
	 * Ids can repeat; 8 and 41 are added again for type 9729.
	 */
	private List<Byte> getRequestFields(final CodeInfo info) {
		List<Byte> result = new ArrayList<Byte>();
		result.add((byte) 2);
		result.add((byte) 3);
		result.add((byte) 4);
		result.add((byte) 5);
		result.add((byte) 8);
		result.add((byte) 41);
		result.add((byte) 1);

		result.add((byte) 77);
		if (Tool.isExtMarket(info.getCodeType())) {
			result.add((byte) 82);
			result.add((byte) 83);
		}
		if (info.getKind() == 2) {
			result.add((byte) 12);
		} else {
			result.add((byte) 14);
		}

		if (!(info.getMarket() == 0x1000 && info.getKind() == 3)) {
			if (Tool.isStockIndexFutures(info.getCodeType())) {
				result.add((byte) 117);
			} else if (Tool.isCommodityFutures(info.getCodeType())) {
				byte[] fields = { 49, 50, 51, 47, 48, 46, 98, 84, 72, 52, 53,
						62, 63, 78 };
				for (int i = 0; i < fields.length; i++) {
					result.add(fields[i]);
				}
			} else if (info.getCodeType() == 9729) {
				result.add((byte) 6);
				result.add((byte) 8);
				result.add((byte) 120);
				result.add((byte) 40);
				result.add((byte) 31);
				result.add((byte) 41);
				result.add((byte) 17);
				result.add((byte) 121);
				result.add((byte) 44);
				result.add((byte) 42);
				result.add((byte) 18);
			} else {
				result.add((byte) 40);
				result.add((byte) 7);
			}
		}
		return result;

	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// initViews reads fromWhere from the intent passed in here.
		initViews(intent);
		if (headView != null) {
		}
		requestQuoteData();
	}

	@Override
	protected void loadPreviousStock(Stock newStock) {
		updateStock(newStock);
	}

	@Override
	protected void loadNextStock(Stock newStock) {
		updateStock(newStock);
	}

	@Override
	protected boolean supportsStockSwitch() {
		return false;
	}

	@Override
	public void receiveAuto(Realtime rt) {
		if (rt == null)
			return;
		if (stock == null) {
		} else {
		}
	}

	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		// A new list is built on each call, holding only this stock's code.
		CopyOnWriteArrayList<StockInfoNew> codes = new CopyOnWriteArrayList<StockInfoNew>();
		codes.add(stock.getmCodeInfoNew());
		return codes;
	}

	public void setTitleBackground(int color) {
		super.titleWidget.setBackgroundColor(color);
	}

	@Override
	public void onBackPressed() {

		this.handleLeftHomeButton();

	}

	/**
	 * Back always finishes the screen. When opened from trade, it first forwards to route 1-4,
	 * with toActivityId taken from the top of the root stack (menu 1-4) or the history stack (menu
	 * 1-21-31). An empty stack leaves 1-4 or an empty string, and any other menu sends an empty
	 * string.
	 */
	@Override
	public void handleLeftHomeButton() {
		Intent intent = new Intent();
		String mActivityIdString = "";
		if (fromWhere != null && fromWhere.equals("trade")) {

			String selectedMenu = BottomManager.getInstance().getSelectedMenu();
			if (selectedMenu.equals("1-4")) {
				mActivityIdString = "1-4";
				try {
					Stack<String> rootStack = UiManager.getInstance()
							.getRootStack();
					// 把activityId放到intent中
					mActivityIdString = rootStack.peek();
				} catch (EmptyStackException e) {
				}
			} else if (selectedMenu.equals("1-21-31")) {
				try {
					Stack<String> rootStack = UiManager.getInstance()
							.getHistoryStack();
					mActivityIdString = rootStack.peek();
				} catch (EmptyStackException e) {
				}
			}
			intent.putExtra("toActivityId", mActivityIdString);
			ForwardUtils
					.toActivity(WinnerApplication.getAppContext(),"1-4", intent);
		}
		this.finish();

	}

	@Override
	public void addMyStock() {
	}

	@Override
	public void yuJing() {
		// Reuses this activity's own intent, with the code extra added, to open route 2-8-18.
		Intent intent = this.getIntent();
		intent.putExtra("code", stock.getCodeInfo().getCode());
		ForwardUtils.toActivity(StockDetailActivity.this,
				"2-8-18", intent);
	}

	public void onMoreMenuOpened() {
	}

	private void updateTickCounts() {
		// Skipped when getIsHx is true.
		if (fenShiView.getIsHx()) {
			return;
		}

		if (tickView != null) {
			// Before layout the view height is 0, so the screen height is used instead.
			int height = tickView.getHeight();
			if (height == 0) {
				height = this.getWindowManager().getDefaultDisplay()
						.getHeight();
			}

			int tickCount = 0;
			if (tickType == TYPE_ONE) {
				tickCount = 2;
			} else if (tickType == TYPE_TWO) {
				tickCount = 3;
			}
			// Integer division; example: height 600, item height 40 and TYPE_ONE give 2 × 15 = 30
			// rows.
			tickRows = tickCount * (height / tickView.getItemHeight());
			tickView.setCounts(tickRows);
		}
	}

	private void setTickType(byte type) {
		if (fenShiView.getIsHx()) {
			return;
		}
		// tickType must be set first, because updateTickCounts reads it.
		this.tickType = type;
		tickView.setType(type);
		updateTickCounts();
	}

	public void showTicks() {
		// 显示明细
		setTickType(TYPE_ONE);
		// Only the tick view stays visible; web, list, message and pankou views are hidden.
		tickView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		pankouViews.setVisibility(View.GONE);
		// Tick data is filled only once both packets have arrived and state is tabPrice.
		if (fieldsPacket != null && limitTickPacket != null) {
			if (state == tabPrice) {
				limitTickPacket.loadCode(stock.getCodeInfo());
				tickView.setStock(stock);
				tickView.setLimitTickData(limitTickPacket,
						stock.getCodeInfo(), false);
			}
		}

		// A new listener replaces the old one on every call. A price unit of 0 opens the generic
		// tick screen; any other unit opens ChengjiaomingxiActivity via route 1-6-4 with the
		// stock, site FA and per-hand unit.
		actionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fieldsPacket.getPriceUnit2() == 0) {
					ForwardUtils.openTick((Context) StockDetailActivity.this,
							stock);
				} else {
					Intent intent = new Intent(StockDetailActivity.this,
							ChengjiaomingxiActivity.class);
					intent.putExtra("stock_key", stock);
					intent.putExtra("info_site",
							"FA");
					intent.putExtra("per_hand",fieldsPacket.getPriceUnit2());
					ForwardUtils.toActivity(
							StockDetailActivity.this, "1-6-4", intent);
				}
			}
		});

		webView.setVisibility(View.GONE);
	}

	public void setContentVisibility(int visible) {
		tabView.setVisibility(visible);
		webView.setVisibility(visible);
		listView.setVisibility(visible);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handler = false;
		// Back first closes the quick buy/sell keyboard if it is showing and consumes the event;
		// otherwise the superclass handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bottomMenuView != null
					&& bottomMenuView.fastBuySellKeyBoard != null
					&& bottomMenuView.fastBuySellKeyBoard.isShowing()) {
				bottomMenuView.fastBuySellKeyBoard.dismiss();
				bottomMenuView.fastBuySellKeyBoard.keyBoard.hideKeyboard();

				handler = true;
			}
		}

		if (!handler) {
			handler = super.onKeyDown(keyCode, event);
		}

		return handler;
	}
}
