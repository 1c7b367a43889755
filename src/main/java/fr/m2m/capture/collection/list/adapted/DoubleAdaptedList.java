package fr.m2m.capture.collection.list.adapted;

import fr.m2m.capture.collection.accessor.indexed.DoubleIndexedAccessor;
import fr.m2m.capture.collection.list.DoubleList;

/**
 * Adapted double list that uses an accessor. The accessor gets its access and the provided size.
 */
public class DoubleAdaptedList implements DoubleList {

	private final int size;
	private final DoubleIndexedAccessor accessor;

	public DoubleAdaptedList(final int size, final DoubleIndexedAccessor accessor) {
		this.size = size;
		this.accessor = accessor;
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public double get(int index) {
		return accessor.access(index);
	}

}
