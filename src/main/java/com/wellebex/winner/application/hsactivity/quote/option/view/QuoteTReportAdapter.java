/*
 * Fills each row of an option T-report list: call quotes on one side, put quotes on the other and
 * the row key in the middle, all taken from the TReportItem built by QuoteTReportModel. The four
 * values a side receives in updateItem land, in order, in that side's buy price, buy volume, sell
 * price and sell volume views, which is why getters such as getCallRemark feed a volume view. Each
 * side is tagged with a Stock built from its code and name. The click listeners turn that tag into
 * calls on clickListener and longClickListener.
 */
package com.wellebex.winner.application.hsactivity.quote.option.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.items.TReportAdapter;
import com.wellebex.winner.application.hsactivity.trade.base.model.TReportItem;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;

public class QuoteTReportAdapter extends TReportAdapter {

	public QuoteTReportAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every branch below resets all texts, tags and listeners. Skipping
		// one would leave the previous row's data in place.
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.quote_treport_list_item, null);
		}
		View callView = view.findViewById(R.id.quote_treport_list_item_c);
		View putView = view.findViewById(R.id.quote_treport_list_item_p);
		TextView callBuyPriceView = (TextView) view
				.findViewById(R.id.quote_treport_buy_pirce1_c);
		TextView callBuyVolumeView = (TextView) view
				.findViewById(R.id.quote_treport_buy_amount1_c);
		TextView callSellPriceView = (TextView) view
				.findViewById(R.id.quote_treport_sell_pirce1_c);
		TextView callSellVolumeView = (TextView) view
				.findViewById(R.id.quote_treport_sell_amount1_c);
		TextView putBuyPriceView = (TextView) view
				.findViewById(R.id.quote_treport_buy_pirce1_p);
		TextView putBuyVolumeView = (TextView) view
				.findViewById(R.id.quote_treport_buy_amount1_p);
		TextView putSellPriceView = (TextView) view
				.findViewById(R.id.quote_treport_sell_pirce1_p);
		TextView putSellVolumeView = (TextView) view
				.findViewById(R.id.quote_treport_sell_amount1_p);
		TextView priceView = (TextView) view
				.findViewById(R.id.trade_treport_price);

		// 获取相关数据
		TReportItem tReportItem = items.get(position);
		// An empty row gets "" tags, so optionClickListener and optionLongClickListener ignore both sides.
		if (tReportItem == null) {
			callBuyPriceView.setText("");
			callBuyVolumeView.setText("");
			callSellPriceView.setText("");
			callSellVolumeView.setText("");
			putBuyPriceView.setText("");
			putBuyVolumeView.setText("");
			putSellPriceView.setText("");
			putSellVolumeView.setText("");
			priceView.setText("");
			callView.setTag("");
			putView.setTag("");
			// An empty row loses its click listeners but keeps its long-click listeners. Those
			// return false on the "" tag, so the long press is not consumed.
			callView.setOnClickListener(null);
			putView.setOnClickListener(null);
			callView.setOnLongClickListener(optionLongClickListener);
			putView.setOnLongClickListener(optionLongClickListener);
		} else {
			callBuyPriceView.setText(tReportItem.getCallVolume());
			callBuyVolumeView.setText(tReportItem.getCallRemark());
			callSellPriceView.setText(tReportItem.getCallPosition());
			callSellVolumeView.setText(tReportItem.getCallLimit());

			putBuyPriceView.setText(tReportItem.getCallAmount());
			putBuyVolumeView.setText(tReportItem.getPutVolume());
			putSellPriceView.setText(tReportItem.getCallHolding());
			putSellVolumeView.setText(tReportItem.getPutPosition());
			priceView.setText(tReportItem.getItemKey());
			// Call prices are colored against getPutStatus, and put prices against getPutAmount;
			// each holds the last status value passed to updateItem for that side. Float.valueOf
			// throws on text that is not a number, such as an empty string. The catch then skips
			// the remaining color calls while the texts set above stay.
			try {
				callBuyPriceView
						.setTextColor(ColorUtils.getFloatChangeColor(Float
								.valueOf(tReportItem.getCallVolume())
								.floatValue(), Float.valueOf(
								tReportItem.getPutStatus()).floatValue()));
				callSellPriceView
						.setTextColor(ColorUtils.getFloatChangeColor(Float
								.valueOf(tReportItem.getCallPosition())
								.floatValue(), Float.valueOf(
								tReportItem.getPutStatus()).floatValue()));
				putBuyPriceView
						.setTextColor(ColorUtils.getFloatChangeColor(Float
								.valueOf(tReportItem.getCallAmount())
								.floatValue(), Float.valueOf(
								tReportItem.getPutAmount()).floatValue()));
				putSellPriceView
						.setTextColor(ColorUtils.getFloatChangeColor(Float
								.valueOf(tReportItem.getCallHolding())
								.floatValue(), Float.valueOf(
								tReportItem.getPutAmount()).floatValue()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A side without a code gets a "" tag, which both listeners treat as nothing to act
			// on. The Stock's name comes from getCallPrice, which holds the overText passed to
			// updateItem for the call side.
			if (tReportItem.getCallCode() != null) {
				Stock stock = new Stock();
				stock.setCodeInfo(tReportItem.getCallCode());
				stock.setStockName(tReportItem.getCallPrice());
				callView.setTag(stock);
			} else {
				callView.setTag("");
			}
			if (tReportItem.getPutCode() != null) {
				Stock stock = new Stock();
				stock.setCodeInfo(tReportItem.getPutCode());
				stock.setStockName(tReportItem.getPutPrice());
				putView.setTag(stock);
			} else {
				putView.setTag("");
			}
			callView.setOnClickListener(optionClickListener);
			putView.setOnClickListener(optionClickListener);
			callView.setOnLongClickListener(optionLongClickListener);
			putView.setOnLongClickListener(optionLongClickListener);
		}
		return view;
	}

	protected View.OnClickListener optionClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Returns without effect when no clickListener is set or the side has no Stock tag.
			// Otherwise the tag holds the Stock set in getView.
			if (clickListener == null || "".equals(view.getTag()))
				return;
			if (view.getTag() == null)
				return;
			Stock stock = (Stock) view.getTag();
			if (stock == null)
				return;
			clickListener.onStockClick(stock);
		}
	};

	protected View.OnLongClickListener optionLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			if (longClickListener == null)
				return false;
			if ("".equals(view.getTag()))
				return false;
			if (view.getTag() == null)
				return false;
			Stock stock = (Stock) view.getTag();
			if (stock == null)
				return false;
			longClickListener.onStockLongClick(stock);
			return true;
		}
	};
}
