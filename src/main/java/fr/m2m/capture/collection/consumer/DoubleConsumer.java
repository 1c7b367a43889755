/*
 * Single-method contract receiving a primitive double and returning nothing.
 */
package fr.m2m.capture.collection.consumer;

public interface DoubleConsumer
{
	void consume(double item);
}
