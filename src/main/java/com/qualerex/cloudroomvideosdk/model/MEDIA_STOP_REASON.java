/*
 * Reasons media playback stopped, coded by position from 0 for a normal close up to 5 for an
 * exception.
 */
package com.qualerex.cloudroomvideosdk.model;

public enum MEDIA_STOP_REASON
{
	MEDIA_CLOSE,        //用户正常关闭
	MEDIA_FINI,         ///播放结束
	MEDIA_FILEOPEN_ERR,
	MEDIA_FORMAT_ERR,
	MEDIA_UNSUPPORT,
	MEDIA_EXCEPTION;
	
	public int value()
	{
		return this.ordinal();
	}
	
	private int MEDIA_STOP_REASON_value()
	{
		return value();
	}
	
	/**
	 * Any unmatched code is reported as MEDIA_CLOSE.
	 */
	private static MEDIA_STOP_REASON valueOf(int value)
	{
		MEDIA_STOP_REASON enumVal = MEDIA_CLOSE;
		for (MEDIA_STOP_REASON item : MEDIA_STOP_REASON.values())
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
