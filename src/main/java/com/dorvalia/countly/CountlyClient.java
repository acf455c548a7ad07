/*
 * Record describing the device and the app, typed CLIENT. It extends CountlyBase, so toJson writes
 * these fields alongside the base ones. Every field is a String and stays null until set; Gson
 * then omits it from the output.
 */
package com.dorvalia.countly;

/**
 * 设备属性日志
 */
public class CountlyClient extends CountlyBase {

    /**
     * Platform of application
     */
    private String platform;

    /**
     * SDK version of application
     */
    private String sdkVersion;

    /**
     * Device Model
     */
    private String deviceModel;

    private String osName;

    /**
     * Locale of device
     */
    private String locale;

    /**
     * 应用版本
     */
    private String appVersion;

    /**
     * Protected, so instances come only from this package or from subclasses. It fixes the type
     * discriminator once, at construction.
     */
    protected CountlyClient() {
        setType("CLIENT");
    }

    public String getPlatform()
    {
        return platform;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public String getSdkVersion()
    {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion)
    {
        this.sdkVersion = sdkVersion;
    }

    public String getDeviceModel()
    {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel)
    {
        this.deviceModel = deviceModel;
    }

    public String getOsName()
    {
        return osName;
    }

    public void setOsName(String osName)
    {
        this.osName = osName;
    }

    public String getLocale()
    {
        return locale;
    }

    public void setLocale(String locale)
    {
        this.locale = locale;
    }

    public String getAppVersion()
    {
        return appVersion;
    }

    public void setAppVersion(String appVersion)
    {
        this.appVersion = appVersion;
    }
}
