/*
 * Generic two-argument operation on one type; selector builds one that returns the lesser of two
 * comparable values, keeping the left value on ties.
 */
package fr.m2m.capture.collection.opertor.binary;

public interface BinaryOperator <T> {

	T operate (T leftValue, T rightValue);

	static <T extends Comparable<T>> BinaryOperator<T> selector() {
		return new BinaryOperator<T>() {

			@Override
			public T operate(T leftValue, T rightValue) {
				if (leftValue.compareTo(rightValue) <= 0)
					return leftValue;
				else
					return rightValue;
			}
		};
	}

}
