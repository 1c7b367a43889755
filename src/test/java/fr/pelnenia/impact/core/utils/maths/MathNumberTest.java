/*
 * Checks NumberUtil, which does arithmetic and comparison on boxed Numbers, taking the wider class
 * of the two operands and throwing for classes it does not handle. Also checks MathUtil's helpers:
 * clamping, interpolation, modulo, min and max over lists, arrays and varargs (with an empty
 * Optional for an empty list), integer ranges, powers of two, comparison within a tolerance,
 * rounding, and a few formulas at their edge values.
 */
package fr.pelnenia.impact.core.utils.maths;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;

import fr.m2m.capture.collection.list.array.FloatArrayList;
import fr.m2m.capture.collection.list.tools.DoubleListTools;
import fr.m2m.capture.collection.list.tools.IntListTools;
import fr.pelnenia.impact.core.utils.number.NumberUtil;

class MathNumberTest
{
    @Test
    void numberOperationsWidenToTheLargerClass()
    {
        // int + long gives the Long 5 and double − long gives a Double. float × int gives a Float.
        // int / int divides as integers (7 / 2 = 3), while int / float gives 3.5f.
        assertEquals(Long.valueOf(5), NumberUtil.add(2, 3L));
        assertEquals(Double.valueOf(0.5), NumberUtil.sub(1.5, 1L));
        assertEquals(Float.valueOf(3f), NumberUtil.mult(1.5f, 2));
        assertEquals(Integer.valueOf(3), NumberUtil.div(7, 2));
        assertEquals(Float.valueOf(3.5f), NumberUtil.div(7, 2f));
        // delta gives the difference as a positive value (5 − 3 = 2) in the wider class, and neg
        // keeps the class of its operand.
        assertEquals(Long.valueOf(2), NumberUtil.delta(3L, 5));
        assertEquals(Long.valueOf(-5), NumberUtil.neg(5L));
        // compared in double, not truncated to int
        assertTrue(NumberUtil.compare(2, 2.5) < 0);
        assertTrue(NumberUtil.compare(3L, (short) 2) > 0);
        // min and max return the winning operand in its own class: the Double 2.5 and the Long 7.
        assertEquals(2.5, NumberUtil.min(3, 2.5, 7L));
        assertEquals(7L, NumberUtil.max(3, 2.5, 7L));
    }

    @Test
    void unsupportedNumberClassIsRefused()
    {
        // BigDecimal and AtomicLong are refused even when the other operand is a supported class.
        assertThrows(UnsupportedOperationException.class, () -> NumberUtil.add(BigDecimal.ONE, 1));
        assertThrows(UnsupportedOperationException.class, () -> NumberUtil.sub(1, new AtomicLong(1)));
        assertThrows(UnsupportedOperationException.class, () -> NumberUtil.mult(1.0, BigDecimal.ONE));
        assertThrows(UnsupportedOperationException.class, () -> NumberUtil.div(BigDecimal.ONE, 1));
        assertThrows(UnsupportedOperationException.class, () -> NumberUtil.delta(BigDecimal.ONE, 1));
        assertThrows(UnsupportedOperationException.class, () -> NumberUtil.compare(1, BigDecimal.ONE));
        assertThrows(UnsupportedOperationException.class, () -> NumberUtil.neg(new AtomicLong(1)));
    }

    @Test
    void mathUtilBoundsAndRanges()
    {
        // 5 is clamped down to 2 and −3 up to −1, and 0.5 already lies in range. A lower bound
        // above the upper bound throws.
        assertEquals(2.0, MathUtil.clamp(5.0, -1.0, 2.0), 0);
        assertEquals(-1, MathUtil.clamp(-3, -1, 2));
        assertEquals(0.5f, MathUtil.clamp(0.5f, 0f, 1f), 0);
        assertThrows(UnsupportedOperationException.class, () -> MathUtil.clamp(0.0, 1.0, 0.0));
        // 2 + 0.25 × (6 − 2) = 3. A fraction outside 0 to 1 is held to the nearest end, 6 or 2.
        assertEquals(3.0, MathUtil.interpolate(2, 6, 0.25), 1e-12);
        assertEquals(6.0, MathUtil.interpolate(2, 6, 1.5), 0);
        assertEquals(2.0, MathUtil.interpolate(2, 6, -1), 0);
        // −10 wraps into [0, 360) as 350.
        assertEquals(350.0, MathUtil.modulo(-10f, 0f, 360f), 1e-4);

        assertEquals(Optional.of(-3.75f), MathUtil.min(new FloatArrayList(2.5f, -3.75f, 1f)));
        assertEquals(Optional.of(2.5f), MathUtil.max(new FloatArrayList(2.5f, -3.75f, 1f)));
        // Empty lists give an empty Optional for both min and max. Three sevens give 7.
        assertEquals(Optional.empty(), MathUtil.min(DoubleListTools.empty()));
        assertEquals(Optional.empty(), MathUtil.max(IntListTools.empty()));
        assertEquals(Optional.of(7), MathUtil.max(IntListTools.nplicate(7, 3)));
        assertEquals(-4, MathUtil.min(3, -4, 9));
        assertEquals(9.0, MathUtil.max(new double[] { 3, -4, 9 }), 0);

        List<Integer> values = new ArrayList<>();
        // range(5, 1, −2) includes its end and yields 5, 3, 1. count(2) yields 0, 1, which gives
        // the five values compared.
        MathUtil.range(5, 1, -2).forEach(values::add);
        MathUtil.count(2).forEach(values::add);
        assertEquals(MathUtil.asList(5, 3, 1, 0, 1), values);
        // 5 rounds up to 8 and down to 4, and 8, already a power of two, stays 8.
        assertEquals(8, MathUtil.ceilPow2(5));
        assertEquals(8, MathUtil.ceilPow2(8));
        assertEquals(4, MathUtil.floorPow2(5));
        // 1.0 and 1.05 differ by 0.05, which is within 0.1, so they compare equal. 1.2 differs by
        // 0.2, so 1.0 is the smaller.
        assertEquals(0, MathUtil.compare(1.0, 1.05, 0.1));
        assertEquals(-1, MathUtil.compare(1.0, 1.2, 0.1));
        assertFalse(MathUtil.isInteger(2.5));
    }

    @Test
    void mathUtilFormulasAtTheirEdges()
    {
        // atan 1 is 45 degrees. sinc at 0 is 1 in both overloads, so the 0 / 0 point is handled.
        assertEquals(45.0, MathUtil.atanDegree(1), 1e-12);
        assertEquals(1f, MathUtil.sinc(0), 0);
        assertEquals(1f, MathUtil.sinc(0, false), 0);
        assertEquals(1, MathUtil.ceilPow2(1));
        // rounds half up, below zero and past the int range too
        assertEquals(-2.0, MathUtil.round(-1.7, 1), 1e-12);
        // 3e10 is beyond the int range and comes back unchanged.
        assertEquals(3e10, MathUtil.round(3e10, 1), 0);
        // 0.5² + 1.5² = 0.25 + 2.25 = 2.5.
        assertEquals(2.5, MathUtil.squareSum(0.5, 1.5), 1e-12);
    }
}
