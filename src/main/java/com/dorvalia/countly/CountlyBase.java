/*
 * Holds the record fields common to every log type; each subclass sets type in its constructor.
 * toJson serialises the whole object with Gson, so subclass fields and these base fields appear in
 * one JSON object, keyed by field name.
 */
package com.dorvalia.countly;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 基本的公共字段
 */
public class CountlyBase {


    /**
     * Defaults to an empty string, so every record carries an id key. Unset fields default to
     * null, and Gson leaves them out.
     */
    private String id = "";

    /**
     * Declared as a raw Map, so keys and values of any type can be stored, even though
     * getParameters declares String values.
     */
    private Map parameters;

    /**
     * Record type, set by each subclass constructor
     */
    private String type;


    private String action;

    private Long timestamp;

    private String source;

    private String value;

    protected CountlyBase()
    {

    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }


    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public Long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(Long timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * Builds a new Gson for each call. Serialisation works by reflection, so renaming a field
     * changes its JSON key.
     */
    public String toJson()
    {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public Map<String, String> getParameters()
    {
        return parameters;
    }

    public void setParameters(Map parameters)
    {
        this.parameters = parameters;
    }


    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
