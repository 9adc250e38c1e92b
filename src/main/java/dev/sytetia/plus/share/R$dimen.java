/*
 * Holds int identifiers for dimension resources, in two groups: compat_ entries for button insets
 * and padding, control corners and large notification icon limits, and notification_ entries for
 * icon sizes, margins, padding and text sizes.
 */
package dev.sytetia.plus.share;

public final class R$dimen {
    public static int compat_button_inset_horizontal_material = 2131165281;
    public static int compat_button_inset_vertical_material = 2131165282;
    public static int compat_button_padding_horizontal_material = 2131165283;
    public static int compat_button_padding_vertical_material = 2131165284;
    public static int compat_control_corner_material = 2131165285;
    /**
     * The large-icon maximum has separate height and width identifiers, so each axis is looked up
     * through its own field.
     */
    public static int compat_notification_large_icon_max_height = 2131165286;
    public static int compat_notification_large_icon_max_width = 2131165287;
    public static int notification_action_icon_size = 2131166018;
    public static int notification_action_text_size = 2131166019;
    public static int notification_big_circle_margin = 2131166020;
    public static int notification_content_margin_start = 2131166021;
    public static int notification_large_icon_height = 2131166022;
    public static int notification_large_icon_width = 2131166023;
    public static int notification_main_column_padding_top = 2131166024;
    public static int notification_media_narrow_margin = 2131166025;
    public static int notification_right_icon_size = 2131166026;
    public static int notification_right_side_padding_top = 2131166027;
    public static int notification_small_icon_background_padding = 2131166028;
    public static int notification_small_icon_size_as_large = 2131166029;
    public static int notification_subtext_size = 2131166030;
    /**
     * The plain top pad and the _large_text top pad are two distinct resources with consecutive
     * identifiers.
     */
    public static int notification_top_pad = 2131166031;
    public static int notification_top_pad_large_text = 2131166032;
}
