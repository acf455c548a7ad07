/*
 * Attachment lookup for an info item, function 730012 on subsystem 101. The request carries
 * index_no, and each reply row gives one attachment's extension, path and real file name.
 */
package com.wellebex.armo.sdk.common.busi.info;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 资讯附件(730012)
 */
public class InfoAttachmentQuery extends TablePacket {

    public static final int FUNCTION_ID = 730012;

    public InfoAttachmentQuery() {
        super(101, FUNCTION_ID);
    }

    public InfoAttachmentQuery(byte[] data) {
        // The function id is set here because TablePacket's decoding constructor leaves it at 0.
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setIndexNo(String value) {
        if (dataset != null) dataset.insertString("index_no", value);
    }

    public String getAtattchExt() {
        // The keys are used exactly as spelled, atattch_ext and atattch_path; each getter reads
        // the selected row and returns null when there is no dataset.
        return dataset != null ? dataset.getString("atattch_ext") : null;
    }

    public String getAtattchPath() {
        return dataset != null ? dataset.getString("atattch_path") : null;
    }

    public String getRealFileName() {
        return dataset != null ? dataset.getString("real_file_name") : null;
    }
}
