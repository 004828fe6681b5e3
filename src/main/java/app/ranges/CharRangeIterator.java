package app.ranges;

import app.checks.NullCheckKt;
import app.progression.ProgressionUtilKt;

import kotlin.collections.CharIterator;

import java.util.NoSuchElementException;

public final class CharRangeIterator extends CharIterator {
    private final int end;
    private boolean hasMore;
    private int next;
    private final int step;

    /**
     * Chars compare by code value. An empty range sets hasMore false and parks next at end, so the
     * first nextChar() throws.
     */
    public CharRangeIterator(char start, char end, int step) {
        this.step = step;
        this.end = ProgressionUtilKt.getProgressionLastElement(start, end, step);
        int comparison = NullCheckKt.compare(start, end);
        this.hasMore = step > 0 ? comparison <= 0 : comparison >= 0;
        this.next = !this.hasMore ? this.end : start;
    }

    /**
     * end is the last value a whole number of steps from start (the constructor moves it there),
     * so iteration stops at it. end itself is returned once, and the next call throws.
     */
    @Override
    public char nextChar() {
        int value = this.next;
        if (value == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next += this.step;
        }
        return (char) value;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }
}
