/*
 * Shows the stored list of K-line period strings from the runtime config and lets the user reorder
 * them, pin one to the top, select rows for deletion or open the add screen. Drag callbacks
 * rearrange the adapter's list live, and the drop maps that move onto the stored array, which
 * reorderSavedDates rotates, joins with colons and writes back under "kline_date". Selection state
 * lives in selectionMap and selectedCount, shared by the row click handlers and the
 * DeletePopWindow, whose delete callback reloads the list with all selections cleared. refreshList
 * redraws after creation, resume, deletion and each saved reorder.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.quote.base.items.DeletePopWindow;
import com.wellebex.winner.application.widget.ListViewInterceptor;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;

import java.util.ArrayList;
import java.util.HashMap;

public class KlineDateSetActivity extends AbstractActivity {
    /**
     * Set before opening the add screen so the next onResume reloads once with selections cleared;
     * being static, it is shared by every instance of this activity.
     */
    static boolean reloadOnResume = false;
    IconicAdapter adapter = null;
    private LinearLayout addKlineDateLayout;
    ArrayList<String> dates;
    private ListViewInterceptor editListView;
    /**
     * Maps each date string to "1" when its row is selected and "0" otherwise; identical date
     * strings share one entry.
     */
    HashMap<String, String> selectionMap;
    DeletePopWindow popWindow;
    /**
     * Count of rows marked "1"; the pop window is dismissed when it falls back to zero.
     */
    int selectedCount = 0;
    /**
     * On drop the adapter list already holds the new order from the drag callbacks, so this only
     * unhides the row, redraws and persists the move through moveDate.
     */
    private ListViewInterceptor.DropListener dropListener = new ListViewInterceptor.DropListener() {
        @Override
        public void onDrop(int from, int to) {
            HsLog.error("editdrop", "from=" + from + "//////to=" + to);
            if (KlineDateSetActivity.this.adapter != null) {
                KlineDateSetActivity.this.adapter.setHiddenPosition(-1);
                KlineDateSetActivity.this.adapter.notifyDataSetChanged();
                KlineDateSetActivity.this.moveDate(from, to);
            }
        }
    };
    /**
     * Called while dragging: moves the item from x to y in the adapter's list and leaves the row
     * at y invisible, so the list shows the order as it will be after the drop.
     */
    private ListViewInterceptor.OnDragListener dragListener = new ListViewInterceptor.OnDragListener() {
        @Override
        public void onDrag(int x, int y) {
            if (KlineDateSetActivity.this.adapter != null) {
                KlineDateSetActivity.this.adapter.moveItem(x, y);
                KlineDateSetActivity.this.adapter.setHiddenPosition(y);
                KlineDateSetActivity.this.adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Reload with true after a delete so stale selections and the count are reset.
     */
    DeletePopWindow.TestListener popWindowListener = new DeletePopWindow.TestListener() {
        @Override
        public void onDeleted() {
            KlineDateSetActivity.this.refreshList(true);
        }
    };

    @Override
    public void onWellebexCreate(Bundle bundle) {
        setContentView(R.layout.kline_date_set);
        this.editListView = (ListViewInterceptor) findViewById(R.id.edit_kline_list);
        this.editListView.setDropListener(this.dropListener);
        this.editListView.setOnDragListener(this.dragListener);
        this.addKlineDateLayout = (LinearLayout) findViewById(R.id.addKlinedate);
        this.addKlineDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KlineDateSetActivity.reloadOnResume = true;
                ForwardUtils.toActivityById(KlineDateSetActivity.this, "1-20-6-1");
            }
        });
        this.dates = new ArrayList<>();
        this.selectionMap = new HashMap<>(20);
        TextView addNormal = (TextView) findViewById(R.id.tv_add_normal);
        // Theme style "1" gives the add label its own color.
        if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
            addNormal.setTextColor(getResources().getColor(R.color._3491f6));
        }
        refreshList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.titleTv.setText("常用周期设置");
        // After returning from the add screen, reload with selections reset and clear the flag;
        // any other resume keeps the current selections.
        if (reloadOnResume) {
            refreshList(true);
            reloadOnResume = false;
            return;
        }
        refreshList(false);
    }

    @Override
    protected boolean isNeedTopJiange() {
        return true;
    }

    /**
     * Re-reads the dates and points the adapter at them. With sameData true every date is reset to
     * "0", the count goes to zero and the adapter is set on the list view again; with false only a
     * redraw is requested, unless the list view has no adapter yet.
     */
    final void refreshList(boolean sameData) {
        this.dates = WinnerApplication.getInstance().getRuntimeConfig().getKlineDateList();
        if (this.adapter == null) {
            this.adapter = new IconicAdapter(this.dates);
        } else {
            this.adapter.setDates(this.dates);
        }
        if (sameData) {
            for (int i = 0; i < this.dates.size(); i++) {
                this.selectionMap.put(this.dates.get(i), "0");
            }
            this.selectedCount = 0;
        }
        if (this.editListView.getAdapter() == null || sameData) {
            this.editListView.setAdapter(this.adapter);
        }
        this.adapter.notifyDataSetChanged();
    }

    final void moveDate(int from, int to) {
        HsLog.error("list", "from=" + from + "%^%^%to=" + to);
        this.dates = WinnerApplication.getInstance().getRuntimeConfig().getKlineDateList();
        // If from equals to, neither branch runs and these placeholders match no stored date
        // unless one equals a single space, so nothing is saved.
        String fromdate = " ";
        String todate = " ";
        // The dragged date now sits at index to and its neighbour above it held the target slot.
        // Example: stored [A,B,C,D], drag 0 to 2 gives adapter [B,C,A,D], so fromdate A and todate
        // C, stored indices 0 and 2.
        if (from < to) {
            fromdate = this.adapter.getDates().get(to);
            todate = this.adapter.getDates().get(to - 1);
        } else if (from > to) {
            fromdate = this.adapter.getDates().get(to);
            todate = this.adapter.getDates().get(to + 1);
        }
        HsLog.error("list", "fromdate=" + fromdate + "%^%^%todate=" + todate);
        int fromIndex = -1;
        int toIndex = -1;
        for (int i = 0; i < this.dates.size(); i++) {
            if (this.dates.get(i).equals(fromdate)) {
                fromIndex = i;
            }
            if (this.dates.get(i).equals(todate)) {
                toIndex = i;
            }
        }
        // Persist only when both dates were found in the stored list.
        if (fromIndex != -1 && toIndex != -1) {
            reorderSavedDates(fromIndex, toIndex);
        }
    }

    protected void reorderSavedDates(int fromIndex, int toIndex) {
        String[] dates = getWinnerApplication().getRuntimeConfig().getKlineDateArray();
        // Moving toward the front shifts the entries in between one place back: [A,B,C,D] with 3
        // and 1 gives [A,D,B,C].
        if (fromIndex > toIndex) {
            String date = dates[fromIndex];
            for (int i = fromIndex; i > toIndex; i--) {
                dates[i] = dates[i - 1];
            }
            dates[toIndex] = date;
        } else {
            String date = dates[fromIndex];
            for (int i = fromIndex; i < toIndex; i++) {
                dates[i] = dates[i + 1];
            }
            dates[toIndex] = date;
        }
        // The order is saved as one colon-separated string, e.g. "B:C:A:D", after the trailing
        // colon is cut below.
        StringBuilder realDate = new StringBuilder();
        for (String date3 : dates) {
            realDate.append(date3).append(":");
            HsLog.error("list", "date=" + ((Object) realDate));
        }
        if (realDate.toString().endsWith(":")) {
            realDate = new StringBuilder(realDate.toString().substring(0, realDate.toString().length() - 1));
        }
        getWinnerApplication().getRuntimeConfig().setConfigValue("kline_date", realDate.toString());
        // False keeps the current selections while redrawing in the new order.
        refreshList(false);
    }

    /**
     * Keeps its own reference to the dates, replaced through setDates; getCount reads that list
     * rather than the one passed to ArrayAdapter.
     */
    class IconicAdapter extends ArrayAdapter<String> {
        private static final int ITEM_HEIGHT = 300;
        /**
         * Row index drawn invisible during a drag; -1 means none.
         */
        private int hiddenPosition = -1;
        public ArrayList<String> dates;

        IconicAdapter(ArrayList<String> dates) {
            super(KlineDateSetActivity.this, R.layout.kline_item_list_element, dates);
            this.dates = dates;
        }

        @Override
        public int getCount() {
            return this.dates.size();
        }

        public void setDates(ArrayList<String> dates) {
            this.dates = dates;
        }

        public ArrayList<String> getDates() {
            return this.dates;
        }

        public void moveItem(int fromIndex, int toIndex) {
            // Remove then insert: [A,B,C] with 0 and 2 becomes [B,C] and then [B,C,A]; an empty
            // list is left as is.
            if (this.dates.size() != 0) {
                this.dates.add(toIndex, this.dates.remove(fromIndex));
            }
        }

        /**
         * Inflates a new row on every call without reusing convertView, binds its text and
         * selection icon, and ties both buttons to this position.
         */
        private View getCustomView(final int position, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            View v = KlineDateSetActivity.this.getLayoutInflater().inflate(R.layout.kline_item_list_element, parent, false);
            holder.dateText = (TextView) v.findViewById(R.id.time);
            holder.upIcon = (ImageView) v.findViewById(R.id.up);
            holder.selectIcon = (ImageView) v.findViewById(R.id.select);
            holder.iconLayout = (LinearLayout) v.findViewById(R.id.icon);
            v.setMinimumHeight(60);
            holder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A date marked "0" becomes selected; any other value, including no entry,
                    // takes the deselect path below.
                    if ("0".equals(KlineDateSetActivity.this.selectionMap.get(KlineDateSetActivity.this.dates.get(position)))) {
                        KlineDateSetActivity.this.selectedCount++;
                        // The pop window is created on the first selection and reused afterwards.
                        if (KlineDateSetActivity.this.popWindow == null) {
                            KlineDateSetActivity.this.popWindow = new DeletePopWindow((Activity) getContext());
                            KlineDateSetActivity.this.popWindow.setKeys(KlineDateSetActivity.this.dates);
                            KlineDateSetActivity.this.popWindow.setListener(KlineDateSetActivity.this.popWindowListener);
                        }
                        if (!KlineDateSetActivity.this.popWindow.isShowing()) {
                            KlineDateSetActivity.this.popWindow.toggleVisibility();
                        }
                        KlineDateSetActivity.this.selectionMap.put(KlineDateSetActivity.this.dates.get(position), "1");
                        // Keys and states are passed on every change so the window sees the
                        // current list and count.
                        KlineDateSetActivity.this.popWindow.setKeys(KlineDateSetActivity.this.dates);
                        KlineDateSetActivity.this.popWindow.setCheckedStates(KlineDateSetActivity.this.selectionMap, KlineDateSetActivity.this.selectedCount);
                        holder.selectIcon.setImageResource(R.drawable.klinetime_select);
                        return;
                    }
                    KlineDateSetActivity klineDateSetActivity = KlineDateSetActivity.this;
                    klineDateSetActivity.selectedCount--;
                    KlineDateSetActivity.this.selectionMap.put(KlineDateSetActivity.this.dates.get(position), "0");
                    KlineDateSetActivity.this.popWindow.setKeys(KlineDateSetActivity.this.dates);
                    KlineDateSetActivity.this.popWindow.setCheckedStates(KlineDateSetActivity.this.selectionMap, KlineDateSetActivity.this.selectedCount);
                    holder.selectIcon.setImageResource(R.drawable.klinetime_not_select);
                    // Hide the window once nothing is selected.
                    if (KlineDateSetActivity.this.selectedCount == 0 && KlineDateSetActivity.this.popWindow != null) {
                        KlineDateSetActivity.this.popWindow.dismiss();
                    }
                }
            });
            holder.upIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HsLog.error("list", "from=" + position);
                    // Pins the row to the top by moving its stored entry to index 0; the adapter
                    // position is used as the stored index, so both orders must match.
                    KlineDateSetActivity.this.reorderSavedDates(position, 0);
                }
            });
            KlineDateSetActivity.this.bindHolder(holder, position);
            if (position == this.hiddenPosition) {
                // Invisible, not gone, so the row keeps its space while it is dragged.
                v.setVisibility(View.INVISIBLE);
            }
            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        /**
         * Set to the drag target while dragging and back to -1 on drop.
         */
        public void setHiddenPosition(int position) {
            this.hiddenPosition = position;
        }
    }

    /**
     * Reads the activity's dates list, which refreshList sets to the same list the adapter holds,
     * and shows the select icon for rows marked "1".
     */
    private void bindHolder(ViewHolder holder, int position) {
        holder.dateText.setText(this.dates.get(position));
        if ("1".equals(this.selectionMap.get(this.dates.get(position)))) {
            holder.selectIcon.setImageResource(R.drawable.klinetime_select);
        } else {
            holder.selectIcon.setImageResource(R.drawable.klinetime_not_select);
        }
    }

    /**
     * Holds the views of one row; getCustomView builds a new one for each row it inflates.
     */
    static class ViewHolder {
        TextView dateText;
        ImageView selectIcon;
        LinearLayout iconLayout;
        ImageView upIcon;

        private ViewHolder() {
        }
    }
}
