// Stands in for androidx.room.InvalidationTracker (androidx.room): knows the tables that observers may watch and keeps their modification log.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class InvalidationTracker {
    private final RoomDatabase database;
    private final Map<String, Integer> tableIds = new HashMap<>();
    private final Map<String, String> shadowTables;
    private final Map<String, Set<String>> viewTables;
    private volatile boolean initialized;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
            Map<String, Set<String>> viewTables, String... tableNames) {
        this.database = database;
        this.shadowTables = shadowTablesMap;
        this.viewTables = viewTables;
        for (int id = 0; id < tableNames.length; id++) {
            tableIds.put(tableNames[id].toLowerCase(Locale.US), id);
        }
    }

    /** The watched tables, lower-cased, with their ids in the modification log. */
    public Map<String, Integer> getTableIds() {
        return Collections.unmodifiableMap(tableIds);
    }

    /** Sets up the modification log on a newly opened connection, once. */
    void internalInit(SupportSQLiteDatabase db) {
        synchronized (this) {
            if (initialized) return;
            db.execSQL("PRAGMA temp_store = MEMORY;");
            db.execSQL("PRAGMA recursive_triggers='ON';");
            db.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            initialized = true;
        }
    }
}
