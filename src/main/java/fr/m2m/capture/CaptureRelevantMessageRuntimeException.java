/*
 * Unchecked exception type whose constructors only forward their arguments to RuntimeException,
 * adding no state or behaviour of its own.
 */
package fr.m2m.capture;

/**
 * Unchecked exception carrying a relevant message.
 */
@SuppressWarnings("unused")
public class CaptureRelevantMessageRuntimeException extends RuntimeException
{
	public CaptureRelevantMessageRuntimeException() { }

	public CaptureRelevantMessageRuntimeException(String message) { super(message); }

	public CaptureRelevantMessageRuntimeException(Throwable cause) { super(cause); }

	public CaptureRelevantMessageRuntimeException(String message, Throwable cause) { super(message, cause); }

	/**
	 * Lets callers turn off suppressed-exception recording or stack-trace capture, both handled by
	 * RuntimeException.
	 */
	public CaptureRelevantMessageRuntimeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
