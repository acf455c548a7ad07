/*
 * Tab page listing query menu entries. Before it is shown, it reloads the items from the business
 * if one is set, otherwise it uses the list given to setItems, and it binds them through a
 * TradeQueryAdapter. Tapping an entry opens the activity whose id is that entry's type. initView
 * must run before isReadyToShow, which uses the list view that initView finds.
 */
package com.wellebex.winner.trade.query;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.trade.model.TypeName;
import com.wellebex.winner.views.tab.TabPage;

import java.util.List;

public class TradeQueryListPage extends TabPage {
	
	/**
	 * Optional; when it is null the page relies on setItems.
	 */
	TradeQueryListBusiness business;
	List<TypeName> items;
	private ListView listView;
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TypeName item = items.get(position);
			// When a business is set, its title is sent before forwarding to the activity for the item's type.
			if (business != null) {
				sendData(business.getTitle(), null);
			}
			ForwardUtils.toActivityById(getContext(), item.getType());
		}
		
	};

	public TradeQueryListPage(Context context) {
		super(context);
	}

	public TradeQueryListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBusiness(TradeQueryListBusiness business) {
		this.business = business;
	}
	
	@Override
	public void initView() {
		inflate(getContext(), R.layout.trade_query_listview, this);
		listView = (ListView) findViewById(R.id.list);

		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected boolean isReadyToShow() {
		if (business != null) {
			// A set business replaces any list passed to setItems, each time the page is shown.
			items = business.getItems();
		}
		
		TradeQueryAdapter adapter = new TradeQueryAdapter(getContext());
		adapter.setItems(items);
		
		listView.setAdapter(adapter);
		// Always reports ready, after rebuilding the adapter on every call.
		return true;
	}

	public void setItems(List<TypeName> items) {
		this.items = items;
	}

}
