/*
 * Steps through boolean values without boxing; check hasNext before each next.
 */
package fr.m2m.capture.collection.iterator;

import java.util.NoSuchElementException;

public interface BooleanIterator {

	boolean hasNext();

	boolean next() throws NoSuchElementException;

}
