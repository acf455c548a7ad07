/*
 * Builds a home-screen block made of a nine-case function grid and a swipeable banner of
 * advertisement images with a dot indicator. getView first lets the NinecaseWidget render the
 * functions listed in the desktop_function config value. It then inflates the banner into the same
 * parent, adds one ImageView per ad and keeps the dot selection in step with the current page.
 * Lifecycle calls other than onCreate do nothing here, and network data is ignored.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.base.items.NoticeNum;
import com.wellebex.winner.model.AdvertiseModel;
import com.wellebex.winner.tools.AdvertiseHelper;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPageWidget extends DataInterface {
    /**
     * .9格实例
     */
    private NinecaseWidget ninecaseWidget;
    /**
     * 滚屏控件
     */
    private ViewPager viewPager;

    NoticeNum noticeNum;
    public ViewPageWidget(Activity activity, Handler handler) {
        super(activity, handler);
        ninecaseWidget = new NinecaseWidget(activity, handler);
    }

    @Override
    public void onCreate() {
        ninecaseWidget.onCreate();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void receiveData(INetworkEvent message) {
    }

    @Override
    public void getView(ViewGroup v) {

        ninecaseWidget.setFunctionList(WinnerApplication
                .getInstance().getParamConfig()
                .getValue("desktop_function"));
        // The grid is given the parent before the banner is inflated into it, so the banner's
        // views are added after whatever the grid adds.
        ninecaseWidget.getView(v);

        LayoutInflater inflater = LayoutInflater.from(activity);

        // With a non-null root, the inflated layout is attached to v and v itself is returned, so
        // the lookups below search the whole parent.
        View view = inflater.inflate(R.layout.view_page_widget, v);

        viewPager = (ViewPager) view.findViewById(R.id.viewpage);
        final ArrayList<View> views = new ArrayList<View>();
        // 广告页: AdvertiseHelper 的广告图; 点击在通用web (1-65) 中打开广告的链接, 同 ProductInformationWidget 的广告
        final List<AdvertiseModel> ads = AdvertiseHelper.getAdvertises();
        for (final AdvertiseModel ad : ads) {
            ImageView image = new ImageView(activity);
            image.setImageBitmap(ad.getBitmap());
            // Ads without a link get no click listener and are shown only as images.
            if (ad.getUrl() != null) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View page) {
                        Intent intent = new Intent();
                        intent.putExtra("url", ad.getUrl());
                        intent.putExtra("title_name", ad.getTitle());
                        ForwardUtils.toActivity(activity, "1-65", intent);
                    }
                });
            }
            views.add(image);
        }
        // 广告图下载完成后换上
        AdvertiseHelper.getInstance().setUpdateListener(new AdvertiseHelper.UpdateAdvertiseListener() {
            @Override
            public void onAdvertiseUpdated() {
                // Pages and ads are matched by index, which holds because views were filled from
                // ads in the same order. The bound on both sizes stops either list from being read
                // past its end.
                for (int i = 0; i < views.size() && i < ads.size(); i++) {
                    ((ImageView) views.get(i)).setImageBitmap(ads.get(i).getBitmap());
                }
            }
        });

        noticeNum = (NoticeNum) view.findViewById(R.id.dot);
        noticeNum.setRadioOffBack(R.drawable.advertising_point);
        noticeNum.setRadioOnBack(R.drawable.advertising_point_h);
        // There is one dot per ad page; with no ads the indicator gets zero dots and the pager is
        // empty.
        noticeNum.setNum(views.size());

        viewPager.setAdapter(new ViewPageAdapter(views));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // Keeps the highlighted dot equal to the page index: swiping to the third ad, for
                // example, selects dot 2.
                noticeNum.setSelectedIndex(index);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }


    static class ViewPageAdapter extends PagerAdapter {

        List<View> views;

        public ViewPageAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * True only when the list exists and position is below its size, so a null list counts as
         * empty.
         */
        private boolean hasItemAt(int position) {
            return views != null && views.size() > position;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            if (hasItemAt(position)) {
                (((ViewPager) container)).removeView(views.get(position));
            }
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            // hasItemAt(0) is false for both a null list and an empty one, which gives a count of
            // 0 in either case.
            return hasItemAt(0) ? views.size() : 0;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewGroup) container).addView(views.get(position));
            return hasItemAt(position) ? views.get(position) : null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity comparison works because each page's key object is the page view itself.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so the adapter keeps no page position across a restore.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

}
