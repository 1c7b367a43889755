/*
 * Checks that ThrowableLog renders a throwable as its full printed stack trace, with the message
 * line, frames and cause, and renders null as an empty string.
 */
package fr.m2m.capture.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class ThrowableLogTest {

    @Test
    void stackMessageIsThePrintedStackTrace() {
        IOException cause = new IOException("disk gone");
        String text = new ThrowableLog(new IllegalStateException("cannot save", cause)).getStackMessage();
        assertTrue(text.startsWith("java.lang.IllegalStateException: cannot save"), text);
        // Frames appear in the standard tab-and-at form, naming this test method.
        assertTrue(text.contains("\tat " + ThrowableLogTest.class.getName() + ".stackMessageIsThePrintedStackTrace("), text);
        assertTrue(text.contains("Caused by: java.io.IOException: disk gone"), text);

        assertEquals("", new ThrowableLog(null).getStackMessage());
    }
}
