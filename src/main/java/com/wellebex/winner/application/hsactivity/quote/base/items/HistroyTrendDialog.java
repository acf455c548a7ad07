/*
 * Dialog that shows one day's historical intraday trend for a stock, with buttons to step to the
 * previous or next day. It fetches nothing itself: show and the two buttons post message 9996,
 * with a day offset of 0, -1 or +1, to the Handler given in setHandler. Data arrives through
 * updateTrend, which hands the packet to the embedded ColligateFenshiView and updates the date
 * label. Without a handler no request is sent, and updateTrend with a positive date needs setStock
 * called first.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteHisTrendPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateFenshiView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.Tool;

public class HistroyTrendDialog extends Dialog{

	TextView dateText;
	ColligateFenshiView fenshiView;
	//当前显示的时间
	long trendTime = -1;
	
	/**
	 * Recomputed on each updateTrend from the stock's stop flag and passed to the chart.
	 */
	private boolean isSuspended = false;// 股票是否停盘
	
	private Handler handler;
	private Stock stock;
	
	
	public HistroyTrendDialog(Context context){
		super(context, R.style.menuDialog);
		View view = getLayoutInflater().inflate(R.layout.quote_histroy_trend_view, null);
		setContentView(view);
		view.findViewById(R.id.histroy_trend_prev).setOnClickListener(navigateListener);
		view.findViewById(R.id.histroy_trend_next).setOnClickListener(navigateListener);
		dateText = (TextView) view.findViewById(R.id.date_tv);
		fenshiView = (ColligateFenshiView) view.findViewById(R.id.fenshi_view);
		fenshiView.setHistroyTrend(true);
		setupWindow();
	}
	
	@Override
	public void show() {
		// Posts an offset-0 request each time the dialog is shown.
		requestTrendOffset(0);
		super.show();
	}

	private void setupWindow(){
		
		setCanceledOnTouchOutside(true);
		// Width is the display width minus 10dp padding; height is the shorter display side minus
		// 60dp and the padding. For example, a 1080x1920 portrait display where 10dp is 30px and
		// 60dp is 180px gives a width of 1050 and a height of 870.
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		int width = d.getWidth();
		int height = d.getHeight();
		Window window = getWindow();
		
		WindowManager.LayoutParams lp = window.getAttributes();
		
		lp.x = 0;
		lp.y = 0;
		int padding = Tool.dpToPx(10);
		if ( width > height ) {
			lp.height = height - Tool.dpToPx(60) - padding;
			lp.width = width - 0 - padding;
		} else {
			lp.height = width - Tool.dpToPx(60) - padding;
			lp.width = width - 0 - padding;
		}
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	private View.OnClickListener navigateListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch ( v.getId()) {
			case R.id.histroy_trend_next:
				requestTrendOffset(1);
				break;
			case R.id.histroy_trend_prev:
				requestTrendOffset(-1);
				break;
			}
		}};
		
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void setStock(Stock stock){
		if ( fenshiView != null ) {
			// Copies only code info, latest price and previous close into a fresh Stock, so
			// updateTrend can overwrite the previous close without touching the caller's object.
			this.stock = new Stock();
			this.stock.setCodeInfo(stock.getCodeInfo());
			this.stock.setNewPrice(stock.getNewPrice());
			this.stock.setPrevClosePrice(stock.getPrevClosePrice());
			
			fenshiView.setStock(this.stock);
		}
	}
	
	public void requestTrendOffset(int offset) {
		if ( handler != null ) {
			
			// Pending 9996 messages are removed first, so rapid taps leave only the latest offset
			// queued.
			handler.removeMessages(9996);
			Message m = new Message();
			m.what = 9996;
			m.arg1 = offset;
			handler.sendMessage(m);
		}
	}
	
	public void updateTrend(final QuoteHisTrendPacket packet){
		final long longdate = packet.getTrendDate();
		if (stock != null && stock.getStopFlag() != 0) {
			isSuspended = true;
		} else {
			isSuspended = false;
		}
		// A non-positive date means the packet has no day: trendTime keeps the last valid date,
		// the chart is cleared and the label shows the kept value.
		if ( longdate > 0 ) {
			trendTime = longdate;
		}
		if ( handler != null ) {
			// Label text and clearing run on the handler's thread via post, while the packet is
			// handed to the chart directly and redrawn with postInvalidate, which may be called
			// off the UI thread.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if ( longdate <= 0 ) {
						fenshiView.clearHisTrend();
					}
					dateText.setText(String.valueOf(trendTime));
				}
			});
		}
		if ( longdate > 0 ) {
			// The packet's average price replaces the copied previous close before the chart
			// receives it.
			stock.setPrevClosePrice(packet.getTrendAveragePrice());
			fenshiView.setHisTrendPacket(packet,stock.getCodeInfo(), isSuspended);
			fenshiView.postInvalidate();
		}
	}

	public long getTrendTime() {
		return trendTime;
	}

	public void setTrendTime(long trendTime) {
		this.trendTime = trendTime;
	}
	
	
}
