/*
 * Single-method contract returning the int found at an integer position.
 */
package fr.m2m.capture.collection.accessor.indexed;

public interface IntIndexedAccessor
{
	int access(int index);
}
