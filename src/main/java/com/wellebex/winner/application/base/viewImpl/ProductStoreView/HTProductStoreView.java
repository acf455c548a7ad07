/*
 * Builds the bottom-bar product store page once, from the constructor. It is a vertical layout
 * holding a single ProductStoreViewPage whose tabs are set to the two titles listed here, "投资"
 * first, and the finished layout becomes rootView.
 */
package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.hsactivity.productstore.view.ProductStoreViewPage;

import java.util.ArrayList;

/**
 * The 金玉管家 product store as a page of the bottom bar: the same 投资 / 多金融 pager as
 * HTProductStoreActivity.
 */
public class HTProductStoreView extends BaseView {

    public HTProductStoreView(Context context, String viewId, Bundle bundle) {
        super(context, viewId, bundle);
        // init runs only after super returns, so the context it builds the layout with is already
        // set.
        init();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void init() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ProductStoreViewPage viewPage = new ProductStoreViewPage(context);
        ArrayList<String> tabNames = new ArrayList<String>();
        tabNames.add("投资");
        tabNames.add("多金融");
        viewPage.setTabTitles(tabNames);
        root.addView(viewPage);
        rootView = root;
    }
}
