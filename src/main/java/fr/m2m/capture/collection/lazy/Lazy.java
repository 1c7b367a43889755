package fr.m2m.capture.collection.lazy;

import fr.m2m.capture.collection.consumer.Consumer;
import fr.m2m.capture.collection.generator.Generator;

/**
 * The lazy computes a value if not already available when calling {@link #computeIfAbsent(Generator)}.
 *
 * @param <T> type of the stored value
 */
public class Lazy<T> {

	private boolean computed = false;
	private T value;

	public T computeIfAbsent(Generator<T> gen) {
		if (!computed) {
			value = gen.generate();
			computed = true;
		}
		return value;
	}

	public void reset() {
		computed = false;
	}

	public boolean isPresent() {
		return computed;
	}

	public void ifPresent(Consumer<T> consumer) {
		if (computed) {
			consumer.consume(this.value);
		}
	}

}
