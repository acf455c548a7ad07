// Stand-in for the support-v7 RecyclerView: a small list view that creates, binds and lays out every adapter item.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    final List<ViewHolder> mHolders = new ArrayList<>();
    private boolean mDataSetDirty = true;
    private int mScrollState = SCROLL_STATE_IDLE;
    private final Recycler mRecycler = new Recycler();
    private final State mState = new State();
    private final List<OnItemTouchListener> mTouchListeners = new ArrayList<>();
    private OnItemTouchListener mActiveTouchListener;
    private final int mTouchSlop;
    private float mLastX, mLastY, mDownX, mDownY;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mDataSetDirty = true;
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (!mDataSetDirty) {
                int end = Math.min(positionStart + itemCount, mHolders.size());
                for (int i = Math.max(positionStart, 0); i < end; i++) {
                    mHolders.set(i, obtainHolder(i, mHolders.get(i)));
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (!mDataSetDirty) {
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    mHolders.add(i, null);
                    mHolders.set(i, obtainHolder(i, null));
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (!mDataSetDirty) {
                for (int i = 0; i < itemCount && positionStart < mHolders.size(); i++) {
                    removeViewInLayout(mHolders.remove(positionStart).itemView);
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (!mDataSetDirty && fromPosition < mHolders.size() && toPosition < mHolders.size()) {
                mHolders.add(toPosition, mHolders.remove(fromPosition));
            }
            requestLayout();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        removeAllViewsInLayout();
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        mDataSetDirty = true;
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            // A layout manager that another RecyclerView already owns is simply taken over here;
            // the support RecyclerView throws IllegalArgumentException instead.
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /** Creates the holder for a position (reusing {@code old} when its view type still fits) and binds it. */
    private ViewHolder obtainHolder(int position, ViewHolder old) {
        int type = mAdapter.getItemViewType(position);
        ViewHolder holder = old;
        if (holder == null || holder.mItemViewType != type) {
            if (old != null) {
                removeViewInLayout(old.itemView);
            }
            holder = mAdapter.onCreateViewHolder(this, type);
            holder.mItemViewType = type;
            holder.mOwner = this;
            LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp == null) {
                lp = mLayout != null ? mLayout.generateDefaultLayoutParams() : generateDefaultLayoutParams();
            } else if (!checkLayoutParams(lp)) {
                lp = generateLayoutParams(lp);
            }
            addViewInLayout(holder.itemView, -1, lp, true);
        }
        if (mAdapter.hasStableIds()) {
            holder.mItemId = mAdapter.getItemId(position);
        }
        mAdapter.onBindViewHolder(holder, position);
        return holder;
    }

    private void syncHolders() {
        if (!mDataSetDirty || mAdapter == null) {
            return;
        }
        mDataSetDirty = false;
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ViewHolder old = i < mHolders.size() ? mHolders.get(i) : null;
            ViewHolder holder = obtainHolder(i, old);
            if (i < mHolders.size()) {
                mHolders.set(i, holder);
            } else {
                mHolders.add(holder);
            }
        }
        while (mHolders.size() > count) {
            removeViewInLayout(mHolders.remove(mHolders.size() - 1).itemView);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        syncHolders();
        if (mLayout == null) {
            defaultOnMeasure(widthSpec, heightSpec);
        } else {
            mLayout.onMeasure(mRecycler, mState, widthSpec, heightSpec);
        }
    }

    void defaultOnMeasure(int widthSpec, int heightSpec) {
        int w = getPaddingLeft() + getPaddingRight();
        int h = getPaddingTop() + getPaddingBottom();
        // The layout manager's content size is added here; the support defaultOnMeasure sizes from
        // padding and minimum size only, and wrap-content sizing goes through the layout manager's
        // auto-measure instead.
        if (mLayout != null) {
            int[] size = mLayout.measureChildren(widthSpec, heightSpec);
            w += size[0];
            h += size[1];
        }
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightSpec));
    }

    void setMeasuredSize(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        syncHolders();
        if (mLayout != null) {
            if (changed) {
                mLayout.measureChildren(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
            }
            mLayout.layoutChildren();
        }
    }

    public ViewHolder findContainingViewHolder(View view) {
        View child = view;
        ViewParent parent = child.getParent();
        while (parent != null && parent != this && parent instanceof View) {
            child = (View) parent;
            parent = child.getParent();
        }
        if (parent != this) {
            return null;
        }
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = mHolders.size() - 1; i >= 0; i--) {
            View child = mHolders.get(i).itemView;
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (x >= left && x <= left + child.getWidth() && y >= top && y <= top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mTouchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        mTouchListeners.remove(listener);
        if (mActiveTouchListener == listener) {
            mActiveTouchListener = null;
        }
    }

    public void smoothScrollBy(final int dx, final int dy) {
        if (mLayout == null || (dx == 0 && dy == 0)) {
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        // The whole distance is applied in one posted step, unlike the support RecyclerView, which
        // animates the scroll over several frames.
        post(new Runnable() {
            @Override
            public void run() {
                scrollByInternal(dx, dy);
                setScrollState(SCROLL_STATE_IDLE);
            }
        });
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(x, y);
    }

    private void scrollByInternal(int dx, int dy) {
        if (mLayout == null) {
            return;
        }
        int consumedX = dx != 0 && mLayout.canScrollHorizontally() ? mLayout.scrollHorizontallyBy(dx, mRecycler, mState) : 0;
        int consumedY = dy != 0 && mLayout.canScrollVertically() ? mLayout.scrollVerticallyBy(dy, mRecycler, mState) : 0;
        if (consumedX != 0 || consumedY != 0) {
            onScrolled(consumedX, consumedY);
            invalidate();
        }
    }

    private void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            onScrollStateChanged(state);
        }
    }

    public void onScrollStateChanged(int state) {
    }

    public void onScrolled(int dx, int dy) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mActiveTouchListener = null;
        }
        for (OnItemTouchListener listener : mTouchListeners) {
            if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                mActiveTouchListener = listener;
                return true;
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = e.getX();
            mDownY = mLastY = e.getY();
        } else if (action == MotionEvent.ACTION_MOVE && mLayout != null) {
            boolean h = mLayout.canScrollHorizontally() && Math.abs(e.getX() - mDownX) > mTouchSlop;
            boolean v = mLayout.canScrollVertically() && Math.abs(e.getY() - mDownY) > mTouchSlop;
            if (h || v) {
                mLastX = e.getX();
                mLastY = e.getY();
                setScrollState(SCROLL_STATE_DRAGGING);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (mActiveTouchListener != null) {
            mActiveTouchListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActiveTouchListener = null;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && (Math.abs(e.getX() - mDownX) > mTouchSlop
                        || Math.abs(e.getY() - mDownY) > mTouchSlop)) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    scrollByInternal((int) (mLastX - e.getX()), (int) (mLastY - e.getY()));
                    mLastX = e.getX();
                    mLastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no fling, so scrolling stops at release, while the support RecyclerView
                // goes on with a fling based on the gesture's velocity.
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return true;
    }

    /**
     * MarginLayoutParams stand in here for RecyclerView.LayoutParams, which the support class
     * creates and checks for in these methods.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            // This can change at any time here; the support Adapter throws IllegalStateException
            // when observers are registered.
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // A duplicate is simply added here, while the support Adapter throws
            // IllegalStateException for an observer that is already registered.
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // An observer that is not registered is ignored here; the support Adapter throws
            // IllegalStateException for it.
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        /**
         * Each range callback here falls back to onChanged, whereas in the support
         * AdapterDataObserver the range callbacks do nothing by default.
         */
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mItemViewType;
        long mItemId = NO_ID;
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mOwner == null || mOwner.mDataSetDirty ? NO_POSITION : mOwner.mHolders.indexOf(this);
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        /**
         * This stub never calls this method, whereas the support RecyclerView forwards
         * requestDisallowInterceptTouchEvent to its item touch listeners.
         */
        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /**
     * This is empty here; the support Recycler keeps scrapped and cached views for reuse.
     */
    public final class Recycler {
    }

    /**
     * This is empty here, unlike the support State, which carries the item count and data for the
     * current layout pass.
     */
    public static class State {
    }

    /** Places the items of the RecyclerView; the subclasses give the order and the lines. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public abstract LayoutParams generateDefaultLayoutParams();

        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            mRecyclerView.defaultOnMeasure(widthSpec, heightSpec);
        }

        public void setMeasuredDimension(int widthSize, int heightSize) {
            mRecyclerView.setMeasuredSize(widthSize, heightSize);
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        /** Measures the item views for the given specs of the RecyclerView and returns the content size {w, h}. */
        abstract int[] measureChildren(int widthSpec, int heightSpec);

        abstract void layoutChildren();
    }
}
