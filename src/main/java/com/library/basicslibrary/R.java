package com.library.basicslibrary;

public final class R {
  private R() {}

  public static final class anim {
    public static final int update_loading_progressbar_anim=0x7f010034;

    private anim() {}
  }
  public static final class attr {
    public static final int FitAnimationMode=0x7f040000;
    public static final int alpha=0x7f04002a;
    public static final int animate=0x7f04002e;
    public static final int backStrokeColor=0x7f040059;
    public static final int borderWidth=0x7f04006f;
    public static final int canLoop=0x7f040095;
    public static final int cardBackgroundColor=0x7f040096;
    public static final int cardCornerRadius=0x7f040097;
    public static final int cardElevation=0x7f040098;
    public static final int cardMaxElevation=0x7f040099;
    public static final int cardPreventCornerOverlap=0x7f04009a;
    public static final int cardUseCompatPadding=0x7f04009b;
    public static final int cardViewStyle=0x7f04009c;
    public static final int cfl_border=0x7f0400a2;
    public static final int cfl_border_width=0x7f0400a3;
    public static final int cfl_progress=0x7f0400a4;
    public static final int cfl_wave_amplitude=0x7f0400a5;
    public static final int cfl_wave_color=0x7f0400a6;
    public static final int ci_background=0x7f0400c0;
    public static final int ci_gravity=0x7f0400c1;
    public static final int ci_margin=0x7f0400c2;
    public static final int ci_mode=0x7f0400c3;
    public static final int ci_radius=0x7f0400c4;
    public static final int ci_selected_background=0x7f0400c5;
    public static final int contactColor=0x7f0400ec;
    public static final int contactImage=0x7f0400ed;
    public static final int contactTextColor=0x7f0400ee;
    public static final int contentAlpha=0x7f0400f0;
    public static final int contentPadding=0x7f0400f8;
    public static final int contentPaddingBottom=0x7f0400f9;
    public static final int contentPaddingLeft=0x7f0400fa;
    public static final int contentPaddingRight=0x7f0400fb;
    public static final int contentPaddingTop=0x7f0400fc;
    public static final int contentShadowColor=0x7f0400fe;
    public static final int contentToggle=0x7f0400ff;
    public static final int coordinatorLayoutStyle=0x7f040103;
    public static final int customBackgroundColor=0x7f04010e;
    public static final int customMax=0x7f040115;
    public static final int customProgress=0x7f040118;
    public static final int customProgressColor=0x7f040119;
    public static final int customRadius=0x7f04011a;
    public static final int defaultSrc=0x7f040120;
    public static final int dividerColor=0x7f04012d;
    public static final int drawable_height=0x7f040144;
    public static final int drawable_location=0x7f040145;
    public static final int drawable_src=0x7f040146;
    public static final int drawable_width=0x7f040147;
    public static final int easyDividerColor=0x7f04014c;
    public static final int easyDividerPadding=0x7f04014d;
    public static final int easyIndicatorColor=0x7f04014e;
    public static final int easyIndicatorDrawable=0x7f04014f;
    public static final int easyIndicatorHeight=0x7f040150;
    public static final int easyScrollOffset=0x7f040151;
    public static final int easySelectedTagTextColor=0x7f040152;
    public static final int easyShouldExpand=0x7f040153;
    public static final int easyTabBackground=0x7f040154;
    public static final int easyTabPaddingLeftRight=0x7f040155;
    public static final int easyTabTextColor=0x7f040156;
    public static final int easyTabTextSize=0x7f040157;
    public static final int easyTextAllCaps=0x7f040158;
    public static final int easyUnderlineColor=0x7f040159;
    public static final int easyUnderlineHeight=0x7f04015a;
    public static final int exceptional=0x7f040164;
    public static final int filletDegree=0x7f04017a;
    public static final int font=0x7f040190;
    public static final int fontProviderAuthority=0x7f040192;
    public static final int fontProviderCerts=0x7f040193;
    public static final int fontProviderFetchStrategy=0x7f040194;
    public static final int fontProviderFetchTimeout=0x7f040195;
    public static final int fontProviderPackage=0x7f040196;
    public static final int fontProviderQuery=0x7f040197;
    public static final int fontSize=0x7f040198;
    public static final int fontStyle=0x7f040199;
    public static final int fontVariationSettings=0x7f04019a;
    public static final int fontWeight=0x7f04019b;
    public static final int gravity=0x7f0401a2;
    public static final int imageSrc=0x7f0401c1;
    public static final int imageText=0x7f0401c2;
    public static final int imageTextSize=0x7f0401c3;
    public static final int imagemode=0x7f0401c5;
    public static final int intervaProgress=0x7f0401ce;
    public static final int intervaProgressColor=0x7f0401cf;
    public static final int isDefaultOn=0x7f0401d0;
    public static final int keylines=0x7f0401e7;
    public static final int layout_anchor=0x7f0401f0;
    public static final int layout_anchorGravity=0x7f0401f1;
    public static final int layout_behavior=0x7f0401f2;
    public static final int layout_dodgeInsetEdges=0x7f04021f;
    public static final int layout_insetEdge=0x7f040229;
    public static final int layout_keyline=0x7f04022a;
    public static final int loadingText=0x7f04024c;
    public static final int loadingTextAppearance=0x7f04024d;
    public static final int maskshape=0x7f040262;
    public static final int maxProgress=0x7f04026b;
    public static final int mcv_arrowColor=0x7f040272;
    public static final int mcv_dateTextAppearance=0x7f040273;
    public static final int mcv_firstDayOfWeek=0x7f040274;
    public static final int mcv_headerTextAppearance=0x7f040275;
    public static final int mcv_leftArrowMask=0x7f040276;
    public static final int mcv_monthLabels=0x7f040277;
    public static final int mcv_rightArrowMask=0x7f040278;
    public static final int mcv_selectionColor=0x7f040279;
    public static final int mcv_showOtherDates=0x7f04027a;
    public static final int mcv_tileSize=0x7f04027b;
    public static final int mcv_weekDayLabels=0x7f04027c;
    public static final int mcv_weekDayTextAppearance=0x7f04027d;
    public static final int memoryCache=0x7f04027f;
    public static final int noContactColor=0x7f040299;
    public static final int noContactImage=0x7f04029a;
    public static final int noContactTextColor=0x7f04029b;
    public static final int offBorderColor=0x7f04029d;
    public static final int offColor=0x7f04029e;
    public static final int onColor=0x7f0402a0;
    public static final int parallax=0x7f0402b0;
    public static final int progress=0x7f0402cc;
    public static final int progress2WaterWidth=0x7f0402cd;
    public static final int progressBgColor=0x7f0402d0;
    public static final int progressColor=0x7f0402d1;
    public static final int progressWidth=0x7f0402d2;
    public static final int showNumerical=0x7f04032d;
    public static final int showProgress=0x7f04032f;
    public static final int slideMode=0x7f04033f;
    public static final int slidePadding=0x7f040340;
    public static final int slideTime=0x7f040341;
    public static final int spotColor=0x7f04035a;
    public static final int statusBarBackground=0x7f040392;
    public static final int strokeSize=0x7f040398;
    public static final int textColorCenter=0x7f0403e5;
    public static final int textColorOut=0x7f0403e6;
    public static final int ttcIndex=0x7f040421;
    public static final int valueStrokeColor=0x7f04043e;
    public static final int waterWaveBgColor=0x7f04044c;
    public static final int waterWaveColor=0x7f04044d;
    public static final int waterWavetextColor=0x7f04044e;
    public static final int zhiyue_animator=0x7f040466;
    public static final int zhiyue_animator_reverse=0x7f040467;
    public static final int zhiyue_drawable=0x7f040468;
    public static final int zhiyue_drawable_unselected=0x7f040469;
    public static final int zhiyue_gravity_zhiyue=0x7f04046a;
    public static final int zhiyue_height=0x7f04046b;
    public static final int zhiyue_marginDimen=0x7f04046c;
    public static final int zhiyue_orientation=0x7f04046d;
    public static final int zhiyue_width=0x7f04046e;
    public static final int zhiyue_width_select=0x7f04046f;

    private attr() {}
  }
  public static final class color {
    public static final int cardview_dark_background=0x7f06003c;
    public static final int cardview_light_background=0x7f06003d;
    public static final int cardview_shadow_end_color=0x7f06003e;
    public static final int cardview_shadow_start_color=0x7f06003f;
    public static final int circle=0x7f060041;
    public static final int default_back_color=0x7f060055;
    public static final int default_back_stroke_color=0x7f060056;
    public static final int default_chart_value_color=0x7f060057;
    public static final int mcv_text_date_light=0x7f0600f9;
    public static final int notification_action_color_filter=0x7f060114;
    public static final int notification_icon_bg_color=0x7f060115;
    public static final int notification_material_background_media_default_color=0x7f060116;
    public static final int primary_text_default_material_dark=0x7f06012d;
    public static final int rect=0x7f060148;
    public static final int ripple_material_light=0x7f060153;
    public static final int secondary_text_default_material_dark=0x7f060154;
    public static final int secondary_text_default_material_light=0x7f060155;
    public static final int shadow=0x7f060159;
    public static final int triangle=0x7f060176;
    public static final int view_bg=0x7f06018d;

    private color() {}
  }
  public static final class dimen {
    public static final int cardview_compat_inset_shadow=0x7f070052;
    public static final int cardview_default_elevation=0x7f070053;
    public static final int cardview_default_radius=0x7f070054;
    public static final int compat_button_inset_horizontal_material=0x7f070057;
    public static final int compat_button_inset_vertical_material=0x7f070058;
    public static final int compat_button_padding_horizontal_material=0x7f070059;
    public static final int compat_button_padding_vertical_material=0x7f07005a;
    public static final int compat_control_corner_material=0x7f07005b;
    public static final int compat_notification_large_icon_max_height=0x7f07005c;
    public static final int compat_notification_large_icon_max_width=0x7f07005d;
    public static final int default_stroke_size=0x7f07005f;
    public static final int notification_action_icon_size=0x7f0700d9;
    public static final int notification_action_text_size=0x7f0700da;
    public static final int notification_big_circle_margin=0x7f0700db;
    public static final int notification_content_margin_start=0x7f0700dc;
    public static final int notification_large_icon_height=0x7f0700dd;
    public static final int notification_large_icon_width=0x7f0700de;
    public static final int notification_main_column_padding_top=0x7f0700df;
    public static final int notification_media_narrow_margin=0x7f0700e0;
    public static final int notification_right_icon_size=0x7f0700e1;
    public static final int notification_right_side_padding_top=0x7f0700e2;
    public static final int notification_small_icon_background_padding=0x7f0700e3;
    public static final int notification_small_icon_size_as_large=0x7f0700e4;
    public static final int notification_subtext_size=0x7f0700e5;
    public static final int notification_top_pad=0x7f0700e6;
    public static final int notification_top_pad_large_text=0x7f0700e7;
    public static final int subtitle_corner_radius=0x7f07013b;
    public static final int subtitle_outline_width=0x7f07013c;
    public static final int subtitle_shadow_offset=0x7f07013d;
    public static final int subtitle_shadow_radius=0x7f07013e;

    private dimen() {}
  }
  public static final class drawable {
    public static final int background_toast_bg=0x7f080081;
    public static final int default_ptr_rotate=0x7f0800d2;
    public static final int dividers_style_1_00ffffff=0x7f0800e8;
    public static final int dividers_style_1_1_c5c5c5=0x7f0800e9;
    public static final int loading_icon_1=0x7f080196;
    public static final int loading_icon_2=0x7f080197;
    public static final int loading_icon_3=0x7f080198;
    public static final int mcv_action_next=0x7f08019f;
    public static final int mcv_action_previous=0x7f0801a0;
    public static final int notification_action_background=0x7f0801ab;
    public static final int notification_bg=0x7f0801ac;
    public static final int notification_bg_low=0x7f0801ad;
    public static final int notification_bg_low_normal=0x7f0801ae;
    public static final int notification_bg_low_pressed=0x7f0801af;
    public static final int notification_bg_normal=0x7f0801b0;
    public static final int notification_bg_normal_pressed=0x7f0801b1;
    public static final int notification_icon_background=0x7f0801b2;
    public static final int notification_template_icon_bg=0x7f0801b3;
    public static final int notification_template_icon_low_bg=0x7f0801b4;
    public static final int notification_tile_bg=0x7f0801b5;
    public static final int notify_panel_notification_icon_bg=0x7f0801b6;
    public static final int plugin_camera_no_pictures=0x7f0801bf;
    public static final int selector_pickerview_btn=0x7f0801d2;
    public static final int shadow=0x7f0801dc;
    public static final int xlistview_arrow=0x7f0802b6;
    public static final int xsearch_loading=0x7f0802b7;
    public static final int xsearch_msg_pull_arrow_down=0x7f0802b8;

    private drawable() {}
  }
  public static final class id {
    public static final int action0=0x7f090041;
    public static final int action_container=0x7f090049;
    public static final int action_divider=0x7f09004b;
    public static final int action_image=0x7f09004c;
    public static final int action_text=0x7f090052;
    public static final int actions=0x7f090054;
    public static final int async=0x7f090096;
    public static final int blocking=0x7f0900b9;
    public static final int both=0x7f0900bb;
    public static final int bottom=0x7f0900bc;
    public static final int bottom_left=0x7f0900bf;
    public static final int bottom_right=0x7f0900c4;
    public static final int cancel_action=0x7f0900f0;
    public static final int center=0x7f0900f6;
    public static final int chronometer=0x7f09010f;
    public static final int diagonal_from_top_left=0x7f0901d6;
    public static final int diagonal_from_top_right=0x7f0901d7;
    public static final int end=0x7f090213;
    public static final int end_padder=0x7f090214;
    public static final int enlarge_tailor=0x7f090215;
    public static final int forever=0x7f090267;
    public static final int friday=0x7f09028d;
    public static final int glide_tag_id=0x7f090294;
    public static final int horizontal=0x7f0902bd;
    public static final int icon=0x7f0902d1;
    public static final int icon_group=0x7f0902d3;
    public static final int id_NoData_marked_words=0x7f0902d4;
    public static final int indication=0x7f090317;
    public static final int info=0x7f09031a;
    public static final int inside=0x7f090322;
    public static final int italic=0x7f090344;
    public static final int layout_round_corner_progress_bar_layout_background=0x7f0903fe;
    public static final int layout_round_corner_progress_bar_layout_interval_progress=0x7f0903ff;
    public static final int layout_round_corner_progress_bar_layout_progress=0x7f090400;
    public static final int left=0x7f090412;
    public static final int line1=0x7f09041b;
    public static final int line3=0x7f09041d;
    public static final int linear=0x7f09042a;
    public static final int mcv_pager=0x7f090467;
    public static final int media_actions=0x7f090468;
    public static final int monday=0x7f09048c;
    public static final int none=0x7f0904ac;
    public static final int normal=0x7f0904ad;
    public static final int nospecial=0x7f0904ae;
    public static final int notification_background=0x7f0904af;
    public static final int notification_main_column=0x7f0904b0;
    public static final int notification_main_column_container=0x7f0904b1;
    public static final int other_bottom_left=0x7f0904f0;
    public static final int other_bottom_right=0x7f0904f1;
    public static final int other_top_left=0x7f0904f2;
    public static final int other_top_right=0x7f0904f3;
    public static final int outside=0x7f0904f6;
    public static final int overdraw=0x7f0904f7;
    public static final int overspread=0x7f0904f8;
    public static final int promptTV=0x7f09053b;
    public static final int pull_to_load_footer_content=0x7f09053e;
    public static final int pull_to_load_footer_hint_textview=0x7f09053f;
    public static final int pull_to_load_footer_progressbar=0x7f090540;
    public static final int pull_to_refresh_header_arrow=0x7f090541;
    public static final int pull_to_refresh_header_content=0x7f090542;
    public static final int pull_to_refresh_header_hint_textview=0x7f090543;
    public static final int pull_to_refresh_header_progressbar=0x7f090544;
    public static final int pull_to_refresh_header_text=0x7f090545;
    public static final int pull_to_refresh_header_time=0x7f090546;
    public static final int pull_to_refresh_last_update_time_text=0x7f090547;
    public static final int right=0x7f09059a;
    public static final int right_icon=0x7f09059c;
    public static final int right_side=0x7f09059e;
    public static final int round=0x7f0905b3;
    public static final int rounded_rectangle=0x7f0905b4;
    public static final int saturday=0x7f0905c7;
    public static final int shapeLoadingView=0x7f090623;
    public static final int solo=0x7f09066d;
    public static final int special=0x7f090672;
    public static final int start=0x7f090692;
    public static final int status_bar_latest_event_content=0x7f09069f;
    public static final int sunday=0x7f0906ae;
    public static final int tag_transition_group=0x7f090739;
    public static final int tag_unhandled_key_event_manager=0x7f09073a;
    public static final int tag_unhandled_key_listeners=0x7f09073b;
    public static final int text=0x7f09073e;
    public static final int text2=0x7f09073f;
    public static final int thursday=0x7f090753;
    public static final int time=0x7f090754;
    public static final int title=0x7f090756;
    public static final int toast_image=0x7f090766;
    public static final int toast_tv=0x7f090768;
    public static final int top=0x7f09076f;
    public static final int top_left=0x7f090773;
    public static final int top_right=0x7f090776;
    public static final int tuesday=0x7f09078a;
    public static final int vertical=0x7f09086b;
    public static final int wednesday=0x7f090892;
    public static final int xlistview_footer_content=0x7f0908ab;
    public static final int xlistview_footer_hint_textview=0x7f0908ac;
    public static final int xlistview_footer_progressbar=0x7f0908ad;
    public static final int xlistview_header_arrow=0x7f0908ae;
    public static final int xlistview_header_content=0x7f0908af;
    public static final int xlistview_header_hint_textview=0x7f0908b0;
    public static final int xlistview_header_progressbar=0x7f0908b1;
    public static final int xlistview_header_text=0x7f0908b2;
    public static final int xlistview_header_time=0x7f0908b3;

    private id() {}
  }
  public static final class integer {
    public static final int animation_default_duration=0x7f0a0002;
    public static final int cancel_button_image_alpha=0x7f0a0005;
    public static final int status_bar_notification_info_maxnum=0x7f0a000f;

    private integer() {}
  }
  public static final class layout {
    public static final int layout_round_corner_progress_bar=0x7f0c018c;
    public static final int load_view=0x7f0c0199;
    public static final int no_data_layout=0x7f0c01ac;
    public static final int notification_action=0x7f0c01ad;
    public static final int notification_action_tombstone=0x7f0c01ae;
    public static final int notification_media_action=0x7f0c01af;
    public static final int notification_media_cancel_action=0x7f0c01b0;
    public static final int notification_template_big_media=0x7f0c01b1;
    public static final int notification_template_big_media_custom=0x7f0c01b2;
    public static final int notification_template_big_media_narrow=0x7f0c01b3;
    public static final int notification_template_big_media_narrow_custom=0x7f0c01b4;
    public static final int notification_template_custom_big=0x7f0c01b5;
    public static final int notification_template_icon_group=0x7f0c01b6;
    public static final int notification_template_lines_media=0x7f0c01b7;
    public static final int notification_template_media=0x7f0c01b8;
    public static final int notification_template_media_custom=0x7f0c01b9;
    public static final int notification_template_part_chronometer=0x7f0c01ba;
    public static final int notification_template_part_time=0x7f0c01bb;
    public static final int pull_to_load_footer=0x7f0c01d2;
    public static final int pull_to_refresh_header=0x7f0c01d3;
    public static final int toast_layout=0x7f0c0203;
    public static final int xlistview_footer=0x7f0c0226;
    public static final int xlistview_header=0x7f0c0227;

    private layout() {}
  }
  public static final class string {
    public static final int app_name=0x7f0f004e;
    public static final int cancel=0x7f0f005e;
    public static final int download_failed=0x7f0f0088;
    public static final int pickerview_day=0x7f0f01af;
    public static final int pickerview_hours=0x7f0f01b0;
    public static final int pickerview_minutes=0x7f0f01b1;
    public static final int pickerview_month=0x7f0f01b2;
    public static final int pickerview_year=0x7f0f01b5;
    public static final int prompt_statement_1=0x7f0f029a;
    public static final int prompt_statement_2=0x7f0f029b;
    public static final int save_success=0x7f0f02b2;
    public static final int status_bar_notification_info_overflow=0x7f0f0391;
    public static final int unable_to_load_image=0x7f0f03e3;
    public static final int xlistview_footer_hint_normal=0x7f0f040b;
    public static final int xlistview_footer_hint_ready=0x7f0f040c;
    public static final int xlistview_header_hint_loading=0x7f0f040d;
    public static final int xlistview_header_hint_normal=0x7f0f040e;
    public static final int xlistview_header_hint_ready=0x7f0f040f;
    public static final int xlistview_header_last_time=0x7f0f0410;

    private string() {}
  }
  public static final class style {
    public static final int AppBaseTheme=0x7f100006;
    public static final int AppTheme=0x7f100007;
    public static final int Base_CardView=0x7f10000d;
    public static final int CardView=0x7f1000c7;
    public static final int CardView_Dark=0x7f1000c8;
    public static final int CardView_Light=0x7f1000c9;
    public static final int TextAppearance_Compat_Notification=0x7f10013f;
    public static final int TextAppearance_Compat_Notification_Info=0x7f100140;
    public static final int TextAppearance_Compat_Notification_Info_Media=0x7f100141;
    public static final int TextAppearance_Compat_Notification_Line2=0x7f100142;
    public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f100143;
    public static final int TextAppearance_Compat_Notification_Media=0x7f100144;
    public static final int TextAppearance_Compat_Notification_Time=0x7f100145;
    public static final int TextAppearance_Compat_Notification_Time_Media=0x7f100146;
    public static final int TextAppearance_Compat_Notification_Title=0x7f100147;
    public static final int TextAppearance_Compat_Notification_Title_Media=0x7f100148;
    public static final int TextAppearance_MaterialCalendarWidget_Date=0x7f100151;
    public static final int TextAppearance_MaterialCalendarWidget_Header=0x7f100152;
    public static final int TextAppearance_MaterialCalendarWidget_WeekDay=0x7f100153;
    public static final int Widget_Compat_NotificationActionContainer=0x7f1001f5;
    public static final int Widget_Compat_NotificationActionText=0x7f1001f6;
    public static final int Widget_Support_CoordinatorLayout=0x7f100225;

    private style() {}
  }
  public static final class styleable {
    public static final int[] CardView={
      0x0101013f, 0x01010140, 0x7f040096, 0x7f040097,
      0x7f040098, 0x7f040099, 0x7f04009a, 0x7f04009b,
      0x7f0400f8, 0x7f0400f9, 0x7f0400fa, 0x7f0400fb,
      0x7f0400fc
    };
    public static final int CardView_android_minHeight=1;
    public static final int CardView_android_minWidth=0;
    public static final int CardView_cardBackgroundColor=2;
    public static final int CardView_cardCornerRadius=3;
    public static final int CardView_cardElevation=4;
    public static final int CardView_cardMaxElevation=5;
    public static final int CardView_cardPreventCornerOverlap=6;
    public static final int CardView_cardUseCompatPadding=7;
    public static final int CardView_contentPadding=8;
    public static final int CardView_contentPaddingBottom=9;
    public static final int CardView_contentPaddingLeft=10;
    public static final int CardView_contentPaddingRight=11;
    public static final int CardView_contentPaddingTop=12;
    public static final int[] CircleIndicator={
      0x7f0400c0, 0x7f0400c1, 0x7f0400c2, 0x7f0400c3,
      0x7f0400c4, 0x7f0400c5
    };
    public static final int CircleIndicator_ci_background=0;
    public static final int CircleIndicator_ci_gravity=1;
    public static final int CircleIndicator_ci_margin=2;
    public static final int CircleIndicator_ci_mode=3;
    public static final int CircleIndicator_ci_radius=4;
    public static final int CircleIndicator_ci_selected_background=5;
    public static final int[] CircularFillableLoaders={
      0x7f0400a2, 0x7f0400a3, 0x7f0400a4, 0x7f0400a5,
      0x7f0400a6
    };
    public static final int CircularFillableLoaders_cfl_border=0;
    public static final int CircularFillableLoaders_cfl_border_width=1;
    public static final int CircularFillableLoaders_cfl_progress=2;
    public static final int CircularFillableLoaders_cfl_wave_amplitude=3;
    public static final int CircularFillableLoaders_cfl_wave_color=4;
    public static final int[] ColorStateListItem={
      0x010101a5, 0x0101031f, 0x7f04002a
    };
    public static final int ColorStateListItem_alpha=2;
    public static final int ColorStateListItem_android_alpha=1;
    public static final int ColorStateListItem_android_color=0;
    public static final int[] ConvenientBanner={
      0x7f040095
    };
    public static final int ConvenientBanner_canLoop=0;
    public static final int[] CoordinatorLayout={
      0x7f0401e7, 0x7f040392
    };
    public static final int[] CoordinatorLayout_Layout={
      0x010100b3, 0x7f0401f0, 0x7f0401f1, 0x7f0401f2,
      0x7f04021f, 0x7f040229, 0x7f04022a
    };
    public static final int CoordinatorLayout_Layout_android_layout_gravity=0;
    public static final int CoordinatorLayout_Layout_layout_anchor=1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity=2;
    public static final int CoordinatorLayout_Layout_layout_behavior=3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges=4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge=5;
    public static final int CoordinatorLayout_Layout_layout_keyline=6;
    public static final int CoordinatorLayout_keylines=0;
    public static final int CoordinatorLayout_statusBarBackground=1;
    public static final int[] CustomProgressBar={
      0x7f04010e, 0x7f040115, 0x7f040118, 0x7f040119,
      0x7f04011a, 0x7f0401ce, 0x7f0401cf
    };
    public static final int CustomProgressBar_customBackgroundColor=0;
    public static final int CustomProgressBar_customMax=1;
    public static final int CustomProgressBar_customProgress=2;
    public static final int CustomProgressBar_customProgressColor=3;
    public static final int CustomProgressBar_customRadius=4;
    public static final int CustomProgressBar_intervaProgress=5;
    public static final int CustomProgressBar_intervaProgressColor=6;
    public static final int[] EasySlidingTabs={
      0x7f04014c, 0x7f04014d, 0x7f04014e, 0x7f04014f,
      0x7f040150, 0x7f040151, 0x7f040152, 0x7f040153,
      0x7f040154, 0x7f040155, 0x7f040156, 0x7f040157,
      0x7f040158, 0x7f040159, 0x7f04015a
    };
    public static final int EasySlidingTabs_easyDividerColor=0;
    public static final int EasySlidingTabs_easyDividerPadding=1;
    public static final int EasySlidingTabs_easyIndicatorColor=2;
    public static final int EasySlidingTabs_easyIndicatorDrawable=3;
    public static final int EasySlidingTabs_easyIndicatorHeight=4;
    public static final int EasySlidingTabs_easyScrollOffset=5;
    public static final int EasySlidingTabs_easySelectedTagTextColor=6;
    public static final int EasySlidingTabs_easyShouldExpand=7;
    public static final int EasySlidingTabs_easyTabBackground=8;
    public static final int EasySlidingTabs_easyTabPaddingLeftRight=9;
    public static final int EasySlidingTabs_easyTabTextColor=10;
    public static final int EasySlidingTabs_easyTabTextSize=11;
    public static final int EasySlidingTabs_easyTextAllCaps=12;
    public static final int EasySlidingTabs_easyUnderlineColor=13;
    public static final int EasySlidingTabs_easyUnderlineHeight=14;
    public static final int[] FitChart={
      0x7f040000, 0x7f040059, 0x7f040398, 0x7f04043e
    };
    public static final int FitChart_FitAnimationMode=0;
    public static final int FitChart_backStrokeColor=1;
    public static final int FitChart_strokeSize=2;
    public static final int FitChart_valueStrokeColor=3;
    public static final int[] FontFamily={
      0x7f040192, 0x7f040193, 0x7f040194, 0x7f040195,
      0x7f040196, 0x7f040197
    };
    public static final int[] FontFamilyFont={
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
      0x01010570, 0x7f040190, 0x7f040199, 0x7f04019a,
      0x7f04019b, 0x7f040421
    };
    public static final int FontFamilyFont_android_font=0;
    public static final int FontFamilyFont_android_fontStyle=2;
    public static final int FontFamilyFont_android_fontVariationSettings=4;
    public static final int FontFamilyFont_android_fontWeight=1;
    public static final int FontFamilyFont_android_ttcIndex=3;
    public static final int FontFamilyFont_font=5;
    public static final int FontFamilyFont_fontStyle=6;
    public static final int FontFamilyFont_fontVariationSettings=7;
    public static final int FontFamilyFont_fontWeight=8;
    public static final int FontFamilyFont_ttcIndex=9;
    public static final int FontFamily_fontProviderAuthority=0;
    public static final int FontFamily_fontProviderCerts=1;
    public static final int FontFamily_fontProviderFetchStrategy=2;
    public static final int FontFamily_fontProviderFetchTimeout=3;
    public static final int FontFamily_fontProviderPackage=4;
    public static final int FontFamily_fontProviderQuery=5;
    public static final int[] GlideHeadImageView={
      0x7f040120, 0x7f04017a, 0x7f0401c5, 0x7f040262,
      0x7f04027f
    };
    public static final int GlideHeadImageView_defaultSrc=0;
    public static final int GlideHeadImageView_filletDegree=1;
    public static final int GlideHeadImageView_imagemode=2;
    public static final int GlideHeadImageView_maskshape=3;
    public static final int GlideHeadImageView_memoryCache=4;
    public static final int[] GlideImageView={
      0x7f040120, 0x7f04017a, 0x7f0401c5, 0x7f040262,
      0x7f04027f
    };
    public static final int GlideImageView_defaultSrc=0;
    public static final int GlideImageView_filletDegree=1;
    public static final int GlideImageView_imagemode=2;
    public static final int GlideImageView_maskshape=3;
    public static final int GlideImageView_memoryCache=4;
    public static final int[] GradientColor={
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
      0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
      0x01010510, 0x01010511, 0x01010512, 0x01010513
    };
    public static final int GradientColor_android_centerColor=7;
    public static final int GradientColor_android_centerX=3;
    public static final int GradientColor_android_centerY=4;
    public static final int GradientColor_android_endColor=1;
    public static final int GradientColor_android_endX=10;
    public static final int GradientColor_android_endY=11;
    public static final int GradientColor_android_gradientRadius=5;
    public static final int GradientColor_android_startColor=0;
    public static final int GradientColor_android_startX=8;
    public static final int GradientColor_android_startY=9;
    public static final int GradientColor_android_tileMode=6;
    public static final int GradientColor_android_type=2;
    public static final int[] GradientColorItem={
      0x010101a5, 0x01010514
    };
    public static final int GradientColorItem_android_color=0;
    public static final int GradientColorItem_android_offset=1;
    public static final int[] LoadingView={
      0x7f04024c, 0x7f04024d
    };
    public static final int LoadingView_loadingText=0;
    public static final int LoadingView_loadingTextAppearance=1;
    public static final int[] MainTbButton={
      0x7f0400ec, 0x7f0400ed, 0x7f0400ee, 0x7f040164,
      0x7f0401c2, 0x7f0401c3, 0x7f040299, 0x7f04029a,
      0x7f04029b
    };
    public static final int MainTbButton_contactColor=0;
    public static final int MainTbButton_contactImage=1;
    public static final int MainTbButton_contactTextColor=2;
    public static final int MainTbButton_exceptional=3;
    public static final int MainTbButton_imageText=4;
    public static final int MainTbButton_imageTextSize=5;
    public static final int MainTbButton_noContactColor=6;
    public static final int MainTbButton_noContactImage=7;
    public static final int MainTbButton_noContactTextColor=8;
    public static final int[] MaterialCalendarView={
      0x7f040272, 0x7f040273, 0x7f040274, 0x7f040275,
      0x7f040276, 0x7f040277, 0x7f040278, 0x7f040279,
      0x7f04027a, 0x7f04027b, 0x7f04027c, 0x7f04027d
    };
    public static final int MaterialCalendarView_mcv_arrowColor=0;
    public static final int MaterialCalendarView_mcv_dateTextAppearance=1;
    public static final int MaterialCalendarView_mcv_firstDayOfWeek=2;
    public static final int MaterialCalendarView_mcv_headerTextAppearance=3;
    public static final int MaterialCalendarView_mcv_leftArrowMask=4;
    public static final int MaterialCalendarView_mcv_monthLabels=5;
    public static final int MaterialCalendarView_mcv_rightArrowMask=6;
    public static final int MaterialCalendarView_mcv_selectionColor=7;
    public static final int MaterialCalendarView_mcv_showOtherDates=8;
    public static final int MaterialCalendarView_mcv_tileSize=9;
    public static final int MaterialCalendarView_mcv_weekDayLabels=10;
    public static final int MaterialCalendarView_mcv_weekDayTextAppearance=11;
    public static final int[] RichTextView={
      0x7f040144, 0x7f040145, 0x7f040146, 0x7f040147
    };
    public static final int RichTextView_drawable_height=0;
    public static final int RichTextView_drawable_location=1;
    public static final int RichTextView_drawable_src=2;
    public static final int RichTextView_drawable_width=3;
    public static final int[] SlideMenuLayout={
      0x7f0400f0, 0x7f0400fe, 0x7f0400ff, 0x7f0402b0,
      0x7f04033f, 0x7f040340, 0x7f040341
    };
    public static final int SlideMenuLayout_contentAlpha=0;
    public static final int SlideMenuLayout_contentShadowColor=1;
    public static final int SlideMenuLayout_contentToggle=2;
    public static final int SlideMenuLayout_parallax=3;
    public static final int SlideMenuLayout_slideMode=4;
    public static final int SlideMenuLayout_slidePadding=5;
    public static final int SlideMenuLayout_slideTime=6;
    public static final int[] ToggleButton={
      0x7f04002e, 0x7f04006f, 0x7f0401d0, 0x7f04029d,
      0x7f04029e, 0x7f0402a0, 0x7f04035a, 0x7f0403c4,
      0x7f0403c5, 0x7f0403c6, 0x7f0403c7, 0x7f0403c8,
      0x7f0403c9, 0x7f0403ca
    };
    public static final int ToggleButton_animate=0;
    public static final int ToggleButton_borderWidth=1;
    public static final int ToggleButton_isDefaultOn=2;
    public static final int ToggleButton_offBorderColor=3;
    public static final int ToggleButton_offColor=4;
    public static final int ToggleButton_onColor=5;
    public static final int ToggleButton_spotColor=6;
    public static final int ToggleButton_tbAnimate=7;
    public static final int ToggleButton_tbAsDefaultOn=8;
    public static final int ToggleButton_tbBorderWidth=9;
    public static final int ToggleButton_tbOffBorderColor=10;
    public static final int ToggleButton_tbOffColor=11;
    public static final int ToggleButton_tbOnColor=12;
    public static final int ToggleButton_tbSpotColor=13;
    public static final int[] WaterWaveProgress={
      0x7f040198, 0x7f04026b, 0x7f0402cc, 0x7f0402cd,
      0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f04032d,
      0x7f04032f, 0x7f04044c, 0x7f04044d, 0x7f04044e
    };
    public static final int WaterWaveProgress_fontSize=0;
    public static final int WaterWaveProgress_maxProgress=1;
    public static final int WaterWaveProgress_progress=2;
    public static final int WaterWaveProgress_progress2WaterWidth=3;
    public static final int WaterWaveProgress_progressBgColor=4;
    public static final int WaterWaveProgress_progressColor=5;
    public static final int WaterWaveProgress_progressWidth=6;
    public static final int WaterWaveProgress_showNumerical=7;
    public static final int WaterWaveProgress_showProgress=8;
    public static final int WaterWaveProgress_waterWaveBgColor=9;
    public static final int WaterWaveProgress_waterWaveColor=10;
    public static final int WaterWaveProgress_waterWavetextColor=11;
    public static final int[] ZhiYueCircleIndicator={
      0x7f040466, 0x7f040467, 0x7f040468, 0x7f040469,
      0x7f04046a, 0x7f04046b, 0x7f04046c, 0x7f04046d,
      0x7f04046e, 0x7f04046f
    };
    public static final int ZhiYueCircleIndicator_zhiyue_animator=0;
    public static final int ZhiYueCircleIndicator_zhiyue_animator_reverse=1;
    public static final int ZhiYueCircleIndicator_zhiyue_drawable=2;
    public static final int ZhiYueCircleIndicator_zhiyue_drawable_unselected=3;
    public static final int ZhiYueCircleIndicator_zhiyue_gravity_zhiyue=4;
    public static final int ZhiYueCircleIndicator_zhiyue_height=5;
    public static final int ZhiYueCircleIndicator_zhiyue_marginDimen=6;
    public static final int ZhiYueCircleIndicator_zhiyue_orientation=7;
    public static final int ZhiYueCircleIndicator_zhiyue_width=8;
    public static final int ZhiYueCircleIndicator_zhiyue_width_select=9;
    public static final int[] wheelview={
      0x7f04012d, 0x7f0401a2, 0x7f0403e5, 0x7f0403e6
    };
    public static final int wheelview_dividerColor=0;
    public static final int wheelview_gravity=1;
    public static final int wheelview_textColorCenter=2;
    public static final int wheelview_textColorOut=3;

    private styleable() {}
  }
}
