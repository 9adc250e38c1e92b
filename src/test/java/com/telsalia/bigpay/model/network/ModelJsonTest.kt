/*
 * Exercises the app's Gson setup for network models. Custom deserializers pick activity-item
 * classes, drop unusable cards and parse chart data. Adapters write server dates and read and
 * write BigDecimal amounts. One Gson instance holds the registered deserializers, and each test
 * sends JSON through it or calls an adapter directly on a JsonReader or JsonWriter. The tests also
 * pin the failure modes: which input is dropped quietly and which throws.
 */
package com.telsalia.bigpay.model.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItem
import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemTransaction
import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemTransactionV2
import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemsDeserializer
import com.telsalia.bigpay.model.network.response.CardData
import com.telsalia.bigpay.model.network.response.CardListDeserializer
import com.telsalia.bigpay.model.network.response.ChartData
import com.telsalia.bigpay.model.network.response.ChartDataDeserializer
import com.telsalia.bigpay.model.network.response.LoyaltyPointTransaction
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.serialization.BigDecimalNonNegativeSerializer
import com.telsalia.bigpay.model.network.serialization.BigDecimalStringSerializer
import com.telsalia.bigpay.model.network.serialization.ServerDateSerializer
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.io.StringReader
import java.io.StringWriter
import java.math.BigDecimal
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelJsonTest {

    /**
     * registerTypeAdapter with a Type matches only that exact type, so these same tokens must be
     * passed to fromJson for the custom deserializers to run.
     */
    private val activityListType = object : TypeToken<List<ActivityItem<*>>>() {}.type
    private val cardListType = object : TypeToken<List<CardData>>() {}.type

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(activityListType, ActivityItemsDeserializer())
        .registerTypeAdapter(cardListType, CardListDeserializer())
        .registerTypeAdapter(ChartData::class.java, ChartDataDeserializer())
        .create()

    @Test
    fun activityItemsPickTheirClassFromTypeAndVersionAndDropTheRest() {
        // Four items cover two known type/version pairs, a known type at a version with no class,
        // and an unknown type; only the first two survive.
        val json = """[
          {"type":"TRANSACTION","version":1,"id":"a","userId":7,"data":{"id":11,"transferType":"D",
            "status":"S","totalAmount":"12.50","totalCurrency":"MYR","destDisplayName":"Ann","timestamp":"2026-12-01T10:00:00Z"}},
          {"type":"TRANSACTION","version":2,"id":"b","data":{"id":"t2","title":"Coffee","timestamp":"2026-12-01T10:00:00Z",
            "transferType":"C","amount":"3","currency":"MYR","cancelled":false}},
          {"type":"EVENT","version":2,"id":"c","data":{}},
          {"type":"UNKNOWN","version":1,"id":"d","data":{}}
        ]"""
        val items: List<ActivityItem<*>> = gson.fromJson(json, activityListType)

        assertEquals(listOf("a", "b"), items.map { it.id })
        val transaction = (items[0] as ActivityItemTransaction).data
        // The one-letter code "D" becomes the DEBIT constant, and the string amount keeps its
        // scale as 12.50.
        assertEquals(Transaction.TransferType.DEBIT, transaction.transferType)
        assertEquals(BigDecimal("12.50"), transaction.totalAmount)
        assertEquals("Ann", transaction.getDisplayName())
        val v2 = items[1] as ActivityItemTransactionV2
        // In the version-2 model the ISO timestamp with a Z suffix is parsed as UTC into the date
        // field.
        assertEquals(Date.from(java.time.Instant.parse("2026-12-01T10:00:00Z")), v2.data.date)

        // A missing version is not dropped like an unknown type: deserializing throws a
        // NullPointerException.
        val missingVersion = """[{"type":"TRANSACTION","id":"x","data":{}}]"""
        assertThrows(NullPointerException::class.java) { gson.fromJson<List<ActivityItem<*>>>(missingVersion, activityListType) }
    }

    @Test
    fun transactionsWithDetailsCanBeWrittenAsTheyAreForABundle() {
        val json = """{"id":1,"transferType":"D","details":{"type":"ppc-api","url":"https://ppc.example/t/1"}}"""
        // The same JSON, with a nested details object, is read into both transaction classes. Each
        // result must pass Java serialization, which throws NotSerializableException if any field
        // reached from the object cannot be serialized.
        for (type in listOf(LoyaltyPointTransaction::class.java, Transaction::class.java)) {
            ObjectOutputStream(ByteArrayOutputStream()).writeObject(gson.fromJson(json, type))
        }
    }

    @Test
    fun cardListDropsCardsWithoutAProxyNumber() {
        // The second entry lacks proxyNumber and the third has it null; the deserializer drops
        // both.
        val json = """[{"proxyNumber":"P1","maskedCardNumber":"**** 1234","expiresAt":"2030-01-31T00:00:00"},
            {"maskedCardNumber":"**** 5678"},{"proxyNumber":null}]"""
        val cards: List<CardData> = gson.fromJson(json, cardListType)

        assertEquals(listOf("P1"), cards.map { it.proxyNumber })
        // The expiry is read from expiresAt; a card expiring later than the current time is not
        // expired.
        assertEquals(false, cards[0].expired)
        assertEquals(cv.CardBrand.MASTERCARD, cards[0].cardBrand)
    }

    @Test
    fun chartDataReadsDatesAndAmountsAndFailsOnAMissingKey() {
        val chart = gson.fromJson(
            """{"from":"2026-01-01","to":"2026-01-31","max":"40","total":"52.50","content":{"FOOD":"12.50"}}""",
            ChartData::class.java
        )
        // Dates in yyyy-MM-dd form become Date values, and amounts given as strings become
        // BigDecimal, both in the totals and in each category of content.
        assertEquals(pv.DateFormatter.toDate("2026-01-31", "yyyy-MM-dd"), chart.to)
        assertEquals(BigDecimal("52.50"), chart.total)
        assertEquals(mapOf("FOOD" to BigDecimal("12.50")), chart.content)

        // Without the max key the deserializer throws a NullPointerException instead of leaving
        // the field empty.
        assertThrows(NullPointerException::class.java) {
            gson.fromJson("""{"from":"2026-01-01","to":"2026-01-31","total":"1"}""", ChartData::class.java)
        }
        // A from date in another layout is not accepted; the ParseException from the date parser
        // reaches the caller.
        assertThrows(java.text.ParseException::class.java) {
            gson.fromJson("""{"from":"01/01/2026","to":"2026-01-31","max":"1","total":"1"}""", ChartData::class.java)
        }
    }

    @Test
    fun serverDatesAreWrittenInUtcAndNeverRead() {
        val out = StringWriter()
        // Date(0) is the epoch, so the written value shows the UTC offset directly: the hour is
        // zero and the zone is Z.
        ServerDateSerializer().write(com.google.gson.stream.JsonWriter(out), Date(0))
        assertEquals("\"1970-01-01T00:00:00Z\"", out.toString())
        // Reading is not supported; the adapter only writes dates.
        assertThrows(UnsupportedOperationException::class.java) {
            ServerDateSerializer().read(JsonReader(StringReader("\"1970-01-01T00:00:00Z\"")))
        }
    }

    @Test
    fun bigDecimalAdaptersDifferOnNegativeAndMalformedAmounts() {
        fun reader(text: String) = JsonReader(StringReader(text))
        val nonNegative = BigDecimalNonNegativeSerializer()
        // The non-negative reader maps both a negative amount and text that is not a number to
        // zero, and keeps a valid amount's scale.
        assertEquals(BigDecimal.ZERO, nonNegative.read(reader("\"-5\"")))
        assertEquals(BigDecimal.ZERO, nonNegative.read(reader("\"abc\"")))
        assertEquals(BigDecimal("7.10"), nonNegative.read(reader("\"7.10\"")))

        val plain = BigDecimalStringSerializer()
        // The plain reader keeps the sign and lets a malformed amount fail with
        // NumberFormatException.
        assertEquals(BigDecimal("-5"), plain.read(reader("\"-5\"")))
        assertThrows(NumberFormatException::class.java) { plain.read(reader("\"abc\"")) }
        val out = StringWriter()
        // A value in exponent notation must read back equal to what was written. BigDecimal
        // equality also compares scale, so 1E+3 has to keep its scale, not come back as 1000. The
        // written JSON is checked only to be a primitive, not whether it is a string or a number.
        plain.write(com.google.gson.stream.JsonWriter(out), BigDecimal("1E+3"))
        assertEquals(BigDecimal("1E+3"), plain.read(reader(out.toString())))
        assertTrue(JsonParser.parseString(out.toString()).isJsonPrimitive)
    }
}
