/*
 * Base for list screens that show a trade query reply as a table whose rows are built with the
 * view class given as the subclass's type argument. handleResponse parses the reply bytes into the
 * inherited query field, then on the UI thread fills the title labels, binds the table and shows a
 * toast when there are no rows. bindTable uses getDataClass and falls back to the superclass's
 * showQueryResult when no class can be found. fieldNames supplies the column labels for the
 * adapter.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import android.os.Bundle;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.adapter.DataSetTableAdapter;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractListActivity;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.TradeInterface;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeView;
import com.wellebex.winner.tools.Tool;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

public abstract  class TradeListActivity<T extends SixTradeView>  extends TradeAbstractListActivity implements TradeInterface  {
	
	protected Map<Integer, String> fieldNames;
	
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		super.onWellebexCreate(savedInstanceState);
	}
	
	
	@Override 
	protected void handleResponse(final byte[] data, int fid) {
		query = new TradeQuery(data);
		query.setFunctionId(fid);
		this.runOnUiThread(new Runnable() {
			public void run() {
				showQueryResult2(query);
			}
		});
	}
	
	public void showQueryResult2(TradeQuery query){
		if(query != null){
				fillTitleLabels(query);
				bindTable(query);
				if(query.getRowCount() == 0){
					// Shows emptyHint when it is set, otherwise the default "无记录".
					if(!Tool.isEmpty((CharSequence) emptyHint)){
						Toast.makeText(WinnerApplication.getInstance(), emptyHint, Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(WinnerApplication.getInstance(), "无记录", Toast.LENGTH_SHORT).show();
					}
				}
		}
	}
	
	@SuppressWarnings("unchecked")
	protected Class<T> getDataClass() {
		Class<T> clazz = null;
		try {
			// Reads the first type argument of the direct generic superclass. For example, Foo
			// extends TradeListActivity<BarView> yields BarView.class. A raw subclass, or a
			// subclass of Foo, fails a cast and returns null.
			ParameterizedType pt = (ParameterizedType) this.getClass().getGenericSuperclass();
			clazz = (Class<T>) pt.getActualTypeArguments()[0];
		} catch (Exception e) {
			clazz = null;
		}
		return clazz;
	}
	
	
	@SuppressWarnings("rawtypes")
	protected void bindTable(TradeQuery query) {
		
		if (getDataClass() ==null) {
			super.showQueryResult(query);
			return;
		}
		DataSetTableAdapter adapter = new DataSetTableAdapter(this,getDataClass());
		adapter.setLabels(fieldNames);
		// A check-change listener takes precedence. Without one, rows are bound with the button
		// click listener and the checkListView setting.
		if(getCheckedChangeListener() != null){
			adapter.setPacketWithCheckListener(query, getCheckedChangeListener());
		}else{
			adapter.setPacketWithClick(query, getButtonClickListener(), checkListView());
		}
		setListAdapter(adapter);	
		return;
	}
	
	public Map<Integer, String> getFieldNames() {
		return fieldNames;
	}


	public void setFieldNames(Map<Integer, String> fieldNames) {
		this.fieldNames = fieldNames;
	}


}
