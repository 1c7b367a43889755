/*
 * Groups integers into inclusive [min, max] ranges and tests lists of such ranges: whether all lie
 * above or below a bound, whether any two overlap, and which run of consecutive values is widest.
 * Range holds the bounds and the containment tests, and the static helpers loop over lists calling
 * them. getLongestRangeFromList picks from the output of getRangesFromList.
 */
package fr.pelnenia.impact.core.utils.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RangeUtil {

    public static class Range {
        final int min, max;

        public Range(int value) {
            this(value, value);
        }

        public Range(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Returns the width, not the count of values: a single-value range gives 0 and [5, 8]
         * gives 3.
         */
        public int getInterval() {
            return max - min;
        }

        public boolean contains(int x) {
            return x >= min && x <= max;
        }

        public boolean checkMin(int value) {
            return min >= value;
        }

        public boolean checkMax(int value) {
            return max <= value;
        }

        /**
         * True when this range starts at or after other's min and either ends by other's max or is
         * wider than other by exactly minDiff; a range starting below other's min never counts.
         */
        public boolean insideOther(Range other, int minDiff) {
            if (this.min >= other.min) {
                if (this.max <= other.max) {
                    return true;
                } else {
                    if (this.getInterval() - other.getInterval() == minDiff)
                        return true;
                }
            }
            return false;
        }
    }


    /**
     * An empty list gives true; the loop stops at the first range that fails.
     */
    public static boolean checkMins(List<Range> ranges, int value) {
        boolean result = true;
        for (Range range : ranges) {
            if (!range.checkMin(value)) {
                result = false;
                break;
            }
        }
        return result;
    }

    public static boolean checkMaxs(List<Range> ranges, int value) {
        boolean result = true;
        for (Range range : ranges) {
            if (!range.checkMax(value)) {
                result = false;
                break;
            }
        }
        return result;
    }

    public static boolean checkOverlap(List<Range> list) {
        boolean result = false;
        final int n = list.size();
        for (int i = 0; i < n; i++) {
            Range ri = list.get(i);
            for (int j = i + 1; j < n; j++) {
                Range rj = list.get(j);
                // The three tests catch every overlap of inclusive ranges, including a shared
                // endpoint, as [1, 3] and [3, 5] do; [2, 3] inside [1, 5] is caught by
                // rj.contains(ri.min).
                if (ri.contains(rj.min) || ri.contains(rj.max) || rj.contains(ri.min)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static boolean checkIntersect(List<Range> list1, List<Range> list2) {
        boolean result = false;
        for (Range r1 : list1) {
            for (Range r2 : list2) {
                if (r1.contains(r2.min) || r1.contains(r2.max) || r2.contains(r1.min)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Needs a non-empty list, since an empty one fails at get(0). The list is sorted in place, so
     * it must be modifiable.
     */
    public static List<Range> getRangesFromList(List<Integer> list) {
        List<Range> ranges = new ArrayList<>();
        if (list.size() == 1) {
            return Collections.singletonList(new Range(list.get(0), list.get(0)));
        } else {
            Collections.sort(list);
            int min = list.get(0);
            int max = list.get(0);
            for (int i = 1; i < list.size(); i++) {
                // A value equal to max or max + 1 extends the run, so duplicates merge: 3, 3, 4
                // gives [3, 4].
                if (list.get(i) <= max + 1) {
                    max = list.get(i);
                } else {
                    ranges.add(new Range(min, max));
                    min = list.get(i);
                    max = list.get(i);
                }
                // The final run is only added here; main's list gives [1, 3], [5, 8], [11, 12].
                if (i == list.size() - 1) {
                    ranges.add(new Range(min, max));
                }
            }
        }
        return ranges;
    }

    public static Range getLongestRangeFromList(List<Integer> list) {
        List<Range> ranges = getRangesFromList(list);
        int maxSize = 0;
        int index = 0;
        for (int i = 0; i < ranges.size(); i++) {
            Range range = ranges.get(i);
            // Ties keep the earlier range; for main's list the widths 2, 3, 1 select [5, 8].
            int size = range.max - range.min;
            if (size > maxSize) {
                maxSize = size;
                index = i;
            }
        }
        return ranges.get(index);
    }

    public static void main(String[] args) {

        List<Integer> list = Arrays.asList(1, 2, 3, 5, 6, 7, 8, 11, 12);
        List<Range> ranges = getRangesFromList(list);
        for (Range range : ranges) {
            System.out.println("min:" + range.min + ",max:" + range.max);
        }

    }


}
