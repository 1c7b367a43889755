/*
 * Steps through int values without boxing; the list defaults read get in index order.
 */
package fr.m2m.capture.collection.iterator;

import java.util.NoSuchElementException;

public interface IntIterator {

	boolean hasNext();

	int next() throws NoSuchElementException;

}
