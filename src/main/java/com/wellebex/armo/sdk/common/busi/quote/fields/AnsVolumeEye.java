/*
 * Parses a volume-eye answer. After the 16-byte header come a little-endian record count and bar
 * width, then count InvestDayData records, each advanced by its own size.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

/** 
 * 成交眼响应包对象
 */
public class AnsVolumeEye extends AnswerData {

    /**
     * Default only; the constructor does not read a version from the data.
     */
    private byte version = 3;// 版本号
    private short count;// 记录数
    private ArrayList<InvestDayData> items; // 记录列表
    private byte barWidth; // 柱宽, 应答给出, 绘制时可缩小

    public AnsVolumeEye(byte[] data, int offset) throws Exception {
        head = new DataHead(data, offset);
        int pOffset = offset + 16;
        count = ByteArrayUtil.readShortLE(data, pOffset);

        pOffset += 2;
        short nWidth = ByteArrayUtil.readShortLE(data, pOffset);
        // Only the low 8 bits are kept, so a width of 300 becomes 44, while each record receives
        // the full short value.
        barWidth = (byte) nWidth;

        pOffset += 2;
        // A negative count is rejected before it sizes the list.
        if (count < 0) {
            throw new Exception("invalid record count: " + count);
        }
        items = new ArrayList<InvestDayData>(count);
        for (int i = 0; i < count; i++) {
            InvestDayData data2 = new InvestDayData(data, pOffset);
            data2.setWidth(nWidth);
            pOffset += data2.getSize();

            if (items != null) {
                items.add(data2);
            }
        }
    }

    public AnsVolumeEye(byte[] data) throws Exception {
        this(data, 0);
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns null for an out-of-range index.
     */
    public InvestDayData getItem(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }

        return items.get(index);
    }

    public byte getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(byte barWidth) {
        this.barWidth = barWidth;
    }

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

}
