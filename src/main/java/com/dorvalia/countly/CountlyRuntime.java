/*
 * Runtime-state record typed RUNTIME. Every measurement, including battery level and free storage,
 * is held as a String, so callers format numbers and units before setting them. Unset values
 * remain null and are left out of the Gson output.
 */
package com.dorvalia.countly;

/**
 * 运行时信息
 */
public class CountlyRuntime extends CountlyBase {

    private String cpuModel;

    private String batteryLevel;

    private String storageFree;

    private String memoryUsage;

    private String networkType;

    private String uptime;

    protected CountlyRuntime() {
        setType("RUNTIME");
    }

    public String getCpuModel()
    {
        return cpuModel;
    }

    public void setCpuModel(String cpuModel)
    {
        this.cpuModel = cpuModel;
    }

    public String getBatteryLevel()
    {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel)
    {
        this.batteryLevel = batteryLevel;
    }

    public String getNetworkType()
    {
        return networkType;
    }

    public void setNetworkType(String networkType)
    {
        this.networkType = networkType;
    }

    public String getStorageFree()
    {
        return storageFree;
    }

    public void setStorageFree(String storageFree)
    {
        this.storageFree = storageFree;
    }

    public String getUptime()
    {
        return uptime;
    }

    public void setUptime(String uptime)
    {
        this.uptime = uptime;
    }

    public String getMemoryUsage()
    {
        return memoryUsage;
    }

    public void setMemoryUsage(String memoryUsage)
    {
        this.memoryUsage = memoryUsage;
    }
}
