/*
 * Shows one news row as a vertical stack of title, optional content, and date. It also holds the
 * row's serial number. The content line stays hidden until setInfoContent gets a non-empty string.
 * The setters change one line each, except setTextColor, which recolours all three.
 */
package com.wellebex.winner.application.hsactivity.base.items;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One news title of a contract's info list: title, date, and the serial number to open it. */
public class ColligateInfoTitleView extends BaseListItemView {

    private final TextView titleText;
    private final TextView dateText;
    private final TextView contentText;
    /**
     * Set through setInfoSerialNo and held with the row. It is not displayed.
     */
    private String serialNo;

    public ColligateInfoTitleView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(context);
        contentText = new TextView(context);
        // Hidden from the start, so a row with no content takes up no room between the title and
        // the date.
        contentText.setVisibility(GONE);
        dateText = new TextView(context);
        addView(titleText);
        addView(contentText);
        addView(dateText);
    }

    public void setInfoSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setInfoTitle(String title) {
        titleText.setText(title);
    }

    public void setInfoDate(String date) {
        dateText.setText(date);
    }

    public void setInfoContent(String content) {
        contentText.setText(content);
        // A null or empty content hides the line again, so a recycled row does not keep showing an
        // older row's text.
        contentText.setVisibility(content == null || content.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * Recolours only the title, so calling it after setTextColor gives the title its own colour.
     */
    public void setInfoTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTextColor(int color) {
        titleText.setTextColor(color);
        dateText.setTextColor(color);
        contentText.setTextColor(color);
    }
}
