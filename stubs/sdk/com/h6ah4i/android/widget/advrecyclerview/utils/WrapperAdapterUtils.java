// Stand-in for advrecyclerview's WrapperAdapterUtils.
package com.h6ah4i.android.widget.advrecyclerview.utils;

import android.support.v7.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;

public class WrapperAdapterUtils {

    /** Maps a position of {@code outer} down through the wrapping adapters to a position of {@code target}. */
    public static int unwrapPosition(RecyclerView.Adapter outer, RecyclerView.Adapter target, int position) {
        RecyclerView.Adapter adapter = outer;
        while (adapter != target) {
            // Only header/footer wrappers are stepped through here, and any other adapter on the
            // way gives NO_POSITION; the library unwraps every WrapperAdapter.
            if (!(adapter instanceof AbstractHeaderFooterWrapperAdapter) || position == RecyclerView.NO_POSITION) {
                return RecyclerView.NO_POSITION;
            }
            AbstractHeaderFooterWrapperAdapter wrapper = (AbstractHeaderFooterWrapperAdapter) adapter;
            long segmented = wrapper.getSegmentedPosition(position);
            position = (int) (segmented >>> 32) == AbstractHeaderFooterWrapperAdapter.SEGMENT_TYPE_NORMAL
                    ? (int) segmented : RecyclerView.NO_POSITION;
            adapter = wrapper.getWrappedAdapter();
        }
        return position;
    }
}
