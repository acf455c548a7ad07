// Stand-in for the video SDK model class QueueInfo (filled by the SDK's native side).
package com.qualerex.cloudroomvideosdk.model;

public class QueueInfo {
    public int queID;
}
