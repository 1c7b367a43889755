package fr.m2m.capture.collection.lazy;

import fr.m2m.capture.collection.generator.DoubleGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * A lazy that can store multiple double values identified by a numeric id. A value is created once if not existing yet when using
 * {@link #computeIfAbsent(int, DoubleGenerator)}.
 */
public class DoubleListLazy {

	private final Map<Integer, Double> values = new HashMap<>();

	public double computeIfAbsent(int id, DoubleGenerator gen) {
		Double value = values.get(id);
		if (value == null) {
			value = gen.generate();
			values.put(id, value);
		}
		return value;
	}

	public void reset() {
		values.clear();
	}

	public boolean isComputed(int id) {
		return values.get(id) != null;
	}

}
