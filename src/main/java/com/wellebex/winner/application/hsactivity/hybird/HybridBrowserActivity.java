package com.wellebex.winner.application.hsactivity.hybird;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.wellebex.hybrid.HybridView;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 混合模式界面
 */
public class HybridBrowserActivity extends AbstractActivity {
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.info_hybrid_main_activity);

        HybridView hybridView = (HybridView) this.findViewById(R.id.gapview);
        getIntent().putExtra("backgroundColor", 0xFF000000);
        String url;
        Intent intent = getIntent();
        // Activity id "1-18" takes its URL from the param config key web_url_info, and any other
        // id uses the web_url extra.
        if (intent.getStringExtra("activity_id").equals("1-18")) {
            url = getWinnerApplication().getParamConfig().getValue("web_url_info");
        } else {
            url = intent.getStringExtra("web_url");
        }
        if (url == null || url.length() == 0) {
            this.finish();
        }
        hybridView.loadUrl(url != null && url.startsWith("localhost://") ? url.replace("localhost://", "file:///android_asset/www") : url);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return null;
    }

    @Override
    public void handleLeftHomeButton() {
        HybridView hybridView = (HybridView) this.findViewById(R.id.gapview);
        // When backHistory returns false, the default left-button handling from the base activity
        // runs instead.
        if (!hybridView.backHistory()) {
            super.handleLeftHomeButton();
        }
    }

}
