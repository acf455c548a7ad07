/*
 * Shows a bank-balance query form inside a futures transfer screen. The user picks a bank entry
 * and a currency from bottom sheets, types whichever passwords that entry demands, and confirms to
 * send a balance query. The view starts with the session's bank bodies and a direction label
 * chosen by transferType. setBankInfo then replaces the bodies and fills the name and currency
 * lists that both dropdowns and the confirm step depend on. The bank dropdown writes
 * selectedIndex, which confirm reads to pick the BankBody whose amountMode decides which password
 * rows are shown and required, and the query's reply goes to the HsHandler passed in.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.BankBody;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;

import java.util.ArrayList;

public class BankBalanceView extends LinearLayout implements View.OnClickListener {

    private LinearLayout pushDown1Layout;
    private LinearLayout pushDown2Layout;
    private Button       confirmButton;
    TextView             bankTypeView;
    TextView             moneyTypeView;
    private EditText     bankPasswordEdit;
    private EditText     fundPasswordEdit;
    private LinearLayout bankLayout;
    private LinearLayout fundLayout;
    private TextView     directionView;
    ArrayList<String>    bankNames;
    ArrayList<String>    moneyTypes;
    /**
     * Index-aligned with bankNames once setBankInfo has run; selectedIndex indexes into this
     * array.
     */
    BankBody[]           bankBodies;
    private LinearLayout line1Layout;
    /**
     * Index of the bank chosen in the first dropdown. It stays 0 until the user picks, so confirm
     * defaults to the first entry, and the currency dropdown never changes it.
     */
    int                  selectedIndex = 0;
    private int          transferType;
    private HsHandler    hsHandler;

    /**
     * transferType is stored before initViews because initViews reads it to choose the direction
     * label and to hide the fund row.
     */
    public BankBalanceView(Context context, int transferType, HsHandler hsHandler, MySoftKeyBoard softKeyBoard) {
        super(context);
        this.transferType = transferType;
        this.hsHandler = hsHandler;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.bank_to_stock_view, this);
        pushDown1Layout = (LinearLayout) this.findViewById(R.id.push_down1);
        pushDown2Layout = (LinearLayout) this.findViewById(R.id.push_down2);
        confirmButton = (Button) this.findViewById(R.id.confirm);
        bankTypeView = (TextView) this.findViewById(R.id.bank_type);
        moneyTypeView = (TextView) this.findViewById(R.id.money_type);
        bankPasswordEdit = (EditText) this.findViewById(R.id.bank_password);
        fundPasswordEdit = (EditText) this.findViewById(R.id.fund_password);
        // setRawInputType switches the keypad to numeric while keeping the field's existing
        // transformation, so any password masking set in the layout stays in place.
        bankPasswordEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        fundPasswordEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        bankLayout = (LinearLayout) this.findViewById(R.id.bank_linearlayout);
        fundLayout = (LinearLayout) this.findViewById(R.id.fund_linearlayout);
        directionView = (TextView) this.findViewById(R.id.direction);
        line1Layout = (LinearLayout) this.findViewById(R.id.line1);
        // Type 2 hides the fund-password row up front, but setBankInfo later resets both rows from
        // the first entry's amountMode.
        switch (transferType) {
            case 2:
                fundLayout.setVisibility(View.GONE);
                break;
        }
        line1Layout.setVisibility(View.GONE);
        directionView.setText(transferType == 1 ? "转入银行" : "存管银行");
        pushDown1Layout.setOnClickListener(this);
        pushDown2Layout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        bankNames = new ArrayList<String>();
        moneyTypes = new ArrayList<String>();
        // These are the initial bodies from the current session; setBankInfo replaces this array
        // with a copy of its argument.
        bankBodies = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getBankBodies(0);
        if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
            confirmButton.setBackgroundResource(R.drawable.submit_shape_blue);
        }
    }

    /**
     * amountMode 1 shows only the fund-password row, 2 only the bank-password row, and 3 both; any
     * other value leaves the rows as they were. Confirm validates with the same mapping.
     */
    private void updateLayoutVisibility(final int amountMode) {
        if (amountMode == 2) {
            bankLayout.setVisibility(View.VISIBLE);
            fundLayout.setVisibility(View.GONE);
        } else if (amountMode == 1) {
            bankLayout.setVisibility(View.GONE);
            fundLayout.setVisibility(View.VISIBLE);
        } else if (amountMode == 3) {
            bankLayout.setVisibility(View.VISIBLE);
            fundLayout.setVisibility(View.VISIBLE);
        }
        postInvalidate();
    }

    public void clearPasswords() {
        bankPasswordEdit.setText("");
        fundPasswordEdit.setText("");
    }

    /**
     * This must run before the dropdowns or confirm respond, since onClick ignores clicks while
     * either list is empty. Names come from each body's header subtitle and currencies from its
     * footer text, converted to display names. The first entry is shown and sets the initial
     * password rows, and with an empty array the text views and rows keep their previous state.
     */
    public void setBankInfo(BankBody[] bankBodys) {
        bankBodies = bankBodys.clone();
        int length = bankBodys.length;
        for (int i = 0; i < length; i++) {
            bankNames.add(bankBodys[i].getHeaderSubtitle());
            moneyTypes.add(bankBodys[i].getFooterText());
        }
        // The converted list replaces moneyTypes, so confirm compares its label against these
        // display names.
        moneyTypes = FuturesBankActivity.toCurrencyNames(moneyTypes);
        if (bankNames.size() > 0) {
            bankTypeView.setText(bankNames.get(0));
            moneyTypeView.setText(moneyTypes.get(0));
        }
        if (length > 0) {
            updateLayoutVisibility(bankBodys[0].getAmountMode());
        }
    }

    @Override
    public void onClick(View v) {
        // The guard covers the confirm button too: nothing happens until setBankInfo has filled
        // both lists.
        if (bankNames == null || bankNames.size() == 0 || moneyTypes == null || moneyTypes.size() == 0) {
            return;
        }
        // A new sheet is built on every click, using the application context rather than this
        // view's context.
        BottomDialog bottomDialog = new BottomDialog(WinnerApplication.getAppContext(), false);
        switch (v.getId()) {
            case R.id.push_down1:
                bottomDialog.setItems(bankNames);
                bottomDialog.setCallback(new BottomDialog.Dialogcallback() {

                    @Override
                    public void onItemSelected(int selectedIndex) {
                        bankTypeView.setText(bankNames.get(selectedIndex));
                        // The qualified this is needed because the callback parameter shadows the
                        // field of the same name.
                        BankBalanceView.this.selectedIndex = selectedIndex;
                        updateLayoutVisibility(bankBodies[selectedIndex].getAmountMode());
                    }
                });
                bottomDialog.show();
                break;
            // Picking a currency only changes the displayed text; confirm reads that text back to
            // derive the code.
            case R.id.push_down2:
                bottomDialog.setItems(moneyTypes);
                bottomDialog.setCallback(new BottomDialog.Dialogcallback() {

                    @Override
                    public void onItemSelected(int selectedIndex) {
                        moneyTypeView.setText(moneyTypes.get(selectedIndex));
                    }
                });
                bottomDialog.show();
                break;
            case R.id.confirm:
                String bankPwd = bankPasswordEdit.getText().toString();
                String fundPwd = fundPasswordEdit.getText().toString();
                // The code stays empty when the label matches none of the three names; otherwise
                // the first, second and third names give 0, 1 and 2.
                String moneyType = "";
                if (moneyTypes.size() > 0) {
                    if ("人民币".equals(moneyTypeView.getText())) {
                        moneyType = "0";
                    } else if ("美元".equals(moneyTypeView.getText())) {
                        moneyType = "1";
                    } else if ("港币".equals(moneyTypeView.getText())) {
                        moneyType = "2";
                    }
                }
                BankBody bankBody = bankBodies[selectedIndex];
                String transferDirection = bankBody.getHeaderTitle();
                String bankAccount = bankBody.getFooterNote();
                String fundAccount = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount();
                // Validation follows the chosen entry. Mode 3 reports a missing fund password
                // before checking the bank one, and modes other than 1, 2 and 3 send with no check
                // at all.
                int amountMode = bankBody.getAmountMode();
                if (amountMode == 2) {
                    if (bankPwd == null || "".equals(bankPwd)) {
                        showError("请输入银行密码！");
                        return;
                    }
                } else if (amountMode == 1) {
                    if (fundPwd == null || "".equals(fundPwd)) {
                        showError("请输入资金密码！");
                        return;
                    }
                } else if (amountMode == 3) {
                    if (fundPwd == null || "".equals(fundPwd)) {
                        showError("请输入资金密码！");
                        return;
                    } else if (bankPwd == null || "".equals(bankPwd)) {
                        showError("请输入银行密码！");
                        return;
                    }
                }
                ((AbstractActivity) this.getContext()).showCustomDialog();
                RequestAPI.queryBankBalance(transferDirection, bankPwd, fundPwd, moneyType, 2, hsHandler, amountMode, bankAccount, fundAccount);
                break;
        }
    }

    /**
     * Reuses the shared FutureTradeDialog: showDialog configures it as a tip carrying the message,
     * then show displays it.
     */
    public void showError(String errorInfo) {
        FutureTradeDialog.getInstance().showDialog(getContext(), FutureTradeDialog.TYPE_TIP, errorInfo);
        FutureTradeDialog.getInstance().show();
    }
}
