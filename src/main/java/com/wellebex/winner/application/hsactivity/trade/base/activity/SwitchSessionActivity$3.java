package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.TradeHomeView;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.List;

/**
 * Dialog button handler for the switch confirmation. It duplicates the switch logic of the
 * cancel-button handler, and the two must be kept in sync.
 */
class SwitchSessionActivity$3
  implements DialogInterface.OnClickListener
{
  final SwitchSessionActivity activity;

  SwitchSessionActivity$3(SwitchSessionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Any other button does nothing.
    if (which == DialogInterface.BUTTON_POSITIVE)
    {
      SwitchSessionActivity.AccountObject item = this.activity.accountAdapter.getItem(this.activity.selectedPosition);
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
            // account.
            if (String.valueOf(sessions.get(i).getTradeType().getId()).equals(item.getTradeType())
                && (session.getAccountContent().equals(item.getAccount()) || session.getFundAccount().equals(item.getAccount())))
            {
              WinnerApplication.getInstance().getTradeInfoConfig().setCurrentSession(session);
              DBUtils utils = DBUtils.getInstance(this.activity.getApplicationContext());
              // The four config writes share one transaction under the DBUtils lock, so they are
              // saved together.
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
                    // Example: with configured type ids [1, 3, 4], type "4" becomes key "2". An id
                    // that is not found keeps its raw value as the key.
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
              // Home page index: type 1 gives 0, type 3 gives 1, type 4 gives 2, and any other
              // type gives 0.
              int page = item.getTradeType().equals("1") ? 0 : item.getTradeType().equals("3") ? 1 : item.getTradeType().equals("4") ? 2 : 0;
              if (UiManager.getInstance().getCurrentView().getClass() == TradeHomeView.class)
                ((TradeHomeView)UiManager.getInstance().getCurrentView()).setCurrentPage(page);
              break;
            }
          }
        }
      }
      else
      {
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
        // Only types 1, 3 and 4 set the trade type. Otherwise the field keeps its earlier value,
        // which starts as -1.
        if (this.activity.selectedTradeType != -1)
          intent.putExtra("tradeType", this.activity.selectedTradeType);
        intent.putExtra("my_info_switch_account", true);
        ForwardUtils.toActivity(this.activity, "1-21-1", intent);
      }
      dialog.dismiss();
      this.activity.finish();
    }
    else if (which == DialogInterface.BUTTON_NEGATIVE)
    {
      dialog.dismiss();
    }
  }
}
