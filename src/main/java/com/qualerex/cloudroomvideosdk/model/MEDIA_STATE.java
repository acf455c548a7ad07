/*
 * Media playback states numbered by position: 0 start, 1 pause, 2 stop.
 */
package com.qualerex.cloudroomvideosdk.model;

public enum MEDIA_STATE
{
    MEDIA_START,
    MEDIA_PAUSE,
    MEDIA_STOP;
    
    public int value() {
        return this.ordinal();
    }
    
    private int MEDIA_STATE_value() {
        return this.ordinal();
    }
    
    /**
     * Unknown codes map to MEDIA_STOP, so a bad value reads as stopped, not as playing.
     */
    protected static MEDIA_STATE valueOf(int value) {
        MEDIA_STATE enumVal = MEDIA_STOP;
        for (MEDIA_STATE item : MEDIA_STATE.values()) {
            if (item.value() == value) {
                enumVal = item;
                break;
            }
        }
        
        return enumVal;
    }
}
