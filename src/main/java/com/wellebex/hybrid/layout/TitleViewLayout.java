/*
 * Shows a vertical two-line title: a 16dp single-line main label above a 15dp row holding a 12dp
 * second label. Both labels are white and ellipsize in the middle. setSecondTitle hides the whole
 * second row when its text is empty, so the weighted main label takes the freed height.
 */
package com.wellebex.hybrid.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleViewLayout extends LinearLayout {
    private TextView mTitleLabel;
    private TextView mSecondTitleLabel;
    private LinearLayout mSecondTitleViewContainer; // 包裹secondTitleLabel

    public TitleViewLayout(Context context) {
        super(context);

        this.setOrientation(VERTICAL);
        float px = getResources().getDisplayMetrics().density;
        mTitleLabel = new TextView(context);
        // A 19dp height with weight 1 gives the main label any leftover height. In NavBarLayout's
        // 38dp title, 19+3+15 = 37dp leaves 1dp extra. With the second row GONE, the label fills
        // all 38dp and its text centers vertically.
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (19*px), 1.0f);
        mTitleLabel.setLayoutParams(titleParam);
        mTitleLabel.setGravity(Gravity.CENTER);
        mTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTitleLabel.setTextColor(Color.WHITE);
        mTitleLabel.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        mTitleLabel.setSingleLine();
        this.addView(mTitleLabel);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(15*px));
        param.topMargin = (int)(3*px);
        // The second label sits inside a centered horizontal row so its wrapped text stays
        // centered. getSecondTitleViewContainer exposes that row so callers can add views beside
        // the label.
        mSecondTitleViewContainer = new LinearLayout(getContext());
        mSecondTitleViewContainer.setLayoutParams(param);
        mSecondTitleViewContainer.setGravity(Gravity.CENTER);
        mSecondTitleViewContainer.setOrientation(HORIZONTAL);
        // The row starts VISIBLE with empty text until setSecondTitle is first called.
        addView(mSecondTitleViewContainer);

        mSecondTitleLabel = new TextView(context);
        LinearLayout.LayoutParams secondParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)(15*px));
        mSecondTitleLabel.setLayoutParams(secondParam);
        mSecondTitleLabel.setGravity(Gravity.CENTER);
        mSecondTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mSecondTitleLabel.setTextColor(Color.WHITE);
        mSecondTitleLabel.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        mSecondTitleLabel.setSingleLine();
        mSecondTitleViewContainer.addView(mSecondTitleLabel);
    }


    public void setTitle(CharSequence title) {
        mTitleLabel.setText(title);
    }
    public void setSecondTitle(CharSequence secondTitle) {
        mSecondTitleLabel.setText(secondTitle);

        // Null or empty text hides the whole row, including any views a caller added to it.
        mSecondTitleViewContainer.setVisibility(TextUtils.isEmpty(secondTitle)? GONE : VISIBLE);
    }
    public CharSequence getTitle() {
        return mTitleLabel.getText();
    }
    public CharSequence getSecondTitle() {
        return mSecondTitleLabel.getText();
    }
    public void setTitleColor(@ColorInt int color) {
        mTitleLabel.setTextColor(color);
    }

    public void setSecondTitleColor(@ColorInt int color) {
        mSecondTitleLabel.setTextColor(color);
    }

    public LinearLayout getSecondTitleViewContainer(){
        return mSecondTitleViewContainer;
    }

    public TextView getTitleLabel(){
        return this.mTitleLabel;
    }

    public TextView getSecondTitleLabel(){
        return this.mSecondTitleLabel;
    }
}
