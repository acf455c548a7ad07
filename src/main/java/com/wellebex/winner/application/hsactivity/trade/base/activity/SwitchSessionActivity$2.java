package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.Intent;
import android.view.View;

import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.TradeHomeView;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.List;

/**
 * Confirm handler on the switch dialog's button. It performs the same switch as the list dialog
 * listener, so the two must be changed together.
 */
class SwitchSessionActivity$2
  implements View.OnClickListener
{
  final SwitchSessionActivity activity;

  SwitchSessionActivity$2(SwitchSessionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    SwitchSessionActivity.AccountObject item = this.activity.accountAdapter.getItem(this.activity.selectedPosition);
    // A logged-in item becomes the current session. Its choice is also saved as the remembered
    // login.
    if (item.isLoggedIn())
    {
      List<Session> sessions = WinnerApplication.getInstance().getTradeInfoConfig().getSessions();
      if ((sessions != null) && (sessions.size() > 0))
      {
        int size = sessions.size();
        for (int i = 0; i < size; i++)
        {
          Session session = sessions.get(i);
          // A session matches on trade type id plus either its account content or its fund
          // account, mirroring how the list was deduplicated.
          if (String.valueOf(sessions.get(i).getTradeType().getId()).equals(item.getTradeType())
              && (session.getAccountContent().equals(item.getAccount()) || session.getFundAccount().equals(item.getAccount())))
          {
            WinnerApplication.getInstance().getTradeInfoConfig().setCurrentSession(session);
            DBUtils utils = DBUtils.getInstance(this.activity.getApplicationContext());
            // The four config writes happen inside one transaction under the DBUtils lock, so they
            // land together.
            synchronized (utils)
            {
              utils.getDatabase().beginTransaction();
              // saved keys use the trade type's index in the configured list
              String tradeTypeKey = item.getTradeType();
              List<TradeType> tradeTypes = WinnerApplication.getInstance().getTradeInfoConfig().getTradeTypes();
              for (int j = 0; j < tradeTypes.size(); j++)
              {
                if (tradeTypeKey.equals(String.valueOf(tradeTypes.get(j).getId())))
                {
                  // Example: with configured type ids [1, 3, 4], type "3" is stored under key "1".
                  // If no id matches, the raw id is kept.
                  tradeTypeKey = String.valueOf(j);
                  break;
                }
              }
              utils.save("remember" + tradeTypeKey, "true", null);
              utils.save("account" + tradeTypeKey, item.getAccount(), null);
              utils.save("acctype" + tradeTypeKey, item.getAccountType(), null);
              utils.save("tradetype", String.valueOf(tradeTypeKey), null);
              utils.getDatabase().setTransactionSuccessful();
              utils.getDatabase().endTransaction();
            }
            this.activity.finish();
            // The home view page is 0 for type 1, 1 for type 3, 2 for type 4, and 0 for anything
            // else.
            int page = item.getTradeType().equals("1") ? 0 : item.getTradeType().equals("3") ? 1 : item.getTradeType().equals("4") ? 2 : 0;
            if (UiManager.getInstance().getCurrentView().getClass() == TradeHomeView.class)
              ((TradeHomeView)UiManager.getInstance().getCurrentView()).setCurrentPage(page);
            // Stops at the first matching session.
            break;
          }
        }
      }
    }
    else
    {
      // A not-logged-in item opens login with the account, account type and trade type prefilled.
      Intent intent = new Intent();
      intent.putExtra("login_account", item.getAccount());
      intent.putExtra("login_account_type", item.getAccountType());
      intent.putExtra("login_trade_type", item.getTradeType());
      if (item.getTradeType().equals("1"))
        this.activity.selectedTradeType = TradeType.TYPE_NORMAL;
      else if (item.getTradeType().equals("3"))
        this.activity.selectedTradeType = TradeType.TYPE_MARGIN;
      else if (item.getTradeType().equals("4"))
        this.activity.selectedTradeType = TradeType.TYPE_OPTION;
      // Types other than 1, 3 and 4 leave selectedTradeType as it was.
      if (this.activity.selectedTradeType != -1)
        intent.putExtra("tradeType", this.activity.selectedTradeType);
      intent.putExtra("my_info_switch_account", true);
      ForwardUtils.toActivity(this.activity, "1-21-1", intent);
    }
    FutureTradeDialog.getInstance().dismiss();
    this.activity.finish();
  }
}
