/*
 * Holds 214 named integer constants as static fields, with no methods or instance state. Each is a
 * compile-time constant, so readers get its value inlined when they compile, must be recompiled
 * after a value changes, and may use it as a switch case label. Values run from 2131296276 to
 * 2131296767, never repeat, and never overlap the constants of StringResources, which all lie at
 * or above 2131820544. The first block lists 40 fields in no value order and the rest ascend by
 * value; across both blocks, sorting the names by character code gives the same order as sorting
 * the values.
 */
package app.player;

/**
 * Final and all-static, so fields are read through the class name and no subclass can exist.
 */
public final class ViewIds
{

    /**
     * The 40 fields from here to exo_repeat_toggle break value order: exo_shutter (2131296425)
     * comes before playerViewContainer (2131296576) and then ivArtwork (2131296483), so a value
     * cannot be found by scanning down from this line; merged with the list below, each still fits
     * name order, for example ivArtwork between italic and left.
     */
    public static final int exo_shutter=2131296425;
    /**
     * playerView and playerViewContainer hold adjacent values, 2131296575 and 2131296576, and are
     * separate ids, so passing one where the other is expected names a different entry.
     */
    public static final int playerViewContainer=2131296576;
    public static final int ivArtwork=2131296483;
    public static final int view_stub=2131296756;
    public static final int youtube_player_fragment=2131296766;
    public static final int exo_error_message=2131296413;
    public static final int exo_subtitles=2131296426;
    /**
     * tvExoDuration and tvExoPosition (2131296690, 2131296691) differ from exo_duration
     * (2131296412) and exo_position (2131296419), so the two pairs are not interchangeable.
     */
    public static final int tvExoDuration=2131296690;
    public static final int tvExoPosition=2131296691;
    public static final int progressbar_buffering=2131296591;
    public static final int progressSeekbar=2131296587;
    public static final int videoContainer=2131296752;
    /**
     * btnNext through btnPrevious fill 2131296326 to 2131296329; btnNext has the lowest value
     * although it is listed last, matching name order rather than listing order.
     */
    public static final int btnPause=2131296327;
    public static final int btnPlay=2131296328;
    public static final int btnPrevious=2131296329;
    public static final int btnNext=2131296326;
    public static final int playerView=2131296575;
    /**
     * With the other exo_ fields in this block, twenty-two ids cover every value from 2131296406
     * (exo_ad_overlay) to 2131296427 (exo_track_selection_view) with no gap, though they are
     * listed out of order.
     */
    public static final int exo_overlay = 2131296416;
    public static final int exo_artwork = 2131296407;
    public static final int exo_buffering = 2131296408;
    public static final int exo_controller_placeholder = 2131296411;
    public static final int exo_content_frame = 2131296409;
    /**
     * adjust_height (2131296302) and adjust_width (2131296303) fall between add (2131296301) and
     * alertTitle (2131296304) of the lower block, showing how the two blocks interleave in value.
     */
    public static final int adjust_height = 2131296302;
    public static final int adjust_width = 2131296303;
    public static final int auto = 2131296310;
    public static final int exo_track_selection_view = 2131296427;
    public static final int exo_shuffle = 2131296424;
    public static final int exo_ad_overlay = 2131296406;
    public static final int bottom = 2131296319;
    public static final int exo_position = 2131296419;
    public static final int exo_controller = 2131296410;
    public static final int exo_play = 2131296418;
    public static final int exo_progress = 2131296421;
    public static final int exo_duration = 2131296412;
    public static final int exo_pause = 2131296417;
    public static final int exo_next = 2131296415;
    public static final int exo_prev = 2131296420;
    public static final int exo_ffwd = 2131296414;
    public static final int exo_rew = 2131296423;
    public static final int exo_repeat_toggle = 2131296422;

    /**
     * Twenty fields, action0 to action_mode_close_button, take every value from 2131296276 to
     * 2131296295; 2131296296 belongs to no field before action_text at 2131296297.
     */
    public static final int action0=2131296276;
    public static final int action1=2131296277;
    public static final int action2=2131296278;
    public static final int action3=2131296279;
    public static final int action_bar=2131296280;
    public static final int action_bar_activity_content=2131296281;
    public static final int action_bar_container=2131296282;
    public static final int action_bar_root=2131296283;
    public static final int action_bar_spinner=2131296284;
    public static final int action_bar_subtitle=2131296285;
    public static final int action_bar_title=2131296286;
    public static final int action_container=2131296287;
    public static final int action_context_bar=2131296288;
    public static final int action_divider=2131296289;
    public static final int action_image=2131296290;
    public static final int action_menu_divider=2131296291;
    public static final int action_menu_presenter=2131296292;
    public static final int action_mode_bar=2131296293;
    public static final int action_mode_bar_stub=2131296294;
    public static final int action_mode_close_button=2131296295;
    public static final int action_text=2131296297;
    public static final int actions=2131296298;
    public static final int activity_chooser_view_content=2131296299;
    public static final int activity_integration_verification=2131296300;
    public static final int add=2131296301;
    public static final int alertTitle=2131296304;
    public static final int always=2131296306;
    public static final int async=2131296309;
    public static final int base_layout=2131296313;
    public static final int beginning=2131296314;
    public static final int big_picture=2131296315;
    public static final int blocking=2131296316;
    public static final int buttonPanel=2131296342;
    public static final int cancel_action=2131296343;
    public static final int checkbox=2131296351;
    public static final int chronometer=2131296352;
    public static final int collapseActionView=2131296362;
    public static final int content=2131296367;
    public static final int contentPanel=2131296368;
    public static final int controls_container=2131296369;
    public static final int custom=2131296371;
    public static final int customPanel=2131296372;
    public static final int dark=2131296373;
    public static final int decor_content_parent=2131296374;
    public static final int default_activity_button=2131296375;
    public static final int disableHome=2131296386;
    public static final int edit_query=2131296390;
    public static final int end=2131296395;
    public static final int end_padder=2131296396;
    public static final int expand_activities_button=2131296428;
    public static final int expanded_menu=2131296429;
    public static final int fill=2131296431;
    public static final int fit=2131296435;
    public static final int fixed_height=2131296437;
    public static final int fixed_width=2131296438;
    /**
     * The eight flip_ and flipper_ fields take 2131296445 to 2131296452 without a gap, with the lr
     * and rl pair for each picture number adjacent.
     */
    public static final int flip_picture1_lr=2131296445;
    public static final int flip_picture1_rl=2131296446;
    public static final int flip_picture2_lr=2131296447;
    public static final int flip_picture2_rl=2131296448;
    public static final int flip_picture3_lr=2131296449;
    public static final int flip_picture3_rl=2131296450;
    public static final int flipper_layout_left_to_right=2131296451;
    public static final int flipper_layout_right_to_left=2131296452;
    public static final int forever=2131296454;
    public static final int glide_custom_view_target_tag=2131296457;
    public static final int gone=2131296458;
    public static final int group_divider=2131296459;
    public static final int home=2131296465;
    public static final int homeAsUp=2131296466;
    public static final int icon=2131296469;
    public static final int icon_group=2131296470;
    public static final int icon_only=2131296471;
    public static final int ifRoom=2131296472;
    public static final int image=2131296473;
    public static final int info=2131296479;
    public static final int invisible=2131296480;
    public static final int italic=2131296481;
    /**
     * left at 2131296513 follows ivArtwork (2131296483) from the first block; values 2131296484 to
     * 2131296512 belong to no field in this class.
     */
    public static final int left=2131296513;
    public static final int light=2131296514;
    public static final int line1=2131296515;
    public static final int line2=2131296516;
    public static final int line3=2131296517;
    public static final int listMode=2131296518;
    public static final int list_item=2131296519;
    public static final int llControls=2131296520;
    public static final int media_actions=2131296531;
    public static final int message=2131296534;
    public static final int middle=2131296536;
    public static final int moeRegisterButton=2131296538;
    public static final int moeUnregisterButton=2131296539;
    public static final int multiply=2131296542;
    public static final int never=2131296551;
    public static final int next_btn=2131296552;
    public static final int none=2131296553;
    public static final int normal=2131296554;
    public static final int notification_background=2131296555;
    public static final int notification_main_column=2131296556;
    public static final int notification_main_column_container=2131296557;
    public static final int packed=2131296560;
    public static final int parent=2131296563;
    public static final int parentPanel=2131296564;
    public static final int percent=2131296570;
    /**
     * The four player_controls_ fields use 2131296577 to 2131296580, directly after
     * playerViewContainer (2131296576) in the first block.
     */
    public static final int player_controls_elapsed_time=2131296577;
    public static final int player_controls_play_pause=2131296578;
    public static final int player_controls_progress=2131296579;
    public static final int player_controls_total_time=2131296580;
    public static final int prev_btn=2131296583;
    public static final int profile_badge_line2=2131296585;
    public static final int profile_badge_line3=2131296586;
    /**
     * progress_circular (2131296589), progress_horizontal (2131296590) and progressbar_buffering
     * (2131296591) are consecutive, progressSeekbar (2131296587) sits just below them, and
     * 2131296588 is unused in this class.
     */
    public static final int progress_circular=2131296589;
    public static final int progress_horizontal=2131296590;
    public static final int radio=2131296592;
    public static final int right=2131296600;
    public static final int right_icon=2131296601;
    public static final int right_side=2131296602;
    public static final int screen=2131296610;
    public static final int scrollIndicatorDown=2131296612;
    public static final int scrollIndicatorUp=2131296613;
    public static final int scrollView=2131296614;
    /**
     * The search_ fields run from 2131296619 to 2131296627 and resume at 2131296629 with
     * search_voice_btn; 2131296628 belongs to no field here.
     */
    public static final int search_badge=2131296619;
    public static final int search_bar=2131296620;
    public static final int search_button=2131296621;
    public static final int search_close_btn=2131296622;
    public static final int search_edit_frame=2131296623;
    public static final int search_go_btn=2131296624;
    public static final int search_mag_icon=2131296625;
    public static final int search_plate=2131296626;
    public static final int search_src_text=2131296627;
    public static final int search_voice_btn=2131296629;
    public static final int seekbar=2131296631;
    public static final int select_dialog_listview=2131296632;
    public static final int shortcut=2131296635;
    public static final int showCustom=2131296636;
    public static final int showHome=2131296637;
    public static final int showTitle=2131296638;
    public static final int spacer=2131296644;
    public static final int spherical_view=2131296645;
    public static final int split_action_bar=2131296646;
    public static final int spread=2131296647;
    public static final int spread_inside=2131296648;
    public static final int src_atop=2131296649;
    public static final int src_in=2131296650;
    public static final int src_over=2131296651;
    public static final int standard=2131296652;
    public static final int start=2131296653;
    public static final int status_bar_latest_event_content=2131296654;
    public static final int submenuarrow=2131296657;
    public static final int submit_area=2131296658;
    public static final int surface_view=2131296659;
    public static final int tabMode=2131296660;
    public static final int tag_transition_group=2131296662;
    public static final int tag_unhandled_key_event_manager=2131296663;
    public static final int tag_unhandled_key_listeners=2131296664;
    public static final int text=2131296666;
    public static final int text2=2131296667;
    public static final int textSpacerNoButtons=2131296668;
    public static final int textSpacerNoTitle=2131296669;
    public static final int texture_view=2131296675;
    public static final int time=2131296676;
    public static final int title=2131296677;
    public static final int titleDividerNoCustom=2131296678;
    public static final int title_template=2131296679;
    public static final int top=2131296682;
    public static final int topPanel=2131296683;
    /**
     * uniform at 2131296748 follows tvExoPosition (2131296691); the 56 values from 2131296692 to
     * 2131296747 belong to no field in this class.
     */
    public static final int uniform=2131296748;
    public static final int up=2131296750;
    public static final int useLogo=2131296751;
    public static final int viewFlipper=2131296753;

    /**
     * when_playing at 2131296759 comes after view_stub (2131296756) from the first block;
     * 2131296757 and 2131296758 are unused.
     */
    public static final int when_playing=2131296759;
    public static final int wide=2131296760;
    public static final int withText=2131296761;
    public static final int wrap=2131296762;
    public static final int wrap_content=2131296763;
    /**
     * zoom holds the highest value in the class, 2131296767, one above youtube_player_fragment
     * (2131296766) from the first block.
     */
    public static final int zoom=2131296767;
}
