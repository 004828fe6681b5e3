package app.ranges;

import app.progression.ProgressionUtilKt;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {
    private final long end;
    private boolean hasMore;
    private long next;
    private final long step;

    /**
     * An empty range sets hasMore false and parks next at end, so the first nextLong() throws
     * NoSuchElementException.
     */
    public LongRangeIterator(long start, long end, long step) {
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
    public long nextLong() {
        long value = this.next;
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
