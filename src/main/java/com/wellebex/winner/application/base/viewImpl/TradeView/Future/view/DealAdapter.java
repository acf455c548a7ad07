/*
 * List adapter that turns each DealModel in the supplied list into a deal_query_item row. getView
 * inflates a fresh row, and findViews stores that row's five TextViews in the adapter's own
 * fields. bindModel then writes the current model into those same fields, so each row must be
 * created before it is bound. Price and time text are reformatted, and the direction text is
 * colored by buy or sell side.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.model.DealModel;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.model.TModel;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.util.List;

public class DealAdapter extends BaseAdapter {
    TextView contractNameView;
    TextView directionView;
    TextView priceView;
    TextView amountView;
    TextView timeView;

    /**
     * Last model bound; overwritten on every getView call.
     */
    private DealModel currentModel; // 当前的对象
    private Context context;

    private List<TModel> models;

    public DealAdapter(Context context, List<TModel> models, TViewHolder holder) {
	super();
	this.context = context;
	this.models = models;
    }

    @Override
    public int getCount() {
	return models.size();
    }

    @Override
    public Object getItem(int position) {
	return models.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// Each element must be a DealModel because bindModel casts it; any other TModel subtype throws
	// ClassCastException.
	TModel m = models.get(position);
	View tview = createItemView();
	bindModel(m);
	return tview;
    }

    private void bindModel(TModel model) {
    	currentModel = (DealModel)model;
    	contractNameView.setText(currentModel.getContractName());
    	directionView.setText(currentModel.getFuturesDirection());
	    priceView.setText(this.formatPrice(currentModel.getContractName(),currentModel.getDealPrice()));
	    amountView.setText(currentModel.getDealAmount());
	    timeView.setText(formatTime(currentModel.getEntrustTime()));
	    this.setDirectionColor(currentModel.getEntrustBs(),directionView);
    }

    private View createItemView() {
		View layout = View.inflate(context, R.layout.deal_query_item, null);
		layout.setBackgroundColor(ColorUtils.getGrayBackground());
		findViews(layout);
        return layout;
    }





	private void findViews(View layout) {

		TextView contract = (TextView) layout.findViewById(R.id.tv1);
		TextView direction = (TextView) layout.findViewById(R.id.tv2);
		TextView price = (TextView) layout.findViewById(R.id.tv3);
		TextView amount = (TextView) layout.findViewById(R.id.tv4);
		TextView time = (TextView) layout.findViewById(R.id.tv5);

		this.contractNameView = contract;
		this.directionView = direction;
		this.priceView = price;
		this.amountView = amount;
		this.timeView = time;
	}


	/**
	 * Rounds the price to the decimal places of the contract's reference price, as reported by
	 * Tool.getDecimalDigits. When Tool.getCodeMessage finds nothing, the digit count comes from an
	 * empty string. An empty price is returned unchanged, and a non-numeric one makes
	 * Double.parseDouble throw NumberFormatException.
	 */
	public String formatPrice(String code, String price) {
		CodeMessage codeMessage = Tool.getCodeMessage(code);

		String numCode = "";
		if (codeMessage != null) {
			numCode = Tool.normalizeNumber("" + codeMessage.getPrice());
		}

		int numberPrecision = Tool.getDecimalDigits(numCode);

		String format = "";
		if (Tool.isEmpty(price)) {
			format = price;
		} else {
			double p = Double.parseDouble(price);
			format = Tool.formatDecimal(p , numberPrecision);
		}
		return format;
	}

    /**
     * Returns null for an empty time and leaves a time containing a colon as it is. Otherwise it
     * pads a five-digit value to six and inserts a colon after every two characters. For example,
     * 93015 becomes 093015, then 09:30:15:, and with the trailing colon cut, 09:30:15.
     */
    private static String formatTime(String time) {
		if (Tool.isEmpty(time)) {
			return null;
		}
		else {
			if (time.contains(":")) {
			    return time;
			}
			if (time.length() == 5) {
			    time = "0" + time;
			}
			time = time.replaceAll("(.{2})", "$1:"); // 8:10:42:
			time = time.subSequence(0, time.length() - 1).toString();
	    	return time;
		}
    }

    /**
     * Colors the direction text red for 买入 and green for 卖出; any other or empty side leaves the
     * text color unchanged.
     */
    private void setDirectionColor(String entrustBs,TextView dir) {
    	if (!Tool.isEmpty(entrustBs)) {// 普通设置
		    // 买入
		    if (entrustBs.equals("买入"))
		    	dir.setTextColor(0xFFF71717);
		    // 卖出
		    if (entrustBs.equals("卖出"))
		    	dir.setTextColor(0xFF1FB125);
		}
    }
}
