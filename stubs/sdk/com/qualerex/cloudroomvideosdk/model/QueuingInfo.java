// Stand-in for the video SDK model class QueuingInfo.
package com.qualerex.cloudroomvideosdk.model;

public class QueuingInfo {
}
