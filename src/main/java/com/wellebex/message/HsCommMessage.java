/*
 * Pairs a header record with a body record to form one wire message. The parsing constructor reads
 * the header from offset 0. It then asks the factory for the body template that matches the
 * header's function id, sequence number and channel, and parses the body from the bytes after the
 * header. The building constructor starts with an empty header on the default template and an
 * empty body. serialize looks up the body template again from the current header values, then
 * writes the header bytes followed by the body bytes.
 */
package com.wellebex.message;

import com.wellebex.message.fields.HsFieldItem;
import com.wellebex.message.fields.HsNoneItem;
import com.wellebex.message.template.HsRecordTemplate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class HsCommMessage {

    /**
     * HsSdkMessage sets this to its sequence id when it builds the message from a payload.
     */
    public long messageId;
    public static final int TIMESTAMP_TAG = 20016;
    public static final int REQUEST_KEY_TAG = 20017;
    HsCommHeaderRecord header;
    HsCommRecord body;
    HSMessageFoctory factory;
    byte[] rawData;

    /**
     * 获取原始的二进制数据。
     */
    public byte[] getRawData() {
        return rawData;
    }

    public HsCommMessage(byte[] rawData, HSMessageFoctory factory) {
        // Delegating first gives the header its default template, which header.parse needs to
        // decode anything. It also creates an empty body.
        this(factory);

        this.rawData = rawData;

        // 先解析头部
        header.parse(rawData);

        // 获取头部所描述的模板
        HsRecordTemplate template = factory.getTemplate(header.getFunctionId(),
                header.getSequenceNo(), header.getChannelNo());

        // header.length is the number of bytes the header parse consumed. A body is parsed only
        // when bytes remain and a template was found; otherwise the empty body from this(factory)
        // is kept.
        if (rawData.length > header.length && template != null) {
            // 从字节流中建立数据体。
            body = new HsCommRecord(rawData, header.length, template);
        }
    }

    public HsCommMessage(HSMessageFoctory factory) {

        this.factory = factory;

        // 先获得默认模板
        HsRecordTemplate template = factory.getDefaultTemplate();

        // 建立头部
        header = new HsCommHeaderRecord();
        // 为头部指定模板
        header.setTemplate(template);

        // 确保数据体存在
        this.getBody();
    }

    public byte[] serialize() {

        HsRecordTemplate template = factory.getTemplate(this.getFunctionId(),
                this.getSequenceNo(), this.getChannelNo());

        // The template is looked up again here, so a function id, sequence or channel changed
        // after construction picks the matching body layout.
        body.setTemplate(template);
        byte[] headerBytes;
        {
            headerBytes = header.toBytes();
        }

        byte[] bodyBytes = body.toBytes();

        byte[] data = null;

        java.io.ByteArrayOutputStream writer = new java.io.ByteArrayOutputStream();

        // ByteArrayOutputStream writes into memory, and the catch only meets OutputStream.write's
        // declared IOException.
        try {
            writer.write(headerBytes);// 先写入对象封装的头部数据
            writer.write(bodyBytes);// 最后写入对象封装的数据体部分
            data = writer.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }

    public int getFunctionId() {
        return header.getFunctionId();
    }

    public void setFunctionId(int functionId) {
        header.setFunctionId(functionId);
    }

    public int getSequenceNo() {
        return header.getSequenceNo();
    }

    public void setSequenceNo(int seq) {
        header.setSequenceNo(seq);
    }

    public int getChannelNo() {
        return header.getChannelNo();
    }

    public void setChannelNo(int channelNo) {
        header.setChannelNo(channelNo);
    }

    public HsCommRecord getBody() {
        if (body == null) {
            body = new HsCommRecord();
        }
        return body;
    }

    public HsCommHeaderRecord getHeader() {
        if (header == null) {
            header = new HsCommHeaderRecord();
        }
        return header;
    }

    public long getTimestamp() {
        // Integer.MIN_VALUE, widened to -2147483648L, stands for a missing timestamp.
        long stamp = Integer.MIN_VALUE;
        if (body != null) {
            HsFieldItem item = body.getItem(TIMESTAMP_TAG);
            if (HsNoneItem.INSTANCE != item)
                stamp = item.getLong();
        }
        return stamp;
    }

    /**
     * Reads tag 20017 from the body, unlike HsCommHeaderRecord.getRequestKey, which reads header
     * tag 7.
     */
    public String getRequestKey() {
        String requestKey = null;
        if (body != null) {
            HsFieldItem item = body.getItem(REQUEST_KEY_TAG);
            if (HsNoneItem.INSTANCE != item)
                requestKey = item.getString();
        }
        return requestKey;
    }
}
