/*
 * Null checks that throw NullPointerException, plus null-safe equality and a three-way int
 * compare. Every exception thrown here first passes through sanitizeStackTrace, which trims this
 * class's own frames so the trace starts at the caller.
 */
package app.checks;

import java.util.Arrays;

public class NullCheckKt {
    private NullCheckKt() {
    }

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw sanitizeStackTrace(new NullPointerException(message + " must not be null"));
        }
    }

    public static void checkNotNullParameter(Object obj, String message) {
        if (obj == null) {
            throwParameterIsNull(message);
        }
    }

    private static String createParameterMessage(String parameterName) {
        // Index 4 skips getStackTrace, this method, throwParameterIsNull and
        // checkNotNullParameter, so the message names whatever called checkNotNullParameter;
        // reaching this method by another path would name a different frame.
        StackTraceElement callerFrame = Thread.currentThread().getStackTrace()[4];
        return "Parameter specified as non-null is null: method " + callerFrame.getClassName() + "." + callerFrame.getMethodName() + ", parameter " + parameterName;
    }

    private static void throwParameterIsNull(String parameterName) {
        NullPointerException exception = new NullPointerException(createParameterMessage(parameterName));
        throw sanitizeStackTrace(exception);
    }

    public static boolean areEqual(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    private static <T extends Throwable> T sanitizeStackTrace(T t) {
        return sanitizeStackTrace(t, NullCheckKt.class.getName());
    }

    /**
     * Keeps only the frames after the last one from className. Example:
     * [NullCheckKt.throwParameterIsNull, NullCheckKt.checkNotNullParameter, Foo.bar] gives i = 1
     * and keeps [Foo.bar]; with no match i stays -1 and the whole trace is kept.
     */
    static <T extends Throwable> T sanitizeStackTrace(T throwable, String className) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;
        int i = -1;
        for (int i2 = 0; i2 < size; i2++) {
            if (className.equals(stackTrace[i2].getClassName())) {
                i = i2;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, i + 1, size));
        return throwable;
    }

    public static int compare(int i, int y) {
        return i < y ? -1 : i == y ? 0 : 1;
    }
}
