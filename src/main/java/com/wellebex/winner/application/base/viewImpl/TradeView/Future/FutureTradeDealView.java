/*
 * Shows the futures deal list as a variant of the entrust list. It inherits the list, queryHandler
 * and reply handling, and changes the layout, the theme, the request it sends and how rows become
 * models. Rows arrive either from its own 1506 reply through the inherited handleResult, or from
 * the bottom panel through setDealData.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.model.DealModel;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.model.TModel;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.view.DealQueryViewHolder;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.view.TAdapter;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ColorUtils;

import java.util.ArrayList;

/**
 * Deal (1506) list built on the entrust view. It reuses its list, queryHandler and reply handling,
 * and overrides only layout, theme, request and row mapping.
 */
public class FutureTradeDealView extends FutureTradeEntrustView{
	
	/**
	 * The superclass field of the same name is private, so this class keeps its own copy; it is
	 * still null while the superclass constructor runs init.
	 */
	private Context adapterContext;
	
	/**
	 * The superclass constructor already runs init() with this class's overrides, before
	 * adapterContext is set. Calling init() again inflates a new layout and sends another request.
	 */
	public FutureTradeDealView(Context context, String configStr, Bundle bundle) {
		super(context, configStr, bundle);
		this.adapterContext = context;
		init();
	}
	
	@Override
	protected void inflateLayout(){
		// Inflated with no parent, so the root gets no layout params from a container until it is
		// added to one.
		rootView = (ViewGroup) inflater.inflate(R.layout.future_trade_deal_view_new, null);
	}
	
	@Override
	protected void applyTheme() {
		// The deal header has five columns, tv0 to tv4, against the entrust header's eight.
		rootView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		findViewById(R.id.listview).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		findViewById(R.id.deal_title).setBackgroundColor(ColorUtils.getLightSlateBackground());
		((TextView)findViewById(R.id.tv0)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView)findViewById(R.id.tv1)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView)findViewById(R.id.tv2)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView)findViewById(R.id.tv3)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView)findViewById(R.id.tv4)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		
		((TextView)findViewById(R.id.tv0)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView)findViewById(R.id.tv1)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView)findViewById(R.id.tv2)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView)findViewById(R.id.tv3)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView)findViewById(R.id.tv4)).setTextColor(ColorUtils.getLightSlateBackground());
	
		listView.setDivider(new ColorDrawable(ColorUtils.getSlateTextColor()));
		listView.setDividerHeight(1);
	}
	
	@Override
	public void loadData() {
		// Sent on queryHandler, so the reply reaches handleResult, whose 1506 case calls this
		// class's fillList.
		RequestAPI.queryFuturesDeals(queryHandler);
	}
	
	public void setDealData(TradeQuery query){
		// A null query clears the adapter but leaves the previous query field in place.
		if(query == null){
			listView.setAdapter(null);
		}else{
			this.query = query;
			fillList(this.query);
		}
		
	}
	
	@Override
	protected void fillList(TradeQuery data) {
		if (models == null) {
			models = new ArrayList<TModel>();
		} else {
			models.clear();
		}

		// setIndex moves the query's row cursor, and each getInfoByParam then reads a field of
		// that row; a query with 3 rows gives 3 DealModels in row order.
		int size = data.getRowCount();

		if (size > 0) {
			for (int i = 0; i < size; i++) {
				data.setIndex(i);// 当前行
				DealModel m = new DealModel();
				m.setContractName(data.getInfoByParam("contract_code"));
				m.setFuturesDirection(data.getInfoByParam("futures_direction"));
				m.setDealPrice(data.getInfoByParam("futu_business_price"));
				m.setDealAmount(data.getInfoByParam("business_amount"));
				m.setEntrustTime(data.getInfoByParam("business_time"));
				m.setEntrustBs(data.getInfoByParam("entrust_bs"));
				
				models.add(m);
			}
			// The view holder is created once and reused; only the adapter is rebuilt on each
			// fill.
			if (viewHolder == null) {
				viewHolder = new DealQueryViewHolder();
			}
			adapter = new TAdapter(adapterContext, models, viewHolder);
			listView.setAdapter(adapter);
		} else {
			// With no rows the adapter is still replaced, built on the cleared list, so the screen
			// shows an empty list rather than the old deals.
			if (viewHolder == null) {
				viewHolder = new DealQueryViewHolder();
			}
			adapter = new TAdapter(adapterContext, models, viewHolder);
			listView.setAdapter(adapter);
		}
	}
}
