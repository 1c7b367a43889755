/*
 * Wraps a throwable that may be null and renders its stack trace as text on request.
 */
package fr.m2m.capture.exception;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Optional;

public class ThrowableLog {

	private final Optional<Throwable> elementOpt;


	public ThrowableLog(final Throwable element) {
		this.elementOpt = Optional.ofNullable(element);
	}


	/**
	 * Retourne l'image du Throwable.
	 * @return message
	 */
	public String getStackMessage(){
		final StringWriter errors = new StringWriter();
		// When the wrapped throwable was null the optional is empty, so nothing is printed and the
		// returned text is empty.
		this.elementOpt.ifPresent((x) -> x.printStackTrace(new PrintWriter(errors)));
		return errors.toString();
	}

}
