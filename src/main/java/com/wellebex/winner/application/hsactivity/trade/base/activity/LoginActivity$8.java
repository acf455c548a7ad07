/*
 * Handles every click on the trade login screen in one listener, dispatching on the clicked view's
 * id. Picker rows attach a fresh callback to the outer activity's matching dialog and then show
 * it. The code button checks the risk-term box and the account, then sends a mobile-number query
 * whose reply goes to the activity's loginHandler. Other ids finish the screen, redraw the captcha
 * views, start login, open account pages, toggle password saving or clear the inputs. All state
 * lives on the outer activity.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;

import com.wellebex.armo.sdk.common.busi.trade.stock.TradeUserMobileNoQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

class LoginActivity$8
  implements View.OnClickListener
{
  final LoginActivity activity;

  LoginActivity$8(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.account_typetext1:
      {
        // The callback is created on each click and replaces whatever callback the account type
        // dialog held before, so the dialog reports back through this listener.
        LoginActivity$8$2 listener = new LoginActivity$8$2(this);
        this.activity.accountTypeDialog.setCallback(listener);
        this.activity.accountTypeDialog.show();
        break;
      }
    case R.id.cancel_btn:
      this.activity.finish();
      break;
    case R.id.captcha_reload:
      this.activity.captchaLayout.invalidate();
      break;
    case R.id.captcha_view:
      this.activity.captchaImage.invalidate();
      break;
    case R.id.countertypetext1:
      {
        LoginActivity$8$3 listener = new LoginActivity$8$3(this);
        this.activity.serverDialog.setCallback(listener);
        this.activity.serverDialog.show();
        break;
      }
    case R.id.getCode:
      {
        // The selected spinner position picks the matching entry from the spinner's own items,
        // which may hold one more input than the trade type's login inputs.
        String account = this.activity.accountInput.getText().toString();
        int position = this.activity.accountTypeSpinner.getSelectedItemPosition();
        // Risk terms are checked first: when a risk term URL is set and the confirmation box is
        // unticked, a tip dialog is shown and nothing is sent, even if the account is also empty.
        if ((!Tool.isEmpty(this.activity.riskTermUrl)) && (!this.activity.riskConfirmCheck.isChecked()))
        {
          FutureTradeDialog.getInstance().showDialog(this.activity, FutureTradeDialog.TYPE_TIP_WHITE, this.activity.getResources().getString(R.string.trade_risk_term_check));
          FutureTradeDialog.getInstance().show();
          break;
        }
        if (account.length() == 0)
        {
          FutureTradeDialog.getInstance().showDialog(this.activity, FutureTradeDialog.TYPE_TIP_WHITE, this.activity.getResources().getString(R.string.longin_invalid_dialog_text));
          FutureTradeDialog.getInstance().show();
          break;
        }
        // The loading dialog is shown only once both checks pass.
        this.activity.loadingDialog.show();
        TradeUserMobileNoQuery query = new TradeUserMobileNoQuery();
        query.setInputContent(((TradeType.LoginInput)this.activity.accountTypeSpinner.getAdapter().getItem(position)).password);
        query.setContentType(((TradeType.LoginInput)this.activity.accountTypeSpinner.getAdapter().getItem(position)).server);
        query.setAccountContent(account);
        // The id returned by sendDirect is stored in the activity's requestId, overwriting any
        // earlier one.
        this.activity.requestId = RequestAPI.sendDirect(query, this.activity.loginHandler);
        break;
      }
    case R.id.login_btn:
      this.activity.doLogin();
      break;
    case R.id.new_account:
      // Only this one app type goes to the named open-account page through the application
      // context; every other app type opens the page with id "2-16" from this activity.
      if ("tzyjgtjaqh".equals(Tool.getAppType()))
      {
        ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "gtja_open_account");
        break;
      }
      ForwardUtils.toActivityById(this.activity, "2-16");
      break;
    case R.id.save_password:
      // The icon's selected state is the save-password flag itself: each click flips it and shows
      // a toast naming the new setting.
      if (this.activity.savePasswordIcon.isSelected())
      {
        this.activity.savePasswordIcon.setSelected(false);
        Tool.showToast("不保存密码");
        break;
      }
      this.activity.savePasswordIcon.setSelected(true);
      Tool.showToast("保存密码");
      break;
    case R.id.text_button:
      // Clears the account, password and safety password inputs together.
      this.activity.accountInput.setText("");
      this.activity.passwordInput.setText("");
      this.activity.safetyPasswordInput.setText("");
      break;
    case R.id.tradetypetext1:
      {
        LoginActivity$8$1 listener = new LoginActivity$8$1(this);
        this.activity.tradeTypeDialog.setCallback(listener);
        this.activity.tradeTypeDialog.show();
        break;
      }
    default:
      break;
    }
  }
}
