package fr.m2m.capture.collection.list.adapted;

import fr.m2m.capture.collection.accessor.indexed.IntIndexedAccessor;
import fr.m2m.capture.collection.list.IntList;

/**
 * Adapted int list that uses an accessor. The accessor gets its access and the provided size.
 */
public class IntAdaptedList implements IntList {

	private final int size;
	private final IntIndexedAccessor accessor;

	public IntAdaptedList(final int size, final IntIndexedAccessor accessor) {
		this.size = size;
		this.accessor = accessor;
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public int get(int index) {
		return accessor.access(index);
	}

}
