package fr.m2m.capture.collection.list.adapted;

import fr.m2m.capture.collection.accessor.indexed.FloatIndexedAccessor;
import fr.m2m.capture.collection.list.FloatList;

/**
 * Adapted float list that uses an accessor. The accessor gets its offset access and the provided size.
 */
public class FloatAdaptedList implements FloatList {

	private final int size;
	private final FloatIndexedAccessor accessor;

	private final int offset;

	public FloatAdaptedList(final int size, final FloatIndexedAccessor accessor) {
		this(size, 0, accessor);
	}

	public FloatAdaptedList(final int size, final int offset, final FloatIndexedAccessor accessor) {
		this.size = size;
		this.accessor = accessor;
		this.offset = offset;
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public float get(int index) {
		if (index < size) {
			return accessor.access(index + offset);
		}
		return Float.NaN;
	}

}
