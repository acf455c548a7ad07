/*
 * Base activity for runtime permissions: it loads the required permission list from
 * PermissionsHelper, and once PermissionsChecker reports none missing, initPage opens the page at
 * LIGHT_WEBVIEW_URL through HSOBMManager. Each denial in a result either asks again or sends the
 * user to the app settings. Coming back from the settings without the permissions ends the
 * process.
 */
package com.wellebex.obmbase.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.wellebex.hybrid.app.PermissionsHelper;
import com.wellebex.obmbase.util.HSOBMManager;
import com.wellebex.obmbase.util.PermissionsChecker;

/**
 * 6.0权限申请
 */
public class PermissionsActivity extends Activity {
    public String[] permissions; //需要申请的权限
    /**
     * 跳转加载页
     */
    public String LIGHT_WEBVIEW_URL = "";
    public PermissionsChecker checker; // 权限检测器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = PermissionsHelper.getPermisson(this);
        checker = new PermissionsChecker(this);
    }
    public void initPage(){
        if(!LIGHT_WEBVIEW_URL.equals("")){
            HSOBMManager.openOBM(this,LIGHT_WEBVIEW_URL);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runtime permission results only arrive on API 23 and later.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return;
        }
        if (requestCode == PermissionsChecker.REQUEST_CODE) {
            // i is kept outside the loop: after a pass with no denial it equals the array length,
            // and the final check runs.
            int i = 0;
            for (int len = permissions.length; i < len; i++) {

                String permission = permissions[i];

                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                    // False when the user chose not to be asked again, so that branch sends them
                    // to the app settings instead.
                    boolean showRequestPermission = shouldShowRequestPermissionRationale(permission);

                    if (showRequestPermission) {
                        checker.checkPermissions(this.permissions);
                        return;

                    }else{
                        Toast.makeText(this,"请给应用赋予权限",Toast.LENGTH_LONG).show();
                        checker.startAppSettings();
                        return;
                    }
                }
            }
            if (i == permissions.length) {
                // Checks the full list from PermissionsHelper, not only the permissions in this
                // result.
                if(!checker.lacksPermissions(this.permissions)){
                    //判断权限是否符合要求
                    initPage();
                }
            }

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Back from app settings: if permissions are still missing, the process exits.
        if (requestCode == PermissionsChecker.SETTINGS_REQUEST_CODE) {
            if(!checker.lacksPermissions(this.permissions)){
                //判断权限是否符合要求
                initPage();
            }else{
                Toast.makeText(PermissionsActivity.this,"请重新启动应用,并赋予权限!",Toast.LENGTH_LONG).show();
                PermissionsActivity.this.finish();
                System.exit(0);
            }
        }

    }
}
