package app.ranges;

import e.d.v;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends v {
    private final long end;
    private boolean hasMore;
    private long next;
    private final long step;

    /**
     * An empty range sets hasMore false and parks next at end, so the first a() throws
     * NoSuchElementException.
     */
    public LongRangeIterator(long start, long end, long step) {
        this.step = step;
        this.end = end;
        this.hasMore = step > 0 ? start <= end : start >= end;
        this.next = !this.hasMore ? this.end : start;
    }

    /**
     * end must be start plus a whole number of steps, or value never equals end and iteration
     * never stops. end is returned exactly once.
     */
    @Override // e.d.v
    public long a() {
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
