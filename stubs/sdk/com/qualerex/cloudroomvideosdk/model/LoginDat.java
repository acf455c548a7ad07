// Stand-in for the video SDK model class LoginDat (filled by the SDK's native side).
package com.qualerex.cloudroomvideosdk.model;

public class LoginDat {
    public String authAcnt;
    public String authPswd;
    public String nickName;
    public String privAcnt;
}
