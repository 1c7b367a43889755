package fr.m2m.capture.collection.list;

import fr.m2m.capture.collection.iterator.IntIterator;

import java.util.NoSuchElementException;

/**
 * List of int values.
 */
public interface IntList {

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
	int get(int index);

	/**
	 * Returns an {@link IntIterator} for this list.
	 *
	 * @return iterator for this list
	 */
	default IntIterator iterator() {
		return new IntIterator() {
			int index = 0;
			@Override
			public int next() throws NoSuchElementException {
				return IntList.this.get(index++);
			}

			@Override
			public boolean hasNext() {
				return index < IntList.this.size();
			}
		};
	}

	/**
	 * Returns {@code true} if the specified int value is present in this list; returns {@code false} otherwise.
	 *
	 * @param value value to check for
	 * @return {@code true} if the specified value is present in this list; returns {@code false} otherwise
	 */
	default boolean contains(int value) {
		IntIterator it = iterator();
		while (it.hasNext()) {
			if (it.next() == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first index at which the specified int value occurs in this list; returns the specified {@code notFound} value in this sequence does
	 * not contain the specified value.
	 *
	 * @param value value to look for
	 * @param notFound value that is returned if the specified value was not found in this list
	 * @return the first index at which the specified int value occurs in this list; returns the specified {@code notFound} value in this sequence does
	 *         not contain the specified value
	 */
	default int findFirst(int value, int notFound) {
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
	default IntList subList(int firstIndex, int lastIndex) {
		return new IntList() {
			@Override
			public int size() {
				return lastIndex - firstIndex + 1;
			}

			@Override
			public int get(int index) {
				return IntList.this.get(firstIndex + index);
			}
		};
	}

	/**
	 * Returns a double list that has the same length and mapping of this list.
	 *
	 * @return double list that has the same length and mapping of this list
	 */
	default DoubleList asDouble() {
		return new DoubleList() {

			@Override
			public int size() {
				return IntList.this.size();
			}

			@Override
			public double get(int index) {
				return IntList.this.get(index);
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
				return IntList.this.size();
			}

			@Override
			public float get(int index) {
				return IntList.this.get(index);
			}

		};
	}
}
