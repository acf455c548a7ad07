/*
 * A Properties whose put and remove also maintain a LinkedHashSet of keys. Its keys, keySet and
 * stringPropertyNames are served from that set, so iteration follows the order in which keys were
 * first inserted.
 */
package com.wellebex.jresplus.security.common;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

/**
 * 保持键的读入顺序的Properties，写回文件时不打乱原有顺序。
 */
public class OrderedProperties extends Properties {
    private final LinkedHashSet<Object> keys = new LinkedHashSet<Object>();

    @Override
    public synchronized Object put(Object key, Object value) {
        // Putting a key again keeps its original position, because the set ignores duplicates.
        keys.add(key);
        return super.put(key, value);
    }

    @Override
    public synchronized Object remove(Object key) {
        keys.remove(key);
        return super.remove(key);
    }

    @Override
    public synchronized Enumeration<Object> keys() {
        return Collections.enumeration(keys);
    }

    @Override
    public Set<Object> keySet() {
        // Read-only view, because removing through it would skip the underlying table.
        return Collections.unmodifiableSet(keys);
    }

    @Override
    public Set<String> stringPropertyNames() {
        // A new copy in insertion order; changing it doesn't affect the properties.
        Set<String> names = new LinkedHashSet<String>();
        for (Object key : keys) {
            names.add(key.toString());
        }
        return names;
    }
}
