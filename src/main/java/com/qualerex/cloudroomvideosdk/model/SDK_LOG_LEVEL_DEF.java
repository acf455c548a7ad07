/*
 * Log severity levels coded by position in rising order, from 0 for debug to 4 for critical.
 */
package com.qualerex.cloudroomvideosdk.model;

public enum SDK_LOG_LEVEL_DEF
{
	SDKLEVEL_DEBUG,
	SDKLEVEL_INFO,
	SDKLEVEL_WARN,
	SDKLEVEL_ERR,
	SDKLEVEL_CRIT;
	
	public int value() {
		return this.ordinal();
	}
	
	private int SDK_LOG_LEVEL_DEF_value()
	{
		return value();
	}
	
	/**
	 * Unmatched codes default to SDKLEVEL_DEBUG.
	 */
	private static SDK_LOG_LEVEL_DEF valueOf(int value)
	{
		SDK_LOG_LEVEL_DEF enumVal = SDKLEVEL_DEBUG;
		for (SDK_LOG_LEVEL_DEF item : SDK_LOG_LEVEL_DEF.values())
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
