/*
 * Builds and parses the fixed 12-byte frame header. Parsing reads the type, the encryption byte,
 * the sequence number and a 3-byte length. If the length checksum fails, the length is set to -1.
 * toBytes writes the same layout back and includes the checksum.
 */
package com.wellebex.message;

/**
 * 协议头，共12字节：[0]类型('M'消息/'S'信号) [1]加密类型 [2..3]保留 [4..7]序号(小端)
 * [8..10]负载长度(小端3字节) [11]前三个长度字节的异或校验。
 */
public class HsProtoHeader {
    public static final int LENGTH = 12;

    private byte type;
    private short encryptType;
    private int sequenceNo;
    private int payloadLength;

    public HsProtoHeader() {
    }

    public HsProtoHeader(byte[] header) {
        type = header[0];
        encryptType = (short) (header[1] & 0xFF);
        sequenceNo = Utils.bytesToInt(header, 4);
        // Assembles the 24-bit little-endian length: the bytes 0x10 0x02 0x00 give 0x0210, which
        // is 528.
        payloadLength = (header[8] & 0xFF) | (header[9] & 0xFF) << 8 | (header[10] & 0xFF) << 16;
        if ((byte) (header[8] ^ header[9] ^ header[10]) != header[11]) {
            // -1 tells callers of getPayloadLength that the header is corrupt; a 24-bit length is
            // never negative.
            payloadLength = -1;
        }
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setEncryptType(short encryptType) {
        this.encryptType = encryptType;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public int getPayloadLength() {
        return payloadLength;
    }

    public void setBodyLength(int length) {
        this.payloadLength = length;
    }

    /**
     * Sets the same payload length field as setBodyLength.
     */
    public void setDataLength(int length) {
        this.payloadLength = length;
    }

    public byte[] toBytes() {
        byte[] b = new byte[LENGTH];
        b[0] = type;
        b[1] = (byte) encryptType;
        // Bytes 2 and 3 stay zero because the array is newly allocated.
        System.arraycopy(Utils.intToBytes(sequenceNo), 0, b, 4, 4);
        byte[] len = Utils.intToBytes(payloadLength);
        // The fourth length byte is overwritten by the checksum, so only the low 24 bits of the
        // length are sent; 528 is written as 10 02 00 12.
        len[3] = (byte) (len[0] ^ len[1] ^ len[2]);
        System.arraycopy(len, 0, b, 8, 4);
        return b;
    }
}
