/*
 * Draws a horizontal strip of equal-width text tabs with a coloured line under the selected tab
 * and a thin divider along the bottom. A caller sets titles, optionally sets licai mode, then
 * calls initTabs, which builds one TextView per title inside an inner horizontal container;
 * setTitles must come first because initTabs iterates the list. Tab taps report the tab index
 * through onTitleClickListener, and the caller moves the selection with updateIndicator, which
 * shifts the line and requests a redraw. onDraw then recolours the previous and new selection and
 * draws both lines.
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
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.util.List;

public class FuturesBankTabView extends LinearLayout {
    private Context context;
    private List<String> titles;

    private TextView selectedView;
    private TextView lastSelectedView;

    /**
     * Left x of the selection line in pixels, in this view's coordinates.
     */
    private int indicatorX = 0;
    private int selectedIndex = 0;

    private Paint indicatorPaint;

    /**
     * Stays true until the first onDraw after a non-zero initial index has placed the line under
     * that tab.
     */
    private boolean needsInitialPosition = true;
    private boolean licaiFlag = false;
    /**
     * Read once at construction; the value 1 makes onDraw use the theme accent colour for the
     * selection.
     */
    private String themeStyle = WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style");

    private LinearLayout tabContainer;

    public interface onTitleClickListener {
        public void onTitleClick(int position);
    }

    onTitleClickListener titleClickListener;

    public FuturesBankTabView(Context context) {
        super(context);
        this.context = context;
    }

    public FuturesBankTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setLicaiFlag(boolean flag) {
        this.licaiFlag = flag;
    }

    /**
     * initPositon must be a valid child index, because selectedView is taken from it and onDraw
     * reads it without a null check.
     */
    public void initTabs(int initPositon) {
        this.selectedIndex = initPositon;

        // The height is 30dp, or 40dp in licai mode.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tool.dpToPx(30));
        if (licaiFlag) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tool.dpToPx(40));
        }

        // The same params object is also given to the inner container, so both share one height.
        setLayoutParams(params);

        setOrientation(VERTICAL);
        setBackgroundColor(getContext().getResources().getColor(R.color.color_f6f6f8));

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(params);
        tabContainer.setGravity(Gravity.CENTER);

        indicatorPaint = new Paint();
        indicatorPaint.setStrokeWidth(Tool.dpToPx(4));
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.BLUE);

        for (int i = 0; i < titles.size(); i++) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER_VERTICAL);

            // Width 0 with weight 1 splits the container width evenly, so all tabs have the same
            // width; onDraw relies on this to place the line at index times tab width.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            textParams.weight = 1;
            textParams.gravity = Gravity.CENTER_VERTICAL;
            text.setLayoutParams(textParams);

            text.setGravity(Gravity.CENTER);
            text.setText(titles.get(i));
            // The tag stores the index as text, which tabClickListener parses back into an int.
            text.setTag("" + i);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.font_smaller));
            text.setTextColor(context.getResources().getColor(R.color._454545));

            // Licai mode overrides the text size and colour set just above.
            if (licaiFlag) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.font_small));
                text.setTextColor(context.getResources().getColor(R.color.text_self_information));
            }


            text.setOnClickListener(tabClickListener);
            tabContainer.addView(text);
        }
        selectedView = (TextView) tabContainer.getChildAt(initPositon);

        addView(tabContainer);

        setMinimumHeight((int) getResources().getDimension(R.dimen.product_detail_button));
        // LinearLayout skips onDraw by default; clearing this flag lets the line and divider be
        // drawn.
        setWillNotDraw(false);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        String textText = selectedView.getText().toString();
        // Returns the previous selection to the normal text colour before the new one is
        // highlighted.
        if (lastSelectedView != null) {
            lastSelectedView.setTextColor(context.getResources().getColor(R.color._454545));
        }
        selectedView.setTextColor(context.getResources().getColor(R.color.future_red));
        indicatorPaint.setColor(context.getResources().getColor(R.color.future_red));
        // The checks override each other in order: licai colour wins over the theme accent, which
        // wins over future_red.
        if ("1".equals(themeStyle)) {
            selectedView.setTextColor(ColorUtils.getThemeAccentColor());
            indicatorPaint.setColor(ColorUtils.getThemeAccentColor());
        }

        if (licaiFlag) {
            selectedView.setTextColor(context.getResources().getColor(R.color.bottom_press));
            indicatorPaint.setColor(context.getResources().getColor(R.color.bottom_press));
        }

        paint.measureText(textText);
        indicatorPaint.setStrokeWidth(Tool.dpToPx(2));
        // Tab widths are only known after layout, so the initial position is set here once: index
        // 2 with 120px tabs puts the line at x=240.
        if (selectedIndex != 0 && needsInitialPosition) {
            indicatorX = selectedIndex * selectedView.getWidth();
            needsInitialPosition = false;
        }


        int indicatorStartX = indicatorX;
        int indicatorStopX = indicatorStartX + selectedView.getWidth();
        canvas.drawLine(indicatorStartX, this.getHeight() - Tool.dpToPx(1), indicatorStopX,
                this.getHeight() - Tool.dpToPx(1), indicatorPaint);

        // The same paint is reused for a 1px divider across the screen width at the bottom edge;
        // the next onDraw resets its colour and width before drawing the line again.
        indicatorPaint.setColor(ColorUtils.getResourceColor(R.color._d6d6d9));
        indicatorPaint.setStrokeWidth(1);
        canvas.drawLine(0, this.getHeight(), SplashActivity.getScreenWidth(), this.getHeight(), indicatorPaint);
        super.onDraw(canvas);
        lastSelectedView = selectedView;
    }

    /**
     * The line moves to tab i plus fractional offset v times the tab width, e.g. i=1, v=0.5, 120px
     * gives x=180; the width is read before selectedView switches to tab i, which matches because
     * every tab has one width.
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
            // A listener must be set before any tab is tapped, since it is called without a null
            // check.
            titleClickListener.onTitleClick(Integer.parseInt(view.getTag().toString()));
        }
    };
}
