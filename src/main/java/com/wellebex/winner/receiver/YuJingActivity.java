/*
 * Shows the alert screen for one instrument as two tabs, a new-alert page and an alert-record
 * page, switched by a radio group through TabFragmentUtils. The instrument comes from a Stock in
 * the launching intent or, failing that, from a code lookup whose reply arrives on the handler.
 * Both paths end in getStock, which sends a full quote request. The handler then copies prices
 * from each matching reply packet into mStock and hands it to the new-alert page. onResume and
 * onPause set each page's flag from whichever tab is checked.
 */
package com.wellebex.winner.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.StockInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsCodeQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimeExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 预警界面
 *
 */
public class YuJingActivity extends Activity {

	/**
	 * Pages in tab order. TabFragmentUtils maps the i-th radio button to the i-th entry, so
	 * newAlarm must stay first and oldAlarm second.
	 */
	private List<Frg_MyFragment> list = new ArrayList<Frg_MyFragment>();

	Intent intent;
	private String code;

	private RadioGroup radiogroup;
	private YuJingRecord oldAlarm = new YuJingRecord();//预警记录
	AddNewYuJing newAlarm = new AddNewYuJing();//新建预警

	String curFExchType;

	private String imei;
	private String codeType_copy;
	private String name;
	private String constract_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yu_jing);

		//判断用户是否登录
		if (!WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
			// The prompt does not stop setup; the rest of onCreate runs whether or not the user is
			// logged in.
			showDialog();
		}
		intent = getIntent();
		// A Stock extra lets getStock run at once, so code is already set when the page arguments
		// are built below. Otherwise code is set only later, when the lookup reply calls getStock.
		// That branch reads getExtras(), so the intent must carry extras.
		if (intent.getSerializableExtra("stock") != null) {
			mStock = (Stock) intent.getSerializableExtra("stock");
			getStock();
		} else {
			// 按代码查询股票信息，结果在hadler中处理
			RequestAPI.requestCodeList(hadler, 1L, intent.getExtras().getString("code"));
		}

		// The value stored under regId in this preferences file becomes the imei argument of both
		// pages, or an empty string when nothing is stored.
		SharedPreferences sp = getSharedPreferences("cn.jpush.android.REGISTRATION_ID", Context.MODE_PRIVATE);
		String i = sp.getString("regId", "");
		HsLog.error("ime******i", i);
		HsLog.info("用户的唯一标示是：imei", i);

		radiogroup = (RadioGroup) findViewById(R.id.wu_radiogroup);
		//添加初始化显示的页面
		getFragmentManager().beginTransaction()
				.replace(R.id.wu_framlayout, newAlarm)
				.commit();
		list.add(newAlarm);
		list.add(oldAlarm);
		// One Bundle instance is shared as the arguments of both pages.
		Bundle bundle = new Bundle();
		bundle.putString("imei", i);
		bundle.putString("code", code);
		newAlarm.setArguments(bundle);
		oldAlarm.setArguments(bundle);
		// The replace above is only committed, not yet run. This helper flushes pending
		// transactions before checking the first tab, so newAlarm is already added and is not
		// added a second time.
		new TabFragmentUtils(radiogroup, R.id.wu_framlayout, list, getFragmentManager(), null);

	}

	/**
	 * Current instrument. It is replaced on each code-lookup reply and read by the handler to pick
	 * out the quote packets that match it.
	 */
	protected Stock mStock;

	// 根据代码类型组装行情请求字段
	private List<Byte> getFieldList(CodeInfo info) {
		// Builds the quote field ids to request: eight in every case, then extras chosen by code
		// type, kind and market. For example, a code that is not a stock, futures or option, has
		// kind 2, lies outside market 4096 and has a code type other than 9729 gets 8 + 1 + 2 = 11
		// ids.
		List<Byte> filedList = new ArrayList<Byte>();
		filedList.add((byte) 2);
		filedList.add((byte) 3);
		filedList.add((byte) 4);
		filedList.add((byte) 5);
		filedList.add((byte) 8);
		filedList.add((byte) 41);
		filedList.add((byte) 1);
		filedList.add((byte) 77);

		if (Tool.isStock(info.getCodeType())) {
			filedList.add((byte) 82);
			filedList.add((byte) 83);
		}
		if (info.getKind() == (byte) 2)
		{
			filedList.add((byte) 12);
		} else {
			filedList.add((byte) 14);
		}

		// The type-specific ids below are skipped only when the market is 4096 and the kind is 3
		// together; any other combination gets them.
		if (info.getMarket() != 4096
				|| info.getKind() != 3) {
			if (Tool.isFuturesMarket(info.getCodeType())) {
				filedList.add((byte) 117);
			} else if (Tool.isOption(info.getCodeType())) {
				// Option codes add these fourteen ids in array order.
				byte[] tpByte = new byte[]{49, 50, 51, 47, 48, 46, 98, 84, 72, 52, 53, 62, 63, 78};
				for (int i = 0; i < tpByte.length; i++) {
					filedList.add(tpByte[i]);
				}
			} else {
				if (info.getCodeType() == 9729) {
					filedList.add((byte) 6);
					filedList.add((byte) 8);
					filedList.add((byte) 120);
					filedList.add((byte) 40);
					filedList.add((byte) 31);
					filedList.add((byte) 41);
					filedList.add((byte) 17);
					filedList.add((byte) 121);
					filedList.add((byte) 44);
					filedList.add((byte) 42);
					filedList.add((byte) 18);
				} else {
					filedList.add((byte) 40);
					filedList.add((byte) 7);
				}
			}
		}
		return filedList;
	}

/*
       根据当前股票信息请求行情
        */
    public void getStock() {
        // Reads code, name and code type from mStock, so mStock must be set first. The quote reply
        // comes back through hadler and is handled in its 36862 case.
        code = mStock.getCodeInfo().getCode();
        HsLog.info("code", code);
        name = mStock.getStockName();
        HsLog.info("name", name);
        codeType_copy = String.valueOf(mStock.getCodeInfo().getCodeType());
        HsLog.info("codeType", codeType_copy);
        CodeInfo codeInfo = mStock.getCodeInfo();
        RequestAPI.requestFullQuote(codeInfo, getFieldList(codeInfo), null, hadler);
    }

	/**
	 * Receives both the code-lookup reply and the quote reply. msg.obj is cast to INetworkEvent,
	 * so any message posted here must carry one.
	 */
	private Handler hadler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			INetworkEvent event = (INetworkEvent) msg.obj;
			// A non-zero return code ends handling after a toast, and the toast is left out when
			// the function id is 1003.
			if (event.getReturnCode() != 0) {
				// 错误码1003时不弹出提示
				if (event.getFunctionId() != 1003) {
					Toast.makeText(YuJingActivity.this, event.getErrorInfo(),
							Toast.LENGTH_SHORT).show();
				}
				return;
			}

			if (event.getMessageBody() == null) {
				return;
			}

			switch (event.getFunctionId()) {
			case MacsCodeQuery.FUNCTION_ID:// 代码查询
			{
				// The lookup reply becomes a fresh Stock and is passed to getStock, which chains
				// into the quote request. Short.parseShort throws NumberFormatException if the
				// reported type falls outside the short range.
				MacsCodeQuery codeQuery = new MacsCodeQuery(event.getMessageBody());
				String code = codeQuery.getStockCode();
				String typeS = codeQuery.getStockType() + "";
				String name = codeQuery.getStockName();
				short type = Short.parseShort(typeS);
				mStock = new Stock();
				mStock.setStockName(name);
				StockInfo sklCodeInfo = new StockInfo(code, type);
				mStock.setCodeInfo(sklCodeInfo);
				getStock();
				break;
			}

			case 36862:
			{
				// The combined reply holds several sub-packets. Each is rebuilt by the factory and
				// applied only if it has an answer and matches mStock's code, so replies for other
				// codes are ignored.
				QuoteComboPacket packet = new QuoteComboPacket(event.getMessageBody());
				if (packet == null || packet.getAnswer() == null)// 异常情况
					return;

				int count = packet.getCount();
				for (int i = 0; i < count; i++) {
					QuotePacket quotePacket = QuoteReponsePacketFactory
							.createPacket(packet.getPacket(i));
					if (quotePacket instanceof QuoteFieldsPacket) {
						QuoteFieldsPacket qoPacket = (QuoteFieldsPacket) quotePacket;
						if (qoPacket.getAnswer() != null
								&& qoPacket.selectCode(mStock.getCodeInfo())) {
							mStock.setPrevClosePrice(qoPacket
									.getPreClosePrice());
							// Futures take their previous settlement from the fields packet's
							// index value.
							if (Tool.isFuturesMarket(mStock.getCodeType())) {// 期货匹配前结
								mStock.setPrevSettlementPrice(qoPacket
										.getIndexValue());
							}
							mStock.setNewPrice(qoPacket.getLastPrice());
							newAlarm.getResult(mStock);

						}
					} else if (quotePacket instanceof QuoteRealTimeExtPacket) {
						QuoteRealTimeExtPacket realtimeExtPacket = (QuoteRealTimeExtPacket) quotePacket;
						if (realtimeExtPacket.getAnswer() != null
								&& realtimeExtPacket.selectCode(mStock.getCodeInfo())) {
							mStock.setNewPrice(realtimeExtPacket.getLastPrice());
							if (Tool.isFuturesMarket(mStock.getCodeType())) {
								mStock.setPrevSettlementPrice(realtimeExtPacket.getPreSettlement());
							}
							// Both realtime cases clear anyPersent before passing mStock on.
							mStock.setAnyPersent(null);
							newAlarm.getResult(mStock);
							newAlarm.setrealData(realtimeExtPacket);
						}
					} else if (quotePacket instanceof QuoteRealTimePacket) {
						QuoteRealTimePacket realtimePacket = (QuoteRealTimePacket) quotePacket;
						if (realtimePacket.getAnswer() != null
								&& realtimePacket.selectCode(mStock.getCodeInfo())) {
							mStock.setNewPrice(realtimePacket.getLastPrice());
							mStock.setAnyPersent(null);
							newAlarm.getResult(mStock);
							newAlarm.setrealData(realtimePacket);
						}
					}
				}

				// Runs after the loop whether or not any sub-packet matched.
				newAlarm.onStart();

				break;
			}

			default:
				break;
			}
		}
	};

	/**
	 * If the first radio button is checked, the new-alert page's flag is set true and the record
	 * page's flag false; otherwise the reverse. onPause applies the same rule.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        if(radiogroup.getChildCount() > 0){
            if (((RadioButton) radiogroup.getChildAt(0)).isChecked()) {
            	oldAlarm.setIsaoto(false);
            	newAlarm.setIsaoto(true);
			
			}else{
				oldAlarm.setIsaoto(true);
            	newAlarm.setIsaoto(false);
			} 
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(radiogroup.getChildCount() > 0){
            if (((RadioButton) radiogroup.getChildAt(0)).isChecked()) {
            	oldAlarm.setIsaoto(false);
            	newAlarm.setIsaoto(true);
			
			}else{
				oldAlarm.setIsaoto(true);
            	newAlarm.setIsaoto(false);
			} 
        }
    }

	/**
	 * Closes the screen; the View argument is not read.
	 */
	public void quit(View view) {
		finish();
	}

	/**
	 * 用户没有登录，弹出提示框，提示用户登录
	 */
	public void showDialog() {
		// The dialog is a shared instance, and its primary button only hides it, which leaves the
		// user on this screen.
		FutureTradeDialog.getInstance().showDialog(this,
				FutureTradeDialog.TYPE_TIP, "建议先登录后再使用此功能！");
		// 点击确认按钮
		FutureTradeDialog.getInstance().getPrimaryButton()
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FutureTradeDialog.getInstance().hide();
					}
				});
		FutureTradeDialog.getInstance().show();
	}

}
