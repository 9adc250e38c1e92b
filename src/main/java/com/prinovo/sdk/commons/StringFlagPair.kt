/*
 * Holds an optional string paired with a mutable boolean flag.
 */
package com.prinovo.sdk.commons

data class StringFlagPair(
    var text: String? = null,
    var flag: Boolean = false
)
