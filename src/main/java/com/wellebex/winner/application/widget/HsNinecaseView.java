/*
 * GridView preset to four columns with 1-pixel gaps over a grey background, so the background
 * shows between cells as grid lines. setSpacing changes the gap and picks matching background
 * colours. The typed setAdapter passes the chosen cell background into an HsNinecaseAdapter before
 * attaching it.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.wellebex.winner.R;

public class HsNinecaseView extends GridView {
    private int itemBackground = R.color._fafafa;

    public HsNinecaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public HsNinecaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public HsNinecaseView(Context context) {
        super(context);
        this.init();
    }

    protected void init() {
        this.setSelector(android.R.color.transparent);
        this.setNumColumns(4);
        this.setBackgroundColor(this.getResources().getColor(R.color._cbcbcb));
        this.setHorizontalSpacing(1);
        this.setVerticalSpacing(1);
    }

    public void setSpacing(int padding) {
        this.setHorizontalSpacing(padding);
        this.setVerticalSpacing(padding);
        // With zero spacing there are no lines, so both the grid and its cells use app_bg.
        int resid = padding == 0 ? R.color.app_bg : R.color._cbcbcb;
        this.setBackgroundColor(this.getResources().getColor(resid));
        this.itemBackground = padding == 0 ? R.color.app_bg : R.color._fafafa;
    }

    /**
     * Overloads are picked by the argument's compile-time type; an HsNinecaseAdapter typed as
     * ListAdapter goes to the other overload and keeps its own background. setSpacing must come
     * before this call for its background to reach the adapter.
     */
    public void setAdapter(HsNinecaseAdapter adapter) {
        adapter.setItemBackground(this.itemBackground);
        super.setAdapter(adapter);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }
}
