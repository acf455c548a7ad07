// Stand-in for the video SDK model class RecordFileShow.
package com.qualerex.cloudroomvideosdk.model;

public class RecordFileShow {
}
