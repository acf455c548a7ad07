/*
 * A tabbed list of report items built from five radio tabs and a list view. The constructor calls
 * initViews, which calls inflateLayout and createAdapter before any subclass fields are set, so
 * overrides of those two hooks must not depend on them. setTReportModel labels the tabs with the
 * model's group keys and a day count, tags each tab with its raw key, and then checks the first
 * tab. Checking a tab makes the shared checkedChangeListener load that key's items into the
 * adapter and tell the optional tab-change listener. reset puts the default captions back and
 * drops the model.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.items.TReportAdapter;
import com.wellebex.winner.application.hsactivity.trade.base.model.TReportItem;
import com.wellebex.winner.application.hsactivity.trade.base.model.TReportModel;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.Tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TradeTReportView extends LinearLayout {
	public TReportAdapter adapter;
	private RadioGroup radioGroup;
	/**
	 * Five fixed slots; the fifth tab is shown only when the model supplies exactly five group
	 * keys.
	 */
	protected RadioButton[] tabButtons;
	private ListView listView;

	/**
	 * Null until setTReportModel and again after reset; the check listener ignores every event
	 * while it is null.
	 */
	TReportModel model;

	public interface OnTReportItemClickListener {
		void onStockClick(Stock stock);

		void onCodeClick(String code);
	}
	
	public interface OnTReportItemOnLongClickListener{
		void onStockLongClick(Stock stock);
	}
	
	public interface OnTReportTabChangeListener {
		void onTabChanged(String day, List<TReportItem> items);
	}

	public TradeTReportView(Context context) {
		super(context);
		initViews();
	}

	public TradeTReportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	protected void inflateLayout() {
		inflate(getContext(), R.layout.trade_treport_view, this);
	}

	/**
	 * Must assign adapter, because initViews hands it to the list view straight after this call.
	 */
	protected void createAdapter() {
		this.adapter = new TReportAdapter(getContext());
	}

	private void initViews() {
		inflateLayout();

		radioGroup = (RadioGroup) findViewById(R.id.group_month);
		tabButtons = new RadioButton[5];

		tabButtons[0] = (RadioButton) findViewById(R.id.trade_treport_tab_cur_month);
		tabButtons[1] = (RadioButton) findViewById(R.id.trade_treport_tab_next_month);
		tabButtons[2] = (RadioButton) findViewById(R.id.trade_treport_tab_cur_season);
		tabButtons[3] = (RadioButton) findViewById(R.id.trade_treport_tab_next_season);
		tabButtons[4] = (RadioButton) findViewById(R.id.trade_treport_tab_temp);

		listView = (ListView) findViewById(R.id.trade_treport_list);

		createAdapter();
		listView.setAdapter(adapter);
	}

	public void reset() {
		// Clearing the check first means the next setTReportModel starts from no selection; any
		// unchecked events this fires are ignored by the listener.
		radioGroup.clearCheck();
		tabButtons[0].setText("当月");
		tabButtons[1].setText("次月");
		tabButtons[2].setText("近季");
		tabButtons[3].setText("远季");
		tabButtons[4].setVisibility(View.GONE);

		adapter.clearItems();

		model = null;
	}

	public void setTReportModel(TReportModel model) {
		this.model = model;
		// The model must be non-null, and it is expected to have at most five keys, one per tab.
		// Null keys leave the tabs as they are.
		String[] keys = this.model.getGroupKeys();
		if (keys != null) {
			if(keys.length==5){
				tabButtons[4].setVisibility(View.VISIBLE);
			}else{
				tabButtons[4].setVisibility(View.GONE);
			}
			for (int i = 0; i < keys.length; i++) {
				String gK = keys[i];
				int days = getDaysFromToday(keys[i]);
				// Keys that do not parse as yyyyMMdd keep their previous caption. A key 30 days
				// away is shown as the key followed by a new line and "(30天)".
				if (days != -1) {
					gK += ("\n(" + days + "天)");
					tabButtons[i].setText(gK);
				}
				// The tag keeps the bare key, without the day suffix, because the listener passes
				// it to model.getItems.
				tabButtons[i].setTag(keys[i]);
				tabButtons[i].setOnCheckedChangeListener(checkedChangeListener);
			}
			// Unchecking first forces a real state change, so setChecked(true) fires the listener
			// even when tab 0 was already selected, and the new model's items load.
			if (tabButtons[0].isChecked()) {
				tabButtons[0].setChecked(false);
			}
			tabButtons[0].setChecked(true);

		}
	}

	@SuppressLint("SimpleDateFormat")
	protected int getDaysFromToday(String day) {
		int ret = -1;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			java.util.Date fDay = sdf.parse(day);
			ret = Tool.getDaysBetween(new Date(), fDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public void setOnTReportItemClickListener(OnTReportItemClickListener listener) {
		adapter.setClickListener(listener);
	}
	
	public void setOnTReportItemLongClickListener(OnTReportItemOnLongClickListener listener) {
		adapter.setLongClickListener(listener);
	}

	/**
	 * Posts to the view's handler so the adapter is notified on the UI thread. This needs the view
	 * attached to a window, because getHandler returns null otherwise.
	 */
	public void refresh() {
		this.getHandler().post(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});

	}

	protected CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only the newly checked button is handled; the matching uncheck event of the previous
			// tab is skipped.
			if (model != null && isChecked) {
				String tag = buttonView.getTag().toString();
				List<TReportItem> items = model.getItems(tag);
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				if (tabChangeListener != null) {
					tabChangeListener.onTabChanged(tag, items);
				}
			}
		}
	};

	public OnTReportTabChangeListener tabChangeListener;

	public void setOnTReportTabChangeListener(OnTReportTabChangeListener listener) {
		this.tabChangeListener = listener;
	}

}
