/*
 * Single-method contract receiving a primitive int and returning nothing.
 */
package fr.m2m.capture.collection.consumer;

public interface IntConsumer
{
	void consume(int item);
}
