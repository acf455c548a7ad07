/*
 * Shows one service product's detail and lets the user start buying it. loadDetail records the
 * code and sends a request for function 729002. The handler passes the matching reply to
 * showDetail, which fills price, risk, term, buy period, scale, status and description on the
 * handler's thread. The submit button forwards the recorded code together with the user session.
 * showDetail enables that button for status "0" or "1".
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import com.wellebex.winner.application.hsactivity.productstore.model.ProductFields;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.NumberUtil;
import com.wellebex.winner.tools.Tool;

public class ServiceDetailView extends LinearLayout {
	
	private static final int FUNCTION_ID_SERVICE = 729002;
	
	private static final String PROD_KIND_SERVICE = "s"; 
	
	TextView topValue;
	TextView productExplain;
	
	// 风险等级
	TextView riskLevelView;
	// 期限
	TextView termView;
	// 购买期限
	TextView periodView;
	// 产品规模
	TextView scaleView;
	// 状态
	TextView statusView;
	
	
	Button submitButton;
	
	String serviceCode;
	
	/**
	 * Only the submit button acts. It sends serv_code, taken from the latest loadDetail call even
	 * if that reply has not arrived, to target "1-21-21-4-1".
	 */
	private android.view.View.OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String intenntUrl;
			 if(v.getId() == R.id.submit && (intenntUrl = "1-21-21-4-1") != null){
					Intent intent = new Intent();
					intent.putExtra("serv_code", serviceCode);
					ForwardUtils.forwardWithSession(getContext(), intenntUrl,intent);
			 }
		}
		
	};
	
	Handler handler = new HsHandler(){

		@Override
		public void errorResult() {
		}
		
		@Override
		public void hsHandleMessage(Message result) {
			
			INetworkEvent event = (INetworkEvent) result.obj;
			// Replies for other function ids are ignored, and errorResult does nothing, so a
			// failed request leaves the fields unchanged.
			if(event.getFunctionId() == FUNCTION_ID_SERVICE){
				TablePacket packet = new TablePacket(event.getMessageBody());
				showDetail(packet);
			}
		}
	};
	
	public ServiceDetailView(Context context) {
		super(context);
		initViews();
	}
	
	public ServiceDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews(){
		LayoutInflater service = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        service.inflate(R.layout.product_service_detail_view, this, true);
		
		topValue = (TextView) findViewById(R.id.top_value);
		productExplain = (TextView) findViewById(R.id.product_explain);
		((TextView)findViewById(R.id.top_unit)).setText("元/月");
		// 风险
		riskLevelView = (TextView) findViewById(R.id.msg_1);
		// 期限
		termView = (TextView) findViewById(R.id.msg_2);
		// 购买期限
		periodView = (TextView) findViewById(R.id.msg_3);
		// 产品规模
		scaleView = (TextView) findViewById(R.id.msg_4);
		// 状态
		statusView = (TextView) findViewById(R.id.msg_5);
		// 购买按钮
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(clickListener);
	}
	
	public void loadDetail(String code){
		TablePacket packet = new TablePacket(115, FUNCTION_ID_SERVICE);
		packet.putString("prod_code", code);
		packet.putString("prod_kind", PROD_KIND_SERVICE);
		// Stored before the request goes out, so the buy button uses this code as soon as
		// loadDetail returns.
		this.serviceCode = code;
		MacsNetManager.sendBizPacket(packet,handler);
	}
	private void showDetail(final TablePacket packet){
		handler.post(new Runnable(){

			@Override
			public void run() {
				String value = packet.getString("prod_parvalue");
				// The price is shown with two decimal places.
				value = NumberUtil.formatDecimal(value, 2);
				topValue.setText(value);
				
				String riskString = ProductFields.riskLevelText(packet
						.getString("prod_risk_level"));
				riskString = Tool.wrapText(riskString, "", "风险");
				riskLevelView.setText(riskString);
				
				String term = packet.getString("prod_term");
				term = Tool.wrapText(term, "限期", "天");
				termView.setText(term);

				String code = packet.getString("prod_code");
				
				// The buy period comes from the product code rather than the reply, and is shown
				// with a month unit.
				String period = Tool.getBuyTime(code);
				periodView.setText(period + "个月");
				
				String scale = packet.getString("prod_scale");
				// A missing scale shows "--" instead of an empty field.
				if(TextUtils.isEmpty(scale)) {
					scaleView.setText("--");
				} else {
					scale = Tool.formatDecimal(2, scale);
					scaleView.setText(scale);
				}
				
				String status = packet.getString("prod_status");
				
				statusView.setText(ProductFields.statusText(status));

				String productDes = packet.getString("prod_desc");
				// An empty description is replaced by placeholder text.
				if(TextUtils.isEmpty(productDes)){
					productExplain.setText("暂无说明");
				}else{
					productExplain.setText(productDes);
				}
				submitButton.setText("购买");
				// Other statuses do not disable the button, which keeps whatever enabled state it
				// already had.
				if( "0".equals(status)
						|| "1".equals(status)){
					submitButton.setEnabled(true);
				}
				
			}
			
		});
		
		
	}
	
}
