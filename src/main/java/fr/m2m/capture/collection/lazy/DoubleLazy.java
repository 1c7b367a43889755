package fr.m2m.capture.collection.lazy;

import fr.m2m.capture.collection.generator.DoubleGenerator;

/**
 * A lazy that can store a double value. The value is created once if it does not exist when using {@link #computeIfAbsent(DoubleGenerator)}.
 */
public class DoubleLazy {

	private boolean computed = false;
	private double value;

	public double computeIfAbsent(DoubleGenerator gen) {
		if (!computed) {
			value = gen.generate();
			computed = true;
		}
		return value;
	}

	public void reset() {
		computed = false;
	}

	public boolean isComputed() {
		return computed;
	}

}
