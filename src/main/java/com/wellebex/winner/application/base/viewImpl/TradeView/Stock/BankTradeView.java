/*
 * Bank transfer menu view: openItem turns a tapped menu key into an Intent that carries the
 * caption as its title, and forwards it through ForwardUtils.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellebex.winner.application.base.viewImpl.TradeView.TradeMainView;
import com.wellebex.winner.tools.ForwardUtils;

public class BankTradeView extends TradeMainView
{
  public BankTradeView(Context context, String viewId, Bundle bundle)
  {
    super(context, viewId, bundle);
    super.init();
  }

  @Override
  protected void openItem(String key, String caption)
  {
    Intent intent = new Intent();
    intent.putExtra("title", caption);
    // A null key opens nothing. Keys other than the three below are still forwarded, carrying only
    // the title.
    if (key != null)
    {
      if (key.equals("1-21-6-1"))
      {
        intent.putExtra("key_bank", true);
        intent.putExtra("fromActivity", "1-21-6-1");
      }
      else if (key.equals("1-21-6-2"))
      {
        intent.putExtra("key_bank", false);
        intent.putExtra("fromActivity", "1-21-6-2");
      }
      else if (key.equals("1-21-6-4"))
      {
        intent.putExtra("fromActivity", "1-21-6-4");
      }
      ForwardUtils.toActivity(this.context, key, intent);
    }
  }
}
