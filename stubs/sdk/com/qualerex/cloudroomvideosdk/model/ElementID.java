// Stand-in for the video SDK model class ElementID.
package com.qualerex.cloudroomvideosdk.model;

public class ElementID {
}
