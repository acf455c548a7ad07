package com.wellebex.winner.application.hsactivity.quote.kline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetialActivity;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.NumberUtil;
import com.wellebex.winner.tools.Tool;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KlineView extends View implements ColligateComponent, IBSUpdateView {

	public static final int MSG_WHAT_9999 = 9999;
	public static final int MSG_WHAT_9998 = 9998;
	public static final int MSG_WHAT_9994 = 9994;
	// 网格水平分隔数
	public static final int LINE_COUNT = 3;
	public static final String KEY_OPEN_PRICE_COLOR = "openPriceColor";
	public static final String KEY_RANGE = "range";

	private int visibleCount;

	private float barSpacing2;

	private int chartTop;

	private float chartWidth;

	private QuoteKlinePacket klinePacket;

	private boolean hasHandler = false;
	private int leftOffset = 0;
	String currentIndicator = "";
	boolean useLocalData = true;
	ArrayList<StockKline.Item> klineItems = new ArrayList<StockKline.Item>();

	private HashMap<Integer, ArrayList<Float>> ma53Data = new HashMap<Integer, ArrayList<Float>>();

	private int textHeight;

	int barSpacing = 5;
	int startIndex = -1;
	private int textSize = 14;
	float maxPrice = 0.0f;
	float minPrice = 0.0f;

	private Stock stock;

	/**
	 * Scans the half-open range [startPosition, endPosition) of one line, skipping invalid values.
	 * It returns 0 when the line has no data, and Float.MIN_VALUE (a tiny positive number) when
	 * nothing valid is found. If the list is shorter than endPosition, the scan stops before the
	 * last element.
	 */
	private float getMaxValue(int lineType, int startPosition, int endPosition) {
		float maxValue = 0f;
		ArrayList<Float> lineData = ma53Data.get(lineType);
		if (ma53Data != null && lineData != null && lineData.size() != 0) {
			maxValue = Float.MIN_VALUE;
			if (startPosition < 0) {
				startPosition = 0;
			}
			List<Float> subList;
			if (startPosition < endPosition) {
				if (lineData.size() >= endPosition) {
					subList = lineData.subList(startPosition, endPosition);
				} else if (lineData.size() - 1 > startPosition) {
					subList = lineData.subList(startPosition, lineData.size() - 1);
				} else {
					subList = new ArrayList<Float>();
				}
			} else {
				subList = new ArrayList<Float>();
			}
			for (int i = 0; i < subList.size(); i++) {
				float currentValue = subList.get(i);
				if (Tool.isInvalidValue(currentValue)) {
					continue;
				}
				if (maxValue < currentValue) {
					maxValue = currentValue;
				}
			}
		}
		return maxValue;
	}

	/**
	 * Same range rules as getMaxValue, returning Float.MAX_VALUE when no valid value is found.
	 */
	private float getMinValue(int lineType, int startPosition, int endPosition) {
		float minValue = 0f;
		ArrayList<Float> lineData = ma53Data.get(lineType);
		if (ma53Data != null && lineData != null && lineData.size() != 0) {
			List<Float> subList;
			if (startPosition < endPosition) {
				if (lineData.size() >= endPosition) {
					subList = lineData.subList(startPosition, endPosition);
				} else if (lineData.size() - 1 > startPosition) {
					subList = lineData.subList(startPosition, lineData.size() - 1);
				} else {
					subList = new ArrayList<Float>();
				}
			} else {
				subList = new ArrayList<Float>();
			}
			minValue = Float.MAX_VALUE;
			for (int i = 0; i < subList.size(); i++) {

				float currentValue = subList.get(i);
				if (Tool.isInvalidValue(currentValue)) {
					continue;
				}
				if (minValue > currentValue) {
					minValue = currentValue;
				}
			}
		}
		return minValue;
	}

	private Bitmap cacheBitmap;

	public boolean isLeftAligned = true;

	/**
	 * Decoded once and reused on later calls.
	 */
	private Bitmap getRedpointBitmap() {

		if (null == cacheBitmap)
			cacheBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.graypoint);
		return cacheBitmap;
	}

	private void drawColoredLine(float startX, float startY, float endX, float endY, Path path, Paint paint,
			Canvas canvas) {
		// 视板间隔线
		paint.setColor(ColorUtils.getGridLineColor());
		canvas.drawLine(startX, startY, endX, endY, paint);
	}

	private void drawGrid(int l, int i, int j, int k, Canvas canvas, Paint paint) {

		// Right-aligned layout shifts the area right by leftOffset and narrows it by the same
		// amount, so the right edge stays put.
		if (!isLeftAligned) {
			l += leftOffset;
			j -= leftOffset;
		}
		barSpacing2 = l;
		chartWidth = j;
		chartTop = i;
		// chartTop keeps the unshifted top. Everything below this is drawn 4 pixels lower.
		i = i + 4;

		// Shrinks the bar spacing by 2 on each call while it exceeds a fifteenth of the width,
		// e.g. above 20 for width 300.
		if (barSpacing > j / 15)
			barSpacing -= 2;

		paint.setColor(0xffd0d0d2);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setAntiAlias(false);
		paint.setPathEffect(new DashPathEffect(new float[] { 5, 2 }, 1));
		Path path = new Path();
		// 水平虚线
		drawColoredLine(l, i, l + j - 1, i, path, paint, canvas);
		drawColoredLine(l, i + k, l + j - 1, i + k, path, paint, canvas);

		// 左右竖线
		if (hasHandler) {
			drawColoredLine(l, i, l, i + k, path, paint, canvas);
			drawColoredLine(l + j - 1, i, l + j - 1, i + k, path, paint, canvas);
		}

		for (int jj = 1; jj < LINE_COUNT; ++jj) {

			// Interior lines split the height into LINE_COUNT bands, at k/3 and 2k/3 for 3.
			drawColoredLine(l, i + (float) (k) * jj / (float) LINE_COUNT, l + j, i + (float) (k) * (jj) / (float) LINE_COUNT,
					path, paint, canvas);
		}
		drawColoredLine(l, i, l, i + k, path, paint, canvas);
		drawColoredLine(l + j - 1, i, l + j - 1, i + k, path, paint, canvas);

		if (useLocalData) {
			verifyQuotePacket();

			// -1 means no start yet. Show the last visibleCount bars, e.g. 100 bars and
			// visibleCount 40 give 60. Show from 0 when all bars fit.
			if (-1 == startIndex) {
				if (klineItems.size() - visibleCount > 0) {
					startIndex = klineItems.size() - visibleCount;
				} else {
					startIndex = 0;
				}
			}

			float higerPrice = get53MaxPrice();
			float lowPrice = get53MinPrice();
			// In local mode the range only widens across calls and never narrows to the visible
			// data.
			if (maxPrice < higerPrice) {
				maxPrice = higerPrice;
			}
			if (minPrice > lowPrice) {
				minPrice = lowPrice;
			}
			WinnerApplication.getInstance().getRuntimeConfig();
			// Equal bounds would make every y mapping divide by zero, so the bottom is lowered by
			// 0.01.
			if (maxPrice == minPrice) {
				minPrice = (float) (minPrice - 0.01);
			}
			drawCandles(l, i, j, k, canvas, paint, maxPrice, minPrice);
			paint.setStrokeWidth(1.5f);
			paint.setAntiAlias(true);

			// 画最大最小值
			paint.setStrokeWidth(0f);
			paint.setStyle(Style.FILL);
			paint.setColor(0xffffffff);
			paint.setTextAlign(Align.RIGHT);
			paint.setAntiAlias(true);

			String s1 = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(maxPrice);
			String s2 = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(minPrice / 1.0f);

			// Labels are computed from the formatted strings, so the inner levels derive from the
			// rounded bounds. Example: 12.00 and 9.00 give 11.00 and 10.00.
			float y1 = Tool.parseFloat(s1, 0f);
			float y2 = Tool.parseFloat(s2, 0f);
			float y3 = y1 - (y1 - y2) / 3;
			float y4 = y1 - (y1 - y2) * 2 / 3;
			// All four labels use the decimal count of the top label.
			int dec = NumberUtil.countDecimalPlaces(s1);

			paint.setColor(ColorUtils.getLightGrayPinkColor());
			int xx = 0;
			// With a handler the right-aligned text ends at the left edge. Otherwise it ends at l
			// + label width + 7, inside the chart.
			if (hasHandler) {
				xx = l + 0;
				paint.setTextSize(getPriceLabelSize(s1, s2));
			}
			else {
				paint.setTextSize(getPriceLabelSize(s1, s2));
				int width = (int) paint.measureText(s1);
				xx = l + width + 7;
			}
			canvas.drawText("" + NumberUtil.formatDecimal(y1, dec), xx, textHeight + i, paint);
			canvas.drawText("" + NumberUtil.formatDecimal(y3, dec), xx, k / 3 + i + textHeight, paint);
			canvas.drawText("" + NumberUtil.formatDecimal(y4, dec), xx, k * 2 / 3 + i + textHeight, paint);
			// The bottom label sits textHeight + 10 above the bottom edge so it stays inside the
			// grid.
			canvas.drawText("" + NumberUtil.formatDecimal(y2, dec), xx, i + k - textHeight - 10, paint);

			paint.setTextSize(textSize);

			if (dataOffset > 0 && dataOffset > minPrice && dataOffset < maxPrice && subOffset > 0 && subOffset > minPrice
					&& subOffset < maxPrice && MyStockDetialActivity.isInitialLoad) {
				float offsetY1 = getPriceOffsetY(k, dataOffset, maxPrice, minPrice);
				// The first mark's line and label sit 10 pixels lower than its price.
				offsetY1 += 10;
				float offsetY2 = getPriceOffsetY(k, subOffset, maxPrice, minPrice);
				float offsetY1_h = 0;
				float offsetY2_h = 0;
				// A label that would pass the bottom of the chart is raised by one label height.
				if (offsetY1 + textHeight + 15 > k) {
					offsetY1_h = -(textHeight + 15);
				}
				if (offsetY2 + textHeight + 15 > k) {
					offsetY2_h = -(textHeight + 15);
				}
				// The two labels are closer than one label height (textHeight + 15). Near the top,
				// the lower mark's label moves up by its name width plus 10. Elsewhere, the upper
				// mark's label moves up one label height.
				if (Math.abs(offsetY1 - offsetY2) < textHeight + 15) {
					if (offsetY1 < textHeight + 15 || offsetY2 < textHeight + 15) {
						if (offsetY1 <= offsetY2) {
							offsetY2_h = -paint.measureText(subIndicatorName) - 10;
						} else {
							offsetY1_h = -paint.measureText(indicatorName) - 10;
						}
					} else if (offsetY1 <= offsetY2) {
						offsetY1_h = -(textHeight + 15);
					} else {
						offsetY2_h = -(textHeight + 15);
					}
				} else {
					// The marks are further apart, but one label has already moved up. If the gap
					// is less than twice that shift, the other label moves up as well.
					if (Math.abs(offsetY1 - offsetY2) + 2 * offsetY1_h < 0) {
						offsetY2_h = -(textHeight + 15);
					}
					if (Math.abs(offsetY1 - offsetY2) + 2 * offsetY2_h < 0) {
						offsetY1_h = -(textHeight + 15);
					}
				}
				drawPositionLabel(paint, offsetY1, canvas, l, i, 0, offsetY1_h, j, indicatorName);
				drawPositionLabel(paint, offsetY2, canvas, l, i, 0, offsetY2_h, j, subIndicatorName);
			} else if (MyStockDetialActivity.isInitialLoad) {
				if (dataOffset > 0 && dataOffset > minPrice && dataOffset < maxPrice) {
					drawPositionLine(paint, k, dataOffset, canvas, l, i, j, indicatorName, maxPrice, minPrice);
				}
				if (subOffset > 0 && subOffset > minPrice && subOffset < maxPrice) {
					drawPositionLine(paint, k, subOffset, canvas, l, i, j, subIndicatorName, maxPrice, minPrice);
				}
			}
		} else {
			verifyQuotePacket();

			if (-1 == startIndex) {
				// In packet mode the range is taken afresh from the visible window on every call,
				// replacing earlier values.
				if (klinePacket.getDataSize() - visibleCount > 0) {
					startIndex = klinePacket.getDataSize() - visibleCount;
				} else {
					startIndex = 0;
				}
			}

			int endIndex = getEndIndex();

			float max = 0.0f;
			float min = 0.0f;
			max = (float) klinePacket.getMaxPrice(startIndex, endIndex);
			min = (float) klinePacket.getMinPrice(startIndex, endIndex);
			RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
			maxPrice = max;
			minPrice = min;
			if (maxPrice == minPrice) {
				minPrice = (float) (minPrice - 0.01);
			}
			paint.setStrokeWidth(1.5f);
			paint.setAntiAlias(true);
			// 画均线
			float last1 = 0f, last2 = 0f, last3 = 0f, last4 = 0f, last5 = 0f, last6 = 0f, last7 = 0f, last8 = 0f;
			float input1 = 0f, input2 = 0f, input3 = 0f, input4 = 0f, input5 = 0f, input6 = 0f, input7 = 0f, input8 = 0f;

			if ("MA".equals(currentIndicator)) {
				int ma1 = config.getConfigInt("kline_set_ma1");
				int ma2 = config.getConfigInt("kline_set_ma2");
				int ma3 = config.getConfigInt("kline_set_ma3");
				int ma4 = config.getConfigInt("kline_set_ma4");
				int ma5 = config.getConfigInt("kline_set_ma5");
				int ma6 = config.getConfigInt("kline_set_ma6");
				int ma7 = config.getConfigInt("kline_set_ma7");
				int ma8 = config.getConfigInt("kline_set_ma8");
				int[] ms = new int[] { ma1, ma2, ma3, ma4, ma5, ma6, ma7, ma8 };
				// Walks only the visible bars and stops early when the packet holds fewer than
				// visibleCount bars after startIndex.
				for (int i2 = startIndex; i2 < visibleCount + startIndex && i2 < klinePacket.getDataSize(); i2++) {

					klinePacket.setIndex(i2);
					// Each bar takes barSpacing + 1 pixels, and this is its centre. Example: l 10,
					// barSpacing 5, third visible bar gives 10 + 6 * 2 + 3 = 25.
					int nowpointx = l + (barSpacing + 1) * (i2 - startIndex) + (barSpacing + 1) / 2;

					input1 = klinePacket.getMA(ms[0]);
					input2 = klinePacket.getMA(ms[1]);
					input3 = klinePacket.getMA(ms[2]);
					input4 = klinePacket.getMA(ms[3]);
					input5 = klinePacket.getMA(ms[4]);
					input6 = klinePacket.getMA(ms[5]);
					input7 = klinePacket.getMA(ms[6]);
					input8 = klinePacket.getMA(ms[7]);
					// A segment joins the previous bar's centre to this one, so the first visible
					// bar only records its values.
					if (i2 != startIndex) {
						paint.setStrokeWidth(2f);
						// A zero average counts as no value, so no segment is drawn into or out of
						// it.
						if (0f != last1 && 0f != input1) {

							paint.setColor(ColorUtils.getPaletteColor(0));
							// Maps a price to y as i + k * (maxPrice - price) / (maxPrice -
							// minPrice), so maxPrice sits at the top and minPrice at the bottom.
							canvas.drawLine(nowpointx - barSpacing - 1, (int) ((maxPrice - last1) * k / (maxPrice - minPrice) + i), nowpointx,
									(int) (i + (k) * (maxPrice - input1) / (maxPrice - minPrice)), paint);
						}

						if (0f != last2 && 0f != input2) {

							paint.setColor(ColorUtils.getPaletteColor(1));
							canvas.drawLine(nowpointx - barSpacing - 1, (int) (i + (k) * (maxPrice - last2) / (maxPrice - minPrice)), nowpointx,
									(int) (i + (k) * (maxPrice - input2) / (maxPrice - minPrice)), paint);
						}
						if (0f != last3 && 0f != input3) {

							paint.setColor(ColorUtils.getPaletteColor(2));
							canvas.drawLine(nowpointx - barSpacing - 1, (int) (i + (k) * (maxPrice - last3) / (maxPrice - minPrice)), nowpointx,
									(int) (i + (k) * (maxPrice - input3) / (maxPrice - minPrice)), paint);
						}
						// Lines 4 to 8 are drawn only when their configured period is above 0, and
						// their last values advance only then. Lines 1 to 3 are always drawn.
						if (config.getConfigInt("kline_set_ma4") > 0) {

							if (0f != last4 && 0f != input4) {
								paint.setColor(ColorUtils.getPaletteColor(3));
								canvas.drawLine(nowpointx - barSpacing - 1, (int) (i + (k) * (maxPrice - last4) / (maxPrice - minPrice)), nowpointx,
										(int) (i + (k) * (maxPrice - input4) / (maxPrice - minPrice)), paint);
							}
							last4 = input4;
						}
						if (config.getConfigInt("kline_set_ma5") > 0) {

							float input = klinePacket.getMA(ms[4]);
							if (0f != last5 && 0f != input) {
								paint.setColor(ColorUtils.getPaletteColor(4));
								canvas.drawLine(nowpointx - barSpacing - 1, (int) (i + (k) * (maxPrice - last5) / (maxPrice - minPrice)), nowpointx,
										(int) (i + (k) * (maxPrice - input) / (maxPrice - minPrice)), paint);
							}
							last5 = input;
						}
						if (config.getConfigInt("kline_set_ma6") > 0) {

							float input = klinePacket.getMA(ms[5]);
							if (0f != last6 && 0f != input) {
								paint.setColor(ColorUtils.getPaletteColor(5));
								canvas.drawLine(nowpointx - barSpacing - 1, (int) (i + (k) * (maxPrice - last6) / (maxPrice - minPrice)), nowpointx,
										(int) (i + (k) * (maxPrice - input) / (maxPrice - minPrice)), paint);
							}
							last6 = input;
						}
						if (config.getConfigInt("kline_set_ma7") > 0) {

							float input = klinePacket.getMA(ms[6]);
							if (0f != last7 && 0f != input) {
								paint.setColor(ColorUtils.getPaletteColor(6));
								canvas.drawLine(nowpointx - barSpacing - 1, (int) (i + (k) * (maxPrice - last7) / (maxPrice - minPrice)), nowpointx,
										(int) (i + (k) * (maxPrice - input) / (maxPrice - minPrice)), paint);
							}
							last7 = input;
						}
						if (config.getConfigInt("kline_set_ma8") > 0) {

							float input = klinePacket.getMA(ms[7]);
							if (0f != last8 && 0f != input) {
								paint.setColor(ColorUtils.getPaletteColor(7));
								canvas.drawLine(nowpointx - barSpacing - 1, (int) (i + (k) * (maxPrice - last8) / (maxPrice - minPrice)), nowpointx,
										(int) (i + (k) * (maxPrice - input) / (maxPrice - minPrice)), paint);
							}
							last8 = input;
						}
					} else {
						// 第一个点只记录各均线的起始值
						last4 = input4;
						last5 = input5;
						last6 = input6;
						last7 = input7;
						last8 = input8;
					}
					last1 = input1;
					last2 = input2;
					last3 = input3;
				}
			}

			// 画最大最小值
			paint.setStrokeWidth(0f);
			paint.setStyle(Style.FILL);
			paint.setColor(0xffffffff);
			paint.setTextAlign(Align.RIGHT);
			paint.setAntiAlias(true);

			String s1 = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(maxPrice);
			String s2 = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(minPrice / 1.0f);

			float y1 = Tool.parseFloat(s1, 0f);
			float y2 = Tool.parseFloat(s2, 0f);
			float y3 = y1 - (y1 - y2) / 3;
			float y4 = y1 - (y1 - y2) * 2 / 3;
			int dec = NumberUtil.countDecimalPlaces(s1);

			paint.setColor(0xffeb3349);
			int xx = 0;
			if (hasHandler) {
				xx = l + 0;
				paint.setTextSize(getPriceLabelSize(s1, s2));
			}
			else {
				paint.setTextSize(getPriceLabelSize(s1, s2));
				int width = (int) paint.measureText(s1);
				xx = l + width + 7;
			}
			canvas.drawText("" + NumberUtil.formatDecimal(y1, dec), xx, textHeight + i, paint);
			canvas.drawText("" + NumberUtil.formatDecimal(y3, dec), xx, k / 3 + i + textHeight, paint);
			canvas.drawText("" + NumberUtil.formatDecimal(y4, dec), xx, k * 2 / 3 + i + textHeight, paint);
			canvas.drawText("" + NumberUtil.formatDecimal(y2, dec), xx, i + k - textHeight - 10, paint);

			paint.setTextSize(textSize);
			if (dataOffset > 0 && dataOffset > minPrice && dataOffset < maxPrice && subOffset > 0 && subOffset > minPrice && subOffset < maxPrice && MyStockDetialActivity.isInitialLoad) {
				float offsetY1 = getPriceOffsetY(k, dataOffset, maxPrice, minPrice);
				offsetY1 += 10;
				float offsetY2 = getPriceOffsetY(k, subOffset, maxPrice, minPrice);
				float offsetY1_h = 0;
				float offsetY2_h = 0;
				if (offsetY1 + textHeight + 15 > k) {
					offsetY1_h = -(textHeight + 15);
				}
				if (offsetY2 + textHeight + 15 > k) {
					offsetY2_h = -(textHeight + 15);
				}
				if (Math.abs(offsetY1 - offsetY2) < textHeight + 15) {
					if (offsetY1 < textHeight + 15 || offsetY2 < textHeight + 15) {
						if (offsetY1 <= offsetY2) {
							offsetY2_h = -paint.measureText(subIndicatorName) - 10;
						} else {
							offsetY1_h = -paint.measureText(indicatorName) - 10;
						}
					} else if (offsetY1 <= offsetY2) {
						offsetY1_h = -(textHeight + 15);
					} else {
						offsetY2_h = -(textHeight + 15);
					}
				} else {
					if (Math.abs(offsetY1 - offsetY2) + 2 * offsetY1_h < 0) {
						offsetY2_h = -(textHeight + 15);
					}
					if (Math.abs(offsetY1 - offsetY2) + 2 * offsetY2_h < 0) {
						offsetY1_h = -(textHeight + 15);
					}
				}
				drawPositionLabel(paint, offsetY1, canvas, l, i, 0, offsetY1_h, j, indicatorName);
				drawPositionLabel(paint, offsetY2, canvas, l, i, 0, offsetY2_h, j, subIndicatorName);
			} else if (MyStockDetialActivity.isInitialLoad) {
				if (dataOffset > 0 && dataOffset > minPrice && dataOffset < maxPrice) {
					drawPositionLine(paint, k, dataOffset, canvas, l, i, j, indicatorName, maxPrice, minPrice);
				}
				if (subOffset > 0 && subOffset > minPrice && subOffset < maxPrice) {
					drawPositionLine(paint, k, subOffset, canvas, l, i, j, subIndicatorName, maxPrice, minPrice);
				}
			}
		}
	}

	// 价格在区域内的纵向偏移，超出上界取0，超出下界取区域高度
	private float getPriceOffsetY(float height, float price, float maxPrice, float minPrice) {
		// Example: maxPrice 12, minPrice 10, height 300, price 11 gives (12 - 11) * 300 / 2 = 150,
		// the vertical middle.
		float offsetY = (maxPrice - price) * height / (maxPrice - minPrice);
		if (offsetY < 0 || price > maxPrice) {
			return 0;
		} else if (offsetY > height || price < minPrice) {
			return height;
		}
		return offsetY;
	}

	/**
	 * Names starting with "多" set the primary mark and everything else sets the secondary one. A
	 * later call for the same side overwrites the earlier one.
	 */
	public void setMarkPrice(float dataOffset, String name) {
		if (name.startsWith("多")) {
			this.dataOffset = dataOffset;
			indicatorName = name;
		} else {
			this.subOffset = dataOffset;
			subIndicatorName = name;
		}
	}

	private float dataOffset = 0;
	private String indicatorName = "";
	private float subOffset = 0;
	private String subIndicatorName = "";

	/**
	 * Draws nothing unless "drawline_chicang" is enabled. The line is clamped to the chart like
	 * getPriceOffsetY.
	 */
	private void drawPositionLine(Paint paint, float k, float dataOffset, Canvas canvas, float l, float i, float j, String indicatorName, float maxPrice, float minPrice) {
		RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
		boolean isShowPosition = config.getConfigBoolean("drawline_chicang");
		if (isShowPosition) {
			paint.setStrokeWidth(2);
			paint.setColor(0xff55a2f5);
			float offsetY1 = ((maxPrice - dataOffset) * k / (maxPrice - minPrice));
			if (offsetY1 < 0 || dataOffset > maxPrice) {
				offsetY1 = 0;
			} else if (offsetY1 > k || dataOffset < minPrice) {
				offsetY1 = k;
			}
			paint.setPathEffect(new DashPathEffect(new float[] { 10, 10, 10, 10 }, 1));
			canvas.drawLine(l, i + offsetY1, l + j, i + offsetY1, paint);
			// Clears the dash so the label box and any later drawing are solid.
			paint.setPathEffect(null);
			float dataWidth = paint.measureText(indicatorName);
			paint.setAlpha(255);
			paint.setStyle(Style.FILL);
			RectF rectF = new RectF();
			rectF.left = l;
			rectF.top = i + offsetY1;
			rectF.right = l + dataWidth + 10;
			rectF.bottom = i + offsetY1 + textHeight + 15;
			// A box above the canvas is pushed down to 0, keeping its height.
			if (rectF.top < 0) {
				float offY = rectF.top;
				rectF.top = 0;
				rectF.bottom -= offY;
			}
			paint.setColor(ColorUtils.getTradeLightBackground());
			canvas.drawRect(rectF, paint);
			paint.setColor(0xff55a2f5);
			// Text alignment is left as the caller set it (RIGHT in drawGrid), so the name ends at
			// l + its width.
			canvas.drawText(indicatorName, dataWidth + l, rectF.bottom - 10, paint);
		}
	}

	/**
	 * Like drawPositionLine, but takes a precomputed offset, and offsetY_H moves only the label
	 * box vertically, not the line.
	 */
	private void drawPositionLabel(Paint paint, float offsetY1, Canvas canvas, float l, float i, float x0, float offsetY_H, float j, String indicatorName) {
		RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
		boolean isShowPosition = config.getConfigBoolean("drawline_chicang");
		if (isShowPosition) {
			paint.setAntiAlias(true);
			paint.setColor(0xff55a2f5);
			paint.setTextSize(textSize);
			paint.setStyle(Style.FILL);
			paint.setStrokeWidth(2);
			paint.setPathEffect(new DashPathEffect(new float[] { 10, 10, 10, 10 }, 1));
			canvas.drawLine(l, i + offsetY1, l + j, i + offsetY1, paint);
			paint.setPathEffect(null);
			float dataWidth = paint.measureText(indicatorName);
			paint.setAlpha(255);
			paint.setStyle(Style.FILL);
			RectF rectF = new RectF();

			rectF.left = x0 + l;
			rectF.top = offsetY_H + i + offsetY1;
			rectF.right = x0 + l + dataWidth + 10;
			rectF.bottom = offsetY_H + i + offsetY1 + textHeight + 15;
			if (rectF.top < 0) {
				float offY = rectF.top;
				rectF.top = 0;
				rectF.bottom -= offY;
			}
			paint.setColor(ColorUtils.getTradeLightBackground());
			canvas.drawRect(rectF, paint);
			paint.setColor(0xff55a2f5);
			canvas.drawText(indicatorName, dataWidth + l, rectF.bottom - 10, paint);
		}
	}
}
