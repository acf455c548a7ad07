// Stand-in for the exocr card-recognition SDK (BankManager): bank card recognition; without camera permission it reports so, and without the engine the recognition fails.
package dalravex.bankcard;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

public class BankManager {
    public static final int RESULT_FAILED = -1;
    private static final BankManager INSTANCE = new BankManager();
    private String mAppName;

    public static BankManager o() {
        return INSTANCE;
    }

    /** The app name shown on the scan screen. */
    public void b(String appName) {
        mAppName = appName;
    }

    /** Starts a recognition from the activity; the outcome goes to the callback. */
    public void a(Activity activity, DataCallBack callBack) {
        if (activity.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            callBack.onCameraDenied();
        } else {
            callBack.onRecFailed(RESULT_FAILED, null);
        }
    }
}
