// Stand-in for the video SDK model class SubPage.
package com.qualerex.cloudroomvideosdk.model;

public class SubPage {
}
