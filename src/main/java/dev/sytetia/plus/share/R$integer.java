/*
 * Holds one int identifier for an integer resource, for other code to read.
 */
package dev.sytetia.plus.share;

public final class R$integer {
    public static int status_bar_notification_info_maxnum = 2131427400;
}
