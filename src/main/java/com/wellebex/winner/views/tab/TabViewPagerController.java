/*
 * Receives typed data bundles that tab pages pass out through TabPage.sendData.
 */
package com.wellebex.winner.views.tab;

import android.os.Bundle;

/**
 * Title:TabViewPagerController
 * 
 */
public interface TabViewPagerController {
    void sendData(String type, Bundle bundle);
}
