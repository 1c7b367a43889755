/*
 * Adapts a boolean array to BooleanList without copying it, so later writes by the caller show
 * through; get keeps the array's own bounds check.
 */
package fr.m2m.capture.collection.list.array;

import fr.m2m.capture.collection.list.BooleanList;

public class BooleanArrayList implements BooleanList {

    public BooleanArrayList(boolean... values) {
        this.values = values;
    }

    private final boolean[] values;

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public boolean get(int index) {
        return values[index];
    }
}
