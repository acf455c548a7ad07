// Stand-in for the NetEase live player SDK (StoragePaths): the SDK folders under the app's files folder.
package com.netease.neliveplayer.util.storage;

import android.content.Context;

import com.netease.neliveplayer.AppContextProvider;

import java.io.File;

public class StoragePaths {

    /** The folder path of the type (ending in a separator), or null before the SDK has a context. */
    public static String getPath(StorageType type) {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        return new File(new File(base, "nelivePlayer"), type.folder).getAbsolutePath() + File.separator;
    }
}
