package com.wellebex.hybrid.utils;

import java.util.HashMap;

/**
 * 进程内的数据缓存：应用级键值，以及按集合名分组的键值
 */
public class DataCache {
    /**
     * Every accessor is synchronized on the class, so both maps share one lock.
     */
    private static final HashMap<String, Object> appData = new HashMap<String, Object>();
    private static final HashMap<String, HashMap<String, Object>> dataSets = new HashMap<String, HashMap<String, Object>>();

    public static synchronized Object readAppDataForKey(String key) {
        return appData.get(key);
    }

    public static synchronized void writeAppDataForKey(String key, Object value) {
        appData.put(key, value);
    }

    public static synchronized Object readDataSetWithSet(String setName, String key) {
        HashMap<String, Object> set = dataSets.get(setName);
        return set == null ? null : set.get(key);
    }

    /**
     * The named set is created on first write. Reads from a set that does not exist return null.
     */
    public static synchronized void writeDataSet(String setName, String key, Object value) {
        HashMap<String, Object> set = dataSets.get(setName);
        if (set == null) {
            set = new HashMap<String, Object>();
            dataSets.put(setName, set);
        }
        set.put(key, value);
    }

    /**
     * Drops the whole set at once. Later reads from it return null until it is written again.
     */
    public static synchronized void removeDataSet(String setName) {
        dataSets.remove(setName);
    }
}
