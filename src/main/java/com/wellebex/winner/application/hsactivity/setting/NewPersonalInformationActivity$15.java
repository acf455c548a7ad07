/*
 * Receives the avatar bitmap download. A non-null bitmap becomes avatarBitmap, and 111 goes to
 * responseHandler, whose handler $16 blurs and displays it. A null bitmap sends 222, which makes
 * $16 show the default icon. onResponse is empty; results arrive through onBitmapResponse.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.graphics.Bitmap;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class NewPersonalInformationActivity$15 implements NewPersonCentreActivity.BitmapCallBack {
    final NewPersonalInformationActivity activity;

    NewPersonalInformationActivity$15(NewPersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure sends code 222 to tradeHandler.
        this.activity.tradeHandler.sendEmptyMessage(222);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
    }

    @Override
    public void onBitmapResponse(Call call, Bitmap bitmap) throws IOException {
        if(bitmap != null) {
            this.activity.avatarBitmap = bitmap;
            this.activity.responseHandler.sendEmptyMessage(111);
        }
        else {
            this.activity.responseHandler.sendEmptyMessage(222);
        }
    }
}
