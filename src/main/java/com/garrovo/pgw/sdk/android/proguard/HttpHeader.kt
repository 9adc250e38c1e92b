package com.garrovo.pgw.sdk.android.proguard

/**
 * One header line; a header repeated in a message is one entry each time. A null name is the
 * status line, as HttpURLConnection reports it.
 */
class HttpHeader(val name: String?, val value: String)
