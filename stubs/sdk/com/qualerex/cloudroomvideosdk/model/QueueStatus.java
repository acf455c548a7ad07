// Stand-in for the video SDK model class QueueStatus.
package com.qualerex.cloudroomvideosdk.model;

public class QueueStatus {
}
