/*
 * Two-argument boolean operation, with ready-made constants for and, or, exclusive or and
 * equivalence.
 */
package fr.m2m.capture.collection.opertor.binary;

public interface BooleanBinaryOperator {
	
	boolean operate (boolean leftValue, boolean rightValue);

	BooleanBinaryOperator AND = new BooleanBinaryOperator() {
		@Override
		public boolean operate(boolean leftValue, boolean rightValue) { 
			// The non-short-circuit & evaluates both arguments, and because the arguments are
			// plain booleans the result is the same as with &&.
			return leftValue & rightValue; 
			}
	};

	BooleanBinaryOperator OR = new BooleanBinaryOperator() {
		@Override
		public boolean operate(boolean leftValue, boolean rightValue) { 
			return leftValue | rightValue; 
			}
	};

	BooleanBinaryOperator XOR = new BooleanBinaryOperator() {
		@Override
		public boolean operate(boolean leftValue, boolean rightValue) { 
			// True exactly when the arguments differ: (true, false) gives true and (true, true)
			// gives false.
			return (leftValue && ! rightValue) || ( ! leftValue && rightValue )  ; 
			}
	};

	BooleanBinaryOperator ID = new BooleanBinaryOperator() {
		@Override
		public boolean operate(boolean leftValue, boolean rightValue) { 
			// True exactly when the arguments are equal, so it is the negation of XOR: (false,
			// false) gives true.
			return (leftValue && rightValue) || ( ! leftValue && ! rightValue )  ; 
			}
	};

}
