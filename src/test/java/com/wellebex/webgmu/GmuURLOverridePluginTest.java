/*
 * Checks how the web view client of a WebGMUFragment page handles link loading under Robolectric.
 * An http link makes shouldOverrideUrlLoading return false, so the link loads in the same web view
 * and no activity starts. A gmu link returns true and starts a new FragmentWrapperActivity whose
 * parcelled GmuConfig carries the link's query parameter. A tel link still returns true, without
 * throwing, after another activity has come up over the page. Both tests build their page through
 * openWebGmuPage.
 */
package com.wellebex.webgmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.wellebex.gmubase.manager.GmuConfig;
import com.wellebex.gmubase.widget.CommonWebFragment;
import com.wellebex.gmubase.widget.FragmentWrapperActivity;
import com.wellebex.hybrid.manager.HybridCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A link to gmu:// in a web GMU page opens that GMU page; an http link loads in the same web view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GmuURLOverridePluginTest {

    @Test
    public void gmuLinksOpenTheirPageAndHttpLinksStay() {
        FragmentWrapperActivity activity = openWebGmuPage();
        // The fragment is looked up by the id of the layout's content container; the cast holds
        // because openWebGmuPage names WebGMUFragment as the fragment class.
        WebGMUFragment page = (WebGMUFragment) activity.getFragmentManager().findFragmentById(activity.getmLayout().getContent().getId());

        assertFalse(shadowOf(page.getWebView()).getWebViewClient()
                .shouldOverrideUrlLoading(page.getWebView(), "http://127.0.0.1:8080/next.html"));
        // Robolectric's getNextStartedActivity removes what it returns, so this null proves
        // nothing started and also leaves the queue empty for the gmu link below.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        assertTrue(shadowOf(page.getWebView()).getWebViewClient()
                .shouldOverrideUrlLoading(page.getWebView(), "gmu://web?startPage=file:///next.html"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentWrapperActivity.class.getName(), started.getComponent().getClassName());
        // The extra key must match the one the gmu link handler writes, or config is null and the
        // next line throws.
        GmuConfig config = started.getParcelableExtra("bundle_key_gmu_config");
        // The startPage value from the gmu link's query arrives unchanged in the config's input
        // params.
        assertEquals("file:///next.html", config.getInputParams().optString("startPage"));
    }

    @Test
    public void telLinkWhileAnotherPageIsOnTopDoesNotCrash() {
        FragmentWrapperActivity activity = openWebGmuPage();
        WebGMUFragment page = (WebGMUFragment) activity.getFragmentManager().findFragmentById(activity.getmLayout().getContent().getId());
        // Set up after the page, this second FragmentWrapperActivity means the page's own activity
        // is no longer the latest one when the tel link arrives.
        Intent other = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class);
        other.putExtra("bundle_key_fragment_class", CommonWebFragment.class.getName());
        Robolectric.buildActivity(FragmentWrapperActivity.class, other).setup();

        assertTrue(shadowOf(page.getWebView()).getWebViewClient().shouldOverrideUrlLoading(page.getWebView(), "tel:95555"));
    }

    private static FragmentWrapperActivity openWebGmuPage() {
        // Catching InstantiationException lets every test call this helper in any order.
        try {
            HybridCore.initHybridFramework(RuntimeEnvironment.getApplication());
        } catch (HybridCore.InstantiationException e) {
            // already started by an earlier test
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class);
        intent.putExtra("bundle_key_fragment_class", WebGMUFragment.class.getName());
        // setup drives the activity through create, start and resume, so the fragment and its web
        // view exist before get returns.
        return Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
    }
}
