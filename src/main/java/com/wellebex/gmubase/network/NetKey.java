/*
 * Holds shared network constants: three integer codes and two string keys, content and src, for
 * use elsewhere.
 */
package com.wellebex.gmubase.network;

/**
 * 网络相关常量
 */
public class NetKey {

    public static final int CODE_1024 = 1024;

    public static final int CODE_1025 = 1025;

    public static final int CODE_2308 = 2308;

    public static final String KEY_CONTENT = "content";

    public static final String KEY_SRC = "src";
}
