/*
 * Binds each setting entry to a row with its type name and a SwitchView. The switch position comes
 * from looking the entry up in the saved msgTypeList.
 */
package com.wellebex.winner.application.hsactivity.messagecenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 同一日期下各消息类型的列表适配器：名称与客户已保存的推送开关。
 */
public class MessageChildDateListViewAdapter extends BaseAdapter {

	private Context context;
	private List<MessageCerterSetttingData> dateList;
	private List<MessageCerterMsgTypeDate> msgTypeList;

	public MessageChildDateListViewAdapter(Context context, List<MessageCerterSetttingData> dateList, List<MessageCerterMsgTypeDate> msgTypeList) {
		this.context = context;
		this.dateList = dateList;
		this.msgTypeList = msgTypeList;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return dateList == null ? 0 : dateList.size();
	}

	@Override
	public Object getItem(int position) {
		return dateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row has the layout built below: child 0 is the name and child 1 is the
		// switch.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			TextView name = new TextView(context);
			row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.addView(new SwitchView(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		MessageCerterSetttingData data = dateList.get(position);
		((TextView) row.getChildAt(0)).setText(data.getMsg_type_name());
		// An entry with no saved counterpart shows as on.
		boolean opened = true;
		if (msgTypeList != null) {
			for (MessageCerterMsgTypeDate saved : msgTypeList) {
				// Both the type and the sub-type must match, and a null one never matches. The
				// loop does not stop at a match, so the last matching saved entry decides.
				if (data.getMsg_type() != null && data.getMsg_type().equals(saved.getMsg_type())
						&& data.getMsg_sub_type() != null && data.getMsg_sub_type().equals(saved.getMsg_sub_type())) {
					// Only an is_push of "0" turns the switch off; any other value, null included,
					// leaves it on.
					opened = !"0".equals(saved.getIs_push());
				}
			}
		}
		((SwitchView) row.getChildAt(1)).setOpened(opened);
		return row;
	}
}
