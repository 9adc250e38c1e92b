/*
 * Answers calls from one Flutter method channel by switching on the method name. Each name leads
 * to one helper: device data, location, contacts, analytics, key exchange and encryption,
 * integrity tokens, locale, phone numbers, card encryption, QR data or identity capture. The
 * helpers are built once as fields from the activity and shared by all calls. Most branches reply
 * at once. Others reply later from a coroutine, an observable subscription or a callback. The host
 * activity must call setupMethodChannels with its engine and forward its activity-result and
 * permission-result callbacks here, since the Ixsafen flow only replies from onActivityResult.
 */
package app.leanplum

import analytics.AnalyticsTracker
import app.device.InstallationIdProvider
import app.device.LocationProvider
import app.device.PlayServicesChecker
import app.device.QrImageSaver
import app.device.ClientInfoFactory
import app.device.AesStringCipher
import app.device.RootDetector
import app.device.TokenEncryptor
import app.device.isFineLocationGranted
import app.contacts.ContactsLoader
import com.telsalia.bigpay.model.network.request.ChallengeType
import app.security.container.DeviceKeys
import app.security.container.IntegrityChallenge
import app.security.container.IntegrityResponder
import app.security.container.PlayIntegrityClient
import banners.BannerRepository
import banners.BannerType
import cardkeys.CardKeyManager
import cardkeys.CardKeyPairSource
import cardkeys.KeyParser
import cardkeys.KeyStoreProvider
import cardkeys.SharedSecretDeriver
import phone.CountryList
import phone.PhoneNumbers
import kyc.OnfidoConfigBuilder
import logging.Logger as LoggerHolder
import payment.CountryManager
import payment.EncryptedCardDetails
import payment.LanguagePrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.adyen.checkout.cse.Card
import com.adyen.checkout.cse.CardEncrypter
import com.google.gson.Gson
import com.leanplum.Leanplum
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.IxsafenFactory
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder.FaceCaptureStepBuilder
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureStepBuilder
import com.ixsafen.android.sdk.capture.upload.Captures
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.telsalia.bigpay.util.contact.PermissionDenyNeverAskAgainException
import com.telsalia.bigpay.util.contact.PermissionNotGrantedException
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.Settings
import androidx.browser.customtabs.CustomTabsIntent
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.embedding.engine.FlutterEngine
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers

/**
 * The activity is the context for every helper, starts the browser, settings and Ixsafen screens,
 * and receives the results that come back here.
 */
class ScreenMethodHandler(private val activity: Activity) {

    /**
     * The Dart side must use exactly this channel name, or its calls never reach handleMethodCall.
     */
    private val channelName = "com.bigpayme/screen"

    /**
     * Holds only the latest Ixsafen caller. Starting a new flow replaces an earlier result that has
     * not been answered yet.
     */
    private var pendingFlowResult: MethodChannel.Result? = null
    /**
     * Read only by onRequestPermissionsResult, which replies through it and then sets it back to
     * null.
     */
    private var pendingPermissionResult: MethodChannel.Result? = null

    /**
     * All helpers below are built eagerly when the handler is constructed and live as long as it
     * does.
     */
    private val bannerService = BannerRepository()
    private val localeManager = LanguagePrefs(activity)
    private val deviceKeyManager = DeviceKeys(activity)
    /**
     * It wraps the same DeviceKeys instance that getDevicePublicKey reads, so the key exchange
     * branches and the public key branch share one key manager.
     */
    private val encryptionHelper = TokenEncryptor(deviceKeyManager)
    private val contactsPermissionHelper = ContactsLoader(activity)
    private val deviceInfoProvider = InstallationIdProvider(activity)
    /**
     * LocationProvider gets the shared InstallationIdProvider and a Play services checker built
     * from the same activity.
     */
    private val locationHelper = LocationProvider(activity, deviceInfoProvider, PlayServicesChecker(activity))
    private val integrityManager = IntegrityResponder(activity)
    private val integrityHelper = PlayIntegrityClient()
    private val cardKeyManager = CardKeyManager(CardKeyPairSource(KeyStoreProvider()))

    /**
     * One client both starts the capture flow and decodes its activity result, so both steps go
     * through this field.
     */
    private val ixsafen = IxsafenFactory.create(activity).client
    /**
     * Identifies the Ixsafen activity in onActivityResult. Another screen started by this activity
     * with the same code would be handed to Ixsafen instead.
     */
    private val ixsafenRequestCode = 1564

    /**
     * Routes every call on channelName to handleMethodCall. Registering again for the same name on
     * the same messenger replaces the earlier handler.
     */
    fun setupMethodChannels(flutterEngine: FlutterEngine) {
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName)
            .setMethodCallHandler { call, result ->
                handleMethodCall(call, result)
            }
    }

    /**
     * Each Ixsafen outcome answers with a map rather than an error. Completion gives success true,
     * a user exit gives success false, and an SDK error gives an "error" entry.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Activity results with any other request code are ignored, and pendingFlowResult is left
        // untouched.
        if (requestCode == ixsafenRequestCode) {
            ixsafen.handleActivityResult(resultCode, data, object : Ixsafen.IxsafenResultListener {
                override fun userCompleted(captures: Captures) {
                    // The captures themselves are not sent to Dart, only the flag. With no pending
                    // result, the safe call sends no reply.
                    pendingFlowResult?.success(mapOf("success" to true))
                }

                override fun userExited(exitCode: ExitCode) {
                    pendingFlowResult?.success(mapOf("success" to false))
                }

                override fun onError(exception: IxsafenException) {
                    // The exception's detail is dropped, so Dart gets only this fixed string.
                    pendingFlowResult?.success(mapOf("error" to "unexpectedError"))
                }
            })
            // Cleared after handing the result to Ixsafen, so a later activity result with this
            // code does not reply through this result again.
            pendingFlowResult = null
        }
    }

    /**
     * requestCode is not checked. Only a POST_NOTIFICATIONS entry produces a reply. For example,
     * permissions [CAMERA, POST_NOTIFICATIONS] with grants [GRANTED, DENIED] replies false. If
     * that permission is absent, nothing is sent, but the stored result is still cleared.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        for ((index, permission) in permissions.withIndex()) {
            if (permission == Manifest.permission.POST_NOTIFICATIONS) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    pendingPermissionResult?.success(true)
                } else {
                    pendingPermissionResult?.success(false)
                }
            }
        }
        pendingPermissionResult = null
    }

    /**
     * Every branch must finish its call with exactly one success, error or notImplemented, either
     * directly or from a later callback. Names not listed here fall through to notImplemented.
     */
    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "runSingpassFlow" -> {
                // The argument must be a String URL. Any other type throws ClassCastException out
                // of the handler before a reply is sent.
                val data = call.arguments as String
                val uri = Uri.parse(data)
                CustomTabsIntent.Builder()
                    .o(true)
                    .l(2)
                    .build()
                    .launchUrl(activity, uri)
                // The reply is sent as soon as the tab is launched, with all three keys null.
                // Nothing from the browser session comes back through this result.
                result.success(mapOf("requestID" to null, "code" to null, "error" to null))
            }
            "runIxsafenFlow" -> {
                // Safe casts turn a missing or wrongly typed token or type into the same
                // error-shaped success map, not a channel error.
                val arguments = call.arguments as? Map<*, *>
                val sdkToken = arguments?.get("token") as? String
                val type = arguments?.get("type") as? String

                if (sdkToken == null || type == null) {
                    result.success(mapOf("missing_required_arguments" to "error"))
                    return
                }

                val flowStep: FlowStep
                // The match is case sensitive: "IC" captures a Malaysian national identity
                // document and "PASSPORT" a passport. Any other value, even "ic", gets the
                // missing-arguments map.
                if (type == "IC") {
                    flowStep = DocumentCaptureStepBuilder.forNationalIdentity()
                        .withCountry(CountryCode.MY)
                        .build()
                } else if (type == "PASSPORT") {
                    flowStep = DocumentCaptureStepBuilder.forPassport()
                        .build()
                } else {
                    result.success(mapOf("missing_required_arguments" to "error"))
                    return
                }

                // The flow has two steps in this order: the chosen document capture, then a video
                // face capture with its intro screen.
                val config = OnfidoConfigBuilder(activity).createConfig(
                    sdkToken,
                    arrayOf(
                        flowStep,
                        FaceCaptureStepBuilder.forVideo().withIntro(true).build()
                    )
                )
                // The result is stored before the activity starts because this branch never
                // replies itself. The reply comes only from onActivityResult.
                pendingFlowResult = result
                ixsafen.startActivityForResult(activity, ixsafenRequestCode, config)
            }
            "getDeviceInfo" -> {
                // applicationBuildNumber is turned into a String for Dart. The other fields are
                // passed through as the factory returns them.
                val deviceInfo = ClientInfoFactory.create(deviceInfoProvider)
                result.success(
                    mapOf(
                        "osType" to deviceInfo.osType,
                        "osVersion" to deviceInfo.osVersion,
                        "applicationVersion" to deviceInfo.applicationVersion,
                        "applicationBuildNumber" to deviceInfo.applicationBuildNumber.toString(),
                        "osAPILevel" to deviceInfo.osAPILevel,
                        "deviceID" to deviceInfo.deviceID
                    )
                )
            }
            "getDeviceIdentifier" -> {
                val id = deviceInfoProvider.deviceId
                result.success(id)
            }
            "getAdvertisingIdInfo" -> {
                // The advertising ID lookup blocks, so it runs on IO, and the reply is sent back
                // on Main. When limit-ad-tracking is enabled the permission is "DENIED", otherwise
                // "AUTHORIZE". Any exception becomes an error with an empty code.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val adInfo = withContext(Dispatchers.IO) {
                            AdvertisingIdClient.getAdvertisingIdInfo(activity)
                        }
                        result.success(
                            mapOf(
                                "advertising_id_permission" to if (adInfo.isLimitAdTrackingEnabled) "DENIED" else "AUTHORIZE",
                                "gaid" to adInfo.id
                            )
                        )
                    } catch (e: Exception) {
                        result.error("", e.message, e)
                    }
                }
            }
            "getDeviceLocation" -> {
                val rxPermissions = uc.b_2(activity)
                // The fine-location check is passed to fetchLocation. The reply is sent only from
                // its callback, so if the callback never runs, this call gets no reply.
                locationHelper.fetchLocation(isFineLocationGranted(rxPermissions)) { locationInfo ->
                    result.success(
                        mapOf(
                            "accuracy" to locationInfo.accuracy,
                            "bearing" to locationInfo.bearing,
                            "deviceId" to locationInfo.deviceId,
                            "latitude" to locationInfo.latitude,
                            "longitude" to locationInfo.longitude
                        )
                    )
                }
            }
            "getContacts" -> {
                // The argument may be null. Only true allows a permission request, so null or
                // false without the permission ends in a null reply.
                val canRequest = call.arguments as Boolean?
                val rxPermissions = uc.b_2(activity)

                // There are three outcomes. With the permission already held, contacts are read
                // directly. Without it, they are requested only when canRequest is true. Otherwise
                // there is no observable.
                val contactsObservable = if (rxPermissions.g(Manifest.permission.READ_CONTACTS)) {
                    contactsPermissionHelper.observeContacts()
                } else if (canRequest == true) {
                    contactsPermissionHelper.requestContacts(rxPermissions)
                } else {
                    null
                }

                if (contactsObservable != null) {
                    contactsObservable.subscribe(
                        { contactsData ->
                            // Contacts arrive keyed by phone number, with the name as value
                            result.success(
                                contactsData.phoneNumbers.map { (phoneNumber, name) ->
                                    mapOf("name" to name, "phoneNumber" to phoneNumber)
                                }
                            )
                        },
                        { throwable ->
                            if (throwable is PermissionNotGrantedException || throwable is PermissionDenyNeverAskAgainException) {
                                // A denial, including "never ask again", replies null just like
                                // the no-request case. Dart therefore sees the same null whether
                                // or not the user was asked.
                                result.success(null)
                            } else {
                                result.error("", throwable.message, throwable)
                            }
                        }
                    )
                } else {
                    result.success(null)
                }
            }
            "setAnalyticsUserId" -> {
                // The safe cast means a non-String argument gets the same "Argument is null" error
                // as a missing one.
                val userId = call.arguments as? String
                if (userId == null) {
                    result.error("", "Argument is null", null)
                    return
                }
                // Leanplum and the analytics tracker both get the ID before the reply is sent.
                Leanplum.setUserId(userId)
                AnalyticsTracker.instance.setUserId(userId)
                result.success(null)
            }
            "getDevicePublicKey" -> {
                val key = deviceKeyManager.getPublicKeyPem(true)
                result.success(key)
            }
            "generateSharedKey" -> {
                try {
                    // Missing arguments become an empty map. The !! on a missing key then throws
                    // NullPointerException, and the catch turns it into an error reply, as it does
                    // for a wrong type.
                    val args = call.arguments as HashMap<String, Any?>? ?: HashMap()
                    val serverKey = args["serverPublicKey"]!! as String
                    val phoneNumber = args["phoneNumber"]!! as String
                    val shared = encryptionHelper.deriveSharedSecret(serverKey, phoneNumber)
                    result.success(shared)
                } catch (e: Exception) {
                    result.error("", e.message, e)
                }
            }
            "encryptOTP" -> {
                try {
                    val args = call.arguments as HashMap<String, Any?>? ?: HashMap()
                    val serverKey = args["serverPublicKey"]!! as String
                    val phoneNumber = args["phoneNumber"]!! as String
                    val shared = encryptionHelper.deriveSharedSecret(serverKey, phoneNumber)
                    // This derives the same secret as generateSharedKey. It then sets keys on the
                    // shared encryptionHelper from that secret and an optional iv, which is passed
                    // as null when absent, before encrypting the payload.
                    encryptionHelper.setSessionKeys(shared, args["iv"] as String?)

                    val encrypted = encryptionHelper.encrypt(args["payload"]!! as String)
                    result.success(encrypted)
                } catch (e: Exception) {
                    result.error("", e.message, e)
                }
            }
            "generateYCSCardKeyPair" -> {
                // Both halves of the newly generated pair go back to Dart in one map.
                val keys = cardKeyManager.generateKeyPair()
                result.success(mapOf("publicKey" to keys.publicKey, "privateKey" to keys.privateKey))
            }
            "deriveYCSCardSharedSecret" -> {
                // This branch has no try/catch. A missing context makes the !! below throw out of
                // the handler without a reply. The context value is passed on as the third
                // argument under the local name aesKey.
                val themPublic = call.argument<String>("theirPublicKey")
                val myPrivate = call.argument<String>("ourPrivateKey")
                val aesKey = call.argument<String>("context")

                val parser = KeyParser()
                val deriver = SharedSecretDeriver()

                val privateKey = parser.parsePrivateKey(myPrivate)
                val publicKey = parser.parsePublicKey(themPublic)
                val secret = deriver.deriveSecret(privateKey, publicKey, aesKey!!)
                result.success(secret.encoded)
            }
            "generateStoreIntegrityData" -> {
                // The integrity token request runs off the main thread because it waits for a
                // response. The reply is sent on Main.
                MainScope().launch {
                    try {
                        // The cast sits inside try, so a non-String nonce becomes an error reply.
                        // A null token fails the !! below and also becomes an error.
                        val nonce = call.arguments as String
                        val token = withContext(Dispatchers.Default) {
                            integrityHelper.requestIntegrityToken(activity, nonce)
                        }
                        result.success(
                            mapOf(
                                "type" to "playintegrity",
                                "token" to token!!
                            )
                        )
                    } catch (e: Exception) {
                        result.error("", e.message, e)
                    }
                }
            }
            "generateLocalDeviceIntegrityData" -> {
                try {
                    // nonce is required: when it or the arguments map is null, the String cast
                    // throws and the catch replies with an error. public_key and iv may be absent.
                    val args = call.arguments as Map<*, *>?
                    val challenge = IntegrityChallenge(
                        type = ChallengeType.LOCAL,
                        nonce = args?.get("nonce") as String,
                        publicKey = args?.get("public_key") as String?,
                        iv = args?.get("iv") as String?
                    )
                    val output = integrityManager.createResponse(challenge)
                    result.success(output)
                } catch (e: Exception) {
                    result.error("", e.message, e)
                }
            }
            "changeLocale" -> {
                // The language is saved first, then the default Locale and the activity's resource
                // configuration are updated. Locale(langCode) takes the whole string as the
                // language, so a bare code such as "ms" is expected and "en_US" would not split
                // into language and country.
                try {
                    val langCode = call.arguments as String
                    localeManager.setLanguage(langCode)
                    val newLocale = Locale(langCode)
                    Locale.setDefault(newLocale)
                    val configuration = activity.resources.configuration
                    configuration.setLocale(newLocale)
                    activity.createConfigurationContext(configuration)
                    activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
                    result.success(null)
                } catch (e: Exception) {
                    LoggerHolder.error("Error changing locale: ", arrayOf(e))
                    result.error("Error changing locale: ", e.message, e)
                }
            }
            "getTimeZone" -> {
                // Replies with the device's default time zone ID, such as "UTC".
                result.success(TimeZone.getDefault().id)
            }
            "getUserAgent" -> {
                // The property can be unset, in which case null is sent to Dart.
                val userAgent = System.getProperty("http.agent")
                result.success(userAgent)
            }
            "isDeviceRooted" -> {
                // A new detector is built on every call, not kept as a field.
                val isRooted = RootDetector(activity).isDeviceRooted()
                result.success(isRooted)
            }
            "requestDeviceLocationPermission" -> {
                val rxPermissions = uc.b_2(activity)
                // A denial replies false, and an error in the stream also replies false rather
                // than a channel error.
                rxPermissions.m(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(
                        { isGranted ->
                            result.success(isGranted)
                        },
                        {
                            result.success(false)
                        }
                    )
            }
            "homeBanners" -> {
                // The list is turned into a JSON string with a new Gson, so Dart receives text,
                // not a structured list. The reply happens inside the callback.
                bannerService.subscribe(BannerType.DASHBOARD) { bannersList ->
                    val jsonString = Gson().toJson(bannersList)
                    result.success(jsonString)
                }
            }
            "setCountryConfig" -> {
                val config = call.arguments as String?
                if (config == null) {
                    result.error("", "Argument is null", null)
                    return
                }
                // The raw config string is saved as given, with no parsing or checks here.
                CountryManager.saveSelectedCountry(config, activity)
                result.success(null)
            }
            "getCountryList" -> {
                sendCountryList(result)
            }
            "getCountryNames" -> {
                // There is no try here. A missing countryCodes or locale throws from the cast out
                // of the handler. Names come back in the same order as the codes, all in one
                // locale.
                val args = call.arguments as HashMap<String, Any?>? ?: HashMap()
                val codes = args["countryCodes"] as List<String>
                val localeLang = args["locale"] as String
                val names = codes.map { code ->
                    CountryList.getCountryName(code, Locale(localeLang))
                }
                result.success(names)
            }
            "formatDisplayPhoneNumber" -> {
                val phone = call.arguments as String?
                if (phone != null) {
                    // A null argument gets an error. Any other String goes straight to the
                    // formatter.
                    val formatted = PhoneNumbers.formatInternational(phone)
                    result.success(formatted)
                } else {
                    result.error("", "Argument is null", null)
                }
            }
            "parsePhoneCountryCode" -> {
                val phone = call.arguments as String?
                if (phone != null) {
                    val code = PhoneNumbers.getCountryCode(phone)
                    result.success(code)
                } else {
                    result.error("", "Argument is null", null)
                }
            }
            "isPhoneNumberValid" -> {
                // Both values are optional and are passed on as null when missing. Deciding what a
                // null means is left to isPossibleNumberForRegion.
                val args = call.arguments as HashMap<String, Any?>? ?: HashMap()
                val countryCode = args["countryIsoCode"] as String?
                val number = args["phoneNumber"] as String?
                val isValid = PhoneNumbers.isPossibleNumberForRegion(countryCode, number)
                result.success(isValid)
            }
            "encryptCardData" -> {
                sendEncryptedCard(call, result)
            }
            "decryptBigPayQR" -> {
                // decrypt accepts a null argument, while encryptBigPayQR below casts to a non-null
                // String and throws on null.
                val data = call.arguments as String?
                val decrypted = AesStringCipher.decrypt(data)
                result.success(decrypted)
            }
            "encryptBigPayQR" -> {
                val data = call.arguments as String
                val encrypted = AesStringCipher.encrypt(data)
                result.success(encrypted)
            }
            "openAppSettings" -> {
                // Opens this app's details page in system settings. The reply is sent at once, not
                // when the user comes back.
                val uri = Uri.parse("package:" + activity.packageName)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                result.success(null)
            }
            "saveImageToLibrary" -> {
                val imageBytes = call.arguments as ByteArray
                // decodeByteArray returns null for bytes it cannot decode, and the !! then throws
                // before any reply. The saver's two callbacks map to true and false.
                val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                QrImageSaver.saveWithPermission(activity, bitmap!!,
                    {
                        result.success(true)
                    },
                    {
                        result.success(false)
                    }
                )

            }
            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Builds one map per country. For example, a countryName of "+60 Malaysia" splits into ["+60",
     * "Malaysia"], giving name "Malaysia" and phoneCode 60, and isoCode "my" becomes "MY". A name
     * with no space would make parts[1] throw.
     */
    private fun sendCountryList(result: MethodChannel.Result) {
        val countries = CountryList.getCountries().map { country ->
            // Dial code and country name are separated by the first space
            val parts = country.countryName.split(" ", limit = 2)
            val isoCode = country.isoCode.uppercase(Locale.ROOT)
            mapOf(
                "name" to parts[1],
                "isoCode" to isoCode,
                "phoneCode" to parts[0].removePrefix("+").toInt()
            )
        }
        result.success(countries)
    }

    /**
     * Reads a JSON string with number, expiryDate and cvv, encrypts the card with the current
     * country config's public key, and replies with the encrypted fields as JSON.
     */
    private fun sendEncryptedCard(call: MethodCall, result: MethodChannel.Result) {
        val cardData = Gson().fromJson(call.arguments as String, Map::class.java)
        val number = cardData["number"] as String
        val date = cardData["expiryDate"] as String
        val cvvValue = cardData["cvv"] as String

        // The expiry must be in MM?YY form. For example, "08/27" gives month 8 and year "20" +
        // "27" = 2027. A string shorter than five characters throws out of the handler.
        val card = Card.Builder()
            .setNumber(number)
            .setExpiryDate(
                date.subSequence(0, 2).toString().toInt(),
                ("20" + date.subSequence(3, 5)).toInt()
            )
            .setSecurityCode(cvvValue)
            .build()

        val encrypted = CardEncrypter.encryptFields(card, CountryManager.getCountryConfig().publicKey)
        val encryptedDetails = EncryptedCardDetails(
            encrypted.g(),
            encrypted.f(),
            encrypted.e(),
            encrypted.h()
        )
        // The encrypted fields are wrapped in EncryptedCardDetails and sent to Dart as one JSON
        // string.
        val json = Gson().toJson(encryptedDetails)
        result.success(json)
    }

    companion object
}
