package balance

import android.content.Context
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity

/** Opens the user's balance: the home tab of the main screen, which shows it. */
object BalanceNavigator {

    fun openBalance(context: Context) {
        ActiveCardMainActivity.navigate(context, navigateToHomeTab = true)
    }
}
