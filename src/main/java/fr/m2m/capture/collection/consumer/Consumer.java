/*
 * Single-method contract receiving an item of type T and returning nothing.
 */
package fr.m2m.capture.collection.consumer;

public interface Consumer<T>
{
	void consume(T item);
}
