/*
 * Fetches the signed-in customer's buy records from a CRM HTTP endpoint and shows them in a
 * ListView. onWellebexCreate finds the list and calls loadTradeRecords once. The response callback
 * turns each JSON array element into a TradeRecord, appends it to tradeRecords and then sends
 * message 111. The handler was created with the activity, so it runs on the looper of the
 * activity's thread, and it answers that message by installing a TradeListAdapter whose getView
 * reads the same tradeRecords list. The list view has no adapter until a non-empty response has
 * been fully parsed.
 */
package com.wellebex.winner.application.hsactivity.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 布局：myinfo_asset_trade_list_layout.xml
 */
public class MyAssetTradeListActivity extends AbstractActivity {

	/**
	 * Shared between the network callback, which appends to it, and the adapter, which reads it by
	 * position; nothing here removes entries.
	 */
	List<TradeRecord> tradeRecords = new ArrayList<TradeRecord>();
	ListView tradeListView;
	
	@Override
	public void onWellebexCreate(Bundle bundle) {
		setContentView(R.layout.myinfo_asset_trade_list_layout);
		tradeListView = (ListView) findViewById(R.id.myinf_asset_trade_List_listview);
		
		// Called only here and not from onResume, so records load once per activity instance.
		loadTradeRecords();
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
	}

	/**
	 * Posts an empty JSON object. The customer is identified only by the
	 * mobile_tel header, which carries the runtime mobile number after Tool.encodeMobileTel. Rows
	 * are appended and the list is never cleared.
	 */
	private void loadTradeRecords(){
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("mobile_tel",
				Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));
		// Sent as the request body with no fields, which serializes to the JSON text {}.
		JSONObject json = new JSONObject();
		String url = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address") + "/CustomerInfoController/selectCustomBuysRecord";
		OkHttpUtils.postJson(url, headerMap, null, json.toJSONString(), new Callback(){

			// On a transport failure nothing is sent to the handler, so the list keeps no adapter.
			@Override
			public void onFailure(Call call, IOException e) {
				
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				// A non-success status ends the callback without parsing and without a message.
				if(response.isSuccessful()){
					JSONArray array = JSONArray.parseArray(response.body().string());
					// A null or empty array skips both the loop and the message, leaving the list
					// without an adapter.
					int length = array == null ? 0 : array.size();
					
					if(array != null && array.size() > 0){
						for(int i = 0; i < length; i++){
							JSONObject json = array.getJSONObject(i);
							TradeRecord record = new TradeRecord();
							record.setBusinessName(json.getString("c_businname"));
							record.setFundName(json.getString("c_fundname"));
							record.setDate(json.getString("d_cdate"));
							try {
								// A missing f_confirmbalance makes Double.valueOf throw
								// NullPointerException, and a non-numeric one throws
								// NumberFormatException; both are RuntimeExceptions caught below.
								record.setBalance(Tool.formatDecimal(Double.valueOf(json.getString("f_confirmbalance")).doubleValue(), 2) + "元");
							} catch (RuntimeException e) {
								// Returning keeps the records added before this element in
								// tradeRecords but skips message 111, so none of them are shown.
								return;
							}
							record.setStatus(json.getString("c_status"));
							tradeRecords.add(record);
						}
						
						// The value 111 must match the case in handler.handleMessage.
						handler.sendEmptyMessage(111);
					}
				}
			}
			
		});
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 111:
				// Each message builds a fresh adapter over the shared list rather than notifying
				// an existing one.
				TradeListAdapter adapter = new TradeListAdapter();
				tradeListView.setAdapter(adapter);
				
				break;
			}
		}
	};

	
	class TradeListAdapter extends BaseAdapter{
		

		@Override
		public int getCount() {
			return tradeRecords.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemView view;
			// A row view is inflated only when the ListView has none to recycle. The ListItemView
			// stored as the tag lets recycled rows skip the findViewById lookups.
			if(convertView == null){
				view = new ListItemView();
				convertView = LayoutInflater.from(MyAssetTradeListActivity.this).inflate(R.layout.myinfo_asset_trade_list_item, null);
				view.fundNameView = (TextView) convertView.findViewById(R.id.trade_list_fund_name);
				view.balanceView = (TextView) convertView.findViewById(R.id.trade_list_balance);
				view.businessNameView = (TextView) convertView.findViewById(R.id.trade_list_business_name);
				view.dateView = (TextView) convertView.findViewById(R.id.trade_list_date);
				view.statusView = (TextView) convertView.findViewById(R.id.trade_list_status);
				convertView.setTag(view);
			}else{
				view = (ListItemView) convertView.getTag();
			}
			
			TradeRecord record = tradeRecords.get(position);
			view.fundNameView.setText(record.getFundName());
			view.businessNameView.setText(record.getBusinessName());
			view.balanceView.setText(record.getBalance());
			// Only "1" and "0" are mapped. Any other status clears statusView's text.
			if("1".equals(record.getStatus())){
				view.statusView.setText("确认成功");
			}else if("0".equals(record.getStatus())){
				view.statusView.setText("确认失败");
			}else{
				view.statusView.setText("");
			}
			view.dateView.setText(record.getDate());
			return convertView;
		}
		
	}
	
	static class ListItemView{
		public TextView fundNameView;
		public TextView businessNameView;
		public TextView balanceView;
		public TextView dateView;
		public TextView statusView;
	}
	
	/**
	 * Holds one row as display strings. balance already carries the two-decimal formatting and the
	 * 元 suffix, and status keeps the raw code that getView maps.
	 */
	class TradeRecord{
		private String businessName;
		private String fundName;
		private String status;
		private String date;
		private String balance;
		
		public String getBusinessName() {
			return businessName;
		}
		public void setBusinessName(String businessName) {
			this.businessName = businessName;
		}
		public String getFundName() {
			return fundName;
		}
		public void setFundName(String fundName) {
			this.fundName = fundName;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public String getBalance() {
			return balance;
		}
		public void setBalance(String balance) {
			this.balance = balance;
		}
		
	}

}
