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

    /** The result of a task (the stand-ins' tasks are complete when made); its exception wrapped when it failed. */
    public static <TResult> TResult await(Task<TResult> task) throws java.util.concurrent.ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new java.util.concurrent.ExecutionException(task.getException());
    }
}
