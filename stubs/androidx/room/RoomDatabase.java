// Stands in for androidx.room.RoomDatabase (androidx.room): the base of a generated database, over SupportSQLiteOpenHelper.
package androidx.room;

import android.content.Context;
import android.os.Looper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RoomDatabase {
    /** The open connection, set by the generated helper's onOpen. */
    protected volatile SupportSQLiteDatabase mDatabase;
    /** The builder's callbacks; null when none was added. */
    protected List<Callback> mCallbacks;

    private SupportSQLiteOpenHelper openHelper;
    private InvalidationTracker invalidationTracker;
    private boolean allowMainThreadQueries;

    public void init(DatabaseConfiguration configuration) {
        openHelper = createOpenHelper(configuration);
        invalidationTracker = createInvalidationTracker();
        mCallbacks = configuration.callbacks;
        allowMainThreadQueries = configuration.allowMainThreadQueries;
        // This builder takes no specs, so any required auto migration spec fails init; the library
        // first looks among the specs added to its builder.
        Set<Class<? extends AutoMigrationSpec>> requiredSpecs = getRequiredAutoMigrationSpecs();
        if (!requiredSpecs.isEmpty()) {
            throw new IllegalArgumentException("A required auto migration spec (" + requiredSpecs.iterator().next()
                    + ") has not been provided.");
        }
        configuration.migrations.addAll(getAutoMigrations(new HashMap<>()));
        // For the same reason, any required type converter fails here; the library checks against
        // the converters added to its builder.
        for (Map.Entry<Class<?>, List<Class<?>>> entry : getRequiredTypeConverters().entrySet()) {
            if (!entry.getValue().isEmpty()) {
                throw new IllegalArgumentException("A required type converter (" + entry.getValue().get(0)
                        + ") for " + entry.getKey().getCanonicalName() + " is missing in the database configuration.");
            }
        }
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    protected abstract InvalidationTracker createInvalidationTracker();

    public abstract void clearAllTables();

    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Collections.emptyList();
    }

    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return Collections.emptySet();
    }

    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return Collections.emptyMap();
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    public InvalidationTracker getInvalidationTracker() {
        return invalidationTracker;
    }

    public boolean isOpen() {
        // Only null is checked here; the library also asks whether the connection is still open.
        return mDatabase != null;
    }

    public void close() {
        openHelper.close();
        mDatabase = null;
    }

    /** Queries on the main thread are refused unless the builder allowed them. */
    public void assertNotMainThread() {
        if (!allowMainThreadQueries && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since"
                    + " it may potentially lock the UI for a long period of time.");
        }
    }

    public void beginTransaction() {
        assertNotMainThread();
        openHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        openHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        // Observers are not told here; the library refreshes the invalidation tracker once the
        // outermost transaction ends.
        openHelper.getWritableDatabase().endTransaction();
    }

    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        invalidationTracker.internalInit(db);
    }

    /** Told when the database is created, opened, or rebuilt without a migration. */
    public abstract static class Callback {
        public void onCreate(SupportSQLiteDatabase db) {
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }

        public void onDestructiveMigration(SupportSQLiteDatabase db) {
        }
    }

    /** Builds the generated implementation (the class named after the database with "_Impl") for one file. */
    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> databaseClass;
        private final String name;
        private final List<Callback> callbacks = new ArrayList<>();
        private final List<Migration> migrations = new ArrayList<>();
        private boolean allowMainThreadQueries;

        Builder(Context context, Class<T> databaseClass, String name) {
            this.context = context;
            this.databaseClass = databaseClass;
            this.name = name;
        }

        public Builder<T> addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder<T> addMigrations(Migration... added) {
            Collections.addAll(migrations, added);
            return this;
        }

        public Builder<T> allowMainThreadQueries() {
            allowMainThreadQueries = true;
            return this;
        }

        public T build() {
            if (context == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, name,
                    new FrameworkSQLiteOpenHelperFactory(), migrations, callbacks.isEmpty() ? null : callbacks,
                    allowMainThreadQueries);
            T database = Room.getGeneratedImplementation(databaseClass, "_Impl");
            database.init(configuration);
            return database;
        }
    }
}
