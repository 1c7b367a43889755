/*
 * Two-argument float arithmetic with constants for the four basic operations, where the left value
 * is always the first operand.
 */
package fr.m2m.capture.collection.opertor.binary;

public interface FloatBinaryOperator {


	float operate (float leftValue, float rightValue);

	FloatBinaryOperator ADD = new FloatBinaryOperator() {
		@Override
		public float operate(float leftValue, float rightValue) {
			return leftValue + rightValue;
		}
	};

	FloatBinaryOperator SUB = new FloatBinaryOperator() {
		@Override
		public float operate(float leftValue, float rightValue) {
			return leftValue - rightValue;
		}
	};

	FloatBinaryOperator MULT = new FloatBinaryOperator() {
		@Override
		public float operate(float leftValue, float rightValue) {
			return leftValue * rightValue;
		}
	};

	FloatBinaryOperator DIV = new FloatBinaryOperator() {
		@Override
		public float operate(float leftValue, float rightValue) {
			// Float division by zero gives an infinity or NaN rather than an exception, and
			// results are rounded to float precision.
			return leftValue / rightValue;
		}
	};
}
