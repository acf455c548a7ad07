package com.wellebex.winner.application.hsactivity.account;

import android.os.Handler;
import android.os.Message;

class MyAccountActivity$3 extends Handler {

    MyAccountActivity$3(MyAccountActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The codes 111 and 222 are the ones sent by MyAccountActivity$2. Any other what is ignored.
     */
    @Override
    public void handleMessage(Message message)
    {
        switch (message.what){
            case 111:
                activity.stateText.setText("已绑定");
                break;
            case 222:
                activity.stateText.setText("去绑定");
                break;
        }
    }

    final MyAccountActivity activity;
}
