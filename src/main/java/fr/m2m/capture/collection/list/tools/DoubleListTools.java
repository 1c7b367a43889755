/*
 * Static helpers for DoubleList: copying into double arrays, folding with a binary operator, and
 * lazy views that pair two lists, map one, read a double property from each object of a
 * java.util.List, repeat one value or stay empty. Each view keeps references to its sources and
 * recomputes elements on every get.
 */
package fr.m2m.capture.collection.list.tools;

import fr.m2m.capture.collection.accessor.property.DoublePropertyAccessor;
import fr.m2m.capture.collection.iterator.DoubleIterator;
import fr.m2m.capture.collection.list.DoubleList;
import fr.m2m.capture.collection.opertor.binary.DoubleBinaryOperator;
import fr.m2m.capture.collection.opertor.unary.DoubleUnaryOperator;

import java.util.List;
import java.util.NoSuchElementException;

public class DoubleListTools {

    public static double[] copy(DoubleList list) {
        double[] array = new double[list.size()];
        copyTo(list, array);
        return array;
    }

    public static void copyTo(DoubleList list, double[] array) {
        copyTo(list, array, 0);
    }

    /**
     * Writes start at offset and follow iterator order; an array shorter than offset plus size()
     * throws midway, with the earlier slots already written.
     */
    public static void copyTo(DoubleList list, double[] array, int offset) {
        int index = offset;
        DoubleIterator it = list.iterator();
        while (it.hasNext()) {
            array[index++] = it.next();
        }
    }

    /**
     * Seeds with get(0) rather than an identity value, folding only over subList(1, size() - 1).
     */
    public static double accumulate(DoubleList list, DoubleBinaryOperator operator) {
        return accumulate(list.subList(1, list.size() - 1), list.get(0), operator);
    }

    /**
     * With addition, seed 1.0 over 2.0 and 3.0 gives (1.0 + 2.0) + 3.0 = 6.0; no elements returns
     * the seed unchanged.
     */
    public static double accumulate(DoubleList list, double initialValue, DoubleBinaryOperator operator) {
        double result = initialValue;
        DoubleIterator iterator = list.iterator();
        while (iterator.hasNext()) {
            result = operator.operate(result, iterator.next());
        }
        return result;
    }

    /**
     * The result is as long as the shorter input, e.g. sizes 4 and 2 give 2, and each index passes
     * to both lists unchanged.
     */
    public static DoubleList zip(final DoubleList leftList, final DoubleList rightList,
            final DoubleBinaryOperator operator) {
        return new DoubleList() {
            @Override
            public int size() {
                return Math.min(leftList.size(), rightList.size());
            }

            @Override
            public double get(int index) {
                return operator.operate(leftList.get(index), rightList.get(index));
            }
        };
    }

    public static DoubleList transform(final DoubleList list, final DoubleUnaryOperator operator) {
        return new DoubleList() {
            @Override
            public int size() {
                return list.size();
            }

            @Override
            public double get(int index) {
                return operator.operate(list.get(index));
            }
        };
    }

    /**
     * The view follows the source list, so adding or removing objects there changes size(), and
     * the accessor runs on each get.
     */
    public static <T> DoubleList extract(final List<T> list, final DoublePropertyAccessor<T> accessor) {
        return new DoubleList() {
            @Override
            public int size() {
                return list.size();
            }

            @Override
            public double get(int index) {
                return accessor.access(list.get(index));
            }
        };
    }

    /**
     * Does not check the index, so get(count) still returns value.
     */
    public static DoubleList nplicate(final double value, final int count) {
        return new DoubleList() {
            @Override
            public int size() {
                return count;
            }

            @Override
            public double get(int index) {
                return value;
            }
        };
    }

    /**
     * get always throws NoSuchElementException, matching a size() of zero.
     */
    public static DoubleList empty() {
        return new DoubleList() {
            @Override
            public int size() {
                return 0;
            }

            @Override
            public double get(int index) {
                throw new NoSuchElementException();
            }
        };
    }
}
