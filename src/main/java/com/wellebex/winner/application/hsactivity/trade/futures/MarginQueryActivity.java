/*
 * Estimates the futures margin and total funds for a contract and lot count the user enters.
 * Typing in the contract box starts a code search, and the filtered answers refill the suggestion
 * adapter; picking a suggestion sets selectedStock. The query button asks for a realtime quote,
 * whose handler stores latestPrice and runs queryMargin. queryMargin resolves the code and
 * multiplier and sends a deposit-rate request, which networkHandler answers by storing the fixed
 * fee and ratio and signalling resultHandler to format the result. The handlers talk only through
 * these shared fields, so latestPrice must be set before the deposit answer arrives.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsCashDepositQueryPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsContractBailQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.base.adapter.MyCodeSearchAdapter;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.RequestModel.CloudQuoteModel;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarginQueryActivity extends AbstractActivity {
	
	AutoCompleteTextView stockNameInput;
	EditText amountInput;
	private Button queryBailButton;
	private LinearLayout callbackLayout;
	LinearLayout bailResultLayout;
	TextView bailNameView;//保证金名称
	TextView openBailRatioView;//保证金比例
	TextView bailView;//保证金
	TextView moneyView;//资金
	MySoftKeyBoard softKeyBoard;
	MyCodeSearchAdapter searchAdapter;
	/**
	 * Set only by picking a suggestion, and cleared when the contract text changes or when
	 * queryMargin falls back to its code; the query button refuses to run without it.
	 */
	Stock selectedStock;
	/**
	 * Captured in queryMargin and read later by resultHandler when the deposit answer arrives, so
	 * they hold the values from the last validated query.
	 */
	String contractName,amount;
	
	/**
	 * Two empty tip values, passed to the keyboard at setup and again whenever the amount box is
	 * clicked.
	 */
	String[] keyboardValues = new String[]{"",""};
	/**
	 * Written by realtimeHandler just before queryMargin runs, and stays 0 until the first quote
	 * arrives.
	 */
	double latestPrice = 0;
	private String initDate;
	/**
	 * fixedFee and bailRatio come from the deposit answer, and contractMultiplier from queryMargin
	 * or a 1510 reply; resultHandler turns empty values into defaults.
	 */
	String fixedFee = "";
	String bailRatio = "";
	String contractMultiplier = "";
	
	TextViewWatcher codeWatcher = new TextViewWatcher(TextViewWatcher.TYPE_ALPHANUMERIC, 6) {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			super.onTextChanged(s, start, before, count);
			// After the first edit, suggestions show even for empty text. Before that, the
			// threshold set in onWellebexCreate applies.
			stockNameInput.setThreshold(0);
			// An edit that replaces as many characters as it inserts keeps the selection and the
			// shown result; any other edit drops both, so a stale margin never stays next to
			// changed text.
			if (before != count) 
			{
				//合约名称发生变化，清除选定
				if (selectedStock != null)
					selectedStock = null;
				
				clearResult();
			}
		}
		
		@Override
		public void afterTextChanged(Editable s) 
		{
			// Emptied text hides the result panel, while non-empty text starts a code search whose
			// answer is delivered to resultHandler.
			if (s.toString().trim().length() == 0) 
			{
				bailResultLayout.setVisibility(View.GONE);
			}
			if (s.toString().trim().length() > 0 && !Tool.isEmpty(s.toString())) {
				H5DataCenter.getInstance().searchCode(s.toString(), 0, resultHandler, null);
			}
		}
	};


	private TextWatcher amountWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			String tempValue = s.toString();
			// When the whole text becomes a lone 0, for example by typing 0 first or by deleting
			// the 1 from 10, it is emptied, so a zero lot count is not kept.
			if (s.toString().length() == 1 && "0".equals(tempValue)) {
				s.clear();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// searchBtn comes from the base activity and has no use on this screen.
		searchBtn.setVisibility(View.GONE);
	}
	
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.margin_query_activity);
		// The flag is static, so it also applies to keyboards created on other screens.
		MySoftKeyBoard.isWhiteTheme = true;
		callbackLayout = (LinearLayout)findViewById(R.id.callback);
		
		stockNameInput  = (AutoCompleteTextView)findViewById(R.id.et_stock_names);
		amountInput = (EditText)findViewById(R.id.et_stock_amount);
		
		queryBailButton = (Button)findViewById(R.id.query_bail);
		// Theme style "1" swaps in a different button background.
		if("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))){
			queryBailButton.setBackgroundResource(R.drawable.login_btn_bg);
		}
		
		bailNameView = (TextView)findViewById(R.id.bailname);
		openBailRatioView = (TextView)findViewById(R.id.openbailratio);
		bailView = (TextView)findViewById(R.id.bail);
		moneyView = (TextView)findViewById(R.id.monney);
		
		bailResultLayout = (LinearLayout)findViewById(R.id.ll_bail_result);
		
		// Both inputs share this one keyboard, and binding the amount box again on click points
		// its key presses back there.
		softKeyBoard = new MySoftKeyBoard(this, 3);
		
		amountInput.setTag("pire");
		stockNameInput.setTag("code");
		
		softKeyBoard.bindEditText(stockNameInput);
		softKeyBoard.bindEditText(amountInput);
		softKeyBoard.setKeyboardType(3);
		
		// A threshold of 1 applies only until the first edit, when codeWatcher lowers it to 0.
		stockNameInput.setThreshold(1);
		// For a 2000 px tall screen the dropdown is 2000 * 2 / 5 = 800 px high.
		stockNameInput.setDropDownHeight(SplashActivity.getScreenHeight() * 2 / 5);
		
		stockNameInput.addTextChangedListener(codeWatcher);
		amountInput.addTextChangedListener(amountWatcher);
		
		softKeyBoard.setPriceTips(keyboardValues, null, 0.0F);
		
		stockNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every pick resets the lot count to 1.
				amountInput.setText("1");
				Stock stock = searchAdapter.getStock(position);
				
				// Stocks are compared by reference, so the result is cleared only when the adapter
				// hands back a different object. Assigning selectedStock afterwards keeps the pick
				// even if the completion's text change has just cleared it.
				if (selectedStock != stock)//选择了不同的合约
				{
					clearResult();
				}
				selectedStock = stock;
			}
		});
		amountInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				softKeyBoard.bindEditText(amountInput);				
				softKeyBoard.setPriceTips(keyboardValues, null, 0.0F);
			}
		});
		
		queryBailButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// A quote is requested only for a picked contract; its price reaches
				// realtimeHandler, which then runs queryMargin.
				if (selectedStock == null) 
				{
					Tool.showToast("请在合约列表中选择您要查询的合约！");
				}else{
					H5DataCenter.getInstance().requestRealtime(selectedStock, realtimeHandler, "");
				}
			}
		});
		
		callbackLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				softKeyBoard.hideKeyboard();
			}
		});
		
		// An empty adapter is installed so the dropdown has one before the first search answer
		// arrives.
		ArrayList<String> codeList = new ArrayList<String>();
		searchAdapter = new MyCodeSearchAdapter(this, new ArrayList<Stock>(), codeList);
		searchAdapter.getFilter().filter(stockNameInput.getText());
		stockNameInput.setAdapter(searchAdapter);
	}

	/**
	 * Empties the four result views but leaves the panel's visibility as it is.
	 */
	final void clearResult(){
		bailNameView.setText("");
		openBailRatioView.setText("");
		bailView.setText("");
		moneyView.setText("");
	}
    /** * 物理键点击事件 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard if it is open, and the event still goes to super,
        // so default back handling follows.
        if (event.getKeyCode()== KeyEvent.KEYCODE_BACK){           //点击返回键事件
            //判断自定义键盘当前状态
            if (softKeyBoard.isShowing()){
                //自定义键盘显示的状态，则关闭
                softKeyBoard.hideKeyboard();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * Runs only from realtimeHandler, after latestPrice is set. It checks for an empty name, then
	 * an empty lot count, then more than 100000 lots; each failure shows a white tip dialog and
	 * sends no request.
	 */
	final void queryMargin(){
		contractName = stockNameInput.getText().toString();
		amount = amountInput.getText().toString();
		if (Tool.isEmpty(contractName)) {
			FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP_WHITE, "合约名称不能为空！");
			FutureTradeDialog.getInstance().show();
		}else if (Tool.isEmpty(amount)) {
			FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP_WHITE, "手数不能为空！");
			FutureTradeDialog.getInstance().show();
		}else if(Long.parseLong(amount) > 100000){
			FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP_WHITE, "手数最大可输入100000手!");
			FutureTradeDialog.getInstance().show();
			
		}else{
			// When the code lookup fails, the selected stock's code is used and the selection is
			// dropped. The next press then shows the select-a-contract toast until a contract is
			// chosen again. contractMultiplier is cleared on that path.
			contractName = Tool.normalizeContractCode(contractName);
			CodeMessage codeMessage = Tool.getCodeMessage(contractName);
			if (codeMessage != null) {
				// The code table's count becomes the multiplier, so a count of 10 is stored as
				// "10".
				contractMultiplier = "" + codeMessage.getCount();
				queryCashDeposit(codeMessage.getName());
			}else if(selectedStock != null){
				contractMultiplier = "";
				queryCashDeposit(selectedStock.getCode());
				selectedStock = null;
			}else {
				Tool.showToast("合约查询失败");
			}
		}
	}
	
	@Override
	protected boolean isNeedTopJiange() {
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
        // The static flag is reset after use, so the monitor page opens once each time the flag is
        // set.
        if(FutureTradeView.needOpenMonitor) {
            openMarginMonitor();
            FutureTradeView.needOpenMonitor = false;
        }
    }

    public void openMarginMonitor() {
        Intent in = new Intent();
        in.putExtra("title", "中国期货保证金监控中心");
        in.putExtra("from_flag", "trade_login");
        ForwardUtils.toActivity(MarginQueryActivity.this, "2-47", in);
    }
	
	/** 保证金率 */
	public void queryCashDeposit(String codeM) {

		// The hedge type is set before the counter check, but the packet is discarded if that
		// check returns.
		FutsCashDepositQueryPacket futsCashDepositQueryPacket = new FutsCashDepositQueryPacket();
        futsCashDepositQueryPacket.setHedgeType("0");
		// Without a counter no request is sent, so no result appears and the previous fee and
		// ratio stay in place.
		if(Tool.isEmpty(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getCounter())){
			return;
		}
		initDate=WinnerApplication.getInstance().getTradeInfoConfig()
				.getInitDate();
		//查询合约保证金比例
		switch (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getCounter()){
			case "1":
				futsCashDepositQueryPacket.setContractCode(codeM);
				futsCashDepositQueryPacket.putString("init_date", initDate);
				futsCashDepositQueryPacket.putString("seat_no", "");
				futsCashDepositQueryPacket.putString("futu_product_type", "");
			break;
			case "2":
				futsCashDepositQueryPacket.setContractCode(codeM);
			break;
			case "3":
				futsCashDepositQueryPacket.setContractCode(codeM);
			break;
			case "4":
				futsCashDepositQueryPacket.setContractCode(codeM);
				break;
			default:
				break;
		}
		// The answer comes back to networkHandler as function 1544.
		RequestAPI.sendDirect(futsCashDepositQueryPacket, networkHandler);
	}

	// 网络请求回调
	public Handler networkHandler = new Handler() {
		@Override
		@SuppressWarnings("static-access")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each reply is dispatched by its function id, and replies without a body are ignored.
			INetworkEvent e = (INetworkEvent) msg.obj;
			int messageId = e.getFunctionId();
			byte[] fullData = e.getMessageBody();
			if(fullData != null){
				switch (messageId){
					// Rebuilds the suggestion adapter from a code-query reply, row by row.
					case 217: {
						// 代码查询
						final MacsStockExQuery packet = new MacsStockExQuery(fullData);
						if (packet != null&&packet.getDataset() != null){
							final ArrayList<Stock> stocks = new ArrayList<Stock>();
							final java.util.ArrayList<String> codeList = new java.util.ArrayList<String>();
							while (packet.nextRow()){
								CodeInfo codeInfo = new CodeInfo();
								codeInfo.setCode(packet.getStockCode());
								codeInfo.setCodeType((short) packet.getStockType());
								// 过滤掉不显示的代码
								if(!Tool.isContinuousContract(codeInfo)){
									Stock stock = new Stock(codeInfo);
									stock.setStockName(packet.getStockName());
									stocks.add(stock);
									codeList.add(packet.getStockCode());
								}
							}
							// 联想代码列表
							searchAdapter = new MyCodeSearchAdapter(MarginQueryActivity.this, stocks, codeList);
							searchAdapter.getFilter().filter(stockNameInput.getText());
							stockNameInput.setAdapter(searchAdapter);
						}
					}
					break;
					case 1510:{
						FutsContractBailQuery mContractBailQuery = new FutsContractBailQuery(e.getMessageBody());
						// Overwrites whatever queryMargin set, and resultHandler uses the last
						// value written.
						contractMultiplier = mContractBailQuery.getContractMultiplier();//抽取合约乘数

					}
					break;
					case 1544:
						// 获取保证金比例
						FutsCashDepositQueryPacket mDepositQueryPacket = new FutsCashDepositQueryPacket(fullData);
						fixedFee = mDepositQueryPacket.getOpenBailBalance();//抽取固定费用
						bailRatio = mDepositQueryPacket.getOpenBailRatio();//抽取保证金比例
						// Signals the result step only after both values are stored.
						resultHandler.sendEmptyMessage(0);
						break;

					default:
						break;
				}
			}
		}
	};

	ArrayList<Stock> stockList = new ArrayList<Stock>();
	ArrayList<String> stockCodeList = new ArrayList<String>();

	Handler resultHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Missing values default to a fee of 0, a ratio of 0 and a multiplier of 1, so
				// only an empty amount can still skip the result.
				if (Tool.isEmpty(fixedFee)) {
					fixedFee = "0";
				}
				if (Tool.isEmpty(bailRatio)) {
					bailRatio = "0";
				}
				if (Tool.isEmpty(contractMultiplier)) {
					contractMultiplier = "1";
				}
				if (!Tool.isEmpty(amount) && !Tool.isEmpty(fixedFee) && !Tool.isEmpty(bailRatio)&& !Tool.isEmpty(contractMultiplier)) {
					//保证金
					bailResultLayout.setVisibility(View.VISIBLE);

					DecimalFormat df = new DecimalFormat("#######0.00");
					// Margin is (price * ratio * multiplier + fixed fee) * lots. With price 4000,
					// ratio 0.1, multiplier 10, fee 0 and 2 lots this gives (4000 * 0.1 * 10 + 0)
					// * 2 = 8000.00.
					double bail = (latestPrice * Double.parseDouble(bailRatio) * Double.parseDouble(contractMultiplier) + Double.parseDouble(fixedFee)) * Integer.parseInt(amount);

					bailNameView.setText(contractName + "");
					// The ratio is shown as a whole percentage, truncated, so 0.1 shows as 10.
					openBailRatioView.setText(((int)(Double.parseDouble(bailRatio) * 100)) + "");
					// The format always gives two decimals. 9999999.99 is 10 characters and keeps
					// the smaller font, while 10000000.00 is 11 and switches to the smallest.
					if(df.format(bail).length() > 10){
						bailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_smallest));
					}else {
						bailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_smaller));
					}
					bailView.setText(df.format(bail));
					
					//资金
					String moneyStr = df.format(bail + latestPrice * Double.parseDouble(amount));
					if(moneyStr.length() > 10){
						moneyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_smallest));
					}else {
						moneyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_smaller));
					}
					moneyView.setText(moneyStr);

				}
				break;
				// Handles the JSON array posted by queryCloudQuote. The two shared lists are
				// cleared and refilled before a new adapter is built on them.
				case 1:
					JSONArray array=(JSONArray) msg.obj;
					if(stockList.size()>0){
						stockList.clear();
					}
					if(stockCodeList.size()>0){
						stockCodeList.clear();
					}
					for (int i = 0; i < array.length(); i++) {
						try {
							Stock stock = Tool.parseStock((JSONObject) array.get(i));
							if(stock!=null){
								String typeCode = stock.getStockTypeCode();
								
								// 类型代码为空或不属于排除的类型时加入列表
								if(typeCode.length() <= 0 || !(Tool.isFutures(typeCode)&&Tool.isContinuousContract(stock.getCodeInfo())
										|| Tool.isHongKong(typeCode) || Tool.isHkConnect(typeCode) || Tool.isWarrant(typeCode))){
									StockInfoNew stockInfo = new StockInfoNew(stock.getCode(), (short)0);
									stockInfo.setStockName(stock.getStockName());
									stockInfo.setStockTypeCode(typeCode);
									
									stockList.add(stock);
									stockCodeList.add(stock.getCode());
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// 联想代码列表
					searchAdapter = new MyCodeSearchAdapter(MarginQueryActivity.this, stockList, stockCodeList);
					searchAdapter.getFilter().filter(stockNameInput.getText());
					stockNameInput.setAdapter(searchAdapter);
					break;
				// Handles a data-center search answer. A null list returns early, skipping
				// super.handleMessage, with the shared lists already cleared and the old adapter
				// left in place.
				case 3002:
					if(msg.obj != null){
						if(stockList.size()>0){
							stockList.clear();
						}
						if(stockCodeList.size()>0){
							stockCodeList.clear();
						}
						DataCenterMessage data = (DataCenterMessage) msg.obj;
						ArrayList<Stock> secondaryStocks = data.getSecondary(new ArrayList<Stock>());
						if(secondaryStocks != null){
							for (int i = 0; i < secondaryStocks.size(); i++) {
								Stock stock  = secondaryStocks.get(i);
								if(stock != null){
									String typeCode = stock.getStockTypeCode();
									
									// 类型代码为空或不属于排除的类型时加入列表
									if(typeCode.length() <= 0 || !(Tool.isFutures(typeCode)&&Tool.isContinuousContract(stock.getCodeInfo())
											|| Tool.isHongKong(typeCode) || Tool.isHkConnect(typeCode) || Tool.isWarrant(typeCode))){
										StockInfoNew stockInfo = new StockInfoNew(stock.getCode(), (short)0);
										stockInfo.setStockName(stock.getStockName());
										stockInfo.setStockTypeCode(typeCode);
										
										stockList.add(stock);
										stockCodeList.add(stock.getCode());
									}
								}
							}
							
							// 联想代码列表
							searchAdapter = new MyCodeSearchAdapter(MarginQueryActivity.this, stockList, stockCodeList);
							searchAdapter.getFilter().filter(stockNameInput.getText());
							stockNameInput.setAdapter(searchAdapter);
						}else{
							return;
						}
					}
					break;
			}

			super.handleMessage(msg);
		};
	};
	
	// 实时行情回调
	Handler realtimeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only message 3001 is handled, and any other message is ignored.
			case 3001:
				DataCenterMessage data = (DataCenterMessage) msg.obj;
				Realtime realtime = data.getSecondary(new Realtime());
				Stock stock = realtime.getStock();
				// The price is stored before queryMargin runs because resultHandler reads it
				// later, once the deposit answer arrives.
				latestPrice = stock.getNewPrice();
			    queryMargin();
			}
		}
	};

	/**
	 * OkHttp runs this callback off the main thread, so the parsed array is posted to
	 * resultHandler as message 1 and the adapter is rebuilt on that handler's thread. Failed
	 * calls, unsuccessful responses and JSON errors post nothing, so the suggestions stay as they
	 * were.
	 */
	public synchronized void queryCloudQuote(String contract) {
		new CloudQuoteModel().requestWizard(contract,new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if(response.isSuccessful()){
					String result = response.body().string();
					HsLog.error("result---"+result);
					try {
						JSONObject jsonObject = new JSONObject(result);
						// The reply is expected to hold its rows as a JSON array under "data".
						String dataStr = jsonObject.getString("data");
						JSONArray array=new JSONArray(dataStr);
						Message msg=resultHandler.obtainMessage();
						msg.what=1;
						msg.obj=array;
						resultHandler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				
			}
		});
		
	}
	
}
