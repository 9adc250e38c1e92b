package jn

/** The fuel station brands a fuel QR can name; [labelKey] is the name of the string resource shown for the brand. */
enum class FuelBrand(val labelKey: String) {
    PETRONAS("fuel_brand_petronas"),
    SHELL("fuel_brand_shell"),
    PETRON("fuel_brand_petron"),
    CALTEX("fuel_brand_caltex"),
    BHP("fuel_brand_bhp"),
}
