/*
 * Builds and keeps one process-wide list of advertisement entries, each with a bitmap. The
 * "tzyj_operation_managercenter" config flag picks the source: a JSON array cached in shared
 * preferences, or a comma-separated "advertisement" config string. An entry whose image file is
 * not yet on external storage gets a bundled scene drawable, and its image URL is queued in
 * pendingUrls. downloadResources fetches the queued images on a background thread from assets, the
 * MACS file service or HTTP, and writes each to a file named after its URL. refreshImage or
 * refreshAdvertise then reload the bitmap into the matching model on the handler's thread and
 * notify the registered UpdateAdvertiseListener.
 */
package com.wellebex.winner.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.armo.sdk.common.busi.macs.MacsFileDownPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetConnStatusListener;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.setting.NewPersonCentreActivity;
import com.wellebex.winner.model.AdvertiseModel;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.network.http.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AdvertiseHelper implements NetConnStatusListener {

    /**
     * Holder idiom: the JVM initialises this class, and so runs the constructor, only on the first
     * getInstance call, and class initialisation guarantees a single instance.
     */
    private static class LazyHolder{
        private static AdvertiseHelper INSTANCE = new AdvertiseHelper();
    }

    /**
     * Fallback drawables, picked by entry position modulo three, so the fourth entry (i = 3) gets
     * scene1 again.
     */
    final int[] defaultImageIds = new int[]{
            R.drawable.scene1,
            R.drawable.scene2,
            R.drawable.scene3
    };
    /**
     * Read by getAdvertises; the constructor and fetchAdvertises replace the list instead of
     * mutating it, so a caller holding an earlier reference keeps the earlier list.
     */
    List<AdvertiseModel> models = new ArrayList<AdvertiseModel>();
    /**
     * Monitor that onConnected notifies each time a connection comes up.
     */
    private Object lock=new Object();
    /**
     * Set once in the constructor; it decides the ad source and whether file names get the version
     * prefix in loadBitmap and createImageFile.
     */
    boolean operationEnabled = false;

    public final static AdvertiseHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    private AdvertiseHelper() {
        operationEnabled =WinnerApplication.getInstance().getParamConfig().getBoolean("tzyj_operation_managercenter");
        // An empty or missing array takes the else branch below and yields the three default
        // images.
        String json = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext()).getString("manager_center_ad","");
        Bitmap b = null;
        if(operationEnabled) {
            try {
                JSONArray data = JSONArray.parseArray(json);
                if(data != null && data.size() > 0) {
                    models = new ArrayList<AdvertiseModel>(data.size());
                    for(int i =0;i<data.size();i++) {
                        JSONObject object = (JSONObject) data.get(i);
                        String name = object.getString("ad_name");
                        String url = object.getString("ad_url");
                        String url_desc = object.getString("ad_desc");
                        String url_title = object.getString("ad_image_path");
                        String filename = url_title.replace("://", "_").replace(":", "_").replace("/", "_");
                        b = loadBitmap(filename);
                        if (b == null) {
                            // Only queued here; the download starts after the loop, once every
                            // entry has a placeholder.
                            pendingUrls.add(url_title);
                            b = BitmapFactory.decodeResource(WinnerApplication.getInstance().getResources(), defaultImageIds[i % defaultImageIds.length]);
                        }
                        // Only this branch passes bitmaps through Tool.transformBitmap.
                        b = Tool.transformBitmap(b);
                        models.add(new AdvertiseModel(0, filename, b, url, name));
                    }
                }else {
                    models = new ArrayList<AdvertiseModel>(defaultImageIds.length);
                    for (int i = 0; i < defaultImageIds.length; i++) {
                        b = BitmapFactory.decodeResource(WinnerApplication.getInstance().getResources(), defaultImageIds[i % defaultImageIds.length]);
                        models.add(new AdvertiseModel(1, null, b, null, ""));
                    }
                }
            }catch(JSONException e) {
                e.printStackTrace();
            }
            // modelsByRequest is created only when something is queued, because the download
            // thread stores MACS request IDs in it.
            if (pendingUrls.size() > 0) {
                modelsByRequest = new ConcurrentHashMap<Integer, List<AdvertiseModel>>(5);
                downloadResources();
            }
        }else {
            // The "advertisement" string selects a format by its first character: empty gives
            // defaults, "1" or "2" gives one shared link for all three defaults, "0" gives a list
            // of "type|image|link|title" items, and anything else gives "image|link|title" items.
            String adStr = WinnerApplication.getInstance().getParamConfig().getValue("advertisement");
            if (Tool.isEmpty(adStr)) {
                String[] areas = WinnerApplication.getInstance().getParamConfig().getValue("desktop_weburl").split(",");
                b = null;
                models = new ArrayList<AdvertiseModel>(defaultImageIds.length);
                for (int i = 0; i < defaultImageIds.length; i++) {
                    b = BitmapFactory.decodeResource(WinnerApplication.getInstance().getResources(), defaultImageIds[i % defaultImageIds.length]);
                    models.add(new AdvertiseModel(1, null, b, null, ""));
                }
            } else if (adStr.startsWith("1") || adStr.startsWith("2")) {
                String[] ms = adStr.split(",");
                models = new ArrayList<AdvertiseModel>(defaultImageIds.length);
                for (int i = 0; i < defaultImageIds.length; i++) {
                    int type = Tool.parseInt(ms[0], 1);
                    b = BitmapFactory.decodeResource(WinnerApplication.getInstance().getResources(), defaultImageIds[i]);
                    models.add(new AdvertiseModel(type, "", b, ms[1], ms[2]));
                }
            } else if (adStr.startsWith("0")) {
                String[] ms = adStr.split(",");
                // ms[0] is only the "0" marker, hence one slot fewer than the number of fields.
                models = new ArrayList<AdvertiseModel>(ms.length - 1);
                for (int i = 1; i < ms.length; i++) {
                    String[] act = ms[i].split("\\|");
                    int type = Tool.parseInt(act[0], 1);
                    String filename = act[1].replace("://", "_").replace(":", "_").replace("/", "_");
                    b = loadBitmap(filename);
                    if (b == null) {
                        pendingUrls.add(act[1]);
                        // Since i starts at 1 here, the first item's placeholder is scene2.
                        b = BitmapFactory.decodeResource(WinnerApplication.getInstance().getResources(), defaultImageIds[i % defaultImageIds.length]);
                    }
                    // An item with fewer than four parts gets no link and no title.
                    if (act.length < 4) {
                        models.add(new AdvertiseModel(type, filename, b, null, null));
                    } else {
                        models.add(new AdvertiseModel(type, filename, b, act[2], act[3]));
                    }
                }
            } else {
                String[] ms = adStr.split(",");
                models = new ArrayList<AdvertiseModel>(ms.length - 1);
                // With two fields or fewer the loop never runs and models stays empty; each item
                // needs at least three "|" parts.
                for (int i = 0; i < ms.length && ms.length > 2; i++) {
                    String[] act = ms[i].split("\\|");
                    // act[0] serves both as the input to the type parse and as the image path.
                    int type = Tool.parseInt(act[0], 1);
                    String filename = act[0].replace("://", "_").replace(":", "_").replace("/", "_");
                    b = loadBitmap(filename);
                    if (b == null) {
                        pendingUrls.add(act[0]);
                        b = BitmapFactory.decodeResource(WinnerApplication.getInstance().getResources(), defaultImageIds[i % defaultImageIds.length]);
                    }
                    models.add(new AdvertiseModel(type, filename, b, act[1], act[2]));
                }
            }
            if (pendingUrls.size() > 0) {
                modelsByRequest = new ConcurrentHashMap<Integer, List<AdvertiseModel>>();
                downloadResources();
            }
        }
    }

    /**
     * Queries the manager centre address with "/info/ad/query?ad_site_id=4" and, on a successful
     * reply, rebuilds models from the array and queues missing images, like the constructor's JSON
     * branch.
     */
    private void fetchAdvertises() {
        //获取广告数据
        OkHttpUtils.get(WinnerApplication.getInstance().getParamConfig().getValue("tzyj_operation_managercenter_addr")
                + "/info/ad/query?ad_site_id=4", null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext());
                SharedPreferences.Editor editor = preferences.edit();
                String oldJson = preferences.getString("manager_center_data", "");
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    if (Tool.isEmpty(oldJson)) {
                        // The body is stored only when nothing was stored before; a differing
                        // later body leaves the stored value unchanged.
                        editor.putString("manager_center_data", json).commit();
                    } else if (!oldJson.equals(json)) {
                    }
                    //解析json并将新广告图插入到models;
                    try {
                        JSONArray data = JSONArray.parseArray(json);
                        Bitmap b = null;
                        models = new ArrayList<AdvertiseModel>(3);
                        // Takes exactly the first three array entries.
                        for(int i =0;i<3;i++) {
                            JSONObject object = (JSONObject) data.get(i);
                            String name = object.getString("ad_name");
                            String url = object.getString("ad_url");
                            String url_desc = object.getString("ad_desc");
                            String url_title = object.getString("ad_image_path");
                            String filename = url_title.replace("://", "_").replace(":", "_").replace("/", "_");
                            b = loadBitmap(filename);
                            if (b == null) {
                                pendingUrls.add(url_title);
                                //从资源加载默认图片
                                b = BitmapFactory.decodeResource(WinnerApplication.getInstance().getResources(), defaultImageIds[i % defaultImageIds.length]);
                            }

                            models.add(new AdvertiseModel(0, filename, b, url, name));
                        }
                    }catch(JSONException e) {
                        e.printStackTrace();
                    }
                    //下载图片到sd
                    if (pendingUrls.size() > 0) {
                        modelsByRequest = new ConcurrentHashMap<Integer, List<AdvertiseModel>>(5);
                        downloadResources();
                    }
                }
                // Closed on both the success and the failure path of the status check.
                response.close();
            }
        });
    }

    /**
     * The returned ID is the key under which downloadResources registers models in
     * modelsByRequest; the reply reaches the handler passed here.
     */
    private int requestMacsFile(String funCode, Handler h) {
        //发送Macs文件下载请求，返回的ID用于匹配应答
        return RequestAPI.downloadFile(funCode, h);
    }

    /**
     * Looks in <external storage>/<package name>/, adding a "<version>_" prefix when the flag is
     * off, e.g. version "3.1" reads "3.1_http_host_8080_a.png"; returns null when the file is
     * absent.
     */
    private Bitmap loadBitmap(String fileName) {
        if(operationEnabled) {
            //从SD卡加载图片
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/" + WinnerApplication.getInstance().getApplicationContext().getPackageName() + "/" + fileName);
            if (file.exists()) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }else {
            String v = WinnerApplication.getInstance().getParamConfig().getValue("version");
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/" + WinnerApplication.getInstance().getApplicationContext().getPackageName() + "/" + v + "_" + fileName);
            if (file.exists()) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        return null;
    }

    /**
     * Drains pendingUrls on a new thread, choosing the transfer by scheme; any other scheme is
     * skipped, and an exception for one URL is logged without stopping the rest.
     */
    public void downloadResources() {
        //资源下载线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : pendingUrls) {
                    try {
                        if (url.startsWith("res://")) {//资源下载
                            copyAsset(url.substring(6));
                        } else if (url.startsWith("macs://")) {//Macs文件下载
                            // Registers the models list current at request time under the request
                            // ID, so the reply updates that list even if models is replaced later.
                            modelsByRequest.put(requestMacsFile(url.substring(7), handler),models);

                        } else if (url.startsWith("http://") || url.startsWith("https://")) {//http图片下载
                            downloadImage(url);
                        }
                    } catch (Exception e) {
                        HsLog.error("AdvertiseHelper", url + " download falied\n " + e);
                    }
                }
                // Cleared once every URL has been dispatched; HTTP downloads still finish later on
                // their own callbacks.
                pendingUrls.clear();
            }

        }).start();
    }

    /**
     * Uses the same path rule as loadBitmap, so files written here are found there; the
     * directories are created first, and an existing file is kept and overwritten by the caller's
     * stream.
     */
    private File createImageFile(String fileName) throws IOException {
        File file;
        if(operationEnabled) {
            file = new File(Environment.getExternalStorageDirectory()
                    + "/" + WinnerApplication.getInstance().getApplicationContext().getPackageName() + "/" + fileName);
            if (file != null) {
                file.getParentFile().mkdirs(); // createNewFile fails while the package folder is missing
                file.createNewFile();
            }
        } else {
            String v = WinnerApplication.getInstance().getParamConfig().getValue("version");
            file = new File(Environment.getExternalStorageDirectory()
                    + "/" + WinnerApplication.getInstance().getApplicationContext().getPackageName() + "/" + v + "_" + fileName);
            if (file != null) {
                file.getParentFile().mkdirs(); // createNewFile fails while the package folder is missing
                file.createNewFile();
            }
        }
        return file;
    }

    private void copyAsset(String fileName) throws IOException {
        final String filename = "res_" + fileName.replace("/", "_");
        File file = createImageFile(filename);

        InputStream inputStream = WinnerApplication.getInstance().getAssets().open(fileName);
        FileOutputStream fos = new FileOutputStream(file);

        copyStream(inputStream, fos);

        inputStream.close();

        fos.flush();
        fos.close();
        // Posted so that the model update and listener call run on the looper of the thread that
        // first built the singleton, not on the download thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshImage(filename);
            }
        });
    }

    /**
     * Copies in 1 KB chunks until read returns -1; a zero-length read falls back to a single-byte
     * read so the loop still advances. Closing the streams is left to the caller.
     */
    private void copyStream(InputStream inputStream, FileOutputStream fos) throws IOException {
        byte[] readIn = new byte[1024];
        while (true) {
            int n = inputStream.read(readIn);
            if (n == -1) {
                break;
            } else if (n == 0) {
                n = inputStream.read();
                if (n < 0) {
                    break;
                } else {
                    fos.write(n);
                }
            } else {
                fos.write(readIn, 0, n);
            }
        }
    }

    /**
     * Asynchronous: only a non-null bitmap is written, as PNG (lossless, so the quality value has
     * no effect), under the same file name the constructor derived; failures are dropped.
     */
    private void downloadImage(final String url) throws IOException {
        OkHttpUtils.loadBitmap(url, new NewPersonCentreActivity.BitmapCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }

            @Override
            public void onBitmapResponse(Call call, Bitmap bitmap) throws IOException {
                if (bitmap != null) {
                    String filename = url.replace("://", "_").replace(":", "_").replace("/", "_");
                    File saveFile = createImageFile(filename);
                    // FileOutputStream recreates the file after this delete.
                    if(saveFile.exists()) saveFile.delete();
                    try {
                        FileOutputStream fos = new FileOutputStream(saveFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The raw URL is passed; refreshImage converts it to the file name
                                // itself.
                                refreshImage(url);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Filled by the constructor and fetchAdvertises, drained and cleared by the download thread.
     */
    List<String> pendingUrls = new ArrayList<String>();
    /**
     * Null until a download is queued; keys are MACS request IDs, values the models list each
     * request should update.
     */
    Map<Integer,List<AdvertiseModel>> modelsByRequest ;

    @Override
    public void onTimeout(int i) {
    }

    @Override
    public void onConnecting(int i) {
    }

    @Override
    public void onConnectFailed(int i) {

    }

    /**
     * Wakes one thread waiting on lock; the other connection callbacks do nothing.
     */
    @Override
    public void onConnected(int i) {
        synchronized (lock){
            lock.notify();
        }
    }

    @Override
    public void onClosed(int i) {
    }

    /**
     * Receives MACS replies for requests made with this handler; a non-zero return code drops the
     * pending mapping without touching any model.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null) {
                return;
            }
            if (msg.obj instanceof INetworkEvent) {

                INetworkEvent event = (INetworkEvent) msg.obj;
                if (event.getReturnCode() != 0) {
                    modelsByRequest.remove(event.getEventId());
                    return;
                }

                switch (event.getFunctionId()) {
                    case MacsFileDownPacket.FUNCTION_ID://Macs文件下载返回
                        MacsFileDownPacket packet = new MacsFileDownPacket(event.getMessageBody());
                        byte[] data = packet.getFileData();
                        // The server's file name with slashes turned into underscores, prefixed
                        // "macs_".
                        String filename = "macs_"+packet.getFilename().replace("/","_");
                        try {
                            File file = createImageFile(filename);
                            FileOutputStream fos = new FileOutputStream(file);
                            fos.write(data);
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            HsLog.error("AdvertiseHelper", "save macs file failed " + e);
                        }
                        // Runs even when saving failed; the model then keeps its bitmap if no file
                        // can be decoded.
                        refreshAdvertise(filename, event.getEventId());
                        break;
                    default:
                        break;
                }
                // For a MACS reply refreshAdvertise has already removed this key; for other
                // function IDs this is the removal.
                modelsByRequest.remove(event.getEventId());
            }
        }
    };

    /**
     * Removes the list registered for packetId, so each reply is used once, reloads the bitmap of
     * the first model whose file name matches, then notifies the listener. With no registered list
     * it returns without notifying.
     */
    public void refreshAdvertise(String filename,int packetId) {
        List<AdvertiseModel> models = modelsByRequest.remove(packetId);
        if(models == null) return ;
        for (AdvertiseModel m : models) {
            if (m.getFileName().equals(filename)) {
                Bitmap b = loadBitmap(filename);
                if (b != null) {
                    m.setBitmap(b);
                }
                break;
            }
        }
        if (updateListener != null) {
            updateListener.onAdvertiseUpdated();
        }
    }

    public void refreshImage(String url) {
        // The conversion leaves a name without ":" or "/" unchanged, so a URL or a file name such
        // as "res_ads_a.png" can be passed.
        String filename = url.replace("://", "_").replace(":", "_").replace("/", "_");
        for (AdvertiseModel m : models) {
            if (m.getFileName().equals(filename)) {
                Bitmap b = loadBitmap(filename);
                if (b != null) {
                    m.setBitmap(b);
                }
                break;
            }
        }
        // Notified even when no model matched or no bitmap could be loaded.
        if (updateListener != null) {
            updateListener.onAdvertiseUpdated();
        }
    }

    /**
     * Only one listener is kept; each set replaces the previous one, and null means none.
     */
    private UpdateAdvertiseListener updateListener = null;

    /**
     * Returns the live list, which constructs the singleton on first use.
     */
    public static List<AdvertiseModel> getAdvertises() {
        return AdvertiseHelper.getInstance().models;
    }

    public void setUpdateListener(UpdateAdvertiseListener listener) {
        updateListener = listener;
    }

    public interface UpdateAdvertiseListener {
        void onAdvertiseUpdated();
    }
}
