package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellebex.winner.application.base.viewImpl.TradeView.TradeMainView;
import com.wellebex.winner.tools.ForwardUtils;

public class BankTradeView extends TradeMainView
{
  public BankTradeView(Context paramContext, String paramString, Bundle paramBundle)
  {
    super(paramContext, paramString, paramBundle);
    super.init();
  }

  /**
   * A null id opens nothing. Ids other than the three listed open with only the title extra.
   */
  @Override
  protected void openItem(String paramString1, String paramString2)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("title", paramString2);
    if (paramString1 != null)
    {
      if (paramString1.equals("1-21-6-1"))
      {
        // 1-21-6-1 sends key_bank true and 1-21-6-2 sends false. 1-21-6-4 sends no key_bank.
        localIntent.putExtra("key_bank", true);
        localIntent.putExtra("fromActivity", "1-21-6-1");
      }
      else if (paramString1.equals("1-21-6-2"))
      {
        localIntent.putExtra("key_bank", false);
        localIntent.putExtra("fromActivity", "1-21-6-2");
      }
      else if (paramString1.equals("1-21-6-4"))
      {
        localIntent.putExtra("fromActivity", "1-21-6-4");
      }
      ForwardUtils.toActivity(this.context, paramString1, localIntent);
    }
  }
}
