// Stand-in for the video SDK model class AudioCfg (filled by the SDK's native side).
package com.qualerex.cloudroomvideosdk.model;

public class AudioCfg {
    public boolean _privEC;
}
