// Stand-in for the video SDK model class VideoCfg (filled by the SDK's native side).
package com.qualerex.cloudroomvideosdk.model;

public class VideoCfg {
    public VIDEO_SIZE_TYPE sizeType;
    public int fps;
    public int maxQuality;
    public int minQuality;
    public int maxbps;
    public int whRate;
}
