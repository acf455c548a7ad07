// Stand-in for the video SDK model class ScreenShareImg (filled by the SDK's native side).
package com.qualerex.cloudroomvideosdk.model;

public class ScreenShareImg {
    public int rgbWidth;
    public int rgbHeight;
    public int[] rgbDat;
}
