// Stand-in for the video SDK's native side (type 2), for tests and the start command: robolectric.properties instruments
// com.qualerex, so its libraries are not loaded and its native methods do nothing; this shadow answers the manager's
// login as the engine does, through the callback handed to setCallBack. The stand-ins run no video server, so a login
// gets no server's answer.
package com.wellebex.stub.video;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr.QualerexVideoMgrCallback;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.LoginDat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = QualerexVideoMgr.class, isInAndroidSdk = false)
public class ShadowQualerexVideoMgr {
    private QualerexVideoMgrCallback callback;

    @Implementation
    protected void setCallBack(QualerexVideoMgrCallback callback) {
        this.callback = callback;
    }

    @Implementation
    protected void login(LoginDat data, String reqID) {
        if (callback != null) {
            callback.loginFail(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOSERVER_RSP, reqID);
        }
    }
}
