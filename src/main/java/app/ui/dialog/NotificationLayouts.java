/*
 * Fixed integer IDs naming notification layouts: a carousel, a custom action list and icon group,
 * a base template and two view-flipper directions.
 */
package app.ui.dialog;

public final class NotificationLayouts {
    public static final int carousel_custom = 2131492900;
    public static final int notification_material_action_list_custom = 2131492996;
    public static final int notification_template_icon_group_custom = 2131493005;
    public static final int notification_template_material_base = 2131493007;
    public static final int notification_view_flipper_left_ro_right = 2131493012;
    public static final int notification_view_flipper_right_to_left = 2131493013;
}
