/*
 * Drives the app from its launcher through sign-up, log-in, passcode restore, deep links, region
 * choice and address forms. Every request goes to a test server whose state each test seeds and
 * then checks. launch() builds IntroActivity from the package's launch intent. next() and shown()
 * idle the main looper until the app queues its next screen, check its class and set it up, and
 * the flow helpers type into that screen and hand results back to the screen that asked. Each call
 * consumes the next queued start, so helpers must follow the order in which the app opens screens.
 */
package launcher

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.ui.signup.location.SelectCountryActivity
import com.telsalia.bigpay.ui.signup.unsupported.UnsupportedLocationActivity
import com.ixsafen.android.sdk.capture.ui.IxsafenCaptureActivity
import com.telsalia.bigpay.ui.cardorder.info.AddressActivity
import com.telsalia.bigpay.ui.fingerprint.setting.EnableBiometricIdIdActivity
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardActivity
import com.telsalia.bigpay.ui.signup.referral.ReferralCodeActivity
import com.telsalia.bigpay.ui.snapdocuments.intro.IdPictureInstructionsActivity
import com.telsalia.bigpay.ui.snapdocuments.status.DocumentsStatusActivity
import com.telsalia.bigpay.ui.terms.TermsActivity
import com.telsalia.bigpay.ui.singpass.chooser.SingpassChooserActivity
import com.telsalia.bigpay.ui.singpass.collectedinfo.SingpassInfoActivity
import com.telsalia.bigpay.ui.singpass.external.SingpassExternalActivity
import server.SingpassState
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import android.widget.TextView
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.passcode.forgot.ForgotPasscodeActivityNew
import model.FieldTag
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import `in`.FeatureFlags
import server.LoginStepsState
import server.PasscodeState
import com.telsalia.bigpay.flutter.FlutterBPActivity
import java.math.BigDecimal
import java.time.Duration
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.widget.Button
import api.EndpointSettings
import api.SessionStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.deeplink.DeepLinkActivity
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.intro.IntroActivity
import com.telsalia.bigpay.ui.otp.OtpDeepLinkActivity
import com.telsalia.bigpay.ui.signup.phonenumber.PhoneNumberActivity
import com.telsalia.bigpay.ui.signup.server.SelectServerActivity
import config.CurrencyConfig
import support.SignedIn
import support.awaitMain
import support.returnFromSingpass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher and the region screen as the program joins them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LauncherScreensTest {

    /**
     * Clearing the stored session makes every test start signed out; tests that need a user call
     * start("token-1") themselves.
     */
    private val signedIn = SignedIn().also { SessionStore(it.app).clear() }
    private val app = signedIn.app
    private val server = signedIn.server

    @Before
    fun useTheServer() {
        // A new process: no feature flags until the app loads its configuration.
        FeatureFlags.update(emptyList())
        // The null key sets the default base URL, used for Malaysia, while Singapore gets its own.
        // The region chosen therefore decides which server a request reaches, and the request log
        // records it.
        val endpoints = EndpointSettings(app)
        endpoints.setBaseUrl(null, server.baseUrl("MY"))
        endpoints.setBaseUrl("SG", server.baseUrl("SG"))
    }

    @After
    fun stop() = signedIn.close()

    private fun launch(data: Uri? = null): IntroActivity {
        // Setting the data on the launch intent makes a given link arrive as the launcher's intent
        // data.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.setData(data)
        return Robolectric.buildActivity(IntroActivity::class.java, intent).setup().get()
    }

    private fun <T : Activity> next(type: Class<T>): T = shown(type).get()

    /** The screen of [type] that the app starts next (the main looper's clock runs on meanwhile), set up. */
    private fun <T : Activity> shown(type: Class<T>): ActivityController<T> {
        // Each check first advances the main looper by 100 ms, so screens the app starts after a
        // delay get queued too.
        val started = shadowOf(app).let { shell ->
            awaitMain {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                shell.peekNextStartedActivity() != null
            }
            // Takes the start off the queue, so the next call waits for a later one.
            shell.nextStartedActivity
        }
        // An intent with no component skips the class check. setup() runs create, start and
        // resume, and the controller is returned so a caller can drive the lifecycle further.
        if (started.component != null) assertEquals(type.name, started.component!!.className)
        return Robolectric.buildActivity(type, started).setup()
    }

    /** Types [passcode] on the keypad of [screen] and hands its answer back to [caller]. */
    private fun unlock(screen: PasscodeActivity, caller: Activity, passcode: String) {
        // Each keypad key is found by its tag, key_ followed by the digit.
        passcode.forEach { screen.window.decorView.findViewWithTag<View>("key_$it").performClick() }
        awaitMain { screen.isFinishing }
        // receiveResult finds the request by the keypad's intent, so [caller] must be the screen
        // that started the keypad for a result.
        shadowOf(caller).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** From the phone number screen: the number typed, the texted code typed on the code screen. */
    private fun proveThePhone(number: String = "198765432", full: String = PHONE): OtpVerificationActivity {
        // [number] is typed without a country code, while [full] is the form the server keys codes
        // by; "198765432" in Malaysia becomes PHONE.
        val phone = next(PhoneNumberActivity::class.java)
        phone.findViewById<EditText>(R.id.phone_number_edit_view).setText(number)
        phone.findViewById<View>(R.id.next_btn).performClick()
        val code = next(OtpVerificationActivity::class.java)
        // The code the server issued is read back and typed one digit per box, so it must have at
        // least six characters.
        val digits = server.state.auth.codes.getValue(full).code
        listOf(R.id.firstDigit, R.id.secondDigit, R.id.thirdDigit, R.id.fourthDigit, R.id.fifthDigit, R.id.sixthDigit)
            .forEachIndexed { i, id -> code.findViewById<EditText>(id).setText(digits[i].toString()) }
        // The code screen is returned because it started the next screen for a result and must
        // receive its answer.
        return code
    }

    /** The terms read to their end and accepted, then the new passcode typed twice on the keypad that opens. */
    private fun acceptTheTermsAndSetThePasscode() {
        val terms = next(TermsActivity::class.java)
        val web = terms.findViewById<WebView>(R.id.terms_web_content)
        // The terms arrive through loadDataWithBaseURL; the page-finished callback is then called
        // by hand, so the screen treats the terms as read and accept goes through.
        awaitMain { shadowOf(web).lastLoadDataWithBaseURL != null }
        shadowOf(web).webViewClient.onPageFinished(web, null)
        terms.findViewById<View>(R.id.terms_accept).performClick()
        // The twelve taps are 135790 twice, once to set the passcode and once to confirm it.
        val passcode = next(PasscodeActivity::class.java)
        "135790135790".forEach { passcode.window.decorView.findViewWithTag<View>("key_$it").performClick() }
    }

    /** "Forgot?" on [keypad]: the account's details on the restore screen, then [passcode] set on the keypad it opens. */
    private fun restore(keypad: PasscodeActivity, passcode: String) {
        keypad.window.decorView.findViewWithTag<View>("key_forgot").performClick()
        val forgot = next(ForgotPasscodeActivityNew::class.java)
        val fields = forgot.findViewById<ViewGroup>(R.id.activityForgotPasscodeDetailsContainer)
        // The restore asks one field per stored detail, two here, and each is found by its
        // FieldTag tag.
        awaitMain { fields.childCount == 2 }
        fields.findViewWithTag<EditText>(FieldTag.CARD_NUMBER).setText("4321")
        fields.findViewWithTag<EditText>(FieldTag.POSTCODE).setText("50450")
        forgot.findViewById<View>(R.id.activityForgotPasscodeDetailsNextBtn).performClick()
        // The new passcode is typed twice to set and confirm it, and the keypad's result goes to
        // the restore screen that opened it.
        unlock(next(PasscodeActivity::class.java), forgot, passcode + passcode)
    }

    @Test
    fun signUpInMalaysiaReachesTheDocumentsStatusWithTheServersStateChangedAtEachStep() {
        server.state.signUp.referralCodes.add("FRIEND10")
        launch().findViewById<View>(R.id.intro_sign_up).performClick()
        next(SelectServerActivity::class.java).findViewById<View>(R.id.btSelectMalaysia).performClick()
        proveThePhone()
        acceptTheTermsAndSetThePasscode()
        // The account is created during the phone step, so its id can only be looked up by phone
        // now.
        val user = server.state.auth.accounts.getValue(PHONE)
        // Waits until the server holds the passcode before the biometric screen is answered.
        awaitMain { server.state.passcodes.passcodes[user] != null }
        next(EnableBiometricIdIdActivity::class.java).findViewById<View>(R.id.notEnableFingerprint).performClick()

        // The name on the card; the home address is not known yet, so the card cannot go home.
        var card = next(NameOnCardActivity::class.java)
        card.findViewById<EditText>(R.id.etNameOnCard).setText("AISYAH ALI")
        card.findViewById<View>(R.id.btnNext).performClick()
        awaitMain { server.state.signUp.namesOnCard[user] == "AISYAH ALI" }
        // With no home address on record, sending the card home brings up this dialog instead of
        // going on.
        card.findViewById<View>(R.id.btnSend).performClick()
        awaitMain { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.let { shadowOf(it).message?.toString() } == "No home address yet" }
        card.findViewById<View>(R.id.btnSendElsewhere).performClick()
        val address = next(AddressActivity::class.java)
        address.findViewById<EditText>(R.id.addressLine1).setText("1 Jalan Ampang")
        address.findViewById<EditText>(R.id.addressLine2).setText("Taman Bahagia")
        address.findViewById<EditText>(R.id.zip).setText("50450")
        // The postcode fills the city and picks the state, whose shown row the form checks once it is laid out.
        val state = address.findViewById<android.widget.Spinner>(R.id.stateSpinner)
        awaitMain {
            address.findViewById<EditText>(R.id.cityView).text.toString() == "Kuala Lumpur" &&
                state.selectedItemPosition > 0 && (state.selectedView as? TextView)?.text?.toString() == state.selectedItem.toString()
        }
        // After yes, the name-on-card screen opens again with the typed name kept, now knowing the
        // address.
        address.findViewById<View>(R.id.yesButton).performClick()
        card = next(NameOnCardActivity::class.java)
        awaitMain { card.findViewById<EditText>(R.id.etNameOnCard).text.toString() == "AISYAH ALI" }
        card.findViewById<View>(R.id.btnNext).performClick()
        val shownAddress = card.findViewById<TextView>(R.id.tvAddress)
        awaitMain { shownAddress.text.startsWith("1 Jalan Ampang") }
        card.findViewById<View>(R.id.btnSend).performClick()

        val referral = next(ReferralCodeActivity::class.java)
        // The server records the card going home, to the address just given.
        assertEquals("HOME", server.state.signUp.cardDelivery[user])
        // Typed in lower case but stored as FRIEND10, so the code is matched in upper case.
        referral.findViewById<EditText>(R.id.referralCode).setText("friend10")
        referral.findViewById<View>(R.id.btnNext).performClick()
        val documents = next(IdPictureInstructionsActivity::class.java)
        assertEquals("FRIEND10", server.state.signUp.referrals[user])
        awaitMain { documents.findViewById<View>(R.id.scanIc).isShown }
        documents.findViewById<View>(R.id.scanIc).performClick()
        val capture = next(IxsafenCaptureActivity::class.java)
        // The capture screen is tapped until it finishes, however many photos it asks for.
        while (!capture.isFinishing) capture.takePhoto.performClick()
        // The capture's result goes to the documents screen; the status screen follows, and the
        // server's verification reads PROCESSING.
        shadowOf(documents).receiveResult(capture.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        next(DocumentsStatusActivity::class.java)
        assertEquals("PROCESSING", server.state.verification.of(user).status)
    }

    @Test
    fun aForgottenPasscodeAtLogInIsRestoredWithTheAccountsDetailsAndANewOneSet() {
        // openAccount ties PHONE to a new user; the restore details match what restore() types.
        val user = server.state.auth.openAccount(PHONE)
        server.state.passcodes.passcodes[user] = PasscodeState.Entry("135790")
        server.state.passcodes.restores[user] = PasscodeState.Restore().apply { details["CARD_NUMBER"] = "4321"; details["POSTCODE"] = "50450" }
        launch().findViewById<View>(R.id.intro_login).performClick()
        next(SelectServerActivity::class.java).findViewById<View>(R.id.btSelectMalaysia).performClick()
        proveThePhone()
        restore(next(PasscodeActivity::class.java), "654321")
        // The server now holds the passcode set through the restore.
        assertEquals("654321", server.state.passcodes.passcodes.getValue(user).passcode)
    }

    @Test
    fun aBlockedAccountRestoredThroughForgotLogsInWithItsNewPasscodeToTheHome() {
        val user = server.state.auth.openAccount(PHONE)
        server.state.passcodes.passcodes[user] = PasscodeState.Entry("135790")
        server.state.passcodes.restores[user] = PasscodeState.Restore().apply { details["CARD_NUMBER"] = "4321"; details["POSTCODE"] = "50450" }
        // ACTIVE marks registration done, so after log-in the launcher goes on to the home.
        server.state.profiles.profile(user)["status"] = "ACTIVE"
        launch().findViewById<View>(R.id.intro_login).performClick()
        next(SelectServerActivity::class.java).findViewById<View>(R.id.btSelectMalaysia).performClick()
        val code = proveThePhone()
        // The controller is kept to drive this keypad's lifecycle after the restore's screens have
        // covered it.
        val login = shown(PasscodeActivity::class.java)
        // The code screen's request code is read now, before the restore's keypad, an activity of
        // the same class, takes over.
        val asked = shadowOf(code).nextStartedActivityForResult.requestCode
        val keypad = login.get().window.decorView
        val message = keypad.findViewWithTag<TextView>("passcode_message")
        // Three wrong passcodes in a row block it; each round waits for the keypad's message
        // before typing again.
        repeat(3) {
            "000000".forEach { keypad.findViewWithTag<View>("key_$it").performClick() }
            awaitMain { message.text.isNotEmpty() }
        }
        assertEquals(app.getString(R.string.passcode_blocked), message.text.toString())

        restore(login.get(), "654321")
        // The restore's screens covered the log-in keypad, shown again; its keys take taps only when enabled.
        login.pause().stop().restart().resume()
        // After the restart, the blocked message is cleared.
        assertEquals("", message.text.toString())
        "654321".forEach { shadowOf(keypad.findViewWithTag<View>("key_$it")).checkedPerformClick() }
        // The new passcode, typed right, finishes the log-in keypad.
        awaitMain { login.get().isFinishing }
        // The answer goes to the code screen under its own request (the restore's keypad, the same screen, took over the intent).
        shadowOf(code).callOnActivityResult(asked, shadowOf(login.get()).resultCode, shadowOf(login.get()).resultIntent)
        // With log-in done, the app starts a fresh launcher, whose keypad takes the new passcode
        // before the home opens.
        val launcher = next(IntroActivity::class.java)
        unlock(next(PasscodeActivity::class.java), launcher, "654321")
        next(ActiveCardMainActivity::class.java)
    }

    @Test
    fun signUpInSingaporeSetsThePasscodeOnSingaporesServerThenOffersSingpassAndALaterStartLogsInWithIt() {
        launch().findViewById<View>(R.id.intro_sign_up).performClick()
        next(SelectServerActivity::class.java).findViewById<View>(R.id.btSelectSingapore).performClick()
        // A Singapore number and its full form, which the server keys the code by.
        proveThePhone("81234567", "+6581234567")
        acceptTheTermsAndSetThePasscode()
        val user = server.state.auth.accounts.getValue("+6581234567")
        awaitMain { server.state.passcodes.passcodes[user]?.passcode == "135790" }
        // The request log shows the passcode went to Singapore's server, as picked by the region.
        assertTrue(server.requests.any { it.region == "sg" && it.method == "POST" && it.path == "/passcode" })
        next(EnableBiometricIdIdActivity::class.java).findViewById<View>(R.id.notEnableFingerprint).performClick()
        next(SingpassChooserActivity::class.java).findViewById<View>(R.id.btnSingpass).performClick()

        // The details Singpass gives are confirmed: the sign-up goes on with the name on the card, and so does a later start.
        val web = next(SingpassExternalActivity::class.java).findViewById<ViewGroup>(R.id.singpassWebview).getChildAt(0) as WebView
        // The external screen's WebView must have loaded a URL before the return can be simulated.
        awaitMain { shadowOf(web).lastLoadedUrl != null }
        // The server issues an authorization for a person with one detail, the name, which is
        // passed to returnFromSingpass with the WebView.
        val authorization = server.state.singpass.authorize(SingpassState.Person(mapOf("Name" to "TAN AH KOW")))
        returnFromSingpass(web, authorization)
        val info = next(SingpassInfoActivity::class.java)
        // One detail given, so one row of collected info.
        awaitMain { info.findViewById<ViewGroup>(R.id.collectedInfoContainer).childCount == 1 }
        info.findViewById<View>(R.id.btnNext).performClick()
        awaitMain { info.isFinishing }
        next(NameOnCardActivity::class.java)
        // A new start while registration is unfinished resumes at the name on the card.
        launch()
        next(NameOnCardActivity::class.java)

        // The registration done on the server, a later start of the app takes that passcode and opens the home.
        server.state.profiles.profile(user)["status"] = "ACTIVE"
        launch()
        // This start first opens a fresh launcher, which then asks for the passcode set at
        // sign-up.
        val launcher = next(IntroActivity::class.java)
        unlock(next(PasscodeActivity::class.java), launcher, "135790")
        next(ActiveCardMainActivity::class.java)
    }

    @Test
    fun somewhereElseOnTheRegionScreenOffersEveryCountryAndOneNotServedOpensTheUnsupportedLocation() {
        launch().findViewById<View>(R.id.intro_sign_up).performClick()
        val region = next(SelectServerActivity::class.java)
        // Somewhere else opens the country picker, whose result goes back to the region screen.
        region.findViewById<View>(R.id.btSelectOther).performClick()
        val picker = next(SelectCountryActivity::class.java)
        val countries = picker.findViewById<RecyclerView>(R.id.countries_recyclerView)
        (0 until countries.adapter!!.getItemCount()).map { countries.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvCountryTitle).text.toString() == "Thailand" }.performClick()
        // The picker's result, Thailand, reaches the region screen, which opens the
        // unsupported-location screen for it.
        shadowOf(region).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val unsupported = next(UnsupportedLocationActivity::class.java)
        assertTrue(unsupported.findViewById<TextView>(R.id.unsupported_location_description).text.contains("Thailand"))
    }

    @Test
    fun aSignedInUserWhoseRegistrationIsUnfinishedGoesOnWithItsNextStepAtLaunch() {
        SessionStore(app).start("token-1")
        // With a session and this unfinished status, the launcher skips the intro and opens the
        // documents status.
        server.state.profiles.profile("user-1")["status"] = "USER_FILLED_ADDRESS"
        launch()
        next(DocumentsStatusActivity::class.java)
    }

    /**
     * A [region] sign-up at the name on the card (the launcher opens it for the signed-in user) sends the card
     * elsewhere: the residential form is left through [elsewhere], and the shipping form, filled, has one Next,
     * which saves the shipping address and goes on to the card's delivery.
     */
    private fun sendTheCardElsewhere(region: String, elsewhere: Int, home: List<String>, shipping: List<String>) {
        // Sets the region for the app's config, then a session, so the launcher opens the name on
        // the card for the unfinished sign-up.
        CurrencyConfig.instance.setCountry(region, app)
        SessionStore(app).start("token-1")
        launch()
        val card = next(NameOnCardActivity::class.java)
        card.findViewById<EditText>(R.id.etNameOnCard).setText("TAN MEI LING")
        card.findViewById<View>(R.id.btnNext).performClick()
        awaitMain { server.state.signUp.namesOnCard["user-1"] == "TAN MEI LING" }
        card.findViewById<View>(R.id.btnSendElsewhere).performClick()
        // The residential form is filled with [home] and left through the region's [elsewhere]
        // button, which opens a second form for shipping.
        type(next(AddressActivity::class.java), home).findViewById<View>(elsewhere).performClick()
        val form = type(next(AddressActivity::class.java), shipping)
        // Of the four buttons the address form can show, only Next may be visible on the shipping
        // form.
        val shown = listOf(R.id.nextButton, R.id.yesButtonSg, R.id.yesButton, R.id.noButton).filter { form.findViewById<View>(it).isShown }
        assertEquals(listOf(R.id.nextButton), shown)
        val next = form.findViewById<View>(R.id.nextButton)
        assertTrue(next.isEnabled)
        next.performClick()
        // The card's delivery: the name-on-card screen shows where the card goes, the shipping address.
        val delivery = next(NameOnCardActivity::class.java).findViewById<TextView>(R.id.tvAddress)
        awaitMain { delivery.text.startsWith(shipping[0]) }
        // The shipping and home addresses are stored apart on the profile.
        assertEquals(shipping[0], server.state.profiles.profile("user-1")["addressLine1"])
        assertEquals(home[0], server.state.profiles.profile("user-1")["homeAddressLine1"])
    }

    /** Types [address] (two lines and the postcode) into [form] once it has loaded; in Malaysia 47301 picks Selangor. */
    private fun type(form: AddressActivity, address: List<String>): AddressActivity {
        // The form's content has one child once it has loaded.
        awaitMain { form.findViewById<ViewGroup>(android.R.id.content).childCount == 1 }
        listOf(R.id.addressLine1, R.id.addressLine2, R.id.zip).forEachIndexed { i, id -> form.findViewById<EditText>(id).setText(address[i]) }
        val state = form.findViewById<android.widget.Spinner>(R.id.stateSpinner)
        // Only Malaysia picks a state from the postcode, so Singapore does not wait.
        if (CurrencyConfig.country() == "MY") awaitMain { (state.selectedView as? TextView)?.text?.toString() == "Selangor" }
        return form
    }

    /**
     * In Malaysia the residential form is left with No; both addresses use 47301.
     */
    @Test
    fun aMalaysianSignUpSendingTheCardElsewhereGetsPastTheShippingFormWithItsNext() =
        sendTheCardElsewhere("MY", R.id.noButton, listOf("27 Jalan Sultan Ismail", "Bukit Bintang", "47301"),
            listOf("8 Jalan Raja Chulan", "Level 12", "47301"))

    /**
     * In Singapore the residential form's own yes button opens the shipping form.
     */
    @Test
    fun aSingaporeSignUpGetsPastTheShippingFormWithItsOneNext() =
        sendTheCardElsewhere("SG", R.id.yesButtonSg, listOf("10 Anson Road", "#12-01", "079903"),
            listOf("1 Raffles Place", "#20-01", "048616"))

    @Test
    fun logInWithPhoneCodeAndPasscodeReachesTheHomeShowingTheServersBalance() {
        val user = server.state.auth.openAccount(PHONE)
        server.state.passcodes.passcodes[user] = PasscodeState.Entry("135790")
        server.state.profiles.profile(user)["status"] = "ACTIVE"
        server.state.payments.credit(user, BigDecimal("250"))
        // The server keeps one step to ask after log-in, whose route the test checks on the screen
        // that opens.
        server.state.loginSteps.prompts[user] = listOf(LoginStepsState.Prompt("email", "/login-prompt/email"))
        launch().findViewById<View>(R.id.intro_login).performClick()
        next(SelectServerActivity::class.java).findViewById<View>(R.id.btSelectMalaysia).performClick()
        val code = proveThePhone()
        // The keypad's answer goes to the code screen, which started it.
        unlock(next(PasscodeActivity::class.java), code, "135790")

        // The log-in is done: the app starts anew at its launcher, which asks the passcode and opens the home.
        val launcher = next(IntroActivity::class.java)
        unlock(next(PasscodeActivity::class.java), launcher, "135790")
        val home = next(ActiveCardMainActivity::class.java)
        // The 250 credited shows with two decimals.
        awaitMain { home.findViewById<TextView>(R.id.homeBalance).text.toString() == "250.00" }
        // The step the server still asks after log-in opens over the home.
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        // The step reaches the Flutter activity as the route of its first screen.
        val step = shadowOf(app).nextStartedActivity.getSerializableExtra("flutter_route") as FlutterBPActivity.FlutterBPActivityArgs
        assertEquals("/login-prompt/email", step.screens[0].route())
    }

    @Test
    fun signUpAndLogInOpenTheRegionScreenInTheirFlows() {
        val intro = launch()
        // The launcher asks the server something before any tap; the last line checks this again.
        awaitMain { server.requests.isNotEmpty() }
        intro.findViewById<View>(R.id.intro_sign_up).performClick()
        val signUp = shadowOf(intro).nextStartedActivity
        intro.findViewById<View>(R.id.intro_login).performClick()
        val logIn = shadowOf(intro).nextStartedActivity
        assertEquals(SelectServerActivity::class.java.name, signUp.component?.className)
        // FLOW_MODE is 1 for sign-up and 0 for log-in; -1 would mean the extra was missing.
        assertEquals(1, signUp.getIntExtra("SelectServerActivity.FLOW_MODE", -1))
        assertEquals(SelectServerActivity::class.java.name, logIn.component?.className)
        assertEquals(0, logIn.getIntExtra("SelectServerActivity.FLOW_MODE", -1))
        assert(server.requests.isNotEmpty()) { "the launcher asked the server nothing" }
    }

    @Test
    fun anAppLinkIsFollowedOnceTheSignedInUserUnlocksTheApp() {
        // Both features are switched on in Malaysia's configuration for this test.
        server.state.region("MY").features += listOf("FLUTTER_REDESIGN", "DEEP_LINKS")
        SessionStore(app).start("token-1")
        server.state.profiles.profile("user-1")["status"] = "ACTIVE"
        server.state.passcodes.passcodes["user-1"] = PasscodeState.Entry("135790")
        // The link screen hands the link to the launcher, which loads the profile and starts anew.
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("bigpay://pay/friend?id=42"))).setup()
        next(IntroActivity::class.java)
        // The launcher loads the user's profile (registration done) and starts anew, asking the passcode.
        val launcher = next(IntroActivity::class.java)
        unlock(next(PasscodeActivity::class.java), launcher, "135790")
        // The home opens, and the link's screen over it.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.associateBy { it.component!!.className }
        assertEquals(setOf(ActiveCardMainActivity::class.java.name, FlutterBPActivity::class.java.name), started.keys)
        val link = started.getValue(FlutterBPActivity::class.java.name).getSerializableExtra("flutter_route") as FlutterBPActivity.FlutterBPActivityArgs
        assertEquals("/pay/friend?id=42", link.screens[0].route())
    }

    @Test
    fun onARootedPhoneTheLauncherClosesWithoutFollowingItsLink() {
        // With this package installed, the launcher treats the phone as rooted.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.chelpus.luckypatcher" })
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.setData(Uri.parse("bigpay://otp-login?otp=tok-42"))
        // Only create runs; the launcher finishes there and starts nothing, so the link's token
        // goes unused.
        assertTrue(Robolectric.buildActivity(IntroActivity::class.java, intent).create().get().isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anExpiredLogInLinkOpensTheLinkScreenWhichSaysSo() {
        // The server knows this token only as an expired link for PHONE.
        server.state.auth.expiredLinks["tok-42"] = PHONE
        // A bigpay:// link reaches the app's link screen (the manifest's), which hands it to the launcher.
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("bigpay://otp-login?otp=tok-42"))).setup()
        next(IntroActivity::class.java)
        val link = next(OtpDeepLinkActivity::class.java)
        // The token reaches the link screen as its otpToken extra.
        assertEquals("tok-42", link.intent.getStringExtra("otpToken"))
        val notice = next(GenericInformActivity::class.java)
        // The notice's title is the app's expired-link text.
        assertEquals(app.getString(R.string.otp_deeplink_expired), notice.findViewById<TextView>(R.id.informGenericTitle).text.toString())
    }

    @Test
    fun choosingSingaporeOnTheRegionScreenGoesOnToThePhoneNumberOnSingaporesServer() {
        // FLOW_MODE 1 opens the region screen for sign-up.
        val intent = Intent(app, SelectServerActivity::class.java).putExtra("SelectServerActivity.FLOW_MODE", 1)
        val screen = Robolectric.buildActivity(SelectServerActivity::class.java, intent).setup().get()
        screen.findViewById<Button>(R.id.btSelectSingapore).performClick()
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(PhoneNumberActivity::class.java.name, next?.component?.className)
        // Choosing Singapore also sets the app's country to SG.
        assertEquals("SG", CurrencyConfig.instance.currentCountry())
    }

    @Test
    fun theSignUpScreensRunWithoutASessionAndASessionEndingWhileShownRestartsTheApp() {
        val intent = Intent(app, PhoneNumberActivity::class.java).putExtra("PhoneNumberActivity.FLOW_MODE", 0)
        val signUp = Robolectric.buildActivity(PhoneNumberActivity::class.java, intent).setup().get()
        // Without a session, the phone screen stays open.
        assertEquals(false, signUp.isFinishing)

        SessionStore(app).start("token-1")
        val shown = Robolectric.buildActivity(PhoneNumberActivity::class.java, intent).setup()
        // The session ends while the screen is shown; on resume the screen sends the app back to
        // the launcher and finishes.
        SessionStore(app).clear()
        shown.pause().resume()
        assertEquals(IntroActivity::class.java.name, shadowOf(shown.get()).nextStartedActivity?.component?.className)
        assertEquals(true, shown.get().isFinishing)
    }

    private companion object {
        const val PHONE = "+60198765432"
    }
}
