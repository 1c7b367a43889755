/*
 * Single-method contract yielding a value of type T from a no-argument create call.
 */
package fr.m2m.capture.collection.factory;

public interface IFactory<T> {
	T create();
}
