/*
 * Holds one H.264 output buffer from MediaEncoder.encode with its size, key-frame flag, timestamp
 * and the latest cached SPS/PPS bytes.
 */
package com.qualerex.tool;

public class MedaiEncodeRslt {
	byte[] 	rsltData 		= null;
	int		rsltDataSize 	= 0;
	boolean isKeyFrame 		= false;
	boolean hasPPSSPS		= false;
	byte[] 	PPSSPS			= null;		
	long 	presentationTimeUs = 0; 
	
	@Override
	public String toString() {
		StringBuffer sBuf = new StringBuffer();
		sBuf.append("rsltDataSize:").append(rsltDataSize)
		.append(" isKeyFrame:").append(isKeyFrame)
		.append(" hasPPSSPS:").append(hasPPSSPS);			
		return sBuf.toString();
	}
}
