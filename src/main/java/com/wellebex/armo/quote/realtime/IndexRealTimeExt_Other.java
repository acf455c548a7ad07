package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * <p>Title: 指数实时行情扩展数据-其它信息</p>
 * <p>Description: 指数实时行情扩展数据-其它信息信息</p>
 */
public class IndexRealTimeExt_Other
{
    /**
     * Three 8-byte text fields, then two 4-byte values: 8+8+8+4+4 = 32, the same total as written
     * here.
     */
    public static final int SIZE = 8 + 8 + 8 + 8;
    private String code;
    private String name;
    private String market;
    private long totalVolume;
    private long totalAmount;

    /**
     * 构造函数
     * @param b byte[]
     * @throws Exception
     */
    public IndexRealTimeExt_Other(byte[] b) throws Exception {
        this(b, 0);
    }

    /**
     * 构造函数
     *
     * @param b     byte[]
     * @param offset int
     * @throws Exception
     */
    public IndexRealTimeExt_Other(byte[] b, int offset) throws Exception {
        // The bytes are decoded with the platform default charset and are not trimmed, so padding
        // inside the 8 bytes stays in the string.
        code = new String(b, offset, 8);
        offset += 8;
        name = new String(b, offset, 8);
        offset += 8;
        market = new String(b, offset, 8);
        offset += 8;
        totalVolume = ByteArrayTool.readUIntLE(b, offset);
        offset += 4;
        totalAmount= ByteArrayTool.readUIntLE(b, offset);
    }

     /**
     * 获取数据单元大小
     * @return
     */
    public int getSize(){
        return SIZE;
    }
    /**
     * 返回指数代码
     * @return String
     */
    public String getCode() {
        return code;
    }
    /**
     * 返回指数名称
     * @return String
     */
    public String getName() {
        return name;
    }
    /**
     * 返回所属市场描述
     * @return String
     */
    public String getMarket() {
        return market;
    }
    /**
     * 返回总手
     * @return long
     */
    public long getTotalVolume() {
        return totalVolume;
    }
    /**
     * 返回总金额
     * @return long
     */
    public long getTotalAmount() {
        return totalAmount;
    }

	/**
	 * 设置总金额
	 *
	 * @param i int
	 */
	public void setTotalAmount(int i) {
		// The int argument is widened to long.
		this.totalAmount = i;
	}
}
