package bg;

import dagger.internal.Preconditions;

/**
 * Checks of generated code: a @Provides method must not return null.
 */
public final class d_2 {
    private d_2() {
    }

    public static <T> T d(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
