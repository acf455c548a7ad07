/*
 * Bottom action bar for a quote detail screen that sends the user toward trading the current
 * stock. The two-argument constructor inflates the layout, builds the order menu from trade system
 * config and registers this view as the click listener of each button. onClick blocks order
 * actions for continuous contracts and checks whether a trade session exists. It then queries
 * futures positions into queryHandler, shows the fast buy/sell keyboard, pops the BottomDialog
 * menu or calls forwardToTrade, which picks a trade screen from the stock's type. setStock must be
 * called before clicks, since most click paths read stock.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.ConditionOrderQueryActivity;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateHeadView;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.FastBuySellKeyBoardView;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.StockDetailActivity;
import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig.TradeSysConfigItem;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.Map;

public class FutureBottomMenuView extends LinearLayout implements View.OnClickListener{
	
	private static final String TAG = "FutureBottomMenuView";
	
	private LinearLayout orderLayout;			 // 下单按钮
	private TextView addMyStockText;
	private LinearLayout priceHintLayout;  		 // 价格提醒按钮
	private LinearLayout fastBuyLayout;  		 // 快捷键盘买卖按钮
	
	private LinearLayout huaxianLayout;  
	public Stock stock;
	private BottomDialog bottomDialog;
	public ColligateHeadView colligateHeadView;   // 父view
	public StockDetailActivity stockDetailActivity; // 父activity
	public FastBuySellKeyBoardView fastBuySellKeyBoard;  // 快捷键盘

	/**
	 * Captions shown in the order dialog, in display order. The dialog callback gets a position
	 * that indexes this list, then matches the caption text to choose an action.
	 */
	ArrayList<String> menuItems = new ArrayList<String>();
	
	/**
	 * Filled from the 1503 position response for the current contract; each stays 0 until a
	 * matching row parses.
	 */
	int enableBuyAmount ;
	int enableSellAmount ;
	
	/**
	 * Overwritten with entrust_bs from a matching position row, then compared with the Chinese buy
	 * ("买入") and sell ("卖出") captions.
	 */
	String entrustBs = "0"; //买卖标志
	
	
	/**
	 * Receives the network events from RequestAPI.queryFuturesPosition; msg.obj is cast to
	 * INetworkEvent, so any other object posted here throws ClassCastException.
	 */
	private HsHandler queryHandler = new HsHandler() {
		@Override
		public void errorResult() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			INetworkEvent message = (INetworkEvent) msg.obj;
			if (message.getReturnCode() != 0) {
				HsLog.error(String.valueOf(message.getReturnCode()));
				// A failed response with function id 1003 is only logged; any other failed id
				// shows its error text followed by the id in a toast.
				if (!(message.getFunctionId() == 1003)) {
					Toast.makeText(getContext(), message.getErrorInfo() + message.getFunctionId(), Toast.LENGTH_SHORT).show();
				}
			} else {
				int responseID = message.getFunctionId();
				if (message.getMessageBody() != null) {
					switch (responseID) {
					case 1503:
						// Walks every row of the position table. For a row whose contract_code
						// equals the current stock code ignoring case, the available amount is
						// stored by direction, and a later matching row overwrites an earlier one.
						TradeQuery qy = new TradeQuery(message.getMessageBody());
						String curStockCode = stock.getCodeInfo().getCode();
						for (int i = 0; i < qy.getRowCount(); i++) {
							qy.setIndex(i);
							String code = qy.getInfoByParam("contract_code");
							if (code.equalsIgnoreCase(curStockCode)) {
								entrustBs = qy.getInfoByParam("entrust_bs");

								if ("买入".equals(entrustBs)) {
									try {
										// A non-numeric enable_amount is swallowed, leaving the
										// previous value in place.
										enableBuyAmount = Integer.parseInt(qy.getInfoByParam("enable_amount"));
									} catch (Exception e) {
									}
									if (enableBuyAmount <= 0) {
									}
								} else if ("卖出".equals(entrustBs)) {
									try {
										enableSellAmount = Integer.parseInt(qy
												.getInfoByParam("enable_amount"));
									} catch (Exception e) {
									}
									if (enableSellAmount <= 0) {
									}
								}
							}
						}

						break;

					default:

						break;
					}
				}

			}

		}

		@Override
		public void hsHandleMessage(Message msg) {
		}
	};

	
	/**
	 * Inflates nothing; only the AttributeSet constructor below builds the children and listeners.
	 */
	public FutureBottomMenuView(Context context) {
		super(context);
	}
	
	public FutureBottomMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		bindClickListeners();
	}

	/**
	 * 初始化view
	 * */
	protected void initViews(Context context) {
		// attachToRoot is true, so the findViewById calls below search the freshly inflated
		// children of this view.
		LayoutInflater.from(context).inflate(R.layout.quote_future_bottom_menu_layout, this, true);
		addMyStockText = (TextView) findViewById(R.id.add_my_stock_text);
		huaxianLayout = (LinearLayout) findViewById(R.id.huaxian_layout);
		orderLayout = (LinearLayout) findViewById(R.id.order_layout);
		priceHintLayout = (LinearLayout) findViewById(R.id.price_hint_layout);
		bottomDialog = new BottomDialog(getContext(), false);
		fastBuyLayout = (LinearLayout) findViewById(R.id.fast_buy_layout);
		// Menu order is "交易" (trade) always first, then "条件单" (conditional order) if config item
		// 2-8-16 is enabled, then "取消" (cancel) if 2-8-17 is enabled; with both enabled the
		// positions are 0, 1, 2. isEnabled is called on the lookups directly, so both ids must be
		// present in the loaded map.
		TradeSysConfig tsc = new TradeSysConfig(getContext());
		tsc.loadConfig();
		menuItems.add("交易");
		Map<String, TradeSysConfigItem> items = tsc
				.getItemsById();

		TradeSysConfigItem tsci = items
				.get("2-8-16");

		if (tsci.isEnabled()) {
			menuItems.add("条件单");
		}
		tsci = (items.get("2-8-17"));
		if (tsci.isEnabled()) {
			menuItems.add("取消");
		}
		bottomDialog.setItems(menuItems);
	}


	
	/**
	 * 给按钮绑定点击事件
	 * */
	protected void bindClickListeners() {
		orderLayout.setOnClickListener(this);
		priceHintLayout.setOnClickListener(this);
		fastBuyLayout.setOnClickListener(this);
		huaxianLayout.setOnClickListener(this);
		addMyStockText.setOnClickListener(this);
	}
	
	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The add-my-stock text and the huaxian layout share this path. With a trade session,
		// positions are queried asynchronously and the result lands in queryHandler; without one,
		// forwardToTrade runs.
		case R.id.add_my_stock_text:
		case R.id.huaxian_layout:
			if (Tool.isContinuousContract(stock.getCodeInfo())) {
				Tool.showToast("连续合约不允许下单委托");
				return;
			}
			if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
				RequestAPI.queryFuturesPosition(queryHandler);
				return;
			} else {
				forwardToTrade();
			}
			
			break;
		case R.id.fast_buy_layout:
			//跳至快捷键盘买卖
			if (Tool.isContinuousContract(stock.getCodeInfo())) {
				Tool.showToast("连续合约不允许下单委托");
				return;
			}
			showFastBuySellKeyBoard();
			break;
		case R.id.order_layout:  //下单委托
			//弹出下单菜单
			
			BottomDialog.Dialogcallback callback = new BottomDialog.Dialogcallback() {
				
				@Override
				public void onItemSelected(int position) {
					if (menuItems != null) {
						if ("交易".equals(menuItems.get(position))) {
							if (Tool.isContinuousContract(stock.getCodeInfo())) {
								Tool.showToast("连续合约不允许下单委托");
								return;
							}
							forwardToTrade();

						}

						if ("条件单".equals(menuItems.get(position))) {
							if (Tool.isContinuousContract(stock.getCodeInfo())) {
								Tool.showToast("连续合约不允许下单委托");
								return;
							}
							if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
								// The stock code goes to Tool.getConditionOrderUrl to build the
								// page URL, and ForwardUtils.toActivity gets the same id 2-8-16
								// that enables this menu entry.
								String OrderCashForm = stock.getCode();
								Intent intent = new Intent(getContext(), ConditionOrderQueryActivity.class);
								intent.putExtra("title", "条件单");
								intent.putExtra("URL", Tool.getConditionOrderUrl(OrderCashForm));
								ForwardUtils.toActivity(getContext(), "2-8-16", intent);
							} else {
								forwardToTrade();
							}

						}

						if ("止盈止损".equals(menuItems.get(position))) {
							if (Tool.isContinuousContract(stock.getCodeInfo())) {
								Tool.showToast("连续合约不允许下单委托");
								return;
							}
							if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
								 Tool.showToast(getContext(), "模块建设中");
							} else {
								forwardToTrade();
							}
							
						}

						if ("取消".equals(menuItems.get(position))) {

						}
					}
				}
			};
			bottomDialog.setCallback(callback );
			bottomDialog.show();

			break;
		case R.id.price_hint_layout:  //价格提醒
			Tool.showToast("价格提醒功能，待处理");
			break;

		default:
			break;
		}
	}
	
	public void setHand(int hand){
	}
	

	/**
	 * Picks the trade screen by stock type, tested in this order: code type 9729, stock or fund,
	 * futures, code types whose high byte masks to 7168 (0x1C00), bonds, and finally the generic
	 * order screen. For example, a code type of 0x1C05 masked with 0xff00 gives 0x1C00, so it
	 * takes the 7168 branch.
	 */
	public void forwardToTrade() {
		Intent targetIntent = new Intent();

		if (stock.getCodeType() == 9729) {

			// Only a session that is not trade type one is refused with a toast. No session or a
			// type-one session both forward to 1-21-39 with index 1 and the buy flag set.
			if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession() && !WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeOne()) {
				Tool.showToast("请切换到普通交易账号,再重新操作");
				return;
			} else {
				targetIntent.putExtra("index", 1);
				targetIntent.putExtra("stock_key", this.stock);
				targetIntent.putExtra("trade_is_buy_key", true);
				ForwardUtils.forwardWithSession(getContext(), "1-21-39", targetIntent);
			}
			return;
		}
		if (Tool.isStock(stock.getCodeType())||Tool.isFundType(stock.getCodeType())) {
			targetIntent.putExtra("index", 0);
			ForwardUtils.forwardWithSession(getContext(), null, targetIntent);
		} else if (Tool.isFutures(stock.getStockTypeCode())) {
			if (!WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")) {
				Tool.showToast("本版本暂不支持期货交易");
				return;
			}
			// The current stock is pushed to FutureTradeView before any of the routes below run.
			FutureTradeView.updateCurrentStock(stock);
			targetIntent.putExtra("toActivityId", "trade");
			targetIntent.putExtra("stock_key",
					this.stock);
			// Futures routing: neither asset_view nor a session goes to 1-21-1, and a session
			// without asset_view goes to 1-4 with the trade intent. With asset_view set, getisBaDi
			// true and no session goes to 1-21-1, and getisBaDi false goes to 1-49. getisBaDi true
			// with a session leaves the inner block and reaches the 1-4 call below.
			if (WinnerApplication.getInstance().getParamConfig().getBoolean("asset_view")|| WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
				if (WinnerApplication.getInstance().getParamConfig().getBoolean("asset_view") || !WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
					if (getisBaDi() && !WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
						ForwardUtils.toActivityById(getContext(), "1-21-1");
						return;
					} else if (!getisBaDi()) {
						ForwardUtils.toActivityById(getContext(), "1-49");
						return;
					}
				} else {
					ForwardUtils.forwardWithSession(getContext(), "1-4",
							targetIntent);
					return;
				}
				ForwardUtils.forwardWithSession(getContext(), "1-4",
						targetIntent);
			} else {
				ForwardUtils.toActivityById(getContext(), "1-21-1");
			}
		} else if (7168 == (stock.getCodeType() & 0xff00)) {
			// A null caption for 1-21-30 in the trade system config is treated as unsupported in
			// this build.
			if (WinnerApplication
					.getInstance().getTradeSysConfig()
					.getItemCaption(
							"1-21-30") == null) {
				Tool.showToast("本版本暂不支持股转交易");
				return;
			}
			if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession() && !WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeOne()) {				
				Tool.showToast("请切换到普通交易账号,再重新操作");
				return;
			}
				// Here index is put as the String "2", while the 9729 and stock branches put an
				// int, so readers must fetch it with the matching type.
				targetIntent.putExtra("index", "2");
				targetIntent.putExtra("stock_key",this.stock);
				targetIntent.putExtra("trade_is_buy_key", true);
				ForwardUtils.forwardWithSession(getContext(), "1-21-30-3", targetIntent);
		}else if(Tool.isBondType(stock.getCodeType())){
			targetIntent.putExtra("stock_key",this.stock);
			targetIntent.putExtra("trade_is_buy_key", true);
			targetIntent.putExtra("login_trade_type", String.valueOf(4));
			ForwardUtils.forwardWithSession(getContext(), "1-21-24", targetIntent);
		}else {
			// The fallback casts the context to Activity, so this view must be hosted in an
			// Activity context.
			ForwardUtils.openTradeOrder((Activity) getContext(), stock, true, false, -1.0);
		}
	}
	
	/**
	 * True when the runtime config holds a non-empty client_id. forwardToTrade uses it to choose
	 * between the 1-21-1 and 1-49 routes.
	 */
	public boolean getisBaDi() {
		String clientId =WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id");
		return !Tool.isEmpty(clientId);
	}

	/**
	 * 设置父请求的view
	 * @param colligateHeadView
	 * @param stockDetailActivity
	 */
	public void setHostViews(ColligateHeadView colligateHeadView, StockDetailActivity stockDetailActivity) {
		this.colligateHeadView = colligateHeadView;
		this.stockDetailActivity = stockDetailActivity;
	}
	
	/**
	 * 显示快捷键盘
	 * */
	public void showFastBuySellKeyBoard(){
		// With a session, a new keyboard view is created on each tap and toggled. Otherwise the
		// user is sent to 1-21-1, tagged with from_activity_id 1-6.
		if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
			fastBuySellKeyBoard = new FastBuySellKeyBoardView((Activity) getContext());
			fastBuySellKeyBoard.toggleShow();
		} else {
			Intent itent = new Intent();
			itent.putExtra("from_activity_id", "1-6");// 传入键值
			ForwardUtils.toActivity(getContext(), "1-21-1", itent);
		}
	}
	
	/**
	 * Stores the caller's Stock reference, which the click paths and forwardToTrade read and which
	 * is passed as the stock_key extra.
	 */
	public void setStock(Stock stock){
		this.stock = stock;
	}
}
