/*
 * Lets the user exercise, or give up exercising, a bought option position, and sends the matching
 * exercise request to the trading server. Each resume queries futures positions. The reply is
 * filtered, kept as a TradeQuery and turned by loadContracts into parallel lists that feed the
 * picker dialog and selectContract, which fills the account, exchange-type and exercisable-amount
 * views. In exercise mode the button calls submitExercise; in the other mode it sends
 * queryFutsContractBailByFlag, and a later reply with function id 1510 whose expire_date equals
 * tradeDate leads to submitExerciseByMarket. All replies land in requestHandler, where
 * sentFirstRequest and the two pending flags decide whether another request follows.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Option;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.macs.MacsGetSysTimePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsExerciseApplyPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 期权行权
 */
public class OptionExerciseActivity extends AbstractActivity{

    private TextView codesView;
    private ImageView codesMoreView;
    private TextView tradeCodeView;//交易代码
    private TextView tradeTypeView;//交易类别
    private TextView enableNumView;//可用数量
    EditText exerciseNumEdit;
    private Button exerciseButton;
    BottomDialog bottomDialog;
    private TextView tipView;

    /**
     * tradeDate is seeded in onCreate and may be replaced by timeHandler; expireDate comes from
     * the 1510 reply, and the two must be equal as strings before that reply leads to a request.
     */
    String tradeDate = "";
    String expireDate = "";
    /**
     * Index into contractList and contractCodes, set both by the picker callback and by
     * selectContract.
     */
    int selectedIndex;
    /**
     * Exercisable amount of the selected contract as text; submitExerciseByMarket subtracts the
     * entered amount from it for F2 contracts.
     */
    private String enableAmount;

    /**
     * contractList and contractCodes are appended together in loadContracts, so index i in one
     * matches index i in the other, and the picker's index is used on contractCodes.
     */
    private List<OptionCodeMessage> contractList = new ArrayList<OptionCodeMessage>();
    TradeQuery tradeQuery;

    ArrayList<String> contractCodes = new ArrayList<String>();

    /**
     * Set from the "pager" extra; it stays true when that extra is neither "exercise" nor
     * "abandon".
     */
    boolean isExercise = true;
    /**
     * While false, a 28030 reply is not read as a result: the handler sets it and sends
     * submitExerciseByMarket again. submitExercise and several submitExerciseByMarket branches set
     * it before sending, so their replies are read as results.
     */
    boolean sentFirstRequest = false;
    boolean partialRightsPending = false;// 第一笔委托成功后第二笔委托时或发单失败使用
    boolean partialRightsPendingAlt = false;// 同上，用于 submitExerciseByMarket

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout's search button has no use on this screen and is hidden.
        ImageButton search= (ImageButton)findViewById(R.id.search_button);
        search.setVisibility(View.GONE);
        tradeDate = WinnerApplication.getInstance().getTradeInfoConfig().getInitDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Positions are re-queried on every resume, so the list and amounts match the server after
        // returning to this screen.
        RequestAPI.queryFuturesPosition(requestHandler);
    }

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.exercise_option);

        tipView = (TextView) findViewById(R.id.option_trade_tip_01);
        codesView = (TextView) findViewById(R.id.option_codes);
        codesMoreView = (ImageView) findViewById(R.id.option_codes_more);
        tradeCodeView = (TextView) findViewById(R.id.option_trade_code);
        tradeTypeView = (TextView) findViewById(R.id.option_trade_type);
        enableNumView = (TextView) findViewById(R.id.option_trade_enable_num);
        exerciseNumEdit = (EditText) findViewById(R.id.option_exercise_num);
        exerciseButton = (Button) findViewById(R.id.option_exercise_btn);

        // A theme value of "1" switches the button to the blue drawable; any other value keeps the
        // layout's default.
        if("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
            exerciseButton.setBackgroundResource(R.drawable.submit_shape_blue);
        }

        exerciseButton.setOnClickListener(clickListener);
        codesView.setOnClickListener(clickListener);
        codesMoreView.setOnClickListener(clickListener);

        // The dialog starts empty; setItems is called only after a position reply yields at least
        // one contract.
        bottomDialog = new BottomDialog(WinnerApplication.getAppContext(), false);

        Intent intent = getIntent();
        //期权合约代码
        String optioStr = intent.getStringExtra("code");
        //行权页面或者放弃行权页面
        String pagerName = intent.getStringExtra("pager");
        if ("exercise".equals(pagerName)) {
            isExercise = true;
            exerciseButton.setText("行权");
            tipView.setText("1、行权只针对买方合约才能行权\n2、股指期权到日期实值自动行权，结算后实时现金了结");
        }
        else if ("abandon".equals(pagerName)) {
            isExercise = false;
            exerciseButton.setText("放弃行权");
            tipView.setText("1、大连商品交易所规定：放弃行权为放弃交易所自动行使申请合约执行的权利\n"
                    + "2、郑州、上海商品交易所规定：放弃行权实则为放弃申请合约权利的执行\n"
                    + "3、中国金融期货交易所规定：股指期权到日期虚值自动放弃行权");
        }

        // A preset code is shown at once, but selectContract finds nothing until contractList is
        // loaded. The details are filled later, when the position reply re-selects the code still
        // shown in codesView.
        if (!Tool.isEmpty(optioStr)) {
            codesView.setText(optioStr);
            selectContract(optioStr);
        }
    }

    @Override
    protected boolean isNeedTopJiange() {

        return true;
    }

    //按钮监听
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.option_codes:
                case R.id.option_codes_more: {
                    //合约代码
                    BottomDialog.Dialogcallback callback = new BottomDialog.Dialogcallback() {
                        @Override
                        public void onItemSelected(int overedButton) {
                            // overedButton indexes contractCodes; the quantity is cleared so an
                            // amount typed for the previous contract is not sent for the new one.
                            selectedIndex = overedButton;
                            codesView.setText(contractCodes.get(overedButton));
                            exerciseNumEdit.setText("");
                            selectContract(contractCodes.get(overedButton));
                        }
                    };
                    bottomDialog.setCallback(callback);
                    bottomDialog.show();
                }
                    break;
                case R.id.option_exercise_btn: {
                    // In exercise mode the request is built and sent here. Otherwise only the
                    // contract query goes out, and the actual request follows from its reply in
                    // requestHandler.
                    if (isExercise) {
                        submitExercise();
                    } else {
                        RequestAPI.queryFutsContractBailByFlag(codesView.getText().toString(), requestHandler, false);
                    }
                }
                    break;
                default:
                    break;
            }
        }
    };


    @SuppressLint("HandlerLeak")
    public HsHandler requestHandler = new HsHandler() {
        @Override
        public void errorResult() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            INetworkEvent event = (INetworkEvent) msg.obj;

            // A nonzero return code only shows the server's error text; no flag is reset and no
            // list is refreshed.
            if (event.getReturnCode() != 0) {
                Tool.showToast(event.getErrorInfo());
            } else {
                final int functionId = event.getFunctionId();
                final byte[] data = event.getMessageBody();
                if (functionId == 28030) {
                    // Example: with trade type "2" and an F2 contract, the first
                    // submitExerciseByMarket leaves this flag false and sends apply_amount "0".
                    // Its reply lands here, sets the flag and triggers a second call that sends
                    // enableAmount minus the entered amount.
                    if(!sentFirstRequest){
                        sentFirstRequest=true;
                        //首次应答后再发起一次申报
                        submitExerciseByMarket();
                    }else{
                        FutsExerciseApplyPacket requestPacket = new FutsExerciseApplyPacket(data);
                        requestPacket.getInfoByParam("exercise_no");
                        String errorInfo =requestPacket.getInfoByParam("error_info");
                        String error_no = requestPacket.getInfoByParam("error_no");

                        // The request counts as accepted when error_info is empty or error_no is
                        // "0".
                        if (Tool.isEmpty(errorInfo) || "0".equals(error_no)) {
                            String errorContent="行权成功，行权编号为"+requestPacket.getInfoByParam("exercise_no");
                            // In give-up mode the flag is cleared after success, so the next
                            // give-up again goes through the two-step send.
                            if(!isExercise){
                                errorContent="放弃行权成功，行权编号为"+requestPacket.getInfoByParam("exercise_no");
                                sentFirstRequest=false;
                            }
                            FutureTradeDialog.getInstance().showDialog(OptionExerciseActivity.this, FutureTradeDialog.TYPE_TIP_WHITE, errorContent);
                            FutureTradeDialog.getInstance().show();

                            // While a split request still has a remainder, it is sent now using
                            // the same entered quantity. The field is cleared and positions
                            // refreshed only once nothing is pending.
                            if(partialRightsPending){
                                //申报剩余部分
                                submitExercise();
                            }else if(partialRightsPendingAlt){
                                //申报剩余部分
                                submitExerciseByMarket();
                            }else{
                                //发起申请后清空数据
                                exerciseNumEdit.setText("");
                                RequestAPI.queryFuturesPosition(requestHandler); }
                        } else {
                            // On failure both pending flags are dropped so no remainder follows,
                            // and positions are re-queried so the shown amounts match the server.
                            FutureTradeDialog.getInstance().showDialog(OptionExerciseActivity.this, FutureTradeDialog.TYPE_TIP_WHITE, requestPacket.getInfoByParam("error_info"));
                            FutureTradeDialog.getInstance().show();
                            partialRightsPending = false;
                            partialRightsPendingAlt = false;
                            if(!isExercise){
                                sentFirstRequest=false;
                            }
                            RequestAPI.queryFuturesPosition(requestHandler);
                        }
                    }
                } else if (functionId == 1503) {
                    // Rows whose fourth column is "0" are removed before loading, and the filtered
                    // query also becomes the session's primary trade query.
                    TradeQuery requestQuery = new TradeQuery(event.getMessageBody());
                    requestQuery = removeRowsWithFlagZero(requestQuery);
                    //保存contract信息
                    tradeQuery = requestQuery;

                    loadContracts();
                    // The shown code is read before any view update, so a code chosen by the user
                    // or the "code" extra survives the refresh; only an empty view falls back to
                    // the first contract.
                    String contractString = codesView.getText().toString();
                    if (Tool.isEmpty(contractString)) {
                        // 如果为空，显示第一个
                        if (contractCodes.size() > 0) {
                            codesView.setText(contractCodes.get(0));
                            selectContract(contractCodes.get(0));
                        }
                    } else {
                        // 否则，显示
                        codesView.setText(contractString);
                        selectContract(contractString);
                    }
                    // Picker views are made unclickable when no contract qualifies, so the dialog
                    // is not offered with an empty list.
                    if (contractCodes.size() != 0) {
                        codesView.setClickable(true);
                        codesMoreView.setClickable(true);
                        bottomDialog.setItems(contractCodes);
                        if (!Tool.isEmpty(contractString)) {
                            codesView.setText(contractString);
                            selectContract(contractString);
                        } else {
                            codesView.setText(contractCodes.get(0));
                            selectContract(contractCodes.get(0));
                        }
                    } else {
                        codesView.setClickable(false);
                        codesMoreView.setClickable(false);
                    }
                    selectContract(contractString);
                    // 保存query
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setPrimaryTradeQuery(requestQuery);
                } else if (functionId == 1510) {
                    TradeQuery query = new TradeQuery(event.getMessageBody());
                    if (query != null && query.getDataset() != null) {
                        // expire_date is compared with tradeDate as a plain string, so both must
                        // use the same date format. A mismatch only shows a tip (skipped if the
                        // activity is finishing) and sends nothing.
                        expireDate = query.getString("expire_date");
                        if (!tradeDate.equals(expireDate)) {
                            if (!isFinishing()) {
                                FutureTradeDialog.getInstance().showDialog(OptionExerciseActivity.this, FutureTradeDialog.TYPE_TIP_WHITE, "今天不是该合约到期日!");
                                FutureTradeDialog.getInstance().show();
                            }
                        } else {
                            submitExerciseByMarket();
                        }
                    }
                }
            }
        }

        @Override
        public void hsHandleMessage(Message msg) {
        }
    };


    HsHandler timeHandler = new HsHandler() {
        @Override
        public void errorResult() {
        }

        @Override
        public void hsHandleMessage(Message msg) {
            INetworkEvent event = (INetworkEvent) msg.obj;
            // Only the server-time reply from subsystem 104 is used. Its timestamp is turned into
            // a date by Tool.timeToDate and replaces tradeDate, which the 1510 branch compares
            // with expire_date.
            if (event.getSubSystemNo() == 104 && event.getFunctionId() == MacsGetSysTimePacket.FUNCTION_ID) {
                MacsGetSysTimePacket sysTimePacket = new MacsGetSysTimePacket(event.getMessageBody());
                String tradeDataTime = sysTimePacket.getTimeStamp();
                String dateVale = Tool.timeToDate(tradeDataTime);
                OptionExerciseActivity.this.tradeDate = dateVale;
            }
        }
    };

    // 初始化加载 合约列表（买入）
    public void loadContracts() {
        // Both lists are cleared first, so each position reply rebuilds them instead of appending
        // duplicates.
        contractList.clear();
        contractCodes.clear();

        if (tradeQuery != null) {
            int length = tradeQuery.getRowCount();
            for (int i = 0; i < length; i++) {
                tradeQuery.setIndex(i);
                // Rows whose contract_code has 8 or fewer characters are skipped entirely.
                if(tradeQuery.getString("contract_code").length()>8){
                    OptionCodeMessage contractMessage = new OptionCodeMessage();
                    contractMessage.setContract_code(tradeQuery.getString("contract_code"));
                    contractMessage.setEntrust_bs(tradeQuery.getString("entrust_bs"));
                    contractMessage.setEnable_amount(tradeQuery.getString("enable_amount"));
                    contractMessage.setReal_amount(tradeQuery.getString("real_amount"));
                    contractMessage.setFutu_last_price(tradeQuery.getString("futu_last_price"));
                    contractMessage.setFutu_exch_type(tradeQuery.getString("futu_exch_type"));
                    contractMessage.setContract_name(tradeQuery.getString("contract_name"));
                    contractMessage.setFutures_account(tradeQuery.getString("futures_account"));

                    contractMessage.setTodayOpenAmount(tradeQuery.getString("today_open_amount"));

                    // When a row has no futu_exch_type, it is derived from the contract code, and
                    // a code Tool.getCodeMessage cannot resolve drops the row. With trade type "1"
                    // the derived code is further mapped by Tool.getExchangeType.
                    if (Tool.isEmpty(contractMessage.getFutu_exch_type())) {
                        CodeMessage codeMessage = Tool.getCodeMessage(contractMessage.getContract_code());
                        if (codeMessage == null) {
                            continue;
                        }else{
                            String futuCode=codeMessage.getCode();
                            if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().equals("1")){
                                futuCode=Tool.getExchangeType(futuCode);
                            }
                            contractMessage.setFutu_exch_type(futuCode);
                        }
                    }

                    // Only rows whose side is "买入" reach the lists; other rows are built but
                    // discarded.
                    if ("买入".equals(contractMessage.getEntrust_bs())) {
                        contractList.add(contractMessage);
                        contractCodes.add(tradeQuery.getString("contract_code"));
                    }
                }
            }
        }
    }

    // 选择合约的详情信息
    public void selectContract(String contractCode) {
        // Every matching entry updates the views, so a duplicate code leaves the last match shown.
        // A code not in the list leaves the views unchanged.
        for (int i = 0; i < contractList.size(); i++) {

            if (contractList.get(i).getContract_code().equals(contractCode)) {
                selectedIndex=i;
                // The account starts as the row's futures_account. With no exchange type it is
                // overwritten by the session seat id for the resolved code; otherwise the seat id
                // is used only if the account is empty.
                tradeCodeView.setText(contractList.get(i).getFutures_account());
                if (Tool.isEmpty(contractList.get(i).getFutu_exch_type())) {
                    CodeMessage codeMessage = Tool.getCodeMessage(contractList.get(i).getContract_code());
                    String futuCode=codeMessage.getCode();
                    if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().equals("1")){
                        futuCode= Tool.getExchangeType(futuCode);
                    }
                    if (codeMessage != null) {
                        tradeTypeView.setText(Tool.getExchTypeName(codeMessage.getCode()));
                        tradeCodeView.setText(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSeatIdAt(futuCode, 0));
                    }
                } else {
                    tradeTypeView.setText(Tool.getExchTypeName(contractList.get(i).getFutu_exch_type()));
                    if (Tool.isEmpty(tradeCodeView.getText().toString())) {
                        tradeCodeView.setText(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSeatIdAt(contractList.get(i).getFutu_exch_type(), 0));
                    }
                }

                enableAmount = contractList.get(i).getEnable_amount();
                // The tag carries today_open_amount for the F3 split in both submit methods, while
                // the text is the exercisable amount checked against the entered quantity.
                enableNumView.setTag(contractList.get(i).getToday_open_amount());
                enableNumView.setText(contractList.get(i).getEnable_amount());
            }
        }
    }

    // 行权申报
    public void submitExercise() {

        // Set before validation, so the next 28030 reply is read as a result rather than
        // triggering submitExerciseByMarket.
        sentFirstRequest=true;
        if (Tool.isEmpty(codesView.getText().toString())) {
            this.showToast("请选择期权合约");
            return;
        }

        if (Tool.isEmpty(exerciseNumEdit.getText().toString())
                || "0".equals(exerciseNumEdit.getText().toString())) {
            this.showToast("输入正确的数量");
            return;
        }

        String enableamount = enableNumView.getText().toString();
        String exercisenum = exerciseNumEdit.getText().toString();
        // The shortage check runs only when both texts pass Tool.isNumeric. For example, 5
        // exercisable and 6 entered shows the toast and sends nothing.
        if (Tool.isNumeric(enableamount) && Tool.isNumeric(exercisenum)) {
            if (Integer.parseInt(enableamount) < Integer.parseInt(exercisenum)) {
                this.showToast("可行权数量不足");
                return;
            }
        }

        FutsExerciseApplyPacket applyPacket = new FutsExerciseApplyPacket();
        // rights_type is fixed at "1" here, while submitExerciseByMarket chooses it per exchange
        // code.
        applyPacket.putString("rights_type", "1");

        applyPacket.setContractCode(codesView.getText().toString());

        // Both the exchange code and the contract code come from codesView, so they always
        // describe the same contract.
        CodeMessage cm = Tool.getCodeMessage(codesView.getText().toString());

        // A code Tool.getCodeMessage cannot resolve ends the call without any toast.
        if (cm == null) {
            return;
        }
        String futuCode = cm.getCode();
        applyPacket.setFutuExchType(futuCode);

        // For F3 the quantity is split. Example: 3 opened today and 5 entered sends 3 with
        // direction "4" and sets partialRightsPending. The handler then calls again, and this
        // method sends 5 - 3 = 2 with direction "2" and clears the flag. With 0 opened today, all
        // 5 go out with "2".
        if (futuCode.equals("F3")) {
            //先按当日开仓量申报，超出部分在应答成功后再申报
            int todayOpenAmount=Integer.parseInt((String)enableNumView.getTag());
            if(todayOpenAmount>0&&!partialRightsPending){
                applyPacket.putString("futures_direction", "4");
                if (todayOpenAmount >= Integer.parseInt(exercisenum)) {
                    applyPacket.putString("apply_amount", exercisenum);
                }else{
                    partialRightsPending=true;
                    applyPacket.putString("apply_amount", todayOpenAmount+"");
                }
            }else if(partialRightsPending){
                applyPacket.putString("futures_direction", "2");
                applyPacket.putString("apply_amount", (Integer.parseInt(exercisenum)-todayOpenAmount)+"");
                partialRightsPending=false;
            }else{
                applyPacket.putString("futures_direction", "2");
                applyPacket.putString("apply_amount", exercisenum);
            }
        } else {
            applyPacket.putString("futures_direction", "2");
            applyPacket.putString("apply_amount", exercisenum);
        }

        // These fixed fields are the same in both submit methods; futures_account is whatever the
        // account view shows.
        applyPacket.putString("hedge_type", "0");
        applyPacket.putString("auto_drop_flag", "1");
        applyPacket.putString("apply_reserve_flag", "0");
        applyPacket.putString("position_flag", "1");
        applyPacket.putString("futures_account", tradeCodeView.getText().toString());

        RequestAPI.applyFutsExercise(applyPacket, requestHandler);
    }

    // 按交易类型组装行权申报
    public void submitExerciseByMarket() {
        HsLog.debug("test","dfdsf");
        if (Tool.isEmpty(codesView.getText().toString())) {
            this.showToast("请选择期权合约");
            return;
        }
        if (Tool.isEmpty(exerciseNumEdit.getText().toString())
                || "0".equals(exerciseNumEdit.getText().toString())) {
            this.showToast("输入正确的数量");
            return;
        }
        String enable_amount = enableNumView.getText().toString();
        String exercisenum = exerciseNumEdit.getText().toString();
        if (Tool.isNumeric(enable_amount) && Tool.isNumeric(exercisenum)) {
            if (Integer.parseInt(enable_amount) < Integer.parseInt(exercisenum)) {
                this.showToast("可行权数量不足");
                return;
            }
        }
        FutsExerciseApplyPacket applyPacket = new FutsExerciseApplyPacket();
        CodeMessage cm = Tool.getCodeMessage(codesView.getText().toString());
        if (cm == null) {
            return;
        }
        String futuCode = cm.getCode();

        // Trade types "3" and "1" split F3 as submitExercise does, but track it with
        // partialRightsPendingAlt and send rights_type "0". F1 sends the full entry. F2 sends
        // enableAmount minus the entry with rights_type "1", e.g. 10 exercisable and 4 entered
        // gives 6. Any other code leaves direction, amount and rights_type unset.
        if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().equals("3")||WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().equals("1")) {
            sentFirstRequest=true;
            if (futuCode.equals("F3")) {
                //先按当日开仓量申报，超出部分在应答成功后再申报
                int todayOpenAmount=Integer.parseInt((String)enableNumView.getTag());
                if(todayOpenAmount>0&&!partialRightsPendingAlt){
                    applyPacket.putString("futures_direction", "4");
                    if (todayOpenAmount >= Integer.parseInt(exercisenum)) {
                        applyPacket.putString("apply_amount", exercisenum);
                    }else{
                        partialRightsPendingAlt=true;
                        applyPacket.putString("apply_amount", todayOpenAmount+"");
                    }
                }else if(partialRightsPendingAlt){
                    applyPacket.putString("futures_direction", "2");
                    applyPacket.putString("apply_amount", (Integer.parseInt(exercisenum)-todayOpenAmount)+"");
                    partialRightsPendingAlt=false;
                }else{
                    applyPacket.putString("futures_direction", "2");
                    applyPacket.putString("apply_amount", exercisenum);
                }

                applyPacket.putString("rights_type", "0");
            } else if ("F1".equals(futuCode)) {
                applyPacket.putString("futures_direction","2");
                applyPacket.putString("apply_amount",exercisenum);
                applyPacket.putString("rights_type", "0");
            } else if ("F2".equals(futuCode)) {
                applyPacket.putString("futures_direction", "2");
                applyPacket.putString("rights_type", "1");
                applyPacket.putString("apply_amount",
                        (Integer.parseInt(enableAmount) - Integer.parseInt(exercisenum)) + "");
            }
        }

        // Trade types "2" and "4" split both F1 and F3 by today's opened amount, using the same
        // pending flag as above.
        if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().equals("2")||WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().equals("4")) {
            if ("F1".equals(futuCode)||"F3".equals(futuCode)) {
                sentFirstRequest=true;
                int todayOpenAmount=Integer.parseInt((String)enableNumView.getTag());
                if(todayOpenAmount>0&&!partialRightsPendingAlt){
                    applyPacket.putString("futures_direction", "4");
                    if (todayOpenAmount >= Integer.parseInt(exercisenum)) {
                        applyPacket.putString("apply_amount", exercisenum);
                    }else{
                        partialRightsPendingAlt=true;
                        applyPacket.putString("apply_amount", todayOpenAmount+"");
                    }
                }else if(partialRightsPendingAlt){
                    applyPacket.putString("futures_direction", "2");
                    applyPacket.putString("apply_amount", (Integer.parseInt(exercisenum)-todayOpenAmount)+"");
                    partialRightsPendingAlt=false;
                }else{
                    applyPacket.putString("futures_direction", "2");
                    applyPacket.putString("apply_amount", exercisenum);
                }
                applyPacket.putString("rights_type", "0");
            }
            // For F2 the amount depends on sentFirstRequest: while it is false "0" is sent, and
            // the call the handler makes after setting it sends enableAmount minus the entry. An
            // empty enableAmount leaves apply_amount unset.
            if ("F2".equals(futuCode)) {
                if(!sentFirstRequest){
                    applyPacket.putString("futures_direction", "2");
                    applyPacket.putString("rights_type", "1");
                    applyPacket.putString("apply_amount", "0");
                }else{
                    applyPacket.putString("futures_direction", "2");
                    applyPacket.putString("rights_type", "1");
                    if (!Tool.isEmpty(enableAmount)) {
                        applyPacket.putString("apply_amount", (Integer.parseInt(enableAmount) - Integer.parseInt(exercisenum)) + "");
                    }
                }
            }
        }

        // Contract, exchange type and fixed fields are set after the branches, so they are present
        // whichever branch ran, including trade types that set no amount.
        applyPacket.setContractCode(codesView.getText().toString());
        applyPacket.setFutuExchType(futuCode);
        applyPacket.putString("hedge_type", "0");
        applyPacket.putString("auto_drop_flag", "1");
        applyPacket.putString("apply_reserve_flag", "0");
        applyPacket.putString("position_flag", "1");
        applyPacket.putString("futures_account", tradeCodeView.getText().toString());

        RequestAPI.applyFutsExercise(applyPacket, requestHandler);
    }

    /**
     * Deletes every row whose fourth column, by getColumnIndexes order, trims to "0", editing and
     * returning the same TradeQuery. Matching row numbers are collected in ascending order under
     * keys 0..n-1, then deleted from the highest down so earlier row numbers stay valid. For
     * example, flagged rows 1 and 4 are deleted as 4, then 1. An empty query is returned
     * untouched.
     */
    private TradeQuery removeRowsWithFlagZero(TradeQuery tradeQuery) {
        int totalCount = tradeQuery.getRowCount();
        String status = "";
        // 待删除行的索引
        HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>();
        int nowAddIndex = 0;
        if (totalCount >= 1) {
            for (int i = 0; i < totalCount; i++) {
                tradeQuery.setIndex(i);
                int[] columnToRowIndexes = tradeQuery
                        .getColumnIndexes();
                if (columnToRowIndexes.length > 3) {
                    status = Tool.nullToEmpty(tradeQuery
                            .getValue(columnToRowIndexes[3]))
                            .trim();
                }
                if ("0".equals(status)) {
                    indexMap.put(nowAddIndex, i);
                    nowAddIndex++;
                }
            }

            // 删除真正的index
            for (int realIndex = (indexMap.size() - 1); realIndex >= 0; realIndex--) {
                // 从后往前删除，前面的行号不受影响
                tradeQuery.deleteRow(indexMap.get(realIndex));
            }
        }
        return tradeQuery;
    }
}
