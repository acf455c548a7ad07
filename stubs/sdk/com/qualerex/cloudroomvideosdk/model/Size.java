// Stand-in for the video SDK model class Size.
package com.qualerex.cloudroomvideosdk.model;

public class Size {
}
