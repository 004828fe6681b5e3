/*
 * Checks, with fixed literal inputs, the null-check and compare helpers, the last element a
 * stepped progression reaches, the int, long and char range iterators, and the equality, hash and
 * text of double and float ranges. drain collects an iterator's output under a cap and also checks
 * that the exhausted iterator throws, so each iterator test covers both the values and the end of
 * iteration.
 */
package app.ranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.checks.NullCheckKt;
import app.progression.ProgressionUtilKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class HelpersTest {
    /**
     * The parameter check is called from a method of its own so the test can check the message and
     * the top stack frame name takes, not the helper.
     */
    private void takes(Object param) {
        NullCheckKt.checkNotNullParameter(param, "param");
    }

    @Test
    public void nullChecksNameTheCallerAndStartTheTraceThere() {
        // The message names the value, and the top frame is this test class, so the helper's own
        // frames are not in the trace.
        NullPointerException e = assertThrows(NullPointerException.class, () -> NullCheckKt.checkNotNull(null, "token"));
        assertEquals("token must not be null", e.getMessage());
        assertEquals(HelpersTest.class.getName(), e.getStackTrace()[0].getClassName());

        e = assertThrows(NullPointerException.class, () -> takes(null));
        assertEquals("Parameter specified as non-null is null: method app.ranges.HelpersTest.takes, parameter param", e.getMessage());
        assertEquals("takes", e.getStackTrace()[0].getMethodName());

        NullCheckKt.checkNotNull("x", "token");
        takes("x");
        assertTrue(NullCheckKt.areEqual(null, null));
        assertFalse(NullCheckKt.areEqual(null, "a"));
        assertTrue(NullCheckKt.areEqual("a", "a"));
        // compare gives exactly -1, 0 or 1, not just any negative or positive difference.
        assertEquals(-1, NullCheckKt.compare(1, 2));
        assertEquals(0, NullCheckKt.compare(2, 2));
        assertEquals(1, NullCheckKt.compare(3, 2));
    }

    @Test
    public void progressionLastElementStopsAtTheLastStepReached() {
        // From 1 by 4 the steps are 1, 5, 9 and 13 passes 10, so 9 is last; downward from 10 by -4
        // they are 10, 6, 2, then -2 passes 1.
        assertEquals(9, ProgressionUtilKt.getProgressionLastElement(1, 10, 4));
        assertEquals(2, ProgressionUtilKt.getProgressionLastElement(10, 1, -4));
        // From -20 by 3: -20, -17, -14, -11, -8, then -5 passes -7, so -8.
        assertEquals(-8, ProgressionUtilKt.getProgressionLastElement(-20, -7, 3));
        assertEquals(9L, ProgressionUtilKt.getProgressionLastElement(1L, 10L, 4L));
        assertEquals(2L, ProgressionUtilKt.getProgressionLastElement(10L, 1L, -4L));
        // A zero step is rejected in both the int and the long forms.
        assertThrows(IllegalArgumentException.class, () -> ProgressionUtilKt.getProgressionLastElement(1, 10, 0));
        assertThrows(IllegalArgumentException.class, () -> ProgressionUtilKt.getProgressionLastElement(1L, 10L, 0L));
    }

    private static <T> List<T> drain(Iterator<T> iterator) {
        List<T> values = new ArrayList<>();
        // The cap of 100 makes an iterator that never ends fail the test instead of hanging it.
        while (iterator.hasNext() && values.size() < 100) {
            values.add(iterator.next());
        }
        // After the last value, next must throw rather than give a repeated or extra value.
        assertThrows(NoSuchElementException.class, iterator::next);
        return values;
    }

    @Test
    public void iteratorsGiveEachValueOnceThenThrow() {
        assertEquals(List.of(1, 5, 9), drain(new IntRangeIterator(1, 9, 4)));
        assertEquals(List.of(9, 5, 1), drain(new IntRangeIterator(9, 1, -4)));
        assertEquals(List.of(3L, 5L), drain(new LongRangeIterator(3L, 5L, 2L)));
        assertEquals(List.of('a', 'c', 'e'), drain(new CharRangeIterator('a', 'e', 2)));
        // An end between steps: iteration stops at the last step reached.
        assertEquals(List.of(1, 5, 9), drain(new IntRangeIterator(1, 10, 4)));
        assertEquals(List.of(10L, 6L, 2L), drain(new LongRangeIterator(10L, 1L, -4L)));
        assertEquals(List.of('a', 'c', 'e'), drain(new CharRangeIterator('a', 'f', 2)));
        // A zero step is rejected when the iterator is constructed.
        assertThrows(IllegalArgumentException.class, () -> new IntRangeIterator(5, 1, 0));
    }

    @Test
    public void emptyRangesIterateNothing() {
        // A start beyond the end in the step's direction yields nothing, for each of the three
        // types.
        assertEquals(List.of(), drain(new IntRangeIterator(5, 1, 1)));
        assertEquals(List.of(), drain(new LongRangeIterator(1L, 5L, -1L)));
        assertEquals(List.of(), drain(new CharRangeIterator('b', 'a', 1)));
    }

    @Test
    public void emptyRangesAreEqualWithHashMinusOne() {
        // Any empty range, whether start is above end or a bound is NaN, equals any other empty
        // range and hashes to -1; non-empty ranges compare by both bounds.
        assertEquals(new DoubleRange(2.0, 1.0), new DoubleRange(Double.NaN, 0.0));
        assertEquals(-1, new DoubleRange(1.0, Double.NaN).hashCode());
        assertEquals(new DoubleRange(1.0, 2.0), new DoubleRange(1.0, 2.0));
        assertNotEquals(new DoubleRange(1.0, 2.0), new DoubleRange(1.0, 3.0));
        assertNotEquals(-1, new DoubleRange(1.0, 2.0).hashCode());
        // The text is start, two dots, end, each in its type's own string form.
        assertEquals("1.0..2.0", new DoubleRange(1.0, 2.0).toString());

        assertEquals(new FloatRange(2f, 1f), new FloatRange(Float.NaN, 0f));
        assertEquals(-1, new FloatRange(1f, Float.NaN).hashCode());
        assertNotEquals(new FloatRange(1f, 2f), new FloatRange(0f, 2f));
        assertEquals("1.5..2.0", new FloatRange(1.5f, 2f).toString());
    }
}
