package com.wellebex.winner.application.hsactivity.setting;

import android.view.View;

class MyDialog$1 implements View.OnClickListener {
    final MyDialog dialog;

    MyDialog$1(MyDialog myDialog) {
        this.dialog = myDialog;
    }

    @Override
    public void onClick(View view) {
        // The confirm button only closes the popup. It reports no result.
        this.dialog.dismiss();
    }
}
