/*
 * Steps through double values without boxing; the list defaults read get in index order.
 */
package fr.m2m.capture.collection.iterator;

import java.util.NoSuchElementException;

public interface DoubleIterator {

	boolean hasNext();

	double next() throws NoSuchElementException;

}
