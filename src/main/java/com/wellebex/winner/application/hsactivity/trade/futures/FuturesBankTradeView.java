/*
 * Draws a tab strip in which the selected tab gets an orange-muted background and a 4dp orange
 * line near the bottom, while other tabs show blue-gray text on a pale background. The call order
 * is setTitles, optionally setTextSize, then initTabs, which builds one equal-width 37dp TextView
 * per title inside a 38dp-high view. Taps report the tab index to onTitleClickListener;
 * updateIndicator moves the line and the selection and requests a redraw, and onDraw repaints
 * every tab before highlighting the current one.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.util.List;

public class FuturesBankTradeView extends LinearLayout {
    private Context context;
    private List<String> titles;

    private TextView selectedView;
    private TextView lastSelectedView;

    private int indicatorX = 0;
    private int selectedIndex = 0;

    private Paint indicatorPaint;

    private boolean needsInitialPosition = true;
    /**
     * Pixel size taken from font_smaller when the view is constructed; setTextSize only affects
     * tabs created by a later initTabs call.
     */
    private float textSize = getResources().getDimensionPixelSize(R.dimen.font_smaller);

    private LinearLayout tabContainer;

    public interface onTitleClickListener {
        public void onTitleClick(int position);
    }

    onTitleClickListener titleClickListener;

    public FuturesBankTradeView(Context context) {
        super(context);
        this.context = context;
    }

    public FuturesBankTradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setTextSize(float textSize){
        this.textSize = textSize;
    }

    public void initTabs(int initPositon) {
        this.selectedIndex = initPositon;
        // The outer view is 38dp high while the tab container below is 37dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tool.dpToPx(38));

        setLayoutParams(params);
        setOrientation(VERTICAL);
        setBackgroundColor(ColorUtils.getPaleBackground());

        LinearLayout.LayoutParams paramsTab = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tool.dpToPx(37));

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(paramsTab);
        tabContainer.setGravity(Gravity.CENTER);

        indicatorPaint = new Paint();
        indicatorPaint.setStrokeWidth(Tool.dpToPx(4));
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.BLUE);

        for (int i = 0; i < titles.size(); i++) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER_VERTICAL);

            // Width 0 with weight 1 gives every tab the same width, which the line position in
            // onDraw depends on.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, Tool.dpToPx(37));
            textParams.weight = 1;
            textParams.gravity = Gravity.CENTER_VERTICAL;
            text.setLayoutParams(textParams);

            text.setGravity(Gravity.CENTER);
            text.setText(titles.get(i));
            text.setTag("" + i);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            text.setTextColor(context.getResources().getColor(R.color._454545));
            text.setOnClickListener(tabClickListener);

            tabContainer.addView(text);
        }

        selectedView = (TextView) tabContainer.getChildAt(initPositon);
        addView(tabContainer);
        setWillNotDraw(false);
    }


    /**
     * Needs initTabs to have created one child per title, since it indexes the container by title
     * position.
     */
    public void resetTabColors() {
        for (int i = 0; i < titles.size(); i++) {
            TextView text = (TextView) tabContainer.getChildAt(i);
            text.setBackgroundColor(ColorUtils.getPaleBackground());
            text.setTextColor(ColorUtils.getBlueGrayBackground());
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (lastSelectedView != null) {
            lastSelectedView.setTextColor(ColorUtils.getBlueGrayBackground());
            lastSelectedView.setBackgroundColor(ColorUtils.getPaleBackground());
        }
        // Every tab is repainted as unselected on each draw, then only selectedView gets the
        // highlight background; its text keeps the blue-gray colour.
        resetTabColors();
        selectedView.setBackgroundColor(ColorUtils.getOrangeMutedColor());
        indicatorPaint.setColor(context.getResources().getColor(R.color._e96300));
        indicatorPaint.setStrokeWidth(Tool.dpToPx(4));

        // Applied once after layout: an initial index of 3 with 90px tabs puts the line at x=270.
        if (selectedIndex != 0 && needsInitialPosition) {
            indicatorX = selectedIndex * selectedView.getWidth();
            needsInitialPosition = false;
        }

        int indicatorStartX = indicatorX;
        int indicatorStopX = indicatorStartX + selectedView.getWidth();
        // The line is centred 1dp above the bottom edge with a 4dp stroke.
        canvas.drawLine(indicatorStartX, this.getHeight() - Tool.dpToPx(1), indicatorStopX,
                this.getHeight() - Tool.dpToPx(1), indicatorPaint);

        super.onDraw(canvas);
        lastSelectedView = selectedView;
    }

    /**
     * Position is (i + v) times the tab width, e.g. i=2, v=0.25, 100px gives x=225; the width is
     * read before selectedView switches to tab i.
     */
    public void updateIndicator(int i, float v) {
        indicatorX = (int) ((i + v) * selectedView.getMeasuredWidth());
        selectedView = (TextView) tabContainer.getChildAt(i);
        invalidate();
    }

    public onTitleClickListener getTitleClickListener() {
        return titleClickListener;
    }

    public void setTitleClickListener(onTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // A listener must be set before taps, since it is called without a null check; the tag
            // holds the tab index as text.
            titleClickListener.onTitleClick(Integer.parseInt(view.getTag().toString()));
        }
    };
}
