/*
 * Shows the futures trade screen's bottom panel as a tab strip over one page at a time: positions,
 * pending orders, entrusts and deals, each page a separate sub-view. Query replies arrive in one
 * handler. It parses them into TradeQuery results, stores them on the current session with a cache
 * keyed by account plus trade server, and hands them to the matching page. loadDataChain starts a
 * chained refresh that the handler drives through the owning FutureTradeView's refreshState,
 * sending 1503, then 1504, then 1506 in turn. setFutureTradeView must be called before any reply,
 * tab click or chain start, since those paths use tradeView without checking it.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.futures.FuturesBankTradeView;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class FutureTradeBottomView extends LinearLayout {
	
	View rootView;
	
	/**
	 *  tab 切换相关变量
	 */
	FuturesBankTradeView tabView;
	/**
	 *  用于控制每个tab页
	 */
	ArrayList<View> pageViews;
	/**
	 *  标签数组
	 */
	private ArrayList<String> titles;
	/**
	 * 记住选中的tab
	 */
	public static int selectedTab = 0;
	
	/**
	 * Holds only the page of the selected tab; the other three pages are detached from it, not
	 * hidden.
	 */
	LinearLayout container;
	
	/**
	 * 持仓。挂单、委托，成交四个View
	 */
	FutureChicangView chicangView;
	FutureWithdrawView withdrawView;
	FutureTradeEntrustView entrustView;
	FutureTradeDealView dealView;
	
	/**
	 * 持仓查询结果
	 */
	TradeQuery chicangQuery;
	/**
	 * Latest pending-order, entrust and deal results; each is replaced by chain replies, by the
	 * setters below, or by selectTab reading the session cache.
	 */
	TradeQuery withdrawQuery;
	TradeQuery entrustQuery;
	TradeQuery dealQuery;
	
	/**
	 * 所属交易主页面
	 */
	FutureTradeView tradeView;
	
	/**
	 * Receives replies for requests sent with it, both from the chain and from the positions page,
	 * which is given this handler in case 1503. Failures are checked first, then empty bodies,
	 * then whether a chain is still running; only a reply that passes all three is dispatched on
	 * its function id.
	 */
	@SuppressLint("HandlerLeak")
	HsHandler handler = new HsHandler(){
		
		@Override
		public void hsHandleMessage(Message msg) {
			
		}

		@Override
		public void errorResult() {
			
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			INetworkEvent event = (INetworkEvent) msg.obj;
			
			int function = event.getFunctionId();
			byte[] data = event.getMessageBody();
			// A failed reply aborts the whole chain: state and step go to 0, so the refreshState
			// check below drops later replies.
			if(event.getReturnCode()!=0){
				Toast.makeText(getContext(), event.getErrorInfo(), Toast.LENGTH_SHORT).show();
				
				tradeView.refreshState = 0;
				tradeView.refreshStep = 0;
				tradeView.stopRefreshAnimation();
				return;
			}
			// An empty body returns without touching refreshState, so the chain stays at its
			// current state and no next request is sent.
			if(data == null||data.length<=0){
				return;
			}
			
			
			// refreshState 0 means no chain is running; such a reply only stops the animation and
			// is not shown on any page.
			if(tradeView.refreshState == 0){
				tradeView.stopRefreshAnimation();
				tradeView.refreshStep = 0;
				return;
			}
			
			// Chain trace: loadDataChain sets state 1; the 1503 reply moves it to 2 and sends
			// 1504; that reply moves it to 3 and sends 1506; that reply moves it to 4 and binds
			// the title handler. A reply arriving in a different state updates its page but sends
			// nothing more.
			switch (function) {
			case 1503:
			{
				tradeView.refreshStep = 0;
				
				chicangQuery = new TradeQuery(data);
				if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null && chicangQuery != null) {
					
					WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setPrimaryTradeQuery(chicangQuery);

					// The session's holding cache is replaced by a new map with a single entry,
					// keyed by account content followed by trade server; for example, account A1
					// on server S1 gives the key A1S1.
					HashMap<String, TradeQuery> cache = new HashMap<String, TradeQuery>();
					Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
					cache.put(session.getAccountContent() + session.getTradeServer(), chicangQuery);
					WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setHoldingQueryCache(cache);
				}
				
				
				// Passing this handler lets the positions page send requests whose replies also
				// come back here.
				chicangView.setBottomHandler(handler);
				chicangView.loadQuery(chicangQuery);
				if(tradeView.refreshState == 1){
					
					tradeView.refreshState = 2;
					tradeView.refreshStep = 1;
					
					RequestAPI.queryFuturesEntrust(handler);
				}
			}
			break;
			
		case 1504:
		{
			tradeView.refreshStep = 0;
			withdrawQuery = new TradeQuery(data);
			// Both results are parsed from the same reply body, so the pending-order and entrust
			// tabs start from identical rows.
			entrustQuery = new TradeQuery(data);
			
			// setSecondaryTradeQuery is called in both blocks, so the session's secondary query
			// ends up as entrustQuery.
			if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null && withdrawQuery != null) {
				WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setSecondaryTradeQuery(withdrawQuery);
				
				HashMap<String, TradeQuery> cache = new HashMap<String, TradeQuery>();
				Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
				cache.put(session.getAccountContent() + session.getTradeServer(), withdrawQuery);
				
				WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setEntrustQueryCache2(cache);
			}
			
			if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null && entrustQuery != null) {
				WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setSecondaryTradeQuery(entrustQuery);
				
				HashMap<String, TradeQuery> cache = new HashMap<String, TradeQuery>();
				Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
				cache.put(session.getAccountContent() + session.getTradeServer(), entrustQuery);
				
				WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setEntrustQueryCache(cache);
			}
			
			withdrawView.refreshQuery(entrustQuery);
			entrustView.setEntrustData(withdrawQuery);
			if(tradeView.refreshState == 2){
				
				tradeView.refreshState = 3;
				tradeView.refreshStep = 1;
				
				RequestAPI.queryFuturesDeals(handler);
			}
			
		}
		break;
		
		case 1506:
		{
			dealQuery = new TradeQuery(data);
			if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null && dealQuery != null) {
				WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setTertiaryTradeQuery(dealQuery);
				
				HashMap<String, TradeQuery> cache = new HashMap<String, TradeQuery>();
				Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
				cache.put(session.getAccountContent() + session.getTradeServer(), dealQuery);
				
				WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setDealQueryCache(cache);
			}
			dealView.setDealData(dealQuery);
			if(tradeView.refreshState == 3){
				// State 4 ends the chain; later replies in state 4 update their pages without
				// sending another request.
				tradeView.refreshState = 4;
				tradeView.refreshStep = 1;
				
				tradeView.bindTitleHandler();
			}
		}	
		
			break;
		default:
			break;
		}
		}
	};
	
	private void initViews() {
		// Inflating with this view as the root attaches the layout's children directly to this
		// LinearLayout, so the findViewById calls below search them.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.future_trade_bottom_view_new, this);
		
		container = (LinearLayout) this.findViewById(R.id.bottom_container);
		
		tabView = (FuturesBankTradeView) this.findViewById(R.id.future_trade_bottom_tab);
		
		// A pageViews index matches its title index: 0 positions, 1 pending orders, 2 entrusts, 3
		// deals. Tab clicks and selectTab rely on this order.
		pageViews = new ArrayList<View>();
		titles = new ArrayList<String>();
		titles.add("持仓");
		titles.add("挂单");
		titles.add("委托");
		titles.add("成交");
		
		tabView.setTitles(titles);
		tabView.setTextSize(this.getResources().getDimension(R.dimen.textsize_18));
		tabView.initTabs(0);
		
		chicangView = new FutureChicangView(this.getContext(),null,null);
		pageViews.add(chicangView.getView());
		
		withdrawView = new FutureWithdrawView(getContext(),null,null);
		pageViews.add(withdrawView.getView());
		
		// The entrust and deal pages send their own first query from their constructors.
		entrustView = new FutureTradeEntrustView(getContext(),null,null);
		pageViews.add(entrustView.getView());

		dealView = new FutureTradeDealView(getContext(),null,null);
		pageViews.add(dealView.getView());
		
		container.addView(chicangView.getView());
		container.addView(withdrawView.getView());
		container.addView(entrustView.getView());
		container.addView(dealView.getView());
		
		tabView.setTitleClickListener(new FuturesBankTradeView.onTitleClickListener() {
			
			@Override
			public void onTitleClick(final int position) {
				container.removeAllViews();
				
				container.addView(pageViews.get(position));
				
				tabView.updateIndicator(position, 0);
				
				// 交给一个主线程的消息来初始化某个页面
				handler.post(new Runnable(){
					
					@Override
					public void run() {
						// selectTab runs after this click callback returns, so the swapped-in page
						// is already in the container before its data is reloaded.
						selectTab(position);
					}
					
				});
			}
		});
		
		chicangView.setCallBack(new FutureChicangView.CallBackChiCang() {
			
			@Override
			public void onDataChanged() {
				// Position changes go to the middle view when it exists, and to the traditional
				// middle view only while it is visible.
				if (tradeView.getMiddleView() != null) {
					
					tradeView.getMiddleView().onChicangDataChanged();
				}
				
				if (tradeView.getTraditionMiddleView() != null && tradeView.getTraditionMiddleView().getVisibility() == View.VISIBLE) {
					
					tradeView.getTraditionMiddleView().onChicangDataChanged();
				}
			}
			
			@Override
			public void onRefreshed() {
				// Refresh notices go only to the middle view.
				if (tradeView.getMiddleView() != null) {
					
					tradeView.getMiddleView().onChicangRefreshed();
				}
			}
		});
		
		// Leaves only the positions page attached, matching the indicator at tab 0.
		container.removeAllViews();
		container.addView(pageViews.get(0));
		
		tabView.updateIndicator(0, 0);
	
		applyTheme();
	}
	
	/**
	 * Each page sends its own query; the entrust and deal replies go to those pages' own
	 * queryHandler, so this call does not advance the refresh chain.
	 */
	public void loadData(){
		
		chicangView.requestPositions();
		withdrawView.queryEntrusts();
		entrustView.loadData();
		dealView.loadData();
	}
	
	/**
	 * 重置选中状态
	 */
	public void resetSelection() {
		// A row of -1 clears the selection in both pages.
		withdrawView.setSelectedRow(-1, false);
		chicangView.setSelectedRow(-1, false);
	}
	
	public void applyTheme() {
		container.setBackgroundColor(ColorUtils.getGrayBackground());
		findViewById(R.id.future_trade_bottom_tab).setBackgroundColor(ColorUtils.getGrayBackground());
		chicangView.checkListView();
		withdrawView.checkListView();
		entrustView.applyTheme();
		dealView.applyTheme();
	}
	
	/**
	 * Must run before any chain, reply or tab click, since each of those reads tradeView; the
	 * positions and pending-order pages get the same view.
	 */
	public void setFutureTradeView(FutureTradeView view){
		this.tradeView = view;

		chicangView.setTradeView(view);
		withdrawView.setTradeView(view);
	}
	
	public void setChicangData(TradeQuery query){
		
		this.chicangQuery = query;
		chicangView.loadQuery(chicangQuery);
	}
	
	/**
	 * The first argument feeds the pending-order page and the second the entrust page.
	 */
	public void setOrderData(TradeQuery withdrawQuery, TradeQuery entrustQuery){
		this.withdrawQuery = withdrawQuery;
		this.entrustQuery = entrustQuery;
		
		withdrawView.refreshQuery(this.withdrawQuery);
		entrustView.setEntrustData(this.entrustQuery);
	}
	
	public void setTradeDealData(final TradeQuery query){
		
		dealQuery = query;
		dealView.setDealData(dealQuery);
	}
	
	public FutureTradeBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public FutureTradeBottomView(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * 分三步递交查询：
	 * 1503->1504->1506
	 */
	public void loadDataChain(){
		
		// State 1 marks the chain as waiting for 1503. Step 1 marks a request in flight, and the
		// handler resets it to 0 on each 1503 or 1504 reply.
		RequestAPI.queryFuturesPosition(handler);
		tradeView.refreshState = 1;
		tradeView.refreshStep = 1;
	}
	
	/**
	 * 页面查询
	 * @param index
	 */
	public void selectTab(int index) {
		// Called on every tab change, including the four calls made by reloadAllTabs.
		tradeView.getMiddleView().onBottomTabChanged();
		if(index == 0){	//持仓
			// Flips the sign of the positions page's selectedIndex and hides its detail before
			// reloading the stored positions.
			chicangView.selectedIndex = -chicangView.selectedIndex;
			chicangView.detailShown = false;
			if (chicangQuery != null) {
				chicangView.loadQuery(chicangQuery);
			}
		} else if (index == 1) {	// 撤单
			Session s = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
			// With no current session the method returns before recording selectedTab.
			if (s == null) {
				return;
			}
			// Reads the session cache with the same account-plus-server key the handler uses, so
			// the page shows the last stored result.
			withdrawQuery = s.getEntrustQuery(s.getAccountContent() + s.getTradeServer());
			if (withdrawQuery != null) {
				withdrawView.refreshQuery(withdrawQuery);
			} 
		} else if (index == 2) {
			Session s = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
			if (s == null) {
				return;
			}
			
			entrustQuery = s.getEntrustQuery2(s.getAccountContent() + s.getTradeServer());
			if (entrustQuery != null) {
				entrustView.setEntrustData(entrustQuery);
			} 
		} else if (index == 3) {
			// Deals come from this view's own field, not from the session cache.
			if (dealQuery != null) {
				dealView.setDealData(dealQuery);
			}
		}
		
		// Static, so the last chosen tab is shared by every instance.
		selectedTab = index;
	}
	
	/**
	 * 取得持仓查询的缓存
	 * @return
	 */
	public TradeQuery getChicangQuery(){
		
		if(chicangQuery!=null)
			return chicangQuery;
		else
			return null;
	}
	
	public void filterChicang(String name, String code){
		
		chicangView.setPrices(name, code);
	}

	public void setRealtimeData(Realtime realtime) {
		
		chicangView.setRealtime(realtime);
	}

	public void reloadChicang() {
		
		chicangView.refreshAdapter();
	}

	public TradeQuery getChicangResult() {
		
		return chicangView.getChicangQuery();
	}

	/**
	 * Resumes the positions page's push first, then registers the trade view's push.
	 */
	public void onPageShow() {
		
		chicangView.resumeAutoPush();
		
		tradeView.registerAutoPush();
	}
	
	public void pauseChicang(){
		
		chicangView.pauseAutoPush();
	}
	
	public void resumeChicang(){
		
		chicangView.refreshSelectedRow();
	}
	
	/**
	 * 阻止父容器拦截触摸事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Asked on every event, so an enclosing container that intercepts touches never takes a
		// gesture from this panel's lists.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
	
	public void reloadAllTabs(){
		
		// Refreshes each tab from its stored data in order; selectedTab ends at 3 whichever page
		// is showing, since no page is swapped here.
		selectTab(0);
		selectTab(1);
		selectTab(2);
		selectTab(3);
	}
}
