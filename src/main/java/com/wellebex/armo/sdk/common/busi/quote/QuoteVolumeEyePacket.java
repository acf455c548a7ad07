/*
 * Requests and decodes volume-eye day data for one code. The no-arg constructor creates a
 * ReqVolumeEye and registers it as the request, so the setters only act on packets built that way.
 * The byte-array constructor parses an AnsVolumeEye and leaves request9 null, which turns every
 * setter into a no-op. setPosition copies one InvestDayData from the answer into currentDayData,
 * and getSelectedItem returns it.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.fields.AnsVolumeEye;
import com.wellebex.armo.sdk.common.busi.quote.fields.InvestDayData;
import com.wellebex.armo.sdk.common.busi.quote.fields.ReqVolumeEye;

public class QuoteVolumeEyePacket extends QuotePacket{
	
	public static final int TYPE	= 5010;
	
	private ReqVolumeEye request9;
	private AnsVolumeEye answer7;
	private InvestDayData  currentDayData;
	
	public QuoteVolumeEyePacket() {
		super(109, TYPE, TYPE);
		request9 = new ReqVolumeEye();
		setRequest(request9);
	}
	
	/**
	 *	setCodeInfo 
	 *  @param code
	 */
	public void setCodeInfo(CodeInfo code) {
		if (request9 != null && code != null) {
			request9.setCode(code);
			setRequestCode(code);
		}
	}
	
	/**
	 * Writes the request's start day; setSortOrder, setCount and setOffset likewise write the end
	 * day, minimum volume and maximum volume.
	 */
	public void setSortType(short type) {
		if (request9 != null)
			request9.setStartDay(type);
	}
	
	public void setSortOrder(short order) {
		if (request9 != null)
			request9.setEndDay(order);
	}
	
	public void setCount(short count) {
		if (request9 != null)
			request9.setMinVolume(count);
	}
	
	public void setOffset(short offset) {
		if (request9 != null)
			request9.setMaxVolume(offset);
	}
	
	@Override
	public int getCount() {
		return answer7 == null ? 0 : answer7.getCount();
	}
	
	@Override
	public void setPosition(int position) {
		// An out-of-range position keeps the previous selection; until a valid call,
		// getSelectedItem returns null.
		if (answer7 != null && position >= 0 && position < answer7.getCount())
			this.currentDayData = answer7.getItem(position);
	}
	
	
	public InvestDayData getSelectedItem() {
		return currentDayData;
	}
	
	public AnsVolumeEye getAnswer2() {
		return answer7;
	}
	
	public QuoteVolumeEyePacket(byte[] data) {
		super(data);
		setFunctionId(TYPE);
		parse(data);
	}
	@Override
	public boolean parse(byte[] data) {
		boolean result = false;
		try {
			answer = new AnsVolumeEye(data);
			// answer7 keeps the typed answer so getCount and setPosition need no cast.
			answer7 = (AnsVolumeEye) answer;
			updateFromAnswer();
			result = true;
			
		} catch (Exception ex) {
			setErrorMessage("量眼看盘数据报文解包失败！");
			ex.printStackTrace();
		}
		
		return result;
	}
	
	
	
	
}
