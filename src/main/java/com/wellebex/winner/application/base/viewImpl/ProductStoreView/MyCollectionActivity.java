package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 我的收藏 of the personal centre ("1-50-9"). Not offered yet: like the personal centre's own entry,
 * the page says so.
 */
public class MyCollectionActivity extends AbstractActivity {

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setCustomeTitle("我的收藏");
        // The page is a single centred notice built in code, with no layout resource.
        TextView notice = new TextView(this);
        notice.setGravity(Gravity.CENTER);
        notice.setText("敬请期待");
        setContentView(notice);
    }
}
