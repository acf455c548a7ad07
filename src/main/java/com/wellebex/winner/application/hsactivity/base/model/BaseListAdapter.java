/*
 * An Android list adapter that draws its rows from a TablePacket used as a cursor. getCount reads
 * the packet's row count, while getItem and the subclass bindView move the packet's single row
 * index before reading. getView reuses a recycled view or builds one by reflection, then passes it
 * to bindView with the packet and position. Calling getItem for any position therefore also shifts
 * the row that later reads see.
 */
package com.wellebex.winner.application.hsactivity.base.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;

import java.lang.reflect.InvocationTargetException;

public abstract class BaseListAdapter<HsListItem extends BaseListItemView> extends BaseAdapter
		implements ItemViewDataSet {

	protected Context context;
	private Class<HsListItem> itemClass;
	private TablePacket packet;

	public BaseListAdapter(Context context, Class<HsListItem> itemClass) {
		this.context = context;
		this.itemClass = itemClass;
	}
	
	public BaseListAdapter(Context context,
			Class<HsListItem> itemClass, TablePacket packet) {
		this.context = context;
		this.itemClass = itemClass;
		this.packet = packet;
	}
	
	public void setPacket(TablePacket packet) {
		this.packet = packet;
	}
	
	public TablePacket getPacket() {
		return packet;
	}
	
	@Override
	public int getCount() {
		// A missing packet is treated as an empty list, so the list shows nothing until setPacket
		// supplies data.
		return packet == null ? 0 : packet.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null before the packet's row index is touched.
		if(packet == null || position < 0 || position >= packet.getRowCount()) return null;
		packet.setRowIndex(position);
		return packet.getDataset();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		
		HsListItem itemView = null;
		if (convertView == null) {
			itemView = createItemView(context);
		} else {
			// The recycled view is assumed to be an instance of the item class this adapter
			// creates.
			itemView = (HsListItem) convertView;
		}
		
		bindView(itemView, getPacket(), position);	
		return itemView;
	}

	// Instantiates the item view through its (Context) constructor; null on failure
	public HsListItem createItemView(Context context) {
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
}
