/*
 * HashMap subtype whose containsKey, get and put use a separate table of soft references, so the
 * garbage collector may drop values under memory pressure. Each collected value's reference is
 * queued, and clearMap, run before every lookup, removes its key from that table.
 */
package com.wellebex.winner.application.base;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftReferenceMap<K, V> extends HashMap<K, V> {

    private HashMap<K, SoftValue<K, V>> temp;

    private ReferenceQueue<V> queue;

    public SoftReferenceMap() {
        temp = new HashMap<K, SoftValue<K, V>>();
        queue = new ReferenceQueue<V>();
    }

    @Override
    public boolean containsKey(Object key) {
        clearMap();
        return temp.containsKey(key);
    }

    @Override
    public V get(Object key) {
        clearMap();
        SoftReferenceMap<K, V>.SoftValue<K, V> obj = temp.get(key);
        if (obj != null) {
            return obj.get();
        }
        return null;
    }

    @Override
    public V put(K key, V value) {
        SoftValue<K, V> softValue = new SoftValue<K, V>(key, value, queue);
        temp.put(key, softValue);
        // Returns null instead of any previous value.
        return null;
    }

    // 移除已被回收的值对应的键
    private void clearMap() {
        SoftValue<K, V> obj = null;
        while ((obj = (SoftValue<K, V>) queue.poll()) != null) {
            temp.remove(obj.key);
        }
    }

    private class SoftValue<K, V> extends SoftReference<V> {
        /**
         * Kept so a queued reference can name the table entry to remove.
         */
        private K key;

        public SoftValue(K key, V value, ReferenceQueue<? super V> queue) {
            super(value, queue);
            this.key = key;
        }

    }
}
