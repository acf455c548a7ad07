/*
 * Video status codes carry explicit ints from 0 to 4, with a private reverse lookup that maps any
 * other int to VUNKNOWN.
 */
package com.qualerex.cloudroomvideosdk.model;

public enum VSTATUS 
{		
	VUNKNOWN(0),
	VNULL(1),
	VCLOSE(2),
	VOPEN(3),
	VOPENING(4);
	
	private int value;			
	VSTATUS(int value) {this.value = value;}
	public int value() {return value;}
	private int VSTATUS_value(){return this.value();}
	
	/**
	 * A linear scan over the constants: 3 gives VOPEN, and 9 falls through to VUNKNOWN.
	 */
	private static VSTATUS valueOf(int value) //    取得某个值所对应的枚举类型 
	{
		VSTATUS default_status = VSTATUS.VUNKNOWN;
		
		for (VSTATUS c : VSTATUS.values())
		{
			if (c.value() == value){
				return c;
			}
		}
		
		return default_status;
	}		
}
