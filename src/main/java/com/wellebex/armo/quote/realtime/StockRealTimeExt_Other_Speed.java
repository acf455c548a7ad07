package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * <p>Title: 股票实时行情扩展数据-其它信息</p>
 * <p>Description: 股票实时行情扩展数据-其它信息</p>
 */
public class StockRealTimeExt_Other_Speed {
    /**
     * A 4-byte float followed by two 4-byte counts, 12 bytes in total; StockRealTimeExt_Other
     * advances by this size.
     */
    public static final int SIZE = 4+4+4;
    private float ratio;
    private long buyVolume;//未成交买单数量
    private long sellVolume;//未成交卖单数量

    /**
     * 构造函数
     * @param b byte[]
     * @throws Exception
     */
    public StockRealTimeExt_Other_Speed(byte[] b) throws Exception {
        this(b, 0);
    }

    /**
     *
     * 构造函数
     * @param b byte[]
     * @param offset int
     * @throws Exception
     */
    public StockRealTimeExt_Other_Speed(byte[] b, int offset) throws
        Exception {

        //解析量比
    	ratio=ByteArrayTool.readFloatLE(b, offset);
    	// The ratio is read as a little-endian float, not a scaled integer like the other fields.
    	offset+=4;
        //解析买入单数量
        buyVolume=ByteArrayTool.readIntLE(b, offset);
        offset+=4;
        //解析卖出单数量
        sellVolume=ByteArrayTool.readIntLE(b, offset);
    }
    /**
     * 返回大小
     * @return
     */
    public int getSize(){
        return SIZE;
    }
    /**
     * 返回量比
     * @return
     */
    public float getRatio() {
        return ratio;
    }
    /**
     * 返回未成交买单数量
     * @return
     */
    public long getBuyVolume() {
        return buyVolume;
    }
    /**
     * 返回未成交卖单数量
     * @return
     */
    public long getSellVolume() {
        return sellVolume;
    }

}
