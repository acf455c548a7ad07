/*
 * Packet for function 303: setFilename names the file, and the answer's file_content field can be
 * read either as text or as raw bytes.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 文件下载(303)
 */
public class MacsFileDownPacket extends TablePacket {

    public static final int FUNCTION_ID = 303;

    public MacsFileDownPacket() {
        super(104, FUNCTION_ID);
    }

    public MacsFileDownPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFilename(String value) {
        if (dataset != null) dataset.insertString("filename", value);
    }

    public String getFilename() {
        return dataset != null ? dataset.getString("filename") : null;
    }

    public String getFileContent() {
        return dataset != null ? dataset.getString("file_content") : null;
    }

    /**
     * Reads the same file_content key as getFileContent, but through dataset.getBytes instead of
     * getString; returns null when there is no dataset.
     */
    public byte[] getFileData() {
        return dataset != null ? dataset.getBytes("file_content") : null;
    }
}
