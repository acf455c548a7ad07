/*
 * Holds one row of the NetworksCountlyStore table and turns it into ContentValues for insertion.
 */
package com.dorvalia.countly;

import android.content.ContentValues;

public class StoreEntity {

    /**
     * Set from the database when rows are read; toContentValues leaves it out so SQLite assigns it
     * on insert.
     */
    private Long id;

    private String event;

    private Integer count;

    private Long time;

    private String session;

    private Integer type;

    protected StoreEntity(){

    }

    protected StoreEntity(Long time){
        // Starts count at 0; id, event, session and type stay null until set.
        this.count = 0;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public ContentValues toContentValues(){
        // Null fields are still put, so they are stored as SQL NULL.
        ContentValues values = new ContentValues();
        values.put("event", this.getEvent());
        values.put("count", this.getCount());
        values.put("time", this.getTime());
        values.put("type", this.getType());
        values.put("session", this.getSession());
        return values;
    }
}
