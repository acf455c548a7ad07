/*
 * Shows a two-page screen for moving funds from futures to options and from options to futures,
 * each page an OptionTransferView built with a direction code of 1 or 2. Swiping the ViewPager
 * moves the tab indicator, and tapping a tab switches page and refreshes that page's balance. The
 * title bar's right button is relabeled "查单" (query orders) and opens another screen with that
 * title. Whenever the activity resumes without a current trading session, it closes itself.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.ArrayList;

public class FuturesOptionActivity extends AbstractActivity implements View.OnClickListener {
    ViewPager viewPager;
    FuturesBankTabView tabView;
    private ArrayList<View> pageViews;
    private ArrayList<String> titles;
    /**
     * Direction code 1 is shown at page and tab 0, and direction code 2 at page and tab 1. The tab
     * click handler relies on this pairing.
     */
    OptionTransferView futuresToOptionView;
    OptionTransferView optionToFuturesView;
    private Button queryButton;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.futures_bank_view);
        viewPager = (ViewPager) findViewById(R.id.future_bank_viewpager);
        tabView = (FuturesBankTabView) findViewById(R.id.future_bank_tab);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 没有登录时直接关掉该界面
        if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() == null) {
            // This check runs on every resume, not only on first open, so returning to the screen
            // after the session is gone also closes it.
            finish();
        }
    }

    private void initViews() {
        pageViews = new ArrayList<View>();
        titles = new ArrayList<String>();
        titles.add("期货转期权");
        titles.add("期权转期货");
        tabView.setTitles(titles);
        // Marks tab 0 as selected to match the pager, which starts on page 0.
        tabView.initTabs(0);
        tabView.setBackgroundColor(getResources().getColor(R.color.color_f6f6f8));

        futuresToOptionView = new OptionTransferView(this, 1);
        optionToFuturesView = new OptionTransferView(this, 2);
        pageViews.add(futuresToOptionView);
        pageViews.add(optionToFuturesView);

        // Set only after pageViews is filled, because getCount and instantiateItem read that list.
        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.setOnPageChangeListener(pageChangeListener);
        tabView.setTitleClickListener(new FuturesBankTabView.onTitleClickListener() {
            @Override
            public void onTitleClick(int position) {
                viewPager.setCurrentItem(position);
                // Balances refresh only on tab taps. Swiping does not refresh them, because
                // onPageSelected below is empty.
                if (position == 0 && futuresToOptionView != null) {
                    futuresToOptionView.queryBalance();
                }
                if (position == 1 && optionToFuturesView != null) {
                    optionToFuturesView.queryBalance();
                }
            }
        });
        // Only the first page queries its balance on open. The second page first queries when its
        // tab is tapped.
        futuresToOptionView.queryBalance();
    }

    /**
     * 页面滑动时同步标签指示器
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // The indicator follows the drag by a fractional amount. For example, position 0 with
            // offset 0.5 places it halfway between the two tabs.
            tabView.updateIndicator(position, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Only detaches the view. The instance stays in pageViews and is re-added later, so
            // its contents are kept.
            view.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            ((ViewPager) view).addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

    @Override
    protected void createTitleView() {
        // A true result from this hook means a custom title was built, so the default setup is
        // skipped.
        if (onCreateTitleView()) {
            return;
        }
        int titleId = getTitleView();
        View v = View.inflate(this, titleId, null);
        mytitlelayout.addView(v);
        titleWidget = (RelativeLayout) v.findViewById(R.id.screen);
        titleTv = (TextView) v.findViewById(R.id.title_text);
        titleChild = (TextView) v.findViewById(R.id.title_child);
        homeBtn = (ImageButton) v.findViewById(R.id.left_back_button);
        // The layout's congzhi_button is relabeled as the order query button and is handled in
        // onClick.
        queryButton = (Button) v.findViewById(R.id.congzhi_button);
        queryButton.setText("查单");
        queryButton.setVisibility(View.VISIBLE);
        queryButton.setOnClickListener(this);
        if (homeBtn != null) {
            homeBtn.setOnClickListener(getHomeBtnListener());
        }
        searchBtn = (ImageButton) v.findViewById(R.id.search_button);
        if (searchBtn != null) {
            searchBtn.setVisibility(View.GONE);
        }
        if (titleTv != null) {
            // A "title" intent extra takes precedence. Otherwise the trimmed custom title is used.
            String title = getIntent().getStringExtra("title");
            if (title == null) {
                titleTv.setText(getCustomeTitle().toString().trim());
            } else {
                titleTv.setText(title);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids open the same "1-21-6-6" destination with the title "查单".
            case R.id.account_button:
                Intent intent1 = new Intent();
                intent1.putExtra("title", "查单");
                ForwardUtils.toActivity(this, "1-21-6-6", intent1);
                break;
            case R.id.congzhi_button:
                Intent intent = new Intent();
                intent.putExtra("title", "查单");
                ForwardUtils.toActivity(this, "1-21-6-6", intent);
                break;
            default:
                break;
        }
    }
    /**
     * Left empty, so nothing happens when this hook is called on this screen.
     */
    @Override
    public void handleRightHomeButton() {
    }
}
