/*
 * Info index listing, function 730011 on subsystem 101. start_no and request_count page the
 * request for a service_no. Each reply row gives an item's index number, title, summary, send date
 * and time, and attachment count.
 */
package com.wellebex.armo.sdk.common.busi.info;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 资讯索引(730011)
 */
public class InfoIndexQuery extends TablePacket {

    public static final int FUNCTION_ID = 730011;

    public InfoIndexQuery() {
        super(101, FUNCTION_ID);
    }

    public InfoIndexQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setRequestCount(String value) {
        // All three request parameters are strings, so a numeric page size must be formatted by
        // the caller.
        if (dataset != null) dataset.insertString("request_count", value);
    }

    public void setServiceNo(String value) {
        if (dataset != null) dataset.insertString("service_no", value);
    }

    public void setStartNo(String value) {
        if (dataset != null) dataset.insertString("start_no", value);
    }

    public String getAtattchNum() {
        // Reads the selected row under the column name atattch_num as spelled, and returns null
        // when there is no dataset.
        return dataset != null ? dataset.getString("atattch_num") : null;
    }

    public String getIndexNo() {
        return dataset != null ? dataset.getString("index_no") : null;
    }

    public String getSendDate() {
        return dataset != null ? dataset.getString("send_date") : null;
    }

    public String getSendTime() {
        return dataset != null ? dataset.getString("send_time") : null;
    }

    public String getSummary() {
        return dataset != null ? dataset.getString("summary") : null;
    }

    public String getTitle() {
        return dataset != null ? dataset.getString("title") : null;
    }
}
