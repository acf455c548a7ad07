package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.wellebex.armo.sdk.common.busi.trade.stock.TradeSpecialUserVerifyPacket;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestAPI;

/**
 * Sends the special user verification request when the dialog is confirmed.
 */
class LoginActivity$18 implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    final EditText editText;

    LoginActivity$18(LoginActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    /**
     * The id number comes from the dialog text and the id kind from activity.idNo.
     * selectedPosition indexes the spinner's own items. The reply goes to loginHandler
     * without retry, and the dialog is dismissed before the progress dialog shows.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String account = this.activity.accountInput.getText().toString();
        this.activity.smsAccountNo = this.editText.getText().toString();
        int selectedPosition = this.activity.accountTypeSpinner.getSelectedItemPosition();
        TradeSpecialUserVerifyPacket packet = new TradeSpecialUserVerifyPacket();
        packet.setIdNo(this.activity.smsAccountNo);
        packet.setIdKind(this.activity.idNo);
        packet.setMobileTelephone(this.activity.mobileNo);
        packet.setAccountContent(account);
        packet.setPassword(this.activity.passwordInput.getText().toString());
        // The login input's password field is sent as input content and its server field as
        // content type.
        packet.setInputContent(((TradeType.LoginInput)this.activity.accountTypeSpinner.getAdapter().getItem(selectedPosition)).password);
        packet.setContentType(((TradeType.LoginInput)this.activity.accountTypeSpinner.getAdapter().getItem(selectedPosition)).server);
        RequestAPI.sendDirect(packet, this.activity.loginHandler);
        dialog.dismiss();
        this.activity.showProgressDialog();
    }
}
