package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * <p>Title: 股票实时行情扩展数据-其它信息</p>
 * <p>Description: 股票实时行情扩展数据-其它信息</p>
 */

public class StockRealTimeExt_Other {
    public static final int KIND_ZERO = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    /*
     * Other(20)=VOLUME(4)+AMOUNT(4)+SPEED(12)
     */
    public static final int SIZE = 8 + 4 + 4 + 4;

    /**
     * SIZE is 20: two 4-byte totals followed by the 12-byte speed block.
     */
    private long volume ;
    private long amount ;
    private StockRealTimeExt_Other_Speed speed;

    /**
     * 构造函数
     * @param b byte[]
     * @throws Exception
     */
    public StockRealTimeExt_Other(byte[] b) throws Exception {
        this(b, 0);
    }

    /**
     *
     * @param b byte[]
     * @param offset int
     * @throws Exception
     */
    public StockRealTimeExt_Other(byte[] b, int offset) throws Exception {
    	//解析总手
    	volume=ByteArrayTool.readIntLE(b, offset);
    	offset+=4;
        //解析总金额
        amount=ByteArrayTool.readIntLE(b, offset);
        offset+=4;
        //解析Speed信息
        speed=new StockRealTimeExt_Other_Speed(b, offset);
        // The speed block is 12 bytes, so the record ends at offset + 20, matching SIZE.
        offset+=speed.getSize();

    }
    /**
     * 返回大小
     * @return
     */
   public int getSize(){
       return SIZE;
   }

   /**
    * 返回总手
    * @return
    */
   public long getVolume() {
       return volume;
   }
   /**
    * 返回总金额
    * @return
    */
   public long getAmount() {
       return amount;
   }
   /**
    * 获得Speed信息
    * @return
    */
   public StockRealTimeExt_Other_Speed getSpeed() {
       return speed;
   }

}
