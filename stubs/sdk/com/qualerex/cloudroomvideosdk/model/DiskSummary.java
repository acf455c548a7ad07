// Stand-in for the video SDK model class DiskSummary.
package com.qualerex.cloudroomvideosdk.model;

public class DiskSummary {
}
