// Stand-in for the video SDK model class RawFrame.
package com.qualerex.cloudroomvideosdk.model;

public class RawFrame {
}
