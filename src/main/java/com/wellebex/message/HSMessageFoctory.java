/*
 * Supplies record templates keyed by function id and builds outgoing messages bound to this
 * factory. Subclasses fill bizHandlers in loadTemplates. Every lookup first calls ensureLoaded, so
 * templates load on first use and load again while the map is null or empty. Lookups return null
 * if the map is still null after loading.
 */
package com.wellebex.message;

import com.wellebex.message.template.HsBiz;
import com.wellebex.message.template.HsRecordTemplate;

import java.util.HashMap;

public abstract class HSMessageFoctory {
    public byte[] data;

    protected HashMap<String, HsBiz> bizHandlers;

    public abstract void loadTemplates();

    private void ensureLoaded() {
        if (bizHandlers == null || bizHandlers.isEmpty()) {
            loadTemplates();
        }
    }

    public HsRecordTemplate getDefaultTemplate() {
        ensureLoaded();
        if (bizHandlers == null) {
            return null;
        }
        // The biz stored under key "0" gives the default template at seq 0 and channel 0, which
        // HsCommMessage uses for its header.
        return bizHandlers.get("0").getRecordTemplate(0, 0);
    }

    public HsRecordTemplate getTemplate(int functionId, int seq, int channel) {
        ensureLoaded();
        if (bizHandlers == null) {
            return null;
        }

        // Keys are decimal strings, so functionId 1001 looks up "1001"; an unknown id returns
        // null.
        if (bizHandlers.get(String.valueOf(functionId)) != null) {
            HsRecordTemplate t = bizHandlers.get(
                    String.valueOf(functionId)).getRecordTemplate(
                    seq, channel);
            return t;
        }

        return null;
    }

    public HsCommMessage newMessage(int functionId, int seq, int channelNo) {
        HsCommMessage message = new HsCommMessage(this);
        message.setFunctionId(functionId);
        message.setSequenceNo(seq);
        message.setChannelNo(channelNo);

        return message;
    }
}
