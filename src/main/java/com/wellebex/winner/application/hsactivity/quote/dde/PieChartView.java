/*
 * Draws a ring chart with a colored leader line and two text labels for each slice. setData stores
 * the list, writes each item's share of the total, and requests a redraw. onDraw recomputes the
 * geometry from the current size every time. It draws a gray ring when there is no data or when
 * the first two values are zero. Otherwise it draws slices clockwise from 200 degrees, each with a
 * line, a dot and texts, and then covers the center with a white circle. lastAngle and
 * overlapCount are kept between slices so that labels close together get longer lines.
 */
package com.wellebex.winner.application.hsactivity.quote.dde;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.wellebex.winner.userinfo.utils.ScreenUtils;
import com.wellebex.winner.userinfo.utils.Util;

import java.text.DecimalFormat;
import java.util.List;

public class PieChartView extends View {

	private int width;
	private int height;

	private int centerX; // 圆心X坐标
	private int centerY;// 圆心Y坐标
	private int radius; // 半径

	private Paint textPaint; // 绘制文字画笔
	private Paint slicePaint; // 绘制扇形画笔
	private Paint linePaint; // 绘制引线画笔
	private Paint mPaint;

	private float valueTextSize; // 数值文字大小
	private float labelTextSize; // 扇形指示文字大小
	private float unitTextSize;  // 单位大小
	
	// 是否已设置数据
	private boolean hasData = false;
	private float labelPadding; // 标签字体与横线距离

	private float total;
	private List<PieData> data;
	private RectF pieBounds;// 弧形区域，画扇形区域

	private float labelWidth; // 文字最大宽度
	private float lineGap;

	/**
	 * Mid-angle of the previously drawn slice. The next slice compares its own mid-angle with it
	 * to find labels that crowd together.
	 */
	private float lastAngle = 0;
	private int overlapCount = 0; // 连续角度过近的标签数

	public PieChartView(Context context) {
		super(context);
		labelWidth = 0;
		lastAngle = 0;
		initPaints(context);
	}

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		labelWidth = 0;
		lastAngle = 0;
		initPaints(context);
	}

	public PieChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		labelWidth = 0;
		lastAngle = 0;
		initPaints(context);
	}


	private void initPaints(Context context) {
		mPaint = new Paint();
		// Sizes are converted from dp to pixels once, at construction, using the given context.
		labelPadding = ScreenUtils.dp2px(context, 3f);
		lineGap = ScreenUtils.dp2px(context, 8f);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(ScreenUtils.dp2px(context, 16f));
		valueTextSize = ScreenUtils.dp2px(context, 13f);
		labelTextSize = ScreenUtils.dp2px(context, 13f);
		unitTextSize = ScreenUtils.dp2px(context, 13f);
		slicePaint = new Paint();
		slicePaint.setAntiAlias(true);
		slicePaint.setStyle(Paint.Style.FILL);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(ScreenUtils.dp2px(context, 1f));
	}
	
	@Override
	public void postInvalidate() {
		super.postInvalidate();
	}

	/**
	 * Each percent is value divided by the sum: values 30 and 10 give 0.75 and 0.25. A null or
	 * empty list is still stored and hasData is still set, but no redraw is requested.
	 */
	public void setData(List<PieData> data) {
		this.data = data;
		hasData = true;

		// 计算总值和各项占比
		if (data != null && data.size() > 0) {
			double total = 0;
			for (int i = 0; i < data.size(); i++) {
				total += data.get(i).getValue();
			}
			for (int i = 0; i < data.size(); i++) {
				data.get(i).percent = (float) (data.get(i).getValue() / total);
			}

			postInvalidate();

		}
	}

	public void clearData() {
		hasData = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 圆心坐标
		width = getWidth();
		height = getHeight();
		this.centerX = width / 2;
		this.centerY = height / 2;
		this.radius = width / 6;
		pieBounds = new RectF();
		pieBounds.left = centerX - radius;
		pieBounds.top = centerY - radius;
		pieBounds.right = centerX + radius;
		pieBounds.bottom = centerY + radius;

		// Canvas arcs are measured clockwise from the positive x axis, so the first slice starts
		// 20 degrees past the left side.
		float firstIterator = 200;

		canvas.drawColor(Color.TRANSPARENT); // 背景色
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		if (data == null || data.size() <= 0) {
			// 没有数据的情况
			slicePaint.setColor(Color.GRAY);
			// With no data, a full gray disc is covered by a white circle of radius / 1.4 (about
			// 71 px for radius 100), which leaves a gray ring.
			canvas.drawArc(pieBounds, 0, 360, true, slicePaint);
			slicePaint.setColor(Color.WHITE);
			canvas.drawCircle(centerX, centerY, radius / 1.4f, slicePaint);
			return;
		} else if (Double.valueOf(data.get(0).getValue()) == 0
				&& (data.size() < 2 || Double.valueOf(data.get(1).getValue()) == 0)) {
			// 前两项都为0时只画灰色圆环
			slicePaint.setColor(Color.GRAY);
			canvas.drawArc(pieBounds, 0, 360, true, slicePaint);
			slicePaint.setColor(Color.WHITE);
			canvas.drawCircle(centerX, centerY, radius / 1.4f, slicePaint);
		} else if (data != null && data.size() > 0) {
			float currentAngle = firstIterator;
			// The sum is computed again from the raw values; the stored percents are not used for
			// the angles.
			this.total = 0f;
			for (int i = 0; i < data.size(); i++) {
				total += data.get(i).getValue();
			}

			for (int i = 0; i < data.size(); i++) {
				slicePaint.setColor(data.get(i).getColor());
				// Values 30 and 10 give sweeps of 270 and 90 degrees. The first slice runs from
				// 200 to 470 and the second from 470 to 560; angles are never wrapped to 360.
				float sweepAngle = (float) (data.get(i).getValue() / total * 360);

				canvas.drawArc(pieBounds, currentAngle, sweepAngle, true,
						slicePaint);

				// 扇形中间的弧度
				float middleAngleInRadian = (float) ((currentAngle + sweepAngle / 2)
						/ 180 * Math.PI);

				// 扇形中间方向与圆周的交点
				float middleX = centerX + radius
						* (float) Math.cos(middleAngleInRadian);
				float middleY = centerY + radius
						* (float) Math.sin(middleAngleInRadian);

				// 引线外端点
				float middleXSpecial = 0;
				float middleYSpecial = 0;

				float lengthenLineScale = 1.2f;
				if (toAcuteAngle(currentAngle + sweepAngle / 2) > 60) {
					lengthenLineScale = 1.2f;
				} else if (toAcuteAngle(currentAngle + sweepAngle / 2) > 30) {
					lengthenLineScale = 1.2f;
				} else {
					lengthenLineScale = 1.2f;
				}

				// 与上一标签角度相差不足30度时加长引线，避免标签重叠
				if (currentAngle + sweepAngle / 2 - lastAngle < 30) {
					overlapCount++;
					lengthenLineScale = 1.2f + 0.2f * overlapCount;
				} else {
					overlapCount = 0;
				}
				// The outer end of the line lies along the slice's mid direction at radius ×
				// scale, so 120 px from the center for radius 100 and scale 1.2.
				middleXSpecial = centerX + radius * lengthenLineScale
						* (float) Math.cos(middleAngleInRadian);
				middleYSpecial = centerY + lengthenLineScale
						* radius
						* (float) Math.sin(middleAngleInRadian);

				linePaint.setColor(data.get(i).getColor());
				canvas.drawLine(middleX, middleY, middleXSpecial,
						middleYSpecial, linePaint);

				// 标签
				String isetName;
				if(i % 2 == 1){
					isetName = "股票";
				}
				// Every even index ends with 基金 and every odd index with 期货, because this if/else
				// assigns a value for every index.
				if(i % 2 == 0){
					isetName = "基金";
				}else {
					isetName = "期货";
				}
				String valueHand = Util.numberToString(""
						+ data.get(i).getValue(), 2);

				float textWidth = 0;
				float textValueWidth = 0;

				// textPaint is shared, so these measurements use whatever size the previous slice
				// left on it: 16 dp on the very first slice, unitTextSize after that.
				textWidth = textPaint.measureText(isetName);
				textValueWidth = textPaint.measureText(valueHand);
				textPaint.setTextSize(unitTextSize);
				labelWidth = Math.max(textWidth, textValueWidth);
				labelWidth = 100;
				float textLeftX;
				float textY;
				float textYneed;

				float markX;
				// The value text sits labelPadding above the horizontal line, and the name sits
				// one text height plus labelPadding below it.
				textY = middleYSpecial - labelPadding;
				textYneed = textPaint.getTextSize() + middleYSpecial
						+ labelPadding;
				float textYneed2 = textPaint.getTextSize() * 2
						+ middleYSpecial + labelPadding;

				// 标志点的位置，数值文字起点X复用textValueWidth
				if (middleX > centerX) {
					// 右
					markX = labelWidth + 6 + middleXSpecial;

					textLeftX = middleXSpecial
							+ (labelWidth - textWidth
									+ (markX - middleXSpecial) - 20);
					textValueWidth = labelWidth - textValueWidth
							+ (markX - middleXSpecial) - 20 + middleXSpecial;

				} else {
					// On the left, the dot is 106 px left of the line's outer end, and both texts
					// start 192 px left of that end.
					markX = middleXSpecial - (labelWidth + 6);

					textLeftX = middleXSpecial
							- (6 + labelWidth - (markX - middleXSpecial) - 20);

					textValueWidth = middleXSpecial
							- (6 + labelWidth - (markX - middleXSpecial) - 20);

				}

				// Typeface, color and size are set again before each drawText because the one
				// textPaint serves both texts and every slice.
				textPaint.setTypeface(Typeface.DEFAULT_BOLD);
				textPaint.setColor(data.get(i).getColor());// 数值
				textPaint.setTextSize(valueTextSize);
				canvas.drawText(valueHand, textValueWidth, textY, textPaint);

				textPaint.setTypeface(Typeface.DEFAULT);
				textPaint.setColor(data.get(i).getColor());
				textPaint.setTextSize(labelTextSize);
				canvas.drawText(isetName, textLeftX, textYneed, textPaint);
				textPaint.setTypeface(Typeface.DEFAULT);
				textPaint.setColor(data.get(i).getColor());
				textPaint.setTextSize(unitTextSize);
				// The dot has a fixed radius of 8 px and uses slicePaint, which still holds this
				// slice's color.
				canvas.drawCircle(markX, middleYSpecial, 8, slicePaint);

				canvas.drawLine(middleXSpecial, middleYSpecial, markX,
						middleYSpecial, linePaint);
				// The mid-angle is stored unwrapped, like currentAngle, so the overlap check for
				// the next slice compares the two directly.
				lastAngle = (currentAngle + sweepAngle / 2);
				currentAngle += sweepAngle;
			}
			// The white circle drawn over every slice turns the pie into a ring.
			slicePaint.setColor(Color.WHITE);
			canvas.drawCircle(centerX, centerY, radius / 1.4f, slicePaint);

		}
	}
	
	// 按所在象限把角度折算为锐角
	private double toAcuteAngle(float flyAngle) {
		double calAngle = 0;
		// Example: 335 % 360 / 90 is 3.72, which truncates to case 3 and gives 25. A negative
		// angle keeps its sign under %, falls to default, and is returned unchanged.
		switch ((int) (flyAngle % 360 / 90)) {
		// (0,90)
		case 0:
			calAngle = flyAngle;
			break;
		// (90,180)
		case 1:
			calAngle = 180 - flyAngle;
			break;
		// (180, 270)
		case 2:
			calAngle = flyAngle - 180;
			break;
		// (270, 360)
		case 3:
			calAngle = 360 - flyAngle;
			break;
		default:
			calAngle = flyAngle;
			break;
		}
		return calAngle;
	}

	/**
	 * The pattern "0" rounds to a whole number with DecimalFormat's default half-even rounding:
	 * 2.5 gives "2" and 3.7 gives "4".
	 */
	public String formatValue(double res) {
		String valueFormat = "0";
		DecimalFormat df = new DecimalFormat(valueFormat);
		return df.format(res);
	}

	public static class PieData {
		/**
		 * Written only by the enclosing class's setData.
		 */
		private float percent; // 占比
		private int color;
		private double value;

		public PieData(int color, double value) {
			this.color = color;
			this.value = value;
		}

		public int getColor() {
			return color;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public double getValue() {
			return value;
		}

		public void setValue(double value) {
			this.value = value;
		}
	}

}
