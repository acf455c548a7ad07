/*
 * Shows one row of a stock information table packet as a list item. The title comes from vc_title
 * and the time from l_send_time formatted by Tool.formatTime. A drawable is placed above the time
 * when the first eight characters of l_send_date equal today's date from Tool.formatDate. The
 * title is white unless setTextColor stored a nonzero color, which setDataSetRow applies after
 * filling the row.
 */
package com.wellebex.winner.application.hsactivity.quote.mystock;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;
import com.wellebex.winner.tools.Tool;

import java.util.Calendar;

public class MyStockInfoItemView extends DataSetTableView {
	public static final String SEND_TIME_KEY = "l_send_time";

	private TextView titleView;
	public static final String SEND_DATE_KEY = "l_send_date";

	private TextView dateView;
	public static final String TITLE_KEY = "vc_title";

	private int textColor;

	public MyStockInfoItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.message_list_item, this);

		titleView = (TextView) this.findViewById(R.id.message_content);
		titleView.setTextColor(Color.WHITE);
		dateView = (TextView) this.findViewById(R.id.message_date);

	}

	@Override
	public void setDataSetRow(TablePacket dataSet, int rowOfDataSet) {
		super.setDataSetRow(dataSet, rowOfDataSet);

		titleView.setText(dataSet.getString(TITLE_KEY));

		String sendTime = dataSet.getString(SEND_TIME_KEY);
		// Only the first eight characters are compared with today's date, so the date field must
		// be at least that long.
		String sendDate = dataSet.getString(SEND_DATE_KEY).substring(0, 8);
		String nowDate = Tool.formatDate(Calendar.getInstance());
		if (!Tool.isEmpty((CharSequence) sendDate) && sendDate.equals(nowDate)) {
			// The drawable goes in the top slot of the compound drawables, above the time text.
			dateView.setCompoundDrawables(
					null,
					getResources().getDrawable(
							R.drawable.infonew_btn), null, null);
		}
		dateView.setText(Tool.formatTime(sendTime));
		// Zero means no custom color was given, so the white set in initViews stays.
		if(textColor != 0)
		{
			titleView.setTextColor(textColor);
		}
	}


	/**
	 * Takes effect on the next setDataSetRow call, not on text already shown.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
}
