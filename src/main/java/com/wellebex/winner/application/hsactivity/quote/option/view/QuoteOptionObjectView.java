/*
 * Shows one underlying security's name, code, latest price, change and change ratio, and opens its
 * detail screen when pressed. setCodeInfo must run first: it stores the stock, picks its price
 * format, requests a field push and adds its code info to the list that getCodeInfos hands to the
 * auto-push side. The reply reaches handler, which scales raw prices by multiplier, stores
 * preClose and sets hasQuote. After that, networkListener and receiveAuto feed only new prices,
 * measured against that stored preClose. Every display change goes through updateView, which posts
 * its work to handler.
 */
package com.wellebex.winner.application.hsactivity.quote.option.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.OptionInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteHsFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetworkListener;
import com.wellebex.winner.R;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuoteOptionObjectView extends LinearLayout implements
		AutoPushListener {
	TextView nameView;
	private TextView codeView;
	TextView newPriceView;
	TextView riseValueView;
	TextView riseRatioView;
	DecimalFormat priceFormat;
	Stock stock;
	/**
	 * Marks that there is no previous close yet. updateView drops every update while it is still
	 * -1, so pushes that arrive before the first quote reply change nothing.
	 */
	float preClose = -1f;
	/**
	 * Divides the raw numbers of the quote reply to give prices. It stays 1000 unless the reply's
	 * OptionInfo gives a nonzero settle price.
	 */
	int multiplier;
	/**
	 * Set once the first quote reply is parsed; networkListener ignores pushes until then.
	 */
	boolean hasQuote;
	/**
	 * Holds the code info added by setCodeInfo and is returned as is by getCodeInfos. A second
	 * setCodeInfo call adds another entry rather than replacing the first.
	 */
	private CopyOnWriteArrayList<StockInfoNew> codeInfos;

	public QuoteOptionObjectView(Context context) {
		super(context);
		multiplier = 1000;
		hasQuote = false;
		initView();
	}

	private void initView() {
		codeInfos = new CopyOnWriteArrayList<StockInfoNew>();
		inflate(getContext(), R.layout.stock_option_object_view, this);
		nameView = (TextView) findViewById(R.id.object_name);
		codeView = (TextView) findViewById(R.id.object_code);
		newPriceView = (TextView) findViewById(R.id.object_new_price);
		riseValueView = (TextView) findViewById(R.id.object_rise_value);
		riseRatioView = (TextView) findViewById(R.id.object_rise_ratio);
	}

	public QuoteOptionObjectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		multiplier = 1000;
		hasQuote = false;
		initView();
	}

	public void setCodeInfo(Stock stock) {
		this.stock = stock;
		codeView.setText(this.stock.getCode());
		priceFormat = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());
		// requestQuote reads this.stock, so the stock must be assigned above it.
		requestQuote();
		codeInfos.add(this.stock.getmCodeInfoNew());
	}

	public void registerAutoPush() {
		AutoPushUtil.addListener(this);
	}

	public void unregisterAutoPush() {
		AutoPushUtil.removeListener(this);
	}

	private void requestQuote() {
		ArrayList<CodeInfo> codeInfoList = new ArrayList<CodeInfo>();
		codeInfoList.add(stock.getCodeInfo());
		// These are the same four field ids that handler reads back: 49 and 2 as raw prices, 1 as
		// the name text and 117 as an OptionInfo.
		byte[] fields = new byte[] { 49, 1, 2, 117 };
		// networkListener receives later pushes and handler receives the direct reply.
		RequestAPI.requestFieldsPush(codeInfoList, fields, networkListener, handler);
	}

	/**
	 * 行情查询结果处理
	 */
	private Handler handler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {

			INetworkEvent event = (INetworkEvent) msg.obj;
			// Only replies with function id 1039 are handled here; every other reply is ignored.
			if (1039 == event.getFunctionId()) {
				QuoteHsFieldsPacket packet = new QuoteHsFieldsPacket(
						event.getMessageBody());
				if ((packet == null) || (packet.getAnswer() == null))
					return;
				// Proceeds only when the reply holds this view's stock.
				if ((packet.selectField(stock.getCodeInfo()))) {
					OptionInfo optionInfo = (OptionInfo) packet
							.getFieldValue((byte) 117);
					// 计算价格倍数
					if (optionInfo.getSettlePrice() != 0)
						QuoteOptionObjectView.this.multiplier = optionInfo
								.getSettlePrice();
					// For example, a raw value of 12345 with the default multiplier of 1000 gives
					// 12.345. The previous close below is scaled by the same multiplier.
					float f1 = Float.parseFloat(packet.getFieldValue((byte) 49)
							.toString())
							/ QuoteOptionObjectView.this.multiplier;
					QuoteOptionObjectView.this.preClose = (Float
							.parseFloat(packet.getFieldValue((byte) 2)
									.toString()) / QuoteOptionObjectView.this.multiplier);
					// Set before updateView so that pushes from now on are accepted.
					QuoteOptionObjectView.this.hasQuote = true;
					updateView(packet.getFieldValue((byte) 1).toString(), f1,
							preClose);
				}
			}
		}

		@Override
		public void errorResult() {

		}

	};
	/**
	 * 自动推送行情接收
	 */
	private NetworkListener networkListener = new NetworkListener() {
		@Override
		public void onNetworkEvent(INetworkEvent event) {
			// Pushes with function id 101 count only after the first quote reply. They carry just
			// a last price, so null is passed and the name stays unchanged.
			if ((event.getFunctionId() == 101) && (hasQuote)) {
				QuoteRtdAutoPacket packet = new QuoteRtdAutoPacket(
						event.getMessageBody());
				if (packet.selectCode(stock.getCodeInfo())) {
					QuoteOptionObjectView.this.updateView(null,
							packet.getLastPrice(),
							QuoteOptionObjectView.this.preClose);
				}
			}
		}
	};

	final void updateView(final String name, final float price,
			final float preClosePrice) {
		// Posting routes every view write through handler's message queue, whichever path called
		// updateView.
		handler.post(new Runnable() {

			public void run() {
				// preClosePrice is the value captured at call time, so -1 means no quote reply had
				// been parsed when the update was made.
				if (preClosePrice == -1.0F)
					return;
				if (!TextUtils.isEmpty(name))
					nameView.setText(name);
				String currentPriceStr = priceFormat.format(price);
				int color = ColorUtils.getFloatChangeColor(price, preClosePrice);
				newPriceView.setText(currentPriceStr);
				newPriceView.setTextColor(color);
				// A zero price shows a change of "0.00" instead of the full negative previous
				// close.
				String riseValueStr = "0.00";
				if (price != 0)
					riseValueStr = priceFormat
							.format(price - preClosePrice);
				riseValueView.setText(riseValueStr);
				riseValueView.setTextColor(color);
				String riseRatioStr = "";
				// No ratio is shown when the previous close is zero, which would make it a
				// divisor, or when the price is zero. Example: 10.5 against 10.0 gives 100 * 0.5 /
				// 10.0 = 5, shown as "+", then 5 formatted with TWO_DECIMAL_FORMAT, then "%". A
				// fall gets no "+" prefix.
				if ((!QuoteTool.isZero(preClosePrice)) && (price != 0)) {
					if ((price - preClosePrice) > 0.0F)
						riseRatioStr = "+";
					riseRatioStr = riseRatioStr
							+ QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
									.format(100.0F * (price - preClosePrice)
											/ preClosePrice) + "%";
				}
				riseRatioView.setText(riseRatioStr);
				riseRatioView.setTextColor(color);
			}
		});
	}

	@Override
	public void receiveAuto(Realtime realtime) {
		// Only pushes for this view's stock update it. The -1 check in updateView still blocks
		// them before the first reply.
		if (realtime.getStock().getmCodeInfoNew()
				.equals(this.stock.getmCodeInfoNew())) {
			updateView(null, (float) realtime.getNewPrice(), preClose);
		}
	}

	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		return codeInfos;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_DOWN opens the stock's detail page on each press. Every action also goes to the
		// default handling, whose result is returned.
		switch (event.getAction()) {
		default:
			break;
		// Navigation starts on press, not release.
		case MotionEvent.ACTION_DOWN:
			ForwardUtils.openStockDetail(getContext(), stock);
		}
		return super.onTouchEvent(event);
	}

}
