/*
 * Supplies dropdown suggestions of stock codes using the trade_code_tip_item layout, and maps each
 * code to its StockInfo through the map given at construction. The adapter keeps its own copy of
 * the codes array; getCount, the filter and getStockInfoAt consult that copy, while the rows
 * themselves come from the ArrayAdapter storage. clear empties the copy and the map, which makes
 * getCount report zero from then on.
 */
package com.wellebex.winner.application.hsactivity.base.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.wellebex.armo.quote.StockInfo;
import com.wellebex.winner.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CodeSearchAdapter extends ArrayAdapter<String> {
	private ArrayFilter filter;

	/**
	 * Separate list copied from the constructor array, so clear can empty it without touching the
	 * superclass storage.
	 */
	private ArrayList<String> codes;
	private HashMap<String, StockInfo> stockInfoMap;

	public CodeSearchAdapter(Context context,
			HashMap<String, StockInfo> infoMap, String[] codes) {
		super(context, R.layout.trade_code_tip_item, codes);
		stockInfoMap = infoMap;
		this.codes = new ArrayList<String>();
		for (int i = 0; i < codes.length; i++) {
			this.codes.add(codes[i]);
		}
	}

	/**
	 * Position indexes the local codes copy; returns null when no map was supplied or the code has
	 * no entry.
	 */
	public StockInfo getStockInfoAt(int position) {
		if (stockInfoMap != null) {
			return stockInfoMap.get(codes.get(position));
		}

		return null;
	}

	/**
	 * Because the overridden clear does not call super.clear, the superclass still holds the
	 * codes; this check is what makes the list appear empty afterwards.
	 */
	public int getCount() {
		if (codes.size() == 0) {
			return 0;
		}
		return super.getCount();
	}

	public Filter getFilter() {
		if (filter == null)
			filter = new ArrayFilter();
		return filter;
	}

	public StockInfo getStockInfoByCode(String code) {
		return stockInfoMap.get(code);
	}

	@Override
	public void clear() {
		this.codes.clear();
		this.stockInfoMap.clear();
		notifyDataSetChanged();
	}

	private class ArrayFilter extends Filter {

		protected FilterResults performFiltering(CharSequence sequence) {
			FilterResults results = new FilterResults();

			// The typed text is ignored. Any code yields the whole list, and no code yields no
			// results.
			if (codes.size() > 0) {
				results.values = codes;
				results.count = codes.size();
			} else {
				results.values = null;
				results.count = 0;
			}

			return results;
		}

		/**
		 * A zero count skips the notification, so an empty result leaves the shown rows as they
		 * were.
		 */
		protected void publishResults(CharSequence sequence,
				FilterResults results) {
			if (results.count > 0) {
				notifyDataSetChanged();
			}
		}
	}

	static class EmptyMarker {}
}
