// Stand-in for android-pdf-viewer's PDFView: reads the document and reports its pages; the page renderer is not there, so nothing is drawn.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends RelativeLayout {
    private PdfDocument mDocument;
    private int mCurrentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(final File file) {
        return new Configurator(new Source() {
            @Override
            public InputStream open() throws IOException {
                return new FileInputStream(file);
            }
        });
    }

    public Configurator fromBytes(final byte[] bytes) {
        return new Configurator(new Source() {
            @Override
            public InputStream open() {
                return new ByteArrayInputStream(bytes);
            }
        });
    }

    public Configurator fromUri(final Uri uri) {
        return new Configurator(new Source() {
            @Override
            public InputStream open() throws IOException {
                return getContext().getContentResolver().openInputStream(uri);
            }
        });
    }

    public PdfDocument.Meta getDocumentMeta() {
        return mDocument == null ? new PdfDocument.Meta() : mDocument.getMeta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return mDocument == null ? new ArrayList<PdfDocument.Bookmark>() : mDocument.getBookmarks();
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    public class Configurator {
        private final Source mSource;
        private int mDefaultPage;
        private OnPageChangeListener mPageChange;
        private OnLoadCompleteListener mLoad;
        private OnPageErrorListener mPageError;
        private boolean mAnnotationRendering;
        private int mSpacing;

        Configurator(Source source) {
            mSource = source;
        }

        /** The page shown first. */
        public Configurator defaultPage(Integer page) {
            mDefaultPage = page == null ? 0 : page;
            return this;
        }

        /** Render annotations (comments, colours, forms). */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            mAnnotationRendering = annotationRendering;
            return this;
        }

        /** Space between pages in dp. */
        public Configurator spacing(int spacing) {
            mSpacing = spacing;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mLoad = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            mPageError = listener;
            return this;
        }

        /**
         * The handle is ignored here, unlike android-pdf-viewer, which attaches it to the view as
         * its scroll bar.
         */
        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public void load() {
            // Reads and parses the whole document on the calling thread, so the listeners have run
            // by the time load returns. android-pdf-viewer decodes in a background task.
            try (InputStream in = mSource.open()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                mDocument = new PdfDocument(out.toByteArray());
            } catch (IOException | RuntimeException e) {
                mDocument = null;
                // This stub reports a load failure to the page-error listener with the default
                // page. The library sends it to the onError listener instead.
                if (mPageError != null) {
                    mPageError.onPageError(mDefaultPage, e);
                }
                return;
            }
            int pages = mDocument.getPageCount();
            mCurrentPage = Math.max(0, Math.min(mDefaultPage, pages - 1));
            if (mLoad != null) {
                mLoad.loadComplete(pages);
            }
            if (mPageChange != null) {
                mPageChange.onPageChanged(mCurrentPage, pages);
            }
        }
    }
}
