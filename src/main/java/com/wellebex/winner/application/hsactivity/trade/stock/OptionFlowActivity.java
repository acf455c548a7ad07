/*
 * Lists records from a single 111 request using the id 404, with money_type "0" and an empty
 * position_str. The date inputs are hidden because no dates are sent. Replies are handled on the
 * UI thread: rows are shown, a zero-row result toasts emptyHint, and an error shows its server
 * text.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

public class OptionFlowActivity extends TradeWithDateActivity
{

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
		// queryData uses currentRequestId as the function id of its request.
		currentRequestId = 404;
		super.onWellebexCreate(bundle);
		dateInputLayout.setVisibility(View.GONE);
	}

	@Override
	protected boolean queryData()
	{
		showCustomDialog();
		query = new TradeQuery(111, currentRequestId);
		query.putString("money_type", "0");
		query.putString("position_str", "");
		RequestAPI.sendDirect(query, replyHandler);
		return true;
	}

	
	@Override
	protected void dispatchMessage(Message msg)
	{

		
		INetworkEvent iNetWorkEvent = (INetworkEvent) msg.obj;
		final int requestId = iNetWorkEvent.getFunctionId();
		final byte[] data = iNetWorkEvent.getMessageBody();
		
		if (data == null) { return; }

		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Replies with any other id go to handleOtherResponse.
				if (requestId == currentRequestId)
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
		query.setFunctionId(requestId);
		if (query == null || query.getRawDataset() == null) { return; }

		if (Tool.isEmpty((CharSequence) query.getErrorNo()) || "0".equals(query.getErrorNo()))
		{
			// With zero rows showQueryResult is skipped, so the list keeps whatever it showed
			// before.
			if (query.getRowCount() == 0)
			{
				if (!Tool.isEmpty((CharSequence) emptyHint))
				{
					showToast(emptyHint);
				}
			}
			else
			{
				showQueryResult(query);
			}
		}

		else
		{
			// An error shows the server text, or emptyHint when that text is empty.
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
