/*
 * Holds int identifiers for string resources: mostly call notification labels for answer, video
 * answer, decline and hang-up actions and for incoming, ongoing and screening text, plus a startup
 * entry and an info overflow entry.
 */
package dev.sytetia.plus.share;

public final class R$string {
    public static int androidx_startup = 2131951650;
    public static int call_notification_answer_action = 2131951786;
    public static int call_notification_answer_video_action = 2131951787;
    public static int call_notification_decline_action = 2131951788;
    public static int call_notification_hang_up_action = 2131951789;
    public static int call_notification_incoming_text = 2131951790;
    public static int call_notification_ongoing_text = 2131951791;
    public static int call_notification_screening_text = 2131951792;
    public static int status_bar_notification_info_overflow = 2131956461;
}
