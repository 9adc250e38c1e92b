/*
 * Exercises the Room database that TransactionsDb.createDatabaseBuilder builds: raw SQL writes and
 * reads, clearing all tables, reopening with schema validation, and deleting the file. Room
 * refuses database work on the main thread, so each access runs through offMain, which runs the
 * block on a fresh thread and rethrows any failure on the test thread. The last test puts a file
 * with a different identity hash at transactions.db before the builder opens it, and Room has to
 * refuse that file.
 */
package com.telsalia.bigpay.app.db.transactions

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TransactionsDbTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /** Room refuses the main thread, as the app's database code expects. */
    private fun <T> offMain(block: () -> T): T {
        // Result holds either the value or the exception, so an assertion that fails inside the
        // block still fails the test after the join.
        var result: Result<T>? = null
        val thread = Thread { result = runCatching(block) }
        thread.start()
        thread.join()
        // The join guarantees that result has been set, and getOrThrow rethrows the block's
        // exception here.
        return result!!.getOrThrow()
    }

    /**
     * Returns the single integer from a count over the named table. The name is spliced into the
     * SQL inside backquotes rather than bound as an argument.
     */
    private fun count(db: TransactionsDb, table: String): Int =
        db.openHelper.readableDatabase.query("SELECT count(*) FROM `$table`").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun storesRowsInTheSchemaItCreatesThenClearsAndDeletesTheFile() {
        val db = TransactionsDb.createDatabaseBuilder(context).build()
        offMain {
            val sql = db.openHelper.writableDatabase
            sql.execSQL("INSERT INTO user_name_by_token (token, userName) VALUES (?, ?)", arrayOf("tok-1", "Aina"))
            // Seven positional values fill every column of month_categories_summary in table
            // order, so this insert breaks if a column is added or reordered.
            sql.execSQL(
                "INSERT INTO month_categories_summary VALUES (?, ?, ?, ?, ?, ?, ?)",
                arrayOf("120.50", "[]", "120.50", 1L, "Asia/Kuala_Lumpur", 2026, 11)
            )
            val name = sql.query("SELECT userName FROM user_name_by_token WHERE token = ?", arrayOf("tok-1"))
                .use { it.moveToFirst(); it.getString(0) }
            assertEquals("Aina", name)
            assertEquals(1, count(db, "month_categories_summary"))
            // clearAllTables is accepted here only because the block runs off the main thread, and
            // both tables then count zero.
            db.clearAllTables()
            assertEquals(0, count(db, "user_name_by_token"))
            assertEquals(0, count(db, "month_categories_summary"))
            db.close()
        }
        // Opening the file again checks its schema against the generated one and finds it whole.
        val reopened = TransactionsDb.createDatabaseBuilder(context).build()
        offMain { assertEquals(0, count(reopened, "home_transactions")); reopened.close() }
        // The first delete finds the file and returns true, and the second finds none and returns
        // false.
        assertTrue(TransactionsDb.deleteTransactionsDatabase(context))
        assertFalse(TransactionsDb.deleteTransactionsDatabase(context))
    }

    @Test
    fun clearingOnTheMainThreadIsRefused() {
        val db = TransactionsDb.createDatabaseBuilder(context).build()
        try {
            // Robolectric runs the test on its main thread, so Room throws IllegalStateException
            // here before any table is touched.
            db.clearAllTables()
            fail("cleared on the main thread")
        } catch (e: IllegalStateException) {
            assertTrue(e.message!!.contains("main thread"))
        }
    }

    @Test
    fun aFileOfAnotherSchemaIsNotOpened() {
        val file = context.getDatabasePath("transactions.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // Version 2 and a room_master_table row with a foreign identity hash make the file
            // look like another schema, which Room compares on open and rejects.
            it.version = 2
            it.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            it.execSQL("INSERT INTO room_master_table VALUES (?, ?)", arrayOf(42, "another-schema"))
        }
        val db = TransactionsDb.createDatabaseBuilder(context).build()
        try {
            // Opening the writable database triggers the check, and offMain carries the
            // IllegalStateException back across threads.
            offMain { db.openHelper.writableDatabase }
            fail("opened a file of another schema")
        } catch (e: IllegalStateException) {
            assertTrue(e.message!!.contains("cannot verify the data integrity"))
        }
    }
}
