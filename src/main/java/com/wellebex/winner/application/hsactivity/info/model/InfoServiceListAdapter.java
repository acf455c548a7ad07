/*
 * Feeds a list of InfoServiceData nodes to an Android list. The count and items come from the list
 * passed to setData, and getView copies each node's name, number, children and site into an
 * InfoServiceItemView.
 */
package com.wellebex.winner.application.hsactivity.info.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wellebex.winner.application.hsactivity.info.item.InfoServiceItemView;

import java.util.ArrayList;

/**
 * 资讯服务列表
 */
public class InfoServiceListAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<InfoServiceData> data;

	public ArrayList<InfoServiceData> getData() {
		return data;
	}

	public void setData(ArrayList<InfoServiceData> data) {
		this.data = data;
	}

	public InfoServiceListAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		// With no list set, the adapter reports zero rows instead of failing.
		return data != null ? data.size() : 0;
	}

	public Object getItem(int position) {
		return (data != null && position >= 0 && position < data.size()) ? data.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// An out-of-range position or a missing list returns null instead of a view.
		if(position < 0 || data == null || position >= data.size())
			return null;
		
		// A recycled view is reused as it is, so any convertView passed in must already be an
		// InfoServiceItemView or the cast throws ClassCastException.
		InfoServiceItemView v = (InfoServiceItemView) (convertView == null ? new InfoServiceItemView(context) : convertView);
		v.setName(data.get(position).getName());
		v.setServiceNo(data.get(position).getServiceNo());
		// getChildService creates an empty list when none was set, so leaf nodes still hand the
		// view a non-null list.
		v.setChildService(data.get(position).getChildService());
		v.setSite(data.get(position).getSite());
		return (View) v;
	} 
}
