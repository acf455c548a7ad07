/*
 * Static wrappers around HSOBMManager: initObm initializes it with the application instance, and
 * openObm opens a URL from a PermissionsActivity.
 */
package com.wellebex.winner.tools;

import com.wellebex.obmbase.activity.PermissionsActivity;
import com.wellebex.obmbase.util.HSOBMManager;
import com.wellebex.winner.application.base.WinnerApplication;

public class BOPUtils {
    private static final boolean ENABLED = true;

    /**
     * BOP的初始化
     */
    public static void initObm() {
        HSOBMManager.init(WinnerApplication.getInstance());
    }

    /**
     * 打开OBM
     */
    public static void openObm(PermissionsActivity activity, String url) {
        HSOBMManager.openOBM(activity, url);
    }
}
