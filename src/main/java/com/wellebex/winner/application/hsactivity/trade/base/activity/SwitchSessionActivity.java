/*
 * Lets the user switch between trade accounts. On create it merges the saved history stored under
 * "account_his_list" with the live sessions into one list, marking accounts that already have a
 * session as logged in. Tapping a row stores its position in selectedPosition and shows a confirm
 * dialog. Confirming either makes the matching session current and saves it as the remembered
 * login, or opens the login page with id "1-21-1" prefilled for that account. Both confirm
 * listeners read the shared accountAdapter and selectedPosition, so a row must be tapped before
 * confirmation.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.TradeHomeView;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractListActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SwitchSessionActivity extends TradeAbstractListActivity
{
  /**
   * Holds the rows in display order; both confirm listeners find the chosen account through
   * getItem with selectedPosition.
   */
  ArrayAdapter<AccountObject> accountAdapter;
  private Button addAccountButton;
  /**
   * Both the dialog's confirm button and the list dialog buttons route through these listeners to
   * decide the switch.
   */
  private View.OnClickListener positiveClickListener = new SwitchConfirmClickListener(this);
  /**
   * Returned to the base list activity as both the positive and the negative button listener.
   */
  protected DialogInterface.OnClickListener dialogClickListener = new SwitchDialogClickListener(this);
  /**
   * Index into accountAdapter of the last tapped row; it stays 0 until onListItemClick runs.
   */
  protected int selectedPosition = 0;
  /**
   * -1 means no trade type mapping has been made, in which case no "tradeType" extra is sent to
   * the login page.
   */
  int selectedTradeType = -1;

  /**
   * Maps a numeric trade type id to its display label, so "3" gives "融资融券". Ids other than 1 to 4
   * fall through to the unknown label.
   */
  private String getTradeTypeName(String tradeType)
  {
    try
    {
      switch (Integer.parseInt(tradeType))
      {
      case 1:
        return "普通交易";
      case 2:
        return "期货交易";
      case 3:
        return "融资融券";
      case 4:
        return "股票期权";
      default:
        break;
      }
    }
    catch (Exception e)
    {
      // not a number: reported as an unknown type
    }
    return "未知类型";
  }

  @Override
  public CharSequence getCustomeTitle()
  {
    return "切换交易账号";
  }

  @Override
  public DialogInterface.OnClickListener getNegativeButtonOnClickListener()
  {
    return this.dialogClickListener;
  }

  @Override
  public DialogInterface.OnClickListener getPositiveButtonOnClickListener()
  {
    return this.dialogClickListener;
  }

  @Override
  public void onWellebexCreate(Bundle bundle)
  {
    setContentView(R.layout.trade_switchusers_activity);
    getListView().setOnCreateContextMenuListener(this);
    getListView().setTextFilterEnabled(false);
    getListView().requestFocus();
    getListView().requestFocusFromTouch();
    getListView().setScrollingCacheEnabled(true);
    getListView().setScrollContainer(true);
    List<Session> sessions = WinnerApplication.getInstance().getTradeInfoConfig().getSessions();
    // Keys are "accountContent,tradeTypeId". A history entry is therefore marked logged in only
    // when its account matches a session's account content, not its fund account.
    HashMap<String, Boolean> loggedInKeys = new HashMap<>(10);
    if (sessions.size() > 0)
    {
      for (Session session : sessions)
        loggedInKeys.put(session.getAccountContent() + "," + session.getTradeType().getId(), true);
    }
    DBUtils utils = DBUtils.getInstance(this);
    HashMap<String, Boolean> addedKeys = new HashMap<>(10);
    ArrayList<AccountObject> accounts = new ArrayList<>();
    if (utils != null)
    {
      // history entries are "account,tradeType,accountType" separated by '|'
      String history = utils.getValue("account_his_list");
      if (!Tool.isEmpty(history))
      {
        // Each entry is expected to hold at least three comma fields, since fields 1 and 2 are
        // read directly. Duplicates by account and trade type keep the first entry: "A,1,x|A,1,y"
        // yields one row with account type "x".
        String[] entries = history.split("\\|");
        for (int i = 0; i < entries.length; i++)
        {
          String[] fields = entries[i].split(",");
          if (!addedKeys.containsKey(fields[0] + "," + fields[1]))
          {
            addedKeys.put(fields[0] + "," + fields[1], true);
            AccountObject account = new AccountObject(fields[0], fields[1], getTradeTypeName(fields[1]), false);
            account.setAccountType(fields[2]);
            if (loggedInKeys.containsKey(fields[0] + "," + fields[1]))
              account.setLoggedIn(true);
            accounts.add(account);
          }
        }
      }
    }
    // Sessions not already listed from history are appended after the history rows. A session is
    // skipped when either its fund account or its account content already appears with the same
    // trade type. These rows are always logged in and take the session's user key as account type.
    if (sessions.size() > 0)
    {
      for (int i = 0; i < sessions.size(); i++)
      {
        Session session = sessions.get(i);
        String fundAccount = session.getFundAccount();
        String accountContent = session.getAccountContent();
        String tradeTypeId = "" + session.getTradeType().getId();
        if (!addedKeys.containsKey(fundAccount + "," + tradeTypeId) && !addedKeys.containsKey(accountContent + "," + tradeTypeId))
        {
          String tradeType = String.valueOf(session.getTradeType().getId());
          AccountObject account = new AccountObject(session.getAccountContent(), tradeType, getTradeTypeName(tradeType), true);
          account.setAccountType(session.getUserKey());
          accounts.add(account);
        }
      }
    }
    // ArrayAdapter renders each row with AccountObject.toString in the given item layout, and
    // onListItemClick reads that text back.
    this.accountAdapter = new ArrayAdapter<>(this, R.layout.switch_item_layout, accounts.toArray(new AccountObject[0]));
    super.setListAdapter(this.accountAdapter);
    this.addAccountButton = ((Button)findViewById(R.id.add_account_btn));
    this.addAccountButton.setOnClickListener(new AddAccountClickListener(this));
    super.onWellebexCreate(bundle);
  }

  @Override
  protected void onListItemClick(ListView listView, View view, int position, long id)
  {
    this.selectedPosition = position;
    // The row view is cast to TextView, so the item layout's root must be a TextView. Its text,
    // such as "普通交易:123 ( 已登录  )", forms the confirm message.
    this.waringDialogMessage = ("是否切换至\n" + ((TextView)view).getText());
    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_PROMPT, this.waringDialogMessage);
    // The primary button gets the confirm listener after the dialog is set up, so confirming runs
    // SwitchConfirmClickListener against the position stored just above.
    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(this.positiveClickListener);
    FutureTradeDialog.getInstance().show();
  }

  /**
   * One row of the switch list. accountType is not a constructor argument and stays null until
   * setAccountType is called.
   */
  public static class AccountObject
  {
    private String account;
    private String accountType;
    private boolean loggedIn;
    private String tradeType;
    private String typeName;

    public AccountObject(String account, String tradeType, String typeName, boolean loggedIn)
    {
      this.account = account;
      this.tradeType = tradeType;
      this.loggedIn = loggedIn;
      this.typeName = typeName;
    }

    public String getAccount()
    {
      return this.account;
    }

    public String getAccountType()
    {
      return this.accountType;
    }

    public String getTradeType()
    {
      return this.tradeType;
    }

    public String getTypeName()
    {
      return this.typeName;
    }

    public boolean isLoggedIn()
    {
      return this.loggedIn;
    }

    public void setAccount(String account)
    {
      this.account = account;
    }

    public void setAccountType(String accountType)
    {
      this.accountType = accountType;
    }

    public void setLoggedIn(boolean loggedIn)
    {
      this.loggedIn = loggedIn;
    }

    public void setTradeType(String tradeType)
    {
      this.tradeType = tradeType;
    }

    public void setTypeName(String typeName)
    {
      this.typeName = typeName;
    }

    /**
     * Builds the row text as type name, colon and account, plus a logged-in marker, e.g. "期货交易:88"
     * or "期货交易:88 ( 已登录  )".
     */
    @Override
    public String toString()
    {
      StringBuilder builder = new StringBuilder(this.typeName);
      builder.append(":");
      builder.append(this.account);
      if (this.loggedIn)
        builder.append(" ( 已登录  )");
      return builder.toString();
    }
  }

  /**
   * Opens the login page to add an account, then closes this screen.
   */
  static class AddAccountClickListener
    implements View.OnClickListener
  {
    final SwitchSessionActivity activity;

    AddAccountClickListener(SwitchSessionActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
      Intent intent;
      // The extras below land on the activity's own intent when it has one, and that intent is the
      // one forwarded.
      if (this.activity.getIntent() != null)
        intent = this.activity.getIntent();
      else
        intent = new Intent();
      intent.putExtra("tradeType", 1);
      intent.putExtra("isAccountEnable", true);
      ForwardUtils.toActivity(this.activity, "1-21-1", this.activity.getIntent());
      this.activity.finish();
    }
  }

  /**
   * Runs the switch for the row at selectedPosition when the dialog's primary button is pressed.
   */
  static class SwitchConfirmClickListener
    implements View.OnClickListener
  {
    final SwitchSessionActivity activity;

    SwitchConfirmClickListener(SwitchSessionActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
      SwitchSessionActivity.AccountObject item = this.activity.accountAdapter.getItem(this.activity.selectedPosition);
      // Logged-in rows switch in place. The first session with the same trade type id, whose
      // account content or fund account equals the row account, becomes current, and the loop
      // stops there. If no session matches, nothing is saved, but the dialog still closes and the
      // activity finishes.
      if (item.isLoggedIn())
      {
        List<Session> sessions = WinnerApplication.getInstance().getTradeInfoConfig().getSessions();
        if ((sessions != null) && (sessions.size() > 0))
        {
          int size = sessions.size();
          for (int i = 0; i < size; i++)
          {
            Session session = sessions.get(i);
            if (String.valueOf(sessions.get(i).getTradeType().getId()).equals(item.getTradeType())
                && (session.getAccountContent().equals(item.getAccount()) || session.getFundAccount().equals(item.getAccount())))
            {
              WinnerApplication.getInstance().getTradeInfoConfig().setCurrentSession(session);
              DBUtils utils = DBUtils.getInstance(this.activity.getApplicationContext());
              // Locking the shared DBUtils instance keeps out other code that locks it while the
              // four keys are written in one transaction. setTransactionSuccessful must come
              // before endTransaction, or the writes roll back.
              synchronized (utils)
              {
                utils.getDatabase().beginTransaction();
                // saved keys use the trade type's index in the configured list
                String tradeTypeKey = item.getTradeType();
                List<TradeType> tradeTypes = WinnerApplication.getInstance().getTradeInfoConfig().getTradeTypes();
                // With configured ids [1, 3, 4] and row type "3", the match at position 1 gives
                // "remember1", "account1", "acctype1" and "tradetype" = "1". An id missing from
                // the list keeps the raw id as suffix.
                for (int j = 0; j < tradeTypes.size(); j++)
                {
                  if (tradeTypeKey.equals(String.valueOf(tradeTypes.get(j).getId())))
                  {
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
              // Home tab index: type "1" gives 0, "3" gives 1, "4" gives 2 and anything else 0. It
              // is applied only when the current view's class is exactly TradeHomeView, so
              // subclasses are not switched.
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
        // Rows without a session go to the login page with id "1-21-1". The intent is prefilled
        // with the row's account, account type and trade type, plus a flag marking the
        // switch-account entry.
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
        // Type "2" and unknown types map to nothing, so selectedTradeType keeps its earlier value
        // and the extra is left out unless an earlier click set it.
        if (this.activity.selectedTradeType != -1)
          intent.putExtra("tradeType", this.activity.selectedTradeType);
        intent.putExtra("my_info_switch_account", true);
        ForwardUtils.toActivity(this.activity, "1-21-1", intent);
      }
      FutureTradeDialog.getInstance().dismiss();
      this.activity.finish();
    }
  }

  /**
   * Mirrors SwitchConfirmClickListener for the positive and negative buttons handed to the base
   * list activity. The positive branch repeats that listener step for step, so a change to one
   * usually needs the same change in the other.
   */
  static class SwitchDialogClickListener
    implements DialogInterface.OnClickListener
  {
    final SwitchSessionActivity activity;

    SwitchDialogClickListener(SwitchSessionActivity activity)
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
              if (String.valueOf(sessions.get(i).getTradeType().getId()).equals(item.getTradeType())
                  && (session.getAccountContent().equals(item.getAccount()) || session.getFundAccount().equals(item.getAccount())))
              {
                WinnerApplication.getInstance().getTradeInfoConfig().setCurrentSession(session);
                DBUtils utils = DBUtils.getInstance(this.activity.getApplicationContext());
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
          if (this.activity.selectedTradeType != -1)
            intent.putExtra("tradeType", this.activity.selectedTradeType);
          intent.putExtra("my_info_switch_account", true);
          ForwardUtils.toActivity(this.activity, "1-21-1", intent);
        }
        // Unlike the confirm listener, this branch dismisses the dialog passed in rather than the
        // FutureTradeDialog instance.
        dialog.dismiss();
        this.activity.finish();
      }
      else if (which == DialogInterface.BUTTON_NEGATIVE)
      {
        // The negative button only dismisses, leaving the activity open.
        dialog.dismiss();
      }
    }
  }
}
