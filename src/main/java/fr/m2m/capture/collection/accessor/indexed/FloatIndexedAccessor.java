/*
 * Single-method contract returning the float found at an integer position.
 */
package fr.m2m.capture.collection.accessor.indexed;

public interface FloatIndexedAccessor
{
	float access(int index);
}
