/*
 * Finds the last value a stepped range actually reaches, which the range iterators use as their
 * stop value; the int and long versions work the same way.
 */
package app.progression;

public final class ProgressionUtilKt {
    /**
     * Java % keeps the dividend's sign, so a negative remainder is shifted up: -7 % 3 = -1, which
     * becomes 2.
     */
    private static final int floorMod(int i, int m) {
        int mod = i % m;
        return mod >= 0 ? mod : mod + m;
    }

    private static final int differenceModulo(int a, int b, int c) {
        return floorMod(floorMod(a, c) - floorMod(b, c), c);
    }

    private static final long floorMod(long j, long m) {
        long mod = j % m;
        return mod >= 0 ? mod : mod + m;
    }

    private static final long differenceModulo(long a, long b, long c) {
        return floorMod(floorMod(a, c) - floorMod(b, c), c);
    }

    /**
     * Example: start 0, end 10, step 3 gives differenceModulo 1, so 9; start 10, end 0, step -3
     * gives 1, so 0 + 1 = 1. If start is already at or past end, end comes back unchanged.
     */
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - differenceModulo(end, start, step);
        } else if (step < 0) {
            return start <= end ? end : end + differenceModulo(start, end, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    public static final long getProgressionLastElement(long start, long end, long step) {
        if (step > 0) {
            return start >= end ? end : end - differenceModulo(end, start, step);
        } else if (step < 0) {
            return start <= end ? end : end + differenceModulo(start, end, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }
}
