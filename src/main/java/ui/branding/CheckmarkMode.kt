/*
 * Checkmark display options; SensoryBrandingView derives its measured height scale from them.
 */
package ui.branding

enum class CheckmarkMode {
    CHECKMARK,
    CHECKMARK_WITH_TEXT,
    NONE
}
