/*
 * Publishes Android view and resource ids under the class name ViewIds by copying each value from
 * the generated R.id class in this package. Every field takes the value of the R.id entry with
 * exactly the same name, so the integers themselves are fixed by resource generation and not here.
 * About three quarters of the fields get their value in their own declaration. The rest are
 * declared blank and assigned in the static block at the end of the class, which runs once when
 * ViewIds is first initialized. Because of that split, the two groups behave differently for the
 * compiler, as the field and block comments explain.
 */
package com.dalvetix.music.video;

/**
 * Holds only static state and declares no methods, so callers use the fields through the class
 * name. Being final, it cannot be subclassed. No constructor is declared, so Java supplies the
 * implicit public one. Each field is final and is written exactly once: either in its declaration
 * or in the static block. Adding a field therefore means picking one of those two places and using
 * the matching R.id name, since the compiler will not check that a ViewIds name matches the R.id
 * entry it reads.
 */
public final class ViewIds {
    /**
     * Upper-case names such as ALL, DARK, LIGHT and NONE are separate identifiers from the
     * lower-case all, dark, light and none further down, because Java names are case-sensitive.
     * Each one reads its own R.id entry of the same spelling. Swapping case when referring to one
     * therefore selects a different resource entry, and the code here gives no sign of whether the
     * two entries share a value.
     */
    public static final int ALL = R.id.ALL;
    public static final int ALT = R.id.ALT;
    public static final int BOTTOM_LEFT = R.id.BOTTOM_LEFT;
    public static final int BOTTOM_RIGHT = R.id.BOTTOM_RIGHT;
    public static final int CTRL = R.id.CTRL;
    public static final int DARK = R.id.DARK;
    public static final int FUNCTION = R.id.FUNCTION;
    public static final int LARGE = R.id.LARGE;
    public static final int LIGHT = R.id.LIGHT;
    public static final int MEDIUM = R.id.MEDIUM;
    public static final int META = R.id.META;
    public static final int NONE = R.id.NONE;
    public static final int RECTANGLE_14_5 = R.id.RECTANGLE_14_5;
    public static final int RECTANGLE_16_9 = R.id.RECTANGLE_16_9;
    public static final int SHIFT = R.id.SHIFT;
    public static final int SMALL = R.id.SMALL;
    public static final int SQUARE = R.id.SQUARE;
    public static final int SYM = R.id.SYM;
    public static final int TOP_LEFT = R.id.TOP_LEFT;
    public static final int TOP_RIGHT = R.id.TOP_RIGHT;
    /**
     * The numbered action0 to action3 fields each mirror one separate R.id entry. Nothing in this
     * class relates them to one another or orders them by their numbers.
     */
    public static final int action0 = R.id.action0;
    public static final int action1 = R.id.action1;
    public static final int action2 = R.id.action2;
    public static final int action3 = R.id.action3;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_settings = R.id.action_settings;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int activity_integration_verification = R.id.activity_integration_verification;
    public static final int add = R.id.add;
    public static final int adjust_height = R.id.adjust_height;
    public static final int adjust_width = R.id.adjust_width;
    public static final int alertTitle = R.id.alertTitle;
    /**
     * Separate from ALL above. It is initialized from R.id.all rather than R.id.ALL.
     */
    public static final int all = R.id.all;
    public static final int always = R.id.always;
    /**
     * appBar and appbar on the next line differ only in letter case, so they are two fields that
     * read two different R.id entries.
     */
    public static final int appBar = R.id.appBar;
    public static final int appbar = R.id.appbar;
    public static final int async = R.id.async;
    public static final int auto = R.id.auto;
    public static final int barrier = R.id.barrier;
    public static final int barrier1 = R.id.barrier1;
    public static final int base_layout = R.id.base_layout;
    public static final int beginning = R.id.beginning;
    public static final int big_picture = R.id.big_picture;
    public static final int blocking = R.id.blocking;
    public static final int bold = R.id.bold;
    /**
     * First blank final. It has no initializer, so Java requires the static block below to assign
     * it exactly once. A missing assignment or a second assignment is a compile error. A blank
     * final set in a static block is never a constant variable, so it cannot serve as a case label
     * in a switch statement, and code reading it sees the value stored when ViewIds was
     * initialized.
     */
    public static final int bordered_parent_view;
    public static final int bottom = R.id.bottom;
    public static final int bottom_layout = R.id.bottom_layout;
    public static final int bottom_view = R.id.bottom_view;
    public static final int btnArrowDown = R.id.btnArrowDown;
    /**
     * Blank like bordered_parent_view, so its value comes from the static block. Uses of btnBack,
     * btnDownload and the other blank buttons in this run must stay out of switch case labels; an
     * if-else chain comparing against them compiles instead.
     */
    public static final int btnBack;
    public static final int btnDownload;
    /**
     * Initialized in its declaration, unlike the blank btnBack and btnDownload just above. If
     * R.id.btnExpand is itself a compile-time constant, this field is a constant variable too, and
     * javac copies its value straight into the code that reads it.
     */
    public static final int btnExpand = R.id.btnExpand;
    public static final int btnNext = R.id.btnNext;
    public static final int btnPause = R.id.btnPause;
    public static final int btnPlay = R.id.btnPlay;
    public static final int btnPrevious = R.id.btnPrevious;
    public static final int btnSearchBack;
    public static final int btnSearchCross;
    public static final int btnSearchSpeech;
    public static final int btnShare;
    public static final int btnSwitchPlayer;
    public static final int btnTest = R.id.btnTest;
    public static final int btn_action;
    public static final int btn_download;
    public static final int btn_negative = R.id.btn_negative;
    public static final int btn_positive = R.id.btn_positive;
    public static final int btn_reload;
    public static final int btn_state;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int cancel_action = R.id.cancel_action;
    public static final int cb_selection;
    public static final int center = R.id.center;
    public static final int center_horizontal = R.id.center_horizontal;
    public static final int center_vertical = R.id.center_vertical;
    public static final int chains = R.id.chains;
    public static final int change_number_container = R.id.change_number_container;
    /**
     * check_box, a blank final filled in by the static block, and checkbox on the next line,
     * initialized inline, are distinct fields that read distinct R.id entries.
     */
    public static final int check_box;
    public static final int checkbox = R.id.checkbox;
    public static final int chronometer = R.id.chronometer;
    public static final int circle_page_indicator;
    public static final int cl_error_view;
    public static final int cl_frag = R.id.cl_frag;
    public static final int cl_header = R.id.cl_header;
    public static final int cl_image_layout = R.id.cl_image_layout;
    public static final int cl_language;
    public static final int cl_settings_container;
    public static final int clip_horizontal = R.id.clip_horizontal;
    public static final int clip_vertical = R.id.clip_vertical;
    public static final int collapseActionView = R.id.collapseActionView;
    public static final int condensed = R.id.condensed;
    public static final int condensed_bold = R.id.condensed_bold;
    public static final int container = R.id.container;
    public static final int container_on_boarding_item;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int controls_container = R.id.controls_container;
    public static final int coordinator = R.id.coordinator;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int dark = R.id.dark;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int delete = R.id.delete;
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;
    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
    public static final int design_menu_item_text = R.id.design_menu_item_text;
    public static final int design_navigation_view = R.id.design_navigation_view;
    public static final int detail_recycler;
    public static final int detail_toolbar;
    public static final int dimensions = R.id.dimensions;
    public static final int direct = R.id.direct;
    public static final int disableHome = R.id.disableHome;
    public static final int divider_download = R.id.divider_download;
    public static final int download = R.id.download;
    public static final int download_toast;
    public static final int edit_query = R.id.edit_query;
    /**
     * emptyView, empty_view, empty_view_detail and empty_view_home are four blank fields, each
     * assigned from its own R.id entry in the static block. emptyView and empty_view differ only
     * in spelling style and are not aliases of one another here.
     */
    public static final int emptyView;
    public static final int empty_view;
    public static final int empty_view_detail;
    public static final int empty_view_home;
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int enterAlways = R.id.enterAlways;
    public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;
    public static final int etSearchBox;
    public static final int et_code = R.id.et_code;
    public static final int et_number;
    public static final int et_otp = R.id.et_otp;
    public static final int et_sp_key = R.id.et_sp_key;
    public static final int et_sp_value = R.id.et_sp_value;
    public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;
    /**
     * This exo_ run is initialized inline, so each value is available wherever the matching R.id
     * entry is. Reading one of these does not by itself force the static block to run when the
     * R.id entry is a constant.
     */
    public static final int exo_ad_overlay = R.id.exo_ad_overlay;
    public static final int exo_artwork = R.id.exo_artwork;
    public static final int exo_buffering = R.id.exo_buffering;
    public static final int exo_content_frame = R.id.exo_content_frame;
    public static final int exo_controller = R.id.exo_controller;
    public static final int exo_controller_placeholder = R.id.exo_controller_placeholder;
    public static final int exo_duration = R.id.exo_duration;
    public static final int exo_error_message = R.id.exo_error_message;
    public static final int exo_ffwd = R.id.exo_ffwd;
    public static final int exo_next = R.id.exo_next;
    public static final int exo_overlay = R.id.exo_overlay;
    public static final int exo_pause = R.id.exo_pause;
    public static final int exo_play = R.id.exo_play;
    public static final int exo_position = R.id.exo_position;
    public static final int exo_prev = R.id.exo_prev;
    public static final int exo_progress = R.id.exo_progress;
    public static final int exo_repeat_toggle = R.id.exo_repeat_toggle;
    public static final int exo_rew = R.id.exo_rew;
    public static final int exo_shuffle = R.id.exo_shuffle;
    public static final int exo_shutter = R.id.exo_shutter;
    public static final int exo_subtitles = R.id.exo_subtitles;
    public static final int exo_track_selection_view = R.id.exo_track_selection_view;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int featured_pager;
    public static final int fill = R.id.fill;
    public static final int fill_horizontal = R.id.fill_horizontal;
    public static final int fill_vertical = R.id.fill_vertical;
    public static final int filled = R.id.filled;
    public static final int fit = R.id.fit;
    public static final int fixed = R.id.fixed;
    public static final int fixed_height = R.id.fixed_height;
    public static final int fixed_width = R.id.fixed_width;
    public static final int flRecyclerContainer;
    public static final int fl_bottom_container = R.id.fl_bottom_container;
    public static final int fl_buttons_container = R.id.fl_buttons_container;
    public static final int fl_content_container = R.id.fl_content_container;
    public static final int fl_controls = R.id.fl_controls;
    public static final int fl_title_container = R.id.fl_title_container;
    public static final int flip_picture1_lr = R.id.flip_picture1_lr;
    public static final int flip_picture1_rl = R.id.flip_picture1_rl;
    public static final int flip_picture2_lr = R.id.flip_picture2_lr;
    public static final int flip_picture2_rl = R.id.flip_picture2_rl;
    public static final int flip_picture3_lr = R.id.flip_picture3_lr;
    public static final int flip_picture3_rl = R.id.flip_picture3_rl;
    public static final int flipper_layout_left_to_right = R.id.flipper_layout_left_to_right;
    public static final int flipper_layout_right_to_left = R.id.flipper_layout_right_to_left;
    public static final int flowLayout;
    public static final int forever = R.id.forever;
    public static final int frameLayoutContainer;
    public static final int ghost_view = R.id.ghost_view;
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
    public static final int gone = R.id.gone;
    public static final int group_divider = R.id.group_divider;
    public static final int groups = R.id.groups;
    public static final int guideline_top = R.id.guideline_top;
    public static final int guideline_vertical_end = R.id.guideline_vertical_end;
    public static final int guideline_vertical_start = R.id.guideline_vertical_start;
    public static final int header = R.id.header;
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    public static final int homeContainer = R.id.homeContainer;
    /**
     * Blank, so its value appears only once ViewIds has been initialized. Any first read of a
     * blank field triggers that initialization, which runs the field initializers from top to
     * bottom and then the static block.
     */
    public static final int homeRecycler;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int icon_only = R.id.icon_only;
    public static final int ifRoom = R.id.ifRoom;
    public static final int image = R.id.image;
    public static final int imageBanner;
    public static final int imageCircle;
    public static final int imageSmall;
    public static final int imageSquare;
    public static final int imageThumb;
    public static final int info = R.id.info;
    public static final int invisible = R.id.invisible;
    public static final int italic = R.id.italic;
    /**
     * Initialized inline like the entries around it; nothing in this class reads or changes it
     * after that.
     */
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int ivArtwork = R.id.ivArtwork;
    public static final int ivDownloadButton = R.id.ivDownloadButton;
    public static final int ivPlaylistImage = R.id.ivPlaylistImage;
    public static final int ivSongAlbumArt = R.id.ivSongAlbumArt;
    public static final int ivSongImage;
    public static final int iv_action;
    public static final int iv_artist_frame = R.id.iv_artist_frame;
    public static final int iv_back;
    public static final int iv_background;
    public static final int iv_card;
    public static final int iv_close_dialog = R.id.iv_close_dialog;
    public static final int iv_end;
    public static final int iv_error_image;
    public static final int iv_header = R.id.iv_header;
    public static final int iv_icon;
    public static final int iv_item_image;
    /**
     * The numbered iv_item_image_1 to iv_item_image_5 are each blank and each take their value
     * from the R.id entry with the same suffix in the static block. Renumbering one needs the
     * declaration and its assignment changed together.
     */
    public static final int iv_item_image_1;
    public static final int iv_item_image_2;
    public static final int iv_item_image_3;
    public static final int iv_item_image_4;
    public static final int iv_item_image_5;
    public static final int iv_message;
    public static final int iv_options;
    public static final int iv_play;
    public static final int iv_update = R.id.iv_update;
    public static final int labeled = R.id.labeled;
    public static final int largeLabel = R.id.largeLabel;
    public static final int layout_header;
    public static final int layout_phone_number = R.id.layout_phone_number;
    public static final int layout_player_touch;
    public static final int left = R.id.left;
    public static final int light = R.id.light;
    public static final int line1 = R.id.line1;
    public static final int line2 = R.id.line2;
    public static final int line3 = R.id.line3;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int llControls = R.id.llControls;
    public static final int llFooter = R.id.llFooter;
    public static final int llQueue = R.id.llQueue;
    public static final int llQueueItem = R.id.llQueueItem;
    public static final int llRecommended = R.id.llRecommended;
    public static final int ll_dialog_container = R.id.ll_dialog_container;
    public static final int ll_mini_player = R.id.ll_mini_player;
    public static final int ll_text = R.id.ll_text;
    public static final int loader = R.id.loader;
    public static final int loading_progress_bar;
    public static final int masked = R.id.masked;
    public static final int media_actions = R.id.media_actions;
    public static final int menu_options_settings = R.id.menu_options_settings;
    public static final int menu_stop = R.id.menu_stop;
    public static final int message = R.id.message;
    public static final int message_card;
    public static final int middle = R.id.middle;
    public static final int mini = R.id.mini;
    public static final int moeRegisterButton = R.id.moeRegisterButton;
    public static final int moeUnregisterButton = R.id.moeUnregisterButton;
    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
    public static final int multiply = R.id.multiply;
    /**
     * musicVisualizer and music_visualizer are both blank and are assigned from two different R.id
     * entries, so code that wants one of them must use the exact spelling.
     */
    public static final int musicVisualizer;
    public static final int music_visualizer;
    public static final int navigation;
    public static final int navigation_header_container = R.id.navigation_header_container;
    public static final int navigation_home = R.id.navigation_home;
    public static final int navigation_my_music = R.id.navigation_my_music;
    public static final int navigation_trending = R.id.navigation_trending;
    public static final int network_toast;
    public static final int never = R.id.never;
    public static final int next_btn = R.id.next_btn;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int one = R.id.one;
    public static final int outline = R.id.outline;
    public static final int packed = R.id.packed;
    public static final int panel = R.id.panel;
    public static final int parallax = R.id.parallax;
    public static final int parent = R.id.parent;
    public static final int parentPanel = R.id.parentPanel;
    /**
     * parentView and parent_view, two lines down, are separate blank fields assigned from separate
     * R.id entries. parent and parent_matrix around them are initialized inline.
     */
    public static final int parentView;
    public static final int parent_matrix = R.id.parent_matrix;
    public static final int parent_view;
    public static final int pb_items_loading = R.id.pb_items_loading;
    public static final int pb_loading;
    public static final int percent = R.id.percent;
    public static final int pin = R.id.pin;
    public static final int play = R.id.play;
    public static final int playPauseButton = R.id.playPauseButton;
    public static final int playerFragment = R.id.playerFragment;
    public static final int playerView = R.id.playerView;
    public static final int playerViewContainer = R.id.playerViewContainer;
    public static final int player_controls_elapsed_time = R.id.player_controls_elapsed_time;
    public static final int player_controls_play_pause = R.id.player_controls_play_pause;
    public static final int player_controls_progress = R.id.player_controls_progress;
    public static final int player_controls_total_time = R.id.player_controls_total_time;
    public static final int player_layout = R.id.player_layout;
    public static final int playlistView = R.id.playlistView;
    public static final int prev_btn = R.id.prev_btn;
    public static final int primaryQueueItem = R.id.primaryQueueItem;
    public static final int profile_badge_line2 = R.id.profile_badge_line2;
    public static final int profile_badge_line3 = R.id.profile_badge_line3;
    public static final int progressSeekbar = R.id.progressSeekbar;
    public static final int progress_bar = R.id.progress_bar;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int progressbar_buffering = R.id.progressbar_buffering;
    public static final int radio = R.id.radio;
    /**
     * All five recycler* fields starting here are blank, so all five are set in the static block.
     * The recycler_constraint_layout entry after them is initialized inline.
     */
    public static final int recyclerSearchResults;
    public static final int recyclerTrendingSongs;
    public static final int recyclerView;
    public static final int recyclerViewAutosuggest;
    public static final int recyclerViewSearchMain;
    public static final int recycler_constraint_layout = R.id.recycler_constraint_layout;
    public static final int regular = R.id.regular;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int rvItems;
    public static final int rv_help_support;
    public static final int rv_languages;
    public static final int rv_settings;
    public static final int save_image_matrix = R.id.save_image_matrix;
    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
    public static final int save_scale_type = R.id.save_scale_type;
    public static final int screen = R.id.screen;
    public static final int scroll = R.id.scroll;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    /**
     * scrollView is initialized inline, while scroll_view on the next line is blank and set in the
     * static block. The two are therefore not interchangeable in switch case labels.
     */
    public static final int scrollView = R.id.scrollView;
    public static final int scroll_view;
    public static final int scrollable = R.id.scrollable;
    /**
     * searchLayout and searchView are blank. The lower-case search_view further down is a
     * different, inline-initialized field that reads its own R.id entry.
     */
    public static final int searchLayout;
    public static final int searchView;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_view = R.id.search_view;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int secondaryQueueItem = R.id.secondaryQueueItem;
    public static final int seekbar = R.id.seekbar;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int selected = R.id.selected;
    public static final int share = R.id.share;
    public static final int shortcut = R.id.shortcut;
    public static final int showCustom = R.id.showCustom;
    public static final int showHome = R.id.showHome;
    public static final int showTitle = R.id.showTitle;
    public static final int smallLabel = R.id.smallLabel;
    public static final int snackbar_action = R.id.snackbar_action;
    public static final int snackbar_text = R.id.snackbar_text;
    public static final int snap = R.id.snap;
    public static final int snapMargins = R.id.snapMargins;
    public static final int spacer = R.id.spacer;
    public static final int spherical_view = R.id.spherical_view;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int spread = R.id.spread;
    public static final int spread_inside = R.id.spread_inside;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int standard = R.id.standard;
    public static final int start = R.id.start;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int stop_download = R.id.stop_download;
    public static final int stretch = R.id.stretch;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int surface_view = R.id.surface_view;
    public static final int tabMode = R.id.tabMode;
    public static final int tab_layout;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int tb_action_bar = R.id.tb_action_bar;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int textStart = R.id.textStart;
    public static final int text_input_password_toggle = R.id.text_input_password_toggle;
    public static final int textinput_counter = R.id.textinput_counter;
    public static final int textinput_error = R.id.textinput_error;
    public static final int textinput_helper_text = R.id.textinput_helper_text;
    public static final int texture_view = R.id.texture_view;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_template = R.id.title_template;
    /**
     * Blank, assigned in the static block. tb_action_bar above and toolbar_web_view on the next
     * line are also separate fields with their own R.id entries.
     */
    public static final int toolbar;
    public static final int toolbar_web_view;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int touch_outside = R.id.touch_outside;
    public static final int transition_current_scene = R.id.transition_current_scene;
    public static final int transition_layout_save = R.id.transition_layout_save;
    public static final int transition_position = R.id.transition_position;
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
    public static final int transition_transform = R.id.transition_transform;
    public static final int tvExoDuration = R.id.tvExoDuration;
    public static final int tvExoPosition = R.id.tvExoPosition;
    public static final int tvExpand = R.id.tvExpand;
    /**
     * tvHeaderSubTitle and tvHeaderTitle are blank, while the tvPlaylist entries that follow are
     * initialized inline. The split follows no naming pattern, so the form of each declaration has
     * to be checked one by one.
     */
    public static final int tvHeaderSubTitle;
    public static final int tvHeaderTitle;
    public static final int tvPlaylistSubtitle = R.id.tvPlaylistSubtitle;
    public static final int tvPlaylistTitle = R.id.tvPlaylistTitle;
    public static final int tvResultCount;
    public static final int tvResultTitle;
    public static final int tvSongProgress = R.id.tvSongProgress;
    public static final int tvSongSubTitle;
    public static final int tvSongTitle;
    /**
     * The long run of tv_ fields from here is mostly blank. The only inline exceptions are the
     * dialog entries, tv_download_status, tv_enter_otp and tv_register_title; every other field in
     * the run needs its line in the static block.
     */
    public static final int tv_action__download;
    public static final int tv_app_version;
    public static final int tv_bottom_text;
    public static final int tv_call_me;
    public static final int tv_card_sub_title;
    public static final int tv_card_title;
    public static final int tv_change;
    public static final int tv_continue;
    public static final int tv_dialog_message = R.id.tv_dialog_message;
    public static final int tv_dialog_message_title = R.id.tv_dialog_message_title;
    public static final int tv_dialog_title = R.id.tv_dialog_title;
    public static final int tv_download_status = R.id.tv_download_status;
    public static final int tv_duration;
    public static final int tv_end_text;
    public static final int tv_enter_otp = R.id.tv_enter_otp;
    public static final int tv_error_subtitle;
    public static final int tv_error_text;
    public static final int tv_error_title;
    public static final int tv_header;
    public static final int tv_header_button;
    public static final int tv_header_title;
    public static final int tv_heading;
    public static final int tv_item;
    public static final int tv_item_more;
    public static final int tv_item_option;
    public static final int tv_item_subtitle;
    public static final int tv_item_title;
    public static final int tv_language;
    public static final int tv_loader_title;
    public static final int tv_offline_search_footer;
    public static final int tv_register_title = R.id.tv_register_title;
    public static final int tv_resend;
    public static final int tv_retry;
    public static final int tv_skip;
    public static final int tv_sub_heading;
    public static final int tv_sub_title;
    public static final int tv_sub_title_1;
    public static final int tv_sub_title_2;
    public static final int tv_sub_title_3;
    public static final int tv_sub_title_download;
    public static final int tv_subtitle;
    public static final int tv_subtitle_hero;
    public static final int tv_timer;
    public static final int tv_title;
    public static final int tv_title_download;
    public static final int tv_title_hero;
    public static final int uniform = R.id.uniform;
    public static final int unlabeled = R.id.unlabeled;
    public static final int up = R.id.up;
    public static final int useLogo = R.id.useLogo;
    public static final int videoContainer = R.id.videoContainer;
    public static final int viewFlipper = R.id.viewFlipper;
    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int view_pager;
    public static final int view_stub;
    public static final int visible = R.id.visible;
    public static final int web_view;
    public static final int when_playing = R.id.when_playing;
    public static final int wide = R.id.wide;
    public static final int withText = R.id.withText;
    public static final int wrap = R.id.wrap;
    public static final int wrap_content = R.id.wrap_content;
    /**
     * Last blank field in the class. The static block ends with its assignment.
     */
    public static final int wynkPlayerView;
    public static final int wynk_image_tag = R.id.wynk_image_tag;
    public static final int youtube_player_fragment = R.id.youtube_player_fragment;
    /**
     * Last declaration. Its initializer runs before the static block, because Java runs static
     * field initializers and static blocks in textual order.
     */
    public static final int zoom = R.id.zoom;

    static {
        // Assigns every blank final declared above, in the same alphabetical order as the
        // declarations. The block comes after all declarations, so any inline initializer that
        // tried to read one of these fields would fail the definite-assignment check. Each value
        // is copied from R.id when the block runs, which also causes the R.id class to be
        // initialized if it has not been already.
        bordered_parent_view = R.id.bordered_parent_view;
        btnBack = R.id.btnBack;
        btnDownload = R.id.btnDownload;
        btnSearchBack = R.id.btnSearchBack;
        btnSearchCross = R.id.btnSearchCross;
        btnSearchSpeech = R.id.btnSearchSpeech;
        btnShare = R.id.btnShare;
        btnSwitchPlayer = R.id.btnSwitchPlayer;
        btn_action = R.id.btn_action;
        btn_download = R.id.btn_download;
        btn_reload = R.id.btn_reload;
        btn_state = R.id.btn_state;
        cb_selection = R.id.cb_selection;
        check_box = R.id.check_box;
        circle_page_indicator = R.id.circle_page_indicator;
        cl_error_view = R.id.cl_error_view;
        cl_language = R.id.cl_language;
        cl_settings_container = R.id.cl_settings_container;
        container_on_boarding_item = R.id.container_on_boarding_item;
        detail_recycler = R.id.detail_recycler;
        detail_toolbar = R.id.detail_toolbar;
        download_toast = R.id.download_toast;
        emptyView = R.id.emptyView;
        // emptyView on the previous line and empty_view here read two different R.id entries.
        // Pointing both at one entry would compile, but would quietly change the id that the
        // empty_view name resolves to.
        empty_view = R.id.empty_view;
        empty_view_detail = R.id.empty_view_detail;
        empty_view_home = R.id.empty_view_home;
        etSearchBox = R.id.etSearchBox;
        et_number = R.id.et_number;
        featured_pager = R.id.featured_pager;
        flRecyclerContainer = R.id.flRecyclerContainer;
        flowLayout = R.id.flowLayout;
        frameLayoutContainer = R.id.frameLayoutContainer;
        homeRecycler = R.id.homeRecycler;
        imageBanner = R.id.imageBanner;
        imageCircle = R.id.imageCircle;
        imageSmall = R.id.imageSmall;
        imageSquare = R.id.imageSquare;
        imageThumb = R.id.imageThumb;
        ivSongImage = R.id.ivSongImage;
        iv_action = R.id.iv_action;
        iv_back = R.id.iv_back;
        iv_background = R.id.iv_background;
        iv_card = R.id.iv_card;
        iv_end = R.id.iv_end;
        iv_error_image = R.id.iv_error_image;
        iv_icon = R.id.iv_icon;
        iv_item_image = R.id.iv_item_image;
        // Assignments for the numbered images run 1 to 5 in order and must match the five blank
        // declarations one to one. A missing assignment is a compile error; a second assignment to
        // the same field is also rejected.
        iv_item_image_1 = R.id.iv_item_image_1;
        iv_item_image_2 = R.id.iv_item_image_2;
        iv_item_image_3 = R.id.iv_item_image_3;
        iv_item_image_4 = R.id.iv_item_image_4;
        iv_item_image_5 = R.id.iv_item_image_5;
        iv_message = R.id.iv_message;
        iv_options = R.id.iv_options;
        iv_play = R.id.iv_play;
        layout_header = R.id.layout_header;
        layout_player_touch = R.id.layout_player_touch;
        loading_progress_bar = R.id.loading_progress_bar;
        message_card = R.id.message_card;
        musicVisualizer = R.id.musicVisualizer;
        music_visualizer = R.id.music_visualizer;
        navigation = R.id.navigation;
        network_toast = R.id.network_toast;
        parentView = R.id.parentView;
        parent_view = R.id.parent_view;
        pb_loading = R.id.pb_loading;
        recyclerSearchResults = R.id.recyclerSearchResults;
        recyclerTrendingSongs = R.id.recyclerTrendingSongs;
        recyclerView = R.id.recyclerView;
        recyclerViewAutosuggest = R.id.recyclerViewAutosuggest;
        recyclerViewSearchMain = R.id.recyclerViewSearchMain;
        rvItems = R.id.rvItems;
        rv_help_support = R.id.rv_help_support;
        rv_languages = R.id.rv_languages;
        rv_settings = R.id.rv_settings;
        // scroll_view gets its value here, while scrollView was already set in its declaration.
        // After initialization, both hold whatever their own R.id entries contain.
        scroll_view = R.id.scroll_view;
        searchLayout = R.id.searchLayout;
        searchView = R.id.searchView;
        tab_layout = R.id.tab_layout;
        toolbar = R.id.toolbar;
        toolbar_web_view = R.id.toolbar_web_view;
        tvHeaderSubTitle = R.id.tvHeaderSubTitle;
        tvHeaderTitle = R.id.tvHeaderTitle;
        tvResultCount = R.id.tvResultCount;
        tvResultTitle = R.id.tvResultTitle;
        tvSongSubTitle = R.id.tvSongSubTitle;
        tvSongTitle = R.id.tvSongTitle;
        // The double underscore in tv_action__download has to match the R.id entry exactly. A name
        // with a single underscore would refer to another entry or fail to compile.
        tv_action__download = R.id.tv_action__download;
        tv_app_version = R.id.tv_app_version;
        tv_bottom_text = R.id.tv_bottom_text;
        tv_call_me = R.id.tv_call_me;
        tv_card_sub_title = R.id.tv_card_sub_title;
        tv_card_title = R.id.tv_card_title;
        tv_change = R.id.tv_change;
        tv_continue = R.id.tv_continue;
        tv_duration = R.id.tv_duration;
        tv_end_text = R.id.tv_end_text;
        tv_error_subtitle = R.id.tv_error_subtitle;
        tv_error_text = R.id.tv_error_text;
        tv_error_title = R.id.tv_error_title;
        tv_header = R.id.tv_header;
        tv_header_button = R.id.tv_header_button;
        tv_header_title = R.id.tv_header_title;
        tv_heading = R.id.tv_heading;
        tv_item = R.id.tv_item;
        tv_item_more = R.id.tv_item_more;
        tv_item_option = R.id.tv_item_option;
        tv_item_subtitle = R.id.tv_item_subtitle;
        tv_item_title = R.id.tv_item_title;
        tv_language = R.id.tv_language;
        tv_loader_title = R.id.tv_loader_title;
        tv_offline_search_footer = R.id.tv_offline_search_footer;
        tv_resend = R.id.tv_resend;
        tv_retry = R.id.tv_retry;
        tv_skip = R.id.tv_skip;
        tv_sub_heading = R.id.tv_sub_heading;
        tv_sub_title = R.id.tv_sub_title;
        tv_sub_title_1 = R.id.tv_sub_title_1;
        tv_sub_title_2 = R.id.tv_sub_title_2;
        tv_sub_title_3 = R.id.tv_sub_title_3;
        tv_sub_title_download = R.id.tv_sub_title_download;
        tv_subtitle = R.id.tv_subtitle;
        tv_subtitle_hero = R.id.tv_subtitle_hero;
        tv_timer = R.id.tv_timer;
        tv_title = R.id.tv_title;
        tv_title_download = R.id.tv_title_download;
        tv_title_hero = R.id.tv_title_hero;
        view_pager = R.id.view_pager;
        view_stub = R.id.view_stub;
        web_view = R.id.web_view;
        // Final assignment. After this line, every field in ViewIds holds its R.id value, and
        // nothing in the class writes to any field again.
        wynkPlayerView = R.id.wynkPlayerView;
    }
}
