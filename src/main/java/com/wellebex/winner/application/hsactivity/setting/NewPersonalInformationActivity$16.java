/*
 * Handler for avatar messages posted to responseHandler. Code 111 shows a round copy of
 * avatarBitmap, stores a radius-8 blurred copy as the banner and stores the original as the logo.
 * Code 222 shows the default icon for the theme. Code 333 loads the URL stored as user_head_image,
 * falling back to that same icon when the URL is empty.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.FastBlurUtil;
import com.wellebex.winner.tools.ImageViewUtil;
import com.wellebex.winner.tools.Tool;

class NewPersonalInformationActivity$16 extends Handler {
    final NewPersonalInformationActivity activity;

    NewPersonalInformationActivity$16(NewPersonalInformationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.what == 111) {
            // With a null bitmap, code 111 leaves the view unchanged.
            if(this.activity.avatarBitmap != null) {
                Bitmap blurred = FastBlurUtil.doBlur(this.activity.avatarBitmap, 8);
                this.activity.avatarImage.setImageBitmap(this.activity.toRoundBitmap(this.activity.avatarBitmap));
                WinnerApplication.getInstance().setBannerBitmap(blurred);
                WinnerApplication.getInstance().setLogoBitmap(this.activity.avatarBitmap);
            }
        }
        else if(message.what == 222) {
            // An app_theme_style of "1" selects the blue icon; any other value, or none, selects
            // the standard one.
            if("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
                this.activity.avatarImage.setImageResource(R.drawable.am_grzx_icon_03_blue);
            }
            else {
                this.activity.avatarImage.setImageResource(R.drawable.am_grzx_icon_03);
            }
        }
        else if(message.what == 333) {
            // $13$3 stores this value before it sends 333.
            String imageUrl = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image");
            if(!Tool.isEmpty(imageUrl)) {
                ImageViewUtil.loadImage(this.activity.avatarImage, imageUrl);
            }
            else if("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
                this.activity.avatarImage.setImageResource(R.drawable.am_grzx_icon_03_blue);
            }
            else {
                this.activity.avatarImage.setImageResource(R.drawable.am_grzx_icon_03);
            }
        }
    }
}
