/*
 * Shows each MenuItem of the list as a Button whose tag holds the item. Every button shares one
 * click listener, which forwards to the OnMenuItemClickListener set by the owner. getView resets
 * each button's text, colours, icon and states on every call, so a recycled button carries nothing
 * from its previous item. The item whose group equals selectedId is shown selected and disabled in
 * the pressed colour.
 */
package com.wellebex.winner.application.hsactivity.base.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.wellebex.winner.R;
import com.wellebex.winner.model.MenuItem;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 菜单适配器
 */
public class MenuAdapter extends BaseAdapter {

	private Context context;
	private List<MenuItem> items;

	/**
	 * May be null, in which case clicks are dropped.
	 */
	OnMenuItemClickListener itemClickListener;

	private int textSize;
	private String selectedId;

	public MenuAdapter(Context context, List<MenuItem> items) {
		this(context, items, 0);
	}

	/**
	 * A textSize of 0 or less keeps the button's default size.
	 */
	public MenuAdapter(Context context, List<MenuItem> items, int textSize) {
		this.context = context;
		this.items = items;
		this.textSize = textSize;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Button button;
		if (convertView == null) {
			button = new Button(context);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT,
					AbsListView.LayoutParams.FILL_PARENT);
			button.setLayoutParams(lp);
		} else {
			button = (Button) convertView;
		}
		MenuItem item = items.get(position);
		String title = item.resolveTitle(context);
		button.setText(title);
		if (textSize > 0)
			button.setTextSize(textSize);
		button.setGravity(Gravity.CENTER_HORIZONTAL);
		button.setPadding(0, 5, 0, 5);
		// The colour selector is parsed from XML on every bind; a failure is printed and the
		// button keeps its previous colours.
		try {
			button.setTextColor(ColorStateList.createFromXml(
					context.getResources(), context.getResources().getXml(
							R.drawable.menu_color_selector)));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		button.setBackgroundResource(R.drawable.context_munu_background_states);

		button.setOnClickListener(clickListener);
		// item.type is used as the top drawable resource; 0 shows no icon.
		button.setCompoundDrawablesWithIntrinsicBounds(0, item.type, 0, 0);
		button.setTag(item);
		// Reset first so a recycled button loses the highlight of its previous item.
		button.setSelected(false);
		button.setEnabled(true);
		// The selected group's button is disabled so it cannot be picked again, and its fixed
		// colour replaces the selector; a disabled item is only shown selected and stays
		// clickable.
		if (!Tool.isEmpty((CharSequence) selectedId) && selectedId.equals(item.getGroup())) {
			button.setSelected(true);
			button.setEnabled(false);
			button.setTextColor(ColorUtils.getResourceColor(R.color.pressed_btn_color));
		} else if (!item.isEnabled()) {
			button.setSelected(true);
		}
		return button;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// The item comes from the tag set in getView, so it always matches the row the button
			// was last bound to.
			MenuItem item = (MenuItem) v.getTag();
			if (itemClickListener != null) {
				itemClickListener.onMenuItemClick(item, v);
			}
		}

	};

	public void setSelectedId(String group) {
		selectedId = group;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public static interface OnMenuItemClickListener {

		void onMenuItemClick(MenuItem item, View view);

	}

}
