/*
 * Shows title tabs in a horizontally scrolling strip with a coloured line under the selected tab,
 * and reports taps by tab index. Each tab is a fixed fraction of the display width. setTitles and
 * setColumnCount must come before initViews, which builds the tabs, and a listener must be set
 * before any tap. setIndicatorPosition stores a pixel offset and the new selected tab. onDraw then
 * recolours the tabs and draws the line from those two values.
 */
package com.wellebex.winner.application.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.util.List;

public class QuoteMinTitleHscollw extends HorizontalScrollView {
    private List<String> titles;
    private LinearLayout titleContainer;
    private TextView previousView;
    private TextView selectedView;
    private Paint indicatorPaint;
    private int indicatorOffset = 0;
    private Context context;
    onTitleClickListener titleClickListener;
    /**
     * Number of tabs that fit across the display; more titles than this make the strip scroll.
     */
    private int columnCount = 3;

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tags hold each tab's index as a string; a tap with no listener set throws
            // NullPointerException.
            titleClickListener.onTitleClick(Integer.parseInt(v.getTag().toString()));
        }
    };

    public interface onTitleClickListener {
        void onTitleClick(int position);
    }

    ;

    public QuoteMinTitleHscollw(Context context) {
        super(context);
        this.context = context;
    }

    public QuoteMinTitleHscollw(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    //设置初始化要显示的列的数量默认为三列
    public void setColumnCount(int columnCount) {
        // Read only by initViews; 0 makes the integer division there throw ArithmeticException.
        this.columnCount = columnCount;
    }

    public void initViews() {
        // The context must be an Activity, or the cast throws ClassCastException; the width is in
        // pixels.
        int dw = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                Tool.dpToPx(40.0f));
        setLayoutParams(para);
        setBackgroundColor(getContext().getResources().getColor(R.color.white));

        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                Tool.dpToPx(40.0f));
        titleContainer.setLayoutParams(para2);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        titleContainer.setMinimumHeight((int) context.getResources().getDimension(
                R.dimen.quote_title_height));

        indicatorPaint = new Paint();
        indicatorPaint.setStrokeWidth(Tool.dpToPx(4.0f));
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.BLUE);

        for (int i = 0; i < titles.size(); i++) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            // Each tab is the display width divided by columnCount: 1080px and 3 columns give
            // 360px, so five titles make an 1800px row that scrolls.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dw/columnCount, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            view.setGravity(Gravity.CENTER);
            view.setText(titles.get(i));
            view.setPadding(0, 12, 0, 5);
            view.setTag(i + "");
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.font_smaller));
            view.setTextColor(context.getResources().getColor(R.color.list_detail));
            view.setOnClickListener(clickListener);
            titleContainer.addView(view);
        }
        // The first tab starts selected; an empty titles list leaves selectedView null.
        selectedView = (TextView) titleContainer.getChildAt(0);
        // This row is the single direct child a HorizontalScrollView allows, so a second initViews
        // call would throw IllegalStateException when adding another child.
        addView(titleContainer);

        setMinimumHeight((int) getResources().getDimension(
                R.dimen.product_detail_button));

        // Enables onDraw for this view.
        setWillNotDraw(false);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        String text = selectedView.getText().toString();
        if (previousView != null)
            previousView.setTextColor(context.getResources().getColor(R.color.list_detail));

        selectedView.setTextColor(context.getResources().getColor(R.color.future_red));
        indicatorPaint.setColor(context.getResources().getColor(R.color.future_red));

        // Measured with a new default Paint rather than the tab's own paint, and the whole text
        // width is kept, not half.
        float textHalfWidth = paint.measureText(text);
        indicatorPaint.setStrokeWidth(Tool.dpToPx(2.0f));
        // The measured width goes through Tool.dpToPx and is laid off on each side of the tab
        // centre plus indicatorOffset, 1dp above the bottom of this view.
        canvas.drawLine(selectedView.getWidth() / 2 + indicatorOffset
                        - Tool.dpToPx(textHalfWidth), getHeight() - Tool.dpToPx(1.0f),
                selectedView.getWidth() / 2 + indicatorOffset
                        + Tool.dpToPx(textHalfWidth), getHeight() - Tool.dpToPx(1.0f),
                indicatorPaint);

        indicatorPaint.setColor(ColorUtils.getResourceColor(R.color._b3b3b3));
        indicatorPaint.setStrokeWidth(Tool.dpToPx(0.5f));

        // Kept so the next draw resets this tab to the list_detail colour.
        previousView = selectedView;

    }

    /**
     * The offset is (position + positionOffset) times the measured width of the tab selected
     * before the change. With 360px tabs, position 2 and offset 0, the offset is 720px and the
     * line centre is 180 + 720 = 900, the middle of the third tab.
     */
    public void setIndicatorPosition(int position, float positionOffset) {
        indicatorOffset = (int) ((position + positionOffset) * selectedView
                .getMeasuredWidth());
        selectedView = (TextView) titleContainer.getChildAt(position);
        invalidate();
    }

    public onTitleClickListener getTitleClickListener() {
        return titleClickListener;
    }

    public void setTitleClickListener(onTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
