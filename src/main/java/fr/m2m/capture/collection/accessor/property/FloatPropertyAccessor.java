/*
 * Single-method contract reading a float value out of an item of type T.
 */
package fr.m2m.capture.collection.accessor.property;

public interface FloatPropertyAccessor<T>
{
	float access(T item);
}
