/*
 * Turns a JSON array of menu entries into list rows with an icon, a title and an optional badge
 * count, showing at most ten rows. setMenuData or setMenuItems must run before the list asks for
 * rows, because they create the item list that getCount and getView read. setCallback must run
 * before any row is clicked. Row colors come from the stored color strings or, for the "top"
 * position, from the main config's navigationbar style. Clicking a row opens its action on a new
 * thread, notifies the callback and drops that row's badge.
 */
package com.wellebex.gmubase.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.gmubase.R;
import com.wellebex.gmubase.manager.GmuConfig;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.widget.IMenuCallback;
import com.wellebex.gmubase.widget.bean.MenuItem;
import com.wellebex.gmubase.widget.bean.SparseParcelableArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuDialogAdapter extends BaseAdapter {
	/**
	 * Created only by setMenuItems; getCount and getView read it without a null check.
	 */
	ArrayList<MenuItem> items;
	Context context;
	IMenuCallback callback;
	/**
	 * Badge values keyed by row index; a row shows a badge only while an entry exists at its
	 * index.
	 */
	SparseParcelableArray badges;
	private String backgroundColor;
	private String titleColor;
	private String position;

	private static final int MAX_VISIBLE_ITEMS = 10;

	public MenuDialogAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Rows beyond MAX_VISIBLE_ITEMS are never shown: 14 items give a count of 10, and 3 items
		// give 3.
		return items.size() < MAX_VISIBLE_ITEMS ? items.size() : MAX_VISIBLE_ITEMS;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A row is inflated once and its child views are cached in a ViewHolder tag, so recycled
		// rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hlgb_menu_dialog_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.redPoint = (TextView) convertView.findViewById(R.id.item_red_point);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (index < items.size()) {
			// An explicit color string takes precedence, and a malformed one makes
			// Color.parseColor throw; without one, only the top position falls back to the config.
			if (!TextUtils.isEmpty(backgroundColor)) {
				convertView.setBackgroundColor(Color.parseColor(backgroundColor));
			} else {
				if ("top".equals(position)) {
					GmuConfig config = GmuManager.getInstance().getMainConfig();
					if (config != null) {
						int color = config.getStyleColor("navigationbar", "backgroundColor");
						// Integer.MIN_VALUE is treated as a style color the config does not
						// define, so red is used instead.
						if (color == Integer.MIN_VALUE) {
							color = Color.RED;
						}
						convertView.setBackgroundColor(color);
					}
				}
			}

			if (!TextUtils.isEmpty(titleColor)) {
				holder.title.setTextColor(Color.parseColor(titleColor));
			} else {
				if ("top".equals(position)) {
					GmuConfig config = GmuManager.getInstance().getMainConfig();
					if (config != null) {
						int color = config.getStyleColor("navigationbar", "titleColor");
						if (color == Integer.MIN_VALUE) {
							color = Color.WHITE;
						}
						holder.title.setTextColor(color);
					}
				}
			}

			if (!TextUtils.isEmpty(items.get(index).getIcon())) {
				try {
					// The icon name maps to an asset png, so icon "share" opens
					// gmu/gmu_icon/share.png; a missing asset lands in the catch and hides the
					// icon.
					InputStream in = context.getAssets().open(String.format("gmu/gmu_icon/%s.png", items.get(index).getIcon()));
					Bitmap bm = BitmapFactory.decodeStream(in);
					BitmapDrawable ic = new BitmapDrawable(bm);
					holder.icon.setBackgroundDrawable(ic);
					holder.icon.setVisibility(View.VISIBLE);
				} catch (IOException e) {
					holder.icon.setVisibility(View.INVISIBLE);
					e.printStackTrace();
				}
			} else {
				holder.icon.setBackgroundDrawable(null);
				holder.icon.setVisibility(View.INVISIBLE);
			}
			holder.title.setText(items.get(index).getTitle());

			// Badges are shown only in the top position and only when the badge set is not empty.
			if (badges != null && badges.size() > 0 && "top".equals(position)) {
				if (badges.get(index) != null) {
					holder.redPoint.setText(badges.get(index).toString());
					holder.redPoint.setVisibility(View.VISIBLE);
				} else {
					holder.redPoint.setVisibility(View.GONE);
				}
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Open the item's action on a background thread that has its own looper
					new Thread(new Runnable() {

						@Override
						public void run() {
							// prepare must come before loop. quitSafely lets loop handle what
							// openUrl queued here and then return, so the thread ends.
							Looper.prepare();
							GmuManager.getInstance().openUrl(context, items.get(index).getAction());
							Looper.myLooper().quitSafely();
							Looper.loop();
						}
					}).start();

					// Runs right after the thread starts, without waiting for openUrl to finish.
					callback.onMenuSelected();

					// Removes this index's entry, so it is absent the next time rows are bound.
					if (badges != null && badges.size() > 0) {
						badges.remove(index);
					}
				}
			});
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView redPoint;
	}

	public void setMenuData(String position, String backgroundColor, String titleColor, JSONArray items, SparseParcelableArray badges) {
		// Badges are stored first so that the notifyDataSetChanged inside setMenuItems binds rows
		// with them.
		this.badges = badges;
		setMenuItems(position, backgroundColor, titleColor, items);
	}

	public void setMenuItems(String position, String backgroundColor, String titleColor, JSONArray items) {
		this.position = position;
		this.backgroundColor = backgroundColor;
		this.titleColor = titleColor;
		this.items = new ArrayList<MenuItem>();
		int len = items.length();
		for (int i = 0; i < len; i++) {
			// Each element must be a JSON object; optString gives an empty string for a missing
			// key, so an item without an icon gets a hidden icon.
			JSONObject jo = items.optJSONObject(i);
			MenuItem menuItem = new MenuItem();
			menuItem.setIcon(jo.optString("icon"));
			menuItem.setTitle(jo.optString("title"));
			menuItem.setAction(jo.optString("action"));
			this.items.add(menuItem);
		}
		notifyDataSetChanged();
	}

	public void setCallback(IMenuCallback callback) {
		this.callback = callback;
	}
}
