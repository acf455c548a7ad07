package com.wellebex.winner.application.base.viewImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.wellebex.base.HsSysInfoUtils;
import com.wellebex.gmubase.widget.FragmentWrapperActivity;
import com.wellebex.obmbase.Fragment.LightSdkWebViewFragment;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job H41: business handling ("2-57") opens the OBM light web page on the fund-mall address with the device info. */
@RunWith(RobolectricTestRunner.class)
public class BusinessHandlingJobTest {

    @Test
    public void opensTheObmPage() throws Exception {
        HsMainActivity main = AppRun.start();
        String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        Activity bop = AppRun.open(main, "2-57", null);
        Activity page = AppRun.follow(bop, FragmentWrapperActivity.class, 5000);
        assertTrue(String.valueOf(page), page instanceof FragmentWrapperActivity);
        assertEquals(LightSdkWebViewFragment.class.getName(), page.getIntent().getStringExtra("bundle_key_fragment_class"));
        // the fund-mall address (new_fundmall_release) with the device information the OBM pages check
        String url = page.getIntent().getStringExtra("webUrl");
        assertEquals(WinnerApplication.getInstance().getParamConfig().getValue("new_fundmall_release"), url.substring(0, url.indexOf('?')));
        assertTrue(url, url.contains("?uf20_app_sys_info=" + HsSysInfoUtils.getInstance().getSysInfo()
                + "&uf20_app_sys_info_integrity=" + HsSysInfoUtils.getInstance().getSysInfoIntegrity()));
    }
}
