package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractListActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists accounts from saved history plus live sessions. Picking one either switches to its
 * logged-in session or opens login for it.
 */
public class SwitchSessionActivity extends TradeAbstractListActivity
{
  ArrayAdapter<AccountObject> accountAdapter;
  private Button addAccountButton;
  /**
   * Both the dialog's confirm button and the list dialog buttons route through these listeners to
   * decide the switch.
   */
  private View.OnClickListener positiveClickListener = new SwitchSessionActivity$2(this);
  protected DialogInterface.OnClickListener dialogClickListener = new SwitchSessionActivity$3(this);
  protected int selectedPosition = 0;
  int selectedTradeType = -1;

  /**
   * Maps trade type ids to labels: 1 normal, 2 futures, 3 margin, 4 options. Other numbers and
   * non-numbers get the unknown label.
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
    // Keys have the form "accountContent,tradeTypeId", for example "12345,1". They mark history
    // entries that already have a live session.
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
        String[] entries = history.split("\\|");
        for (int i = 0; i < entries.length; i++)
        {
          String[] fields = entries[i].split(",");
          // Only the first history entry for each account and trade type pair is kept. Later
          // duplicates are dropped even if their account type differs.
          if (!addedKeys.containsKey(fields[0] + "," + fields[1]))
          {
            addedKeys.put(fields[0] + "," + fields[1], true);
            AccountObject account = new AccountObject(fields[0], fields[1], getTradeTypeName(fields[1]), false);
            // Each history entry needs at least three comma-separated fields, because index 2 is
            // read here.
            account.setAccountType(fields[2]);
            if (loggedInKeys.containsKey(fields[0] + "," + fields[1]))
              account.setLoggedIn(true);
            accounts.add(account);
          }
        }
      }
    }
    if (sessions.size() > 0)
    {
      for (int i = 0; i < sessions.size(); i++)
      {
        Session session = sessions.get(i);
        String fundAccount = session.getFundAccount();
        String accountContent = session.getAccountContent();
        String tradeTypeId = "" + session.getTradeType().getId();
        // A session is added only if history has neither its fund account nor its account content
        // under the same trade type. This avoids listing one login twice.
        if (!addedKeys.containsKey(fundAccount + "," + tradeTypeId) && !addedKeys.containsKey(accountContent + "," + tradeTypeId))
        {
          String tradeType = String.valueOf(session.getTradeType().getId());
          AccountObject account = new AccountObject(session.getAccountContent(), tradeType, getTradeTypeName(tradeType), true);
          account.setAccountType(session.getUserKey());
          accounts.add(account);
        }
      }
    }
    // ArrayAdapter shows each item's toString(), so the row text comes from
    // AccountObject.toString.
    this.accountAdapter = new ArrayAdapter<>(this, R.layout.switch_item_layout, accounts.toArray(new AccountObject[0]));
    super.setListAdapter(this.accountAdapter);
    this.addAccountButton = ((Button)findViewById(R.id.add_account_btn));
    this.addAccountButton.setOnClickListener(new SwitchSessionActivity$1(this));
    // The list and button are set up before the base create runs.
    super.onWellebexCreate(bundle);
  }

  @Override
  protected void onListItemClick(ListView listView, View view, int position, long id)
  {
    this.selectedPosition = position;
    // The row view is cast to TextView. The item layout's root must therefore be a TextView.
    this.waringDialogMessage = ("是否切换至\n" + ((TextView)view).getText());
    FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_PROMPT, this.waringDialogMessage);
    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(this.positiveClickListener);
    FutureTradeDialog.getInstance().show();
  }

  /**
   * One row of the switch list. The pair of account and trade type identifies it.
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

    @Override
    public String toString()
    {
      // Example output: "普通交易:12345", with the logged-in marker appended when loggedIn is true.
      StringBuilder builder = new StringBuilder(this.typeName);
      builder.append(":");
      builder.append(this.account);
      if (this.loggedIn)
        builder.append(" ( 已登录  )");
      return builder.toString();
    }
  }
}
