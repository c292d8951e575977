/*
 * Declares named int constants, grouped by name prefix, whose values rise with declaration order.
 * Each field is static final with a constant initializer, so code using it copies the number in at
 * compile time; changing a value here has no effect on already compiled callers until they are
 * rebuilt.
 */
package app.download;

public final class StringResources {
  /**
   * The 39 abc_ constants run without gaps from this value upward, one per field, up to
   * abc_toolbar_collapse_description.
   */
  public static final int abc_action_bar_home_description = 2131820544;

  public static final int abc_action_bar_up_description = 2131820545;

  public static final int abc_action_menu_overflow_description = 2131820546;

  public static final int abc_action_mode_done = 2131820547;

  public static final int abc_activity_chooser_view_see_all = 2131820548;

  public static final int abc_activitychooserview_choose_application = 2131820549;

  public static final int abc_capital_off = 2131820550;

  public static final int abc_capital_on = 2131820551;

  public static final int abc_font_family_body_1_material = 2131820552;

  public static final int abc_font_family_body_2_material = 2131820553;

  public static final int abc_font_family_button_material = 2131820554;

  public static final int abc_font_family_caption_material = 2131820555;

  public static final int abc_font_family_display_1_material = 2131820556;

  public static final int abc_font_family_display_2_material = 2131820557;

  public static final int abc_font_family_display_3_material = 2131820558;

  public static final int abc_font_family_display_4_material = 2131820559;

  public static final int abc_font_family_headline_material = 2131820560;

  public static final int abc_font_family_menu_material = 2131820561;

  public static final int abc_font_family_subhead_material = 2131820562;

  public static final int abc_font_family_title_material = 2131820563;

  public static final int abc_menu_alt_shortcut_label = 2131820564;

  public static final int abc_menu_ctrl_shortcut_label = 2131820565;

  public static final int abc_menu_delete_shortcut_label = 2131820566;

  public static final int abc_menu_enter_shortcut_label = 2131820567;

  public static final int abc_menu_function_shortcut_label = 2131820568;

  public static final int abc_menu_meta_shortcut_label = 2131820569;

  public static final int abc_menu_shift_shortcut_label = 2131820570;

  public static final int abc_menu_space_shortcut_label = 2131820571;

  public static final int abc_menu_sym_shortcut_label = 2131820572;

  public static final int abc_prepend_shortcut_label = 2131820573;

  public static final int abc_search_hint = 2131820574;

  public static final int abc_searchview_description_clear = 2131820575;

  public static final int abc_searchview_description_query = 2131820576;

  public static final int abc_searchview_description_search = 2131820577;

  public static final int abc_searchview_description_submit = 2131820578;

  public static final int abc_searchview_description_voice = 2131820579;

  public static final int abc_shareactionprovider_share_with = 2131820580;

  public static final int abc_shareactionprovider_share_with_application = 2131820581;

  public static final int abc_toolbar_collapse_description = 2131820582;

  /**
   * Values skip ahead here and between most later groups, so neighbouring fields are not always
   * one apart; don't derive one constant from another by adding an offset.
   */
  public static final int app_name = 2131820588;

  public static final int channel_desc = 2131820602;

  /**
   * The 15 common_google_play_services_ constants are consecutive, and common_open_on_phone and
   * the two common_signin_ constants continue that run directly.
   */
  public static final int common_google_play_services_enable_button = 2131820609;

  public static final int common_google_play_services_enable_text = 2131820610;

  public static final int common_google_play_services_enable_title = 2131820611;

  public static final int common_google_play_services_install_button = 2131820612;

  public static final int common_google_play_services_install_text = 2131820613;

  public static final int common_google_play_services_install_title = 2131820614;

  public static final int common_google_play_services_notification_channel_name = 2131820615;

  public static final int common_google_play_services_notification_ticker = 2131820616;

  public static final int common_google_play_services_unknown_issue = 2131820617;

  public static final int common_google_play_services_unsupported_text = 2131820618;

  public static final int common_google_play_services_update_button = 2131820619;

  public static final int common_google_play_services_update_text = 2131820620;

  public static final int common_google_play_services_update_title = 2131820621;

  public static final int common_google_play_services_updating_text = 2131820622;

  public static final int common_google_play_services_wear_update_text = 2131820623;

  public static final int common_open_on_phone = 2131820624;

  public static final int common_signin_button_text = 2131820625;

  public static final int common_signin_button_text_long = 2131820626;

  /**
   * The two content_description_ fields are consecutive; default_image_url, dev and the download_
   * fields each follow after gaps, with the five download_ values contiguous.
   */
  public static final int content_description_media_artwork = 2131820628;

  public static final int content_description_play_pause = 2131820629;

  public static final int default_image_url = 2131820633;

  public static final int dev = 2131820637;

  public static final int download_botiifcation_subtitle = 2131820641;

  public static final int download_complete = 2131820642;

  public static final int download_notification = 2131820643;

  public static final int download_notiifcation_title = 2131820644;

  public static final int download_paused = 2131820645;

  /**
   * The 35 exo_ constants form one unbroken run of consecutive values ending at exo_track_unknown.
   */
  public static final int exo_controls_fastforward_description = 2131820678;

  public static final int exo_controls_fullscreen_description = 2131820679;

  public static final int exo_controls_next_description = 2131820680;

  public static final int exo_controls_pause_description = 2131820681;

  public static final int exo_controls_play_description = 2131820682;

  public static final int exo_controls_previous_description = 2131820683;

  public static final int exo_controls_repeat_all_description = 2131820684;

  public static final int exo_controls_repeat_off_description = 2131820685;

  public static final int exo_controls_repeat_one_description = 2131820686;

  public static final int exo_controls_rewind_description = 2131820687;

  public static final int exo_controls_shuffle_description = 2131820688;

  public static final int exo_controls_stop_description = 2131820689;

  public static final int exo_download_completed = 2131820690;

  public static final int exo_download_description = 2131820691;

  public static final int exo_download_downloading = 2131820692;

  public static final int exo_download_failed = 2131820693;

  public static final int exo_download_notification_channel_name = 2131820694;

  public static final int exo_download_removing = 2131820695;

  public static final int exo_item_list = 2131820696;

  public static final int exo_media_action_repeat_all_description = 2131820697;

  public static final int exo_media_action_repeat_off_description = 2131820698;

  public static final int exo_media_action_repeat_one_description = 2131820699;

  public static final int exo_track_bitrate = 2131820700;

  public static final int exo_track_mono = 2131820701;

  public static final int exo_track_resolution = 2131820702;

  public static final int exo_track_selection_auto = 2131820703;

  public static final int exo_track_selection_none = 2131820704;

  public static final int exo_track_selection_title_audio = 2131820705;

  public static final int exo_track_selection_title_text = 2131820706;

  public static final int exo_track_selection_title_video = 2131820707;

  public static final int exo_track_stereo = 2131820708;

  public static final int exo_track_surround = 2131820709;

  public static final int exo_track_surround_5_point_1 = 2131820710;

  public static final int exo_track_surround_7_point_1 = 2131820711;

  public static final int exo_track_unknown = 2131820712;

  /**
   * invalid_number follows a gap of 24 unused numbers after the exo_ run, since 2131820737 minus
   * 2131820712 is 25.
   */
  public static final int invalid_number = 2131820737;

  /**
   * The six moe_ constants are consecutive, from moe_inbox_name to moe_unregister.
   */
  public static final int moe_inbox_name = 2131820747;

  public static final int moe_message_to_register = 2131820748;

  public static final int moe_message_to_unregister = 2131820749;

  public static final int moe_notification_center_empty = 2131820750;

  public static final int moe_register = 2131820751;

  public static final int moe_unregister = 2131820752;

  /**
   * The music_quality_ values step by two rather than one, leaving one unused number between
   * neighbours.
   */
  public static final int music_quality_auto_text = 2131820764;

  public static final int music_quality_hd_text = 2131820766;

  public static final int music_quality_high_text = 2131820768;

  public static final int music_quality_low_text = 2131820770;

  public static final int music_quality_mid_text = 2131820772;

  /**
   * This value sits alone, nine above the last music_quality_ value.
   */
  public static final int notification_work_profile_content_description = 2131820781;

  /**
   * pause and play are adjacent; playback_channel_name follows two numbers later.
   */
  public static final int pause = 2131820792;

  public static final int play = 2131820793;

  public static final int playback_channel_name = 2131820795;

  /**
   * production, staging and the other single fields up to stop_download are scattered values with
   * gaps between them.
   */
  public static final int production = 2131820804;

  public static final int search_menu_title = 2131820818;

  public static final int staging = 2131820848;

  public static final int status_bar_notification_info_overflow = 2131820849;

  public static final int stop_download = 2131820851;

  /**
   * The title_ constants keep rising with irregular gaps; only the four from
   * title_downloaded_playlists to title_followed_playlist are consecutive.
   */
  public static final int title_all_offline_songs = 2131820877;

  public static final int title_downloaded_playlists = 2131820881;

  public static final int title_downloaded_songs = 2131820882;

  public static final int title_followed_artist = 2131820883;

  public static final int title_followed_playlist = 2131820884;

  public static final int title_liked_songs = 2131820886;

  public static final int title_local_mp3 = 2131820887;

  public static final int title_purchased_songs = 2131820891;

  public static final int title_rpl = 2131820893;

  public static final int title_settings_page = 2131820895;

  public static final int title_unfinished_downloads = 2131820898;

  /**
   * This is the largest value in the class, and all values are distinct, so each number identifies
   * exactly one field here.
   */
  public static final int title_user_playlists = 2131820899;
}
