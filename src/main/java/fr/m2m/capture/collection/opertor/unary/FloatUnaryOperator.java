/*
 * One-argument float operation with NEG flipping the sign, so negating 0.0f gives -0.0f.
 */
package fr.m2m.capture.collection.opertor.unary;

public interface FloatUnaryOperator {
	
	FloatUnaryOperator NEG = new FloatUnaryOperator() {
		public float operate(float value) { return - value; }
	};

	float operate (float value);

}
