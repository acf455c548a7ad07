/*
 * Composite widget that inflates a layout with four header labels, a list and an empty-state view,
 * then joins a row adapter to them. setAdapter fills the headers from the adapter's title,
 * attaches the adapter to the list, and passes on any menu listener stored earlier.
 * setOnItemMenuClickListener also forwards to an adapter that is already set, so the two calls
 * work in either order.
 */
package com.wellebex.winner.trade.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.R;

public class TitleListView extends LinearLayout {
	private TitleListViewAdapter adapter;
	private ListView listView;
    private TextView title1,title2,title3,title4;
	private OnItemMenuClickListener menuClickListener;
	public TitleListView(Context context) {
		super(context);
		initView();
	}
	public TitleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	private void initView() {
		inflate(getContext(), R.layout.title_listview, this);
		title1=(TextView) findViewById(R.id.trade_list_title_1);
		title2=(TextView) findViewById(R.id.trade_list_title_2);
		title3=(TextView) findViewById(R.id.trade_list_title_3);
		title4=(TextView) findViewById(R.id.trade_list_title_4);
		listView = (ListView) findViewById(R.id.trade_list);
		// The list shows the view with id empty while the adapter reports no rows.
		listView.setEmptyView(findViewById(R.id.empty));
	}

	/**
	 * A null adapter is stored but not passed to the list, so the list keeps whatever adapter it
	 * had.
	 */
	public void setAdapter(TitleListViewAdapter adapter) {
		this.adapter = adapter;
		if (this.adapter != null) {
			bindTitle(adapter);
			listView.setAdapter(this.adapter);
			if (menuClickListener != null) {
				this.adapter.setOnItemMenuClickListener(menuClickListener);
			}
		}
	}

	/**
	 * Each header label shows two title slots joined by a slash, and a label whose pair is both
	 * null is hidden; labels are only ever hidden here, not made visible again, and nothing
	 * changes when the adapter has no title.
	 */
	public void bindTitle(TitleListViewAdapter adapter) {
		TitleListViewTitle title = adapter.getTitle();
		if (title != null) {
			String t1 = joinTitle(title.getTitle1(), title.getTitle2());
			String t2 = joinTitle(title.getTitle3(), title.getTitle4());
			String t3 = joinTitle(title.getTitle5(), title.getTitle6());
			String t4 = joinTitle(title.getTitle7(), title.getTitle8());
			if (t1 == null)
				this.title1.setVisibility(View.GONE);
			else
				this.title1.setText(t1);
			if (t2 == null)
				this.title2.setVisibility(View.GONE);
			else
				this.title2.setText(t2);
			if (t3 == null)
				this.title3.setVisibility(View.GONE);
			else
				this.title3.setText(t3);
			if (t4 == null)
				this.title4.setVisibility(View.GONE);
			else
				this.title4.setText(t4);
		}
	}
	/**
	 * Example: ("Price", "Qty") gives "Price/Qty", (null, "Qty") gives "Qty", and (null, null)
	 * gives null.
	 */
	private String joinTitle(String t1,String t2){
		String s=null;
		if (t1!=null) {
			s=t1;
		}
		if (t2!=null) {
			s= (s!=null?(s+"/"+t2):t2);
		}
		return s;
		
	}

	public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
		menuClickListener = listener;
		if (adapter != null)
			adapter.setOnItemMenuClickListener(listener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
	public ListView getListView(){
		return this.listView;
	}
	
	public void setTitleColor(int color){
		if (title1!=null) {
			title1.setTextColor(color);
		}
		if (title2!=null) {
			title2.setTextColor(color);
		}
		if (title3!=null) {
			title3.setTextColor(color);
		}
		if (title4!=null) {
			title4.setTextColor(color);
		}
		
	}
}
