package remittance

import com.telsalia.bigpay.R

/**
 * The server-given pick lists a form opens (DataChoosingActivity and the bank and region
 * choosers); the name travels with a chosen item so the form knows which field it fills.
 * [path] is the list's name on the server.
 */
enum class ChooserDataType(private val labelResId: Int, val path: String) {
    RELATIONSHIP(R.string.chooser_relationship, "relationships"),
    SOURCE_OF_FUNDS(R.string.chooser_source_of_funds, "source-of-funds"),
    TRANSFER_PURPOSE(R.string.chooser_transfer_purpose, "transfer-purposes"),
    OCCUPATIONS(R.string.chooser_occupations, "occupations"),
    INDUSTRIES(R.string.chooser_industries, "industries"),
    NATIONALITY(R.string.chooser_nationality, "nationalities"),
    BANKS(R.string.bank_name_title, "banks"),
    CASH_PICKUP_PROVINCES(R.string.chooser_pickup_province, "cash-pickup-provinces"),
    CASH_PICKUP_REGIONS(R.string.pickup_region_header, "cash-pickup-regions"),
    CASH_PICKUP_LOCATIONS(R.string.chooser_pickup_location, "cash-pickup-locations"),
    ID_ID_TYPE(R.string.chooser_id_type, "id-types/ID"),
    PH_ID_TYPE(R.string.chooser_id_type, "id-types/PH"),
    CARD_REPLACEMENT_REASONS(R.string.chooser_card_replacement_reason, "card-replacement-reasons");

    /** The list's title, shown on the chooser's toolbar. */
    fun getLabelResId(): Int = labelResId

    /** The list's name as its field's title, as [getLabelResId]. */
    val titleRes: Int get() = labelResId
}
