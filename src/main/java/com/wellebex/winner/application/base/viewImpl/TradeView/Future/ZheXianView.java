/*
 * Draws a line chart of float values with a filled area under the line, five dashed grid lines,
 * step values on the left and two-character labels along the bottom. setData stores the lists.
 * onDraw calls getPerAmount, which picks a rounded step and a trendMode from the data's max and
 * min, and scaleY uses both to place each value in a range five steps tall. A finger lift recorded
 * by onTouchEvent makes the next onDraw call drawTooltip, which uses locateSelection to snap to an
 * index and draws a gray bubble with that value and a time built from its label. Fields such as
 * baseY, perAmount and pointCount are set in onDraw and read by the tooltip code, so onDraw must
 * run first.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 走势折线图
 */
public class ZheXianView extends View {

    /**
     * 横向网格虚线
     */
    private DashPathEffect dashEffect = new DashPathEffect(new float[]{8, 4}, 0);
    /**
     * 文字大小
     */
    private int textSize = Tool.dpToPx(9);
    /**
     * Always 0 in the shown code; it is added to every plotted y as a vertical offset.
     */
    private float topY;
    private float viewHeight;
    /**
     * Band kept free at the bottom for the x labels, one tenth of the height in whole pixels.
     */
    private int bottomPadding;
    /**
     * Height of one of the five bands between grid lines.
     */
    private float gridSpacing;
    private int trendMode = 0; // 0 全为正或正值占优, 1 正负比在1.5到4之间, 2 正负比小于1.5, 3 全为负或负值占优
    /**
     * Label count, set in onDraw; locateSelection divides by pointCount - 1.
     */
    private int pointCount = 0;
    private ArrayList<String> labels;
    private ArrayList<Float> values;
    /**
     * Set on finger lift and cleared once the tooltip is drawn, so the tooltip appears for one
     * draw only.
     */
    private boolean touchUp = false;
    private float upX = 0;
    private float upY = 0;
    private int selectedIndex;
    private float selectedX;
    private float selectedY;
    private float amountStep = 0; // 每个数据递增多少钱
    /**
     * Value between neighbouring grid lines; it is at least 1, because magnitudeStep(0) returns 1,
     * so maxMinus is never zero.
     */
    private float perAmount = 0; // perAmount递增钱
    private float baseY = 0; // 绘图区底部y坐标
    private Paint paint;
    private float plotWidth;
    /**
     * Horizontal inset in pixels on each side; plotWidth is the width minus twice this.
     */
    int margin = 50; // y值与边框距离

    public ZheXianView(Context context) {
        super(context);
    }

    public ZheXianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One value would make dataWidth divide by zero; values is null until setData runs.
        if (null == values || values.size() == 1) {
            return;
        }
        Log.d("zhexianview ", "draw-----");
        paint = new Paint();
        topY = 0;
        plotWidth = getWidth() - 2 * margin;
        viewHeight = getHeight();
        // 底部间隔 = 控件高度的 1/10
        bottomPadding = getHeight() / 10;
        // 基于1/10的底部间隔
        baseY = viewHeight - bottomPadding;
        // 画横向虚线的条数
        int level = 5;
        // The five bands fill the height above the bottom band, e.g. height 400 gives
        // bottomPadding 40, baseY 360 and gridSpacing 72.
        gridSpacing = (viewHeight - bottomPadding - topY) / level;
        // getPerAmount also sets trendMode, which scaleY and the label switch below read.
        perAmount = getPerAmount();
        // The full value span of the plot; scaleY divided by it gives a value's fraction of baseY.
        float maxMinus = perAmount * level;

        // Horizontal distance between neighbouring values, e.g. width 600 gives plotWidth 500, so
        // 11 values are 50 apart.
        float dataWidth = plotWidth / (values.size() - 1);
        float fx = 0;
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.BLACK);
        // 画线
        paint.setPathEffect(dashEffect);
        paint.setColor(Color.parseColor("#d0d0d2"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(false);
        paint.setStrokeWidth(1);
        // Line i sits at (i + 1) * gridSpacing + i, so the fifth lands 4 pixels below baseY; the
        // label y below subtracts the same i.
        for (int i = 0; i < level; i++) {
            canvas.drawLine(margin, i + (topY + gridSpacing + fx),
                    margin + plotWidth, i + (topY + gridSpacing + fx), paint);
            fx += gridSpacing;
        }
        paint.setPathEffect(null);
        paint.setColor(0xFFF85A57);
        paint.setAntiAlias(true);
        Path path = new Path();
        // The fill outline starts one pixel below the first value's y.
        path.moveTo(margin, baseY * scaleY(0) / maxMinus + 1);
        // Each pass draws one stroke segment and extends the fill outline; e.g. with step 700 in
        // mode 0, value 2664 gives scaleY 136 and y = 360 * 136 / 3500, about 14.
        for (int i = 0; i < values.size() - 1; i++) {
            float yP = baseY * scaleY(i) / maxMinus;
            float yMinus = baseY * scaleY(i + 1) / maxMinus;
            path.lineTo((i + 1) * dataWidth, topY + yMinus + 1);
            if (i != values.size() - 1) {
                canvas.drawLine(margin + i * dataWidth, topY + yP, margin
                        + (i + 1) * dataWidth, yMinus + topY, paint);
            } else {
                canvas.drawLine(margin + i * dataWidth, topY + yP,
                        dataWidth * (i + 1), yMinus + topY, paint);
            }
        }
        // Closes the fill outline along baseY and back to its start.
        path.lineTo(plotWidth, baseY );
        path.lineTo(margin, baseY );
        path.lineTo(margin, baseY * scaleY(0) / maxMinus + 1);
        // Both colour stops are the same, so the fill is one flat colour.
        LinearGradient shader = new LinearGradient(0, topY, 0, baseY,
                new int[]{0xFF7A9ADC, 0xFF7A9ADC}, null, Shader.TileMode.CLAMP);
        // The shape's size equals the drawable bounds set below, so the outline is drawn at scale
        // one.
        PathShape p = new PathShape(path, (values.size() - 1) * dataWidth,
                baseY );
        ShapeDrawable mShapeDrawable = new ShapeDrawable(p);
        mShapeDrawable.getPaint().setShader(shader);
        mShapeDrawable.getPaint().setAntiAlias(true);
        mShapeDrawable.setBounds(0, 0,
                (int) ((values.size() - 1) * dataWidth),
                (int) (baseY ));
        mShapeDrawable.draw(canvas);

        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        // Labels start at the range's bottom, -(trendMode + 1) * perAmount, and rise one step per
        // line, 9 pixels above it; e.g. mode 1 with step 700 gives -1400.0, -700.0, 0.0, 700.0,
        // 1400.0.
        switch (trendMode) {
            case 0:
                float yValues = -getPerAmount();
                for (int i = 0; i < (level); i++) {
                    canvas.drawText(yValues + i * getPerAmount() + "", margin,
                            baseY  - i * gridSpacing + topY - i - 5,
                            paint);
                }
                break;
            case 1:
                yValues = -2 * getPerAmount();
                for (int i = 0; i < (level); i++) {
                    canvas.drawText(yValues + i * getPerAmount() + "", margin,
                            baseY  - i * gridSpacing + topY - i - 5,
                            paint);
                }
                break;
            case 2:
                yValues = -3 * getPerAmount();
                for (int i = 0; i < (level); i++) {
                    canvas.drawText(yValues + i * getPerAmount() + "", margin,
                            baseY  - i * gridSpacing + topY - i - 5,
                            paint);
                }
                break;
            case 3:
                yValues = -4 * getPerAmount();
                for (int i = 0; i < (level); i++) {
                    canvas.drawText(yValues + i * getPerAmount() + "", margin,
                            baseY  - i * gridSpacing + topY - i - 5,
                            paint);
                }
                break;
        }

        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        Rect bounds = new Rect();
        // Only the first character of "12" is measured; its height is used to centre text in the
        // bottom band.
        paint.getTextBounds("12", 0, 1, bounds);
        int textAltitude = bounds.height();
        // Width of one digit, used to shift x labels left.
        float yearlyMarginTimes = paint.measureText("5");
        float startX = margin;
        // 横轴标签数量
        pointCount = labels.size();

        boolean draw = true; // xvalue 轴是否绘制
        // All labels except the last; from i == 1 on, every x is one digit width further left.
        for (int i = 0; i < pointCount - 1; i++) {
            String label = labels.get(i);
            if (i == 1) {
                startX = startX - yearlyMarginTimes;
            }
            // Up to 11 labels all show; with more, every other one shows, starting with the first,
            // and the second-to-last never shows.
            if (pointCount <= 11) {
                // Each label needs at least two characters; the baseline centres text in the
                // bottom band, e.g. padding 40 and text height 10 put it 15 pixels above the
                // bottom.
                canvas.drawText(label.substring(label.length() - 2, label.length()),
                        startX, viewHeight - (bottomPadding - textAltitude) / 2, paint);
            } else if (draw == true && i != pointCount - 2) {
                draw = false;
                canvas.drawText(label.substring(label.length() - 2, label.length()),
                        startX, viewHeight - (bottomPadding - textAltitude) / 2, paint);
            } else {
                draw = true;
            }
            startX += dataWidth;
        }
        // When labels and values have the same count, startX ends one digit width short of the
        // plot's right edge, so the last two characters end at that edge.
        String label = labels.get(labels.size() - 1);
        canvas.drawText(label.substring(label.length() - 2, label.length()),
                startX - paint.measureText("12") + yearlyMarginTimes,
                viewHeight - (bottomPadding - textAltitude) / 2, paint);
        // The tooltip reuses this black text paint.
        if (touchUp) {
            drawTooltip(upX, upY, canvas, paint);
            touchUp = false;
        }
    }

    /**
     * Distance in value units below the top of the range, (4 - trendMode) * perAmount; an index
     * outside values gives 0, the top. Each getPerAmount call scans the values again.
     */
    private float scaleY(int i) {
        float scaleY = 0;
        if (values.size() <= i || i < 0) {
            return 0;
        }
        switch (trendMode) {
            case 0:
                scaleY = 4 * getPerAmount() - values.get(i);
                break;
            case 1:
                scaleY = 3 * getPerAmount() - values.get(i);
                break;
            case 2:
                scaleY = 2 * getPerAmount() - values.get(i);
                break;
            case 3:
                scaleY = 1 * getPerAmount() - values.get(i);
                break;
        }
        return scaleY;
    }

    /**
     * 设置折线图数据
     */
    public void setData(ArrayList<Float> values, ArrayList<String> labels) {
        // An empty list gets one 0 added to the caller's own list; both lists are kept as
        // references, not copies, and no redraw is requested here.
        if (values.size() == 0) {
            values.add( 0F );
        }
        this.values = values;
        this.labels = labels;
    }

    /**
     * 取每一列的值
     */
    private float getPerAmount() {
        float maxPositive = max(values);
        float minusNegative = min(values);
        int perValue = 0;
        this.amountStep = 0;

        // Mode 0 when nothing is negative or max is at least four times |min|; e.g. max 2664, min
        // 10 gives perValue 666, step 700 and range -700 to 2800. The int cast happens before the
        // division by 4.
        if (minusNegative >= 0 || (-maxPositive / minusNegative) >= 4) {
            perValue = (int) maxPositive / 4;
            trendMode = 0;
        } else if (0 >= maxPositive || (-minusNegative / maxPositive) >= 4) {
            perValue = (int) minusNegative / 4;
            trendMode = 3;
        } else if ((-maxPositive / minusNegative) < 4
                && (-maxPositive / minusNegative) >= 1.5) {
            perValue = (int) (maxPositive / 3 > -minusNegative / 2 ? maxPositive / 3
                    : -minusNegative / 2);
            trendMode = 1;
        } else if ((-maxPositive / minusNegative) < 1.5
                && (-maxPositive / minusNegative) >= 0) {
            perValue = (int) (maxPositive / 2 > -minusNegative / 3 ? maxPositive / 2
                    : -minusNegative / 3);
            trendMode = 2;
        }
        this.amountStep = magnitudeStep(Math.abs(perValue));
        return amountStep;
    }

    /**
     * 每一列的间距：取最高位数字加1，再乘以10的(位数-1)次方，例如666得到700
     */
    private int magnitudeStep(int unit) {
        // Divides down to the leading digit, adds one and scales back: 666 gives 700, 700 gives
        // 800, 9 gives 10 and 0 gives 1.
        int length = String.valueOf(unit).length();
        for (int i = 0; i < length - 1; i++) {
            unit = unit / 10;
        }
        unit = (int) ((Math.pow(10, length - 1)) * (Math.abs(unit) + 1));
        return unit;
    }

    /**
     * Both need a non-empty list, which setData ensures.
     */
    private float max(List<Float> value) {
        float max = value.get(0);
        for (float v : value) {
            max = max > v ? max : v;
        }
        return max;
    }

    private float min(List<Float> value) {
        float min = value.get(0);
        for (float v : value) {
            min = min > v ? v : min;
        }
        return min;
    }

    /**
     * 根据坐标点打出tip
     */
    private void drawTooltip(float x, float y, Canvas canvas, Paint paint) {
        // The index comes from the label count, so it is clamped to the values range before use.
        locateSelection(x, y);
        float spX = selectedX;
        float spY = selectedY;
        if (selectedIndex >= values.size()) {
            selectedIndex = values.size() - 1;
        }

        if (selectedIndex < 0) {
            selectedIndex = 0;
        }

        float textWidth;
        float spValue = values.get(selectedIndex);
        String text = "" + values.get(selectedIndex);

        // Clamped to 5 to 10, so one switch case always applies; each case sets the bubble
        // half-width and a fallback text offset.
        int lenght = (text + "").length();

        if ((("" + spValue).length() ) > 9) {
            lenght = 10;
        }

        if (( ( text + "").length() ) < 5 ) {
            lenght = 5;
        }

        if (("" + spValue).length() < 5) {
            textWidth = Tool.dpToPx(paint.measureText("00-001234"));
        } else {
            textWidth = Tool.dpToPx(paint
                    .measureText(("" + spValue) + "1234"));
        }

        float height = 0;
        float width = 10;
        switch (lenght) {
            case 5:
                height = 10;
                width = 16;
                break;
            case 6:
                height = 13;
                width = 18;
                break;
            case 7:
                height = 17;
                width = 20;
                break;
            case 8:
                height = 23;
                width = 22;
                break;
            case 9:
                height = 28;
                width = 24;
                break;
            case 10:
                height = 33;
                width = 26;
                break;
        }

        paint.setColor(0xFF898989);
        // Gray at alpha 200 of 255.
        paint.setAlpha(200);
        Path roundPath = new Path();
        roundPath.moveTo(spX, spY);
        // A point in the upper half gets the bubble below it, otherwise above. The tip is at the
        // point, its base runs from spX - 5dp to spX + 5dp, and the box spans ±(5 + width)dp and
        // 22dp in height, e.g. width 16 gives 42dp.
        if ((spY / baseY) < 0.5) {
            roundPath.lineTo(spX + Tool.dpToPx(5), spY + Tool.dpToPx(5));
            roundPath.lineTo(spX + Tool.dpToPx(5 + width), spY + Tool.dpToPx(5));
            roundPath.lineTo(spX + Tool.dpToPx(5 + width), spY + Tool.dpToPx(27));
            roundPath.lineTo(spX + Tool.dpToPx(5 + width - 2 * width - 10), spY
                    + Tool.dpToPx(27));
            roundPath.lineTo(spX + Tool.dpToPx(5 + width - 2 * width - 10), spY
                    + Tool.dpToPx(5));
            roundPath.lineTo(spX + Tool.dpToPx(5 + width - 2 * width - 10 + width),
                    spY + Tool.dpToPx(5));
            roundPath.lineTo(spX, spY);
            canvas.drawPath(roundPath, paint);

            paint.setColor(Color.BLACK);

            float left;
            // left only picks the text x: spX - width - 5 when left is at least 20, else spX -
            // width - height, both in raw pixels.
            if (textWidth > 20) {
                left = (textWidth - Tool.dpToPx(10)) / 2;
            } else {
                left = 10;
            }

            if (left >= 20) {
                // The value goes 15dp and the time 25dp below the point.
                canvas.drawText("" + spValue, spX - width - 5,
                        spY + Tool.dpToPx(15), paint);
                canvas.drawText(getKlineDateStingLabels(), spX - width - 5,
                        spY + Tool.dpToPx(25), paint);
            } else {
                canvas.drawText("" + spValue, spX - width - height, spY
                        + Tool.dpToPx(15), paint);
                canvas.drawText(getKlineDateStingLabels(), spX - width - height, spY
                        + Tool.dpToPx(25), paint);
            }

        } else {
            roundPath.lineTo(spX + Tool.dpToPx(5), spY - Tool.dpToPx(5));
            roundPath.lineTo(spX + Tool.dpToPx(5 + width), spY - Tool.dpToPx(5));
            roundPath.lineTo(spX + Tool.dpToPx(5 + width), spY - Tool.dpToPx(27));
            roundPath.lineTo(spX + Tool.dpToPx(5 + width - 2 * width - 10), spY
                    - Tool.dpToPx(27));
            roundPath.lineTo(spX + Tool.dpToPx(5 + width - 2 * width - 10), spY
                    - Tool.dpToPx(5));
            roundPath.lineTo(spX + Tool.dpToPx(5 + width - 2 * width - 10 + width),
                    spY - Tool.dpToPx(5));
            roundPath.lineTo(spX, spY);
            canvas.drawPath(roundPath, paint);

            paint.setColor(Color.BLACK);
            Log.e("test", "---" + selectedIndex + "---" + pointCount);
            // When selectedIndex minus pointCount is at most 2, both lines get three trailing
            // spaces; the text goes 17dp and 7dp above the point.
            if ((selectedIndex - pointCount) <= 2) {
                float left;
                if (textWidth > 20) {
                    left = (textWidth - Tool.dpToPx(10)) / 2;
                } else {
                    left = 10;
                }
                if (left >= 20) {
                    canvas.drawText(spValue + "   ", spX - width - 5, spY
                            - Tool.dpToPx(17), paint);
                    canvas.drawText(getKlineDateStingLabels() + "   ", spX - width - 5, spY
                            - Tool.dpToPx(7), paint);
                } else {
                    canvas.drawText(spValue + "   ", spX - width - height, spY
                            - Tool.dpToPx(17), paint);
                    canvas.drawText(getKlineDateStingLabels() + "   ",
                            spX - width - height, spY - Tool.dpToPx(7), paint);
                }
            } else {
                float left;
                if (textWidth > 20) {
                    left = (textWidth - Tool.dpToPx(10)) / 2;
                } else {
                    left = 10;
                }

                if (left >= 20) {
                    canvas.drawText("" + spValue, spX - width - 5,
                            spY - Tool.dpToPx(17), paint);
                    canvas.drawText(getKlineDateStingLabels(), spX - width - 5, spY
                            - Tool.dpToPx(7), paint);
                } else {
                    canvas.drawText("" + spValue, spX - width - height, spY
                            - Tool.dpToPx(17), paint);
                    canvas.drawText(getKlineDateStingLabels(), spX - width - height, spY
                            - Tool.dpToPx(7), paint);
                }
            }
        }
    }

    /**
     * 定位到点击的时点
     */
    private void locateSelection(float x, float y) {
        // Maps x to an index in proportion and truncates; e.g. width 600, 11 labels and x 300 give
        // 5. Touches in the left margin give 0 or -1.
        selectedIndex = (int) (((pointCount - 1) * (x - margin)) / (getWidth() - 2 * margin));
        if (selectedIndex >= pointCount - 1) {
            selectedIndex = pointCount - 1;
        }
        // Whole-number arithmetic snaps x to the index's column; index 5 above gives 250 + 50 =
        // 300.
        selectedX = ((getWidth() - 2 * margin) * selectedIndex)
                / (pointCount - 1) + margin;
        // Clamps to the plot edges and the matching end index.
        if (selectedX < margin) {
            selectedX = margin;
            selectedIndex = 0;
        }
        if (selectedX > getWidth() - margin) {
            selectedX = getWidth() - margin;
            selectedIndex = pointCount - 1;
        }
        // Same mapping as the stroke in onDraw, without its one-pixel offset.
        selectedY = baseY
                * (scaleY(selectedIndex) / (5 * perAmount));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN without calling super keeps the later events of the
        // gesture, including the lift, coming to this view.
        boolean state = true;
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.d("zhexian actionup", "-------up");
                touchUp = true;
                upX = event.getX();
                upY = event.getY();
                // Schedules onDraw, which draws the tooltip at the stored point.
                postInvalidate();
            }
            state = super.onTouchEvent(event);
        }
        return state;
    }

    /**
     * Joins the first four characters of the label as two pairs, e.g. "1435" gives "14-35"; the
     * label needs at least four characters.
     */
    private String getKlineDateStingLabels() {
        String dataTime = labels.get(selectedIndex);
        String min = dataTime.substring(2, 4);
        String hor = dataTime.substring(0, 2);
        return hor + "-" + min;
    }
}
