/*
 * Adds images to a multipart request as file parts, taking each part's file name, content and MIME
 * type from the image.
 */
package com.prinovo.sdk.network

import com.prinovo.sdk.commons.ImageRepresentation

/**
 * A multipart request whose parts are images kept on disk.
 */
class NetworkRequest(
    url: String?,
    charset: String,
    jwt: String?,
    sessionId: String?,
    sdkVersion: String?,
    retries: Int,
    timeoutMs: Int
) : MultipartRequest(url, charset, jwt, sessionId, sdkVersion, retries, timeoutMs) {

    fun addPart(name: String, image: ImageRepresentation) {
        // addFilePart closes the opened stream once its bytes are copied.
        addFilePart(name, image.getFileName(), image.openStream(), image.getMimeType())
    }
}
