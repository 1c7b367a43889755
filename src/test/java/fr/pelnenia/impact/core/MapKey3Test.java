/*
 * Checks MapKey3, a key of three typed terms used in hash maps and sets. Equality and hash codes
 * compare every term by value and allow null in any position. The static builders take a set of
 * keys and return the distinct values of one term, optionally keeping only keys whose other terms
 * equal given values. The digits after buildKey name the returned term first, then the filtered
 * terms in argument order.
 */
package fr.pelnenia.impact.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class MapKey3Test {

    @SafeVarargs
    private static <T> Set<T> set(T... values) {
        // Builds a HashSet from the values so results compare without regard to order.
        return new HashSet<>(Arrays.asList(values));
    }

    @Test
    void equalKeysFindTheSameMapEntry() {
        Map<MapKey3<String, Integer, String>, String> map = new HashMap<>();
        map.put(new MapKey3<>("gpc", 3, "x"), "value");
        // New String instances still find the entry, so lookup uses equals, not identity.
        assertEquals("value", map.get(new MapKey3<>(new String("gpc"), 3, new String("x"))));
        assertEquals(null, map.get(new MapKey3<>("gpc", 3, "y")));
    }

    @Test
    void equalityLooksAtEveryKeyAndNulls() {
        MapKey3<String, String, String> k = new MapKey3<>("a", null, "c");
        MapKey3<String, String, String> same = new MapKey3<>("a", null, "c");
        assertEquals(k, same);
        // Equal keys that hold a null also have equal hash codes.
        assertEquals(k.hashCode(), same.hashCode());
        assertEquals(new MapKey3<>(null, null, null), new MapKey3<>(null, null, null));
        assertNotEquals(k, new MapKey3<>("z", null, "c"));
        assertNotEquals(k, new MapKey3<>("a", "b", "c"));
        assertNotEquals(k, new MapKey3<>("a", null, "z"));
        // A null term on either side, set against a value, makes the keys differ.
        assertNotEquals(k, new MapKey3<>(null, null, "c"));
        assertNotEquals(new MapKey3<>("a", "b", "c"), k);
        assertNotEquals(k, new MapKey3<>("a", null, null));
        assertNotEquals(k, null);
        // A string that looks like the key's printed form is still not equal to it.
        assertNotEquals(k, "[a; null; c]");
    }

    @Test
    void keySetBuildersProjectAndFilter() {
        // values of each position are distinct from the others' so a filter on the wrong term finds nothing
        Set<MapKey3<String, String, String>> keys = set(
                new MapKey3<>("a", "x", "p"), new MapKey3<>("b", "y", "p"), new MapKey3<>("c", "y", "q"));

        assertEquals(set("a", "b", "c"), MapKey3.buildKey1Set(keys));
        // buildKey12Set("y") keeps the keys whose second term is y (b and c) and returns their
        // first terms.
        assertEquals(set("b", "c"), MapKey3.buildKey12Set("y", keys));
        assertEquals(set("a", "b"), MapKey3.buildKey13Set("p", keys));
        assertEquals(set("b"), MapKey3.buildKey123Set("y", "p", keys));

        assertEquals(set("x", "y"), MapKey3.buildKey2Set(keys));
        assertEquals(set("x"), MapKey3.buildKey21Set("a", keys));
        assertEquals(set("y"), MapKey3.buildKey23Set("q", keys));
        // buildKey213Set("b", "p") matches only ("b", "y", "p") and returns y.
        assertEquals(set("y"), MapKey3.buildKey213Set("b", "p", keys));

        assertEquals(set("p", "q"), MapKey3.buildKey3Set(keys));
        assertEquals(set("q"), MapKey3.buildKey31Set("c", keys));
        assertEquals(set("p"), MapKey3.buildKey32Set("x", keys));
        assertEquals(set("p"), MapKey3.buildKey312Set("b", "y", keys));

        // The returned sets cannot be modified.
        assertThrows(UnsupportedOperationException.class, () -> MapKey3.buildKey1Set(keys).add("d"));
    }

    @Test
    void keySetBuildersFilterByEqualNotSameKeys() {
        Set<MapKey3<String, Integer, String>> keys = set(new MapKey3<>("a", 1000, "p"), new MapKey3<>("b", null, "q"));
        String a = new String("a");
        String p = new String("p");
        // 1000 lies outside the default range cached by Integer.valueOf, so this is normally a
        // separate instance, and the filters must compare by equals.
        Integer big = Integer.valueOf(1000);

        assertEquals(set("a"), MapKey3.buildKey12Set(big, keys));
        assertEquals(set("a"), MapKey3.buildKey13Set(p, keys));
        assertEquals(set("a"), MapKey3.buildKey123Set(big, p, keys));
        assertEquals(set(1000), MapKey3.buildKey21Set(a, keys));
        assertEquals(set(1000), MapKey3.buildKey23Set(p, keys));
        assertEquals(set(1000), MapKey3.buildKey213Set(a, p, keys));
        assertEquals(set("p"), MapKey3.buildKey31Set(a, keys));
        assertEquals(set("p"), MapKey3.buildKey32Set(big, keys));
        assertEquals(set("p"), MapKey3.buildKey312Set(a, big, keys));
        // A null filter value matches the key whose second term is null.
        assertEquals(set("q"), MapKey3.buildKey32Set(null, keys));
    }
}
