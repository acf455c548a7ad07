package com.wellebex.winner.application.hsactivity.account;

import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

class GTOpenAccountActivity$2
        implements android.view.View.OnClickListener {

    GTOpenAccountActivity$2(GTOpenAccountActivity activity, UMWeb umweb) {
        super();
        this.activity = activity;
        shareContent = umweb;
    }

    /**
     * The board shows four platforms and passes the chosen one to the board listener, which starts
     * the actual share.
     */
    @Override
    public void onClick(View view)
    {
        (new ShareAction(activity)).setDisplayList(new SHARE_MEDIA[] {
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
        }).withMedia(shareContent).setShareboardclickCallback(new GTOpenAccountActivity$2$1(this)).open();
    }

    final GTOpenAccountActivity activity;
    final UMWeb shareContent;

}
