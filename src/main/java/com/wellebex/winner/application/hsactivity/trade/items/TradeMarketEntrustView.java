/*
 * Adds an entrust-method spinner to the normal entrust view and makes the price field follow it.
 * Choosing the limit-price item enables the price field and restores the price saved earlier.
 * Choosing any other item saves the typed price, writes the market-price text and disables the
 * field; after that, getPrice returns "1" and price changes are not forwarded to the parent. The
 * spinner's items are rebuilt for the stock's exchange type when a stock is resolved, unless
 * autoSetEntrustProp is off. Validation and the confirmation text both depend on the selected
 * method.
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

import com.wellebex.winner.R;
import com.wellebex.winner.data.key.Keys;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.trade.views.HsTradeNormalEntrustView;

/**
 * 交易-通用-市价委托面板
 */
public class TradeMarketEntrustView extends HsTradeNormalEntrustView {

  protected LinearLayout entrustPropRow;
  protected Spinner entrustPropSpinner;
  /**
   * Passed to Tool.createEntrustPropAdapter whenever the item list is built, so it affects only
   * adapters built after it is set.
   */
  protected boolean addProp0;
  /**
   * When true, resolving a stock replaces the entrust-method items with ones for the stock's
   * exchange type.
   */
  protected boolean autoSetEntrustProp = true;

  /**
   * 当选的是市价委托时，需要disable priceEdit，但是需要仍然获取保存其值，供之后显示
   */
  String savedPrice = null;

  public TradeMarketEntrustView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public TradeMarketEntrustView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TradeMarketEntrustView(Context context) {
    super(context);
  }

  public boolean isAutoSetEntrustProp() {
    return autoSetEntrustProp;
  }

  public void setAutoSetEntrustProp(boolean autoSetEntrustProp) {
    this.autoSetEntrustProp = autoSetEntrustProp;
  }

  public void setAddProp0(boolean addProp0) {
    this.addProp0 = addProp0;
  }

  @Override
  protected void initLayout(Context context) {
    inflate(context, R.layout.trade_market_entrust_view, this);
    initViews();
  }

  @Override
  protected void initViews() {
    super.initViews();
    entrustPropRow = (LinearLayout) findViewById(R.id.entrustPropRow);
    entrustPropSpinner = (Spinner) findViewById(R.id.entrustPropSpinner);
    // Gives the spinner items before any stock is resolved; onStockResolved may replace them
    // later.
    setEntrustPropAdapter("1");

    priceRow = (LinearLayout) findViewById(R.id.priceRow);

    entrustPropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof TextView) {
          TextView item = (TextView) view;
          // Items are matched by their displayed text against Keys.limitPriceText.
          if (view instanceof TextView && Keys.limitPriceText.equals(item.getText())) {
            setupPriceWatcher();
            if (!priceEdit.isEnabled()) {
              priceEdit.setEnabled(true);
            }
            // A saved price that is empty or zero is not restored; the field is cleared instead.
            if (!Tool.isEmpty(savedPrice) && !Tool.isZero(savedPrice)) {
              priceEdit.setText(savedPrice);
            } else {
              priceEdit.setText("");
            }
          } else {
            useLongPriceWatcher();
            // Only an enabled field holds a typed price; this check stops a second non-limit
            // choice from overwriting the saved price with the "1" that getPrice returns for a
            // disabled field.
            if (priceEdit.isEnabled()) {
              savedPrice = getPrice();
            }
            priceEdit.setText("市价");
            priceEdit.setEnabled(false);
          }
          // The listener receives the code extracted from the chosen item's text.
          if (TradeMarketEntrustView.this.statusListener != null) {
            statusListener.onAmountChanged(Tool.extractCode(item.getText()));
          }
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  /**
   * 仅当委托方式选中项为{@link Keys#LIMIT_PRICE_PROP_NAME}时，才交给父类处理价格变化。
   */
  @Override
  protected void notifyPriceChanged(CharSequence text) {
    Object selectedItem = entrustPropSpinner.getSelectedItem();
    if (selectedItem instanceof  CharSequence && selectedItem.toString().equals(Keys.limitPriceText)) {
      super.notifyPriceChanged(text);
    }
  }

  /**
   * A disabled field means a non-limit method is chosen and the field holds the market-price text,
   * so "1" is returned in its place.
   */
  @Override
  public String getPrice() {
    return priceEdit.isEnabled()? super.getPrice(): "1";
  }

  /**
   * Ignored while the field is disabled. Otherwise it also updates savedPrice, so switching away
   * and back to limit price shows this value again.
   */
  @Override
  public void setPrice(String price) {
    if (priceEdit.isEnabled()) {
      priceEdit.setText(price);
      this.savedPrice = price;
    }
  }

  public void setEntrustPropRowVisible(boolean visible) {
    if (visible) {
      entrustPropRow.setVisibility(View.VISIBLE);
    } else {
      entrustPropRow.setVisibility(View.GONE);
    }
  }

  protected LinearLayout priceRow;

  public void setPriceRowVisibility(int visiblilty) {
    priceRow.setVisibility(visiblilty);
  }



  /**
   * The items are rebuilt before the parent's handling runs.
   */
  @Override
  protected void onStockResolved() {
    if (autoSetEntrustProp) {
      setEntrustPropAdapter(getExchangeType());
    }
    super.onStockResolved();
  }

  public void setEntrustPropAdapter(String exchangeType) {
    entrustPropSpinner.setAdapter(Tool.createEntrustPropAdapter(exchangeType, getContext(), addProp0));
  }

  public void setEntrustPropAdapter(ArrayAdapter<CharSequence> adapter) {
    entrustPropSpinner.setAdapter(adapter);
  }

  @Override
  public String getEntrustProp() {
    return entrustPropSpinner != null && entrustPropSpinner.getSelectedItem() != null ?
        Tool.extractCode(entrustPropSpinner.getSelectedItem().toString()) : null;
  }

  @Override
  public String getEntrustPropName() {
    return entrustPropSpinner != null && entrustPropSpinner.getSelectedItem() != null ?
        entrustPropSpinner.getSelectedItem().toString() : null;
  }

  /**
   * Fails with a message when no method code can be extracted. When the code equals
   * Keys.zeroCodeD, the price must also pass checkPrice.
   */
  public boolean validateEntrustProp() {
    String entrustProp = getEntrustProp();
    if (Tool.isEmpty(entrustProp)) {
      showMessage("委托类型不正确！");
    } else if (Keys.zeroCodeD.equals(entrustProp) && !checkPrice()) {
      // no-op;
    } else {
      return true;
    }
    return false;
  }

  /**
   * The checks run in order and stop at the first failure: account, code, amount, then entrust
   * method.
   */
  @Override
  public boolean isAmountValid() {
    return checkAccount() && checkCode() && checkAmount() && validateEntrustProp();
  }

  @Override
  public String getSubmitConfirmMessage() {
    StringBuilder builder = new StringBuilder();
    builder.append("股东代码：").append(getStockAccount());
    if (!Tool.isEmpty(getStockName())) {
      builder.append("\n证券名称：").append(getStockName());
    }
    builder.append("\n证券代码：").append(getCode());
    // The price line appears only while the price field is enabled; the method line appears only
    // while its row is on screen and enabled.
    if (isSubmitEnabled() && priceEdit.isEnabled()) {
      builder.append("\n委托价格：").append(getPrice());
    }
    if (entrustPropRow.isShown() && entrustPropRow.isEnabled()) {
      builder.append("\n委托方式：").append(getEntrustPropName());
    }
    builder.append("\n委托数量：").append(getAmount());
    return builder.toString();
  }

  /**
   * Resets the entry: clears the saved price and returns the spinner to its first item. If that
   * item's code equals Keys.zeroCodeD and the price field is disabled, the field is re-enabled
   * before the parent's reset runs.
   */
  @Override
  public void setSubmitEnabled(boolean enabled) {
    savedPrice = null;
    if (entrustPropSpinner != null && entrustPropSpinner.getCount() > 0) {
      entrustPropSpinner.setSelection(0);
    }
    String entrustProp = getEntrustProp();
    if (!Tool.isEmpty(entrustProp) && Keys.zeroCodeD.equals(entrustProp) && !priceEdit.isEnabled()) {
      priceEdit.setEnabled(true);
    }
    super.setSubmitEnabled(enabled);
  }
}
