// Stands in for androidx.room.util.DBUtil (androidx.room): helpers of the generated database code.
package androidx.room.util;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class DBUtil {
    private static final String FTS_TRIGGER_PREFIX = "room_fts_content_sync_";

    private DBUtil() {
    }

    /** Drops the triggers that keep FTS tables in step with their content tables, before a migration. */
    public static void dropFtsSyncTriggers(SupportSQLiteDatabase db) {
        List<String> triggers = new ArrayList<>();
        Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            while (cursor.moveToNext()) {
                triggers.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String trigger : triggers) {
            if (trigger.startsWith(FTS_TRIGGER_PREFIX)) {
                db.execSQL("DROP TRIGGER IF EXISTS " + trigger);
            }
        }
    }
}
