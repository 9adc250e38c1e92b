package caldebex.module.contact.private_

/** Gson's field-name annotation, under the name that the terms-and-conditions models import. */
typealias gr5 = com.google.gson.annotations.SerializedName
