/*
 * Binds each row of a TablePacket to an ExpandInfoTitleView by moving the packet's current row to
 * the position and copying that row's title and summary columns into the view.
 */
package com.wellebex.winner.application.hsactivity.info.model;

import android.content.Context;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.application.hsactivity.base.model.BaseListAdapter;
import com.wellebex.winner.application.hsactivity.info.item.ExpandInfoTitleView;

public class ExpandInfoTitleListAdapter extends BaseListAdapter<ExpandInfoTitleView>{
	
	private static final String titleKey = "title";
	private static final String summaryKey = "summary";
	
	public ExpandInfoTitleListAdapter(Context context, Class<ExpandInfoTitleView> itemClass) {
		super(context, itemClass);
	}
	
	@Override
	public void bindView(BaseListItemView view,TablePacket data,int position) {
		// A mismatched view type, a null packet or an out-of-range position returns without
		// touching the view.
		if(view == null || !(view instanceof ExpandInfoTitleView) || data == null || position < 0 || position >= data.getRowCount())
			return;
		
		// Selecting the row first is what makes both getString reads below come from this
		// position.
		data.setRowIndex(position);
		String title = data.getString(titleKey);
				
		String summary = data.getString(summaryKey);
		
		ExpandInfoTitleView titleView = (ExpandInfoTitleView) view;
		titleView.setInfoTitle(title);
		titleView.setSummary(summary);
		
		
	}

	
}
