package app.ranges;

import app.checks.NullCheckKt;
import app.progression.ProgressionUtilKt;

import e.d.e_2;

import java.util.NoSuchElementException;

public final class CharRangeIterator extends e_2 {
    private final int end;
    private boolean hasMore;
    private int next;
    private final int step;

    /**
     * Chars compare by code value. An empty range sets hasMore false and parks next at end, so the
     * first a() throws.
     */
    public CharRangeIterator(char start, char end, int step) {
        this.step = step;
        this.end = ProgressionUtilKt.getProgressionLastElement(start, end, step);
        int comparison = NullCheckKt.compare((int) start, (int) end);
        this.hasMore = step > 0 ? comparison <= 0 : comparison >= 0;
        this.next = !this.hasMore ? this.end : start;
    }

    /**
     * end is the last value a whole number of steps from start (the constructor moves it there),
     * so iteration stops at it. end itself is returned once, and the next call throws.
     */
    @Override // e.d.e_2
    public char a() {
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
