/*
 * Keeps a configuration JSON object and two theme flags in a process-wide object. applyConfig
 * stores new JSON and then reflectively invokes UIConfig.parseUiKitTheme on it, logging any
 * failure instead of throwing. The flags are plain state with setters and do not touch the JSON.
 */
package com.prinovo.sdk.core

import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.ui.UIConfig
import org.json.JSONObject

object ConfigManager {

    private var themeApplied: Boolean = false
    private var darkMode: Boolean = false
    /**
     * Public and JvmField, so Java code can replace it directly and skip applyConfig's theme
     * parsing.
     */
    @JvmField var config: JSONObject = JSONObject()

    const val uiKitKey = "uiKit"
    const val buttonShapeKey = "buttonShape"
    const val successColorKey = "successColor"
    const val errorColorKey = "errorColor"
    const val infoColorKey = "infoColor"
    const val backgroundColorKey = "backgroundColor"
    const val captureColorKey = "captureColor"
    const val captureColorDarkModeKey = "captureColorDarkMode"
    const val titleColorKey = "titleColor"
    const val titleColorDarkModeKey = "titleColorDarkMode"
    const val buttonTextColorKey = "buttonTextColor"
    const val buttonTextColorDarkModeKey = "buttonTextColorDarkMode"
    const val customLogoKey = "customLogo"
    const val customLogoDarkKey = "customLogoDark"
    const val showPoweredByKey = "showPoweredBy"

    fun setThemeApplied(flag: Boolean) { themeApplied = flag }
    fun isThemeApplied(): Boolean = themeApplied

    fun setDarkMode(dark: Boolean) { darkMode = dark }
    fun isDarkMode(): Boolean = darkMode

    fun getConfig(): JSONObject = config

    fun applyConfig(configJson: JSONObject) {
        // Assigned before parsing, so the new JSON stays in place even if the reflective call
        // below fails.
        this.config = configJson

        // The theme is parsed by calling UIConfig's singleton reflectively
        try {
            val uiConfig = UIConfig

            // A Kotlin object's singleton sits in a static INSTANCE field, so get(null) reads it
            // without a receiver.
            val instanceField = UIConfig::class.java.getDeclaredField("INSTANCE")
            val instance = instanceField.get(null)

            val parseMethod = UIConfig::class.java.getDeclaredMethod(
                "parseUiKitTheme",
                JSONObject::class.java
            )

            // Exceptions thrown inside parseUiKitTheme arrive wrapped in InvocationTargetException
            // and end up in the catch below.
            parseMethod.invoke(instance, config)

        } catch (t: Throwable) {
            ErrorLogger.logError(t)
        }
    }

    /**
     * Each shape carries its lowercase string form in value.
     */
    enum class ButtonShape(val value: String) {
        RECTANGLE("rectangle"),
        ROUNDED("rounded");
    }
}
