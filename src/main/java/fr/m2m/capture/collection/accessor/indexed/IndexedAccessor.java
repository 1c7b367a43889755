package fr.m2m.capture.collection.accessor.indexed;

/**
 * Interface to be used as method to get an item at a given integer position.
 *
 * @param <T> The type of the item to be accessed
 */
public interface IndexedAccessor<T>
{
	T access(int index);
}
