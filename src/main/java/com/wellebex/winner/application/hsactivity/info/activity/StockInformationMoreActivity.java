/*
 * Opens the "url" extra in a hybrid web view and keeps the Stock passed under "stock_key".
 */
package com.wellebex.winner.application.hsactivity.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.hybird.MyHybridView;
import com.wellebex.winner.model.Stock;

/**
 * 个股行情：资讯More
 */
public class StockInformationMoreActivity extends AbstractActivity
{
    private Stock stock;

    private LinearLayout container;

    private MyHybridView hybridView;

    String url = null;

    @Override
    public void onWellebexCreate(Bundle bundle)
    {
        initFromIntent(getIntent());
    }

    private void initFromIntent(Intent intent)
    {
        stock = (Stock) intent.getSerializableExtra("stock_key");
        // The layout is set before findViewById so that hybridView is found.
        setContentView(R.layout.stock_information_more_activity);
        hybridView = (MyHybridView) findViewById(R.id.news_hybrid);
        url = intent.getStringExtra("url");
        // A missing extra becomes an empty string, so loadUrl always gets a non-null value.
        if (url == null)
        {
            url = "";
        }
        hybridView.loadUrl(url);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }


}
