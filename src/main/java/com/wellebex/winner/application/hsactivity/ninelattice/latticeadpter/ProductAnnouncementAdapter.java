/*
 * Shows a list of ProductAnnouncementData entries as rows of R.layout.product_announcement_item,
 * each with a title and a time text. getCount follows the size of the list passed to the
 * constructor, and getView inflates a row only when no recycled one is passed in, caching its two
 * TextViews in a holder stored as the row's tag.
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

public class ProductAnnouncementAdapter extends BaseAdapter {
	private List<ProductAnnouncementData> data;
	private Context context;

	public ProductAnnouncementAdapter(Context context,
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
		// New row: inflate and look up the two views once; a recycled row already carries its
		// holder in the tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_announcement_item, null);
			listItemView.titleView = (TextView) convertView
					.findViewById(R.id.content);
			listItemView.timeView = (TextView) convertView
					.findViewById(R.id.date);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// Both texts are rewritten on every call, so a recycled row never keeps the previous
		// entry's title or time.
		listItemView.titleView.setText(data.get(position).getTitle());
		listItemView.timeView.setText(data.get(position).getTime());
		return convertView;
	}

	public final class ListItemView {
		public TextView titleView;
		public TextView timeView;
	}

}
