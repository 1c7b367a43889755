/*
 * One-argument boolean operation, with NOT as the only ready-made constant, which returns the
 * negation.
 */
package fr.m2m.capture.collection.opertor.unary;

public interface BooleanUnaryOperator {

	BooleanUnaryOperator NOT = new BooleanUnaryOperator() {
		public boolean operate(boolean value) { return ! value; }
	};

	boolean operate (boolean value);

}
