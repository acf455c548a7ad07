/*
 * Shows the futures entrust list: it inflates a layout, themes it, requests 1504 on its own
 * handler and turns each reply row into an EntrustModel displayed through TAdapter. init, called
 * from the constructor, fixes the order of steps: inflateLayout, list lookup, touch listener,
 * applyTheme, loadData. Subclasses override these steps, and because init runs inside this
 * constructor, their overrides run before the subclass's own fields are set. Data reaches fillList
 * either from queryHandler's reply or from the bottom panel through setEntrustData.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.viewImpl.AbstractListView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.model.EntrustModel;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.model.TModel;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.view.EntrustQueryViewHolder;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.view.TAdapter;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.view.TViewHolder;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class FutureTradeEntrustView extends BaseView{

	protected ListView listView;		//list View
	protected List<TModel> models;	//List内容
	protected TAdapter adapter;		//List的数据转换类
	protected TViewHolder viewHolder;//List内容的View管理工具
	protected TradeQuery query;		//查询结果
	/**
	 * Private, so the deal subclass keeps its own copy; every TAdapter built here uses this
	 * context.
	 */
	private Context adapterContext;

	public FutureTradeEntrustView(Context context, String configStr,
			Bundle bundle) {
		super(context, configStr, bundle);
		this.adapterContext = context;
		init();
	}

	protected void inflateLayout(){
		// Subclasses override this to swap the layout; init requires the result to contain
		// R.id.listview.
		rootView = (ViewGroup) inflater.inflate(R.layout.future_trade_entrust_view_new, null);
	}
	
	@Override
	protected void initViews() {
		
	}
	
	protected void applyTheme() {
		// Requires R.id.entrust_title and the eight header columns tv0 to tv7 in the inflated
		// layout.
		findViewById(R.id.entrust_title).setBackgroundColor(ColorUtils.getLightSlateBackground());
		rootView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		listView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		((TextView)findViewById(R.id.tv0)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView)findViewById(R.id.tv1)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView)findViewById(R.id.tv2)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView)findViewById(R.id.tv3)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView)findViewById(R.id.tv4)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView)findViewById(R.id.tv5)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView)findViewById(R.id.tv6)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView)findViewById(R.id.tv7)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		
		((TextView)findViewById(R.id.tv0)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView)findViewById(R.id.tv1)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView)findViewById(R.id.tv2)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView)findViewById(R.id.tv3)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView)findViewById(R.id.tv4)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView)findViewById(R.id.tv5)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView)findViewById(R.id.tv6)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView)findViewById(R.id.tv7)).setTextColor(ColorUtils.getLightSlateBackground());
	
		listView.setDivider(new ColorDrawable(ColorUtils.getSlateTextColor()));
		listView.setDividerHeight(1);
	}

	@Override
	public void init() {
		inflateLayout();
		// listView must be found before applyTheme and loadData, since both use it.
		listView = (ListView) rootView.findViewById(R.id.listview);
		listView.setTextFilterEnabled(false);
		listView.requestFocus();
		listView.requestFocusFromTouch();
		// Sets a static flag shared through AbstractListView: true while the finger moves and
		// false on lift, with ACTION_DOWN leaving it unchanged. Returning false leaves scrolling
		// and clicks to the ListView.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					AbstractListView.enabled = false;
					break;
				case MotionEvent.ACTION_MOVE:
					AbstractListView.enabled = true;
					break;
				}
				return false;
			}
		});
		applyTheme();
		loadData();
	}
	
	/**
	 * The reply goes to queryHandler, not the bottom view's handler, so it does not touch the refresh
	 * chain.
	 */
	protected void loadData() {
		RequestAPI.queryFuturesEntrust(queryHandler);
	}

	@SuppressLint("HandlerLeak")
	protected HsHandler queryHandler = new HsHandler() {
		@Override
		public void hsHandleMessage(Message msg) {
		}

	    @Override
		public void errorResult() {
		}

		@Override
		public void handleMessage(Message msg) {
			// handleMessage is overridden without calling super, so every message goes straight to
			// handleResult.
			handleResult(msg);
		}
	};

	protected void onItemClick(ListView parent, View view, int pos, long id) {
	}

	
	protected void handleResult(Message msg){
		INetworkEvent event = (INetworkEvent) msg.obj;
		
		String info = event.getErrorInfo();
		int function = event.getFunctionId();
		byte[] data = event.getMessageBody();
		// A failed reply is only logged, and the list keeps its previous rows.
		if (event.getReturnCode() != 0) {
			HsLog.error(info + "TradeEntrast");
			return;
		}
		if (data != null) {
			// Both 1504 and 1506 are parsed the same way; fillList is overridable, so the deal
			// subclass maps the rows as deals.
			switch (function) {
			case 1504:
			case 1506:
				query = new TradeQuery(data);
				fillList(query);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 从FutureTradeBottomView对应Tab的TradeQuery
	 * @param data
	 */
	public void setEntrustData(TradeQuery data){
		// A null query is ignored and the current list stays.
		if(data != null){
			this.query = data;
			fillList(this.query);
		}
	}
	
	
	protected void fillList(TradeQuery data) {
		if (models == null) {
			models = new ArrayList<TModel>();
		} else {
			models.clear();
		}

		// Each row moves the query's cursor with setIndex, then reads that row's fields by name.
		int size = data.getRowCount();

		if (size > 0) {
			for (int i = 0; i < size; i++) {
				data.setIndex(i);// 当前行
				EntrustModel m = new EntrustModel();
				m.setContractName(data.getInfoByParam("contract_code"));
				// the status as named (status_name), as the withdraw list reads it; the code where no name is given
				m.setStatus(Tool.isBlank(data.getInfoByParam("status_name")) ? data.getInfoByParam("entrust_status") : data.getInfoByParam("status_name"));
				m.setFuturesDirection(data.getInfoByParam("futures_direction"));
				m.setEntrustPrice(data.getInfoByParam("futu_entrust_price"));
				m.setEntrustAmount(data.getInfoByParam("entrust_amount"));
				m.setDealAmount(data.getInfoByParam("business_amount"));
				m.setWithdrawAmount(data.getInfoByParam("cancel_amount"));
				m.setEntrustTime(data.getInfoByParam("entrust_time"));
				m.setEntrustBs(data.getInfoByParam("entrust_bs"));
				models.add(m);
			}
			// Created once and reused; besides the models, the holder is also given the whole
			// query.
			if (viewHolder == null) {
				viewHolder = new EntrustQueryViewHolder();
			}
			((EntrustQueryViewHolder) viewHolder).setQuery(data);
			adapter = new TAdapter(adapterContext, models, viewHolder);
			listView.setAdapter(adapter);
		} else {
			// An empty result still installs a new adapter over the cleared list, so old rows
			// disappear.
			if (viewHolder == null) {
				viewHolder = new EntrustQueryViewHolder();
			}
			((EntrustQueryViewHolder) viewHolder).setQuery(data);
			adapter = new TAdapter(adapterContext, models, viewHolder);
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 * Always returns null, so callers must handle a null list.
	 */
	public static ArrayList<Integer> getIndexList() {
		return null;
	}
}
