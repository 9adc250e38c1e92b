/*
 * A RelativeLayout that inflates a backdrop, a logo and a checkmark, and plays them with haptic
 * and sound elements as one branded animation. validateBackdropColor checks the backdrop, picks a
 * logo color and pushes a SensoryConfig built from all current settings to every element.
 * Assigning backdropColor reruns it, and so does each startAnimation call. startAnimation then
 * resets the elements and starts the logo, haptic and sound together, with an atomic flag refusing
 * overlapping runs. onMeasure clamps the width to the window and derives the height from the width
 * and checkmarkMode.
 */
package ui.branding

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.widget.RelativeLayout
import color.ColorContrast
import com.visa.R
import com.visa.internal.CheckmarkElement
import com.visa.internal.LogoElement
import ui.branding.elements.BrandingConfig
import ui.branding.elements.HapticElement
import ui.branding.elements.Palette
import ui.branding.elements.SensoryConfig
import ui.branding.elements.SensoryElement
import ui.branding.elements.SoundElement
import util.MathUtils
import java.util.concurrent.atomic.AtomicBoolean

class SensoryBrandingView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private val animationInProgressMessage =
        "Previous animation still in progress, cannot start a new animation."
    private val invalidContrastMessage =
        "Invalid background color selected, contrast levels are below 3:1 against #FFFFFF and #1434CB."
    private val alphaNotSupportedMessage = "Alpha channel is not supported for backdrop color."

    /**
     * The setter ignores the returned message, so an unusable color is stored but not applied to
     * the elements until a later startAnimation call reports it.
     */
    var backdropColor: Int = Color.WHITE
        set(value) {
            field = value
            validateBackdropColor()
        }
    /**
     * These plain properties reach the elements only at the next validateBackdropColor call, for
     * example through startAnimation or a backdropColor assignment.
     */
    var soundEnabled: Boolean = true
    var hapticEnabled: Boolean = true
    /**
     * The setter only requests a new layout, because checkmarkMode changes the height computed in
     * onMeasure; elements see the new mode only at the next validateBackdropColor call.
     */
    var checkmarkMode: CheckmarkMode = CheckmarkMode.CHECKMARK_WITH_TEXT
        set(value){
            field = value
            requestLayout()
        }
    var checkmarkText: CheckmarkText = CheckmarkText.COMPLETE
    var languageCode: String = "en"

    private val logoGroup: LogoElement
    private val hapticElement = HapticElement()
    private val soundElement = SoundElement()
    private val checkmarkGroup: CheckmarkElement
    private val backdropCanvas: View
    /**
     * True from the moment a start is accepted until validation fails or the logo's completion
     * callback runs.
     */
    private val animating = AtomicBoolean(false)
    private val brandingConfig: BrandingConfig = BrandingConfig(context)
    private val elements: Array<SensoryElement>

    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.sensory_branding, this, true)
        backdropCanvas = layout.findViewById(R.id.backdrop_canvas)
        logoGroup = layout.findViewById(R.id.logo_group)
        checkmarkGroup = layout.findViewById(R.id.checkmark_group)
        // All four elements receive the same config and are reset together in this order.
        elements = arrayOf(logoGroup,checkmarkGroup,hapticElement,soundElement)
        // The initializer of backdropColor does not run its setter, so this call applies the
        // initial config. It must come after elements is assigned, which the method uses.
        this.validateBackdropColor()
        Log.d("ExampleBranding", "SensoryBrandingView has initialized.")
    }

    /**
     * Applies the backdrop color and current settings to all elements.
     * Returns an error message, or an empty string when the backdrop color is usable.
     */
    fun validateBackdropColor(): String {
        // Any translucent color fails, for example 0x80FFFFFF, whose alpha is 0x80.
        if(Color.alpha(backdropColor) != 0xFF) {
            return alphaNotSupportedMessage
        } else {
            // Pick the logo color with the better contrast, as long as one of them exceeds 3:1.
            var logoColor: Int? = when {

                // Both comparisons are strict, so a ratio of exactly 3.0 fails. On a tie between
                // white and brand blue, brand blue is chosen.
                ColorContrast.contrastRatio(
                    Color.WHITE,
                    backdropColor
                ) > 3.0 || ColorContrast.contrastRatio(
                    Palette.BRAND_BLUE,
                    backdropColor
                ) > 3.0 -> if (ColorContrast.contrastRatio(
                        Color.WHITE,
                        backdropColor
                    ) > ColorContrast.contrastRatio(Palette.BRAND_BLUE, backdropColor)
                ) Color.WHITE else Palette.BRAND_BLUE
                else -> null
            }
            if(null == logoColor) {
                return invalidContrastMessage
            } else {
                backdropCanvas.setBackgroundColor(backdropColor)
                // This local shadows the field, so this.brandingConfig is needed to pass the
                // field's BrandingConfig.
                val brandingConfig = SensoryConfig(
                    backdropColor,
                    logoColor,
                    soundEnabled,
                    hapticEnabled,
                    checkmarkMode,
                    checkmarkText,
                    languageCode,
                    this.brandingConfig
                )
                Log.d("ExampleBranding", "animate with config: $brandingConfig")
                elements.forEach { it.applyConfig(brandingConfig) }
                return ""
            }
        }
    }

    fun startAnimation(completion: (Error?) -> Unit){
        if(animating.get()) {
            // A call during a run fails at once through completion and leaves the elements
            // untouched.
            completion(Error(animationInProgressMessage))
        } else {
            animating.set(true)
            val messages = validateBackdropColor()
            if(messages.isNotBlank()){
                // Clearing the flag on a validation failure keeps a failed start from blocking
                // later ones.
                animating.set(false)
                completion(Error(messages))
            } else {
                elements.forEach { it.reset() }
                // Only the logo's callback ends the run. Haptic and sound get a null callback, so
                // their end is not awaited.
                logoGroup.show(context) {
                    animating.set(false)
                    completion(it)
                }
                hapticElement.play(context,null)
                soundElement.play(context,null)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthInPixel: Int
        // Without a hosting Activity, the default RelativeLayout measurement is used and no
        // clamping happens.
        val activity = findActivity(context) ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // On API 30 and above, the usable width is the window bounds minus the system bar insets.
        // Older versions read the width from the deprecated display metrics.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            widthInPixel = windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION") activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            widthInPixel = displayMetrics.widthPixels
        }
        // Keep the width between 20% and 60% of the usable window width, scaled by 1.38.
        var measureWidth = MeasureSpec.getSize(widthMeasureSpec)
            // Example: for a usable width of 1000 px, max is 828 and min is 276, so a requested
            // 900 becomes 828 and a requested 200 becomes 276.
            val max = widthInPixel * 0.6 * 1.38
            val min = widthInPixel * 0.2 * 1.38
            if(measureWidth > max) {
                measureWidth = MathUtils.roundToInt(max)
            } else if (measureWidth < min) {
                measureWidth = MathUtils.roundToInt(min)
            }
        val checkmarkScale = when(checkmarkMode){
            CheckmarkMode.CHECKMARK -> 1.6
            CheckmarkMode.CHECKMARK_WITH_TEXT -> 2.5
            CheckmarkMode.NONE -> 1.0
        }
        // The height is proportional to the clamped width, larger in text mode, and truncated by
        // toInt.
        val measureHeight = (measureWidth * 0.3197879858657244 * (0.724 * checkmarkScale)).toInt()
        // Both specs are EXACTLY, so the layout takes these sizes whatever mode the parent passed.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(measureWidth,MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measureHeight,MeasureSpec.EXACTLY))
    }

    companion object {
        /** Walks the ContextWrapper chain to find the hosting Activity, if any. */
        @JvmStatic
        fun findActivity(context: Context): Activity? {
            if (context is Activity) {
                return context
            }
            if (context is ContextWrapper) {
                // Each wrapper is unwrapped one level per call. A context that is neither an
                // Activity nor a wrapper ends the search with null.
                return findActivity(context.baseContext)
            }
            return null
        }
    }

}
