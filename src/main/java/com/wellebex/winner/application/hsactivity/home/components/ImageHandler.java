/*
 * Drives automatic paging of a ViewPager with a delayed message that reposts itself after each
 * step. Callers attach the pager with setViewPager, post MSG_RESUME to start the loop, and post
 * MSG_SET_INDEX to sync currentIndex with the page being shown.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

public class ImageHandler extends Handler {
    /**
     * 请求更新显示的View。
     */
    protected static final int MSG_SCROLL_NEXT = 1;
    protected static final int MSG_SCROLL_UNUSED = 2;
    /**
     * 继续播放图片
     */
    protected static final int MSG_RESUME = 3;
    /**
     * 设置当前位置
     */
    protected static final int MSG_SET_INDEX = 4;

    /**
     * 延迟时间3秒
     */
    protected static final long SCROLL_DELAY_MS = 3 * 1000;


    public int currentIndex = 0;
    private ViewPager viewPager;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each incoming message first cancels a pending scroll, so only one scroll chain stays
        // queued; MSG_SET_INDEX or an unhandled code therefore halts auto-paging until MSG_RESUME
        // is posted.
        if (hasMessages(MSG_SCROLL_NEXT))
            removeMessages(MSG_SCROLL_NEXT);
        switch (msg.what) {
            case MSG_SCROLL_NEXT:
                // With no pager attached nothing is rescheduled, so the loop ends here.
                if (viewPager != null) {
                    // The adapter must be non-null; one or two pages toggle the index 0, 1, 0,
                    // while more pages just increment it, e.g. 4 to 5.
                    if(viewPager.getAdapter().getCount()<=2){//两张及以下时在0和1之间切换
                        if(currentIndex == 0){
                            currentIndex = 1;
                        }else if(currentIndex == 1){
                            currentIndex = 0;
                        }
                    }else{
                        currentIndex++;
                    }
                    viewPager.setCurrentItem(currentIndex);
                    // 下一条信息界面
                    sendEmptyMessageDelayed(MSG_SCROLL_NEXT, SCROLL_DELAY_MS);
                }

                break;
            case MSG_RESUME:
                // 继续播放图片
                sendEmptyMessageDelayed(MSG_SCROLL_NEXT, SCROLL_DELAY_MS);
                break;
            case MSG_SET_INDEX:
                currentIndex = msg.arg1;
                break;
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
