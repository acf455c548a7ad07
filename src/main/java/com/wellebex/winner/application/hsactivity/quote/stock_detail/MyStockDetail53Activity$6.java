/*
 * Handler that shows a risk dialog for the activity when it gets a message. Messages 1 and 2 each
 * build a RiskAlterDialog with no title and a single text line: R.string.pingcedaoqi for 1 and
 * R.string.pingce for 2. The positive button opens PhoneNumberVertificationActivity and the
 * negative button only closes the dialog. Any other message code is ignored.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.os.Handler;
import android.os.Message;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.appropriateness.RiskAlterDialog;

class MyStockDetail53Activity$6 extends Handler {
    final MyStockDetail53Activity activity;

    MyStockDetail53Activity$6(MyStockDetail53Activity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Each case makes its own builder and listener objects. The two dialogs differ only in
            // the text resource, and nothing about them is kept after show().
            case 1:
                RiskAlterDialog.Builder expiredBuilder = new RiskAlterDialog.Builder(this.activity);
                expiredBuilder.setHasTitle(false);
                expiredBuilder.setHasSingle(true);
                expiredBuilder.setSingleText(this.activity.getResources().getString(R.string.pingcedaoqi));
                expiredBuilder.setPositiveButton("去评测", new MyStockDetail53Activity$6$1(this));
                expiredBuilder.setNegativeButton("取消", new MyStockDetail53Activity$6$2(this));
                expiredBuilder.create().show();
                return;
            // Same dialog layout as case 1, with the other text resource and separate listener
            // classes.
            case 2:
                RiskAlterDialog.Builder evaluateBuilder = new RiskAlterDialog.Builder(this.activity);
                evaluateBuilder.setHasTitle(false);
                evaluateBuilder.setHasSingle(true);
                evaluateBuilder.setSingleText(this.activity.getResources().getString(R.string.pingce));
                evaluateBuilder.setPositiveButton("去评测", new MyStockDetail53Activity$6$3(this));
                evaluateBuilder.setNegativeButton("取消", new MyStockDetail53Activity$6$4(this));
                evaluateBuilder.create().show();
                return;
            default:
                return;
        }
    }
}
