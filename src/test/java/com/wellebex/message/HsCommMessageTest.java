/*
 * Builds a message from an inline XML template and wraps it in an HsSdkMessage with a protocol
 * header. It encodes that to a frame, then decodes the frame as a receiver would: header first,
 * then as many payload bytes as the header announces. The template file is written once per class,
 * and the factory reads it through an overridden loadTemplates. A second test flips one bit in an
 * encoded header and expects the length check to reject it.
 */
package com.wellebex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.wellebex.message.fields.HsCommSequenceItem;
import com.wellebex.message.fields.HsNoneItem;
import com.wellebex.message.template.TemplateParser;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** 请求经模板编码、成帧后，对端按同一模板解出同样的应答字段 */
public class HsCommMessageTest {
    /**
     * System 3, function 1001 declares string 553, int64 20016, a required int32 44 and sequence
     * 20030 whose records hold string 55. System 0 gives function 0 four optional fields.
     */
    private static final String TEMPLATE = "<hstemplate>"
            + "<hssystem id=\"0\"><hsfields><int32 fieldid=\"1\"/><int32 fieldid=\"3\"/><int32 fieldid=\"5\"/>"
            + "<bytevector fieldid=\"7\"/></hsfields>"
            + "<hsfunction functionid=\"0\" packettype=\"0\"><field fieldid=\"1\" presence=\"optional\"/>"
            + "<field fieldid=\"3\" presence=\"optional\"/><field fieldid=\"5\" presence=\"optional\"/>"
            + "<field fieldid=\"7\" presence=\"optional\"/></hsfunction></hssystem>"
            + "<hssystem id=\"3\"><hsfields><string fieldid=\"553\"/><int64 fieldid=\"20016\"/>"
            + "<int32 fieldid=\"44\"/><hssequence fieldid=\"20030\"/><string fieldid=\"55\"/></hsfields>"
            + "<hsfunction functionid=\"1001\" packettype=\"0\"><field fieldid=\"553\" presence=\"optional\"/>"
            + "<field fieldid=\"20016\" presence=\"optional\"/><field fieldid=\"44\"/>"
            + "<hssequence fieldid=\"20030\" presence=\"optional\"><field fieldid=\"55\"/></hssequence>"
            + "</hsfunction></hssystem></hstemplate>";

    private static HSMessageFoctory factory;

    @BeforeClass
    public static void loadTemplate() throws Exception {
        // The template must be fully written and closed on disk before the factory parses it;
        // deleteOnExit removes the file when the JVM ends.
        final File f = File.createTempFile("h5_protocol_template", ".xml");
        f.deleteOnExit();
        FileOutputStream out = new FileOutputStream(f);
        out.write(TEMPLATE.getBytes("UTF-8"));
        out.close();
        factory = new HSMessageFoctory() {
            @Override
            public void loadTemplates() {
                // TemplateParser reads the temporary file, and its business map replaces whatever
                // the factory would load by default.
                bizHandlers = new TemplateParser(f.getPath()).getBizMap();
            }
        };
    }

    @Test
    public void requestRoundTripsThroughFrame() {
        // The decoded message returns the first two arguments as getFunctionId and getSequenceNo.
        HsCommMessage request = factory.newMessage(3, 1001, 0);
        request.getBody().setString(553, "user01");
        request.getBody().setInt32(44, -65);
        // getOrCreateSequence adds field 20030 to the body, and each addRecord appends one row, so
        // two rows go out.
        HsCommSequenceItem rows = request.getBody().getOrCreateSequence(20030);
        rows.addRecord().setString(55, "IF2406");
        rows.addRecord().setString(55, "cu2407");

        HsSdkMessage sent = new HsSdkMessage(factory);
        HsProtoHeader header = new HsProtoHeader();
        header.setType(HsSdkMessage.TYPE_MESSAGE);
        sent.setProtoHeader(header);
        sent.setCommMessage(request);
        // The frame is a header of HsProtoHeader.LENGTH bytes followed by the encoded payload.
        byte[] frame = sent.encode();

        byte[] head = new byte[HsProtoHeader.LENGTH];
        System.arraycopy(frame, 0, head, 0, head.length);
        HsProtoHeader received = new HsProtoHeader(head);
        // The received header's payload length must cover exactly the bytes after the header.
        assertEquals(frame.length - HsProtoHeader.LENGTH, received.getPayloadLength());
        byte[] payload = new byte[received.getPayloadLength()];
        System.arraycopy(frame, HsProtoHeader.LENGTH, payload, 0, payload.length);

        HsSdkMessage answer = new HsSdkMessage(factory);
        answer.setProtoHeader(received);
        answer.setPayload(payload);
        HsCommMessage decoded = answer.getCommMessage();

        assertEquals(3, decoded.getFunctionId());
        assertEquals(1001, decoded.getSequenceNo());
        assertEquals("user01", decoded.getBody().getString(553));
        assertEquals(-65, decoded.getBody().getInt(44));
        // 未设置的可选域不出现，结果码为成功
        assertFalse(decoded.getBody().hasItem(20016));
        // getTimestamp reports Integer.MIN_VALUE on this decoded message, where no timestamp was
        // set.
        assertEquals(Integer.MIN_VALUE, decoded.getTimestamp());
        HsCommSequenceItem list = (HsCommSequenceItem) decoded.getBody().getItem(20030);
        assertEquals(2, list.getRecordCount());
        // Record order is kept: index 1 is the second row added.
        assertEquals("cu2407", list.getRecord(1).getString(55));
        // 应答带回请求键，据此匹配等待中的请求
        assertEquals(sent.getSequenceId(), answer.getSequenceId());
        // An undeclared field id returns the shared HsNoneItem instance rather than null.
        assertSame(HsNoneItem.INSTANCE, decoded.getBody().getItem(12345));
    }

    @Test
    public void corruptLengthIsRejected() {
        HsProtoHeader header = new HsProtoHeader();
        header.setDataLength(300);
        byte[] bytes = header.toBytes();
        // Flipping the low bit of byte 9 changes the encoded header, and a header built from these
        // bytes must report -1 as its payload length instead of 300 or some other value.
        bytes[9] ^= 1;
        assertEquals(-1, new HsProtoHeader(bytes).getPayloadLength());
    }
}
