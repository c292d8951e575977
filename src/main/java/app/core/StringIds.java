/*
 * Maps fixed names to int identifiers. Most constants are initialized inline, which makes them
 * compile-time constants that are copied into each class reading them. The seven music_quality,
 * production and staging fields are blank finals set in the static block, so reads of them go
 * through the field at run time. Changing an inline value therefore requires every user to be
 * recompiled, while changing a static-block value does not.
 */
package app.core;

public final class StringIds {
    /**
     * Because it is declared without a value, this field is assigned once in the static
     * initializer and is not a constant expression, so it cannot serve as a switch case label.
     */
    public static final int music_quality_mid_text;
    /**
     * The moe_ constants occupy the consecutive values from 2131820747 to 2131820752, with
     * moe_inbox_name lowest and moe_unregister highest.
     */
    public static final int moe_unregister = 2131820752;
    /**
     * The abc_ constants fill the unbroken run from 2131820544 to 2131820582 with no value
     * repeated, so every value in that range is already held by some abc_ name.
     */
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int notification_work_profile_content_description = 2131820781;
    public static final int invalid_number = 2131820737;
    public static final int common_signin_button_text = 2131820625;
    public static final int common_open_on_phone = 2131820624;
    public static final int moe_message_to_unregister = 2131820749;
    /**
     * The common_ constants likewise cover 2131820609 to 2131820626, with each value used once.
     */
    public static final int common_google_play_services_unknown_issue = 2131820617;
    public static final int moe_inbox_name = 2131820747;
    public static final int music_quality_auto_text;
    public static final int abc_searchview_description_search = 2131820577;
    public static final int search_menu_title = 2131820818;
    public static final int app_name = 2131820588;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int common_google_play_services_updating_text = 2131820622;
    public static final int moe_register = 2131820751;
    public static final int download_complete = 2131820642;
    /**
     * This is the highest value in the class, 2131820849, one above staging.
     */
    public static final int status_bar_notification_info_overflow = 2131820849;
    public static final int abc_menu_sym_shortcut_label = 2131820572;
    public static final int abc_searchview_description_query = 2131820576;
    public static final int common_google_play_services_install_title = 2131820614;
    public static final int moe_message_to_register = 2131820748;
    /**
     * Like staging, this field is assigned in the static block, unlike dev, which is an inline
     * constant.
     */
    public static final int production;
    public static final int common_google_play_services_notification_channel_name = 2131820615;
    public static final int abc_shareactionprovider_share_with_application = 2131820581;
    public static final int abc_searchview_description_voice = 2131820579;
    public static final int music_quality_low_text;
    public static final int common_google_play_services_unsupported_text = 2131820618;
    public static final int common_google_play_services_enable_button = 2131820609;
    public static final int abc_menu_shift_shortcut_label = 2131820570;
    public static final int moe_notification_center_empty = 2131820750;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_searchview_description_clear = 2131820575;
    public static final int abc_shareactionprovider_share_with = 2131820580;
    public static final int common_google_play_services_notification_ticker = 2131820616;
    public static final int download_notification = 2131820643;
    public static final int staging;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int common_google_play_services_install_button = 2131820612;
    public static final int dev = 2131820637;
    public static final int abc_font_family_body_1_material = 2131820552;
    public static final int abc_capital_on = 2131820551;
    public static final int music_quality_high_text;
    public static final int common_google_play_services_wear_update_text = 2131820623;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_font_family_button_material = 2131820554;
    public static final int common_signin_button_text_long = 2131820626;
    public static final int abc_search_hint = 2131820574;
    public static final int common_google_play_services_update_text = 2131820620;
    public static final int abc_font_family_menu_material = 2131820561;
    public static final int abc_font_family_body_2_material = 2131820553;
    public static final int abc_prepend_shortcut_label = 2131820573;
    public static final int abc_font_family_display_1_material = 2131820556;
    public static final int common_google_play_services_enable_title = 2131820611;
    public static final int abc_font_family_display_2_material = 2131820557;
    public static final int abc_font_family_headline_material = 2131820560;
    public static final int abc_font_family_display_3_material = 2131820558;
    public static final int abc_font_family_display_4_material = 2131820559;
    public static final int abc_font_family_title_material = 2131820563;
    public static final int abc_font_family_subhead_material = 2131820562;
    public static final int abc_menu_ctrl_shortcut_label = 2131820565;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int music_quality_hd_text;
    public static final int common_google_play_services_enable_text = 2131820610;
    public static final int common_google_play_services_install_text = 2131820613;
    public static final int abc_menu_space_shortcut_label = 2131820571;
    public static final int abc_menu_delete_shortcut_label = 2131820566;
    public static final int abc_menu_alt_shortcut_label = 2131820564;
    public static final int common_google_play_services_update_button = 2131820619;
    public static final int abc_menu_function_shortcut_label = 2131820568;
    public static final int abc_menu_enter_shortcut_label = 2131820567;
    public static final int abc_searchview_description_submit = 2131820578;
    public static final int abc_menu_meta_shortcut_label = 2131820569;
    public static final int abc_font_family_caption_material = 2131820555;
    public static final int abc_toolbar_collapse_description = 2131820582;
    public static final int common_google_play_services_update_title = 2131820621;

    static {
        // The five music_quality values step by two, from 2131820764 for auto to 2131820772 for
        // mid, so the odd values between them are not assigned in this class.
        music_quality_auto_text = 2131820764;
        music_quality_hd_text = 2131820766;
        music_quality_high_text = 2131820768;
        music_quality_low_text = 2131820770;
        music_quality_mid_text = 2131820772;
        // These assignments run once during class initialization, which the JVM completes before
        // any other class reads these fields.
        production = 2131820804;
        staging = 2131820848;
    }
}
