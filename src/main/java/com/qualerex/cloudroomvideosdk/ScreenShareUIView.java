/*
 * Shows the remote shared screen, letterboxed inside the view, with marks drawn over it. Callbacks
 * from the meeting reach it through ScreenShareCallbackImpl runnables posted to mMainHandler, and
 * touches arrive through OnMarkTouchListener. All of these change the fields below, which are
 * package-visible for that purpose. Marks are kept in bitmap pixel coordinates. Drawing maps them
 * with mShowScale and mShowRect, which resetShowRect recomputes when the view or image size
 * changes.
 */
package com.qualerex.cloudroomvideosdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.qualerex.cloudroomvideosdk.model.ScreenMarkData;
import com.qualerex.tool.AndroidTool;

import java.util.ArrayList;

@SuppressLint({"ClickableViewAccessibility", "DrawAllocation"})
public class ScreenShareUIView extends View {
    private static final String TAG = "ScreenShareUIView";
    // A mark's type is its ordinal in byte 0 of mousePosSeq, so reordering these constants changes
    // the type that is sent and received.
    enum JobType {
        JS_NULL, JS_PEN, JS_BOLDPEN, JS_LINE, JS_ARROWLINE, JS_RECT, JobType_BUTT
    };
    // Bound to the looper of the thread that constructs the view, and used to run every callback
    // runnable there.
    Handler mMainHandler =  new Handler();
    // Finished marks from this user and from others, drawn in list order.
    ArrayList<ScreenMarkData> mAllMarkDatas =new ArrayList<ScreenMarkData>();
    // Sequence number for this user's marks, incremented once for each finished stroke.
    short mUseridSN = 0;
    // The stroke in progress, kept in bitmap coordinates and cleared on each press and release.
    ArrayList<PointF> mMarkingPath = new ArrayList<PointF>();

    boolean mMarkEnable = false;
    boolean mMarkStarted = false;
    boolean mScreenShareStarted =false;
    Bitmap mScreenBitMap = null;
    Rect mShowRect = null;//已知mScreenBitMap的尺寸后，这个显示区域可以算出来，再获取批注坐标时方便做转换。
    float mShowScale = 1.0f;//当不需要缩放时，只有这项值是1.0f。
    private Paint mPaint = null;
    Canvas mCanvas = null;
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

    public ScreenShareUIView(Context context) {
        super(context);
        init();
    }

    public ScreenShareUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScreenShareUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint =new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(AndroidTool.dip2px(getContext(), 1.0f));
    }
    // Marking is gated twice, by installing the touch listener and by the mMarkEnable check inside
    // it, so a disabled view does not consume touches.
    final void setMarkEnable(boolean enable){
        mMarkEnable = enable;
        setOnTouchListener(mMarkEnable?mOnTouchListener:null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so callbacks reach
        // only an attached view.
        MeetingCallback.getInstance().registerScreenShareUICallback(mCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MeetingCallback.getInstance().unregisterScreenShareUICallback(mCallback);
    }

    final void setScreenImage(Bitmap img){
        boolean bFlag = false;
        // mShowRect depends only on the image size, so it is recomputed only when the size changes
        // or no image was shown before.
        if(mScreenBitMap == null || img.getWidth() != mScreenBitMap.getWidth() || img.getHeight() != mScreenBitMap.getHeight())bFlag = true;
        mScreenBitMap = img;
        if(bFlag) {
            resetShowRect();
            // After a size change, getAllMarkData is called if the meeting reports a marked state;
            // any value it returns is not used here.
            if(QualerexVideoMeeting.getInstance().isMarkedState()) {
                QualerexVideoMeeting.getInstance().getAllMarkData();
            }
        }
        postInvalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is kept for OnMarkTouchListener to draw the live stroke on between frames.
        mCanvas = canvas;
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        canvas.drawColor(0xFF000000);
        if(mScreenBitMap!=null){
            Rect rect = new Rect(0,0, mScreenBitMap.getWidth(), mScreenBitMap.getHeight());
            // The whole bitmap is scaled into mShowRect, the letterboxed area computed by
            // resetShowRect.
            canvas.drawBitmap(mScreenBitMap, rect, mShowRect, null);
            if(mMarkStarted){
                drawAllMark(canvas);
                drawMarkingPath(canvas);
            }
        }
        super.onDraw(canvas);
    }
    final void drawMarkingPath(Canvas canvas){
        // At least two points are needed, because one point produces only a moveTo.
        if(canvas==null || mMarkingPath.size()<=1)return;
        float x,y, preX, preY;
        mPaint.setColor(Color.RED);
        Path path = new Path();
        PointF preP = null;
        for(PointF p : mMarkingPath){
            x = posCover(mShowScale, mShowRect.left, p.x);
            y = posCover(mShowScale, mShowRect.top, p.y);
            if (preP == null) {
                path.moveTo(x, y);
                preP = p;
            } else {
                preX = posCover(mShowScale, mShowRect.left, preP.x);
                preY = posCover(mShowScale, mShowRect.top, preP.y);
                // Each earlier point is a control point and each segment ends halfway to the next
                // point, which smooths the stroke. The line stops at the midpoint of the last two
                // points.
                path.quadTo(preX, preY, (preX+x)/2, (preY+y)/2);
                preP = p;
            }
        }
        canvas.drawPath(path, mPaint);
    }
    private float posCover(float mShowScale, float canvasPos, float bitmapPos) {
        // Bitmap to view mapping. For example, scale 0.5625 and top 656 put bitmap y 100 at
        // 100*0.5625+656 = 712.25.
        return bitmapPos * mShowScale + canvasPos;
    }
    private float mousePosX(byte [] mousePosSeqData, int index){
        // Point i starts at byte i*4+3, with x in its first two bytes and y in the next two.
        int x = byteArray2Int(mousePosSeqData, index*4+3);
        return posCover(mShowScale, mShowRect.left, x);
    }
    private float mousePosY(byte [] mousePosSeqData, int index){
        int y = byteArray2Int(mousePosSeqData, index*4+5);
        return posCover(mShowScale, mShowRect.top, y);
    }
    private int byteArray2Int(byte [] byteArry, int startPos){
        // Reads two bytes as an unsigned big-endian value from 0 to 65535; for example, 0x01 and
        // 0x90 give 400.
        return (byteArry[startPos]&0xFF)<<8 | (byteArry[startPos+1] & 0xFF);
    }
    private void drawAllMark(Canvas canvas){
        for(ScreenMarkData data : mAllMarkDatas){
            drawMark(canvas, data);
        }
    }
    private void drawMark(final Canvas canvas, final ScreenMarkData markData){
        if(canvas==null)return;
        if(markData.mousePosSeq==null || markData.mousePosSeq.length<1)return;
        // The byte is signed, so values above 127 become negative and fail the range check below.
        int jobIndex = markData.mousePosSeq[0];
        JobType[] jobTypes = JobType.values();
        // Unknown types are skipped, and of the known ones only JS_PEN draws anything.
        if(jobIndex<0 || jobIndex>=jobTypes.length)return;
        ScreenShareUIView.JobType jType = jobTypes[jobIndex];
        mPaint.setColor(markData.color);
        switch (jType){
            case JS_NULL:
                break;
            case JS_PEN:
                drawPenMark(canvas, mPaint, markData);
                break;
            case JS_BOLDPEN:
                break;
            case JS_LINE:
                break;
            case JS_ARROWLINE:
                break;
            case JS_RECT:
                break;
            default:
                break;
        }
    }
    private void drawPenMark(final Canvas canvas, final Paint paint, final ScreenMarkData penMarkData){
        float x0=-1,y0=-1,x1=-1,y1=-1;
        if(penMarkData.mousePosSeq==null || penMarkData.mousePosSeq.length<3)return;
        // The count in the header is capped by the bytes actually present. For example, a header
        // saying 10 with a 23-byte array gives (23-3)/4 = 5 points.
        int posTotal = byteArray2Int(penMarkData.mousePosSeq, 1);
        int posAvailable = (penMarkData.mousePosSeq.length-3)/4;
        if(posTotal>posAvailable)posTotal = posAvailable;
        if(posTotal<=1)return;
        Path path = new Path();
        for(int i=0;i<posTotal;++i){
            x1 = mousePosX(penMarkData.mousePosSeq, i);
            y1 = mousePosY(penMarkData.mousePosSeq, i);
            // x0 starts at -1 and mapped points are not negative, since left is at least 0, so
            // this branch is taken only for the first point.
            if(x0<0){
                path.moveTo(x1, y1);
            }else{
                path.quadTo(x0, y0, (x0+x1)/2, (y0+y1)/2);
            }
            x0 = x1;
            y0 = y1;
        }
        canvas.drawPath(path, paint);
    }

    private void resetShowRect(){
        if(mScreenBitMap ==null)return;
        // Letterboxing uses the smaller of the two ratios so that the whole image fits inside the
        // view.
        float scaleW = (float) getWidth() / mScreenBitMap.getWidth();
        float scaleH = (float) getHeight() / mScreenBitMap.getHeight();
        mShowScale = 1;
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        if(scaleW >= scaleH){
            int realW = (int) (mScreenBitMap.getWidth() * scaleH);
            rect.left = (getWidth() - realW) / 2;
            rect.right  = (getWidth() + realW) / 2;
            mShowScale = scaleH;
        } else {
            // For example, a 1080x1920 view and a 1920x1080 image give scaleW 0.5625. Then realH =
            // 607, top = 656 and bottom = 1263, and the scale is 0.5625.
            int realH = (int) (mScreenBitMap.getHeight() * scaleW);
            rect.top = (getHeight() - realH) / 2;
            rect.bottom = (getHeight() + realH) / 2;
            mShowScale = scaleW;
        }

        mShowRect = rect;
        Log.d(TAG, "resetShowRect mShowScale:"+ mShowScale);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change also moves the letterbox, so stored marks are remapped on the next draw.
        resetShowRect();
    }
    // Created once per view, so the same object is both registered and unregistered.
    private MeetingCallback.ScreenShareUICallback mCallback = new ScreenShareCallbackImpl(this);
    private OnTouchListener mOnTouchListener = new OnMarkTouchListener(this);
}
