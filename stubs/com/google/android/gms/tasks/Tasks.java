// Stand-in for Play services' com.google.android.gms.tasks.Tasks: tasks already complete with a
// result or an exception.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {}

    public static <TResult> Task<TResult> forResult(TResult result) {
        return Task.forResult(result);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return Task.forException(exception);
    }
}
