// Stand-in quote/trade server for tests and the start command: the frame and event codec (tag=value bodies).
package com.wellebex.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One event: NUL-terminated "tag=value" items; tags 20 and 600 carry "tag=" + 4-byte BE length + bytes + NUL. */
final class Wire {

    final Map<String, String> tags = new LinkedHashMap<String, String>();
    final Map<String, byte[]> binaries = new LinkedHashMap<String, byte[]>();

    static boolean isBinary(String tag) {
        return "20".equals(tag) || "600".equals(tag);
    }

    /** Reads one frame; returns null at end of stream. A bad checksum is a client fault: IOException. */
    static byte[] readFrame(DataInputStream in) throws IOException {
        int b0 = in.read();
        if (b0 < 0) {
            return null;
        }
        byte[] head = new byte[3];
        in.readFully(head);
        if ((byte) b0 != (byte) (head[0] ^ head[1] ^ head[2])) {
            throw new IOException("frame checksum mismatch");
        }
        int length = ((head[0] & 0xFF) << 16) | ((head[1] & 0xFF) << 8) | (head[2] & 0xFF);
        byte[] body = new byte[length];
        in.readFully(body);
        return body;
    }

    static void writeFrame(OutputStream out, byte[] body) throws IOException {
        int n = body.length;
        byte b1 = (byte) (n >> 16), b2 = (byte) (n >> 8), b3 = (byte) n;
        byte[] frame = new byte[n + 4];
        frame[0] = (byte) (b1 ^ b2 ^ b3);
        frame[1] = b1;
        frame[2] = b2;
        frame[3] = b3;
        System.arraycopy(body, 0, frame, 4, n);
        synchronized (out) {
            out.write(frame);
            out.flush();
        }
    }

    static Wire parse(byte[] buf) throws IOException {
        Wire w = new Wire();
        int pos = 0;
        while (pos < buf.length) {
            int eq = pos;
            while (eq < buf.length && buf[eq] != '=') {
                eq++;
            }
            if (eq >= buf.length) {
                throw new IOException("item without '=' at " + pos);
            }
            String tag = new String(buf, pos, eq - pos, StandardCharsets.US_ASCII);
            pos = eq + 1;
            if (isBinary(tag)) {
                if (pos + 4 > buf.length) {
                    throw new IOException("binary item " + tag + " cut short");
                }
                int len = ((buf[pos] & 0xFF) << 24) | ((buf[pos + 1] & 0xFF) << 16) | ((buf[pos + 2] & 0xFF) << 8) | (buf[pos + 3] & 0xFF);
                pos += 4;
                if (len < 0 || pos + len >= buf.length || buf[pos + len] != 0) {
                    throw new IOException("binary item " + tag + " has a bad length " + len);
                }
                byte[] v = new byte[len];
                System.arraycopy(buf, pos, v, 0, len);
                w.binaries.put(tag, v);
                pos += len + 1;
            } else {
                int end = pos;
                while (end < buf.length && buf[end] != 0) {
                    end++;
                }
                if (end >= buf.length) {
                    throw new IOException("item " + tag + " not NUL-terminated");
                }
                w.tags.put(tag, new String(buf, pos, end - pos, StandardCharsets.UTF_8));
                pos = end + 1;
            }
        }
        return w;
    }

    byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> e : tags.entrySet()) {
            byte[] item = (e.getKey() + "=" + e.getValue()).getBytes(StandardCharsets.UTF_8);
            out.write(item, 0, item.length);
            out.write(0);
        }
        for (Map.Entry<String, byte[]> e : binaries.entrySet()) {
            byte[] tag = (e.getKey() + "=").getBytes(StandardCharsets.US_ASCII);
            byte[] v = e.getValue();
            out.write(tag, 0, tag.length);
            out.write(v.length >>> 24);
            out.write(v.length >>> 16);
            out.write(v.length >>> 8);
            out.write(v.length);
            out.write(v, 0, v.length);
            out.write(0);
        }
        return out.toByteArray();
    }

    String get(String tag) {
        return tags.get(tag);
    }

    int getInt(String tag) {
        String v = tags.get(tag);
        try {
            return v == null ? 0 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    Wire set(String tag, Object value) {
        tags.put(tag, String.valueOf(value));
        return this;
    }

    int functionId() {
        return getInt("5");
    }

    int subSystem() {
        return getInt("7");
    }

    byte[] body() {
        return binaries.get("20");
    }

    /** An answer to this request: same function, sub-system and event id, packet type 3, return code 0, error no "0". */
    Wire answer() {
        Wire a = new Wire();
        a.set("3", 3).set("5", functionId());
        if (tags.containsKey("7")) {
            a.set("7", subSystem());
        }
        a.set("11", getInt("11")).set("12", 0).set("13", "0");
        return a;
    }

    /** Marks this answer failed: return code, numeric error no and error info. */
    Wire fail(String errorNo, String info) {
        return set("12", -1).set("13", errorNo).set("14", info);
    }
}
