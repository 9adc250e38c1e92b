/*
 * Collects unit checks of small chat rules that need no server. They cover locale tag parsing and
 * the caching of the locale list, and when a wait-time config counts as valid. They also cover how
 * postback statuses are kept per action, defaults for form fields from the server, and the mapping
 * of activity records to events. The last test derives property names from accessor names. Each
 * test builds its inputs inline and asserts only on return values.
 */
package chatsdk

import app.conversation.render.ActionStatus
import app.conversation.render.ActionStatusUpdater
import app.locale.LocaleItem
import app.locale.LocaleListImpl
import app.locale.PlatformLocaleProvider
import app.mapper.ActivityType
import app.mapper.AssignmentState
import app.mapper.AuthorType
import app.mapper.FormField
import app.mapper.WaitTimeConfig
import app.mapper.fromDto
import app.mapper.isConfigValid
import app.mapper.toActivityEvent
import app.mapper.toRoutingStatus
import faye.ActivityRecord
import kotlinx.serialization.json.Json
import naming.SimpleName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prironia.propertyAccessorNames
import rest.dto.FormFieldResponseDto
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {

    @Test
    fun localeTagsAreParsedAndTheListIsCachedUntilItChanges() {
        val provider = PlatformLocaleProvider()
        // A well-formed language tag survives the round trip unchanged.
        assertEquals("pt-BR", provider.toLocale("pt-BR").toLanguageTag())
        // An underscore is no subtag delimiter: the tag is not well formed.
        assertEquals("und", provider.toLocale("pt_BR").toLanguageTag())
        val first = provider.getLocaleList()
        // The second call returns the same instance, so the list is cached.
        assertSame(first, provider.getLocaleList())
        // The list contains the JVM's default locale tag.
        assertTrue(first.containsLocale(LocaleItem(java.util.Locale.getDefault().toLanguageTag())))
        assertTrue(LocaleListImpl.getEmpty().isEmpty())
    }

    @Test
    fun waitTimeConfigNeedsServerValuesForAnEnabledMetric() {
        val waitOnly = WaitTimeConfig(true, false, false, null, 30)
        // With only the first flag set, the third and fourth values do not make the config valid,
        // but the first value alone does.
        assertFalse(waitOnly.isConfigValid(null, null, 3, 9))
        assertTrue(waitOnly.isConfigValid(2, null, null, null))
        val both = WaitTimeConfig(true, true, false, null, 30)
        // With the first two flags set, the third value alone is enough.
        assertTrue(both.isConfigValid(null, null, 1, null))
        // With every flag off, the config is invalid even when all values are given.
        assertFalse(WaitTimeConfig(false, false, false, null, 30).isConfigValid(1, 2, 3, 4))
    }

    @Test
    fun postbackStatusesAreKeptPerActionAndAFailureClearsThem() {
        val statuses = mutableMapOf<String, ActionStatus>()
        // Each update returns the new map together with an update-all flag. A first LOADING gives
        // one entry and false.
        assertEquals(mapOf("a" to ActionStatus.LOADING) to false, ActionStatusUpdater.applyStatusUpdate(statuses, "a", ActionStatus.LOADING))
        ActionStatusUpdater.applyStatusUpdate(statuses, "b", ActionStatus.SUCCESS)
        // A failure clears every status, including b's SUCCESS, and asks for all of them to
        // update.
        val (afterFailure, updateAll) = ActionStatusUpdater.applyStatusUpdate(statuses, "a", ActionStatus.FAILED)
        assertTrue(afterFailure.isEmpty())
        assertTrue(updateAll)
    }

    @Test
    fun formFieldsFromTheServerGetDefaultsAndUnknownTypesAreDropped() {
        // A text field without limits gets a minimum of 1, a maximum of 128 and an empty
        // placeholder.
        val text = FormFieldResponseDto("f1", "name", "Your name", "text").fromDto() as FormField.Text
        assertEquals(1, text.lengthMin)
        assertEquals(128, text.lengthMax)
        assertEquals("", text.placeholder)
        val select = FormFieldResponseDto("f2", "topic", "Topic", "select").fromDto() as FormField.Select
        // A select field defaults to one selection and no options.
        assertEquals(1, select.maxSelections)
        assertTrue(select.options.isEmpty())
        // An unsupported type such as "date" maps to null.
        assertNull(FormFieldResponseDto("f3", "x", "X", "date").fromDto())
    }

    @Test
    fun activityRecordsMapToEventsWithReadTimesByRole() {
        // lastRead is given in epoch seconds with a fraction.
        val record = Json.decodeFromString(ActivityRecord.serializer(),
            """{"type":"conversation:read","role":"business","data":{"lastRead":1700000000.5}}""")
        val event = record.toActivityEvent("c1", appMakerLastRead = 1700000100.0)
        assertEquals(ActivityType.CONVERSATION_READ, event.activityData)
        assertEquals(AuthorType.BUSINESS, event.role)
        // For a business read, lastRead comes from appMakerLastRead: 1700000100.0 seconds becomes
        // Date(1700000100000) milliseconds. It does not come from the record's 1700000000.5.
        assertEquals(Date(1700000100000), event.lastRead)
        // A record without a queue position gives 0.
        assertEquals(0L, event.queuePosition)
        // An unknown type and an unknown role map to null instead of throwing.
        val unknown = Json.decodeFromString(ActivityRecord.serializer(), """{"type":"odd","role":"robot"}""").toActivityEvent("c1", null)
        assertNull(unknown.activityData)
        assertNull(unknown.role)
        // Only the routing activity types map to an assignment state, and typing gives null.
        assertEquals(AssignmentState.UNKNOWN, ActivityType.CONVERSATION_ROUTING_CLEARED.toRoutingStatus())
        assertNull(ActivityType.TYPING_START.toRoutingStatus())
    }

    @Test
    fun accessorNamesGiveTheirPropertyNames() {
        // A name with the "is" prefix is its own property name.
        assertEquals(listOf("isEmpty"), propertyAccessorNames(SimpleName.identifier("isEmpty")).map { it.asString() })
        // "setEnabled" gives several candidates, and the last one is "isEnabled".
        assertEquals("isEnabled", propertyAccessorNames(SimpleName.identifier("setEnabled")).last().asString())
        // A bare prefix with nothing after it gives no names.
        assertTrue(propertyAccessorNames(SimpleName.identifier("get")).isEmpty())
        // "keySet" maps to "keys".
        assertEquals(listOf("keys"), propertyAccessorNames(SimpleName.identifier("keySet")).map { it.asString() })
        // "island" starts with "is", but the next letter is lower case, so it is no accessor.
        assertTrue(propertyAccessorNames(SimpleName.identifier("island")).isEmpty())
        // The "get" prefix is dropped and the next letter is lower-cased.
        assertEquals(listOf("name"), propertyAccessorNames(SimpleName.identifier("getName")).map { it.asString() })
    }
}
