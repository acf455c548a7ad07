// Stand-in for the video SDK model class HttpReqInfo.
package com.qualerex.cloudroomvideosdk.model;

public class HttpReqInfo {
}
