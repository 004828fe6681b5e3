/*
 * Closed double interval with value equality, where every empty interval equals every other.
 */
package app.ranges;

final class DoubleRange{
    private double endInclusive;
    private double start;

    public DoubleRange(double start, double endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    public boolean isEmpty() {
        // Written as a negated <= so that a NaN bound also makes the range empty.
        return !(this.start <= this.endInclusive);
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof DoubleRange) && ((isEmpty() && ((DoubleRange) other).isEmpty()) || (this.start == ((DoubleRange) other).start && this.endInclusive == ((DoubleRange) other).endInclusive));
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, matching equals, which treats all of them as one value.
        return isEmpty() ? -1 : Double.valueOf(this.start).hashCode() * 31 + Double.valueOf(this.endInclusive).hashCode();
    }

    @Override
    public String toString() {
        return this.start + ".." + this.endInclusive;
    }
}
