package config

import android.content.Context

/**
 * The region the user chose (its country code: "MY", "SG", ...), kept across launches. The
 * region decides the server the app talks to ([api.EndpointSettings]) and the currency shown.
 */
class CurrencyConfig private constructor() {

    private var country: String = ""

    val countryCode: String get() = country

    /** Empty until a region is chosen. */
    fun currentCountry(): String = country

    fun currencyCode(): String = currencyOf(country)

    fun setCountry(countryCode: String, context: Context) {
        country = countryCode
        prefs(context).edit().putString(KEY_COUNTRY, countryCode).apply()
    }

    /** Reads the stored region; called once when the app starts. */
    fun load(context: Context) {
        appContext = context.applicationContext
        country = prefs(context).getString(KEY_COUNTRY, "").orEmpty()
    }

    /** The application, once [load] ran; the session is read through it. */
    private var appContext: Context? = null

    /** Whether a region is chosen. */
    fun isEnabled(): Boolean = country.isNotEmpty()

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The field of the address form that shows the region's country. */
    fun countryField(): FormField = FormField(com.telsalia.bigpay.R.id.countryView)

    /** What the first address line holds in this region's addresses. */
    fun addressLine1Hint(): String = if (country == "SG") "Block and street" else "Unit, building or house number"

    /** What the second address line holds in this region's addresses. */
    fun addressLine2Hint(): String = if (country == "SG") "Floor and unit number" else "Street and area"

    /** The region's postcodes: Singapore's have six digits, Malaysia's five. */
    fun postcode(): PostcodeRule = PostcodeRule(if (country == "SG") 6 else 5)

    /** Working days a new card takes to arrive in this region, at the soonest. */
    fun deliveryTimeFrom(): Int = CountrySettings.of(country).cardDeliveryMin

    /** Working days a new card takes to arrive in this region, at the latest. */
    fun deliveryTimeTo(): Int = CountrySettings.of(country).cardDeliveryMax

    /** What replacing a card costs in this region, in its currency ("12.00"). */
    fun replacementFee(): String = if (country == "SG") "10.00" else "12.00"

    /** A form field, by its view id. */

    /** The chosen region's sign-up rules (see [RegionConfig]). */
    private fun region(): RegionConfig = RegionConfig.of(country)

    fun fullNameHint(): String = region().fullNameHint()

    fun idDocument(): RegionConfig.IdDocument = region().idDocument()

    fun firstVisaCategory(): model.VisaCategory = region().firstVisaCategory()

    fun secondVisaCategory(): model.VisaCategory = region().secondVisaCategory()

    /** How the region's addresses are written (the forgot-passcode form's postcode length). */
    fun config(): RegionConfig.AddressFormat = region().config()

    class FormField(private val viewId: Int) {
        fun viewId(): Int = viewId
    }

    /** How many digits the region's postcodes have. */
    class PostcodeRule(private val length: Int) {
        fun length(): Int = length
    }

    /**
     * The customer's home address as the profile shows it: [name] (their preferred name), then
     * the address lines, the postcode with the city, the state and the country, each on its line
     * (empty parts left out).
     */
    fun formatAddress(profile: profile.ProfileData, name: String): String = listOf(
        name,
        profile.homeAddressLine1,
        profile.homeAddressLine2,
        listOfNotNull(profile.homePostcode, profile.homeCity).filter { it.isNotBlank() }.joinToString(" "),
        profile.homeState,
        profile.homeCountry?.let { java.util.Locale("", it).getDisplayCountry(java.util.Locale.US) },
    ).filterNot { it.isNullOrBlank() }.joinToString("\n")

    companion object {
        private const val PREFS = "currency_config"
        private const val KEY_COUNTRY = "country"

        @JvmStatic
        val instance = CurrencyConfig()

        /** The ISO code of the country the app is set to ("MY"). */
        @JvmStatic
        fun countryCode(): String = instance.countryCode

        /** What the abroad tips text names: the currency of the user's region, which card payments abroad are converted from. */
        @JvmStatic
        fun getAbroadTipsArgument(): String = instance.currencyCode()

        /** The currency amounts are shown in: the chosen region's (see [defaultCurrency]). */
        @JvmStatic
        fun getCurrency(): String = defaultCurrency()

        /** The currency of the chosen region, read at each call (empty before a region is chosen). */
        @JvmStatic
        fun getCurrencyCode(): String = instance.currencyCode()

        /** The currency of the chosen region; before a region is chosen, the app's default one. */
        fun defaultCurrency(): String =
            instance.currencyCode().ifEmpty { pv.AmountFormatter2.getDefaultCurrency() }

        /** The currency of the chosen region, as [getCurrencyCode] (for callers that read it as a property). */
        @get:JvmName("currencyCodeProperty")
        val currencyCode: String get() = getCurrencyCode()

        /** Where the app's images (bank and partner logos) are served: the current server's `images/` folder, ending with a slash. */
        @JvmStatic
        fun getImagesBaseUrl(context: Context): String =
            api.EndpointSettings(context).currentBaseUrl().newBuilder().addPathSegment("images").addPathSegment("").build().toString()

        /** The chosen region's country code ("MY", "SG", ...); empty until one is chosen. */
        @JvmStatic
        fun country(): String = instance.currentCountry()

        /** What the app knows of the chosen region (support contacts, delivery times, limits). */
        @JvmStatic
        fun getSettings(): CountrySettings = CountrySettings.of(instance.currentCountry())

        /** The symbol of the chosen region's currency as it is written there ("RM", "$"). */
        @JvmStatic
        fun getSymbol(): String {
            val code = defaultCurrency()
            return java.util.Currency.getInstance(code).getSymbol(java.util.Locale("en", instance.currentCountry()))
        }

        /** The symbol shown beside amounts of the chosen region's currency. */
        @JvmStatic
        fun currencySymbol(): String = getSymbol()

        /** The page that explains the loyalty points, on the chosen region's server. */
        @JvmStatic
        fun getLoyaltyPage(context: Context): String =
            api.EndpointSettings(context).currentBaseUrl().resolve("help/loyalty")!!.toString()

        /** ISO 4217 code of the country's currency, from the platform's locale data. */
        @JvmStatic
        fun currencyOf(countryCode: String): String =
            if (countryCode.isEmpty()) "" else java.util.Currency.getInstance(java.util.Locale("", countryCode)).currencyCode

        /** The currency of the chosen region (the app's default before one is chosen), as [defaultCurrency]. */
        @JvmStatic
        fun getDefaultCurrency(): String = defaultCurrency()

        /** The currency amounts are sent and shown in: the chosen region's, as [defaultCurrency]. */
        fun currencyCode(): String = defaultCurrency()

        /** What the app knows of the chosen region, as [getSettings]. */
        @JvmStatic
        fun getRegion(): CountrySettings = getSettings()

        /** The one config, as [instance] (for callers that ask for it by function). */
        @JvmName("currentInstance")
        fun getInstance(): CurrencyConfig = instance

        /** The chosen region's country code, as [country]. */
        @JvmStatic
        fun getCountry(): String = country()

        /** The session of the user logged in on this phone (none before the app started). */
        @JvmStatic
        fun getSession(): api.SessionStore =
            api.SessionStore(checkNotNull(instance.appContext) { "CurrencyConfig.load has not run" })

        /** AirAsia's page where an account is opened, as the current server links to it. */
        @JvmStatic
        fun airAsiaSiteUrl(context: Context): String =
            api.EndpointSettings(context).currentBaseUrl().resolve("partners/airasia/signup")!!.toString()

        /** AirAsia's help page (a forgotten password), as the current server links to it. */
        @JvmStatic
        fun airAsiaHelpUrl(context: Context): String =
            api.EndpointSettings(context).currentBaseUrl().resolve("partners/airasia/help")!!.toString()

        /** The chosen region's configuration (the same object as [instance]). */
        @JvmStatic
        fun current(): CurrencyConfig = instance
    }
}
