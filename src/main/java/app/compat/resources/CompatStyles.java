/*
 * Integer constants for text appearance and widget style resources, under compat-style names, so
 * code can refer to these styles by field instead of by literal value; the class is final and has
 * only static fields.
 */
package app.compat.resources;

public final class CompatStyles {
  public static final int TextAppearance_Compat_Notification = 0x7f1001a4;
  public static final int TextAppearance_Compat_Notification_Info = 0x7f1001a5;
  public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1001a6;
  public static final int TextAppearance_Compat_Notification_Time = 0x7f1001a7;
  public static final int TextAppearance_Compat_Notification_Title = 0x7f1001a8;
  public static final int Widget_Compat_NotificationActionContainer = 0x7f100291;
  public static final int Widget_Compat_NotificationActionText = 0x7f100292;
  public static final int Widget_Support_CoordinatorLayout = 0x7f100315;
}
