package com.wellebex.winner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper for the jobs that show H5 pages: finds a screen's web views, reads the page each one loaded (the page
 * must be a bundled asset when it is a file:///android_asset/ address), follows a link of the page through the screen's
 * WebViewClient, and calls a bridge object's method as the page's script does (only @JavascriptInterface methods).
 */
public final class WebPages {

    /**
     * Addresses with this prefix name a file under the app's assets. The rest of the address is
     * its path there.
     */
    private static final String ASSET = "file:///android_asset/";

    private WebPages() {
    }

    /**
     * Depth-first, in child order. The list is empty when there is none, so a caller's get(0)
     * throws.
     */
    public static List<WebView> webViews(View root) {
        List<WebView> found = new ArrayList<WebView>();
        collect(root, found);
        return found;
    }

    private static void collect(View v, List<WebView> found) {
        // WebView is itself a ViewGroup, so it is tested first and its own children are never
        // searched.
        if (v instanceof WebView) {
            found.add((WebView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** The page the web view loaded last; a local page must exist among the assets. */
    public static String page(WebView webView) throws Exception {
        String url = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertNotNull("nothing loaded", url);
        if (url.startsWith(ASSET)) {
            String path = url.substring(ASSET.length()).replaceAll("[?#].*", "");
            InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path);
            // open throws when the asset is missing, and read returns -1 when it is empty.
            assertTrue(path, in.read() != -1);
            in.close();
        }
        return url;
    }

    /** What the server answers for a page address (as the web view would get it): the body, after checking the status. */
    public static String fetch(String url, int status) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The status is checked first. HttpURLConnection throws from getInputStream for 400 and
        // above, so those bodies come from the error stream.
        assertTrue(url + " answered " + c.getResponseCode(), c.getResponseCode() == status);
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        return body;
    }

    /** The address of the page's link that shows this text. */
    public static String href(String html, String text) {
        // Matches only a link written exactly as <a href="...">text</a>, with no other attributes.
        // The text is quoted, so its regex characters count literally. The first match wins.
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue(text + " not linked in " + html, m.find());
        return m.group(1);
    }

    /** The page follows one of its links (href absolute or relative to the loaded page): the screen's WebViewClient decides. */
    public static boolean follow(WebView webView, String href) {
        String base = Shadows.shadowOf(webView).getLastLoadedUrl();
        String url = href.startsWith("?") ? base.replaceAll("[?#].*", "") + href : URI.create(href).isAbsolute() ? href
                : URI.create(base).resolve(href).toString().replaceFirst("^file:/+", "file:///");
        // true means the client handled the address itself instead of letting the web view load
        // it.
        return Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** What the page's script does with name.method(args): the method must be open to the page. */
    public static Object call(WebView webView, String name, String method, Object... args) throws Exception {
        Object bridge = Shadows.shadowOf(webView).getJavascriptInterface(name);
        assertNotNull("no bridge " + name, bridge);
        for (Method m : bridge.getClass().getMethods()) {
            // Matched by name and argument count only. The first public method that fits is taken,
            // so overloads with the same count are not told apart.
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                // A web view exposes only @JavascriptInterface methods to a page's script, so
                // anything else would be unreachable from the page.
                assertTrue(method + " is not open to the page", m.isAnnotationPresent(JavascriptInterface.class));
                // Without this, invoke can fail for a public method declared in a non-public
                // class.
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError(name + " has no method " + method);
    }
}
