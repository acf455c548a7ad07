// Stand-in for the video SDK model class RecordCfg.
package com.qualerex.cloudroomvideosdk.model;

public class RecordCfg {
}
