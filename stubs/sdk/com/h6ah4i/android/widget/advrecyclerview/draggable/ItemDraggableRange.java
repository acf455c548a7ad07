// Stand-in for advrecyclerview's ItemDraggableRange: the positions an item may be dragged within.
package com.h6ah4i.android.widget.advrecyclerview.draggable;

public class ItemDraggableRange {
    private final int mStart;
    private final int mEnd;

    public ItemDraggableRange(int start, int end) {
        // No check here; the library throws when end is below start.
        mStart = start;
        mEnd = end;
    }
}
