package fr.m2m.capture.collection.list;

import fr.m2m.capture.collection.iterator.BooleanIterator;

import java.util.NoSuchElementException;

/**
 * List of boolean values.
 */
public interface BooleanList {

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
	boolean get(int index);

	/**
	 * Returns an {@link BooleanIterator} for this list.
	 *
	 * @return iterator for this list
	 */
	default BooleanIterator iterator() {
		return new BooleanIterator() {

			int index = 0;

			@Override
			public boolean next() throws NoSuchElementException {
				return BooleanList.this.get(index++);
			}

			@Override
			public boolean hasNext() {
				return index < BooleanList.this.size();
			}

		};
	}

	/**
	 * Returns {@code true} if the specified boolean value is present in this list; returns {@code false} otherwise.
	 *
	 * @param value value to check for
	 * @return {@code true} if the specified value is present in this list; returns {@code false} otherwise
	 */
	default boolean contains(boolean value) {
		BooleanIterator it = iterator();
		while (it.hasNext()) {
			if (it.next() == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first index at which the specified boolean value occurs in this list; returns the specified {@code notFound} value in this
	 * sequence does not contain the specified value.
	 *
	 * @param value value to look for
	 * @param notFound value that is returned if the specified value was not found in this list
	 * @return the first index at which the specified boolean value occurs in this list; returns the specified {@code notFound} value in this
	 *         sequence does not contain the specified value
	 */
	default int findFirst(boolean value, int notFound) {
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
	default BooleanList subList(int firstIndex, int lastIndex) {
		return new BooleanList() {

			@Override
			public int size() {
				return lastIndex - firstIndex + 1;
			}

			@Override
			public boolean get(int index) {
				return BooleanList.this.get(firstIndex + index);
			}

		};
	}

}
