package bg;

/**
 * A provider of generated code that builds its value from the module on every call.
 */
public interface b_2<T> extends dagger.internal.Factory<T> {
}
