/*
 * Static factories that pick ArrayMap or ArraySet for up to 256 expected entries and HashMap or
 * HashSet above that. Fixed-arity builders fill one of these and return it as an unmodifiable
 * view.
 */
package com.google.android.gms.common.util;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class g {


    // Small maps use the array-backed implementation.
    public static <K, V> Map<K, V> b(int capacity) {
        if (capacity <= 256)
            return new ArrayMap(capacity);
        // A load factor of 1.0 delays resizing: a capacity of 300 rounds up to 512 slots, which
        // hold 512 entries before growing.
        return new HashMap(capacity, 1.0F);
    }

    // Small sets use the array-backed implementation.
    public static <T> Set<T> a(int capacity) {
        if (capacity <= 256)
            return new ArraySet(capacity);
        return new HashSet(capacity, 1.0F);
    }

    public static <K, V> Map<K, V> a(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5, K key6, V value6) {
        Map map = g.b(6);
        // A repeated key overwrites the earlier value, so the map can hold fewer than six entries.
        // Likewise, repeated elements collapse in the set builder.
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
        map.put(key5, value5);
        map.put(key6, value6);
        return Collections.unmodifiableMap(map);
    }

    public static <T> Set<T> a(T t1, T t2, T t3) {
        Set set = g.a(3);
        set.add(t1);
        set.add(t2);
        set.add(t3);
        return Collections.unmodifiableSet(set);
    }

}
