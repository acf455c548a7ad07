// Stand-in for the support-v7 LinearLayoutManager: items in lines along one axis, scrolled by an offset.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int mOrientation;
    final boolean mReverseLayout;
    private int mOffset;
    private int mContentMain;
    private int[] mLineStarts = new int[0];
    private int mCell;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // The orientation is not checked here, so a value other than HORIZONTAL or VERTICAL
        // scrolls neither way; the support class throws IllegalArgumentException for it.
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    int spans() {
        return 1;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // These are plain MarginLayoutParams, where the support LinearLayoutManager returns
        // RecyclerView.LayoutParams.
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scrollBy(dx) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scrollBy(dy) : 0;
    }

    private int scrollBy(int delta) {
        RecyclerView rv = mRecyclerView;
        int viewport = mOrientation == VERTICAL ? rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()
                : rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
        int max = Math.max(0, mContentMain - viewport);
        int offset = Math.max(0, Math.min(max, mOffset + delta));
        int consumed = offset - mOffset;
        mOffset = offset;
        if (consumed != 0) {
            layoutChildren();
        }
        return consumed;
    }

    private static int marginsMain(ViewGroup.MarginLayoutParams lp, boolean vertical) {
        return vertical ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
    }

    private static int marginsCross(ViewGroup.MarginLayoutParams lp, boolean vertical) {
        return vertical ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    /**
     * Every adapter item is measured on each pass, unlike the support class, which measures only
     * as many items as it needs to fill the viewport.
     */
    @Override
    int[] measureChildren(int widthSpec, int heightSpec) {
        RecyclerView rv = mRecyclerView;
        boolean vertical = mOrientation == VERTICAL;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int cross = View.MeasureSpec.getSize(crossSpec)
                - (vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom());
        int spans = spans();
        mCell = View.MeasureSpec.getMode(crossSpec) == View.MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, cross) / spans;
        int count = rv.mHolders.size();
        int lines = (count + spans - 1) / spans;
        mLineStarts = new int[lines + 1];
        int maxCross = 0;
        for (int line = 0; line < lines; line++) {
            int lineMain = 0;
            int lineCross = 0;
            for (int i = line * spans; i < Math.min(count, (line + 1) * spans); i++) {
                View child = rv.mHolders.get(i).itemView;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                int cs = mCell > 0 ? ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(mCell, View.MeasureSpec.EXACTLY),
                        marginsCross(lp, vertical), vertical ? lp.width : lp.height)
                        : ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        marginsCross(lp, vertical), vertical ? lp.width : lp.height);
                int ms = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        marginsMain(lp, vertical), vertical ? lp.height : lp.width);
                if (vertical) {
                    child.measure(cs, ms);
                    lineMain = Math.max(lineMain, child.getMeasuredHeight() + marginsMain(lp, true));
                    lineCross += child.getMeasuredWidth() + marginsCross(lp, true);
                } else {
                    child.measure(ms, cs);
                    lineMain = Math.max(lineMain, child.getMeasuredWidth() + marginsMain(lp, false));
                    lineCross += child.getMeasuredHeight() + marginsCross(lp, false);
                }
            }
            mLineStarts[line + 1] = mLineStarts[line] + lineMain;
            maxCross = Math.max(maxCross, mCell > 0 ? mCell * spans : lineCross);
        }
        mContentMain = mLineStarts[lines];
        return vertical ? new int[]{maxCross, mContentMain} : new int[]{mContentMain, maxCross};
    }

    @Override
    void layoutChildren() {
        RecyclerView rv = mRecyclerView;
        boolean vertical = mOrientation == VERTICAL;
        int spans = spans();
        int count = rv.mHolders.size();
        int lines = mLineStarts.length - 1;
        int viewMain = vertical ? rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()
                : rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
        mOffset = Math.max(0, Math.min(mOffset, mContentMain - viewMain));
        // Every line is placed, including lines scrolled out of view; the support
        // LinearLayoutManager lays out only the visible items and recycles the rest.
        for (int line = 0; line < lines; line++) {
            int main = mLineStarts[line] - mOffset;
            if (mReverseLayout) {
                main = viewMain - mLineStarts[line + 1] + mOffset;
            }
            int crossPos = 0;
            for (int i = line * spans; i < Math.min(count, (line + 1) * spans); i++) {
                View child = rv.mHolders.get(i).itemView;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left;
                int top;
                if (vertical) {
                    left = rv.getPaddingLeft() + (mCell > 0 ? (i - line * spans) * mCell : crossPos) + lp.leftMargin;
                    top = rv.getPaddingTop() + main + lp.topMargin;
                    crossPos += w + marginsCross(lp, true);
                } else {
                    left = rv.getPaddingLeft() + main + lp.leftMargin;
                    top = rv.getPaddingTop() + (mCell > 0 ? (i - line * spans) * mCell : crossPos) + lp.topMargin;
                    crossPos += h + marginsCross(lp, false);
                }
                child.layout(left, top, left + w, top + h);
            }
        }
    }
}
