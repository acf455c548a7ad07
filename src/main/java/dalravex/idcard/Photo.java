package dalravex.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 图片
 *
 */
class Photo {

    /**
     * 线框宽
     */
    private float width;

    /**
     * 线框高
     */
    private float height;

    /**
     * 标志
     */
    private static final String TAG = Photo.class.getSimpleName();

    private static final float BORDER_WIDTH = 5;

    private static final int DPI = 96;

    /**
     * 构造函数
     *
     * @param width  线框宽度
     * @param height 线框高度
     */
    public Photo(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 绘制图像
     *
     * @param canvas  画布
     * @param context 上下文
     */
    public void drawPhoto(Canvas canvas, Context context) {
        // save and restore bracket the translate, so the caller's canvas transform is unchanged
        // afterwards.
        canvas.save();

        Bitmap bitmap = null;
        // A loaded back image takes priority. Otherwise the "photo" drawable is decoded from the
        // resource package on every call.
        if (IDCardManager.getInstance().isBackLoaded()) {
            bitmap = IDCardManager.getInstance().getBackBitmap();
        } else {
            int resId = ViewUtil.getResourceId(IDCardManager.getInstance().getResourcePackage(), "drawable", "photo");
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        // This centres the frame on the current origin. For a 400×250 frame the image spans
        // (-200,-125) to (200,125).
        canvas.translate(-width / 2, -height / 2);
        // The float size is truncated to int, so 399.7 becomes 399.
        drawBitmap(canvas, bitmap, 0, 0, (int) width, (int) height, 0, 0);
        canvas.restore();
    }

    /**
     * 绘制bitmap，整张图缩放到目标区域
     *
     * @param canvas 画布
     * @param b      bitmap
     * @param dx     目标x坐标
     * @param dy     目标y坐标
     * @param dw     宽度
     * @param dh     高度
     * @param sx     源x坐标
     * @param sy     源y坐标
     */
    public void drawBitmap(Canvas canvas, Bitmap b, int dx, int dy, int dw, int dh, int sx, int sy) {
        Rect src = new Rect();
        Rect dst = new Rect();
        src.left = sx;
        src.top = sy;
        src.right = sx + dw;
        src.bottom = sy + dh;

        dst.left = dx;
        dst.top = dy;
        dst.right = dx + dw;
        dst.bottom = dy + dh;

        // A null source rectangle draws the whole bitmap, scaled into dst.
        canvas.drawBitmap(b, null, dst, null);
    }
}
