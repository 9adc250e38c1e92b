package com.telsalia.bigpay.ui.passcode.forgot

import android.app.Activity
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import inform.GenericInformModel

/** Opens the information screen for a result, under the argument names the forgot-passcode screen uses. */
internal fun GenericInformActivity.Launcher.launchForResult(activity: Activity, requestCode: Int, genericInformModel: GenericInformModel) =
    launchForResult(context = activity, requestCode = requestCode, configuration = genericInformModel)
