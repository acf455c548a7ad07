/*
 * Builds readable multi-line text dumps of network events and table packets, writes each dump to
 * the Android debug log with an empty tag, and returns the same text. formatPacket walks the
 * packet's dataset with the first/hasNext/next cursor and rewinds it to the first row afterwards,
 * so a caller can still iterate the dataset after formatting it.
 */
package com.wellebex.armo.sdk.utils;

import android.util.Log;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 类名：Tool.java
 * 描述：格式化调试输出
 */
public class Tool {
	
	/**
	 * 格式化事件
	 * @param sdk
	 * @param event
	 * @return
	 */
	public static String formatEvent(String sdk, INetworkEvent event){
		// An empty string is returned for a null event, and nothing is logged.
		String info = "";
		if(event == null)
			return info;
		
		StringBuffer sBuilder = new StringBuffer();
		sBuilder.append(sdk + ": *******"+event.getFunctionId()+"-"+event.getBusinessId()+"******\r\n");
		
		// A new SimpleDateFormat in the device's default locale is built on each call; it stamps
		// the text with the time of formatting, not the time of the event.
		DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		String curTime = simpleDateFormat.format(Calendar.getInstance().getTime());
		sBuilder.append(curTime + "\r\n");
		
		sBuilder.append("error:"+event.getErrorNo()+"\r\n");
		sBuilder.append("errorinfo:"+event.getErrorInfo()+"\r\n");
		sBuilder.append("return code:"+event.getReturnCode()+"\r\n");
		sBuilder.append("event id:"+event.getEventId()+"\r\n");
		
		info = sBuilder.toString();
		Log.d("", info);
		DtkLog.getInstance();
		return info;
	}
	
	/**
	 * 格式化数据包
	 * @param sdk
	 * @param packet
	 * @param isHeader
	 * @return
	 */
	public static String formatPacket(String sdk, TablePacket packet, boolean isHeader){
		String info = "";
		// Returns an empty string, without logging, when there is no packet or no dataset.
		if(packet == null || packet.getDataset() == null)
			return info;
		IDataset result = packet.getDataset();
		StringBuffer sBuilder = new StringBuffer();
		
		// Header output carries the title and a timestamp; non-header output instead carries the
		// row count and a closing separator.
		if(true == isHeader){
			sBuilder.append(sdk + ":  *******"+packet.getFunctionId()+"-"+packet.getFunctionId()+"******\r\n");
			DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			String curTime = simpleDateFormat.format(Calendar.getInstance().getTime());
			sBuilder.append(curTime + "\r\n");
			sBuilder.append("------------------------\r\n");
		}
		
		if(isHeader == false){
			sBuilder.append("数据条数:" + packet.getRowCount() + "\r\n");
		}
		
		// 解析结果集
		List<String> sfield = new ArrayList<String>();
		int nfieldCount = result.getFieldCount();
		int i;
		// Dataset columns are numbered from 1, so each name goes into sfield at position i-1; for
		// example, column 3 lands at index 2.
		for (i = 1; i < nfieldCount+1; i++) {
			sfield.add(result.getFieldName(i));
		}
		// first() positions the cursor before row 1, so the first next() in the loop selects row
		// 1.
		result.first();
		
		while (result.hasNext()) {
			result.next();
			List<String> svalue = new ArrayList<String>();
			for (i = 1; i < nfieldCount+1; i++) {
				svalue.add(result.getString(i));
			}
			
			// getRowIndex is 0-based after next(), hence the +1 to print a 1-based row number.
			sBuilder.append("*****第"+(result.getRowIndex()+1)+"行******\r\n");
			if(sfield.size()>0 && svalue.size()>0){
				for (i = 0; i < result.getFieldCount(); i++) {
					sBuilder.append(sfield.get(i) + " = " + svalue.get(i)+"\r\n");
				}
			}
		}
		
		// Rewinding leaves the cursor where a caller would start iterating, instead of on the last
		// row.
		result.first();
		
		if(isHeader == false){
			sBuilder.append("------------------------\r\n");
		}
		
		info = sBuilder.toString();
		Log.d("", info);
		DtkLog.getInstance();
		
		return info;
	}
}
