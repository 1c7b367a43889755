/*
 * No-argument supplier contract returning a primitive double from each generate call.
 */
package fr.m2m.capture.collection.generator;

public interface DoubleGenerator
{
	double generate();
}
