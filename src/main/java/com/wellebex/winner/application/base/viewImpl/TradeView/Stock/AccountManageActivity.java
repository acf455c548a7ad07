/*
 * Account management screen: it shows the current session's account and the saved default trade
 * type, and offers switching session, logging out, going back and choosing the default type.
 * onCreate builds the views, and initViews must create the shared click listener before
 * initPopupWindow, because the popup rows attach that same listener. The popup lists one row per
 * entry of tradeTypes. A row tap writes the chosen index to the parameter config under
 * "hs_setting_default_trade_type", the same key initViews reads at start.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.activity.SwitchSessionActivity;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.tools.Tool;

public class AccountManageActivity extends Activity
{
  /**
   * Display names for the default trade type. The position in this array is the value stored under
   * "hs_setting_default_trade_type", so 0 and 1 are the only stored values that resolve to a name.
   */
  private String[] tradeTypes = {"普通交易", "融资融券"};
  private PopupWindow popupWindow;
  private TextView sessionTextView;
  private TextView defaultTypeTextView;
  /**
   * One listener instance serves the layout buttons and every popup row, and LayoutClickLister
   * dispatches on view id.
   */
  private View.OnClickListener clickListener;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The no-title feature must be requested before setContentView, or the framework throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.account_manage_layout);
    initViews();
  }

  protected void initViews()
  {
    // Created first so that initPopupWindow, called at the end of this method, can attach it to
    // the rows.
    this.clickListener = new LayoutClickLister();
    findViewById(R.id.account_change_layout).setOnClickListener(this.clickListener);
    findViewById(R.id.setting_def_trade).setOnClickListener(this.clickListener);
    this.sessionTextView = ((TextView)findViewById(R.id.changeTextView));
    this.defaultTypeTextView = ((TextView)findViewById(R.id.def_acount_type));
    // The saved default type is read through getTimeout and used directly as an index into
    // tradeTypes, so it must be 0 or 1 or the lookup throws ArrayIndexOutOfBoundsException.
    int i = WinnerApplication.getInstance().getParamConfig().getTimeout("hs_setting_default_trade_type");
    this.defaultTypeTextView.setText(this.tradeTypes[i]);
    // Without a current session the account line is set to empty text rather than left with the
    // layout's text.
    Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
    if (session != null)
      this.sessionTextView.setText(session.getAccountContent());
    else
      this.sessionTextView.setText("");
    findViewById(R.id.logout_btn).setOnClickListener(this.clickListener);
    findViewById(R.id.back).setOnClickListener(this.clickListener);
    initPopupWindow();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The logout button is hidden when there are no sessions.
    if ((WinnerApplication.getInstance().getTradeInfoConfig().getSessions() == null) || (WinnerApplication.getInstance().getTradeInfoConfig().getSessions().size() == 0))
      findViewById(R.id.logout_btn).setVisibility(View.GONE);
  }

  /**
   * Builds a full-screen popup with one row per trade type, stacked at the bottom.
   */
  private void initPopupWindow()
  {
    RelativeLayout rootLayout = new RelativeLayout(this);
    rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    rootLayout.setGravity(Gravity.BOTTOM);
    rootLayout.setBackgroundResource(R.color.transparent);
    LinearLayout listLayout = new LinearLayout(this);
    listLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    listLayout.setOrientation(LinearLayout.VERTICAL);
    listLayout.setBackgroundResource(R.color.gray);
    // Rows are added in array order, so row i shows tradeTypes[i].
    for (int i = 0; i < this.tradeTypes.length; i++)
    {
      String tradeType = this.tradeTypes[i];
      TextView itemView = new TextView(this);
      LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tool.dpToPx(46.0F));
      // The one-pixel bottom margin lets the gray list background show between rows as a divider.
      itemParams.bottomMargin = 1;
      itemView.setLayoutParams(itemParams);
      itemView.setText(tradeType);
      itemView.setTextSize(16.0F);
      itemView.setTypeface(Typeface.DEFAULT_BOLD);
      itemView.setGravity(Gravity.CENTER);
      // Row ids are 100 plus the array index (100 and 101 here). onClick maps them back by
      // subtracting 100, so these ids must not match any layout id the same switch handles.
      itemView.setId(i + 100);
      itemView.setOnClickListener(this.clickListener);
      itemView.setTextColor(getResources().getColor(R.color.black));
      listLayout.addView(itemView);
    }
    rootLayout.addView(listLayout);
    this.popupWindow = new PopupWindow(this);
    this.popupWindow.setContentView(rootLayout);
    this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    ColorDrawable background = new ColorDrawable(-1342177280);
    this.popupWindow.setBackgroundDrawable(background);
    // Focusable so the popup takes touches and back presses while it is shown.
    this.popupWindow.setFocusable(true);
  }

  /**
   * Routes every click by view id. Ids it does not know fall to default and are ignored.
   */
  class LayoutClickLister
    implements View.OnClickListener
  {
    LayoutClickLister()
    {
    }

    @Override
    public void onClick(View view)
    {
      switch (view.getId())
      {
      default:
        return;
      case 100:
      case 101:
        if (AccountManageActivity.this.popupWindow != null)
        {
          boolean showing = AccountManageActivity.this.popupWindow.isShowing();
          if (showing)
            AccountManageActivity.this.popupWindow.dismiss();
        }
        // Any row id other than 101 resolves to index 0. Example: tapping the second row gives id
        // 101 and j = 1, so the label shows tradeTypes[1] and "1" is saved.
        int i = 0;
        int j = view.getId() - 100;
        if (j == 1)
          i = j;
        AccountManageActivity.this.defaultTypeTextView.setText(AccountManageActivity.this.tradeTypes[i]);
        // Stored as a string, and initViews reads it back the next time this screen is created.
        WinnerApplication.getInstance().getParamConfig().setValue("hs_setting_default_trade_type", "" + i);
        return;
      case R.id.back:
        AccountManageActivity.this.finish();
        return;
      case R.id.account_change_layout:
        Intent intent = new Intent(AccountManageActivity.this, SwitchSessionActivity.class);
        intent.putExtra("activity_id", "");
        AccountManageActivity.this.startActivity(intent);
        // This screen finishes after launching the switch screen, so leaving that screen does not
        // return here.
        AccountManageActivity.this.finish();
        return;
      case R.id.logout_btn:
        WinnerApplication.getInstance().getTradeInfoConfig().logout();
        UiManager.getInstance().changeView("trade", null);
        AccountManageActivity.this.finish();
        return;
      case R.id.setting_def_trade:
        if (!AccountManageActivity.this.popupWindow.isShowing())
        {
          // The same button shows the popup or dismisses it.
          AccountManageActivity.this.popupWindow.showAtLocation((View) AccountManageActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
          return;
        }
        AccountManageActivity.this.popupWindow.dismiss();
      }
    }
  }
}
