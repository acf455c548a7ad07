package com.wellebex.winner.application.base.viewImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.Preference;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.wellebex.base.HsSysInfoUtils;
import com.wellebex.gmubase.manager.AppConfig;
import com.wellebex.gmubase.widget.FragmentWrapperActivity;
import com.wellebex.obmbase.Fragment.LightSdkWebViewFragment;
import com.wellebex.obmbase.activity.BankCardActivity;
import com.wellebex.obmbase.activity.CameraMainActivity;
import com.wellebex.obmbase.activity.IDCardActivity;
import com.wellebex.obmbase.util.CertFileUtil;
import com.wellebex.stub.http.HttpStub;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.setting.UserSetActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.NewYALoginActivity;

import dalravex.idcard.CaptureActivity;

import java.io.File;
import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The account pages: business handling ("2-57", 个人中心's 业务办理) opens the OBM light web page on the fund-mall address
 * (new_fundmall_release) with the device info and reports its opening (lightwebview, to stat.gif), 网上营业厅 ("2-36") on it for the user with its entries ("2-36-5", "1-20-1-6");
 * the binding's risk terms ("2-7-6") and the settings' 隐私政策 show their pages; the page's card scans and video login report back,
 * and its photo call's camera page closes on 取消.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessHandlingJobTest {

    @Test
    public void businessHandlingPageScansAndVideo() throws Exception {
        HsMainActivity main = AppRun.start();
        String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        HttpStub http = AppRun.http();
        int reported = http.reports("PAGE").size();
        // 个人中心's 业务办理 ("2-57") asks a user not logged in to log in first (a new one registers), then opens the OBM page
        AppRun.tap(main.findViewById(R.id.main_down_layout), "个人中心");
        AppRun.tap(UiManager.getInstance().getCurrentView().getView(), "业务办理");
        NewYALoginActivity login = (NewYALoginActivity) AppRun.next(main, 5000);
        AppUserLoginJobTest.register(login);
        AppUserLoginJobTest.click(login, "登录");
        Activity page = AppRun.follow(AppRun.next(login, 5000), FragmentWrapperActivity.class, 5000);
        assertTrue(String.valueOf(page), page instanceof FragmentWrapperActivity);
        assertEquals(LightSdkWebViewFragment.class.getName(), page.getIntent().getStringExtra("bundle_key_fragment_class"));
        // the page reports that it was entered (BuryingPointTool.reportPageEnter) to stat.gif under the web server root: its
        // fragment's template name (lightwebview) with mode 0, from this device
        assertTrue(String.valueOf(http.reports("PAGE")), AppRun.await(() -> http.reports("PAGE").stream().skip(reported).anyMatch(e ->
                "lightwebview".equals(e.get("pageId")) && "0".equals(e.get("mode")) && AppConfig.getDeviceUuid().equals(e.get("deviceId"))), 5000));
        // the fund mall's 网上营业厅 with the device information the OBM pages check (the address names no user)
        WebView web = WebPages.webViews(page.getWindow().getDecorView()).get(0);
        String url = WebPages.page(web);
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/hall/index.html?uf20_app_sys_info=" + HsSysInfoUtils.getInstance().getSysInfo()
                + "&uf20_app_sys_info_integrity=" + HsSysInfoUtils.getInstance().getSysInfoIntegrity()));
        String hall = WebPages.fetch(url, 200);
        assertTrue(hall, hall.contains("游客"));
        // the page's scan of the ID card's back (obmbase.getIDCard): the engine stand-in recognises nothing, and the
        // failure comes back to the page as its dialog
        call(web, "obmbase.getIDCard", "[{\"type\":\"1\"}]");
        Activity scan = AppRun.next(page, 5000);
        assertTrue(String.valueOf(scan), scan instanceof IDCardActivity);
        assertTrue(AppRun.next(scan, 5000) instanceof CaptureActivity);
        assertTrue(scan.isFinishing());
        assertEquals("未能识别该身份证信息", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // the bank-card scan fails as well; its page only closes (BankCardActivity's failure path sends nothing)
        call(web, "obmbase.getBankCard", "[{}]");
        Activity bankScan = AppRun.next(page, 5000);
        assertTrue(String.valueOf(bankScan), bankScan instanceof BankCardActivity);
        assertTrue(bankScan.isFinishing());
        // the page's photo call (obmbase.takePictures): its dialog's 拍照 opens the camera page (zjcamaer) with the tip for the
        // document named; its 取消 closes the page, and nothing is sent back to the page
        String shown = Shadows.shadowOf(web).getLastLoadedUrl();
        call(web, "obmbase.takePictures", "[{\"picNo\":\"2\",\"photoType\":\"0\",\"cameraType\":\"0\",\"photoName\":\"银行卡\"}]");
        assertTrue(AppRun.await(() -> ShadowDialog.getLatestDialog().findViewById(com.wellebex.obmbase.R.id.btn_Camera) != null, 5000));
        AppRun.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Activity camera = AppRun.next(page, 5000);
        assertTrue(String.valueOf(camera), camera instanceof CameraMainActivity);
        assertEquals("请将银行卡置于框内,尽可能对齐边缘", ((TextView) camera.findViewById(com.wellebex.obmbase.R.id.cameraMsg)).getText().toString());
        AppRun.tap(camera.getWindow().getDecorView(), "取消");
        assertTrue(camera.isFinishing());
        assertEquals(shown, Shadows.shadowOf(web).getLastLoadedUrl());
        // the witness video on the type-2 SDK (obmbase.initVideo): its login finds no video server among the stand-ins,
        // and the SDK's login failure reaches the page's callback
        AppRun.idle(600);
        call(web, "obmbase.initVideo", "[{\"type\":\"2\",\"userName\":\"zhang3\",\"serverIp\":\"127.0.0.1\",\"port\":\"2727\"}]");
        AppRun.idle(600);
        assertEquals("javascript:cordova.callbackFromNative('LightJSBridgePlugin1',true,1,[{\"data\":{\"code\":\"-1\",\"info\":\"登录失败\",\"status\":\"0\"}}],true);",
                Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void certificatePasswordIsKeptInTheAppsOwnFiles() throws Exception {
        // on a phone with its SD card, the password file of a certificate the page saves (CAUtils.saveCert) goes to the app's own files
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("0", CertFileUtil.saveCertPassFile(app, "80001234", "123456"));
        assertTrue(new File(app.getFilesDir(), "WELLEBEX_OBM_CERT/pwd_80001234.sn").isFile());
        assertEquals("123456", CertFileUtil.readCertPassFile(app, "80001234"));
    }

    /** What the page's exec() does: prompt(args, "gap:" + [service, action, callbackId, false]). */
    private static void call(WebView web, String action, String args) {
        Shadows.shadowOf(web).getWebChromeClient().onJsPrompt(web, Shadows.shadowOf(web).getLastLoadedUrl(), args,
                "gap:[\"LightJSBridgePlugin\",\"" + action + "\",\"LightJSBridgePlugin1\",false]",
                new JsPromptResult(new JsResult.ResultReceiver() {
                    @Override
                    public void onJsResultComplete(JsResult r) {
                    }
                }));
    }

    @Test
    public void riskTermsAndPrivacyPages() throws Exception {
        HsMainActivity main = AppRun.start();
        // settings ("1-20", the title bar's 设置) keep their 隐私政策 row (privacy_regulations_url), which opens the policy
        AppRun.tap(main.findViewById(R.id.mytitle_layout), "设置");
        UserSetActivity set = (UserSetActivity) AppRun.next(main, 5000);
        ListAdapter rows = set.getListView().getAdapter();
        int privacy = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            privacy = rows.getItem(i) instanceof Preference && "privacy_policy".equals(((Preference) rows.getItem(i)).getKey()) ? i : privacy;
        }
        assertTrue(privacy >= 0);
        set.getListView().performItemClick(null, privacy, rows.getItemId(privacy));
        Activity policy = AppRun.next(set, 5000);
        assertEquals("http://127.0.0.1:18080/terms/privacy.html", WebPages.page(WebPages.webViews(policy.getWindow().getDecorView()).get(0)));

        // the 我 tab's 绑定 (nothing bound yet) opens the bind page, whose 风险揭示 link ("2-7-6", binding_risk_term_url) shows the terms
        AppRun.tap(main.findViewById(R.id.main_down_layout), "我");
        AppRun.tap(main.findViewById(R.id.unbinding_view), "绑定");
        Activity binding = AppRun.next(main, 5000);
        binding.findViewById(R.id.confirm_risk_text).performClick();
        Activity terms = AppRun.next(binding, 5000);
        assertEquals("http://127.0.0.1:18080/terms/risk.html", WebPages.page(WebPages.webViews(terms.getWindow().getDecorView()).get(0)));
    }

    @Test
    public void palmHallGreetsTheUserAndOpensItsEntries() throws Exception {
        HsMainActivity main = AppRun.start();
        // a new user registers and logs in on the app's login page
        String phone = AppUserLoginJobTest.newUser(main);
        // 网上营业厅 ("2-36") from the home grid, on new_fundmall_release for the user's phone
        AppRun.tap(main.getWindow().getDecorView(), "网上营业厅");
        Activity hall = AppRun.next(main, 5000);
        WebView page = WebPages.webViews(hall.getWindow().getDecorView()).get(0);
        String url = WebPages.page(page);
        assertEquals("http://127.0.0.1:18080/hall/index.html?mobile=" + phone + "&user_impType=android", url);
        String html = WebPages.fetch(url, 200);
        assertTrue(html, html.contains(phone + "，您好"));
        // the page's 登录 (external.onNativeCall, on the web view's bridge thread) with no trade login asks to log in; 确定 opens the trade login
        Thread bridge = new Thread(() -> {
            try {
                WebPages.call(page, "external", "onNativeCall", "{\"type\":\"1\",\"pageID\":\"login\",\"clickid\":\"7\"}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        bridge.start();
        bridge.join();
        assertTrue(AppRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还没有进行交易登录，现在去登录?"), 5000));
        AppRun.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(String.valueOf(hall), AppRun.next(hall, 5000) instanceof LoginActivity);
        // its 资金存取 ("2-36-5") and 投诉建议 ("1-20-1-6") links open their pages
        String[][] links = {{"capitalAccess", "资金存取"}, {"Feedback", "投诉建议"}};
        for (String[] link : links) {
            Matcher href = Pattern.compile("href=\"([^\"]*" + link[0] + "[^\"]*)\"").matcher(html);
            assertTrue(link[0], href.find());
            String target = URI.create(url).resolve(href.group(1)).toString();
            Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, target);
            Activity opened = AppRun.next(hall, 5000);
            assertEquals(link[1], opened.getIntent().getStringExtra("activity_title_key"));
            assertEquals(target, WebPages.page(WebPages.webViews(opened.getWindow().getDecorView()).get(0)));
            AppRun.idle(600);
        }
    }
}
