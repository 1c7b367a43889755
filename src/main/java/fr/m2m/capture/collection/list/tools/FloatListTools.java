/*
 * Static helpers for FloatList: array copies, folds, and lazy views that combine two lists
 * elementwise, map a list through a float or int-to-object function, extract a float property from
 * objects, repeat a value or stay empty. Views hold their sources by reference and compute on
 * demand, so no result is stored.
 */
package fr.m2m.capture.collection.list.tools;

import fr.m2m.capture.collection.accessor.property.FloatPropertyAccessor;
import fr.m2m.capture.collection.applier.IntApplier;
import fr.m2m.capture.collection.iterator.FloatIterator;
import fr.m2m.capture.collection.list.FloatList;
import fr.m2m.capture.collection.list.IntList;
import fr.m2m.capture.collection.opertor.binary.FloatBinaryOperator;
import fr.m2m.capture.collection.opertor.unary.FloatUnaryOperator;

import java.util.AbstractList;
import java.util.List;
import java.util.NoSuchElementException;

public class FloatListTools {

    public static float[] copy(FloatList list) {
        float[] array = new float[list.size()];
        copyTo(list, array);
        return array;
    }

    public static void copyTo(FloatList list, float[] array) {
        copyTo(list, array, 0);
    }

    /**
     * The array must hold offset + size() elements; e.g. size 3 at offset 2 needs length 5, and
     * with length 4 slots 2 and 3 are written before index 4 throws.
     */
    public static void copyTo(FloatList list, float[] array, int offset) {
        int index = offset;
        FloatIterator it = list.iterator();
        while (it.hasNext()) {
            array[index++] = it.next();
        }
    }

    /**
     * Seeds the fold with get(0) and continues over subList(1, size() - 1).
     */
    public static float accumulate(FloatList list, FloatBinaryOperator operator) {
        return accumulate(list.subList(1, list.size() - 1), list.get(0), operator);
    }

    /**
     * Applies operator(result, next) in iteration order; with multiplication, seed 2 over 3 and 4
     * yields 24, and no elements yields the seed.
     */
    public static float accumulate(FloatList list, float initialValue, FloatBinaryOperator operator) {
        float result = initialValue;
        FloatIterator iterator = list.iterator();
        while (iterator.hasNext()) {
            result = operator.operate(result, iterator.next());
        }
        return result;
    }

    /**
     * Sized by the shorter input; the operator is reapplied on each get, so repeated reads repeat
     * the work.
     */
    public static FloatList zip(final FloatList leftList, final FloatList rightList,
            final FloatBinaryOperator operator) {
        return new FloatList() {
            @Override
            public int size() {
                return Math.min(leftList.size(), rightList.size());
            }

            @Override
            public float get(int index) {
                return operator.operate(leftList.get(index), rightList.get(index));
            }
        };
    }

    public static FloatList transform(final FloatList list, final FloatUnaryOperator operator) {
        return new FloatList() {
            @Override
            public int size() {
                return list.size();
            }

            @Override
            public float get(int index) {
                return operator.operate(list.get(index));
            }
        };
    }

    /**
     * Maps an IntList, not a FloatList, into a read-only java.util.List of objects; AbstractList
     * supplies iteration and the other read methods through size and get, while set and add throw
     * UnsupportedOperationException.
     */
    public static <T> List<T> transform(final IntList list, final IntApplier<T> applier) {
        return new AbstractList<T>() {
            @Override
            public int size() {
                return list.size();
            }

            @Override
            public T get(int i) {
                return applier.apply(list.get(i));
            }
        };
    }

    /**
     * Reads one float per object through the accessor at each get, so edits to the objects or to
     * the list show through.
     */
    public static <T> FloatList extract(final List<T> list, final FloatPropertyAccessor<T> accessor) {
        return new FloatList() {
            @Override
            public int size() {
                return list.size();
            }

            @Override
            public float get(int index) {
                return accessor.access(list.get(index));
            }
        };
    }

    /**
     * No bounds check: every index returns value, including negative ones.
     */
    public static FloatList nplicate(final float value, final int count) {
        return new FloatList() {
            @Override
            public int size() {
                return count;
            }

            @Override
            public float get(int index) {
                return value;
            }
        };
    }

    public static FloatList empty() {
        return new FloatList() {
            @Override
            public int size() {
                return 0;
            }

            @Override
            public float get(int index) {
                throw new NoSuchElementException();
            }
        };
    }
}
