package com.wellebex.winner.application.hsactivity.account;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Screen with an open-account button and an underlined share link. The share content is built once
 * in onWellebexCreate.
 */
public class GTOpenAccountActivity extends AbstractActivity{
    private ImageView openButton;
    private TextView shareButton;
    @Override
    public void onWellebexCreate(Bundle bundle_) {
        setContentView(R.layout.gtja_openaccount);
        openButton = findViewById(R.id.open);
        openButton.setOnClickListener(new GTOpenAccountActivity$1(this));
        shareButton = findViewById(R.id.share_open);
        //加下划线
        shareButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        UMImage thumb = new UMImage(WinnerApplication.getAppContext(), R.drawable.app_icon);
        final UMWeb shareContent = new UMWeb("http://open.futures.example/account.html?from=singlemessage");
        shareContent.setThumb(thumb);
        shareContent.setTitle("示例公司");
        shareContent.setDescription("示例公司邀您体验快速期货开户，共享财富人生。");
        shareButton.setOnClickListener(new GTOpenAccountActivity$2(this, shareContent));
    }
    /**
     * Every share started from this screen uses this listener, so all results show the same
     * toasts.
     */
    UMShareListener shareListener = new GTOpenAccountActivity$3(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results must be forwarded to UMShareAPI here, otherwise callbacks from the share
        // apps never arrive.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

}
