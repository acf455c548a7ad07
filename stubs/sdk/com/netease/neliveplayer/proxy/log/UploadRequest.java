// Stand-in for the NetEase live player SDK (UploadRequest): a multipart POST of log fields and files.
package com.netease.neliveplayer.proxy.log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

public class UploadRequest {
    private final String mUrl;
    private final Map<String, String> mParams;
    private final Map<String, String> mForm;
    /** The files of the form that exist, as {field, path}. */
    public final List<String[]> files = new ArrayList<>();

    public UploadRequest(String url, Map<String, String> params, Map<String, String> form) {
        mUrl = url;
        mParams = params;
        mForm = form;
    }

    /** Collects the existing files; true when there are fields to send. */
    public boolean prepare() {
        files.clear();
        if (mForm != null) {
            for (Map.Entry<String, String> e : mForm.entrySet()) {
                if (e.getValue() != null && new File(e.getValue()).isFile()) {
                    files.add(new String[]{e.getKey(), e.getValue()});
                }
            }
        }
        return mParams != null && !mParams.isEmpty();
    }

    /** Posts the fields (when withParams) and the files (gzipped when gzip); true on HTTP 200. */
    public boolean send(boolean gzip, boolean withParams) {
        String boundary = UUID.randomUUID().toString();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                if (withParams) {
                    for (Map.Entry<String, String> e : mParams.entrySet()) {
                        out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
                        out.write(String.valueOf(e.getValue()).getBytes("UTF-8"));
                        out.writeBytes("\r\n");
                    }
                }
                for (String[] f : files) {
                    String name = new File(f[1]).getName() + (gzip ? ".gz" : "");
                    out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"; filename=\"" + name
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    OutputStream body = gzip ? new GZIPOutputStream(new NonClosing(out)) : out;
                    try (InputStream in = new FileInputStream(f[1])) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            body.write(buf, 0, n);
                        }
                    }
                    if (gzip) {
                        body.close();
                    }
                    out.writeBytes("\r\n");
                }
                out.writeBytes("--" + boundary + "--\r\n");
            }
            int code = conn.getResponseCode();
            conn.disconnect();
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        }
    }

    /** Lets a gzip stream finish without closing the request body under it. */
    private static final class NonClosing extends FilterOutputStream {
        NonClosing(OutputStream out) {
            super(out);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
        }

        @Override
        public void close() throws IOException {
            flush();
        }
    }
}
