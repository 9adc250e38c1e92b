/*
 * Converts between JSON text and serializable classes through one shared Json instance and reads
 * strings from org.json objects; failures are swallowed, decoding falls back to a new instance and
 * encoding to "{}".
 */
package com.garrovo.pgw.sdk.android.helper

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.json.JSONObject

abstract class JSONHelper {
    companion object {
        /**
         * Null or empty input decodes as "{}", giving the class's defaults; on any failure the
         * no-arg constructor is called by reflection, which itself throws if the class has none.
         */
        @JvmStatic
        fun <T> fromJson(jsonStr: String?, clazz: Class<T>): T =
            try {
                json.decodeFromString(
                    serializer(clazz) as KSerializer<T>,
                    if (jsonStr.isNullOrEmpty()) "{}" else jsonStr
                )
            } catch (cause: Exception) {
                // Json parse error will throw exception, return new instance for anyway
                clazz.getDeclaredConstructor().newInstance()
            }

        /**
         * isNull covers both a missing key and an explicit JSON null, so either case returns
         * fallback.
         */
        fun optString(jsonObject: JSONObject, key: String, fallback: String): String {
            return if (jsonObject.isNull(key)) fallback else jsonObject.optString(key, fallback)
        }

        @JvmStatic
        fun toJson(obj: Any?): String {
            if (obj == null)
                return "{}"

            return try {
                json.encodeToString(serializer(obj.javaClass), obj)
            } catch (cause: Exception) {
                // toJson unexpect errer, return {} for anyway
                "{}"
            }
        }

        /**
         * Created on first use; unknown input keys are skipped, and default and null values are
         * written out.
         */
        private val json: Json by lazy {
            Json {
                isLenient = true
                ignoreUnknownKeys = true
                allowStructuredMapKeys = true
                explicitNulls = true
                encodeDefaults = true
            }
        }
    }
}
