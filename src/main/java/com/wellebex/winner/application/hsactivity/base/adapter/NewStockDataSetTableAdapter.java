/*
 * Lists only the rows of a TablePacket whose entrust_prop_name is "申购". setPacket scans the packet
 * once, saving matching row indexes in matchedIndexes and their number in count. getCount, getItem
 * and getView then map list positions through that list, so a changed packet needs another
 * setPacket call. Item views are made by reflection from itemClass.
 */
package com.wellebex.winner.application.hsactivity.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;
import com.wellebex.winner.tools.HsLog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 新股申购用适配器
 */
public class NewStockDataSetTableAdapter<T extends DataSetTableView> extends
		BaseAdapter {

	protected TablePacket packet;

	protected boolean showFooter = false;
	/**
	 * Always equals matchedIndexes.size() after setPacket.
	 */
	protected int count = 0;
	private Context context;
	private Class<T> itemClass;

	private List<Integer> matchedIndexes = new ArrayList<Integer>();

	public NewStockDataSetTableAdapter(Context context, Class<T> itemClass) {
		this.context = context;
		this.itemClass = itemClass;
	}

	public int getCount() {
		// A null packet gives 0, and setPacket(null) also resets count to 0.
		return packet == null ? 0 : count;
	}

	public Object getItem(int position) {
		// Positions here are list positions, converted to packet rows through matchedIndexes.
		if (position < count) {
			packet.setRowIndex(matchedIndexes.get(position));
			return packet;
		} else if (position == count && showFooter) {
			return Integer.valueOf(1);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View currentView = convertView;

		DataSetTableView title;
		// Recycled views are rebound as they are, with no extra styling.
		if (currentView == null) {
			title = createItemView(context);
		} else {
			title = (DataSetTableView) currentView;
		}
		
		// If rows 0 and 2 match, matchedIndexes is [0,2] and list position 1 binds packet row 2.
		title.setDataSetRow(packet, matchedIndexes.get(position));

		return title;
	}

	/**
	 * itemClass needs a public Context-only constructor; any failure is printed and null is
	 * returned.
	 */
	public T createItemView(Context context) {
		try {
			return itemClass.getConstructor(Context.class).newInstance(context);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setPacket(TablePacket packet) {
		this.packet = packet;
		// Cleared before the scan so matches from the previous packet do not linger.
		matchedIndexes.clear();
		count = 0;
		if (this.packet != null) {
			for (int i = 0; i < this.packet.getRowCount(); i++) {
				// Each row is positioned before its fields are read, for logging and for the match
				// test.
				packet.setRowIndex(i);
				HsLog.debug("entrust_way.............."
						+ packet.getString("entrust_way"));
				HsLog.debug("entrust_prop_name.............."
						+ packet.getString("entrust_prop_name"));

				// 只保留申购委托的行
				if ("申购".equals(packet.getString("entrust_prop_name"))) {
					matchedIndexes.add(i);
					count++;
				}
			}
		}

		this.notifyDataSetChanged();
	}

}
