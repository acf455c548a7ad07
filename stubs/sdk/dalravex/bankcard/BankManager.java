// Stand-in for the exocr card-recognition SDK (BankManager): bank card recognition; without camera permission it reports so, and without the engine the recognition fails.
package dalravex.bankcard;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

public class BankManager {
    public static final int RESULT_FAILED = -1;
    private static final BankManager INSTANCE = new BankManager();
    private String mPackageName;

    public static BankManager getInstance() {
        return INSTANCE;
    }

    /** The app's package name. */
    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    /** Starts a recognition from the activity; the outcome goes to the callback. */
    public void recognize(DataCallBack callBack, Activity activity) {
        if (activity.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            callBack.onCameraDenied();
        } else {
            // Here a granted permission fails at once with no scan screen, while the library opens
            // its camera capture.
            callBack.onRecFailed(RESULT_FAILED, null);
        }
    }
}
