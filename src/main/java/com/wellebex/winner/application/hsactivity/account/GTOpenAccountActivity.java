/*
 * Offers two actions: an open-account button that forwards to the screen with id "2-16", and a
 * share link. The share link opens a share board with four platforms for a fixed web page carrying
 * the app icon as thumbnail. A click on the board goes through ShareBoardClickHandler, which runs
 * a direct share for the chosen platform. ShareResultListener reports how each share ended.
 * onActivityResult hands results to the share SDK so platforms that return through an activity
 * result can still reach that listener.
 */
package com.wellebex.winner.application.hsactivity.account;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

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
        openButton.setOnClickListener(new OpenAccountClickListener(this));
        shareButton = findViewById(R.id.share_open);
        //加下划线
        shareButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        UMImage thumb = new UMImage(WinnerApplication.getAppContext(), R.drawable.app_icon);
        // The share content is built once and shared by every share started from this screen
        // through ShareClickListener.
        final UMWeb shareContent = new UMWeb("http://open.futures.example/account.html?from=singlemessage");
        shareContent.setThumb(thumb);
        shareContent.setTitle("示例公司");
        shareContent.setDescription("示例公司邀您体验快速期货开户，共享财富人生。");
        shareButton.setOnClickListener(new ShareClickListener(this, shareContent));
    }
    /**
     * Set up when the activity is constructed, before onWellebexCreate. Each direct share reads it
     * through parentListener.activity.
     */
    UMShareListener shareListener = new ShareResultListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, shares that come back through an activity result would never
        // reach shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    static class OpenAccountClickListener
            implements android.view.View.OnClickListener {

        OpenAccountClickListener(GTOpenAccountActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onClick(View view)
        {
            ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "2-16");
        }

        final GTOpenAccountActivity activity;
    }

    static class ShareClickListener
            implements android.view.View.OnClickListener {

        ShareClickListener(GTOpenAccountActivity activity, UMWeb umweb) {
            super();
            this.activity = activity;
            shareContent = umweb;
        }

        @Override
        public void onClick(View view)
        {
            (new ShareAction(activity)).setDisplayList(new SHARE_MEDIA[] {
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
            }).withMedia(shareContent).setShareboardclickCallback(new ShareBoardClickHandler(this)).open();
        }

        final GTOpenAccountActivity activity;
        final UMWeb shareContent;

    }

    static class ShareBoardClickHandler
            implements ShareBoardlistener {

        ShareBoardClickHandler(ShareClickListener listener1) {
            super();
            parentListener = listener1;
        }

        @Override
        public void onclick(SnsPlatform snsplatform, SHARE_MEDIA media)
        {
            // SINA first checks whether Weibo is installed and shows a toast if not. QQ, QZONE,
            // WEIXIN and WEIXIN_CIRCLE share the same content with the activity's listener. Any
            // other platform does nothing.
            if (media == SHARE_MEDIA.SINA || media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.QZONE)
            {
                if (media == SHARE_MEDIA.SINA && !Tool.isWeiboInstalled(parentListener.activity))
                    Tool.showToast("\u60A8\u672A\u5B89\u88C5\u5FAE\u535A");
                else
                    (new ShareAction(parentListener.activity)).withMedia(parentListener.shareContent).setPlatform(media).setCallback(parentListener.activity.shareListener).share();
            } else
            if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE)
                (new ShareAction(parentListener.activity)).withMedia(parentListener.shareContent).setPlatform(media).setCallback(parentListener.activity.shareListener).share();
        }

        final ShareClickListener parentListener;

    }

    /**
     * Reports share outcomes with short toasts.
     */
    static class ShareResultListener implements UMShareListener {

        ShareResultListener(GTOpenAccountActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media)
        {
            Toast.makeText(activity, "\u5206\u4EAB\u6210\u529F", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable)
        {
            // The message is logged only when there is a throwable. The exact message "weixin not
            // install" gets its own toast, and every other error gets the generic failure toast.
            if (throwable != null)
                HsLog.debug("throw", (new StringBuilder()).append("throw:").append(throwable.getMessage()).toString());
            if (throwable != null && "weixin not install".equals(throwable.getMessage()))
                Toast.makeText(activity, "\u5FAE\u4FE1\u672A\u5B89\u88C5", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, "\u5206\u4EAB\u5931\u8D25", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media)
        {
            Toast.makeText(activity, "\u5206\u4EAB\u53D6\u6D88", Toast.LENGTH_SHORT).show();
        }

        final GTOpenAccountActivity activity;
    }
}
