/*
 * Shows a list whose rows each hold a nested ListView, one row per inner list in dateLists. For
 * each row, getView builds a MessageChildDateListViewAdapter over that inner list and the shared
 * msgTypeList. It attaches that adapter and then resizes the nested list to fit its children.
 */
package com.wellebex.winner.application.hsactivity.messagecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 不同日期的数据列表适配器
 * 
 */
public class MessageAllDateListViewAdapter extends BaseAdapter {

	private Context context; // 上下文
	/**
	 * Holds one inner list per outer row. Its size is the row count, and getItem returns the inner
	 * list at that index.
	 */
	private ArrayList<List<MessageCerterSetttingData>> dateLists;
	/**
	 * Replaced on every getView call, so it holds the adapter of the last row bound.
	 */
	private MessageChildDateListViewAdapter childAdapter;
	private List<MessageCerterMsgTypeDate> msgTypeList; // 消息类型列表
	public MessageAllDateListViewAdapter(Context context,ArrayList<List<MessageCerterSetttingData>> dateList,List<MessageCerterMsgTypeDate> msgTypeList) { // 在构造器中获取Context
		this.context = context;
		this.dateLists=dateList;
		this.msgTypeList=msgTypeList;
	}

	@Override
	public int getCount() {
		
		return dateLists.size();
	}

	@Override
	public Object getItem(int position) {

		return dateLists.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		HsLog.error("method", "getView");
		ListItemView holder = null;
		if (convertView == null) {
			holder = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.message_modle_item,null);
			holder.listView=(ListView)convertView.findViewById(R.id.message_child_listview);
			convertView.setTag(holder);
		} else {
			holder = (ListItemView) convertView.getTag();
		}
		
		//适配器
		childAdapter=new MessageChildDateListViewAdapter(context, dateLists.get(position),msgTypeList);
		holder.listView.setAdapter(childAdapter);
		
		/**     重新测量listview高度	*/
		Tool.setListViewHeightBasedOnChildren(holder.listView);
		
		return convertView;
	}

	/**
	 * Caches the nested ListView so that recycled rows skip findViewById.
	 */
	public final class ListItemView {
		public ListView listView;
	}
}
