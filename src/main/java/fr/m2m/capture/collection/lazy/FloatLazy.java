package fr.m2m.capture.collection.lazy;

import fr.m2m.capture.collection.generator.FloatGenerator;

/**
 * A lazy that can store a float value. The value is created once if it does not exist when using {@link #computeIfAbsent(FloatGenerator)}.
 */
public class FloatLazy {

	private boolean computed = false;
	private float value;

	public float computeIfAbsent(FloatGenerator gen) {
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
