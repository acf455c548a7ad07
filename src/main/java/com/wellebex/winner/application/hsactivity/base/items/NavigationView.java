/*
 * Builds a centred horizontal bar with a previous-page and a next-page button. This class sets no
 * click handling, so callers attach their own through the two getters.
 */
package com.wellebex.winner.application.hsactivity.base.items;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/** The footer of a paged list: previous and next page buttons. */
public class NavigationView extends LinearLayout {

    private final Button preButton;
    private final Button nextButton;

    public NavigationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        preButton = new Button(context);
        preButton.setText("上一页");
        nextButton = new Button(context);
        nextButton.setText("下一页");
        addView(preButton);
        addView(nextButton);
    }

    public Button getPreButton() {
        return preButton;
    }

    public Button getNextButton() {
        return nextButton;
    }
}
