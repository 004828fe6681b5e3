/*
 * Closed float interval; all empty intervals compare equal whatever their bounds.
 */
package app.ranges;

final class FloatRange {
    private float endInclusive;
    private float start;

    public FloatRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    public boolean isEmpty() {
        // The negated <= counts a NaN bound as empty, as well as start above end.
        return !(this.start <= this.endInclusive);
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof FloatRange) && ((isEmpty() && ((FloatRange) other).isEmpty()) || (this.start == ((FloatRange) other).start && this.endInclusive == ((FloatRange) other).endInclusive));
    }

    @Override
    public int hashCode() {
        // Returning -1 for every empty range keeps hashCode consistent with equals.
        return isEmpty() ? -1 : Float.valueOf(this.start).hashCode() * 31 + Float.valueOf(this.endInclusive).hashCode();
    }

    @Override
    public String toString() {
        return this.start + ".." + this.endInclusive;
    }
}
