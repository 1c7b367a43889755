/*
 * Single-method contract reading a double value out of an item of type T.
 */
package fr.m2m.capture.collection.accessor.property;

public interface DoublePropertyAccessor<T>
{
	double access(T item);
}
