package com.wellebex.winner.application.hsactivity.quote.kline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.hsinterface.KlineHistroyListener;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.ColorUtils;
import java.util.ArrayList;

public class KlineView extends View implements ColligateComponent, IBSUpdateView{

	public static final int INVALID_PRICE = 9999;
	
	public static final int EMPTY_FLAG = 9998;
	
	public static final int INVALID_AMOUNT = 9997;
	
	public static final int FOURTH_SENTINEL = 9996;
	
	public static final int INVALID_OPEN_INTEREST = 9994;
	
	public static final String KEY_PREV_SETTLEMENT_PRICE = "prevSettlementPrice";

	public static final int ACTION_APPEND = 1;
	public static final int ACTION_REPLACE = 2;
	public static final int ACTION_CLEAR = 3;

	private QuoteKlinePacket klinePacket;
	
	private int visibleCount;
	
	/**
	 * Values 1..visibleCount are a position inside the visible window, counted from 1. 0 is the
	 * reset state.
	 */
	public int selectedIndex;
	
	private int viewWidth;
	private CursorShowListener cursorListener;
	private int topPadding;
	private int textHeight;
	private float charWidth;
	
	private KlineHistroyListener histroyListener;
	
	public static final String RANGE_KEY = "range";			//范围Key
	public static final String KEY_MIN_PRICE = "minPrice";
	public static final String MIN_PRICE_COLOR_KEY = "minPriceColor";//最小值颜色Key
	public boolean isLeftAligned = true;
    private Handler handler2 = new Handler();
	
	
	/**
	 * When true, indicators are computed from klineItems. Otherwise they are read from
	 * klinePacket.
	 */
	boolean useLocalData = true;
	
	ArrayList<StockKline.Item> klineItems = new ArrayList<StockKline.Item>();

	/**
	 * Each bar occupies barSpacing + 1 pixels horizontally.
	 */
	int barSpacing = 5;

	/**
	 * -1 is the value both zoom keys reset the window start to.
	 */
	int startIndex = -1;

	
	/**
	 * 绘制DMI指标
	 * @param left
	 * @param top
	 * @param drawableWidth
	 * @param drawableHeight
	 * @param canvas
	 * @param p
	 */
	private void drawDmiIndicator(int left,int top,int drawableWidth, int drawableHeight,Canvas canvas,
			Paint p) {
		int focusIndex = getFocusIndex();
		int endIndex = getEndIndex();
		
		if(useLocalData){
			p.setColor(ColorUtils.getFirstPaletteColor());
			
			// 绘制标题
			p.setTextAlign(Paint.Align.LEFT);
			String str = "DMI";
			int y = top + topPadding;
			
			// 算法参数
			RuntimeConfig cfg = WinnerApplication.getInstance().getRuntimeConfig();
			int[] dmiPeriod = new int[] {
					cfg.getConfigInt("kline_index_dmi1"),
					cfg.getConfigInt("kline_index_dmi2") };
			// The periods are handed to Kline_53DMI before the instance is built from klineItems,
			// so the new instance is created after the configured values are in place.
			Kline_53DMI.setParams(dmiPeriod);
			Kline_53DMI bs = new Kline_53DMI(klineItems);
			// The offset counts characters, not pixels. A title such as "DMI(14,6)" is 9
			// characters, so the PDI text starts 10 character widths from left, leaving one blank.
			str += "(" + dmiPeriod[0] + "," + dmiPeriod[1] + ")";
			canvas.drawText(str, left, y - textHeight / 2, p);
			// 下一段文字的起始位置，以字符宽度计
			int offset = str.length() + 1;

			// 绘制PDI、MDI、ADX、ADXR 值
			p.setColor(ColorUtils.getPaletteColor(0));
			str = "PDI " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(bs.getPlusDi(focusIndex));
			canvas.drawText(str, left + offset
					* charWidth, y - textHeight / 2, p);
			offset += str.length() + 1;
			
			
			p.setColor(ColorUtils.getPaletteColor(1));
			str = "MDI " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(bs.getMinusDi(focusIndex));
			canvas.drawText(str, left
					+ offset * charWidth, y
					- textHeight / 2, p);
			offset += str.length() + 1;
			p.setColor(ColorUtils.getPaletteColor(2));
			
			
			str = "ADX " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(bs.getAdx(focusIndex));
			canvas.drawText(str, left
					+ offset * charWidth, y
					- textHeight / 2, p);
			offset += str.length() + 1;
			p.setColor(ColorUtils.getPaletteColor(3));

			str = "ADXR " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(bs.getAdxr(focusIndex));
			canvas.drawText(str, left + offset
					* charWidth, y - textHeight / 2, p);

			// 绘制刻度尺
			float max = bs.maxValue(startIndex, endIndex);
			float min = bs.minValue(startIndex, endIndex);
			p.setColor(ColorUtils.getDimTextColor());
			if (isLeftAligned) {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top
						+ topPadding + textHeight, p);
			} else {
				// With right alignment the labels end 2 px left of left, outside the plot. The min
				// label below reuses this alignment.
				p.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top
						+ topPadding + textHeight, p);
			}
			if (isLeftAligned) {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left, top
						+ drawableHeight, p);
			} else {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left - 2, top
						+ drawableHeight, p);
			}

			// drawableHeight shrinks by topPadding only after the scale labels are placed. The
			// labels use the full height, while the lines are fitted below the title row.
			y = top + topPadding;
			drawableHeight -= topPadding;
			float range = max - min;
			// 绘制折线
			int x;
			int event_y;
			float prevPdi = 0.0f;
			float curPdi;
			float prevMdi = 0.0f;
			float curMdi;
			float prevAdx = 0.0f;
			float curAdx;
			float prevAdxr = 0.0f;
			float curAdxr;
			for (int i = startIndex; i < visibleCount + startIndex
					&& i < klineItems.size(); i++) {
				// Each bar takes barSpacing + 1 pixels and x is the bar's centre. With barSpacing
				// 5 and the third visible bar (i - startIndex = 2), x = left + 12 + 3 = left + 15.
				// The segment starts at x - barSpacing - 1, which is the previous bar's centre.
				x = left + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;

				curPdi = (float) bs.getPlusDi(i);
				curMdi = (float) bs.getMinusDi(i);
				curAdx = (float) bs.getAdx(i);
				curAdxr = (float) bs.getAdxr(i);

				// The first visible bar has no predecessor, so it only seeds the prev values. The
				// initial zeros are therefore never drawn.
				if (i != startIndex) {
					p.setStrokeWidth(2);
					
					p.setColor(ColorUtils.getPaletteColor(0));
					// The visible max maps to y and the visible min to y + drawableHeight. With
					// max 60, min 20, drawableHeight 80 and a value of 40, the point lands at y +
					// 40.
					event_y = (int) ((max - prevPdi) * drawableHeight / range
							+ y);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curPdi) / range), p);
					
					p.setColor(ColorUtils.getPaletteColor(1));
					event_y = (int) (y + drawableHeight * (max - prevMdi)
							/ range);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curMdi) / range), p);
					
					p.setColor(ColorUtils.getPaletteColor(2));
					event_y = (int) (y + drawableHeight * (max - prevAdx)
							/ range);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curAdx) / range), p);
					
					p.setColor(ColorUtils.getPaletteColor(3));
					event_y = (int) (y + drawableHeight * (max - prevAdxr)
							/ range);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curAdxr) / range), p);
				}
				prevPdi = curPdi;
				prevMdi = curMdi;
				prevAdx = curAdx;
				prevAdxr = curAdxr;
			}
		}else{
			// In packet mode the packet is moved to a row with setIndex before values are read.
			// The loop below does the same for every bar.
			klinePacket.setIndex(focusIndex);
			p.setColor(ColorUtils.getPaletteColor(0));
			p.setTextAlign(Paint.Align.LEFT);
			String str = "DMI";
			int y = top + topPadding;
			
			 
			// 算法参数
			RuntimeConfig cfg = WinnerApplication.getInstance()
					.getRuntimeConfig();
			int[] dmiPeriod = new int[] {
					cfg.getConfigInt("kline_index_dmi1"),
					cfg.getConfigInt("kline_index_dmi2") };
			str += "(" + dmiPeriod[0] + "," + dmiPeriod[1] + ")";
			canvas.drawText(str, left, y - textHeight / 2, p);
			// 下一段文字的起始位置，以字符宽度计
			int offset = str.length() + 1;

			// 绘制PDI、MDI、ADX、ADXR 值
			p.setColor(ColorUtils.getPaletteColor(0));
			str = "PDI " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getDmi().getPlusDi(focusIndex));
			canvas.drawText(str, left + offset
					* charWidth, y - textHeight / 2, p);
			offset += str.length() + 1;
			
			
			p.setColor(ColorUtils.getPaletteColor(1));
			str = "MDI " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getDmi().getMinusDi(focusIndex));
			canvas.drawText(str, left
					+ offset * charWidth, y
					- textHeight / 2, p);
			offset += str.length() + 1;
			p.setColor(ColorUtils.getPaletteColor(2));
			
			
			str = "ADX " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getDmi().getAdx(focusIndex));
			canvas.drawText(str, left
					+ offset * charWidth, y
					- textHeight / 2, p);
			offset += str.length() + 1;
			p.setColor(ColorUtils.getPaletteColor(3));

			str = "ADXR " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getDmi().getAdxr(focusIndex));
			canvas.drawText(str, left + offset
					* charWidth, y - textHeight / 2, p);

			// 绘制刻度尺
			float max = klinePacket.getDmi().maxValue(startIndex, endIndex);
			float min = klinePacket.getDmi().minValue(startIndex, endIndex);
			p.setColor(Color.WHITE);
			if (isLeftAligned) {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top
						+ topPadding + textHeight, p);
			} else {
				p.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top
						+ topPadding + textHeight, p);
			}
			if (isLeftAligned) {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left, top
						+ drawableHeight, p);
			} else {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left - 2, top
						+ drawableHeight, p);
			}

			y = top + topPadding;
			drawableHeight -= topPadding;
			float range = max - min;
			// 绘制折线
			int x;
			int event_y;
			float prevPdi = 0.0f;
			float curPdi;
			float prevMdi = 0.0f;
			float curMdi;
			float prevAdx = 0.0f;
			float curAdx;
			float prevAdxr = 0.0f;
			float curAdxr;
			// The loop stops at the end of the visible window or at the packet's last row,
			// whichever comes first.
			for (int i = startIndex; i < visibleCount + startIndex
					&& i < klinePacket.getDataSize(); i++) {
				klinePacket.setIndex(i);
				x = left + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
				curPdi = klinePacket.getDmi().getPlusDi(i);
				curMdi = klinePacket.getDmi().getMinusDi(i);
				curAdx = klinePacket.getDmi().getAdx(i);
				curAdxr = klinePacket.getDmi().getAdxr(i);

				if (i != startIndex) {
					p.setStrokeWidth(2);
					
					p.setColor(ColorUtils.getPaletteColor(0));
					event_y = (int) ((max - prevPdi) * drawableHeight / range
							+ y);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curPdi) / range), p);
					
					p.setColor(ColorUtils.getPaletteColor(1));
					event_y = (int) (y + drawableHeight * (max - prevMdi)
							/ range);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curMdi) / range), p);
					
					p.setColor(ColorUtils.getPaletteColor(2));
					event_y = (int) (y + drawableHeight * (max - prevAdx)
							/ range);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curAdx) / range), p);
					
					p.setColor(ColorUtils.getPaletteColor(3));
					event_y = (int) (y + drawableHeight * (max - prevAdxr)
							/ range);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curAdxr) / range), p);
				}
				prevPdi = curPdi;
				prevMdi = curMdi;
				prevAdx = curAdx;
				prevAdxr = curAdxr;
			}
		}
	}

	
	/**
	 * 绘制CCI指标图
	 * @param left
	 * @param top
	 * @param drawableWidth
	 * @param drawableHeight
	 * @param canvas
	 * @param p
	 */
	private void drawCciIndicator(int  left,int top,int drawableWidth,int drawableHeight,Canvas canvas,
			Paint p) {
		int focusIndex = getFocusIndex();
		//算法参数
		if (useLocalData) {
			
			RuntimeConfig cfg = WinnerApplication.getInstance().getRuntimeConfig();
			int[] par = new int[] {cfg.getConfigInt("kline_index_cci1")};
			Kline_53CCI.setParams(par);
			Kline_53CCI bs = new Kline_53CCI(klineItems);
			p.setColor(Color.WHITE);
			p.setTextAlign(Paint.Align.LEFT);
			String caption = "CCI(" + par[0] + ") ";
			int y = top + topPadding;
						
			p.setColor(ColorUtils.getFirstPaletteColor());
			caption += QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(bs.getCci(focusIndex));
			canvas.drawText(caption, left, y - textHeight / 2, p);
			int endIndex = getEndIndex();
			// 可见区间的最大最小值
			double max = bs.getCciMax(startIndex, endIndex);
			p.setColor(ColorUtils.getDimTextColor());
			if (isLeftAligned) {
				p.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top
						+ topPadding + textHeight, p);
			} else {
				p.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top
						+ topPadding + textHeight, p);
			}
			double min = bs.getCciMin(startIndex, endIndex);
			if (isLeftAligned) {
				// The CCI min label is raised 3 px from the bottom edge, unlike the DMI one.
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left, top
						+ drawableHeight - 3, p);
			} else {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left - 2, top
						+ drawableHeight - 3, p);
			}
			p.setAntiAlias(false);

			float event_x;
			float event_y;
			float pre = 0;
			float cur;
			// The scale is computed in double but drawn in float.
			float range = (float) (max - min);
			y = top + topPadding;
			drawableHeight -= topPadding;
			// 绘制折线
			for (int i = startIndex; i < visibleCount + startIndex
					&& i < klineItems.size(); i++) {
				event_x = left + (barSpacing + 1) * (i - startIndex)
						+ (barSpacing + 1) / 2;
				cur = (float) bs.getCci(i);

				if (i != startIndex) {
					p.setStrokeWidth(2);
					p.setColor(ColorUtils.getPaletteColor(0));
					event_y = (int) (y + drawableHeight * (max - pre) / range);
					
					canvas.drawLine(event_x - barSpacing - 1, event_y, event_x,
							(int) (y + drawableHeight * (max - cur) / range),
							p);
				}
				pre = cur;
			}	
		}else{
			klinePacket.setIndex(focusIndex);
			int []par = new int[]{WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_index_cci1")};
			p.setColor(Color.WHITE);
			p.setTextAlign(Paint.Align.LEFT);
			String caption = "CCI(" + par[0] + ") ";
			int y = top + topPadding;
			
			p.setColor( ColorUtils.getPaletteColor(0));
			caption += QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(klinePacket.getCci().getCci(focusIndex));
			canvas.drawText(caption, left, y - textHeight / 2, p);
			int endIndex = getEndIndex();
			// 可见区间的最大最小值
			float max = klinePacket.getCci().getCciMax(startIndex, endIndex);
			p.setColor(Color.WHITE);
			if (isLeftAligned) {
				p.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top
						+ topPadding + textHeight, p);
			} else {
				p.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top
						+ topPadding + textHeight, p);
			}
			float min = klinePacket.getCci().getCciMin(startIndex, endIndex);
			if (isLeftAligned) {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left, top
						+ drawableHeight - 3, p);
			} else {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left - 2, top
						+ drawableHeight - 3, p);
			}
			p.setAntiAlias(false);

			float event_x;
			float event_y;
			float pre = 0;
			float cur;
			float range = max - min;
			y = top + topPadding;
			drawableHeight -= topPadding;
			// 绘制折线
			for (int i = startIndex; i < visibleCount + startIndex
					&& i < klinePacket.getDataSize(); i++) {
				event_x = left + (barSpacing + 1) * (i - startIndex)
						+ (barSpacing + 1) / 2;
				klinePacket.setIndex(i);
				cur = klinePacket.getCci().getCci(i);

				if (i != startIndex) {
					p.setStrokeWidth(2);
					p.setColor( ColorUtils.getPaletteColor(0));
					event_y = (int) ((max - pre) * drawableHeight / range + y); 
					
					canvas.drawLine(event_x - barSpacing - 1, event_y, event_x,
							(int) (y + drawableHeight * (max - cur) / range),
							p);
				}
				pre = cur;
			}	
		}
		
	}
	
	public int getBackgroundColor() {
		// This is a fixed packed ARGB int. It is negative because the top bit of the alpha byte is
		// set.
		return -15395557;
	}


	/**
	 * 刷新视图
	 */
	public void refreshView() {
		// The redraw is posted through handler2. It therefore runs on the thread whose looper
		// handler2 was created on, so callers on other threads can request a redraw.
		handler2.post(new Runnable() {

			@Override
			public void run() {
				invalidate();
			}

		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				|| keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			moveCursor(keyCode);
			invalidate();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Key-up for the four D-pad keys is consumed as well, so only onKeyDown acts on them.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				|| keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	
	/**
	 * 响应按键操作，移动光标位置，缩放K线图，移动K线图
	 * 
	 * @param direction
	 */
	final void moveCursor(int direction) {
		if (KeyEvent.KEYCODE_DPAD_UP == direction) {
			// Changing the zoom changes visibleCount's meaning, so the window start is reset to
			// -1.
			startIndex = -1;

			// Zooming in adds 2 while the result stays under viewWidth / 15. With viewWidth 480
			// the limit is 32, so spacing grows 5, 7, … up to 31.
			if (barSpacing + 2 < viewWidth / 15) {
				barSpacing += 2;
			}
		} else if (direction == KeyEvent.KEYCODE_DPAD_DOWN) {

			startIndex = -1;

			// Zooming out stops at 1 because the result must stay positive. Spacing therefore
			// keeps its parity: from 5 it goes 3, then 1.
			if (barSpacing - 2 > 0) {
				barSpacing -= 2;
			}

		} else if (direction == KeyEvent.KEYCODE_DPAD_LEFT) {
			if (klinePacket == null) {
				return;
			}

			// selectedIndex 0 is the reset state. Pressing LEFT from there puts the cursor on the
			// last visible bar, or on the last data row when there are fewer rows than
			// visibleCount.
			if (this.selectedIndex == 0) {
				if (visibleCount > klinePacket.getDataSize()) {
					selectedIndex = klinePacket.getDataSize();
				} else {
					selectedIndex = visibleCount;
				}
			} else if (this.selectedIndex == 1) {
				// At the window's first position the window scrolls back one bar. Once startIndex
				// reaches 0, history is requested with the current row count. This happens only
				// while dataUpdated is set.
				if (startIndex > 0) {
					--startIndex;
				} else if (dataUpdated){ // 请求历史数据
					// The flag is cleared before the request, so repeated LEFT presses ask for
					// history once until the flag is set again.
					dataUpdated = false; // 清除历史数据的更新标志
					histroyListener.onHistoryRequested(klinePacket.getDataSize());
				}
			} else {
				this.selectedIndex -= 1;
			}

		} else if (direction == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (klinePacket == null) {
				return;
			}

			// At the window's last position the window itself scrolls, as long as rows remain past
			// it. Otherwise the cursor advances, but never past the last row.
			if (this.selectedIndex == visibleCount) {
				if (startIndex + visibleCount < klinePacket.getDataSize()) {
					startIndex++;
				}
			} else {
				if (startIndex + selectedIndex < klinePacket.getDataSize()) {
					selectedIndex++;
				}
			}
		}

		// Zoom always reaches this redraw. LEFT and RIGHT return early without redrawing when
		// there is no packet.
		refreshView();
	}

	private boolean dataUpdated = false;
	 
	
	/**
	 * 重置选中光标
	 */
	public void resetCursor() {
		if (selectedIndex != 0) {
			selectedIndex = 0;
		}
		if (null != cursorListener) {
			cursorListener.onCursorChange(isCursorShown());
		}
		Message message = new Message();
		message.what = KlineView.EMPTY_FLAG;
		// 通知刷新光标状态
		if (null != handler3) {
			handler3.sendMessage(message);
		}
	}
	
	private Handler handler3;
	
}
