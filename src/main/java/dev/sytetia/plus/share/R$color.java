/*
 * Holds int identifiers for color resources: ripple and secondary-text colors, each in an
 * androidx_core form and a plain form, plus call answer, call decline and notification colors.
 */
package dev.sytetia.plus.share;

public final class R$color {
    public static int androidx_core_ripple_material_light = 2131099676;
    public static int androidx_core_secondary_text_default_material_light = 2131099677;
    public static int call_notification_answer_color = 2131099719;
    public static int call_notification_decline_color = 2131099720;
    public static int notification_action_color_filter = 2131100488;
    public static int notification_icon_bg_color = 2131100489;
    public static int ripple_material_light = 2131100584;
    public static int secondary_text_default_material_light = 2131100586;
}
