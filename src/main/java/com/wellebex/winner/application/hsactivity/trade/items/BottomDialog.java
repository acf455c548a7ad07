/*
 * Wraps a title-less Dialog pinned full-width to the bottom of the screen that lists strings in a
 * ListView. The constructor fixes the mode. In single-select mode rows come from singleAdapter,
 * and a tap reports the position to the Dialogcallback and cancels the dialog. In multi-select
 * mode rows come from the anonymous adapter, which marks the row equal to rememberedItem, and taps
 * reach only a listener given through setItemClickListener. Callers set the callback or listener,
 * fill rows through setItems or setCounters, then call show.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.account.AccountBindActivity;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog {
	
	/**
	 * Receives the tapped row's position in single-select mode, just before the dialog is
	 * cancelled.
	 */
	public interface Dialogcallback
	{
		public void onItemSelected(int index);
	}
	
	private ListView listView;
	
	private AdapterView.OnItemClickListener itemClickListener;
	
	/**
	 * Set once in the constructor; decides which adapter the setItems methods fill and whether the
	 * constructor installs the callback-based click listener.
	 */
	private boolean multiSelect;
	
	/**
	 * Compared with equals against each row's text, so only an exact, case-sensitive match gets
	 * the marker image.
	 */
	String rememberedItem ;
	
	/**
	 * Backs the list only in single-select mode; in multi-select mode it is cleared but stays
	 * empty.
	 */
	private ArrayAdapter<String> singleAdapter;
	
	/**
	 * Multi-select adapter over items; getItem returns null and getItemId returns 0, so listeners
	 * should work from the position argument.
	 */
	BaseAdapter adapter = new BaseAdapter() {
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public int getCount() {
			// items is null until one of the setItems/setCounters methods runs, and those are what
			// attach this adapter.
			return items.size();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call instead of reusing convertView, so no marker from
			// an earlier row can carry over into this one.
			View ret = LayoutInflater.from(context).inflate(
					R.layout.switch_item_new_layout, null);
			TextView tv = (TextView) ret.findViewById(R.id.switemtext);
			ImageView rem_image = (ImageView) ret.findViewById(R.id.rem_image);
			tv.setText(items.get(position));
			//完全匹配
			if(rememberedItem != null && rememberedItem.equals(items.get(position)))
			{
				rem_image.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.remenber));
			}
			return ret;
		}
	};
	
	Context context ;
	
	ArrayList<String> items;
	
	Dialog dialog ;
	
	Dialogcallback callback;

	public BottomDialog(Context cxt,boolean isMultiSelect)
	{
		context = cxt;
		multiSelect = isMultiSelect;
		singleAdapter = new ArrayAdapter<String>(cxt,
				R.layout.switch_item_layout);
		
		// Window attributes are changed after setContentView so the width and bottom gravity apply
		// to the created window.
		dialog = new Dialog(context, R.style.MyDialogTopRight);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bottom_dialog_list);
		dialog.setCanceledOnTouchOutside(true);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.gravity = Gravity.BOTTOM;
		w.setAttributes(lp);
		
		listView = (ListView)dialog.findViewById(R.id.bottom_list);
		// In single-select mode setCallback must be called before the user taps a row, since the
		// listener calls callback without a null check.
		if ( !isMultiSelect )
		{
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
				        int position, long id) {
					callback.onItemSelected(position);
					dialog.cancel();
				}
			});
		}
	}
	
	public AdapterView.OnItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	/**
	 * Replaces whatever listener the list has, including the single-select callback listener
	 * installed by the constructor.
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
		listView.setOnItemClickListener(getItemClickListener());
	}

	/**
	 * Rebuilds the rows from scratch: items becomes a new empty list and singleAdapter is cleared,
	 * then each string goes to only the adapter of the current mode. For example, {"A","B"} in
	 * single-select mode leaves items empty and singleAdapter holding A and B.
	 */
	public void setItems(String[] theItems)
	{
		items = new ArrayList<String>();
		
		int sz = theItems.length;
		
		singleAdapter.clear();
		
		for ( int i =0; i<sz; i++ )
		{
			if (multiSelect)
				items.add(theItems[i]);
			else
				singleAdapter.add(theItems[i]);
		}
		
		if ( multiSelect )
		{
			listView.setAdapter(adapter);
		}
		else
		{
			listView.setAdapter(singleAdapter);
		}
	}
	
	/**
	 * Same rebuild as the array version, reading from a List.
	 */
	public void setItems(List<String> theItems)
	{
		items = new ArrayList<String>();
		
		singleAdapter.clear();
		
		for ( int i =0; i< theItems.size(); i++ )
		{
			if (multiSelect)
				items.add(theItems.get(i));
			else
				singleAdapter.add(theItems.get(i));
		}
		
		if ( multiSelect )
		{
			listView.setAdapter(adapter);
		}
		else
		{
			listView.setAdapter(singleAdapter);
		}
	}

	/**
	 * Same rebuild, using each counter's getName() as the row text.
	 */
	public void setCounters(List<AccountBindActivity.CounterModel> theItems)
	{
		items = new ArrayList<String>();
		
		singleAdapter.clear();
		
		for ( int i =0; i< theItems.size(); i++ )
		{
			if (multiSelect)
				items.add(theItems.get(i).getName());
			else
				singleAdapter.add(theItems.get(i).getName());
		}
		
		if ( multiSelect )
		{
			listView.setAdapter(adapter);
		}
		else
		{
			listView.setAdapter(singleAdapter);
		}
	}

	//save the item remember by string
	public void setRememberedItem(String s)
	{
		// Affects only multi-select rows, and only rows drawn after it is set, so call it before
		// show.
		rememberedItem = s;
	}
	
	public void setCallback(Dialogcallback cb)
	{
		callback = cb;
	}
	
	public void show()
	{
		dialog.show();
	}
	
	public void dismiss()
	{
		// Unlike a row tap in single-select mode, which calls cancel, this dismisses without a
		// cancel event.
		dialog.dismiss();
	}
	
	
}
