// Stands in for the Ixsafen API client's ClientFactory (builds the client for the vendor's service).
package com.ixsafen.api.client

import caldebex.module.contact.private_.FieldNamingByAnnotation
import com.google.gson.GsonBuilder
import com.ixsafen.api.client.token.TokenProvider
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

object ClientFactory {
    /**
     * Every request carries the current token of [tokenProvider]. Each hash in
     * [certificatePinningPKHashes] pins the service's host (base64 SHA-256 of the public key);
     * with no hashes nothing is pinned.
     */
    @JvmStatic
    fun create(
        tokenProvider: TokenProvider,
        baseUrl: String,
        certificatePinningPKHashes: Array<String>?,
    ): IxsafenAPI {
        val url = baseUrl.toHttpUrl()
        val builder = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = tokenProvider.provideToken()
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", token.authorizationHeader)
                        .build()
                )
            }
        if (!certificatePinningPKHashes.isNullOrEmpty()) {
            val pinner = CertificatePinner.Builder()
            certificatePinningPKHashes.forEach { hash -> pinner.add(url.host, "sha256/$hash") }
            builder.certificatePinner(pinner.build())
        }
        val gson = GsonBuilder().setFieldNamingStrategy(FieldNamingByAnnotation()).create()
        return IxsafenAPI(url, builder.build(), gson)
    }
}
