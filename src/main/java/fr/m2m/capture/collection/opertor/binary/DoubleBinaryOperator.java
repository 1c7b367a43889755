/*
 * Two-argument double arithmetic with constants for addition, subtraction, multiplication and
 * division, where the left value is always the first operand.
 */
package fr.m2m.capture.collection.opertor.binary;

public interface DoubleBinaryOperator {

	double operate (double leftValue, double rightValue);


	DoubleBinaryOperator ADD = new DoubleBinaryOperator() {
		@Override
		public double operate(double leftValue, double rightValue) {
			return leftValue + rightValue;
		}
	};

	DoubleBinaryOperator SUB = new DoubleBinaryOperator() {
		@Override
		public double operate(double leftValue, double rightValue) {
			return leftValue - rightValue;
		}
	};

	DoubleBinaryOperator MULT = new DoubleBinaryOperator() {
		@Override
		public double operate(double leftValue, double rightValue) {
			return leftValue * rightValue;
		}
	};

	DoubleBinaryOperator DIV = new DoubleBinaryOperator() {
		@Override
		public double operate(double leftValue, double rightValue) {
			// IEEE 754 division never throws: 1.0 / 0.0 gives positive infinity and 0.0 / 0.0
			// gives NaN.
			return leftValue / rightValue;
		}
	};

}
