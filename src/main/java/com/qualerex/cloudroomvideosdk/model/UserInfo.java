/*
 * Queue user record with a public ID, queue ID and name, plus a package-private queuing time.
 */
package com.qualerex.cloudroomvideosdk.model;

public class UserInfo {
    public String usrID;
    public int queID;
    public String name;
	int queuingTime;
	
	/**
	 * These private accessors cover every field except usrID.
	 */
	private void UserInfo_setQueID(int val)
	{
		queID = val;
	}
	
	private int UserInfo_getQueID()
	{
		return queID;
	}
	
	private String UserInfo_getName()
	{
		return name;
	}
	
	private void UserInfo_setName(String val)
	{
		name = val;
	}
	
	private int UserInfo_getQueuingTime()
	{
		return queuingTime;
	}
	
	private void UserInfo_setQueuingTime(int val)
	{
		queuingTime = val;
	}
}
