/*
 * Behaves the same as MyOpenAssetAccountActivity. It shows the client_id2 value and a pie chart of
 * three fixed entries, and every onResume posts a clienttrans query. A successful response body is
 * only logged, while an error response's error_info is shown as a toast. parseBindAccount copies
 * JSON fields into a BindAccountModel without touching the request or the views.
 */
package com.wellebex.winner.application.hsactivity.myinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.model.BindAccountModel;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 账户开户界面
 */
public class MyOpenFutureAccountActivity extends AbstractActivity {

	private PieChart pieChart;
	private TextView clientIdView;
	
	@Override
	public void onWellebexCreate(Bundle bundle) {
		setContentView(R.layout.myinfo_totalasset_layout);
		clientIdView = (TextView) findViewById(R.id.myasset_client_id);
		
		pieChart = (PieChart) findViewById(R.id.my_piechart);
		// Colors are applied by entry index, so with three entries only black, gray and red are
		// used.
		List<Integer> colors = new ArrayList<>();
		colors.add(Color.BLACK);
		colors.add(Color.GRAY);
		colors.add(Color.RED);
		colors.add(Color.GREEN);
		
		List<PieEntry> entries = new ArrayList<>();
		entries.add(new PieEntry(1f, "11"));
		entries.add(new PieEntry(2f, "22"));
		entries.add(new PieEntry(3f, "33"));
		
		// The entries 1, 2 and 3 sum to 6, so with setUsePercentValues below their values read
		// about 16.7%, 33.3% and 50%.
		PieDataSet dataSet = new PieDataSet(entries, "pie label");
		dataSet.setColors(colors);
		dataSet.setValueTextColors(colors);
		dataSet.setSliceSpace(3f);
		
		PieData pieData = new PieData(dataSet);
		
		pieChart.setData(pieData);
		pieChart.setDrawEntryLabels(true);
		pieChart.setUsePercentValues(true);
		pieChart.setCenterText("asc");
		pieChart.setCenterTextRadiusPercent(100f);
		
		// A 60% hole inside a 70% translucent circle leaves a red band between those radii, drawn
		// at alpha 50 of 255.
		pieChart.setHoleRadius(60f);
		pieChart.setTransparentCircleRadius(70f);
		pieChart.setTransparentCircleColor(Color.RED);
		pieChart.setTransparentCircleAlpha(50);
		
		pieChart.setMaxAngle(360);
		
		clientIdView.setText(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Because the request is made on resume, each return to this screen sends another query.
		requestClientTrans();
	}
	
	private void requestClientTrans(){
		String url = WinnerApplication.getInstance().getParamConfig().getValue("personcenter_server_addr") + "/clienttrans/query";
		Map<String,String> bodyMap = new HashMap<String,String>();
		bodyMap.put("account_type", "1");
		bodyMap.put("client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
		// app_type 115 and account_type 1 are sent as fixed values alongside the client id.
		bodyMap.put("app_type","115");
		
		Map<String,String> headerMap = new HashMap<String,String>();
		// The token comes from the runtime config key access_tokrn as written.
		headerMap.put("access_token", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("access_tokrn"));
		
		OkHttpUtils.post(url, bodyMap, headerMap, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
                
				 if(response.isSuccessful()){
                 	try {
						// Reading the body consumes it, so it is used only for the log line.
						HsLog.error("result----" + response.body().string());
						
					} catch (Exception e) {
						e.printStackTrace();
					}
                 }else{
                	 // The error body is expected to be a JSON object with error_info; otherwise no
                	 // toast is shown.
                	 try {
                	 	Tool.showToast(JSONObject.parseObject(response.body().string()).getString("error_info"));
                	 } catch (Exception e) {
                	 	e.printStackTrace();
                	 }
                 }	
				 // Closing after both branches releases the response whether or not its body was
				 // read.
				 response.close();
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				// A transport failure only logs a fixed message, and the screen is not updated.
				HsLog.error("shi----");
			}
		});
	}
	
	
	public BindAccountModel parseBindAccount(JSONObject json){
		BindAccountModel model = new BindAccountModel();
		
		// Each JSON key feeds a setter with a different name, such as fund_account into
		// setBankAccount and id_kind into setIdNumber; absent keys leave those fields null.
		model.setBankName(json.getString("app_client_id"));
		model.setBankAccount(json.getString("fund_account"));
		model.setAccountType(json.getString("app_type"));
		model.setClientName(json.getString("client_name"));//client_name 客户名称
		model.setIdNumber(json.getString("id_kind"));//id_kind 证件类型
		model.setPhone(json.getString("id_no"));//id_no 证件号码
		model.setEmail(json.getString("count_type"));
		model.setBranch(json.getString("trading_desks"));
		
		return model;
	}
}
