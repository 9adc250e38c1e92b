package com.telsalia.bigpay.ui.keyboardwarning

import android.app.Activity
import base.AppSettings
import com.telsalia.bigpay.app.BigPayApp

/** The app's settings from the screen's object graph. */
fun Activity.getAppSettings(): AppSettings = BigPayApp.component(this).get(AppSettings::class.java)
