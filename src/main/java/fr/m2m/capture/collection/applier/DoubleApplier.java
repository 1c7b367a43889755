/*
 * Single-method contract mapping a primitive double to a value of type T.
 */
package fr.m2m.capture.collection.applier;

public interface DoubleApplier<T>
{
	T apply(double item);
}
