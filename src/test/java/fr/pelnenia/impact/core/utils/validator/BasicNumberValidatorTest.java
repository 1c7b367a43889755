/*
 * Checks how the double and integer validators snap values onto a grid of resolution steps and
 * accept or reject values against inclusive bounds. Each test builds validators from a maximum, a
 * minimum, a resolution and, for doubles, an optional offset. It then compares formatValue and
 * verify results with expected numbers.
 */
package fr.pelnenia.impact.core.utils.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BasicNumberValidatorTest {

    @Test
    void formatsToResolutionAndVerifiesBounds() {
        BasicDoubleValidator doubles = new BasicDoubleValidator(100d, 0d, 0.5d);
        // 3.3 / 0.5 = 6.6, which rounds to 7 steps, and 7 × 0.5 gives 3.5.
        assertEquals(3.5, doubles.formatValue(3.3), 1e-9);
        assertTrue(doubles.verify(50d));
        assertFalse(doubles.verify(150d));

        BasicIntegerValidator integers = new BasicIntegerValidator(1000, 0, 5);
        assertEquals(Integer.valueOf(20), integers.formatValue(20));
        assertTrue(integers.verify(500));
        assertFalse(integers.verify(1001));
    }

    @Test
    void doubleFormatRules() {
        // rounded on the grid offset + k * resolution
        BasicDoubleValidator shifted = new BasicDoubleValidator(10d, -10d, 0.2d, 0.1d);
        // The grid here is 0.1 + k × 0.2: (1.02 − 0.1) / 0.2 = 4.6 rounds to 5, giving 1.1.
        assertEquals(1.1, shifted.formatValue(1.02), 1e-9);
        // (−0.95 − 0.1) / 0.2 = −5.25 rounds to −5, so the result is 0.1 − 1.0 = −0.9.
        assertEquals(-0.9, shifted.formatValue(-0.95), 1e-9);
        assertEquals(2.0, BasicDoubleValidator.defaultValidator.formatValue(2), 1e-9);
        // no usable resolution or offset: the value is kept as a double
        assertEquals(1.234, new BasicDoubleValidator(10d, 0d, 0d).formatValue(1.234), 0);
        assertEquals(1.234, new BasicDoubleValidator(10d, 0d, null).formatValue(1.234), 0);
        assertEquals(1.234, new BasicDoubleValidator(10d, 0d, 0.5d, null).formatValue(1.234), 0);
        assertNull(shifted.formatValue(null));
    }

    @Test
    void integerFormatRules() {
        BasicIntegerValidator v = new BasicIntegerValidator(1000, 0, 5);
        // 12 / 5 = 2.4 rounds down to 10, while 13 / 5 = 2.6 rounds up to 15.
        assertEquals(Integer.valueOf(10), v.formatValue(12));
        assertEquals(Integer.valueOf(15), v.formatValue(13));
        // Any Number is accepted, so a long comes back as an Integer.
        assertEquals(Integer.valueOf(7), BasicIntegerValidator.defaultValidator.formatValue(7L));
        assertNull(v.formatValue(null));
        // Unlike the double validator, a null resolution makes integer formatting return null
        // rather than the input.
        assertNull(new BasicIntegerValidator(10, 0, null).formatValue(3));
    }

    @Test
    void verifyBoundsAreInclusiveAndNullsAccepted() {
        BasicDoubleValidator d = new BasicDoubleValidator(2.5d, -1d, 0.5d);
        assertTrue(d.verify(-1d));
        assertTrue(d.verify(2.5d));
        assertFalse(d.verify(-1.01d));
        assertFalse(d.verify(2.51d));
        assertTrue(d.verify(null));
        // When either bound is null, the tests expect values past the other bound to pass as well.
        assertTrue(new BasicDoubleValidator(null, 0d, 1d).verify(-5d));
        assertTrue(new BasicDoubleValidator(0d, null, 1d).verify(5d));

        BasicIntegerValidator i = new BasicIntegerValidator(10, -3, 1);
        assertTrue(i.verify(-3));
        assertTrue(i.verify(10));
        assertFalse(i.verify(-4));
        assertFalse(i.verify(11));
        assertTrue(i.verify(null));
        assertTrue(new BasicIntegerValidator(null, 0, 1).verify(-5));
        assertTrue(new BasicIntegerValidator(0, null, 1).verify(5));
    }
}
