/*
 * Button row that hides its button when the row's value in a chosen field also appears in a
 * separate filter table. Call setFilter first; otherwise no value matches and the button shows on
 * every row.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.text.TextUtils;

import com.wellebex.armo.sdk.common.busi.TablePacket;

public class SixTradeButtonFliterView extends SixTradeButtonView {

    private String filterField = "";
    public  TablePacket filterPacket;
    
	public SixTradeButtonFliterView(Context context) {
	    super(context);
	}
	
	@Override
	protected boolean shouldShowButton(TablePacket data){
		String filterFieldValue =   data.getString(filterField);
		return !hasMatchingValue(filterFieldValue);
	}
	
	/**
	 * Rewinds the filter table on each call; an empty value or a missing table counts as no match.
	 */
	private boolean hasMatchingValue(String value){
		if(!TextUtils.isEmpty(value) && filterPacket != null){
			filterPacket.moveFirst();
			while(filterPacket.moveToNext()){
				String temp = filterPacket.getString(filterField);
				if(temp != null && temp.equals(value)){
					return true;
				}
			}
		}
		return false;
	}
	
	public void setFilter(TablePacket packet,String filter){
		filterPacket = packet;
		filterField = filter;
	}
}
