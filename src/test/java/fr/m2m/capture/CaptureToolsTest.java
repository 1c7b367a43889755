/*
 * Checks two helper classes by their results alone. First, TimeTools picks nanoseconds,
 * microseconds, milliseconds or seconds from a nanosecond count, and its timing helper runs the
 * given task. Then ReflectionUtil looks up annotated interfaces, annotated methods and methods by
 * return type over the small Plain, Top, Mid and Impl hierarchy declared here.
 */
package fr.m2m.capture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CaptureToolsTest {

    @Test
    void formatTimePicksTheUnitFromTheMagnitude() {
        assertEquals("0 ns", TimeTools.formatTime(0));
        assertEquals("999 ns", TimeTools.formatTime(999));
        // Each pattern accepts either decimal separator, so the check holds whatever separator the
        // formatting uses. Values below 1000 ns are whole numbers, µs and ms get two decimals, and
        // seconds get three.
        assertTrue(TimeTools.formatTime(1_000).matches("1[.,]00 µs"), TimeTools.formatTime(1_000));
        assertTrue(TimeTools.formatTime(999_990).matches("999[.,]99 µs"), TimeTools.formatTime(999_990));
        assertTrue(TimeTools.formatTime(1_000_000).matches("1[.,]00 ms"), TimeTools.formatTime(1_000_000));
        assertTrue(TimeTools.formatTime(999_990_000).matches("999[.,]99 ms"), TimeTools.formatTime(999_990_000));
        assertTrue(TimeTools.formatTime(1_500_000_000L).matches("1[.,]500 s"), TimeTools.formatTime(1_500_000_000L));
        // One hour still reads as 3600 s, so seconds are the largest unit expected.
        assertTrue(TimeTools.formatTime(3_600_000_000_000L).matches("3600[.,]000 s"));

        // A one-element array lets the lambda set a flag, because a lambda can only capture
        // effectively final locals.
        boolean[] ran = {false};
        assertTrue(TimeTools.getRunDurationFormatted(() -> ran[0] = true).matches("[\\d.,]+ (ns|µs|ms|s)"));
        assertTrue(ran[0]);
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface Marker {
    }

    interface Plain {
        Number count();
    }

    @Marker
    interface Top {
        @Marker
        Long id();
    }

    interface Mid extends Top {
    }

    static class Impl implements Plain, Mid {
        @Override
        public Integer count() {
            return 1;
        }

        @Override
        public Long id() {
            return 2L;
        }

        @Marker
        public long primitiveId() {
            return 3L;
        }
    }

    @Test
    void reflectionLookUps() throws Exception {
        // Impl reaches Top only through Mid, and Top itself is accepted when it is the type asked
        // about.
        assertEquals(Optional.of(Top.class), ReflectionUtil.findAnnotatedInterface(Impl.class, Marker.class));
        assertEquals(Optional.of(Top.class), ReflectionUtil.findAnnotatedInterface(Top.class, Marker.class));
        assertFalse(ReflectionUtil.findAnnotatedInterface(Plain.class, Marker.class).isPresent());
        assertFalse(ReflectionUtil.findAnnotatedInterface(Impl.class, Retention.class).isPresent());

        Set<Method> marked = ReflectionUtil.listAnnotatedMethods(Impl.class, Marker.class, Collectors.toSet());
        // Impl.id overrides the marked Top.id but is not returned, so only a Marker on Impl's own
        // method counts.
        assertEquals(new HashSet<>(Arrays.asList(Impl.class.getMethod("primitiveId"))), marked);
        // Mid declares nothing, yet the marked Top.id is found through it.
        assertEquals(Arrays.asList(Top.class.getMethod("id")),
                ReflectionUtil.listAnnotatedMethods(Mid.class, Marker.class, Collectors.toList()));

        // Long and long must be matched separately: the boxed type finds id, the primitive finds
        // primitiveId.
        assertEquals(Optional.of(Impl.class.getMethod("id")), ReflectionUtil.findReturnnigMethod(Impl.class, Long.class));
        assertEquals(Optional.of(Impl.class.getMethod("primitiveId")), ReflectionUtil.findReturnnigMethod(Impl.class, long.class));
        // exact type only: Long and String (from toString) are Comparable but do not count
        assertFalse(ReflectionUtil.findReturnnigMethod(Impl.class, Comparable.class).isPresent());
    }
}
