/*
 * Single-method contract returning the double found at an integer position.
 */
package fr.m2m.capture.collection.accessor.indexed;

public interface DoubleIndexedAccessor
{
	double access(int index);
}
