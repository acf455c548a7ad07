/*
 * Opens a real WebGMUFragment page in FragmentWrapperActivity and drives NativeJSAPI the way page
 * script does, by handing a Cordova exec call to the web view's chrome client through prompt.
 * Replies are read from the last javascript: URL the web view loaded. That URL is a
 * cordova.callbackFromNative call carrying the request's callback id, a success flag and a Cordova
 * status, where 1 is OK and 9 is ERROR. Within a test each request uses its own callback id, so a
 * reply cannot be mistaken for an earlier one.
 */
package com.wellebex.frameworkgmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.wellebex.gmubase.widget.FragmentWrapperActivity;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.webgmu.WebGMUFragment;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** A web GMU page calls native.getVersion through the Cordova bridge; NativeJSAPI answers its callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeJSAPIBridgeTest {

    @Test
    public void pageCallOfNativeMethodIsAnsweredOnItsCallback() throws Exception {
        CordovaWebView webView = openWebPage();
        boolean handled = prompt(webView, "[{}]", "gap:[\"LightJSBridgePlugin\",\"native.getVersion\",\"LightJSBridgePlugin7\",true]");

        // true means the chrome client took the gap: prompt as a bridge call instead of showing
        // it.
        assertTrue(handled);
        String js = shadowOf(webView).getLastLoadedUrl();
        Application app = RuntimeEnvironment.getApplication();
        // The expected version is read from the package manager, so the check follows whatever
        // versionName the test build has.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(js, js.startsWith("javascript:cordova.callbackFromNative('LightJSBridgePlugin7',true,1,"));
        assertTrue(js, js.contains("{\"data\":{\"version\":\"" + version + "\"}}"));
    }

    @Test
    public void nativeCallWithoutItsParameterIsAnsweredWithAnError() throws Exception {
        CordovaWebView webView = openWebPage();
        prompt(webView, "[{}]", "gap:[\"LightJSBridgePlugin\",\"native.switchTab\",\"LightJSBridgePlugin8\",true]");

        String js = shadowOf(webView).getLastLoadedUrl();
        // switchTab gets an empty parameter object, so it answers with failure, ERROR status and
        // errorcode 10000 instead of switching.
        assertTrue(js, js.startsWith("javascript:cordova.callbackFromNative('LightJSBridgePlugin8',false,9,"));
        assertTrue(js, js.contains("\"errorcode\":\"10000\""));
    }

    @Test
    public void configSavedByThePageIsReadBackInItsScopeOnly() throws Exception {
        CordovaWebView webView = openWebPage();
        prompt(webView, "[{\"key\":\"riskLevel\",\"value\":\"C3\",\"scope\":\"acct1\"}]",
                "gap:[\"LightJSBridgePlugin\",\"native.setConfig\",\"LightJSBridgePlugin9\",true]");
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("{\"data\":{\"result\":\"success\"}}"));

        // Reading the same key in scope acct1 returns the C3 just saved, wrapped as data.result.
        prompt(webView, "[{\"key\":\"riskLevel\",\"scope\":\"acct1\"}]",
                "gap:[\"LightJSBridgePlugin\",\"native.getConfig\",\"LightJSBridgePlugin10\",true]");
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("'LightJSBridgePlugin10',true,1,[{\"data\":{\"result\":\"C3\"}}]"));

        // Scope acct2 holds no riskLevel, so the same key read there fails with ERROR status,
        // which shows values are kept per scope.
        prompt(webView, "[{\"key\":\"riskLevel\",\"scope\":\"acct2\"}]",
                "gap:[\"LightJSBridgePlugin\",\"native.getConfig\",\"LightJSBridgePlugin11\",true]");
        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:cordova.callbackFromNative('LightJSBridgePlugin11',false,9,"));
    }

    @Test
    public void removingTheMemoryCopyOfAConfigKeepsTheSavedOne() throws Exception {
        CordovaWebView webView = openWebPage();
        // No other test here uses acct3, so a C4 read can only come from this setConfig.
        prompt(webView, "[{\"key\":\"riskLevel\",\"value\":\"C4\",\"scope\":\"acct3\"}]",
                "gap:[\"LightJSBridgePlugin\",\"native.setConfig\",\"LightJSBridgePlugin13\",true]");
        // domain memory limits the removal to the in-memory copy; the following getConfig names no
        // domain and must still find C4 in the saved copy.
        prompt(webView, "[{\"key\":\"riskLevel\",\"scope\":\"acct3\",\"domain\":\"memory\"}]",
                "gap:[\"LightJSBridgePlugin\",\"native.removeConfig\",\"LightJSBridgePlugin14\",true]");

        prompt(webView, "[{\"key\":\"riskLevel\",\"scope\":\"acct3\"}]",
                "gap:[\"LightJSBridgePlugin\",\"native.getConfig\",\"LightJSBridgePlugin15\",true]");
        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.contains("'LightJSBridgePlugin15',true,1,[{\"data\":{\"result\":\"C4\"}}]"));
    }

    @Test
    public void chooseImageOpensThePickerAndAnswersWithThePickedImage() throws Exception {
        CordovaWebView webView = openWebPage();
        prompt(webView, "[{\"imagePickType\":\"album\",\"cropPhoto\":false,\"maxWidth\":40}]",
                "gap:[\"LightJSBridgePlugin\",\"native.chooseImage\",\"LightJSBridgePlugin12\",true]");
        // chooseImage first shows a sheet, and clicking its photos button is what starts the
        // picker.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(com.wellebex.imageacquisition.R.id.qii_btn_photos).performClick();
        Activity page = (Activity) webView.getContext();
        // The picker is started for a result, so its intent is taken from the queue of activities
        // started for results; null here means nothing was started.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertTrue(String.valueOf(pick), pick != null && Intent.ACTION_PICK.equals(pick.intent.getAction()));

        // the album hands back an 80x60 picture; the page gets it scaled to the width it asked for
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 80x60 bitmap is written as PNG into the app's cache, and its file Uri is
            // returned below as the picked data.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:cordova.callbackFromNative('LightJSBridgePlugin12',true,1,"));
        // The result is cut out between "result":" and the next quote; 10 is the length of
        // "result":" counting both quotes. Line breaks in the encoded text arrive JSON-escaped as
        // \n and are stripped before decoding.
        String base64 = js.substring(js.indexOf("\"result\":\"") + 10, js.indexOf("\"", js.indexOf("\"result\":\"") + 10)).replace("\\n", "");
        byte[] jpeg = Base64.decode(base64, Base64.DEFAULT);
        // The picked width of 80 must come back scaled down to the requested maxWidth of 40.
        assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void chooseImageWithADecimalAspectRatioStillOpensThePicker() throws Exception {
        CordovaWebView webView = openWebPage();
        prompt(webView, "[{\"imagePickType\":\"album\",\"aspectXY\":\"1.5:1\"}]",
                "gap:[\"LightJSBridgePlugin\",\"native.chooseImage\",\"LightJSBridgePlugin13\",true]");
        // A photos button being present shows that the decimal ratio was accepted and the picker
        // sheet was still shown.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(com.wellebex.imageacquisition.R.id.qii_btn_photos) != null);
    }

    /**
     * Returns the web view of a WebGMUFragment hosted by a FragmentWrapperActivity built through
     * setup's full create-to-resume lifecycle. The fragment is named by class in the intent extra
     * and found in the layout's content container.
     */
    private static CordovaWebView openWebPage() {
        try {
            HybridCore.initHybridFramework(RuntimeEnvironment.getApplication());
        } catch (HybridCore.InstantiationException e) {
            // already started by an earlier test
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class);
        intent.putExtra("bundle_key_fragment_class", WebGMUFragment.class.getName());
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        WebGMUFragment page = (WebGMUFragment) activity.getFragmentManager().findFragmentById(activity.getmLayout().getContent().getId());
        return page.getWebView();
    }

    /** What cordova.exec does in the page: prompt(args, "gap:" + [service, action, callbackId, async]). */
    private static boolean prompt(CordovaWebView webView, String args, String call) {
        boolean handled = shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "file:///index.html", args, call,
                new JsPromptResult(new JsResult.ResultReceiver() {
                    @Override
                    public void onJsResultComplete(JsResult r) {
                    }
                }));
        // Idling runs the work posted to the main looper, so the reply URL is loaded before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }
}
