/*
 * Holds the shared configuration and state of an ID card scan and launches CaptureActivity to run
 * it. Callers set text, colours, tips, feedback, timeout and guide images through the public
 * setters. They then start either the default flow with an IDCallBack or, after setCustomView, a
 * custom flow driven by a ViewEvent. The scan screen reads this configuration through the package
 * getters, and registers itself with setActivity so the custom-flow controls can post numbered
 * messages to its Handler. The screen stores its outcome with setResult and setResultCode, and
 * dispatchResult then delivers it once and resets both. All state lives in one instance, so a
 * second start overwrites the first scan's callback and side.
 */
package dalravex.idcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import dalravex.engine.ViewEvent;
import dalravex.exocrengine.EXIDCardResult;
import dalravex.exocrengine.DALRAVEXEngine;

public class IDCardManager {

    /**
     * 日志标志
     */
    private static final String TAG = IDCardManager.class.getSimpleName();

    /**
     * 单例对象
     */
    private static class LazyHolder {
        /**
         * The holder class is initialised only when getInstance first reads INSTANCE, and the JVM
         * runs class initialisation once, so every caller shares this single instance without
         * explicit locking.
         */
        private static IDCardManager INSTANCE = new IDCardManager();
    }

    /**
     * 构造函数
     */
    private IDCardManager() {
        // The result starts as an empty EXIDCardResult, but both start methods reset it to null,
        // so any result seen after a scan comes from setResult.
        result = new EXIDCardResult();
    }

    /**
     * 获取IDCardManager实例
     *
     * @return IDCardManager实例
     */
    public static IDCardManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * 拍照识别回调
     */
    public interface PhotoCallBack {
        /**
         * 识别成功
         *
         * @param result 识别结果
         */
        public void onPhotoResult(EXIDCardResult result);

        /**
         * 识别失败
         *
         * @param bm 失败的图像
         */
        public void onPhotoFailed(Bitmap bm);
    }

    /**
     * 自动识别回调接口
     */
    public interface IDCallBack {
        /**
         * 识别成功返回码
         */
        public static final int RESULT_SUCCESS = 0;

        /**
         * 识别失败返回码
         */
        public static final int RESULT_FAILED = -1;

        /**
         * 识别失败，没有身份证返回码
         */
        public static final int RESULT_FAILED_NO_CARD = -2;

        /**
         * 取消识别返回码
         */
        public static final int RESULT_CANCELED = 1;

        /**
         * 识别成功回调接口
         *
         * @param code   该参数恒为0
         * @param result 识别结果
         */
        public void onRecSuccess(int code, EXIDCardResult result);

        /**
         * 识别失败回调接口
         *
         * @param code RESULT_FAILED 或 RESULT_FAILED_NO_CARD
         * @param bm   失败的图像，可能为null
         */
        public void onRecFailed(int code, Bitmap bm);

        /**
         * 取消识别回调接口
         *
         * @param code 该参数恒为1
         */
        public void onRecCanceled(int code);

        /**
         * 相机权限被拒绝回调
         */
        public void onCameraDenied();
    }

    /**
     * 标志位常量
     */
    private final int FLAG_ONE = 1, FLAG_TWO = 2, FLAG_FOUR = 4, FLAG_EIGHT = 8;

    /**
     * 是否正在识别标记
     */
    private boolean recognizing = false;

    /**
     * 是否正在识别中
     *
     * @return true 正在识别中 false 不是
     */
    boolean isRecognizing() {
        // Only the custom-flow methods change this flag: beginRecognition sets it, and
        // endRecognition and stopRecognition clear it.
        return recognizing;
    }

    /**
     * 是否打开闪光灯
     */
    private boolean lightOn = false;

    /**
     * 是否打开闪光灯
     *
     * @return true 打开闪光灯 false 关闭闪光灯
     */
    boolean isLightOn() {
        // The stored choice is only read back here; switching the torch during a custom scan goes
        // through setTorch instead.
        return lightOn;
    }

    /**
     * 是否自动识别标志
     */
    private boolean autoRecognize = true;

    /**
     * 是否自动识别
     *
     * @return true 自动识别 false 不自动识别
     */
    boolean isAutoRecognize() {
        return autoRecognize;
    }

    /**
     * 设置是否自动识别
     *
     * @param autoRecognize true 自动识别 false 不自动识别
     */
    public void setAutoRecognize(boolean autoRecognize) {
        this.autoRecognize = autoRecognize;
    }

    /**
     * 加载正面图像标志
     */
    private boolean frontLoaded = false;

    /**
     * 是否已加载正面图像
     *
     * @return true 已加载正面图像 false 还没
     */
    boolean isFrontLoaded() {
        return frontLoaded;
    }

    /**
     * 获取加载正面图像
     *
     * @return 正面图像
     */
    Bitmap getFrontBitmap() {
        return frontBitmap;
    }

    /**
     * 加载正面图像
     */
    private Bitmap frontBitmap = null;

    /**
     * 加载异侧图像标志
     */
    private boolean sideLoaded = false;

    /**
     * 是否已加载异侧图像
     *
     * @return true 已加载异侧图像 false 还没
     */
    boolean isSideLoaded() {
        return sideLoaded;
    }

    /**
     * 获取异侧图像A
     *
     * @return 异侧图像A
     */
    Bitmap getSideBitmapA() {
        return sideBitmapA;
    }

    /**
     * 获取异侧图像B
     *
     * @return 异侧图像B
     */
    Bitmap getSideBitmapB() {
        return sideBitmapB;
    }

    /**
     * 加载异侧图像A
     */
    private Bitmap sideBitmapA = null;

    /**
     * 加载异侧图像B
     */
    private Bitmap sideBitmapB = null;

    /**
     * 加载背面图像标志
     */
    private boolean backLoaded = false;

    /**
     * 是否已加载背面图像
     *
     * @return true 已加载背面图像 false 还没
     */
    boolean isBackLoaded() {
        return backLoaded;
    }

    /**
     * 获取加载背面图像
     *
     * @return 背面图像
     */
    Bitmap getBackBitmap() {
        return backBitmap;
    }

    /**
     * 加载背面图像
     */
    private Bitmap backBitmap = null;

    /**
     * 加载头像图像标志
     */
    private boolean portraitLoaded = false;

    /**
     * 是否已加载头像图像
     *
     * @return true 已加载头像图像 false 还没
     */
    boolean isPortraitLoaded() {
        return portraitLoaded;
    }

    /**
     * 获取加载头像图像
     *
     * @return 人像图
     */
    Bitmap getPortraitBitmap() {
        return portraitBitmap;
    }

    /**
     * 加载头像图像
     */
    private Bitmap portraitBitmap = null;

    /**
     * 自动拍照标志,值为true时则开启自动拍照功能，默认值为true。
     */
    private boolean autoCapture = true;

    /**
     * 是否自动拍照
     *
     * @return true 自动拍照，false 不自动拍照
     */
    boolean isAutoCapture() {
        return autoCapture;
    }

    /**
     * 设置是否自动拍照
     *
     * @param autoCapture true 自动拍照，false 不自动拍照
     */
    public void setAutoCapture(boolean autoCapture) {
        this.autoCapture = autoCapture;
    }

    /**
     * 暂停识别
     */
    void pauseRecognition() {
        // Forwarded only in the custom flow, since only startCustomRecognition supplies a
        // ViewEvent.
        if (customViewSet && viewEvent != null)
            viewEvent.onRecPause();
    }

    /**
     * 超时时间，默认10000
     */
    private long timeout = 10000;

    /**
     * 获取超时时间
     * @return  超时时间
     */
    long getTimeout() {
        // Holds 10000 until setTimeout is called; isTimeoutSet tells whether that default was
        // replaced.
        return timeout;
    }

    /**
     * 超时时间是否设置
     */
    private boolean timeoutSet = false;

    /**
     * 获取超时时间是否设置
     *
     * @return true 超时时间已设定 false 超时时间未设定
     */
    boolean isTimeoutSet() {
        return timeoutSet;
    }

    /**
     * 自定义识别界面视图
     */
    private View customView = null;

    /**
     * 是否已设置自定义识别界面视图
     */
    private boolean customViewSet = false;

    /**
     * 是否自定义识别界面接口
     * @return 是否自定义识别界面接口
     */
    boolean isCustomViewSet() {
        return customViewSet;
    }

    /**
     * 释放资源
     */
    void release() {
        // Nothing happens unless a ViewEvent is held. customViewSet is not touched, so
        // isCustomViewSet can stay true while getCustomView returns null until setCustomView is
        // called again.
        if (viewEvent != null) {
            viewEvent.onRelease();
            // Dropping the ViewEvent makes later notifyProgress, pause, resume, sendResult and
            // beginRecognition calls do nothing until startCustomRecognition supplies a new one.
            viewEvent = null;
            customView = null;
        }
    }

    /**
     * 资源包路径
     */
    private String resourcePackage = null;

    /**
     * 识别模式
     */
    private int recognizeMode = MODE_AUTO;

    /**
     * 提取模式
     */
    private int extractMode = 10;

    /**
     * 结果码
     */
    private int resultCode = IDCallBack.RESULT_FAILED;

    /**
     * 自定义识别界面视图事件对象
     */
    private ViewEvent viewEvent;

    /**
     * 数据提取识别结果
     */
    private EXIDCardResult result;

    /**
     * 字体颜色 ARGB,设置字体颜色的值。
     */
    private int textColor = 0xFF1A6CC7;

    /**
     * 文字大小
     */
    private int textSize = 24;

    /**
     * 提示文字颜色 ARGB
     */
    private int tipColor = 0xFF1A6CC7;

    /**
     * 错误提示文字颜色 ARGB
     */
    private int tipColorErr = 0xFFFF0000;

    /**
     * 正面提示文字，拍摄区域没有对准时的提示文字
     */
    private String frontTip = "请将身份证放在屏幕中央，正面朝上";

    /**
     * 正面翻转提示文字，检测到将背面朝上
     */
    private String frontFlipTip = "检测到身份证背面，请将正面朝上";

    /**
     * 背面提示文字，拍摄区域没有对准时的提示文字
     */
    private String backTip = "请将身份证放在屏幕中央，背面朝上";

    /**
     * 背面翻转提示文字，检测到将正面朝上
     */
    private String backFlipTip = "检测到身份证正面，请将背面朝上";

    /**
     * 是否开启震动反馈
     */
    private boolean vibrateEnabled = true;

    /**
     * 是否开启声音反馈
     */
    private boolean soundEnabled = true;

    /**
     * 是否识别身份证正面
     */
    private boolean isFront = true;

    /**
     * 获取识别身份证的面
     *
     * @return true 身份证正面 false 身份证背面
     */
    boolean isFront() {
        // Set by both start methods and updated by endRecognition during a custom scan.
        return isFront;
    }

    /**
     * 获取识别模式
     *
     * @return 识别模式
     */
    int getRecognizeMode() {
        return recognizeMode;
    }

    /**
     * 获取提取模式，默认10
     *
     * @return 提取模式
     */
    int getExtractMode() {
        return extractMode;
    }

    /**
     * 获取资源包路径
     *
     * @return 资源包路径
     */
    String getResourcePackage() {
        return resourcePackage;
    }

    /**
     * 获取自定义识别界面视图
     *
     * @return 自定义识别界面视图
     */
    View getCustomView() {
        return customView;
    }

    /**
     * 分发识别结果
     */
    void dispatchResult() {
        if (callBack != null) {
            // Calls exactly one callback method for each of the four known codes. Any other stored
            // code matches no case and calls nothing, though the callback is still cleared below.
            switch (resultCode) {
                case IDCallBack.RESULT_FAILED_NO_CARD:
                    // Both failure branches pass the last result's card image when there is one,
                    // and null when the result or its image is missing, so onRecFailed must accept
                    // a null bitmap.
                    if (result != null) {
                        if (result.cardImage != null) {
                            callBack.onRecFailed(IDCallBack.RESULT_FAILED_NO_CARD, result.cardImage);
                        } else {
                            callBack.onRecFailed(IDCallBack.RESULT_FAILED_NO_CARD, null);
                        }
                    } else {
                        callBack.onRecFailed(IDCallBack.RESULT_FAILED_NO_CARD, null);
                    }
                    break;
                case IDCallBack.RESULT_FAILED:
                    if (result != null) {
                        if (result.cardImage != null) {
                            callBack.onRecFailed(IDCallBack.RESULT_FAILED, result.cardImage);
                        } else {
                            callBack.onRecFailed(IDCallBack.RESULT_FAILED, null);
                        }
                    } else {
                        callBack.onRecFailed(IDCallBack.RESULT_FAILED, null);
                    }
                    break;
                case IDCallBack.RESULT_SUCCESS:
                    // Success hands over the result stored by setResult, which is null if the scan
                    // set the success code without ever storing a result.
                    callBack.onRecSuccess(IDCallBack.RESULT_SUCCESS, result);
                    break;
                case IDCallBack.RESULT_CANCELED:
                    callBack.onRecCanceled(IDCallBack.RESULT_CANCELED);
                    break;
            }
            // Clearing the callback makes delivery one-shot: a second dispatchResult for the same
            // scan reaches nobody, and a new startRecognition must supply the callback again.
            callBack = null;
        }
        // Result and code are reset even when there was no callback, so the next scan starts from
        // the failed default.
        result = null;
        setResultCode(IDCallBack.RESULT_FAILED);
    }

    /**
     * 获取字体颜色
     *
     * @return 字体颜色
     */
    int getTextColor() {
        // Forces the alpha byte to 0xFF so a colour given without alpha still draws opaque; for
        // example setTextColor(0x1A6CC7) yields 0xFF1A6CC7, and any alpha the caller passed is
        // overridden.
        return 0xFF000000 | textColor;
    }

    /**
     * 获取字体大小
     *
     * @return 字体大小
     */
    int getTextSize() {
        return textSize;
    }

    /**
     * 获取提示文字颜色
     *
     * @return 提示文字颜色
     */
    int getTipColor() {
        return tipColor;
    }

    /**
     * 获取错误提示文字颜色
     *
     * @return 提示文字颜色
     */
    int getTipColorErr() {
        return tipColorErr;
    }

    /**
     * 获取正面提示文字
     *
     * @return 提示文字
     */
    String getFrontTip() {
        return frontTip;
    }

    /**
     * 获取背面提示文字
     *
     * @return 提示文字
     */
    String getBackTip() {
        return backTip;
    }


    /**
     * 获取正面翻转提示文字，当检测到背面朝上时使用。
     *
     * @return 提示文字
     */
    String getFrontFlipTip() {
        return frontFlipTip;
    }

    /**
     * 获取背面翻转提示文字，当检测到正面朝上时使用。
     *
     * @return 提示文字
     */
    String getBackFlipTip() {
        return backFlipTip;
    }

    /**
     * 扫描界面Activity
     */
    private Activity activity;

    /**
     * 自动识别回调
     */
    private IDCallBack callBack;

    /**
     * 获取扫描界面Activity，未设置自定义视图时返回null
     */
    public Activity getActivity() {
        // Hides the activity in the default flow, so only custom-view callers can reach the
        // running scan screen.
        if (customViewSet && activity != null)
            return activity;
        else
            return null;
    }

    /**
     * 扫描界面的消息Handler
     */
    private Handler handler;

    /**
     * 设置扫描界面Activity
     *
     * @param activity 当前Activity
     */
    void setActivity(CaptureActivity activity) {
        // The scan screen registers itself here. Passing null also drops the Handler, and with no
        // Handler beginRecognition, flipCamera, setTorch, endRecognition and stopRecognition post
        // no messages.
        this.activity = activity;
        if (activity != null)
            handler = activity.getHandler();
        else
            handler = null;
    }

    /**
     * 设置结果码
     *
     * @param resultCode 识别结果码
     */
    void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * 获取声音反馈开启状态
     *
     * @return true 开启 false 关闭
     */
    boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * 获取震动反馈开启状态
     *
     * @return true 开启 false 关闭
     */
    boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    /**
     * 通知改变的进度
     *
     * @param percent 百分比
     */
    void notifyProgress(float percent) {
        // Only a custom view's ViewEvent receives progress; the default flow gets no progress
        // calls.
        if (customViewSet && viewEvent != null) {
            viewEvent.onProgress(percent);
        }
    }

    /**
     * 设置自定义识别界面视图
     *
     * @param view 自定义识别界面视图
     */
    public void setCustomView(View view) {
        // A non-null view switches later calls to the custom flow, so startRecognition and the
        // four image-loading methods then refuse to run; passing null switches back.
        customView = view;
        if (customView != null)
            customViewSet = true;
        else
            customViewSet = false;
    }

    /**
     * 设置超时时间
     *
     * @param timeout 超时时间
     */
    public void setTimeout(long timeout) {
        // Marking timeoutSet lets readers tell an explicit value, even one equal to 10000, from
        // the untouched default.
        timeoutSet = true;
        this.timeout = timeout;
    }

    /**
     * 发送结果
     *
     * @param sent true 发送本地结果 false 发送空识别结果
     */
    void sendResult(boolean sent) {
        if (viewEvent != null) {
            // With sent false the view is told a null result, so its onRecResult must handle null.
            if (sent) {
                viewEvent.onRecResult(result);
            } else {
                viewEvent.onRecResult(null);
            }
        }
    }

    /**
     * 设置结果
     * @param result 识别结果
     */
    void setResult(EXIDCardResult result) {
        // The scan screen stores its outcome here before dispatchResult or sendResult reads it.
        this.result = result;
    }

    /**
     * 继续识别
     */
    void resumeRecognition() {
        if (customViewSet && viewEvent != null)
            viewEvent.onRecResume();
    }

    /**
     * 开始自定义识别界面识别
     *
     * @param context 自定义界面上下文
     * @param isFront 是否识别正面
     */
    public void startCustomRecognition(ViewEvent eb, Context context, boolean isFront) {
        // The custom flow needs setCustomView first; otherwise only a debug log records the
        // refused call and no ViewEvent method is called.
        if (customViewSet) {
            // These fields are set before the camera probe, so even a denied start replaces the
            // previous scan's ViewEvent, side and result.
            viewEvent = eb;
            this.isFront = isFront;
            result = null;
            resultCode = IDCallBack.RESULT_FAILED;
            // The probe opens and releases the camera to confirm it can be used. Only then is
            // CaptureActivity launched, with the chosen side also put in the intent under the key
            // shown.
            if (isCameraAvailable()) {
                Intent intent = new Intent(context, CaptureActivity.class);
                intent.putExtra("isFont", isFront);
                context.startActivity(intent);
            } else
                eb.onCameraDenied();
        } else {
            Log.d(TAG, "调用自定义视图识别前需调用setView(view)接口设置自定义视图");
        }
    }

    /**
     * 开始自动识别
     *
     * @param callBack 回调接口
     * @param context  上下文信息
     * @param isFront  是否识别身份证正面
     */
    public void startRecognition(IDCallBack callBack, Context context, boolean isFront) {
        // The default flow is refused while a custom view is set. A debug log says to clear the
        // view with null, and the given callback receives no call.
        if (!customViewSet) {
            this.callBack = callBack;
            this.isFront = isFront;
            result = null;
            resultCode = IDCallBack.RESULT_FAILED;
            // When the probe fails, onCameraDenied is called on the given callback directly, so
            // callBack must be non-null in that case.
            if (isCameraAvailable()) {
                Intent intent = new Intent(context, CaptureActivity.class);
                intent.putExtra("isFont", isFront);
                context.startActivity(intent);
            } else
                callBack.onCameraDenied();
        } else {
            Log.d(TAG, "调用setView(view)接口后，不能调用默认扫描页识别，可以传入空值以关闭自定义扫描页接口");
        }
    }

    /**
     * 识别图片
     *
     * @param bitmap   待识别图片
     * @param callBack 识别结果回调
     */
    public void recognizePhoto(Bitmap bitmap, PhotoCallBack callBack) {
        // The callback is invoked before this method returns. A null result from IDPhoto is
        // reported as failure together with the bitmap that was passed in.
        IDPhoto idCardPhoto = new IDPhoto();
        EXIDCardResult result = idCardPhoto.recognize(bitmap);
        if (result != null)
            callBack.onPhotoResult(result);
        else
            callBack.onPhotoFailed(bitmap);
    }

    /**
     * 设置识别模式与图像提取模式
     *
     * @param recognizeMode MODE_FRONT、MODE_BACK 或 MODE_AUTO
     * @param exMode        图像提取模式，直接传给识别引擎
     */
    public void setExtractImageMode(int recognizeMode, int exMode) {
        this.recognizeMode = recognizeMode;
        this.extractMode = exMode;

        // Maps the side mode to the engine's own code: MODE_FRONT gives 1, MODE_BACK gives 2, and
        // MODE_AUTO or any unlisted value keeps 14. For example setExtractImageMode(MODE_BACK, 10)
        // stores both values and passes (2, 10) to the engine.
        int recMode = 14;
        // getInstance() returns this same object, so this reads the recognizeMode stored just
        // above.
        switch (IDCardManager.getInstance().getRecognizeMode()) {
            case MODE_FRONT:
                recMode = 1;
                break;
            case MODE_BACK:
                recMode = 2;
                break;
        }
        DALRAVEXEngine.nativeSetExtractImageMode2(recMode, exMode);
    }
    /**
     * 识别身份证的正面
     */
    public final static int MODE_FRONT = 0;

    /**
     * 识别身份证的反面
     */
    public final static int MODE_BACK = 1;

    /**
     * 自动识别正反面
     */
    public final static int MODE_AUTO = 2;


    /**
     * 设置资源包路径
     *
     * @param resourcePackage 资源包路径
     */
    public void setResourcePackage(String resourcePackage) {
        // The path is only stored here; Photo passes it to ViewUtil.getResourceId to look up its
        // packaged drawable.
        this.resourcePackage = resourcePackage;
    }

    /**
     * 设置是否开启闪光灯按钮
     *
     * @param lightOn 是否开启闪光灯按钮
     */
    public void setLightOn(boolean lightOn) {
        this.lightOn = lightOn;
    }

    /**
     * 设置字体颜色
     *
     * @param color 字体颜色
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * 设置字体大小
     *
     * @param size 字体大小
     */
    public void setTextSize(int size) {
        this.textSize = size;
    }

    /**
     * 设置提示文字颜色
     *
     * @param color 设置提示文字颜色
     */
    public void setTipColor(int color) {
        this.tipColor = color;
    }

    /**
     * 设置错误提示文字颜色
     *
     * @param color 设置提示文字颜色
     */
    public void setTipColorErr(int color) {
        this.tipColorErr = color;
    }

    /**
     * 设置正面提示文字
     *
     * @param tip 提示文字
     */
    public void setFrontTip(String tip) {
        this.frontTip = tip;
    }

    /**
     * 设置正面翻转提示文字,当检测到背面时使用
     *
     * @param tip 提示文字
     */
    public void setFrontFlipTip(String tip) {
        this.frontFlipTip = tip;
    }

    /**
     * 设置背面提示文字
     *
     * @param tip 提示文字
     */
    public void setBackTip(String tip) {
        this.backTip = tip;
    }

    /**
     * 设置背面翻转提示文字，当检测到正面时使用
     *
     * @param tip 提示文字
     */
    public void setBackFlipTip(String tip) {
        this.backFlipTip = tip;
    }

    /**
     * 设置是否开启声音反馈，默认值为true则开启音效反馈
     *
     * @param enabled 是否开启声音反馈
     */
    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    /**
     * 设置是否开启震动反馈，默认值为true则开启震动反馈
     *
     * @param enabled 是否开启振动反馈
     */
    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }

    /**
     * 开始识别 适用于自定义识别界面识别
     *
     * @param open 随消息传给扫描界面的参数
     */
    public void beginRecognition(boolean open) {
        if (customViewSet && viewEvent != null) {
            // The flag is set and onRecBegin fires even without a Handler; only the message to the
            // scan screen needs one. The boolean travels boxed in message.obj under code 1005.
            recognizing = true;
            viewEvent.onRecBegin();
            if (handler != null) {
                Message message = handler.obtainMessage(1005);
                message.obj = open;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 切换摄像头 适用于自定义识别界面识别
     */
    public void flipCamera() {
        // Unlike beginRecognition this needs no ViewEvent, only a custom view and a registered
        // scan screen.
        if (customViewSet && handler != null) {
            Message message = handler.obtainMessage(1006);
            handler.sendMessage(message);
        }
    }

    /**
     * 打开闪光灯
     *
     * @param open true 打开，false 关闭
     */
    public void setTorch(boolean open) {
        // The on/off choice travels boxed in message.obj under code 1007; lightOn is not updated,
        // so isLightOn does not follow this call.
        if (customViewSet && handler != null) {
            Message message = handler.obtainMessage(1007);
            message.obj = open;
            handler.sendMessage(message);
        }
    }

    /**
     * 结束识别 适用于自定义识别界面识别
     *
     * @param front 是否正面
     */
    public void endRecognition(boolean front) {
        if (customViewSet) {
            // recognizing is cleared whenever a custom view is set, but the side update, onRecEnd
            // and the code 1004 message need both a Handler and a ViewEvent. Without them isFront
            // keeps its old value.
            recognizing = false;
            if (handler != null && viewEvent != null) {
                this.isFront = front;
                viewEvent.onRecEnd(front);
                Message message = handler.obtainMessage(1004);
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 停止继续自定义界面识别
     */
    public void stopRecognition() {
        if (customViewSet) {
            // Clears the flag and posts code 1002 without telling the ViewEvent, unlike
            // endRecognition.
            recognizing = false;
            if (handler != null) {
                Message message = handler.obtainMessage(1002);
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 加载正面图像
     *
     * @param resources  资源
     * @param resourceId 正面图像的资源id
     */
    public void loadFrontImage(Resources resources, int resourceId) {
        if (!customViewSet) {
            // Skipped entirely in the custom flow. A resource that decodes to null leaves
            // frontLoaded as it was. Only an exception sets it false, and the previous bitmap then
            // stays in place because the assignment never happens.
            try {
                frontBitmap = BitmapFactory.decodeResource(resources, resourceId);
                if (frontBitmap != null)
                    frontLoaded = true;
            } catch (Exception e) {
                frontLoaded = false;
            }
        }
    }

    /**
     * 加载异侧图像
     *
     * @param resources 资源
     * @param frontId   正面异侧图
     * @param backId    背面异侧图
     */
    public void loadSideImages(Resources resources, int frontId, int backId) {
        if (!customViewSet) {
            try {
                // The front id fills sideBitmapB and the back id fills sideBitmapA. sideLoaded
                // becomes true only when both decode, and as with the other loaders a null decode
                // leaves the flag unchanged.
                sideBitmapB = BitmapFactory.decodeResource(resources, frontId);
                sideBitmapA = BitmapFactory.decodeResource(resources, backId);
                if (sideBitmapA != null && sideBitmapB != null) {
                    sideLoaded = true;
                }
            } catch (Exception e) {
                sideLoaded = false;
            }
        }
    }

    /**
     * 加载背面图像
     *
     * @param resources  资源
     * @param resourceId 背面图像的资源id
     */
    public void loadBackImage(Resources resources, int resourceId) {
        if (!customViewSet) {
            try {

                // Same rules as loadFrontImage. When backLoaded is true, Photo draws this bitmap
                // instead of its packaged drawable.
                backBitmap = BitmapFactory.decodeResource(resources, resourceId);
                if (backBitmap != null)
                    backLoaded = true;
            } catch (Exception e) {
                backLoaded = false;
            }
        }
    }

    /**
     * 加载头像图像
     *
     * @param resources  资源
     * @param resourceId 头像图像的资源id
     */
    public void loadPortraitImage(Resources resources, int resourceId) {
        if (!customViewSet) {
            try {
                // Same rules as loadFrontImage, applied to the portrait bitmap.
                portraitBitmap = BitmapFactory.decodeResource(resources, resourceId);
                if (portraitBitmap != null)
                    portraitLoaded = true;
            } catch (Exception e) {
                portraitLoaded = false;
            }
        }
    }

    /**
     * 判断相机是否可用
     *
     * @return 摄像头 true 可用 false 不可用
     */
    private boolean isCameraAvailable() {
        Camera camera = null;
        boolean success = false;
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none, in which case getParameters throws and the catch takes over. Writing the
            // parameters back checks that the camera can be configured as well as opened.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            success = true;
        } catch (Exception e) {
        }
        // The camera is released whenever it was opened, even if the parameter round trip failed,
        // so the scan screen can open it next. The result is true only if every step passed.
        if (camera != null) {
            camera.release();
            return success;
        } else
            return false;
    }
}
