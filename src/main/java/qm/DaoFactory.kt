package qm

import androidx.room.RoomDatabase

/** The BankDetailsView of one database. */
class DaoFactory(private val database: RoomDatabase) : BankDetailsView {
    companion object {
        /** Its columns hold plain values only, so no type converter is required. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
