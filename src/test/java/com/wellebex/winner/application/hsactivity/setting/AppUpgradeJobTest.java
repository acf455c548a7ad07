/*
 * Checks the app's update paths. checkUpdate opens 系统设置 from any activity and taps 检查更新. One test
 * expects the no-update toast. Another publishes a release, starts the launcher activity and
 * accepts the offer. It then runs the AppUpgradeService that starts, inspects the download request
 * and the package the URL serves, and reaches the main screen to see the offer again before
 * restoring the published release. The widget tests open a hybrid web page after login, check that
 * the quote package lands in the hybrid framework's files, and run update sessions on threads of
 * their own to see a changed file restored.
 */
package com.wellebex.winner.application.hsactivity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.wellebex.gmubase.widget.FragmentWrapperActivity;
import com.wellebex.h5update.H5ResourceUpdateSession;
import com.wellebex.h5update.H5ResourceUpdateSessionManager;
import com.wellebex.hybrid.manager.HybridApplication;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.base.activity.NewYALoginActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.service.AppUpgradeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

/**
 * The settings' update check ("1-20") compares the server's versions; a release the server publishes is offered at the start and
 * downloaded; an H5 widget's package comes to the device when a page of it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeJobTest {

    /** Taps 检查更新 on 系统设置, opened from the home grid. */
    private static void checkUpdate(Activity main) throws Exception {
        // Takes any Activity rather than HsMainActivity, so the upgrade test can call it with the
        // main screen it reached from the splash.
        AppRun.tap(main.getWindow().getDecorView(), "系统设置");
        AppRun.tapRow(((UserSetActivity) AppRun.next(main, 5000)).getListView(), "检查更新");
    }

    @Test
    public void currentVersionIsUpToDate() throws Exception {
        HsMainActivity main = AppRun.start();
        checkUpdate(main);
        // With no newer release published, the check ends in this toast rather than a dialog.
        assertEquals("已是最新版本.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishedReleaseIsOfferedAtStartAndDownloaded() throws Exception {
        // the stand-in publishes the release it holds in its 300 parameters; the splash offers it
        String[] release = AppRun.http().release();
        // The release array holds the version at index 0, the download URL at 1 and the message at
        // 2, as the assertions below use them.
        AppRun.servers().publishRelease(release);
        try {
            AppRun.idle(600); // the app drops a second jump to the same page within 500 ms
            // The launcher activity is looked up through the package manager instead of being
            // named, then built and set up through Robolectric so the run starts where the
            // manifest says the app starts.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            // The offer comes after the splash's own work, so the test polls up to 20 s for a
            // showing AlertDialog.
            assertTrue(AppRun.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000));
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("版本升级", shadowOf(offer).getTitle().toString());
            assertEquals(release[2], shadowOf(offer).getMessage().toString());
            // Accepting the offer starts a service; the short idle lets the looper run the click's
            // work before the started service is read.
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.idle(200);

            // getNextStartedService consumes the recorded start, so the call at the end of the
            // test sees only the start made by the second offer.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(AppUpgradeService.class.getName(), started.getComponent().getClassName());
            assertEquals(release[1], started.getStringExtra("mDownloadUrl"));
            // DownLoadService hands the package to the download manager, saved among the public downloads
            AppUpgradeService service = Robolectric.buildService(AppUpgradeService.class, started).create().startCommand(0, 1).get();
            DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(downloads).getRequestCount());
            // downId is a private field read through ReflectionHelpers, and the request under that
            // id is taken from the shadow download manager.
            long id = ReflectionHelpers.getField(service, "downId");
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
            assertEquals(release[1], request.getUri().toString());
            // The destination is also the failure message, so a wrong folder shows in the report.
            assertTrue(String.valueOf(request.getDestination()), request.getDestination().getPath().endsWith("/Download/AppUpdate.apk"));
            // what the download manager fetches: the package of that version
            try (ZipInputStream apk = new ZipInputStream(new URL(release[1]).openStream())) {
                assertEquals("assets/version.txt", apk.getNextEntry().getName());
                assertEquals(release[0], new String(apk.readAllBytes(), StandardCharsets.UTF_8));
            }
            // the start goes on to the main screen, whose settings' update check offers the same release
            Activity main = AppRun.follow(splash, HsMainActivity.class, 30000);
            assertTrue(main instanceof HsMainActivity);
            checkUpdate(main);
            // From settings the offer shows in FutureTradeDialog rather than an AlertDialog; its
            // primary button starts the service again with the same URL.
            FutureTradeDialog.getInstance().getPrimaryButton().performClick();
            assertEquals(release[1], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("mDownloadUrl"));
        } finally {
            // The finally block runs even when an assertion fails, and publishes a release with
            // empty URL and message, so the offer does not reach other tests such as
            // currentVersionIsUpToDate.
            AppRun.servers().publishRelease(new String[] {"6.1.4.25", "", ""});
        }
    }

    @Test
    public void widgetPackageComesWithItsPage() throws Exception {
        HsMainActivity main = AppRun.start();
        // Every permission the app's manifest requests is granted before the page opens, so
        // permission checks made while the page and its package load find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the business hall ("2-57", 业务办理 of the 个人中心 tab, after the login it asks for) in the light web page; its links stay in that page
        AppRun.tap(main.findViewById(R.id.main_down_layout), "个人中心");
        AppRun.tap(UiManager.getInstance().getCurrentView().getView(), "业务办理");
        // 业务办理 asks for the login first, so the next page is the login activity, and logging in
        // there goes on to the hall page.
        NewYALoginActivity login = (NewYALoginActivity) AppRun.next(main, 5000);
        AppUserLoginJobTest.logIn(login, "13800000000", "123456");
        // follow waits for the FragmentWrapperActivity that hosts the web view; its webUrl extra
        // is fetched again to read the page's links.
        Activity page = AppRun.follow(AppRun.next(login, 5000), FragmentWrapperActivity.class, 5000);
        WebView web = WebPages.webViews(page.getWindow().getDecorView()).get(0);
        String hall = WebPages.fetch(page.getIntent().getStringExtra("webUrl"), 200);
        String[] links = new String[2];
        String[] names = {"/hall/capitalAccess.html", "/quote/index.html"};
        for (int i = 0; i < 2; i++) {
            // For each name the pattern finds the first href ending in that path, such as a link
            // ending in /quote/index.html, and group 1 keeps the whole URL.
            Matcher href = Pattern.compile("href=\"([^\"]*" + names[i] + ")\"").matcher(hall);
            assertTrue(names[i], href.find());
            links[i] = href.group(1);
            // When shouldOverrideUrlLoading returns false, the WebView loads the link itself, so
            // the link stays in this page.
            assertEquals(false, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links[i]));
        }
        // the update host holds the package of the widget "quote": its files are kept as the host serves them; "hall" has none
        // (in the files of the hybrid framework's context: the first test's application when tests share a JVM)
        File data = new File(HybridApplication.getInstance().getContext().getFilesDir(), "data");
        // The served quote page is fetched first so the stored index.html can be compared with it
        // as UTF-8 text.
        String served = WebPages.fetch(links[1], 200);
        // Polls up to 10 s because the package is written in the background; both a script and the
        // page must be present and the page must match what was served.
        assertTrue(AppRun.await(() -> new File(data, "quote/js/app.js").exists()
                && served.equals(new String(Files.readAllBytes(new File(data, "quote/index.html").toPath()), StandardCharsets.UTF_8)), 10000));
        // The manager maps the quote link to the stored file's path and gives an empty string for
        // the hall link, which has no package.
        assertEquals(new File(data, "quote/index.html").getPath(), H5ResourceUpdateSessionManager.getInstance().getLocalResourceOrEmpty("quote", links[1]));
        assertEquals("", H5ResourceUpdateSessionManager.getInstance().getLocalResourceOrEmpty("hall", links[0]));
        assertTrue(!new File(data, "hall").exists());
    }

    @Test
    public void widgetUpdateReplacesTheChangedFileAndKeepsTheRest() throws Exception {
        AppRun.start();
        // The first session puts the full package under data/quote; its app.js is saved, then
        // overwritten to stand for a local change.
        File quote = new File(HybridApplication.getInstance().getContext().getFilesDir(), "data/quote");
        update("quote");
        byte[] js = Files.readAllBytes(new File(quote, "js/app.js").toPath());
        Files.write(new File(quote, "js/app.js").toPath(), "changed".getBytes(StandardCharsets.UTF_8));
        // the package then holds only js/app.js
        update("quote");
        // The second session restores app.js to the saved bytes and leaves index.html, which that
        // package lacks, in place.
        assertArrayEquals(js, Files.readAllBytes(new File(quote, "js/app.js").toPath()));
        assertTrue(new File(quote, "index.html").exists());
    }

    /** One update session of the widget, run to its end on a thread of its own (as preloadSession runs it). */
    private static void update(String widget) throws InterruptedException {
        // Looper.prepare gives the thread a message queue before startUpdate, and Looper.loop
        // blocks to process it until something quits the looper.
        Thread session = new Thread(() -> {
            Looper.prepare();
            new H5ResourceUpdateSession(widget).startUpdate();
            Looper.loop();
        });
        session.start();
        // join waits at most 10 s and reports no timeout, so a session still running then keeps
        // running while the test goes on.
        session.join(10000);
    }
}
