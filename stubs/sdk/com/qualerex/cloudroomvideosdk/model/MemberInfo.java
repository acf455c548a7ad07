// Stand-in for the video SDK model class MemberInfo.
package com.qualerex.cloudroomvideosdk.model;

public class MemberInfo {
}
