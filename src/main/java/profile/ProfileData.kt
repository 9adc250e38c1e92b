package profile

import android.content.Context
import com.telsalia.bigpay.R
import model.ProfileStatus
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The signed-in customer's profile as the server sends it (`GET profile`): who they are, where
 * their registration stands, their residential (home) address and the address their card is sent
 * to, and what the card screens need to know about them.
 */
data class ProfileData(
    @SerializedName("userId") val userId: Long? = null,
    @SerializedName("status") val status: ProfileStatus = ProfileStatus.PENDING,
    @SerializedName("fullName") val fullName: String? = null,
    @SerializedName("preferredName") val preferredName: String? = null,
    @SerializedName("alias") val alias: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
    @SerializedName("avatarUrl") val avatarUrl: String? = null,
    /** Birth date in milliseconds since the epoch; -1 when none is known. */
    @SerializedName("dateOfBirth") val dateOfBirth: Long = -1L,
    @SerializedName("gender") val gender: Gender? = null,
    /** The residential address. */
    @SerializedName("homeAddressLine1") val homeAddressLine1: String? = null,
    @SerializedName("homeAddressLine2") val homeAddressLine2: String? = null,
    @SerializedName("homeCity") val homeCity: String? = null,
    @SerializedName("homePostcode") val homePostcode: String? = null,
    @SerializedName("homeState") val homeState: String? = null,
    @SerializedName("homeCountry") val homeCountry: String? = null,
    /** The address the card is sent to. */
    @SerializedName("addressLine1") val addressLine1: String? = null,
    @SerializedName("addressLine2") val addressLine2: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("postcode") val postcode: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    /** True until the customer has held an activated card (a replacement card is not a new one). */
    @SerializedName("newCardholder") val isNewCardholder: Boolean = true,
    /** The customer signed up with someone's referral code. */
    @SerializedName("usedReferral") val hasUsedReferral: Boolean = false,
    /** The customer has chosen the secret image that the genuine app shows them. */
    @SerializedName("secretImageSet") val secretImageSet: Boolean = false,
    /** When the account was opened, in milliseconds since the epoch; null when not known. */
    @SerializedName("createdAt") val createdAt: Long? = null,
) {
    fun hasSecretImage(): Boolean = secretImageSet

    /** The name to greet the customer with: the preferred name, else the full name. */
    val name: String? get() = preferredName?.takeIf { it.isNotBlank() } ?: fullName

    /** The address of the profile picture (the function form of [avatarUrl]). */
    fun avatarUrl(): String? = avatarUrl

    /** The name shown for the customer: [name], empty when none is known. */
    fun displayName(): String = name.orEmpty()

    /** The gender choices of the profile form, each with the code the server stores. */
    enum class Gender(private val code: String?, private val titleRes: Int) {
        @SerializedName("M") MALE("M", R.string.gender_male),
        @SerializedName("F") FEMALE("F", R.string.gender_female),
        /** Not told: the server gets no gender. */
        UNSPECIFIED(null, R.string.gender_unspecified);

        fun code(): String? = code

        fun titleRes(): Int = titleRes

        companion object {
            /** The gender whose localized title is [title]; [UNSPECIFIED] for any other text (an empty field). */
            @JvmStatic
            fun fromTitle(context: Context, title: String): Gender =
                values().firstOrNull { context.getString(it.titleRes) == title } ?: UNSPECIFIED
        }
    }

    /** The function forms the profile form reads the fields by. */
    fun status(): ProfileStatus = status

    fun email(): String? = email

    fun fullName(): String? = fullName

    fun alias(): String? = alias

    fun dateOfBirth(): Long = dateOfBirth

    fun gender(): Gender? = gender

    /** The day the account was opened (the earliest day it can have transactions); null when not known. */
    val date: Date? get() = createdAt?.let { Date(it) }
}
