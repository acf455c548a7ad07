/*
 * Pairs a response message with its error code, both filled in through setters.
 */
package com.wellebex.message.net;

import com.wellebex.message.HsCommMessage;
import com.wellebex.message.interfaces.IH5Session;

/** 同步请求的结果：应答消息和错误码 */
public class HsSyncMessage {
    private HsCommMessage message;
    /**
     * Defaults to MSG_SUCCESS, so the result reads as success unless setError is called.
     */
    private IH5Session.MessageErrors error = IH5Session.MessageErrors.MSG_SUCCESS;

    public HsCommMessage getMessage() {
        return message;
    }

    public void setMessage(HsCommMessage message) {
        this.message = message;
    }

    public void setError(IH5Session.MessageErrors error) {
        this.error = error;
    }
}
