/*
 * Header record with typed access to fixed tags: function id (1), channel (3), request key (7) and
 * sequence number (5). Each getter reads the int from the stored item when one is present, caches
 * it, and otherwise returns the cached field. Each setter creates an HsInt32Item under its tag
 * when the tag is empty, or else updates the existing item. The request key is stored as raw
 * bytes.
 */
package com.wellebex.message;

import com.wellebex.message.fields.HsFieldItem;
import com.wellebex.message.fields.HsInt32Item;
import com.wellebex.message.fields.HsNoneItem;
import com.wellebex.message.template.HsRecordTemplate;

public class HsCommHeaderRecord extends HsCommRecord {

    static final int FUNCTION_TAG = 1;
    static final int SEQUENCE_TAG = 5;
    static final int CHANNEL_TAG = 3;
    static final int VERSION_TAG = 8;
    static final int REQUEST_KEY_TAG = 7;

    private int functionId;
    private int sequenceNo;
    private int channelNo;

    public HsCommHeaderRecord() {
        super();
    }

    /**
     * The header always starts at offset 0, and the base constructor parses it at once.
     */
    public HsCommHeaderRecord(byte[] rawData, HsRecordTemplate template) {
        super(rawData, 0, template);
    }

    public String getRequestKey() {
        HsFieldItem fi = getItem(REQUEST_KEY_TAG);
        String requestKey = null;
        // getItem returns HsNoneItem.INSTANCE for a missing tag, so the key stays null until it
        // has been set or parsed.
        if (fi != null && fi != HsNoneItem.INSTANCE) {
            requestKey = fi.getString();
        }
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        // A null or empty key is ignored and any existing key stays. String.getBytes() uses the
        // platform default charset.
        if (requestKey != null && !requestKey.isEmpty()) {
            setBytes(REQUEST_KEY_TAG, requestKey.getBytes());
        }
    }

    public int getFunctionId() {
        HsFieldItem fi = getItem(FUNCTION_TAG);
        if (fi != null && fi != HsNoneItem.INSTANCE) {
            functionId = fi.getInt();
        }
        return functionId;
    }

    public void setFunctionId(int functionId) {
        HsFieldItem fi = getItem(FUNCTION_TAG);
        if (HsNoneItem.INSTANCE == fi) {
            fi = new HsInt32Item();
            fi.setInt(functionId);
            this.putItem(FUNCTION_TAG, fi);
        }
        fi.setInt(functionId);
    }

    public int getSequenceNo() {
        HsFieldItem fi = this.getItem(SEQUENCE_TAG);
        if (fi != null && fi != HsNoneItem.INSTANCE) {
            sequenceNo = fi.getInt();
        }
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        HsFieldItem fi = this.getItem(SEQUENCE_TAG);
        if (HsNoneItem.INSTANCE == fi) {
            fi = new HsInt32Item();
            fi.setInt(sequenceNo);
            this.putItem(SEQUENCE_TAG, fi);
        } else {
            fi.setInt(sequenceNo);
        }
    }

    public int getChannelNo() {
        HsFieldItem fi = this.getItem(CHANNEL_TAG);
        if (fi != null && fi != HsNoneItem.INSTANCE) {
            channelNo = fi.getInt();
        }
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        // Only this setter also updates its cached field directly. The other setters rely on their
        // getters reading the item again.
        this.channelNo = channelNo;
        HsFieldItem fi = this.getItem(CHANNEL_TAG);
        if (HsNoneItem.INSTANCE == fi) {
            fi = new HsInt32Item();
            fi.setInt(channelNo);
            this.putItem(CHANNEL_TAG, fi);
        } else {
            fi.setInt(channelNo);
        }
    }
}
