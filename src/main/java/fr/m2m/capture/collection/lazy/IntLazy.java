package fr.m2m.capture.collection.lazy;

import fr.m2m.capture.collection.generator.IntGenerator;

/**
 * A lazy that can store an int value. The value is created once if it does not exist when using {@link #computeIfAbsent(IntGenerator)}.
 */
public class IntLazy {

	private boolean computed = false;
	private int value;

	public int computeIfAbsent(IntGenerator gen) {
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
