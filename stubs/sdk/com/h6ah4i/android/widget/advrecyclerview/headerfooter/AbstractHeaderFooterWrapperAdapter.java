// Stand-in for advrecyclerview's AbstractHeaderFooterWrapperAdapter: header rows, the wrapped adapter's rows, footer rows.
package com.h6ah4i.android.widget.advrecyclerview.headerfooter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Lays header rows, the wrapped adapter's rows and footer rows end to end as one flat list. It is
 * built on a plain RecyclerView.Adapter, where the library builds on its ComposedAdapter base.
 * Each flat position maps to a segment and a local index. View types carry the segment from bit 24
 * up. SegmentObserver instances shift the header, wrapped and footer notifications by the start of
 * their segment.
 */
public abstract class AbstractHeaderFooterWrapperAdapter<HeaderVH extends RecyclerView.ViewHolder, FooterVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int SEGMENT_TYPE_HEADER = 0;
    public static final int SEGMENT_TYPE_NORMAL = 1;
    public static final int SEGMENT_TYPE_FOOTER = 2;

    private RecyclerView.Adapter mWrapped;
    private final RecyclerView.Adapter mHeaderAdapter = new SegmentAdapter(SEGMENT_TYPE_HEADER);
    private final RecyclerView.Adapter mFooterAdapter = new SegmentAdapter(SEGMENT_TYPE_FOOTER);

    public AbstractHeaderFooterWrapperAdapter() {
        mHeaderAdapter.registerAdapterDataObserver(new SegmentObserver(SEGMENT_TYPE_HEADER));
        mFooterAdapter.registerAdapterDataObserver(new SegmentObserver(SEGMENT_TYPE_FOOTER));
    }

    public AbstractHeaderFooterWrapperAdapter setAdapter(RecyclerView.Adapter adapter) {
        mWrapped = adapter;
        adapter.registerAdapterDataObserver(new SegmentObserver(SEGMENT_TYPE_NORMAL));
        return this;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return mWrapped;
    }

    public RecyclerView.Adapter getHeaderAdapter() {
        return mHeaderAdapter;
    }

    public RecyclerView.Adapter getFooterAdapter() {
        return mFooterAdapter;
    }

    public abstract int getHeaderItemCount();

    public abstract int getFooterItemCount();

    public int getHeaderItemViewType(int localPosition) {
        return 0;
    }

    public int getFooterItemViewType(int localPosition) {
        return 0;
    }

    public abstract HeaderVH onCreateHeaderItemViewHolder(ViewGroup parent, int viewType);

    public abstract FooterVH onCreateFooterItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderItemViewHolder(HeaderVH holder, int localPosition);

    public abstract void onBindFooterItemViewHolder(FooterVH holder, int localPosition);

    private int wrappedCount() {
        return mWrapped == null ? 0 : mWrapped.getItemCount();
    }

    private int segmentStart(int segment) {
        return segment == SEGMENT_TYPE_HEADER ? 0
                : segment == SEGMENT_TYPE_NORMAL ? getHeaderItemCount() : getHeaderItemCount() + wrappedCount();
    }

    /** Segmented position of a flat position: the segment in the high 32 bits, the place inside it in the low ones. */
    public long getSegmentedPosition(int position) {
        int headers = getHeaderItemCount();
        int normal = wrappedCount();
        int segment = position < headers ? SEGMENT_TYPE_HEADER
                : position < headers + normal ? SEGMENT_TYPE_NORMAL : SEGMENT_TYPE_FOOTER;
        return ((long) segment << 32) | ((position - segmentStart(segment)) & 0xffffffffL);
    }

    /** The header position held by a segmented position, or NO_POSITION when it is no header. */
    public int a(long segmentedPosition) {
        return offsetIn(segmentedPosition, SEGMENT_TYPE_HEADER);
    }

    /** The footer position held by a segmented position, or NO_POSITION when it is no footer. */
    public int b(long segmentedPosition) {
        return offsetIn(segmentedPosition, SEGMENT_TYPE_FOOTER);
    }

    private static int offsetIn(long segmentedPosition, int segment) {
        return segmentedPosition == RecyclerView.NO_ID || (int) (segmentedPosition >>> 32) != segment
                ? RecyclerView.NO_POSITION : (int) segmentedPosition;
    }

    @Override
    public int getItemCount() {
        return getHeaderItemCount() + wrappedCount() + getFooterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        long sp = getSegmentedPosition(position);
        int segment = (int) (sp >>> 32);
        int local = (int) sp;
        int type = segment == SEGMENT_TYPE_HEADER ? getHeaderItemViewType(local)
                : segment == SEGMENT_TYPE_NORMAL ? mWrapped.getItemViewType(local) : getFooterItemViewType(local);
        return (segment << 24) | (type & 0xffffff);
    }

    @Override
    public long getItemId(int position) {
        long sp = getSegmentedPosition(position);
        if ((int) (sp >>> 32) == SEGMENT_TYPE_NORMAL && mWrapped.hasStableIds()) {
            return ((long) SEGMENT_TYPE_NORMAL << 32) | (mWrapped.getItemId((int) sp) & 0xffffffffL);
        }
        return sp;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int segment = viewType >>> 24;
        int type = (viewType << 8) >> 8;
        return segment == SEGMENT_TYPE_HEADER ? onCreateHeaderItemViewHolder(parent, type)
                : segment == SEGMENT_TYPE_NORMAL ? mWrapped.onCreateViewHolder(parent, type) : onCreateFooterItemViewHolder(parent, type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        long sp = getSegmentedPosition(position);
        int segment = (int) (sp >>> 32);
        if (segment == SEGMENT_TYPE_HEADER) {
            onBindHeaderItemViewHolder((HeaderVH) holder, (int) sp);
        } else if (segment == SEGMENT_TYPE_NORMAL) {
            mWrapped.onBindViewHolder(holder, (int) sp);
        } else {
            onBindFooterItemViewHolder((FooterVH) holder, (int) sp);
        }
    }

    /** The adapter whose notifications stand for the header or the footer rows. */
    private class SegmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int mSegment;

        SegmentAdapter(int segment) {
            mSegment = segment;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return mSegment == SEGMENT_TYPE_HEADER ? onCreateHeaderItemViewHolder(parent, viewType)
                    : onCreateFooterItemViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (mSegment == SEGMENT_TYPE_HEADER) {
                onBindHeaderItemViewHolder((HeaderVH) holder, position);
            } else {
                onBindFooterItemViewHolder((FooterVH) holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return mSegment == SEGMENT_TYPE_HEADER ? getHeaderItemCount() : getFooterItemCount();
        }
    }

    /** Passes a segment's notifications on to this adapter at the segment's place. */
    private class SegmentObserver extends RecyclerView.AdapterDataObserver {
        private final int mSegment;

        SegmentObserver(int segment) {
            mSegment = segment;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(segmentStart(mSegment) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(segmentStart(mSegment) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(segmentStart(mSegment) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int start = segmentStart(mSegment);
            // Only the first item of the range moves, because itemCount is ignored; RecyclerView's
            // own notifyItemMoved always reports a range of one item.
            notifyItemMoved(start + fromPosition, start + toPosition);
        }
    }
}
