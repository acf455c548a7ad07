/*
 * Parameter packet for function 300. The request side writes biz_type, password, version and
 * operator_no, plus the numeric start, ecode and count as decimal text. Each answer row is read
 * back as content, extra, owner, param_code, param_value, remark and a long level. As in the other
 * table packets, every accessor checks the dataset first and is a no-op or returns a default
 * without one.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 参数更新(300)
 */
public class MacsParamUpdatePacket extends TablePacket {

    public static final int FUNCTION_ID = 300;

    public MacsParamUpdatePacket() {
        super(104, FUNCTION_ID);
    }

    public MacsParamUpdatePacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setBizType(String value) {
        if (dataset != null) dataset.insertString("biz_type", value);
    }

    public void setPassword(String value) {
        if (dataset != null) dataset.insertString("password", value);
    }

    public void setVersion(String value) {
        if (dataset != null) dataset.insertString("version", value);
    }

    public void setOperatorNo(String value) {
        if (dataset != null) dataset.insertString("operator_no", value);
    }

    public String getContent() {
        return dataset != null ? dataset.getString("content") : null;
    }

    public String getExtra() {
        return dataset != null ? dataset.getString("extra") : null;
    }

    public String getOwner() {
        return dataset != null ? dataset.getString("owner") : null;
    }

    public String getParamCode() {
        return dataset != null ? dataset.getString("param_code") : null;
    }

    public String getParamValue() {
        return dataset != null ? dataset.getString("param_value") : null;
    }

    public String getRemark() {
        return dataset != null ? dataset.getString("remark") : null;
    }

    public void setStart(long value) {
        if (dataset != null) dataset.insertString("start", String.valueOf(value));
    }

    /**
     * ecode is stored as text like the other numeric setters, so setEcode(0) writes "0".
     */
    public void setEcode(long value) {
        if (dataset != null) dataset.insertString("ecode", String.valueOf(value));
    }

    public void setCount(long value) {
        if (dataset != null) dataset.insertString("count", String.valueOf(value));
    }

    /**
     * Returns 0 when no dataset exists, which here cannot be told apart from a level of 0.
     */
    public long getLevel() {
        return dataset != null ? dataset.getLong("level") : 0;
    }
}
