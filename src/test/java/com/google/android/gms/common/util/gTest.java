/*
 * Checks g's factories: they choose array-backed or hashed collections by size, and the varargs
 * builders give read-only results where a later duplicate key wins.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** The small collections. */
public class gTest {

    @Test
    public void smallCollectionsAreArrayBackedUpTo256AndHashedAbove() {
        // 256 is the last size that still gets the ArrayMap or ArraySet form, and 257 switches to
        // the hashed ones.
        assertTrue(g.b(256) instanceof ArrayMap);
        assertTrue(g.b(257) instanceof HashMap);
        assertTrue(g.a(256) instanceof ArraySet);
        assertTrue(g.a(257) instanceof HashSet);

        // Six pairs with "a" given twice give five keys, and the later value 3 is kept for "a".
        Map<String, Integer> map = g.a("a", 1, "b", 2, "a", 3, "c", 4, "d", 5, "e", 6);
        assertEquals(5, map.size());
        assertEquals(Integer.valueOf(3), map.get("a"));
        assertThrows(UnsupportedOperationException.class, () -> map.put("f", 7));

        Set<String> set = g.a("x", "y", "x");
        assertEquals(Set.of("x", "y"), set);
        assertThrows(UnsupportedOperationException.class, () -> set.add("z"));
    }
}
