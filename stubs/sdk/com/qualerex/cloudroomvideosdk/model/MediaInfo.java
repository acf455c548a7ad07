// Stand-in for the video SDK model class MediaInfo.
package com.qualerex.cloudroomvideosdk.model;

public class MediaInfo {
}
