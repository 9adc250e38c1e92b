/*
 * Holds a single integer resource ID, 2131427400, as a static field that is not final.
 */
package solleno.plugin.solleno;

public final class R$integer {
    public static int status_bar_notification_info_maxnum = 2131427400;
}
