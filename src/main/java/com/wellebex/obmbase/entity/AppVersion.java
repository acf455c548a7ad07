/*
 * The newest app version as given by the server, with every field held as a string.
 */
package com.wellebex.obmbase.entity;

/**
 * 服务端给出的最新版本
 */
public class AppVersion {
    public String versionCode;
    public String versionName;
    public String downLoadUrl;
    public String description;
}
