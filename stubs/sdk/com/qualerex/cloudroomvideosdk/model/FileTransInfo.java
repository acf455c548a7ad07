// Stand-in for the video SDK model class FileTransInfo.
package com.qualerex.cloudroomvideosdk.model;

public class FileTransInfo {
}
