package fr.m2m.capture.collection.list;

import fr.m2m.capture.collection.iterator.DoubleIterator;

import java.util.NoSuchElementException;

/**
 * List of double values.
 */
public interface DoubleList {

	/**
	 * Returns the amount of values in this list.
	 *
	 * @return the amount of values in this list
	 */
	int size();

	/**
	 * Returns {@code true} if this list is empty; returns {@code false} if it contains at least one element.
	 *
	 * @return {@code true} if this list is empty; returns {@code false} if it contains at least one element
	 */
	default boolean isEmpty() {
		return size() <= 0;
	}

	/**
	 * Returns the element at the specified index.
	 *
	 * @param index index value between 0 (inclusive) and the list's size (exclusive)
	 * @return element at the specified index
	 */
	double get(int index);

	/**
	 * Returns an {@link DoubleIterator} for this list.
	 *
	 * @return iterator for this list
	 */
	default DoubleIterator iterator() {
		return new DoubleIterator() {
			int index = 0;
			@Override
			public double next() throws NoSuchElementException {
				return DoubleList.this.get(index++);
			}

			@Override
			public boolean hasNext() {
				return index < DoubleList.this.size();
			}
		};
	}

	/**
	 * Returns {@code true} if the specified double value is present in this list; returns {@code false} otherwise.
	 *
	 * @param value value to check for
	 * @return {@code true} if the specified value is present in this list; returns {@code false} otherwise
	 */
	default boolean contains(double value) {
		DoubleIterator it = iterator();
		while (it.hasNext()) {
			if (it.next() == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first index at which the specified double value occurs in this list; returns the specified {@code notFound} value in this sequence
	 * does not contain the specified value.
	 *
	 * @param value value to look for
	 * @param notFound value that is returned if the specified value was not found in this list
	 * @return the first index at which the specified double value occurs in this list; returns the specified {@code notFound} value in this sequence
	 *         does not contain the specified value
	 */
	default int findFirst(double value, int notFound) {
		for (int index = 0; index < size(); ++index) {
			if (get(index) == value) {
				return index;
			}
		}
		return notFound;
	}

	/**
	 * Returns a view on the given range of this list. The returned object should reflect the content of this list. The behavior is undefined if any
	 * change is done in this list. The provided range is inclusive and the first element is at index 0.
	 *
	 * @param firstIndex first index value between 0 (inclusive) and the list's size (exclusive)
	 * @param lastIndex last index value between firstIndex (inclusive) and the list's size (exclusive)
	 * @return view on this range
	 */
	default DoubleList subList(int firstIndex, int lastIndex) {
		return new DoubleList() {
			@Override
			public int size() {
				return lastIndex - firstIndex + 1;
			}

			@Override
			public double get(int index) {
				return DoubleList.this.get(firstIndex + index);
			}
		};
	}

	/**
	 * Returns a float list that has the same length and mapping of this list.
	 *
	 * @return float list that has the same length and mapping of this list
	 */
	default FloatList asFloat() {
		return new FloatList() {

			@Override
			public int size() {
				return DoubleList.this.size();
			}

			@Override
			public float get(int index) {
				return (float) DoubleList.this.get(index);
			}

		};
	}

	/**
	 * Returns a integer list that has the same length and mapping of this list.
	 *
	 * @return integer list that has the same length and mapping of this list
	 */
	default IntList asInt() {
		return new IntList() {

			@Override
			public int size() {
				return DoubleList.this.size();
			}

			@Override
			public int get(int index) {
				return (int) DoubleList.this.get(index);
			}

		};
	}
}
