/*
 * No-argument supplier contract returning a primitive float from each generate call.
 */
package fr.m2m.capture.collection.generator;

public interface FloatGenerator
{
	float generate();
}
