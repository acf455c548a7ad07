/*
 * Shows a pop-up menu for an image tapped in a web page and, at the same time, tries to read a QR
 * code from that image. onImageClick builds and shows the menu at once (share if a share key is
 * configured, then save to album), while MyAsyncTask decodes the image off the UI thread and, on
 * success, posts a rebuild that appends the QR entry. All state sits in static fields shared by
 * these paths, so each tap overwrites the previous tap's state. Loading the image also writes a
 * JPEG copy to external storage, and cacheFile, set by that write, is what saving and sharing
 * depend on.
 */
package com.wellebex.webgmu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.hybrid.manager.HybridApplication;
import com.wellebex.hybrid.manager.PageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *图片菜单弹框
 */
public class WebImageClickManager {
    private static CustomDialog dialog;
    private static JSONObject shareConfig;
    /**
     * Recreated on each tap on the calling thread, so the menu update and the share call posted to
     * it run on that thread's Looper.
     */
    static Handler handler = null;
    /**
     * Replaced by every buildMenu call; its item order must match the position switches in
     * showDialog's click listener.
     */
    static ArrayAdapter<String> menuAdapter;
    /**
     * Written by the background decode and read by the posted update; true only when the last
     * decode produced a Result.
     */
    static boolean decoded;
    /**
     * Result of the last decode; openQrLink reads its string form.
     */
    private static Result qrResult;
    /**
     * When true, share is entry 0, which shifts save and QR down by one position.
     */
    static Boolean hasShare = false;
    /**
     * Set by saveBitmap only after a JPEG write succeeds; saveToAlbum and shareImage depend on it.
     */
    private static File cacheFile;
    public static void onImageClick(JSONObject jsonObject) {
        try {
            String currentUrl= jsonObject.getString("image");
            handler=new Handler();
            // Cleared per tap so save and share cannot act on an earlier tap's file before this
            // image is written.
            cacheFile = null;
            // The decode starts before the dialog exists; the menu first shows only share/save,
            // and the QR entry is added later only if decoding succeeds.
            new MyAsyncTask().execute(new String[]{currentUrl});
            showDialog(currentUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects bare Base64 with the data-URI prefix already removed; BitmapFactory returns null for
     * bytes it cannot decode.
     */
    private static Bitmap decodeBase64(String image){
        byte[] imageByte=Base64.decode(image,Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageByte,0,imageByte.length);
    }

    /**
     * Runs on the background thread. Only PNG data URIs are decoded in memory; everything else
     * goes through loadImage, which is the path that writes the JPEG copy and sets cacheFile.
     */
    private static boolean decodeQrCode(String currentUrl){
        if(currentUrl.startsWith("data:image/png;base64,")) {
            qrResult=DecodeImage.decode(decodeBase64(currentUrl.replace("data:image/png;base64,","")));
        }else {
            qrResult = DecodeImage.decode(loadImage(currentUrl));
        }
        if(qrResult==null){
            decoded=false;
        }else {
            decoded=true;
        }
        return decoded;
    }

    public static void dismissDialog(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }
    public static Bitmap loadImage(String imageUrl){
        Activity activity = HybridApplication.getInstance().getPageManager().getCurrentActivity();
        Bitmap bm =null;
        if(imageUrl.startsWith("file://")){
            try {
                String path = imageUrl.substring(7);
                File file = new File(path);
                FileInputStream fis = new FileInputStream(file);
                bm = BitmapFactory.decodeStream(fis);
                // Each successful load writes a new file named by the current millisecond count
                // plus "code", so repeated taps leave separate files.
                saveBitmap(bm, System.currentTimeMillis()+"code");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }else{

            try {
                URL url = new URL(imageUrl);
                HttpURLConnection con = (HttpURLConnection)url.openConnection();
                con.setConnectTimeout(5*1000);
                con.setRequestMethod("GET");
                if(con.getResponseCode() == HttpURLConnection.HTTP_OK){
                    InputStream inputStream = con.getInputStream();
                    bm = BitmapFactory.decodeStream(inputStream);
                    saveBitmap(bm, System.currentTimeMillis()+"code");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bm;
    }
    /**
     * Writes a quality-100 JPEG to the external storage root as bitName + ".jpg". cacheFile
     * changes only when compress and flush finish without an exception, and the stream is closed
     * on every path where it was opened.
     */
    public static void saveBitmap(Bitmap bitmap, String bitName) {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + bitName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (out != null && bitmap != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                cacheFile = file;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (out != null) {
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Raw AsyncTask whose decode always returns null, so the result argument carries nothing; the
     * outcome travels through the static decoded flag instead.
     */
    public static class MyAsyncTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return this.decodeImage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onDecodeFinished((String)result);
        }

        /**
         * Runs on the UI thread after decoding; the extra thread only checks decoded and posts
         * updateRunnable through handler, so the menu change still happens on the handler's
         * thread.
         */
        protected void onDecodeFinished(String result) {
            super.onPostExecute(result);
            new Thread(){
                @Override
                public void run() {
                    if (decoded){
                        handler.post(updateRunnable);
                    }
                }
            }.start();
        }

        protected String decodeImage(String... params) {
            try {
                decodeQrCode(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        /**
         * Rebuilds the list from scratch rather than appending, keeping the order share, save, QR
         * (or save, QR) that the click positions assume.
         */
        Runnable updateRunnable =new Runnable() {
            @Override
            public void run() {
                if(decoded){
                    menuAdapter.clear();
                    if(hasShare){
                        menuAdapter.add("分享");
                        menuAdapter.add("保存到相册");
                        menuAdapter.add("识别图中二维码");
                    }else {
                        menuAdapter.add("保存到相册");
                        menuAdapter.add("识别图中二维码");
                    }
                }
                menuAdapter.notifyDataSetChanged();
            }
        };
    }
    /**
     * Click positions mirror the adapter order: with share, 0 is share, 1 save, 2 QR; without it,
     * 0 is save and 1 QR. The QR position exists only after updateRunnable has added it, so
     * openQrLink is reached only after a successful decode.
     */
    private static void showDialog(final String imageUrl){
        final Activity currentActivity = HybridApplication.getInstance().getPageManager().getCurrentActivity();
        buildMenu(currentActivity);
        dialog = new CustomDialog(currentActivity) {
            @Override
            public void initContent() {
                final ListView listView = (ListView) findViewById(R.id.lv_dialog);
                listView.setAdapter(menuAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(hasShare){
                            switch (position) {
                                case 0:
                                    shareImage(currentActivity,imageUrl);
                                    closeDialog();
                                    break;
                                case 1:
                                    saveToAlbum(currentActivity);
                                    closeDialog();
                                    break;
                                case 2:
                                    openQrLink(currentActivity);
                                    closeDialog();
                                    break;
                            }
                        }else {
                            switch (position) {
                                case 0:
                                    saveToAlbum(currentActivity);
                                    closeDialog();
                                    break;
                                case 1:
                                    openQrLink(currentActivity);
                                    closeDialog();
                                    break;
                            }
                        }
                    }
                });
            }
        };
        dialog.show();
    }

    /**
     * The share entry appears when any of the four checked app keys in the "share" config is
     * non-empty. Save is added afterwards in every case, even when loading the config throws.
     */
    private static void buildMenu(Context context) {
        menuAdapter = new ArrayAdapter<String>(context, R.layout.item_dialog);

        try {
            shareConfig = GmuManager.getInstance().loadConfig("share",null,null).getConfig();
            if ((shareConfig.has("wechat_appKey")&&shareConfig.getString("wechat_appKey").length()>0)||
                    (shareConfig.has("weibo_appKey")&&shareConfig.getString("weibo_appKey").length()>0)||
                    (shareConfig.has("qq_appId")&&shareConfig.getString("qq_appId").length()>0)||
                    (shareConfig.has("dingtalk_appKey") && shareConfig.getString("dingtalk_appKey").length() > 0)) {
                menuAdapter.add("分享");
                hasShare=true;
            }else {
                hasShare=false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

            menuAdapter.add("保存到相册");
    }
    /**
     * Continues only when cacheFile is set; the uri serves only as that check. The bitmap is
     * fetched on a new thread because getScaledBitmap may do network I/O, and the share call is
     * posted back through handler.
     */
    static void shareImage(final Context context,final String imageUrl){
        Context ctx = PageManager.getInstance().getCurrentActivity();
        Intent It = new Intent(Intent.ACTION_SEND);
        Uri uri = cacheFile == null ? null : Uri.parse(cacheFile.getAbsolutePath());
        if (uri != null) {
            new Thread() {
                @Override
                public void run() {
                    final Bitmap bitmap = getScaledBitmap(imageUrl);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 分享组件为可选依赖，通过反射调用
                            try {
                                // The share manager is resolved by name: static getInstance, then
                                // setShareParams(context, "", imageUrl, "", bitmap), then
                                // showShareDialog. A missing class shows a toast, and any other
                                // reflective failure is ignored.
                                Class<?> aClass = Class.forName("com.wellebex.sharegmu.manager.ShareManager");
                                Method getInstance = aClass.getMethod("getInstance");
                                Object shareManager = getInstance.invoke(null);
                                Method setShareParams = aClass.getMethod("setShareParams", Context.class, String.class, String.class, String.class, Bitmap.class);
                                setShareParams.invoke(shareManager,context,"",imageUrl,"",bitmap);
                                Method showShareDialog = aClass.getMethod("showShareDialog");
                                showShareDialog.invoke(shareManager);

                            } catch (ClassNotFoundException e) {
                                Toast.makeText(context, "请加载分享组件才能进行分享", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }catch (Exception e){

                            }
                        }
                    });
                }
            }.start();

        }
    }
    /**
     * Remote images are downloaded again and scaled to exactly 200×200 whatever their aspect
     * ratio; a 400×100 image gets factors 0.5 and 2.0. Local files come back unscaled and are
     * saved as yet another JPEG, which replaces cacheFile. Returns null after an IOException or a
     * missing file.
     */
    public static Bitmap getScaledBitmap(String currentUrl){
        if(!currentUrl.startsWith("file://")) {
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) new URL(currentUrl)
                        .openConnection();
                con.setDoInput(true);
                con.connect();
                Bitmap bmp = BitmapFactory.decodeStream(con.getInputStream());
                int bmpWidth = bmp.getWidth();
                int bmpHeight = bmp.getHeight();
                Matrix matrix = new Matrix();
                matrix.postScale(200 / (float) bmpWidth, 200 / (float) bmpHeight);
                return Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
            } catch (IOException e) {
            }
        }else {

            try {
                    String path = currentUrl.substring(7);
                    File file = new File(path);
                    FileInputStream fis = new FileInputStream(file);
                    Bitmap bmp = BitmapFactory.decodeStream(fis);
                Bitmap scaledBitmap=bmp;
                saveBitmap(bmp, System.currentTimeMillis()+"code");
                return scaledBitmap;

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
        }
        return null;
    }
    /**
     * Inserts the cached JPEG into MediaStore with the title "code", then asks the media scanner
     * to scan it so gallery apps see it. If insertImage throws FileNotFoundException, the success
     * toast is skipped.
     */
    public static void saveToAlbum(Context context){
        if (cacheFile == null) {
            Toast.makeText(context,"保存图片失败",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    cacheFile.getAbsolutePath(), "code", null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + cacheFile)));
            Toast.makeText(context,"保存图片成功",Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the decoded text through GmuManager only when it starts with "http", which also covers
     * "https"; any other QR content does nothing.
     */
    public static void openQrLink(Context context){
        Uri uri=Uri.parse(qrResult.toString());
        if(qrResult.toString().startsWith("http")) {
            com.wellebex.gmubase.manager.GmuManager.getInstance().openUrl(context, uri.toString(), null, null);
        }
    }
}
