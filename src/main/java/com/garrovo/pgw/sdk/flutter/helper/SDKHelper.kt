/*
 * Turns any value into pretty-printed JSON with Jackson while forcing the exact casing of three
 * property names. toJson builds a fresh ObjectMapper on each call and plugs in
 * CustomPropertyNamingStrategy, which routes field, getter and setter names through convert. Any
 * exception during setup or writing is printed and replaced by the string "{}".
 */
package com.garrovo.pgw.sdk.flutter.helper

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.databind.cfg.MapperConfig
import com.fasterxml.jackson.databind.introspect.AnnotatedField
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod

class SDKHelper {

    companion object {
        /**
         * Returns Jackson's pretty-printed text for value, so a null value gives the JSON literal
         * null rather than "{}".
         */
        fun <T> toJson(value: T?): String {
            return try {
                ObjectMapper().apply {
                    // With this feature off, an object that has no serializable properties is
                    // written as {} instead of raising an exception.
                    configure(
                        SerializationFeature.FAIL_ON_EMPTY_BEANS,
                        false
                    )
                    // Every property name Jackson derives for this mapper passes through convert
                    // before being written.
                    propertyNamingStrategy = CustomPropertyNamingStrategy()
                }.run {
                    writerWithDefaultPrettyPrinter().writeValueAsString(value)
                }
            } catch (ex: Exception) {
                // The stack trace goes to standard error and the caller still gets valid JSON
                // text, so failures show up only as an empty object.
                ex.printStackTrace()
                "{}"
            }
        }
    }

    /**
     * All three overrides hand Jackson's default name to convert, so field, getter and setter
     * names follow one rule.
     */
    class CustomPropertyNamingStrategy : PropertyNamingStrategy() {
        override fun nameForField(
            config: MapperConfig<*>?,
            field: AnnotatedField,
            defaultName: String
        ): String {
            return convert(defaultName)
        }

        override fun nameForGetterMethod(
            config: MapperConfig<*>?,
            method: AnnotatedMethod,
            defaultName: String
        ): String {
            return convert(defaultName)
        }

        override fun nameForSetterMethod(
            config: MapperConfig<*>?,
            method: AnnotatedMethod,
            defaultName: String
        ): String {
            return convert(defaultName)
        }

        // Restores the exact casing of selected property names, matched case-insensitively.
        private fun convert(input: String): String {
            // Both sides are lowercased, so "fxrateid", "FXRATEID" or "fxRateID" all come back as
            // "fxRateId".
            if (input.lowercase() == "fxRateId".lowercase()) {
                return "fxRateId"
            } else if (input.lowercase() == "fxRates".lowercase()) {
                return "fxRates"
            } else if (input.lowercase() == "qrData".lowercase()) {
                return "qrData"
            } else {
                // Names outside the three listed pass through with Jackson's casing unchanged.
                return input
            }
        }


    }

}
