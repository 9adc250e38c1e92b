/*
 * Holds three optional mutable strings, with data-class equality and copying.
 */
package com.prinovo.sdk.commons

data class StringTriple(
    var first: String? = null,
    var second: String? = null,
    var third: String? = null
)
