/*
 * Drives HeadJSAPI in two ways. One goes through the page's web chrome client, feeding onJsPrompt
 * the gap message a page's bridge sends. The other calls a HeadJSAPI method directly with a
 * callback. The first test checks that head.setHeaderItem shows the right header button with the
 * item's title and keeps its action as the tag, and that the reply loaded into the web view names
 * the prompt's callback id. The second checks that setBackgroundColor without a color reports
 * error code 10000. Both idle the main looper before asserting, so work posted there has run.
 */
package com.wellebex.webgmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.Button;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.gmubase.widget.FragmentWrapperActivity;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.webgmu.JSAPI.HeadJSAPI;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A web GMU page sets a header button through head.setHeaderItem; the button opens the action it was given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeadJSAPITest {

    @Test
    public void headerItemFromThePageShowsItsTitleAndKeepsItsAction() {
        WebGMUFragment page = openWebGmuPage();

        // The message is the JSON array of header items; the default value names the service, the
        // action head.setHeaderItem and the callback id LightJSBridgePlugin3 that the reply must
        // echo.
        shadowOf(page.getWebView()).getWebChromeClient().onJsPrompt(page.getWebView(), "file:///index.html",
                "[{\"title\":\"分享\",\"action\":\"gmu://web?startPage=file:///share.html\",\"position\":\"right\"}]",
                "gap:[\"LightJSBridgePlugin\",\"head.setHeaderItem\",\"LightJSBridgePlugin3\",true]",
                new JsPromptResult(new JsResult.ResultReceiver() {
                    // The receiver does nothing; the outcome is read from the header button and
                    // the web view's last loaded script.
                    @Override
                    public void onJsResultComplete(JsResult r) {
                    }
                }));
        // Idling the main looper runs whatever the plugin posted, so the header is updated before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Button right = page.getHeader().getRightBtn1();
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("分享", right.getText().toString());
        // The tag holds the item's action string unchanged, so a tap on the button can open that
        // gmu link.
        assertEquals("gmu://web?startPage=file:///share.html", right.getTag());
        // The reply is a script loaded into the web view; it must contain the same callback id
        // followed by true.
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().contains("'LightJSBridgePlugin3',true"));
    }

    @Test
    public void backgroundColorWithoutAColorIsReportedToThePage() {
        // Called only for its effects: the hybrid framework is started and a web GMU page is on
        // screen before HeadJSAPI is built by hand.
        openWebGmuPage();
        // A one-element array lets the anonymous callback write a result, since it can only
        // capture effectively final locals.
        final String[] code = {null};
        HeadJSAPI head = new HeadJSAPI();
        head.setPluginCallback(new IPluginCallback() {
            public void onArrayResult(JSONArray result) {
            }

            public void onObjectResult(JSONObject result) {
            }

            // Only this path records anything; if the plugin reported through either other method,
            // code[0] would stay null and the check fails.
            public void onObjectResultWithCodes(JSONObject result, String errorCode, String errorMessage) {
                code[0] = errorCode;
            }
        });
        // An empty object has no color entry, which is the case that must be reported as an error.
        head.setBackgroundColor(new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10000", code[0]);
    }

    private static WebGMUFragment openWebGmuPage() {
        try {
            HybridCore.initHybridFramework(RuntimeEnvironment.getApplication());
        } catch (HybridCore.InstantiationException e) {
            // already started by an earlier test
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class);
        intent.putExtra("bundle_key_fragment_class", WebGMUFragment.class.getName());
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        return (WebGMUFragment) activity.getFragmentManager().findFragmentById(activity.getmLayout().getContent().getId());
    }
}
