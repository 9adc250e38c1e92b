// Part of the server stand-in (stubs/server): a multipart/form-data body split into its fields
// and files (with each file's name and media type), for the identity-capture API's and the chat's uploads.
package server

class Multipart(val fields: Map<String, String>, val files: Map<String, ByteArray>,
                val fileNames: Map<String, String>, val fileTypes: Map<String, String>) {
    companion object {
        /** Splits body by the boundary named in contentType; an unmatched body gives no parts. */
        fun parse(contentType: String?, body: ByteArray): Multipart {
            val boundary = contentType?.substringAfter("boundary=", "")?.trim()?.trim('"')
            val fields = LinkedHashMap<String, String>()
            val files = LinkedHashMap<String, ByteArray>()
            val fileNames = LinkedHashMap<String, String>()
            val fileTypes = LinkedHashMap<String, String>()
            if (boundary.isNullOrEmpty()) return Multipart(fields, files, fileNames, fileTypes)
            val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
            var start = indexOf(body, delimiter, 0)
            while (start >= 0) {
                val partStart = start + delimiter.size
                if (partStart + 2 <= body.size && body[partStart] == '-'.code.toByte() && body[partStart + 1] == '-'.code.toByte()) break
                val next = indexOf(body, delimiter, partStart)
                if (next < 0) break
                val part = body.copyOfRange(partStart + 2, maxOf(partStart + 2, next - 2))
                val headerEnd = indexOf(part, "\r\n\r\n".toByteArray(Charsets.ISO_8859_1), 0)
                if (headerEnd >= 0) {
                    val headers = String(part, 0, headerEnd, Charsets.ISO_8859_1)
                    val content = part.copyOfRange(headerEnd + 4, part.size)
                    val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                    if (name != null) {
                        if (headers.contains("filename=")) {
                            // A later part with the same name replaces an earlier one here, so
                            // only the last file or field of that name is kept. The
                            // multipart/form-data standard lets several parts share one name, for
                            // example to send several files for one field.
                            files[name] = content
                            fileNames[name] = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1).orEmpty()
                            Regex("(?i)content-type:([^\\r\\n]*)").find(headers)?.let { fileTypes[name] = it.groupValues[1].trim() }
                        } else fields[name] = String(content, Charsets.UTF_8)
                    }
                }
                start = next
            }
            return Multipart(fields, files, fileNames, fileTypes)
        }

        private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
            outer@ for (i in from..data.size - pattern.size) {
                for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
                return i
            }
            return -1
        }
    }
}
