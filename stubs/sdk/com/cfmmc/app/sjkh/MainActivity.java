// Stand-in for the CFMMC account-opening SDK's MainActivity: that app part cannot be had, so the screen tells so and closes.
package com.cfmmc.app.sjkh;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "开户服务暂不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
