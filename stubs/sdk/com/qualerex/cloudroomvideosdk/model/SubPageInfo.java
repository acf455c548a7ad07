// Stand-in for the video SDK model class SubPageInfo.
package com.qualerex.cloudroomvideosdk.model;

public class SubPageInfo {
}
