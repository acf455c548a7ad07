/*
 * Extends the market entrust panel with margin-trading rows: a repayment-method spinner, a
 * contract-number spinner and a row showing the amount owed. setMarginMode shows or hides the two
 * spinner rows and gates setupCodeWatcher, addRepaymentItem, getContratNo and queryContracts, so
 * margin mode and the type ("rz" or "rq") must be set before the repayment spinner is wired and
 * contracts are queried. queryContracts sends a query whose reply arrives in handleEvent, and
 * handleQueryResult fills the contract spinner with each row's serial number. Selecting a contract
 * shows its debit amount. Choosing the first repayment item disables and empties the contract
 * spinner; any other item enables it.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

public class TradeMarginEntrustView extends TradeMarketEntrustView {

  /**
   * Set by setMarginMode; while false the margin rows are gone and the margin-only methods do
   * nothing.
   */
  private boolean marginMode;
  private LinearLayout repaymentRow;
  private TextView repaymentLabel;
  private Spinner repaymentSpinner;
  private LinearLayout contractNoRow;
  private TextView contractNoLabel;
  private ArrayAdapter<String> repaymentAdapter;
  private TextView needAmountView;
   Spinner contractNoSpinner;
  OnRepaymentItemSelectedListener repaymentListener;
  public  static final String  SHORT_SELL_TYPE = "rq";
  public  static final String  MARGIN_BUY_TYPE = "rz";
  /**
   * Either SHORT_SELL_TYPE or MARGIN_BUY_TYPE; picks the request queryContracts sends and which
   * debit columns the contract listener reads.
   */
  String type;
  /**
   * Serial number of the last chosen contract, kept so that a refreshed contract list reselects it
   * if it is still listed.
   */
  String selectedSerialNo = null;
  /**
   * Rebuilt on every non-empty query result; null until the first one arrives.
   */
  ArrayAdapter<String> contractAdapter;
  LinearLayout needAmountRow;

  public TradeMarginEntrustView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public TradeMarginEntrustView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TradeMarginEntrustView(Context context) {
    super(context);
  }

  @Override
  protected void initLayout(Context context) {
    // Inflates the margin layout in place of the parent's, then lets initViews bind the shared
    // widgets before the margin rows are looked up.
    inflate(context, R.layout.trade_margin_entrust_view, this);
    initViews();
    repaymentRow = (LinearLayout) findViewById(R.id.repayment_row);
    repaymentLabel = (TextView) findViewById(R.id.repayment_label);
    repaymentSpinner = (Spinner) findViewById(R.id.repayment_sp);

    contractNoRow = (LinearLayout) findViewById(R.id.contract_no_row);
    contractNoLabel = (TextView) findViewById(R.id.contract_no_label);
    contractNoSpinner = (Spinner) findViewById(R.id.contract_no_sp);
    // The contract spinner starts disabled; only a repayment choice other than the first enables
    // it.
    contractNoSpinner.setEnabled(false);
    contractNoSpinner.setPrompt("选择合约号");

    needAmountRow = (LinearLayout) findViewById(R.id.needamount_tablerow);
    needAmountView = (TextView) findViewById(R.id.needlamount);

    // Margin mode is off at this point, so setupCodeWatcher builds nothing here; it has to run
    // again after setMarginMode(true).
    setMarginMode(false);
    setNeedAmountRowVisible(false);
    setupCodeWatcher();
  }

  /**
   * Returns only the margin-mode flag.
   */
  public boolean loadAccounts() {
    return marginMode;
  }

  public void setMarginMode(boolean inMarginMode) {
    marginMode = inMarginMode;
    if (inMarginMode) {
      // set children visible
      repaymentRow.setVisibility(View.VISIBLE);
      contractNoRow.setVisibility(View.VISIBLE);
    } else {
      repaymentRow.setVisibility(View.GONE);
      contractNoRow.setVisibility(View.GONE);
    }
  }

  public void setNeedAmountRowVisible(boolean visible) {
    if (visible) {
      needAmountRow.setVisibility(View.VISIBLE);

    }else{
      needAmountRow.setVisibility(View.GONE);
    }
  }

  /**
   * Adds one rule after the parent's checks: a visible, enabled contract spinner must have a
   * selected contract, otherwise a message is shown and validation fails.
   */
  @Override
  public boolean isAmountValid() {
    if (super.isAmountValid()) {
      if (contractNoSpinner.isShown() && contractNoSpinner.isEnabled() && contractNoSpinner.getSelectedItem() == null) {
        showMessage("合约号不能为空！");
        return false;
      }
      return true;
    }

    return false;
  }

  /**
   * Inverse of setNeedAmountRowVisible: true hides the row.
   */
  public void setNeedAmountRowHidden(boolean isHidden) {
    if (isHidden) {
      needAmountRow.setVisibility(View.GONE);
    } else {
      needAmountRow.setVisibility(View.VISIBLE);
    }
  }

  public void setRepaymentRowHidden(boolean isHidden) {
    if (isHidden) {
      repaymentRow.setVisibility(View.GONE);
    } else {
      repaymentRow.setVisibility(View.VISIBLE);
    }
  }

  public void setContractNoRowHidden(boolean isHidden) {
    if (isHidden) {
      contractNoRow.setVisibility(View.GONE);
    } else {
      contractNoRow.setVisibility(View.VISIBLE);
    }
  }

  public void setmRepaymentLabel(String str) {
    repaymentLabel.setText(str);
  }

  public void setContractNoLabel(String str) {
    contractNoLabel.setText(str);
  }

  public void setNeelAmountLabel(String str) {
    if (needAmountView != null) {
      needAmountView.setHint(str);
    }
  }

  public void setNeedAmount(String amount) {
    needAmountView.setText(amount);
  }

  public String getNeedAmount() {
    return String.valueOf(needAmountView.getText());
  }
  /**
   * Numeric form of the shown need amount, parsed by Tool.parseInt with 0 as its second argument.
   */
  public int getNeedAmountValue() {
    return Tool.parseInt(getNeedAmount(), 0);
  }
  /**
   * Outside margin mode this is an empty string; in margin mode it is null while the contract list
   * is empty.
   */
  public String getContratNo() {
    return marginMode ? (String)contractNoSpinner.getSelectedItem(): "";
  }
  /**
   * Creates and attaches the repayment adapter only if margin mode is already on; addRepaymentItem
   * depends on that adapter existing.
   */
  public void setupCodeWatcher() {
    if (marginMode) {
      repaymentAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item);
      repaymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      repaymentSpinner.setAdapter(repaymentAdapter);
      repaymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

       @Override
       public void onItemSelected(AdapterView<?> view, View itemView, int position, long id) {
          setSubmitEnabled(true);
          if (0 == id) {
            contractNoSpinner.setEnabled(false);
            if (contractAdapter  != null) {
              contractAdapter.clear();
              contractAdapter.notifyDataSetChanged();
            }
            if(repaymentListener!=null){
              repaymentListener.onRepaymentItemCleared();
            }
          } else {
            contractNoSpinner.setEnabled(true);
            if(repaymentListener!=null){
              repaymentListener.onRepaymentItemSelected();
            }
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });

    }
  }

  /**
   * Ignored outside margin mode; in margin mode setupCodeWatcher must already have run with margin
   * mode on.
   */
  public void addRepaymentItem(String item) {
    if (marginMode) {
      repaymentAdapter.add(item);
    }
  }

  public void setOnRepaymentItemSelectedListener(OnRepaymentItemSelectedListener l) {
    repaymentListener = l;
  }

  /**
   * Runs only when there is at least one row. The adapter is filled here but attached inside post,
   * so the spinner is changed on the view's UI thread. The captured packet remains the source of
   * the debit amounts for later selections.
   */
  protected void handleQueryResult(final INetworkEvent result) {
    final TablePacket packet = new TablePacket(result.getMessageBody());
    if (packet.getRowCount() > 0) {
      contractAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item);
      contractAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      for (int i = 0; i < packet.getRowCount(); i++) {
        packet.setRowIndex(i);
        contractAdapter.add(packet.getString("serial_no"));
      }
      post(new Runnable() {
        @Override
        public void run() {
          contractNoSpinner.setAdapter(contractAdapter);

          // getPosition returns -1 when the remembered serial number is no longer listed, and the
          // spinner then keeps its first item.
          if (selectedSerialNo != null) {
            int position = contractAdapter.getPosition(selectedSerialNo);
            if (position >= 0) {
              contractNoSpinner.setSelection(position);
            }
          }
          contractNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              // The item id equals the position, which matches the packet row because rows were
              // added in order; the third contract has id 2 and reads row 2.
              packet.setRowIndex((int) id);
              String amount;
              selectedSerialNo = packet.getString("serial_no");
              // For margin buying, the sell-side debit balance is read first, falling back to the
              // plain debit balance when empty. The row is shown only when a value was found, but
              // the text is set in every case.
              if (MARGIN_BUY_TYPE.equals(type)) {
                amount = packet.getString("debit_balance_sell");
                if (Tool.isEmpty(amount)) {
                  amount = packet.getString("debit_balance");
                }
                if (!Tool.isEmpty(amount)) {
                  needAmountRow.setVisibility(View.VISIBLE);
                }
                setNeedAmount(amount);
              }
              // For short selling, the debit amount is read the same way, and the code field is
              // filled with the contract's stock code.
              if (SHORT_SELL_TYPE.equals(type)) {
                amount = packet.getString("ent_debit_amount");
                if (Tool.isEmpty(amount)) {
                  amount = packet.getString("debit_amount");
                }
                if (!Tool.isEmpty(amount)) {
                  needAmountRow.setVisibility(View.VISIBLE);
                }
                setNeedAmount(amount);
                codeEdit.setText(packet.getString("stock_code"));
              }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
          });
        }
      });
    }
  }

  /**
   * Only replies whose function id is one of the two request codes that queryContracts can send
   * are treated as contract lists.
   */
  @Override
  protected void handleEvent(INetworkEvent event) {
    if (706 == event.getFunctionId() || 720 == event.getFunctionId()) {
      handleQueryResult(event);
    }
  }

  /**
   * Short selling uses request code 706; every other type keeps the default 720. Nothing is sent
   * outside margin mode, and the result is always true.
   */
  public boolean queryContracts() {
    if (marginMode) {
      int requestCode = 720;
      if (SHORT_SELL_TYPE.equals(type)) {
        requestCode = 706;
      } else if (type == MARGIN_BUY_TYPE) {
        requestCode = 720;
      }
      TradeQuery packet = new TradeQuery(112, requestCode);
      packet.putString("query_type", "0");
      RequestAPI.sendRequest(packet, networkHandler, false);
    }
    return true;
  }

  public void setType(String newType){
    this.type =newType;
  }

  /**
   * True when the contract spinner is disabled or not on screen, either because it is hidden
   * itself or because an ancestor is.
   */
  public boolean isContractNoUnavailable() {
    return !contractNoSpinner.isShown() || !contractNoSpinner.isEnabled();
  }

  /**
   * After the parent resets the entry, the need amount is cleared whenever no contract can be
   * chosen, so an old debit figure does not stay on screen.
   */
  @Override
  public void setSubmitEnabled(boolean enabled) {
    super.setSubmitEnabled(enabled);
    if (isContractNoUnavailable()) {
      needAmountView.setText("");
    }
  }

  /**
   * Tells a host which branch a repayment choice took: onRepaymentItemCleared for the first entry
   * and onRepaymentItemSelected for any other.
   */
  public static interface OnRepaymentItemSelectedListener{
    public void onRepaymentItemSelected();
    public void onRepaymentItemCleared();
  }
}
