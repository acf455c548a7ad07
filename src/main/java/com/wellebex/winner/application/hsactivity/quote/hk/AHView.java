/*
 * Embeds the A/H comparison list in a FrameLayout using the same layout as AHActivity. The
 * MovePageListView's top and bottom callbacks shift startPos by pageSize and re-request.
 * requestData asks for pageSize+1 rows from startPos, plus the rate while AHActivity.ahRatio is
 * -1. handler fills the two stock lists, scales prices by each security type's priceUnit and uses
 * the extra row to set hasNextPage. updateList builds AhItem rows and posts them to the adapter.
 */
package com.wellebex.winner.application.hsactivity.quote.hk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.macs.MacsMoneyExchangeQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleAHPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.widget.MovePageListView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.ArrayList;
import java.util.List;

public class AHView extends FrameLayout {

	protected AhAdapter adapter;
	private boolean firstLoad = true;
	List<AhItem> items;
	TextView noticeView;
	int requestId;
	protected List<Stock> hStocks = new ArrayList<Stock>();
	protected List<Stock> aStocks = new ArrayList<Stock>();
	MovePageListView listView;
	short startPos = 0;
	short pageSize = 20;
	boolean hasNextPage;

	public AHView(Context context) {
		super(context);
		init();
	}

	public AHView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * init view;
	 */
	private void init() {
		inflate(getContext(), R.layout.quote_hk_ah_activity, this);
		initViews();
	}

	private void initViews() {
		listView = (MovePageListView)findViewById(R.id.list);
		listView.setOnPageMovedListener(new MovePageListView.OnPageMovedListener() {
			@Override
			public void onTopReached() {
				// Scrolling up steps back one page; for example, startPos 40 becomes 20. At 0, a
				// toast is shown instead of a request.
				if(startPos == 0)
					showToast("已经是第一页了");
				else{
					startPos -= pageSize;
					requestData();
				}
			}
			@Override
			public void onBottomReached() {
				// hasNextPage comes from the last reply, so the bottom edge only advances after a
				// reply held more rows than pageSize.
				if(!hasNextPage)
					showToast("已经是最后一页了");
				else{
					startPos += pageSize;
					requestData();
				}
			}
			@Override
			public void onVisibleRangeChanged(int start, int end) { }
		});
		adapter = new AhAdapter(getContext());
		noticeView = (TextView) findViewById(R.id.yijia_notice);
		noticeView.setText("*注：比价=H股价*0.8563/A股价15分钟延迟行情");
		TextView yijia_tv = (TextView) findViewById(R.id.yijia_tv);
		yijia_tv.setText("比价");
		TextView h_tv = (TextView) findViewById(R.id.h_tv);
		h_tv.setText("H股报价(港元)");
		TextView a_tv = (TextView) findViewById(R.id.a_tv);
		a_tv.setText("A股报价(人民币)");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Stock stockH = ((AhItem) adapter.getItem((int) id)).getStockH();
				WinnerApplication.getInstance().setStockList(aStocks);
				ForwardUtils.openStockDetail((Context) (Activity)getContext(), stockH);
			}
		});
	}

	final void showToast(String text) {
		Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * request data;
	 */
	public void requestData(){
		if (AHActivity.ahRatio == -1)
			RequestAPI.requestMoneyExchange(handler);
		// Asks for one row more than a page; for example, 21 rows for a page of 20. This lets the
		// reply reveal whether another page exists.
		requestId = RequestAPI.requestSimpleAH(handler, startPos, (short)(pageSize+1));
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null)
				return;
			if (msg.obj instanceof INetworkEvent) {
				INetworkEvent event = (INetworkEvent) msg.obj;
				// Error replies are dropped without notice; this view shows no progress dialog.
				if (event.getReturnCode() != 0)
					return;
				switch (event.getFunctionId()){
					case MacsMoneyExchangeQuery.FUNCTION_ID:
						MacsMoneyExchangeQuery macs = new MacsMoneyExchangeQuery(event.getMessageBody());
						final String exchange = macs.getExchange();
						// An empty rate is skipped. A rate that fails to parse is logged and
						// leaves both ahRatio and the notice unchanged.
						if (exchange.length() > 0) {
							try {
								AHActivity.ahRatio = Double.parseDouble(exchange);
								// This is the anonymous Handler's own post, so the notice update
								// runs on this handler's looper.
								post(new Runnable() {
									@Override
									public void run() {
										noticeView.setText("*注：比价=H股价*"+exchange+"/A股价15分钟延迟行情");
									}
								});
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						break;
					case 5005:
						if (requestId != event.getEventId() && event.getEventId() != 0) {//非本界面请求的结果不处理
							break;
						}
						QuoteSimpleAHPacket packet = new QuoteSimpleAHPacket(event.getMessageBody());
						packet.reset();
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
						// 处理数据;
						if(packet.getCount() > pageSize)
							hasNextPage = true;
						else
							hasNextPage = false;
						// scale keeps the last priceUnit found, so a security with no type entry
						// reuses the previous value, starting at 1. For example, a priceUnit of
						// 1000 turns a raw 12340 into 12.34.
						short scale = 1;
						for (int i = 0; packet.hasNext(); i++) {
							if(hasNextPage && i == packet.getCount()-1)
								break;
							packet.close();
							Stock aStock = new Stock();
							aStock.setCodeInfo(packet.getCode());
							SimpleSecuType aType = QuoteSimpleInitPacket.getInstance().getSecuType(aStock.getCodeType());
							if (aType!=null)
								scale = (short) aType.priceUnit;
							aStock.setNewPrice(Float.valueOf(packet.getAPrice())/scale);
							aStock.setStockName(packet.getName());
							Stock hStock = new Stock();
							hStock.setCodeInfo(packet.getHCode());
							SimpleSecuType hType = QuoteSimpleInitPacket.getInstance().getSecuType(hStock.getCodeType());
							if (hType!=null)
								scale = (short) hType.priceUnit;
							hStock.setNewPrice(Float.valueOf(packet.getHPrice())/scale);
							hStock.setStockName(packet.getHName());
							hStocks.add(aStock);
							aStocks.add(hStock);
						}
						updateList();
						break;
				}
			}
		}
	};

	public void onPageChanged(){

	}

	protected void updateList() {
		if (firstLoad) {
			firstLoad = false;
		}
		// Rows stop at the shorter of the two lists.
		int minsize = hStocks.size() < aStocks.size() ? hStocks.size() : aStocks.size();
		items = new ArrayList<AhItem>();
		AhItemView aItemView = new AhItemView(getContext());
		for (int i = 0; i < minsize; i++) {
			AhItem item = new AhItem();
			item.refresh(hStocks.get(i), aStocks.get(i));
			aItemView.setModel(item);
			items.add(item);
		}
		// The adapter swap is posted to handler, so it runs on that handler's thread after this
		// method returns.
		handler.post(new Runnable() {
			@Override
			public void run() {
				adapter.setItems(items);
				listView.setAdapter(adapter);
			}
		});
	}

	public CharSequence getCustomeTitle() {
		return "AH对照表";
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
	}

}
