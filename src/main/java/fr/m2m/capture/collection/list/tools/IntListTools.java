/*
 * Static helpers for IntList: copying into int arrays, folding with an int operator, and lazy
 * views that merge two lists, map values to ints or to objects, repeat a value or hold nothing.
 * The views compute elements from their captured sources on each get rather than storing results.
 */
package fr.m2m.capture.collection.list.tools;

import fr.m2m.capture.collection.applier.IntApplier;
import fr.m2m.capture.collection.iterator.IntIterator;
import fr.m2m.capture.collection.list.IntList;
import fr.m2m.capture.collection.opertor.binary.IntBinaryOperator;
import fr.m2m.capture.collection.opertor.unary.IntUnaryOperator;

import java.util.AbstractList;
import java.util.List;
import java.util.NoSuchElementException;

public class IntListTools {

    public static int[] copy(IntList list) {
        int[] array = new int[list.size()];
        copyTo(list, array);
        return array;
    }

    public static void copyTo(IntList list, int[] array) {
        copyTo(list, array, 0);
    }

    /**
     * Copies in iterator order starting at offset; too short an array throws
     * ArrayIndexOutOfBoundsException after the earlier slots are filled.
     */
    public static void copyTo(IntList list, int[] array, int offset) {
        int index = offset;
        IntIterator it = list.iterator();
        while (it.hasNext()) {
            array[index++] = it.next();
        }
    }

    /**
     * get(0) is the seed and the fold goes over subList(1, size() - 1).
     */
    public static int accumulate(IntList list, IntBinaryOperator operator) {
        return accumulate(list.subList(1, list.size() - 1), list.get(0), operator);
    }

    /**
     * With subtraction, seed 10 over 3 and 2 gives (10 - 3) - 2 = 5; int results may overflow, as
     * nothing here checks them.
     */
    public static int accumulate(IntList list, int initialValue, IntBinaryOperator operator) {
        int result = initialValue;
        IntIterator iterator = list.iterator();
        while (iterator.hasNext()) {
            result = operator.operate(result, iterator.next());
        }
        return result;
    }

    /**
     * Size is the smaller input's, e.g. sizes 2 and 6 give 2; each get runs the operator on both
     * lists' values at that index.
     */
    public static IntList zip(final IntList leftList, final IntList rightList, final IntBinaryOperator operator) {
        return new IntList() {
            @Override
            public int size() {
                return Math.min(leftList.size(), rightList.size());
            }

            @Override
            public int get(int index) {
                return operator.operate(leftList.get(index), rightList.get(index));
            }
        };
    }

    public static IntList transform(final IntList list, final IntUnaryOperator operator) {
        return new IntList() {
            @Override
            public int size() {
                return list.size();
            }

            @Override
            public int get(int index) {
                return operator.operate(list.get(index));
            }
        };
    }

    /**
     * Boxes each int into an object through the applier; AbstractList builds iteration, equals and
     * hashCode on size and get, and its write methods throw UnsupportedOperationException.
     */
    public static <T> List<T> transform(final IntList list, final IntApplier<T> applier) {
        return new AbstractList<T>() {
            @Override
            public int size() {
                return list.size();
            }

            @Override
            public T get(int index) {
                return applier.apply(list.get(index));
            }
        };
    }

    /**
     * The index is unused, so no bounds check happens.
     */
    public static IntList nplicate(final int value, final int count) {
        return new IntList() {
            @Override
            public int size() {
                return count;
            }

            @Override
            public int get(int index) {
                return value;
            }
        };
    }

    public static IntList empty() {
        return new IntList() {
            @Override
            public int size() {
                return 0;
            }

            @Override
            public int get(int index) {
                throw new NoSuchElementException();
            }
        };
    }
}
