/*
 * Shows a PDF named by the intent's "link" extra in a PDFView, with the "name" extra as the screen
 * title. On create a worker thread looks for a cached copy under external storage and loads it, or
 * else downloads the bytes through OkHttpUtils.downloadBytes. When a card is present the download
 * is saved to the cache file and loaded from there; without one it is shown straight from memory.
 * Each PDFView load and status update is posted to the UI thread, because the check runs on the
 * worker thread. The activity listens for its own load, page-change and page-error events, and on
 * load it logs the document's metadata and bookmark tree.
 */
package com.wellebex.winner.application.hsactivity.info.activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.Tool;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewPDFViewActivity extends AbstractActivity implements OnLoadCompleteListener, OnPageChangeListener, OnPageErrorListener {

    private static final String LOG_TAG = "NewPDFViewActivity";
    PDFView pdfView;
    /**
     * Zero-based page shown first by every load path below.
     */
    Integer defaultPage = 0;
    String link;
    /**
     * Only loadFile reuses this handle; the byte and URI paths each build a new one.
     */
    DefaultScrollHandle scrollHandle;
    private String title;
    private ProgressDialog progressDialog;

    /**
     * Assigned only in loadUri, from the display name of the opened URI.
     */
    private String fileName = "";

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // The layout has to be set before findViewById, or pdfView would be null.
        setContentView(R.layout.newpdf_layout);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        if (getIntent() != null) {
            link = getIntent().getStringExtra("link");
            title = getIntent().getStringExtra("name");
        }
        scrollHandle = new DefaultScrollHandle(WinnerApplication.getAppContext());
        // Both extras are read before the thread starts, so loadTask sees the final link; the file
        // check and the download start stay off the main thread.
        new Thread(loadTask).start();
    }

    Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            loadPdf(link);
        }
    };

    private void loadPdf(String link) {
        if (Tool.isEmpty(link)) {
            Tool.showToast("pdf文件不存在");
        } else {
            boolean hasSdcard = Tool.isSdCardAvailable();
            // The raw link becomes part of the cache name, so one link always maps to one file.
            String parentFileName = "hswinner_" + link + ".pdf";
            if (hasSdcard) {
                // cached copy named after the link, with URL separators flattened
                String path = Environment.getExternalStorageDirectory() + File.separator + "winner" + File.separator + parentFileName.replace("://", "_").replace(":", "_").replace("/", "_");
                File file = new File(path);
                if (file.exists()) {
                    loadFile(file);
                } else {
                    startDownload(link, file);
                }
            } else {
                // With no card there is no cache file, so the bytes are loaded from memory and
                // fetched again next time.
                startDownload(link, null);
            }
        }
    }

    /**
     * Called from the worker thread and from the download callback, so the PDFView calls are moved
     * onto the UI thread.
     */
    private void loadFile(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pdfView.fromFile(file)
                        .defaultPage(defaultPage)
                        .onPageChange(NewPDFViewActivity.this)
                        .enableAnnotationRendering(true)
                        .onLoad(NewPDFViewActivity.this)
                        .scrollHandle(scrollHandle)
                        .spacing(10)
                        .onPageError(NewPDFViewActivity.this)
                        .load();
            }
        });
    }

    /**
     * Same configuration as loadFile, for downloads that could not be cached.
     */
    private void loadBytes(final byte[] bytes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pdfView.fromBytes(bytes)
                        .defaultPage(defaultPage)
                        .onPageChange(NewPDFViewActivity.this)
                        .enableAnnotationRendering(true)
                        .onLoad(NewPDFViewActivity.this)
                        .scrollHandle(new DefaultScrollHandle(WinnerApplication.getAppContext()))
                        .spacing(10)
                        .onPageError(NewPDFViewActivity.this)
                        .load();
            }
        });
    }

    /**
     * Posts STARTED before the request so the status reaches the UI thread ahead of any result.
     */
    private void startDownload(String link, final File file) {
        postStatus(PDF_DL_STATUS.STARTED);
        fetchPdf(link, file);
    }

    private void fetchPdf(String link, final File file) {
        OkHttpUtils.downloadBytes(link, new ByteCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(LOG_TAG, "pdf download failed", e);
                // A failed request resets the status to PENDING and shows its toast on the UI
                // thread.
                postStatus(PDF_DL_STATUS.PENDING);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Tool.showToast("pdf文件下载失败");
                    }
                });
            }

            @Override
            public void onResponseBytes(Call call, byte[] bytes) throws IOException {
                // FINISHED is posted as soon as bytes arrive, and every branch below then posts
                // PENDING.
                postStatus(PDF_DL_STATUS.FINISHED);
                boolean result = false;
                if (bytes != null) {
                    if (file != null) {
                        // Only the parent folder's name and the file's name are passed, not the
                        // full path; the PDF is shown from the file only when the save reports
                        // success.
                        result = Tool.saveBytes(bytes, file.getParentFile().getName(), file.getName());
                        postStatus(PDF_DL_STATUS.PENDING);
                        if (result) {
                            loadFile(file);
                        }
                    } else {
                        postStatus(PDF_DL_STATUS.PENDING);
                        loadBytes(bytes);
                    }
                } else {
                    postStatus(PDF_DL_STATUS.PENDING);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });
    }

    enum PDF_DL_STATUS {
        PENDING,
        STARTED,
        FINISHED,
    }

    /**
     * Moves status handling onto the UI thread whatever thread calls it, keeping the posted order.
     */
    private void postStatus(final PDF_DL_STATUS status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleStatus(status);
            }
        });
    }

    private void handleStatus(PDF_DL_STATUS status) {
        switch (status) {
            case STARTED:
                break;
            case PENDING:
            default:
                break;
        }
    }

    private void loadUri(Uri uri) {
        fileName = getFileName(uri);
        pdfView.fromUri(uri).defaultPage(defaultPage).onPageChange(this).enableAnnotationRendering(true)
                .onLoad(this).scrollHandle(new DefaultScrollHandle(WinnerApplication.getAppContext())).spacing(10).onPageError(this).load();
    }

    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        Log.e(LOG_TAG, "title = " + meta.getTitle());
        Log.e(LOG_TAG, "author = " + meta.getAuthor());
        Log.e(LOG_TAG, "subject = " + meta.getSubject());
        Log.e(LOG_TAG, "keywords = " + meta.getKeywords());
        Log.e(LOG_TAG, "creator = " + meta.getCreator());
        Log.e(LOG_TAG, "producer = " + meta.getProducer());
        Log.e(LOG_TAG, "creationDate = " + meta.getCreationDate());
        Log.e(LOG_TAG, "modDate = " + meta.getModDate());

        printBookmarks(pdfView.getTableOfContents(), "-");

    }

    /**
     * Recurses depth-first, adding one dash per level, so a top-level "Intro" on page 0 logs "-
     * Intro, p 0" and its child "Part" on page 2 logs "-- Part, p 2".
     */
    public void printBookmarks(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(LOG_TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarks(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onPageError(int page, Throwable t) {

    }

    @Override
    public CharSequence getCustomeTitle() {
        return title;
    }

    /**
     * Extends OkHttp's Callback with a method that takes the whole response body as a byte array.
     */
    public interface ByteCallBack extends Callback {
        void onResponseBytes(Call call, byte[] bytes) throws IOException;

        @Override
        void onFailure(Call call, IOException e);

    }
}
