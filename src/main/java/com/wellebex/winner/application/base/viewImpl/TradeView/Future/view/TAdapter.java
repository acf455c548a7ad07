/*
 * Generic list adapter that delegates row layout and binding to one shared TViewHolder. getView
 * reuses convertView when one is given, and otherwise inflates the holder's layout. It then paints
 * the gray background and calls bindViews and bindModel on the same holder, in that order. The
 * holder's fields therefore describe only the row most recently returned.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wellebex.winner.application.base.viewImpl.TradeView.Future.model.TModel;
import com.wellebex.winner.tools.ColorUtils;

import java.util.List;

public class TAdapter extends BaseAdapter {

    private Context context;

    private TViewHolder holder;
    
    private List<TModel> models;

    public TAdapter(Context context, List<TModel> models,TViewHolder holder) {
		super();
		this.context = context;
		this.models = models;
		this.holder = holder;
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
		TModel m = models.get(position);
		View tview = getItemView(convertView);
		// bindViews, called inside getItemView, must come first because bindModel writes to the
		// fields it sets.
		holder.bindModel(m);
		return tview;
    }
    
    private View getItemView(View view){
    	int id = holder.getLayoutId();
    	if (view == null){
    		view = View.inflate(context, id, null);
    	}
    	view.setBackgroundColor(ColorUtils.getGrayBackground());
    	holder.bindViews(view);
    	return view;
    }
}
