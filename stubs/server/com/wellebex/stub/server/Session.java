// Stand-in quote/trade server for tests and the start command: one client connection (frames in, answers and pushes out).
package com.wellebex.stub.server;

import com.wellebex.stub.server.Accounts.Refused;
import com.wellebex.stub.server.Pack.Table;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

/** Reads framed events from one socket and writes the computed answers; pushes 111 fill notices. */
final class Session implements Runnable {

    final StubServers server;
    final Socket socket;
    private OutputStream out;
    Accounts.Account account;
    String token;
    /** Fills found while a request is handled, pushed once its answer is out. */
    private final List<Accounts.Deal> afterAnswer = new ArrayList<Accounts.Deal>();
    private boolean answering;
    /** Realtime push registrations (tag 101 listener key -> contracts). */
    final Map<String, List<Market.Instrument>> pushes = new ConcurrentHashMap<String, List<Market.Instrument>>();

    Session(StubServers server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    private Thread reader;

    @Override
    public void run() {
        reader = Thread.currentThread();
        try {
            socket.setTcpNoDelay(true);
            out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            byte[] body;
            while ((body = Wire.readFrame(in)) != null) {
                if (body.length > 0) {
                    handle(Wire.parse(body));
                }
            }
        } catch (IOException e) {
            if (!socket.isClosed()) {
                server.fault("connection " + socket.getRemoteSocketAddress() + ": " + e.getMessage());
            }
        } finally {
            server.sessions.remove(this);
            close();
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already gone
        }
    }

    void send(Wire w) {
        if (out == null) {
            return;
        }
        try {
            Wire.writeFrame(out, w.toBytes());
        } catch (IOException e) {
            close();
        }
    }

    private void handle(Wire req) throws IOException {
        int fid = req.functionId();
        if (fid == 33) {
            if (req.getInt("3") == 2) {
                send(new Wire().set("5", 33).set("3", 3));
            }
            return;
        }
        if (req.getInt("3") != 2) {
            server.fault("function " + fid + " arrived with packet type " + req.get("3") + ", not 2");
        }
        Wire answer = req.answer();
        if (fid == 32) {
            answer.set("markid", "stub-" + server.markSeq.incrementAndGet());
            send(answer);
            return;
        }
        int sub = req.subSystem();
        byte[] body = req.body();
        if (sub == 109 || (sub == 0 && Quote.isQuote(fid))) {
            try {
                answer.binaries.put("20", server.quote.handle(fid, body));
                if (req.get("101") != null && !req.get("101").isEmpty()) {
                    pushes.put(req.get("101"), server.quote.requested(body));
                }
            } catch (Quote.UnknownCode e) {
                answer.fail("-51", "代码不存在: " + e.getMessage());
            } catch (RuntimeException e) {
                server.fault("quote request " + fid + ": " + e);
                answer.fail("-2", "行情请求无法解析: " + e.getMessage());
            }
            send(answer);
            return;
        }
        Table params;
        try {
            List<Table> tables = Pack.parse(body);
            params = tables.isEmpty() ? new Table("") : tables.get(0);
        } catch (IOException e) {
            server.fault("function " + fid + " body: " + e.getMessage());
            answer.fail("-3", "请求包无法解析");
            send(answer);
            return;
        }
        if (fid == 65089) {
            codeTable(req, answer);
            send(answer);
            return;
        }
        answering = true;
        try {
            Table result = sub == 27 || sub == 5027 || fid == 710001 ? server.centre.handle(fid, params)
                    : sub == 101 ? server.info.handle(fid, params)
                    : sub == 104 && fid != 233 ? server.macs.handle(fid, params, this) : server.trade.handle(sub, fid, params, this);
            answer.binaries.put("20", Pack.answer(result));
            if (token != null) {
                answer.set("15", token);
            }
        } catch (Refused r) {
            answer.fail(r.errorNo, r.getMessage());
            answer.binaries.put("20", Pack.toBytes(new Table("").row(r.row)));
        } finally {
            answering = false;
        }
        send(answer);
        List<Accounts.Deal> fills = new ArrayList<Accounts.Deal>(afterAnswer);
        afterAnswer.clear();
        pushFills(fills);
    }

    /** 65089: the futures code table file (tag 600) when the client's file_crc32 differs from the current one. */
    private void codeTable(Wire req, Wire answer) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Root>\n");
        for (Market.Instrument m : server.market.all()) {
            if (m.isFutures() || m.isOption()) {
                xml.append(" <Item contract_code=\"").append(m.code).append("\" contract_name=\"").append(m.name)
                        .append("\" futu_exch_type=\"").append(m.exchange).append("\" amount_per_hand=\"").append(m.multiplier)
                        .append("\" futu_price_step=\"").append(Accounts.money(m.tickSize)).append("\" hq_code=\"").append(m.code)
                        .append("\"/>\n");
            }
        }
        byte[] file = xml.append("</Root>\n").toString().getBytes(StandardCharsets.UTF_8);
        CRC32 crc = new CRC32();
        crc.update(file);
        String current = Long.toString(crc.getValue());
        if (!current.equals(req.get("file_crc32"))) {
            answer.binaries.put("600", file);
        }
        answer.binaries.put("20", Pack.toBytes(new Table("").row("file_crc32", current, "filename", "contractCodeInfo.xml")));
    }

    /** Pushes the registered contracts' realtime records (function 101, event id 0, tag 101 = the key). */
    void pushQuotes() {
        for (Map.Entry<String, List<Market.Instrument>> e : pushes.entrySet()) {
            if (!e.getValue().isEmpty()) {
                Wire w = new Wire().set("3", 2).set("5", 101).set("7", 109).set("11", 0).set("101", e.getKey());
                w.binaries.put("20", server.quote.push(e.getValue()));
                send(w);
            }
        }
    }

    /** Pushes one 111 fill notice (event id 0) per new deal. */
    void pushFills(List<Accounts.Deal> fills) {
        if (answering && Thread.currentThread() == reader) {
            afterAnswer.addAll(fills);
            return;
        }
        for (Accounts.Deal d : fills) {
            Wire w = new Wire().set("3", 2).set("5", 111).set("7", account.futures() ? 111 : 103).set("11", 0);
            w.binaries.put("20", Pack.toBytes(new Table("").row("fund_account", account.fundAccount, "contract_code", d.code,
                    "stock_code", d.code, "entrust_no", d.orderNo, "entrust_bs", d.bs, "futures_direction", d.direction,
                    "business_amount", d.amount, "business_price", Accounts.money(d.price), "business_time", d.time,
                    "counter_type", account.futures() ? "UFX" : "0")));
            send(w);
        }
    }
}
