/*
 * Handles the app's own broadcasts. A message-center notification click stores its extras in a
 * static slot, which a later screen reads once through hasPendingExtras and takePendingExtras, and
 * then routes the user to the splash screen, a page by id, or the main activity. Channel-status
 * broadcasts start a balance-address request and keep its id per channel. The handler then matches
 * each reply to its channel by that id. A reply is acted on only when it is a network event with
 * return code 0 and function id 1008.
 */
package com.wellebex.winner.broadcastReceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.model.BalanceAddress;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.BalanceAddrUtil;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class BaseBroadcastReceiver extends BroadcastReceiver {
    /** 消息中心Notification点击事件 */
    public static final String ACTION_MESSAGE_VIEW = "com.wellebex.winner.message.view";
    /**
     * onReceive has no branch for this action, so such a broadcast passes through every case
     * without effect.
     */
    public static final String ACTION_NETWORK_STATUS = "com.wellebex.winner.network.status";
    /**
     * Starts a balance-address request whose id is kept in netChannelId.
     */
    public static final String ACTION_NETCHANNEL_STATUS = "com.wellebex.winner.network.status.netchannel";
    /**
     * Starts a balance-address request whose id is kept in sslChannelId.
     */
    public static final String ACTION_SSLCHANNEL_STATUS = "com.wellebex.winner.network.status.sslchannel";

    /**
     * Holds the extras of the latest message-center click until a screen claims them; a newer
     * click overwrites extras nobody has taken yet.
     */
    private static Bundle pendingExtras = null;
    /**
     * Request ids returned by RequestAPI.requestBalanceAddress; the handler compares each reply's
     * event id with these to tell which channel it answers.
     */
    int netChannelId;
    int sslChannelId;
    /**
     * Address lists and the composed address string filled from balance-address replies.
     */
    List<BalanceAddress> netAddresses = new ArrayList<>();
    List<BalanceAddress> sslAddresses = new ArrayList<>();
    String currentAddress = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Login state decides the routing below: with no stored login account, the click goes to
        // the splash screen first.
        boolean isAccountLogined = false;
        if (Tool.getLoginAccount(context) != null) {
            isAccountLogined = true;
        }
        if (ACTION_MESSAGE_VIEW.equals(intent.getAction())) {
            // Stored before any routing, so whichever screen opens next can pick the extras up,
            // whatever branch is taken.
            pendingExtras = intent.getExtras();
            if (!isAccountLogined) {
                ForwardUtils.startSplash(context);
            } else if (isAppOnTop(context)) {
                ForwardUtils.toActivityById(context, "1-22");
            } else {
                // From the background, the main activity is started in a new task, which is needed
                // when starting from a receiver's context. CLEAR_TOP closes any activities above
                // an existing instance, and the task is kept out of recents.
                Intent mainIntent = new Intent(context, HsMainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                ForwardUtils.toActivity(context, "1-4", mainIntent);
            }
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // do nothing
        } else if (ACTION_SSLCHANNEL_STATUS.equals(intent.getAction())) {
            // The returned id ties the asynchronous reply back to this channel in the handler.
            sslChannelId = RequestAPI.requestBalanceAddress(handler);
        } else if (ACTION_NETCHANNEL_STATUS.equals(intent.getAction())) {
            netChannelId = RequestAPI.requestBalanceAddress(handler);
        }
    }

    /**
     * app是否处于最前端
     */
    protected static boolean isAppOnTop(Context context) {
        // Looks only at the single most recent task and compares its top activity's package with
        // this app's package; an empty task list gives false.
        String MY_PKG_NAME = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        return (runningTaskInfos.size() > 0 && MY_PKG_NAME.equals(runningTaskInfos.get(0).topActivity
              .getPackageName()));
    }


    /**
     * Lets a screen check for unclaimed click extras without consuming them.
     */
    public static boolean hasPendingExtras() {
        return pendingExtras != null;
    }

    /**
     * Consume-once read: returns the stored extras and clears the slot, so a second call returns
     * null until another click arrives.
     */
    public static Bundle takePendingExtras() {
        Bundle result = pendingExtras;
        pendingExtras = null;
        return result;
    }
    
    /**
     * Processes the replies to the balance-address requests started in onReceive.
     */
    private Handler handler = new HsHandler() {
        public void hsHandleMessage(android.os.Message msg) {

            // Drops anything that is not a network event, and any event with a nonzero return code
            // or a function id other than 1008.
            if (msg.obj != null && (msg.obj instanceof INetworkEvent)) {
                INetworkEvent event = (INetworkEvent) msg.obj;
                if (event.getReturnCode() == 0
                        && 1008 == event.getFunctionId()) {
                    // The event id selects the channel, with the SSL id checked first; a reply
                    // that matches neither stored id is ignored.
                    if (sslChannelId == event.getEventId()) {
                        byte[] binaryData = event.getMessageBody();
                        // 均衡地址处理已关闭，始终提示错误
                        if (false && binaryData.length > 0) {

                            if (BalanceAddrUtil.getInstance().updateSiteAddresses(binaryData)){
                                sslAddresses = BalanceAddrUtil.getInstance().getTradeAddresses();
                                 if(sslAddresses != null && !sslAddresses.get(0).getEnabled() && sslAddresses.size() > 1){
                                    for (int i = 0; i < sslAddresses.size(); i++) {
                                        MacsNetManager.closePlainConnection();
                                        MacsNetManager.connectTradeServer();
                                    }

                                }
                            } else {
                                Tool.showToast(DtkConfig.getInstance()
                                        .getContext(), "均衡地址错误，网络切换，连接失败！");
                            }
                        } else {
                            // Uses the SDK configuration's context because the handler keeps no
                            // Context of its own.
                            Tool.showToast(DtkConfig.getInstance().getContext(), "均衡地址错误，网络切换，连接失败！");
                        }
                    } else if (netChannelId == event.getEventId()) {
                        byte[] binaryData = event.getMessageBody();
                        // 均衡地址处理已关闭，始终提示错误
                        if (false && binaryData.length > 0) {

                            if (BalanceAddrUtil.getInstance().updateSiteAddresses(binaryData)) {
                                netAddresses = BalanceAddrUtil.getInstance().getTradeAddresses();
                                 if(netAddresses != null && !netAddresses.get(0).getEnabled() && netAddresses.size() > 1){
                                    for (int i = 0; i < netAddresses.size(); i++) {
                                        currentAddress = netAddresses.get(i).getAddress()
                                                + ":" + "7001" + ":"
                                                + netAddresses.get(i).getCount()
                                                + ":" + "7003" + ":"
                                                + "7004";
                                    	
                                    	MacsNetManager.closePlainConnection();
                                        if (MacsNetManager.connectToAddresses(currentAddress, 1)) {
                                            // 该网络可用
                                            break;
                                        }
                                    }
                                }
                            } else {
                                Tool.showToast(DtkConfig.getInstance()
                                         .getContext(), "均衡地址错误，网络切换，连接失败！");
                            }
                        } else {
                            Tool.showToast(DtkConfig.getInstance().getContext(), "均衡地址错误，网络切换，连接失败！");
                        }
                    }
                }
            }
        };

        // Left empty: nothing is shown or retried from this callback.
        @Override
        public void errorResult() {
        }
        
    };
}
