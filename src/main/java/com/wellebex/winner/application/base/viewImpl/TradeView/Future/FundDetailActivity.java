/*
 * Shows the client's fund holdings as a list with a total, and routes a tapped row to a follow-up
 * screen. On create it sends one list request carrying the client_id config value, and the handler
 * parses each returned row through addFund. addFund appends the row to four lists kept in step, so
 * one index names the same row in each. It also sends a per-fund detail request and stores the
 * returned request id at that index. When a detail reply arrives, the handler finds the row whose
 * stored id equals the event id, fills its manager name and type, and refreshes the list.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACaiFuQuanDetialActivity;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundDetailActivity extends AbstractActivity {
	private ListView listView;
	/**
	 * Reads fundModels by position, so the row order shown is the order addFund appended them.
	 */
	FundDetailAdapter adapter;
	TextView totalAssetsView;

	ArrayList<FundDetailModel> fundModels = new ArrayList<FundDetailModel>();
	List<String> fundCodes;
	List<String> fundTypes;
	List<String> requestIds;
	/**
	 * Rebuilt from zero by each updateTotalAssets call; it holds the sum of parsed row totals, not
	 * a running tally across replies.
	 */
	float totalAssets = 0;
	/**
	 * Holds the code of the row addFund is currently adding; requestFundDetail reads it, so it
	 * must be set before that call.
	 */
	private String fundCode = "";

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fund_detail_layout);
		listView = (ListView) findViewById(R.id.list_jijin);
		totalAssetsView = (TextView) findViewById(R.id.totalAssets);

		adapter = new FundDetailAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// The list starts empty and fills only when the handler receives the list reply.
		requestFundList();
	}

	private void requestFundList() {
		TablePacket tablePacket = new TablePacket(125, 301);
		tablePacket.setFunctionId(301);
		tablePacket
				.putString(
						"requestStr",
						"{\"p_currpage\":\"1\",\"p_shareflag\":\"0\",\"p_pagerow\":\"50\",\"p_accotype\":\"1\",\"p_acco\":"
								+ WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id") + "}");
		MacsNetManager.sendTradePacket(tablePacket, handler, false);
	}

	/**
	 * Checks run in a fixed order and each forwarding branch returns or ends the click. A null
	 * isdanger value wins first, then a danger_levle of "false". Only after both pass does the
	 * row's type, as filled by its detail reply, pick a branch.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			setFundName(fundModels.get(position).getManagerName());
			setFundCode(fundCodes.get(position));
			setFundType(fundTypes.get(position));
			String danger = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("isdanger");
			if(danger==null){
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-1", new Intent());
				return;
			}
			if("false".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_levle"))){
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-2", new Intent());
				return;
			}
			// Until a row's detail reply arrives its type is the empty string added by addFund, so
			// neither type branch matches and the click does nothing here.
			if("true".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_name")) && "11".equals(fundTypes.get(position))){
				if(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_zg")!=null){
					// Passes the row's name and code as extras, read back through the getters just
					// set from this position.
					Intent intent = new Intent(FundDetailActivity.this,YACaiFuQuanDetialActivity.class);
					intent.putExtra("title", getFundName());
					intent.putExtra("code", getFundCode());
					intent.putExtra("URL", "file:///android_asset/www/yacfq/cfqdetaill.html");
					ForwardUtils.toActivity(FundDetailActivity.this,"1-15-10",intent);
				}else{
					ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-2", new Intent());
				}
				
			}else if("true".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_name"))&&"10".equals(fundTypes.get(position))){
				if(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_cf")!=null){
					Intent intent = new Intent(FundDetailActivity.this,YACaiFuQuanDetialActivity.class);
					intent.putExtra("title", getFundName());
					intent.putExtra("code", getFundCode());
					intent.putExtra("URL", "file:///android_asset/www/yacfq/cfqdetaill.html");
					ForwardUtils.toActivity(FundDetailActivity.this,"1-15-10",intent);
				}else{
					ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-2", new Intent());
				}
				
			}
		}
	};

	public class FundDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fundModels.size();
		}

		@Override
		public Object getItem(int position) {
			// The list uses only getView and getCount, so item and id lookups return fixed values.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on each call and filled from the model at this position.
			FundDetailModel fundModel = fundModels.get(position);
			LayoutInflater layoutInflater = LayoutInflater.from(FundDetailActivity.this);
			View view = layoutInflater.inflate(R.layout.fund_detail_sixinfo_list_item_button, null);
			TextView fundName = (TextView) view.findViewById(R.id.tv0);
			TextView managerName = (TextView) view.findViewById(R.id.tv1);
			TextView shares = (TextView) view.findViewById(R.id.tv2);
			TextView netValue = (TextView) view.findViewById(R.id.tv3);
			TextView totalAsset = (TextView) view.findViewById(R.id.tv4);

			// A missing fund name shows fixed placeholder text instead of a blank cell.
			if (Tool.isEmpty(fundModel.getFundName())) {
				fundName.setText("产品信息缺失");
			} else {
				fundName.setText(fundModel.getFundName());
			}
			managerName.setText(fundModel.getManagerName());
			// Share and asset strings are parsed and reformatted, while the net value is shown
			// exactly as received.
			shares.setText(Tool.formatNumber(Tool.parseUnitValue(fundModel.getShares())));
			netValue.setText(fundModel.getNetValue());
			totalAsset.setText(Tool.formatNumber(Tool.parseUnitValue(fundModel.getTotalAsset())));
			return view;
		}
	}

	/**
	 * Sends a one-row page request for the fund in the fundCode field. It returns the id from
	 * sendTradePacket, which the handler later matches against the reply's event id.
	 */
	private int requestFundDetail() {
		TablePacket tablePacket = new TablePacket(125, 409);
		tablePacket.setFunctionId(409);
		tablePacket.putString("requestStr", "{\"p_fundcode\":\"" + fundCode
				+ "\",\"p_isrecommend\":\"\",\"p_currpage\":\"1\",\"p_pagerow\":\"1\"}");
		return MacsNetManager.sendTradePacket(tablePacket, handler, false);
	}

	HsHandler handler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message message) {
			INetworkEvent event = (INetworkEvent) message.obj;
			// Only replies with error number "0" and a nonnegative return code are parsed;
			// anything else only shows a toast.
			if ("0".equals(event.getErrorNo()) && event.getReturnCode() >= 0) {
				switch (event.getFunctionId()) {
				case 301:
					TablePacket tp = new TablePacket(event.getMessageBody());
					String responseStr = tp.getString("responseStr");
					try {
						JSONObject result = new JSONObject(responseStr);
						JSONArray array = result.getJSONArray("p_result");
						// The code, type and id lists are replaced before the rows are added, so
						// ids from earlier list replies no longer match.
						fundCodes = new ArrayList<String>();
						fundTypes = new ArrayList<String>();
						requestIds = new ArrayList<String>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							addFund(object);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					} // end catch
					// Runs even if parsing threw partway, so the total covers whichever rows were
					// added.
					updateTotalAssets();
					break;
				case 409:
					TablePacket tp1 = new TablePacket(event.getMessageBody());
					String responseStr1 = tp1.getString("responseStr");
					try {
						int requestId = event.getEventId();
						// If no stored id matches the event id, the search leaves tpIndex at 0.
						// Example: stored ids ["7","8"] and event id 8 give tpIndex 1.
						int tpIndex = 0;
						for (int i = 0; i < requestIds.size(); i++) {
							if (requestIds.get(i).equals(String.valueOf(requestId))) {
								tpIndex = i;
								break;
							}
						}
						JSONObject result = new JSONObject(responseStr1);
						JSONArray array = result.getJSONArray("p_result");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							fundModels.get(tpIndex).setFundCategory(object.optString(""));
							fundModels.get(tpIndex).setManagerName(object.optString("c_managername"));
							// Writes the type at the matched row's index, replacing the empty
							// placeholder that the click handler tests.
							fundTypes.set(tpIndex, object.optString("c_pdttype"));
						}

					} catch (JSONException e1) {
						e1.printStackTrace();
					} // end catch
					adapter.notifyDataSetChanged();
					break;
				}
			} else {
				Tool.showToast("数据获取失败");
			}
		}

		@Override
		public void errorResult() {

		}

		@Override
		protected void handleNetworkError(INetworkEvent message) {
			try {
				// The dialog appears only when the error text is non-blank. Any exception while
				// showing it is caught so errorResult still runs.
				if (message.getErrorInfo().trim().length() != 0) {
					FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, message.getErrorInfo());
					FutureTradeDialog.getInstance().show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			errorResult();
		}
	};

	final void updateTotalAssets() {
		// Resetting first keeps repeated calls from adding the same rows twice.
		totalAssets = 0;
		totalAssetsView.setText("");
		for (int i = 0; i < fundModels.size(); i++) {
			totalAssets += Tool.parseUnitValue(fundModels.get(i).getTotalAsset());
		}
		// The label is set through runOnUiThread, so the final text is posted to the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				totalAssetsView.setText(Tool.formatNumber(totalAssets));
			}
		});
		adapter.notifyDataSetChanged();
	}

	/**
	 * 添加基金
	 * 
	 * @param object
	 */
	final void addFund(JSONObject object) {
		FundDetailModel fundModel = new FundDetailModel();
		try {
			fundModel.setFundName(object.getString("c_fundname"));
			// Stored in the field, not a local, because requestFundDetail two lines below reads
			// fundCode to build its request.
			fundCode = object.getString("c_fundcode");
			fundCodes.add(fundCode);
			fundModel.setNetValue(object.getString("f_netvalue"));
			fundModel.setShares(object.getString("f_realshares"));
			fundModel.setTotalAsset(object.getString("f_totalasset"));
			// Each row sends its own detail request at once, so a list of n rows sends n requests.
			int requestId = requestFundDetail();
			requestIds.add(String.valueOf(requestId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The model is appended even when a key lookup above threw, with whatever fields were set
		// before the failure.
		this.fundModels.add(fundModel);
		// The type is filled in at this row's index when the detail reply arrives.
		fundTypes.add("");
	}

	@Override
	protected void createTitleView() {
		super.createTitleView();
		// searchBtn comes from the base class's title view, so it exists only after
		// super.createTitleView has run.
		searchBtn.setVisibility(View.GONE);
	}
}
