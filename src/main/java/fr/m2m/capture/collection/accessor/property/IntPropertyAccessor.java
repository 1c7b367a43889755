/*
 * Single-method contract reading an int value out of an item of type T.
 */
package fr.m2m.capture.collection.accessor.property;

public interface IntPropertyAccessor<T>
{
	int access(T item);
}
