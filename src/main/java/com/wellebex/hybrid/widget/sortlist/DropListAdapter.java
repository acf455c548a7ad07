/*
 * Builds each row of a reorderable list from a String array: a toggle icon on the left, the item's
 * text, a drag handle on the right and a delete label that shares the right edge. Tapping the
 * toggle swaps handle and label and records that state per position in showDelBtn, so later
 * rebuilds keep it; tapping the label reports the row's position through EditInterface.onDelete.
 * ListViewInterceptor reorders the data through insert, hides the row being dragged through
 * setInvisiable, and finds each handle by the id given to setDragId.
 */
package com.wellebex.hybrid.widget.sortlist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class DropListAdapter extends BaseAdapter {

    protected Context mContext;

    protected String[] mDatas;

    /**
     * Position whose row getView makes INVISIBLE, hiding the row under a floating drag image; -1
     * matches no position.
     */
    protected int inVisiable = -1;

    /**
     * Delete-mode flag per row, keyed by the position as a decimal string such as "3"; a missing
     * key counts as false. Keys follow positions, not items, so insert moves them with the swapped
     * items and setData discards them.
     */
    protected Map<String, Boolean> showDelBtn = new HashMap<String, Boolean>();

    protected int mItemHeight = 56;

    protected int mDeleteTextWidth = 56;

    /**
     * Id given to every row's drag handle; it must equal the id the list searches for, which
     * ListViewInterceptor.setAdapter pushes in here.
     */
    protected int mDragId = 0;

    protected int mDeleteTextBackgroundRes;

    protected int mDeleteIconRes;
    protected int mDragIconRes;
    protected int mDeleteIconRes2;

    protected static final int TIME = 300;

    public DropListAdapter(Context context) {
        this.mContext = context;
    }

    EditInterface mEditInterface;

    public interface EditInterface {

        void onDelete(int position);

        void onMove(int from, int to);

    }

    public EditInterface getEditInterface() {
        return mEditInterface;
    }

    public void setEditInterface(EditInterface editInterface) {
        this.mEditInterface = editInterface;
    }

    public void setDragId(int id) {
        this.mDragId = id;
    }

    public void setDeleteTextBackgroundRes(int resId) {
        this.mDeleteTextBackgroundRes = resId;
    }

    public void setDeleteIconRes(int resId) {
        this.mDeleteIconRes = resId;
    }

    public void setDeleteIconRes2(int resId) {
        this.mDeleteIconRes2 = resId;
    }

    public void setDragIconRes(int resId) {
        this.mDragIconRes = resId;
    }

    protected View getContentView(int position) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(mDatas[position]);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        textView.setPadding(3, 3, 3, 3);
        return textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is not reused, so per-row state must
        // live in showDelBtn and inVisiable; the position tag lets the click handlers recover the
        // row.
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setTag("" + position);
        layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mItemHeight));

        ImageView deleteImageView = new ImageView(mContext);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        deleteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        deleteParams.leftMargin = 6;

        // Any id other than the handle's will do; it only anchors the content's right-of rule.
        deleteImageView.setId(mDragId + 1);
        deleteImageView.setLayoutParams(deleteParams);
        deleteImageView.setImageResource(mDeleteIconRes);
        layout.addView(deleteImageView);

        ImageView dragImageView = new ImageView(mContext);
        dragImageView.setId(mDragId);
        RelativeLayout.LayoutParams dragParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dragParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dragParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dragParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        dragImageView.setLayoutParams(dragParams);
        dragImageView.setImageResource(mDragIconRes);
        layout.addView(dragImageView);

        LinearLayout contentView = new LinearLayout(mContext);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentParams.addRule(RelativeLayout.LEFT_OF, dragImageView.getId());
        contentParams.addRule(RelativeLayout.RIGHT_OF, deleteImageView.getId());
        contentParams.rightMargin = 5;
        contentView.setLayoutParams(contentParams);
        contentView.addView(getContentView(position));
        layout.addView(contentView);

        final TextView delText = new TextView(mContext);
        delText.setTag("" + position);
        delText.setText("删除");
        delText.setGravity(Gravity.CENTER);
        // The label sits at the right edge where the handle is, which is why the handle is hidden
        // whenever the label shows.
        RelativeLayout.LayoutParams delTextParams = new RelativeLayout.LayoutParams(mDeleteTextWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        delTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        delTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        delTextParams.rightMargin = 5;
        delText.setPadding(3, 3, 3, 3);

        delText.setLayoutParams(delTextParams);
        layout.addView(delText);
        delText.setBackgroundResource(mDeleteTextBackgroundRes);
        delText.setTextSize(12);
        delText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mEditInterface != null) {
                    // The tag holds the position as a string; the adapter's own data is left
                    // unchanged, and removal is up to the listener.
                    mEditInterface.onDelete(Integer.parseInt(String.valueOf(v.getTag())));
                }

            }
        });
        deleteImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the new state under this row's position, so the next rebuild from
                // getView shows the same state.
                if (delText != null) {

                    if (delText.getVisibility() == View.GONE) {
                        delText.setVisibility(View.VISIBLE);
                        ((ImageView) v).setImageResource(mDeleteIconRes2);
                        dragImageView.setVisibility(View.GONE);
                        String index = layout.getTag().toString();
                        showDelBtn.put(index, true);
                    } else {

                        dragImageView.setVisibility(View.VISIBLE);

                        delText.setVisibility(View.GONE);
                        ((ImageView) v).setImageResource(mDeleteIconRes);
                        dragImageView.setVisibility(View.VISIBLE);
                        String index = layout.getTag().toString();
                        showDelBtn.put(index, false);

                    }

                }

            }
        });
        String index = "" + position;
        // Restores the saved state; no entry or false means handle shown and label hidden.
        // Example: after row 2's toggle is tapped, "2" maps to true, so every rebuild of row 2
        // shows the label instead of the handle.
        if (showDelBtn.get(index) != null && showDelBtn.get(index)) {
            deleteImageView.setImageResource(mDeleteIconRes2);
            delText.setVisibility(View.VISIBLE);
            dragImageView.setVisibility(View.GONE);
        } else {
            deleteImageView.setImageResource(mDeleteIconRes);
            delText.setVisibility(View.GONE);
            dragImageView.setVisibility(View.VISIBLE);
        }

        if (position == inVisiable) {

            layout.setVisibility(View.INVISIBLE);
        }
        return layout;
    }

    public void setInvisiable(int index) {
        inVisiable = index;
    }

    @Override
    public int getCount() {
        // A null or empty array both give 0 rows.
        return mDatas != null && mDatas.length > 0 ? mDatas.length : 0;
    }

    @Override
    public String getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return mDatas != null && mDatas.length > 0 && mDatas.length > position ? mDatas[position]
                : null;
    }

    /**
     * Swaps the items at the two positions and notifies the edit listener.
     */
    protected void insert(int from, int to) {
        // Example: from 1, to 2 with {a, b, c} gives {a, c, b}; a true flag at "1" moves to "2",
        // and "1" ends with no flag unless "2" had one, so delete mode travels with its item.
        String temp = mDatas[from];
        mDatas[from] = mDatas[to];
        mDatas[to] = temp;
        // Both flags are removed before either is put back, so reading one is never affected by
        // writing the other, and a position without a flag ends with none.
        Boolean fromFlag = showDelBtn.remove("" + from);
        Boolean toFlag = showDelBtn.remove("" + to);
        if (toFlag != null) {
            showDelBtn.put("" + from, toFlag);
        }
        if (fromFlag != null) {
            showDelBtn.put("" + to, fromFlag);
        }
        if (mEditInterface != null) {
            mEditInterface.onMove(from, to);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(String[] list) {
        // Flags are cleared because they are keyed by old positions; the array is held by
        // reference and reordered in place by insert, and this method does not call
        // notifyDataSetChanged.
        mDatas = list;
        showDelBtn.clear();

    }
}
