package com.wellebex.winner;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.wellebex.stub.server.StubServers;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.tools.BalanceAddrUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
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

    @Test
    public void startShowsMainScreenWithTabs() throws Exception {
        // AppRun.start follows the started activities until HsMainActivity is up, so the
        // instanceof check below is what fails if it never came up.
        Activity top = AppRun.start();
        StubServers servers = AppRun.servers();
        View decor = top.getWindow().getDecorView();
        List<String> texts = AppRun.texts(decor);

        // The outputs are written before any assertion, so a failed start still leaves its texts
        // and picture in target/.
        File dir = new File("target");
        dir.mkdirs();
        // UTF-8, so the Chinese tab titles come out as shown. Every line goes both to stdout and
        // to the file.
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
        // The fault list is part of the message, so a failure shows which requests went wrong.
        assertTrue("stand-in faults: " + servers.faults(), servers.faults().isEmpty());
        assertTrue("tabs shown: " + texts, texts.contains("首页") && texts.contains("自选") && texts.contains("行情"));
        // the home page "1-4" is titled with the app's name (app_name), not the resource's name
        List<String> title = AppRun.texts(top.findViewById(R.id.mytitle_layout));
        assertTrue("home title: " + title, title.contains("Winner"));
    }

    private static void writePng(View decor, File file) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height. A decor that was never laid out
        // still yields a 1x1 picture instead of an exception.
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OutputStream os = new FileOutputStream(file);
        // PNG is lossless, so the quality argument 100 is ignored for it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        os.close();
    }
}
