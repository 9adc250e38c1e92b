// Stand-in for Play services' com.google.android.gms.tasks.Task: the outcome of an asynchronous
// call; listeners added to it are called on the main thread once it is complete.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    /** The result of a successful task; throws for a failed one. */
    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    /** As addOnCompleteListener, for a listener whose activity is still running. */
    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
// Stand-in for com.google.android.gms.tasks.Task (Play services tasks): the result of work done
// when the task was made (ML Kit stand-ins compute it at once); listeners added later are told
// at once, in the order added.
public class Task<T> {
    private final T result;
    private final Exception exception;
    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }
    public static <T> Task<T> forException(Exception e) {
        return new Task<>(null, e);
    }
    public boolean isComplete() {
        return true;
    }
    public boolean isSuccessful() {
        return exception == null;
    }
    public boolean isCanceled() {
        return false;
    }






    public T getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }
    public Exception getException() {
        return exception;
    }


    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
