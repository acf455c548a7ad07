/*
 * Names one video stream as a user ID paired with a video number, and can be used as a map or set
 * key.
 */
package com.qualerex.cloudroomvideosdk.model;

import android.annotation.SuppressLint;

@SuppressLint("DefaultLocale")
public class UsrVideoId
{
	public String userId;
	public short videoID;
	
	@Override
	public String toString()
	{
		// Prints the user ID, a dot, then the video number, such as "u1.2".
		return String.format("%s.%d", userId, videoID);
	}
	
	private void UsrVideoId_setUserId(String val) { userId = val; }
	
	private String UsrVideoId_getUserId() { return userId; }
	
	@Override
	public boolean equals(Object obj)
	{
		if (null == obj)
			return false;
		
		if (!(obj instanceof UsrVideoId))
			return false;
		
		UsrVideoId other = (UsrVideoId)obj;
		// Two IDs match only when both the video number and the user ID string are equal.
		return videoID == other.videoID && userId.equals(other.userId);
	}
	
	@Override
	public int hashCode()
	{
		// Hashes the same two fields that equals compares, so equal IDs share a hash.
		return 31 * (userId == null ? 0 : userId.hashCode()) + videoID;
	}
}
