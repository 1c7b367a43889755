/*
 * Single-method contract mapping a primitive float to a value of type T.
 */
package fr.m2m.capture.collection.applier;

public interface FloatApplier<T>
{
	T apply(float item);
}
