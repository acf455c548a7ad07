/*
 * Binds information titles from a TablePacket into ColligateInfoTitleView items, reading the
 * serial number, title and send date of the row at the given position. Text is set to black on
 * every bind and then replaced by the stored color when one was set.
 */
package com.wellebex.winner.application.hsactivity.info.model;

import android.content.Context;
import android.graphics.Color;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.application.hsactivity.base.items.ColligateInfoTitleView;
import com.wellebex.winner.application.hsactivity.base.model.BaseListAdapter;

/**
 * 资讯标题列表适配器
 */
public class InfoTitleListAdapter extends BaseListAdapter<ColligateInfoTitleView>{
	private static final String serialNoKey = "l_serial_no";
	private static final String titleKey = "vc_title";
	private static final String subContentKey = "vc_sub_content";
	private static final String sendDateKey = "l_send_date";
	/**
	 * The value -1 stands for no stored color, which leaves the black applied during binding.
	 */
	private int textColor = -1;
	
	public InfoTitleListAdapter(Context context, Class<ColligateInfoTitleView> itemClass) {
		super(context, itemClass);
	}
	
	@Override
	public void bindView(BaseListItemView view,TablePacket data,int position) {
		// Wrong view types, a null packet or a position outside the packet's rows end the bind
		// with no change.
		if(view == null || !(view instanceof ColligateInfoTitleView) || data == null || position < 0 || position >= data.getRowCount())
			return;
		
		data.setRowIndex(position);
		String serialNo = data.getString(serialNoKey);
		String title = data.getString(titleKey);
		String date = data.getString(sendDateKey);
		
		ColligateInfoTitleView titleView = (ColligateInfoTitleView) view;
		titleView.setInfoSerialNo(serialNo);
		titleView.setInfoTitle(title);
		titleView.setInfoDate(date);
		// Black is written first on every bind, so without a stored color the item ends black.
		// After setTextColor(Color.RED), the second call below runs and leaves it red.
		titleView.setTextColor(Color.BLACK);
		if(textColor != -1)
			titleView.setTextColor(textColor);
		
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	
}
