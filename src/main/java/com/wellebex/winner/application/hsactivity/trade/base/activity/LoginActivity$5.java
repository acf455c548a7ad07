/*
 * Clickable span for binding an account. If an account is already bound, it shows the bind-success
 * dialog and stops. Otherwise it opens MyBindAccountActivity with the launch intent's stock, the
 * institution type and direction "market". Before starting that screen, it clears the static
 * FutureTradeView.needOpenMonitor flag.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.hsactivity.myinfo.MyBindAccountActivity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.Tool;

/**
 * Clickable span that leads to binding an account.
 */
class LoginActivity$5 extends ClickableSpan {
    final LoginActivity activity;

    LoginActivity$5(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View widget) {
        if (Tool.isAccountBound()) {
            this.activity.showBindSuccessDialog();
            return;
        }
        // If the launch intent has no stock_key extra, the null result is passed on unchanged as
        // the new intent's stock_key.
        Stock stock = (Stock) this.activity.launchIntent.getSerializableExtra("stock_key");
        Intent intent = new Intent(this.activity, MyBindAccountActivity.class);
        intent.putExtra("c_institutiontype", this.activity.institutionType);
        intent.putExtra("stock_key", stock);
        intent.putExtra("direction", "market");
        // This static flag is process-wide, so it stays false for every FutureTradeView until
        // other code sets it again.
        FutureTradeView.needOpenMonitor = false;
        this.activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(this.activity.getResources().getColor(R.color._ff6c54));
        // The span is drawn in the _ff6c54 color with no underline and no shadow.
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
