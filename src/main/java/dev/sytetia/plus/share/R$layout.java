/*
 * Holds int identifiers for layout resources: a custom dialog, two split-test activity layouts,
 * and notification action and template parts such as chronometer and time.
 */
package dev.sytetia.plus.share;

public final class R$layout {
    public static int custom_dialog = 2131558459;
    public static int ime_base_split_test_activity = 2131558490;
    public static int ime_secondary_split_test_activity = 2131558491;
    public static int notification_action = 2131558566;
    public static int notification_action_tombstone = 2131558567;
    public static int notification_template_custom_big = 2131558575;
    public static int notification_template_icon_group = 2131558576;
    public static int notification_template_part_chronometer = 2131558580;
    public static int notification_template_part_time = 2131558581;
}
