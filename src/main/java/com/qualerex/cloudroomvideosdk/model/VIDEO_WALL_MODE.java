/*
 * Lists the video-wall layouts, each valued by its declaration position. A private lookup maps an
 * int back to a constant and falls back to VLO_1v1_M when nothing matches.
 */
package com.qualerex.cloudroomvideosdk.model;

public enum VIDEO_WALL_MODE
{
	VLO_1v1_M,       //1v1主讲模式
	VLO_WALL1_M,     //1*1画面墙会议
	VLO_WALL2,       //1*2画面墙会议	
	VLO_WALL4,       //2*2画面墙会议
	VLO_WALL5_M,     //5*1非对称主次分屏主讲模式	
	VLO_WALL6_M,     //5*1非对称主次分屏圆桌模式	
	VLO_WALL9,       //3*3画面墙会议	
	VLO_WALL13_M,    //3*3 非对称主次分屏主讲模式	
	VLO_WALL16,      //4*4画面墙会议
	VLO_WALL25;      //5*5画面墙会议	
	
	/**
	 * The value is the ordinal, so inserting or reordering constants changes every value after
	 * that point.
	 */
	private int value() {return this.ordinal();}
	private int VIDEO_WALL_MODE_value(){return this.value();}
	/**
	 * Checks each constant in turn: for example 6 yields VLO_WALL9, while 10 or -1 yields
	 * VLO_1v1_M.
	 */
	private static VIDEO_WALL_MODE valueOf(int value) //    取得某个值所对应的枚举类型 
	{
		VIDEO_WALL_MODE default_vlo = VIDEO_WALL_MODE.VLO_1v1_M;
		
		for (VIDEO_WALL_MODE c : VIDEO_WALL_MODE.values())
		{
			if (c.value() == value){
				return c;
			}
		}
		
		return default_vlo;
	}	
}
