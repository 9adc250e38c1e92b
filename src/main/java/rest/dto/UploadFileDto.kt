/*
 * Groups an author, metadata and an Upload into one non-serializable value.
 */
package rest.dto

data class UploadFileDto(val author: Author, val metadata: Metadata, val upload: Upload)
