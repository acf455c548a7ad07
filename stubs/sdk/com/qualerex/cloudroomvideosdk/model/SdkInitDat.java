// Stand-in for the video SDK model class SdkInitDat (filled by the SDK's native side).
package com.qualerex.cloudroomvideosdk.model;

public class SdkInitDat {
    public String oemID;
    public String sdkDatSavePath;
    public boolean showSDKLogConsole;
}
