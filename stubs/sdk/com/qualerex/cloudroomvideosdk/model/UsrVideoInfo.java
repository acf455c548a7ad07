// Stand-in for the video SDK model class UsrVideoInfo (filled by the SDK's native side).
package com.qualerex.cloudroomvideosdk.model;

public class UsrVideoInfo extends UsrVideoId {
    public String videoName;
}
