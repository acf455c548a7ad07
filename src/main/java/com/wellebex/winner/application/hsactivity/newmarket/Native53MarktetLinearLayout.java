/*
 * Shows a futures quote list: requestData asks H5DataCenter for the rows of stockCodes, and the
 * handler turns the reply into stockList through fillStockList and binds
 * MarketZhuLiListViewAdapter. Pushed quotes arrive in receiveAuto, which updates the matching row
 * on screen and sends message 222 back to the handler to redraw it. postRefresh re-registers this
 * layout with AutoPushUtil when scrolling stops, when data arrives and on resume, and onMyPause
 * removes it. Header taps switch the change column and cycle the extra column through the columns
 * enabled in runtime config, while tabs built from the future_market_index config scroll to a
 * matching contract. A long press opens a popup whose buttons toggle the watchlist or route to
 * trading, all acting on the row saved in selectedPosition.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ViewMapping;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.QHzhengquandetil;
import com.wellebex.winner.application.base.viewImpl.QuoteView.HorizontalTitleView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements AutoPushListener through receiveAuto and getCodeInfos; the onMyResume and onMyPause
 * hooks inherited from ZhuLiInterface drive loading and push registration.
 */
public class Native53MarktetLinearLayout extends ZhuLiInterface implements AutoPushListener {
	/**
	 * Extras from the four-argument constructor; addTitleView builds the tab bar only when these
	 * are non-null, so the two shorter constructors never show tabs.
	 */
	private Bundle arguments;
    /**
     * 1是涨跌，2是涨幅
     */
    protected int changeMode = 1;
    /**
     * 排序方式. 1 持仓，2成交， 3日增仓， 4仓差幅
     */
    protected int sortType = 1;
    
    /**
     * Label of the chosen extra column, kept so getListofPrice can restore that column after the
     * settings change; it stays empty until a header tap sets it.
     */
    String sortKey = "";
    /**
     * Zero-based slot of the extra column, equal to sortType minus one wherever this code sets it;
     * the header tap advances it and switches on it modulo 4.
     */
    int sortIndex = 0;
    protected int requestType = 10057;
    protected byte pageType = 1;
    protected short pageIndex = 0;
    protected short pageSize = 500;
    /**
     * One code or a comma-separated list of codes to load; the special value tested in requestData
     * and onMyResume is loaded through a different request.
     */
    protected String stockCodes = "";
    /**
     * Passed unchanged to requestSortedList with the split codes.
     */
    private String marketKind;
    /**
     * Rows backing the adapter; list positions, selectedPosition and the arg1 of message 222 all
     * index into this list.
     */
    ArrayList<Stock> stockList = new ArrayList<Stock>();
    
    Context context;
    
    List<String> tabNames;
    /**
     * Maps each tab key to its names from the future_market_index config; filled by
     * getBottomTitleData and handed to the tab bar.
     */
    private HashMap<String, List<String>> tabMap = new HashMap<String, List<String>>();
	/**
	 * Tab keys in menu order, filled by initTabs before getBottomTitleData reads them.
	 */
	private ArrayList<String> tabKeys = new ArrayList<String>();

    LinearLayout bottomMarket;
    HorizontalTitleView titleView;
	private String searchKeyword;
    /**
     * Set by searchStock so the next list reply scrolls to the first row that matches
     * searchKeyword; it is cleared only once a match is found.
     */
    boolean pendingScroll = false;
    
    PopupWindow popupWindow;
    /**
     * Codes of the rows on screen plus one row above when there is one, rebuilt every time
     * postRefresh runs.
     */
    CopyOnWriteArrayList<StockInfoNew> visibleCodes = new CopyOnWriteArrayList<StockInfoNew>();
    
    /**
     * Row of the last long press; the popup actions and trade all read the stock at this index.
     */
    int selectedPosition;

	/**
	 * Each of these four flags is 1 when its runtime config integer is odd, and only columns whose
	 * flag is 1 can be reached by the header tap.
	 */
	int chicangEnabled; //持仓量开关
    int dealEnabled; //成交量开关
    int rizengEnabled; //日增仓开关 
    int cangchaEnabled; //仓差幅开关
	/**
	 * Re-applies the ColorUtils theme on the UI thread: header cells, list divider and background,
	 * each attached row, the bottom bar and the tab buttons, then notifies the adapter so it
	 * rebinds. getContext() must be an Activity, or the cast throws.
	 */
	@Override
	public void updateViewMode() {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				titleLayout.setBackgroundColor(ColorUtils.getCaptionColor());
				// These locals are looked up inside titleLayout and shadow the fields of the same
				// names, so the fields are recoloured separately through the outer-class reference
				// below.
				TextView nameView = (TextView) titleLayout.findViewById(R.id.zhuli_name);
				TextView newsView = (TextView) titleLayout.findViewById(R.id.zhuli_news);
				TextView zhangdieView = (TextView) titleLayout.findViewById(R.id.zhuli_zhangdie);
				TextView chichangView = (TextView) titleLayout.findViewById(R.id.zhuli_chichang);
				nameView.setBackgroundColor(ColorUtils.getCaptionColor());
				newsView.setBackgroundColor(ColorUtils.getCaptionColor());
				zhangdieView.setBackgroundColor(ColorUtils.getCaptionColor());
				chichangView.setBackgroundColor(ColorUtils.getCaptionColor());
				nameView.setTextColor(ColorUtils.getDividerColor());
				newsView.setTextColor(ColorUtils.getDividerColor());
				zhangdieView.setTextColor(ColorUtils.getDividerColor());
				chichangView.setTextColor(ColorUtils.getDividerColor());
				
				Native53MarktetLinearLayout.this.nameView.setTextColor(ColorUtils.getDividerColor());
				Native53MarktetLinearLayout.this.newsView.setTextColor(ColorUtils.getDividerColor());
				Native53MarktetLinearLayout.this.zhangdieView.setTextColor(ColorUtils.getDividerColor());
				Native53MarktetLinearLayout.this.chichangView.setTextColor(ColorUtils.getDividerColor());
				
				findViewById(R.id.listview_top_line).setBackgroundColor(ColorUtils.getWhiteTextColor());
				listView.setDivider(new ColorDrawable(ColorUtils.getWhiteTextColor()));
				listView.setDividerHeight(1);
				listView.setBackgroundColor(ColorUtils.getCaptionTextColor());
				// Only rows currently attached to the list are children, so only those are
				// recoloured here.
				int childCount = listView.getChildCount();
				for(int i = 0; i < childCount; i++) {
					View child = listView.getChildAt(i);
					child.setBackgroundColor(ColorUtils.getCaptionTextColor());
					((TextView)child.findViewById(R.id.zhuli_name)).setTextColor(ColorUtils.getLabelColor());
					((TextView)child.findViewById(R.id.zhuli_chichang)).setTextColor(ColorUtils.getLabelColor());
					((TextView)child.findViewById(R.id.zhuli_zhangdie)).setTextColor(ColorUtils.getLabelColor());
					
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				if (bottomMarket != null) {
					bottomMarket.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
				}
				findViewById(R.id.native_quote_layout).setBackgroundColor(ColorUtils.getDarkTextColor());
				if (titleView != null) {
					titleView.setBackgroundColor(ColorUtils.getDarkTextColor());
					HorizontalScrollView hscrollView = (HorizontalScrollView) titleView.findViewById(R.id.hslayout);
					// The tabs are recoloured only when the scroll view holds exactly one child,
					// the radio group that the cast expects.
					if (hscrollView.getChildCount() == 1) {
						RadioGroup subRadioGroup = (RadioGroup) hscrollView.getChildAt(0);
						int count = subRadioGroup.getChildCount();
						for (int i = 0; i < count; i++) {
							((RadioButton) subRadioGroup.getChildAt(i)).setTextColor(ColorUtils.getRefreshedColor());
						}
					}
				}
			}
		});
	}

    /**
     * initViews must run before initTabs, because initTabs writes to zhangdieView, which initViews
     * looks up.
     */
    public Native53MarktetLinearLayout(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	this.context = context;
        initViews();
        initTabs();
    }

    public Native53MarktetLinearLayout(Context context) {
    	super(context);
    	this.context = context;
        initViews();
        initTabs();
    }

    /**
     * stockCodes and marketKind are set before initViews, so hideBottomLayout sees the real codes;
     * the other constructors leave stockCodes empty at that point.
     */
    public Native53MarktetLinearLayout(Context context, Bundle extras, String extra, String marketKind) {
    	super(context);
    	arguments = extras;
    	this.context = context;
    	this.stockCodes = extra;
    	this.marketKind = marketKind;
    	initViews();
        initTabs();
    }

    private void hideBottomLayout(String stockCodes){
    	// The bar is hidden only when the whole stockCodes string equals an outer or Shenzhen market code.
    	if(HsMainActivity.outerCodesList.contains(stockCodes) || HsMainActivity.shenCodesList.contains(stockCodes)){
    		bottomMarket.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Inflates the layout into this view and binds the header cells, list and bottom bar; a scroll
     * coming to rest rebuilds the push registration, and a long press opens the row popup.
     */
    @SuppressWarnings("deprecation")
	private void initViews() {
        inflate(context, R.layout.nativemarketlayout, this);
        
        listView = (ListView) findViewById(R.id.zhuli_listView);
        listView.setBackgroundColor(ColorUtils.getCaptionTextColor());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// The rows on screen have changed once scrolling stops, so the visible codes and
				// the push listener are refreshed at once.
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					postRefresh(0);
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
        bottomMarket = (LinearLayout) findViewById(R.id.buttom_market);
        if (bottomMarket != null) {
        	bottomMarket.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
        }
        findViewById(R.id.native_quote_layout).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
        
        titleLayout = (LinearLayout) findViewById(R.id.title);
        nameView = (TextView) findViewById(R.id.zhuli_name);
        newsView = (TextView) findViewById(R.id.zhuli_news);
        
        // Runs after bottomMarket is found, since it may hide that bar.
        hideBottomLayout(stockCodes);
                
        zhangdieView = (TextView) findViewById(R.id.zhuli_zhangdie);
        chichangView = (TextView) findViewById(R.id.zhuli_chichang);
        chichangView.setOnClickListener(clickListener);
        zhangdieView.setOnClickListener(clickListener);

        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// showPopup must come first, because it creates popupWindow and assigns
				// zixuanButton, both used below.
				showPopup();
				selectedPosition = position;
				Stock stock = stockList.get(selectedPosition);
				// inMyStock tells the watchlist button which way to toggle when it is clicked.
				inMyStock = MyStockTool.containsStockInTypeGroup(stock.getmCodeInfoNew());
				if (inMyStock) {
					zixuanButton.setText("删除自选");
				} else {
					zixuanButton.setText("添加自选");
				}
				popupWindow.showAsDropDown(view);
				return true;
			}
		});
        
        titleLayout.setBackgroundColor(ColorUtils.getCaptionColor());

    }
    
    private void initTabs() {
    	// Tab keys follow the order of HsMainActivity.menuIdsList. Ids not listed here add nothing.
    	for (int i = 0; i < HsMainActivity.menuIdsList.size(); i++) {
    		if ("2-4-2-1".equals(HsMainActivity.menuIdsList.get(i))) {
    			tabKeys.add("主力合约");
			}else if ("2-4-2-2".equals(HsMainActivity.menuIdsList.get(i))) {
				tabKeys.add("夜盘合约");
			}else if ("2-4-2-3".equals(HsMainActivity.menuIdsList.get(i))) {
				tabKeys.add("夜盘主力合约");
			}else if ("2-4-2".equals(HsMainActivity.menuIdsList.get(i))) {
				tabKeys.add("郑州");
			}else if ("2-4-3".equals(HsMainActivity.menuIdsList.get(i))) {
				tabKeys.add("大连");
			}else if ("2-4-4".equals(HsMainActivity.menuIdsList.get(i))) {
				tabKeys.add("中金");
			}else if ("2-4-5".equals(HsMainActivity.menuIdsList.get(i))) {
				tabKeys.add("上海");
			}else if ("2-4-8".equals(HsMainActivity.menuIdsList.get(i))) {
				tabKeys.add("上海能源");
			}
		}
        // Taking the config value modulo 2 makes odd settings enable a column: 3 gives 1 (on), 2
        // gives 0 (off).
        chicangEnabled = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_chicang") % 2; //持仓
        dealEnabled = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_deal")% 2;//成交
        rizengEnabled = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_rizang")% 2;//日增仓
        cangchaEnabled = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_cangcha")% 2;//仓差幅
        // The change column starts as absolute change unless the param config turns on percent
        // mode.
        if (!WinnerApplication.getInstance().getParamConfig().getBoolean("if_quote_list_zhangdiefu")) {
			zhangdieView.setText("涨跌");
			changeMode = 1;
		}else {
			zhangdieView.setText("涨幅(%)");
			changeMode = 2;
		}
        // resetRequest reads tabKeys through getBottomTitleData, so it must follow the loop above.
        resetRequest();
    }

	/**
	 * Re-reads the column switches and picks the extra column: if sortKey names an enabled column,
	 * that column is kept; otherwise the first enabled one in the order 持仓量, 成交量, 日增仓, 仓差幅 is
	 * shown. Example: with sortKey 成交量, the deal switch off and 持仓量 on, flag stays false and the
	 * header shows 持仓量 with sortType 1.
	 */
	private void getListofPrice(){
    // 列表价格显示获取
	    chicangEnabled = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_chicang") % 2; //持仓
        dealEnabled = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_deal")% 2;//成交
        rizengEnabled = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_rizang")% 2;//日增仓
        cangchaEnabled = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_cangcha")% 2;//仓差幅
     //列表价格显示
        boolean flag = false;
        // Enabled column names in fixed order; the fallback below reads its first entry.
        ArrayList<String> the = new ArrayList<String>();
        if ((WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_chicang")% 2) == 1) {
			the.add("持仓量");
			// An empty sortKey, the start value, matches no column, so the first resume always
			// takes the fallback.
			if(sortKey.contains("持仓量")){
				chichangView.setText("持仓量");
				sortType = 1;
				sortIndex = 0;
				sortKey = "持仓量";
				flag = true; 
			}
		}
        if ((WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_deal")% 2) == 1) {
			the.add("成交量");
			if(sortKey.contains("成交量")){
				chichangView.setText("成交量");
				sortType = 2;
				sortIndex = 1;
				sortKey = "成交量";
				flag = true; 
			}
		}
        if ((WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_rizang")% 2) == 1) {
			the.add("日增仓");
			if(sortKey.contains("日增仓")){
				chichangView.setText("日增仓");
				sortKey = "日增仓";
				sortIndex = 2;
				sortType = 3;
				flag = true; 
			}
		}
        if ((WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_cangcha")% 2) == 1) {
			the.add("仓差幅");
			// The stored key carries a % sign, and contains still matches it on later calls.
			if(sortKey.contains("仓差幅")){
				chichangView.setText("仓差幅%");
				sortKey = "仓差幅%";
				sortIndex = 3;
				sortType = 4;
				flag = true;
			}
		}
        // No enabled column matched the stored key, so the first enabled one is shown and sortKey
        // keeps its old value.
        if(!flag){
        	if("持仓量".equals(the.get(0))){
        		chichangView.setText("持仓量");
        		sortType = 1;
				sortIndex = 0;
        	}else if("成交量".equals(the.get(0))){
        		chichangView.setText("成交量");
        		sortType = 2;
				sortIndex = 1;
        	}else if("日增仓".equals(the.get(0))){
        		chichangView.setText("日增仓");
        		sortType = 3;
				sortIndex = 2;
        	}else if("仓差幅".equals(the.get(0))){
        		chichangView.setText("仓差幅%");
        		sortType = 4;
				sortIndex = 3;
        	}
		}
    
    }
    
    /**
     * After delay milliseconds, collects the codes of the rows from one above the first visible
     * row down to the last visible row, then removes and re-adds this listener so it is registered
     * only once.
     */
    public void postRefresh(int delay) {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	visibleCodes.clear();
            	// Example: with first visible 5, last visible 14 and 100 rows, position becomes 4
            	// and size 10, then 11, so rows 4 to 14 are collected; with first visible 0, rows
            	// 0 to the last visible row are collected.
            	int position = listView.getFirstVisiblePosition(); 
            	if (position > 0) {
					position--;
            	}
				int size = listView.getLastVisiblePosition() - position;
				if(size < stockList.size() - 1) {
					size += 1;
				}
				for(int i = position; i < size + position ; i++) {
					visibleCodes.add(stockList.get(i).getmCodeInfoNew());
				}
				// 注册自动推送监听
				AutoPushUtil.removeListener(Native53MarktetLinearLayout.this);
				AutoPushUtil.addListener(Native53MarktetLinearLayout.this);
            }
        }, delay);
    }

    /**
     * Re-reads the column switches before loading or redrawing, so a settings change made while
     * paused takes effect; the special code is always requested again, other codes only while no
     * rows are loaded.
     */
    @Override
    public void onMyResume() {
    	super.onMyResume();
    	MobclickAgent.onPageStart("zhengzhou");
		getListofPrice();
        if ("003511.XBHS".equals(stockCodes)) {
            requestData();
        } else {
            if (stockList.size() == 0) {
                requestData();
            } else if (adapter != null) {
            	adapter.setColumn(sortType);
            	adapter.setMode(changeMode);
                adapter.notifyDataSetChanged();
            }
        }
        // Both run on every resume; addTitleView builds the tab bar only the first time.
        updateViewMode();
        addTitleView();
        //注册自动推送
        postRefresh(0);
    }

    /**
     * Removing the listener stops receiveAuto while the page is hidden; onMyResume registers it
     * again through postRefresh.
     */
    @Override
    public void onMyPause() {
    	super.onMyPause();
    	MobclickAgent.onPageEnd("zhengzhou");
        //取消自动推送
        if (stockList != null) {
			AutoPushUtil.removeListener(this);
		}
  
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
    }
    
	/**
	 * Sets the request bytes and type, then loads the tab names from config; initTabs calls this
	 * after tabKeys are filled.
	 */
	protected void resetRequest() {
        requestParams = new byte[]{1, 49, 2, 77, 98, 84, 50, 46, 47, 48, 72};
        requestType = 10058;
        getBottomTitleData();
        
    }
    
    /**
     * Reloads the whole list and marks it for a scroll; the handler reads pendingScroll and
     * searchKeyword when it processes the reply message.
     */
    public void searchStock(String stockName){
    	requestType = 10058;
    	requestData();
    	pendingScroll = true;
    	searchKeyword = stockName;
    }

    /**
     * Empty stockCodes sends nothing. The special code goes to requestPriceChangeRate; any other
     * value is split on commas and passed to requestSortedList with marketKind, the arguments 0
     * and 5000 and stock-code order. Replies arrive on handler.
     */
    protected void requestData() {
    	if(!Tool.isEmpty(stockCodes)){
	        if ("003511.XBHS".equals(stockCodes)) {
	            H5DataCenter.getInstance().requestPriceChangeRate(stockCodes, 0, 5000, handler, null);
	        } else {
				// A value without commas becomes a one-element array.
				String[] stockCds = new String[] { "" };
				if (stockCodes != null && stockCodes.contains(",")) {
					stockCds = stockCodes.split(",");
				} else {
					stockCds[0] = stockCodes;
				}
	            H5DataCenter.getInstance().requestSortedList(stockCds, marketKind, 0, 5000,Tool.SORT.STOCK_CODE, 0, handler, null);
	        }
    	}
    }
    
    /**
     * The previous list is passed to getSecondary on each full-list reply.
     */
    ArrayList<Realtime> realtimeList;

	/**
	 * Handles messages on the Looper of the thread that creates this view. Code 222 redraws one
	 * row after receiveAuto changed it, 5001 and 8001 carry a full list that rebuilds stockList,
	 * and 4001 carries quotes that are merged into rows with the same code and type.
	 */
	public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what == 222) {
				int position = msg.arg1;
				refreshRow(position);
            } else if (msg.what == 5001 || msg.what == 8001) {
				DataCenterMessage data = (DataCenterMessage) msg.obj;
				realtimeList = data.getSecondary(realtimeList);
				int size = realtimeList.size();
				// An empty reply leaves the current rows and adapter as they were.
				if (size != 0) {
					fillStockList(realtimeList, size);
					// The adapter is created once, around stockList itself, so later fills of
					// stockList only need the mode, the column and a notify.
					if (adapter == null) {
						adapter = new MarketZhuLiListViewAdapter(context, stockList, changeMode, sortType);
						listView.setAdapter(adapter);
					} else {
						adapter.setMode(changeMode);
						adapter.setColumn(sortType);
					}
					// 显示完毕刷新数据状态
                    postRefresh(100);
					adapter.notifyDataSetChanged();
					// Only the first row that isNameMatch accepts is selected; if none matches,
					// pendingScroll stays set for the next reply.
					if (pendingScroll) {
						//search section
						for (int i = 0; i < stockList.size(); i++) {
							if(isNameMatch(stockList.get(i).getStockName(), searchKeyword)){
								listView.setSelection(i);
								pendingScroll = false;
								break;
							}
						}
					}
				}
            }
            else if (msg.what == 4001) {
            	DataCenterMessage data = (DataCenterMessage) msg.obj;
            	ArrayList <Realtime> realtimes = new ArrayList<Realtime>();
				realtimes = data.getSecondary(realtimes);
				
				if(msg.what == 4001) {
					for(int i = 0; i < realtimes.size() ; i++) {
						for(int n = 0 ; n < stockList.size(); n++) {
							Realtime realtime = realtimes.get(i);
							Stock stock = realtime.getStock();
							// Every reply entry is compared with every row. A row matches when the
							// codes are equal, the pushed type code contains the row's type code
							// and that type is not excluded; each match is redrawn through a post
							// to the list.
							if (stockList.get(n).getmCodeInfoNew().getCode().equals(stock.getCode()) && 
									stock.getStockTypeCode().contains(stockList.get(n).getmCodeInfoNew().getStockTypeCode()) && !Tool.isExcludedStockType(stockList.get(n).getmCodeInfoNew().getStockTypeCode())) {
								stockList.get(n).setStockName(stock.getStockName());
								stockList.get(n).getmCodeInfoNew().setStockName(stock.getStockName());
								stockList.get(n).setNewPrice(realtime.getNewPrice());
								stockList.get(n).setPrevClosePrice(realtime.getPrevClosePrice());
								stockList.get(n).setPrevSettlementPrice(realtime.getPrevSettlementPrice());
								stockList.get(n).setAnyPersent(null);
								stockList.get(n).setChiCang(realtime.getFOpenPos());
								stockList.get(n).setRiZeng(realtime.getCangcha()+"");
								stockList.get(n).setAmount(realtime.getTradeTime()+"");
								// For average-price types, the 持仓 slot holds the average price
								// instead of open interest.
								if(Tool.isAveragePriceType(stockList.get(n).getmCodeInfoNew().getStockTypeCode()))
								{
									stockList.get(n).setChiCang(realtime.getAvgPrice());
								}
								final int row = n;
								listView.post(new Runnable() {
									@Override
									public void run() {
										refreshRow(row);
									}
								});
							}
						}
					}
				}
            }
        }

    };

    protected ListView listView;
    protected MarketZhuLiListViewAdapter adapter;
    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	onStockItemClick((ListView) parent, view, position, id);
        }
    };
    
    /**
     * Rebuilds stockList from the reply: each Realtime becomes a Stock carrying a StockInfoNew and
     * a CodeInfo, whose numeric type is the type code value cast to short. With more than one
     * comma-separated code, rows are grouped by exchange prefix; with one code, the reply order is
     * kept.
     */
    protected void fillStockList(ArrayList<Realtime> realtimeList, int size) {
        stockList.clear();
        ArrayList<Stock> zceList = new ArrayList<Stock>();
        ArrayList<Stock> ccfxList = new ArrayList<Stock>();
        ArrayList<Stock> dceList = new ArrayList<Stock>();
        ArrayList<Stock> sgeList = new ArrayList<Stock>();
        ArrayList<Stock> ineList = new ArrayList<Stock>();
        for (int i = 0; i < realtimeList.size(); i++) {
            Realtime realtime = realtimeList.get(i);
            Stock stock = new Stock();
            // This parse is outside the try below, so a non-numeric type value throws out of
            // fillStockList.
            @SuppressWarnings("deprecation")
            short realstockType = (short) Long.parseLong(Tool.getCodeTypeValue(realtime.getStockTypeCode()));
            StockInfoNew codeinfo = new StockInfoNew(realtime.getStockCode(), realstockType);
			codeinfo.setStockTypeCode(realtime.getStockTypeCode());
			codeinfo.setStockName(realtime.getStockName());
			stock.setmCodeInfoNew(codeinfo);
            stock.setStockName(realtime.getStockName());
            stock.setCodeInfo(new CodeInfo(realtime.getStockCode(), realstockType));
            // A failure in this block is printed, and the stock is still added with whatever
            // fields were set before it.
            try {
                stock.setNewPrice((float) realtime.getNewPrice());
                String prevSettlementPrice= realtime.getPrevSettlementPrice()+"";
                String prevClosePrice= realtime.getPrevClosePrice()+"";
                stock.setPrevSettlementPrice(Float.parseFloat(prevSettlementPrice));
                stock.setPrevClosePrice(Float.parseFloat(prevClosePrice));
                String chichan= realtime.getFOpenPos()+"";
                Integer zuochi = Integer.parseInt(""+realtime.getFOpenPos());
                // Previous open interest is current open interest less the day's change: 1200 and
                // 50 give 1150.
                stock.setZuoChiCangLiang(Integer.parseInt(""+(realtime.getFOpenPos() - realtime.getCangcha())));
                stock.setAmount(realtime.getTradeTime()+"");
                stock.setChiCang(Integer.parseInt(chichan));
                stock.setZuoChiCangLiang((int) (realtime.getFOpenPos() - realtime.getCangcha()));
                stock.setRiZeng(realtime.getCangcha()+"");
                // Average-price types put the average price in the 持仓 slot, as the 4001 reply
                // does.
                if (Tool.isAveragePriceType(stock.getmCodeInfoNew().getStockTypeCode())){
                	stock.setChiCang((float) realtime.getAvgPrice());
                }
                stock.setM_OpenPrice(realtime.getLastPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With several codes, each row goes to a bucket by type code prefix, and a row with
            // any other prefix is dropped.
            if (!Tool.isEmpty(stockCodes) && stockCodes.split(",").length > 1) {
            	if(stock.getStockTypeCode().startsWith("XDCE")){
                	dceList.add(stock);
                }else if(stock.getStockTypeCode().startsWith("XZCE")){
                	zceList.add(stock);
                }else if(stock.getStockTypeCode().startsWith("XINE")){
                	ineList.add(stock);
                }else if(stock.getStockTypeCode().startsWith("XSGE")){
                	sgeList.add(stock);
                }else if(stock.getStockTypeCode().startsWith("CCFX")){
                	ccfxList.add(stock);
                }
			} else {
				stockList.add(stock);
			}
        }
        // The buckets are appended in the order CCFX, XSGE, XINE, XZCE, XDCE.
        if(stockCodes.split(",").length>1)
        {
        	stockList.addAll(ccfxList);
            stockList.addAll(sgeList);
            stockList.addAll(ineList);
            stockList.addAll(zceList);
            stockList.addAll(dceList);
        }
    }
    
    /**
     * Taps are ignored until the first reply creates the adapter. Rows that are not futures,
     * foreign futures or an excluded type open a web detail page; all others open
     * MyStockDetail53Activity after the whole list is stored on WinnerApplication.
     */
    protected void onStockItemClick(ListView parent, View view, int actposition, long id) {
    	if (adapter == null || stockList == null) {
    		return;
    	}
    	String userOpenID = WinnerApplication.getInstance().getRuntimeConfig().getOpenId();
        int position;
        position = actposition;
        Stock stock = stockList.get(position);
        if(!Tool.isFutures(stock.getmCodeInfoNew().getStockTypeCode()) && !Tool.isForeignFuture(stock.getmCodeInfoNew().getStockTypeCode()) && !Tool.isExcludedStockType(stock.getmCodeInfoNew().getStockTypeCode())){
            stock.setStockName(stock.getmCodeInfoNew().getStockName());
            Intent intent = new Intent(context , QHzhengquandetil.class);
            String marketType = "";
            // The code gets .SS or .SZ from its type code; other markets get no suffix.
            if (stock.getmCodeInfoNew().getStockTypeCode().contains("XSHG")) {
            	marketType = ".SS";
            }else if (stock.getmCodeInfoNew().getStockTypeCode().contains("XSHE")) {
            	marketType = ".SZ";
            }
            String chnl = Tool.getChannel();
            // One channel value is replaced by another before it goes into the URL.
            if ("tzyjrdqh".equals(Tool.getChannel())) {
            	chnl = "tzyjqhysb2";
            }
            String baseH5Url = WinnerApplication.getInstance().getParamConfig().getValue("web_stock_market_url");
            // The URL is the configured base with prod, chnl, stock_code, user_impType and openid
            // query parameters, then skinColor white when skinType is 1 and black otherwise.
            baseH5Url = baseH5Url+"?prod=tzyjhtml5&chnl="+chnl+"&stock_code="+stock.getmCodeInfoNew().getCode()+marketType+"&user_impType=android&openid="+userOpenID;
            baseH5Url = (ColorUtils.skinType == 1) ? (baseH5Url + "&skinColor=" + "white") : (baseH5Url + "&skinColor=" + "black");
            intent.putExtra("URL", baseH5Url);
            intent.putExtra("title", stock.getStockName());
            intent.putExtra("stock_code", stock.getCode());
            intent.putExtra("stock_key",stock);
            ForwardUtils.toActivity(context, "1-21-31-10", intent);
		}else{
			WinnerApplication.getInstance().setStockList(stockList);
			Intent intent = new Intent(context,MyStockDetail53Activity.class);
			intent.putExtra("stock_key", stockList.get(position));
			context.startActivity(intent);
		}
    }
    
    /**
     * One listener serves the two header cells and the three popup buttons, switching on the view
     * id.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Toggles between the two change modes and relabels the header; the adapter
                // redraws with the new mode when it exists.
                case R.id.zhuli_zhangdie:
                	//1是涨跌，2是涨幅
					if (changeMode == 1) {
						zhangdieView.setText("涨幅(%)");
						changeMode = 2;
						if (adapter != null){
					    	adapter.setMode(changeMode);
					    	adapter.notifyDataSetChanged();
						}
					} else {
						zhangdieView.setText("涨跌");
						changeMode = 1;
						if (adapter != null){
					    	adapter.setMode(changeMode);
					    	adapter.notifyDataSetChanged();
						}
					}
					break;
				case R.id.zhuli_chichang:
					// Each tap advances to the next enabled column: the switch enters at slot
					// sortIndex % 4, enabled cases break, and disabled cases fall through to the
					// next one. Cases 4 to 6 are reached only by falling through from case 3,
					// which wraps the search back to the first columns. Example: on 持仓量 (slot 0),
					// with 成交量 off and 日增仓 on, sortIndex becomes 1, case 1 falls through, and case
					// 2 selects 日增仓 and sets slot 2.
					++sortIndex;
					switch (sortIndex % 4) {
					case 0:
						if (chicangEnabled == 1) {
							chichangView.setText("持仓量");
							sortIndex = 0;
							sortType = 1;
							sortKey = "持仓量";
							if (adapter != null){
		    					adapter.setColumn(sortType);
								adapter.notifyDataSetChanged();
		    				}
							break;
						}
					case 1:
						if (dealEnabled == 1) {
							chichangView.setText("成交量");
							sortIndex = 1;
							sortType = 2;
							sortKey = "成交量";
							if (adapter != null){
		    					adapter.setColumn(sortType);
								adapter.notifyDataSetChanged();
		    				}  
							break;
						}
					case 2:
						if (rizengEnabled == 1) {
							chichangView.setText("日增仓");
							sortKey = "日增仓";
							sortIndex = 2;
							sortType = 3;
							if (adapter != null){
			    					adapter.setColumn(sortType);
									adapter.notifyDataSetChanged();
			    				}
							break;
						}
					case 3:
						if (cangchaEnabled == 1) {
							chichangView.setText("仓差幅%");
							sortKey = "仓差幅%";
							sortIndex = 3;
							sortType = 4;
							if (adapter != null){
		    					adapter.setColumn(sortType);
								adapter.notifyDataSetChanged();
		    				}
							break;
						}
					case 4:
						if (chicangEnabled == 1) {
							chichangView.setText("持仓量");
							sortKey = "持仓量";
							sortIndex = 0;
							sortType = 1;
							if (adapter != null){
		    					adapter.setColumn(sortType);
								adapter.notifyDataSetChanged();
		    				}
							break;
						}
					case 5:
						if (dealEnabled == 1) {
							chichangView.setText("成交量");
							sortKey = "成交量";
							sortIndex = 1;
							sortType = 2;
							if (adapter != null){
		    					adapter.setColumn(sortType);
								adapter.notifyDataSetChanged();
		    				}
							break;
						}
					// Any entry slot checks all four columns before leaving the switch; if none is
					// enabled, only sortIndex has moved.
					case 6:
						if (rizengEnabled == 1) {
							chichangView.setText("日增仓");
							sortKey = "日增仓";
							sortIndex = 2;
							sortType = 3;
							if (adapter != null){
			    					adapter.setColumn(sortType);
									adapter.notifyDataSetChanged();
			    				}
							break;
						}
					}
					break;
				case R.id.zhuli_yujing:
					Toast.makeText(context, "2", Toast.LENGTH_LONG).show();
					popupWindow.dismiss();
					break;
				case R.id.zhuli_zixuan:
					// Acts on the row saved by the long press; inMyStock, set there, decides
					// between remove and add. The toast shows only when the tool reports success
					// and the stock has a CodeInfo, but inMyStock is flipped either way.
					Stock stock = stockList.get(selectedPosition);
					StockInfoNew codeInfo = stock.getmCodeInfoNew();
					if (inMyStock) {
						boolean isOperStockSuccess = MyStockTool.removeStock(codeInfo);
						if(isOperStockSuccess && stock.getCodeInfo() != null) {
							Tool.showToast(stock.getStockName() + " 删除成功");
						}
						inMyStock = false;
					} else {
						boolean isOperStockSuccess = MyStockTool.addStock(codeInfo);
						if(isOperStockSuccess && stock.getCodeInfo() != null) {
							Tool.showToast(stock.getStockName() + " 添加成功");
						}
						inMyStock = true;
					}
					
					popupWindow.dismiss();
					break;
				case R.id.zhuli_xiadan:
					// The checks run in order: stocks that Tool.isHuShenStock accepts, foreign
					// futures and continuous contracts are refused with a toast. Otherwise a
					// registered user, or any user while is_forbidden_login is on, goes straight
					// to trade(), and anyone else is sent to the login route with the next screens
					// named in the intent.
					if(Tool.isHuShenStock(stockList.get(selectedPosition).getmCodeInfoNew().getStockTypeCode())){
						Tool.showToast("沪深市场不支持交易");
	                }else if(Tool.isForeignFuture(stockList.get(selectedPosition).getmCodeInfoNew().getStockTypeCode())){
	                	Tool.showToast("国外期货不支持交易");
	                }else if(Tool.isContinuousContract(stockList.get(selectedPosition).getCodeInfo())){
	                    Tool.showToast("连续合约不允许下单");
	                }
	                else{
	                	if(WinnerApplication.getInstance().getRuntimeConfig().isRegistered() || WinnerApplication.getInstance().getParamConfig().getBoolean("is_forbidden_login"))
	                	{
	                	    trade();
	                	}else
	                	{
	    					Intent intent = new Intent();
	    			        // Only futures rows pass the stock along to the login route.
	    			        if (Tool.isFutures(stockList.get(selectedPosition).getmCodeInfoNew().getStockTypeCode())) {
	    						intent.putExtra("stock_key", (Serializable) stockList.get(selectedPosition));
	    					}
	    			        intent.putExtra("next_activity_id","1-21-1");
	    					intent.putExtra("next_next_activity_id","trade");
	    					ForwardUtils.toActivity(context, "1-50-4", intent);
	                	}
	                }
					popupWindow.dismiss();
					break;
				}
        }
        
    };

    protected TextView nameView;
    protected TextView newsView;
    protected TextView zhangdieView;
    protected TextView chichangView;
    LinearLayout titleLayout;
    private TextView yujingButton;
    TextView zixuanButton;
    private TextView xiadanButton;
    /**
     * True when the long-pressed row is in the watchlist; the 自选 button flips it after acting.
     */
    boolean inMyStock;
    
    /**
     * Each tab tap resets every tab's text colour and gives the checked one R.color._3491f6 when
     * app_theme_style is 1, or market_list_text_item_red otherwise. It then searches for the name
     * at the index stored in the button's tag.
     */
    RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
        	// tabNames is taken from the title view, since that is the list the tags index into.
        	tabNames = titleView.getListsy();
        	for (int i = 0; tabNames.size() > i; i++) {
        		((RadioButton)group.getChildAt(i)).setTextColor(ColorUtils.getRefreshedColor());
        	}
        	RadioButton radioButton = (RadioButton) findViewById(checkedId);
        	String tabIndex = radioButton.getTag().toString();

			String tabtype = "app_theme_style";
			String value = WinnerApplication.getInstance().getParamConfig().getValue(tabtype);
			if ("1".equals(value)) {
				radioButton.setTextColor(context.getResources().getColor(R.color._3491f6));
			}else{
				radioButton.setTextColor(context.getResources().getColor(R.color.market_list_text_item_red));
			}
			// searchStock reloads the list, and the reply scrolls to the first name that
			// isNameMatch accepts.
			searchStock(tabNames.get(Integer.parseInt(tabIndex)));
        }
    };

    /**
     * Parses the future_market_index config as a JSON object and stores each tab key's array of
     * names in tabMap; keys with no array are left out. A parse error is printed and keeps what
     * was already added, and tabNames ends up holding the list built for the last key.
     */
    private void getBottomTitleData(){
		String future_market_indexs = WinnerApplication.getInstance().getParamConfig()
		.getValue("future_market_index");
		JSONObject bottomTitle;
		try {
			bottomTitle = JSONObject.parseObject(future_market_indexs);
			for (int i = 0; tabKeys.size() > i; i++) {
				tabNames = new ArrayList<String>();
				JSONArray bottomTitleJsonArr = bottomTitle.getJSONArray(tabKeys.get(i));
				if (bottomTitleJsonArr != null) {
					for (int j = 0; bottomTitleJsonArr.size() > j; j++) {
						tabNames.add(bottomTitleJsonArr.getString(j));
					}
					tabMap.put(tabKeys.get(i),tabNames);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Builds the tab bar only once, and only when constructor extras were given, and appends it to
     * the bottom bar.
     */
    private void addTitleView(){
		if (arguments != null) {
			requestType = 10058;
			if(titleView == null){
				titleView = new HorizontalTitleView(context, arguments, tabMap, tabCheckListener);
				bottomMarket.addView(titleView);
			}
        }
	}
    
	/**
	 * 判断名称是否匹配
	 */
	
	public static boolean isNameMatch(String name, String keyName){
		// Keyword 2债 matches only names that start with 2年国债. Any other keyword matches when each
		// of its characters occurs somewhere in name, in any order, with repeats each counted: key
		// AB matches BXA, key AC does not, and key AA matches A because both lookups find it. An
		// empty keyword matches every name.
		boolean isMatch = false;
		char [] key = keyName.toCharArray(); 
		List<String> matchNames = new ArrayList<String>();
		switch (keyName) {
		case "2债":
			isMatch = name.startsWith("2年国债");
			break;

		default:
			for (int i = 0; key.length > i; i++) {
				if (name.contains(String.valueOf(key[i]))) {
					matchNames.add(String.valueOf(key[i]));
				}
			}
			if (key.length == matchNames.size()) {
				isMatch = true;
			}
			break;
		}
		return isMatch;
	}
	
    /**
     * Builds a fresh focusable popup from the popup layout on each call, and bindPopupViews wires
     * its three buttons to clickListener; the caller shows it.
     */
    protected void showPopup() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.popxindowmarketitem, null);
		bindPopupViews(view);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		// A background drawable lets touches outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new PaintDrawable());

		// Any touch on the content dismisses the popup and clears the field; returning false
		// leaves the touch unconsumed.
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {

				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
	}

	/**
	 * Assigns the button fields that the long-press handler and clickListener read, and colours
	 * the buttons from ColorUtils.
	 */
	private void bindPopupViews(View view) {
		zixuanButton = (TextView) view.findViewById(R.id.zhuli_zixuan);
		yujingButton = (TextView) view.findViewById(R.id.zhuli_yujing);
		xiadanButton = (TextView) view.findViewById(R.id.zhuli_xiadan);
		zixuanButton.setOnClickListener(clickListener);
		yujingButton.setOnClickListener(clickListener);
		xiadanButton.setOnClickListener(clickListener);
		view.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		zixuanButton.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		yujingButton.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		xiadanButton.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		zixuanButton.setTextColor(ColorUtils.getDividerColor());
		yujingButton.setTextColor(ColorUtils.getDividerColor()); 
		xiadanButton.setTextColor(ColorUtils.getDividerColor());
	}
	
	/**
	 * Routes the selected row to trading. Futures reach the trade screen only when the app type is
	 * future, bond types go through forwardWithSession as a buy with login type 4, and any other
	 * row gets a toast.
	 */
	public void trade() 
	{
        
		Intent intent = new Intent();
        if (Tool.isFutures(stockList.get(selectedPosition).getStockTypeCode())) {
        	
        	if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")) {
        		FutureTradeView.updateCurrentStock(stockList.get(selectedPosition));
				    intent.putExtra("toActivityId", "trade");
				    if("yaqhhq".equals(Tool.getChannel())){
						intent.putExtra("next_activity_id","trade");
					}   
					intent.putExtra("stock_key", (Serializable) stockList.get(selectedPosition));
		            Bundle bundle = new Bundle();
					bundle.putSerializable("stock_key", stockList.get(selectedPosition));	
					// Nothing happens for a futures row when the view table has no 1-21 entry.
					if(ViewMapping.getViewStructs().containsKey("1-21")) {
						// With asset_view off and no trade session, the login route opens with the
						// intent. With a session, the view switches to trade, and a
						// FutureTradeView there is given the stock and resumed.
						if(!WinnerApplication.getInstance().getParamConfig().getBoolean("asset_view") && "1-21".equals("1-21")){
							if(!WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()){
								Tool.getChannel();
								ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-21-1", intent);
							}else{
								UiManager.getInstance().changeView("trade", bundle);
								if (UiManager.getInstance().getCurrentView() instanceof FutureTradeView) {
			        				Stock stock = (Stock) intent.getSerializableExtra("stock_key");
			        				if(stock != null){
			        					((FutureTradeView)UiManager.getInstance().getCurrentView()).onStockChanged(stock);
			        				}
									UiManager.getInstance().getCurrentView().onResume();
								}
							}
						}else if(WinnerApplication.getInstance().getParamConfig().getBoolean("asset_view")){
							if(WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()){
									UiManager.getInstance().changeView("trade", bundle);										
							} else{
								if(getisBaDi())
								  ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-21-1");
								else
								  ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-49");
							}
						}else {
							if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
								UiManager.getInstance().changeView("trade", bundle);
							}else {
								Tool.getChannel();
								ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-21-1");
							}
						}
					}
			}else {
				Tool.showToast("当前合约无法交易");
			}
		}else if (Tool.isBondType(stockList.get(selectedPosition).getCodeType())) {
			intent.putExtra("stock_key", (Serializable) stockList.get(selectedPosition));
			intent.putExtra("trade_is_buy_key", true);
			intent.putExtra("login_trade_type", String.valueOf(4));
			ForwardUtils.forwardWithSession(getContext(), "1-21-24", intent);
		}else {
			Tool.showToast("当前合约无法交易");
		}
    }
	
	/**
	 * True unless client_id is missing (null) from the runtime config.
	 */
	public boolean getisBaDi()
	{
		boolean isbadi = true;
		String client_id = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id");
		if(client_id==null)
		{
			isbadi = false;
		}
		return isbadi;
	}
	
	protected byte[] requestParams;
	protected short marketType;
	
	/**
	 * Converts a list position to a child index by subtracting the first visible position, and
	 * skips positions above the screen: with first visible 10, position 12 redraws child 2.
	 */
	private void refreshRow(int position) {
		int start = listView.getFirstVisiblePosition();
		if (position - start >= 0) {
			View view = listView.getChildAt(position - start);
			if(adapter != null){
				adapter.refreshItem(view, position, changeMode,sortType);
			}
		}
	}
	/**
	 * Looks for the pushed quote among the rows on screen with the same code and type test as the
	 * 4001 reply, and stops at the first match. Each changed field raises count, and if any
	 * changed, message 222 carrying the row index goes to handler. Any exception is swallowed and
	 * the push is dropped.
	 */
	@Override
	public void receiveAuto(Realtime newRealtime) {
		try {
			int sp = listView.getFirstVisiblePosition();
			int ep = listView.getLastVisiblePosition();
			int i = sp;
			do {
				if(i > ep) {
					break;
				}
				Stock stock = newRealtime.getStock();
				// A push without a stock, or a null row, ends the scan.
				if(stock == null || stockList.get(i) == null) {
					break;
				}
				Stock stockdetail =  stockList.get(i);
				if (stockdetail.getmCodeInfoNew().getCode().equals(stock.getCode()) && stock.getStockTypeCode().contains(stockdetail.getmCodeInfoNew().getStockTypeCode()) && !Tool.isExcludedStockType(stockdetail.getmCodeInfoNew().getStockTypeCode())) {
					stockdetail.setStockName(stock.getStockName());
					stockdetail.getmCodeInfoNew().setStockName(stock.getStockName());
					int count = 0;
					if (newRealtime.getNewPrice() != stockdetail.getNewPrice()){
						stockdetail.setNewPrice(newRealtime.getNewPrice());
						count++;
					}
					if(newRealtime.getPrevClosePrice() != stockdetail.getPrevClosePrice()){
						stockdetail.setPrevClosePrice(newRealtime.getPrevClosePrice());
						count++;
					}
					if (newRealtime.getPrevSettlementPrice() != stockdetail.getPrevSettlementPrice()){
						stockdetail.setPrevSettlementPrice(newRealtime.getPrevSettlementPrice());
						count++;
					}
					if (newRealtime.getFOpenPos() != stockdetail.getChiCang()){
						stockdetail.setChiCang(newRealtime.getFOpenPos());
						count++;
					}
					
					if (!stockdetail.getRiZeng().equals(newRealtime.getCangcha()+"")){
						stockdetail.setRiZeng(newRealtime.getCangcha()+"");	
						count++;
					}
					if (!stockdetail.getAmount().equals(newRealtime.getTradeTime()+"")){
						stockdetail.setAmount(newRealtime.getTradeTime()+"");	
						count++;
					}
					
						// The stored percentage is cleared on every match, even when count stays
						// zero.
						stockdetail.setAnyPersent(null);
					
					// Change rate and change (new price less previous close) of the push.
					stockdetail.setZhangdieFu(newRealtime.getChangeRate());
					stockdetail.setM_Zhangdie(newRealtime.getNewPrice() - newRealtime.getPrevClosePrice());
					
					if (Tool.isAveragePriceType(stockdetail.getmCodeInfoNew().getStockTypeCode()))
					{
						if (stockdetail.getChiCang() != newRealtime.getAvgPrice()){
							stockdetail.setChiCang(newRealtime.getAvgPrice());
							count++;
						}
						if (stockdetail.getAmount().equals(newRealtime.getTradeTime()+"")){
							stockdetail.setAmount(newRealtime.getTradeTime()+"");
							count++;
						}
					}
					// The row is redrawn through handler rather than here, so the view work runs
					// on the handler's thread.
					if (count > 0) {
						Message msg = handler.obtainMessage();
						msg.what = 222;
						msg.arg1 = i;
						handler.sendMessage(msg);
					}
					break;
				}
				i++;
			} while (true);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns a new list with the code info of every non-null row in stockList, not only the rows
	 * on screen; an exception ends the copy and returns what was gathered so far.
	 */
	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		CopyOnWriteArrayList<StockInfoNew> codeInfos = new CopyOnWriteArrayList<StockInfoNew>();
		if (stockList != null) {
			try {
				for (int i = 0; i < stockList.size(); i++) {
					if (stockList.get(i) != null) {
						codeInfos.add(stockList.get(i).getmCodeInfoNew());
					}
				}
			} catch (Exception e) {
			}
		}
		return codeInfos;
	}
}
