/*
 * One-argument int operation with constants for negation, increment and decrement, all of which
 * wrap on overflow.
 */
package fr.m2m.capture.collection.opertor.unary;

public interface IntUnaryOperator {

	IntUnaryOperator NEG = new IntUnaryOperator() {
		// Negating Integer.MIN_VALUE overflows and returns Integer.MIN_VALUE itself.
		public int operate(int value) { return - value; }
	};

	IntUnaryOperator INC = new IntUnaryOperator() {
		public int operate(int value) { return value + 1; }
	};

	IntUnaryOperator DEC = new IntUnaryOperator() {
		public int operate(int value) { return value - 1; }
	};


	int operate (int value);

}
