/*
 * Audio status codes whose number is the constant's position, from 0 for AUNKNOWN up to 4 for
 * AOPENING.
 */
package com.qualerex.cloudroomvideosdk.model;

public enum ASTATUS
{
	AUNKNOWN,	// 未知
	ANULL,   // 无音频
	ACLOSE,  //音频关闭状态
	AOPEN,   //音频打开状态
	AOPENING;
	
	public int value()
	{
		return this.ordinal();
	}
	
	private int ASTATUS_value()
	{
		return value();
	}
	
	/**
	 * Unmatched codes map to AUNKNOWN.
	 */
	private static ASTATUS valueOf(int value)
	{
		ASTATUS enumVal = AUNKNOWN;
		for (ASTATUS type : ASTATUS.values())
		{
			if (type.value() == value)
			{
				enumVal = type;
				break;
			}
		}
		
		return enumVal;
	}
}
