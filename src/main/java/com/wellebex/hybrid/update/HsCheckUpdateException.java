package com.wellebex.hybrid.update;

/**
 * 检查或下载更新失败：错误码与描述
 */
public class HsCheckUpdateException extends Exception {
    private int code;
    private String des;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDes(String des) {
        this.des = des;
    }

    @Override
    public String getMessage() {
        return code + (des == null ? "" : ":" + des);
    }
}
