/*
 * Receives push events as a Bundle, either an incoming message or a clicked notification.
 */
package com.wellebex.gmubase.Interface;

import android.os.Bundle;

public interface HLPushReceiveCallBack {
    void onMessageReceived(Bundle bundle);

    void onNotificationClicked(Bundle bundle);
}
