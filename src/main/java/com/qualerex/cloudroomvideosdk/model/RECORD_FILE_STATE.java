/*
 * Upload states of a finished recording, coded by position from 0 (not uploaded) to 3 (upload
 * failed).
 */
package com.qualerex.cloudroomvideosdk.model;

public enum RECORD_FILE_STATE
{
    RFS_NoUpload,  //录制结束，未上传
    RFS_Uploading,  //上传中
    RFS_Uploaded,   //已上传
    RFS_UploadFail;  //上传失败
    
    public int value() {
        return this.ordinal();
    }
    
    private int RECORD_FILE_STATE_value() {
        return this.value();
    }
    
    /**
     * Unmatched codes fall back to RFS_NoUpload.
     */
    protected static RECORD_FILE_STATE valueOf(int value) {
        RECORD_FILE_STATE enumVal = RFS_NoUpload;
        for (RECORD_FILE_STATE item : RECORD_FILE_STATE.values()) {
            if (item.value() == value) {
                enumVal = item;
                break;
            }
        }
        
        return enumVal;
    }
}
