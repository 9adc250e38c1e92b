/*
 * Maps style names to integer resource IDs; values rise in name order but skip numbers, e.g.
 * TextAppearance_Compat_Notification_Info is 2132017789 and
 * TextAppearance_Compat_Notification_Line2 is 2132017791.
 */
package solleno.plugin.solleno;

public final class R$style {
    public static int TextAppearance_Compat_Notification = 2132017788;
    public static int TextAppearance_Compat_Notification_Info = 2132017789;
    public static int TextAppearance_Compat_Notification_Line2 = 2132017791;
    public static int TextAppearance_Compat_Notification_Time = 2132017794;
    public static int TextAppearance_Compat_Notification_Title = 2132017796;
    public static int Widget_Compat_NotificationActionContainer = 2132018190;
    public static int Widget_Compat_NotificationActionText = 2132018191;
}
