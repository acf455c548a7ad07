/*
 * Binds the rows of a TablePacket to list items of the class given at construction, and builds
 * each item by reflection through its one-argument Context constructor. The packet works as one
 * shared cursor: getItem and getView move its row index, then return or bind the packet itself.
 * Every setPacket variant replaces the packet and calls notifyDataSetChanged; some also store a
 * click or check listener that getView passes to the item views. Check state lives in
 * checkedPositions, kept by checkItem, uncheckItem and toggleCheck. getView can set
 * selectedPosition, and that row is then ignored by those three methods.
 */
package com.wellebex.winner.application.hsactivity.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;
import com.wellebex.winner.application.hsactivity.base.items.NavigationView;
import com.wellebex.winner.application.hsactivity.trade.items.NewThridmarketQuoteView;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeButtonFliterView;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeButtonView;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeButtonViewNew;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeCheckView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

/**
 * 根据TablePacket生成的数据代理类，数据绑定到 DataSetTableView
 */
public class DataSetTableAdapter<T extends DataSetTableView> extends
		BaseAdapter {

	/**
	 * Shared cursor whose current row is whatever the last getItem or getView call set, so read it
	 * before the next positioning call.
	 */
	private TablePacket packet;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	private View.OnClickListener clickListener;
	/**
	 * Tag handed to the button-bearing item views along with clickListener; only
	 * setPacketWithClick sets it.
	 */
	private String clickTag;
	protected NavigationView navigationView;

	/**
	 * When true, getItem treats the position just past the last row as a footer and returns
	 * Integer 1 for it.
	 */
	private boolean showFooter = false;
	private int page = 1;
	/**
	 * A value of -1 means the total is unknown, and only then does setPage drive the previous
	 * button.
	 */
	private int totalPages = -1;
	private Context context;
	private Class<T> itemClass;
	/**
	 * Rows checked by the user, held as boxed Integers, so remove(p) in uncheckItem removes the
	 * matching value rather than the element at index p.
	 */
	private ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
	/**
	 * Row bound in getView with main_flag "1" and money_type "0"; it stays -1 until such a row is
	 * bound.
	 */
	private int selectedPosition = -1;
	private Map<Integer, String> labels;
	/**
	 * Passed with subKey to SixTradeButtonFliterView.setFilter before that view's buttons are
	 * bound.
	 */
	private TablePacket subPacket;
	private String subKey;

	public DataSetTableAdapter(Context context, Class<T> itemClass) {
		this.context = context;
		this.itemClass = itemClass;
	}

	public DataSetTableAdapter(Context context, Class<T> itemClass,
			ArrayList<String> removeFuncNameList,
			ArrayList<String> removeMenuNameList, int removeId) {
		this.context = context;
		this.itemClass = itemClass;
	}

	public void setSubPacket(TablePacket subPacket, String subKey) {
		this.subPacket = subPacket;
		this.subKey = subKey;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Adds the position once, skipping duplicates, and checks the view when it is a
	 * SixTradeCheckView; a call for selectedPosition does nothing.
	 */
	public void checkItem(int position, T holdable) {
		if (position != selectedPosition) {
			Integer p = new Integer(position);
			if (!checkedPositions.contains(p))
				checkedPositions.add(p);
			if (holdable != null && holdable instanceof SixTradeCheckView)
				((SixTradeCheckView) holdable).setCheck(true);
		}
	}

	/**
	 * Mirror of checkItem: drops the position if present and unchecks a SixTradeCheckView, again
	 * skipping selectedPosition.
	 */
	public void uncheckItem(int position, T holdable) {
		if (position != selectedPosition) {
			Integer p = new Integer(position);
			if (checkedPositions.contains(p))
				checkedPositions.remove(p);
			if (holdable != null && holdable instanceof SixTradeCheckView)
				((SixTradeCheckView) holdable).setCheck(false);
		}
	}

	public void toggleCheck(int position, T holdable) {
		if (position != selectedPosition) {
			// holdable must be a SixTradeCheckView, or this cast throws. The helpers get null so
			// they leave the view alone, and toggleCheck() flips it exactly once.
			SixTradeCheckView checkView = (SixTradeCheckView) holdable;
			if (isChecked(position))
				uncheckItem(position, null);
			else
				checkItem(position, null);
			checkView.toggleCheck();
		}
	}

	public boolean isChecked(int position) {
		// The int is autoboxed, so contains compares by value.
		return checkedPositions.contains(position);
	}

	public void ensureNavigationView(boolean nextButtonPressed) {
		// setPage depends on this to make navigationView non-null before it touches the previous
		// button.
		if (navigationView == null)
			navigationView = new NavigationView(context);
	}

	public int getCount() {
		// Counts packet rows only, so no footer position is included; a null packet gives an empty
		// list.
		return packet == null ? 0 : packet.getRowCount();
	}

	public Object getItem(int position) {
		if (position < packet.getRowCount()) {
			// Returns the shared packet positioned on this row, so the result shows whichever row
			// was set last, not a fixed snapshot.
			packet.setRowIndex(position);
			return packet;
		} else if (position == packet.getRowCount() && showFooter) {
			return Integer.valueOf(1);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View currentView = convertView;

		// 底部导航条不作为列表项复用
		if (currentView instanceof NavigationView) {
			currentView = null;
		}

		DataSetTableView title;
		// Only new items get vertical orientation and the white background on their first child;
		// recycled items keep what they were given.
		if (currentView == null) {
			title = createItemView(context);
			title.setOrientation(LinearLayout.VERTICAL);
			title.getChildAt(0).setBackgroundColor(
					context.getResources().getColor(R.color.white_list_bg));
		} else {
			title = (DataSetTableView) currentView;
		}

		// Positions the packet before any bind call reads from it. The first matching instanceof
		// branch below wins, so if one of these view types extends another, its place in the chain
		// decides which binding it gets.
		packet.setRowIndex(position);

		// 判断是否需要按钮
		if (title instanceof SixTradeButtonFliterView) {
			((SixTradeButtonFliterView) title).setFilter(subPacket, subKey);
			((SixTradeButtonFliterView) title).bindButton(packet, position,
					clickTag, clickListener);
		} else if (title instanceof NewThridmarketQuoteView) {
			((NewThridmarketQuoteView) title).bindButton(packet, position,
					clickTag, clickListener);
		} else if (title instanceof SixTradeButtonView) {
			((SixTradeButtonView) title).bindButton(packet, position, clickTag,
					clickListener);
		} else if (title instanceof SixTradeButtonViewNew) {
			((SixTradeButtonViewNew) title).bindButton(packet, position,
					clickTag, clickListener);
		} else if (title instanceof SixTradeCheckView) {
			packet.setRowIndex(position);
			// main is true unless main_flag is "1"; for example main_flag "1" with money_type "0"
			// gives main false and makes this row selectedPosition.
			boolean main = !"1".equals(packet.getString("main_flag"));
			if (!main && "0".equals(packet.getString("money_type"))) {
				selectedPosition = position;
			}
			// Checked state is taken from checkedPositions for this row, so a recycled view shows
			// the state of its new row.
			title.setDataSetWithCheck(packet, position,
					checkedPositions.contains(position), checkedListener, main);
		} else {
			// Any other item type gets a plain row bind with no listener.
			title.setDataSetRow(packet, position);
		}
		title.setBackgroundColor(context.getResources().getColor(
				R.color.white_list_bg));

		return title;
	}

	/**
	 * itemClass needs a public constructor taking only a Context; any reflection failure is
	 * printed and null is returned.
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
		this.notifyDataSetChanged();
	}

	public void setPacketWithHandler(TablePacket packet, Handler handler) {

		this.packet = packet;

		this.notifyDataSetChanged();
	}

	public void setPacketWithClick(TablePacket packet,
			View.OnClickListener clickListener, String categoryTag) {
		this.packet = packet;
		this.clickListener = clickListener;
		this.clickTag = categoryTag;
		this.notifyDataSetChanged();
	}

	public void setPacketWithCheckListener(TablePacket packet,
			CompoundButton.OnCheckedChangeListener listener) {
		this.packet = packet;
		this.checkedListener = listener;
		this.notifyDataSetChanged();
	}

	public void setPacketWithClickListener(TablePacket packet,
			View.OnClickListener listener) {
		this.packet = packet;
		this.clickListener = listener;
		this.notifyDataSetChanged();
	}

	/**
	 * Records the page and, while totalPages is -1, enables the previous button for pages above 1
	 * and disables it otherwise; setPage(2) enables it, setPage(1) disables it.
	 */
	public void setPage(int page) {
		ensureNavigationView(true);
		this.page = page;
		if (totalPages == -1) {
			if (this.page > 1) {
				navigationView.getPreButton().setEnabled(true);
			} else {
				navigationView.getPreButton().setEnabled(false);
			}
		}
	}

	public void onPageChanged(int nextPageNo) {

	}

	public void setLabels(Map<Integer, String> labels) {
		this.labels = labels;
	}

}
