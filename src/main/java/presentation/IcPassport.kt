package presentation

/** Which identity documents the ID-picture screen asks the user for. */
enum class IcPassport {
    /** A Malaysian: the MyKad (IC) or a passport. */
    DOCUMENTS_MALASIAN,

    /** A foreigner in Malaysia: the passport only. */
    DOCUMENTS_NON_MALASIAN,

    /** Singapore: the NRIC only. */
    DOCUMENTS_SINGAPORE,
}
