/*
 * Displays a single web page, passed in the "url" intent extra, inside a WinnerWebView. The title
 * bar shows the app name, and its back button closes the screen.
 */
package com.wellebex.winner.application.hsactivity.hybird;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

public class InfoDetailActivity extends AbstractActivity {


    private ImageButton backButton;

    private WinnerWebView webView;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.info_detail_layout);

        webView = (WinnerWebView) findViewById(R.id.info_detail_hybrid);
        final String url = getIntent().getStringExtra("url");
        // With no url extra, nothing is loaded and the screen stays open with an empty view.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public CharSequence getCustomeTitle() {
        // The title always comes from the app_name string resource, not from the loaded page.
        return WinnerApplication.getInstance().getResources().getString(R.string.app_name);
    }

    @Override
    protected void createTitleView() {
        super.createTitleView();

        // The left back button is given the back icon and wired to finish this activity directly.
        backButton = (ImageButton) findViewById(R.id.left_back_button);
        backButton.setImageResource(R.drawable.home_title_btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
