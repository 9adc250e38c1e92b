/*
 * Keeps one process-wide theme, created on first access, that holds a light and a dark color set,
 * two logos, the button background drawables and the powered-by flag. Callers go only through the
 * companion. Its setters replace whole pieces, and the color and logo getters read the dark flag
 * at call time, so flipping dark switches every later lookup without re-setting anything. Values
 * stay until replaced, so a config parsed later overrides these built-in defaults.
 */
package com.prinovo.sdk.ui

import android.graphics.Bitmap
import android.graphics.Color
import com.prinovo.sdk.ui.ThemeColors.Companion.CHARCOAL
import com.prinovo.sdk.ui.ThemeColors.Companion.CORAL
import com.prinovo.sdk.ui.ThemeColors.Companion.MINT
import com.prinovo.sdk.ui.ThemeColors.Companion.NAVY
import com.prinovo.sdk.ui.ThemeColors.Companion.NAVY_ALT3
import com.prinovo.sdk.ui.ThemeColors.Companion.OFF_WHITE
import com.prinovo.sdk.ui.ThemeColors.Companion.WHITE
import com.prinovo.sdk.ui.ThemeColors.Companion.WHITE_ALT2
import com.prinovo.sdk.ui.ThemeColors.Companion.WHITE_ALT3

/**
 * Singleton holding the light and dark color themes, the logos and the button backgrounds of the UI.
 */
class Au10Theme private constructor() {
    /**
     * Built-in light palette, used until setLightColors replaces it.
     */
    private var lightColors: ThemeColors = ThemeColors(
        primaryColor = Color.parseColor(NAVY),
        infoColor = Color.parseColor(CHARCOAL),
        successColor = Color.parseColor(MINT),
        failColor = Color.parseColor(CORAL),
        titleColor = Color.parseColor(NAVY),
        backgroundColor = Color.parseColor(OFF_WHITE),
        buttonTextColor = Color.parseColor(WHITE),
        disabledButtonColor = Color.parseColor("#EFF0F2")
    )

    /**
     * Built-in dark palette, used until setDarkColors replaces it; primary and title are white,
     * and background and button text are navy.
     */
    private var darkColors: ThemeColors = ThemeColors(
        primaryColor = Color.parseColor(WHITE_ALT2),
        infoColor = Color.parseColor(CHARCOAL),
        successColor = Color.parseColor(MINT),
        failColor = Color.parseColor(CORAL),
        titleColor = Color.parseColor(WHITE_ALT3),
        backgroundColor = Color.parseColor(NAVY_ALT3),
        buttonTextColor = Color.parseColor(NAVY_ALT3),
        disabledButtonColor = Color.parseColor("#4F4A74")
    )

    /**
     * Chooses between the two palettes and the two logos; false by default, so the light theme
     * applies until it is changed.
     */
    private var dark = false

    private fun getCurrentColorTheme(): ThemeColors {
        if (dark) {
            return darkColors
        } else {
            return lightColors
        }
    }

    /**
     * Both logos stay null until set, so logo can return null; the UIConfig download threads fill
     * them asynchronously.
     */
    private var logoBmp: Bitmap? = null
    private var logoBmpDark: Bitmap? = null
    /**
     * Drawable resource ids; they read 0 until setFullButton or setBorderedButton runs.
     */
    var fullButtonBackground: Int = 0

    var borderedButtonBackground: Int = 0

    private var showPoweredBy = true

    companion object {
        private var instance: Au10Theme? = null

        /**
         * Creates the instance on the first call and returns that same one afterwards, which is
         * why the !! after every call never fails.
         */
        private fun getInstance(): Au10Theme? {
            if (instance == null) {
                instance = Au10Theme()
            }
            return instance
        }

        var dark: Boolean
            get() {
                return getInstance()!!.dark
            }
            set(value) {
                getInstance()!!.dark = value
            }

        fun setLightColors(colors: ThemeColors) {
            getInstance()!!.lightColors = colors
        }

        fun setDarkColors(colors: ThemeColors) {
            getInstance()!!.darkColors = colors
        }

        fun setLightLogo(logo: Bitmap) {
            getInstance()!!.logoBmp = logo
        }

        fun setDarkLogo(logo: Bitmap) {
            getInstance()!!.logoBmpDark = logo
        }

        /**
         * Picks the dark or light bitmap by the current dark flag; the choice is made on each read
         * and is not stored.
         */
        val logo: Bitmap?
            get() {
                return if (dark) {
                    getInstance()!!.logoBmpDark
                } else {
                    getInstance()!!.logoBmp
                }
            }

        /**
         * Each color getter resolves through getCurrentColorTheme on every read, e.g. with dark =
         * true, primaryColor returns darkColors.primaryColor.
         */
        val primaryColor: Int
            get() {
                return getInstance()!!.getCurrentColorTheme().primaryColor
            }

        val infoColor: Int
            get() {
                return getInstance()!!.getCurrentColorTheme().infoColor
            }

        val successColor: Int
            get() {
                return getInstance()!!.getCurrentColorTheme().successColor
            }

        val failColor: Int
            get() {
                return getInstance()!!.getCurrentColorTheme().failColor
            }

        val titleColor: Int
            get() {
                return getInstance()!!.getCurrentColorTheme().titleColor
            }

        val backgroundColor: Int
            get() {
                return getInstance()!!.getCurrentColorTheme().backgroundColor
            }

        val buttonTextColor: Int
            get() {
                return getInstance()!!.getCurrentColorTheme().buttonTextColor
            }

        val disabledButtonColor: Int
            get() {
                return getInstance()!!.getCurrentColorTheme().disabledButtonColor
            }

        /**
         * Returns the stored resource id, or 0 if no button shape has been applied yet.
         */
        val fullButtonBackground: Int
            get() {
                return getInstance()!!.fullButtonBackground
            }

        val borderedButtonBackground: Int
            get() {
                return getInstance()!!.borderedButtonBackground
            }

        fun setFullButton(drawable: Int) {
            getInstance()!!.fullButtonBackground = drawable
        }

        fun setBorderedButton(drawable: Int) {
            getInstance()!!.borderedButtonBackground = drawable
        }

        /**
         * Defaults to true; UIConfig sets it from the uiKit showPoweredBy flag, or back to true
         * when uiKit is absent.
         */
        var showPoweredBy: Boolean
            get() {
                return getInstance()!!.showPoweredBy
            }
            set(value) {
                getInstance()!!.showPoweredBy = value
            }
    }
}
