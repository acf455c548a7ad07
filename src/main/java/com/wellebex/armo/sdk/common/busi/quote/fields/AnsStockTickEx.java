/*
 * Parses a tick detail answer. After the 16-byte header come a big-endian sequence number, a
 * little-endian tick count and count fixed-size StockTick records of 24 bytes, or 28 in large
 * mode.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.stocktick.StockTick;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class AnsStockTickEx extends AnswerData {

    private long sequence; // 序列号
    private int count; // 明细条数
    private List<StockTick> ticks;

    public AnsStockTickEx(byte[] data) throws Exception {
        this(data, 0);
    }

    public AnsStockTickEx(byte[] data, int offset) throws Exception {
        super(data, offset);
        // An empty buffer or an offset past its end leaves count at 0 and the tick list null.
        if (data == null || offset >= data.length)
            return;

        int p = offset + 16;
        sequence = ByteArrayUtil.readIntBE(data, p);
        p += Integer.SIZE / 8;

        count = ByteArrayUtil.readIntLE(data, p);
        p += Integer.SIZE / 8;

        boolean largeMode = false;
        if (DtkConfig.getInstance().getType() == 64 && head != null) {
            int cField = head.getCodeInfo().getCodeType() & 0xff00;
            // 代码类型为0时，按剩余长度是否正好容纳大模式明细来判断
            if (cField == 0x1100 || cField == 0x1200 || cField == 0x1300 || (cField == 0 && (data.length - p) / 28 == count)) {
                largeMode = true;
            }
        }
        int size1 = largeMode ? 28 : 24;
        // Checks that count ticks of the chosen size fit in the remaining bytes.
        if (count < 0 || count > (data.length - p) / size1) {
            throw new Exception("invalid tick count: " + count);
        }
        ticks = new ArrayList<StockTick>(count);
        for (int i = 0; i < count; i++) {
            StockTick tick = new StockTick(data, p, largeMode);
            // The cursor steps by the fixed tick size, not by anything the tick reports.
            p += size1;

            ticks.add(tick);
        }
    }

    public int getCount() {
        return count;
    }

    public long getSequence() {
        return sequence;
    }

    public List<StockTick> getTicks() {
        return ticks;
    }
}
