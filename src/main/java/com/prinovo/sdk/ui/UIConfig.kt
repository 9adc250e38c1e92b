/*
 * Turns a config JSON into the global theme. The optional uiKit object supplies hex colors, a
 * button shape, a powered-by flag and logo URLs, and each missing key falls back to a built-in hex
 * constant. Colors are parsed into locals and written to Au10Theme only at the end. Button
 * drawables are set as soon as the shape is read, and logos download on background threads that
 * update the theme whenever they finish.
 */
package com.prinovo.sdk.ui

import android.graphics.BitmapFactory
import android.graphics.Color
import com.prinovo.sdk.core.ConfigManager
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.ui.ThemeColors.Companion.CHARCOAL
import com.prinovo.sdk.ui.ThemeColors.Companion.CORAL
import com.prinovo.sdk.ui.ThemeColors.Companion.MINT
import com.prinovo.sdk.ui.ThemeColors.Companion.NAVY
import com.prinovo.sdk.ui.ThemeColors.Companion.OFF_WHITE
import com.prinovo.sdk.ui.ThemeColors.Companion.WHITE
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.URL
import java.net.URLConnection
import org.json.JSONException
import org.json.JSONObject

internal object UIConfig {
    /**
     * Without uiKit, the whole palette resets to the defaults, e.g. navy primary in light mode and
     * white in dark mode, while the logos are left as they were.
     */
    @Throws(JSONException::class)
    fun parseUiKitTheme(json: JSONObject) {
        var primaryColor = Color.parseColor(NAVY)
        var primaryColorDarkMode = Color.parseColor(WHITE)
        var infoColor = Color.parseColor(CHARCOAL)
        var failColor = Color.parseColor(CORAL)
        var successColor = Color.parseColor(MINT)
        var titleColorDarkMode = Color.parseColor(WHITE)
        var titleColor = Color.parseColor(NAVY)
        var backgroundColor = Color.parseColor(OFF_WHITE)
        var buttonTextColor = Color.parseColor(WHITE)
        var buttonTextColorDarkMode = Color.parseColor(NAVY)
        var showPoweredBy = true
        if (json.isNull("uiKit")) {
            Au10Theme.setFullButton(R.drawable.au10_rounded_button_bg)
            Au10Theme.setBorderedButton(R.drawable.au10_rounded_button_frame_bg)
        } else {
            // uiKit must be a JSON object here; any other non-null value makes optJSONObject
            // return null and the !! throw.
            val uiKitJson = json.optJSONObject("uiKit")!!
            // Starts the downloads before the rest is parsed, so they run even if a later
            // parseColor throws.
            applyCustomLogos(uiKitJson)
            // A shape that is neither of the two known values nor null sets no drawables, so the
            // previous button backgrounds stay.
            val buttonShape =
                if (uiKitJson.isNull("buttonShape")) null else uiKitJson.getString("buttonShape")
            if (buttonShape == ConfigManager.ButtonShape.RECTANGLE.value) {
                Au10Theme.setFullButton(R.drawable.au10_rectangled_button_bg)
                Au10Theme.setBorderedButton(R.drawable.au10_rectangled_button_frame_bg)
            } else if (buttonShape == ConfigManager.ButtonShape.ROUNDED.value) {
                Au10Theme.setFullButton(R.drawable.au10_rounded_button_bg)
                Au10Theme.setBorderedButton(R.drawable.au10_rounded_button_frame_bg)
            } else if (buttonShape == null) {
                Au10Theme.setFullButton(R.drawable.au10_rounded_button_bg)
                Au10Theme.setBorderedButton(R.drawable.au10_rounded_button_frame_bg)
            }

            // A color string that parseColor can't read throws IllegalArgumentException, leaving
            // the colors and powered-by flag unchanged, although the drawables are already set and
            // the logo downloads are already running.
            primaryColor =
                Color.parseColor(uiKitJson.optString("captureColor", NAVY))
            primaryColorDarkMode = Color.parseColor(
                uiKitJson
                    .optString("captureColorDarkMode", WHITE)
            )
            infoColor =
                Color.parseColor(uiKitJson.optString("infoColor", CHARCOAL))
            backgroundColor =
                Color.parseColor(uiKitJson.optString("backgroundColor", OFF_WHITE))
            titleColor = Color.parseColor(uiKitJson.optString("titleColor", NAVY))
            titleColorDarkMode =
                Color.parseColor(uiKitJson.optString("titleColorDarkMode", WHITE))
            successColor = Color.parseColor(uiKitJson.optString("successColor", MINT))
            failColor = Color.parseColor(uiKitJson.optString("errorColor", CORAL))
            buttonTextColor =
                Color.parseColor(uiKitJson.optString("buttonTextColor", WHITE))
            buttonTextColorDarkMode = Color.parseColor(
                uiKitJson
                    .optString("buttonTextColorDarkMode", NAVY)
            )
            showPoweredBy = uiKitJson.optBoolean("showPoweredBy", true)
        }
        // The disabled button color is fixed in both modes and can't be set from JSON.
        val lightColors = ThemeColors(
            primaryColor,
            infoColor,
            successColor,
            failColor,
            titleColor,
            backgroundColor,
            buttonTextColor,
            Color.parseColor("#EFF0F2")
        )
        // The dark info color is always white and the dark background always navy, whatever uiKit
        // holds; success and fail colors are shared with light mode.
        val darkColors = ThemeColors(
            primaryColorDarkMode,
            Color.WHITE,
            successColor,
            failColor,
            titleColorDarkMode,
            Color.parseColor(NAVY),
            buttonTextColorDarkMode,
            Color.parseColor("#4F4A74")
        )
        // Runs only after every parse has succeeded, so the two palettes are replaced together or
        // not at all.
        Au10Theme.setDarkColors(darkColors)
        Au10Theme.setLightColors(lightColors)
        Au10Theme.showPoweredBy = showPoweredBy
    }

    /**
     * Each non-empty URL gets its own thread; an empty or missing key starts none and keeps any
     * earlier logo.
     */
    private fun applyCustomLogos(uiKitJson: JSONObject) {
        if (uiKitJson.optString("customLogo", "").length > 0) {
            Thread { loadLightLogo(uiKitJson) }.start()
        }

        if (uiKitJson.optString("customLogoDark", "").length > 0) {
            Thread { loadDarkLogo(uiKitJson) }.start()
        }
    }

    /**
     * Fetches the image through the instrumented connection and closes the stream after decoding;
     * it runs off the calling thread and may finish after parseUiKitTheme returns.
     */
    private fun loadLightLogo(json: JSONObject) {
        try {
            val logoStream =
                (FirebasePerfUrlConnection.instrument(URL(json.optString("customLogo")).openConnection()) as URLConnection).inputStream
            // If the data can't be decoded, decodeStream returns null, and passing that to the
            // non-null setter throws, which the catch below logs.
            val bmp = logoStream.use { BitmapFactory.decodeStream(it) }
            Au10Theme.setLightLogo(bmp)
            // if no DarkMode Logo has been set we want to show the same logo
            if (json.optString("customLogoDark", "").length == 0) {
                Au10Theme.setDarkLogo(bmp)
            }
        } catch (e: Exception) {
            // Any download or decode error is only logged, and the previous logo remains.
            ErrorLogger.log(e.message)
        }
    }

    /**
     * Mirrors loadLightLogo for the dark URL; when both URLs are given, each thread sets only its
     * own logo, so the order in which they finish doesn't matter.
     */
    private fun loadDarkLogo(json: JSONObject) {
        try {
            val logoStream =
                (FirebasePerfUrlConnection.instrument(URL(json.optString("customLogoDark")).openConnection()) as URLConnection).inputStream
            val bmp = logoStream.use { BitmapFactory.decodeStream(it) }
            Au10Theme.setDarkLogo(bmp)
            // if no LightMode Logo has been set we want to show the same logo
            if (json.optString("customLogo", "").length == 0) {
                Au10Theme.setLightLogo(bmp)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e.message)
        }
    }
}
