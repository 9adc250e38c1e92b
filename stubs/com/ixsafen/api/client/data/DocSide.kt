// Stands in for the Ixsafen API client's DocSide (which side of a document a photo shows).
package com.ixsafen.api.client.data

enum class DocSide(val id: String) {
    FRONT("front"),
    BACK("back"),
}
