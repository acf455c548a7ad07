/*
 * Shows a description text above a candlestick chart, and fetches volume-eye quote data for the
 * chart. initView inflates the layout, shows the default text, sets the code, period and a
 * 12-month window, then sends the request with handler as the callback. handler drops failures
 * after an optional toast and passes parsed packets to setVolumeEyeData. That method picks the
 * text and hands the same packet to the shape view. The month window and the index range reset
 * each other, so only one of them is set for the next requestData.
 */
package com.wellebex.winner.application.hsactivity.quote.volumeEye;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteVolumeEyePacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.InvestDayData;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

/**
 * 量眼看盘主View
 * */
public class VolumeEyeMainView extends LinearLayout{

	TextView textView ;
	private VolumeEyeShapeView shapeView;
	
	private String defaultDescription = "黑球代表大盘会发生系统性风险，红球代表大盘后期趋势会上涨，绿球代表大盘后期趋势会下跌 ";
	
	/**
	 * These are defaults. initView sets codeInfo and period to the same values before the first
	 * request, and sets requestMonth to 12.
	 */
	private CodeInfo codeInfo = new CodeInfo("1A0001", 4352);
	private short period = 16;
	private short startIndex = 0;
	private short endIndex = 0;
	private short requestMonth = 0;
	
	public VolumeEyeMainView(Context context) {
		super(context);
	}

	public VolumeEyeMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * textView and shapeView stay null until the layout is inflated here, so setVolumeEyeData
	 * checks both before using them.
	 */
	public void initView(Context context){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.volume_eye_main_item, this,true);
		textView = (TextView) findViewById(R.id.volumeeye_text);
		textView.setText(defaultDescription);
		shapeView =(VolumeEyeShapeView) findViewById(R.id.volumeeye_shape);
		
		setCodeInfo(new CodeInfo("1A0001", 4352));
		setPeriod((short)16);
		setRequestMonth((short)12);
		requestData();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this view, so
	 * replies passed to RequestAPI are handled on that thread.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Null objects and objects that are not network events are ignored silently.
			if (msg.obj == null || !(msg.obj instanceof INetworkEvent))
				return;
			INetworkEvent event = (INetworkEvent) msg.obj;
			final String errorInfo;
			// A non-zero return code is a failure. It shows a toast only when the error text is
			// non-empty, and the current chart and text are left as they are.
			if (event.getReturnCode() != 0) {
				errorInfo = event.getErrorInfo();
				if (errorInfo != null && errorInfo.length() > 0) {
					Tool.showToast(errorInfo);
				}
				return;
			}
			switch (event.getFunctionId()) {
				case QuoteVolumeEyePacket.TYPE :
				{
					QuoteVolumeEyePacket packet = new QuoteVolumeEyePacket(event.getMessageBody());
					setVolumeEyeData(packet);
				}
					break;
			}
		}

	};

	//量眼数据
	final void setVolumeEyeData(QuoteVolumeEyePacket packet)
	{
		// The text is chosen from the signal color of the latest item whose signal type is
		// non-zero. Colors 0, 0xff00 and 0xff0000 add a prefix with that item's date. Any other
		// color, or no such item, shows only the default text.
		if(packet != null)
		{
			final String descriptionText;
			InvestDayData data = findLatestData(packet);
			if (data==null) {
				descriptionText = defaultDescription;
			}else{
				int color = data.getSignalColor();
				String text;
				if (color==0) {
					descriptionText = "最近一次风险出现在"+data.getDate()+"日，系统性风险非常高，市场中长期跌幅比较大，会达到20%以上。"+defaultDescription;
					
				}else if (color==0xff00) {
					text = "大盘在"+data.getDate()+"交易日开始变盘，前期上涨趋势已经不能持续，有下跌的风险。"+defaultDescription;
					descriptionText = text;
				}else if (color==0xff0000) {
					text = "系统性风险已经充分释放，可以考虑买入。"+defaultDescription;
					
					descriptionText = "大盘在"+data.getDate()+"交易日开始变盘，前期下跌趋势已经开始扭转，可以考虑买入。"+defaultDescription;
					
				}else {
					descriptionText = defaultDescription;
				}
			}
			
			//在主线程中
			post(new Runnable() {
				public void run() {
					if (textView!=null) {
						textView.setText(descriptionText);
					}
				}
			});
			if (shapeView!=null) {
				shapeView.setVolumeEyeData(packet);
			}
		}
	}
	
	//找到最新的有效数据
	private InvestDayData findLatestData(QuoteVolumeEyePacket packet){
		InvestDayData ida = null;
		if (packet!=null) {
			int count = packet.getCount();
			// The scan runs backward, so the first match is the most recent item. The result is
			// null for an empty packet or when every signal type is 0, and the packet's position
			// is left wherever the scan stopped.
			for (int i = count-1; i >= 0; i--) {
				packet.setPosition(i);
				InvestDayData data = packet.getSelectedItem();
				if (data.getSignalType()!=0) {
					return data;
				}
			}
		}
		return ida;
	}
	
	/**
	 * 设置设置合约代码
	 * @param codeInfo 
	 */
	public void setCodeInfo(CodeInfo codeInfo) {
		this.codeInfo = codeInfo;
	}
	
	/**
	 * 设置设置周期
	 * @param period 
	 */
	public void setPeriod(short period) {
		this.period = period;
	}
	
	/**
	 * 设置请求数据月份
	 * @param requestMonth
	 */
	public void setRequestMonth(short requestMonth) {
		this.requestMonth = requestMonth;
		// Zeroing the range makes the month count the selector. setRange does the reverse: for
		// example, setRange(10, 60) clears requestMonth to 0.
		startIndex = 0;
		endIndex = 0;
	}
	
	/**
	 * 设置请求数据范围，与月份互斥
	 * @param startIndex
	 * @param endIndex
	 */
	public void setRange(short startIndex,short endIndex) {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.requestMonth = 0;
	}
	
	public void requestData() {
		// All five values are sent on every call. The one left at 0, month or range, is the one
		// not in use, and the reply arrives through handler.
		RequestAPI.requestVolumeEye(codeInfo, period, startIndex, endIndex,requestMonth, handler);
	}
}
