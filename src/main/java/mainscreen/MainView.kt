package mainscreen

import android.app.Activity
import androidx.arch.core.util.Function
import bnpl.BnplTransaction
import com.telsalia.bigpay.model.network.response.CardData
import com.telsalia.bigpay.ui.main.MainViewCallbacks
import java.util.Date
import jn.LoginPrompt
import model.VersionInfo
import rt.Announcement
import tm.CategoryItem
import vr.MainDestinations

/** The home screen as its presenter drives it: tabs, bars and the pop-ups and screens it opens. */
interface MainView : MainViewCallbacks {

    /** Shows or hides the bar of transactions picked to pay back in instalments. */
    fun setBnplBarVisible(show: Boolean)

    /** The transactions picked to pay back in instalments, with their total. */
    fun showSelectedTransactions(paymentDetails: Set<BnplTransaction>)

    fun showRatingPopup()

    fun showLoginPrompt(loginPrompt: LoginPrompt)

    /** Registers [listener] for the result of [requestCode]; [onResultSetter] then starts that screen. */
    fun registerActivityResultListener(listener: ActivityResultListener, requestCode: Int, onResultSetter: Function<Activity, Unit>)

    /** Slides the bottom tab bar in or out. */
    fun setTabBarVisible(show: Boolean)

    /** Opens the analytics tab on [month]. */
    fun showAnalyticsMonth(month: Date)

    fun openAnalyticsTab()

    fun openPaymentsTab()

    fun openCardTab()

    /** Opens the QR scanner to pay the announced subsidised fuel price. */
    fun openQrScanner(fuelPrice: Announcement)

    fun showBillsReminder(billsReminderData: CategoryItem)

    fun openCardAddress(card: CardData, address: String)

    fun openMyProfile()

    fun openFraudLock()

    fun openReferralRewards()

    fun showNoInternetMessage()

    fun showPopup(payload: MainDestinations.MainDestination)

    /** Whether the screen runs its own default start-up flow (pop-ups, prompts) when shown. */
    fun isDefaultFlowEnabled(): Boolean

    /** The server's version answer, passed to the screen by its presenter. */
    fun injectDependencies(versionInfo: VersionInfo)
}
