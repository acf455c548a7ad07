// Stand-in for the video SDK model class MediaFrame (filled by the SDK's native side).
package com.qualerex.cloudroomvideosdk.model;

public class MediaFrame {
    public int fmt;
    public int w;
    public int h;
    public byte[] buf;
    public long frameTime;
}
