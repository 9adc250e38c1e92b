// Stands in for androidx.room.Room (androidx.room): the entry point that builds databases.
package androidx.room;

import android.content.Context;

public final class Room {
    private Room() {
    }

    /** A builder for the database stored in the app's file named name. */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name.");
        }
        return new RoomDatabase.Builder<>(context, klass, name);
    }

    static <T, C> T getGeneratedImplementation(Class<C> klass, String suffix) {
        String packageName = klass.getPackage() == null ? "" : klass.getPackage().getName();
        String canonicalName = klass.getCanonicalName();
        String simpleName = packageName.isEmpty() ? canonicalName : canonicalName.substring(packageName.length() + 1);
        String implName = simpleName.replace('.', '_') + suffix;
        String fullName = packageName.isEmpty() ? implName : packageName + "." + implName;
        try {
            @SuppressWarnings("unchecked")
            Class<T> implClass = (Class<T>) Class.forName(fullName, true, klass.getClassLoader());
            return implClass.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Cannot find implementation for " + klass.getCanonicalName() + ". "
                    + implName + " does not exist", e);
        } catch (ReflectiveOperationException e) {
            // Every reflection failure other than a missing class ends here; Room gives an
            // inaccessible constructor a message of its own instead.
            throw new RuntimeException("Failed to create an instance of " + klass.getCanonicalName(), e);
        }
    }
}
