package qm

import androidx.room.RoomDatabase

/** The MonthCategoriesDao of one database. */
class MonthCategoriesDaoImpl(private val database: RoomDatabase) : MonthCategoriesDao {
    companion object {
        /** Its columns hold plain values only, so no type converter is required. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
