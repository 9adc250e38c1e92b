package op

import android.app.Activity
import com.telsalia.bigpay.flutter.FlutterBPActivity
import javax.inject.Inject
import jn.LoginPrompt
import routes.FlutterRoute

/** Opens a [LoginPrompt]'s screen for a result, answered to the caller's onActivityResult with [requestCode]. */
class LoginPromptsNavigator @Inject constructor() {

    fun navigate(loginPrompt: LoginPrompt, activity: Activity, requestCode: Int) {
        FlutterBPActivity.startForResultWithScreen(activity, FlutterRoute(loginPrompt.route), requestCode)
    }
}
