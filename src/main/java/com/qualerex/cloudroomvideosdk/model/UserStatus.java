/*
 * Presence record for one user: ID, client status and a do-not-disturb type, with accessors that
 * pass the status as its ordinal.
 */
package com.qualerex.cloudroomvideosdk.model;

public class UserStatus
{
    public static enum CLIENT_STATUS
    {
        OFFLINE,
        ONLINE,
        BUSY,
        MEETING
    }
    
    public String userID;
    public CLIENT_STATUS userStatus;
    public int DNDType;
    
    private String UserStatus_getUserID(){ return userID; }
    private void UserStatus_setUserID(String userID){ this.userID = userID;}
    /**
     * Gives the status as ordinal 0 to 3; userStatus must be set first, or this throws.
     */
    private int UserStatus_getUserStatus(){ return userStatus.ordinal();}
    /**
     * status must be 0 to 3, OFFLINE through MEETING; any other number throws
     * ArrayIndexOutOfBoundsException.
     */
    private void UserStatus_setUserStatus(int status){ this.userStatus = CLIENT_STATUS.values()[status];}
    private int UserStatus_getDNDType(){return DNDType;}
    private void UserStatus_setDNDType(int type){DNDType = type;}
    
    
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        // Produces text such as "u1:ONLINE:0".
        str.append(userID).append(":").append(userStatus).append(":").append(DNDType);
        return str.toString();
    }
}
