/*
 * Fills ColligateInfoTitleView rows with the serial number, send date and title columns from the
 * packet row at each position, and can apply one title colour to every row.
 */
package com.wellebex.winner.application.hsactivity.base.model;

import android.content.Context;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.application.hsactivity.base.items.ColligateInfoTitleView;

public class ColligateInfoListAdapter extends BaseListAdapter<ColligateInfoTitleView>{
	
	/**
	 * Column names read from the packet's current row.
	 */
	private static final String KEY_SERIAL_NO = "l_serial_no";
	private static final String KEY_SEND_DATE = "l_send_date";
	private static final String KEY_TITLE = "vc_title";

	private int titleColor;
	
	public ColligateInfoListAdapter(Context context, Class<ColligateInfoTitleView> itemClass) {
		super(context, itemClass);
	}

	@Override
	public void bindView(BaseListItemView view, TablePacket packet, int position) {
		
		// Skips views of another type and positions outside the packet's rows.
		if(view == null || !(view instanceof ColligateInfoTitleView) || packet == null
				|| position < 0 || position >= packet.getRowCount()) return;

		// Moves the packet's cursor so the getString reads below come from this position.
		packet.setRowIndex(position);
		
		String serialNo = packet.getString(KEY_SERIAL_NO);
		String sendDate = packet.getString(KEY_SEND_DATE);
		String title = packet.getString(KEY_TITLE);
		
		ColligateInfoTitleView itemView = (ColligateInfoTitleView)view;
		itemView.setInfoSerialNo(serialNo);
		itemView.setInfoDate(sendDate);
		itemView.setInfoTitle(title);
		// Zero means no colour was set, so the view keeps its own title colour.
		if (titleColor != 0) {
			itemView.setInfoTitleColor(titleColor);
		}
	}
	
	public void setTitleColor(int color) {
		this.titleColor = color;
	}
}
