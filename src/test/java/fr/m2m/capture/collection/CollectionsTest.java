/*
 * Exercises the primitive collection toolkit end to end: adapted lists that compute each item from
 * its index, array-backed and bit-field lists, the per-type list tools (copy, fold, zip,
 * transform, extract, repeat, empty), the named unary and binary operators, and the lazy holders
 * that cache a computed value until reset. Each test builds small lists whose items follow a
 * simple formula, so every expected array can be worked out by hand from that formula. The tests
 * share no state: every list and lazy holder is created inside the test that checks it.
 */
package fr.m2m.capture.collection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

import fr.m2m.capture.collection.lazy.DoubleLazy;
import fr.m2m.capture.collection.lazy.DoubleListLazy;
import fr.m2m.capture.collection.lazy.FloatLazy;
import fr.m2m.capture.collection.lazy.IntLazy;
import fr.m2m.capture.collection.lazy.Lazy;
import fr.m2m.capture.collection.list.BooleanList;
import fr.m2m.capture.collection.list.DoubleList;
import fr.m2m.capture.collection.list.FloatList;
import fr.m2m.capture.collection.list.IntList;
import fr.m2m.capture.collection.list.adapted.DoubleAdaptedList;
import fr.m2m.capture.collection.list.adapted.FloatAdaptedList;
import fr.m2m.capture.collection.list.adapted.IntAdaptedList;
import fr.m2m.capture.collection.list.array.BitFieldArrayList;
import fr.m2m.capture.collection.list.array.BooleanArrayList;
import fr.m2m.capture.collection.list.array.FloatArrayList;
import fr.m2m.capture.collection.list.tools.BooleanListTools;
import fr.m2m.capture.collection.list.tools.DoubleListTools;
import fr.m2m.capture.collection.list.tools.FloatListTools;
import fr.m2m.capture.collection.list.tools.IntListTools;
import fr.m2m.capture.collection.opertor.binary.BinaryOperator;
import fr.m2m.capture.collection.opertor.binary.BooleanBinaryOperator;
import fr.m2m.capture.collection.opertor.binary.DoubleBinaryOperator;
import fr.m2m.capture.collection.opertor.binary.FloatBinaryOperator;
import fr.m2m.capture.collection.opertor.binary.IntBinaryOperator;
import fr.m2m.capture.collection.opertor.unary.BooleanUnaryOperator;
import fr.m2m.capture.collection.opertor.unary.DoubleUnaryOperator;
import fr.m2m.capture.collection.opertor.unary.FloatUnaryOperator;
import fr.m2m.capture.collection.opertor.unary.IntUnaryOperator;

class CollectionsTest {

    @Test
    void listsIterateSearchSliceAndConvert() {
        // The accessor gets the index, so the items are 1, 11, 21, 31 and 41. 41 is found and 10
        // is not; findFirst returns index 3 for 31 and the given default -1 when the value is
        // absent.
        IntList ints = new IntAdaptedList(5, i -> i * 10 + 1);
        assertTrue(ints.contains(41));
        assertFalse(ints.contains(10));
        assertEquals(3, ints.findFirst(31, -1));
        assertEquals(-1, ints.findFirst(5, -1));
        // sub lists are inclusive views
        assertArrayEquals(new int[] { 11, 21, 31 }, IntListTools.copy(ints.subList(1, 3)));
        // Conversions keep the index range: subList(0, 1) of the double view holds the first two
        // items, 1 and 11, and subList(4, 4) holds only the last item.
        assertArrayEquals(new double[] { 1, 11 }, DoubleListTools.copy(ints.asDouble().subList(0, 1)), 0);
        assertArrayEquals(new float[] { 41 }, FloatListTools.copy(ints.asFloat().subList(4, 4)), 0);

        // Items are -1.5, -0.5 and 0.5 for indexes 0 to 2.
        DoubleList doubles = new DoubleAdaptedList(3, i -> i - 1.5);
        assertTrue(doubles.contains(0.5));
        assertEquals(2, doubles.findFirst(0.5, -1));
        assertArrayEquals(new double[] { -0.5, 0.5 }, DoubleListTools.copy(doubles.subList(1, 2)), 0);
        // Int conversion truncates toward zero, as a Java cast does: -1.5 becomes -1, and both
        // -0.5 and 0.5 become 0.
        assertArrayEquals(new int[] { -1, 0, 0 }, IntListTools.copy(doubles.asInt()));
        assertArrayEquals(new float[] { -1.5f, -0.5f, 0.5f }, FloatListTools.copy(doubles.asFloat()), 0);

        FloatList floats = new FloatArrayList(2.5f, -3.75f, 2.5f);
        assertTrue(floats.contains(-3.75f));
        // 2.5 occurs at indexes 0 and 2, and findFirst gives the lower one.
        assertEquals(0, floats.findFirst(2.5f, -1));
        assertArrayEquals(new float[] { -3.75f, 2.5f }, FloatListTools.copy(floats.subList(1, 2)), 0);
        assertArrayEquals(new double[] { 2.5, -3.75, 2.5 }, DoubleListTools.copy(floats.asDouble()), 0);
        // -3.75 truncates to -3, not -4.
        assertArrayEquals(new int[] { 2, -3, 2 }, IntListTools.copy(floats.asInt()));

        BooleanList bools = new BooleanArrayList(true, true, false, true);
        assertTrue(bools.contains(false));
        // A one-item list holding true does not contain false.
        assertFalse(new BooleanArrayList(true).contains(false));
        // The first false in true, true, false, true is at index 2.
        assertEquals(2, bools.findFirst(false, -1));
        assertArrayEquals(new boolean[] { false, true }, BooleanListTools.copy(bools.subList(2, 3)));
        // The shared empty list reports itself empty, while the four-item list does not.
        assertTrue(IntListTools.empty().isEmpty());
        assertFalse(bools.isEmpty());
    }

    @Test
    void adaptedAndBitFieldLists() {
        // the offset shifts the access; every index below the size reaches the accessor
        FloatList shifted = new FloatAdaptedList(4, 1, i -> i * 2f);
        // With offset 1 the accessor receives 1 to 4 for indexes 0 to 3, giving 2, 4, 6 and 8;
        // without an offset it receives 0 and 1.
        assertArrayEquals(new float[] { 2f, 4f, 6f, 8f }, FloatListTools.copy(shifted), 0);
        assertArrayEquals(new float[] { 0f, 2f }, FloatListTools.copy(new FloatAdaptedList(2, i -> i * 2f)), 0);

        // bits are read from the lowest of each byte; indexes past the bytes are false
        BooleanList bits = new BitFieldArrayList(new byte[] { 0b0000_0101, (byte) 0b1000_0000 }, 20);
        assertEquals(20, bits.size());
        assertArrayEquals(new boolean[] { true, false, true, false, false, false, false, false,
                false, false, false, false, false, false, false, true, false, false, false, false },
                BooleanListTools.copy(bits));
    }

    @Test
    void listToolsCopyAccumulateZipTransformExtractNplicateEmpty() {
        // Items 1, 2, 3 and 4, reused by the copy, fold, zip and transform checks below.
        IntList ints = new IntAdaptedList(4, i -> i + 1);
        int[] target = new int[6];
        // copyTo starts writing at offset 2 and leaves the two leading slots at their default 0.
        IntListTools.copyTo(ints, target, 2);
        assertArrayEquals(new int[] { 0, 0, 1, 2, 3, 4 }, target);
        // Without a seed, the fold starts from the first item and applies the operator left to
        // right: ((1 - 2) - 3) - 4 = -8. With seed 1, the next fold gives 1 * 1 * 2 * 3 * 4 = 24.
        assertEquals(-8, IntListTools.accumulate(ints, IntBinaryOperator.SUB));
        assertEquals(24, IntListTools.accumulate(ints, 1, IntBinaryOperator.MULT));
        // nplicate takes the value, then the count, so one copy of 7 folds to 7.
        assertEquals(7, IntListTools.accumulate(IntListTools.nplicate(7, 1), IntBinaryOperator.ADD));
        // zip stops at the shorter list and puts the first list on the left: the two 5s pair with
        // 1 and 2, giving 1 - 5 = -4 and 2 - 5 = -3.
        assertArrayEquals(new int[] { -4, -3 }, IntListTools.copy(IntListTools.zip(ints, IntListTools.nplicate(5, 2), IntBinaryOperator.SUB)));
        assertArrayEquals(new int[] { 2, 3, 4, 5 }, IntListTools.copy(IntListTools.transform(ints, IntUnaryOperator.INC)));
        // the applier gets each item, not its index
        assertEquals(Arrays.asList("#1", "#2", "#3", "#4"), IntListTools.transform(ints, (int i) -> "#" + i));
        // The float tools accept the int list too and give the same strings.
        assertEquals(Arrays.asList("#1", "#2", "#3", "#4"), FloatListTools.transform(ints, (int i) -> "#" + i));

        DoubleList doubles = new DoubleAdaptedList(3, i -> i + 1);
        double[] doubleTarget = new double[4];
        DoubleListTools.copyTo(doubles, doubleTarget, 1);
        assertArrayEquals(new double[] { 0, 1, 2, 3 }, doubleTarget, 0);
        // Left-to-right division gives (1 / 2) / 3 = 1/6, compared with a small tolerance.
        assertEquals(1.0 / 6, DoubleListTools.accumulate(doubles, DoubleBinaryOperator.DIV), 1e-12);
        // Two copies of 1 are subtracted from 1 and 2, giving 0 and 1; the third item has no
        // partner and is dropped.
        assertArrayEquals(new double[] { 0, 1 }, DoubleListTools.copy(DoubleListTools.zip(doubles, DoubleListTools.nplicate(1, 2), DoubleBinaryOperator.SUB)), 0);
        assertArrayEquals(new double[] { -1, -2, -3 }, DoubleListTools.copy(DoubleListTools.transform(doubles, DoubleUnaryOperator.NEG)), 0);
        List<String> words = new ArrayList<>(Arrays.asList("a", "bcd"));
        // extract maps each list element through the function, here string length: "a" gives 1 and
        // "bcd" gives 3.
        assertArrayEquals(new double[] { 1, 3 }, DoubleListTools.copy(DoubleListTools.extract(words, String::length)), 0);
        words.add("ef");
        // After a third word is added, a new extraction has three items.
        assertEquals(3, DoubleListTools.extract(words, String::length).size());

        FloatList floats = new FloatArrayList(8f, 2f, 2f);
        float[] floatTarget = new float[4];
        FloatListTools.copyTo(floats, floatTarget, 1);
        assertArrayEquals(new float[] { 0f, 8f, 2f, 2f }, floatTarget, 0);
        // 8 / 2 / 2 = 2.
        assertEquals(2f, FloatListTools.accumulate(floats, FloatBinaryOperator.DIV), 0);
        // The two 2s multiply the first two items, giving 16 and 4.
        assertArrayEquals(new float[] { 16f, 4f }, FloatListTools.copy(FloatListTools.zip(floats, FloatListTools.nplicate(2f, 2), FloatBinaryOperator.MULT)), 0);
        assertArrayEquals(new float[] { -8f, -2f, -2f }, FloatListTools.copy(FloatListTools.transform(floats, FloatUnaryOperator.NEG)), 0);
        assertArrayEquals(new float[] { 1f, 3f }, FloatListTools.copy(FloatListTools.extract(words.subList(0, 2), String::length)), 0);

        BooleanList bools = new BooleanArrayList(true, false, true);
        // The XOR fold gives true ^ false = true, then true ^ true = false. The OR fold with seed
        // false is true because at least one item is true.
        assertFalse(BooleanListTools.accumulate(bools, BooleanBinaryOperator.XOR));
        assertTrue(BooleanListTools.accumulate(bools, false, BooleanBinaryOperator.OR));
        boolean[] boolTarget = new boolean[4];
        BooleanListTools.copyTo(bools, boolTarget, 1);
        assertArrayEquals(new boolean[] { false, true, false, true }, boolTarget);
        // Zipping with two trues under XOR flips the first two items and drops the third.
        assertArrayEquals(new boolean[] { false, true }, BooleanListTools.copy(BooleanListTools.zip(bools, BooleanListTools.nplicate(true, 2), BooleanBinaryOperator.XOR)));
        assertArrayEquals(new boolean[] { false, true, false }, BooleanListTools.copy(BooleanListTools.transform(bools, BooleanUnaryOperator.NOT)));

        assertEquals(0, DoubleListTools.empty().size());
        // Reading index 0 of an empty list throws NoSuchElementException for each of the four
        // element types.
        assertThrows(NoSuchElementException.class, () -> IntListTools.empty().get(0));
        assertThrows(NoSuchElementException.class, () -> DoubleListTools.empty().get(0));
        assertThrows(NoSuchElementException.class, () -> FloatListTools.empty().get(0));
        assertThrows(NoSuchElementException.class, () -> BooleanListTools.empty().get(0));
    }

    @Test
    void operatorsKeepOperandOrderAndTruthTables() {
        assertEquals(9, IntBinaryOperator.ADD.operate(2, 7));
        assertEquals(-5, IntBinaryOperator.SUB.operate(2, 7));
        // Integer division truncates toward zero, so -7 / 2 is -3, not -4.
        assertEquals(-3, IntBinaryOperator.DIV.operate(-7, 2));
        assertEquals(1, IntBinaryOperator.MOD.operate(7, 3));
        // NEG turns -5 into 5, then DEC gives 4.
        assertEquals(4, IntUnaryOperator.DEC.operate(IntUnaryOperator.NEG.operate(-5)));
        // (1 + 4) * 2 = 10.
        assertEquals(10.0, DoubleBinaryOperator.MULT.operate(DoubleBinaryOperator.ADD.operate(1, 4), 2), 0);
        assertEquals(0.25, DoubleBinaryOperator.DIV.operate(1, 4), 0);
        assertEquals(2.5f, FloatBinaryOperator.ADD.operate(1f, 1.5f), 0);
        assertEquals(-3f, FloatBinaryOperator.SUB.operate(1f, 4f), 0);

        boolean[] b = { false, true };
        // All four operand pairs are checked; ID is true when both operands are equal.
        for (boolean l : b) {
            for (boolean r : b) {
                assertEquals(l && r, BooleanBinaryOperator.AND.operate(l, r));
                assertEquals(l || r, BooleanBinaryOperator.OR.operate(l, r));
                assertEquals(l != r, BooleanBinaryOperator.XOR.operate(l, r));
                assertEquals(l == r, BooleanBinaryOperator.ID.operate(l, r));
            }
        }

        // The selector picks "a" over "b" with "a" as the right operand. On equal values it
        // returns the left operand itself, since assertSame checks identity.
        BinaryOperator<String> lesser = BinaryOperator.selector();
        assertEquals("a", lesser.operate("b", "a"));
        String left = new String("x");
        assertSame(left, lesser.operate(left, new String("x")));
    }

    @Test
    void laziesComputeOnceUntilReset() {
        // A one-slot array lets the suppliers count their calls from inside a lambda. Each call
        // bumps the count, so the suffix shows which call produced the value.
        final int[] calls = { 0 };
        Lazy<String> lazy = new Lazy<>();
        final List<String> consumed = new ArrayList<>();
        // On an empty holder, ifPresent does not call the consumer, so consumed stays empty here.
        lazy.ifPresent(consumed::add);
        assertFalse(lazy.isPresent());
        assertEquals("v1", lazy.computeIfAbsent(() -> "v" + ++calls[0]));
        // The second supplier is not called: the value stays v1 and the count stays 1.
        assertEquals("v1", lazy.computeIfAbsent(() -> "v" + ++calls[0]));
        lazy.ifPresent(consumed::add);
        assertEquals(Arrays.asList("v1"), consumed);
        // After reset the holder is empty again. The next computeIfAbsent calls its supplier, the
        // second call overall, which gives v2.
        lazy.reset();
        assertFalse(lazy.isPresent());
        assertEquals("v2", lazy.computeIfAbsent(() -> "v" + ++calls[0]));

        IntLazy intLazy = new IntLazy();
        assertEquals(3, intLazy.computeIfAbsent(() -> 3));
        // The cached 3 wins over the new supplier's 4 until reset.
        assertEquals(3, intLazy.computeIfAbsent(() -> 4));
        intLazy.reset();
        assertFalse(intLazy.isComputed());
        assertEquals(4, intLazy.computeIfAbsent(() -> 4));
        FloatLazy floatLazy = new FloatLazy();
        assertEquals(1f, floatLazy.computeIfAbsent(() -> 1f), 0);
        assertEquals(1f, floatLazy.computeIfAbsent(() -> 2f), 0);
        floatLazy.reset();
        assertEquals(2f, floatLazy.computeIfAbsent(() -> 2f), 0);
        DoubleLazy doubleLazy = new DoubleLazy();
        assertEquals(1.0, doubleLazy.computeIfAbsent(() -> 1.0), 0);
        assertEquals(1.0, doubleLazy.computeIfAbsent(() -> 2.0), 0);
        doubleLazy.reset();
        assertEquals(2.0, doubleLazy.computeIfAbsent(() -> 2.0), 0);

        // Caches one value per integer id. Id 1 keeps 1.5 against a later supplier of 9, id 2 is
        // computed on its own, and reset clears every id.
        DoubleListLazy perId = new DoubleListLazy();
        assertEquals(1.5, perId.computeIfAbsent(1, () -> 1.5), 0);
        assertEquals(1.5, perId.computeIfAbsent(1, () -> 9), 0);
        assertFalse(perId.isComputed(2));
        assertEquals(2.5, perId.computeIfAbsent(2, () -> 2.5), 0);
        perId.reset();
        assertFalse(perId.isComputed(1));
    }
}
