/*
 * Robolectric job test of the social tab. It taps 社交, checks that the web view is on the sign
 * page, and reads the form's action out of the fetched HTML, resolved against the page URL. It
 * then posts that form over HTTP twice. The first post has blank text and must be refused with the
 * page left unchanged. The second carries a picture handed back through the tab's file chooser,
 * and it must show up first in the list with identical image bytes.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The bottom bar's 社交 ("2-20") shows the community page of social_communication_url; what is posted through its form comes first. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobTest {

    /** What the web view sends for the page's form: the text, and the picture's part (empty when none is chosen). */
    private static int post(String action, String content, File picture) throws Exception {
        // Redirects are not followed, so the status of the post itself comes back, e.g. 303 for an
        // accepted post instead of the status of the page it points to.
        HttpURLConnection c = (HttpURLConnection) new URL(action).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        // The boundary k55 must match the delimiters written below, and the body closes with
        // --k55--.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=k55");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Both parts are always sent. Without a picture the file part has an empty filename and
        // application/octet-stream; with one it carries the file's name and the type guessed from
        // its extension, e.g. image/png for a .png.
        b.write(("--k55\r\nContent-Disposition: form-data; name=\"content\"\r\n\r\n" + content + "\r\n--k55\r\nContent-Disposition: form-data; name=\"picture\"; filename=\""
                + (picture == null ? "\"\r\nContent-Type: application/octet-stream" : picture.getName() + "\"\r\nContent-Type: "
                + URLConnection.guessContentTypeFromName(picture.getName())) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        // An empty byte array keeps the blank part's layout intact: headers, blank line, then the
        // closing CRLF.
        b.write(picture == null ? new byte[0] : Files.readAllBytes(picture.toPath()));
        b.write("\r\n--k55--\r\n".getBytes(StandardCharsets.UTF_8));
        // The whole body is built in memory and written in one call; getResponseCode then
        // completes the request and reads the status.
        c.getOutputStream().write(b.toByteArray());
        return c.getResponseCode();
    }

    @Test
    public void postWithPictureIsShownFirst() throws Exception {
        HsMainActivity main = AppRun.start();
        AppRun.tap(main.getWindow().getDecorView(), "社交");
        // The tab opens inside UiManager instead of as a new activity, so the test waits on the
        // current view's type.
        assertTrue(AppRun.await(() -> UiManager.getInstance().getCurrentView() instanceof YASJwebview, 5000));
        WebView web = WebPages.webViews(UiManager.getInstance().getCurrentView().getView()).get(0);
        String url = WebPages.page(web);
        assertEquals("http://127.0.0.1:18080/im-client/sign", url);
        // The page as it stands before any post is the baseline for the refused post below.
        String before = WebPages.fetch(url, 200);
        // The pattern expects the form's attributes in exactly this order; any other order makes
        // find fail, and the assertion prints the page.
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\" enctype=\"multipart/form-data\">").matcher(before);
        assertTrue(before, form.find());
        // Resolving against the page URL handles relative and absolute actions alike.
        String action = URI.create(url).resolve(form.group(1)).toString();

        // empty text is refused and nothing is stored
        assertEquals(400, post(action, " ", null));
        assertEquals(before, WebPages.fetch(url, 200));

        // A 2x2 RGB image, all black since the buffer starts zeroed, gives the picker a real PNG
        // to hand back; deleteOnExit removes it when the JVM ends.
        File png = File.createTempFile("k55", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        // the form's file input: the tab's chooser starts the picker, the main screen hands back the picked picture
        Uri[][] picked = new Uri[1][];
        // Calling onShowFileChooser directly plays the part of the page's file input, with params
        // asking for one image in MODE_OPEN.
        Shadows.shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> picked[0] = value, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        // The chooser must have started an activity for result on the main screen; answering it
        // with RESULT_OK and the file's URI is what delivers the URI to the callback.
        Shadows.shadowOf(main).receiveResult(Shadows.shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        assertEquals(Uri.fromFile(png), picked[0][0]);
        // The upload uses the path of the URI the chooser returned, and 303 marks the post as
        // accepted.
        assertEquals(303, post(action, "K55 今晚螺纹空单过夜", new File(picked[0][0].getPath())));
        String after = WebPages.fetch(url, 200);
        // The non-greedy match takes the first li, so the assertion checks the new post is listed
        // first.
        Matcher first = Pattern.compile("<li>(.*?)</li>").matcher(after);
        assertTrue(after, first.find() && first.group(1).contains("K55 今晚螺纹空单过夜"));
        Matcher img = Pattern.compile("<img src=\"([^\"]*)\">").matcher(first.group(1));
        assertTrue(first.group(1), img.find());
        // The img src is resolved against the page URL, and its bytes must equal the uploaded
        // file's, so the picture is stored and served unchanged.
        assertArrayEquals(Files.readAllBytes(png.toPath()), URI.create(url).resolve(img.group(1)).toURL().openStream().readAllBytes());
    }
}
