/*
 * Static helpers for BooleanList: copying into arrays, folding with a binary operator, and
 * building lazy views that combine, map, repeat or hold nothing. The views store their source
 * lists and operators and compute each element on every get, so changes in a source show through
 * and nothing is cached.
 */
package fr.m2m.capture.collection.list.tools;

import fr.m2m.capture.collection.iterator.BooleanIterator;
import fr.m2m.capture.collection.list.BooleanList;
import fr.m2m.capture.collection.opertor.binary.BooleanBinaryOperator;
import fr.m2m.capture.collection.opertor.unary.BooleanUnaryOperator;

import java.util.NoSuchElementException;

public class BooleanListTools {

    public static boolean[] copy(BooleanList list) {
        boolean[] array = new boolean[list.size()];
        copyTo(list, array);
        return array;
    }

    public static void copyTo(BooleanList list, boolean[] array) {
        copyTo(list, array, 0);
    }

    /**
     * The target needs room for offset plus size() slots; otherwise the write past its end throws
     * after the earlier elements are already stored.
     */
    public static void copyTo(BooleanList list, boolean[] array, int offset) {
        int index = offset;
        BooleanIterator it = list.iterator();
        while (it.hasNext()) {
            array[index++] = it.next();
        }
    }

    /**
     * Uses element 0 as the seed instead of an identity value, then folds over subList(1, size() -
     * 1).
     */
    public static boolean accumulate(BooleanList list, BooleanBinaryOperator operator) {
        return accumulate(list.subList(1, list.size() - 1), list.get(0), operator);
    }

    /**
     * Left fold: "and" with seed true over false, true gives (true and false) and true = false; an
     * empty list returns the seed.
     */
    public static boolean accumulate(BooleanList list, boolean initialValue, BooleanBinaryOperator operator) {
        boolean result = initialValue;
        BooleanIterator iterator = list.iterator();
        while (iterator.hasNext()) {
            result = operator.operate(result, iterator.next());
        }
        return result;
    }

    /**
     * The view is as long as the shorter list, so sizes 3 and 5 give 3; the operator runs again on
     * every get.
     */
    public static BooleanList zip(final BooleanList leftList, final BooleanList rightList,
            final BooleanBinaryOperator operator) {
        return new BooleanList() {
            @Override
            public int size() {
                return Math.min(leftList.size(), rightList.size());
            }

            @Override
            public boolean get(int index) {
                return operator.operate(leftList.get(index), rightList.get(index));
            }
        };
    }

    public static BooleanList transform(final BooleanList list, final BooleanUnaryOperator operator) {
        return new BooleanList() {
            @Override
            public int size() {
                return list.size();
            }

            @Override
            public boolean get(int index) {
                return operator.operate(list.get(index));
            }
        };
    }

    /**
     * get ignores the index and never checks it against count.
     */
    public static BooleanList nplicate(final boolean value, final int count) {
        return new BooleanList() {
            @Override
            public int size() {
                return count;
            }

            @Override
            public boolean get(int index) {
                return value;
            }
        };
    }

    public static BooleanList empty() {
        return new BooleanList() {
            @Override
            public int size() {
                return 0;
            }

            @Override
            public boolean get(int index) {
                throw new NoSuchElementException();
            }
        };
    }
}
