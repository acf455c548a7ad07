/*
 * Binds a list of MyProductData records to rows inflated from R.layout.my_product_item for an
 * AdapterView. The list given to the constructor is kept by reference, so its current size is what
 * getCount reports, and each getView call reads the record at the requested position. getView uses
 * a view holder: on first inflation it looks up the row's TextViews once and stores them as the
 * row's tag, and on reuse it reads them back from the tag before writing the record's fields.
 */
package com.wellebex.winner.application.hsactivity.ninelattice.latticeadpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.ninelattice.latticedate.MyProductData;
import com.wellebex.winner.tools.HsLog;

import java.util.List;

public class MyProductAdapter extends BaseAdapter {
	private List<MyProductData> data;
	private Context context;

	public MyProductAdapter(Context context, List<MyProductData> data) {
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
		// A null convertView means the AdapterView offers no recycled row, so a row is inflated
		// and its holder built; otherwise the holder saved by setTag is reused, which skips
		// repeated findViewById lookups.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_product_item, null);
			listItemView.nameView = (TextView) convertView
					.findViewById(R.id.name);
			listItemView.productNetValueView = (TextView) convertView
					.findViewById(R.id.chanpin_jingzhi);
			listItemView.netValueView = (TextView) convertView
					.findViewById(R.id.weituotrn_jingzhi);
			listItemView.shareAmountView = (TextView) convertView
					.findViewById(R.id.fene);
			listItemView.shareAmountTypeView = (TextView) convertView
					.findViewById(R.id.feneleixing);
			listItemView.confirmShareView = (TextView) convertView
					.findViewById(R.id.number);
			listItemView.shareTypeView = (TextView) convertView
					.findViewById(R.id.jibie);

			// The else branch casts this tag back, so any convertView handed in must be a row
			// built by this method.
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// Name and fund code share one TextView, e.g. name "A" and code "001" display as "A
		// (001)"; a null field turns into the text "null" through string concatenation.
		// shareAmountView and shareAmountTypeView get no text from the record here.
		listItemView.nameView.setText(data.get(position).getProduct_name()
				+ " (" + data.get(position).getFund_code() + ")");
		listItemView.productNetValueView.setText(data.get(position)
				.getProduct_netvalue());
		listItemView.netValueView.setText(data.get(position).getNet_value());
		listItemView.confirmShareView.setText(data.get(position)
				.getConfirm_share());
		listItemView.shareTypeView.setText(data.get(position).getShare_type());
		return convertView;
	}

	public final class ListItemView {
		public TextView nameView;
		public TextView productNetValueView;
		public TextView netValueView;
		public TextView shareAmountView;
		public TextView shareAmountTypeView;
		public TextView confirmShareView;
		public TextView shareTypeView;
	}

}
