/*
 * Keeps one widget's H5 resource directory in step with a server manifest. It downloads the
 * manifest, compares each listed MD5 with the local file, posts the list of new or changed paths
 * to get a zip, and unpacks that zip into dataDir. Background threads do the network I/O. Two
 * Handlers, bound to the Looper of the thread that builds the session, run the next step when a
 * message with messageWhat arrives. The chain is startUpdate, then manifestHandler (parse,
 * compare, start the zip download), then zipHandler (extract, delete stale files, finishUpdate).
 * The maps and lists filled along the way are shared state read by later steps, and
 * localRelativePaths also serves findLocalPath.
 */
package com.wellebex.h5update;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonStreamParser;
import com.wellebex.gmubase.utils.LogUtils;
import com.wellebex.hybrid.manager.HybridApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5资源更新会话，保存manifest文件数据、获取zip文件、解压
 */
public class H5ResourceUpdateSession {

    String logTag = "H5ResourceUpdateSession";

    String widgetId = "";  //组件ID

    /**
     * The constructor reassigns this with the configured server host; field initializers run
     * before the constructor body, so widgetId is still empty here.
     */
    String manifestUrl = "https://update.example/data/mobile/manifest.json?id="
            + widgetId;  //Manifest文件下载URL

    /**
     * Taken from the manifest's url field and stays null if the manifest has none;
     * downloadZipPackage appends ?id= and the widget ID to it.
     */
    private String serverUrl;  //准备下载H5资源压缩包的URL

    /**
     * version, instId and timestamp are copied from the manifest and sent back unchanged by
     * buildManifestRequestJson.
     */
    private String version = "";   //manifest中的版本号

    private String instId = "";    //组织ID

    private String timestamp = "";  //manifest文件的时间戳

    /**
     * downloadZipPackage writes this name inside tempDir and unzipPackage reads it from the same
     * place.
     */
    private String zipFileName = "h5res.zip";  //下载的H5资源压缩包在本地保存的文件名

    /**
     * The what code of every completion message; both handlers act only when a message carries
     * this value.
     */
    int messageWhat = 0;

    /**
     * Like dataDir below, this is rebuilt by the constructor once widgetId is known.
     */
    String tempDir = HybridApplication.getInstance().getContext().getFilesDir()
            .getAbsoluteFile()
            + "/h5resourceTemp" + widgetId;  //manifest和下载的zip压缩包都将存放在临时文件夹中

    String dataDir = HybridApplication.getInstance().getContext().getFilesDir()
            .getAbsoluteFile()
            + "/data/" + widgetId;           //H5资源的存放路径

    /**
     * Filled by parseManifest; if a src appears twice, the last md5 wins.
     */
    private HashMap<String, String> remoteFileMap = new HashMap<String, String>(); //manifest文件中需要的文件列表(map<相对路径,md5>)

    /**
     * Each entry is an absolute path with dataDir removed, such as /js/app.js, and findLocalPath
     * matches these as URL suffixes.
     */
    private ArrayList<String> localRelativePaths = new ArrayList<String>();        //本地H5资源文件的相对路径集合

    private ArrayList<File> localFiles = new ArrayList<File>();    // 本地已存在的文件列表

    /**
     * Every add is guarded by contains, so the request body never lists a path twice.
     */
    private ArrayList<String> changedFileNames = new ArrayList<String>();   //经过和服务器给予的manifest文件对比之后，判断需要新增或替换的文件列表的相对路径集合

    private ArrayList<File> filesToDelete = new ArrayList<File>();  //MD5码不一致或manifest中已不存在的本地文件

    /**
     * Must run on a thread that has a Looper, because the two Handler fields are created with the
     * no-argument constructor during construction and bind to that thread's Looper.
     */
    public H5ResourceUpdateSession(String widgetId) {
        this.widgetId = widgetId;
        manifestUrl = HybridApplication.getInstance().getContext().getString(com.wellebex.gmubase.R.string.hscloudServerHost)
                + "/data/mobile/manifest.json?id=" + this.widgetId;

        tempDir = HybridApplication.getInstance().getContext().getFilesDir()
                .getAbsoluteFile()
                + "/h5resourceTemp" + this.widgetId;       //manifest和下载的zip压缩包都将存放在临时文件夹中
        dataDir = HybridApplication.getInstance().getContext().getFilesDir()
                .getAbsoluteFile()
                + "/data/" + this.widgetId;  //H5资源的存放路径
    }

    public void startUpdate() {

        //删除之前的临时目录tempDir
        File resourceTemp = new File(tempDir);
        // File.delete only removes an empty directory; files left inside are overwritten when the
        // same names are downloaded again.
        if (resourceTemp.exists()) {
            resourceTemp.delete();
        }

        // Rescanning before any network work lets findLocalPath answer from the current files
        // while the update is still running.
        reloadLocalPaths();   //重新加载本地正式文件的地址集合

        //向服务器端请求下载manifest文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread because the HTTP read blocks; manifestHandler is told when
                // the file is fully written.
                downloadFile(manifestUrl, tempDir, "manifest", manifestHandler);
            }
        }).start();
    }

    //重新加载本地正式文件的相对路径集合
    final void reloadLocalPaths() {
        localRelativePaths.clear();
        scanLocalPaths(dataDir);
    }

    /**
     * 下载文件，下载完成后通知handler
     *
     * @param urlPath     下载的URL
     * @param downloadDir 本地存放文件的目录
     * @param fileName    本地保存的文件名
     * @param handler     下载完成后接收通知的Handler
     */
    public void downloadFile(String urlPath, String downloadDir,
                             String fileName, Handler handler) {
        // Streams the response body into downloadDir/fileName in 1 KB chunks. The message is sent
        // only after the whole body is written; any exception skips it, so the next step never
        // starts.
        URL url;
        InputStream connectStream = null;
        BufferedInputStream bis = null;
        FileOutputStream out = null;
        try {
            url = new URL(urlPath);
            HttpURLConnection urlConnect = (HttpURLConnection) url
                    .openConnection();
            // Limits only the connection attempt, to 5 seconds.
            urlConnect.setConnectTimeout(5000);

            connectStream = urlConnect.getInputStream();

            //建立目录
            File dir = new File(downloadDir);
            if (!dir.exists()) {
                // This also creates tempDir, which downloadZipPackage later writes into without
                // creating it.
                dir.mkdirs();
            }

            //以流的方式下载，并保存到本地
            File file = new File(dir, fileName);
            out = new FileOutputStream(file);

            bis = new BufferedInputStream(connectStream);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            //发送消息：文件下载完成
            if (handler != null) {
                // The message carries only what; receivers read their data from this session's
                // fields.
                Message message = handler.obtainMessage();
                message.what = messageWhat;
                handler.sendMessage(message);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connectStream != null) {
                try {
                    connectStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解析Manifest文件
     *
     * @param manifestPath manifest文件的本地路径
     * @return manifest文件无法读取、解析失败或文件列表为空时返回false
     */
    public boolean parseManifest(String manifestPath) {
        FileInputStream is = null;

        try {

            is = new FileInputStream(manifestPath);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        //开始解析manifest文件
        JsonArray jsonArray = null;
        try {
            if (is == null) {
                return false;
            }

            // Reads only the first JSON value of the file as an object; a malformed or non-object
            // value throws and the catch returns false.
            JsonStreamParser parser = new JsonStreamParser(new InputStreamReader(is));
            JsonObject object = parser.next().getAsJsonObject();   //解析第一级

            //后台时间戳
            if (object.has("timestamp")) {
                // Optional fields keep their earlier values when absent, so timestamp, instId and
                // version stay empty and serverUrl stays null.
                timestamp = object.get("timestamp").getAsString();
            }

            //组织ID
            if (object.has("instId")) {
                instId = object.get("instId").getAsString();
            }

            //版本号
            if (object.has("version")) {
                version = object.get("version").getAsString();
            }

            //要下载的H5资源压缩包URL
            if (object.has("url")) {
                serverUrl = object.get("url").getAsString();
            }

            LogUtils.d(logTag, "H5ResourceUpdateURL==" + serverUrl);

            //文件列表
            if (object.has("files")) {
                // A manifest with no files key, or an empty list, returns false, which
                // manifestHandler treats as the widget not supporting streaming update.
                jsonArray = object.get("files").getAsJsonArray();
            } else {
                return false;
            }
            if (jsonArray.size() == 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // 保存文件列表时出错只打印异常，仍返回true
        try {
            //把Manifest文件中的文件列表保存起来：Key-文件名 Value-MD5值
            for (int i = 0; i < jsonArray.size(); i++) {
                // An entry such as {"src":"js/app.js","md5":"ab12"} stores js/app.js → ab12. An
                // entry without src or md5 throws, which ends the loop and skips the remaining
                // entries and the registration below.
                JsonObject json = jsonArray.get(i).getAsJsonObject();
                LogUtils.d(logTag, "src=" + json.get("src").getAsString() + "     md5="
                        + json.get("md5").getAsString());
                remoteFileMap.put(json.get("src").getAsString(), json.get("md5").getAsString());
            }

            //保存该组件ID对应的管理会话
            H5ResourceUpdateSessionManager.getInstance().registerSession(
                    widgetId, this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 比较远程文件列表和本地文件列表
     */
    public void compareLocalFiles() {

        // Fills changedFileNames (paths to request) and filesToDelete (local files to remove) from
        // remoteFileMap, so it must run after parseManifest.
        try {
            File file = new File(dataDir);

            // First install: every manifest key is requested and nothing can be deleted.
            if (!file.exists()) {          //本地未存在文件集合（所有东西全部是需要下载的）
                file.mkdirs();
                if (remoteFileMap.size() > 0) {
                    Set<Map.Entry<String, String>> set = remoteFileMap
                            .entrySet();
                    Iterator<Entry<String, String>> iterator = set.iterator();
                    String key;
                    while (iterator.hasNext()) {
                        key = iterator.next().getKey();
                        if (!changedFileNames.contains(key)) {
                            changedFileNames.add(key);
                            LogUtils.d(logTag, "H5资源整体目录正式文件第一次被创建" + "   " + key + "这个文件是需要新加的");

                        }
                    }
                }
            } else {
                collectLocalFiles(dataDir);

                if (remoteFileMap.size() > 0) {
                    Set<Map.Entry<String, String>> set = remoteFileMap
                            .entrySet();
                    Iterator<Entry<String, String>> iterator = set.iterator();
                    String key, value, md5;
                    while (iterator.hasNext()) {

                        Entry<String, String> entry = iterator.next();
                        key = entry.getKey();
                        value = entry.getValue();
                        File f = new File(dataDir + "/" + key);
                        if (!f.exists()) {       // 此文件是需要新加的
                            if (!changedFileNames.contains(key)) {
                                changedFileNames.add(key);
                                LogUtils.d(logTag, f.getName() + "这个文件是需要新加的");
                            }
                        } else {
                            // Compared with String.equals, so the local hash must match the
                            // manifest text exactly, case included.
                            md5 = H5ResourceMD5Utils.getInstance()
                                    .getFileMd5(f);
                            // MD5码若不同，则将原来的删掉，然后下新的。否则什么都不做。
                            if (!md5.equals(value)) {
                                LogUtils.d(logTag, f.getName() + "这个文件是需要被替换的，因为md5不同" + "  原md5=" + value + "   服务器给的md5=" + md5);
                                // A mismatched file is both requested again and scheduled for
                                // deletion; the deletion only happens in zipHandler, after the new
                                // zip has extracted at least one file.
                                if (!changedFileNames.contains(key)) {
                                    changedFileNames.add(key);
                                }
                                if (!filesToDelete.contains(f)) {
                                    filesToDelete.add(f);
                                }
                            }
                            else {
                                LogUtils.d(logTag, f.getName() + "这个文件的本地MD5码和服务器给的MD5码是一致的" + "  md5=" + md5);

                            }
                        }
                    }
                }

                //待删文件集合
                if (localFiles.size() > 0) {
                    // Second pass: finds local files that no manifest key covers.
                    for (int i = 0; i < localFiles.size(); i++) {
                        File localFile = localFiles.get(i);
                        String path = localFile.getAbsolutePath();
                        boolean extra = false;
                        Set<Map.Entry<String, String>> set = remoteFileMap
                                .entrySet();
                        Iterator<Map.Entry<String, String>> iterator = set
                                .iterator();
                        while (iterator.hasNext()) {
                            String remoteName = iterator.next().getKey();
                            // Uses a suffix test on the absolute path, so /…/w1/js/app.js is kept
                            // by key js/app.js; a short key like app.js also keeps /…/lib/app.js.
                            // If remoteFileMap is empty the loop never runs, extra stays false,
                            // and nothing is marked.
                            if (path.endsWith(remoteName)) {
                                extra = false;
                                break;
                            }
                            extra = true;
                        }

                        if (extra && !filesToDelete.contains(localFile)) {        //需要删除本地多出的文件
                            filesToDelete.add(localFile);
                        }

                    }
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归收集本地正式目录下的所有文件
     *
     * @param path H5资源整体目录正式文件
     */
    public void collectLocalFiles(String path) {
        // Recurses into subdirectories and adds only regular files to localFiles; directories
        // themselves are never scheduled for deletion.
        File file = new File(path);

        if (file.exists()) {
            File[] files = file.listFiles();
            if (files.length == 0) {
                LogUtils.d(logTag, "H5资源整体目录正式文件是空的!");
            }
            else {
                for (File f : files) {
                    if (f.isDirectory()) {
                        LogUtils.d(logTag, "当前本地文件夹:" + f.getAbsolutePath());
                        collectLocalFiles(f.getAbsolutePath());
                    }
                    else {
                        LogUtils.d(logTag, "当前本地文件:" + f.getAbsolutePath());
                        localFiles.add(f);
                    }

                }
            }
        }
        else {
            LogUtils.d(logTag, "H5资源整体目录正式文件不存在!");
        }
    }

    /**
     * 将要更新的（新增或替换）的文件列表发送到服务器，请求对应的H5资源压缩包
     * 下载并保存资源压缩包到临时文件夹中
     *
     * @param handler 下载完成后接收通知的Handler
     */
    public void downloadZipPackage(Handler handler) {
        InputStream is = null;
        FileOutputStream out = null;
        HttpURLConnection connection = null;
        try {
            // The widget ID is added as a query string directly after the manifest's url value.
            URL url = new URL(serverUrl + "?id=" + widgetId);
            connection = (HttpURLConnection) url.openConnection();

            //设置连接属性
            connection.setRequestMethod("POST");    //写入方式：POST
            connection.setRequestProperty("Content-Type",
                    "text/xml; charset=UTF-8");  //设置请求内容类型为文本类型，编码格式为UTF-8
            connection.setDoOutput(true);  //允许写入请求内容
            connection.setUseCaches(false);

            //获得输出写入流，填写请求内容
            OutputStream outputStream = connection.getOutputStream();
            PrintWriter writer = new PrintWriter(outputStream);
            // The body is the JSON from buildManifestRequestJson; it is sent even when the files
            // array is empty.
            writer.print(buildManifestRequestJson());
            writer.flush();
            writer.close();

            // Sends the request and blocks until the server replies.
            int code = connection.getResponseCode();

            // Only a 200 reply writes the zip and notifies; any other code returns silently, so
            // zipHandler never runs.
            if (code == HttpURLConnection.HTTP_OK) {
                // 保存压缩包到临时目录
                out = new FileOutputStream(tempDir + "/" + zipFileName);
                is = connection.getInputStream();

                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }

                //发送消息：文件下载完成
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = messageWhat;
                    handler.sendMessage(message);
                }

            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }

        }
    }


    /**
     * 解压zip压缩包至指定目标文件夹
     *
     * @param targetPath  本地目标文件夹
     * @return 解压出的文件个数
     */
    public int unzipPackage(String targetPath) {

        // Returns the number of regular files written; directory entries are not counted, and the
        // result is 0 when the zip is missing or fails before its first file.
        File zipFile = null;
        int unzipFileNum = 0;
        try {

            zipFile = new File(tempDir + '/' + zipFileName);

            if (zipFile.exists()) {
                File dest = new File(targetPath);      //目标地址
                if (!dest.exists()) {
                    dest.mkdirs();
                }

                FileInputStream inputStream = new FileInputStream(zipFile);
                ZipInputStream in = new ZipInputStream(inputStream);
                ZipEntry entry;

                String name;
                byte[] buffer = new byte[1024];
                int len;

                while ((entry = in.getNextEntry()) != null) {
                    name = entry.getName();

                    // Entries whose name contains ../ are logged and skipped, so nothing is
                    // written for them.
                    if (name.contains("../")) {
                        LogUtils.e(logTag, "unsecurity zipfile!");
                        continue;
                    }

                    // Entry a/b.js under targetPath becomes targetPath/a/b.js; parent directories
                    // are created for every file because an archive may have no directory entries.
                    File outFile = new File(targetPath + '/' + name);  //解压的文件目标地址
                    File outDir = new File(outFile.getParentFile().getPath());

                    if (entry.isDirectory()) {
                        if (!outFile.exists()) {
                            outFile.mkdirs();     //建立目录
                        }
                        in.closeEntry();
                    } else {
                        if (!outDir.exists()) {    //建立目录
                            outDir.mkdirs();
                        }

                        // An existing file at that path is overwritten.
                        FileOutputStream out = new FileOutputStream(outFile);
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }

                        in.closeEntry();
                        out.close();
                        unzipFileNum++;
                    }
                }

                inputStream.close();
                in.close();
                LogUtils.d(logTag, "H5资源压缩文件解压缩成功!------共解压出" + unzipFileNum + "个文件");

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return unzipFileNum;

    }

    /**
     * 删除filesToDelete列表中仍存在的本地文件，然后重新加载本地正式文件的地址集合
     */
    private void deleteStaleFiles() {
        // Every entry is a regular file, found either by collectLocalFiles or by the existence
        // check in compareLocalFiles.
        if (filesToDelete.size() > 0) {
            for (int i = 0; i < filesToDelete.size(); i++) {
                File file = filesToDelete.get(i);
                if (file.exists()) {
                    file.delete();
                    LogUtils.d(logTag, file.getName() + "本地H5资源文件删除成功!");
                }
            }
            // Rescans so findLocalPath stops returning paths of files that were just removed.
            reloadLocalPaths();
        }
    }

    /**
     * 构建请求H5资源压缩包时发送的JSON字符串（包含需要新增或替换的文件列表）
     */
    private String buildManifestRequestJson() {
        // Produces output such as
        // {"timestamp":"t","instId":"i","version":"v","files":["js/app.js"]}; a JSONException
        // leaves whatever was built so far.
        JSONObject json = new JSONObject();

        try {
            json.put("timestamp", timestamp);
            json.put("instId", instId);
            json.put("version", version);

            JSONArray array = new JSONArray();
            // The array is attached before it is filled; the object keeps a reference to it, so
            // the names added below still appear in the output.
            json.put("files", array);
            if (changedFileNames.size() > 0) {
                for (int i = 0; i < changedFileNames.size(); i++) {
                    array.put(changedFileNames.get(i));
                }
            }

            LogUtils.d(logTag, "向服务器下载H5资源压缩包时的文件列表:" + json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * 扫描本地H5文件的存放相对路径集合
     *
     * @param path H5资源整体目录正式文件
     */
    public void scanLocalPaths(String path) {
        // Unlike collectLocalFiles, this records paths relative to dataDir into
        // localRelativePaths.
        File file = new File(path);

        if (file.exists()) {
            File[] files = file.listFiles();
            if (files.length == 0) {
                LogUtils.d(logTag, "进入url匹配检查准备程序-----H5资源整体目录正式文件是空的!");
            }
            else {
                for (File f : files) {
                    if (f.isDirectory()) {
                        LogUtils.d(logTag, "进入url匹配检查准备程序-----当前本地文件夹路径:" + f.getAbsolutePath());
                        scanLocalPaths(f.getAbsolutePath());
                    } else {
                        LogUtils.d(logTag, "进入url匹配检查准备程序-----当前本地文件路径:" + f.getAbsolutePath());
                        // replace removes every occurrence of dataDir and leaves a leading slash:
                        // dataDir/js/app.js becomes /js/app.js.
                        localRelativePaths.add(f.getAbsolutePath().replace(
                                dataDir, ""));
                    }
                }
            }
        }
        else {
            LogUtils.d(logTag, "H5资源整体目录正式文件不存在!");
        }
    }


    /*
    *  通过请求的文件地址url与本地文件地址集合进行匹配，返回值为对应的本地文件地址
    */
    public String findLocalPath(String url) {
        // Returns an empty string when nothing matches; when several paths match, the first in
        // scan order wins.
        String path = "";
        LogUtils.d(logTag, "本地H5资源文件路径集合：" + localRelativePaths.toString());

        // 本地KEY与URL匹配
        for (int i = 0; i < localRelativePaths.size(); i++) {
            // A URL ending in /js/app.js matches the entry /js/app.js, and the result is dataDir +
            // /js/app.js.
            if (url.endsWith(localRelativePaths.get(i))) {
                LogUtils.d(logTag,
                        "匹配到与url相同的文件地址： " + "url:" + url + "  被匹配到的地址:" + localRelativePaths.get(i));
                LogUtils.d(logTag, "返回的匹配地址全路径：" + dataDir + (localRelativePaths.get(i)));
                path = dataDir + localRelativePaths.get(i);
                break;
            }
        }

        if (TextUtils.isEmpty(path)) {
            LogUtils.d(logTag, "未找到任何与" + url + "匹配的本地文件地址");
        }

        return path;
    }

    /**
     * 结束处理H5资源更新工作
     */
    public void finishUpdate() {

        // Empties and removes tempDir, then quits the Looper; this must be the last step, because
        // both handlers share that Looper and receive nothing after the quit.
        if (null != manifestHandler) {
            LogUtils.d(logTag, "结束处理H5资源更新工作，关闭widgetID=" + widgetId + "线程的Looper");
            File file = new File(tempDir);
            if (file.exists()) {
                LogUtils.d(logTag, "结束处理H5资源更新工作，删除widgetID=" + widgetId + "的临时目录");
                deleteRecursively(file);
                file.delete();
            }

            manifestHandler.getLooper().quit();
        }
    }

    /**
     * 递归删除文件夹
     */
    private void deleteRecursively(File file) {
        // listFiles returns null for a plain file, so the recursive call on a file does nothing
        // and the file is then deleted; exceptions from delete are ignored.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteRecursively(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) {
                        deleteRecursively(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the Looper thread after downloadFile has written tempDir/manifest.
     */
    Handler manifestHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //manifest文件下载完成后，解析它并获取资源压缩包和解压
            if (msg.what == messageWhat) {
                LogUtils.d(logTag, " H5ManifestFile下载完成");
                //解析manifest文件
                boolean parseResult = parseManifest(tempDir + "/manifest");
                if (!parseResult) {
                    LogUtils.d(logTag, " 组件ID " + widgetId
                            + " 不支持流式更新，其对应的H5ResourceUpdateSession没有被加入到H5ResourceUpdateSessionManager中");

                    LogUtils.d(logTag, " 组件ID " + widgetId
                            + " 不支持流式更新，如果存在其正式资源目录，将被删除");
                    // A widget that fails to parse loses its existing resource directory and is
                    // recorded as excluded with the session manager.
                    File dataFile = new File(dataDir);
                    if (dataFile.exists()) {
                        LogUtils.d(logTag, " 组件ID " + widgetId
                                + " 不支持流式更新,删除其整体目录正式文件");
                        deleteRecursively(dataFile);
                        dataFile.delete();
                    }
                    H5ResourceUpdateSessionManager.getInstance()
                            .addExcludedId(widgetId);
                    finishUpdate();
                    return;
                } else {
                    // MD5 hashing of local files runs here, on the Looper thread; only the zip
                    // download moves to a new thread.
                    compareLocalFiles();  //更新解析得到的manifest文件中的文件列表并且进行本地比较待删列表和待下载列表
                    //请求服务器，下载H5资源压缩包
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloadZipPackage(zipHandler);
                        }
                    }).start();
                }
            }
        }
    };

    /**
     * Runs on the same Looper thread after downloadZipPackage has saved a 200 response to tempDir.
     */
    Handler zipHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //资源压缩包下载完成后，解压
            if (msg.what == messageWhat) {

                LogUtils.d(logTag, "H5资源压缩文件下载成功");

                //H5资源压缩文件解压到临时目录中
                LogUtils.d(logTag, "开始解压缩H5资源压缩文件到H5资源整体目录临时文件");
                // The trial extraction into tempDir checks that the archive unpacks before dataDir
                // is touched. Zero files with a non-empty request aborts; with an empty request,
                // zero is accepted, so stale files are still deleted.
                if (unzipPackage(tempDir) == 0 && !changedFileNames.isEmpty()) {
                    LogUtils.d(logTag, "H5资源压缩文件解压失败");
                    finishUpdate();
                    return;
                }

                //删除本地MD5不一致或manifest中已不存在的H5资源文件
                deleteStaleFiles();

                //H5资源压缩文件解压到H5资源整体目录正式文件
                LogUtils.d(logTag, "开始解压缩H5资源压缩文件到H5资源整体目录正式文件");
                // The returned count is not checked here.
                unzipPackage(dataDir);

                //重新加载本地正式文件的地址集合
                reloadLocalPaths();
                finishUpdate();
            }
        }
    };
}
