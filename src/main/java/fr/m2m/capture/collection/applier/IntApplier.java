/*
 * Single-method contract mapping a primitive int to a value of type T.
 */
package fr.m2m.capture.collection.applier;

public interface IntApplier<T>
{
	T apply(int item);
}
