/*
 * Room database exposing three DAOs over the file "transactions.db". The companion returns an
 * unbuilt builder, so callers can add options before build(), and deletes that same file by name.
 */
package com.telsalia.bigpay.app.db.transactions

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import qm.HomeTransactionsDao
import qm.LoyaltyPointsDao
import qm.MonthCategoriesDao

abstract class TransactionsDb : RoomDatabase() {

    abstract fun monthCategoriesDao(): MonthCategoriesDao
    abstract fun homeTransactionsDao(): HomeTransactionsDao
    abstract fun loyaltyPointsDao(): LoyaltyPointsDao

    companion object {
        fun createDatabaseBuilder(
            context: Context
        ): RoomDatabase.Builder<TransactionsDb> {
            return Room.databaseBuilder(
                    context, TransactionsDb::class.java,
                    "transactions.db"
                )
        }

        /**
         * True only when the file existed and was removed.
         */
        fun deleteTransactionsDatabase(context: Context): Boolean {
            return context.deleteDatabase("transactions.db")
        }
    }
}
