/*
 * Shows the signed-in user's bound futures and wealth accounts, and a pie chart of their combined
 * value. onResume asks an HTTP service for the bound-account list. The reply is published through
 * messageHandler (message 11) into static fields of MyUserInfoYA and WinnerApplication.
 * showAccounts then draws those accounts and starts two balance queries: a futures balance over
 * the trade packet channel and a wealth total over HTTP. Each query stores its total in a
 * BigDecimal field, sets its loaded flag and posts message 33, and the chart is rebuilt only once
 * both flags are set. Taps on the account rows lead to account opening or account detail screens,
 * depending on which accounts exist.
 */
package com.wellebex.winner.application.hsactivity.myinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.wellebex.winner.application.hsactivity.trade.futures.BookingOpenAccount;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.model.BindAccountModel;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyTotalAssetActivity extends AbstractActivity implements View.OnClickListener {

	private LinearLayout assetLayout;
	
	private LinearLayout bindLayout;
	
	private Button bindButton;
	
    private TextView clientIdText;
    
    private TextView futureText;

    private LinearLayout futureLayout; 
    private TextView assetText;
    
    TextView moneyText;
	private TextView bindText;

	TextView tipText;

	PieChart mChart;
	
	/**
	 * Starts at zero, so a side whose balance never arrives, or arrives as non-numeric text, adds
	 * nothing to the sum in message 33.
	 */
	BigDecimal futureTotal = new BigDecimal(0);

	BigDecimal wealthTotal = new BigDecimal(0);
	
	/**
	 * Set by the 28380 reply, or by showAccounts when there is no futures account. Together with
	 * wealthLoaded it gates message 33, so the chart is drawn only after both sides have answered
	 * or been ruled out.
	 */
	boolean futureLoaded = false;

	boolean wealthLoaded = false;
	
	/**
	 * Filled in step with the pie entries in message 33, so the n-th color belongs to the n-th
	 * slice.
	 */
	List<Integer> sliceColors = new ArrayList<Integer>();
	
	/**
	 * Last wealth total parsed from the CRM reply; wealthTotal is set from it.
	 */
	BigDecimal wealthResult = new BigDecimal(0);
	
	
	/**
	 * Assigned on the OkHttp callback thread as a complete new list before message 11 is sent, so
	 * the handler reads a fully built list.
	 */
	List<BindAccountModel> bindAccounts;
	
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {

		 setContentView(R.layout.myinfo_totalasset_layout);
		 
		 clientIdText = (TextView) findViewById(R.id.myasset_client_id);
		 mChart = (PieChart)findViewById(R.id.my_piechart);

		 futureLayout = (LinearLayout) findViewById(R.id.myasset_future_layout ); 
		 futureText = (TextView) findViewById(R.id.myasset_future_tv ); 
		 
		 assetLayout = (LinearLayout) findViewById(R.id.myasset_asset_layout );
		 assetText = (TextView) findViewById(R.id.myasset_asset_tv);
		 moneyText = (TextView) findViewById(R.id.myasset_money_tv); 

         bindButton = (Button) findViewById(R.id.myasset_bind_btn);
         bindLayout = (LinearLayout) findViewById(R.id.myasset_bind_layout);

		 bindText = (TextView) findViewById(R.id.tv_bind);
		 tipText = (TextView) findViewById(R.id.tv_tip);

		
		 mChart.setUsePercentValues(false);//设置value是否用显示百分数
	        mChart.getDescription().setEnabled(false);

	        mChart.setDragDecelerationFrictionCoef(0.95f);//设置阻尼系数

	        mChart.setExtraOffsets(20f, 15f, 20f, 15f);

	        mChart.setDrawHoleEnabled(true);//是否绘制饼中心空白
	        mChart.setHoleColor(Color.WHITE);//饼状图中间的圆的绘制颜色
	        mChart.setTransparentCircleColor(Color.WHITE);// 设置圆环的颜色
	        mChart.setTransparentCircleAlpha(110); //设置圆环的透明度
	        mChart.setHoleRadius(40);   //饼状图中间的圆的半径大小
	        mChart.setTransparentCircleRadius(40); //设置圆环的半径值

	        mChart.setDrawCenterText(true);  //绘制中间文字

	        mChart.setRotationAngle(0);  // 初始旋转角度
	        mChart.setRotationEnabled(true); // 可以手动旋转
	        mChart.setHighlightPerTapEnabled(true); //设置piecahrt图表点击Item高亮是否可用

	        Legend l = mChart.getLegend();    //图例
	        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP); //最上方
	        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);  //设置对齐方式
	        l.setOrientation(Legend.LegendOrientation.VERTICAL);//排列方式
	        l.setDrawInside(false);
	        // With the legend off, slices are told apart only by the labels that message 33 places
	        // outside each slice.
	        l.setEnabled(false);

	        mChart.setNoDataText("暂无数据");//没有数据时的文本提示

		 futureLayout.setOnClickListener(this);
		 assetLayout.setOnClickListener(this);
		 bindButton.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs in the background; its reply (message 11) publishes the accounts and shows them again,
		// as the views set below show what was published before it (nothing on the first visit after binding).
		queryAccounts();
		showAccounts();
	}

	private void showAccounts() {
		// Tool.isAccountBound decides the bind prompt, while the account rows below come from the
		// MyUserInfoYA fields; message 11 fills both sources.
		if (Tool.isAccountBound()) {
		 	
		 	bindText.setVisibility(View.GONE);

			// Only the first bound account's bank name is shown. This relies on
			// Tool.isAccountBound() having just returned true.
			BindAccountModel model = WinnerApplication.bindAccounts.get(0);

		 	clientIdText.setText(model.getBankName());
		} else {
			bindText.setVisibility(View.VISIBLE);

		}
		// With a missing or empty list, both rows show the open-account prompt, the bind layout is
		// shown and the chart hidden, and no balance query is started.
		if (MyUserInfoYA.bindAccountList == null || MyUserInfoYA.bindAccountList.size() == 0) {
			futureText.setText("没有账户，去开户");
			assetText.setText("没有账户，去开户");
			bindLayout.setVisibility(View.VISIBLE);
			mChart.setVisibility(View.GONE);
		} else {
			// With both accounts present, both queries start, and each sets its own loaded flag
			// when it answers.
			if (MyUserInfoYA.bindAccount != null && MyUserInfoYA.assetAccount != null) {
			clientIdText.setText(MyUserInfoYA.bindAccount.getBankName());
			futureText.setText(MyUserInfoYA.bindAccount.getBankAccount());
			assetText.setText(MyUserInfoYA.assetAccount.getBankAccount());

				queryFutureBalance(MyUserInfoYA.bindAccount);
				queryCustomerAssets();
			} else {
				// A missing side marks itself loaded at once, so the both-flags check in message
				// 33 can pass on the other side alone. For example, no futures account and a
				// wealth total of 2500 give a total of 2500 and a single wealth slice.
				if (MyUserInfoYA.bindAccount == null) {
					futureText.setText("没有账户，去开户");
					futureLoaded = true;
				} else {
					queryFutureBalance(MyUserInfoYA.bindAccount);
					futureText.setText(MyUserInfoYA.bindAccount.getBankAccount());
					clientIdText.setText(MyUserInfoYA.bindAccount.getBankName());
				}
				if (MyUserInfoYA.assetAccount == null) {
					assetText.setText("没有账户，去开户");

					wealthLoaded = true;
				} else {
					queryCustomerAssets();
					assetText.setText(MyUserInfoYA.assetAccount.getBankAccount());
					// When only the wealth account exists, its name overwrites the client id text
					// written earlier in this method.
					clientIdText.setText(MyUserInfoYA.assetAccount.getBankName());
				}

			}
			bindLayout.setVisibility(View.GONE);
			mChart.setVisibility(View.VISIBLE);
		}
		
	}
	
	private void queryAccounts() {
		// Sends client_id2 and app_type 115 as params, with the runtime access token in the
		// access_token header; a successful reply is a JSON array of account objects.
		String url = WinnerApplication.getInstance().getParamConfig().getValue("personcenter_server_addr") + "/clienttrans/query";

		Map<String, String> params = new HashMap<String, String>();
		params.put("client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
		params.put("app_type", "115");

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("access_token", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("access_tokrn"));

		OkHttpUtils.post(url, params, headers, new Callback() {
        	
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
						HsLog.error("result----" + result);
						JSONArray accountArray = JSONArray.parseArray(result);
						// A non-empty array is parsed and published with message 11. An empty one
						// sends message 22, which messageHandler has no case for, so the accounts
						// published earlier stay as they are.
						if (accountArray!=null && accountArray.size() > 0) {


							List<BindAccountModel> bindAccounts_prev = new ArrayList<>();
							for (int i =0; i < accountArray.size(); i++) {
								JSONObject jsonObject = accountArray.getJSONObject(i);
								BindAccountModel bindAccountModel = parseAccount(jsonObject);
								bindAccounts_prev.add(bindAccountModel);
							}

							bindAccounts = bindAccounts_prev;

							messageHandler.sendEmptyMessage(11);
						} else {
							messageHandler.sendEmptyMessage(22);
						}

                    } catch (Exception e) {
                        // A parse failure only prints the trace; no message is sent, and the
                        // screen keeps what showAccounts drew.
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Non-2xx replies are read as a JSON object, and its error_info is shown
                        // as a toast.
                        String resultError = response.body().string();
                        JSONObject resultObject = JSONObject.parseObject(resultError);
                        if (resultObject != null) {
                            Tool.showToast(resultObject.getString("error_info"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached on both the success and error paths, after the body has been read.
                response.close();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only logs, leaving the previously published accounts in place.
                HsLog.error("shi----");

            }
        });
		
	}

	
	/**
	 * Keys missing from the JSON leave the matching field null, because fastjson's getString
	 * returns null for an absent key. The model keeps the fields under its own names, as its
	 * readers use them: bankName is app_client_id, bankAccount fund_account, accountType app_type,
	 * idNumber id_kind, phone id_no, email count_type, remark account_type, branch trading_desks.
	 */
	public BindAccountModel parseAccount(JSONObject json) {
		BindAccountModel bindAccountModel = new BindAccountModel();
		bindAccountModel.setBankName(json.getString("app_client_id"));
		bindAccountModel.setBankAccount(json.getString("fund_account"));
		bindAccountModel.setAccountType(json.getString("app_type"));
		bindAccountModel.setClientName(json.getString("client_name"));
		bindAccountModel.setIdNumber(json.getString("id_kind"));
		bindAccountModel.setPhone(json.getString("id_no"));
		bindAccountModel.setEmail(json.getString("count_type"));

		bindAccountModel.setRemark(json.getString("account_type"));

		bindAccountModel.setBranch(json.getString("trading_desks"));
		return bindAccountModel;
	}

	
    /**
     * Requests the first page of 50 rows for the account. accountId comes from getBankName, which
     * holds app_client_id, and is put into the JSON text without quotes. It must therefore be
     * numeric text for requestStr to be valid JSON; for example, 123456 gives "p_acco":123456.
     * Replies reach messageHandler, whose switch has no case for 301, so they fall to default.
     */
    private void queryAccountHoldings(BindAccountModel bindAccountModel) {
    	
    	String accountId = bindAccountModel.getBankName();
    	
    	 TablePacket requestPacket = new TablePacket(125, 301);
		 
		 
	        requestPacket.setFunctionId(301);
	        requestPacket.putString("requestStr", "{\"p_currpage\":\"1\",\"p_pagerow\":\"50\",\"p_accotype\":\"1\",\"p_acco\":"+accountId+"}");

		 MacsNetManager.sendTradePacket(requestPacket, messageHandler, false);
	 }

	 /**
	  * Identifies the customer only by the encoded mobile number in the header, and posts an empty
	  * JSON object "{}" as the body.
	  */
	 private void queryCustomerAssets() {

		HashMap<String, String> params = new HashMap<>();
		HashMap<String, String> headers = new HashMap<>();
		headers.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));

		JSONObject jsonObject = new JSONObject();

		OkHttpUtils.postJson(WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address") + "/CustomerInfoController/selectCustomerAssetsForApp", headers, params, jsonObject.toJSONString(), new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A non-2xx reply sets nothing and posts no message, so if wealthLoaded is still
				// false, message 33 keeps waiting.
				if (response.isSuccessful()) {
					String result = response.body().string();
					JSONObject resultObject = JSON.parseObject(result);
					// Set before the body is checked, so an error reply or a non-numeric value
					// still counts as loaded and leaves wealthTotal at its previous value (zero on
					// first load).
					wealthLoaded = true;

					if (resultObject == null || "errorCode".equals(resultObject.getString("return_code"))) {
						messageHandler.sendEmptyMessage(33);
					} else {
						String wealthAssets = resultObject.getString("f_totalvalue");
						// The isNumeric guard decides whether new BigDecimal is attempted; for
						// example, "2500.50" becomes 2500.50.
						if (Tool.isNumeric(wealthAssets)) {
							wealthResult = new BigDecimal(wealthAssets);
							HsLog.error("test---" + String.valueOf(wealthResult) + "---");
							wealthTotal = wealthResult;
						}
						messageHandler.sendEmptyMessage(33);

					}
				}
				response.close();
			}

		});
		 
	 }
	 
	 private void queryFutureBalance(BindAccountModel bindAccountModel) {
		 // Connects to the trade server before the packet is built and sent.
		 MacsNetManager.connectTradeServer();

		 // 配置项格式为 "操作员号,操作员密码"
		 String[] userList = WinnerApplication.getInstance().getParamConfig().getValue("operator_no_password").split(",");
		 // A value without a comma gives a one-element array, so reading index 1 throws
		 // ArrayIndexOutOfBoundsException. For example, "op1,pw1" gives operator op1 and password
		 // pw1.
		 String operator = userList[0];
		 String opPassword = userList[1];
		 TablePacket packet = new TablePacket(111, 28380);
		 
		 packet.putString("operator_no", operator);
		 packet.putString("user_type", "1");
		 packet.putString("op_password", opPassword);
		 packet.putString("op_station", WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
		 
		 // The futures account is selected by fund_account, the value parseAccount stores as
		 // bankAccount.
		 packet.putString("fund_account", bindAccountModel.getBankAccount());
		 
		 RequestAPI.fillCommonParams(packet);
		 packet.putString("trade_server", "trade_futures_default");
		 packet.putString("op_branch_no", "8888");
		 packet.putString("branch_no", "8888");
		 // The reply reaches messageHandler with function id 28380, where total_balance is read.
		 MacsNetManager.sendBizPacket(packet, messageHandler);
	 }
	 
		/**
		 * Created without a Looper argument, so it runs on the thread that builds the activity,
		 * and the network callbacks reach the views through its messages. A non-null obj carries a
		 * network event from MacsNetManager. A null obj marks one of this class's empty messages,
		 * told apart by msg.what.
		 */
		Handler messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj != null) {
					INetworkEvent networkEvent = (INetworkEvent) msg.obj;
					switch (networkEvent.getFunctionId()) {
					case 28380 :


						TablePacket tablePacketRequest = new TablePacket(networkEvent.getMessageBody());
						
						String totalBalance = tablePacketRequest.getString("total_balance");
						
						String error_info = tablePacketRequest.getString("error_info");
						// An error_info toast does not stop processing: the total is still read,
						// and futureLoaded is still set.
						if (!Tool.isEmpty(error_info)){
							Tool.showToast(error_info);
						}
						
						// A non-numeric total_balance leaves futureTotal at its previous value,
						// zero on first load.
						if (Tool.isNumeric(totalBalance)) {
							futureTotal = new BigDecimal(totalBalance);
						}

						HsLog.error("test---futureTotal--" + String.valueOf(futureTotal) + "---" + totalBalance + "--");
						
						futureLoaded = true;
						
						messageHandler.sendEmptyMessage(33);
						
						break;
					
					default :
						break;
					}

				} else {
					switch (msg.what) {
                    case 11:// 用户绑定的账户: 期货 (account_type 1) 与理财 (2), 供各页读取
                        MyUserInfoYA.bindAccountList = bindAccounts;
                        WinnerApplication.bindAccounts = bindAccounts;
                        for (BindAccountModel account : bindAccounts) {
                            if ("2".equals(account.getRemark())) {
                                MyUserInfoYA.setAssetAccount(account);
                            } else {
                                MyUserInfoYA.bindAccount = account;
                            }
                        }
                        showAccounts();
                        break;
                    case 33:

	            		// Runs each time either side answers, but draws only once both flags are
	            		// set. The sum is taken as doubles: futureTotal 1500 and wealthTotal
	            		// 2500.5 give the text "4000.5", which is passed to formatDecimal with 2.
	            		if(wealthLoaded && futureLoaded){
		            		moneyText.setText(Tool.formatDecimal(2, (futureTotal.doubleValue() + wealthTotal.doubleValue()) + ""));
		            		
		            		ArrayList<PieEntry> entries = new ArrayList<PieEntry>();  //设置数据
		            		
		            		// Only positive totals get a slice, each with its color added in the
		            		// same step. If neither total is positive, the data set has no
		            		// entries.
		            		if (futureTotal.floatValue() > 0) {
		            			sliceColors.add(0xFFFF6C54);
		            			entries.add(new PieEntry(futureTotal.floatValue(), "期货","期货"));
		            		}
		            		if (wealthTotal.floatValue() > 0) {
		            			sliceColors.add(0xFFFF9C33);
		            			entries.add(new PieEntry(wealthTotal.floatValue(), "财富","期货"));
		            		}

		            		PieDataSet dataSet = new PieDataSet(entries, "攒");  //初始化数据源
		            		
		            		dataSet.setSliceSpace(3f);
		            		dataSet.setSelectionShift(5f);
		            		
		            		sliceColors.add(ColorTemplate.getHoloBlue());
		            		
		            		dataSet.setColors(sliceColors);
		            		dataSet.setValueLinePart1OffsetPercentage(65f);
            		        dataSet.setValueLinePart1Length(0.2f);
            		        dataSet.setValueLinePart2Length(0.5f);
		            		
		            		dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
		            		dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

		            		PieData data = new PieData(dataSet);
		            		data.setValueTextSize(11f);
		            		data.setValueTextColor(Color.rgb(137, 137, 137));
		            		mChart.setData(data); //添加数据进入图表对象
		            		
		            		tipText.setVisibility(View.VISIBLE);
		            		
		            		// Clears any highlighted slice from the previous data before the 2000
		            		// ms Y animation redraws the chart.
		            		mChart.highlightValues((Highlight[]) null);
		            		mChart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
		            		mChart.invalidate();
	            		}
						
						break;

					default :
						break;
					}
				}
			}
		};
	
	
	@Override
	public void onClick(View v) {
		// One empty Intent is passed to each ForwardUtils route; the wealth account-opening path
		// builds its own.
		Intent intent = new Intent();
		switch (v.getId()) {
		// The futures row goes to route 2-16 when no futures account is published, and otherwise
		// to route 1-50-1-1-4.
		case R.id.myasset_future_layout:

			if (MyUserInfoYA.bindAccount == null) { // 新建开户
				ForwardUtils.toActivity(this, "2-16", intent);

			} else {

				ForwardUtils.toActivity(this, "1-50-1-1-4", intent);
			}

			break;

		case R.id.myasset_asset_layout:

			// With no wealth account this goes straight to account opening (BookingOpenAccount).
			if (MyUserInfoYA.assetAccount == null) {

				Intent orderAccountIntent = new Intent();
				orderAccountIntent.setClass(MyTotalAssetActivity.this, BookingOpenAccount.class);
				startActivity(orderAccountIntent);

			} else {
				ForwardUtils.toActivity(this, "1-50-1-1-5", intent);
			}
			break;

		// The bind button always goes to route 1-50-1-1-1, whatever is already bound.
		case R.id.myasset_bind_btn:

			ForwardUtils.toActivity(this, "1-50-1-1-1", intent);
			
			
			break;

		default:
			break;
		}
	}

}
