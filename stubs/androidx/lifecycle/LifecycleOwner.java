// Stand-in for androidx.lifecycle.LifecycleOwner (AndroidX lifecycle): something with a Lifecycle.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
