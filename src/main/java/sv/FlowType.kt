package sv

/** The forms a user can enter from several places, by the name analytics records them under. */
enum class FlowType(val trackingName: String) {
    SHIPPING_ADDRESS("shipping_address"),
    PHONE_NUMBER("phone_number"),
    PROFILE_PICTURE("profile_picture"),
}
