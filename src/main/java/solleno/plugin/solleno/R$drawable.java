/*
 * Maps drawable names to integer resource IDs in alphabetical name order. The ic_call_ fields run
 * from 2131231094 to 2131231099 and the notification_ fields start at 2131231187.
 * notification_icon_background is 2131231194 while notification_oversize_large_icon_bg is
 * 2131231196, so the IDs are not contiguous and must be read from the fields, not computed.
 */
package solleno.plugin.solleno;

public final class R$drawable {
    public static int ic_call_answer = 2131231094;
    public static int ic_call_answer_low = 2131231095;
    public static int ic_call_answer_video = 2131231096;
    public static int ic_call_answer_video_low = 2131231097;
    public static int ic_call_decline = 2131231098;
    public static int ic_call_decline_low = 2131231099;
    public static int notification_action_background = 2131231187;
    public static int notification_bg = 2131231188;
    public static int notification_bg_low = 2131231189;
    public static int notification_bg_low_normal = 2131231190;
    public static int notification_bg_low_pressed = 2131231191;
    public static int notification_bg_normal = 2131231192;
    public static int notification_bg_normal_pressed = 2131231193;
    public static int notification_icon_background = 2131231194;
    public static int notification_oversize_large_icon_bg = 2131231196;
    public static int notification_template_icon_bg = 2131231197;
    public static int notification_template_icon_low_bg = 2131231198;
    public static int notification_tile_bg = 2131231199;
    public static int notify_panel_notification_icon_bg = 2131231200;
}
