/*
 * Information product request, function 840001 on the product subsystem. It reads and writes
 * through the fields alias instead of through dataset directly.
 */
package com.wellebex.armo.sdk.common.busi.product;

/**
 * 资讯产品(840001)
 */
public class InfoProductPacket extends ProductPacket {

    public static final int FUNCTION_ID = 840001;

    public InfoProductPacket() {
        super(FUNCTION_ID);
    }

    public InfoProductPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * The long is stored as decimal text, so 12345 becomes "12345".
     */
    public void setServiceNo(long value) {
        if (fields != null) fields.insertString("service_no", String.valueOf(value));
    }

    public void setStockCode(String value) {
        if (fields != null) fields.insertString("stock_code", value);
    }

    /**
     * Returns null when fields is null; otherwise it returns the index_no value held in the
     * dataset.
     */
    public String getIndexNo() {
        return fields != null ? fields.getString("index_no") : null;
    }
}
