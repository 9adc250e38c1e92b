package qm

import androidx.room.RoomDatabase

/** The HomeTransactionsDao of one database. */
class HomeTransactionsDaoImpl(private val database: RoomDatabase) : HomeTransactionsDao {
    companion object {
        /** Its columns hold plain values only, so no type converter is required. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
