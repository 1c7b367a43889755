/*
 * Checks RangeUtil, which groups integers into runs of consecutive values, picks the longest run,
 * finds overlaps inside one range list or intersections between two lists, tests the bounds of a
 * list, and checks whether one range fits inside another within a tolerance. Two helpers turn
 * Range lists into compact strings and int pairs into Range lists, so each expectation fits on one
 * line.
 */
package fr.pelnenia.impact.core.utils.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import fr.pelnenia.impact.core.utils.collection.RangeUtil.Range;
import org.junit.jupiter.api.Test;

class RangeUtilTest {

    /**
     * Writes each range as "min-max" with a space between ranges and trims the trailing space, so
     * an empty list gives "".
     */
    private static String show(List<Range> ranges) {
        StringBuilder sb = new StringBuilder();
        for (Range r : ranges) {
            sb.append(r.min).append('-').append(r.max).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Reads the arguments as consecutive (min, max) pairs; an odd count fails at bounds[i + 1].
     */
    private static List<Range> ranges(int... bounds) {
        List<Range> list = new ArrayList<>();
        for (int i = 0; i < bounds.length; i += 2) {
            list.add(new Range(bounds[i], bounds[i + 1]));
        }
        return list;
    }

    @Test
    void splitsValuesIntoRangesAndFindsTheLongest() {
        // 3 and 4 are consecutive and form one range, while 1 stands alone; 1 and 5 give two
        // single-value ranges.
        assertEquals("1-1 3-4", show(RangeUtil.getRangesFromList(Arrays.asList(1, 3, 4))));
        assertEquals("1-1 5-5", show(RangeUtil.getRangesFromList(Arrays.asList(1, 5))));
        // The runs are 1–3 (3 values), 5–8 (4 values) and 11–12 (2 values), so 5–8 is the longest.
        Range longest = RangeUtil.getLongestRangeFromList(Arrays.asList(1, 2, 3, 5, 6, 7, 8, 11, 12));
        assertEquals(5, longest.min);
        assertEquals(8, longest.max);
    }

    @Test
    void rangesFromListEdgeCases() {
        assertEquals("7-7", show(RangeUtil.getRangesFromList(Collections.singletonList(7))));
        assertEquals("2-3", show(RangeUtil.getRangesFromList(Arrays.asList(2, 3))));
        // unsorted input is sorted first; a lone value at the end closes its own range
        assertEquals("1-2 5-5 9-9", show(RangeUtil.getRangesFromList(new ArrayList<>(Arrays.asList(9, 5, 2, 1)))));
        // a repeated value stays in its range
        assertEquals("1-3", show(RangeUtil.getRangesFromList(Arrays.asList(1, 2, 2, 3))));
        // equally long ranges: the first one wins; only single values: the first one
        Range tie = RangeUtil.getLongestRangeFromList(Arrays.asList(1, 2, 4, 5));
        assertEquals(1, tie.min);
        assertEquals(2, tie.max);
        assertEquals(4, RangeUtil.getLongestRangeFromList(Arrays.asList(4, 8)).min);
    }

    @Test
    void overlapIntersectionAndBounds() {
        // Bounds are inclusive, so 1–3 and 3–5 overlap at 3. The lists are not sorted, so 6–8 must
        // be found to overlap 5–6 even though 1–2 lies between them.
        assertTrue(RangeUtil.checkOverlap(ranges(1, 3, 3, 5)), "shared bound overlaps");
        assertFalse(RangeUtil.checkOverlap(ranges(1, 2, 3, 4, 6, 9)));
        assertTrue(RangeUtil.checkOverlap(ranges(5, 6, 1, 2, 6, 8)), "non-neighbour pair");
        assertFalse(RangeUtil.checkOverlap(ranges(1, 9)));
        assertTrue(RangeUtil.checkOverlap(ranges(3, 4, 1, 9)), "later range encloses the earlier");

        // Intersection also counts a shared bound (2), and it must search the whole second list,
        // which is not sorted.
        assertTrue(RangeUtil.checkIntersect(ranges(1, 2), ranges(8, 9, 2, 3)));
        assertFalse(RangeUtil.checkIntersect(ranges(1, 2, 10, 12), ranges(3, 4, 8, 9)));
        assertTrue(RangeUtil.checkIntersect(ranges(3, 4), ranges(1, 9)), "second range encloses the first");

        List<Range> list = ranges(2, 4, 6, 8);
        // The lowest min (2) and the highest max (8) pass, while 3 and 7 fail.
        assertTrue(RangeUtil.checkMins(list, 2));
        assertFalse(RangeUtil.checkMins(list, 3));
        assertTrue(RangeUtil.checkMaxs(list, 8));
        assertFalse(RangeUtil.checkMaxs(list, 7));

        Range outer = new Range(0, 10);
        assertTrue(new Range(0, 10).insideOther(outer, 0));
        assertFalse(new Range(-1, 5).insideOther(outer, 0));
        // 2–14 is 12 wide against 0–10's width of 10. The extra 2 is accepted with minDiff 2 and
        // refused with minDiff 1.
        assertTrue(new Range(2, 14).insideOther(outer, 2), "wider by exactly minDiff");
        assertFalse(new Range(2, 14).insideOther(outer, 1));
    }
}
