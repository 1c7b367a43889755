/*
 * Two-argument int arithmetic with constants for the four basic operations and remainder, where
 * the left value is always the first operand.
 */
package fr.m2m.capture.collection.opertor.binary;

public interface IntBinaryOperator {

	int operate (int leftValue, int rightValue);

	IntBinaryOperator ADD = new IntBinaryOperator() {
		@Override
		public int operate(int leftValue, int rightValue) {
			// Overflow wraps silently, so Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
			return leftValue + rightValue;
		}
	};

	IntBinaryOperator SUB = new IntBinaryOperator() {
		@Override
		public int operate(int leftValue, int rightValue) {
			return leftValue - rightValue;
		}
	};

	IntBinaryOperator MULT = new IntBinaryOperator() {
		@Override
		public int operate(int leftValue, int rightValue) {
			return leftValue * rightValue;
		}
	};

	IntBinaryOperator DIV = new IntBinaryOperator() {
		@Override
		public int operate(int leftValue, int rightValue) {
			// Truncates toward zero, so -7 / 2 is -3; a zero right value throws
			// ArithmeticException.
			return leftValue / rightValue;
		}
	};

	IntBinaryOperator MOD = new IntBinaryOperator() {
		@Override
		public int operate(int leftValue, int rightValue) {
			// The remainder takes the sign of the left value, so -7 % 2 is -1; a zero right value
			// throws ArithmeticException.
			return leftValue % rightValue;
		}
	};
}
