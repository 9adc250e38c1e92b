/*
 * Holds four optional mutable strings and a flag, and implements Serializable for Java
 * serialization.
 */
package com.prinovo.sdk.commons

import java.io.Serializable

data class StringQuadFlag(
    var first: String? = null,
    var second: String? = null,
    var third: String? = null,
    var fourth: String? = null,
    var flag: Boolean = false
): Serializable
