package com.wellebex.winner.application.hsactivity.quote.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;
import java.util.ArrayList;

/**
 * Draws the indicator panes of a K-line chart from klineItems or klinePacket, chosen by
 * useKlineItems. startIndex is the first visible bar and visibleCount the number of slots, each
 * candleWidth + 1 px wide.
 */
public class KlineView extends View implements ColligateComponent, IBSUpdateView {
	public static final int CODE_9999 = 9999;
	public static final int CODE_9998 = 9998;
	public static final int CODE_9996 = 9996;
	public static final int CODE_9995 = 9995;
	public static final int CODE_9994 = 9994;
	public static final String KEY_PREV_SETTLEMENT_PRICE = "prevSettlementPrice";

	public static final int MODE_FIRST = 0;
	public static final int MODE_SECOND = 1;
	public static final String KEY_OPEN_PRICE = "openPrice";
	public static final String KEY_OPEN_PRICE_COLOR = "openPriceColor";
	public static final String KEY_RANGE = "range";
	public static final String KEY_RANGE_COLOR = "rangeColor";
	public static final String KEY_MONEY = "money";
	public static final String KEY_MONEY_COLOR = "moneyColor";
	public static final int DIP_1_2 = Tool.dip2px(1.2f);

	private Stock stock;
	private int visibleCount;
	private int textHeight;
	private QuoteKlinePacket klinePacket;
	private float charWidth;
	private int barPadding;
	private int titleHeight;

	/**
	 * 最大最小值文字是否左对齐
	 */
	public boolean leftAlignedLabels = true;
	private boolean showUnitLabel = false;
	/**
	 * 为true时使用klineItems中的数据，否则使用klinePacket中的数据
	 */
	boolean useKlineItems = true;
	ArrayList<StockKline.Item> klineItems = new ArrayList<>();
	int candleWidth = 5;
	int startIndex = -1;
	private int indexTextSize = 14;
	float preClose = 0.0F;

	/**
	 * 绘制VR指标
	 */
	private void drawVr(int left, int top, int right, int bottom, Canvas canvas, Paint paint) {
		if (useKlineItems) {
			int focusIndex = getFocusIndex();
			// VR绘制
			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			paint.setTextAlign(Paint.Align.LEFT);
			int text_h = textHeight;
			int start_top = top + (titleHeight - text_h) / 2;
			RuntimeConfig runtimeConfig = WinnerApplication.getInstance().getRuntimeConfig();
			int param1 = runtimeConfig.getConfigInt("kline_index_vr1");
			int[] p = new int[1];
			p[0] = param1;
			// The periods go through a static call just before the VR object is built. drawObv
			// writes the same static with the "obv" setting, so each draw sets it again instead of
			// relying on an earlier value.
			Kline_53VR.setPeriods(p);
			Kline_53VR kline_53VR = new Kline_53VR(klineItems);
			canvas.drawText("VR(" + p[0] + ")", left, start_top + text_h / 2,
					paint);
			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			canvas.drawText(
					"VR " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(kline_53VR.getValue(focusIndex)), left
							+ 7 * charWidth,
					(start_top + text_h / 2), paint);

			paint.setColor(-11776948);
			canvas.drawLine(left, start_top + text_h, right, start_top + text_h,
					paint);

			// VR曲线绘制
			int max = getEndIndex();
			// The range runs from startIndex up to, but not including, getEndIndex().
			float maxValue = maxVr(kline_53VR, startIndex, max);
			paint.setColor(-0x1);
			float minValue = minVr(kline_53VR, startIndex, max);
			paint.setAntiAlias(false);
			float valueSpace = maxValue - minValue;
			int curveTop = top + titleHeight + text_h / 2;
			// bottom is the pane height measured from top, so the curve gets the space left under
			// the title row.
			int curveHeight = bottom - titleHeight;

			float data, preData = 0f;

			for (int i = startIndex; i < visibleCount + startIndex && i < klineItems.size(); i++) {
				// This is the column centre; every bar slot is candleWidth + 1 px wide. With left
				// 0, candleWidth 5 and the third visible bar, x = 6 * 2 + 3 = 15.
				float x = left + (candleWidth + 1) * (i - startIndex) + (candleWidth + 1) / 2;
				data = (float) kline_53VR.getValue(i);

				// The first visible point only seeds preData, so n visible points give n - 1
				// segments.
				if (i != startIndex) {
					paint.setStrokeWidth(2);
					paint.setColor(ColorUtils.getPaletteColor(0));
					// Each segment joins the previous column's centre to this one. maxValue maps
					// to curveTop and minValue to curveTop + curveHeight. With max 200, min 100,
					// curveHeight 80 and a value of 150, the point is 40 px below curveTop.
					canvas.drawLine(x - candleWidth - 1, (int) (curveTop + (maxValue
							- preData)
							* curveHeight / valueSpace), x, (int) (curveTop + curveHeight * (maxValue - data) / valueSpace), paint);
				}

				preData = data;
			}
		} else {
			int focusIndex = getFocusIndex();
			// The packet keeps a current position that its per-bar getters read. It is set to the
			// focus bar for the text and to each bar in the loop, and it stays on the last drawn
			// bar afterwards.
			klinePacket.setPosition(focusIndex);
			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			paint.setTextAlign(Paint.Align.LEFT);
			int text_h = textHeight;
			int start_top = (titleHeight - text_h) / 2 + top;
			int param1 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_index_vr1");
			canvas.drawText("VR(" + param1 + ")", left, text_h * 2 + start_top, paint);
			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			canvas.drawText(
					"VR " + QuoteSimpleInitPacket.INDEX_VALUE_FORMAT.format(klinePacket.getVr().getValue(focusIndex)),
					left + 7 * charWidth, text_h * 2 + start_top, paint);

			// VR曲线绘制
			int max = getEndIndex();
			float maxValue = klinePacket.getVr().getMax(startIndex, max);
			paint.setColor(-0x1);
			// Left-aligned labels start at the pane edge. Otherwise they end 2 px left of it,
			// outside the pane.
			if (leftAlignedLabels) {
				paint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxValue), left,
						start_top + text_h * 2 + titleHeight + text_h + 3, paint);
			} else {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxValue), left - 2,
						start_top + text_h * 2 + titleHeight + text_h + 3, paint);
			}
			float minValue = klinePacket.getVr().getMin(startIndex, max);
			if (leftAlignedLabels) {
				// The min label sits 3 px above the pane floor at top + bottom.
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minValue), left, top + bottom - 3, paint);
			} else {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minValue), left - 2, top + bottom - 3,
						paint);
			}
			paint.setAntiAlias(false);
			float valueSpace = maxValue - minValue;
			int curveTop = top + titleHeight;
			int curveHeight = bottom - titleHeight;

			float data, preData = 0f;

			for (int i = startIndex; i < visibleCount + startIndex && i < klinePacket.getCount(); i++) {
				float x = left + (candleWidth + 1) * (i - startIndex) + (candleWidth + 1) / 2;
				klinePacket.setPosition(i);
				data = klinePacket.getVr().getValue(i);

				if (i != startIndex) {
					paint.setStrokeWidth(2);
					paint.setColor(ColorUtils.getPaletteColor(0));
					canvas.drawLine(x - candleWidth - 1, (int) (curveTop + (maxValue
							- preData)
							* curveHeight / valueSpace), x, (int) (curveTop + curveHeight * (maxValue - data) / valueSpace), paint);
				}

				preData = data;
			}
		}
	}

	/**
	 * Returns 0 for a null indicator. Otherwise the scan starts from Float.MIN_VALUE, the smallest
	 * positive float, which is also the result for an empty range. The end index is exclusive.
	 */
	private float maxVr(Kline_53VR kline_53VR, int i, int right) {
		float tempV = 0;
		if (kline_53VR == null) {
			tempV = 0;
		} else {
			tempV = Float.MIN_VALUE;
			for (int j = i; j < right; j++) {
				if (tempV < kline_53VR.getValue(j)) {
					tempV = (float) kline_53VR.getValue(j);
				}
			}
		}
		return tempV;
	}

	/**
	 * Returns 0 for a null indicator and Float.MAX_VALUE for an empty range. The end index is
	 * exclusive.
	 */
	private float minVr(Kline_53VR kline_53VR, int i, int right) {
		float tempV = 0;
		if (kline_53VR == null) {
			tempV = 0;
		} else {
			tempV = Float.MAX_VALUE;
			for (int j = i; j < right; j++) {
				if (tempV > kline_53VR.getValue(j)) {
					tempV = (float) kline_53VR.getValue(j);
				}
			}
		}
		return tempV;
	}

	/**
	 * Returns 0 for a null indicator and -Float.MAX_VALUE for an empty range. The end index is
	 * exclusive.
	 */
	private float maxObv(Kline_53OBV kline_53OBV, int i, int right) {
		float tempV = 0;
		if (kline_53OBV == null) {
			tempV = 0;
		} else {
			// OBV可能为负值
			tempV = -Float.MAX_VALUE;
			for (int j = i; j < right; j++) {
				if (tempV < kline_53OBV.getObv(j)) {
					tempV = (float) kline_53OBV.getObv(j);
				}
			}
		}
		return tempV;
	}

	/**
	 * Returns 0 for a null indicator and Float.MAX_VALUE for an empty range. The end index is
	 * exclusive.
	 */
	private float minObv(Kline_53OBV kline_53OBV, int i, int right) {
		float tempV = 0;
		if (kline_53OBV == null) {
			tempV = 0;
		} else {
			tempV = Float.MAX_VALUE;
			for (int j = i; j < right; j++) {
				if (tempV > kline_53OBV.getObv(j)) {
					tempV = (float) kline_53OBV.getObv(j);
				}
			}
		}
		return tempV;
	}

	/**
	 * 绘制OBV指标
	 */
	private void drawObv(int left, int top, int right, int bottom, Canvas canvas, Paint paint) {
		if (useKlineItems) {
			int focusIndex = getFocusIndex();
			// OBV
			int[] ps = { WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("obv") };
			Kline_53VR.setPeriods(ps);
			Kline_53OBV kline_53OBV = new Kline_53OBV(klineItems);// 取得obv
			// obv文字标注

			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			paint.setTextAlign(Paint.Align.LEFT);
			int text_h = textHeight;
			int start_left = left;
			int start_top = top + (titleHeight - textHeight) / 2;
			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			canvas.drawText(
					"OBV " +
					Tool.formatWithUnit(String.valueOf(kline_53OBV.getObv(focusIndex)), 2),
					start_left, start_top + text_h / 2, paint);

			paint.setColor(-11776948);
			canvas.drawLine(start_left, start_top + text_h, right, start_top
					+ text_h, paint);

			float maxDataOnScreen, minDataOnScreen;
			// The OBV scale covers startIndex to startIndex + visibleCount, end exclusive, not the
			// getEndIndex() range used for VR.
			maxDataOnScreen = maxObv(kline_53OBV, startIndex, startIndex + visibleCount);
			minDataOnScreen = minObv(kline_53OBV, startIndex, startIndex + visibleCount);

			paint.setTextSize(indexTextSize);
			paint.setColor(-0x1);

			paint.setAntiAlias(false);

			int curveLeft = left;
			int curveTop = top + titleHeight + text_h / 2;
			int curveHeight = bottom - titleHeight;

			float max = maxDataOnScreen;
			float min = minDataOnScreen;
			float valueSpace = max - min;

			float data, preData = 0f;

			for (int i = startIndex; i < visibleCount + startIndex && i < klineItems.size(); i++) {
				float x = curveLeft + (candleWidth + 1) * (i - startIndex) + (candleWidth + 1) / 2;

				data = (float) kline_53OBV.getObv(i);

				if (i != startIndex) {
					paint.setStrokeWidth(2);
					paint.setColor(ColorUtils.getPaletteColor(0));
					canvas.drawLine(x - candleWidth - 1, (int) (curveTop + (max - preData)
							* curveHeight / valueSpace), x, (int) (curveTop + curveHeight * (max - data) / valueSpace), paint);
				}
				preData = data;
			}
		}
	}

	/**
	 * The range is inclusive, and indices at or past the end are skipped. The result is 0 when
	 * nothing is in range or all holdings are not positive.
	 */
	private long getMaxHoldings(int left, int right) {
		long max = 0;
		long currentVolume = 0;

		for (int i = left; i <= right; i++) {
			if (i < klineItems.size()) {
				currentVolume = klineItems.get(i).getHoldings();// 查看holdings
				max = (currentVolume > max) ? currentVolume : max;
			}
		}
		return max;
	}

	/**
	 * 绘制柱图
	 */
	private void drawVolumeBars(int left, int top, int right, int bottom, Canvas canvas, Paint paint, float max, float min, boolean isMa) {
		int startX;
		double openPrice = 0d;
		double currentPrice = 0d;

		if (useKlineItems) {
			for (int i = startIndex; i < visibleCount + startIndex && i < klineItems.size(); i++) {
				startX = left + (candleWidth + 1) * (i - startIndex) + (candleWidth + 1) / 2;
				long currentVolume = klineItems.get(i).getHoldings();// 查看holdings
				if (currentVolume > 0) {
					openPrice = klineItems.get(i).getOpen();
					currentPrice = klineItems.get(i).getClose();

					paint.setStyle(Paint.Style.FILL);

					// barHeight is the gap from the pane top down to the top of the bar, because
					// `bottom` here is the pane height, not a y coordinate. With max 1000, min 0,
					// bottom 100 and a volume of 400 it is 60, and 59 after the decrement.
					int barHeight = (int) (bottom * (max - currentVolume) / (max - min));
					barHeight--;
					// The division above runs before this check. In float math it does not throw,
					// and its result is replaced here so the bar spans the full height. Resetting
					// min to 0 also changes the scale for every later bar in this call.
					if (min == max) {
						barHeight = 0;
						min = 0;
					}
					paint.setStrokeWidth(2);
					// In this branch a bar whose close equals its open counts as rising and is
					// drawn hollow.
					if (currentPrice >= openPrice) {
						paint.setColor(ColorUtils.getOrangeWarmColor());
						paint.setStyle(Paint.Style.STROKE);// 空心柱子
						long barLeft = startX - (candleWidth - 1) / 2;
						long barTop = top + barHeight;
						// The bottom edge works out to top + bottom, so every bar ends on the pane
						// floor. A hollow bar is drawn one pixel narrower than a filled one.
						canvas.drawRect(barLeft, barTop, barLeft + candleWidth - 1L, bottom + barTop - barHeight, paint);
					} else {
						paint.setColor(ColorUtils.getInkSlateColor());
						paint.setStyle(Paint.Style.FILL);// 实心柱子
						long barLeft = startX - (candleWidth - 1) / 2;
						long barTop = top + barHeight;
						canvas.drawRect(barLeft, barTop, barLeft + candleWidth, bottom + barTop - barHeight, paint);
					}
					drawBSMark(i, candleWidth + startX - 1, top - 2, canvas, paint);
				}
			}
		} else {
			for (int i = startIndex; i < visibleCount + startIndex && i < klinePacket.getCount(); i++) {
				klinePacket.setPosition(i);
				startX = left + (candleWidth + 1) * (i - startIndex) + (candleWidth + 1) / 2;
				long currentVolume = klinePacket.getCurrentTurnover();
				// Money-volume codes plot getCurrentVolume instead of turnover. drawVolume
				// switches the bar scale to the same field for those codes, so the bars and the
				// scale agree.
				if (Tool.isMoneyVolumeType(stock.getCodeType())) {
					currentVolume = klinePacket.getCurrentVolume();
				}
				if (currentVolume > 0) {
					openPrice = klinePacket.getOpenPrice();
					currentPrice = klinePacket.getClosePrice();

					paint.setStyle(Paint.Style.FILL);

					int barHeight = (int) ((max - currentVolume) * bottom / (max - min));
					barHeight--;
					if (min == max) {
						barHeight = 0;
						min = 0;
					}
					paint.setStrokeWidth(2);
					long barLeft = startX - (candleWidth - 1) / 2;
					long barTop = top + barHeight;
					if (currentPrice > openPrice) {
						paint.setColor(ColorUtils.riseFallColors[0]);
						paint.setStyle(Paint.Style.STROKE);// 空心柱子
						canvas.drawRect(barLeft, barTop, barLeft + candleWidth - 1L, bottom + barTop - barHeight, paint);
					} else if (currentPrice == openPrice) {
						// 平盘时与前一日收盘价比较
						if (i == 0) {
							paint.setColor(ColorUtils.riseFallColors[1]);
							paint.setStyle(Paint.Style.FILL);// 实心柱子
							canvas.drawRect(barLeft, barTop, barLeft + candleWidth, bottom + barTop - barHeight, paint);
						} else if (currentPrice < klinePacket.getClosePriceAt(i - 1)) {
							paint.setColor(ColorUtils.riseFallColors[1]);
							paint.setStyle(Paint.Style.FILL);// 实心柱子
							canvas.drawRect(barLeft, barTop, barLeft + candleWidth, bottom + barTop - barHeight, paint);
						} else {
							paint.setColor(ColorUtils.riseFallColors[0]);
							paint.setStyle(Paint.Style.STROKE);// 空心柱子
							canvas.drawRect(barLeft, barTop, barLeft + candleWidth - 1L, bottom + barTop - barHeight, paint);
						}
					} else {
						paint.setColor(ColorUtils.riseFallColors[1]);
						paint.setStyle(Paint.Style.FILL);// 实心柱子
						canvas.drawRect(barLeft, barTop, barLeft + candleWidth, bottom + barTop - barHeight, paint);
					}
					drawBSMark(i, candleWidth + startX - 1, top - 2, canvas, paint);
				}
			}
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0.5f);
		paint.setColor(ColorUtils.getPaletteColor(0));

		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setAntiAlias(true);
		// formatWithUnit may end in a unit character. It is split off here so only the digits size
		// the text, and 亿 is shown as 万.
		String numberPart = Tool.formatWithUnit("" + (long) max, 2);
		String units = "";
		if(!Tool.isNumeric(numberPart.substring(numberPart.length()-1))){
			units = numberPart.substring(numberPart.length()-1);
			numberPart = numberPart.substring(0, numberPart.length()-1);
			if("亿".equals(units)){
				units = "万";
			}
		}

		paint.setTextSize(getFitTextSize(numberPart, ""));

		// The default unit is 手. Share-unit codes use 股, and money-volume codes use 元, which wins
		// because it is checked last.
		String suffixString = "手" ;
		if(stock != null && Tool.isShareUnitCode(stock.getCodeInfo())){
			suffixString = "股" ;
		}
		if(stock != null && Tool.isMoneyVolumeType(stock.getCodeType())){
			suffixString = "元" ;
		}
		paint.setTextSize(this.getResources().getDimensionPixelSize(com.wellebex.winner.R.dimen.font_super_smallest) );
		// The unit label is drawn only when showUnitLabel is set, and it is false by default.
		if(showUnitLabel)
		    canvas.drawText(units + suffixString, left, (top + bottom-2), paint);
	}

	// 最大的volumes
	private long getMaxCurrentVolume(int left, int right) {
		// The range is inclusive, and indices outside 0..count-1 are skipped. The max starts at 0,
		// so the result is 0 when nothing is in range. This moves the packet's position.
		long max = 0;
		long currentVolume = 0;

		for (int i = left; i <= right; i++) {
			if (i < klinePacket.getCount() && 0 <= i) {
				klinePacket.setPosition(i);
				currentVolume = klinePacket.getCurrentVolume();
				max = (currentVolume > max) ? currentVolume : max;
			}
		}
		return max;
	}

	/**
	 * An empty packet gives 0. left is clamped into the data so the minimum is seeded from a real
	 * bar, not a sentinel. right is inclusive, and indices past the end are skipped. This moves
	 * the packet's position.
	 */
	private float getMinCurrentVolume(int left, int right) {
		float min;
		if (klinePacket.getCount() <= 0) {
			min = 0;
		} else {
	        if(left < 0 ){
	            left = 0 ;
	        }
	        if( left >= klinePacket.getCount() ){
	            left = klinePacket.getCount() -1 ;
	        }
			klinePacket.setPosition(left);
			float currentVolume = klinePacket.getCurrentVolume();
			min = currentVolume;
			for (int i = left; i <= right; i++) {
				if (i < klinePacket.getCount()) {
					klinePacket.setPosition(i);
					currentVolume = klinePacket.getCurrentVolume();
					min = (currentVolume < min) ? currentVolume : min;
				}
			}
		}
		return min;
	}

	/**
	 * 绘制成交量柱图及其均线
	 */
	private void drawVolume(int left, int top, int right, int bottom, Canvas canvas, Paint paint) {
		int startX;

		if(useKlineItems){
			verifyKlineData();
			paint.setStyle(Paint.Style.FILL);
			
			int focusIndex = getFocusIndex();
			int endIndex = getEndIndex();
			// This branch still takes the volume text and both moving averages from klinePacket,
			// not from klineItems.
			if (klinePacket!=null) {
				klinePacket.setPosition(focusIndex);
			}
			RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
			int param1 = config.getConfigInt("kline_index_volhs1");
			int param2 = config.getConfigInt("kline_index_volhs2");
			int []temp = new int[2];
			temp[0] = param1;
			temp[1] = param2;
	
			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			paint.setTextAlign(Paint.Align.LEFT);
	
			int text_h = textHeight;
			int start_left = left;
			int start_top = top + (titleHeight - text_h) / 2;
			canvas.drawText("VOL(" + temp[0] + "," + temp[1] + ")",
					start_left, start_top + text_h * 2, paint);
	
			paint.setColor(ColorUtils.getPaletteColor(1)); // 指标线
			canvas.drawText(
					"VOL:"
							+ String.valueOf((int) klinePacket.getCurrentTurnover()),
							start_left + 9 * charWidth, start_top + text_h * 2, paint);
	
			String ma5 = String.valueOf((int) klinePacket.getVolhs().getMa5(focusIndex));
			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			canvas.drawText("MA5: " + ma5, start_left + 20 * charWidth, start_top + text_h
					* 2, paint);
	
			String ma10 = String.valueOf((int) klinePacket.getVolhs().getMa10(focusIndex));
			paint.setColor(ColorUtils.getPaletteColor(1)); // 指标线
			canvas.drawText("MA10: " + ma10, start_left + 34
					* charWidth, start_top + text_h * 2, paint);
	
			paint.setColor(0xff898989);
			paint.setStrokeWidth(0.5f);
			canvas.drawLine(left, start_top + text_h * 2 + 5, right, start_top + text_h
					* 2 + 5, paint);
	
			// 以上为绘制指标信息
			// 上下分割线
			canvas.drawLine(left, top + bottom + 1, right, top + bottom + 1, paint);
	
			float preClose = this.preClose;
			// The MA lines share one scale built from both MA5 and MA10 over the visible range. It
			// is independent of the bar scale passed to drawVolumeBars.
			float max = Math.max(
					klinePacket.getVolhs().getMa10Max(startIndex, endIndex),
					klinePacket.getVolhs().getMa5Max(startIndex, endIndex));
			float min = Math.min(
					klinePacket.getVolhs().getMa10Min(startIndex, endIndex),
					klinePacket.getVolhs().getMa5Min(startIndex, endIndex));
	
			float maxVolume = getMaxVolumeFrom(startIndex);
			float minVolume = getMinVolumeFrom(startIndex);
	
			int cha = titleHeight;// 指标线到量能柱线的距离
	
			int tempHeight = bottom - titleHeight;
			// Bars start barPadding below the title row and get tempHeight - barPadding of height,
			// the same span the MA lines use below.
			drawVolumeBars(left, top + titleHeight + barPadding, right, tempHeight - barPadding, canvas, paint, maxVolume, minVolume, false);
	
			float deltaV = max - min;
	
			float ma5Data = 0, ma10Data = 0;
			float preMa5Data = 0, preMa10Data = 0;
			int i = startIndex;
			while (i < visibleCount + startIndex && i < klinePacket.getCount()) {
				klinePacket.setPosition(i);
				startX = left + (candleWidth + 1) * (i - startIndex) + (candleWidth + 1) / 2;
				ma5Data = klinePacket.getVolhs().getMa5(i);
				ma10Data = klinePacket.getVolhs().getMa10(i);
				if (i != startIndex) {
					paint.setStrokeWidth(2);
					// A segment is skipped when either of its ends is 0.
					if (0 != preMa5Data && 0 != ma5Data) {
						paint.setColor(ColorUtils.getPaletteColor(0));
						canvas.drawLine(startX - candleWidth - 1, (int) (top
								+ cha + (max - preMa5Data)
								* (tempHeight - barPadding) / deltaV) + barPadding, startX,
								(int) (top + cha + (tempHeight - barPadding)
										* (max - ma5Data)
										/ deltaV) + barPadding, paint);
					}
	
					if (0 != preMa10Data && 0 != ma10Data) {
						paint.setColor(ColorUtils.getPaletteColor(1));
						canvas.drawLine(startX - candleWidth - 1, (int) (top
								+ cha + (tempHeight - barPadding)
								* (max - preMa10Data) / deltaV) + barPadding,
								startX, (int) (top + cha
										+ (tempHeight - barPadding)
										* (max - ma10Data) / deltaV) + barPadding,
										paint);
					}
				}
				preMa5Data = ma5Data;
				preMa10Data = ma10Data;
				i++;
			}
		}else{
			verifyQuotePacket();
			paint.setStyle(Paint.Style.FILL);

			int focusIndex = getFocusIndex();
			int endIndex = getEndIndex();
			if (klinePacket!=null) {
				klinePacket.setPosition(focusIndex);
			}
			RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
			int param1 = config.getConfigInt("kline_index_volhs1");
			int param2 = config.getConfigInt("kline_index_volhs2");
			int []temp = new int[2];
			temp[0] = param1;
			temp[1] = param2;

			// Nothing is drawn in this branch when the packet is missing or empty.
			if(klinePacket != null && klinePacket.getCount() > 0){
				paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
				paint.setTextAlign(Paint.Align.LEFT);

				int text_h = textHeight;
				int start_left = left;
				int start_top = top + (titleHeight - text_h) / 2;
				canvas.drawText("VOL(" + temp[0] + "," + temp[1] + ")",
						start_left, start_top + text_h * 2, paint);

				paint.setColor(ColorUtils.getPaletteColor(1)); // 指标线
				canvas.drawText(
						"VOL:"
								+ String.valueOf((int) klinePacket.getCurrentTurnover()),
								start_left + 9 * charWidth, start_top + text_h * 2, paint);

				String ma5 = String.valueOf((int) klinePacket.getVolhs().getMa5(focusIndex));
				paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
				canvas.drawText("MA5: " + ma5, start_left + 20 * charWidth, start_top + text_h
						* 2, paint);

				String ma10 = String.valueOf((int) klinePacket.getVolhs().getMa10(focusIndex));
				paint.setColor(ColorUtils.getPaletteColor(1)); // 指标线
				canvas.drawText("MA10: " + ma10, start_left + 34
						* charWidth, start_top + text_h * 2, paint);

				paint.setColor(0xff898989);
				paint.setStrokeWidth(0.5f);
				canvas.drawLine(left, start_top + text_h * 2 + 5, right, start_top + text_h
						* 2 + 5, paint);

				// 以上为绘制指标信息
				// 上下分割线
				canvas.drawLine(left, top + bottom + 1, right, top + bottom + 1, paint);

				float preClose = this.preClose;
				float max = Math.max(
						klinePacket.getVolhs().getMa10Max(startIndex, endIndex),
						klinePacket.getVolhs().getMa5Max(startIndex, endIndex));
				float min = Math.min(
						klinePacket.getVolhs().getMa10Min(startIndex, endIndex),
						klinePacket.getVolhs().getMa5Min(startIndex, endIndex));

				float maxVolume = klinePacket.getMaxVolume(startIndex, endIndex);
				float minVolume = klinePacket.getMinVolume(startIndex, endIndex);

				int cha = titleHeight;// 指标线到量能柱线的距离

				int tempHeight = bottom - titleHeight;
				if(Tool.isMoneyVolumeType(stock.getCodeType())){
					// The bar scale is recomputed from getCurrentVolume to match what
					// drawVolumeBars plots for these codes.
					maxVolume = getMaxCurrentVolume(startIndex,endIndex);
					minVolume = getMinCurrentVolume(startIndex,endIndex);
				}
				drawVolumeBars(left, top + titleHeight + barPadding, right, tempHeight - barPadding, canvas, paint, maxVolume, minVolume, false);

				float deltaV = max - min;

				float ma5Data = 0, ma10Data = 0;
				float preMa5Data = 0, preMa10Data = 0;
				int i = startIndex;
				while (i < visibleCount + startIndex && i < klinePacket.getCount()) {
					klinePacket.setPosition(i);
					startX = left + (candleWidth + 1) * (i - startIndex) + (candleWidth + 1) / 2;
					ma5Data = klinePacket.getVolhs().getMa5(i);
					ma10Data = klinePacket.getVolhs().getMa10(i);
					if (i != startIndex) {
						paint.setStrokeWidth(2);
						if (0 != preMa5Data && 0 != ma5Data) {
							paint.setColor(ColorUtils.getPaletteColor(0));
							canvas.drawLine(startX - candleWidth - 1, (int) (top
									+ cha + (max - preMa5Data)
									* (tempHeight - barPadding) / deltaV) + barPadding, startX,
									(int) (top + cha + (tempHeight - barPadding)
											* (max - ma5Data)
											/ deltaV) + barPadding, paint);
						}

						if (0 != preMa10Data && 0 != ma10Data) {
							paint.setColor(ColorUtils.getPaletteColor(1));
							canvas.drawLine(startX - candleWidth - 1, (int) (top
									+ cha + (tempHeight - barPadding)
									* (max - preMa10Data) / deltaV) + barPadding,
									startX, (int) (top + cha
											+ (tempHeight - barPadding)
											* (max - ma10Data) / deltaV) + barPadding,
											paint);
						}
					}
					preMa5Data = ma5Data;
					preMa10Data = ma10Data;
					i++;
				}
			}
		}

	}
}
