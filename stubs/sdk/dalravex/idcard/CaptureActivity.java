// Stand-in for the exocr card-recognition SDK (CaptureActivity): the scan screen; there is no camera engine here, so it closes and, as it closes, the manager reports a failed recognition.
package dalravex.idcard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CaptureActivity extends Activity {
    private static final int MSG_STOP = 1002;
    private static final int MSG_END = 1004;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_STOP || msg.what == MSG_END) {
                finish();
            }
        }
    };

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.sContext = getApplicationContext();
        IDCardManager.getInstance().setActivity(this);
        IDCardManager.getInstance().setResultCode(IDCardManager.IDCallBack.RESULT_FAILED);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        IDCardManager.getInstance().setActivity(null);
        IDCardManager.getInstance().dispatchResult();
    }
}
