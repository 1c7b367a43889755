/*
 * Adapts a float array to FloatList by keeping its reference, so later writes by the caller show
 * through in get.
 */
package fr.m2m.capture.collection.list.array;

import fr.m2m.capture.collection.list.FloatList;

public class FloatArrayList implements FloatList {

    private final float[] values;

    public FloatArrayList(float... values) {
        this.values = values;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public float get(int index) {
        return values[index];
    }
}
