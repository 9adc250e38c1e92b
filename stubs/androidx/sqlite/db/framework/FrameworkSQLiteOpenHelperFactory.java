// Stands in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory (androidx.sqlite-framework): helpers over android.database.sqlite.SQLiteOpenHelper.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new Helper(configuration);
    }

    private static final class Helper implements SupportSQLiteOpenHelper {
        private final OpenHelper delegate;

        Helper(Configuration configuration) {
            delegate = new OpenHelper(configuration);
        }

        @Override
        public SupportSQLiteDatabase getWritableDatabase() {
            return delegate.wrap(delegate.getWritableDatabase());
        }

        @Override
        public SupportSQLiteDatabase getReadableDatabase() {
            return delegate.wrap(delegate.getReadableDatabase());
        }

        @Override
        public void close() {
            delegate.close();
        }
    }

    /** Forwards the framework helper's events to the configured callback, with one wrapper per connection. */
    private static final class OpenHelper extends SQLiteOpenHelper {
        private final SupportSQLiteOpenHelper.Callback callback;
        private FrameworkSQLiteDatabase wrapped;

        OpenHelper(SupportSQLiteOpenHelper.Configuration configuration) {
            // The error handler is null here, where androidx.sqlite passes one that sends
            // corruption to the callback's onCorruption; SQLiteOpenHelper's default handler
            // applies instead.
            super(configuration.context, configuration.name, null, configuration.callback.version);
            callback = configuration.callback;
        }

        synchronized FrameworkSQLiteDatabase wrap(SQLiteDatabase db) {
            if (wrapped == null || !isSame(db)) {
                wrapped = new FrameworkSQLiteDatabase(db);
                current = db;
            }
            return wrapped;
        }

        private SQLiteDatabase current;

        private boolean isSame(SQLiteDatabase db) {
            return current == db;
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            callback.onConfigure(wrap(db));
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            callback.onCreate(wrap(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onUpgrade(wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onDowngrade(wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            callback.onOpen(wrap(db));
        }
    }
}
