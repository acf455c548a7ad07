/*
 * Lists A/H share pairs. onWellebexCreate adds the table header and asks for the exchange rate
 * only while the shared static ahRatio is still -1. Each resume, page load or previous-page call
 * sends a quote request through requestData. A matching 5005 reply fills two parallel stock lists,
 * which refreshList pairs into AhItem rows for AhAdapter. A tap passes the row's getStockH stock
 * to ForwardUtils.openFenshi.
 */
package com.wellebex.winner.application.hsactivity.quote.hk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.macs.MacsMoneyExchangeQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleAHPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractListActivity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs A shares with their H shares. replyHandler receives both the exchange rate reply and the
 * quote reply.
 */
public class AHActivity extends AbstractListActivity {

	protected AhAdapter adapter;
	private boolean firstLoad = true;

	protected List<Stock> hStocks = new ArrayList<Stock>();
	protected List<Stock> aStocks = new ArrayList<Stock>();
	private List<AhItem> items;
	private int stockCount;
	TextView noticeView;

	/**
	 * Shared with AHView. The value -1 means no rate has been parsed yet, and both classes request
	 * the rate only in that case.
	 */
	public static double ahRatio = -1;
	private short sortType = 0;
	/**
	 * Sent as the last argument of requestSimpleAH. It starts at the base class's pageSize.
	 */
	private short requestType = pageSize;
	protected int pageIndex2 = 1;
	int requestId;
	@Override
	protected int getTotalCount() {
		return stockCount;
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.quote_hk_ah_activity);
		if(ahRatio == -1)
			RequestAPI.requestMoneyExchange(replyHandler);
		checkListView();
		getListView().setOnCreateContextMenuListener(this);
		getListView().setTextFilterEnabled(false);
		getListView().requestFocus();
		getListView().requestFocusFromTouch();
		if (shouldUseScrollListener()) {
			getListView().setOnScrollListener(getScrollListener());
			getListView().setOnKeyListener(getKeyListener());
			getListView().setOnTouchListener(getTouchListener());
		}

	}

	@Override
	protected void onResume(){
		super.onResume();
		// Each resume re-requests with the last sortType, which onPageLoad and onPreviousPage keep
		// up to date.
		requestData(sortType);
	}
	
	private void requestData(short sortType){
		showProgressDialog();
		// The id is kept so replyHandler can drop 5005 replies that belong to other requests.
		requestId = RequestAPI.requestSimpleAH(replyHandler, sortType, requestType);
	}
	protected int getHStockCount() {
		return hStocks.size();
	}

	public void checkListView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View tableHead = inflater.inflate(R.layout.quote_hk_ah_head,
				null);
		noticeView = (TextView) tableHead
				.findViewById(R.id.yijia_notice);
		noticeView.setText("*注：比价=H股价*0.8563/A股价15分钟延迟行情");
		TextView yijia_tv = (TextView) tableHead
				.findViewById(R.id.yijia_tv);
		yijia_tv.setText("比价");
		TextView h_tv = (TextView) tableHead.findViewById(R.id.h_tv);
		h_tv.setText("H股报价(港元)");
		TextView a_tv = (TextView) tableHead.findViewById(R.id.a_tv);
		a_tv.setText("A股报价(人民币)");
		// The header is added as not selectable. Because it takes list position 0, onListItemClick
		// looks rows up by id (AhAdapter's own index) rather than by position.
		getListView().addHeaderView(tableHead, null, false);
		getListView().setHeaderDividersEnabled(true);
	}

	protected void refreshList() {
		// The back and search buttons are made non-focusable on the first refresh only.
		if (firstLoad) {
			disableHeaderFocus();
			firstLoad = false;
		}
		if (adapter == null) {
			adapter = new AhAdapter(this);

		}

		int hsize = hStocks.size();
		int asize = aStocks.size();

		// Rows are built only up to the shorter list's length; for example, 20 and 19 entries give
		// 19 rows.
		int minsize = hsize < asize ? hsize : asize;

		items = new ArrayList<AhItem>();
		AhItemView aItemView = new AhItemView(this);
		for (int i = 0; i < minsize; i++) {
			AhItem item = new AhItem();
			item.refresh(hStocks.get(i), aStocks.get(i));
			aItemView.setModel(item);

			items.add(item);

		}
		// The same adapter is set again on every refresh. setSelection then scrolls to the base
		// class's pageIndex.
		adapter.setItems(items);
		setListAdapter(adapter);
		getListView().setSelection(pageIndex);

	}

	private void disableHeaderFocus() {
		((ImageButton) findViewById(R.id.left_back_button)).setFocusable(false);
		((ImageButton) findViewById(R.id.search_button)).setFocusable(false);
	}

	public void resetAdapter() {
		setListAdapter(new AhAdapter(this.getBaseContext()));
	}

	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;

	@Override
	public CharSequence getCustomeTitle() {
		return "AH对照表";
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Stock stockH = ((AhItem) adapter.getItem((int) id)).getStockH();
		ForwardUtils.openFenshi(this, stockH);
	}
	public Handler replyHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Messages with no payload, or with a payload that is not an INetworkEvent, are
			// ignored.
			if (message.obj == null)
				return;
			if(message.obj instanceof INetworkEvent){
				INetworkEvent event = (INetworkEvent) message.obj;
				// On an error code, only a failed quote request closes the progress dialog. A
				// failed rate request is ignored, so ahRatio stays -1 and the next
				// onWellebexCreate asks again.
				if (event.getReturnCode() != 0) {
					if (event.getFunctionId() == 5005)
						dismissProgressDialog();
					return;
				}
				switch (event.getFunctionId()){
					case MacsMoneyExchangeQuery.FUNCTION_ID:
						// macs is final because the Runnable reads getExchange() again to build
						// the notice text.
						final MacsMoneyExchangeQuery macs = new MacsMoneyExchangeQuery(event.getMessageBody());
						// An unparseable rate is skipped and the notice keeps its text. The
						// notice update is passed to runOnUiThread.
						try {
							ahRatio = Double.parseDouble(macs.getExchange());
						} catch (NumberFormatException e) {
							break;
						}
						runOnUiThread(new Runnable(){

							@Override
							public void run() {
								noticeView.setText("*注：比价=H股价*" + macs.getExchange()
										+ "/A股价15分钟延迟行情");
								
							}});
					
						break;
					case 5005:
						// Accepts this screen's last requestId and also event id 0. Any other id
						// falls through without dismissing the dialog.
						if (requestId == event.getEventId()||event.getEventId()==0) {
							QuoteSimpleAHPacket packet = new QuoteSimpleAHPacket(event.getMessageBody());
							packet.reset();
							// Existing lists are cleared in place; a new list is created only if
							// the field is null.
							if (hStocks == null) {
								hStocks = new ArrayList<Stock>();
							} else if (hStocks.size() > 0) {
								hStocks.clear();
							}
							
							if (aStocks == null) {
								aStocks = new ArrayList<Stock>();
							} else if (aStocks.size() > 0) {
								aStocks.clear(); 
							}
							// Each record adds exactly one entry to both lists, so they stay the
							// same length with matching indexes.
							while (packet.hasNext()) {
								packet.close();
								Stock aStock = new Stock();
								aStock.setCodeInfo(packet.getCode());
								aStock.setNewPrice(packet.getAPrice());
								aStock.setStockName(packet.getName());
								Stock hStock = new Stock();
								hStock.setCodeInfo(packet.getHCode());
								hStock.setNewPrice(packet.getHPrice());
								hStock.setStockName(packet.getHName());
								hStocks.add(aStock);
								aStocks.add(hStock);
							}
							// The dialog opened in requestData is dismissed here or when the quote request fails.
							dismissProgressDialog();
							refreshList();
							return;
						}
				}
			}
		}
	};

	@Override
	protected void onPageLoad(short sortType, int startPos) {
		// Page moves only record the sort type and re-request; startPos is not forwarded to
		// requestData.
		this.sortType = sortType;
		requestData(sortType);
	}

	@Override
	protected void onPreviousPage(short sortType, int startPos) {
		this.sortType = sortType;
		requestData(sortType);
	}
}
