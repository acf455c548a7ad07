/*
 * Entrust panel with its own layout and three extra labels that callers read and fill through the
 * getters and setters. Once data has loaded, it sends a new-stock entrust query for the current
 * code, and the reply's last price is written into the price field. Resetting the entry clears the
 * three labels after the parent's reset. The confirmation text always includes a name line and a
 * price line.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.rzdx.NewStockEntrustQueryPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.activity.EntrustActivity;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

public class TradeRZDXEntrustView extends TradeNormalEntrustView {

  private TextView keyongLabel;
  private TextView ziyoukeyongLabel;
  private TextView zhuanxiangLabel;

  public TradeRZDXEntrustView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public TradeRZDXEntrustView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TradeRZDXEntrustView(Context context) {
    super(context);
  }

  @Override
  protected void initLayout(Context context) {
    inflate(context, R.layout.trade_rzdx_entrust_view, this);
    // Inflation comes first because the parent's initViews and the label lookups need the inflated
    // views.
    initRzdxViews(context);
  }

  private void initRzdxViews(Context context) {
    super.initViews();
    keyongLabel = (TextView) findViewById(R.id.keyong_tv);
    ziyoukeyongLabel = (TextView) findViewById(R.id.ziyoukeyong_tv);
    zhuanxiangLabel = (TextView) findViewById(R.id.zhuanxiang_tv);
  }

  /**
   * Exposes the parent's price input widget.
   */
  public EditText getPriceEdit() {
    return priceInput;
  }

  @Override
  public void setSubmitEnabled(boolean enabled) {
    super.setSubmitEnabled(enabled);
    keyongLabel.setText("");
    ziyoukeyongLabel.setText("");
    zhuanxiangLabel.setText("");
  }

  @Override
  public String getSubmitConfirmMessage() {
    StringBuilder builder = new StringBuilder();
    builder.append("股东代码：").append(getStockAccount());
    // The name label is always written; the name itself is added only when it is non-empty.
    builder.append("\n证券名称：");
    if (!Tool.isEmpty(getStockName())) {
      builder.append(getStockName());
    }
    builder.append("\n产品代码：").append(getCode());
    builder.append("\n委托价格：").append(getPrice());
    builder.append("\n委托数量：").append(getAmount());
    return builder.toString();
  }

  /**
   * Only the new-stock entrust query reply is handled, and its last price replaces the price;
   * other function ids are ignored.
   */
  @Override
  protected void onNetworkEvent(INetworkEvent event) {
    switch (event.getFunctionId()) {
      case NewStockEntrustQueryPacket.FUNCTION_ID:
        NewStockEntrustQueryPacket packet =
            new NewStockEntrustQueryPacket(event.getMessageBody());
        String price = packet.getLastPrice();
        setPrice(price);
        break;

      default:
        break;
    }
  }

  /**
   * Requires the hosting context to be an EntrustActivity; the cast fails for any other context.
   */
  @SuppressLint("SimpleDateFormat")
  public void navigateToEntrustPage() {
    ((EntrustActivity) getContext()).onCancel();
  }

  /**
   * Runs after the parent's handling and queries with the current code; the reply comes back
   * through the handler to onNetworkEvent.
   */
  @Override
  protected void onDataLoaded() {
    super.onDataLoaded();
    NewStockEntrustQueryPacket requestPacket = new NewStockEntrustQueryPacket();
    requestPacket.setStockCode(getCode());
    RequestAPI.sendDirect(requestPacket, handler);
  }

  /**
   * The label getters return an empty string while their view is missing.
   */
  public String getKeyong() {
    return keyongLabel != null ? keyongLabel.getText().toString() : "";
  }

  /**
   * The label setters ignore null values and leave the current text in place.
   */
  public void setKeyong(String keyong) {
    if (keyongLabel != null && keyong != null) {
      keyongLabel.setText(keyong);
    }
  }

  public String getZiyoukeyong() {
    return ziyoukeyongLabel != null ? ziyoukeyongLabel.getText().toString() : "";
  }

  public void setZiyoukeyong(String ziyoukeyong) {
    if (ziyoukeyongLabel != null && ziyoukeyong != null) {
      ziyoukeyongLabel.setText(ziyoukeyong);
    }
  }

  public String getZhuanxiang() {
    return zhuanxiangLabel != null ? zhuanxiangLabel.getText().toString() : "";
  }

  public void setZhuanxiang(String zhuanxiang) {
    if (zhuanxiangLabel != null && zhuanxiang != null) {
      zhuanxiangLabel.setText(zhuanxiang);
    }
  }
}
