/*
 * Builds real activities under Robolectric: a plain host activity calls HSOBMManager.openOBM, and
 * the intent it starts is captured and used to build the FragmentWrapperActivity. The
 * LightSdkWebViewFragment inside it is then checked. init runs before openOBM in both tests. The
 * second test leaves the page while it is loading and advances the clock past the load timeout.
 */
package com.wellebex.obmbase.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.wellebex.gmubase.widget.FragmentWrapperActivity;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.obmbase.Fragment.LightSdkWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Opening the business handling (OBM) address shows it in the light web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HSOBMManagerTest {

    @Test
    public void openOBMLoadsTheAddressInTheLightWebPage() {
        HSOBMManager.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        HSOBMManager.openOBM(host, "http://127.0.0.1:8080/obm/index.html");

        // openOBM's effect shows up as an intent recorded on the host; the page is then built from
        // that intent by hand.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FragmentWrapperActivity.class.getName(), started.getComponent().getClassName());
        // The address is also kept in the static webUrl.
        assertEquals("http://127.0.0.1:8080/obm/index.html", HSOBMManager.webUrl);
        FragmentWrapperActivity page = Robolectric.buildActivity(FragmentWrapperActivity.class, started).setup().get();
        LightSdkWebViewFragment web = (LightSdkWebViewFragment) page.getFragmentManager()
                .findFragmentById(page.getmLayout().getContent().getId());
        // The fragment's web view must have loaded exactly the address that was passed in.
        assertEquals("http://127.0.0.1:8080/obm/index.html", shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void leavingThePageWhileItLoadsShowsNoTimeoutLater() {
        HSOBMManager.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HSOBMManager.openOBM(host, "http://127.0.0.1:8080/obm/index.html");
        ActivityController<FragmentWrapperActivity> page = Robolectric.buildActivity(FragmentWrapperActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        LightSdkWebViewFragment web = (LightSdkWebViewFragment) page.get().getFragmentManager()
                .findFragmentById(page.get().getmLayout().getContent().getId());
        // the page starts loading (its 20 s timeout is armed) and the user leaves before it finishes
        shadowOf(web.getWebView()).getWebViewClient().onPageStarted(web.getWebView(), "http://127.0.0.1:8080/obm/index.html", null);
        // The page goes through pause, stop and destroy while its timeout is still pending.
        page.pause().stop().destroy();
        // 21 s moves the main looper past the 20 s timeout. The test has no assertion and passes
        // when running that delayed work on the destroyed page throws nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
    }
}
