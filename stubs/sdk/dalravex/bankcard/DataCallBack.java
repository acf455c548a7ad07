// Stand-in for the exocr card-recognition SDK (DataCallBack): outcome of a bank card recognition.
package dalravex.bankcard;

import android.graphics.Bitmap;

public interface DataCallBack {

    void onRecSuccess(int code, EXBankCardInfo info);

    void onRecCanceled(int code);

    void onRecFailed(int code, Bitmap bitmap);

    void onCameraDenied();
}
