// Stand-in for the video SDK model class VideoSessionInfo.
package com.qualerex.cloudroomvideosdk.model;

public class VideoSessionInfo {
}
