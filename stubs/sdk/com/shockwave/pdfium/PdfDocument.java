// Stand-in for pdfium's PdfDocument: the information dictionary and outline read from a PDF file's bytes.
package com.shockwave.pdfium;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfDocument {
    private final int mPageCount;
    private final Meta mMeta = new Meta();
    private final List<Bookmark> mBookmarks = new ArrayList<>();

    /** Reads the page count, the info strings and the top-level outline titles of a PDF. */
    public PdfDocument(byte[] data) {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IllegalArgumentException("Not a PDF file");
        }
        // Counts page objects by scanning the raw bytes, so pages inside compressed object streams
        // are missed; pdfium counts through the page tree.
        Matcher pages = Pattern.compile("/Type\\s*/Page(?![s\\w])").matcher(text);
        int count = 0;
        while (pages.find()) {
            count++;
        }
        mPageCount = count;
        mMeta.title = info(text, "Title");
        mMeta.author = info(text, "Author");
        mMeta.subject = info(text, "Subject");
        mMeta.keywords = info(text, "Keywords");
        mMeta.creator = info(text, "Creator");
        mMeta.producer = info(text, "Producer");
        mMeta.creationDate = info(text, "CreationDate");
        mMeta.modDate = info(text, "ModDate");
        // Outline items come out flat, with page index 0 and no children, unlike pdfium, which
        // gives each item's page and nested children.
        Matcher outline = Pattern.compile("/Title\\s*\\(((?:\\\\.|[^\\\\)])*)\\)[^>]*?/Parent").matcher(text);
        while (outline.find()) {
            Bookmark b = new Bookmark();
            b.title = outline.group(1);
            mBookmarks.add(b);
        }
    }

    private static String info(String text, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s*\\(((?:\\\\.|[^\\\\)])*)\\)").matcher(text);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : "";
    }

    public int getPageCount() {
        return mPageCount;
    }

    public Meta getMeta() {
        return mMeta;
    }

    public List<Bookmark> getBookmarks() {
        return mBookmarks;
    }

    public static class Meta {
        String title, author, subject, keywords, creator, producer, creationDate, modDate;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getSubject() {
            return subject;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getCreator() {
            return creator;
        }

        public String getProducer() {
            return producer;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getModDate() {
            return modDate;
        }
    }

    public static class Bookmark {
        private final List<Bookmark> children = new ArrayList<>();
        String title;
        long pageIdx;

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public List<Bookmark> getChildren() {
            return children;
        }
    }
}
