// Stand-in for the video SDK model class RawFrame (filled by the SDK's native side): a YUV420P video frame.
package com.qualerex.cloudroomvideosdk.model;

public class RawFrame {
    public byte[] buf;
    public int w;
    public int h;
}
