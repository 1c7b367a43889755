/*
 * One-argument double operation with NEG flipping the sign, so negating 0.0 gives -0.0.
 */
package fr.m2m.capture.collection.opertor.unary;

public interface DoubleUnaryOperator {

	DoubleUnaryOperator NEG = new DoubleUnaryOperator() {
		public double operate(double value) { return - value; }
	};

	double operate (double value);

}
