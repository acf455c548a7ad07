// Stand-in for the support-v7 GridLayoutManager: lines of spanCount cells.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // A count below one becomes one, where the support library throws
        // IllegalArgumentException.
        mSpanCount = Math.max(1, spanCount);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // no spanCount attribute is declared in this app's resources, so the default of one span applies
        this(context, 1);
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    @Override
    int spans() {
        return mSpanCount;
    }
}
