/*
 * Builds a tab strip above a ViewPager; setTabTitles rebuilds both from a list of titles, with one
 * equal-width tab and one page per title. Each page is created and has refresh called on it at
 * once, not when it is first shown. The pager adds and removes these same view instances as they
 * move in and out of range. Tab clicks move the pager, and the pager's page-change listener
 * recolours the tabs, so the two stay in step.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.productstore.model.CalendarListAdapter;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财产品分页：顶部标签，下方按标签名排列的产品页(产品日历、投资、融资、多金融)，可左右滑动切换。
 */
public class ProductStoreViewPage extends LinearLayout {

    private final LinearLayout tabLayout;
    private final ViewPager viewPager;
    private final List<TextView> tabs = new ArrayList<TextView>();
    private final List<View> pages = new ArrayList<View>();

    public ProductStoreViewPage(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayout(context);
        // The tab strip wraps its height and the pager fills the remaining space.
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    public void setTabTitles(ArrayList<String> titles) {
        // Clearing the views and both lists first lets this method be called again without
        // leftover tabs or pages; a new adapter is set each time.
        tabLayout.removeAllViews();
        tabs.clear();
        pages.clear();
        for (int i = 0; i < titles.size(); i++) {
            // The index is copied into a final local so that each tab's click listener keeps its
            // own position.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 20, 0, 20);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row, e.g. four tabs
            // get a quarter each.
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
            pages.add(createPage(titles.get(i)));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view itself is returned as the key, which is why isViewFromObject
                // compares by identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Highlights the first tab; with an empty title list there are no tabs and nothing is
        // recoloured.
        selectTab(0);
    }

    /**
     * Titles are matched exactly. Any title other than the three named falls back to the
     * multi-finance list, so every title yields a page.
     */
    private View createPage(String title) {
        if ("产品日历".equals(title)) {
            CalendarListView view = new CalendarListView(getContext());
            view.refresh();
            return view;
        } else if ("投资".equals(title)) {
            InvestListView view = new InvestListView(getContext());
            view.refresh();
            return view;
        } else if ("融资".equals(title)) {
            FinancingListView view = new FinancingListView(getContext());
            view.refresh();
            return view;
        }
        MultiFinanListView view = new MultiFinanListView(getContext());
        view.refresh();
        return view;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            // The selected tab is drawn in the fixed accent colour and every other tab in dark
            // grey.
            tabs.get(i).setTextColor(i == position ? Color.parseColor("#EB3349") : Color.DKGRAY);
        }
    }

    /**
     * 产品日历：按发行日期排列的产品，点击进入基金详情。
     */
    static class CalendarListView extends ProductBaseListView {

        /**
         * Requests products sorted by prod_upper_date descending and opens detail type "3",
         * passing the product id as well as the code and name.
         */
        private static final int FUNCTION_ID = 720001;

        CalendarListView(Context context) {
            super(context);
        }

        @Override
        protected void init() {
            super.init();
            requestId = FUNCTION_ID;
        }

        @Override
        protected void loadPage(int page) {
            TablePacket packet = new TablePacket(115, FUNCTION_ID);
            // Same offset-to-page conversion as the finance list: offset 0 with pageSize 10 gives
            // start 1.
            packet.putString("start", String.valueOf(page / pageSize + 1));
            packet.putString("limit", String.valueOf(pageSize));
            packet.putString("order_column", "prod_upper_date");
            packet.putString("order_direction", "desc");
            MacsNetManager.sendBizPacket(packet, handler);
        }

        @Override
        protected void onDataLoaded(final TablePacket packet) {
            try {
                // A missing or non-numeric total becomes 0.
                totalCount = Integer.valueOf(packet.getString("l_total_count"));
            } catch (NumberFormatException e) {
                totalCount = 0;
            }
            updatePageState(packet);
            lastPacket = packet;
            // Every reply replaces the adapter and shows the page state. There is no empty-result
            // branch, and loadPage checks no loading flag.
            handler.post(new Runnable() {
                public void run() {
                    setAdapter(new CalendarListAdapter(getContext(), CalendarListItemView.class, packet));
                    setPageState(offset / pageSize + 1, hasPrevious, hasMore);
                }
            });
        }

        @Override
        protected void openDetail(int position) {
            Intent intent = new Intent();
            // Selects the clicked row in the last loaded page before its fields are read.
            lastPacket.setRowIndex(position);
            intent.putExtra("product_detail_type", "3");
            intent.putExtra("product_code", lastPacket.getString("prod_code"));
            intent.putExtra("product_name", lastPacket.getString("prod_abbrname"));
            intent.putExtra("product_id", lastPacket.getString("prod_id"));
            ForwardUtils.toActivity(getContext(), "1-50_1", intent);
        }
    }
}
