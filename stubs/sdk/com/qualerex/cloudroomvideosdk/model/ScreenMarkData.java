// Stand-in for the video SDK model class ScreenMarkData (filled by the SDK's native side).
package com.qualerex.cloudroomvideosdk.model;

public class ScreenMarkData {
    public String userID;
    public int useridSN;
    public int color;
    public byte[] mousePosSeq;
}
