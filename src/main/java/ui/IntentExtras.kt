package ui

import android.content.Intent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegates that keep a value in an Intent's extras under a fixed key.
 */
object IntentExtras {
    /** A string extra; null when absent, and setting null removes it. */
    class ExtraDelegate(private val key: String) : ReadWriteProperty<Intent, String?> {
        override fun getValue(thisRef: Intent, property: KProperty<*>): String? = thisRef.getStringExtra(key)

        override fun setValue(thisRef: Intent, property: KProperty<*>, value: String?) {
            if (value == null) thisRef.removeExtra(key) else thisRef.putExtra(key, value)
        }
    }

    /** A string extra that reads as "" when absent. */
    class StringExtra(private val key: String) : ReadWriteProperty<Intent, String> {
        override fun getValue(thisRef: Intent, property: KProperty<*>): String = thisRef.getStringExtra(key) ?: ""

        override fun setValue(thisRef: Intent, property: KProperty<*>, value: String) {
            thisRef.putExtra(key, value)
        }
    }

    /** A boolean extra with a default for when it is absent. */
    class BooleanExtraDelegate(private val key: String, private val default: Boolean) :
        ReadWriteProperty<Intent, Boolean> {
        override fun getValue(thisRef: Intent, property: KProperty<*>): Boolean = thisRef.getBooleanExtra(key, default)

        override fun setValue(thisRef: Intent, property: KProperty<*>, value: Boolean) {
            thisRef.putExtra(key, value)
        }
    }
}
