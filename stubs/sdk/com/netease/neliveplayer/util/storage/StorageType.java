// Stand-in for the NetEase live player SDK (StorageType): the kinds of SDK storage folders.
package com.netease.neliveplayer.util.storage;

public enum StorageType {
    TYPE_LOG("log");

    final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }
}
