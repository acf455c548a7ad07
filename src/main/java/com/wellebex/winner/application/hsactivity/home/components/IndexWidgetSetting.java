/*
 * Lets the user choose and reorder the index codes shown on the home screen. The codes are stored
 * as a comma-separated "codeType-code" string under the "home_indexs" config key. On resume that
 * string is parsed into the shared stocks list, and a fields push request fetches their names; the
 * handler fills in the names and binds the adapter. Drag and drop callbacks reorder stocks through
 * the adapter, a row's search button opens the soft keyboard, and a stock delivered to onNewIntent
 * replaces the row last clicked. On pause the list is written back to the config.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.application.widget.ListViewInterceptor;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class IndexWidgetSetting extends AbstractActivity {

	ListViewInterceptor listView;
	IndexWidgetAdapter adapter = null;
	List<Stock> stocks;
	int clickedPosition;

	public static byte[] requestFlags = { 1 };

	@Override
	protected void onPause() {
		super.onPause();
		StringBuffer param = new StringBuffer();
		// Each non-null stock is written as codeType-code followed by a comma, so two stocks give
		// "a-x,b-y,"; the trailing comma is harmless on reload because String.split drops trailing
		// empty strings.
		for(int i = 0 ; i < stocks.size(); i++){
			Stock  stock = stocks.get(i);
			if(stock != null){
				String code = stock.getCode();
				param.append(stock.getCodeType()).append("-").append(code);
				if(i < stocks.size()) param.append(",");
			}
		}
		getWinnerApplication().getParamConfig().setValue("home_indexs", param.toString());
	}

	@Override
	public void onWellebexCreate(Bundle icicle) {
		setContentView(R.layout.index_widget_setting);

		listView = (ListViewInterceptor) findViewById(R.id.edit_mystock_list);
		adapter = new IndexWidgetAdapter();
		// Both lists are created here and filled by loadStocks; onPause and the adapter read
		// stocks, so they must exist before the first resume.
		stocks = new ArrayList<Stock>();
		codeInfos = new ArrayList<CodeInfo>();
		listView.setDropListener(dropListener);
		listView.setOnDragListener(dragListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private List<CodeInfo> codeInfos;

	private void loadStocks() {
		// Reads the config only while the list is empty, so resuming after a reorder or
		// replacement keeps the in-memory order. Codes for which Tool.parseCodeInfo returns null
		// are skipped in both lists.
		if (stocks.size() == 0) {
			String codeStr = WinnerApplication.getInstance().getParamConfig().getValue("home_indexs");
			String[] codes = codeStr.split(",");
			for (String code : codes) {
				CodeInfo stockCodeInfo = Tool.parseCodeInfo(code);
				Stock stock = new Stock();
				stock.setCodeInfo(stockCodeInfo);
				if (stockCodeInfo != null) {
					stocks.add(stock);
					codeInfos.add(stockCodeInfo);
				}
			}
		}
	}

	/**
	 * 请求行情数据
	 */
	int requestId;
	private void requestQuotes() {
		try {
			// The progress dialog is shown only when there are codes to request. The returned
			// requestId is kept so the handler can ignore events from other requests. Any
			// exception is printed and swallowed, and the list then stays unbound.
			if(codeInfos.size() != 0){
				this.showProgressDialog();
			}
			requestId = RequestAPI.requestFieldsPush(codeInfos, requestFlags, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		searchBtn.setVisibility(View.GONE);

		loadStocks();
		requestQuotes();
	}

	class IndexWidgetAdapter extends BaseAdapter {

		/**
		 * The row at this position is drawn invisible as a gap while dragging; INVALID_POSITION
		 * means no row is hidden.
		 */
		private int hiddenPosition = AbsListView.INVALID_POSITION;

		@Override
		public int getCount() {
			return stocks.size();
		}

		@Override
		public Object getItem(int position) {
			return stocks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused, so an INVISIBLE
			// row cannot carry over to another position.
			convertView = getLayoutInflater().inflate(
					R.layout.index_widget_setting_element, parent, false);
			Button searchBtn = (Button) convertView.findViewById(R.id.stock_search);
			// The row position is stored under the R.id.stock_name tag key. On click it is read
			// back into clickedPosition, which onNewIntent uses to pick the row to replace.
			searchBtn.setTag(R.id.stock_name, position);
			TextView name = (TextView) convertView.findViewById(R.id.stock_name);
			TextView code = (TextView) convertView.findViewById(R.id.stock_code);
			convertView.setMinimumHeight(60);

			searchBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.stock_search) {
						clickedPosition = (Integer) v.getTag(R.id.stock_name);
						// The keyboard is created once with search type 2 and then reused, and it
						// is shown only if it is not already visible.
						if (mSoftKeyBoard == null) {
							mSoftKeyBoard = new MySoftKeyBoard(IndexWidgetSetting.this, 2);
							mSoftKeyBoard.show();
						} else if (!mSoftKeyBoard.isShowing()) {
							mSoftKeyBoard.setSearchType(2);
							mSoftKeyBoard.show();
						}
					}
				}
			});

			Stock stockInfo = stocks.get(position);
			if (stockInfo != null) {
				name.setText(stockInfo.getStockName());
				code.setText(stockInfo.getCode());
			}

			if (position == hiddenPosition) {
				convertView.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		public void setHiddenPosition(int hiddenPosition) {
			this.hiddenPosition = hiddenPosition;
		}

		public void insertStock(Stock model, int position) {
			stocks.add(position, model);
			notifyDataSetChanged();
		}
		
		public void removeStock(Stock model) {
			stocks.remove(model);
			notifyDataSetChanged();
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null && msg.obj instanceof INetworkEvent) {
				INetworkEvent event = (INetworkEvent) msg.obj;
				dismissProgressDialog();
				if (event != null) {
					// A nonzero return code shows the error text, if there is any, and stops;
					// matching events are only handled when the code is zero.
					if (event.getReturnCode() != 0) {
						String errorMsg = event.getErrorInfo();
						if (errorMsg != null && errorMsg.length() > 0) {
							Tool.showToast(errorMsg);
						}
						return;
					} else if (event.getEventId() == requestId) {
						int eventId = event.getFunctionId();
						switch (eventId) {
							// For each stock, selectCode looks up its code in the packet; when it
							// is found, the packet's name is copied onto that stock.
							case 1039: {
								QuoteFieldsPacket packet = new QuoteFieldsPacket(event.getMessageBody());
								for (int i = 0; i < stocks.size(); i++) {
									Stock stock = stocks.get(i);
									boolean b = (stock != null && packet.selectCode(stock.getCodeInfo()));
									if (b) {
										String stockName = packet.getName();
										stock.setStockName(stockName);
									}
								}
								runOnUiThread(new Runnable() {
									public void run() {
										// The adapter is first attached here, so rows appear only
										// after the names arrive.
										listView.setAdapter(adapter);
										adapter.notifyDataSetChanged();
									}
								});
								break;
							}
							default:
								break;
						}
					}
				}
			}
		}
	};

	private ListViewInterceptor.DropListener dropListener = new ListViewInterceptor.DropListener() {
		@Override
		public void onDrop(int from, int to) {
			if (adapter != null) {
				// onDrag has already moved the item to `to`, so removing it and reinserting it at
				// `to` keeps the order and only refreshes the list. Clearing the hidden position
				// makes the row visible again.
				Stock model = (Stock) adapter.getItem(to);
				adapter.removeStock(model);
				adapter.insertStock(model, to);
				adapter.setHiddenPosition(AbsListView.INVALID_POSITION);
			}
		}
	};

	private ListViewInterceptor.OnDragListener dragListener = new ListViewInterceptor.OnDragListener() {

		@Override
		public void onDrag(int from, int to) {
			if (adapter != null) {
				// Moves the item live. For example, from 0 to 2 in [A,B,C]: the remove gives
				// [B,C], the insert gives [B,C,A], and slot 2 is hidden.
				Stock model = (Stock) adapter.getItem(from);
				adapter.removeStock(model);
				adapter.insertStock(model, to);
				adapter.setHiddenPosition(to);
			}
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		HsLog.debug("onNewIntent", "onNewIntent");

		Stock newStock = (Stock) intent
				.getSerializableExtra("stock_key");

		// clickedPosition starts at 0, so it is range-checked before the replacement.
		if (newStock != null && clickedPosition >= 0 && stocks.size() > 0
				&& stocks.size() > clickedPosition) {
			stocks.set(clickedPosition, newStock);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public CharSequence getCustomeTitle() {
		return "首页设置";
	}

}
