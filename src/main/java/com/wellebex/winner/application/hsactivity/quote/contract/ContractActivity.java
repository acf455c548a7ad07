/*
 * Shows the detail of one futures contract as a list. Each resume shows a progress dialog,
 * requests the contract through RequestAPI with messageHandler as the callback, and registers for
 * auto-push; each pause removes that registration. messageHandler closes the dialog and shows a
 * toast for error codes. Otherwise it acts on the event's function id: 1039 copies the previous
 * close into contractStock, and 1510 fills contractListView with an adapter. contractStock is
 * copied from the inherited stock in create and again on a new intent, and the request, the
 * handler and getCodeInfos all read it.
 */
package com.wellebex.winner.application.hsactivity.quote.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.other.ViewGroupAdapter;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.hsactivity.quote.kline.KlineActivity;
import com.wellebex.winner.application.hsactivity.quote.tick.ChengjiaomingxiActivity;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.ItemUtils;
import com.wellebex.winner.tools.Tool;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 合约详情
 *
 */
public class ContractActivity extends AbstractStockActivity implements AutoPushListener {
	ListView contractListView;

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		super.onWellebexCreate(savedInstanceState);
		setContentView(R.layout.quote_contract_activity);
		// This copy must happen in create, because onResume dereferences contractStock right
		// after.
		contractStock = stock;
		contractListView = (ListView) findViewById(R.id.contractlist);
		enableF10Swipe();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showProgressDialog();
		// The detail is fetched again on every resume, not once in create. contractStock must already be
		// non-null here.
		RequestAPI.queryFuturesContract(contractStock.getCodeInfo(), null, messageHandler);
		// Added here and removed in onPause, so the listener is registered only while the activity
		// is in the foreground.
		AutoPushUtil.addListener(this);
	}
    
    @Override
    protected void onPause() {
    	AutoPushUtil.removeListener(this);
    	super.onPause();
    }

	@Override
	public CharSequence getCustomeTitle() {
		return "合约详情";
	}

	protected Class<? extends Activity> buildActivityIds() {
		return ChengjiaomingxiActivity.class;
	}
	
	protected Class<? extends Activity> getKlineActivityClass() {
		return KlineActivity.class;
	}

	@Override
	protected void loadPreviousStock(Stock stock) {
		// Both directions open the neighbouring stock with ForwardUtils.openContract and then
		// retitle the screen with that stock's name.
		ForwardUtils.openContract(this, stock);
		setCustomeTitle(stock.getStockName());
	}

	@Override
	protected void loadNextStock(Stock stock) {
		ForwardUtils.openContract(this, stock);
		setCustomeTitle(stock.getStockName());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-reads the inherited stock after super has handled the intent, then lets AutoPushUtil
		// update this listener's registration.
		contractStock = stock;
		AutoPushUtil.updateListener(this);
	}

	@Override
	protected boolean supportsStockSwitch() {
		return false;
	}

	Stock contractStock;

	@Override
	public void receiveAuto(Realtime realTimeStock) {
		// Pushed data is only logged and nothing on screen changes.
		HsLog.debug("主推", "--ContractActivity----");

	}

	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		// Each call builds a new one-element list from contractStock's code, so contractStock must be non-null.
		CopyOnWriteArrayList<StockInfoNew> codeInfos = new CopyOnWriteArrayList<StockInfoNew>();
		codeInfos.add(contractStock.getmCodeInfoNew());
		return codeInfos;
	}
	
	/**
	 * Built with the no-argument constructor during field initialization, so it is bound to the
	 * looper of the thread that constructs the activity.
	 */
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages whose obj is null or is not an INetworkEvent are dropped without closing
			// the progress dialog.
			if (msg.obj == null || msg.obj instanceof INetworkEvent == false) {
				return;
			}
			INetworkEvent event = (INetworkEvent) msg.obj;

			// Both branches close the dialog before doing anything else, so one reply ends the
			// wait whether it succeeds or fails.
			if (event.getReturnCode() != 0) {
				dismissProgressDialog();
				Tool.showToast(event.getErrorInfo());

			} else {
				dismissProgressDialog();
				switch (event.getFunctionId()) {
				case 1039:
					QuoteFieldsPacket aPacket = new QuoteFieldsPacket(event.getMessageBody());
					// The previous close is copied only when the packet has an answer and
					// selectCode finds this contract's code; otherwise the reply is ignored
					// silently.
					if (aPacket != null && aPacket.getAnswer() != null && aPacket.selectCode(contractStock.getCodeInfo())) {
						contractStock.setPrevClosePrice(aPacket.getPreClosePrice());
					}

					break;
				case 1510: {
					TradeQuery query = new TradeQuery(event.getMessageBody());
					if (query != null && query.getDataSet() != null) {
						// The query is moved to its first row before it is handed to
						// buildQuoteAdapter.
						query.setIndex(0);
						ViewGroupAdapter adapter = ItemUtils.buildQuoteAdapter(getApplicationContext(), query);
						contractListView.setAdapter(adapter);
					} else {
						// A reply without a data set leaves the list unchanged and only shows this
						// toast.
						showToast("查询合约信息失败");
					}	
					break;
				}
				default:
					break;
				}
			}
		}
	};
}
