// Stand-in for the NetEase live player SDK (StorageManager): makes sure the SDK folders exist before files are written.
package com.netease.neliveplayer.util.storage;

import java.io.File;

public class StorageManager {
    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public void checkStorage() {
        for (StorageType type : StorageType.values()) {
            String path = StoragePaths.getPath(type);
            if (path != null) {
                new File(path).mkdirs();
            }
        }
    }
}
