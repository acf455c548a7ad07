package com.wellebex.winner.application.hsactivity.quote.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;
import java.util.ArrayList;

/**
 * Price chart view that draws candles and the PSY and BIAS sub-charts, from either the local
 * klineItems list or klinePacket, chosen by useLocalData.
 */
public class KlineView extends View implements ColligateComponent,
		IBSUpdateView {
	public static final int EMPTY_FLAG = 9998;
	public static final int FIFTH_SENTINEL = 9995;
	public static final int FOURTH_SENTINEL = 9996;

	public static final int INVALID_OPEN_INTEREST = 9994;
	public static final int INVALID_PRICE = 9999;
	public static final String KEY_OPEN_PRICE = "openPrice";
	public static final String KEY_OPEN_PRICE_COLOR = "openPriceColor";
	public static final int LINE_COUNT = 3;
	/**
	 * Converted from dp once, when the class loads.
	 */
	public static final int LINE_WIDTH = Tool.dpToPx(1.2f);
	public static final String RANGE_KEY = "range";
	public boolean isLeftAligned = true;

	ArrayList<StockKline.Item> klineItems = new ArrayList<StockKline.Item>();
	boolean useLocalData = true;
	private float charWidth;
	/**
	 * -1 means no start index has been set yet.
	 */
	int startIndex = -1;
	private QuoteKlinePacket klinePacket;
	/**
	 * Each bar takes barSpacing + 1 pixels and is centred (barSpacing + 1) / 2 into its slot. With
	 * barSpacing 5, the slot is 6 px and the bar at startIndex + 2 is centred at startX + 15.
	 */
	int barSpacing = 5;
	float minPrice = 0f;
	private int textHeight;
	private int topPadding;
	private int visibleCount;

	/**
	 * Draws the PSY sub-chart: a title with the configured periods, the PSY and PSYMA values at
	 * the focus bar, the range labels, and two polylines. Values come from klineItems when
	 * useLocalData is set, otherwise from klinePacket.
	 */
	private void drawPsy(int startX, int startY, int width, int height,
			Canvas canvas, Paint paint) {
		int focus = getFocusIndex();
		int j = getEndIndex();
		if (this.useLocalData) {
			paint.setColor(ColorUtils.getIndexTitleColor());
			paint.setTextAlign(Paint.Align.LEFT);
			int y = startY + this.topPadding;
			int[] arrayOfInt = new int[2];
			RuntimeConfig rc = WinnerApplication.getInstance().getRuntimeConfig();
			arrayOfInt[0] = rc.getInt("kline_index_psy1");
			arrayOfInt[1] = rc.getInt("kline_index_psy2");
			// Periods are read from runtime config on every draw, so a config change shows on the
			// next redraw; they are set before the calculator is built from klineItems.
			Kline_53PSY.setPeriods(arrayOfInt);

			Kline_53PSY psy = new Kline_53PSY(this.klineItems);

			StringBuilder localTitle = new StringBuilder();
			localTitle.append("PSY(").append(arrayOfInt[0]).append(",")
					.append(arrayOfInt[1]).append(")");
			String title = localTitle.toString();
			canvas.drawText(title, startX, y - this.textHeight / 2, paint);

			paint.setColor(ColorUtils.getIndexLineColor(0));
			// Text is laid out in character columns of charWidth, one column after the title.
			// "PSY(12,6)" is 9 characters, so the value starts at column 10.
			int column = title.length() + 1;
			StringBuilder localPsy = new StringBuilder();
			localPsy.append("PSY ").append(
					QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(psy
							.getPsy(focus)));
			String psyText = localPsy.toString();
			canvas.drawText(psyText, startX + this.charWidth * column, y
					- this.textHeight / 2, paint);

			int columnMa = column + psyText.length() + 1;
			StringBuilder localPsyMa = new StringBuilder();
			localPsyMa.append("PSYMA ").append(
					QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(psy
							.getPsyMa(focus)));
			String psyMaText = localPsyMa.toString();
			paint.setColor(ColorUtils.getIndexLineColor(1));
			canvas.drawText(psyMaText, startX + this.charWidth * columnMa, y
					- this.textHeight / 2, paint);

			paint.setColor(ColorUtils.getAxisTextColor());
			float max = Math.max((float) psy.minInRange(this.startIndex, j),
					(float) psy.maxInRange(this.startIndex, j));
			float min = Math.min((float) psy.maxInRange(this.startIndex, j),
					(float) psy.maxInRange(this.startIndex, j));
			if (this.isLeftAligned)
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max),
						startX, startY + this.topPadding + this.textHeight,
						paint);
			else {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max),
						startX - 2, startY + this.topPadding + this.textHeight,
						paint);
			}

			if (this.isLeftAligned)
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min),
						startX, startY + height, paint);
			else {
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min),
						startX - 2, startY + height, paint);
			}
			int m = startY + this.topPadding;
			int n = height - this.topPadding;
			// If max equals min this is 0, and the float divisions below give infinite or NaN
			// coordinates rather than throwing.
			float f4 = max - min;
			float f = 0.0f;
			float f2 = 0.0f;
			float f6 = 0.0f;
			float f10 = 0.0f;
			for (int i1 = this.startIndex; (i1 < this.startIndex
					+ this.visibleCount) && (i1 < this.klineItems.size()); i1++) {
				this.klinePacket.setPosition(i1);
				int i2 = startX
						+ (this.barSpacing + 1)
						* (i1 - this.startIndex)
						+ (this.barSpacing + 1) / 2;
				// Maps a value into the band: max goes to the top m and min to m + n = startY +
				// height. For example, m 100, n 50, max 80, min 20 and value 50 give 100 + 50 * 30
				// / 60 = 125.
				float f11 = m + n * (max - (float) psy.getPsy(i1)) / f4;
				float f12 = m + n * (max - (float) psy.getPsyMa(i1)) / f4;
				paint.setStrokeWidth(2.0f);
				// The first visible bar only records its point; segments start from the second
				// bar, each joining the previous centre to this one.
				if ((i1 != this.startIndex)) {
					paint.setColor(ColorUtils.getIndexLineColor(0));
					canvas.drawLine(f, f2, i2, f11, paint);
					paint.setColor(ColorUtils.getIndexLineColor(1));
					canvas.drawLine(f6, f10, i2, f12, paint);
				}
				f = i2;
				f2 = f11;
				f6 = i2;
				f10 = f12;
			}
		} else {
			// In packet mode the packet is moved to the focus bar before the header values are
			// read.
			this.klinePacket.setPosition(focus);
			paint.setColor(ColorUtils.getIndexLineColor(0));
			paint.setTextAlign(Paint.Align.LEFT);
			int y = startY + this.topPadding;
			int[] arrayOfInt = new int[2];
			RuntimeConfig rc = WinnerApplication.getInstance().getRuntimeConfig();
			arrayOfInt[0] = rc.getInt("kline_index_psy1");
			arrayOfInt[1] = rc.getInt("kline_index_psy2");
			StringBuilder localTitle = new StringBuilder();
			localTitle.append("PSY(").append(arrayOfInt[0]).append(",")
					.append(arrayOfInt[1]).append(")");
			String title = localTitle.toString();
			canvas.drawText(title, startX, y - this.textHeight / 2, paint);

			paint.setColor(ColorUtils.getIndexLineColor(0));
			int column = title.length() + 1;
			StringBuilder localPsy = new StringBuilder();
			localPsy.append("PSY ").append(
					QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(this.klinePacket.getPsy().getPsy(focus)));
			String psyText = localPsy.toString();
			canvas.drawText(psyText, startX + this.charWidth * column, y
					- this.textHeight / 2, paint);

			int columnMa = column + psyText.length() + 1;
			StringBuilder localPsyMa = new StringBuilder();
			localPsyMa
					.append("PSYMA ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(this.klinePacket.getPsy().getPsyMa(focus)));
			String psyMaText = localPsyMa.toString();
			paint.setColor(ColorUtils.getIndexLineColor(1));
			canvas.drawText(psyMaText, startX + this.charWidth * columnMa, y
					- this.textHeight / 2, paint);

			paint.setColor(ColorUtils.getAxisTextColor());
			float max = Math.max(
					this.klinePacket.getPsy()
							.getPsyMa(this.startIndex, j),
					this.klinePacket
							.getPsy().getPsy(this.startIndex, j));
			float min = Math.min(
					this.klinePacket.getPsy()
							.getPsy(this.startIndex, j),
					this.klinePacket
							.getPsy().getPsy(this.startIndex, j));
			if (this.isLeftAligned)
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max),
						startX, startY + this.topPadding + this.textHeight,
						paint);
			else {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max),
						startX - 2, startY + this.topPadding + this.textHeight,
						paint);
			}

			if (this.isLeftAligned)
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min),
						startX, startY + height, paint);
			else {
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min),
						startX - 2, startY + height, paint);
			}
			int m = startY + this.topPadding;
			int n = height - this.topPadding;
			float f4 = max - min;
			float f = 0.0f;
			float f2 = 0.0f;
			float f6 = 0.0f;
			float f10 = 0.0f;
			// The packet branch is bounded by the packet's count, not by klineItems.
			for (int i1 = this.startIndex; (i1 < this.startIndex
					+ this.visibleCount)
					&& (i1 < this.klinePacket.getCount()); i1++) {
				this.klinePacket.setPosition(i1);
				int i2 = startX
						+ (this.barSpacing + 1)
						* (i1 - this.startIndex)
						+ (this.barSpacing + 1) / 2;
				float f11 = m
						+ n
						* (max - this.klinePacket.getPsy().getPsy(i1)) / f4;
				float f12 = m
						+ n
						* (max - this.klinePacket.getPsy().getPsyMa(i1)) / f4;
				paint.setStrokeWidth(2.0f);
				if ((i1 != this.startIndex)) {
					paint.setColor(ColorUtils.getIndexLineColor(0));
					canvas.drawLine(f, f2, i2, f11, paint);
					paint.setColor(ColorUtils.getIndexLineColor(1));
					canvas.drawLine(f6, f10, i2, f12, paint);
				}
				f = i2;
				f2 = f11;
				f6 = i2;
				f10 = f12;
			}
		}
	}

	/**
	 * Fills a rectangle with its top-left at (paramInt1, paramInt2) and size paramInt3 by
	 * paramInt4; this leaves the paint in FILL style.
	 */
	private void fillRect(Canvas paramCanvas, Paint paramPaint, int paramInt1,
			int paramInt2, int paramInt3, int paramInt4) {
		paramPaint.setColor(ColorUtils.getFillBackgroundColor());
		paramPaint.setStyle(Paint.Style.FILL);
		paramCanvas.drawRect(paramInt1, paramInt2, paramInt1 + paramInt3,
				paramInt2 + paramInt4, paramPaint);
	}

	/**
	 * Draws the BIAS sub-chart with three configured periods, using the same layout as drawPsy: a
	 * header row, range labels, then one polyline per period.
	 */
	private void drawBias(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4, Canvas paramCanvas, Paint paramPaint) {
		int focus = getFocusIndex();
		int endidx = getEndIndex();
		int[] arrayOfInt = new int[3];
		RuntimeConfig rc = WinnerApplication.getInstance().getRuntimeConfig();
		arrayOfInt[0] = rc.getInt("kline_index_bias1");
		arrayOfInt[1] = rc.getInt("kline_index_bias2");
		arrayOfInt[2] = rc.getInt("kline_index_bias3");
		paramPaint.setColor(ColorUtils.getIndexLineColor(0));
		paramPaint.setTextAlign(Paint.Align.LEFT);
		int i = paramInt2 + this.topPadding;
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("BIAS(").append(arrayOfInt[0]).append(",")
				.append(arrayOfInt[1]).append(",").append(arrayOfInt[2])
				.append(")");
		String str = localStringBuilder.toString();
		paramCanvas.drawText(str, paramInt1, i - this.textHeight / 2,
				paramPaint);
		paramPaint.setColor(ColorUtils.getIndexLineColor(0));
		if (this.useLocalData) {
			Kline_53BIAS.setPeriods(arrayOfInt);
			Kline_53BIAS localMofBIAS = new Kline_53BIAS(this.klineItems);
			// BIAS labels start right at the end of the previous string, with no spare column as
			// in the PSY row.
			int j = str.length();
			StringBuilder localStringBuilder2 = new StringBuilder();
			localStringBuilder2
					.append("BIAS1 ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(localMofBIAS.getBias(arrayOfInt[0],
									focus)));
			String biasText = localStringBuilder2.toString();
			paramCanvas.drawText(biasText, paramInt1 + this.charWidth * j, i
					- this.textHeight / 2, paramPaint);

			paramPaint.setColor(ColorUtils.getIndexLineColor(1));
			int k = j + biasText.length();
			StringBuilder localStringBuilder3 = new StringBuilder();
			localStringBuilder3
					.append("BIAS2 ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(localMofBIAS.getBias(arrayOfInt[1],
									focus)));
			String biasText2 = localStringBuilder3.toString();
			paramCanvas.drawText(biasText2, paramInt1 + this.charWidth * k, i
					- this.textHeight / 2, paramPaint);

			paramPaint.setColor(ColorUtils.getIndexLineColor(2));
			int k1 = k + biasText2.length();
			StringBuilder localStringBuilder4 = new StringBuilder();
			localStringBuilder4
					.append("BIAS3 ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(localMofBIAS.getBias(arrayOfInt[2],
									focus)));
			String str2 = localStringBuilder4.toString();
			paramCanvas.drawText(str2, paramInt1 + this.charWidth * k1, i
					- this.textHeight / 2, paramPaint);

			// The upper bound starts at the first line's maximum but never below 0, then rises to
			// the other two lines' maxima, so the top label is always at least 0.
			double d1 = this.minPrice;
			double d2 = localMofBIAS.getBiasMax(arrayOfInt[0], this.startIndex,
					endidx);
			if (d2 > 0.0D) {
			} else {
				d2 = 0.0D;
			}
			double d3 = localMofBIAS.getBiasMax(arrayOfInt[1], this.startIndex,
					endidx);
			if (d3 > d2) {
				d2 = d3;
			}
			double d4 = localMofBIAS.getBiasMax(arrayOfInt[2], this.startIndex,
					endidx);
			if (d4 > d2) {
				d2 = d4;
			}
			double d5 = localMofBIAS.getBiasMin(arrayOfInt[0], this.startIndex,
					endidx);
			// The negated test also replaces a NaN minimum, so the lower bound starts at minPrice
			// or lower.
			if (!(d5 < d1))
				d5 = d1;
			double d6 = localMofBIAS.getBiasMin(arrayOfInt[1], this.startIndex,
					endidx);
			if (!(d6 < d5)) {
				d6 = d5;
			}

			double d8 = localMofBIAS.getBiasMin(arrayOfInt[2], this.startIndex,
					endidx);
			// A plain comparison here, unlike the two above, so a NaN third minimum is ignored
			// rather than copied in.
			if (d8 < d6) {
				d6 = d8;
			}
			paramPaint.setColor(ColorUtils.getAxisTextColor());
			if (this.isLeftAligned) {
				paramPaint.setTextAlign(Paint.Align.LEFT);
				paramCanvas
						.drawText(
								QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
										.format(d2),
								paramInt1, paramInt2 + this.topPadding
										+ this.textHeight, paramPaint);
			} else {
				paramPaint.setTextAlign(Paint.Align.RIGHT);
				paramCanvas
						.drawText(
								QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
										.format(d2),
								paramInt1 - 2, paramInt2 + this.topPadding
										+ this.textHeight, paramPaint);
			}
			if (this.isLeftAligned) {
				paramCanvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(d6),
						paramInt1, paramInt2 + paramInt4, paramPaint);
			} else {
				paramCanvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(d6),
						paramInt1 - 2, paramInt2 + paramInt4, paramPaint);
			}
			int k2 = paramInt2 + this.topPadding;
			int k3 = paramInt4 - this.topPadding;
			// With minPrice at its default of 0, d2 >= 0 >= d6, so the range is never negative; it
			// is 0 only when both bounds are 0, and the float division then gives infinite or NaN
			// y values instead of throwing.
			double d9 = d2 - d6;
			int k4 = this.startIndex;
			float f8 = 0.0F;
			float f10 = 0.0F;
			float f12 = 0.0F;
			while (k4 < this.startIndex + this.visibleCount
					&& k4 < this.klineItems.size()) {
				int k6 = paramInt1
						+ (this.barSpacing + 1)
						* (k4 - this.startIndex)
						+ (this.barSpacing + 1) / 2;
				float f15 = (float) localMofBIAS.getBias(arrayOfInt[0], k4);
				float f16 = (float) localMofBIAS.getBias(arrayOfInt[1], k4);
				float f17 = (float) localMofBIAS.getBias(arrayOfInt[2], k4);
				if (k4 != this.startIndex) {
					paramPaint.setStrokeWidth(2.0F);
					// A BIAS value of exactly 0 counts as no data: the segment is skipped when
					// either end is 0, which leaves a gap in that line.
					if ((0.0F != f12) && (0.0F != f15)) {
						paramPaint.setColor(ColorUtils.getIndexLineColor(0));
						int k7 = (int) (k2 + k3 * (d2 - f12) / d9);
						int k8 = (int) (k2 + k3 * (d2 - f15) / d9);
						// Each segment starts barSpacing + 1 pixels to the left, which is the
						// previous bar's centre, so the line joins bar centres.
						paramCanvas.drawLine(k6 - this.barSpacing - 1, k7, k6,
								k8, paramPaint);
					}
					if ((0.0F != f10) && (0.0F != f16)) {
						paramPaint.setColor(ColorUtils.getIndexLineColor(1));
						int k7 = (int) (k2 + k3 * (d2 - f10) / d9);
						int k8 = (int) (k2 + k3 * (d2 - f16) / d9);
						paramCanvas.drawLine(k6 - this.barSpacing - 1, k7, k6,
								k8, paramPaint);
					}
					if ((0.0F != f8) && (0.0F != f17)) {
						paramPaint.setColor(ColorUtils.getIndexLineColor(2));
						int k7 = (int) (k2 + k3 * (d2 - f8) / d9);
						int k8 = (int) (k2 + k3 * (d2 - f17) / d9);
						paramCanvas.drawLine(k6 - this.barSpacing - 1, k7, k6,
								k8, paramPaint);
					}
				}
				// The current values become the previous ones only after drawing, so the first bar
				// only seeds the line.
				k4++;
				f12 = f15;
				f10 = f16;
				f8 = f17;
			}
		} else {
			this.klinePacket.setPosition(focus);
			int j = str.length();
			StringBuilder localStringBuilder2 = new StringBuilder();
			localStringBuilder2
					.append("BIAS1 ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(this.klinePacket.getBias().getBias(
									arrayOfInt[0],
									focus)));
			String biasText = localStringBuilder2.toString();
			paramCanvas.drawText(biasText, paramInt1 + this.charWidth * j, i
					- this.textHeight / 2, paramPaint);

			paramPaint.setColor(ColorUtils.getIndexLineColor(1));
			int k = j + biasText.length();
			StringBuilder localStringBuilder3 = new StringBuilder();
			localStringBuilder3
					.append("BIAS2 ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(this.klinePacket.getBias().getBias(
									arrayOfInt[1],
									focus)));
			String biasText2 = localStringBuilder3.toString();
			paramCanvas.drawText(biasText2, paramInt1 + this.charWidth * k, i
					- this.textHeight / 2, paramPaint);

			paramPaint.setColor(ColorUtils.getIndexLineColor(2));
			int k1 = k + biasText2.length();
			StringBuilder localStringBuilder4 = new StringBuilder();
			localStringBuilder4
					.append("BIAS3 ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(this.klinePacket.getBias().getBias(
									arrayOfInt[2],
									focus)));
			String str2 = localStringBuilder4.toString();
			paramCanvas.drawText(str2, paramInt1 + this.charWidth * k1, i
					- this.textHeight / 2, paramPaint);

			float f1 = this.minPrice;
			float f2 = this.klinePacket.getBias().getBias(arrayOfInt[0],
					this.startIndex, endidx);
			if (f2 > 0.0F) {
			} else {
				f2 = 0.0F;
			}
			float f3 = this.klinePacket.getBias().getBias(arrayOfInt[1],
					this.startIndex, endidx);
			if (f3 > f2) {
				f2 = f3;
			}
			float f4 = this.klinePacket.getBias().getBias(arrayOfInt[2],
					this.startIndex, endidx);
			if (f4 > f2) {
				f2 = f4;
			}
			float f5 = this.klinePacket.getBias().getBiasMin(arrayOfInt[0],
					this.startIndex, endidx);
			if (!(f5 < f1)) {
				f5 = f1;
			}
			float f6 = this.klinePacket.getBias().getBiasMin(arrayOfInt[1],
					this.startIndex, endidx);
			if (!(f6 < f5)) {
				f6 = f5;
			}
			float f8 = this.klinePacket.getBias().getBiasMin(arrayOfInt[2],
					this.startIndex, endidx);
			if (f8 < f6) {
				f6 = f8;
			}
			paramPaint.setColor(ColorUtils.getAxisTextColor());
			if (this.isLeftAligned) {
				paramPaint.setTextAlign(Paint.Align.LEFT);
				paramCanvas
						.drawText(
								QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
										.format(f2),
								paramInt1, paramInt2 + this.topPadding
										+ this.textHeight, paramPaint);
			} else {
				paramPaint.setTextAlign(Paint.Align.RIGHT);
				paramCanvas
						.drawText(
								QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
										.format(f2),
								paramInt1 - 2, paramInt2 + this.topPadding
										+ this.textHeight, paramPaint);
			}
			if (this.isLeftAligned) {
				paramCanvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(f6),
						paramInt1, paramInt2 + paramInt4, paramPaint);
			} else {
				paramCanvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(f6),
						paramInt1 - 2, paramInt2 + paramInt4, paramPaint);
			}
			int k2 = paramInt2 + this.topPadding;
			int k3 = paramInt4 - this.topPadding;
			float f7 = f2 - f6;
			int k4 = this.startIndex;
			float f9 = 0.0F;
			float f11 = 0.0F;
			float f13 = 0.0F;
			while (k4 < this.startIndex + this.visibleCount
					&& k4 < this.klinePacket.getCount()) {
				this.klinePacket.setPosition(k4);
				int k6 = paramInt1
						+ (this.barSpacing + 1)
						* (k4 - this.startIndex)
						+ (this.barSpacing + 1) / 2;
				float f15 = this.klinePacket.getBias().getBias(arrayOfInt[0],
						k4);
				float f16 = this.klinePacket.getBias().getBias(arrayOfInt[1],
						k4);
				float f17 = this.klinePacket.getBias().getBias(arrayOfInt[2],
						k4);
				if (k4 != this.startIndex) {
					paramPaint.setStrokeWidth(2.0F);
					if ((0.0F != f13) && (0.0F != f15)) {
						paramPaint.setColor(ColorUtils.getIndexLineColor(0));
						int k7 = (int) (k2 + k3 * (f2 - f13) / f7);
						int k8 = (int) (k2 + k3 * (f2 - f15) / f7);
						paramCanvas.drawLine(k6 - this.barSpacing - 1, k7, k6,
								k8, paramPaint);
					}
					if ((0.0F != f11) && (0.0F != f16)) {
						paramPaint.setColor(ColorUtils.getIndexLineColor(1));
						int k7 = (int) (k2 + k3 * (f2 - f11) / f7);
						int k8 = (int) (k2 + k3 * (f2 - f16) / f7);
						paramCanvas.drawLine(k6 - this.barSpacing - 1, k7, k6,
								k8, paramPaint);
					}
					if ((0.0F != f9) && (0.0F != f17)) {
						paramPaint.setColor(ColorUtils.getIndexLineColor(2));
						int k7 = (int) (k2 + k3 * (f2 - f9) / f7);
						int k8 = (int) (k2 + k3 * (f2 - f17) / f7);
						paramCanvas.drawLine(k6 - this.barSpacing - 1, k7, k6,
								k8, paramPaint);
					}
				}
				k4++;
				f13 = f15;
				f11 = f16;
				f9 = f17;
			}
		}
	}

	/**
	 * Draws one candle per visible bar. paramFloat1 is the price at the top and paramFloat2 the
	 * price at the bottom, and y = top + height * (f1 - price) / (f1 - f2). For example, f1 12, f2
	 * 10, top 0, height 200 and price 11 give y = 100.
	 */
	private void drawCandles(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4, Canvas paramCanvas, Paint paramPaint,
			float paramFloat1, float paramFloat2) {
		float f1 = paramFloat1;
		float f2 = paramFloat2;
		// Equal top and bottom bounds would make every divisor below zero, so the bottom is nudged
		// 0.01 lower; for example 10 and 10 become 10 and 9.99, a divisor of 0.01.
		if (paramFloat1 == paramFloat2) {
			f2 = (float) (paramFloat2 - 0.01D);
		}

		if (this.useLocalData) {
			initYAxis();
			int i = this.startIndex;
			// A startIndex of -1 means no start has been set, so iteration begins at item 0; x is
			// still measured from startIndex.
			if (i == -1)
				i = 0;
			for (int j = i; (j < this.startIndex + this.visibleCount)
					&& (j < this.klineItems.size()) && (j >= 0); j++) {
				int k = paramInt1
						+ (this.barSpacing + 1)
						* (j - this.startIndex)
						+ (this.barSpacing + 1) / 2;
				double d1 = this.klineItems.get(j).getOpenPrice();
				double d2 = this.klineItems.get(j).getClosePrice();
				double d3 = this.klineItems.get(j).getHighPrice();
				double d4 = this.klineItems.get(j).getLowPrice();
				// A missing high or low falls back to the open, so that wick shrinks to the open
				// price.
				if (Tool.isInvalidValue(d4)) {
					d4 = d1;
				}
				if (Tool.isInvalidValue(d3)) {
					d3 = d1;
				}
				int i1 = (int) (paramInt2 + paramInt4 * (f1 - d4)
						/ (f1 - f2));
				int i2 = (int) (paramInt2 + paramInt4 * (f1 - d3)
						/ (f1 - f2));
				// The markers get the high y (i2) and the low y (i1), and they are drawn before
				// the candle, so the candle paints over them.
				drawBsMarkers(this.klineItems.get(j).getDate(), k, i2, i1,
						paramPaint, paramCanvas);
				int i3;
				int i4;
				int i5;
				paramPaint.setStyle(Paint.Style.STROKE);
				paramPaint.setStrokeWidth(2.0F);
				paramPaint.setPathEffect(null);
				// 阳线
				if (d2 > d1) {
					paramPaint.setStyle(Paint.Style.STROKE);
					paramPaint.setColor(ColorUtils.getRiseColor());
					i3 = (int) (paramInt2 + paramInt4 * (f1 - d2)
							/ (f1 - f2));
					i4 = (int) (paramInt2 + paramInt4 * (f1 - d3)
							/ (f1 - f2));
					paramPaint.setStrokeWidth(2.0F);
					paramCanvas.drawLine(k, i4, k, i3, paramPaint);
					// i5 is the open's y, found as the close's y plus the body height in pixels.
					i5 = i3
							+ (int) (paramInt4 * (d2 - d1) / (f1 - f2));
					int i6 = (int) (paramInt2 + paramInt4 * (f1 - d4)
							/ (f1 - f2));
					paramCanvas.drawLine(k, i5, k, i6, paramPaint);
					if (this.barSpacing > 1) {
						float f5 = k - (this.barSpacing - 1) / 2.0F;
						float f6 = (int) (paramInt2 + paramInt4
								* (f1 - d2)
								/ (f1 - f2));
						// The body rectangle is skipped when the open is not positive; the wicks
						// are still drawn.
						if (d1 > 0.0d) {
							paramCanvas.drawRect(f5, f6,
									f5 + this.barSpacing,
									f6
											+ (int) (paramInt4 * (d2 - d1)
													/ (f1 - f2)),
									paramPaint);
						}
					}
					paramPaint.setColor(-1947624);
					paramPaint.setStyle(Paint.Style.STROKE);
					paramPaint.setColor(ColorUtils.getRiseColor());
				} else if (d2 == d1) {
					// 平盘
					paramPaint.setColor(ColorUtils.getFlatColor());

					i3 = (int) (paramInt2 + paramInt4 * (f1 - d3)
							/ (f1 - f2));
					i4 = (int) (paramInt2 + paramInt4 * (f1 - d4)
							/ (f1 - f2));
					paramCanvas.drawLine(k, i3, k, i4, paramPaint);
					i5 = (int) (paramInt2 + paramInt4 * (f1 - d1)
							/ (f1 - f2));
					// The flat tick is barSpacing - 1 pixels wide and centred on the bar;
					// barSpacing 5 gives k - 2 to k + 2.
					paramCanvas.drawLine(k - (this.barSpacing - 1) / 2.0F, i5, k
							+ (this.barSpacing - 1) / 2.0F, i5, paramPaint);
				} else {
					//阴线
					paramPaint.setStyle(Paint.Style.FILL);
					paramPaint.setColor(ColorUtils.getFallColor());
					i3 = (int) (paramInt2 + paramInt4 * (f1 - d3)
							/ (f1 - f2));
					i4 = (int) (paramInt2 + paramInt4 * (f1 - d4)
							/ (f1 - f2));
					paramCanvas.drawLine(k, i3, k, i4, paramPaint);
					// Falling bars use a filled body from the open's y down to the close's y,
					// skipped when barSpacing is 1 or the close is not positive.
					if (this.barSpacing > 1 && d2 > 0.0d) {
						float f7 = k - (this.barSpacing - 1) / 2.0F;
						float f8 = (int) (paramInt2 + paramInt4 * (f1 - d1)
								/ (f1 - f2));
						paramCanvas.drawRect(f7, f8, f7 + this.barSpacing, f8
								+ (int) (paramInt4 * (d1 - d2) / (f1 - f2)),
								paramPaint);
					}
				}
			}
		} else {
			int n;
			initPacketYAxis();
			for (n = this.startIndex; (n < this.startIndex + this.visibleCount)
					&& (n < this.klinePacket.getCount()); n++) {
				this.klinePacket.setPosition(n);
				int i1 = paramInt1
						+ (this.barSpacing + 1)
						* (n - this.startIndex)
						+ (this.barSpacing + 1) / 2;
				double d5 = this.klinePacket.getCurrentOpen();
				double d6 = this.klinePacket.getCurrentClose();
				// A missing open falls back to the previous close, and the high and low then fall
				// back to that open.
				if (Tool.isInvalidValue(d5)) {
					d5 = this.klinePacket.getPreviousClose();
				}
				double d7 = this.klinePacket.getCurrentHigh();
				double d8 = this.klinePacket.getCurrentLow();
				if (Tool.isInvalidValue(d8)) {
					d8 = d5;
				}
				if (Tool.isInvalidValue(d7)) {
					d7 = d5;
				}
				int i3 = (int) (paramInt2 + paramInt4 * (f1 - d8)
						/ (f1 - f2));
				int i4 = (int) (paramInt2 + paramInt4 * (f1 - d7)
						/ (f1 - f2));
				// Dates still come from klineItems here, not from the packet, so klineItems needs
				// an entry for every packet index drawn or the get call throws.
				drawBsMarkers(this.klineItems.get(n).getDate(), i1, i4, i3,
						paramPaint, paramCanvas);

				paramPaint.setStyle(Paint.Style.STROKE);
				paramPaint.setStrokeWidth(2.0F);
				paramPaint.setPathEffect(null);
				if (d6 > d5) {
					paramPaint.setStyle(Paint.Style.STROKE);
					paramPaint.setColor(-1363127);
					int i5 = (int) (paramInt2 + paramInt4 * (f1 - d6)
							/ (f1 - f2));
					int i6 = (int) (paramInt2 + paramInt4 * (f1 - d7)
							/ (f1 - f2));
					paramPaint.setStrokeWidth(2.0F);
					paramCanvas.drawLine(i1, i6, i1, i5, paramPaint);
					int i7 = i5
							+ (int) (paramInt4 * (d6 - d5) / (f1 - f2));
					int i8 = (int) (paramInt2 + paramInt4 * (f1 - d8)
							/ (f1 - f2));
					paramCanvas.drawLine(i1, i7, i1, i8, paramPaint);
					if (this.barSpacing > 1) {
						float f9 = i1 - (this.barSpacing - 1) / 2.0F;
						float f10 = (int) (paramInt2 + paramInt4
								* (f1 - d6)
								/ (f1 - f2));
						if (d5 > 0.0d) {
							paramCanvas.drawRect(f9, f10,
									f9 + this.barSpacing,
									f10
											+ (int) (paramInt4 * (d6 - d5)
													/ (f1 - f2)),
									paramPaint);
						}
					}
					paramPaint.setColor(-1947624);
					paramPaint.setStyle(Paint.Style.STROKE);
					paramPaint.setColor(-1363127);
				} else if (d6 == d5) {
					// 平盘
					if (n == 0) {
						paramPaint.setStyle(Paint.Style.FILL);
						paramPaint.setColor(-16601499);// 阴线颜色
					} else if (d6 < this.klinePacket.getCloseAt(n - 1)) {
						paramPaint.setStyle(Paint.Style.FILL);
						paramPaint.setColor(-16601499);// 阴线颜色
					} else {
						paramPaint.setStyle(Paint.Style.STROKE);
						paramPaint.setColor(-1363127);// 阳线颜色
					}
					int i5 = (int) (paramInt2 + paramInt4 * (f1 - d7)
							/ (f1 - f2));
					int i6 = (int) (paramInt2 + paramInt4 * (f1 - d8)
							/ (f1 - f2));
					paramCanvas.drawLine(i1, i5, i1, i6, paramPaint);
					int i7 = (int) (paramInt2 + paramInt4 * (f1 - d5)
							/ (f1 - f2));
					paramCanvas.drawLine(i1 - (this.barSpacing - 1) / 2.0F, i7, i1
							+ (this.barSpacing - 1) / 2.0F, i7, paramPaint);
				} else {
					//阴线
					paramPaint.setStyle(Paint.Style.FILL);
					paramPaint.setColor(-16601499);// 阴线颜色
					int i5 = (int) (paramInt2 + paramInt4 * (f1 - d7)
							/ (f1 - f2));
					int i6 = (int) (paramInt2 + paramInt4 * (f1 - d8)
							/ (f1 - f2));
					paramCanvas.drawLine(i1, i5, i1, i6, paramPaint);
					if (this.barSpacing > 1 && d6 > 0.0D) {
						float f9 = i1 - (this.barSpacing - 1) / 2.0F;
						float f10 = (int) (paramInt2 + paramInt4 * (f1 - d5)
								/ (f1 - f2));
						paramCanvas.drawRect(f9, f10, f9 + this.barSpacing,
								f10 + (int) (paramInt4 * (d5 - d6) / (f1 - f2)),
								paramPaint);
					}
				}
			}

		}
		// The paint is shared with later drawing, so the stroke width is reset to 1 after the 2 px
		// candle lines.
		paramPaint.setStrokeWidth(1.0F);
	}
}
