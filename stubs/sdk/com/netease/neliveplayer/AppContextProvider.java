// Stand-in for the NetEase live player SDK (AppContextProvider): the context, settings and listeners the SDK is started with.
package com.netease.neliveplayer;

import android.content.Context;

import java.util.Map;

public class AppContextProvider {
    private static Context sContext;
    private static Config sConfig = new Config();
    private static LogListener sLogListener;
    private static DataUploadListener sDataUploadListener;

    public static void init(Context context, Config config, LogListener logListener, DataUploadListener uploadListener) {
        sContext = context.getApplicationContext();
        sConfig = config;
        sLogListener = logListener;
        sDataUploadListener = uploadListener;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Config getConfig() {
        return sConfig;
    }

    public static LogListener getLogListener() {
        return sLogListener;
    }

    public static DataUploadListener getDataUploadListener() {
        return sDataUploadListener;
    }

    public static class Config {
        /** Whether SDK logs are kept and uploaded. */
        public boolean enabled;
        /** Whether the SDK uploads the logs itself instead of handing them to the DataUploadListener. */
        public boolean uploadBySdk;
    }

    public interface LogListener {
        void onLog(int priority, String tag, String msg);
    }

    public interface DataUploadListener {
        boolean onDocumentUpload(String url, Map<String, String> params, Map<String, String> files);
    }
}
