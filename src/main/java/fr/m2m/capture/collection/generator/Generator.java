/*
 * No-argument supplier contract returning a value of type T from each generate call.
 */
package fr.m2m.capture.collection.generator;

public interface Generator<T>
{
	T generate();
}
