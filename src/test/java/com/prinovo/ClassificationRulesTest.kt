/*
 * Checks how ClassificationRegistry reads the "classifications" object from the shared
 * ConfigManager config. Countries are keyed by display name and carry their two- and three-letter
 * codes. A code the registry cannot resolve is dropped.
 */
package com.prinovo

import com.prinovo.sdk.commons.ClassificationRegistry
import com.prinovo.sdk.commons.StringFlagPair
import com.prinovo.sdk.core.ConfigManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The accepted documents per country, as the session config gives them to the classification screens. */
@RunWith(RobolectricTestRunner::class)
class ClassificationRulesTest {
    @After
    fun clear() {
        // ConfigManager.config is shared across tests, so the key is removed after each one;
        // otherwise the null check at the start of the test would fail on a later run.
        ConfigManager.config.remove("classifications")
    }

    @Test
    fun countriesAreKeyedByNameAndUnknownCodesAreSkipped() {
        assertNull(ClassificationRegistry.getClassifications())
        // "mys" in lowercase still resolves to Malaysia with codes MY and MYS. "XXX" is skipped
        // entirely, together with its Passport entry.
        ConfigManager.config.put("classifications", JSONObject()
            .put("mys", JSONObject().put("MyKad", true))
            .put("XXX", JSONObject().put("Passport", false)))
        val byName = ClassificationRegistry.getClassifications()!!
        assertEquals(setOf("Malaysia"), byName.keys)
        val (country, documents) = byName.getValue("Malaysia")
        assertEquals("MY", country.first)
        assertEquals("MYS", country.second)
        assertEquals(listOf(StringFlagPair("MyKad", true)), documents)
    }
}
