/*
 * Handles image-picking requests from JS and hands picked images back as Base64 text inside a
 * JSONObject. chooseImage reads the request's JSON options into a new ImageAcquisition and opens
 * its action sheet on the main thread. The static send methods are the return path: they
 * JPEG-compress a bitmap, or read a file's raw bytes, encode the result and pass it to the shared
 * callback. Any failure is reported as code "20204" with the exception message. Nothing is
 * delivered until setPluginCallback has stored a callback.
 */
package com.wellebex.imageacquisition.JSAPI;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.wellebex.hybrid.manager.HybridApplication;
import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.imageacquisition.dao.ImageAcquisition;
import com.wellebex.imageacquisition.mutilimagechoose.model.ImageBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges JS requests to image picking. Results go to one static callback shared by every
 * instance, so the last setPluginCallback call decides who receives them.
 */
public class LightJSAPI {
    private static IPluginCallback callback = null;

    public static void setPluginCallback(IPluginCallback callback) {
        LightJSAPI.callback = callback;
    }

    public void chooseImage(final JSONObject obj) {

        // Posting to the main looper runs the option parsing and the action sheet on the UI
        // thread, whichever thread calls chooseImage.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                String imagePickType = null;
                ImageAcquisition api = new ImageAcquisition(null);
                if (obj != null && obj.has("aspectXY")) {
                    try {
                        String aspectXY = obj.getString("aspectXY");
                        // The value must look like "x:y". For example, "4:3" gives pos 1, x=4 and
                        // y=3. A missing colon (-1) or an empty x part such as ":3" (pos 0) skips
                        // the ratio, and non-numeric parts end in the NumberFormatException catch.
                        int pos = aspectXY.indexOf(":");
                        if (pos > 0) {
                            int x = Integer.parseInt(aspectXY.substring(0, pos));
                            int y = Integer.parseInt(aspectXY.substring(pos + 1));
                            api.setAspectRatio(x, y);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                if (obj != null && obj.has("maxWidth")) {
                    try {
                        // A non-numeric value throws JSONException, so the output width keeps
                        // whatever ImageAcquisition already had.
                        int width = obj.getInt("maxWidth");
                        api.setOutputWidth(width);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (obj != null && obj.has("cropPhoto")) {
                    // If getBoolean throws, setCropEnabled is never reached, so a malformed value
                    // leaves the crop setting untouched.
                    boolean cropEnabled = true;
                    try {
                        cropEnabled = obj.getBoolean("cropPhoto");
                        api.setCropEnabled(cropEnabled);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (obj != null && obj.has("maxCount")) {
                    try {
                        int maxCount = obj.getInt("maxCount");
                        // Negative counts are ignored and zero is passed through.
                        if (maxCount >= 0) {
                            api.setMaxCount(maxCount);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (obj != null) {
                    // optString yields an empty string when the key is absent, so imagePickType
                    // stays null only when no options object was given.
                    imagePickType = obj.optString("imagePickType");
                }
                api.showActionSheet(
                        HybridApplication.getInstance().getPageManager().getCurrentActivity(),
                        imagePickType);
            }
        });


    }


    /**
     * isNotify picks the result shape. True wraps the single image in an array under
     * "imageBase64", the same shape sendImageList produces. False puts the string directly under
     * "result".
     */
    public static void sendBitmap(Bitmap bitmap, int maxWidth, int maxHeight,boolean isNotify) {
        if (callback != null){
            try {
                ByteArrayOutputStream byteStream;


                byteStream = new ByteArrayOutputStream();
                byte[] bytes;
                // Scaling happens only when maxWidth is positive and a side exceeds its bound. For
                // example, a 2000x1000 bitmap with 800x800 bounds scales by 0.4 to 800x400.
                if (maxWidth > 0 && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
                    Bitmap scaledBitmap = scaleBitmap(bitmap, maxWidth, maxHeight);
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteStream);
                    // Only the scaled copy is recycled here. The caller's bitmap is left to the
                    // caller.
                    if (!scaledBitmap.isRecycled()) {
                        scaledBitmap.recycle();
                        System.gc();
                    }
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteStream);
                }
                bytes = byteStream.toByteArray();

                // Base64.DEFAULT inserts line breaks into the output, so the string is multi-line
                // for larger images.
                byte[] encode = Base64.encode(bytes, Base64.DEFAULT);

                String imageBase64 = new String(encode);
                JSONObject jsonObject = new JSONObject();
                if (isNotify){
                    JSONArray array = new JSONArray();
                    array.put(imageBase64);
                    jsonObject.put("imageBase64",array);
                }
                else {
                    jsonObject.put("result", imageBase64);
                }
                callback.onObjectResult(jsonObject);
                byteStream.close();
            } catch (Exception e) {
                // The error path sends no payload, only code "20204" and the exception message.
                callback.onObjectResultWithCodes(null, "20204", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as sendBitmap with isNotify false, so the image arrives under "result".
     */
    public static void sendScaledBitmap(Bitmap bitmap, int maxWidth, int maxHeight){
        sendBitmap(bitmap,maxWidth,maxHeight,false);
    }


    /**
     * Sends the file's bytes exactly as stored, without decoding, scaling or recompressing them.
     * The buffer is sized from the file length. A null path or a missing callback sends nothing.
     */
    public static void sendFile(String mImgPath){
        if (callback != null && mImgPath != null){
            try{
                File imageFile = new File(mImgPath);
                FileInputStream fileInputStream = new FileInputStream(imageFile);
                byte[] buffer = new byte[(int) imageFile.length()];
                fileInputStream.read(buffer);
                fileInputStream.close();
                byte[] encode = Base64.encode(buffer, Base64.DEFAULT);//将字节流转换成字符串
                String encodeStr = new String(encode);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", encodeStr);
                callback.onObjectResult(jsonObject);

            }catch (Exception e){
                callback.onObjectResultWithCodes(null, "20204", e.getMessage());
                e.printStackTrace();
            }
        }


    }

    /**
     * Taking the smaller of the two ratios keeps the aspect ratio and fits both bounds. A ratio
     * above 1 would enlarge the bitmap, and a ratio of exactly 1 returns the source itself. Each
     * side is clamped to at least one pixel. For example, 10000x10 fitted into 800x800 scales by
     * 0.08, so the height becomes 0 and is raised to 1.
     */
    private static Bitmap scaleBitmap(Bitmap source, int maxWidth, int maxHeight) {
        if (source != null) {
            int originalWidth = source.getWidth();
            int originalHeight = source.getHeight();
            float ratioX = maxWidth / (float) originalWidth;
            float ratioY = maxHeight / (float) originalHeight;
            float scaleRatio = Math.min(ratioX, ratioY);
            if (scaleRatio != 1.0f) {
                int scaledWidth = (int) (originalWidth * scaleRatio);
                int scaledHeight = (int) (originalHeight * scaleRatio);
                if (scaledWidth <= 0){
                    scaledWidth = 1;
                }
                if (scaledHeight <= 0){
                    scaledHeight = 1;
                }
                source = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
            }
        }
        return source;
    }

    /**
     * Encodes every image into one array under "imageBase64", scaling each with the same rule as
     * sendBitmap. A failure on any image, including a null bitmap, aborts the whole batch and
     * reports "20204". The list is cleared after delivery or after a failure, but it is kept when
     * there is no callback and nothing failed.
     */
    public static void sendImageList(ArrayList<ImageBean> imageBeanList, int maxWidth, int maxHeight){
        try{
            JSONObject scanObject = new JSONObject();
            JSONObject imageObject = new JSONObject();
            JSONArray imageArray = new JSONArray();
            for (int i = 0; i < imageBeanList.size(); i++){
                Bitmap bitmap = imageBeanList.get(i).getBitmap();
                ByteArrayOutputStream byteStream;
                byteStream = new ByteArrayOutputStream();
                byte[] bytes;
                if (maxWidth > 0 && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
                    Bitmap scaledBitmap = scaleBitmap(bitmap, maxWidth, maxHeight);
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteStream);

                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteStream);
                }
                bytes = byteStream.toByteArray();
                byte[] encode = Base64.encode(bytes, Base64.DEFAULT);
                String imageBase64 = new String(encode);
                imageArray.put(imageBase64);
                // Requests a collection after each image so decoded bitmaps and byte buffers can
                // be reclaimed between iterations.
                System.gc();
            }
            scanObject.put("imageBase64",imageArray);
            if (callback != null){
                callback.onObjectResult(scanObject);
                imageBeanList.clear();
            }
        }catch (Exception e){
            if (callback != null){
                callback.onObjectResultWithCodes(null,"20204",e.getMessage());
            }
            imageBeanList.clear();
            e.printStackTrace();
        }

    }
}
