/*
 * Queries flow records over the date range typed into the inherited date inputs. For flowType 2,
 * decideDateRange compares the range with today. Both ends today request 1012 only, an end of
 * today requests both 418 and 1012, and anything else requests 418. Other flowTypes send the range
 * in a single 418 request. Replies are routed on the UI thread to handleResponse, which in
 * two-request mode holds each reply in p1 or p2 and shows them as one table once both have
 * arrived.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 银证历史流水
 *
 */
public class BankHisFlowActivity extends TradeWithDateActivity
{
	/**
	 * p1 holds the 1012 reply and p2 the 418 reply while both are awaited; they are cleared after
	 * each merge.
	 */
	private TablePacket p1, p2;
	private int flowType = 1;
	/***** 查询状态 **************/
	public static final int STATE_BOTH_TODAY = 0;//开始与结束日期都是今天
	public static final int STATE_PAST_RANGE = 1;//历史记录
	public static final int STATE_END_TODAY = 2;//结束日期为今天
	
	/**
	 * Recomputed by decideDateRange on every queryData call.
	 */
	private int state = STATE_BOTH_TODAY;//初始状态为开始日期结束日期都是今天

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		titleWidget.setBackgroundColor(0xffffffff);
		titleTv.setTextColor(0xff333333);
		mytitlelayout.setPadding(0, Tool.dpToPx(20.0F), 0, 0);

	}

	@Override
	public void onWellebexCreate(Bundle bundle) {
		flowType = 1;
		if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()!=null){
			flowType =  WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
		}
		if(flowType==2){
			this.lastTitle = "2-8-12";
			// Both branches use 418; only lastTitle differs by flowType.
			currentRequestId = 418;   //银证历史流水
		}else{
			this.lastTitle = "1-21-6-5";
			currentRequestId = 418;
		}

		super.onWellebexCreate(bundle);
		// Counters "3" and "1" get no date inputs. This is repeated in onResume so the inputs
		// stay hidden after returning to the screen.
		if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()!=null && ("3".equals(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getCounter()) || "1".equals(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getCounter()))){
			dateInputLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()!=null && ("3".equals(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getCounter()) || "1".equals(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getCounter()))){
			dateInputLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected boolean queryData()
	{
		showCustomDialog();
		String start_date = startDateEdit.getText().toString();
		String end_date = endDateEdit.getText().toString();
		
		// state must be set before the switch below reads it.
		decideDateRange(start_date, end_date);
		if(flowType==2){
			switch (state) {
			case STATE_BOTH_TODAY:
				this.currentRequestId = 1012;
				queryDayFlow();
				break;
			case STATE_END_TODAY:
				// 2 is not a function id here but a marker that dispatchMessage and handleResponse
				// read as expecting both replies.
				this.currentRequestId = 2; //两种流水都查
				queryBothFlows(start_date, end_date);
				break;
			case STATE_PAST_RANGE:
				this.currentRequestId = 418;
				queryBankFlowByDate(start_date, end_date);
				break;

			default:
				break;
			}
		}else if(flowType==1){
			// flowTypes other than 2 ignore state and send the raw range in one request.
			TradeQuery query = new TradeQuery(103, 418);
			// 设置参数
			query.putString("start_date", start_date);
			query.putString("end_date", end_date);
			RequestAPI.sendTradeQuery(query, replyHandler);
		}else if(flowType==3) {
			TradeQuery query = new TradeQuery(112, 418);
			// 设置参数
			query.putString("start_date", start_date);
			query.putString("end_date", end_date);
			RequestAPI.sendTradeQuery(query, replyHandler);
		}else if(flowType==4) {
			TradeQuery query = new TradeQuery(18, 418);
			// 设置参数
			query.putString("start_date", start_date);
			query.putString("end_date", end_date);
			RequestAPI.sendTradeQuery(query, replyHandler);
		}
		return true;
	}
	
	

	
	private void queryBankFlowByDate(String begin_date, String end_date) //查历史
	{
		TradeQuery queryHisFlow = new TradeQuery(111, 418);
		queryHisFlow.putString("start_date", begin_date);
		// The begin date goes out under both start_date and begin_date.
		queryHisFlow.putString("begin_date", begin_date);// 开始日期
		queryHisFlow.putString("end_date", end_date);// 结束日期
		RequestAPI.sendDirect(queryHisFlow, replyHandler);
	}

	private void queryDayFlow()
	{
		// No date parameters are set on this request.
		TradeQuery queryCurFlow = new TradeQuery(111, 1012);
		RequestAPI.sendDirect(queryCurFlow, replyHandler);
	}

	private void queryBothFlows(String begin_date, String end_date) //两个都查
	{
		// Two independent requests go out; the replies may arrive in either order, and
		// handleResponse waits until both are present.
		queryBankFlowByDate(begin_date, end_date);
		queryDayFlow();
	}
	private void decideDateRange(String start_date, String end_date)
	{
		Date current_date = new Date();
		// Today is formatted yyyyMMdd in the device's default zone so it can be compared as a
		// string with the inputs.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String current_date_str = sdf.format(current_date);
		boolean start_date_errors = start_date.equals(current_date_str);
		// Only string equality with today is checked, not ordering. A start before today with an
		// end of today gives STATE_END_TODAY, and a start of today with any other end gives
		// STATE_PAST_RANGE.
		if (start_date_errors && end_date.equals(current_date_str))
		{
			state = STATE_BOTH_TODAY;
		}
		else
		{
			if (end_date.equals(current_date_str))
				state = STATE_END_TODAY;
			else
				state = STATE_PAST_RANGE;
		}
	}
	
	@Override
	protected void dispatchMessage(Message msg)
	{

		
		INetworkEvent iNetWorkEvent = (INetworkEvent) msg.obj;
		final int requestId = iNetWorkEvent.getFunctionId();
		final byte[] data = iNetWorkEvent.getMessageBody();
		
		if (data == null) { return; }

		// Response handling touches views, so it is posted to the UI thread.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// In two-request mode every reply goes to handleResponse, since neither id equals
				// the marker 2.
				if (requestId == currentRequestId || currentRequestId == 2)
				{
					handleResponse(data, requestId);
				}
				else handleOtherResponse(data, requestId);
			}
		});
	}
	
	@Override
	protected void handleResponse(byte[] data, int requestId)
	{
		query = new TradeQuery(data);
		// The function id from the event is stamped on the packet built from the raw body.
		query.setFunctionId(requestId);
		if (query == null || query.getRawDataset() == null) { return; }
	
		if (Tool.isEmpty((CharSequence) query.getErrorNo()) || "0".equals(query.getErrorNo()))
		{
			// Because && binds tighter, this means two-request mode, or a reply that is neither
			// 1012 nor 418. A lone 1012 or 418 reply outside that mode takes the else branch and
			// is shown directly.
			if (currentRequestId == 2 || requestId != 1012 && requestId != 418)
			{
				if (requestId == 1012)
				{
					p1 = query;
				}
				if (requestId == 418)
				{
					p2 = query;
				}
				if (p1 != null && p2 != null)
				{
					// The empty hint appears only when both replies have zero rows.
					if (p1.getRowCount() == 0 && p2.getRowCount() == 0 && !Tool.isEmpty((CharSequence) emptyHint))
					{
						showToast(emptyHint);
					}
					// Two deleteRow(-2) calls trim p2, which is then copied into p1, and p1 is
					// displayed as the combined result.
					p2.deleteRow(-2);
					p2.deleteRow(-2);
					p1.copyFrom(p2);
					showQueryResult((TradeQuery) p1);
					// Both are reset so the next two-request query starts with neither reply held.
					p2 = null;
					p1 = null;
				}
			}
			else{
				showQueryResult(query);
				if (query.getRowCount() == 0 && !Tool.isEmpty((CharSequence) emptyHint))
				{
					showToast(emptyHint);
				}
			}
		}

		else
		{
			// On an error number the server text is shown, or emptyHint when that text is empty.
			if (!TextUtils.isEmpty(query.getErrorInfo()))
			{
				showToast(query.getErrorInfo());
			}
			else
			{
				showToast(emptyHint);
			}
		}
	}

}
