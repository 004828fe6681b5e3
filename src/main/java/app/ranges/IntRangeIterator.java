package app.ranges;

import app.progression.ProgressionUtilKt;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    private final int end;
    private boolean hasMore;
    private int next;
    private final int step;

    /**
     * An empty range sets hasMore false and parks next at end, so the first nextInt() throws
     * NoSuchElementException.
     */
    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = ProgressionUtilKt.getProgressionLastElement(start, end, step);
        this.hasMore = step > 0 ? start <= end : start >= end;
        this.next = !this.hasMore ? this.end : start;
    }

    /**
     * end is the last value a whole number of steps from start (the constructor moves it there),
     * so iteration stops at it. end is returned exactly once.
     */
    @Override
    public int nextInt() {
        int value = this.next;
        if (value == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next += this.step;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }
}
