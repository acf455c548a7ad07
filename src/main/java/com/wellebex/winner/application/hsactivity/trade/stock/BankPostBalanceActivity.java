/*
 * Lets the user query the balance of a linked bank account from a trading session.
 * onWellebexCreate takes the account type from the current session, wires the bank spinner,
 * currency spinner and submit button, then fills the bank list from the session cache or, if
 * nothing is cached yet, requests it. Every reply arrives through networkHandler, which moves to
 * the UI thread and hands the data to handleNetworkReply. That method picks a parser by
 * accountType and function id, and either stores a freshly loaded bank list and reloads the
 * spinner, or shows the balance. When a balance reply brings only an entrust number,
 * queryBalanceBySerial sends a follow-up query and handleEntrustQuery reports its outcome.
 * bankBodies, moneyTypeCodes, entrustNo and canRetry are shared between these steps.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.margin.MarginAccountBalanceQuery;
import com.wellebex.armo.sdk.common.busi.margin.MarginBackAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsAccountBalanceQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsBankAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.mixed_account.MixAccoBankAccoQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.BankAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.BankBalanceQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.BankBody;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BankPostBalanceActivity extends TradeAbstractActivity {
	Spinner moneyTypeSpinner;
    EditText bankPasswordEdit;
	EditText securitiesPasswordEdit;

	private TableRow bankPasswordRow;
	private TableRow securitiesPasswordRow;
    Spinner bankTypeSpinner;
	TableRow moneyTypeRow;
    Button submitButton;
    /**
     * Banks in the same order as the bank spinner entries; submit and updatePasswordRows index
     * this array by spinner position. It comes from the session cache or from a bank-list reply.
     */
    BankBody []bankBodies;
    /**
     * Starts at 1 and is replaced by the session's trade type id; it chooses the parsing branch in
     * handleNetworkReply and the query built in queryBalanceBySerial.
     */
    int accountType;
    
	/**
	 * Set from a balance reply that carried no amount; used to find the matching row in the
	 * follow-up reply and quoted in the result messages.
	 */
	String entrustNo;	
	/**
	 * Holds one currency code per entry of the currency spinner; stays null until a bank is first
	 * selected.
	 */
	List<String> moneyTypeCodes = null;
	/**
	 * Lets the empty follow-up result offer a single retry; the retry button sets it to false.
	 */
	boolean canRetry = true;
	
	private String fromActivity;
	
	@Override
	public CharSequence getCustomeTitle() {
		return getResources().getString(R.string.st_bankbalance);
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.trade_bank_activity);
        // Stays 1 when there is no current session.
        accountType = 1;
        fromActivity = getIntent().getStringExtra("fromActivity");
        if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null){
			accountType = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
		}
        // initViews must come first because loadBankList sets the adapter on bankTypeSpinner, and
        // the soft keyboard can only register the password fields once they have been looked up.
        initViews();
        loadBankList();
        initSoftKeyboard();

	}	
	private void initSoftKeyboard() {
		ScrollView sc = (ScrollView) findViewById(R.id.sv);
		mSoftKeyBoardForEditText = new MySoftKeyBoard(this, 0);
		mSoftKeyBoardForEditText.setScrollView(sc);
		mSoftKeyBoardForEditText.addEditText(bankPasswordEdit);
		mSoftKeyBoardForEditText.addEditText(securitiesPasswordEdit);
		
	}
	private void loadBankList() {
		// Without a session nothing is loaded and the bank spinner stays empty.
		if (getWinnerApplication().getTradeInfoConfig().getCurrentSession() == null) {
			return;
		}
		bankBodies =getWinnerApplication().getTradeInfoConfig().getCurrentSession().getBankBodies(getBusinessType());

        // A null array means the list has not been fetched yet; the reply is parsed in
        // handleNetworkReply, which caches it and calls this method again.
        if(bankBodies == null) {
            showProgressDialog();
            if(getBusinessType() == 1){
        	    RequestAPI.queryBankAccounts(accountType, networkHandler);
            }else if(getBusinessType() == 2){
            	RequestAPI.queryMixBankAccount(networkHandler);
            }
        } else {
        	// An empty cached list shows a dialog whose close button ends the activity.
        	if(bankBodies.length==0){
       		waringDialogMessage = "您没有转账相关银行！请确认";
       		new AlertDialog.Builder(BankPostBalanceActivity.this)
       		.setIcon(android.R.drawable.ic_dialog_alert)
       		.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
       			public void onClick(DialogInterface dialog, int which) {
       				finish();
       			}
       		})
       		.setTitle("查询余额")
       		.setMessage(waringDialogMessage)
       		.show();
                	
        	}else{
        		// Spinner labels come from getBankIds, while bankBodies is indexed by the same
        		// positions, so both lists from the session must stay in the same order.
        		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getWinnerApplication().getTradeInfoConfig().getCurrentSession().getBankIds(getBusinessType()));
        		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        		bankTypeSpinner.setAdapter(adapter);
        	}

        }
		
	}
	/**
	 * A null fromActivity or "1-21-6-4" gives 1, "1-21-7-8" gives 2, and any other value gives 0;
	 * for 0, loadBankList sends no bank-list request.
	 */
	final int getBusinessType(){
		if(fromActivity==null || fromActivity.equals("1-21-6-4")){
			return 1;
		}else if(fromActivity.equals("1-21-7-8")){
			return 2;
		}
		return 0;
	}
    private void initViews()
    {
    	moneyTypeSpinner = (Spinner)findViewById(R.id.moneytypespinner);
        bankPasswordEdit = (EditText)findViewById(R.id.bankpwd);
        securitiesPasswordEdit = (EditText)findViewById(R.id.securitiespwd);

        bankPasswordRow = (TableRow)findViewById(R.id.bankpwdRow);//银行密码行
        securitiesPasswordRow = (TableRow)findViewById(R.id.securitiespwdRow);//资金密码行
        // The balance is shown in a dialog, so this row is never used here.
        findViewById(R.id.balanceRow).setVisibility(View.GONE);//银行余额行

        bankTypeSpinner = (Spinner)findViewById(R.id.bankTypeSpinner);//银行下拉
        moneyTypeRow = (TableRow)findViewById(R.id.moneyTypeRow);//币种行
        // Hidden until a bank selection yields a currency.
        moneyTypeRow.setVisibility(View.GONE);


        bankTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> adapterview, View view,
					int position, long id) {
				// Selection events can fire before the bank list has been loaded.
				if(bankBodies==null){
					return ;
				}
				String str = ((TextView)view).getText().toString();
		    	List<String> moneyNames = new ArrayList<String>();
		    	// A new list on each selection keeps the previous bank's currency code from
		    	// reaching submit.
		    	moneyTypeCodes = new ArrayList<String>();
		    	// A currency is offered only when the displayed text equals the bank's header
		    	// subtitle and the bank has a non-blank money type. At most one entry results, and
		    	// only if Tool.getMoneyTypeName returns a non-blank name for that code.
		    	if (!str.equals(bankBodies[position].getHeaderSubtitle())
						|| bankBodies[position].getFooterText() == null
						|| bankBodies[position].getFooterText().trim().length() == 0) {
				} else {
					String moneyName = Tool.getMoneyTypeName(bankBodies[position].getFooterText());
					if (moneyName != null && moneyName.trim().length() > 0) {
						moneyNames.add(moneyName);
						moneyTypeCodes.add(bankBodies[position].getFooterText());
					}
				}
		    	// The row is shown only when a code was added; otherwise it is hidden and submit
		    	// sends an empty money type.
		    	if(moneyTypeCodes.size() >0){
		    		String[] rst = new String[moneyNames.size()];
		    		moneyNames.toArray(rst);
		    		ArrayAdapter<String> adapter = new ArrayAdapter<String>(BankPostBalanceActivity.this, android.R.layout.simple_spinner_item, rst);  
		    		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		    		moneyTypeSpinner.setAdapter(adapter);  	
		    		moneyTypeRow.setVisibility(View.VISIBLE);
					
				}else{
					moneyTypeRow.setVisibility(View.GONE);
				}			
		    	// Password rows depend on the selected bank, so they are refreshed on every
		    	// selection.
		    	updatePasswordRows();    			
			}
			public void onNothingSelected(AdapterView<?> adapterview) {}

    	   });    	
    	
        submitButton = (Button) findViewById(R.id.submit_ok_button);
        submitButton.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				String bankPassword= bankPasswordEdit.getText().toString();
				String secPassword =securitiesPasswordEdit.getText().toString();
				//判断币种
				int bankTypeIndex = bankTypeSpinner.getSelectedItemPosition();
				// Stays empty when the selected bank has no currency entry.
				String moneyType = "";
				if(moneyTypeCodes!=null&&moneyTypeCodes.size()>0){
					int moneyTypeIndex = moneyTypeSpinner.getSelectedItemPosition();
					if (moneyTypeIndex == -1 && moneyTypeIndex > moneyTypeCodes.size() - 1) {
						waringDialogMessage ="币种选择错误！";
						showDialog(3);
						return;
					}else{
						moneyType = moneyTypeCodes.get(moneyTypeIndex);
					}
				}
				if (bankTypeIndex == -1) {
					waringDialogMessage = "银行选择错误！";
					showDialog(3);
				} else {
					// Bank number, bank account and fund account come from the selected BankBody
					// and are sent with the balance query.
					BankBody body = bankBodies[bankTypeIndex];
					String bankno = body.getHeaderTitle();
					String bankacc = body.getFooterNote();
					String stockcard = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount();

					// For business type 2 the fund account of the bank entry replaces the
					// session's fund account.
					if (getBusinessType() == 2) {
						stockcard = body.getExtraInfo();
					}

					// Mode 2 needs the bank password, mode 1 the fund password and mode 3 both.
					// Any other mode, including 4, goes straight to the request with no check.
					int amountMode = body.getAmountMode();
					String talk = "";
					if (amountMode == 2) {
						if (bankPassword == null || "".equals(bankPassword)) {
							talk = "请输入银行密码！";
							new AlertDialog.Builder(BankPostBalanceActivity.this)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setNegativeButton("关闭", null)
							.setTitle("余额查询")
							.setMessage(talk).show();
							return;

						}						
					} else if (amountMode == 1) {
						if (secPassword == null || "".equals(secPassword)) {
							talk = "请输入资金密码！";
							new AlertDialog.Builder(BankPostBalanceActivity.this)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setNegativeButton("关闭", null)
							.setTitle("余额查询")
							.setMessage(talk).show();
							return;

						}
					} else if (amountMode == 3) {
						// In mode 3 the checks run from both-missing down to one-missing, so each
						// case gets its own message.
						if (Tool.isEmpty(bankPassword) && Tool.isEmpty(secPassword)){
							talk = "请输入银行和资金密码！";
							new AlertDialog.Builder(BankPostBalanceActivity.this)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setNegativeButton("关闭", null)
							.setTitle("余额查询")
							.setMessage(talk).show();
							return;

						}else if (Tool.isEmpty(bankPassword)){
							talk = "请输入银行密码！";
							new AlertDialog.Builder(BankPostBalanceActivity.this)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setNegativeButton("关闭", null)
							.setTitle("余额查询")
							.setMessage(talk).show();
							return;

						} else if (Tool.isEmpty(secPassword)) {
							talk = "请输入资金密码！";
							new AlertDialog.Builder(BankPostBalanceActivity.this)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setNegativeButton("关闭", null)
							.setTitle("余额查询")
							.setMessage(talk).show();
							return;

						}						
					}
					// The progress dialog is dismissed by networkHandler when the reply arrives.
					showProgressDialog();					
					RequestAPI.queryBankBalance(bankno, bankPassword, secPassword,
							moneyType, accountType, networkHandler, amountMode,bankacc,stockcard);
				}
			}

        });
    }


    
    
    
    /**
     * Looks through the follow-up query rows for one whose entrust_no equals entrustNo. Status "2"
     * shows occur_balance as the balance; any other status shows the entrust number and points to
     * the transfer-flow screen. Each matching row opens its own dialog.
     */
    private void handleEntrustQuery(byte[] bytes){
    	boolean found = false;
		if (bytes != null) {
			TradeQuery tradeQuery = new TradeQuery(bytes);
			int size = tradeQuery.getRowCount();
			if (size > 0 && tradeQuery != null
					&& tradeQuery.getDataset() != null) {
				// Same cursor pattern as the other parsers: moveFirst once, then moveToNext before
				// reading each row.
				tradeQuery.moveFirst();
				
				for (int i = 0; i < size; i++) {
					tradeQuery.moveToNext();
					
					String entrustCode = tradeQuery.getString("entrust_no");
					String entrustStatus = tradeQuery.getString("entrust_status");
					
					if (entrustCode.equals(entrustNo)) { 
						if ("2".equals(entrustStatus)) {
							String amount = tradeQuery.getString("occur_balance");
							showBalance(amount);
							found = true;

						}else{
							String message = "委托成功, 请到转账流水界面查询, 委托编号:" + entrustNo;
							new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
							.setNegativeButton("关闭", null).setTitle("余额查询").setMessage(message)
							.show();
							found = true;
						}
					}
				}
				
				// Rows came back but none matched, so only the entrust number can be reported.
				if(!found){
					String message = "委托成功, 请到转账流水界面查询, 委托编号:" + entrustNo;
					new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
					.setNegativeButton("关闭", null).setTitle("余额查询").setMessage(message)
					.show();
				}
			}else{
				String message = "委托成功, 请到转账流水界面查询, 委托编号:" + entrustNo;

				// An empty result offers a retry once. The retry clicks submit again, which sends
				// a new balance query, and clears canRetry, so a second empty result shows only
				// the close button.
				if (canRetry) {
					new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
							.setNegativeButton("关闭", null).setPositiveButton("重试",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											submitButton.performClick();
											canRetry = false;
										}
									}
							).setTitle("余额查询").setMessage(message).show();
				} else {
					new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
							.setNegativeButton("关闭", null).setTitle("余额查询").setMessage(message)
							.show();
				}
			}
		}
    }
	
	/**
	 * Shows the amount string as it came from the reply, with no formatting.
	 */
	private void showBalance(String amount) {
		String message = "银行余额为：" + amount;
		new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_menu_agenda)
		.setNegativeButton("关闭", null).setTitle("余额查询").setMessage(message)
		.show();
	}

    /**
     * Parses a successful reply. Account types 1 and 4 share one branch, 2 uses futures parsers
     * and ids, and 3 uses margin parsers; any other type ignores the reply. Bank-list replies
     * rebuild bankBodies and call loadBankList again, balance replies show the amount or start the
     * follow-up query, and follow-up replies go to handleEntrustQuery.
     */
    final void handleNetworkReply(int functionID, byte[] bytes)
	{
		switch (accountType) {
		case 4:
		case 1:				//股票
			if (functionID == 452)//银行列表
			{
				BankAccountQuery tradeQuery = null;
				if (bytes != null) {
					tradeQuery = new BankAccountQuery(bytes);
					int size = tradeQuery.getRowCount();
					
					tradeQuery.moveFirst();
					if (tradeQuery != null
							&& tradeQuery.getDataset() != null
							&& size != 0) {
						bankBodies = new BankBody[size];

						for (int i = 0; i < size; i++) {
							tradeQuery.moveToNext();

							bankBodies[i] = new BankBody();
							bankBodies[i].setHeaderSubtitle(tradeQuery.getBankName());
							bankBodies[i].setFooterText(tradeQuery.getMoneyType());
							bankBodies[i].setHeaderTitle(tradeQuery.getBankNo());
							bankBodies[i].setFooterNote(tradeQuery.getBankAccount());
							bankBodies[i].setExtraInfo(tradeQuery.getFundAccount());
							// The password-requirement flag falls back to the showpassword field
							// when bank_password_require is blank.
							String showPassword = tradeQuery.getBankPasswordRequire();
							if(showPassword == null || showPassword.trim().length() <= 0
									) {
								showPassword = tradeQuery.getShowpassword();
							}
							bankBodies[i].parseFlags(showPassword);
						}
						
						// The list is cached in the session before loadBankList re-reads it from
						// there to build the spinner.
						getWinnerApplication().getTradeInfoConfig().getCurrentSession().setBankBodies(bankBodies);
						
						loadBankList();
					} else {
						waringDialogMessage = "您没有转账相关银行！请确认";
						new AlertDialog.Builder(BankPostBalanceActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.setTitle("银行余额")
						.setMessage(waringDialogMessage)
						.show();
					}
				}
			}else if (functionID == 9601)//银证账户
			{
				MixAccoBankAccoQuery tradeQuery = null;
				if (bytes != null) {
					tradeQuery = new MixAccoBankAccoQuery(bytes);
					
					int size = tradeQuery.getRowCount();
					
					if (tradeQuery != null
							&& tradeQuery.getDataset() != null
							&& size != 0) {
						tradeQuery.moveFirst();
						// A linked list lets main-flag banks go to the front; if several are
						// flagged, the last one parsed ends up first.
						LinkedList<BankBody> body = new LinkedList<BankBody>();
						for (int i = 0; i < size; i++) {
							tradeQuery.moveToNext();
							
							BankBody b = new BankBody();

							b.setHeaderSubtitle(tradeQuery.getBankName());
							b.setFooterText(tradeQuery.getMoneyType());
							b.setHeaderTitle(tradeQuery.getBankNo());
							b.setFooterNote(tradeQuery.getBankAccount());
							b.setExtraInfo(tradeQuery.getFundAccount());
							
							String showPassword = tradeQuery.getString("bank_password_require");
							if(showPassword == null || showPassword.trim().length() <= 0
									) {
								showPassword = tradeQuery.getString("showpassword");
							}
							b.parseFlags(showPassword);
							
							if("1".equals(tradeQuery.getMainFlag())){//主银行	
								body.add(0,b);
							}else{
								body.add(b);
							}
						}
							bankBodies = body.toArray(new BankBody[0]);

						// This list is stored with setSecondBankBodies, unlike the bank-list
						// branches that use setBankBodies, before loadBankList re-reads the
						// session.
						getWinnerApplication().getTradeInfoConfig().getCurrentSession().setSecondBankBodies(bankBodies);
						
						loadBankList();
					} else {
						waringDialogMessage = "您没有银证转账相关银行！请确认";
						new AlertDialog.Builder(BankPostBalanceActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.setTitle("银证转账")
						.setMessage(waringDialogMessage)
						.show();
					}
				}
			}else if(functionID == 502)//查余额
			{
				BankBalanceQuery tradeQuery = null;
				if (bytes != null) {
					tradeQuery = new BankBalanceQuery(bytes);
					int nSize = tradeQuery.getRowCount();
					if (nSize > 0 && tradeQuery != null
							&& tradeQuery.getDataset() != null) {
						if("0".equals(tradeQuery.getErrorNo())){//正常
							tradeQuery.moveFirst();
							tradeQuery.moveToNext();
							String amount =tradeQuery.getString("occur_balance");
							// For stock accounts an amount of "0" is treated like a missing
							// amount, so the code asks for the entrust result instead of showing
							// zero.
							if (amount == null || amount.trim().length() <= 0 || "0".equals(amount)) {
								entrustNo =tradeQuery.getEntrustNo();
								// A blank entrust number means there is nothing to follow up, so a
								// failure message is shown.
								if(entrustNo.trim().length() > 0) {
									//委托成功，去查询结果
									queryBalanceBySerial(entrustNo);
								} else {
									new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
									.setNegativeButton("关闭", null).setTitle("余额查询").setMessage("获取银行余额失败!")
									.show();
								}								
							}else{
								showBalance(amount);
							}
							
						}else{
							String message = tradeQuery.getErrorInfo();
							new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
							.setNegativeButton("关闭", null).setTitle("余额查询").setMessage(message)
							.show();
						}
					}else{
						new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
						.setNegativeButton("关闭", null).setTitle("余额查询").setMessage("获取银行余额失败!")
						.show();
					}

				} 
			}
			else if(functionID == 501)//按流水号查询委托结果
			{
				handleEntrustQuery(bytes);
			}
			break;
		// Futures uses 1012 for the entrust result and 1013 for the balance, while the stock and
		// margin branches use 501 and 502.
		case 2:	//期货
			if (functionID == 452)//银行列表
			{
				FutsBankAccountQuery tradeQuery = null;
				if (bytes != null) {
					tradeQuery = new FutsBankAccountQuery(bytes);
					int size = tradeQuery.getRowCount();
					
					tradeQuery.moveFirst();
					if (tradeQuery != null
							&& tradeQuery.getDataset() != null
							&& size != 0) {
						bankBodies = new BankBody[size];

						for (int i = 0; i < size; i++) {
							tradeQuery.moveToNext();

							bankBodies[i] = new BankBody();
							bankBodies[i].setHeaderSubtitle(tradeQuery.getBankName());
							bankBodies[i].setFooterText(tradeQuery.getMoneyType());
							bankBodies[i].setHeaderTitle(tradeQuery.getBankNo());
							bankBodies[i].setFooterNote(tradeQuery.getBankAccount());
							bankBodies[i].setExtraInfo(tradeQuery.getString("fund_account"));

							// Unlike the stock and margin branches, there is no fallback to
							// showpassword when this flag is blank.
							String showPassword = tradeQuery.getBankPasswordRequire();
							bankBodies[i].parseFlags(showPassword);
						}
						
						getWinnerApplication().getTradeInfoConfig().getCurrentSession().setBankBodies(bankBodies);
						loadBankList();
					} else {
						waringDialogMessage = "您没有转账相关银行！请确认";
						new AlertDialog.Builder(BankPostBalanceActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.setTitle("查询余额")
						.setMessage(waringDialogMessage)
						.show();
					}
				}
			}
			else if(functionID == 1012)//按流水号查询委托结果
			{
				handleEntrustQuery(bytes);
			}
			else if(functionID == 1013)//查余额
			{
				FutsAccountBalanceQuery tradeQuery = null;
				if (bytes != null) {
					tradeQuery = new FutsAccountBalanceQuery(bytes);

					int nSize = tradeQuery.getRowCount();

					if (nSize > 0 && tradeQuery != null
							&& tradeQuery.getDataset() != null) {
						if("0".equals(tradeQuery.getErrorNo()))
						{
							tradeQuery.moveFirst();
							tradeQuery.moveToNext();

							String amount = tradeQuery.getString("occur_balance");
							// Futures shows any non-blank amount, including "0", and only follows
							// up when the amount is blank.
							if (amount != null && amount.trim().length() > 0) {
								showBalance(amount);
							} else {
								entrustNo = tradeQuery.getEntrustNo();
								if(entrustNo.trim().length() > 0) {
									//委托成功，去查询结果
									queryBalanceBySerial(entrustNo);
								} else {
									new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
									.setNegativeButton("关闭", null).setTitle("余额查询").setMessage("获取银行余额失败!")
									.show();
								}
							}

						}
						else
						{
							// The server error text is appended to the generic failure message
							// here; the stock and margin branches show the error text alone.
							String message = "获取银行余额失败!" + tradeQuery.getErrorInfo();
							new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
							.setNegativeButton("关闭", null).setTitle("余额查询").setMessage(message)
							.show();
						}
					}
					else
					{
						new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
						.setNegativeButton("关闭", null).setTitle("余额查询").setMessage("获取银行余额失败!")
						.show();
					}

				} 
			}
			break;
		case 3:	//融资
			if (functionID ==452) //银行列表
			{
				MarginBackAccountQuery tradeQuery = null;

				if (bytes != null) {
					tradeQuery = new MarginBackAccountQuery(bytes);
					int size = tradeQuery.getRowCount();

					tradeQuery.moveFirst();
					if (tradeQuery != null
							&& tradeQuery.getDataset() != null
							&& size != 0) {
						bankBodies = new BankBody[size];

						for (int i = 0; i < size; i++) {
							tradeQuery.moveToNext();

							bankBodies[i] = new BankBody();
							bankBodies[i].setHeaderSubtitle(tradeQuery.getBankName());

							bankBodies[i].setFooterText(tradeQuery.getMoneyType());
							bankBodies[i].setHeaderTitle(tradeQuery.getBankNo());
							bankBodies[i].setFooterNote(tradeQuery.getBankAccount());
							bankBodies[i].setExtraInfo(tradeQuery.getString("fund_account"));

							String showPassword = tradeQuery.getBankPasswordRequire();
							if(showPassword == null || showPassword.trim().length() <= 0
									) {
								showPassword = tradeQuery.getShowpassword();
							}
							bankBodies[i].parseFlags(showPassword);

						}

						getWinnerApplication().getTradeInfoConfig().getCurrentSession().setBankBodies(bankBodies);

						loadBankList();
					} else {
						waringDialogMessage = "您没有转账相关银行！请确认";
						new AlertDialog.Builder(BankPostBalanceActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.setTitle("银行余额")
						.setMessage(waringDialogMessage)
						.show();
					}
				}

			}else if(functionID == 502)//查余额
			{
				MarginAccountBalanceQuery tradeQuery = null;
				if (bytes != null) {
					tradeQuery = new MarginAccountBalanceQuery(bytes);
					int nSize = tradeQuery.getRowCount();
					if (nSize > 0 && tradeQuery != null
							&& tradeQuery.getDataset() != null) {
						if("0".equals(tradeQuery.getErrorNo())){//正常
							tradeQuery.moveFirst();
							tradeQuery.moveToNext();
							String amount =tradeQuery.getString("occur_balance");
							// Margin shows any non-blank amount, including "0"; only a blank
							// amount leads to the follow-up query.
							if (amount == null || amount.trim().length() <= 0) {
								entrustNo =tradeQuery.getEntrustNo();
								if(entrustNo.trim().length() > 0) {
									//委托成功，去查询结果
									queryBalanceBySerial(entrustNo);
								} else {
									new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
									.setNegativeButton("关闭", null).setTitle("余额查询").setMessage("获取银行余额失败!")
									.show();
								}								
							}else{
								showBalance(amount);
							}

						}else{
							String message = tradeQuery.getErrorInfo();
							new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
							.setNegativeButton("关闭", null).setTitle("余额查询").setMessage(message)
							.show();
						}
					}else{
						new AlertDialog.Builder(BankPostBalanceActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
						.setNegativeButton("关闭", null).setTitle("余额查询").setMessage("获取银行余额失败!")
						.show();
					}

				} 
			}
			else if(functionID == 501)//按流水号查询委托结果
			{
				handleEntrustQuery(bytes);
			}
			break;
		default:
			break;
		}

	}
    /**
     * Called after every reply and error, so password fields never keep their contents after a
     * request.
     */
    final void clearPasswordInputs()
    {
        bankPasswordEdit.setText("");
        securitiesPasswordEdit.setText("");
    }
	/**
	 * Receives results of bank-list, balance and entrust-result requests; every request in this
	 * class passes this handler.
	 */
	HsHandler networkHandler = new HsHandler(){


		@Override
		public void hsHandleMessage(Message msg) {
			// Copied into a final local so the Runnable can read it on the UI thread.
			final Message m = msg;
			runOnUiThread(new Runnable() {
				
				public void run() {
				    if(m.obj != null && m.obj instanceof INetworkEvent) {
				        // The progress dialog is closed and passwords cleared before the return
				        // code is checked, so this happens for failed replies too.
				        dismissProgressDialog();
				        clearPasswordInputs();
					    INetworkEvent event = (INetworkEvent) m.obj;				    
					    // A non-zero return code shows the event's error text and skips parsing.
					    if(event.getReturnCode() != 0) {
					    	waringDialogMessage = event.getErrorInfo();
					    	new AlertDialog.Builder(BankPostBalanceActivity.this)
					    	.setIcon(android.R.drawable.ic_dialog_alert)
					    	.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					    		public void onClick(DialogInterface dialog, int which) {}})
					    		.setTitle("银行余额")
					    		.setMessage(waringDialogMessage)
					    		.show();
					    } else {
					        int functionID = event.getFunctionId();
					        byte[] bytes = event.getMessageBody();
					        handleNetworkReply(functionID, bytes);
					    }
				    }					
				}
			});

		}	
		
	
		
		@Override
		public void error(INetworkEvent networkEvent) {	


			clearPasswordInputs();
			  // A failed follow-up query (501 or 1012) still means the balance request was
			  // accepted, so the entrust number is shown instead of a generic error.
			  if(networkEvent.getFunctionId() == 501 || networkEvent.getFunctionId() == 1012 ){
					String message = "委托成功, 请到转账流水界面查询, 委托编号:" + entrustNo;

					new AlertDialog.Builder(BankPostBalanceActivity.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setNegativeButton("关闭", null)
					.setTitle("余额查询")
					.setMessage(message)
					.show();
					
				}else{
					// Every other failing function id goes to the base handler.
					super.error(networkEvent);					
				}			
		}


		@Override
		public void errorResult() {
		      // Only closes the progress dialog and clears the passwords; no message is shown.
		      dismissProgressDialog();
		      clearPasswordInputs();
			
		}

	};
	
	/**
	 * Shows the password rows the selected bank needs: mode 1 the fund password, 2 the bank
	 * password, 3 both, and 4 neither. Any other mode leaves the rows as they were.
	 */
	final void updatePasswordRows()
	{
		// Relies on bankBodies lining up with the spinner positions; it is called from the
		// selection listener only after bankBodies was checked for null.
		BankBody body = bankBodies[bankTypeSpinner.getSelectedItemPosition()];
		if(body.getAmountMode() == 2) {
			bankPasswordRow.setVisibility(View.VISIBLE);
			securitiesPasswordRow.setVisibility(View.GONE);
		} else if(body.getAmountMode() == 1) {
			bankPasswordRow.setVisibility(View.GONE);
			securitiesPasswordRow.setVisibility(View.VISIBLE);
		} else if(body.getAmountMode() == 3) {//需要银行密码、资金密码
			bankPasswordRow.setVisibility(View.VISIBLE);
			securitiesPasswordRow.setVisibility(View.VISIBLE);
		} else if(body.getAmountMode() == 4) {//免密码
			bankPasswordRow.setVisibility(View.GONE);
			securitiesPasswordRow.setVisibility(View.GONE);
		}
		
	}



	/**
	 * Builds the entrust-result query for the serial number of a balance request and sends it
	 * through networkHandler; the reply returns under function id 501, or 1012 for futures.
	 */
	private void queryBalanceBySerial(String serialNo) {
		TradeQuery tradeQuery = null ;
		// Each account type gets its own TradeQuery arguments; for any other type no query is
		// built and nothing is sent.
		switch(accountType){
		case 1:				//股票
			tradeQuery = new TradeQuery(103, 501);
			break;
		case 2:	//期货
			tradeQuery = new TradeQuery(111, 1012);
			break;
		case 3:	//融资
			tradeQuery = new TradeQuery(112, 501);
			break;
		case 4:
			tradeQuery = new TradeQuery(18, 501);
			break;
			
		}
		if(tradeQuery != null) {
			// Start and end date are both today's date, so only today's records are searched.
			tradeQuery.putString("start_date", BankCurDayFlowActivity.formatDate(System.currentTimeMillis()));
			tradeQuery.putString("end_date", BankCurDayFlowActivity.formatDate(System.currentTimeMillis()));
			tradeQuery.putString("serial_no", serialNo);
		RequestAPI.sendRequest(tradeQuery, networkHandler,true);			
		}

	}

	
}
