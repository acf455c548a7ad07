/*
 * Shows an option chain board: loadRealtime groups Realtime quotes by underlying kind and expiry
 * month into stocksByKey, and the kind and month shown in kindText and dateText pick one group.
 * refreshStocks splits that group into callStocks, putStocks and strikePrices, which ScrollAdapter
 * reads by one shared row index: calls on the left, the strike in the middle, puts on the right.
 * The two horizontal scroll panels of every row sit in static lists that onScrollChanged moves
 * together, with the right side mirrored. While resumed, receiveAuto patches matching contracts
 * and the underlying in place and repaints single rows. When setBDStock is called before data
 * arrives, it only stores the code, and loadRealtime applies it later.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.hsactivity.quote.main.view.HVScrollView;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each constructor overwrites the static instance, and the row panels created in getView report to
 * that instance. With several instances alive, rows therefore report to the last one constructed.
 */
public class OptionMarketLinearLayout extends ZhuLiInterface implements AutoPushListener {
	Context context;
	private LinearLayout kindLayout, dateLayout;
	TextView kindText;
	TextView dateText;
	TextView nameText;// 股票名称
	TextView newPriceText;// 最新价格
	TextView upDownText;// 涨 跌
	TextView upDownPresentText;// 涨跌幅
	TextView buyPriceText;// 买价
	TextView sellPriceText;// 卖价
	private TextView buyAmountLabel, sellAmountLabel, buyPriceLabel, sellPriceLabel;
	TextView buyAmountText;// 买量
	TextView sellAmountText;// 卖量
	PopupWindow kindPopup, datePopup;
	private BottomDialog kindDialog, dateDialog;
	ListView listView;
	HVScrollView titleScroll1 ;
	ScrollAdapter scrollAdapter;
	CodeInfo codeInfo;
	boolean initialized = false;
	/**
	 * Quote of the underlying: refreshStocks sets its code and receiveAuto sets its prices. Its
	 * previous settlement price decides which side of each row gets the highlight background in
	 * getView, and its price precision formats the strike column.
	 */
	Stock underlyingStock = new Stock();
	/**
	 * Underlying kinds in first-seen order, without duplicates. kindIndex is an index into this
	 * list, and the kind popup lists it.
	 */
	ArrayList<String> underlyingList = new ArrayList<String>();
	ArrayList<String> monthList = new ArrayList<String>();
	/**
	 * Maps each kind to its month labels, kept sorted. monthList is whichever of these lists
	 * belongs to the kind on screen; it is the same list object, not a copy.
	 */
	HashMap<String, ArrayList<String>> monthsByUnderlying = new HashMap<String, ArrayList<String>>();
	/**
	 * The key is the kind followed by the month label, the same concatenation refreshStocks builds
	 * from kindText and dateText. The two texts must therefore hold exactly a kind and a label
	 * from these maps.
	 */
	private HashMap<String, ArrayList<Stock>> stocksByKey = new HashMap<String, ArrayList<Stock>>();// 合约品种，月份，2个Key值的数据
	private ArrayList<Stock> tempStocks = new ArrayList<Stock>();
	/**
	 * Read only in loadRealtime, and keyed by the raw underlying code rather than by its kind. A
	 * non-blank value is formatted in place of the contract's expire date.
	 */
	HashMap<String, String> monthOverrides = new HashMap<String, String>(); // 以合约品种为 key ，赋予新的月份数据
	/**
	 * Both are -1 until a selection is made. A new load does not reset them, so it keeps the
	 * previous position unless bdStock matches something in the new data.
	 */
	int kindIndex = -1, dateIndex = -1;
	/**
	 * callStocks, putStocks and strikePrices are cleared and refilled together by refreshStocks.
	 * Row i of the table shows callStocks[i], strikePrices[i] and putStocks[i].
	 */
	List<Stock> callStocks = new ArrayList<Stock>();// 看涨合约 列表
	List<Stock> putStocks = new ArrayList<Stock>(); // 看跌合约 列表
	List<String> strikePrices = new ArrayList<String>(); // 行权价格列表
	HVScrollView titleScroll2;
	/**
	 * sharedScroll is the panel left untouched when the others are synced. syncScrollLeft says
	 * whether a reported offset belongs to the left (call) side or to the mirrored right side.
	 */
	public static HorizontalScrollView sharedScroll; // 控制同步滚动
	public static boolean syncScrollLeft = true; // 哪部分同步滚动
	/**
	 * Best bid and best ask of the underlying, taken from the first level of its push quote in
	 * receiveAuto. Both stay zero until such a quote arrives.
	 */
	float buyPrice = 0.0f, sellPrice = 0.0f;
	protected byte typeCode = 0;
	/**
	 * Static, so shared by every instance: initViews adds the header panels, and each new row view
	 * adds its own. Index 0 of the left list is the first header added, and onScrollChanged uses
	 * its width for scrollRange.
	 */
	public static List<HVScrollView> leftScrollViews = new ArrayList<HVScrollView>();
	public static List<HVScrollView> rightScrollViews = new ArrayList<HVScrollView>();
	protected String marketType = "";
	protected int pageCode = 10057;
	boolean isCcfx = false;
	boolean autoRefresh = true;
	int selectedIndex = -1;
	/**
	 * Row index drawn in the selection color on both sides and on the strike. The value -1 matches
	 * no row.
	 */
	int highlightIndex = -1;
	private boolean pendingRefresh = false;
	// Replies of H5DataCenter (5001 list, 3002 search, 3001/4001 quotes), the counter's 1603 inquiry and the
	// 222/333 repaints, handled on the main thread.
	Handler handler = new OptionMarketLinearLayout$2(this);
	/**
	 * Set by a long click on a row side or by the underlying icon. zixuanListener adds its code
	 * info to the watchlist.
	 */
	public Stock clickedStock = new Stock();// 被长按选中的Stock
	boolean priceUpdated = false; // 接收到下行数据后，刷新Handler时，更新标的物价格
	protected View.OnClickListener zixuanListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// The contract goes into the watchlist (MyStockTool files it in its type group).
			if (clickedStock.getmCodeInfoNew() != null && MyStockTool.addStock(clickedStock.getmCodeInfoNew())) {
				Toast.makeText(context, "  \u6dfb\u52a0\u81ea\u9009\u6210\u529f", Toast.LENGTH_SHORT).show();
			}
			// The popup is dismissed whether or not the add succeeded; a null popup is skipped.
			if(zixuanPopup!=null){
				zixuanPopup.dismiss();
			}
		}
	};
	String bdStock;
	Stock currentStock;
	/** 询价后待进入交易的合约 */
	boolean tradeRequested;
	Stock tradeStock;
	/** 个股期权合约代码到最近成交时间 */
	HashMap<String, String> codeTimeMap = new HashMap<String, String>();
	private String pageIdValue;
	private String priceCompareFunc;
	/**
	 * 自选浮动窗
	 */
	PopupWindow zixuanPopup;
	private TextView zixuanText;
	private List<CodeInfo> codeInfos;
	private ImageView biaodiIcon;

	/**
	 * Increments, then wraps at 499, so calls return 1, 2, … 498, then 0. The first call returns 1
	 * because the field starts at 0. Trace: 498 + 1 = 499, and 499 % 499 = 0.
	 */
	protected short nextSequence() {
		sequence++;
		sequence %= 499;
		return sequence;
	}

	private short sequence;

	/**
	 * instance is set before initViews. loadConfig must run after initViews because refreshStocks
	 * reads kindText and dateText, which exist only once the layout is inflated. This constructor
	 * leaves marketType empty and isCcfx false.
	 */
	public OptionMarketLinearLayout(Context context) {
		super(context);
		instance = this;
		this.context = context;
		initViews();
		loadConfig();

	}

	/**
	 * Same order as the first constructor. marketType stays empty, so requestQuote asks for an
	 * empty code.
	 */
	public OptionMarketLinearLayout(Context paramContext, AttributeSet attrs) {
		super(paramContext, attrs);
		instance = this;
		context = paramContext;
		initViews();
		loadConfig();
	}

	/**
	 * marketType and isCcfx must be set before initViews, which relabels the header for CCFX. They
	 * must also be set before loadConfig, whose request uses marketType.
	 */
	public OptionMarketLinearLayout(Context context, String pageIdValue, Bundle bundle) {
		super(context);
		instance = this;
		this.context = context;
		this.pageIdValue = pageIdValue;
		marketType = bundle.getString("market_type");
		if (!TextUtils.isEmpty(marketType) && marketType.contains("CCFX")) {
			/* 中金所 */
			isCcfx = true;
		}
		initViews();
		loadConfig();
	}
	public static OptionMarketLinearLayout instance;

	/**
	 * Returns the last constructed instance, or null before any has been constructed.
	 */
	public static OptionMarketLinearLayout getInstance() {
		return instance;
	}
	@Override
	public String getPageId() {
		return pageIdValue;
	}

	/**
	 * Binds the views and hooks the kind selector, the date selector and the underlying icon to
	 * clickListener. The two header panels report scrolls to this view and join the static lists
	 * first, before any row. applyTheme runs here and again at the end of loadConfig.
	 */
	private void initViews() {
		inflate(context, R.layout.optionmarketlayout, this);

		kindText = (TextView) findViewById(R.id.opntion_kind_text);
		dateText = (TextView) findViewById(R.id.option_date_text);

		kindLayout = (LinearLayout) findViewById(R.id.kind_layout);
		dateLayout = (LinearLayout) findViewById(R.id.date_layout);

		kindLayout.setOnClickListener(clickListener);
		dateLayout.setOnClickListener(clickListener);

		biaodiIcon = (ImageView) findViewById(R.id.option_biaodi);
		biaodiIcon.setOnClickListener(clickListener);

		nameText = (TextView) findViewById(R.id.option_name);
		newPriceText = (TextView) findViewById(R.id.option_new_price);
		upDownText = (TextView) findViewById(R.id.option_up_down);
		upDownPresentText = (TextView) findViewById(R.id.option_up_down_present);
		buyPriceText = (TextView) findViewById(R.id.option_buy_price);
		sellPriceText = (TextView) findViewById(R.id.option_sell_price);

		buyPriceLabel = (TextView) findViewById(R.id.option_buy_price_label);
		sellPriceLabel = (TextView) findViewById(R.id.option_sell_price_label);
		buyAmountText = (TextView) findViewById(R.id.option_buy_amount);
		sellAmountText = (TextView) findViewById(R.id.option_sell_amount);

		buyAmountLabel = (TextView) findViewById(R.id.option_buy_amount_label);
		sellAmountLabel = (TextView) findViewById(R.id.option_sell_amount_label);

		kindDialog = new BottomDialog(context, false);
		dateDialog = new BottomDialog(context, false);
		titleScroll1 = (HVScrollView) findViewById(R.id.item_scroll_title1);
		titleScroll2 = (HVScrollView) findViewById(R.id.item_scroll_title2);
		titleScroll1.setOptionMarketLinearLayout(this);
		titleScroll2.setOptionMarketLinearLayout(this);
		// For CCFX the header shows high, low and turnover in place of the buy price, sell price
		// and sell amount labels.
		if (isCcfx) {
			buyPriceLabel.setText("最高");
			sellPriceLabel.setText("最低");
			sellAmountLabel.setText("成交额");
		}

		leftScrollViews.add(titleScroll1);
		rightScrollViews.add(titleScroll2);
		listView = (ListView) findViewById(R.id.hlistview_scroll_list2);
		applyTheme();
	}

	/**
	 * Runs the first request and a first refreshStocks. At this point stocksByKey is empty and
	 * both selection texts are empty, so refreshStocks only clears the three row lists and
	 * returns. The real fill comes from loadRealtime.
	 */
	private void loadConfig() {
		/* 读出排序规则 */
		WinnerApplication winnerApplication = WinnerApplication.getInstance();
		priceCompareFunc = winnerApplication.getRuntimeConfig().getConfigValue("funck_price_compare");

		/* 请求所有数据 */
		requestQuote();

		applyTheme();
		refreshStocks(true);
	}

	/**
	 * 请求行情数据
	 * 
	 */
	private void requestQuote() {
		// Asks H5DataCenter for the sorted list of the one market in marketType, passing 0 and
		// 1000 as the range arguments, ordered by stock code, with the reply going to handler.
		String[] codes = new String[1];
		codes[0] = marketType;
		H5DataCenter.getInstance().requestSortedList(codes, "2-4-2", 0, 1000, Tool.SORT.STOCK_CODE, 0, handler, null);
	}

	@Override
	public void onMyResume() {
		// Push updates reach receiveAuto only between this call and onMyPause, which removes the
		// listener.
		super.onMyResume();
		AutoPushUtil.addListener(this);
	}

	@Override
	public void onMyPause() {
		// Dismisses each of the three popups that may be open, so none outlives the page.
		if (kindPopup != null && kindPopup.isShowing()) {
			kindPopup.dismiss();
		}
		if (datePopup != null && datePopup.isShowing()) {
			datePopup.dismiss();
		}
		if (zixuanPopup != null && zixuanPopup.isShowing()) {
			zixuanPopup.dismiss();
		}

		MobclickAgent.onPageEnd("shanghai");
		AutoPushUtil.removeListener(this);
	}
	@Override
	public void setBDStock(String bandiStockStr) {
		// Without loaded kinds and months, the code is only stored; loadRealtime applies it when
		// data arrives.
		if (underlyingList.size() <= 0 || monthsByUnderlying.size() <= 0) {
			this.bdStock = bandiStockStr;
			return;
		} 
	    	String underlyingName = underlyingKind(bandiStockStr);
			// Builds the month label from the last three characters: one character, 年, two
			// characters, 月. For a code ending in YMM this gives Y年MM月, which the contains test
			// below finds at the end of a label that formatMonth built from a full year.
			String mounthString = bandiStockStr.substring(bandiStockStr.length()-3,bandiStockStr.length()-2)+"年"+bandiStockStr.substring(bandiStockStr.length()-2,bandiStockStr.length())+"月";
                   
			this.bdStock = bandiStockStr;
			
			// kindIndex is not reset first. If no kind matches, a previous selection stays and its
			// months are searched; only -1 falls back below.
			for(int i = 0; i < underlyingList.size(); i++) {
				if(underlyingList.get(i).equals(underlyingName)) {
					kindIndex = i;
					kindText.setText(underlyingName);
					break;
				}
			}
			// No kind was found on first use: take the first kind and clear the month, so the
			// month search is skipped and dateIndex falls to 0.
			if(kindIndex == -1) {
				kindIndex = 0;
				mounthString = "";
			}
			
			monthList = monthsByUnderlying.get(underlyingList.get(kindIndex));
			for(int i = 0; i < monthList.size() && monthList != null && !Tool.isEmpty(mounthString); i++) {
				if(monthList.get(i).contains(mounthString)){
					dateIndex = i;
					break;
				}
			}
			// Also covers a dateIndex left over from a longer month list of another kind.
			if(dateIndex == -1 || dateIndex >= monthList.size()) {
				dateIndex = 0;
			}
			// The date text is part of the key that refreshStocks builds, so it must be set before
			// the refresh.
			dateText.setText(monthList.get(dateIndex));
			refreshStocks(true);
	}

	ArrayList<Realtime> realtimeList;

	/**
	 * Rebuilds all grouping from scratch for each list. The three collections are replaced, so a
	 * contract missing from the new list disappears from the board.
	 */
	protected void loadRealtime(ArrayList<Realtime> list, int initTitle) {
		stocksByKey.clear();
		underlyingList = new ArrayList<String>();
		monthList = new ArrayList<String>();
		monthsByUnderlying = new HashMap<String, ArrayList<String>>();
		for (int i = 0; i < list.size(); i++) {
			Realtime realtime = list.get(i);
			Stock s = new Stock();
			// The market number comes from the type code through Tool.getCodeTypeValue; it is
			// parsed as a long and narrowed to a short.
			short market = (short) Long.parseLong(Tool.getCodeTypeValue(realtime.getStockTypeCode()));
			StockInfoNew codeInfoNew = new StockInfoNew(realtime.getStockCode(), market);
			codeInfoNew.setStockTypeCode(realtime.getStockTypeCode());
			codeInfoNew.setStockName(realtime.getStockName());
			s.setmCodeInfoNew(codeInfoNew);
			s.setStockName(realtime.getStockName());
			CodeInfo c = new CodeInfo(realtime.getStockCode(), market);
			s.setCodeInfo(c);
			// A parse failure or null here is printed and swallowed. The stock is still grouped
			// below, with whatever fields were set so far.
			try {
				s.setNewPrice((float) realtime.getNewPrice());
				String preSetStr = realtime.getPrevSettlementPrice() + "";
				String preClosStr = realtime.getPrevClosePrice() + "";
				s.setPrevSettlementPrice(Float.parseFloat(preSetStr));
				s.setPrevClosePrice(Float.parseFloat(preClosStr));

				String todayOpenStr = "" + realtime.getFOpenPos();
				int ccAcount = Integer.parseInt(realtime.getFOpenPos() + "");
				// 取昨日持仓量
				int zuoccAcount = Integer.parseInt((realtime.getFOpenPos() - realtime.getCangcha()) + "");
				// These values are set again after the order book is read, and the later ones win.
				// Example: getFOpenPos 1200 and getCangcha 200 give a zuoChiCangLiang of 1000 and
				// a riZeng of 200 in both places.
				s.setRiZeng(ccAcount - zuoccAcount + "");
				s.setZuoChiCangLiang(zuoccAcount);

				String chenjiao = "" + Integer.parseInt(realtime.getTradeTime() + "");
				s.setAmount(chenjiao);
				String wpc = todayOpenStr;
				s.setChiCang(Integer.parseInt(wpc));
				// Only the first level of each side's book is kept: its price becomes the price
				// and its time field becomes the amount.
				if (realtime.getBuyPriceVolumes() != null && realtime.getBuyPriceVolumes().size() > 0) {

					s.setBuyPrice(realtime.getBuyPriceVolumes().get(0).price + "");
					// 买卖5档取将买量
					s.setBuyAmount(realtime.getBuyPriceVolumes().get(0).time + "");
				}
				if (realtime.getSellPriceVolumes() != null && realtime.getSellPriceVolumes().size() > 0) {

					s.setSellPrice(realtime.getSellPriceVolumes().get(0).price + "");
					// 买卖5档取将卖量
					s.setSellAmount(realtime.getSellPriceVolumes().get(0).time + "");
				}
				/* 昨日持仓量 */
				s.setZuoChiCangLiang((int) (realtime.getFOpenPos() - realtime.getCangcha()));

				// 日増
				s.setRiZeng(realtime.getCangcha() + "");

				// For index option types, the chiCang value set above is replaced by the average
				// price.
				if (Tool.isIndexOptionType(s.getmCodeInfoNew().getStockTypeCode())) {
					s.setChiCang((float) realtime.getAvgPrice());
				}
				// 认购/认沽类型
				s.setCallOrPut(realtime.getCallOrPut());
				// 期权行权价格
				s.setExercisePirce(realtime.getExercisePrice() + "");

				// 期权标的证券代码
				s.setUnderlying(realtime.getUnderlying());
				s.setContractCode(realtime.getContractCode());
			} catch (Exception e) {
				e.printStackTrace();
			}
			String underlayingCode = "";
			// XSHO keeps the underlying as sent. For other markets, futures underlyings (codes that
			// start with letters) are reduced to their kind (Tool.getStockKind, m1605 -> m) so all
			// their contracts share one kind entry.
			if (marketType.equals("XSHO")) {
				underlayingCode = s.getUnderlying();
			} else if (Tool.getStockKind(s.getUnderlying()).length() > 0) {
				underlayingCode = Tool.getStockKind(s.getUnderlying());
			} else {
				underlayingCode = s.getUnderlying();
			}
			// A new kind is appended in arrival order. kindText is filled only while it is still
			// empty, with the first kind, so a later list keeps the kind already on screen.
			if (!underlyingList.contains(underlayingCode)) {
				underlyingList.add(underlayingCode);
				if (Tool.isEmpty(kindText.getText().toString())) {
					kindText.setText(underlyingList.get(0));
				}
			}

			// An override for the raw underlying wins over the expire date. formatMonth turns
			// either one into the label, or into an empty label when the text is shorter than six
			// characters.
			String mon = "" + realtime.getExpireDate();
			String month = formatMonth(monthOverrides.containsKey(s.getUnderlying())
					&& !Tool.isBlank((CharSequence) monthOverrides.get(s.getUnderlying()))
							? monthOverrides.get(s.getUnderlying()) : mon);
			// Months are kept sorted with a case-insensitive string order. For labels with a
			// four-digit year and a two-digit month, this order is chronological.
			if (monthsByUnderlying.containsKey(underlayingCode)) {
				ArrayList<String> months = monthsByUnderlying.get(underlayingCode);
				if (!months.contains(month)) {
					months.add(month);
					Collections.sort(months, String.CASE_INSENSITIVE_ORDER);
				}
				monthsByUnderlying.put(underlayingCode, months);
			} else {
				ArrayList<String> months = new ArrayList<String>();
				months.add(month);
				monthsByUnderlying.put(underlayingCode, months);
			}
			// Contracts of one kind and month share one list. Its order here is arrival order;
			// refreshStocks later sorts it by strike in place.
			String key = underlayingCode+ month;
			if (stocksByKey.containsKey(key)) {
				ArrayList<Stock> _stocks = stocksByKey.get(key);
				_stocks.add(s);
				stocksByKey.put(key, _stocks);
			} else {
				ArrayList<Stock> _stocks = new ArrayList<Stock>();
				_stocks.add(s);
				stocksByKey.put(key, _stocks);
			}
		}
		kindDialog.setItems(underlyingList);
		String monthString = "";
		if ( underlyingList.size() > 0 ){
		
				// A stored bdStock selects the kind and month on a new load, the same way
				// setBDStock does once data is present.
				if(!Tool.isEmpty(bdStock)){
					String underlyingName = underlyingKind(bdStock);
					String mounthString = bdStock.substring(bdStock.length()-3,bdStock.length()-2)+"年"+bdStock.substring(bdStock.length()-2,bdStock.length())+"月";
	                   
					monthString = mounthString;
					for(int i = 0; i < underlyingList.size(); i++) {
						if(underlyingList.get(i).equals(underlyingName)) {
							kindIndex = i;
							break;
						}
					}
				}
				
				// A kindIndex below zero means no choice yet: show the first kind and drop the
				// month so the first month is used. An index beyond the list also falls back to
				// the first kind.
				if ( kindIndex < 0){
					monthString = "";
					kindText.setText(underlyingList.get(0));
				}else if (kindIndex < underlyingList.size()){
					kindText.setText(underlyingList.get(kindIndex));
				}else{
					kindText.setText(underlyingList.get(0));
				}
		}
		// The month list follows the kind text, not kindIndex. An unknown kind yields an empty
		// list instead of null.
		monthList = monthsByUnderlying.get(kindText.getText().toString());
		if (monthList == null) {
			monthList = new ArrayList<String>();
		}
		dateDialog.setItems(monthList);
		if (monthList.size() > 0) {
			if(!Tool.isEmpty(monthString)){
				for(int i = 0; i < monthList.size(); i++) {
					if(monthList.get(i).contains(monthString)) {
						dateIndex = i;
						break;
					}
				}
			}
			// dateIndex picks the label when it is valid for this list; -1 or an index past its
			// end falls back to the first month. Example: dateIndex 3 with two months shows month
			// 0.
			String monthLabel = dateIndex < 0 ? monthList.get(0): (dateIndex < monthList.size()?monthList.get(dateIndex):monthList.get(0));
			dateText.setText(monthLabel);
		}

		// Builds the rows for the chosen key and requests the underlying's quote.
		refreshStocks(true);
	}

	/**
	 * The selection state is the on-screen text: the key is kindText plus dateText. A key with no
	 * group leaves the three row lists empty, so the table shows no rows and no underlying request
	 * is made.
	 */
	void refreshStocks(boolean initTitle) {
		String key = kindText.getText().toString() + dateText.getText().toString();
		ArrayList<Stock> arr = stocksByKey.get(key);
		callStocks.clear();
		putStocks.clear();
		strikePrices.clear();
		if (arr == null || arr.size() == 0) {
			return;
		}
		// Sorts in place the very list held in stocksByKey, using order's strike comparison.
		Collections.sort(arr, new order());
		String underLyingName = "";
		for (int i = 0; i < arr.size(); i++) {
			Stock s = arr.get(i);
			underLyingName = s.getUnderlying();
			String callOrPut = s.getCallOrPut();
			// A contract whose type is empty, or neither C nor P, still adds its strike but joins
			// neither side.
			if (!Tool.isEmpty(callOrPut)) {
				if (callOrPut.equals("C")) {
					callStocks.add(s);
				} else if (callOrPut.equals("P")) {
					putStocks.add(s);
				}
			}
			String stockExercisePirce = s.getExercisePirce();
			// XSHO strikes are divided by the price unit of the contract's type. Example: if
			// getPriceUnit returned 1000, a strike of 2500 would become the string 2.5, which rows
			// later format and parse.
			if (marketType.equals("XSHO")) {
				double priceUtil = H5DataCenter.getInstance().getPriceUnit(s.getmCodeInfoNew().getStockTypeCode());
				stockExercisePirce = (Double.parseDouble(stockExercisePirce) / priceUtil) + "";
			}
			// Each strike appears once, in the order the sort produced. getCount depends on this
			// list's length.
			if (!strikePrices.contains(stockExercisePirce)) {
				strikePrices.add(stockExercisePirce);
			}
		}
		// The underlying code used is that of the last contract in the sorted group. For CCFX it
		// is first turned into a futures code. The reply to requestStockTypes goes to handler.
		if (initTitle) {
			/* 请求标底股票数据 */
			if (isCcfx) {
				/* 获取中金所期货代码 */
				underLyingName = Tool.toFuturesCode(underLyingName);
				underlyingStock.setCodeAndType(underLyingName, "");
			} else {
				underlyingStock.setCodeAndType(underLyingName, "");
			}
			H5DataCenter.getInstance().requestStockTypes(underLyingName, 0, this.handler, null);
		}

		// scrollAdapter may still be null; in that case only the lists change.
		if (scrollAdapter != null) {
			scrollAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 根据 index更新某一行的UI
	 * 
	 * @param index
	 * @param isCallStock
	 */
	void refreshRow(int index, boolean isCallStock) {
	    // Maps the data index to a child of the ListView by subtracting the first visible
	    // position: with first visible 10, index 12 is child 2. A row above the screen is skipped.
	    // For a row below the screen, getChildAt returns null and updateRow ignores it.
	    int first = listView.getFirstVisiblePosition();
	    if (index - first >= 0) {
	        View v = listView.getChildAt(index - first);
	        if (isCallStock) {
	            scrollAdapter.updateRow(v, isCallStock, callStocks.get(index));
	        } else {
                scrollAdapter.updateRow(v, isCallStock, putStocks.get(index));
	        }
	    }
	}

	private int scrollOffset = -1;// 标示当前滚动位置
	private int scrollRange = -1;

	/**
	 * ListView 滚动数据初始化。 以最后加入的左侧滚动视图为基准，其它视图跟随滚动
	 * 
	 * @param hsv
	 * @param syncScroll
	 */
	public void attachTitleScroll(HVScrollView hsv, boolean syncScroll) {
		// Once a user scroll has set scrollOffset, every registered panel except sharedScroll is
		// moved: left ones to the offset, right ones to the mirror, scrollRange minus the offset.
		// The new panel is added after this, so this call does not move it.
		if (scrollOffset != -1) {
			for (HVScrollView view : leftScrollViews) {
				if (sharedScroll != view) {
					view.smoothScrollTo(scrollOffset, 0);
				}
			}
			for (HVScrollView view : rightScrollViews) {
				if (sharedScroll != view) {
					view.smoothScrollTo(scrollRange - scrollOffset, 0);
				}
			}

		} else if (!leftScrollViews.isEmpty()) {
				// Before any user scroll, the last added left panel is pushed to its right end
				// when syncScroll is set.
				int size = leftScrollViews.size();
				HorizontalScrollView fv = leftScrollViews.get(size - 1);
				int origPosition = fv.getScrollX();
				if (origPosition != 0 && syncScroll) {
					listView.post(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
				if (syncScroll) {
					// The scrollable distance is content width minus panel width: 640 px of
					// content in a 360 px panel gives 280.
					int right = fv.getChildAt(0).getMeasuredWidth() - fv.getMeasuredWidth();
					fv.scrollBy(right, 0);
					// The header panel follows only while it is still at its start.
					if (titleScroll1.getScrollX() == 0) {
						titleScroll1.scrollBy(right, 0);
					}
				}
		}
		leftScrollViews.add(hsv);
	}

	public void attachRightScroll(HVScrollView hsv, boolean syncScroll) {
		// Same sync as attachTitleScroll, applied to the right-hand panel of a row, but without
		// the initial push to an end.
		if (scrollOffset != -1) {
			for (HVScrollView view : leftScrollViews) {
				if (sharedScroll != view) {
					view.smoothScrollTo(scrollOffset, 0);
				}
			}
			for (HVScrollView view : rightScrollViews) {
				if (sharedScroll != view) {
					view.smoothScrollTo(scrollRange - scrollOffset, 0);
				}
			}

		} else if (!rightScrollViews.isEmpty()) {
			int size = rightScrollViews.size();
			HorizontalScrollView fv = rightScrollViews.get(size - 1);
			int origPosition = fv.getScrollX();
			if (origPosition != 0 && syncScroll) {
				listView.post(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		}
		rightScrollViews.add(hsv);
	}

	/**
	 * 当HVScrollView滚动时回调
	 */
	@Override
	public void onScrollChanged(int dx, int dy, int oldDx, int oldDy) {
		// scrollRange is computed once: eight columns of 80 dp minus the width of the first left
		// panel. At 3 px per dp that is 8 × 240 = 1920, and a 1000 px panel gives 920. The value
		// stays fixed after the first scroll.
		if (scrollRange == -1) {
			scrollRange = Tool.dpToPx(80.0F) * 8 - leftScrollViews.get(0).getWidth();
		}

		// Left side reported: scrollOffset is dx, left panels go to dx and right panels to
		// scrollRange - dx. With a range of 920 and dx of 300, right panels go to 620.
		if (syncScrollLeft) {
			scrollOffset = dx;
			for (HVScrollView view : leftScrollViews) {
				if (sharedScroll != view) {
					view.smoothScrollTo(dx, dy);
				}
			}
			for (HVScrollView view : rightScrollViews) {
				if (sharedScroll != view) {
					view.smoothScrollTo(scrollRange - dx, dy);
				}
			}
			return;
		} else {
			// Right side reported: the stored offset is converted to left coordinates (920 - 300 =
			// 620 in the example above). Right panels follow dx and left panels take the mirror.
			scrollOffset = scrollRange - dx;
			for (HVScrollView view : rightScrollViews) {
				if (sharedScroll != view) {
					view.smoothScrollTo(dx, dy);
				}
			}
			for (HVScrollView view : leftScrollViews) {
				if (sharedScroll != view) {
					view.smoothScrollTo(scrollRange - dx, dy);
				}
			}

		}
	}

	@Override
	public void receiveAuto(Realtime realtime) {
			// Each push quote is checked against every row index. A contract matches when its code
			// equals the quote's code and the quote's type code contains the contract's type code.
			for (int i = 0; i < callStocks.size() && i < putStocks.size(); i++) {
				Stock stock = realtime.getStock();
				if (callStocks != null && (callStocks.get(i)) != null
						&& callStocks.get(i).getmCodeInfoNew() != null) {
					if(callStocks.get(i).getmCodeInfoNew().getCode().equals(stock.getCode()) && stock.getStockTypeCode().contains(callStocks.get(i).getmCodeInfoNew().getStockTypeCode())) {
						callStocks.get(i).setStockName(stock.getStockName());
						callStocks.get(i).getmCodeInfoNew().setStockName(stock.getStockName());
						callStocks.get(i).setNewPrice((float) realtime.getNewPrice());
						callStocks.get(i).setPrevClosePrice((float) realtime.getPrevClosePrice());
						callStocks.get(i).setPrevSettlementPrice((float) realtime.getPrevSettlementPrice());
						callStocks.get(i).setAnyPersent(null);
						// 持仓量
						callStocks.get(i).setChiCang(realtime.getFOpenPos());
						// 日增
						callStocks.get(i).setRiZeng(realtime.getCangcha() + "");
						
						callStocks.get(i).setAmount(""+realtime.getTradeTime());
						
						if (realtime.getBuyPriceVolumes() != null && realtime.getBuyPriceVolumes().size() > 0) {
							callStocks.get(i).setBuyPrice(realtime.getBuyPriceVolumes().get(0).price+"");
							callStocks.get(i).setBuyAmount(realtime.getBuyPriceVolumes().get(0).time+"");
						}
						if (realtime.getSellPriceVolumes() != null && realtime.getSellPriceVolumes().size() > 0) {
							callStocks.get(i).setSellPrice(realtime.getSellPriceVolumes().get(0).price+"");
							callStocks.get(i).setSellAmount(realtime.getSellPriceVolumes().get(0).time+"");
						}

						// Only the changed row is redrawn, through refreshRow and updateRow, not
						// the whole list.
						refreshRow(i, true);
					}
				}
				
                if (putStocks != null && (i < putStocks.size()) && (putStocks.get(i)) != null
                        && putStocks.get(i).getmCodeInfoNew() != null) {
                    if (putStocks.get(i).getmCodeInfoNew().getCode().equals(stock.getCode())
                            && stock.getStockTypeCode().contains(putStocks.get(i).getmCodeInfoNew().getStockTypeCode())) {
                    	putStocks.get(i).setStockName(stock.getStockName());
						putStocks.get(i).getmCodeInfoNew().setStockName(stock.getStockName());
						putStocks.get(i).setNewPrice((float) realtime.getNewPrice());
						putStocks.get(i).setPrevClosePrice((float) realtime.getPrevClosePrice());
						putStocks.get(i).setPrevSettlementPrice((float) realtime.getPrevSettlementPrice());
						putStocks.get(i).setAnyPersent(null);
						putStocks.get(i).setChiCang(realtime.getFOpenPos());
						// 日增
						putStocks.get(i).setRiZeng(realtime.getCangcha() + "");
						
						putStocks.get(i).setAmount(""+realtime.getTradeTime());
						
						if (realtime.getBuyPriceVolumes() != null && realtime.getBuyPriceVolumes().size() > 0) {
							putStocks.get(i).setBuyPrice(realtime.getBuyPriceVolumes().get(0).price+"");
							putStocks.get(i).setBuyAmount(realtime.getBuyPriceVolumes().get(0).time+"");
						}
						if (realtime.getSellPriceVolumes() != null && realtime.getSellPriceVolumes().size() > 0) {
							putStocks.get(i).setSellPrice(realtime.getSellPriceVolumes().get(0).price+"");
							putStocks.get(i).setSellAmount(realtime.getSellPriceVolumes().get(0).time+"");
						}

                        refreshRow(i, false);
                    }
                }
				
				// A quote for the underlying updates underlyingStock, the top-of-book prices and
				// priceUpdated, and then sends message 222 to handler.
				if (underlyingStock.getCode().equals(stock.getCode())) {
					underlyingStock.setNewPrice((float) realtime.getNewPrice());
					underlyingStock.setPrevClosePrice((float) realtime.getPrevClosePrice());
					underlyingStock.setPrevSettlementPrice((float) realtime.getPrevSettlementPrice());
					underlyingStock.setChiCang(realtime.getFOpenPos());
					// 日增
					underlyingStock.setRiZeng(realtime.getCangcha() + "");
					underlyingStock.setAmount(""+realtime.getTradeTime());
					
					underlyingStock.setTotalMoney(realtime.getAvgPrice());
					underlyingStock.setHighPrice(realtime.getHighPrice());
					underlyingStock.setLowPrice(realtime.getLowPrice());
					priceUpdated = true;
					if(realtime.getBuyPriceVolumes() != null && realtime.getBuyPriceVolumes().size() > 0) {
						buyPrice = (float) realtime.getBuyPriceVolumes().get(0).price;
					}
					if(realtime.getSellPriceVolumes() != null && realtime.getSellPriceVolumes().size() > 0) {
						sellPrice = (float) realtime.getSellPriceVolumes().get(0).price;
					}
					handler.sendEmptyMessage(222);
				}
			}
	}
	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		// A fresh list is built on each call, in a fixed order: every call, then every put, then
		// the underlying last.
		CopyOnWriteArrayList<StockInfoNew> cl = new CopyOnWriteArrayList<StockInfoNew>();
		for ( int i = 0 ; i < callStocks.size() ; i++){
			cl.add(callStocks.get(i).getmCodeInfoNew());
		}
		for ( int i = 0 ; i < putStocks.size() ; i++){
			cl.add(putStocks.get(i).getmCodeInfoNew());
		}
		cl.add(underlyingStock.getmCodeInfoNew());
		return cl;
	}

	/**
	 * Adapter for the option table. It holds no data of its own and reads the outer lists on every
	 * call, so its content changes through refreshStocks plus notifyDataSetChanged.
	 */
	class ScrollAdapter extends BaseAdapter {

		public ScrollAdapter() {
		}

		@Override
		public int getCount() {
			// The row count is the smallest of the three list sizes, so any index below it is
			// valid in all three lists. Example: 12 calls, 11 puts and 12 strikes give 11 rows.
			if (callStocks.size() < putStocks.size()) {
				if (callStocks.size() < strikePrices.size()) {
					return callStocks.size();
				} else {
					return strikePrices.size();
				}

			} else if (putStocks.size() < strikePrices.size()) {
				return putStocks.size();
			} else {
				return strikePrices.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A new row view builds its holder, links both panels to instance and registers them
			// in the static scroll lists through attachTitleScroll and attachRightScroll. A
			// recycled view reuses its holder and is already registered.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.common_item_hlistview,
						null);
				holder.scroll1 = (HVScrollView) convertView.findViewById(R.id.item_chscroll_scroll1);
				holder.scroll2 = (HVScrollView) convertView.findViewById(R.id.item_chscroll_scroll2);
				holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.item_left_layout);
				holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.item_right_layout);
				holder.scroll1.setOptionMarketLinearLayout(instance);
				holder.scroll2.setOptionMarketLinearLayout(instance);
				attachTitleScroll(holder.scroll1, true);
				attachRightScroll(holder.scroll2, false);
				holder.leftVolume = (TextView) convertView.findViewById(R.id.item_datav11);
				holder.leftSellAmount = (TextView) convertView.findViewById(R.id.item_datav21);
				holder.leftSellPrice = (TextView) convertView.findViewById(R.id.item_datav31);
				holder.leftBuyAmount = (TextView) convertView.findViewById(R.id.item_datav41);
				holder.leftBuyPrice = (TextView) convertView.findViewById(R.id.item_datav51);
				holder.leftPercent = (TextView) convertView.findViewById(R.id.item_datav61); // 涨幅
				holder.leftChange = (TextView) convertView.findViewById(R.id.item_datav71); // 涨跌
				holder.leftPrice = (TextView) convertView.findViewById(R.id.item_datav81); // 最新价
				// 中间的那一个
				holder.titleText = (TextView) convertView.findViewById(R.id.item_titlev);
				holder.rightPrice = (TextView) convertView.findViewById(R.id.item_datav12); // 最新价
				holder.rightChange = (TextView) convertView.findViewById(R.id.item_datav22); // 涨跌
				holder.rightPercent = (TextView) convertView.findViewById(R.id.item_datav32);// 涨幅
				holder.rightBuyPrice = (TextView) convertView.findViewById(R.id.item_datav42);// 买价
				holder.rightBuyAmount = (TextView) convertView.findViewById(R.id.item_datav52);// 买量
				holder.rightSellPrice = (TextView) convertView.findViewById(R.id.item_datav62);// 卖价
				holder.rightSellAmount = (TextView) convertView.findViewById(R.id.item_datav72);// 卖量
				holder.rightVolume = (TextView) convertView.findViewById(R.id.item_datav82);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Everything below is set on every bind, whether the view is recycled or not, so
			// colors and listeners follow the current theme and position.
			convertView.setBackgroundColor(ColorUtils.getListBackground());
			convertView.findViewById(R.id.option_list_line1).setBackgroundColor(ColorUtils.getDividerColor());
			convertView.findViewById(R.id.option_list_line2).setBackgroundColor(ColorUtils.getDividerColor());
			holder.leftLayout.setBackgroundColor(ColorUtils.getListBackground());
			holder.leftLayout.setBackgroundColor(ColorUtils.getListBackground());
			Stock leftStock = callStocks.get(position);
			Stock rightStock = putStocks.get(position);
			// One precision, taken from the call contract's type, formats prices on both sides of
			// the row.
			int corlor = H5DataCenter.getInstance()
					.getPricePrecision(leftStock.getStockTypeCode());
			/* 更新涨跌色和新价色 */
			int leftUpDownColor = 0;
			int rightUpDownColor = 0;
			// Each side's color compares that contract's new price with its previous settlement
			// price.
			leftUpDownColor = ColorUtils.getPriceChangeColor(leftStock.getNewPrice(), leftStock.getPrevSettlementPrice());
			rightUpDownColor = ColorUtils.getPriceChangeColor(rightStock.getNewPrice(), rightStock.getPrevSettlementPrice());
			

			// The strike is formatted with the underlying's price precision.
			String titleStr = strikePrices.get(position);
			holder.titleText.setText(
					Tool.formatDecimal(H5DataCenter.getInstance().getPricePrecision(underlyingStock.getStockTypeCode()), titleStr));
			holder.titleText.setTextColor(ColorUtils.getBaseTextColor());
			// The listeners capture the position and read the list at click time, so they act on
			// whatever contract is at that index when tapped. A tap opens the detail page with
			// that side's list; a long tap goes to showPopupIfHalted.
			holder.leftLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openStockDetail(callStocks.get(position), callStocks);
				}
			});
			holder.rightLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openStockDetail(putStocks.get(position), putStocks);
				}
			});
			holder.leftLayout.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					showPopupIfHalted(v, callStocks.get(position), callStocks, true);
					return true;
				}
			});
			holder.rightLayout.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					showPopupIfHalted(v, putStocks.get(position), putStocks, true);
					return true;
				}
			});
			if (leftScrollViews.size() > 4) {
				int offset = leftScrollViews.get(4).getScrollX();
				if (offset != 0) {
					listView.post(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
				
				 int rightOffset = rightScrollViews.get(4).getScrollX();
				 if (offset != 0) {
					 listView.post(new Runnable() {
						 @Override
						public void run() {
						}
					});
				}
			}
			// The call side gets the light yellow background when the underlying's previous
			// settlement price is above the strike, and the put side when it is below. Example: a
			// settlement of 2.45 with a strike of 2.40 marks the call side; a strike of 2.50 marks
			// the put side.
			float exercisePrice = Float.parseFloat(strikePrices.get(position));
			if (underlyingStock.getPrevSettlementPrice() > exercisePrice) {
				// 认购状态，标底价格大于行权价
				holder.leftLayout.setBackgroundColor(ColorUtils.getLightYellowBackground());
			} else if (underlyingStock.getPrevSettlementPrice() < exercisePrice) {
				// 认购状态 ，标底价格小于行权价
				holder.leftLayout.setBackgroundColor(ColorUtils.getListBackground());

			}

			if (underlyingStock.getPrevSettlementPrice() < exercisePrice) {
				// 认沽状态，标底价格小于行权价。
				holder.rightLayout.setBackgroundColor(ColorUtils.getLightYellowBackground());

			} else if (underlyingStock.getPrevSettlementPrice() > exercisePrice) {
				// 认沽状态，标底价格大于行权价。
				holder.rightLayout.setBackgroundColor(ColorUtils.getListBackground());
			}


		// 已选定的那一行
			if (position == highlightIndex) {
				holder.titleText.setBackgroundColor(ColorUtils.getSelectionColor());
				holder.rightLayout.setBackgroundColor(ColorUtils.getSelectionColor());
				holder.leftLayout.setBackgroundColor(ColorUtils.getSelectionColor());
			} else {
				holder.titleText.setBackgroundColor(ColorUtils.getSelectionColor());
			}
			holder.leftPrice.setText(Tool.formatDecimal(corlor, leftStock.getNewPriceStr()));

			holder.leftChange.setText(Tool.formatDecimal(corlor, leftStock.getUpDownNum()));
			// A percent text starting with -- is shown as it is; any other percent text gets a %
			// sign appended.
			if (leftStock.getAnyPersent().startsWith("--")) {
				holder.leftPercent.setText(leftStock.getAnyPersent());
			} else {
				holder.leftPercent.setText(leftStock.getAnyPersent() + "%");
			}
			holder.leftBuyPrice.setText(Tool.formatDecimal(corlor, leftStock.getBuyPrice())); // 买入
			holder.leftBuyAmount.setText(leftStock.getBuyAmount());
			holder.leftSellPrice.setText(Tool.formatDecimal(corlor, leftStock.getSellPrice())); // 卖出
			holder.leftSellAmount.setText(leftStock.getSellAmount());
			holder.leftVolume.setText(leftStock.getAmount());
			
			holder.leftPrice.setTextColor(leftUpDownColor);
			holder.leftChange.setTextColor(leftUpDownColor);
			holder.leftPercent.setTextColor(leftUpDownColor);
			holder.leftBuyPrice.setTextColor(leftUpDownColor); // 买入
			holder.leftBuyAmount.setTextColor(leftUpDownColor);
			holder.leftSellPrice.setTextColor(leftUpDownColor); // 卖出
			holder.leftSellAmount.setTextColor(leftUpDownColor);
			holder.leftVolume.setTextColor(ColorUtils.getBaseTextColor());

			holder.rightPrice.setText(Tool.formatDecimal(corlor, rightStock.getNewPriceStr()));
			holder.rightChange.setText(Tool.formatDecimal(corlor, rightStock.getUpDownNum()));
			if (rightStock.getAnyPersent().startsWith("--")) {
				holder.rightPercent.setText(rightStock.getAnyPersent());
			} else {
				holder.rightPercent.setText(rightStock.getAnyPersent() + "%");
			}
			holder.rightBuyPrice.setText(Tool.formatDecimal(corlor, rightStock.getBuyPrice())); // 买入
			holder.rightBuyAmount.setText(rightStock.getBuyAmount());
			holder.rightSellPrice.setText(Tool.formatDecimal(corlor, rightStock.getSellPrice())); // 卖出
			holder.rightSellAmount.setText(rightStock.getSellAmount());
			holder.rightVolume.setText(rightStock.getAmount());


			holder.rightPrice.setTextColor(rightUpDownColor);
			holder.rightChange.setTextColor(rightUpDownColor);
			holder.rightPercent.setTextColor(rightUpDownColor);
			holder.rightBuyPrice.setTextColor(rightUpDownColor); // 买入
			holder.rightBuyAmount.setTextColor(rightUpDownColor);
			holder.rightSellPrice.setTextColor(rightUpDownColor); // 卖出
			holder.rightSellAmount.setTextColor(rightUpDownColor);
			holder.rightVolume.setTextColor(ColorUtils.getBaseTextColor());
			return convertView;
		}
		
		/**
		 * Acts only when the contract's new price text is exactly --. The popup is placed from the
		 * row's screen position, moved 20 px left, and anchored at the top end for the put side
		 * (item_right_layout) or at the top start for the call side.
		 */
		final void showPopupIfHalted(View v,Stock s,List<Stock> l,boolean showPopWindow){
			if (l != null) {
				clickedStock = s;

				// 停牌的弹出确认窗
				if ("--".equals(clickedStock.getNewPriceStr())) {
					showZixuanPopup(v);
					int[] pos = calcPopupPosition(v, v);
					pos[0] = pos[0]-20;
					if(v.getId() == R.id.item_right_layout){
						zixuanPopup.showAtLocation(v, Gravity.END | Gravity.TOP, pos[0], pos[1]);
					}else{
						zixuanPopup.showAtLocation(v, Gravity.START | Gravity.TOP, pos[0], pos[1]);
					}
				}
			}
		}
		
		/**
		 * transferMode is set and the whole side list is handed to WinnerApplication before the
		 * detail page starts, so that page can page through the same calls or puts. A null list
		 * opens nothing.
		 */
		final void openStockDetail(Stock s,List<Stock> list){
			if (list != null) {
				AbstractStockActivity.transferMode = true;
				WinnerApplication.getInstance().setStockList(list);
				Intent intent = new Intent(context, MyStockDetail53Activity.class);
				intent.putExtra("stock_key", s);
				intent.putExtra("isFromMyStock", false);
				ForwardUtils.toActivity(context, "1-6", intent);
			}
		}
	    /**
	     * A null view, meaning the row is off screen, is ignored. The holder comes from the view's
	     * tag, which getView set.
	     */
	    public void updateRow(View v, boolean isCallStock, Stock stock) {
	        if (null != v) {
                final ViewHolder holder = (ViewHolder) v.getTag();
                postRowUpdate(holder, isCallStock, stock);
            }
	    }
	    
	    /**
	     * The flag chooses the side: true writes the call (left) fields, false writes the put
	     * (right) fields. Precision and color are computed now, and the text changes are posted to
	     * handler to run on its thread.
	     */
	    private void postRowUpdate(final ViewHolder holder, final boolean showPopWindow,final Stock s) {
            if (showPopWindow) {
                int corlor = H5DataCenter.getInstance().getPricePrecision(s.getStockTypeCode());
                int upDownColor = ColorUtils.getPriceChangeColor(s.getNewPrice(), s.getPrevSettlementPrice());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.leftPercent.setTextColor(upDownColor);
                        holder.leftChange.setTextColor(upDownColor);
                        holder.leftPrice.setTextColor(upDownColor);
                        holder.leftBuyPrice.setTextColor(upDownColor);
                        holder.leftBuyAmount.setTextColor(upDownColor);
                        holder.leftSellPrice.setTextColor(upDownColor);
                        holder.leftSellAmount.setTextColor(upDownColor);
                        holder.leftVolume.setTextColor(upDownColor);

                        holder.leftPrice.setText(Tool.formatDecimal(corlor, s.getNewPriceStr()));
                        holder.leftChange.setText(Tool.formatDecimal(corlor, s.getUpDownNum()));
                        if (s.getAnyPersent().startsWith("--")) {
                            holder.leftPercent.setText(s.getAnyPersent());
                        } else {
                            holder.leftPercent.setText(s.getAnyPersent() + "%");
                        }
                        holder.leftBuyPrice.setText(Tool.formatDecimal(corlor, s.getBuyPrice()));
                        holder.leftBuyAmount.setText(s.getBuyAmount());
                        holder.leftSellPrice.setText(Tool.formatDecimal(corlor, s.getSellPrice()));
                        holder.leftSellAmount.setText(s.getSellAmount());
                        holder.leftVolume.setText(s.getAmount());
                    }
                });
            } else {
                int corlor = H5DataCenter.getInstance().getPricePrecision(s.getStockTypeCode());
                int upDownColor = ColorUtils.getPriceChangeColor(s.getNewPrice(), s.getPrevSettlementPrice());

                handler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        holder.rightPrice.setTextColor(upDownColor);
                        holder.rightChange.setTextColor(upDownColor);
                        holder.rightPercent.setTextColor(upDownColor);
                        holder.rightBuyPrice.setTextColor(upDownColor);
                        holder.rightBuyAmount.setTextColor(upDownColor);
                        holder.rightSellPrice.setTextColor(upDownColor);
                        holder.rightSellAmount.setTextColor(upDownColor);
                        holder.rightVolume.setTextColor(upDownColor);

                        holder.rightPrice.setText(Tool.formatDecimal(corlor, s.getNewPriceStr()));
                        holder.rightChange.setText(Tool.formatDecimal(corlor, s.getUpDownNum()));
                        if (s.getAnyPersent().startsWith("--")) {
                            holder.rightPercent.setText(s.getAnyPersent());
                        } else {
                            holder.rightPercent.setText(s.getAnyPersent() + "%");
                        }
                        holder.rightBuyPrice.setText(Tool.formatDecimal(corlor, s.getBuyPrice()));
                        holder.rightBuyAmount.setText(s.getBuyAmount());
                        holder.rightSellPrice.setText(Tool.formatDecimal(corlor, s.getSellPrice()));
                        holder.rightSellAmount.setText(s.getSellAmount());
                        holder.rightVolume.setText(s.getAmount());
                    }
                });
            }
        }
	}

	/**
	 * Views of one table row: the call fields on the left, the strike title, and the put fields on
	 * the right. getView stores the holder as the view tag, and updateRow reads it back.
	 */
	static class ViewHolder {
		HVScrollView scroll1;
		HVScrollView scroll2;
		LinearLayout leftLayout;
		LinearLayout rightLayout;
		TextView leftVolume;
		TextView leftSellAmount;
		TextView leftSellPrice;
		TextView leftBuyAmount;
		TextView leftBuyPrice;
		TextView leftPercent; // 涨幅
		TextView leftChange; // 涨跌
		TextView leftPrice; // 最新价
		// 中间title
		TextView titleText;
		TextView rightPrice; // 最新价
		TextView rightChange; // 涨跌
		TextView rightPercent;
		TextView rightBuyPrice;
		TextView rightBuyAmount;
		TextView rightSellPrice;
		TextView rightSellAmount;
		TextView rightVolume;
	}

	/**
	 * Handles the underlying icon and the kind and date selectors; any other id is ignored.
	 */
	private View.OnClickListener clickListener = new OnClickListener() {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.option_biaodi:
				// The icon needs both a stored bdStock and a chosen kind. The clicked stock is
				// built from bdStock without its .SH or .SZ suffix, typed SH, and named after the
				// chosen kind.
				if (Tool.isEmpty(bdStock) || kindIndex < 0) {
					break;
				}
				clickedStock = new Stock();
				clickedStock.setCodeAndType(bdStock.replace(".SH", "").replace(".SZ", ""), "SH");
				clickedStock.setStockName(underlyingList.get(kindIndex));
				// A price text of -- calls showZixuanPopup instead of opening the detail page.
				if ("--".equals(clickedStock.getNewPriceStr())) {
					showZixuanPopup(view);
				} else {
					Intent intent = new Intent(context, MyStockDetail53Activity.class);
					AbstractStockActivity.transferMode = true;
					// The detail page pages through this list; it holds only the clicked contract.
					ArrayList<Stock> detailStocks = new ArrayList<Stock>();
					detailStocks.add(clickedStock);
					WinnerApplication.getInstance().setStockList(detailStocks);
					intent.putExtra("stock_key",clickedStock);
					intent.putExtra("isFromMyStock", false);
					ForwardUtils.toActivity(context, "1-6", intent);
				}
				break;
			case R.id.kind_layout:
				showKindPopup(underlyingList);
				break;
			case R.id.date_layout:
				showDatePopup(monthList);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Compares contracts by exercise price parsed as a double. refreshStocks uses it so each
	 * group's calls, puts and strikes are ordered by strike.
	 */
	class order implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			Stock one = (Stock) o1;
			Stock two = (Stock) o2;
			int ret = 0;
			ret = compareStrike(one, two);
			return ret;
		}

		public int compareStrike(Stock one, Stock two) {
			return (int) (Double.parseDouble(one.getExercisePirce()) - Double.parseDouble(two.getExercisePirce()));
		}

	}

	/**
	 * Turns a text of at least six characters into its first four characters, 年, the next two
	 * characters, and 月; any later characters are dropped. Empty or shorter text, null, or any
	 * exception returns an empty string.
	 */
	public String formatMonth(String monthStr) {
		try {
			if (!Tool.isEmpty(monthStr)) {
				if (monthStr.length() >= 6) {
					String yearStr = monthStr.substring(0, 4);
					String month = monthStr.substring(4, 6);
					return yearStr + "年" + month + "月";
				}
			}
		} catch (Exception e) {

		}
		return "";
	}

	/**
	 * 初始化自选按钮
	 * 
	 * @param view
	 */
	private void initZixuanButton(View view) {
		// Wires the popup's text to zixuanListener, which adds clickedStock's code info.
		zixuanText = (TextView) view.findViewById(R.id.zhuli_zixuan);
		zixuanText.setOnClickListener(zixuanListener);
	}

	/**
	 * 创建自选按钮浮动窗
	 * 
	 * @param parent
	 */
	protected void showZixuanPopup(View parent) {
		// Builds a focusable popup two fifths of this view's width but does not show it; callers
		// show it themselves. Integer division comes first, so 1003 px gives 200 × 2 = 400.
		LayoutInflater lay = LayoutInflater.from(context);
		View v = lay.inflate(R.layout.query_price_popupwindow, null);
		initZixuanButton(v);
		int width = this.getWidth();
		zixuanPopup = new PopupWindow(v, (width / 5) * 2, LinearLayout.LayoutParams.WRAP_CONTENT,
				true);
		// A background drawable is set so that outside touches and Back can dismiss the focusable
		// popup.
		zixuanPopup.setBackgroundDrawable(new PaintDrawable());

		// A touch on the popup content dismisses it and clears the field. Returning false lets the
		// touch continue to the view.
		v.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (zixuanPopup != null && zixuanPopup.isShowing()) {
					zixuanPopup.dismiss();
					zixuanPopup = null;
				}

				return false;
			}
		});
	}

	/**
	 * True when the runtime config has a non-empty client_id.
	 */
	public boolean getisBaDi() {
		if (!Tool.isEmpty(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id")))
			return true;
		return false;
	}

	/**
	 * Builds a fresh drop-down list each time, 100 dp wide and anchored under kindLayout.
	 */
	protected void showKindPopup(ArrayList<String> codes) {
		LayoutInflater lay = LayoutInflater.from(context);
		View v = lay.inflate(R.layout.option_market_popwinow, null);
		ListView listView = (ListView) v.findViewById(R.id.option_market_listview);
		OptionAdapter adapter = new OptionAdapter(context, codes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// If the tapped kind plus the current month list's first entry equals the shown
				// key, the list is only refreshed, with no underlying request. Otherwise the kind,
				// kindIndex, monthList and date text switch to the new kind's first month,
				// dateIndex becomes 0, and refreshStocks(true) requests the underlying.
				String key = kindText.getText().toString()+ dateText.getText().toString();
				String newKey = underlyingList.get(position)+ monthList.get(0).toString();
				if (key != null && key.equals(newKey)) {
					refreshStocks(false);
				} else {
					kindText.setText(underlyingList.get(position));
					kindIndex = position;
					monthList = monthsByUnderlying.get(kindText.getText().toString());
					dateText.setText(monthList.get(0).toString());
					/* 重置日期选择的Index */
					dateIndex = 0;
					refreshStocks(true);
				}
				// After each pick the popup is dismissed and its field cleared.
				kindPopup.dismiss();
				kindPopup = null;
			}			});
		listView.setDivider(new ColorDrawable(ColorUtils.getDividerColor()));
		listView.setDividerHeight(1);
		Tool.setListViewHeightBasedOnChildren(listView);
		// measure(0, 0) passes size 0 with UNSPECIFIED mode in both directions, so the content
		// takes its natural size before the popup is built.
		v.measure(0, 0);

		kindPopup = new PopupWindow(v, Tool.dpToPx(100.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
		// With this background and outside touch enabled, a tap outside the popup closes it.
		kindPopup.setBackgroundDrawable(new BitmapDrawable());
		kindPopup.setOutsideTouchable(true);
		// popwindow 窗口允许得到焦点
		kindPopup.setFocusable(true);
		kindPopup.showAsDropDown(kindLayout);

		v.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (kindPopup != null && kindPopup.isShowing()) {
					kindPopup.dismiss();
					kindPopup = null;
				}
				return false;
			}
		});

	}

	protected void showDatePopup(ArrayList<String> codes) {
		LayoutInflater lay = LayoutInflater.from(context);
		View v = lay.inflate(R.layout.option_market_popwinow, null);
		ListView listView = (ListView) v.findViewById(R.id.option_market_listview);
		OptionAdapter adapter = new OptionAdapter(context, codes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				/* 与当前选择相同时只刷新列表，否则重新请求标的行情 */
				String key = kindText.getText().toString()+ dateText.getText().toString();
				// The new key uses monthList at the tapped position, so monthList must be the same
				// list this popup was built from.
				String newKey = kindText.getText().toString()+ monthList.get(position).toString();
				if (key != null && key.equals(newKey)) {
					refreshStocks(false);
				} else {
					dateText.setText(monthList.get(position).toString());
					refreshStocks(true);
				}

				/* 选择的日期有改变 */
				if (dateIndex != position) {
					// dateIndex is updated after the refresh; refreshStocks reads only the date
					// text, not the index.
					dateText.setText(monthList.get(position).toString());
					dateIndex = position;
				}
				datePopup.dismiss();
				datePopup = null;
			}			});
		listView.setDivider(new ColorDrawable(ColorUtils.getDividerColor()));
		listView.setDividerHeight(1);
		Tool.setListViewHeightBasedOnChildren(listView);
		v.measure(0, 0);

		datePopup = new PopupWindow(v, Tool.dpToPx(100.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
		datePopup.setFocusable(true);
		datePopup.setBackgroundDrawable(new BitmapDrawable());
		datePopup.setOutsideTouchable(true);
		datePopup.showAsDropDown(dateLayout);

		v.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (datePopup != null && datePopup.isShowing()) {
					datePopup.dismiss();
					datePopup = null;
				}

				return false;
			}
		});


	}

	/**
	 * 计算自选浮动窗的显示位置
	 * @param parentView
	 * @param clickView
	 * @return
	 */
	private static int[] calcPopupPosition(View parentView, View clickView) {
		// Returns screen coordinates. x places the view's measured width against the right edge of
		// the screen. y puts the view above the anchor when the space below is smaller than its
		// measured height, and right below the anchor otherwise.
		int[] returnPossition = null;
		int[] viewPosstion = new int[2];
		parentView.getLocationOnScreen(viewPosstion);
		int parentViewHeight = parentView.getHeight();

		int srceenHeight = SplashActivity.getScreenHeight();
		int screenWidth = SplashActivity.getScreenWidth();
		returnPossition = new int[2];

		// The view is measured with UNSPECIFIED passed as a raw spec, which gives its natural
		// size.
		clickView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED); //计算view宽高

		//显示在控件的顶部
		if( (srceenHeight - viewPosstion[1] - parentViewHeight) < clickView.getMeasuredHeight()){
			// Example: a screen height of 1920 with an anchor top of 1700 and height of 120 leaves
			// 100 px below. A measured height of 150 then places y at 1700 - 150 = 1550.
			returnPossition[0] = (screenWidth - clickView.getMeasuredWidth());
			returnPossition[1] = (viewPosstion[1] - clickView.getMeasuredHeight());

			//显示在控件的底部
		}else{
			returnPossition[0] = (screenWidth - clickView.getMeasuredWidth());
			returnPossition[1] = (viewPosstion[1] + parentViewHeight);
		}

		return returnPossition;
	}

	/**
	 * Recolors the static parts of the page from ColorUtils; it runs during construction and from
	 * updateViewMode. Skin type 1 uses the option_more arrows, and any other skin type uses the
	 * youxiajiaotubiao ones.
	 */
	public void applyTheme() {
		if (ColorUtils.reloadSkinType() == 1) {
			ImageView kindIcon  = ((ImageView)findViewById(R.id.kind_icon));
			kindIcon.setBackgroundResource(R.drawable.option_more);
			ImageView dateIcon = ((ImageView)findViewById(R.id.date_icon));
			dateIcon.setBackgroundResource(R.drawable.option_more);
		} else {
			 ((ImageView)findViewById(R.id.kind_icon)).setBackgroundResource(R.drawable.youxiajiaotubiao);
			 ((ImageView)findViewById(R.id.date_icon)).setBackgroundResource(R.drawable.youxiajiaotubiao);
		}

		listView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		findViewById(R.id.ll).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		nameText.setTextColor(ColorUtils.getBaseTextColor());
		kindText.setTextColor(ColorUtils.getBaseTextColor());
		TextView ttv = (TextView) findViewById(R.id.top_biaodi_title);
		ttv.setTextColor(ColorUtils.getBaseTextColor());
		findViewById(R.id.option_select_code_layout).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		dateText.setTextColor(ColorUtils.getBaseTextColor());
		newPriceText.setTextColor(ColorUtils.getBaseTextColor());
		upDownText.setTextColor(ColorUtils.getBaseTextColor());
		upDownPresentText.setTextColor(ColorUtils.getBaseTextColor());
		
		buyPriceLabel.setTextColor(ColorUtils.getLabelColor());
		sellPriceLabel.setTextColor(ColorUtils.getLabelColor());
		buyAmountLabel.setTextColor(ColorUtils.getLabelColor());
		buyAmountText.setTextColor(ColorUtils.getLabelColor());
		sellAmountLabel.setTextColor(ColorUtils.getLabelColor());
		sellAmountText.setTextColor(ColorUtils.getLabelColor());

		dateLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		kindLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());

		kindText.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		dateText.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		findViewById(R.id.option_top_line11).setBackgroundColor(ColorUtils.getDividerColor());
		findViewById(R.id.option_top_line22).setBackgroundColor(ColorUtils.getDividerColor());
		findViewById(R.id.option_top_line1).setBackgroundColor(ColorUtils.getDividerColor());
		findViewById(R.id.option_top_line2).setBackgroundColor(ColorUtils.getDividerColor());
		findViewById(R.id.option_top_line3).setBackgroundColor(ColorUtils.getDividerColor());
		findViewById(R.id.option_top_line4).setBackgroundColor(ColorUtils.getDividerColor());
		findViewById(R.id.option_top_line5).setBackgroundColor(ColorUtils.getDividerColor());
		findViewById(R.id.option_top_line6).setBackgroundColor(ColorUtils.getDividerColor());
		findViewById(R.id.kind_layout).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		findViewById(R.id.date_layout).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		findViewById(R.id.option_title_stock_layout).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		TextView upTitle = (TextView) findViewById(R.id.up_title);
		upTitle.setTextColor(ColorUtils.getRiseLineColor());
		TextView downTitle = (TextView) findViewById(R.id.down_title);
		downTitle.setTextColor(ColorUtils.getFallLineColor());
		((TextView) this.findViewById(R.id.up_amount)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.up_buy_amount)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.up_buy_price)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.up_sell_amount)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.up_sell_sell_price)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.up_updown)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.up_updown_present)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.up_new_price)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.opt_new_price)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.down_amount)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.down_buy_amount)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.down_buy_price)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.down_sell_amount)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.down_sell_price)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.down_new_price)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.down_updown)).setTextColor(ColorUtils.getLabelColor());
		((TextView) this.findViewById(R.id.down_updown_present)).setTextColor(ColorUtils.getLabelColor());
		
		((TextView) this.findViewById(R.id.up_amount)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.up_buy_amount)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.up_buy_price)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.up_sell_amount)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.up_sell_sell_price)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.up_updown)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.up_updown_present)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.up_new_price)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.opt_new_price)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.down_amount)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.down_buy_amount)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.down_buy_price)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.down_sell_amount)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.down_sell_price)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.down_new_price)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.down_updown)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView) this.findViewById(R.id.down_updown_present)).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		upTitle.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		downTitle.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		biaodiIcon.setImageResource(ColorUtils.getOptionFutureIcon());
		
		listView.setDivider(new ColorDrawable(ColorUtils.getDividerColor()));
		listView.setDividerHeight(1);
	}

	@Override
	public void updateViewMode() {
		// Rebinds each visible row to its own view through getView, so the rows take the new theme
		// without replacing views. Child i maps to adapter position first visible + i.
		applyTheme();
		int count = listView.getChildCount();
		for (int i = 0; i < count; i++) {
			View convert = listView.getChildAt(i);
			convert = scrollAdapter.getView(listView.getFirstVisiblePosition() + i, convert, null);
		}
	}

	/**
	 * Plain list adapter for the kind and month popups. It holds the caller's list itself, so it
	 * shows that list's content at draw time. getItem returns null and every id is 0, so clicks
	 * rely on position only.
	 */
	class OptionAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		private ArrayList<String> items;

		public OptionAdapter(Context context, ArrayList<String> items) {
			this.inflater = LayoutInflater.from(context);
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list shows no entries.
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View pView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (pView == null) {
				viewHolder = new ViewHolder();
				pView = inflater.inflate(R.layout.option_popwindow_item, null);
				viewHolder.label = (TextView) pView.findViewById(R.id.text);
				pView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) pView.getTag();
			}
			viewHolder.label.setText(items.get(position));
			viewHolder.label.setTextColor(ColorUtils.getBaseTextColor());
			pView.setBackgroundColor(ColorUtils.getDividerColor());
			return pView;
		}

		public final class ViewHolder {
			public TextView label;
		}
	}

	/** The kind entry of an underlying code: the letters of a futures code (m1605 -> m), a stock code as it is. */
	static String underlyingKind(String code) {
		// Reduces a code the same way loadRealtime does for markets other than XSHO, so a bdStock
		// code can be matched against underlyingList.
		String kind = Tool.getStockKind(code);
		return kind.length() > 0 ? kind : code;
	}
}
