package e.d;

import java.util.Iterator;

/**
 * An iterator of long values: next() boxes the value a() gives.
 */
public abstract class v implements Iterator<Long> {
    @Override
    public final Long next() {
        return a();
    }

    public abstract long a();
}
