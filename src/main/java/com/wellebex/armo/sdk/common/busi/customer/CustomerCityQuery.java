/*
 * City lookup, function 50203 on subsystem 104. Branch and province id are the request parameters,
 * and city code and name are read from the selected reply row.
 */
package com.wellebex.armo.sdk.common.busi.customer;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 城市查询(50203)
 */
public class CustomerCityQuery extends TablePacket {

    public static final int FUNCTION_ID = 50203;

    public CustomerCityQuery() {
        super(104, FUNCTION_ID);
    }

    public CustomerCityQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setBranch(String value) {
        if (dataset != null) dataset.insertString("branch", value);
    }

    public void setProvinceId(long value) {
        // The long is written as its decimal string, so 31 becomes "31".
        if (dataset != null) dataset.insertString("province_id", String.valueOf(value));
    }

    public String getCityCode() {
        // Reads the selected row, which needs a moveToNext after decoding, and gives null when
        // there is no dataset.
        return dataset != null ? dataset.getString("city_code") : null;
    }

    public String getCityName() {
        return dataset != null ? dataset.getString("city_name") : null;
    }
}
