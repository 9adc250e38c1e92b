package analytics

/**
 * The form fields whose focus, clicks and validation errors are tracked; [fieldId] is the name sent
 * with the form event.
 */
enum class FormFieldName {
    ACCOUNT_NUMBER,
    ADDRESS,
    ADDRESS_LINE_ONE,
    ADDRESS_LINE_TWO,
    ALIAS,
    BRANCH_CODE,
    CITY,
    DATE_OF_BIRTH,
    EMAIL,
    EXPIRY_DATE,
    FEE,
    FIRST_NAME,
    GENDER,
    ID_TYPE,
    INDUSTRY,
    LAST_NAME,
    NAME,
    NATIONALITY,
    NRIC,
    OCCUPATION,
    PASSPORT_NUMBER,
    PHONE_COUNTRY_CODE,
    PHONE_NUMBER,
    PICKUP_LOCATION,
    PICKUP_PROVINCE,
    PICKUP_REGION,
    POSTCODE,
    PREFERRED_NAME,
    PURPOSE_OF_ACCOUNT,
    RECIPIENT_BANK,
    REFERRAL_CODE,
    RELATIONSHIP,
    SINGPASS,
    SOURCE_OF_FUNDS,
    STATE,
    SUBURB,
    THEY_RECEIVE,
    TRANSFER_AMOUNT,
    TRANSFER_PURPOSE;

    /** ADDRESS_LINE_ONE is sent as "address_line_one". */
    val fieldId: String get() = name.lowercase()
}
