package config

import com.telsalia.bigpay.R
import model.VisaCategory

/**
 * The sign-up rules of one region: how the full name and the national identity document are
 * asked for, and which two visa kinds its foreigners are offered first.
 */
class RegionConfig private constructor(
    private val fullNameHint: String,
    private val idDocument: IdDocument,
    private val firstVisaCategory: VisaCategory,
    private val secondVisaCategory: VisaCategory,
    private val addressFormat: AddressFormat,
) {

    /** How the region's addresses are written: the length of its postcodes. */
    class AddressFormat(private val postcodeLength: Int) {
        fun postcodeLength(): Int = postcodeLength
    }

    fun config(): AddressFormat = addressFormat

    /** The national identity document: the field's hint and the string resource of its label. */
    class IdDocument(private val hint: String, private val label: Int) {
        fun hint(): String = hint
        fun label(): Int = label
    }

    fun fullNameHint(): String = fullNameHint

    fun idDocument(): IdDocument = idDocument

    fun firstVisaCategory(): VisaCategory = firstVisaCategory

    fun secondVisaCategory(): VisaCategory = secondVisaCategory

    companion object {
        private val regions = mapOf(
            "MY" to RegionConfig(
                "Full name as in your MyKad",
                IdDocument("MyKad number", R.string.id_document_label_my),
                VisaCategory.EMPLOYMENT_PASS,
                VisaCategory.DEPENDANT_PASS,
                AddressFormat(postcodeLength = 5),
            ),
            "SG" to RegionConfig(
                "Full name as in your NRIC",
                IdDocument("NRIC / FIN", R.string.id_document_label_sg),
                VisaCategory.EMPLOYMENT_PASS,
                VisaCategory.S_PASS,
                AddressFormat(postcodeLength = 6),
            ),
        )

        /** The rules of [country]; a region the app does not know gets Malaysia's, as [CountrySettings.of]. */
        @JvmStatic
        fun of(country: String): RegionConfig = regions[country.uppercase()] ?: regions.getValue("MY")
    }
}
