/*
 * Drives GmuManager.openUrl against a resumed Robolectric activity and reads back the Intent it
 * records: the return code, the target activity, the fragment class extra and the parcelled
 * GmuConfig whose input parameters carry the address. setUp must initialise the hybrid framework
 * before any openUrl call.
 */
package com.wellebex.gmubase.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.wellebex.gmubase.widget.FragmentWrapperActivity;
import com.wellebex.hybrid.manager.HybridCore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** gmu:// and http addresses open the page their template names, with the address's parameters as input. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GmuManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        try {
            HybridCore.initHybridFramework(RuntimeEnvironment.getApplication());
        } catch (HybridCore.InstantiationException e) {
            // already started by an earlier test
        }
        // setup() takes the activity through create, start and resume, and its shadow then records
        // every startActivity call, which is where each test reads the started Intent.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void httpAddressOpensTheWebPageInTheFragmentWrapper() {
        int code = GmuManager.getInstance().openUrl(activity, "http://127.0.0.1:8080/open/index.html?step=2&from=app#form");

        assertEquals(0, code);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentWrapperActivity.class.getName(), started.getComponent().getClassName());
        // For an http address the wrapper activity is told through this string extra which
        // fragment class to host.
        assertEquals("com.wellebex.webgmu.WebGMUFragment", started.getStringExtra("bundle_key_fragment_class"));
        GmuConfig config = started.getParcelableExtra("bundle_key_gmu_config");
        // The whole address, query and #form fragment included, becomes the startPage input
        // unchanged.
        assertEquals("http://127.0.0.1:8080/open/index.html?step=2&from=app#form",
                config.getInputParams().optString("startPage"));
    }

    @Test
    public void gmuAddressPassesItsDecodedQueryAndCallerParamsAsInput() throws Exception {
        JSONObject params = new JSONObject().put("pageid", "p1");
        // The title is percent-encoded UTF-8, startPage's own value contains ? and &, and the
        // caller's params object is merged into the same input.
        int code = GmuManager.getInstance().openUrl(activity,
                "gmu://web?title=%E5%BC%80%E6%88%B7&startPage=file:///a.html?x=1&y=2", params, null);

        assertEquals(0, code);
        GmuConfig config = shadowOf(activity).getNextStartedActivity().getParcelableExtra("bundle_key_gmu_config");
        assertEquals("开户", config.getInputParams().optString("title"));
        // startPage keeps everything after its = to the end, so x=1&y=2 is not split off as
        // separate parameters.
        assertEquals("file:///a.html?x=1&y=2", config.getInputParams().optString("startPage"));
        assertEquals("p1", config.getInputParams().optString("pageid"));
    }

    @Test
    public void unknownGmuAndOtherSchemesAreRefused() {
        // Refusals return negative codes: -2 for a gmu name with no matching page, -1 for a scheme
        // other than gmu or http.
        assertEquals(-2, GmuManager.getInstance().openUrl(activity, "gmu://nosuchgmu"));
        assertEquals(-1, GmuManager.getInstance().openUrl(activity, "ftp://127.0.0.1/a"));
        // Neither refusal may start an activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
