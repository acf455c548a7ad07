/*
 * Adapts a list of ProductAnnouncementData entries to rows of
 * R.layout.product_announcment_listview_item, filling the content and date TextViews with each
 * entry's title and time. getCount reflects the size of the list held from the constructor, and
 * getView inflates a row only when convertView is null, keeping the looked-up TextViews in a
 * holder set as the row's tag for later reuse.
 */
package com.wellebex.winner.application.hsactivity.ninelattice.latticeadpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.ninelattice.latticedate.ProductAnnouncementData;
import com.wellebex.winner.tools.HsLog;

import java.util.List;

public class ProdutAnnouncementListViewAdapter extends BaseAdapter {
	private List<ProductAnnouncementData> data;
	private Context context;

	public ProdutAnnouncementListViewAdapter(Context context,
			List<ProductAnnouncementData> data) {
		this.context = context;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		HsLog.error("method", "getView");
		// When no recycled row is offered, the row is inflated and its views found once; otherwise
		// the holder is taken back from the tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_announcment_listview_item, null);
			listItemView.titleView = (TextView) convertView
					.findViewById(R.id.content);
			listItemView.timeView = (TextView) convertView
					.findViewById(R.id.date);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// Overwrites both texts on each call so reused rows show only the current entry.
		listItemView.titleView.setText(data.get(position).getTitle());
		listItemView.timeView.setText(data.get(position).getTime());
		return convertView;
	}

	public final class ListItemView {
		public TextView titleView;
		public TextView timeView;
	}

}
