/*
 * Drives the remittance screens under Robolectric against the server held by SignedIn, and asserts
 * on that server's state: balances, quotes, transfers, requests and the home rows. Each screen is
 * started through its own starter, either on a bare host activity or by clicking through the
 * previous screen. The recorded intent then goes to `open`, which checks the target class before
 * building the activity. Chooser screens are mostly answered by handing a result intent straight
 * back with receiveResult. The helpers chain: formToThePhilippines reaches the recipient form,
 * review fills it, send runs the OTP and passcode steps, and reviewAndSend builds a review from a
 * fresh quote.
 */
package com.telsalia.bigpay.ui.payment.remittances.screens

import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import api.RemittanceApi
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.main.transactiondetail.lockedtranaction.LockedTransactionDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.TransferToPersonalAccountActivity
import com.telsalia.bigpay.ui.payment.remittances.additionalrecipientdetails.AdditionalRecipientDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.cashpickup.CashPickupDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.cashpickup.CashPickupRegionChoosingActivity
import com.telsalia.bigpay.ui.payment.remittances.countrypicker.RemittanceCountryPickerActivity
import com.telsalia.bigpay.ui.payment.remittances.checkrecipient.CheckRemittanceRecipientPopupActivity
import com.telsalia.bigpay.ui.payment.remittances.info.IdTypeInfoActivity
import com.telsalia.bigpay.ui.payment.remittances.nonetwork.RemittanceNoNetworkActivity
import com.telsalia.bigpay.ui.payment.remittances.pending.RemittancePendingActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientbankdetails.RecipientBankDetailsActivity
import dropdown.DropdownRepository
import org.junit.Assert.assertNull
import presentation.CashPickupDetailsPresenter
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import support.SignedIn
import com.telsalia.bigpay.ui.payment.remittances.amount.RemittanceAmountActivity
import support.awaitMain
import com.telsalia.bigpay.ui.payment.remittances.favorite.FavoriteRecipientsActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.BankChoosingActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.DataChoosingActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.RecipientDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.receipt.ReceiptRemittanceActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation.ReviewRecipientDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.transferresult.RemittanceFailActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sn.ChooserItem
import sn.InternationalTransferData
import sn.LocalCountry
import sn.PaymentData
import java.math.BigDecimal

/**
 * F's jobs through the screens as the program joins them: each screen is opened with the intent
 * its starter builds, against the server stand-in with a signed-in user. The rules behind them
 * are the presenter tests' (RemittanceQuoteTest, RecipientFormPresenterTest); these check the joining.
 */
@RunWith(RobolectricTestRunner::class)
class RemittanceScreensTest {

    /**
     * Used to read string resources for comparison and to reach the app's component in
     * quotedTransfer.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so each test gets its own signed-in session and
     * server state.
     */
    private val signedIn = SignedIn()
    /**
     * A bare activity that only serves as the caller of static starters, so their intents can be
     * read back from its shadow.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Closes the session after every test; aServerOutOfReachOpensTheNoNetworkScreen has already
     * closed the server itself by then.
     */
    @After
    fun stop() = signedIn.close()

    /**
     * Checking the component class first makes a starter that aims at the wrong screen fail here
     * with both names shown. The !! fails on an implicit intent; setup runs the create, start and
     * resume steps.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun amountScreenQuotesTheFeeAndGoesOnToTheRecipients() {
        // Gives the user a balance before the amount screen loads and quotes.
        signedIn.server.state.payments.credit("user-1", BigDecimal("500.00"))
        RemittanceAmountActivity.start(host)
        val screen = open(RemittanceAmountActivity::class.java, shadowOf(host).nextStartedActivity)
        val currency = screen.findViewById<TextView>(R.id.theyReceiveCurrencyTitle)
        // The screen's first load has finished once IDR shows as the receiving currency, and only
        // then is an amount typed.
        awaitMain { currency.text.toString() == "IDR" }

        screen.findViewById<EditText>(R.id.youSendAmountEt).setText("100")
        val fee = screen.findViewById<TextView>(R.id.tvAdditionalInfo1)
        // Accepts "8" or "8.00" followed by a space anywhere in the info text, because typing 100
        // triggers a quote whose fee is 8.
        awaitMain { Regex("Transfer fee: 8(\\.00)? ").containsMatchIn(fee.text) }
        assertTrue(screen.findViewById<Button>(R.id.btnNext).isEnabled)

        // Next hands the quoted transfer on to the favourites screen.
        screen.findViewById<Button>(R.id.btnNext).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(FavoriteRecipientsActivity::class.java.name, next.component!!.className)
        // Reads the transfer back from the extra; the key has to equal the one the screen writes,
        // character for character.
        val transfer = next.getSerializableExtra("remittance_international_transfer_data _key") as InternationalTransferData
        assertEquals(BigDecimal("100.00"), transfer.sendAmount)
        // Worked: 100.00 sent plus the 8.00 fee gives 108.00 to pay.
        assertEquals(BigDecimal("108.00"), transfer.rates().payAmount())
        // The transfer's origId is the quote id the server recorded, so the quote taken on screen
        // is the one carried forward.
        assertTrue(signedIn.server.state.remittance.quotes.containsKey(transfer.origId))
    }

    /** Taps [field] of [screen], checks the chooser it opened and answers with [item] as the chooser would. */
    private fun choose(screen: Activity, field: Int, chooser: Class<*>, type: String, item: ChooserItem) {
        // The click must start the chooser for a result; the shadow hands over that recorded start
        // and drops it from its queue.
        screen.findViewById<View>(field).performClick()
        val opened = shadowOf(screen).nextStartedActivityForResult
        // Fails if the field opened a different chooser from the one the caller expected.
        assertEquals(chooser.name, opened.intent.component!!.className)
        // The type string tells the form which field the chosen item fills, so it has to match the
        // field that was tapped.
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK,
            Intent().putExtra("chosen_data_key", item).putExtra("chosen_data_type_key", type))
    }

    /** From the payments page, [sent] to the Philippines as far as the recipient form. */
    private fun formToThePhilippines(sent: String): RecipientDetailsActivity {
        // The same 500.00 balance as the amount test, so the send below can be paid.
        signedIn.server.state.payments.credit("user-1", BigDecimal("500.00"))
        // Enters through the payments page's send-abroad entry rather than the amount screen's own
        // starter.
        val amount = open(RemittanceAmountActivity::class.java, signedIn.fromPaymentsPage(R.string.payments_send_abroad))
        awaitMain { amount.findViewById<TextView>(R.id.theyReceiveCurrencyTitle).text.toString() == "IDR" }
        // Tapping the currency opens the country picker for a result.
        amount.findViewById<View>(R.id.theyReceiveCurrencyBg).performClick()
        val picking = shadowOf(amount).nextStartedActivityForResult
        val picker = open(RemittanceCountryPickerActivity::class.java, picking.intent)
        val list = picker.findViewById<RecyclerView>(R.id.dataRecycler)
        // The picker lists four countries.
        assertEquals(4, list.childCount)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.single { it.text.toString() == "Philippines (PHP)" }.performClick()
        // Unlike choose, the picker's own result code and intent are passed back, so the picker's
        // real answer is what the amount screen reads.
        shadowOf(amount).receiveResult(picking.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The currency has switched by the time receiveResult returns, with no waiting.
        assertEquals("PHP", amount.findViewById<TextView>(R.id.theyReceiveCurrencyTitle).text.toString())
        amount.findViewById<EditText>(R.id.youSendAmountEt).setText(sent)
        // Next turns on only once the new corridor's quote has arrived.
        awaitMain { amount.findViewById<Button>(R.id.btnNext).isEnabled }
        amount.findViewById<Button>(R.id.btnNext).performClick()

        val favourites = open(FavoriteRecipientsActivity::class.java, shadowOf(amount).nextStartedActivity)
        // Chooses a new recipient rather than a saved favourite.
        favourites.findViewById<View>(R.id.newTransferSection).performClick()
        val form = open(RecipientDetailsActivity::class.java, shadowOf(favourites).nextStartedActivity)
        // Waits for the form to ask the server for its bank list, so callers find the banks
        // loaded.
        awaitMain { signedIn.server.requests.any { it.path == "/remittance/dropdowns/banks" } }
        return form
    }

    /** Fills [form] for Siti Rahma's BDO account and opens the review it goes on to. */
    private fun review(form: RecipientDetailsActivity): ReviewRecipientDetailsActivity {
        form.findViewById<EditText>(R.id.inputFirstName).setText("Siti")
        form.findViewById<EditText>(R.id.inputLastName).setText("Rahma")
        // The bank is answered through the full bank list chooser with type BANKS.
        choose(form, R.id.openFullBankList, BankChoosingActivity::class.java, "BANKS", ChooserItem("201", "BDO Unibank", "BDO"))
        form.findViewById<EditText>(R.id.inputAccountNumber).setText("1234567890")
        // The relationship, purpose and source-of-funds dropdowns all use the same chooser and
        // differ only by type string.
        choose(form, R.id.dropdownRelationship, DataChoosingActivity::class.java, "RELATIONSHIP", ChooserItem("1", "Parent"))
        choose(form, R.id.dropdownTransferPurpose, DataChoosingActivity::class.java, "TRANSFER_PURPOSE", ChooserItem("2", "Education"))
        choose(form, R.id.dropdownFundsSource, DataChoosingActivity::class.java, "SOURCE_OF_FUNDS", ChooserItem("1", "Salary"))
        // The action button submits the form, which goes on to the review.
        form.findViewById<Button>(R.id.recipientDetailsActionButton).performClick()

        return open(ReviewRecipientDetailsActivity::class.java, shadowOf(form).nextStartedActivity)
    }

    @Test
    fun aTransferFromThePaymentsPageRunsThroughItsScreensToTheReceipt() {
        val review = review(formToThePhilippines("100"))
        // The review shows the bank chosen on the form.
        assertEquals("BDO Unibank", review.findViewById<TextView>(R.id.bank_name_value).text.toString())
        // send runs the OTP and passcode steps and returns the screen that follows, here the
        // receipt.
        val receipt = open(ReceiptRemittanceActivity::class.java, send(review))
        assertEquals("Siti Rahma", receipt.findViewById<TextView>(R.id.recipientName).text.toString())
        // Exactly one transfer was recorded, to the country code of the picked corridor.
        assertEquals("PH", signedIn.server.state.remittance.transfers.single().countryCode)
        // Worked: 500.00 − 394.00 = 106.00 debited for 100 sent, the same total the home row
        // shows.
        assertEquals(BigDecimal("394.00"), signedIn.server.state.payments.balance("user-1"))
        // A home row is the recipient's name, two spaces, then the amount and currency.
        assertEquals(listOf("Siti Rahma  106.00 MYR"), signedIn.homeRows())
    }

    @Test
    fun theReviewShowsWhatIsSentInTheSendersCurrencyAndWhatIsReceivedInTheDestinations() {
        val review = review(formToThePhilippines("275.50"))
        // A local helper that reads the shown text of any review field by id.
        fun shown(id: Int) = review.findViewById<TextView>(id).text.toString()
        // Every sender-side value must end in MYR; the shown text doubles as the failure message.
        listOf(R.id.amount_value, R.id.amount_convert_value, R.id.nonref_fee_value, R.id.confirmRecipientDetails)
            .forEach { assertTrue(shown(it), shown(it).endsWith("MYR")) }
        // The received amount is shown in the destination currency.
        assertTrue(shown(R.id.they_receive_value), shown(R.id.they_receive_value).endsWith(" PHP"))
        // The rate line must read exactly one MYR equal to a number with four decimal places in
        // PHP.
        assertTrue(shown(R.id.exchange_value), Regex("1 MYR = \\d+\\.\\d{4} PHP").matches(shown(R.id.exchange_value)))
    }

    @Test
    fun seeAllBanksListsTheCountrysBanksFromTheServerAndThePickedOneFillsTheForm() {
        val form = formToThePhilippines("100")
        // Opens the full bank list for a result, the same way choose does, but the real chooser is
        // built here.
        form.findViewById<View>(R.id.openFullBankList).performClick()
        val opened = shadowOf(form).nextStartedActivityForResult
        val chooser = open(BankChoosingActivity::class.java, opened.intent)
        val list = chooser.findViewById<RecyclerView>(R.id.dataRecycler)
        // Waits for the server's bank list to fill the chooser.
        awaitMain { list.childCount > 0 }
        // The heading names the destination country.
        assertEquals("List of banks in Philippines", chooser.findViewById<TextView>(R.id.tvListOfBanksInCountry).text.toString())
        // Each row's first child holds the bank name, and the server's list for this country holds
        // exactly one bank.
        assertEquals(listOf("BDO Unibank"), (0 until list.childCount).map { ((list.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() })
        (list.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        // Drains the main looper so whatever the first tap posted has run before the row's second
        // child is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (list.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // The chooser's own result is handed back to the form.
        shadowOf(form).receiveResult(opened.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        // The chosen bank's name fills the form's bank field.
        assertEquals("BDO Unibank", form.findViewById<EditText>(R.id.dropdownRecipientBank).text.toString())
    }

    @Test
    fun additionalDetailsOfAnAustralianRecipientGoOnToTheReview() {
        // Built without a quote: 100.00 sent at a rate of 0.32 gives 32.00 received, with a fee of
        // 8.00.
        val toAustralia = InternationalTransferData(LocalCountry("AU", "AUD", "Australia"),
            BigDecimal("100.00"), BigDecimal("32.00"), BigDecimal("0.32"), BigDecimal("8.00"))
        val data = PaymentData(internationalTransfer = toAustralia, firstName = "Jack", lastName = "Smith", accountNumber = "12345678")
        // Enters the additional details step directly, with the names and account already set in
        // the payment data.
        AdditionalRecipientDetailsActivity.startInternationalTransfer(host, toAustralia, paymentData = data)
        val form = open(AdditionalRecipientDetailsActivity::class.java, shadowOf(host).nextStartedActivity)
        // The postcode is typed with three digits on purpose, so the check below can see next
        // disabled.
        mapOf(R.id.inputRecipientAddress to "1 George St", R.id.inputSuburb to "Haymarket", R.id.inputCityTown to "Sydney",
            R.id.inputPostcode to "200", R.id.inputPhoneNumber to "412345678").forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        // Index 2 of the state spinner is what the address below shows as NSW.
        form.findViewById<Spinner>(R.id.stateSpinner).setSelection(2)
        form.findViewById<View>(R.id.inputDateOfBirth).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // The month argument is zero-based, so 2 is stored as month 03 in the asserted date
            // string.
            updateDate(1990, 2, 7)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Lets the dialog's date listener run before the button state is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val next = form.findViewById<Button>(R.id.recipientDetailsActionButton)
        assertFalse("a postcode has 4 digits", next.isEnabled)
        form.findViewById<EditText>(R.id.inputPostcode).setText("2000")
        // Next turns on as soon as the postcode has four digits, with no waiting, so the check
        // runs synchronously.
        assertTrue(next.isEnabled)
        next.performClick()

        // The review is only checked through its intent here and never built.
        val review = shadowOf(form).nextStartedActivity
        assertEquals(ReviewRecipientDetailsActivity::class.java.name, review.component!!.className)
        val sent = review.getSerializableExtra("review_recipient_payment_data_key") as PaymentData
        // The address joins street, suburb, city, state code and postcode, separated by a comma
        // and a space.
        assertEquals("1 George St, Haymarket, Sydney, NSW, 2000", sent.address)
        assertEquals("1990-03-07", sent.dateOfBirth)
    }

    @Test
    fun anEmptyFirstNameKeepsTheFormFromTheReview() {
        // A real quote to Indonesia, but first name is left empty.
        RecipientDetailsActivity.startInternational(host, quotedTransfer("100.00"))
        val form = open(RecipientDetailsActivity::class.java, shadowOf(host).nextStartedActivity)
        form.findViewById<EditText>(R.id.inputLastName).setText("Rahma")
        form.findViewById<Button>(R.id.recipientDetailsActionButton).performClick()

        // The form's error on the first name field is the resource text.
        assertEquals(app.getString(R.string.first_name_cant_be_empty), form.findViewById<EditText>(R.id.inputFirstName).error.toString())
        // No screen was started, so the review was never reached.
        assertNull(shadowOf(form).nextStartedActivity)
    }

    /** A UnionPay transfer to China as the amount step hands it on (the bank details step asks no server). */
    private val toChina = InternationalTransferData(LocalCountry("CN", "CNY", "China", schemeCode = "CN_UNIONPAY", splitName = false),
        BigDecimal("100.00"), BigDecimal("150.00"), BigDecimal("1.5"), BigDecimal("10.00"))

    @Test
    fun unionPayCardDetailsGoOnToTheRecipientForm() {
        // The bank details step comes first for a country with a card scheme code.
        RecipientBankDetailsActivity.startInternational(host, toChina)
        val details = open(RecipientBankDetailsActivity::class.java, shadowOf(host).nextStartedActivity)
        val next = details.findViewById<Button>(R.id.recipientDetailsActionButton)
        // A 16-digit number beginning 62.
        details.findViewById<EditText>(R.id.bankDetailsAccountNumber).setText("6212345678901234")
        // Next turns on synchronously once the number passes the check.
        assertTrue(next.isEnabled)
        next.performClick()

        val form = open(RecipientDetailsActivity::class.java, shadowOf(details).nextStartedActivity)
        // The card number is carried into the recipient form's account field.
        assertEquals("6212345678901234", form.findViewById<EditText>(R.id.inputAccountNumber).text.toString())
        // The field holds the number but is not shown there.
        assertFalse(form.findViewById<View>(R.id.inputAccountNumber).isShown)
    }

    @Test
    fun aCardNumberOutsideUnionPayKeepsNextOff() {
        RecipientBankDetailsActivity.startInternational(host, toChina)
        val details = open(RecipientBankDetailsActivity::class.java, shadowOf(host).nextStartedActivity)
        // Differs from the accepted number only in its first digit, 4 rather than 6.
        details.findViewById<EditText>(R.id.bankDetailsAccountNumber).setText("4212345678901234")
        assertFalse(details.findViewById<Button>(R.id.recipientDetailsActionButton).isEnabled)
    }

    @Test
    fun cashPickupTakesTheRegionFromItsScreenAndGoesOnToTheReview() {
        // The corridor and the country's cashPickupCode both name the cash pickup route.
        val transfer = quotedTransfer("100.00", "PH_CASHPICKUP", LocalCountry("PH", "PHP", "Philippines", cashPickupCode = "PH_CASHPICKUP"))
        FavoriteRecipientsActivity.startInternational(host, transfer)
        val favourites = open(FavoriteRecipientsActivity::class.java, shadowOf(host).nextStartedActivity)
        // The dropdown cache from the signed-in app graph.
        val lists = signedIn.get(DropdownRepository::class.java)
        // Waits until every list in the presenter's LISTS has items, so the form is built from
        // cached lists; the assertion further down depends on this.
        awaitMain { CashPickupDetailsPresenter.LISTS.all { lists.getDropdownItems(it).isNotEmpty() } }
        favourites.findViewById<View>(R.id.newTransferSection).performClick()
        // With cash pickup on the country, a new transfer goes to the cash pickup form instead of
        // the bank form.
        val form = open(CashPickupDetailsActivity::class.java, shadowOf(favourites).nextStartedActivity)

        form.findViewById<EditText>(R.id.inputFirstName).setText("Maria")
        form.findViewById<EditText>(R.id.inputLastName).setText("Santos")
        // On this form the relationship field's id is transferTo.
        choose(form, R.id.transferTo, DataChoosingActivity::class.java, "RELATIONSHIP", ChooserItem("3", "Sibling"))
        choose(form, R.id.dropdownTransferPurpose, DataChoosingActivity::class.java, "TRANSFER_PURPOSE", ChooserItem("1", "Family support"))
        choose(form, R.id.dropdownFundsSource, DataChoosingActivity::class.java, "SOURCE_OF_FUNDS", ChooserItem("1", "Salary"))
        // Choosing a province is what makes the region field appear.
        choose(form, R.id.dropdownPickupProvince, DataChoosingActivity::class.java, "CASH_PICKUP_PROVINCES", ChooserItem("P1", "Metro Manila"))
        assertTrue("the pick lists were fetched before the form was built", form.findViewById<View>(R.id.dropdownPickupRegion).isShown)
        form.findViewById<View>(R.id.dropdownPickupRegion).performClick()
        val regions = shadowOf(form).nextStartedActivityForResult
        // Regions come from their own screen rather than the generic chooser, so that screen is
        // built for real.
        val regionScreen = open(CashPickupRegionChoosingActivity::class.java, regions.intent)
        val list = regionScreen.findViewById<RecyclerView>(R.id.dataRecycler)
        awaitMain { list.childCount > 0 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) as TextView }
        // Only the two regions of the chosen province are listed.
        assertEquals("only the province's regions", listOf("Makati", "Quezon City"), rows.map { it.text.toString() })
        rows[0].performClick()
        // The region screen's own result is handed back to the form.
        shadowOf(form).receiveResult(regions.intent, shadowOf(regionScreen).resultCode, shadowOf(regionScreen).resultIntent)
        assertEquals("Makati", form.findViewById<EditText>(R.id.dropdownPickupRegion).text.toString())
        choose(form, R.id.dropdownPickupLocation, DataChoosingActivity::class.java, "CASH_PICKUP_LOCATIONS", ChooserItem("L1", "Makati branch"))
        choose(form, R.id.dropdownIdType, DataChoosingActivity::class.java, "PH_ID_TYPE", ChooserItem("UMID", "UMID"))
        form.findViewById<EditText>(R.id.idNumber).setText("0123-4567890-1")
        form.findViewById<EditText>(R.id.mobileNumber).setText("9171234567")
        form.findViewById<Button>(R.id.recipientDetailsActionButton).performClick()

        val next = shadowOf(form).nextStartedActivity
        val data = next.getSerializableExtra("review_recipient_payment_data_key") as PaymentData
        // R1 is the id the region screen returned for the tapped row, while L1 and UMID come from
        // the answers given through choose.
        assertEquals(listOf("R1", "L1", "UMID"), listOf(data.pickupRegion?.id, data.pickupLocation?.id, data.idType?.id))
        // The review must open with the intent the form built.
        open(ReviewRecipientDetailsActivity::class.java, next)
    }

    @Test
    fun theIdTypeInfoOpensFromTheCashPickupForm() {
        val transfer = quotedTransfer("100.00", "PH_CASHPICKUP", LocalCountry("PH", "PHP", "Philippines", cashPickupCode = "PH_CASHPICKUP"))
        CashPickupDetailsActivity.startWithOptions(host, transfer)
        val form = open(CashPickupDetailsActivity::class.java, shadowOf(host).nextStartedActivity)
        // The ID type info link starts the info screen.
        form.findViewById<View>(R.id.openIdType).performClick()

        val info = open(IdTypeInfoActivity::class.java, shadowOf(form).nextStartedActivity)
        assertEquals(app.getString(R.string.id_type_info_title), info.findViewById<TextView>(R.id.informGenericTitle).text.toString())
        info.findViewById<Button>(R.id.informGenericButton).performClick()
        // The info screen's button closes it.
        assertTrue(info.isFinishing)
    }

    @Test
    fun theCheckRecipientPopUpLeadsHome() {
        CheckRemittanceRecipientPopupActivity.start(host)
        val popup = open(CheckRemittanceRecipientPopupActivity::class.java, shadowOf(host).nextStartedActivity)
        // The pop-up's OK button starts the main activity.
        popup.findViewById<Button>(R.id.checkComplyAdvantageBtnOk).performClick()
        assertEquals(ActiveCardMainActivity::class.java.name, shadowOf(popup).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTransferToOwnAccountGoesOnToTheFavourites() {
        val transfer = quotedTransfer("100.00")
        // The null and boolean arguments are passed exactly as given to the starter.
        TransferToPersonalAccountActivity.start(host, transfer, null, true, false)
        val info = open(TransferToPersonalAccountActivity::class.java, shadowOf(host).nextStartedActivity)
        // The message names the destination country of the transfer.
        assertTrue(info.findViewById<TextView>(R.id.tvMessage).text.contains("Indonesia"))
        info.findViewById<View>(R.id.btnGotIt).performClick()

        val next = shadowOf(info).nextStartedActivity
        // The transfer handed on is equal to the one given to the starter.
        assertEquals(transfer, next.getSerializableExtra("remittance_international_transfer_data _key"))
        open(FavoriteRecipientsActivity::class.java, next)
        // The info screen finishes as it hands the transfer on.
        assertTrue(info.isFinishing)
    }

    /** A quote of [amount] to Indonesia from the server stand-in, as the amount step took it. */
    private fun quotedTransfer(amount: String, corridor: String = "ID", country: LocalCountry = LocalCountry("ID", "IDR", "Indonesia")): InternationalTransferData {
        // Takes the Remittance API from the app component and calls it synchronously on the test
        // thread; the !! fails the test if the response has no body.
        val quote = BigPayApp.component(app).get(RemittanceApi::class.java)
            .getQuote(RemittanceApi.QuoteRequest(corridor, BigDecimal(amount), null)).execute().body()!!
        // The quote id becomes origId, so a later send refers to the quote the server holds.
        return InternationalTransferData(country, quote.sendAmount, quote.receiveAmount,
            quote.rate, quote.fee, origId = quote.quoteId)
    }

    /** Opens the review as its starter does and sends ([send]); the screen started next. */
    private fun reviewAndSend(amount: String, beforeSend: () -> Unit = {}): Intent {
        // The recipient and bank are given directly instead of being filled in on a form.
        val data = PaymentData(internationalTransfer = quotedTransfer(amount), firstName = "Siti", lastName = "Rahma",
            bankName = "Bank Central Asia", bankId = "101", accountNumber = "1234567890")
        // Starts the review as the recipient form would, with the transfer passed separately.
        ReviewRecipientDetailsActivity.startInternational(host, data, data.internationalTransfer!!)
        return send(open(ReviewRecipientDetailsActivity::class.java, shadowOf(host).nextStartedActivity), beforeSend)
    }

    /** Taps send on [review], passes the OTP and the passcode ([beforeSend] runs before it): the check-recipient pop-up shows while sending; the screen started next. */
    private fun send(review: ReviewRecipientDetailsActivity, beforeSend: () -> Unit = {}): Intent {
        // Confirming on the review first asks for an OTP, started for a result.
        review.findViewById<TextView>(R.id.confirmRecipientDetails).performClick()
        val otp = shadowOf(review).nextStartedActivityForResult
        assertEquals(OtpVerificationActivity::class.java.name, otp.intent.component!!.className)
        // Answers the OTP step with a token under the extra key the review reads.
        shadowOf(review).receiveResult(otp.intent, Activity.RESULT_OK, Intent().putExtra("bp.otptoken", "otp-token"))
        // A valid OTP leads next to the passcode step.
        val passcode = shadowOf(review).nextStartedActivityForResult
        assertEquals(PasscodeActivity::class.java.name, passcode.intent.component!!.className)
        // Drains any other started screens so the reads after the passcode see only what it
        // triggers.
        while (shadowOf(review).nextStartedActivity != null) Unit
        // The hook runs after the OTP and before the passcode result, which is the point where the
        // aServerOutOfReachOpensTheNoNetworkScreen test shuts the server.
        beforeSend()
        shadowOf(review).receiveResult(passcode.intent, Activity.RESULT_OK, null)
        // The check-recipient pop-up is started as soon as the passcode result arrives, before the
        // server replies.
        assertEquals(CheckRemittanceRecipientPopupActivity::class.java.name, shadowOf(review).nextStartedActivity.component!!.className)
        // Waits for the send's outcome to start its screen, which is what the function returns.
        awaitMain { shadowOf(review).peekNextStartedActivity() != null }
        return shadowOf(review).nextStartedActivity
    }

    @Test
    fun aRefusedTransferOpensTheFailScreen() {
        // Only 20.00 for a 100.00 send, so the server refuses it.
        signedIn.server.state.payments.credit("user-1", BigDecimal("20.00"))
        val fail = open(RemittanceFailActivity::class.java, reviewAndSend("100.00"))

        assertTrue(fail.findViewById<TextView>(R.id.tryAgainSecondTv).text.isNotBlank())
        // A refused send records no transfer and leaves the balance untouched.
        assertTrue(signedIn.server.state.remittance.transfers.isEmpty())
        assertEquals(BigDecimal("20.00"), signedIn.server.state.payments.balance("user-1"))
    }

    @Test
    fun aTransferHeldForReviewOpensThePendingScreen() {
        // 5000.00 covers a send of 4000.00, which the server holds for review.
        signedIn.server.state.payments.credit("user-1", BigDecimal("5000.00"))
        val pending = open(RemittancePendingActivity::class.java, reviewAndSend("4000.00"))

        // The one transfer recorded is marked pending.
        assertTrue(signedIn.server.state.remittance.transfers.single().pending)
        pending.findViewById<Button>(R.id.btnNext).performClick()
        val home = shadowOf(pending).nextStartedActivity
        assertEquals(ActiveCardMainActivity::class.java.name, home.component!!.className)
        // The home lists it as a locked remittance, which opens as an international transfer.
        val row = signedIn.homeList(home).getChildAt(0) as TextView
        // The row starts with the recipient's name and ends in the destination currency, IDR.
        assertTrue(row.text.startsWith("Siti Rahma ") && row.text.endsWith(" IDR"))
        // Clears the queue so the next started activity is the one the row's click opens.
        shadowOf(pending).clearNextStartedActivities()
        row.performClick()
        val locked = open(LockedTransactionDetailsActivity::class.java, shadowOf(pending).nextStartedActivity)
        // The locked detail screen labels the transfer as international.
        assertEquals("International transfer", locked.findViewById<TextView>(R.id.transactionCategoryText).text.toString())
    }

    @Test
    fun aServerOutOfReachOpensTheNoNetworkScreen() {
        signedIn.server.state.payments.credit("user-1", BigDecimal("500.00"))
        // Closing the server just before the passcode result means the send cannot reach it.
        open(RemittanceNoNetworkActivity::class.java, reviewAndSend("100.00") { signedIn.server.close() })
        // Nothing was debited.
        assertEquals(BigDecimal("500.00"), signedIn.server.state.payments.balance("user-1"))
    }
}
