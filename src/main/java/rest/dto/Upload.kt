/*
 * Non-serializable value record describing a file by uri, name, byte size and MIME type.
 */
package rest.dto

data class Upload(val uri: String, val name: String, val size: Long, val mimeType: String)
