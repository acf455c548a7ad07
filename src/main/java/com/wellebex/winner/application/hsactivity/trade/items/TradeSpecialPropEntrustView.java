/*
 * Entrust panel whose entrust method can be fixed by the caller: a value set through
 * setEntrustProp replaces the parent's choice, and setting null restores it.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 交易-特殊-委托面板
 */
public class TradeSpecialPropEntrustView extends TradeNormalEntrustView {

  private String entrustProp;


  public TradeSpecialPropEntrustView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public TradeSpecialPropEntrustView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TradeSpecialPropEntrustView(Context context) {
    super(context);
  }

  public void setEntrustProp(String entrustProp) {
    this.entrustProp = entrustProp;
  }

  @Override
  public String getEntrustProp() {
    return entrustProp!= null? entrustProp: super.getEntrustProp();
  }
}
