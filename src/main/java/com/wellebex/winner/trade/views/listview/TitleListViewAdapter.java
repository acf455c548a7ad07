/*
 * Binds row data to list item views with up to four two-line columns, a stamp image and an
 * expandable bar of menu buttons. One shared click listener serves the row body and the menu
 * buttons: tapping a row that has menu items toggles its selected flag and redraws, which shows or
 * hides its menu bar, while a row without menu items reports onItemClick. setItems should come
 * before rows are drawn, since it also sizes the selection array that getView reads.
 */
package com.wellebex.winner.trade.views.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.ColorUtils;

import java.util.List;

@SuppressLint("InlinedApi")
public class TitleListViewAdapter extends BaseAdapter {
	List<TitleListViewItem> items;
	private boolean[] selected;
	OnItemMenuClickListener menuClickListener;
	private String lastDate;
	/**
	 * When true, toggling a row clears every other selection, so at most one menu bar is open.
	 */
	private boolean singleSelect = true;
	/**
	 * 0 means not yet set; setColumnCount accepts a value only while it is still 0, and getView
	 * sets 4 the first time it inflates a row view if nothing was set.
	 */
	private int columnCount = 0;
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the row position on the row body and the combined value on menu buttons;
			// getView and createMenuButton set these.
			int index = (Integer) v.getTag();
			if (v.getId() == R.id.title_list_items) {
				if (items.get(index).getMenuItems() != null) {
					toggleItem(index);
				} else if (menuClickListener != null) {
					menuClickListener.onItemClick(index);
				}
			} else {
				// menu button tags encode position * 10 + menu index
				int item = index / 10, menuIndex = index % 10;
				// Example: tag 32 gives row 3 and menu button 2.
				TitleListViewItem mitem = items.get(item);
				if (menuClickListener != null) {
					menuClickListener.onMenuItemClick(TitleListViewAdapter.this, mitem.getMenuItems().get(menuIndex), item, menuIndex);
				}
			}
		}
	};
	protected Context context;
	private LinearLayout.LayoutParams lineParams;
	private TitleListViewTitle title;

	public TitleListViewAdapter(Context context) {
		super();
		this.context = context;
		// One-pixel-wide, full-height params shared by the dashed separators between menu buttons,
		// inset 4 pixels top and bottom.
		lineParams = new LinearLayout.LayoutParams(1, FrameLayout.LayoutParams.MATCH_PARENT);
		lineParams.setMargins(0, 4, 0, 4);
	}

	public void setTitle(TitleListViewTitle title) {
		this.title = title;
	}

	public TitleListViewTitle getTitle() {
		return title;
	}

	public void setItems(List<TitleListViewItem> items) {
		this.items = items;
		// Replacing the list resets all selections; a null list gives an empty array and zero
		// rows.
		selected = new boolean[items == null ? 0 : items.size()];
	}

	public void toggleItem(int index) {
		if (singleSelect) {
			for (int i = 0; i < selected.length; i++) {
				// Example: with row 2 selected, toggleItem(4) selects row 4 and clears row 2, and
				// toggleItem(2) instead just clears row 2.
				selected[i] = (i == index ? !selected[i] : false);
			}
		} else {
			selected[index] = !selected[index];
		}
		// Redrawing makes getView re-read selected and show or hide each row's menu bar.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (columnCount == 0) {
				this.columnCount = 4;
			}
			convertView = LayoutInflater.from(context).inflate(R.layout.title_list_item, null);
		}
	
		TitleListViewItem item = items.get(position);
		String date = item.getDate();
		// Only a non-empty date that differs from the last one bound updates lastDate and the date
		// view's text.
		if (!TextUtils.isEmpty(date) && !date.equals(lastDate)) {
			lastDate = date;
			TextView dateView = (TextView) convertView.findViewById(R.id.title_list_items_date);
			dateView.setVisibility(View.GONE);
			dateView.setText(lastDate);
		} else {
			TextView dateView = (TextView) convertView.findViewById(R.id.title_list_items_date);
			dateView.setVisibility(View.GONE);
		}
		// Each column is a pair of text views; columns beyond columnCount are hidden, and columns
		// 2 to 4 are also hidden when both of their cells are null.
		if (columnCount > 0) {
			bindTextItem((TextView) convertView.findViewById(R.id.title_list_item_1), item.getColumn1());
			bindTextItem((TextView) convertView.findViewById(R.id.title_list_item_2), item.getColumn2());
		} else {
			convertView.findViewById(R.id.title_list_item_column_1).setVisibility(View.GONE);
		}
		if (columnCount > 1) {
			bindTextItem((TextView) convertView.findViewById(R.id.title_list_item_3), item.getColumn3());
			bindTextItem((TextView) convertView.findViewById(R.id.title_list_item_4), item.getColumn4());
			convertView.findViewById(R.id.title_list_item_column_2).setVisibility(
					item.getColumn3() == null && item.getColumn4() == null ? View.GONE : View.VISIBLE);
		} else {
			convertView.findViewById(R.id.title_list_item_column_2).setVisibility(View.GONE);
		}
		if (columnCount > 2) {
			bindTextItem((TextView) convertView.findViewById(R.id.title_list_item_5), item.getColumn5());
			bindTextItem((TextView) convertView.findViewById(R.id.title_list_item_6), item.getColumn6());
			convertView.findViewById(R.id.title_list_item_column_3).setVisibility(
					item.getColumn5() == null && item.getColumn6() == null ? View.GONE : View.VISIBLE);
		} else {
			convertView.findViewById(R.id.title_list_item_column_3).setVisibility(View.GONE);
		}
		if (columnCount > 3) {
			bindTextItem((TextView) convertView.findViewById(R.id.title_list_item_7), item.getColumn7());
			bindTextItem((TextView) convertView.findViewById(R.id.title_list_item_8), item.getColumn8());
			convertView.findViewById(R.id.title_list_item_column_4).setVisibility(
					item.getColumn7() == null && item.getColumn8() == null ? View.GONE : View.VISIBLE);
		} else {
			convertView.findViewById(R.id.title_list_item_column_4).setVisibility(View.GONE);
		}
		
		((ImageView) convertView.findViewById(R.id.title_list_stamp)).setImageDrawable(item.getStamp());
		View items = convertView.findViewById(R.id.title_list_items);
		items.setTag(position);
		items.setOnClickListener(clickListener);

		LinearLayout menuLin = (LinearLayout) convertView.findViewById(R.id.title_list_menu_content);
		// A recycled row may still hold another row's buttons, so the menu bar is emptied before
		// it is rebuilt.
		menuLin.removeAllViews();
		List<TitleListMenuItem> menuItems = item.getMenuItems();
		if (menuItems != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				// A dashed vertical separator goes before every button except the first.
				if (i > 0) {
					View v = new View(this.context);
					v.setLayoutParams(lineParams);
					v.setBackgroundResource(R.drawable.dash_line_vertical);
					menuLin.addView(v);
				}
				menuLin.addView(createMenuButton(position, menuItems.get(i), i));
			}
		}

		convertView.findViewById(R.id.title_list_menu).setVisibility(selected[position] ? View.VISIBLE : View.GONE);
		ListView listview = ((ListView) parent);
		listview.setDivider(context.getResources().getDrawable(R.drawable.list_div));
		// When the last visible row is selected and the list's scrollY is 0, setSelection moves
		// the list to that row.
		if(listview.getLastVisiblePosition()==position&&selected[position]&&parent.getScrollY()==0){
			listview.setSelection(position);
		}
		convertView.setBackgroundColor(Color.WHITE);
		return convertView;
	}

	/**
	 * A null item hides the view; otherwise it is shown with its text, and color and size are
	 * applied only when not -1, the size in the default unit of setTextSize.
	 */
	protected void bindTextItem(TextView tv, TextViewItem textItem) {
		if (tv != null) {
			if (textItem == null) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setVisibility(View.VISIBLE);
				tv.setText(textItem.getText());
				if (textItem.getTextColor() != -1) {
					tv.setTextColor(textItem.getTextColor());
				}
				if (textItem.getTextSize() != -1) {
					tv.setTextSize(textItem.getTextSize());
				}
			}
		}
	}

	/**
	 * Each button sits centered in a wrapper with weight 1, so the buttons share the bar's
	 * remaining width equally, and it gets 10sp text with the icon above the label.
	 */
	private View createMenuButton(int position, TitleListMenuItem item, int menuItemIndex) {
		LinearLayout menuLin = new LinearLayout(this.context);
		menuLin.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1F));
		menuLin.setGravity(Gravity.CENTER);
		Button btn = new Button(this.context);
		btn.setText(item.getTitle());
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		btn.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
		btn.setOnClickListener(clickListener);
		btn.setTag(position * 10 + menuItemIndex);
		btn.setBackgroundColor(ColorUtils.getResourceColor(R.color.skin2_home_mystock_updownpercent_color));
		btn.setPadding(0, 0, 0, 0);
		menuLin.addView(btn, menuLin.getLayoutParams());
		return menuLin;
	}

	public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
		menuClickListener = listener;
	}

	public final int getColumnCount() {
		return columnCount;
	}

	public final void setColumnCount(int columnCount) {
		// Later calls, and values of 0 or less, are ignored.
		if (this.columnCount == 0 && columnCount > 0) {
			this.columnCount = columnCount;
		}
	}
}
