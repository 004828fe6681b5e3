package e.d;

import java.util.Iterator;

/**
 * An iterator of char values: next() boxes the value a() gives.
 */
public abstract class e_2 implements Iterator<Character> {
    @Override
    public final Character next() {
        return a();
    }

    public abstract char a();
}
