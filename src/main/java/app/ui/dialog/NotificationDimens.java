/*
 * Holds fixed integer IDs for notification dimensions such as badge size, large-icon size and
 * padding, text sizes and top padding, so code can refer to them by name.
 */
package app.ui.dialog;

/**
 * These are compile-time constants, so their values are inlined wherever they are used.
 */
public final class NotificationDimens {
    public static final int notification_badge_size = 2131165435;
    public static final int notification_large_icon_circle_padding = 2131165438;
    public static final int notification_large_icon_height = 2131165439;
    public static final int notification_large_icon_width = 2131165440;
    public static final int notification_subtext_size = 2131165447;
    public static final int notification_text_size = 2131165448;
    public static final int notification_title_text_size = 2131165449;
    public static final int notification_top_pad = 2131165450;
    public static final int notification_top_pad_large_text = 2131165451;
    public static final int notification_top_pad_large_text_narrow = 2131165452;
    public static final int notification_top_pad_narrow = 2131165453;
}
