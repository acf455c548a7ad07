// Stand-in quote/trade server for tests and the start command: PackV2 datasets (requests read, answers written).
package com.wellebex.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * PackV2: 0x21, dataset count, 0x03; per dataset name\0, BE ints cols, rows, dataSize, 0; per column
 * name\0, type byte, int 0x7FFFFFFF, byte 100; then rows x cols values, each NUL-terminated ('R' values
 * are a BE length + bytes + NUL). Answers use type 'S' for every column.
 */
final class Pack {

    /** One dataset: column names in order and rows of values. */
    static final class Table {
        final String name;
        final List<String> columns = new ArrayList<String>();
        final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        /** Optional second dataset of an answer: the fields to show and their titles. */
        Table layout;

        Table(String name) {
            this.name = name == null ? "" : name;
        }

        Table(String name, String... columns) {
            this(name);
            for (String c : columns) {
                this.columns.add(c);
            }
        }

        /** Appends a row given as name/value pairs; unknown names become new columns. */
        Table row(Object... pairs) {
            Map<String, String> r = new LinkedHashMap<String, String>();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                String c = String.valueOf(pairs[i]);
                if (!columns.contains(c)) {
                    columns.add(c);
                }
                r.put(c, pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]));
            }
            rows.add(r);
            return this;
        }

        Table add(Map<String, String> r) {
            for (String c : r.keySet()) {
                if (!columns.contains(c)) {
                    columns.add(c);
                }
            }
            rows.add(r);
            return this;
        }

        /** First-row value of a request parameter, "" if absent. */
        String get(String column) {
            if (rows.isEmpty()) {
                return "";
            }
            String v = rows.get(0).get(column);
            return v == null ? "" : v;
        }
    }

    static List<Table> parse(byte[] data) throws IOException {
        List<Table> tables = new ArrayList<Table>();
        if (data == null || data.length == 0) {
            return tables;
        }
        if (data.length < 3 || data[0] != 0x21 || data[2] != 0x03) {
            throw new IOException("not a PackV2 body");
        }
        int[] pos = {3};
        int count = data[1] & 0xFF;
        for (int d = 0; d < count && pos[0] < data.length; d++) {
            Table t = new Table(text(data, pos));
            int cols = beInt(data, pos), nrows = beInt(data, pos);
            beInt(data, pos);
            beInt(data, pos);
            if (cols < 0 || nrows < 0 || cols > data.length) {
                throw new IOException("bad dataset size " + cols + "x" + nrows);
            }
            char[] types = new char[cols];
            for (int c = 0; c < cols; c++) {
                t.columns.add(text(data, pos));
                types[c] = (char) data[pos[0]];
                pos[0] += 6;
            }
            for (int r = 0; r < nrows; r++) {
                Map<String, String> row = new LinkedHashMap<String, String>();
                for (int c = 0; c < cols; c++) {
                    if (types[c] == 'R') {
                        int len = beInt(data, pos);
                        row.put(t.columns.get(c), new String(data, pos[0], len, StandardCharsets.ISO_8859_1));
                        pos[0] += len + 1;
                    } else {
                        row.put(t.columns.get(c), text(data, pos));
                    }
                }
                t.rows.add(row);
            }
            tables.add(t);
        }
        return tables;
    }

    /** An answer: the table, then its display layout when it has one. */
    static byte[] answer(Table t) {
        return t.layout == null ? toBytes(t) : toBytes(t, t.layout);
    }

    static byte[] toBytes(Table... tables) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x21);
        out.write(tables.length);
        out.write(0x03);
        for (Table t : tables) {
            ByteArrayOutputStream values = new ByteArrayOutputStream();
            for (String c : t.columns) {
                putText(values, c);
                values.write('S');
                putInt(values, Integer.MAX_VALUE);
                values.write(100);
            }
            for (Map<String, String> r : t.rows) {
                for (String c : t.columns) {
                    String v = r.get(c);
                    putText(values, v == null ? "" : v);
                }
            }
            putText(out, t.name);
            putInt(out, t.columns.size());
            putInt(out, t.rows.size());
            putInt(out, values.size());
            putInt(out, 0);
            byte[] v = values.toByteArray();
            out.write(v, 0, v.length);
        }
        return out.toByteArray();
    }

    private static String text(byte[] data, int[] pos) throws IOException {
        int end = pos[0];
        while (end < data.length && data[end] != 0) {
            end++;
        }
        if (end >= data.length) {
            throw new IOException("PackV2 text not NUL-terminated at " + pos[0]);
        }
        String s = new String(data, pos[0], end - pos[0], StandardCharsets.UTF_8);
        pos[0] = end + 1;
        return s;
    }

    private static int beInt(byte[] d, int[] pos) throws IOException {
        int p = pos[0];
        if (p + 4 > d.length) {
            throw new IOException("PackV2 cut short at " + p);
        }
        pos[0] += 4;
        return ((d[p] & 0xFF) << 24) | ((d[p + 1] & 0xFF) << 16) | ((d[p + 2] & 0xFF) << 8) | (d[p + 3] & 0xFF);
    }

    private static void putText(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.write(b, 0, b.length);
        out.write(0);
    }

    private static void putInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
