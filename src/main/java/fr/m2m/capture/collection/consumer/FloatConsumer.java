/*
 * Single-method contract receiving a primitive float and returning nothing.
 */
package fr.m2m.capture.collection.consumer;

public interface FloatConsumer
{
	void consume(float item);
}
