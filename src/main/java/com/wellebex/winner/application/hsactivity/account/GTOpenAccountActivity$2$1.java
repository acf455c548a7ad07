package com.wellebex.winner.application.hsactivity.account;

import com.wellebex.winner.tools.Tool;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class GTOpenAccountActivity$2$1
        implements ShareBoardlistener {

    GTOpenAccountActivity$2$1(GTOpenAccountActivity$2 listener1) {
        super();
        parentListener = listener1;
    }

    /**
     * SINA, QQ and QZONE share from here, and SINA first needs the Weibo app to be installed,
     * otherwise a toast is shown. WEIXIN and WEIXIN_CIRCLE share directly, and any other platform
     * does nothing.
     */
    @Override
    public void onclick(SnsPlatform snsplatform, SHARE_MEDIA media)
    {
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

    final GTOpenAccountActivity$2 parentListener;

}
