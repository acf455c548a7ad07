// Stand-in for the video SDK model class RecContentItem.
package com.qualerex.cloudroomvideosdk.model;

public class RecContentItem {
}
