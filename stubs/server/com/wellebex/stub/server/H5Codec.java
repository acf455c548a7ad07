// Stand-in quote/trade server for tests and the start command: the H5 ("53") message codec and the templates it sends.
package com.wellebex.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * H5 messages: a 12-byte frame head (type 'S' signal or 'M' message, encrypt type, LE sequence at 4,
 * 3-byte LE length at 8 and their xor at 11), then for 'M' a header record and a body record. A
 * record is a presence bitmap (7 bits a byte, 0x40 first, 0x80 on the last byte) and the present
 * fields in template order: stop-bit integers (optional non-negative values +1), stop-bit strings,
 * length-prefixed byte vectors, and sequences (count + records). The server defines the templates
 * and sends them to the client as XML when it synchronises.
 */
final class H5Codec {

    static final char INT = 'i', STRING = 's', BYTES = 'b', SEQUENCE = 'q';

    /** Header record fields: function, channel, sequence, request key, session extra bytes. */
    static final Map<Integer, Character> HEADER = fields(1, INT, 3, INT, 5, INT, 7, BYTES, 8, BYTES);
    /** Fields of every record inside a sequence (contracts, markets, points, bars, ticks). */
    static final Map<Integer, Character> RECORD = fields(48, STRING, 167, STRING, 55, BYTES, 20061, INT, 20062, INT, 20063, STRING,
            44, INT, 140, INT, 20101, INT, 20102, INT, 20103, INT, 387, INT, 8504, INT, 95, INT, 20104, INT, 20105, INT,
            20106, INT, 20107, INT, 20108, INT, 20109, INT, 20110, STRING, 20111, INT, 10014, INT, 20012, INT, 50, INT, 109, INT,
            20014, INT, 20112, STRING, 20113, STRING, 20114, INT, 20115, INT);
    /** Body fields of every function. */
    static final Map<Integer, Character> BODY = fields(20016, INT, 20017, BYTES, 553, STRING, 554, STRING, 20018, STRING,
            20055, STRING, 20056, INT, 20057, STRING, 20058, INT, 20059, INT, 20080, INT, 20081, INT, 20051, INT, 20052, INT,
            20053, INT, 20054, INT, 140, INT, 20041, INT, 20030, SEQUENCE, 20060, SEQUENCE, 20070, SEQUENCE, 20043, SEQUENCE,
            20050, SEQUENCE, 106, SEQUENCE);

    static final int[] FUNCTIONS = {2001, 2002, 2003, 2004, 2005, 2006, 2007, 2008, 2009, 1003};
    static final int[] SYSTEM_CODES = {1001, 1002, 1003, 1007, 1008};

    private static Map<Integer, Character> fields(Object... pairs) {
        Map<Integer, Character> m = new LinkedHashMap<Integer, Character>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((Integer) pairs[i], (Character) pairs[i + 1]);
        }
        return m;
    }

    /** A decoded or to-be-encoded record: tag -> Long, String, byte[] or List of Rec. */
    static final class Rec extends LinkedHashMap<Integer, Object> {
        Rec set(int tag, Object v) {
            put(tag, v);
            return this;
        }

        long num(int tag) {
            Object v = get(tag);
            return v instanceof Long ? (Long) v : 0;
        }

        String str(int tag) {
            Object v = get(tag);
            return v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : v == null ? "" : v.toString();
        }

        @SuppressWarnings("unchecked")
        List<Rec> seq(int tag) {
            Object v = get(tag);
            return v instanceof List ? (List<Rec>) v : new ArrayList<Rec>();
        }
    }

    // ---- templates as XML ----

    static String templateXml() {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<hsprotocol>\n");
        biz(x, 0, HEADER, new int[] {0});
        biz(x, 3, BODY, SYSTEM_CODES);
        for (int f : FUNCTIONS) {
            biz(x, f, BODY, new int[] {0});
        }
        return x.append("</hsprotocol>\n").toString();
    }

    private static void biz(StringBuilder x, int id, Map<Integer, Character> body, int[] seqs) {
        x.append(" <hsinterface id=\"").append(id).append("\">\n  <hsfields>\n");
        Map<Integer, Character> all = new LinkedHashMap<Integer, Character>(body);
        all.putAll(RECORD);
        for (Map.Entry<Integer, Character> e : all.entrySet()) {
            String type = e.getValue() == INT ? "int64" : e.getValue() == STRING ? "string" : e.getValue() == BYTES ? "bytevector" : "hssequence";
            x.append("   <").append(type).append(" fieldid=\"").append(e.getKey()).append("\"/>\n");
        }
        x.append("  </hsfields>\n");
        for (int seq : seqs) {
            for (int channel : new int[] {0, 4}) {
                x.append("  <hsfunction functionid=\"").append(seq).append("\" packettype=\"").append(channel).append("\">\n");
                for (Map.Entry<Integer, Character> e : body.entrySet()) {
                    if (e.getValue() == SEQUENCE) {
                        x.append("   <hssequence fieldid=\"").append(e.getKey()).append("\" presence=\"optional\">\n");
                        for (int tag : RECORD.keySet()) {
                            x.append("    <field fieldid=\"").append(tag).append("\" presence=\"optional\"/>\n");
                        }
                        x.append("   </hssequence>\n");
                    } else {
                        x.append("   <field fieldid=\"").append(e.getKey()).append("\" presence=\"optional\"/>\n");
                    }
                }
                x.append("  </hsfunction>\n");
            }
        }
        x.append(" </hsinterface>\n");
    }

    // ---- records ----

    static byte[] encode(Rec r, Map<Integer, Character> template) {
        int n = template.size();
        byte[] bitmap = new byte[(n + 6) / 7];
        bitmap[bitmap.length - 1] = (byte) 0x80;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        for (Map.Entry<Integer, Character> f : template.entrySet()) {
            Object v = r.get(f.getKey());
            byte[] b = v == null ? null : field(v, f.getValue());
            if (b != null) {
                bitmap[i / 7] |= (byte) (0x40 >> (i % 7));
                out.write(b, 0, b.length);
            }
            i++;
        }
        byte[] body = out.toByteArray();
        byte[] all = new byte[bitmap.length + body.length];
        System.arraycopy(bitmap, 0, all, 0, bitmap.length);
        System.arraycopy(body, 0, all, bitmap.length, body.length);
        return all;
    }

    @SuppressWarnings("unchecked")
    private static byte[] field(Object v, char type) {
        switch (type) {
            case INT:
                return integer(((Number) v).longValue(), true);
            case STRING: {
                byte[] s = v.toString().getBytes(StandardCharsets.US_ASCII);
                if (s.length == 0) {
                    return null;
                }
                s[s.length - 1] |= (byte) 0x80;
                return s;
            }
            case BYTES: {
                byte[] s = v instanceof byte[] ? (byte[]) v : v.toString().getBytes(StandardCharsets.UTF_8);
                return concat(integer(s.length, false), s);
            }
            default: {
                List<Rec> list = (List<Rec>) v;
                byte[] b = integer(list.size(), false);
                for (Rec rec : list) {
                    b = concat(b, encode(rec, RECORD));
                }
                return b;
            }
        }
    }

    /** Stop-bit integer, 7 bits a byte, high group first; optional non-negative values are sent +1. */
    static byte[] integer(long v, boolean optional) {
        long t = v >= 0 && optional ? v + 1 : v;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> groups = new ArrayList<Integer>();
        do {
            groups.add(0, (int) (t & 0x7F));
            t >>= 7;
        } while (v >= 0 ? t != 0 : t != -1);
        if (v >= 0 && (groups.get(0) & 0x40) != 0) {
            groups.add(0, 0);
        } else if (v < 0 && (groups.get(0) & 0x40) == 0) {
            groups.add(0, 0x7F);
        }
        for (int g : groups) {
            out.write(g);
        }
        byte[] b = out.toByteArray();
        b[b.length - 1] |= (byte) 0x80;
        return b;
    }

    /** Decodes a record at pos[0] and advances it; throws on a cut-short or malformed record. */
    static Rec decode(byte[] data, int[] pos, Map<Integer, Character> template) throws IOException {
        int n = template.size(), start = pos[0];
        int bitmapLength = (n + 6) / 7;
        if (start + bitmapLength > data.length) {
            throw new IOException("H5 record bitmap cut short");
        }
        pos[0] += bitmapLength;
        Rec r = new Rec();
        int i = 0;
        for (Map.Entry<Integer, Character> f : template.entrySet()) {
            boolean present = (data[start + i / 7] & (0x40 >> (i % 7))) != 0;
            i++;
            if (!present) {
                continue;
            }
            switch (f.getValue()) {
                case INT: {
                    long v = readInt(data, pos, true);
                    if (v != 0) {
                        r.put(f.getKey(), v > 0 ? v - 1 : v);
                    }
                    break;
                }
                case STRING: {
                    int s = pos[0];
                    while (pos[0] < data.length && (data[pos[0]] & 0x80) == 0) {
                        pos[0]++;
                    }
                    if (pos[0] >= data.length) {
                        throw new IOException("H5 string " + f.getKey() + " without stop bit");
                    }
                    byte[] b = new byte[++pos[0] - s];
                    System.arraycopy(data, s, b, 0, b.length);
                    b[b.length - 1] &= 0x7F;
                    r.put(f.getKey(), new String(b, "GBK"));
                    break;
                }
                case BYTES: {
                    int len = (int) readInt(data, pos, false);
                    if (len < 0 || pos[0] + len > data.length) {
                        throw new IOException("H5 byte vector " + f.getKey() + " has a bad length");
                    }
                    byte[] b = new byte[len];
                    System.arraycopy(data, pos[0], b, 0, len);
                    pos[0] += len;
                    r.put(f.getKey(), b);
                    break;
                }
                default: {
                    int count = (int) readInt(data, pos, false);
                    List<Rec> list = new ArrayList<Rec>();
                    for (int k = 0; k < count; k++) {
                        list.add(decode(data, pos, RECORD));
                    }
                    r.put(f.getKey(), list);
                }
            }
        }
        return r;
    }

    static long readInt(byte[] data, int[] pos, boolean signed) throws IOException {
        if (pos[0] >= data.length) {
            throw new IOException("H5 integer cut short");
        }
        long v = signed && (data[pos[0]] & 0x40) != 0 ? -1 : 0;
        while (true) {
            if (pos[0] >= data.length) {
                throw new IOException("H5 integer without stop bit");
            }
            byte b = data[pos[0]++];
            v = (v << 7) | (b & 0x7F);
            if ((b & 0x80) != 0) {
                return v;
            }
        }
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /** The 12-byte frame head. */
    static byte[] frame(byte type, int sequence, byte[] payload) {
        byte[] h = new byte[12];
        h[0] = type;
        h[1] = 1;
        h[4] = (byte) sequence;
        h[5] = (byte) (sequence >> 8);
        h[6] = (byte) (sequence >> 16);
        h[7] = (byte) (sequence >> 24);
        h[8] = (byte) payload.length;
        h[9] = (byte) (payload.length >> 8);
        h[10] = (byte) (payload.length >> 16);
        h[11] = (byte) (h[8] ^ h[9] ^ h[10]);
        return concat(h, payload);
    }
}
