// Stand-in for Play Core's review error (the Play Store, a host, can't be had here).
package a.c.b.d.a.d;

public class d_2 extends Exception {
    private final int errorCode;

    public d_2(int errorCode) {
        super("Review error " + errorCode);
        this.errorCode = errorCode;
    }

    /** The error code. */
    public int a() {
        return errorCode;
    }
}
