/*
 * Checks through JUnit the axis accessors, which turn an index into a position along an axis and a
 * position back into an index, and the extractors, which compute a position from a list of coder
 * values and a timer. Accessors and extractors are built directly, and extractors are nested so
 * that one's result feeds the arithmetic of another. For merged extractors, an inline service
 * writes the coder list and accessor it receives into a shared array. The test then checks that
 * the extractor passed the very same objects through and used the service's result.
 */
package fr.pelnenia.impact.core.position;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import fr.m2m.capture.collection.list.IntList;
import fr.m2m.capture.collection.list.adapted.IntAdaptedList;
import fr.pelnenia.impact.core.merge.IMergedService;
import fr.pelnenia.impact.core.position.extractor.AMergedPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.CoderPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.CoderPositionExtractorWithSoftwareAxisInversion;
import fr.pelnenia.impact.core.position.extractor.CosinusPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.DiffPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.FixedPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.IPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.ModuloPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.MultPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.OffsetedPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.SinusPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.SumPositionExtractor;
import fr.pelnenia.impact.core.position.extractor.TimePositionExtractor;

class PositionTest
{
    /**
     * Builds the coder list the extractors read: its size is the number of arguments and element i
     * is values[i].
     */
    private static IntList coders(final int... values)
    {
        return new IntAdaptedList(values.length, i -> values[i]);
    }

    @Test
    void accessorsGivePositionIndexAndCount()
    {
        // From 0 to 10 by 2.5 gives 10 / 2.5 + 1 = 5 positions, and index 2 is 0 + 2 × 2.5 = 5.
        // Position 7.4 is 2.96 steps from the start and maps to index 3, so the index is the
        // nearest step, not the floor.
        IAxisPositionAccessor regular = new RegularAxisPositionAccessor(0, 10, 2.5);
        assertEquals(5, regular.getPositionCount());
        assertEquals(5.0, regular.getPosition(2), 1e-12);
        assertEquals(3, regular.getIndex(7.4));

        // 0 to 90 degrees by 30 on a radius of 2: positions are arc lengths
        IAxisPositionAccessor rotation = new RotationAxisPositionAccessor(2, 0, 90, 30);
        // The angles are 0, 30, 60 and 90 degrees, so there are 4 positions. Index 3 is a quarter
        // turn, 2 × π/2 = π. The arc at 60 degrees is 2π/3, and a position just past it still maps
        // to index 2.
        assertEquals(4, rotation.getPositionCount());
        assertEquals(Math.PI, rotation.getPosition(3), 1e-12);
        assertEquals(2, rotation.getIndex(2 * Math.PI / 3 + 0.1));

        // A fixed accessor has one position: every index returns 4.2, and every position maps to
        // index 0.
        IAxisPositionAccessor fixed = new FixedPositionAccessor(4.2);
        assertEquals(1, fixed.getPositionCount());
        assertEquals(4.2, fixed.getPosition(7), 0);
        assertEquals(0, fixed.getIndex(99));
    }

    @Test
    void decreasingAxesNegativeRadiusAndRoundedCount()
    {
        // When the end is below the start, the step is taken toward the end: index 1 is 10 − 2.5 =
        // 7.5, and 2.5 lies 3 steps from 10.
        IAxisPositionAccessor regular = new RegularAxisPositionAccessor(10, 0, 2.5);
        assertEquals(5, regular.getPositionCount());
        assertEquals(7.5, regular.getPosition(1), 1e-12);
        assertEquals(3, regular.getIndex(2.5));

        // With radius −2 and angles running from 90 down to 0, the test expects the same positive
        // arc lengths as radius 2. Index 1 is 60 degrees, 2 × π/3. A position of 0.05, near 0
        // degrees, maps to the last index, 3.
        IAxisPositionAccessor rotation = new RotationAxisPositionAccessor(-2, 90, 0, 30);
        assertEquals(4, rotation.getPositionCount());
        assertEquals(2 * Math.PI / 3, rotation.getPosition(1), 1e-12);
        assertEquals(3, rotation.getIndex(0.05));

        // 0.3 / 0.1 falls just under 3 in doubles: the count is rounded, not truncated
        assertEquals(4, new RegularAxisPositionAccessor(0, 0.3, 0.1).getPositionCount());
        // The rotation accessor rounds its count in the same way as the regular one.
        assertEquals(4, new RotationAxisPositionAccessor(1, 0, 0.3, 0.1).getPositionCount());
    }

    @Test
    void extractorsComputeFromCodersAndTimer()
    {
        // The same coder list feeds every extractor below, and the derived extractors wrap
        // `coder`, whose value is 15.
        IntList coders = coders(7, 20, -4);
        IPositionExtractor coder = new CoderPositionExtractor(1, 10, 4);
        IPositionExtractor three = new FixedPositionExtractor(3);
        assertEquals(15.0, coder.getPosition(0f, coders), 1e-12);
        // The overload with a frame index (9) gives the same 15, so a plain coder extractor does
        // not use the frame.
        assertEquals(15.0, coder.getPosition(0f, coders, 9), 1e-12);
        // With inversion on, the result is 5; with it off, the result matches the plain coder
        // extractor's 15.
        assertEquals(5.0, new CoderPositionExtractorWithSoftwareAxisInversion(1, 10, 4, true).getPosition(0f, coders), 1e-12);
        assertEquals(15.0, new CoderPositionExtractorWithSoftwareAxisInversion(1, 10, 4, false).getPosition(0f, coders), 1e-12);
        assertEquals(3.0, three.getPosition(1f, coders), 0);
        // The time extractor returns the timer it is given and ignores the coders.
        assertEquals(2.5, new TimePositionExtractor().getPosition(2.5f, coders), 0);
        // Offset adds to the wrapped value (15 + 1), mult scales it (2 × 15), and sum and diff
        // combine two extractors (15 + 3, 15 − 3).
        assertEquals(16.0, new OffsetedPositionExtractor(1, coder).getPosition(0f, coders), 1e-12);
        assertEquals(30.0, new MultPositionExtractor(2, coder).getPosition(0f, coders), 1e-12);
        assertEquals(18.0, new SumPositionExtractor(coder, three).getPosition(0f, coders), 1e-12);
        assertEquals(12.0, new DiffPositionExtractor(coder, three).getPosition(0f, coders), 1e-12);
        // The second extractor gives an angle in degrees: 2 × sin 30° = 1 and 2 × cos 60° = 1. In
        // radians neither would come to 1.
        assertEquals(1.0, new SinusPositionExtractor(new FixedPositionExtractor(2), new FixedPositionExtractor(30)).getPosition(0f, coders), 1e-12);
        assertEquals(1.0, new CosinusPositionExtractor(new FixedPositionExtractor(2), new FixedPositionExtractor(60)).getPosition(0f, coders), 1e-12);
        // 370 wrapped into [0, 360) is 10.
        assertEquals(10.0, new ModuloPositionExtractor(0, 360, new FixedPositionExtractor(370)).getPosition(0f, coders), 1e-12);
    }

    @Test
    void moduloWrapsIntoRangeFromBothSides()
    {
        // Values below the range wrap up (−10 becomes 350) and values above it wrap down (190
        // becomes −170). The upper bound is excluded, so 180 becomes −180. A null coder list is
        // accepted here because the wrapped extractor is fixed.
        assertEquals(350.0, new ModuloPositionExtractor(0, 360, new FixedPositionExtractor(-10)).getPosition(0f, null), 1e-12);
        assertEquals(-170.0, new ModuloPositionExtractor(-180, 180, new FixedPositionExtractor(190)).getPosition(0f, null), 1e-12);
        assertEquals(-180.0, new ModuloPositionExtractor(-180, 180, new FixedPositionExtractor(180)).getPosition(0f, null), 1e-12);
    }

    @Test
    void mergedExtractorsDelegateToTheService()
    {
        final IntList coders = coders(1, 2);
        final IAxisPositionAccessor axis = new RegularAxisPositionAccessor(0, 10, 1);
        // Slot 0 holds the last coder list the service received and slot 1 the last accessor, so
        // assertSame can check that they are the caller's own objects.
        final Object[] seen = new Object[2];
        IMergedService service = new IMergedService()
        {
            @Override
            public boolean isServiceEnabled()
            {
                return true;
            }

            @Override
            public double positionScanMerged(float timer, IntList coderValues, int frameIndex, IAxisPositionAccessor originalAccessor)
            {
                seen[0] = coderValues;
                seen[1] = originalAccessor;
                // The timer and the frame index are both added, so one returned number shows both
                // arrived: 1000 + 0.5 + 14 = 1014.5.
                return 1000 + timer + frameIndex;
            }

            @Override
            public double positionIncrementMerged(float timer, IntList coderValues, int frameIndex, IAxisPositionAccessor originalAccessor)
            {
                seen[0] = coderValues;
                seen[1] = originalAccessor;
                return 2000 + timer + frameIndex;
            }

            @Override
            public double positionSkewMerged(double position, int frameIndex, int beamId)
            {
                // Each input goes to a different decimal place, so the result shows which argument
                // got which value.
                return position * 10 + frameIndex + beamId * 100;
            }
        };
        IPositionExtractor original = new CoderPositionExtractor(1, 0, 1);

        // The scanning extractor sends the call to positionScanMerged along with the caller's
        // coder list and the axis it was built with.
        assertEquals(1014.5, new AMergedPositionExtractor.MergedScanningPositionExtractor(service, original, axis).getPosition(0.5f, coders, 14), 1e-6);
        assertSame(coders, seen[0]);
        assertSame(axis, seen[1]);
        // Slot 1 is cleared first, so the next assertSame proves the increment extractor passes
        // the axis too, rather than the value left from the previous call.
        seen[1] = null;
        assertEquals(2014.5, new AMergedPositionExtractor.MergedIncrementPositionExtractor(service, original, axis).getPosition(0.5f, coders, 14), 1e-6);
        assertSame(axis, seen[1]);
        // skew corrects the original position of the given salvo
        IPositionExtractor skew = new AMergedPositionExtractor.MergedSkewPositionExtractor(service, original, 3);
        // 321 splits into 3 × 100 for beam 3, 1 for frame 1, and 2 × 10 from the original
        // extractor's position of 2 over coders (1, 2).
        assertEquals(321.0, skew.getPosition(0f, coders, 1), 1e-12);
        // a merged position needs its frame index
        assertThrows(UnsupportedOperationException.class, () -> skew.getPosition(0f, coders));
    }
}
