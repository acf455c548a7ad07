/*
 * Turns a TablePacket into a list that puts a header row before each run of consecutive rows
 * sharing a group value. The value comes from a named column or, when the column name is empty,
 * from an OnGroup callback. rebuildGroups fills indexMap, where each list position holds
 * HEADER_MARK or a packet row index, and sets rowCount to the number of used positions. getCount,
 * getItem, getDataIndex and getView all read that map, and every call moves the row index of the
 * one shared packet.
 */
package com.wellebex.winner.application.hsactivity.base.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;
import com.wellebex.winner.application.hsactivity.quote.mystock.MyStockInfoItemView;
import com.wellebex.winner.tools.Tool;

import java.lang.reflect.InvocationTargetException;

/**
 * 根据TablePacket生成的分组数据代理类，数据绑定到 DataSetTableView
 */
public class GroupedAdapter<T extends DataSetTableView> extends BaseAdapter {

	public static interface OnItemEventListener {
	}

	public static interface OnGroup {
		public String getGroupValue(TablePacket packet);
	}

	/**
	 * Negative so they never clash with a row index; END_MARK is written in the slot just after
	 * the last used position.
	 */
	private static final byte HEADER_MARK = -1;
	private static final byte END_MARK = -2;

	private TablePacket packet;
	private String groupField;
	private OnGroup groupListener;
	private int rowCount;
	/**
	 * List position to packet row index or HEADER_MARK; null until a packet with rows is set.
	 */
	private int[] indexMap;
	private int itemTextColor;

	private Context context;
	private Class<T> itemClass;
	private int backgroundRes = 0;
	private int headerTextColor;
	private int textSize;

	public GroupedAdapter(Context context, Class<T> itemClass) {
		this.context = context;
		this.itemClass = itemClass;
		// Default header text size is the font_smaller dimension rounded to whole pixels.
		this.textSize = Math.round(Tool.getDimension(R.dimen.font_smaller));
		this.headerTextColor = 0xff3d73a5;
	}

	public void setBackgroundRes(int id) {
		this.backgroundRes = id;
	}

	public void setHeaderTextColor(int headerTextColor) {
		this.headerTextColor = headerTextColor;
	}

	public int getCount() {
		return rowCount;
	}

	/**
	 * Returns the packet positioned on the data row, or null for a header or a position outside
	 * the map.
	 */
	public Object getItem(int position) {
		if (indexMap.length > position && position >= 0
				&& indexMap[position] != HEADER_MARK) {
			// 计算在原始数据行中的序号
			if (indexMap[position] < packet.getRowCount()) {
				packet.setRowIndex(indexMap[position]);
				return packet;
			}
		}
		return null;
	}

	/**
	 * Walks indexMap skipping headers and returns the list position of the position-th data row;
	 * with map [H,0,1,H,2], position 2 gives 4. A negative input comes back unchanged, and -1
	 * comes back if the loop ends without reaching it.
	 */
	public int toRowPosition(int position) {
		if (position >= 0) {
			int k = -1;
			for (int i = 0; i < indexMap.length; i++) {
				if (indexMap[i] == HEADER_MARK)
					continue;
				else {
					k++;
					if (k == position)
						return i;
				}
			}
			return -1;
		}
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public int getDataIndex(int position) {
		// Gives the packet row for a list position, or -1 for a header or a negative position.
		if (position >= 0 && indexMap[position] != HEADER_MARK
				&& indexMap[position] < packet.getRowCount()) {
			return indexMap[position];
		} else {
			return -1;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View currentView = convertView;
		try {
			// Positions at or past rowCount return the given view untouched.
			if (position >= rowCount)
				return convertView;
			if (indexMap[position] == HEADER_MARK) {
				// A header shows the group value of the row after it; rebuildGroups always writes
				// a data row right after each header, so position + 1 is in use.
				packet.setRowIndex(indexMap[position + 1]);
				if (currentView != null && currentView instanceof TextView) {
					if (Tool.isEmpty((CharSequence) groupField)) {
						if (groupListener != null) {
							((TextView) currentView).setText(groupListener
									.getGroupValue(packet));
						}
					} else {
						((TextView) currentView).setText(packet
								.getString(groupField));
					}
				} else {

					TextView title = new TextView(context);
					if (Tool.isEmpty((CharSequence) groupField)) {
						if (groupListener != null) {
							title.setText(groupListener.getGroupValue(packet));
						}
					} else {
						title.setText(packet.getString(groupField));
					}

					currentView = title;

					title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					title.setEnabled(false);
					title.setClickable(false);
					title.setFocusable(false);
					title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

					title.setTextColor(headerTextColor);

					// With no background resource the header gets a fixed grey fill and 5px
					// vertical padding; with one, the resource and no vertical padding.
					if (backgroundRes == 0) {
						title.setBackgroundColor(0xfff3f3f4);
						title.setPadding(5, 5, title.getPaddingRight(), 5);
					} else {
						title.setBackgroundResource(backgroundRes);
						title.setPadding(5, 0, title.getPaddingRight(), 0);
					}

				}

			} else {
				packet.setRowIndex(indexMap[position]);
				final DataSetTableView cellView;
				// A TextView here was a header, which cannot take row data, so a fresh item view
				// is built.
				if (currentView == null || currentView instanceof TextView) {
					cellView = createItemView(context);
					currentView = cellView;
					// 仅新建的行设置文字颜色
					if (cellView instanceof MyStockInfoItemView) {
						((MyStockInfoItemView) cellView)
								.setTextColor(itemTextColor);
					}
				} else {
					cellView = (DataSetTableView) currentView;
				}
				cellView.setDataSetRow(packet, indexMap[position]);
			}

			return currentView;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentView;
	}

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
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setPacket(TablePacket packet) {// 按日期分组
		setPacketWithField(packet, "date");
	}

	public void setPacketWithKeys(TablePacket packet,
			View.OnClickListener listener, String categories,
			String groupfield) {
		setPacketWithField(packet, groupfield);
	}

	/**
	 * The empty field name makes rebuildGroups and getView take the group value from the listener.
	 */
	public void setPacketWithGroup(TablePacket packet, OnGroup listener) {
		this.groupListener = listener;
		setPacketWithField(packet, "");
	}

	public void setPacketWithField(TablePacket packet, String groupField) {
		this.packet = packet;
		this.groupField = groupField;
		rebuildGroups();
	}

	public void rebuildGroups() {
		// 组装分组数据
		indexMap = null;
		rowCount = 0;
		// Starting at "" means a first row with an empty group value gets no header; with no field
		// and no listener every value is "" and no headers appear.
		String lastGroupValue = "";
		if (packet != null && packet.getRowCount() > 0) {
			// Worst case each row needs its own header, plus one end mark: 3 rows with 3 values
			// fill slots 0 to 5 and put END_MARK at 6.
			indexMap = new int[packet.getRowCount() * 2 + 1];
			String currentGroupValue;
			for (int i = 0; i < packet.getRowCount(); i++) {

				packet.setRowIndex(i);

				if (Tool.isEmpty((CharSequence) groupField)) {
					if (groupListener != null) {
						currentGroupValue = groupListener
								.getGroupValue(packet);
					} else {
						currentGroupValue = "";
					}
				} else {
					currentGroupValue = packet.getString(groupField);
				}

				// Values "A","A","B" give [H,0,1,H,2] with rowCount 5 and END_MARK at slot 5.
				if (!(lastGroupValue.equals(currentGroupValue))) {// 如果分组的值不同,插入分组的标记
					indexMap[rowCount++] = HEADER_MARK;
					lastGroupValue = Tool.isEmpty((CharSequence) currentGroupValue) ? ""
							: currentGroupValue;
				}

				indexMap[rowCount++] = i;

			}
			indexMap[rowCount] = END_MARK;
		}
	}

	public void setItemTextColor(int textColor) {
		this.itemTextColor = textColor;
	}
}
