package com.wellebex.winner.application.hsactivity.account;

import android.widget.Toast;

import com.wellebex.winner.tools.HsLog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Reports share outcomes with short toasts.
 */
class GTOpenAccountActivity$3 implements UMShareListener {

    GTOpenAccountActivity$3(GTOpenAccountActivity activity) {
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
        // Only the exact message "weixin not install" gets its own toast. Any other error, or a
        // null throwable, gets the generic failure toast.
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
