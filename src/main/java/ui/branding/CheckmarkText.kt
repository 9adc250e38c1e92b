/*
 * Each option names the CheckmarkStrings property that holds the string shown for it.
 */
package ui.branding

import ui.branding.elements.CheckmarkStrings
import kotlin.reflect.KProperty1

enum class CheckmarkText(val property: KProperty1<CheckmarkStrings, String>){
    APPROVE(CheckmarkStrings::authorize),
    SUCCESS(CheckmarkStrings::creditSuccess),
    COMPLETE(CheckmarkStrings::paymentComplete)
}
