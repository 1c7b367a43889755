/*
 * No-argument supplier contract returning a primitive int from each generate call.
 */
package fr.m2m.capture.collection.generator;

public interface IntGenerator
{
	int generate();
}
