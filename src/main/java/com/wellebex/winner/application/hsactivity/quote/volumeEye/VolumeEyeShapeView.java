/*
 * Draws a candlestick chart of volume-eye data with signal marks. setVolumeEyeData stores a
 * non-empty packet, sets startIndex to -1 so the window is recomputed, and asks for a redraw.
 * onDraw then runs drawChart. drawChart reserves a price column on the left and a date row at the
 * bottom, then draws the frame and grid. It fits as many bars as the width allows, scales prices
 * between the high and low of the window, and draws each bar with its signal. The packet's
 * selected position is shared cursor state: every read here calls setPosition just before
 * getSelectedItem.
 */
package com.wellebex.winner.application.hsactivity.quote.volumeEye;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteVolumeEyePacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.InvestDayData;
import com.wellebex.winner.tools.Tool;

import java.text.DecimalFormat;

public class VolumeEyeShapeView extends View {
	
	private QuoteVolumeEyePacket packet;
	private Paint paint = new Paint();
	/**
	 * With mirror false, the plot is shifted right and the price labels are right-aligned just
	 * left of it.
	 */
	private boolean mirror = false;
	/**
	 * Index of the first drawn item. A value of -1 means drawChart recomputes it on the next draw.
	 */
	private int startIndex = 0;
	
	public VolumeEyeShapeView(Context context) {
		super(context);
	}
	
	public VolumeEyeShapeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	//量眼看盘数据
	public void setVolumeEyeData(QuoteVolumeEyePacket packet){
		// A null or empty packet is ignored, so the last chart stays on screen.
		if (packet != null && packet.getCount() > 0) {
			this.packet = packet;
			startIndex = -1;
			postInvalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (packet != null) {
			drawChart(0, 0, getWidth(), getHeight(), canvas, paint);
		}
	}

	private void drawChart(int x, int y, int width, int height, Canvas canvas, Paint paint)
	{
		if (canvas == null || packet == null)
			return;
		
		// The label column is as wide as a sample price string plus 2 px.
		float rightWidth = paint.measureText("00000.00") + 2;
		if (!mirror) {
			x += (int) (rightWidth);
			width -= (int) (rightWidth);
		}
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float fontHeight = Math.abs(fontMetrics.descent - fontMetrics.top) + 2;        
		height -= (int) (fontHeight); // 下面要用于区时间   
		
		paint.setColor(0xff333333);
		paint.setStyle(Paint.Style.STROKE); 
		paint.setStrokeWidth(0);
		paint.setAntiAlias(false);
		canvas.drawRect(x, y, x + width - 1, y + height - 1, paint);
		
		paint.setPathEffect(new DashPathEffect(new float[] {2, 2}, 1));
		// Three dashed lines at quarter heights: a plot height of 200 puts them at y+50, y+100 and
		// y+150.
		for (int i = 1; i < 4; i++) {
			canvas.drawLine(x, height * i / 4 + y, x + width, height * i / 4 + y, paint);
		}
		
		paint.setPathEffect(null);
		
		if (packet.getCount() <= 0) {
			return;
		}
		DecimalFormat priceFormat = QuoteSimpleInitPacket.getPriceFormat(packet.getAnswerCode());
		float priceRatio = QuoteSimpleInitPacket.getInstance().getSecuType(
				packet.getAnswerCode().getCodeType()).priceUnit;
		
		// While the bar width is more than one fifteenth of the view width, each draw shrinks it
		// by 2 and writes it back into the packet. For example, with a view width of 300, a width
		// of 24 becomes 22, then 20, then stays.
		if(packet.getAnswer2().getBarWidth() > getWidth() / 15){
			packet.getAnswer2().setBarWidth((byte)(packet.getAnswer2().getBarWidth()-2));
		}
		
		// Each bar takes barWidth plus a 1 px gap, so a width of 500 with bar width 9 fits 50
		// bars.
		int w = width / (packet.getAnswer2().getBarWidth() + 1);
		int barWidth = packet.getAnswer2().getBarWidth();
		
		if (startIndex < 0) {
			// Set only after a new packet arrives, so later draws keep the same window. With 120
			// items and 50 bars, the start is 70.
			startIndex = packet.getCount() - w;
			if (startIndex < 0) {
				startIndex = 0;
			}
		}
		
		// max and min run from startIndex to the end of the packet, not only over the w drawn
		// bars. They are divided by the security type's price unit to give display prices.
		packet.setPosition(startIndex);
		float max = packet.getSelectedItem().getMaxPrice()/ priceRatio;
		float min = packet.getSelectedItem().getMinPrice()/ priceRatio;
		for (int i = startIndex; i < packet.getCount(); i++) {
			packet.setPosition(i);			
			if (max < packet.getSelectedItem().getMaxPrice()/ priceRatio) {
				max = packet.getSelectedItem().getMaxPrice()/ priceRatio;
			}
			if (min > packet.getSelectedItem().getMinPrice()/ priceRatio) {
				min = packet.getSelectedItem().getMinPrice()/ priceRatio;
			}
		}
		
		Rect rect = new Rect();
		paint.getTextBounds("1234", 0, 4, rect);
		int textHeight = rect.height();
		// Prints the max at the top and the min at the bottom. The midpoint is printed only when
		// the plot is taller than three text heights.
		if (priceFormat != null) {
			paint.setColor(0xff000000);
			paint.setAntiAlias(true);
			int xTag;
			if (mirror) {
				paint.setTextAlign(Paint.Align.LEFT);
				xTag = x + 1;
			}
			else {
				paint.setTextAlign(Paint.Align.RIGHT);
				xTag = x - 1;
			}
			canvas.drawText(priceFormat.format(max), xTag, y + textHeight, paint); // 粗线上部，顶上一线
			if (height > textHeight * 3) {
				canvas.drawText(priceFormat.format((max - min) / 2 + min), xTag, y + height / 2 + textHeight / 2, paint);
			}
			canvas.drawText(priceFormat.format(min), xTag, y + height, paint); // 粗线下部，顶上一线
		}
		
		packet.setPosition(startIndex);
		// Each date is cut to its last eight digits by taking it modulo 100000000.
		String minTagO = String.valueOf(packet.getSelectedItem().getDate() % 100000000L); //得到日期
		String maxTagO;
		// The right label takes the date at startIndex + w when that index exists, and otherwise
		// the last item's date.
		if (startIndex + w < packet.getCount()) {
			packet.setPosition(startIndex + w);
			maxTagO = String.valueOf(packet.getSelectedItem().getDate() % 100000000L);
		} else {
			packet.setPosition(packet.getCount() - 1);
			maxTagO = String.valueOf(packet.getSelectedItem().getDate() % 100000000L);
		}
		
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(minTagO, x, y + height + textHeight, paint);
		
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(maxTagO, x + width, y + height + textHeight, paint);
		
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setAntiAlias(false);
		for (int i = startIndex; i < startIndex + w && i < packet.getCount(); i++) {
			packet.setPosition(i);
			InvestDayData invest = packet.getSelectedItem();
			
			double open = invest.getOpenPrice() / priceRatio;
			double close = invest.getClosePrice() / priceRatio;
			double high = invest.getMaxPrice() / priceRatio;
			double low = invest.getMinPrice() / priceRatio;
			
			// Slot n = i - startIndex starts at x + n*(barWidth+1). With bar width 9, slot 2
			// starts at x+20 and is centered at x+25.
			int lineLeft = (barWidth + 1) * (i - startIndex) + x ;
			int barCenter = lineLeft + (barWidth + 1) / 2;
			
			int h; // 绿色，红色部分的高度
			if (close > open) {
				// Prices map linearly, max to y and min to y+height. With height 200, max 110, min
				// 100, open 102 and close 106, h is 80 and top is y+80.
				h = (int) (height * (close - open) / (max - min));
			} else {
				h = (int) (height * (open - close) / (max - min));
			}
			int top; // 矩形顶部距离分时图顶部的宽度
			if (close > open) {
				top = (int) (y + height * (max - close) / (max - min));
			} else {
				top = (int) (y + height * (max - open) / (max - min));
			}
			int dotTop = (int) (y + (max - high) * height / (max - min));
			int dotBottom = (int) (y + (max - low) * height / (max - min));
			int rectLeft = barCenter - (barWidth - 1) / 2;
			
			// OR-ing 0xff000000 makes the packet's RGB color fully opaque.
			paint.setColor(0xff000000 | invest.getBarColor());
			// Rising and falling bars draw alike: a wick from the high to the body top, a wick
			// from the body bottom to the low, and a filled body. A flat bar gets one full wick
			// and a horizontal tick at the open price.
			if (close > open) {
				//阳线
				canvas.drawLine(barCenter, dotTop, barCenter, top, paint);
				canvas.drawLine(barCenter, top + h, barCenter, dotBottom, paint);
				canvas.drawRect(rectLeft, top, rectLeft + barWidth, top + h, paint);
			} else if (Tool.isZero(close - open)) {
				//平盘
				canvas.drawLine(barCenter, dotTop, barCenter, dotBottom, paint);
				canvas.drawLine(rectLeft, top, rectLeft + barWidth, top, paint);
			} else {
				//阴线
				canvas.drawLine(barCenter, dotTop, barCenter, top, paint);
				canvas.drawLine(barCenter, top + h, barCenter, dotBottom, paint);
				canvas.drawRect(rectLeft, top, rectLeft + barWidth, top + h, paint);
			}
			
			// Signal type 1 draws a circle of radius 2.5 bar widths at the body's middle. Type 2
			// repaints the body in the signal color. Other types add nothing.
			paint.setColor(0xff000000 | invest.getSignalColor());
			//画圆点
			if (invest.getSignalType() == 1) {
				canvas.drawCircle(barCenter, top+h/2, barWidth*2.5f, paint);
			}
			//画方块
			else if (invest.getSignalType() == 2) {
				canvas.drawRect(rectLeft, top, rectLeft + barWidth, top + h, paint);
			}
		}
	}
	
	/**
	 * 画日期等小块  暂不用
	 */
	private void drawTooltip(int x, int y, int width, int height, Canvas canvas, Paint paint, int position) {
		
		// Draws a translucent box with five rows, date, open, high, low and close, for the item at
		// position. The values are offset by the width of the first title. A position outside the
		// packet draws nothing.
		if (position < 0 || position >= packet.getCount())
			return;
		
		String title[] = new String[] {"日期:", "开盘:", "最高:", "最低:", "收盘:"};
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		int h = fontMetricsInt.descent - fontMetricsInt.top;
		int w = (int) paint.measureText("日期:20120910");
		// The box is sized from a sample date line and five font heights, plus a 4 px padding.
		int wall = w + 4;
		int hall = h * 5 + 4;
		
		paint.setAntiAlias(false);
		paint.setColor(0x75000000);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + wall, y + hall + 4, paint);
		paint.setColor(0xffe24818);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + wall, y + hall + 4, paint);
		paint.setColor(0xffffffff);
		paint.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < title.length; i++) {
			canvas.drawText(title[i], x + 2, y + 2 + h + h * i, paint); // 区时间
		}
		DecimalFormat priceFormat = QuoteSimpleInitPacket.getPriceFormat(packet.getAnswerCode());
		float priceRatio = QuoteSimpleInitPacket.getInstance().getSecuType(packet.getAnswerCode().getCodeType()).priceUnit;
 
		packet.setPosition(position);
		InvestDayData 日期 = packet.getSelectedItem();
		int rightOffset = (int) paint.measureText(title[0]);
		canvas.drawText(String.valueOf(日期.getDate() % 100000000L), x + 2 + rightOffset, y + 2 + h + h * 0, paint);// 日期
		canvas.drawText(priceFormat.format(日期.getOpenPrice() / priceRatio), x + 2 + rightOffset, y + 2 + h + h * 1, paint);
		canvas.drawText(priceFormat.format(日期.getMaxPrice() / priceRatio), x + 2 + rightOffset, y + 2 + h + h * 2, paint);
		canvas.drawText(priceFormat.format(日期.getMinPrice() / priceRatio), x + 2 + rightOffset, y + 2 + h + h * 3, paint);
		canvas.drawText(priceFormat.format(日期.getClosePrice() / priceRatio), x + 2 + rightOffset, y + 2 + h + h * 4, paint);
	}
}
