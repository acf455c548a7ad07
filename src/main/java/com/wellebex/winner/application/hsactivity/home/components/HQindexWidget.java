/*
 * Fills a home-screen container with a three-column grid of quick-jump buttons whose labels and
 * targets come from the "home_quote_quick_select" config value. getView drives all the work:
 * loadIndexes turns the config string into Index entries, GridAdapter renders each entry as a
 * rounded text cell, and a click opens view "1-21-31" with a Bundle holding directJump=true and
 * the entry's parsed number. The lifecycle hooks and receiveData do nothing, so the grid is built
 * once per getView call and never refreshed from network data.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.Tool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HQindexWidget extends DataInterface {
    /**
     * Replaced with a new grid on every getView call, so it always refers to the most recently
     * built grid.
     */
    private InsideGridView gridView;

    public HQindexWidget(Activity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void receiveData(INetworkEvent iNetworkEvent) {

    }

    @Override
    public void getView(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // With a non-null root, inflate attaches the layout to viewGroup and returns viewGroup
        // itself, so the cast needs viewGroup to be a LinearLayout and findViewById searches the
        // whole container.
        LinearLayout main = (LinearLayout) inflater.inflate(R.layout.home_hqing_index_widget_layout, viewGroup);

        LinearLayout hqContainer = (LinearLayout) main.findViewById(R.id.hq_container);

        // Clears whatever hq_container already holds before the new grid is added.
        hqContainer.removeAllViews();

        gridView = new InsideGridView(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(lp);
        gridView.setBackgroundColor(Color.WHITE);
        // Gives 15dp of padding left and right and 10dp top and bottom, matching the spacing
        // between cells set below.
        gridView.setPadding(Tool.dpToPx(15.0F), Tool.dpToPx(10.0F), Tool.dpToPx(15.0F), Tool.dpToPx(10.0F));


        // Cells fill row by row, so five entries give two rows with two cells in the second.
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(Tool.dpToPx(15.0F));
        gridView.setVerticalSpacing(Tool.dpToPx(10.0F));

        // An empty list still adds the grid, but the grid has no cells.
        List<Index> easyJump = loadIndexes();
        GridAdapter adapter = new GridAdapter(easyJump, activity);
        gridView.setAdapter(adapter);

        hqContainer.addView(gridView);
    }

    @NonNull
    private List<Index> loadIndexes() {
        // 格式为 名称:序号，以逗号分隔
        String indexStr = WinnerApplication.getInstance().getParamConfig().getValue("home_quote_quick_select");
        List<Index> easyJump = new ArrayList<>();
        // A null or empty config value skips parsing and returns an empty list.
        if (!TextUtils.isEmpty(indexStr)) {
            String indexAndName[] = indexStr.split(",");
            for (String item : indexAndName) {
                if (item != null) {
                    // split drops trailing empty strings, so "A:" gives one part and is skipped,
                    // while ":1" gives two parts and becomes an entry with an empty name.
                    String[] s = item.split(":");
                    // Only entries with exactly one colon are kept, so "A:1" is added and "A" or
                    // "A:1:2" are dropped.
                    if (s.length == 2) {
                        // The constructor takes the number first, so the parts are swapped: "A:1"
                        // becomes Index("1", "A").
                        easyJump.add(new Index(s[1], s[0]));
                    }
                }
            }
        }
        return easyJump;
    }

    /**
     * Exposes the Index list to the grid, treating a null list as empty in getCount and getItemId.
     */
    class GridAdapter extends BaseAdapter {
        private Context context;
        List<Index> indexes;

        @Override
        public Object getItem(int position) {
            return getIndexAt(position);
        }

        public GridAdapter(List<Index> list, Context context) {
            this.indexes = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return indexes == null ? 0 : indexes.size();
        }

        public Index getIndexAt(int position) {
            // Returns null only for a null list; otherwise an out-of-range position throws from
            // List.get.
            return indexes == null ? null : indexes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return indexes == null ? 0l : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells are built in code and tagged with a holder; recycled cells get their
            // holder back from the tag.
            if (convertView == null) {
                TextView textView = new TextView(context);

                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        Tool.dpToPx(32.0F));
                textView.setLayoutParams(layoutParams);
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_bill_4corners_gray));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(Color.parseColor("#333333"));

                convertView = textView;
                holder = new ViewHolder(textView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Text and click listener are set on every bind because a recycled cell still shows
            // its previous position's data.
            holder.textView.setText(indexes.get(position).getName());

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("directJump", true);
                    // The list is read at click time, so a change to indexes after binding changes
                    // where the click goes.
                    String index = indexes.get(position).getIndex();
                    try {
                        // "12" becomes 12, while a number that does not parse, such as "abc" or
                        // "", falls back to 3.
                        bundle.putInt("index", Integer.parseInt(index));
                    } catch (NumberFormatException e) {
                        bundle.putInt("index", 3);
                    }

                    UiManager.getInstance().changeView("1-21-31", bundle);
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView textView;

            public ViewHolder(TextView textView) {
                this.textView = textView;
            }
        }
    }

    /**
     * Keeps the target number as an unparsed String and the label shown on the cell; both can be
     * changed after construction.
     */
    class Index implements Serializable {
        private String index;
        private String name;

        public Index(String index, String name) {
            this.index = index;
            this.name = name;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
