/*
 * Handler for the activity's trade messages. Any message carrying an INetworkEvent has its body
 * read as a TablePacket, and corp_risk_level is shown in riskText. Separately, codes 1111 and 2222
 * from $1 show the unbind or bind message. Other codes, such as the empty message from $14, take
 * no branch.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

class NewPersonalInformationActivity$12 extends Handler {
    final NewPersonalInformationActivity activity;

    NewPersonalInformationActivity$12(NewPersonalInformationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.obj != null && ((message.obj instanceof INetworkEvent))) {
            TablePacket packet = new TablePacket((((INetworkEvent)message.obj)).getMessageBody());
            // The level gets a C prefix; for example, a level of 3 displays as C3.
            this.activity.riskText.setText("C" + packet.getString("corp_risk_level"));
        }

        switch(message.what) {
            case 1111: {
                this.activity.showMessage("解绑");
                break;
            }
            case 2222: {
                this.activity.showMessage("绑定");
                break;
            }
        }
    }
}
