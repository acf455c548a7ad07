/*
 * Gives the SDK one shared receiver for HTTP file transfer events. Its state, progress and finish
 * handlers have empty bodies, so every event that reaches it is dropped. The codes 400 to 402 pair
 * one to one with those three handlers.
 */
package com.qualerex.cloudroomvideosdk;

import com.qualerex.cloudroomvideosdk.model.HttpTransferState;

class HttpFileMgrCallback implements QualerexHttpFileMgr.QualerexHttpFileMgrCallback
{
	private static final String TAG = "HttpFileMgrCallback";
	private static HttpFileMgrCallback mInstance = null;
	
	private HttpFileMgrCallback() { }
    
    /**
     * Creates the instance lazily while holding a lock on TAG, so concurrent first calls still
     * build only one.
     */
    public static HttpFileMgrCallback getInstance() {
        synchronized (TAG) {
        	if (mInstance == null) {
                mInstance = new HttpFileMgrCallback();
            }
        }
    	
    	return mInstance;
    }

    public static final int MSG_FILESTATE_CHANGED = 400;
    public static final int MSG_FILE_PROGRESS = 401;
    public static final int MSG_FILE_FINISHED = 402;
    
    @Override
    public void fileStateChanged(String fileID, HttpTransferState def) {
    }

    @Override
    public void fileProgress(String fileID, int TotalBytes, int CompletedBytes) {
    }

    @Override
    public void fileFinished(String fileID, int Err) {
    }

}
