/*
 * A landscape quote panel that inflates a fixed layout of fourteen text views and fills them from
 * a real-time quote packet. Both constructors inflate the layout and look up every view before
 * returning, so updateQuote can write to the fields directly. updateQuote defers its work to the
 * view's message queue and writes only when the packet matches the given stock's code. Several
 * price fields are then colored by comparing them with the stock's previous close, and the volume
 * fields get fixed colors.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

public class LandscapeStockDetailView extends LinearLayout{

	TextView buyPanTv;
	TextView sellPanTv;
	TextView buyVolumeTv;
	TextView sellVolumeTv;
	TextView totalHoldingTv;
	TextView dailyIncreaseTv;

	TextView openPriceTv;
	TextView lastCloseTv;
	TextView dailyLimitTv;
	TextView limitDownTv;

	TextView innerVolumeTv;
	TextView outerVolumeTv;
	TextView volumeRatioTv;
	TextView entrustDiffTv;
	private Context context;

	public LandscapeStockDetailView(Context context) {
		super(context);
		// Assigned before initViews runs, because initViews reads this field to get the inflater.
		this.context = context;
		initViews();
	}
	
	public LandscapeStockDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();		
	}

	private void initViews(){
		// Inflating with this as the root attaches the layout's views as children, so the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.landscape_stock_detail_view, this);
		buyPanTv = (TextView) findViewById(R.id.buy_pan_tv);
		sellPanTv = (TextView) findViewById(R.id.sell_pan_tv);
		buyVolumeTv = (TextView) findViewById(R.id.buy_volumn_tv);
		sellVolumeTv = (TextView) findViewById(R.id.sell_volumn_tv);
		totalHoldingTv = (TextView) findViewById(R.id.zong_chi_tv);
		dailyIncreaseTv = (TextView) findViewById(R.id.ri_zeng_tv);
		openPriceTv = (TextView) findViewById(R.id.open_price_tv);
		lastCloseTv = (TextView) findViewById(R.id.last_close_tv);
		limitDownTv = (TextView) findViewById(R.id.limitdown_tv);
		dailyLimitTv = (TextView) findViewById(R.id.dailylimit_tv);
		innerVolumeTv = (TextView) findViewById(R.id.neipan);
		outerVolumeTv = (TextView) findViewById(R.id.waipan);
		volumeRatioTv = (TextView) findViewById(R.id.weibi);
		entrustDiffTv = (TextView) findViewById(R.id.weicha);		
	}
	
	public void updateQuote(final Stock stock, final QuoteRealTimePacket packet) {

		// The update runs later on the thread that handles this view's messages, so callers may
		// hand packets in from other threads. The runnable reads the packet when it runs, not when
		// it is posted.
		this.post(new Runnable() {
			@Override
			public void run() {
				// Nothing is written unless selectCode returns true for the stock's code info;
				// otherwise the panel keeps whatever it showed before.
				if (packet.selectCode(stock.getCodeInfo())) {

					buyPanTv.setText(packet.getPreCloseText());
					sellPanTv.setText(packet.getAveragePriceText());
					buyVolumeTv.setText(packet.getVolumeText());
					sellVolumeTv.setText(packet.getTurnoverUnitText());
					totalHoldingTv.setText(Tool.formatWithUnit("" + packet.getHoldVolume(),2));
					// The daily change is the current hold volume minus the previous one. For
					// example, 1200 and 1000 give "200", which is passed to formatWithUnit with 2
					// as the second argument.
					dailyIncreaseTv.setText(Tool.formatWithUnit("" + (packet.getHoldVolume() - packet.getPreHoldVolume()),2));
					openPriceTv.setText(packet.getLastPriceText());
					lastCloseTv.setText(packet.getSettlementPriceText());
					limitDownTv.setText(packet.getClosePriceQhText());
					dailyLimitTv.setText(packet.getOpenPriceQhText());
					innerVolumeTv.setText(Tool.formatWithUnit(packet.getOtherTotalText(),2));
					outerVolumeTv.setText(Tool.formatWithUnit(packet.getSellAmountText(),2));
					volumeRatioTv.setText(packet.getBuySellRatio());
					entrustDiffTv.setText("" + packet.getVolumeImbalance());

					// Each compared price is colored by ColorUtils.getPriceDirectionColorAlt
					// against the stock's previous close, not against the packet's own previous
					// close.
					buyPanTv.setTextColor(ColorUtils.getPriceDirectionColorAlt(
							packet.getPreClose(), stock.getPrevClosePrice()));//昨收
					sellPanTv.setTextColor(ColorUtils.getPriceDirectionColorAlt(packet
							.getAveragePrice(), stock.getPrevClosePrice()));// 均价
					// The volume fields use the same two fixed color constants that the trade list
					// adapters in this package use for their two directions.
					buyVolumeTv.setTextColor(-583913);
					sellVolumeTv.setTextColor(-14700251);
					limitDownTv.setTextColor(ColorUtils.getPriceDirectionColorAlt(packet
							.getClosePriceQh(), stock.getPrevClosePrice()));// 跌停
					dailyLimitTv.setTextColor(ColorUtils.getPriceDirectionColorAlt(packet
							.getOpenPriceQh(), stock.getPrevClosePrice()));// 涨停
					innerVolumeTv.setTextColor(-14700251);// 内盘
					outerVolumeTv.setTextColor(-583913);// 外盘
				}

			}
		});

	}
}
