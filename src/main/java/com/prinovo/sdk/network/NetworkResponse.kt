package com.prinovo.sdk.network

/**
 * An HTTP answer: its status code and its body text.
 */
class NetworkResponse(private val status: Int, private val text: String) {
    fun statusCode(): Int = status
    fun body(): String = text
    fun getBody(): String = text
    fun bodyAsString(): String = text
    fun isSuccessful(): Boolean = status in 200..299
}
