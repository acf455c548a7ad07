/*
 * List adapter that shows each TypeName item's name in a single text view, reusing the recycled
 * row view when the list passes one in.
 */
package com.wellebex.winner.trade.query;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.adapter.HsBaseListAdapter;
import com.wellebex.winner.trade.model.TypeName;

public class TradeQueryAdapter extends HsBaseListAdapter {

	public TradeQueryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = View.inflate(context, R.layout.trade_query_listview_item, null);
		} else {
			view = convertView;
		}

		// Every item is cast to TypeName, and only its name is shown.
		TypeName typeName = (TypeName) getItem(position);
		TextView textView = (TextView) view.findViewById(R.id.text);
		textView.setText(typeName.getName());

		return view;
	}
}
