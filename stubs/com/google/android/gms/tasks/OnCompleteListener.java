// Stand-in for Play services' com.google.android.gms.tasks.OnCompleteListener.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
// Stand-in for com.google.android.gms.tasks.OnCompleteListener (Play services tasks).
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
