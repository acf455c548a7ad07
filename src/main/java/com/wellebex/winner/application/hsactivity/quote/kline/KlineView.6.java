package com.wellebex.winner.application.hsactivity.quote.kline;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleXR;
import com.wellebex.armo.sdk.common.busi.quote.fields.XR.AnsXR;
import com.wellebex.armo.sdk.common.busi.quote.fields.XR.XRItem;
import com.wellebex.armo.sdk.common.busi.quote.hk.AnsXRHK;
import com.wellebex.armo.sdk.common.busi.quote.hk.QuoteSimpleXRHK;
import com.wellebex.armo.sdk.common.busi.quote.hk.XRItemHK;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.ColorUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

//kline's view
public class KlineView extends View implements ColligateComponent,IBSUpdateView {

	public static final int INVALID_PRICE = 9999;

	public static final int EMPTY_FLAG = 9998;

	public static final int INVALID_AMOUNT = 9997;

	public static final int FOURTH_SENTINEL = 9996;

	public static final int FIFTH_SENTINEL = 9995;

	public static final int INVALID_OPEN_INTEREST = 9994;

	public static final String KEY_PREV_SETTLEMENT_PRICE = "prevSettlementPrice";

	public static final int ACTION_REPLACE = 2;

	public static final String RANGE_KEY = "range";

	private Stock stock;

    private QuoteKlinePacket klinePacket;

    private int textHeight;

    int superSmallTextSize = 10;

	private int topPadding;

	/**
	 * -1 until set; drawMaxMinLabels turns negative values into 0.
	 */
	int startIndex = -1;


    private float charWidth;

	/**
	 * 1-based offset from startIndex; 0 means nothing selected.
	 */
	public int selectedIndex;

	private int visibleCount;

	private int chartHeight;

	public boolean isLeftAligned = true;

	private QuoteSimpleXR simpleXr;

	private QuoteSimpleXRHK simpleXrHk;

	private int leftOffset = 0;

	/**
	 * Chooses klineItems (true) or klinePacket (false) as the source for the index helpers and
	 * MACD drawing.
	 */
	boolean useLocalData = true;

	ArrayList<StockKline.Item> klineItems = new ArrayList<StockKline.Item>();

	/**
	 * Each bar occupies barSpacing + 1 pixels including its gap.
	 */
	int barSpacing = 5;

	/**
	 * maxPrice and minPrice set the vertical scale used to place the low label.
	 */
	float maxPrice = 0;

	float minPrice = 0;

    /**
     * 画可见区间内最高价和最低价的标注
     *
     * @param x   X起始坐标
     * @param y   Y起始坐标
     * @param c   canvas
     */
    private void drawMaxMinLabels(int x, int y, Canvas c) {
        if (!isLeftAligned) {
            x += leftOffset;
        }

        if(null == klineItems || klineItems.size() == 0){
        	return;
        }
		int index = 0;

		int maxIndex = 0;
		int minIndex = 0;
		// Writes back to the field, so every later reader of startIndex sees the clamped value.
		if (startIndex < 0) {
			startIndex = 0;
		}
		int start = startIndex;
        // Seed only: if startIndex is past the end the loop below runs zero times and both labels
        // show the last item's close.
        if(startIndex >= klineItems.size()){
        	start = klineItems.size()-1;
        }

        float tmpMaxPrice = (float)klineItems.get(start).getClosePrice();
        float tmpMinPrice = (float)klineItems.get(start).getClosePrice();

		for (index = startIndex; (index < (visibleCount + startIndex))
				&& (index < klineItems.size()); index++) {
			if (tmpMaxPrice < klineItems.get(index).getClosePrice()) {
                tmpMaxPrice = (float)klineItems.get(index).getClosePrice();
				maxIndex = index;
			}
			if (tmpMaxPrice < klineItems.get(index).getHighPrice()) {
                tmpMaxPrice = (float)klineItems.get(index).getHighPrice();
				maxIndex = index;
			}
			if (tmpMaxPrice < klineItems.get(index).getOpenPrice()) {
                tmpMaxPrice = (float)klineItems.get(index).getOpenPrice();
				maxIndex = index;
			}


			// The min scan skips prices of zero or below as missing; high prices also count toward
			// the min.
			if (tmpMinPrice > klineItems.get(index).getClosePrice() && klineItems.get(index).getClosePrice() > 0) {
                tmpMinPrice = (float)klineItems.get(index).getClosePrice();
				minIndex = index;
			}

			if (tmpMinPrice > klineItems.get(index).getLowPrice() && klineItems.get(index).getLowPrice() > 0) {
                tmpMinPrice = (float)klineItems.get(index).getLowPrice();
				minIndex = index;
			}

			if (tmpMinPrice > klineItems.get(index).getHighPrice() && klineItems.get(index).getHighPrice() > 0) {
                tmpMinPrice = (float)klineItems.get(index).getHighPrice();
                minIndex = index;
			}

			if (tmpMinPrice > klineItems.get(index).getOpenPrice() && klineItems.get(index).getOpenPrice() > 0) {
                tmpMinPrice = (float)klineItems.get(index).getOpenPrice();
                minIndex = index;
			}
		}

		Paint p = new Paint();
		p.setTextAlign(Paint.Align.LEFT);
		p.setColor(Color.WHITE);
		p.setAntiAlias(true);
		p.setTextSize(superSmallTextSize);
		String maxPriceStr = formatPriceLabel(maxIndex, tmpMaxPrice);
		String minPriceStr = formatPriceLabel(minIndex, tmpMinPrice);

		Rect rect = new Rect();

		// textHeight is a field that drawMacd also reads for its text rows, so this measurement
		// feeds that layout too.
		p.getTextBounds("test", 0, 4, rect);

		textHeight = rect.height();

		drawPriceLabel(x, y + textHeight, maxPriceStr, maxIndex, c, p);
        // Maps the price linearly with maxPrice at y and minPrice at y + chartHeight. Example: max
        // 20, min 10, chartHeight 200, low 12 gives y + 160.
        drawPriceLabel(x, (int) (y + chartHeight * (maxPrice - tmpMinPrice)/(maxPrice - minPrice)), minPriceStr, minIndex, c, p);
	}

    private void drawPriceLabel(int left, int y, String label,
			int labelIndex, Canvas c, Paint p) {

		int labelStartOffset = 0;

		if (labelIndex >= startIndex) {
			// Each bar takes barSpacing + 1 pixels. Example: barSpacing 5, ten bars past
			// startIndex gives left + 60.
			labelStartOffset = left + (labelIndex - startIndex)
					* (barSpacing + 1);
		} else {
			labelStartOffset = left + barSpacing + 1;
		}


		int x;

		// Past the middle the label ends at the bar's left edge; otherwise it starts one bar to
		// the right, keeping the text toward the centre.
		if (isPastMidpoint(labelIndex)) {
            x = (int) (labelStartOffset - p.measureText(label));
		} else {
			x = labelStartOffset + (barSpacing + 1);
		}
        // Skin type 1 gets its own fixed label color; every other skin uses white.
        if(ColorUtils.reloadSkinType() == 1){
	    	 p.setColor(-15394780);
		}else{
	    	 p.setColor(Color.WHITE);
		}
		c.drawText(label, x, y, p);
	}

	private boolean isPastMidpoint(int index) {
		// Midpoint excludes leftOffset. Example: width 500, leftOffset 20 gives 240; with
		// barSpacing 5 the bar 41 places after startIndex (246) is past it.
		float midpoint = ((getWidth() - leftOffset) / 2.0f);
		return (index - startIndex) * (barSpacing + 1) > midpoint;
	}

	private String formatPriceLabel(int index, float v) {
        DecimalFormat minMaxFormat = QuoteSimpleInitPacket
                .getPriceFormat(stock.getCodeInfo());
        // The arrow points toward the bar, matching the side drawPriceLabel puts the text on.
        if (isPastMidpoint(index)) {
			return minMaxFormat.format(v) + "-->";
		} else {
			return "<--" + minMaxFormat.format(v);
		}
	}

	/**
	 * 设置边框
	 *
	 * @param x      X坐标
	 * @param y      Y坐标
	 * @param width  宽度
	 * @param height 高度
	 * @param c      canvas
	 * @param p      paint
     */
	private void drawFrame(int x, int y, int width, int height, Canvas c, Paint p) {
		// When not left aligned the frame moves right by leftOffset and narrows by the same
		// amount, keeping its right edge.
		if (!isLeftAligned) {
			x += leftOffset;
			width -= leftOffset;
		}

        p.setColor(-15395557);

		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1);
		p.setAntiAlias(false);

		// 水平1,2
		c.drawLine(x, y, x + width - 1, y, p );
		// Drawing at width - 1 and height - 1 keeps the 1-pixel stroke inside the given rectangle.
		c.drawLine(x, y + height - 1, x + width - 1, y + height - 1, p);

		// 垂直1,2
		c.drawLine(x + width - 1, y, x + width - 1, y + height - 1, p);
		c.drawLine(x, y, x, y + height - 1, p);

		new Path();

		p.setPathEffect(new DashPathEffect(new float[] { 5, 2, 5, 2 }, 1));

		if (klineItems.size()!= 0) {
			int startIndex = this.startIndex;
			int klineEndDataIndex = this.getEndIndex();
			float currentGridHeight = 0.0f;

			float gridSpacing = 0.0f;

			// 可见区间内的最大成交量
			float maxAmount = this.maxAmountInRange(startIndex, klineEndDataIndex);

			gridSpacing = (float) maxAmount;
			currentGridHeight = height - 1;

			p.setPathEffect(null);

			// These paint settings stay on the caller's Paint after return.
			p.setColor(Color.WHITE);

			p.setTextAlign(Paint.Align.RIGHT);

			p.setStyle(Paint.Style.FILL);

			p.setAntiAlias(true);


			//画成交量长方块
			drawVolumeBars(x, y, width, (int) currentGridHeight,

			c, p, gridSpacing, 0, true);

			// selectedIndex 0 means no selection; otherwise the line sits at the centre of bar
			// selectedIndex - 1. Example: barSpacing 5, selectedIndex 3 gives x + 15.
			if (selectedIndex != 0) {

				p.setColor(Color.BLACK);

				int lineX = x
						+ (selectedIndex - 1)
						* (barSpacing + 1) + (barSpacing + 1) / 2;


				c.drawLine(lineX,y + 1, lineX,y + (int) currentGridHeight - 1,p);
			}
		}
	}

    private void drawXrMarkers(int index, int x, int baseY, Canvas c, Paint p) {

		int y = baseY + 4;
		// Without either XR source there is nothing to mark; simpleXr is used when both are set.
		if (simpleXr == null && simpleXrHk == null) {
			return;
		}

		if (klinePacket == null)
			return;

		p.setColor(ColorUtils.chartPairB[0]);

		long prevDate = -1L;

		if (index > 0) {
			prevDate = this.klinePacket.getAmountAt(index - 1);
		}

		long currDate = this.klinePacket.getAmountAt(index);

		if (simpleXr != null) {

			AnsXR ansXR = simpleXr.getXR(stock.getCodeInfo());

			if (ansXR == null) {
				return;
			}

            List<XRItem> xrItems = ansXR.items;
			Iterator<XRItem> iterator = xrItems.iterator();
			Calendar calendar = Calendar.getInstance();

			while (iterator.hasNext()) {
                XRItem xrItem = iterator.next();

				// time is in seconds; Calendar wants milliseconds, and 1000L makes the product a
				// long.
				calendar.setTimeInMillis(xrItem.time * 1000L);

				int year = calendar.get(Calendar.YEAR);

                int month = calendar.get(Calendar.MONTH);

				int day = calendar.get(Calendar.DAY_OF_MONTH);

				// Calendar.MONTH is zero-based, hence the + 1. The result is a yyyymmdd integer
				// compared directly with the bar values from getAmountAt, converted in the
				// device's default time zone.
				int timeException = year * 10000 + (1 + month) * 100 + day;

				// The first bar has no predecessor, so it only matches an event on exactly its own
				// date.
				if (prevDate == -1L) {
					if (currDate == timeException) {
						c.drawText("q", x, y, p);
						break;
					}
					continue;
				}

				// Later bars take any event after the previous bar's date up to their own, so an
				// event falling between two bars is marked on the later one. The break keeps it to
				// one marker per bar.
				if ((timeException > prevDate) && (timeException <= currDate)) {
					c.drawText("q", x, y, p);
					break;
				}

			}
		} else {

            AnsXRHK ansXRHK = this.simpleXrHk.getXRByCode(this.stock.getCodeInfo());

			if (ansXRHK == null) {
				return;
			}

            List<XRItemHK> xrItemsHK = ansXRHK.items;

            for (XRItemHK xrItemHK : xrItemsHK) {
                // allotmentVolume is compared as the date value, with the same first-bar and
                // in-between rules as above.
                int date = xrItemHK.allotmentVolume;
                if (prevDate == -1L) {
                    if (currDate == date) {
                        c.drawText("q", x, y, p);
                        break;
                    }
                } else {
                    if ((date > prevDate) && (date <= currDate)) {
                        c.drawText("q", x, y, p);
                        break;
                    }
                }
            }
		}
	}

	/**
	 * 获取聚焦位置
	 * @return 位置
	 */
	private int getFocusIndex() {
		if (useLocalData) {
			// selectedIndex is a 1-based offset from startIndex; 0 means no selection and falls
			// back to the last bar. Example: startIndex 100, selectedIndex 3 gives 102.
			return selectedIndex == 0 ? getEndIndex() : selectedIndex
					+ startIndex - 1;
		} else {
			// Without a selection the packet path focuses the packet's last record, not the last
			// visible one.
			return selectedIndex == 0 ? klinePacket.getCount() - 1
					: selectedIndex + startIndex - 1;
		}
	}

	private int getEndIndex() {
		// Capped to the last valid index of the active source; uncapped it is startIndex +
		// visibleCount. Example: start 10, visible 50, 40 items gives 39; an empty list gives -1.
		int endIndex = this.startIndex + this.visibleCount;

		if (useLocalData) {
			if (endIndex > this.klineItems.size() - 1) {
				endIndex = this.klineItems.size() - 1;
			}
		} else if (endIndex > this.klinePacket.getCount() - 1) {
			endIndex = this.klinePacket.getCount() - 1;
		}

		return endIndex;
	}

    /**
     * 画macd指标
     *
     * @param x      X坐标
     * @param y      Y坐标
     * @param width  宽度
     * @param height 高度
     * @param c      canvas
     * @param p      paint
	 */
    private void drawMacd(int x, int y, int width, int height, Canvas c, Paint p) {
        p.setStrokeWidth(0);
        int focusIndex = getFocusIndex();
        if (useLocalData) {

            RuntimeConfig rc = WinnerApplication.getInstance().getRuntimeConfig();
            // The same three config keys also build the title, so the parameters shown are the
            // ones read here.
            Kline_53MACD.setPeriods((new int[]{rc.getConfigInt("kline_index_macd1"), rc.getConfigInt("kline_index_macd2"), rc.getConfigInt("kline_index_macd3")}));
            Kline_53MACD macd = new Kline_53MACD(klineItems);

            // 画标题
            p.setColor(ColorUtils.getFirstPaletteColor());
            p.setTextAlign(Paint.Align.LEFT);
            int marginBottomHeight = y + topPadding;

            String titleString = "MACD (" + rc.getConfigInt("kline_index_macd1") + ","
                    + rc.getConfigInt("kline_index_macd2") + ","
                    + rc.getConfigInt("kline_index_macd3") + ")";

            c.drawText(titleString, x, marginBottomHeight - textHeight / 2, p);

            // 输出当前点的MACD值
            p.setColor(ColorUtils.getPaletteColor(0));

            // Columns count characters and become pixels through charWidth, so each value starts
            // one character after the previous text.
            int column = titleString.length() + 1;
            String difString = "DIFF "
                    + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(macd
                    .getDif(focusIndex));
            c.drawText(difString, x
                    + charWidth * column, marginBottomHeight
                    - textHeight / 2, p);

            p.setColor(ColorUtils.getPaletteColor(1));

            column += difString.length() + 1;

            String deaString = "DEA "
                    + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(macd
                    .getDea(focusIndex));
            c.drawText(deaString, x
                    + charWidth * column, marginBottomHeight
                    - textHeight / 2, p);

            p.setColor(ColorUtils.getPaletteColor(2));

            // 间距按DIFF文字的长度计算
            column += difString.length() + 1;

            c.drawText("MACD "
                            + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(macd
                            .getMacd(focusIndex)), x + charWidth * column,
                    marginBottomHeight - textHeight / 2, p);

            int endIndex = getEndIndex();

            double difMinValue = macd.minInRange(startIndex, endIndex);

            p.setColor(ColorUtils.getDimTextColor());

            // Right-aligned mode ends the labels 2 pixels left of x, outside the chart.
            if (isLeftAligned) {
				p.setTextAlign(Paint.Align.LEFT);

				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(difMinValue), x, y + topPadding
								+ textHeight, p);
			} else {
				p.setTextAlign(Paint.Align.RIGHT);

				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(difMinValue), x - 2, y + topPadding
								+ textHeight, p);
			}

			double difMaxValue = macd.maxInRange(startIndex, endIndex);

			if (isLeftAligned) {
				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(difMaxValue), x, y + height, p);
			} else {
				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(difMaxValue), x - 2, y + height, p);
			}

			p.setAntiAlias(false);

			int n = y + topPadding;
			int m = height - topPadding;

			// Range is min minus max, so it is zero or negative. With it, the minInRange value
			// maps to the top row n and the maxInRange value to n + m, matching where the two
			// labels are drawn. Example: min -2, max 2, n 10, m 100 puts 0 at 60 and 2 at 110.
			float difRangeValue = (float) (difMinValue - difMaxValue);

			float dif = 0;
			float dea = 0;
			int index;

			for (index = startIndex; (index < startIndex + visibleCount)
					&& (index < klineItems.size()); index++) {

				int currentXPos = x
						+ (barSpacing + 1)
						* (index - startIndex) + (barSpacing + 1)
						/ 2;

                float difValue = (float) macd.getMacd(index);
                float nowDif = (float) macd.getDif(index);
                float nowDea = (float) macd.getDea(index);

                float second = (float) (n + m * (difMinValue - difValue) / difRangeValue);

                // 零轴位置
                float upY = (float) (n + m * (difMinValue - 0.0d) / difRangeValue);

                // Bars run from the value to 10 pixels below the zero line; the sign picks the
                // color.
                if (difValue > 0) {
                    p.setColor(ColorUtils.getOrangeWarmColor());
                    c.drawLine(currentXPos, second, currentXPos, upY + 10, p);
                } else {
                    p.setColor(ColorUtils.getInkSlateColor());
                    c.drawLine(currentXPos, second, currentXPos, upY + 10, p);
                }

                // The first visible bar has no previous point and dif/dea still hold their
                // starting zeros, so connecting segments begin at the second bar.
                if (index != startIndex) {
                    // Stroke width stays 2 for the rest of the loop, so only the first bar's
                    // histogram line uses the width set at the top of the method.
                    p.setStrokeWidth(2);

                    // Connecting lines are skipped when the visible range is flat, where the scale
                    // would divide by zero.
                    if (difRangeValue != 0) {
                        p.setColor(ColorUtils.getPaletteColor(0));

                        int first = (int) (n + m * (difMinValue - dif) / difRangeValue);
                        int secondB = (int) (n + m * (difMinValue - nowDif) / difRangeValue);

                        c.drawLine(currentXPos - barSpacing - 1, first,
                                currentXPos, secondB, p);
                    }

                    if (difRangeValue != 0) {
                        p.setColor(ColorUtils.getPaletteColor(1));

                        int first = (int) (n + m * (difMinValue - dea) / difRangeValue);
                        int secondB = (int) (n + m * (difMinValue - nowDea) / difRangeValue);

                        c.drawLine(currentXPos - barSpacing - 1, first,
                                currentXPos, secondB, p);
                    }

                }

                dif = nowDif;
                dea = nowDea;
            }
        } else {
            // The packet is positioned on the focus record before its MACD values are read.
            klinePacket.setPosition(focusIndex);

            p.setColor(ColorUtils.getPaletteColor(0));

            p.setTextAlign(Paint.Align.LEFT);

            int titleY = y + topPadding;

            // 取MACD指标参数
            RuntimeConfig rc = WinnerApplication.getInstance().getRuntimeConfig();

            String titleString = "MACD (" + rc.getConfigInt("kline_index_macd1") + ","
                    + rc.getConfigInt("kline_index_macd2") + ","
                    + rc.getConfigInt("kline_index_macd3") + ")";

            c.drawText(titleString, x, titleY - textHeight / 2, p);

            // 输出当前点的MACD值
            p.setColor(ColorUtils.getPaletteColor(0));

            int column = titleString.length() + 1;

            String difString = "DIFF "
                            + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket
                            .getMacd().getDif(focusIndex));
            c.drawText(difString, x
                            + charWidth * column, titleY - textHeight / 2,
                    p);

            p.setColor(ColorUtils.getPaletteColor(1));

            column += difString.length() + 1;

            String deaString = "DEA "
                            + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket
                            .getMacd().getDea(focusIndex));
            c.drawText(deaString, x
                            + charWidth * column, titleY - textHeight / 2,
                    p);

            // 间距按DIFF文字的长度计算
            column += difString.length() + 1;

            c.drawText("MACD "
                            + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket
                            .getMacd().getMacd(focusIndex)), x + charWidth
                            * column, titleY - textHeight / 2, p);

            int endIndex = getEndIndex();

            float macdStartValue = klinePacket.getMacd().minInRange(startIndex, endIndex);

            int dimColor = ColorUtils.getDimTextColor();

            p.setColor(dimColor);

            if (isLeftAligned) {
				p.setTextAlign(Paint.Align.LEFT);

				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(macdStartValue), x, y + topPadding
								+ textHeight, p);
			} else {
				p.setTextAlign(Paint.Align.RIGHT);

				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(macdStartValue), x - 2, y + topPadding
								+ textHeight, p);
			}

			float macdEndValue = klinePacket.getMacd().maxInRange(startIndex, endIndex);

			if (isLeftAligned) {
				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(macdEndValue), x, y + height, p);
			} else {
				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(macdEndValue), x - 2, y + height, p);
			}

			p.setAntiAlias(false);

			float macdRangeValue = macdStartValue - macdEndValue;

			// A range within ±0.00001 is treated as flat and the zero line goes midway below the
			// text row. Example: textHeight 10, height 90, y 200 gives 250.
			if (macdRangeValue >= -0.00001 && macdRangeValue <= 0.00001) {

				int midY = (textHeight + height) / 2 + y;
				c.drawLine(x, midY, x + width, midY, p);

			} else {

				int offset;

                if ((int) (textHeight + y + (height - textHeight) * macdStartValue
                                / macdRangeValue) < topPadding + y) {
                    offset = topPadding + y;
				}

				// Zero line at y + height * min / range. Example: min -2, max 2, height 100, y 0
				// gives 50.
				offset = (int) (y + height * (macdStartValue - 0) / macdRangeValue);

				c.drawLine(x, offset, x + width, offset, p);
			}

			int n = y + topPadding;
			int m = height - topPadding;

			float dif = 0;
			float dea = 0;

			for (int index = startIndex; (index < (visibleCount + startIndex))
					&& (index < klinePacket.getCount()); index++) {

				int currentXPos = x
						+ (barSpacing + 1)
						* (index - startIndex) + (barSpacing + 1)
						/ 2;

                // Repositioned for each bar before reading that bar's values.
                klinePacket.setPosition(index);

                float macdValue = klinePacket.getMacd().getMacd(index);
                float difValue = klinePacket.getMacd().getDif(index);
                float deaValue = klinePacket.getMacd().getDea(index);

                float second = n + m * (macdStartValue - macdValue)
                        / macdRangeValue;
                float secondB = n + m * (macdStartValue - 0)
                        / macdRangeValue;

                if (macdValue > 0) {

                    p.setColor(ColorUtils.chartPairB[0]);

                    c.drawLine(currentXPos, second, currentXPos, secondB + 10,
                            p);

                } else {
                    p.setColor(ColorUtils.chartPairB[1]);

                    c.drawLine(currentXPos, second, currentXPos, secondB + 10,
                            p);
                }

                if (index != startIndex) {
                    p.setStrokeWidth(2);

                    if (macdRangeValue != 0) {
                        p.setColor(ColorUtils.getPaletteColor(0));

                        int first = (int) (n + m * (macdStartValue - dif)
                                / macdRangeValue);
                        int secondA = (int) (n + m * (macdStartValue - difValue)
                                / macdRangeValue);

                        c.drawLine(currentXPos - barSpacing - 1, first,
                                currentXPos, secondA, p);
                    }

                    if (macdRangeValue != 0) {
                        p.setColor(ColorUtils.getPaletteColor(1));

                        int first = (int) (n + m * (macdStartValue - dea)
                                / macdRangeValue);
                        int secondA = (int) (n + m * (macdStartValue - deaValue)
                                / macdRangeValue);

                        c.drawLine(currentXPos - barSpacing - 1, first,
                                currentXPos, secondA, p);
                    }
                }

                dif = difValue;
                dea = deaValue;
            }
        }
    }
}
