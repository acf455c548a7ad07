package com.wellebex.winner;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.stub.http.HttpStub;
import com.wellebex.stub.server.StubServers;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.tools.BalanceAddrUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the stand-in servers on 127.0.0.1 (ports of assets/winner.properties), launches the
 * manifest's launcher activity under WinnerApplication, follows the activities the app starts until HsMainActivity is up,
 * then writes the screen's visible texts to stdout and target/start-screen.txt and its picture to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartRun {

    private static StubServers servers;
    private static HttpStub http;

    @BeforeClass
    public static void startStandIns() throws Exception {
        servers = StubServers.start(17002, 17004, 17053, 20260101L);
        http = HttpStub.start(18080, 1L);
    }

    @AfterClass
    public static void stopStandIns() {
        if (http != null) {
            http.stop();
        }
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void startShowsMainScreenWithTabs() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity top = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 60000;
        // the app's own flow: let the loopers and the connection run, start each activity the app asks for
        while (!(top instanceof HsMainActivity) && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = app.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } else {
                Thread.sleep(50);
            }
        }
        for (int i = 0; i < 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View decor = top.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(decor, texts);

        File dir = new File("target");
        dir.mkdirs();
        PrintWriter out = new PrintWriter(new File(dir, "start-screen.txt"), "UTF-8");
        System.out.println("== " + top.getClass().getName());
        out.println("== " + top.getClass().getName());
        for (String t : texts) {
            System.out.println(t);
            out.println(t);
        }
        out.close();
        writePng(decor, new File(dir, "start-screen.png"));

        assertTrue("main screen up: " + top.getClass().getName(), top instanceof HsMainActivity);
        // the splash steps ran against the stand-in: 1008 addresses, 300 version check, 5006 answer cached, no client faults
        assertTrue(!BalanceAddrUtil.getInstance().getQuoteAddresses().isEmpty());
        assertTrue(WinnerApplication.getInstance().isUpgradeChecked());
        assertTrue(WinnerApplication.getInstance().getParamConfig().getValue("quote_init_data").length() > 0);
        assertTrue("stand-in faults: " + servers.faults(), servers.faults().isEmpty());
        assertTrue("tabs shown: " + texts, texts.contains("首页") && texts.contains("自选") && texts.contains("行情"));
    }

    private static void collectTexts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
            String s = ((TextView) v).getText().toString().trim();
            if (s.length() > 0) {
                texts.add(s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(View decor, File file) throws Exception {
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OutputStream os = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        os.close();
    }
}
