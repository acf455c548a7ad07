// Stand-in for the video SDK model class MeetInfo (filled by the SDK's native side).
package com.qualerex.cloudroomvideosdk.model;

public class MeetInfo {
    public int ID;
    public String pswd;
}
