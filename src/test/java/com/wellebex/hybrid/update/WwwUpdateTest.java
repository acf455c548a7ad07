/*
 * Runs UpdateAndCheckService for the www resources against an HttpStub. A first check reports
 * files to update, update() downloads them into the app's files directory, and a second check by a
 * new service finds nothing. Every listener callback goes into one blocking queue that the test
 * polls in order, so each step waits for the previous step's result.
 */
package com.wellebex.hybrid.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.wellebex.stub.http.HttpStub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hybrid www resources: the app's update service checks the manifest, fetches what differs, then finds nothing to update. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WwwUpdateTest {

    private HttpStub server;
    /**
     * Capacity 10: add() throws IllegalStateException if results pile up without being polled.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(10);

    @Before
    public void start() throws Exception {
        // Port 0 lets the stub pick a free port, and service() reads the URLs from the stub's
        // settings.
        server = HttpStub.start(0, 5L);
    }

    @After
    public void stop() {
        server.stop();
    }

    private UpdateAndCheckService service() {
        UpdateAndCheckService service = new UpdateAndCheckService(RuntimeEnvironment.getApplication(), "www", new HsCheckUpdateServiceListener() {
            @Override
            public void onSuccess(Object result) {
                results.add(result);
            }

            @Override
            public void onError(HsCheckUpdateException exception) {
                results.add(exception);
            }

            // Progress is ignored, so only the final result of each step reaches the queue.
            @Override
            public void onProgress(long bytesRead, long contentLength) {
            }
        });
        String root = server.settings().get("hlgb_web_server_root_resource_update");
        // The manifest URL is built from the stub's resource root, and the update URL adds a src
        // parameter to the part endpoint.
        service.setMainfestURL(root + "update/com.wellebex.winner/release/manifest.xml");
        service.setUpdateURL(server.settings().get("hlgb_web_server_root_resource_update_part") + "?src=com.wellebex.winner");
        return service;
    }

    @Test
    public void missingFilesAreFetchedThenUpToDate() throws Exception {
        UpdateAndCheckService first = service();
        first.check();
        Object checked = results.poll(10, TimeUnit.SECONDS);
        // A check that finds differences reports them through onError, as an
        // HsCheckUpdateException whose code the next line expects to be 8194.
        assertTrue("check reports files to update: " + checked, checked instanceof HsCheckUpdateException);
        assertEquals(8194, ((HsCheckUpdateException) checked).getCode());

        first.update();
        assertEquals("更新成功!", results.poll(10, TimeUnit.SECONDS));
        Context context = RuntimeEnvironment.getApplication();
        File index = new File(context.getFilesDir(), "data/www/index.html");
        assertTrue(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("hybrid-API.js"));

        // A fresh service checks again, so the up-to-date result comes from the files on disk and
        // not from state kept in the first service.
        service().check();
        assertEquals("无更新内容!", results.poll(10, TimeUnit.SECONDS));
    }
}
