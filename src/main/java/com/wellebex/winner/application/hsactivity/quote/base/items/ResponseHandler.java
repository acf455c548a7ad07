/*
 * Turns each reply from the alert server into changes on a FutureWarningWindow, on the thread of
 * this handler's looper. msg.what names the request: 1 is the query for an existing alert, and
 * every other code is treated as a write whose result either closes the window or shows an error
 * dialog.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.receiver.YuJingEntiryCopy;

/**
 * Handles the alert server's replies on the UI thread: 1 query (an active record of the contract
 * turns the form into edit mode), 2 save, 4 update, 3 delete.
 */
class ResponseHandler extends Handler {

    final FutureWarningWindow window;

    ResponseHandler(FutureWarningWindow window) {
        this.window = window;
    }

    @Override
    public void handleMessage(Message msg) {
        YuJingEntiryCopy reply;
        try {
            // A reply that cannot be parsed, or that parses to null, is dropped without telling
            // the user.
            reply = JSON.parseObject((String) msg.obj, YuJingEntiryCopy.class);
        } catch (Exception e) {
            return;
        }
        if (reply == null) {
            return;
        }
        if (msg.what == 1) {
            // Only the first record is used. A failed or empty query leaves the form in its
            // current mode.
            if (reply.isSuccess() && reply.getData() != null && reply.getData().size() > 0) {
                YuJingEntiryCopy.DataBean record = reply.getData().get(0);
                window.editMode = 1;
                window.setAlertId(String.valueOf(record.getYjId()));
                window.topText.setText("修改云端价格预警-");
                window.bindRecord(record);
            }
            return;
        }
        if (reply.isSuccess()) {
            // Code 3 shows the delete text. Every other successful write, such as 2 or 4, shows
            // the saved text.
            Toast.makeText(window.activity, msg.what == 3 ? "预警已删除" : "预警设置成功", Toast.LENGTH_SHORT).show();
            window.closeWindow();
        } else {
            // Shows the server's message when there is one, otherwise a default text.
            FutureTradeDialog.getInstance().showDialog(window.activity, FutureTradeDialog.TYPE_TIP, reply.getMsg() == null ? "预警设置失败" : String.valueOf(reply.getMsg()));
            FutureTradeDialog.getInstance().show();
        }
    }
}
