/*
 * Repeats a quote-sort refresh on a timer. Each tick either runs a supplied Runnable, or builds a
 * sort packet from the stored market, sort, page and filter fields and sends it through
 * MacsNetManager, with replies routed to resultHandler under resultFlag. Every constructor sets
 * the interval from the "refresh_time" config timeout, using 5000 when reading it throws.
 * updateRequest, setSortParams and setRunnable change fields between ticks.
 */
package com.wellebex.winner.application.hsactivity.quote.sort;

import android.os.Handler;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.common.timertask.TimerTask;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.MacsNetManager;

import java.util.ArrayList;

public class SortTimerTask extends TimerTask {


	private static final int DEFAULT_REFRESH_INTERVAL_TIME = 5000;

	/**
	 * Sent as the request data type; it stays 5009 unless the ten-argument constructor passes
	 * another.
	 */
	private int dataType = 5009;
	private int refreshInterval = DEFAULT_REFRESH_INTERVAL_TIME;

	private int marketType;
	private short sortField;
	private short sortOrder;
	private byte[] extraBytes;

	private int startIndex;
	private byte requestMode;
	private Handler resultHandler;
	private short resultFlag;
	
	private CodeInfo codeInfo;
	private ArrayList<CodeInfo> codeInfoList;
	/**
	 * When non-null, onTick runs only this and sends no sort request.
	 */
	private Runnable tickRunnable;

	public SortTimerTask(int marketType, short sortField, short sortOrder,
			int startIndex, byte requestMode, byte[] extraBytes,
			CodeInfo codeInfo, Handler resultHandler, short resultFlag) {

		this.marketType = marketType;
		this.sortField = sortField;
		this.sortOrder = sortOrder;
		// Cloned so later changes to the caller's array leave requests unchanged; a null array
		// throws here.
		this.extraBytes = extraBytes.clone();
		this.startIndex = startIndex;
		this.requestMode = requestMode;
		this.resultHandler = resultHandler;
		this.resultFlag = resultFlag;
		this.codeInfo = codeInfo;

		try {
			refreshInterval = WinnerApplication.getInstance()
					.getParamConfig().getTimeout("refresh_time");
		} catch (Exception e) {
			refreshInterval = DEFAULT_REFRESH_INTERVAL_TIME;
		}
		this.setInterval(refreshInterval);
	}

	public SortTimerTask(int marketType, short sortField, short sortOrder,
			int startIndex, byte requestMode, byte[] extraBytes,
			ArrayList<CodeInfo> codeInfoList, Handler resultHandler,
			short resultFlag) {

		this.marketType = marketType;
		this.sortField = sortField;
		this.sortOrder = sortOrder;
		this.extraBytes = extraBytes.clone();
		this.startIndex = startIndex;
		this.requestMode = requestMode;
		this.resultHandler = resultHandler;
		this.resultFlag = resultFlag;
		this.codeInfoList = codeInfoList;

		try {
			refreshInterval = WinnerApplication.getInstance()
					.getParamConfig().getTimeout("refresh_time");
		} catch (Exception e) {
			refreshInterval = DEFAULT_REFRESH_INTERVAL_TIME;
		}
		this.setInterval(refreshInterval);
	}
	
	/**
	 * Sets no sort fields or handler; ticks run the runnable while one is set.
	 */
	public SortTimerTask(Runnable runnable, short resultFlag) {
		try {
			refreshInterval = WinnerApplication.getInstance()
					.getParamConfig().getTimeout("refresh_time");
		} catch (Exception e) {
			refreshInterval = DEFAULT_REFRESH_INTERVAL_TIME;
		}
		this.setInterval(refreshInterval);
		this.resultFlag = resultFlag;
		tickRunnable = runnable;
	}
	
	
	public void setRunnable(Runnable runnable){
		tickRunnable = runnable;
	}
	
	
	/**
	 * Plain casts to short, so values outside the short range wrap around.
	 */
	public void setSortParams(int sortField, int resultFlag) {
		this.sortField = (short)sortField;
		this.resultFlag = (short)resultFlag;
	}
	
	/**
	 * Points the refresh at another page, tagged with a new result flag so older replies can be
	 * told apart.
	 */
	public void updateRequest(int startIndex, short resultFlag) {
		this.startIndex = startIndex;
		this.resultFlag = resultFlag;
	}

	/**
	 * @param dataType 设置刷新用哪一个协议进行网络刷新
	 */
	public SortTimerTask(int marketType, short sortField, short sortOrder,
			int startIndex, byte requestMode, byte[] extraBytes,
			CodeInfo codeInfo, Handler resultHandler, short resultFlag,
			int dataType) {
		// Builds the single-code task, then replaces the default dataType.
		this(marketType, sortField, sortOrder, startIndex, requestMode,
				extraBytes, codeInfo, resultHandler, resultFlag);
		this.dataType = dataType;
	}

	@Override
	public void onTick() {
		// The packet is rebuilt from the current fields on each tick, so setter changes apply from
		// the next tick; a code list and a single code are both attached when both are set.
		if (null!=tickRunnable) {
			tickRunnable.run();
		}else{
			QuoteMacsSortPacket qsp = new QuoteMacsSortPacket();
			qsp.setSortFieldId(marketType);
			qsp.setMarketType(sortField);
			qsp.setSortDirection(sortOrder);
			qsp.setPageStart(startIndex);
			qsp.setSortKey(requestMode);
			if (this.extraBytes != null) {
				qsp.setFilterBytes(this.extraBytes);
			}
			if (this.codeInfoList != null) {
				qsp.setCodeList(codeInfoList);
				qsp.setSortDirection(sortOrder);
			}
			if (this.codeInfo != null) {
				qsp.setCodeInfo(codeInfo);
			}
			qsp.setDataType(dataType);
	
			INetworkEvent event = EventFactory.createEvent();
			event.setPacket(qsp);
			// The flag goes on the event as its decimal string.
			event.setResultFlag(String.valueOf(resultFlag));
			MacsNetManager.sendEvent(event, resultHandler);
		}
	}

}
