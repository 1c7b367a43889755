/*
 * Generic one-argument operation mapping a value to a value of the same type.
 */
package fr.m2m.capture.collection.opertor.unary;

public interface UnaryOperator<T> {

	T operate (T value);

}
