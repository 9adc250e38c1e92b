package qm

import androidx.room.RoomDatabase

/** The LoyaltyPointsDao of one database. */
class LoyaltyPointsDaoImpl(private val database: RoomDatabase) : LoyaltyPointsDao {
    companion object {
        /** Its columns hold plain values only, so no type converter is required. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
