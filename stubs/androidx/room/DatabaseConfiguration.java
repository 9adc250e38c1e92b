// Stands in for androidx.room.DatabaseConfiguration (androidx.room): what a built database was configured with.
package androidx.room;

import android.content.Context;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseConfiguration {
    public final Context context;
    /** The file name; null for a database in memory. */
    public final String name;
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    public final List<RoomDatabase.Callback> callbacks;
    public final boolean allowMainThreadQueries;
    final List<Migration> migrations;

    DatabaseConfiguration(Context context, String name, SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory,
            List<Migration> migrations, List<RoomDatabase.Callback> callbacks, boolean allowMainThreadQueries) {
        this.context = context;
        this.name = name;
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        this.migrations = new ArrayList<>(migrations);
        this.callbacks = callbacks;
        this.allowMainThreadQueries = allowMainThreadQueries;
    }

    /** The migrations leading from start to end, one version step after the other; null when a step is missing. */
    List<Migration> findMigrationPath(int start, int end) {
        List<Migration> path = new ArrayList<>();
        int version = start;
        while (version != end) {
            Migration best = null;
            for (Migration migration : migrations) {
                boolean forward = end > start;
                if (migration.startVersion != version) continue;
                if (forward ? migration.endVersion > version && migration.endVersion <= end
                        : migration.endVersion < version && migration.endVersion >= end) {
                    // The strict comparison keeps the first of two migrations listed for the same
                    // step, while Room keeps the one added last, replacing the earlier one.
                    if (best == null || (forward ? migration.endVersion > best.endVersion : migration.endVersion < best.endVersion)) {
                        best = migration;
                    }
                }
            }
            if (best == null) return null;
            path.add(best);
            version = best.endVersion;
        }
        return path;
    }
}
