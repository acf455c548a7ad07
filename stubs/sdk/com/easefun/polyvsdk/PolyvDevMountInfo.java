// Stand-in for the Polyv video SDK (PolyvDevMountInfo): checks a storage folder, making it when missing.
package com.easefun.polyvsdk;

import java.io.File;

public class PolyvDevMountInfo {
    private static final PolyvDevMountInfo INSTANCE = new PolyvDevMountInfo();

    public static PolyvDevMountInfo getInstance() {
        return INSTANCE;
    }

    public boolean checkDir(File dir) {
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }
}
