/*
 * Groups, for one system or interface, the fixed field attributes keyed by field id and the record
 * templates keyed by id plus packet type; the template parser fills it while reading a template
 * file.
 */
package com.wellebex.message.template;

import java.util.HashMap;

public class HsBiz {
    private int id;
    private String name;
    private HashMap<String, HsFieldFixedAttr> fixedAttrs = new HashMap<String, HsFieldFixedAttr>();
    private HashMap<String, HsRecordTemplate> recordTemplates = new HashMap<String, HsRecordTemplate>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void putFixedAttr(String fieldId, HsFieldFixedAttr attr) {
        fixedAttrs.put(fieldId, attr);
    }

    public HsFieldFixedAttr getFixedAttr(String fieldId) {
        return fixedAttrs.get(fieldId);
    }

    /**
     * Returns the removed attribute, or null when the field id has no entry.
     */
    public HsFieldFixedAttr removeFixedAttr(String fieldId) {
        if (fixedAttrs.containsKey(fieldId)) {
            return fixedAttrs.remove(fieldId);
        }
        return null;
    }

    public void putRecordTemplate(String id, HsRecordTemplate t, int packetType) {
        // The key is the id text with the packet type appended, so id "12" with packet type 3
        // becomes "123", the same key getRecordTemplate(12, 3) builds.
        recordTemplates.put(id + packetType, t);
    }

    public HsRecordTemplate getRecordTemplate(int id, int packetType) {

        return recordTemplates.get("" + id + packetType);
    }

    public HsRecordTemplate removeRecordTemplate(String id, int packetType) {
        String key = id + packetType;
        if (recordTemplates.containsKey(key)) {
            return recordTemplates.remove(key);
        }
        return null;
    }
}
