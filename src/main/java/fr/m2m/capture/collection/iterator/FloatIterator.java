/*
 * Steps through float values without boxing; check hasNext before each next.
 */
package fr.m2m.capture.collection.iterator;

import java.util.NoSuchElementException;

public interface FloatIterator {

	boolean hasNext();

	float next() throws NoSuchElementException;

}
