/*
 * Decodes a block index record in order by advancing offset: two shorts, an embedded index
 * real-time record, the block info and the block extension. The base class fields are copied from
 * the embedded index data, so callers can read the block like any real-time record. getRecordSize
 * adds up the same parts, so it must change whenever the layout of any part changes.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * <p>Title: 板块指数实时行情扩展数据</p>
 * <p>Description: 序号(2) + 数据标志(2) + 指数实时数据 + 板块信息(40) + 板块扩展字段(32)</p>
 */
public class BlockIndexRealTimeExt extends AbstractRealTimeData {
    private short sequenceNo, statusCode;

    private HSIndexRealTimeData indexData;
    private Other other;
    private BlockExt blockExt;

    public BlockIndexRealTimeExt(byte[] b, int offset) throws Exception {
        sequenceNo = ByteArrayTool.readShortLE(b, offset);
        offset += 2;
        statusCode = ByteArrayTool.readShortLE(b, offset);
        offset += 2;

        indexData = new HSIndexRealTimeData(b, offset);
        // The offset advances by the embedded record's own getRecordSize rather than by a
        // constant.
        offset += indexData.getRecordSize();
        IndexRealTimeExt.copyFrom(this, indexData);

        other = new Other(b, offset);
        offset += Other.SIZE;
        blockExt = new BlockExt(b, offset);
    }

    /**
     * Reads up to length bytes as GBK, stops at the first zero byte, then trims. For the bytes
     * 'A', 'B', 0, 'C' with a length of 4, it returns "AB".
     */
    static String text(byte[] b, int offset, int length) throws Exception {
        int end = offset;
        while (end < offset + length && b[end] != 0) {
            end++;
        }
        return new String(b, offset, end - offset, "GBK").trim();
    }

    /**
     * 板块信息: 代码(8) 名称(16) 领涨股(8) 总成交量(4) 总成交额(4)
     */
    public static class Other {
        public static final int SIZE = 8 + 16 + 8 + 4 + 4;
        private String blockCode, blockName, leader;
        private long totalVolume, totalAmount;

        public Other(byte[] b, int offset) throws Exception {
            // Offsets 0, 8, 24, 32 and 36 with the last 4-byte value add up to SIZE 40.
            blockCode = text(b, offset, 8);
            blockName = text(b, offset + 8, 16);
            leader = text(b, offset + 24, 8);
            totalVolume = ByteArrayTool.readUIntLE(b, offset + 32);
            totalAmount = ByteArrayTool.readUIntLE(b, offset + 36);
        }

        public String getBlockCode() {
            return blockCode;
        }

        public String getBlockName() {
            return blockName;
        }

        public String getLeader() {
            return leader;
        }

        public long getTotalVolume() {
            return totalVolume;
        }

        public long getTotalAmount() {
            return totalAmount;
        }
    }

    /**
     * 板块扩展字段: 三个 8 字节文本, 两个 4 字节数值
     */
    public static class BlockExt {
        public static final int SIZE = 8 * 3 + 4 + 4;
        private String field1, field2, field3;
        private long field4, field5;

        public BlockExt(byte[] b, int offset) throws Exception {
            // The three 8-byte texts end at 24; two 4-byte values then fill the 32-byte block.
            field1 = text(b, offset, 8);
            field2 = text(b, offset + 8, 8);
            field3 = text(b, offset + 16, 8);
            field4 = ByteArrayTool.readUIntLE(b, offset + 24);
            field5 = ByteArrayTool.readUIntLE(b, offset + 28);
        }

        public String getField1() {
            return field1;
        }

        public String getField2() {
            return field2;
        }

        public String getField3() {
            return field3;
        }

        public long getField4() {
            return field4;
        }

        public long getField5() {
            return field5;
        }
    }

    public Other getOther() {
        return other;
    }

    public BlockExt getBlockExt() {
        return blockExt;
    }

    @Override
    public int getRecordSize() {
        // The total is 4 + the index size + 40 + 32, so an index record of 100 bytes gives 176.
        return 2 + 2 + indexData.getRecordSize() + Other.SIZE + BlockExt.SIZE;
    }
}
