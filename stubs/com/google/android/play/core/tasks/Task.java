// Stand-in for Play Core's Task (the Play Store, a host, can't be had here): a task that has already
// completed; each listener is called on the main thread.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> succeeded(T result) {
        return new Task<>(result, null);
    }

    /** Adds a completion listener. */
    public Task<T> a(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    /** Whether the task succeeded. */
    public boolean d() {
        return exception == null;
    }

    /** The result. */
    public T b() {
        return result;
    }

    /** The exception of a failed task. */
    public Exception a() {
        return exception;
    }
}
