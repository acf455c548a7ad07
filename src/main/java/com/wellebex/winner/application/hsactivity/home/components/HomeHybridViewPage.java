/*
 * Provides the pages of the hybrid home screen. It reads the comma-separated web_url_home setting
 * and creates one MyHybridView per non-blank entry. Each view starts loading its own address as
 * soon as it is created. HsGridView takes the returned list as its pages.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hybird.MyHybridView;
import com.wellebex.winner.application.widget.HsGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 混合首页：参数 web_url_home 中以逗号分隔的每个页面各占一页 HybridView。
 */
public class HomeHybridViewPage extends HsGridView {

    public HomeHybridViewPage(Context context) {
        super(context);
    }

    public HomeHybridViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected List<View> createListViews() {
        List<View> views = new ArrayList<View>();
        String urls = WinnerApplication.getInstance().getParamConfig().getValue("web_url_home");
        // An unset or empty setting gives an empty list, so no pages are shown.
        if (TextUtils.isEmpty(urls)) {
            return views;
        }
        // Entries are trimmed and blank ones are skipped. For example, "a, ,b" gives two views,
        // loading "a" and "b".
        for (String url : urls.split(",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                MyHybridView view = new MyHybridView(getContext());
                view.loadUrl(url.trim());
                views.add(view);
            }
        }
        return views;
    }
}
