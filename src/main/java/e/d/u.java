package e.d;

import java.util.Iterator;

/**
 * An iterator of int values: next() boxes the value a() gives.
 */
public abstract class u implements Iterator<Integer> {
    @Override
    public final Integer next() {
        return a();
    }

    public abstract int a();
}
