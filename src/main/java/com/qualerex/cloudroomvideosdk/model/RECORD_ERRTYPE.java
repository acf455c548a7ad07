/*
 * Recording error kinds coded by position, where 0 means no error and 4 an unknown failure.
 */
package com.qualerex.cloudroomvideosdk.model;

public enum RECORD_ERRTYPE
{
    ERR_NULL,
    CATCH_SCREEN_ERR,
    RECORD_MAX,    //录像超过最大支持时长
    NO_DISK,       //设备中存储空间不足
    OTHRE_ERR;		//视频录制遇到未知问题
    
    public int value()
    {
        return this.ordinal();
    }
    
    private int RECORD_ERRTYPE_value()
    {
        return value();
    }
    
    /**
     * Codes with no matching constant fall back to ERR_NULL, which means no error.
     */
    private static RECORD_ERRTYPE valueOf(int value)
    {
        RECORD_ERRTYPE enumVal = ERR_NULL;
        for (RECORD_ERRTYPE item : RECORD_ERRTYPE.values())
        {
            if (item.value() == value)
            {
                enumVal = item;
                break;
            }
        }
        
        return enumVal;
    }
}
