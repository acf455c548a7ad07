/*
 * Shows the stocks of the watchlist group chosen on the my-stock edit page as a quote list, with a
 * header column that toggles between change and change rate and another that cycles through
 * enabled volume-type columns. Rows are filled from three sources: H5DataCenter replies handled by
 * dataHandler, an HTTP snapshot request for web-quote codes, and pushed updates through
 * receiveAuto. loadStockList rebuilds the parallel lists stockInfoList and stockList, and each
 * updater finds its row by that shared index and repaints only that row through refreshRow, often
 * via message 222 on uiHandler. A long press opens a popup whose watchlist, order and warning
 * actions all act on selectedIndex, and a tap opens a detail page. onMyResume reloads the list,
 * registers for pushes and starts the QuoteCount timer, while onMyPause dismisses the popup and
 * unregisters from pushes.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ViewMapping;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.QHzhengquandetil;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.hsactivity.quote.base.items.FutureWarningWindow;
import com.wellebex.winner.application.hsactivity.quote.base.items.QuoteCount;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.application.hsactivity.quote.mystock.EditMyStockActivity;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.OtherForienStock;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * A list page that is also an AutoPushListener, so the push framework asks getCodeInfos for the
 * contracts to push and then delivers each update to receiveAuto.
 */
public class LiuLanLinearLayout extends ZhuLiInterface implements
		AutoPushListener {
	/**
	 * Popup action views, created again each time createPopupWindow inflates a new popup;
	 * clickListener tells them apart by view id.
	 */
	private TextView warningView, orderView;
	TextView watchlistView;
	LinearLayout titleLayout;

	protected TextView nameView, newsView, changeView, positionView;
	ListView listView;
	Activity activity;
	protected MarketZhuLiListViewAdapter adapter;
	/**
	 * 1 shows the plain change in the change column (header "涨跌") and 2 shows the change rate
	 * (header "涨幅(%)"); passed to the adapter and to every refreshItem call.
	 */
	protected int sortMode = 1;
	/**
	 * Which value the volume-type column shows: 1 持仓量, 2 成交量, 3 日增仓, 4 仓差幅%. It is always
	 * columnIndex + 1 when set by the header code.
	 */
	protected int columnMode = 1;
	/**
	 * Header label chosen last; getListofPrice matches it by substring to keep the same column
	 * after the enabled set is read again on resume.
	 */
	String currentLabel = "";
	/**
	 * Row last long-pressed; the popup actions and openTrade all read stockList at this index, so
	 * it must be set before the popup is shown.
	 */
	int selectedIndex;
	/**
	 * Rows shown by the adapter, kept index-aligned with stockInfoList; the adapter is handed this
	 * same list object.
	 */
	ArrayList<Stock> stockList = new ArrayList<Stock>();

	/**
	 * Set true when the popup is shown and false on each path that dismisses it.
	 */
	boolean popupShowing = false;
	/**
	 * Position 0 to 3 of the current volume-type column in the order 持仓量, 成交量, 日增仓, 仓差幅%; the
	 * header click adds one before searching for the next enabled column.
	 */
	int columnIndex = 0;
	/**
	 * Each of these four flags is 0 or 1, taken as a config integer modulo 2, and says whether a
	 * column may be shown.
	 */
	int showHoldingFlag;
	int showDailyIncreaseFlag;
	int showVolumeFlag;
	int showPositionDiffFlag;
	/**
	 * Comma-joined "code.typeCode" entries for web-quote rows other than gold-exchange ones, sent
	 * to requestRealtimeQuote; for example code ABC of type XYZ adds "ABC.XYZ".
	 */
	private String codeList = "";
	/**
	 * Contract descriptors from the selected group in display order; row i here matches row i of
	 * stockList.
	 */
	ArrayList<StockInfoNew> stockInfoList = new ArrayList<StockInfoNew>();
	/** 市场类型代码集合 */
	private String typeList = "";

	/** SGEX 合约代码集合 */
	String sgexCodeList = "";

	/** 价差比较配置 */
	private String priceCompareKey;

	/**
	 * Builds the view tree, reads settings and loads the list in initView before reading the
	 * price-compare config value.
	 */
	public LiuLanLinearLayout(Activity activity) {
		super(activity);
		this.activity = activity;
		initView();
		priceCompareKey = WinnerApplication.getInstance()
				.getRuntimeConfig()
				.getConfigValue("funck_price_compare");
	}

	/**
	 * Inflates the layout into this view, wires header and row listeners, reads the four column
	 * flags and the starting change mode, then loads data through refreshViews, which must run
	 * last so the header state is ready before the adapter is built.
	 */
	private void initView() {
		inflate(activity, R.layout.liulanlayout, this);
		listView = (ListView) this.findViewById(R.id.liulan_listView);
		nameView = (TextView) this.findViewById(R.id.zhuli_name);
		newsView = (TextView) this.findViewById(R.id.zhuli_news);
		changeView = (TextView) this.findViewById(R.id.zhuli_zhangdie);
		positionView = (TextView) this.findViewById(R.id.zhuli_chichang);

		titleLayout = (LinearLayout) this.findViewById(R.id.new_market_title_layout);
		positionView.setOnClickListener(clickListener);
		changeView.setOnClickListener(clickListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setBackgroundColor(ColorUtils.getCaptionTextColor());
		// A long press opens the action popup under the pressed row and labels the watchlist
		// action by whether the contract is already in the watchlist.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				// The popup is built first because its inflation sets watchlistView, which is
				// written a few lines below.
				createPopupWindow();
				selectedIndex = position;
				Stock tempStock = stockList.get(selectedIndex);
				StockInfoNew codeInfoNew = stockList.get(selectedIndex)
						.getmCodeInfoNew();
				// Stored so the watchlist action knows whether to remove or add.
				inWatchlist = MyStockTool.containsStockInTypeGroup(codeInfoNew);
				if (inWatchlist) {
					watchlistView.setText("删除自选");
				} else {
					watchlistView.setText("添加自选");
				}
				popupWindow.showAsDropDown(view);
				popupShowing = true;
				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				return true;
			}
		});
		// A config value of 3 gives 3 % 2 = 1 and enables the column, 2 gives 0 and disables it; a
		// negative odd value gives -1 and also leaves it disabled.
		showHoldingFlag = WinnerApplication.getInstance().getRuntimeConfig()
				.getConfigInt("list_page_set_chicang") % 2;
		showVolumeFlag = WinnerApplication.getInstance().getRuntimeConfig()
				.getConfigInt("list_page_set_deal") % 2;
		showDailyIncreaseFlag = WinnerApplication.getInstance()
				.getRuntimeConfig()
				.getConfigInt("list_page_set_rizang") % 2;
		showPositionDiffFlag = WinnerApplication.getInstance()
				.getRuntimeConfig()
				.getConfigInt("list_page_set_cangcha") % 2;
		// The param config picks the starting change mode; the header tap in clickListener later
		// toggles between the two.
		if (!WinnerApplication.getInstance().getParamConfig()
				.getBoolean("if_quote_list_zhangdiefu")) {
			changeView.setText("涨跌");
			sortMode = 1;
		} else {
			changeView.setText("涨幅(%)");
			sortMode = 2;
		}
		refreshViews();
	}

	/**
	 * 加载列表数据并刷新界面颜色
	 */
	private void refreshViews() {
		// Column state is read first so the header text and columnMode are current, then the list
		// is rebuilt and the colours applied.
		getListofPrice();
		loadStockList();

		// 列表底色
		findViewById(R.id.liulan_layout).setBackgroundColor(ColorUtils.getInputTextColor());
		findViewById(R.id.listview_top_line1).setBackgroundColor(ColorUtils.getWhiteTextColor());
		findViewById(R.id.listview_top_line2).setBackgroundColor(ColorUtils.getWhiteTextColor());
		// 列表头部底色
		titleLayout.setBackgroundColor(ColorUtils.getCaptionColor());

		// 列表头部文字
		nameView.setTextColor(ColorUtils.getStrongQuoteColor());
		newsView.setTextColor(ColorUtils.getStrongQuoteColor());
		positionView.setTextColor(ColorUtils.getStrongQuoteColor());
		changeView.setTextColor(ColorUtils.getStrongQuoteColor());

		listView.setDivider(new ColorDrawable(ColorUtils.getWhiteTextColor()));
		listView.setDividerHeight(1);

		// The adapter is created once; later calls only hand it the rebuilt list and keep its
		// current column setting.
		if (adapter == null) {
			adapter = new MarketZhuLiListViewAdapter(activity, stockList,
					sortMode, columnMode);
			listView.setAdapter(adapter);
		} else {
			adapter.setStocks(stockList);
		}

		// Push updates are requested only when there is at least one row to update.
		if (stockList != null && stockList.size() > 0) {
			AutoPushUtil.addListener(this);
		}
		((Activity) getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Row taps go to onStockItemClick, which subclasses can override.
	 */
	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			onStockItemClick((ListView) parent, view, position, id);

		}
	};

	/**
	 * Handles the popup actions and the two header taps, all by view id; the label clickSwitch
	 * lets the column cases leave the whole outer switch at once.
	 */
	protected View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			clickSwitch:
			switch (view.getId()) {

				// Watchlist toggle for the long-pressed row, built from the row's code, code type
				// and stock type code.
				case R.id.zhuli_zixuan:
					Stock stock = stockList.get(selectedIndex);
					StockInfoNew codeInfo = new StockInfoNew(
							stock.getCode(),
							(short) stock.getCodeType());
					codeInfo.setStockTypeCode(stock.getStockTypeCode());
					// inWatchlist flips whether or not the store call succeeded; the toast is
					// shown only when the call returns true and the row has a CodeInfo.
					if (inWatchlist) {
						if (MyStockTool.removeStock(codeInfo)
								&& stock.getCodeInfo() != null) {
							Tool.showToast(stock.getStockName() + " " + "删除成功");
						}
						inWatchlist = false;
					} else {
						if (MyStockTool.addStock(codeInfo)
								&& stock.getCodeInfo() != null) {
							Tool.showToast(stock.getStockName() + " " + "添加成功");
						}
						inWatchlist = true;
					}
					popupWindow.dismiss();
					popupShowing = false;
					break;
				// Order action: gold-exchange, foreign or web-quote futures and funds are rejected
				// in that order, then continuous futures contracts of types that do not allow
				// them, then an unregistered user goes to login, and only the rest reach
				// openTrade.
				case R.id.zhuli_xiadan:
					if (Tool
							.isGoldExchange(stockList.get(selectedIndex).getmCodeInfoNew()
									.getStockTypeCode())) {
						Tool.showToast("金交所合约不支持交易");
						popupWindow.dismiss();
						popupShowing = false;
					} else if (Tool
							.isForeignFuture(stockList.get(selectedIndex)
									.getmCodeInfoNew().getStockTypeCode())
							|| Tool.isWebQuoteType(stockList.get(selectedIndex)
							.getmCodeInfoNew().getStockTypeCode())) {
						Tool.showToast("国外期货不支持交易");
						popupWindow.dismiss();
						popupShowing = false;
					} else if (Tool.isFundType(stockList.get(selectedIndex).getCodeType())) {
						Tool.showToast("沪深基金不支持交易");
						popupWindow.dismiss();
						popupShowing = false;
					} else if (Tool.isFutures(stockList.get(selectedIndex)
							.getmCodeInfoNew().stockTypeCode)
							&& !Tool.isContinuousAllowedType(stockList.get(selectedIndex)
							.getStockTypeCode())
							&& Tool.isContinuousContract(stockList.get(selectedIndex)
							.getCodeInfo())) {
						// This branch shows the toast without dismissing the popup.
						Tool.showToast("连续合约不允许下单委托");
					} else if (!WinnerApplication.getInstance()
							.getRuntimeConfig().isRegistered()
							&& !WinnerApplication
							.getInstance()
							.getParamConfig()
							.getBoolean("is_forbidden_login")) {
						// 未登录时先跳转登录，登录后进入交易
						Intent intent = new Intent();
						// Only futures carry the selected row along, so the login flow can go on
						// to trade it; the next ids tell the login page where to continue.
						if (Tool
								.isFutures(stockList
										.get(selectedIndex)
										.getmCodeInfoNew()
										.getStockTypeCode())) {
							intent.putExtra("stock_key",
									(Serializable) stockList
											.get(selectedIndex));
						}
						intent.putExtra("next_activity_id",
								"1-21-1");
						intent.putExtra("next_next_activity_id",
								"trade");
						String type = "1-50-4";
						ForwardUtils.toActivity(activity, type,
								intent);
						popupWindow.dismiss();
						popupShowing = false;
					} else {
						openTrade();
						popupWindow.dismiss();
						popupShowing = false;
					}
					break;
				// Warning action: continuous contracts of types not allowed are refused; a
				// registered user gets the warning window for the row, others go through
				// openTrade.
				case R.id.zhuli_yujing:
					if (Tool
							.isContinuousContract(stockList.get(selectedIndex)
									.getCodeInfo())
							&& !Tool
							.isContinuousAllowedType(stockList.get(selectedIndex)
									.getStockTypeCode())) {
						Tool.showToast("连续合约不允许预警");
					} else {
						if (WinnerApplication.getInstance()
								.getRuntimeConfig().isRegistered()) {
							new FutureWarningWindow(activity,
									stockList.get(selectedIndex), 0)
									.toggleWindow();
						} else {
							openTrade();
							popupWindow.dismiss();
							popupShowing = false;
						}
					}

					break;
				// Cycles to the next enabled volume-type column. Example with 持仓量 and 日增仓 enabled
				// and 持仓量 shown (index 0): the click makes 1, 成交量 is off so control falls through
				// to 日增仓, index 2; the next click makes 3, 仓差幅% is off, and case 4 falls back to
				// 持仓量.
				case R.id.zhuli_chichang:
					columnIndex++;
					// 从当前位置起依次找下一个已开启的列
					switch (columnIndex % 4) {
						// Each case falls through to the next when its column is disabled, and
						// breaks out of the outer switch when it sets one.
						case 0:// 持仓量
							if (showHoldingFlag == 1) {
								positionView.setText("持仓量");
								columnIndex = 0;
								columnMode = 1;
								currentLabel = "持仓量";
								adapter.setColumn(columnMode);
								adapter.notifyDataSetChanged();
								break clickSwitch;
							}
						case 1:// 成交量
							if (showVolumeFlag == 1) {
								positionView.setText("成交量");
								columnIndex = 1;
								columnMode = 2;
								currentLabel = "成交量";
								adapter.setColumn(columnMode);
								adapter.notifyDataSetChanged();
								break clickSwitch;
							}
						case 2:// 日增仓
							if (showDailyIncreaseFlag == 1) {
								positionView.setText("日增仓");
								currentLabel = "日增仓";
								columnIndex = 2;
								columnMode = 3;
								adapter.setColumn(columnMode);
								adapter.notifyDataSetChanged();
								break clickSwitch;
							}
						case 3:
							if (showPositionDiffFlag == 1) {
								positionView.setText("仓差幅%");
								currentLabel = "仓差幅%";
								columnIndex = 3;
								columnMode = 4;
								adapter.setColumn(columnMode);
								adapter.notifyDataSetChanged();
								break clickSwitch;
							}
						// Cases 4 and 5 are reached by fall-through from case 3 and wrap the
						// search round to 持仓量 and 成交量.
						case 4:// 持仓量
							if (showHoldingFlag == 1) {
								positionView.setText("持仓量");
								currentLabel = "持仓量";
								columnIndex = 0;
								columnMode = 1;
								adapter.setColumn(columnMode);
								adapter.notifyDataSetChanged();
								break clickSwitch;
							}
						case 5:// 成交量
							if (showVolumeFlag == 1) {
								positionView.setText("成交量");
								currentLabel = "成交量";
								columnIndex = 1;
								columnMode = 2;
								adapter.setColumn(columnMode);
								adapter.notifyDataSetChanged();
								break clickSwitch;
							}
							// When neither wrapped column is enabled the inner switch ends here
							// and the search goes on to 日增仓 below.
							break;
						case 6:
							break;
						default:
							break clickSwitch;
					}
					// 日增仓
					if (showDailyIncreaseFlag == 1) {
						// Wraps round to 日增仓; this lets a page with only 日增仓 enabled stay on it,
						// with columnIndex reset to 2.
						positionView.setText("日增仓");
						currentLabel = "日增仓";
						columnIndex = 2;
						columnMode = 3;
						adapter.setColumn(columnMode);
						adapter.notifyDataSetChanged();
					}
					break;
				// Toggles the change column between mode 1 and mode 2 and repaints the list.
				case R.id.zhuli_zhangdie:
					if (sortMode == 1) {
						changeView.setText("涨幅(%)");
						sortMode = 2;
						adapter.setMode(sortMode);
						adapter.notifyDataSetChanged();
					} else {
						changeView.setText("涨跌");
						sortMode = 1;
						adapter.setMode(sortMode);
						adapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Called from quoteHandler after each handled sub-packet; hands this listener to
	 * AutoPushUtil.updateListener.
	 */
	protected void stopAutoPush() {
		AutoPushUtil.updateListener(this);
	}

	/**
	 * 加载自选股列表
	 */
	final void loadStockList() {
		// Rebuilds both row lists from the chosen group, then starts the HTTP snapshot requests
		// and the H5DataCenter request; an empty or missing group leaves both lists empty and
		// requests nothing.
		Stock stockInfo;
		// The stocks of the group chosen on the my-stock edit page.
		ArrayList<StockInfoNew> stockGroupList = MyStockTool
				.getStocksInGroup(EditMyStockActivity.currentGroup);
		// Both lists are cleared together so their indexes stay aligned for the handlers.
		stockInfoList.clear();
		stockList.clear();
		if (stockGroupList != null && stockGroupList.size() > 0) {
			// Walks the group backwards, so the last added stock becomes row 0. Null entries are
			// skipped. As a result, after this method row i of stockInfoList and row i of
			// stockList describe the same contract. The HTTP snapshot handler and dataHandler look
			// rows up by that shared index.
			for (int i = stockGroupList.size() - 1; i >= 0; i--) {
				StockInfoNew codeInfo = stockGroupList.get(i);
				if (codeInfo != null) {
					stockInfoList.add(codeInfo);
				}
			}
			for (int i = 0; i < stockInfoList.size(); i++) {
				stockInfo = new Stock();
				stockInfo.setCodeAndType(
						stockInfoList.get(i).getCode(),
						stockInfoList.get(i).getStockTypeCode());
				// Web-quote rows are collected for the HTTP snapshot: gold-exchange codes go to
				// sgexCodeList with the ".SGEX" suffix, the rest to codeList with their own type
				// code as suffix.
				if (Tool.isWebQuoteType(stockInfoList
						.get(i).getStockTypeCode())) {
					if (Tool.isGoldExchange(stockInfoList
							.get(i).getStockTypeCode())) {
						if (Tool.isEmpty(sgexCodeList)) {
							sgexCodeList += stockInfo.getCode() + "."
									+ "SGEX";
						} else {
							sgexCodeList += "," + stockInfo.getCode() + "."
									+ "SGEX";
						}
					} else {
						if (Tool.isEmpty(codeList)) {
							codeList += stockInfo.getCode() + "."
									+ stockInfoList.get(i).getStockTypeCode();
						} else {
							codeList += "," + stockInfo.getCode() + "."
									+ stockInfoList.get(i).getStockTypeCode();
						}
						// typeList gets each type code once, using a substring test, so a code
						// already contained in the string is not added again.
						if (Tool.isEmpty(typeList)) {
							typeList += stockInfoList.get(i).getStockTypeCode();
						} else {
							if (!typeList.contains(
									stockInfoList.get(i).getStockTypeCode())) {
								typeList += ","
										+ stockInfoList.get(i).getStockTypeCode();
							}
						}
					}

				}
				// The row's Stock wraps the same StockInfoNew object, so a name set later through
				// getmCodeInfoNew also changes the entry in stockInfoList.
				StockInfoNew tempInfo = stockInfoList.get(i);
				CodeInfo tempCode = new com.wellebex.armo.quote.CodeInfo(
						stockInfoList.get(i).getCode(), stockInfoList.get(i)
						.getCodeType());

				Stock stock = new Stock(tempInfo);
				stock.setCodeInfo(tempCode);
				tempInfo.setStockTypeCode(stockInfoList
						.get(i).getStockTypeCode());
				stock.setmCodeInfoNew(tempInfo);
				// Web-quote rows get an OtherForienStock holder, which the HTTP snapshot handler
				// writes change, change rate and business amount into.
				if (Tool.isWebQuoteType(tempInfo.getStockTypeCode())) {
					stock.setOtherForienStock(new OtherForienStock());
				}
				stockList.add(stock);
			}
			// The gold-exchange codes are sent with "SGEX" as the finance_mic header; the other
			// web-quote codes use the collected type list.
			if (!Tool.isEmpty(sgexCodeList)) {
				requestRealtimeQuote(sgexCodeList, "SGEX");
			}
			if (!Tool.isEmpty(codeList)) {
				requestRealtimeQuote(codeList, typeList);
			}
			// Every row, web-quote or not, is sent to H5DataCenter with dataHandler as the
			// receiver; dataHandler skips web-quote rows when applying replies.
			H5DataCenter.getInstance().requestRealtimeList(stockList,
					dataHandler, "");
		}

	}

	/**
	 * 接收查询应答
	 * 
	 * @param packet
	 * @param num
	 */
	protected void fillFromSortPacket(QuoteMacsSortPacket packet, int num) {
		// Replaces stockList with the records of a sort packet, reading them from the last record
		// down to the first, so record num - 1 becomes row 0; stockInfoList is not rebuilt here.
		stockList.clear();
		// setPosition moves the packet's read cursor, so each getStringField call below reads the
		// record at i.
		for (int i = num - 1; i >= 0; i--) {
			packet.setPosition(i);
			Stock stock = new Stock();
			stock.setStockName(packet
					.getStringField((byte) 1));
			stock.setCodeInfo(packet.getCodeInfo());
			try {
				String temp = packet
						.getStringField((byte) 49);
				int tmp = (int) (Float.parseFloat(temp) / 1000f);
				// The new price is the raw field divided by the contract's price unit and rounded
				// with its price format; for a raw 12345000 and a unit of 1000 the price is
				// 12345.0.
				int priceScale = (int) Tool.getPriceUnit(packet.getCodeInfo());
				NumberFormat format = null;
				format = QuoteSimpleInitPacket.getPriceFormat(packet
						.getCodeInfo());
				stock.setNewPrice(Float.parseFloat(format.format(Float
						.parseFloat(temp) / priceScale)));
				// Previous close and previous settlement are always scaled by 1000, whatever the
				// contract's price unit.
				stock.setPrevClosePrice(Float
						.parseFloat(packet
								.getStringField((byte) 2)) / 1000f);
				stock.setPrevSettlementPrice(Float
						.parseFloat(packet
								.getStringField((byte) 77)) / 1000f);
				stock.setAnyPersent(null);
				String chiCang = packet
						.getStringField((byte) 98);
				int chiCangLiang = Integer.parseInt(packet
						.getStringField((byte) 98));
				int zuoChiCangLiang = Integer.parseInt(packet
						.getStringField((byte) 84));
				// setRiZeng gets the difference of the two integer fields; 5200 and 5000 give
				// "200".
				stock.setRiZeng("" + (chiCangLiang - zuoChiCangLiang));
				stock.setZuoChiCangLiang(zuoChiCangLiang);
				int chenjiaoLiang = Integer.parseInt(packet
						.getStringField((byte) 50));
				stock.setChiCang(Integer.parseInt(chiCang));
				stock.setAmount("" + chenjiaoLiang);
				stock.setAnyPersent(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A parse failure stops filling at that field, but the partly filled stock is still
			// added, so the row count always equals num.
			stockList.add(stock);
		}
	}

	/**
	 * Returns true when every character of target occurs somewhere in source, ignoring order and
	 * repeats: "aa" in "a" gives true, and an empty target gives true since 0 matches equal 0
	 * characters.
	 */
	public static boolean containsAllChars(String source, String target) {
		char[] sourceArray = target.toCharArray();
		List<String> reArray = new ArrayList<String>();
		for (int i = 0; sourceArray.length > i; i++) {
			if (source.contains(String.valueOf(sourceArray[i]))) {
				reArray.add(String.valueOf(sourceArray[i]));
			}
		}
		return (sourceArray.length == reArray.size()) ? true : false;
	}

	boolean inWatchlist;
	PopupWindow popupWindow;

	/**
	 * The default Handler constructor binds to the looper of the thread that builds this layout;
	 * messages 6002 and 1215 are ignored, 126 reloads the list, 111 makes sure an adapter exists
	 * and repaints it, and 222 repaints the single row in arg1.
	 */
	public Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg != null && msg.what != 6002
					&& msg.what != 1215) {
				// Reloads only when the message carries a data bundle.
				if (msg.what == 126) {
					if (msg.getData() != null) {
						loadStockList();
					}
				} else if (msg.what == 111) {
					if (adapter == null) {
						adapter = new MarketZhuLiListViewAdapter(activity,
								stockList, sortMode, columnMode);
						listView.setAdapter(adapter);
					}
					((Activity) getContext()).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
				} else if (msg.what == 222) {
					// Posted by receiveAuto and by the HTTP snapshot handler with the changed row
					// index.
					int index = msg.arg1;
					refreshRow(index);
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Repeats the refreshViews work and also reapplies columnMode to an existing adapter, then
	 * starts the QuoteCount timer.
	 */
	@Override
	public void onMyResume() {
		super.onMyResume();
		MobclickAgent.onPageStart("liulan");
		// The enabled column set is read again before reloading, so a column turned off in
		// settings is replaced by the first enabled one.
		getListofPrice();
		loadStockList();

		// 列表底色
		findViewById(R.id.liulan_layout).setBackgroundColor(ColorUtils.getInputTextColor());
		findViewById(R.id.listview_top_line1).setBackgroundColor(ColorUtils.getWhiteTextColor());
		findViewById(R.id.listview_top_line2).setBackgroundColor(ColorUtils.getWhiteTextColor());
		// 列表头部底色
		titleLayout.setBackgroundColor(ColorUtils.getCaptionColor());

		// 列表头部文字
		nameView.setTextColor(ColorUtils.getStrongQuoteColor());
		newsView.setTextColor(ColorUtils.getStrongQuoteColor());
		positionView.setTextColor(ColorUtils.getStrongQuoteColor());
		changeView.setTextColor(ColorUtils.getStrongQuoteColor());

		listView.setDivider(new ColorDrawable(ColorUtils.getWhiteTextColor()));
		listView.setDividerHeight(1);

		// 获取价差比较
		WinnerApplication.getInstance()
				.getRuntimeConfig()
				.getConfigValue("funck_price_compare");

		if (adapter == null) {
			adapter = new MarketZhuLiListViewAdapter(activity, stockList,
					sortMode, columnMode);
			listView.setAdapter(adapter);

		} else {
			adapter.setStocks(stockList);
			adapter.setColumn(columnMode);
		}

		// Listener registration is balanced by removeListener in onMyPause.
		if (stockList != null && stockList.size() > 0) {
			AutoPushUtil.addListener(this);
		}
		((Activity) getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});

		// On each QuoteCount tick only the gold-exchange codes are requested again; other
		// web-quote codes are fetched once per reload.
		QuoteCount.getInstance().setFinishListener(new QuoteCount.FinishListener() {
			@Override
			public void onTick() {
				if (!Tool.isEmpty(sgexCodeList)) {
					requestRealtimeQuote(sgexCodeList, "SGEX");
				}
			}
		});
		QuoteCount.getInstance().start();
	}

	/**
	 * Closes the popup and stops push delivery while the page is hidden.
	 */
	@Override
	public void onMyPause() {
		super.onMyPause();
		MobclickAgent.onPageEnd("liulan");
		popupShowing = false;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		AutoPushUtil.removeListener(this);
	}

	/**
	 * Applies H5DataCenter replies. Messages 3001 and 4001 carry a DataCenterMessage whose
	 * secondary list holds Realtime items; each item updates every row whose code is equal and
	 * whose type code is contained in the item's type code, except web-quote rows.
	 */
	public Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 3001
					|| msg.what == 4001) {
				ArrayList<Realtime> stocks = new ArrayList<Realtime>();
				// getSecondary is handed an empty list to fill and returns the items to apply.
				final List<Realtime> sList = ((DataCenterMessage) msg.obj)
						.getSecondary(stocks);
				if (msg.what == 4001) {
					// For 4001 matched rows are updated in place and each is repainted at once
					// through refreshRow.
					for (int k = 0; k < sList.size(); k++) {
						for (int i = 0; i < stockInfoList.size(); i++) {
							Stock stock = sList.get(k).getStock();
							if (stockList
									.get(i)
									.getmCodeInfoNew()
									.getCode()
									.equals(stock.getCode())
									&& stock.getStockTypeCode().contains(
											stockList
													.get(i)
													.getmCodeInfoNew()
													.getStockTypeCode())
										&& !Tool.isWebQuoteType(stockList
												.get(i)
												.getmCodeInfoNew()
												.getStockTypeCode())) {
								stockList.get(i)
										.setStockName(stock.getStockName());
								stockList.get(i)
										.getmCodeInfoNew()
										.setStockName(stock.getStockName());
								stockList.get(i).setNewPrice(
										(float) sList.get(k).getNewPrice());
								stockList
										.get(i)
										.setPrevClosePrice(
												(float) sList.get(k)
														.getPrevClosePrice());

								stockList
										.get(i)
										.setPrevSettlementPrice(
												(float) sList.get(k)
														.getPrevSettlementPrice());
								stockList.get(i).setAnyPersent(null);
								if (Tool.isNumeric(sList.get(k)
										.getFOpenPos()
										+ "")) {
									stockList
											.get(i)
											.setChiCang(
													sList.get(k).getFOpenPos());
								}
								// 日增仓 is written only when both the open position and the open
								// position minus the difference print as numbers.
								if (Tool.isNumeric((sList.get(k).getFOpenPos() - sList.get(k).getCangcha())
										+ "")
										&& Tool.isNumeric(sList.get(k)
										.getFOpenPos()
										+ "")) {
									stockList
											.get(i)
											.setRiZeng(
													""
															+ sList.get(k)
															.getCangcha());
								}
								stockList.get(i).setAmount(
										"" + sList.get(k).getTradeTime());
								// The previous position is the open position minus the difference;
								// 5000 and 200 give 4800.
								stockList
										.get(i)
										.setZuoChiCangLiang(
												(int) (sList.get(k).getFOpenPos() - sList.get(k).getCangcha()));
								// For average-price types the 持仓量 value is replaced by the average
								// price.
								if (Tool.isAveragePriceType(stockList
										.get(i)
										.getmCodeInfoNew()
										.getStockTypeCode())) {
									stockList.get(i).setChiCang(
											(float) sList.get(k)
													.getAvgPrice());
								}

								refreshRow(i);

							}
						}
					}
				} else if (msg.what == 3001) {
					// For 3001 both list sizes bound the loop, because rows can be removed while
					// it runs.
					for (int k = 0; k < sList.size(); k++) {
						for (int i = 0; i < stockInfoList.size() && i < stockList.size(); i++) {
							Stock stock = sList.get(k).getStock();
							try {
								if (stockList.get(i).getmCodeInfoNew().getCode().equals(stock.getCode()) &&
										stock.getStockTypeCode().contains(stockList.get(i).getmCodeInfoNew().getStockTypeCode())
										&& !Tool.isWebQuoteType(stockList.get(i).getmCodeInfoNew().getStockTypeCode())) {
									// A row whose reply name is "--" or empty is treated as
									// invalid and dropped.
									if (!"--".equals(stock.getStockName()) && !Tool.isEmpty(stock.getStockName())) {

										stockList.get(i).setStockName(stock
												.getStockName());
										stockList.get(i)
												.getmCodeInfoNew()
												.setStockName(stock.getStockName());
										stockList.get(i).setNewPrice(
												(float) sList.get(k)
														.getNewPrice());
										stockList
												.get(i)
												.setPrevClosePrice(
														(float) sList.get(k)
																.getPrevClosePrice());

										stockList
												.get(i)
												.setPrevSettlementPrice(
														(float) sList.get(k)
																.getPrevSettlementPrice());
										stockList.get(i).setAnyPersent(null);
										if (Tool.isNumeric(sList.get(k)
												.getFOpenPos()
												+ "")) {
											stockList
													.get(i)
													.setChiCang(
															sList.get(k)
																	.getFOpenPos());
										}
										stockList
												.get(i)
												.setRiZeng(
														""
																+ sList.get(k)
																.getCangcha());
										stockList.get(i).setAmount(
												"" + sList.get(k).getTradeTime());
										stockList
												.get(i)
												.setZuoChiCangLiang(
														(int) (sList.get(k).getFOpenPos() - sList.get(k).getCangcha()));

										stockList
												.get(i)
												.setM_OpenPrice(
														sList.get(k)
																.getLastPrice());
										if (Tool.isAveragePriceType(stockList
												.get(i)
												.getmCodeInfoNew()
												.getStockTypeCode())) {
											stockList.get(i).setChiCang(
													(float) sList.get(k)
															.getAvgPrice());
										}
										if (adapter != null) {
											refreshRow(i);
										}

									} else {// 名称无效的合约从列表中移除
										// Removing from both lists at the same index keeps them
										// aligned; i-- makes the loop check the row that moved
										// into this slot.
										stockList.remove(i);
										stockInfoList.remove(i);
										i--;
									}
								}
							} catch (Exception e) {
							}

						}
					}

					// After the pass the adapter is handed the list again and reattached, since
					// rows may have been removed.
					if (adapter == null) {
						adapter = new MarketZhuLiListViewAdapter(activity,
								stockList, sortMode, columnMode);
						listView.setAdapter(adapter);
					} else {
						adapter.setStocks(stockList);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	};

	/**
	 * Handles quote network events; only function id 36862 is used, whose body is a combo packet
	 * holding several sub-packets.
	 */
	public Handler quoteHandler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
			if (msg.obj != null && msg.obj instanceof INetworkEvent) {
				INetworkEvent ev = (INetworkEvent) msg.obj;
				switch (ev.getFunctionId()) {
					case 36862:

						QuoteComboPacket pkComboQuote = new QuoteComboPacket(
								ev.getMessageBody());
						int countCombo = pkComboQuote.getCount();
						// Each sub-packet is turned into a typed packet by the factory; only sort
						// packets change the list.
						for (int j = 0; j < countCombo; j++) {
							byte[] apacket = pkComboQuote.getPacket(j);
							QuotePacket pkResult = QuoteReponsePacketFactory
									.createPacket(apacket);

							if (pkResult instanceof QuoteMacsSortPacket) {
								QuoteMacsSortPacket sortPacket = (QuoteMacsSortPacket) pkResult;
								int num = sortPacket.getCount();
								// A sort packet with no records ends the loop over the remaining
								// sub-packets and skips stopAutoPush for it.
								if (num != 0) {
									fillFromSortPacket(sortPacket, num);
								} else {
									break;
								}
								if (adapter == null) {
									adapter = new MarketZhuLiListViewAdapter(
											activity, stockList, sortMode,
											columnMode);
									listView.setAdapter(adapter);
								} else {
									adapter.setColumn(columnMode);
									adapter.setMode(sortMode);
								}
								((Activity) getContext())
										.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												adapter.notifyDataSetChanged();
											}
										});
							}
							// Reached for every sub-packet before the loop ends, including those
							// that are not sort packets.
							stopAutoPush();
						}
						break;
					default:
						break;
				}
			}

		}

		// Network errors are only logged; the list keeps its current rows.
		@Override
		public void error(INetworkEvent event) {
			HsLog.info(event.getErrorInfo());
		}

		@Override
		public void errorResult() {

		}

	};

	/**
	 * 处理列表项的点击事件
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	protected void onStockItemClick(ListView parent, View view, int position,
									long id) {
		// Opens the tapped row: futures, web-quote and foreign-future rows go to the native detail
		// activity, other rows to a web page.
		Stock temp = new Stock();
		if (adapter != null && stockList != null) {
			temp.setCodeInfo(stockList.get(position).getCodeInfo());
			temp.setStockName(stockList.get(position).getStockName());
			List<Stock> list = new ArrayList<Stock>();
			list.add(stockList.get(position));
			// The application is given a one-element list with the tapped stock before the page is
			// opened.
			WinnerApplication.getInstance().setStockList(list);
			if (Tool.isFutures(stockList.get(position)
					.getmCodeInfoNew().getStockTypeCode())
					|| Tool.isWebQuoteType(stockList.get(position)
					.getmCodeInfoNew().getStockTypeCode())
					|| Tool.isForeignFuture(stockList.get(position)
					.getmCodeInfoNew().getStockTypeCode())) {
				Intent intent = new Intent(activity,
						MyStockDetail53Activity.class);
				intent.putExtra("isSearch", false);
				intent.putExtra("title", temp.getStockName());
				intent.putExtra("stock_code", temp.getCode());
				intent.putExtra("stock_key", stockList.get(position));
				activity.startActivity(intent);
			} else {
				// Other rows open a web detail page whose URL carries the stock code with an
				// exchange suffix.
				Intent intent = new Intent(activity,
						QHzhengquandetil.class);
				String url = "";
				String suffix = "";
				if (stockList.get(position) != null
						&& stockList.get(position).getmCodeInfoNew() != null
						&& stockList.get(position).getmCodeInfoNew()
						.getStockTypeCode() != null) {
					// XSHG type codes get ".SS", XSHE get ".SZ", and any other type code gets no
					// suffix; if the row or its type code is null no page opens at all.
					if (stockList.get(position).getmCodeInfoNew()
							.getStockTypeCode().contains("XSHG")) {
						suffix = ".SS";
					} else if (stockList.get(position).getmCodeInfoNew()
							.getStockTypeCode().contains("XSHE")) {
						suffix = ".SZ";
					}

					String openIdUser = WinnerApplication.getInstance()
							.getRuntimeConfig().getOpenId();

					// The page URL is the configured market URL plus product, channel, code with
					// suffix, platform and open id; code 600000 of an XSHG row is sent as
					// stock_code=600000.SS.
					url = WinnerApplication.getInstance().getParamConfig()
							.getValue("web_stock_market_url")
							+ "?prod=tzyjhtml5"
							+ "&chnl="
							+ Tool.getChannel()
							+ "&stock_code="
							+ stockList.get(position).getCode()
							+ suffix
							+ "&user_impType="
							+ "android"
							+ "&openid=" + openIdUser;
					// skinType 1 asks the page for the white skin, any other value for the black
					// one.
					if (ColorUtils.skinType == 1) {
						url += "&skinColor=white";
					} else {
						url += "&skinColor=black";
					}
					intent.putExtra("isSearch", true);
					intent.putExtra("URL", url);
					intent.putExtra("title", stockList.get(position)
							.getStockName());
					intent.putExtra("stock_code", stockList.get(position)
							.getCode());
					intent.putExtra("stock_key", stockList.get(position));

					ForwardUtils.toActivity(activity, "1-21-31-10", intent);
				}

			}

		}
	}

	/**
	 * Builds a new focusable popup on each call and sets it into popupWindow, replacing any
	 * earlier one; initPopupViews wires its three actions to clickListener.
	 */
	void createPopupWindow() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.popxindowmarketitem, null);
		initPopupViews(view);

		popupWindow = new PopupWindow(
				(view), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		// A touch on the popup content dismisses it and clears popupWindow; returning false lets
		// the touch reach the action views, so their clicks still run.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
					popupShowing = false;
				}
				return false;
			}
		});
	}

	/**
	 * Dismisses an existing popup, or builds one when there is none.
	 */
	private void getPopupWindow() {

		if (null != popupWindow) {
			popupWindow.dismiss();
			popupShowing = false;
			return;
		} else {
			createPopupWindow();
		}

	}

	/**
	 * Colours the popup and its three action views and points them at clickListener, which tells
	 * them apart by id.
	 */
	private void initPopupViews(View view) {
		view.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		watchlistView = (TextView) view.findViewById(R.id.zhuli_zixuan);
		warningView = (TextView) view.findViewById(R.id.zhuli_yujing);
		orderView = (TextView) view.findViewById(R.id.zhuli_xiadan);
		watchlistView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		warningView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		orderView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		watchlistView.setTextColor(ColorUtils.getDividerColor());
		warningView.setTextColor(ColorUtils.getDividerColor());
		orderView.setTextColor(ColorUtils.getDividerColor());
		watchlistView.setOnClickListener(clickListener);
		warningView.setOnClickListener(clickListener);
		orderView.setOnClickListener(clickListener);

	}

	/**
	 * Page id of this list; openTrade checks ViewMapping for the same id.
	 */
	@Override
	public String getPageId() {
		return "1-21";
	}

	/**
	 * 获取当前持仓量/成交量/仓差幅
	 *
	 */
	private void getListofPrice() {
		// Reads the four column flags again, then keeps the column named by currentLabel if it is
		// still enabled, else falls back to the first enabled column.
		showHoldingFlag = WinnerApplication.getInstance().getRuntimeConfig()
				.getConfigInt("list_page_set_chicang") % 2;
		showVolumeFlag = WinnerApplication.getInstance().getRuntimeConfig()
				.getConfigInt("list_page_set_deal") % 2;
		showDailyIncreaseFlag = WinnerApplication.getInstance()
				.getRuntimeConfig()
				.getConfigInt("list_page_set_rizang") % 2;
		showPositionDiffFlag = WinnerApplication.getInstance()
				.getRuntimeConfig()
				.getConfigInt("list_page_set_cangcha") % 2;
		// Enabled columns are added in the fixed order 持仓量, 成交量, 日增仓, 仓差幅, so quoteList.get(0)
		// below is the first enabled one.
		ArrayList<String> quoteList = new ArrayList<String>();
		boolean isExist = false;
		if (WinnerApplication.getInstance().getRuntimeConfig()
				.getConfigInt("list_page_set_chicang") % 2 == 1) {
			quoteList.add("持仓量");
			// "仓差幅%" matches the "仓差幅" test below, because contains is a substring test.
			if (currentLabel.contains("持仓量")) {
				positionView.setText("持仓量");

				columnMode = 1;
				columnIndex = 0;
				currentLabel = "持仓量";
				isExist = true;
			}
		}
		if (WinnerApplication.getInstance().getRuntimeConfig()
				.getConfigInt("list_page_set_deal") % 2 == 1) {
			quoteList.add("成交量");
			if (currentLabel.contains("成交量")) {
				positionView.setText("成交量");
				columnMode = 2;
				columnIndex = 1;
				currentLabel = "成交量";
				isExist = true;
			}
		}
		if (WinnerApplication.getInstance().getRuntimeConfig()
				.getConfigInt("list_page_set_rizang") % 2 == 1) {
			quoteList.add("日增仓");
			if (currentLabel.contains("日增仓")) {
				positionView.setText("日增仓");
				columnMode = 3;
				columnIndex = 2;
				currentLabel = "日增仓";
				isExist = true;
			}
		}
		if (WinnerApplication.getInstance().getRuntimeConfig()
				.getConfigInt("list_page_set_cangcha") % 2 == 1) {
			quoteList.add("仓差幅");
			if (currentLabel.contains("仓差幅")) {
				positionView.setText("仓差幅%");
				columnMode = 4;
				columnIndex = 3;
				currentLabel = "仓差幅%";
				isExist = true;
			}
		}

		// In the fallback the header, columnMode and columnIndex change but currentLabel keeps its
		// old value.
		if (!isExist) {
			if ("持仓量".equals(quoteList.get(0))) {
				positionView.setText("持仓量");
				columnMode = 1;
				columnIndex = 0;
			} else if ("成交量".equals(quoteList.get(0))) {
				positionView.setText("成交量");
				columnMode = 2;
				columnIndex = 1;
			} else if ("日增仓".equals(quoteList.get(0))) {
				positionView.setText("日增仓");
				columnMode = 3;
				columnIndex = 2;
			} else if ("仓差幅".equals(quoteList.get(0))) {
				positionView.setText("仓差幅%");
				columnMode = 4;
				columnIndex = 3;
			}
		}
	}

	/**
	 * 打开选中合约的交易界面
	 */
	public void openTrade() {
		// Futures are traded only in an app whose type is "future"; non-futures are traded only
		// when they are of bond type, and both other cases show a toast.
		Intent intent = new Intent();
		if (Tool.isFutures(stockList
				.get(selectedIndex).getStockTypeCode())) {

			if (WinnerApplication
					.getInstance().getRequirmentConfig()
					.getAppType()
					.equals("future")) {
				// The trade view is told the selected contract before any navigation.
				FutureTradeView.updateCurrentStock(stockList
						.get(selectedIndex));
				intent.putExtra(
						"toActivityId",
						"trade");
				String chnl = "trade";
				if ("yaqhhq".equals(Tool.getChannel())) {
					chnl = "trade";
					intent.putExtra("next_activity_id", chnl);
				}
				intent.putExtra(
						"stock_key",
						stockList
								.get(selectedIndex));
				Bundle params = new Bundle();
				params.putSerializable(
						"stock_key",
						stockList
								.get(selectedIndex));
				// Pushes for this list stop before leaving for the trade page.
				AutoPushUtil
						.removeListener(this);

				// Nothing happens after this point unless the view mapping holds this page's id.
				if (ViewMapping.getViewStructs()
						.containsKey(
								"1-21")) {
					if (!WinnerApplication
							.getInstance()
							.getParamConfig()
							.getBoolean("asset_view")
							&& "1-21".equals("1-21")) {
						// Without asset_view: no trade session sends the intent, with the stock,
						// to "1-21-1"; an open session switches to the trade view and, if it is a
						// FutureTradeView, hands it the stock and resumes it.
						if (!WinnerApplication
								.getInstance()
								.getTradeInfoConfig()
								.hasCurrentSession()) {
							chnl = Tool.getChannel();
							ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-21-1", intent);
						} else {
							UiManager
									.getInstance()
									.changeView(
											"trade",
											params);
							if (UiManager
									.getInstance()
									.getCurrentView() instanceof FutureTradeView) {
								Stock stock = (Stock) intent
										.getSerializableExtra("stock_key");
								if (stock != null) {
									((FutureTradeView) UiManager
											.getInstance()
											.getCurrentView())
											.onStockChanged(stock);
								}
								UiManager
										.getInstance()
										.getCurrentView()
										.onResume();
							}
						}
					} else {
						// With asset_view an open session switches to the trade view; otherwise
						// getisBaDi chooses between "1-21-1" and "1-49".
						if (WinnerApplication
								.getInstance()
								.getParamConfig()
								.getBoolean("asset_view")) {
							if (WinnerApplication
									.getInstance()
									.getTradeInfoConfig()
									.hasCurrentSession()) {
								UiManager
										.getInstance()
										.changeView(
												"trade",
												params);
							} else {
								if (getisBaDi())
									ForwardUtils
											.toActivityById(
													WinnerApplication
															.getAppContext(),
													"1-21-1");
								else
									ForwardUtils
											.toActivityById(
													WinnerApplication
															.getAppContext(),
													"1-49");
							}
						} else {
							if (WinnerApplication
									.getInstance()
									.getTradeInfoConfig()
									.hasCurrentSession()) {
								UiManager
										.getInstance()
										.changeView(
												"trade",
												params);
							} else {
								chnl = Tool.getChannel();
								ForwardUtils
										.toActivityById(
												WinnerApplication
														.getAppContext(),
												"1-21-1");
							}
						}
					}
				}
			} else {
				Tool.showToast("当前合约无法交易");
			}
		} else {
			// Bond contracts open "1-21-24" through forwardWithSession as a buy, with login trade
			// type "4".
			if (Tool.isBondType(stockList.get(selectedIndex).getCodeType())) {
				AutoPushUtil.removeListener(this);
				intent.putExtra("stock_key", stockList.get(selectedIndex));
				intent.putExtra("trade_is_buy_key", true);
				intent.putExtra("login_trade_type", String.valueOf(4));
				ForwardUtils.forwardWithSession(getContext(), "1-21-24", intent);
			} else {
				Tool.showToast("当前合约无法交易");
			}
		}


	}

	/**
	 * 是否配置了 client_id
	 *
	 * @return
	 */

	public boolean getisBaDi() {
		// Only a null value counts as unset, so any other value, empty or not, returns true.
		if (WinnerApplication
				.getInstance()
				.getRuntimeConfig()
				.getConfigValue("client_id") == null) {
			return false;
		}
		return true;
	}



	/**
	 * 获取需要推送的合约列表
	 *
	 * @return
	 */
	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		// Builds a new list on each call with the futures and foreign-future rows only; other rows
		// receive no pushes. An exception part way leaves the rows gathered so far.
		codeInfoList = new CopyOnWriteArrayList<StockInfoNew>();
		try {
			for (int i = 0; i < stockList.size(); i++) {
				if (Tool.isFutures(stockList.get(i).getStockTypeCode())
						|| Tool.isForeignFuture(stockList.get(i).getStockTypeCode())) {
					codeInfoList.add(stockList.get(i).getmCodeInfoNew());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return codeInfoList;
	}

	/**
	 * Holds the list last built by getCodeInfos.
	 */
	private CopyOnWriteArrayList<StockInfoNew> codeInfoList;

	/**
	 * Applies one pushed quote to every row with the same code, writing the same fields as the
	 * dataHandler 4001 branch.
	 */
	@Override
	public void receiveAuto(Realtime item) {
		// 推送数据更新到对应的行
		for (int i = 0; i < stockInfoList.size(); i++) {
			Stock stock = item.getStock();
			// The loop stops at the first row that is missing, lacks a descriptor, or when the
			// item has no stock.
			if (i >= stockList.size()
					|| stockList.get(i) == null
					|| stockList.get(i)
					.getmCodeInfoNew() == null || stock == null) {
				break;
			}
			// Rows are matched on code alone here, without checking the type code as dataHandler
			// does.
			if (stockList.get(i).getmCodeInfoNew().getCode()
					.equals(stock.getCode())) {
				stockList.get(i).setStockName(stock.getStockName());
				stockList.get(i).getmCodeInfoNew()
						.setStockName(stock.getStockName());

				stockList.get(i).setNewPrice(
						(float) item.getNewPrice());

				stockList
						.get(i)
						.setPrevClosePrice(
								(float) item.getPrevClosePrice());

				stockList
						.get(i)
						.setPrevSettlementPrice(
								(float) item.getPrevSettlementPrice());
				stockList.get(i).setAnyPersent(null);
				if (Tool.isNumeric(item.getFOpenPos() + "")) {
					stockList.get(i).setChiCang(item.getFOpenPos());
				}

				if (Tool.isNumeric((item.getFOpenPos() - item.getCangcha()) + "")
						&& Tool.isNumeric(item.getFOpenPos() + "")) {
					stockList.get(i).setRiZeng(
							"" + item.getCangcha());
				}

				stockList.get(i).setAmount(
						"" + item.getTradeTime());

				// Previous position is the open position minus the difference, as in dataHandler.
				stockList.get(i).setZuoChiCangLiang(
						(int) (item.getFOpenPos() - item.getCangcha()));

				if (Tool.isAveragePriceType(stockList
						.get(i)
						.getmCodeInfoNew()
						.getStockTypeCode())) {
					stockList
							.get(i)
							.setChiCang(
									(float) item.getAvgPrice());
				}
				// Row repaint is sent to uiHandler as message 222 with the row index in arg1, so
				// the view work runs on that handler's looper.
				Message message = uiHandler.obtainMessage();
				message.what = 222;
				message.arg1 = i;
				uiHandler.sendMessage(message);
			}
		}

	}

	/**
	 * 刷新 listview 中的单行
	 *
	 * @param row
	 */
	private void refreshRow(int row) {
		// Repaints a single row through the adapter, creating and attaching the adapter first if
		// there is none.
		if (adapter == null) {
			adapter = new MarketZhuLiListViewAdapter(activity, stockList, sortMode,
					columnMode);
			listView.setAdapter(adapter);
		}
		int first = listView.getFirstVisiblePosition();
		// Only rows at or below the first visible position are passed on; with first visible 5,
		// row 7 uses child 2. Rows above the visible area are skipped.
		if (row - first >= 0) {
			View view = listView.getChildAt(row - first);
			// 传入该行的 view，只刷新这一行
			adapter.refreshItem(view, row, sortMode, columnMode);
		}
	}

	// 刷新可见行
	private void refreshVisibleRows() {
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		for (int i = first; i <= last; i++) {
			View view = listView.getChildAt(i);
			adapter.refreshItem(view, i, sortMode, columnMode);
		}
	}

	/**
	 * Posts codes to the configured cloud quote address plus "v1/real" and writes the snapshot
	 * values into the matching rows; type is sent as the finance_mic header.
	 */
	public void requestRealtimeQuote(String codeList, final String type) {
		String httpUrl = WinnerApplication.getInstance()
				.getParamConfig()
				.getValue("cloud_quote_unify_add") + "v1/real";
		// The access token comes from default shared preferences, and an empty string is sent when
		// none is stored.
		String token = PreferenceManager
				.getDefaultSharedPreferences(WinnerApplication
						.getAppContext()).getString("quote_access_token", "");
		HashMap<String, String> params = new HashMap<>(5);
		params.put("access_token", token);
		// The form encoding escapes '+' in codes, so it does not turn into a space.
		params.put("en_prod_code", codeList);
		params.put("prod_code", codeList);
		HashMap<String, String> headers = new HashMap<>();
		headers.put("finance_mic", type);

		OkHttpUtils.post(
				httpUrl,
				params,
				headers,
				new Callback() {

					@Override
					public void onFailure(Call call, IOException e) {

						HsLog.error(call.toString() + "--");
						e.printStackTrace();
					}

					@Override
					public void onResponse(Call call, Response response)
							throws IOException {

						if (response.isSuccessful()) {//回调的方法执行在子线程。

							try {
								String body = response.body().string();
								HsLog.error(body);
								// The body holds data, data holds snapshot, and snapshot holds a
								// fields array plus one value array per "code.typeCode" key.
								JSONObject mainObject = new JSONObject(body);
								// 解析第二层
								com.alibaba.fastjson.JSONObject dataObject = com.alibaba.fastjson.JSONObject
										.parseObject(mainObject
												.getString("data"));
								String snapshot = dataObject
										.getString("snapshot");
								com.alibaba.fastjson.JSONObject snapshotObject = com.alibaba.fastjson.JSONObject
										.parseObject(snapshot);
								// 解析第三层
								JSONArray fieldsArray = snapshotObject.getJSONArray("fields");

								// 按对应的key 显示出对应的value
								for (int j = 0; j < stockInfoList.size(); j++) {
									// Rows are matched by the key built from stockInfoList, and
									// the values are written to stockList at the same index j.
									StockInfoNew sc = stockInfoList
											.get(j);
									// Same "code.typeCode" form as the entries built into codeList
									// in loadStockList.
									String key = sc.getCode() + "." + sc.stockTypeCode;
									if (snapshot.contains(key)) {
										// The value array is turned into strings by dropping
										// brackets and splitting on commas; ["ABC",12.5] gives
										// "\"ABC\"" and "12.5", and the quotes are stripped only
										// from the name.
										String[] dataTypeArray = snapshotObject.getString(key).replace("[", "").replace("]", "").split(",");
										stockList
												.get(j)
												.setCodeAndType(
														sc.getCode(),
														sc.getStockTypeCode());
										String name = "";
										// prod_name_ext is used when the fields list has it,
										// otherwise prod_name.
										if(fieldsArray.contains("prod_name_ext")){
											name = dataTypeArray[indexOfField(fieldsArray,"prod_name_ext")].replaceAll("\"", "");
										}else {
											name = dataTypeArray[indexOfField(fieldsArray,"prod_name")].replaceAll("\"", "");
										}
										stockList.get(j).setStockName(name);
										// Each field's position comes from indexOfField, and the
										// -999 it returns for a missing field makes the value fall
										// back to 0.
										if (indexOfField(fieldsArray,"last_px")== -999){
											stockList.get(j).setNewPrice(0.0);
										}else {
											stockList.get(j).setNewPrice(Double.parseDouble(dataTypeArray[indexOfField(fieldsArray,"last_px")]));
										}
										if (indexOfField(fieldsArray,"high_px")== -999){
											stockList.get(j).setHighPrice(0.0);
										}else {
											stockList.get(j).setHighPrice(Double.parseDouble(dataTypeArray[indexOfField(fieldsArray,"high_px")]));
										}
										if (indexOfField(fieldsArray,"low_px")== -999){
											stockList.get(j).setLowPrice(0.0);
										}else {
											stockList.get(j).setLowPrice(Double.parseDouble(dataTypeArray[indexOfField(fieldsArray,"low_px")]));
										}
										if (indexOfField(fieldsArray,"day_add_amount")== -999){
											stockList.get(j).setRiZeng("0");
										}else {
											String a = dataTypeArray[indexOfField(fieldsArray,"day_add_amount")];
											stockList.get(j).setRiZeng(Tool.formatDecimal(0,a));
										}
										if (indexOfField(fieldsArray,"business_amount")== -999){
											stockList.get(j).setAmount("0");
										}else {
											String a = dataTypeArray[indexOfField(fieldsArray,"business_amount")];
											stockList.get(j).setAmount(Tool.formatDecimal(0,a));
											stockList.get(j).getOtherForienStock().setBusiness_amount(Float.parseFloat(Tool.formatDecimal(0,a)));
										}
						            	if (indexOfField(fieldsArray,"preclose_px")== -999){
						            		stockList.get(j).setPrevClosePrice(0.0);
								    	}else {
								    		stockList.get(j).setPrevClosePrice(Double.parseDouble(dataTypeArray[indexOfField(fieldsArray,"preclose_px")]));
								    	}
										if (indexOfField(fieldsArray,"prev_settlement")== -999){
											stockList.get(j).setPrevSettlementPrice(0.0);
								    	}else {
								    		stockList.get(j).setPrevSettlementPrice(Double.parseDouble(dataTypeArray[indexOfField(fieldsArray,"prev_settlement")]));
								    	}
										// down_px and up_px are read after low_px and high_px, so
										// they decide the final low and high prices, including the
										// 0 fallback when missing.
										if (indexOfField(fieldsArray,"down_px")== -999){
											stockList.get(j).setLowPrice(0.0);
								    	}else {
								    		stockList.get(j).setLowPrice(Double.parseDouble(dataTypeArray[indexOfField(fieldsArray,"down_px")]));
								    	}
										if (indexOfField(fieldsArray,"up_px")== -999){
											stockList.get(j).setHighPrice(0.0);
								    	}else {
								    		stockList.get(j).setHighPrice(Double.parseDouble(dataTypeArray[indexOfField(fieldsArray,"up_px")]));
								    	}
										List<Realtime.PriceVolumeItem> buyItem = new ArrayList<>();
										Realtime.PriceVolumeItem vItem = new Realtime.PriceVolumeItem();
										if (indexOfField(fieldsArray,"bid_price_i")== -999){
											vItem.price = 0;
								    	}else {
								    		vItem.price = Double.parseDouble(dataTypeArray[indexOfField(fieldsArray,"bid_price_i")]);
								    	}
										if (indexOfField(fieldsArray,"bid_amnt_i")== -999){
											vItem.time = 0;
								    	}else {
								    		// The bid amount is kept in the item's time field and
								    		// written as the buy amount below.
								    		vItem.time = Long.parseLong(dataTypeArray[indexOfField(fieldsArray,"bid_amnt_i")]);
								    	}
										stockList.get(j).setBuyAmount(""+vItem.time);
										stockList.get(j).setBuyPrice(""+vItem.price);
										List<Realtime.PriceVolumeItem> sellItem = new ArrayList<>();
										Realtime.PriceVolumeItem vsItem = new Realtime.PriceVolumeItem();
										if (indexOfField(fieldsArray,"bid_price_o")== -999){
											vsItem.price = 0;
								    	}else {
								    		vsItem.price = Double.parseDouble(dataTypeArray[indexOfField(fieldsArray,"bid_price_o")]);
								    	}
										if (indexOfField(fieldsArray,"bid_amnt_o")== -999){
											vsItem.time = 0;
								    	}else {
								    		vsItem.time = Long.parseLong(dataTypeArray[indexOfField(fieldsArray,"bid_amnt_o")]);
								    	}
										// A missing field or the literal "null" gives a change of
										// 0.
										if(indexOfField(fieldsArray,"px_change")!= -999&& !dataTypeArray[indexOfField(fieldsArray,"px_change")].equals("null")){
											float px_change=Float.parseFloat(dataTypeArray[indexOfField(fieldsArray,"px_change")]);
											stockList.get(j).getOtherForienStock().setPx_change(px_change);
										}else {
											stockList.get(j).getOtherForienStock().setPx_change(0.0F);
										}
										if(indexOfField(fieldsArray,"px_change_rate")!= -999&& !dataTypeArray[indexOfField(fieldsArray,"px_change_rate")].equals("null")){
											float px_change_rate=Float.parseFloat(dataTypeArray[indexOfField(fieldsArray,"px_change_rate")]);
											stockList.get(j).getOtherForienStock().setPx_change_rate(px_change_rate);
										}else {
											stockList.get(j).getOtherForienStock().setPx_change_rate(0.0F);
										}

									stockList.get(j).setSellAmount(""+vsItem.time);
									stockList.get(j).setSellPrice(""+vsItem.price);
										// Each matched row is repainted through uiHandler with
										// message 222.
										Message message = uiHandler.obtainMessage();
										message.what = 222;
										message.arg1 = j;
										uiHandler.sendMessage(message);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							HsLog.error("失败了"
									+ response.message() + "--"
									+ response.body().string());
						}
						// The response is closed on both the success and the failure path.
						response.close();
					}
				});
	}

	/**
	 * 查找字段在 fields 中的下标，找不到时返回 -999
	 */
	private int indexOfField(JSONArray array,String str){
		// Linear scan that returns the first position whose element equals str; an element that is
		// not equal, such as a non-string value, never matches.
		for (int i = 0; i < array.size(); i++) {
            try {
				if (array.get(i).equals(str)) {
					return i;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
		return -999;
	}

	/**
	 * Reapplies the current skin on uiHandler's thread: list and header backgrounds, row colours
	 * through the adapter, header text and divider.
	 */
	@Override
	public void updateViewMode() {
		uiHandler.post(new Runnable() {

			@Override
			public void run() {
				// 列表底色
				findViewById(R.id.liulan_layout).setBackgroundColor(
						ColorUtils.getInputTextColor());
				// Each visible child is passed back into adapter.getView at its adapter position
				// (first visible + i), so rows are recoloured without rebuilding the list.
				int count = listView.getChildCount();
				View view = null;
				for (int i = 0; i < count; i++) {//传入原始的view调用getView更新颜色。
					view = listView.getChildAt(i);
					adapter.getView(
							listView.getFirstVisiblePosition() + i, view, null);
				}
				findViewById(R.id.liulan_layout).setBackgroundColor(
						ColorUtils.getInputTextColor());
				findViewById(R.id.listview_top_line1).setBackgroundColor(
						ColorUtils.getWhiteTextColor());
				findViewById(R.id.listview_top_line2).setBackgroundColor(
						ColorUtils.getWhiteTextColor());
				// 列表头部底色
				titleLayout.setBackgroundColor(ColorUtils.getCaptionColor());

				// Header text takes the placeholder colour here, whereas refreshViews and
				// onMyResume use the strong quote colour.
				nameView.setTextColor(ColorUtils.getPlaceholderColor());
				newsView.setTextColor(ColorUtils.getPlaceholderColor());
				positionView.setTextColor(ColorUtils.getPlaceholderColor());
				changeView.setTextColor(ColorUtils.getPlaceholderColor());
				listView.setBackgroundColor(ColorUtils.getCaptionTextColor());

				// 分割线
				listView.setDivider(new ColorDrawable(ColorUtils
						.getWhiteTextColor()));
			}
		});
	}
}
