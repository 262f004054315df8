package es.dradavel.smarttve;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
    }
    public static final class array {
        public static final int channel_filter_array_offline=0x7f0b0000;
        public static final int channel_filter_array_online=0x7f0b0001;
    }
    public static final class attr {
        public static final int confirm_logout=0x7f01000c;
        /**  ID to use for the background of the button in the Friend Picker. 
         */
        public static final int done_button_background=0x7f010006;
        /**  ID to use for the text of the button in the Friend Picker. 
         */
        public static final int done_button_text=0x7f010004;
        /**  ID to use for the comma separated list of fields in the Friend Picker. 
         */
        public static final int extra_fields=0x7f010001;
        public static final int fetch_user_info=0x7f01000d;
        public static final int is_cropped=0x7f010011;
        public static final int login_text=0x7f01000e;
        public static final int logout_text=0x7f01000f;
        /**  Whether the Friend Picker should allow the user to select multiple friends. 
         */
        public static final int multi_select=0x7f010007;
        public static final int preset_size=0x7f010010;
        /**  The radius in meters to use for searching for places near the specified location by the Place Picker. 
         */
        public static final int radius_in_meters=0x7f010008;
        /**  The maximum number of results to use for searching for places near the specified location by the Place Picker. 
         */
        public static final int results_limit=0x7f010009;
        /**  The search text the Place Picker should use to filter the displayed places. 
         */
        public static final int search_text=0x7f01000a;
        /**  Whether the Friend Picker should display profile pictures. 
         */
        public static final int show_pictures=0x7f010000;
        /**  Whether the Place Picker should show a search box. 
         */
        public static final int show_search_box=0x7f01000b;
        /**  Whether the Friend Picker should show a title bar containing a done button. 
         */
        public static final int show_title_bar=0x7f010002;
        /**  ID to use for the background of the title bar in the Friend Picker. 
         */
        public static final int title_bar_background=0x7f010005;
        /**  ID to use for the title in the Friend Picker. 
         */
        public static final int title_text=0x7f010003;
    }
    public static final class color {
        public static final int SEMITRASPARENT=0x7f080011;
        public static final int backg_live=0x7f080017;
        public static final int color_channel_bad=0x7f080014;
        public static final int color_channel_enable=0x7f080015;
        public static final int color_red=0x7f08000b;
        public static final int com_facebook_blue=0x7f080002;
        /**  Color for text in the LoginView control when a session is open.  */
        public static final int com_facebook_loginview_text_color=0x7f080006;
        /**  Colors for elements of the Friend Picker  */
        public static final int com_facebook_picker_search_bar_background=0x7f080000;
        /**  Text color of search bar  */
        public static final int com_facebook_picker_search_bar_text=0x7f080001;
        /**  Color to fade background of profile picture when logged in  */
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f080004;
        /**  Color to fade text of name when logged in  */
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f080003;
        /**  Color to fade background of profile picture when not logged in (and fade text of name)  */
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f080005;
        public static final int go_now_claro=0x7f08000d;
        public static final int go_now_oscuro=0x7f08000c;
        public static final int light_gray=0x7f080012;
        public static final int light_gray_letter=0x7f080013;
        public static final int main_color=0x7f080008;
        public static final int main_color_red=0x7f080007;
        public static final int no_transparent=0x7f08000e;
        public static final int second_color=0x7f080009;
        public static final int start_color_detail=0x7f080016;
        public static final int timeline=0x7f080010;
        public static final int translucent_dark_grey=0x7f08000a;
        public static final int transparent=0x7f08000f;
    }
    public static final class dimen {
        public static final int ListView=0x7f07001b;
        public static final int activity_horizontal_margin=0x7f07000e;
        public static final int activity_vertical_margin=0x7f07000f;
        /**  Padding for space between the compound drawable and text in the LoginView control when a session is open.  */
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f070008;
        /**  Padding for space between compound drawable and text on the bottom in the LoginView control when a session is open.  */
        public static final int com_facebook_loginview_padding_bottom=0x7f070007;
        /**  Padding for space between compound drawable and text on the left in the LoginView control when a session is open.  */
        public static final int com_facebook_loginview_padding_left=0x7f070004;
        /**  Padding for space between compound drawable and text on the right in the LoginView control when a session is open.  */
        public static final int com_facebook_loginview_padding_right=0x7f070005;
        /**  Padding for space between compound drawable and text on the top in the LoginView control when a session is open.  */
        public static final int com_facebook_loginview_padding_top=0x7f070006;
        /**  Size of text for the LoginView control when a session is open.  */
        public static final int com_facebook_loginview_text_size=0x7f070009;
        /**  Dimensions for elements of the Friend Picker  */
        public static final int com_facebook_picker_divider_width=0x7f070001;
        public static final int com_facebook_picker_place_image_size=0x7f070000;
        /**  Size of a large profile picture  */
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f07000c;
        /**  Size of a normal profile picture  */
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f07000b;
        /**  Size of a small profile picture  */
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f07000a;
        /**  Padding between the edge of the screen and the ToolTip bubble popup window.  */
        public static final int com_facebook_tooltip_horizontal_padding=0x7f07000d;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f070003;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f070002;
        public static final int dimen_button_radius=0x7f07001a;
        public static final int epgItemHeight=0x7f070017;
        public static final int epgTimelineHeight=0x7f070018;
        public static final int goNowItemHeight=0x7f070019;
        public static final int heightOnAirEpg=0x7f070014;
        public static final int heightPCLevelEpg=0x7f070012;
        public static final int heightPCLevelEpgMargin=0x7f070015;
        public static final int textSizeEpg=0x7f070010;
        public static final int timeLineTextSize=0x7f070016;
        public static final int widthOnAirEpg=0x7f070013;
        public static final int widthPCLevelEpg=0x7f070011;
    }
    public static final class drawable {
        public static final int ab_background_textured_onotheme=0x7f020000;
        public static final int ab_bottom_solid_onotheme=0x7f020001;
        public static final int ab_solid_onotheme=0x7f020002;
        public static final int ab_stacked_solid_onotheme=0x7f020003;
        public static final int ab_texture_tile_onotheme=0x7f020004;
        public static final int ab_transparent_onotheme=0x7f020005;
        public static final int actionbar_tab_help=0x7f020006;
        public static final int adult_image=0x7f020007;
        public static final int backg=0x7f020008;
        public static final int background=0x7f020009;
        public static final int background_head=0x7f02000a;
        public static final int background_in_toast=0x7f02000b;
        public static final int background_login=0x7f02000c;
        public static final int background_toast=0x7f02000d;
        public static final int backhelp_red=0x7f02000e;
        public static final int backhelp_white=0x7f02000f;
        public static final int border_edittext=0x7f020010;
        public static final int btn_cab_done_default_onotheme=0x7f020011;
        public static final int btn_cab_done_focused_onotheme=0x7f020012;
        public static final int btn_cab_done_onotheme=0x7f020013;
        public static final int btn_cab_done_pressed_onotheme=0x7f020014;
        public static final int btnnotselected=0x7f020015;
        public static final int btnselected=0x7f020016;
        public static final int button_background=0x7f020017;
        public static final int cab_background_bottom_onotheme=0x7f020018;
        public static final int cab_background_top_onotheme=0x7f020019;
        public static final int channel_disable=0x7f02001a;
        public static final int channel_enable=0x7f02001b;
        public static final int channel_strip_bg_separator=0x7f02001c;
        /**  Default background for a Facebook login button  */
        public static final int com_facebook_button_blue=0x7f02001d;
        /**  Background for a Facebook login button, in focused state  */
        public static final int com_facebook_button_blue_focused=0x7f02001e;
        /**  Background for a Facebook login button, in normal state  */
        public static final int com_facebook_button_blue_normal=0x7f02001f;
        /**  Background for a Facebook login button, in pressed state  */
        public static final int com_facebook_button_blue_pressed=0x7f020020;
        /**  Background for a checked state checkbox in the Friend Picker list  */
        public static final int com_facebook_button_check=0x7f020021;
        /**  Background for an unchecked state checkbox in the Friend Picker list  */
        public static final int com_facebook_button_check_off=0x7f020022;
        /**  Background for a checked state checkbox in the Friend Picker list  */
        public static final int com_facebook_button_check_on=0x7f020023;
        /**  Background for a Facebook login button, in focused setting  */
        public static final int com_facebook_button_grey_focused=0x7f020024;
        /**  Background for a Facebook login button, in normal setting  */
        public static final int com_facebook_button_grey_normal=0x7f020025;
        /**  Background for a Facebook login button, in pressed setting  */
        public static final int com_facebook_button_grey_pressed=0x7f020026;
        /**  Image of an X for a (non-friend) close button  */
        public static final int com_facebook_close=0x7f020027;
        /**  Image of Facebook logo that can be used for a Facebook watermark, overlay, or button (can be used in a button that allows logged out users to log in or log out)  */
        public static final int com_facebook_inverse_icon=0x7f020028;
        /**  Divider for list in the Friend Picker and Place Picker  */
        public static final int com_facebook_list_divider=0x7f020029;
        /**  Background for header text in list in the Friend Picker and Place Picker  */
        public static final int com_facebook_list_section_header_background=0x7f02002a;
        public static final int com_facebook_loginbutton_silver=0x7f02002b;
        public static final int com_facebook_logo=0x7f02002c;
        public static final int com_facebook_picker_default_separator_color=0x7f0200c4;
        /**  Background of row in the Friend Picker list  */
        public static final int com_facebook_picker_item_background=0x7f02002d;
        /**  Background of focused row in the Friend Picker list  */
        public static final int com_facebook_picker_list_focused=0x7f02002e;
        /**  Background of long pressed row in the Friend Picker list  */
        public static final int com_facebook_picker_list_longpressed=0x7f02002f;
        /**  Background of pressed row in the Friend Picker list  */
        public static final int com_facebook_picker_list_pressed=0x7f020030;
        /**  Default selector (background) of row in the Friend Picker list  */
        public static final int com_facebook_picker_list_selector=0x7f020031;
        /**  Internal use to support state transitions between pressed, focused, longpress, disabled, etc. in the Friend Picker list  */
        public static final int com_facebook_picker_list_selector_background_transition=0x7f020032;
        /**  Disabled selector (background) of row in the Friend Picker list  */
        public static final int com_facebook_picker_list_selector_disabled=0x7f020033;
        public static final int com_facebook_picker_magnifier=0x7f020034;
        /**  Background of dismiss button in the Friend Picker  */
        public static final int com_facebook_picker_top_button=0x7f020035;
        /**  Image of a default place's icon  */
        public static final int com_facebook_place_default_icon=0x7f020036;
        /**  Image of a default user's profile picture  */
        public static final int com_facebook_profile_default_icon=0x7f020037;
        /**  Image of a white blank portrait  */
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020038;
        /**  Image of a white blank square  */
        public static final int com_facebook_profile_picture_blank_square=0x7f020039;
        /**  Background of icon on ToolTip bubble popup window.  */
        public static final int com_facebook_tooltip_black_background=0x7f02003a;
        /**  Bottom nub on ToolTip bubble popup window when arrow is on the bottom.  */
        public static final int com_facebook_tooltip_black_bottomnub=0x7f02003b;
        /**  Top nub on ToolTip bubble popup window when arrow is on the top.  */
        public static final int com_facebook_tooltip_black_topnub=0x7f02003c;
        /**  Image of an close X for a ToolTip button  */
        public static final int com_facebook_tooltip_black_xout=0x7f02003d;
        /**  Background of Facebook Blue icon on ToolTip bubble popup window.  */
        public static final int com_facebook_tooltip_blue_background=0x7f02003e;
        /**  Bottom nub on ToolTip bubble popup window when arrow is on the bottom.  */
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f02003f;
        /**  Top nub on ToolTip bubble popup window when arrow is on the top.  */
        public static final int com_facebook_tooltip_blue_topnub=0x7f020040;
        /**  Image of an close X for a ToolTip button  */
        public static final int com_facebook_tooltip_blue_xout=0x7f020041;
        /**  Background for the Friend Picker and Place Picker list  */
        public static final int com_facebook_top_background=0x7f020042;
        /**  Background of 'Done' or 'Dismiss' button in the Friend Picker and Place Picker fragments  */
        public static final int com_facebook_top_button=0x7f020043;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020044;
        public static final int cursor=0x7f020045;
        public static final int default_channel_image=0x7f020046;
        public static final int default_scrubber_control=0x7f020047;
        public static final int default_scrubber_progress=0x7f020048;
        public static final int generic_button_01=0x7f020049;
        public static final int generic_button_02=0x7f02004a;
        public static final int generic_channel_grey=0x7f02004b;
        public static final int generic_channel_red=0x7f02004c;
        public static final int generic_img_template_74x74=0x7f02004d;
        public static final int generic_main_background=0x7f02004e;
        public static final int generic_separator_vertical_135=0x7f02004f;
        public static final int generic_timeline_background=0x7f020050;
        public static final int gonow_button=0x7f020051;
        public static final int gonow_button_default=0x7f020052;
        public static final int gonow_button_disabled=0x7f020053;
        public static final int gonow_button_sel=0x7f020054;
        public static final int ic_ab_back_holo_dark_am=0x7f020055;
        public static final int ic_action_filter_icon=0x7f020056;
        public static final int ic_action_help=0x7f020057;
        public static final int ic_action_left=0x7f020058;
        public static final int ic_action_logo=0x7f020059;
        public static final int ic_action_menu=0x7f02005a;
        public static final int ic_action_not_logged=0x7f02005b;
        public static final int ic_action_play=0x7f02005c;
        public static final int ic_action_search=0x7f02005d;
        public static final int ic_action_share=0x7f02005e;
        public static final int ic_action_shutdown=0x7f02005f;
        public static final int ic_action_success_check=0x7f020060;
        public static final int ic_action_user=0x7f020061;
        public static final int ic_action_vodafone=0x7f020062;
        public static final int ic_back=0x7f020063;
        public static final int ic_channel_content=0x7f020064;
        public static final int ic_collapse=0x7f020065;
        public static final int ic_collapse_detail=0x7f020066;
        public static final int ic_drawer=0x7f020067;
        public static final int ic_expand=0x7f020068;
        public static final int ic_expand_detail=0x7f020069;
        public static final int ic_find_next_holo_dark=0x7f02006a;
        public static final int ic_find_previous_holo_dark=0x7f02006b;
        public static final int ic_heart_grey=0x7f02006c;
        public static final int ic_heart_red=0x7f02006d;
        public static final int ic_ic_action_profile=0x7f02006e;
        public static final int ic_ic_play_channel=0x7f02006f;
        public static final int ic_launcher=0x7f020070;
        public static final int ic_media_fullscreen_shrink=0x7f020071;
        public static final int ic_media_fullscreen_stretch=0x7f020072;
        public static final int ic_media_pause=0x7f020073;
        public static final int ic_media_play=0x7f020074;
        public static final int ic_play_channel=0x7f020075;
        public static final int ic_similar_content=0x7f020076;
        public static final int ic_star_rating_grey=0x7f020077;
        public static final int ic_star_rating_yellow=0x7f020078;
        public static final int ic_star_ratingbar_grey=0x7f020079;
        public static final int ic_star_ratingbar_yellow=0x7f02007a;
        public static final int icon_small_3=0x7f02007b;
        public static final int icon_small_heart=0x7f02007c;
        public static final int icon_small_heart_less=0x7f02007d;
        public static final int icon_vodafone=0x7f02007e;
        /**  Background for view for facebook logo  */
        public static final int iv_facebook=0x7f02007f;
        public static final int iv_twitter=0x7f020080;
        public static final int layout_bg=0x7f020081;
        public static final int line_point=0x7f020082;
        public static final int list_focused_onotheme=0x7f020083;
        public static final int list_pressed_onotheme=0x7f020084;
        public static final int loading_images_background=0x7f020085;
        public static final int logo_ono=0x7f020086;
        public static final int menu_dropdown_panel_onotheme=0x7f020087;
        public static final int on_air=0x7f020088;
        public static final int ono=0x7f020089;
        public static final int parental_control_icon_1=0x7f02008a;
        public static final int parental_control_icon_2=0x7f02008b;
        public static final int parental_control_icon_3=0x7f02008c;
        public static final int parental_control_icon_4=0x7f02008d;
        public static final int parental_control_icon_5=0x7f02008e;
        public static final int parental_control_icon_6=0x7f02008f;
        public static final int parental_control_icon_9=0x7f020090;
        public static final int parental_control_icon_99=0x7f020091;
        public static final int play=0x7f020092;
        public static final int player_background=0x7f020093;
        public static final int progress_bg_onotheme=0x7f020094;
        public static final int progress_horizontal_onotheme=0x7f020095;
        public static final int progress_primary_onotheme=0x7f020096;
        public static final int progress_secondary_onotheme=0x7f020097;
        public static final int resume=0x7f020098;
        public static final int scrubber_control_disabled_holo=0x7f020099;
        public static final int scrubber_control_focused_holo=0x7f02009a;
        public static final int scrubber_control_normal_holo=0x7f02009b;
        public static final int scrubber_control_pressed_holo=0x7f02009c;
        public static final int scrubber_primary_holo=0x7f02009d;
        public static final int scrubber_secondary_holo=0x7f02009e;
        public static final int scrubber_track_holo_light=0x7f02009f;
        public static final int selectable_background_onotheme=0x7f0200a0;
        public static final int selector_nav=0x7f0200a1;
        public static final int selector_red=0x7f0200a2;
        public static final int separator=0x7f0200a3;
        public static final int separator_help=0x7f0200a4;
        public static final int shape_border_category=0x7f0200a5;
        public static final int shape_border_detail=0x7f0200a6;
        public static final int shape_border_search=0x7f0200a7;
        public static final int shape_detail=0x7f0200a8;
        public static final int shape_detail_profile=0x7f0200a9;
        public static final int shape_explain=0x7f0200aa;
        public static final int shape_head_search=0x7f0200ab;
        public static final int shape_item_channel=0x7f0200ac;
        public static final int shape_item_search=0x7f0200ad;
        public static final int shape_parental_circle=0x7f0200ae;
        public static final int shape_profile=0x7f0200af;
        public static final int spinner_ab_default_onotheme=0x7f0200b0;
        public static final int spinner_ab_disabled_onotheme=0x7f0200b1;
        public static final int spinner_ab_focused_onotheme=0x7f0200b2;
        public static final int spinner_ab_pressed_onotheme=0x7f0200b3;
        public static final int spinner_background_ab_onotheme=0x7f0200b4;
        public static final int star=0x7f0200b5;
        public static final int star_ratingbar_full=0x7f0200b6;
        public static final int tab_bg_font=0x7f0200b7;
        public static final int tab_bg_selector=0x7f0200b8;
        public static final int tab_indicator_ab_onotheme=0x7f0200b9;
        public static final int tab_selected_focused_onotheme=0x7f0200ba;
        public static final int tab_selected_onotheme=0x7f0200bb;
        public static final int tab_selected_pressed_onotheme=0x7f0200bc;
        public static final int tab_unselected_focused_onotheme=0x7f0200bd;
        public static final int tab_unselected_onotheme=0x7f0200be;
        public static final int tab_unselected_pressed_onotheme=0x7f0200bf;
        public static final int timelinebg1=0x7f0200c0;
        public static final int timelinebg2=0x7f0200c1;
        public static final int wheel_bg=0x7f0200c2;
        public static final int wheel_val=0x7f0200c3;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f060062;
        public static final int LinearLayoutItemChannel=0x7f060083;
        public static final int ListViewChannel=0x7f060005;
        public static final int ListViewSearch=0x7f06007d;
        public static final int acept_pin=0x7f060029;
        public static final int action_filter=0x7f0600c3;
        public static final int action_login=0x7f0600c6;
        public static final int action_profile=0x7f0600c5;
        public static final int action_search=0x7f0600c2;
        public static final int action_share=0x7f0600c4;
        public static final int activityContainer=0x7f06001a;
        public static final int background=0x7f0600ae;
        public static final int bt_cancel_login=0x7f06006e;
        public static final int bt_close_session=0x7f06007b;
        public static final int bt_login=0x7f06006f;
        public static final int cancel_pin=0x7f060028;
        public static final int categories_container=0x7f060004;
        public static final int channelContainer=0x7f060068;
        public static final int channelListScrollV=0x7f060067;
        public static final int channel_Icon_Image=0x7f06000f;
        public static final int com_facebook_body_frame=0x7f06003e;
        public static final int com_facebook_button_xout=0x7f060040;
        public static final int com_facebook_login_activity_progress_bar=0x7f06002e;
        public static final int com_facebook_picker_activity_circle=0x7f06002d;
        public static final int com_facebook_picker_checkbox=0x7f060030;
        public static final int com_facebook_picker_checkbox_stub=0x7f060034;
        public static final int com_facebook_picker_divider=0x7f060038;
        public static final int com_facebook_picker_done_button=0x7f060037;
        public static final int com_facebook_picker_image=0x7f060031;
        public static final int com_facebook_picker_list_section_header=0x7f060035;
        public static final int com_facebook_picker_list_view=0x7f06002c;
        public static final int com_facebook_picker_profile_pic_stub=0x7f060032;
        public static final int com_facebook_picker_row_activity_circle=0x7f06002f;
        public static final int com_facebook_picker_search_text=0x7f06003d;
        public static final int com_facebook_picker_title=0x7f060033;
        public static final int com_facebook_picker_title_bar=0x7f06003a;
        public static final int com_facebook_picker_title_bar_stub=0x7f060039;
        public static final int com_facebook_picker_top_bar=0x7f060036;
        public static final int com_facebook_search_bar_view=0x7f06003c;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f060042;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f060041;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f06003f;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f060045;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f060043;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f060044;
        public static final int container=0x7f060009;
        public static final int containerSearch=0x7f06001f;
        public static final int container_search_contents=0x7f060021;
        public static final int content_details_pager=0x7f060006;
        public static final int days_spinner=0x7f060064;
        public static final int description=0x7f06005b;
        public static final int drawer_layout=0x7f060008;
        public static final int elementsdrawer=0x7f06000b;
        public static final int epgView=0x7f060069;
        public static final int et_pass=0x7f06006c;
        public static final int et_user=0x7f06006b;
        public static final int expand_collapse=0x7f06005d;
        public static final int expandable_text=0x7f06005e;
        /**  Fast Forward btn */
        public static final int ffwd=0x7f0600ba;
        public static final int forward=0x7f060077;
        public static final int fragmentmediaplayer_FrameLayout=0x7f06001e;
        public static final int fragmentmediaplayer_messageUser=0x7f06001c;
        public static final int fragmentmediaplayer_pcBackground=0x7f06001d;
        public static final int fragmentmediaplayer_surfaceview=0x7f06001b;
        public static final int fullscreen=0x7f060078;
        public static final int goToday=0x7f060066;
        public static final int gotoDayAfter=0x7f060065;
        public static final int gotoDayBefore=0x7f060063;
        public static final int icono=0x7f060084;
        public static final int imageDetail=0x7f06000e;
        public static final int imageViewChannel=0x7f06008b;
        public static final int imageViewEpg=0x7f060093;
        public static final int imageViewPC=0x7f060012;
        public static final int imageViewSearch=0x7f060098;
        public static final int itemChannel=0x7f06008a;
        public static final int iv_categories=0x7f0600a1;
        public static final int iv_category=0x7f060088;
        public static final int iv_cd_favourite=0x7f060055;
        public static final int iv_cd_play=0x7f060058;
        public static final int iv_cd_poster=0x7f06004f;
        public static final int iv_cd_rating=0x7f060056;
        public static final int iv_channels=0x7f0600a8;
        public static final int iv_contents=0x7f060094;
        public static final int iv_favourites=0x7f0600a3;
        public static final int iv_guide=0x7f0600aa;
        public static final int iv_highlighted=0x7f06009d;
        public static final int iv_most_watched=0x7f06009f;
        public static final int iv_nav_check=0x7f0600b0;
        public static final int iv_nav_expand=0x7f0600b2;
        public static final int iv_nav_help=0x7f0600b3;
        public static final int iv_nav_subitem_check=0x7f0600ac;
        public static final int iv_play=0x7f060090;
        public static final int iv_ss_facebook=0x7f06007f;
        public static final int iv_ss_twitter=0x7f060080;
        public static final int iv_up_to_date=0x7f0600a5;
        public static final int large=0x7f060002;
        public static final int layoutHorizontalTittle=0x7f060010;
        public static final int layoutPin=0x7f06002b;
        public static final int layoutPlayer=0x7f060073;
        /**  Layout of title and synopsis  */
        public static final int layoutViewdescription=0x7f060091;
        public static final int layout_dark_space_login=0x7f060070;
        public static final int layout_dark_space_profile=0x7f06007c;
        public static final int layout_dark_space_social_share=0x7f06007e;
        public static final int layout_info=0x7f060095;
        public static final int left_drawer=0x7f06000a;
        public static final int line_above=0x7f0600af;
        public static final int linearLayout1=0x7f060048;
        /**  notification center area  */
        public static final int live_notification_area=0x7f060015;
        public static final int logo_ono=0x7f06002a;
        public static final int lv_categories=0x7f06004d;
        public static final int lv_cd_similar=0x7f060060;
        public static final int lv_contents=0x7f06004e;
        public static final int lv_faq=0x7f06006a;
        public static final int lv_favorites_content=0x7f060061;
        public static final int lv_favourites_content=0x7f060007;
        public static final int lv_highlighted_content=0x7f06000d;
        public static final int lv_most_viewed_content=0x7f060017;
        public static final int lv_my_contents=0x7f060018;
        public static final int lv_mycontent=0x7f060072;
        public static final int lv_navigation=0x7f0600b6;
        public static final int lv_recommend_contents=0x7f060071;
        public static final int lv_search_contents=0x7f060020;
        public static final int lv_up_to_date=0x7f060082;
        public static final int lytLayout=0x7f060047;
        public static final int marker_progress=0x7f060046;
        public static final int mediacontroller_progress=0x7f0600bd;
        public static final int my_contents_container=0x7f060019;
        public static final int next=0x7f0600bb;
        public static final int normal=0x7f060001;
        public static final int notification_msg=0x7f06005a;
        public static final int pager=0x7f06000c;
        public static final int parental_check_pin=0x7f060026;
        public static final int parental_pin_advert=0x7f060024;
        public static final int parental_pin_msg=0x7f060025;
        /**  Pause btn */
        public static final int pause=0x7f0600b9;
        public static final int pb_load=0x7f060022;
        public static final int pb_load_screen=0x7f06009a;
        public static final int picker_subtitle=0x7f06003b;
        public static final int play=0x7f060014;
        public static final int player=0x7f060075;
        public static final int prev=0x7f0600b7;
        public static final int rb_cd_rating=0x7f060059;
        /**  Rew btn */
        public static final int rew=0x7f0600b8;
        public static final int rewind=0x7f060076;
        public static final int rl_cd_content=0x7f060050;
        public static final int seekBarProgress=0x7f060074;
        public static final int small=0x7f060000;
        public static final int speed=0x7f0600bf;
        /**  Text Reproduction Speed  */
        public static final int text=0x7f0600c0;
        public static final int textDuration=0x7f060013;
        public static final int textTittle=0x7f060011;
        public static final int textViewDetail=0x7f060016;
        public static final int textViewHidden=0x7f06008d;
        public static final int textViewSearch=0x7f060099;
        public static final int textViewTime=0x7f06008f;
        public static final int textViewTittle=0x7f06008c;
        public static final int textViewdescription=0x7f060092;
        public static final int text_all_channels=0x7f06004b;
        public static final int text_help=0x7f0600c1;
        public static final int text_online_channels=0x7f06004a;
        public static final int text_suscription_channels=0x7f06004c;
        /**  text of message  */
        public static final int textoMensaje=0x7f060049;
        public static final int textview_indicator=0x7f060087;
        public static final int time=0x7f0600be;
        public static final int time_current=0x7f0600bc;
        public static final int tl_cd_rating=0x7f060054;
        public static final int tv_categories=0x7f0600a0;
        public static final int tv_category_title=0x7f060089;
        public static final int tv_cd_content_more_info=0x7f060053;
        /**  text view  */
        public static final int tv_cd_content_title=0x7f060051;
        public static final int tv_cd_parental_control=0x7f060052;
        public static final int tv_cd_rating_stats=0x7f060057;
        public static final int tv_channels=0x7f0600a7;
        public static final int tv_content_more_info=0x7f060097;
        public static final int tv_content_title=0x7f060096;
        public static final int tv_error_login=0x7f06006d;
        public static final int tv_faq_content=0x7f060085;
        public static final int tv_faq_question=0x7f060086;
        public static final int tv_favourites=0x7f0600a2;
        public static final int tv_guide=0x7f0600a9;
        public static final int tv_help=0x7f0600ab;
        public static final int tv_highlighted=0x7f06009c;
        public static final int tv_most_watched=0x7f06009e;
        public static final int tv_nav_help=0x7f0600b4;
        public static final int tv_nav_list_title=0x7f0600b5;
        public static final int tv_nav_subitem_title=0x7f0600ad;
        public static final int tv_nav_title=0x7f0600b1;
        public static final int tv_parental_control=0x7f06008e;
        public static final int tv_television=0x7f0600a6;
        public static final int tv_title_similar_contents=0x7f06005f;
        public static final int tv_title_synopsis=0x7f06005c;
        public static final int tv_up_to_date=0x7f0600a4;
        public static final int tv_username=0x7f06007a;
        public static final int tv_username_title=0x7f060079;
        public static final int tv_videoclub=0x7f06009b;
        public static final int txt_error=0x7f060027;
        public static final int up_to_date_container=0x7f060023;
        public static final int up_to_date_pager=0x7f060081;
        public static final int wheel=0x7f060003;
    }
    public static final class layout {
        public static final int activity_categories=0x7f030000;
        public static final int activity_channel=0x7f030001;
        public static final int activity_content_detail=0x7f030002;
        public static final int activity_favourites=0x7f030003;
        public static final int activity_guide=0x7f030004;
        public static final int activity_help=0x7f030005;
        public static final int activity_highlighted=0x7f030006;
        public static final int activity_live=0x7f030007;
        public static final int activity_menu=0x7f030008;
        public static final int activity_most_viewed=0x7f030009;
        public static final int activity_my_contents=0x7f03000a;
        public static final int activity_player=0x7f03000b;
        public static final int activity_search=0x7f03000c;
        public static final int activity_search_content=0x7f03000d;
        public static final int activity_search_results=0x7f03000e;
        public static final int activity_splash=0x7f03000f;
        public static final int activity_up_to_day=0x7f030010;
        public static final int check_pin=0x7f030011;
        public static final int com_facebook_friendpickerfragment=0x7f030012;
        public static final int com_facebook_login_activity_layout=0x7f030013;
        public static final int com_facebook_picker_activity_circle_row=0x7f030014;
        public static final int com_facebook_picker_checkbox=0x7f030015;
        public static final int com_facebook_picker_image=0x7f030016;
        public static final int com_facebook_picker_list_row=0x7f030017;
        public static final int com_facebook_picker_list_section_header=0x7f030018;
        public static final int com_facebook_picker_search_box=0x7f030019;
        public static final int com_facebook_picker_title_bar=0x7f03001a;
        public static final int com_facebook_picker_title_bar_stub=0x7f03001b;
        public static final int com_facebook_placepickerfragment=0x7f03001c;
        public static final int com_facebook_placepickerfragment_list_row=0x7f03001d;
        public static final int com_facebook_search_bar_layout=0x7f03001e;
        public static final int com_facebook_tooltip_bubble=0x7f03001f;
        public static final int com_facebook_usersettingsfragment=0x7f030020;
        public static final int custom_progress_dialog=0x7f030021;
        public static final int custom_toast=0x7f030022;
        public static final int dialog_channel_spinner=0x7f030023;
        public static final int epg_spinner_style=0x7f030024;
        public static final int fragment_category=0x7f030025;
        public static final int fragment_channel=0x7f030026;
        public static final int fragment_content=0x7f030027;
        public static final int fragment_content_details=0x7f030028;
        public static final int fragment_content_details_container=0x7f030029;
        public static final int fragment_favourites=0x7f03002a;
        public static final int fragment_guide=0x7f03002b;
        public static final int fragment_help=0x7f03002c;
        public static final int fragment_login=0x7f03002d;
        public static final int fragment_main=0x7f03002e;
        public static final int fragment_most_viewed=0x7f03002f;
        public static final int fragment_msg=0x7f030030;
        public static final int fragment_mycontent=0x7f030031;
        public static final int fragment_player=0x7f030032;
        public static final int fragment_profile=0x7f030033;
        public static final int fragment_search=0x7f030034;
        public static final int fragment_social_share=0x7f030035;
        public static final int fragment_up_to_date_container=0x7f030036;
        public static final int fragment_up_to_day=0x7f030037;
        public static final int fragmentepg_channels_row=0x7f030038;
        public static final int help_row_details=0x7f030039;
        public static final int help_row_group=0x7f03003a;
        public static final int indicator=0x7f03003b;
        public static final int item_list_category=0x7f03003c;
        public static final int item_list_channel=0x7f03003d;
        public static final int item_list_channel_epg=0x7f03003e;
        public static final int item_list_contents=0x7f03003f;
        public static final int item_list_contents_similar=0x7f030040;
        public static final int item_list_favourites=0x7f030041;
        public static final int item_list_search=0x7f030042;
        public static final int layout_rating=0x7f030043;
        public static final int loading=0x7f030044;
        public static final int nav_items=0x7f030045;
        public static final int navigation_item_category_details=0x7f030046;
        public static final int navigation_item_category_section=0x7f030047;
        public static final int navigation_item_help=0x7f030048;
        public static final int navigation_item_title=0x7f030049;
        public static final int navigation_list=0x7f03004a;
        public static final int nmp_media_controller=0x7f03004b;
        public static final int speed1_layout=0x7f03004c;
        public static final int spinner_dropdown_item=0x7f03004d;
        public static final int text_color_nav=0x7f03004e;
        public static final int text_view_help=0x7f03004f;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class string {
        public static final int CheckContentRigths_ko=0x7f0900db;
        public static final int action_settings=0x7f09001b;
        public static final int adult_check_tittle=0x7f090161;
        public static final int app_name=0x7f09001a;
        /**  File asset  */
        public static final int beAssetProtocol=0x7f090136;
        /**  CGI Script  */
        public static final int beCgiUri=0x7f090138;
        /**  Base url  */
        public static final int beImageUriPrefix=0x7f090139;
        public static final int beImageUriPrefixChannel=0x7f09013a;
        public static final int beImageUriSuffixChannel=0x7f09013d;
        public static final int beImageUriSuffixHorizontal=0x7f09013b;
        public static final int beImageUriSuffixVertical=0x7f09013c;
        public static final int bePort=0x7f090137;
        /**  String used by LoginFragment  */
        public static final int cancel=0x7f09006f;
        public static final int cataloguetree_ko=0x7f0900c7;
        public static final int cataloguetree_ok=0x7f0900c6;
        public static final int categories_iv_cont_desc_content=0x7f090029;
        public static final int categories_title=0x7f090028;
        public static final int checkContentRigths_ok=0x7f0900da;
        public static final int checkPin_ko=0x7f0900dd;
        public static final int checkPin_ok=0x7f0900dc;
        public static final int com_facebook_choose_friends=0x7f09000f;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f090000;
        public static final int com_facebook_internet_permission_error_message=0x7f090013;
        public static final int com_facebook_internet_permission_error_title=0x7f090012;
        public static final int com_facebook_loading=0x7f090011;
        /**  String used by LoginFragment.  */
        public static final int com_facebook_loginview_cancel_action=0x7f090006;
        /**  String used by LoginFragment.  */
        public static final int com_facebook_loginview_log_in_button=0x7f090002;
        /**  "Logout" button text when FacebookLoginFragment is in "fetch user info" mode.  */
        public static final int com_facebook_loginview_log_out_action=0x7f090005;
        /**  "Logout" button text when FacebookLoginFragment is in Logout mode.  */
        public static final int com_facebook_loginview_log_out_button=0x7f090001;
        /**  String used by FacebookLoginFragment.  */
        public static final int com_facebook_loginview_logged_in_as=0x7f090003;
        /**  String used by FacebookLoginFragment.  */
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f090004;
        /**  String used by LoginFragment.  */
        public static final int com_facebook_logo_content_description=0x7f090007;
        public static final int com_facebook_nearby=0x7f090010;
        public static final int com_facebook_picker_done_button_text=0x7f09000e;
        /**  Sub title description for Place Picker when user is viewing places near a specific location  */
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f09000c;
        /**  Sub title description for Place Picker when user is viewing places near a specific location  */
        public static final int com_facebook_placepicker_subtitle_format=0x7f09000b;
        /**  Sub title description for Place Picker when user is viewing  places that user is at  */
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f09000d;
        /**  Error message displayed on Android system in the event that the Facebook SDK receives an error from the Facebook app that it communicates with.  */
        public static final int com_facebook_requesterror_password_changed=0x7f090016;
        /**  Error message displayed on Android system in the event that the Facebook SDK receives an error from the Facebook app that it communicates with.  */
        public static final int com_facebook_requesterror_permissions=0x7f090018;
        /**  Error message displayed on Android system in the event that the Facebook SDK receives an error from the Facebook app that it communicates with.  */
        public static final int com_facebook_requesterror_reconnect=0x7f090017;
        /**  Error message displayed on Android system in the event that the Facebook SDK receives an error from the Facebook app that it communicates with.  */
        public static final int com_facebook_requesterror_relogin=0x7f090015;
        /**  Error message displayed on Android system in the event that the Facebook SDK receives an error from the Facebook app that it communicates with.  */
        public static final int com_facebook_requesterror_web_login=0x7f090014;
        public static final int com_facebook_tooltip_default=0x7f090019;
        /**  String used by UserSettingsFragment.  */
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f090008;
        /**  String used by UserSettingsFragment.  */
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f090009;
        /**  String used by UserSettingsFragment.  */
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f09000a;
        public static final int content_details_similar_contents=0x7f090069;
        public static final int content_details_synopsis=0x7f090068;
        public static final int content_no_acceso_canal=0x7f09007e;
        public static final int contentlist_ko=0x7f0900c9;
        public static final int contentlist_ok=0x7f0900c8;
        public static final int contents_adult=0x7f090035;
        public static final int contents_empty_list=0x7f090071;
        public static final int contents_normal=0x7f090034;
        public static final int description_play_image=0x7f0900b3;
        public static final int devlogaccess_service_error_ACN_0101=0x7f09016c;
        public static final int devlogaccess_service_error_ACN_0102=0x7f09016d;
        public static final int devlogaccess_service_error_ACN_0103=0x7f09016e;
        public static final int devlogaccess_service_error_ACN_0104=0x7f09016f;
        public static final int devlogaccess_service_error_ACN_0105=0x7f090170;
        public static final int devlogaccess_service_error_ACN_0106=0x7f090171;
        public static final int devlogaccess_service_error_ACN_0107=0x7f090172;
        public static final int devlogaccess_service_error_ACN_0108=0x7f090173;
        public static final int dialog_button_cancel=0x7f09001e;
        public static final int dialog_button_identify=0x7f090073;
        public static final int dialog_button_ok=0x7f09001d;
        public static final int dialog_error_player_text=0x7f090022;
        public static final int dialog_error_twitter=0x7f090062;
        public static final int dialog_generic_error_text=0x7f090020;
        public static final int dialog_generic_error_title=0x7f09001f;
        public static final int dialog_no_connection_error_text=0x7f090021;
        public static final int dialog_parental_control_hint=0x7f090164;
        public static final int dialog_quit_app=0x7f090023;
        public static final int drawer_close=0x7f090037;
        public static final int drawer_open=0x7f090036;
        public static final int epg_dialog_loading=0x7f09015f;
        public static final int epg_dialog_title=0x7f09015e;
        public static final int error_generic_error=0x7f0900f2;
        public static final int error_generic_server_down=0x7f0900f4;
        public static final int error_no_internet=0x7f0900f3;
        public static final int expirate_date=0x7f090031;
        public static final int facebook_app_id=0x7f09001c;
        public static final int favoriteContents_ko=0x7f0900cf;
        public static final int favoriteContents_ok=0x7f0900ce;
        public static final int favorites_empty_list=0x7f09002d;
        public static final int favorites_title=0x7f09002c;
        public static final int filter_all=0x7f090157;
        public static final int filter_online=0x7f090158;
        public static final int filter_suscription=0x7f090159;
        public static final int generic_accept=0x7f0900ba;
        public static final int generic_cancel=0x7f0900bb;
        /**  generic error  */
        public static final int generic_ko=0x7f0900b5;
        public static final int generic_ko_buy=0x7f0900b8;
        public static final int generic_ko_pc=0x7f0900b6;
        public static final int generic_ko_pin=0x7f0900b7;
        public static final int generic_no_permision=0x7f0900b9;
        /**  generic success  */
        public static final int generic_ok=0x7f0900b4;
        /**  get CDN  */
        public static final int getCDN_ko=0x7f0900df;
        public static final int getCDN_ok=0x7f0900de;
        public static final int getadv_ko=0x7f0900c3;
        public static final int getadv_ok=0x7f0900c2;
        public static final int getrating_ko=0x7f0900c5;
        public static final int getrating_ok=0x7f0900c4;
        public static final int go_back_day=0x7f09015c;
        public static final int go_next_day=0x7f09015b;
        /**  Strings for epg  */
        public static final int go_now_text=0x7f09015a;
        public static final int help_act_title=0x7f090074;
        public static final int help_content_access_0=0x7f090081;
        public static final int help_content_access_1=0x7f090083;
        public static final int help_content_access_10=0x7f090095;
        public static final int help_content_access_11=0x7f090097;
        public static final int help_content_access_12=0x7f090099;
        public static final int help_content_access_2=0x7f090085;
        public static final int help_content_access_3=0x7f090087;
        public static final int help_content_access_4=0x7f090089;
        public static final int help_content_access_5=0x7f09008b;
        public static final int help_content_access_6=0x7f09008d;
        public static final int help_content_access_7=0x7f09008f;
        public static final int help_content_access_8=0x7f090091;
        public static final int help_content_access_9=0x7f090093;
        public static final int help_content_functionality_0=0x7f09009c;
        public static final int help_content_functionality_1=0x7f09009e;
        public static final int help_content_functionality_2=0x7f0900a0;
        public static final int help_content_functionality_3=0x7f0900a2;
        public static final int help_content_functionality_4=0x7f0900a4;
        public static final int help_content_functionality_5=0x7f0900a6;
        public static final int help_content_general_0=0x7f090077;
        public static final int help_content_general_1=0x7f090079;
        public static final int help_content_general_2=0x7f09007b;
        public static final int help_content_general_3=0x7f09007d;
        public static final int help_menu_access=0x7f09007f;
        public static final int help_menu_access_0=0x7f090080;
        public static final int help_menu_access_1=0x7f090082;
        public static final int help_menu_access_10=0x7f090094;
        public static final int help_menu_access_11=0x7f090096;
        public static final int help_menu_access_12=0x7f090098;
        public static final int help_menu_access_2=0x7f090084;
        public static final int help_menu_access_3=0x7f090086;
        public static final int help_menu_access_4=0x7f090088;
        public static final int help_menu_access_5=0x7f09008a;
        public static final int help_menu_access_6=0x7f09008c;
        public static final int help_menu_access_7=0x7f09008e;
        public static final int help_menu_access_8=0x7f090090;
        public static final int help_menu_access_9=0x7f090092;
        public static final int help_menu_functionality=0x7f09009a;
        public static final int help_menu_functionality_0=0x7f09009b;
        public static final int help_menu_functionality_1=0x7f09009d;
        public static final int help_menu_functionality_2=0x7f09009f;
        public static final int help_menu_functionality_3=0x7f0900a1;
        public static final int help_menu_functionality_4=0x7f0900a3;
        public static final int help_menu_functionality_5=0x7f0900a5;
        public static final int help_menu_general=0x7f090075;
        public static final int help_menu_general_0=0x7f090076;
        public static final int help_menu_general_1=0x7f090078;
        public static final int help_menu_general_2=0x7f09007a;
        public static final int help_menu_general_3=0x7f09007c;
        public static final int highlighted_title=0x7f090027;
        /**  The http video for IRDeto Test  */
        public static final int httpVideoIrdeto=0x7f09013f;
        public static final int lastViewed_ko=0x7f0900d1;
        public static final int lastViewed_ok=0x7f0900d0;
        public static final int liveChannels_ko=0x7f0900e5;
        public static final int liveChannels_ok=0x7f0900e4;
        public static final int liveInfo_ko=0x7f0900e3;
        public static final int liveInfo_ok=0x7f0900e2;
        public static final int login_et_hint_password=0x7f09005b;
        public static final int login_et_hint_user=0x7f09005a;
        public static final int login_iv_cont_desc=0x7f090057;
        public static final int login_ko=0x7f0900bd;
        public static final int login_ok=0x7f0900bc;
        public static final int login_service_error_ACN_3021=0x7f090168;
        public static final int login_service_error_ACN_3022=0x7f090167;
        public static final int login_service_error_ACN_3035=0x7f090165;
        public static final int login_service_error_ACN_3036=0x7f090169;
        public static final int login_service_error_ACN_3159=0x7f090166;
        public static final int login_service_error_ACN_3161=0x7f09016b;
        public static final int login_service_error_ACN_3162=0x7f09016a;
        public static final int login_title=0x7f090056;
        public static final int login_tv_cancel_login=0x7f090058;
        public static final int login_tv_login=0x7f090059;
        public static final int login_tv_error=0x7f09005c;
        public static final int logout_ko=0x7f0900bf;
        public static final int logout_ok=0x7f0900be;
        public static final int main_acbar_filter=0x7f09004a;
        public static final int main_acbar_login=0x7f090046;
        public static final int main_acbar_profile=0x7f090048;
        public static final int main_acbar_search=0x7f090047;
        public static final int main_acbar_share=0x7f090049;
        /**  Main Activity  */
        public static final int main_act_all=0x7f090053;
        public static final int main_act_channel=0x7f09004f;
        public static final int main_act_content=0x7f09004e;
        public static final int main_act_favourites=0x7f090052;
        public static final int main_act_guide=0x7f090050;
        public static final int main_act_help=0x7f09004c;
        public static final int main_act_live=0x7f09004d;
        public static final int main_act_title=0x7f09004b;
        public static final int main_act_uptoday=0x7f090051;
        /**  String for fragment in main page  */
        public static final int main_recommend_iv_cont_desc_content=0x7f090054;
        /**  String for fragment in main page  */
        public static final int main_recommend_iv_cont_desc_play=0x7f090055;
        public static final int message_201=0x7f090072;
        public static final int most_viewed_title=0x7f09002b;
        /**  Error Messages  */
        public static final int msg_1=0x7f090140;
        public static final int msg_100=0x7f09014a;
        public static final int msg_101=0x7f090156;
        public static final int msg_108=0x7f09014e;
        public static final int msg_109=0x7f09014f;
        public static final int msg_2=0x7f090141;
        public static final int msg_200=0x7f090154;
        public static final int msg_201=0x7f090149;
        public static final int msg_203=0x7f090147;
        public static final int msg_204=0x7f090148;
        public static final int msg_21=0x7f090146;
        public static final int msg_22=0x7f090145;
        public static final int msg_29=0x7f09014c;
        public static final int msg_30=0x7f09014b;
        public static final int msg_301=0x7f090152;
        public static final int msg_301b=0x7f090144;
        public static final int msg_302=0x7f090153;
        public static final int msg_303=0x7f090142;
        public static final int msg_305=0x7f090143;
        public static final int msg_38=0x7f090155;
        public static final int msg_91=0x7f09014d;
        public static final int msg_program_finish=0x7f090151;
        public static final int msg_program_not_start=0x7f090150;
        public static final int my_contents_adult=0x7f090033;
        public static final int my_contents_empty_list=0x7f09002f;
        public static final int my_contents_normal=0x7f090032;
        public static final int my_contents_title=0x7f09002e;
        public static final int nav_all_items=0x7f090045;
        public static final int nav_categories=0x7f09003d;
        public static final int nav_channels=0x7f090042;
        public static final int nav_cont_success_check=0x7f090039;
        public static final int nav_favorites=0x7f09003e;
        public static final int nav_guide=0x7f090043;
        public static final int nav_help=0x7f090044;
        public static final int nav_highlighted=0x7f09003b;
        public static final int nav_most_watched=0x7f09003c;
        public static final int nav_my_contents=0x7f090040;
        public static final int nav_search=0x7f090038;
        public static final int nav_tv=0x7f090041;
        public static final int nav_up_to_date=0x7f09003f;
        public static final int nav_videoclub=0x7f09003a;
        public static final int not_results_dialog_search=0x7f09006c;
        /**  The null video for IRDeto Test  */
        public static final int nullVideoIrdeto=0x7f09013e;
        public static final int parental_check_description=0x7f090162;
        public static final int parental_check_indication=0x7f090163;
        public static final int parental_check_tittle=0x7f090160;
        /**  Profile Fragment  */
        public static final int profile_bt_close_sesion=0x7f09005f;
        public static final int profile_logout_confirmation_text=0x7f090061;
        public static final int profile_logout_confirmation_title=0x7f090060;
        public static final int profile_title=0x7f09005d;
        public static final int profile_tv_username_title=0x7f09005e;
        public static final int purchaseHistory_ko=0x7f0900d5;
        public static final int purchaseHistory_ok=0x7f0900d4;
        public static final int purchase_date=0x7f090030;
        public static final int recommendedcontents_ko=0x7f0900cb;
        public static final int recommendedcontents_ok=0x7f0900ca;
        public static final int search_ko=0x7f090102;
        public static final int search_ok=0x7f090101;
        public static final int search_results_empty_list=0x7f090070;
        /**  Search Fragment  */
        public static final int search_title=0x7f090067;
        public static final int setFavorite_ko=0x7f0900d7;
        public static final int setFavorite_ok=0x7f0900d6;
        public static final int setRating_ko=0x7f0900d9;
        public static final int setRating_ok=0x7f0900d8;
        public static final int similarContents=0x7f090135;
        public static final int similarContents_ko=0x7f0900cd;
        public static final int similarContents_ok=0x7f0900cc;
        public static final int sinopsis=0x7f0900b1;
        public static final int specialContents_ko=0x7f0900d3;
        public static final int specialContents_ok=0x7f0900d2;
        /**  String used by SplashActivity  */
        public static final int splash_error_get_contents=0x7f090025;
        /**  String used by Splash Activity  */
        public static final int splash_iv_cont_desc=0x7f090024;
        public static final int stopContent_ko=0x7f0900e1;
        public static final int stopContent_ok=0x7f0900e0;
        public static final int submit_dialog_search=0x7f09006e;
        public static final int synopsis=0x7f09015d;
        /**  String used by SplashActivity  */
        public static final int text_load_app=0x7f090026;
        /**  Strings to be used on the share via twitter  */
        public static final int text_share_1=0x7f090063;
        public static final int text_share_2=0x7f090064;
        public static final int text_share_3=0x7f090065;
        public static final int text_share_4=0x7f090066;
        public static final int title_activity_category=0x7f0900af;
        public static final int title_activity_channel=0x7f0900b2;
        public static final int title_activity_content_details=0x7f0900ac;
        public static final int title_activity_favourites=0x7f0900aa;
        public static final int title_activity_guide=0x7f0900b0;
        public static final int title_activity_live=0x7f0900ad;
        public static final int title_activity_most_popular=0x7f0900ab;
        public static final int title_activity_player=0x7f0900ae;
        public static final int title_activity_up_to_day=0x7f0900a9;
        /**  Title Dialog Search  */
        public static final int title_dialog_search=0x7f09006d;
        public static final int up_to_date_title=0x7f09002a;
        public static final int user_not_logged_in_text=0x7f09006b;
        public static final int user_not_logged_in_title=0x7f09006a;
        public static final int utd_search=0x7f0900a8;
        public static final int vod_ko=0x7f0900c1;
        public static final int vod_ok=0x7f0900c0;
        public static final int vod_search=0x7f0900a7;
        public static final int ws_ADVList=0x7f090109;
        public static final int ws_adUnitId=0x7f090108;
        public static final int ws_asJson=0x7f09011d;
        public static final int ws_asJson_VALUE=0x7f09011e;
        public static final int ws_bookmark=0x7f090122;
        public static final int ws_bookmark__VALUE__0=0x7f09012f;
        public static final int ws_catToRetrieve=0x7f09010e;
        public static final int ws_categoryId=0x7f090106;
        /**  CONTENTS WEBSERVICES... name of parameters  */
        public static final int ws_channel=0x7f0900e6;
        public static final int ws_channelId=0x7f090132;
        public static final int ws_channel_android=0x7f0900e7;
        public static final int ws_clickThrought=0x7f09010b;
        public static final int ws_code_VALUE_KO_simultaneous_streams=0x7f09011f;
        public static final int ws_content_id=0x7f0900ed;
        public static final int ws_deltaThreshold=0x7f090130;
        public static final int ws_deltaThreshold__VALUE__1=0x7f090131;
        public static final int ws_dev_log_access_account_id=0x7f0900f7;
        public static final int ws_dev_log_access_appVersion=0x7f0900fb;
        public static final int ws_dev_log_access_device_alias=0x7f0900fa;
        public static final int ws_dev_log_access_device_id=0x7f0900f8;
        public static final int ws_dev_log_access_device_type=0x7f0900f9;
        public static final int ws_device_type=0x7f0900ee;
        public static final int ws_endDate=0x7f090134;
        public static final int ws_epg_channel_id=0x7f090105;
        public static final int ws_epg_end_timestamp=0x7f090104;
        public static final int ws_epg_start_timestamp=0x7f090103;
        public static final int ws_id=0x7f0900f0;
        public static final int ws_imgUrl=0x7f09010a;
        public static final int ws_isFavorite=0x7f090114;
        public static final int ws_isFavorite_No=0x7f090116;
        public static final int ws_isFavorite_Yes=0x7f090115;
        public static final int ws_itemId=0x7f09010f;
        public static final int ws_itemType=0x7f090110;
        public static final int ws_itemType__VALUE__CHANNEL=0x7f090113;
        public static final int ws_itemType__VALUE__LIVE_EVENT=0x7f090112;
        public static final int ws_itemType__VALUE__VOD=0x7f090111;
        public static final int ws_live_promo=0x7f09011c;
        /**  AUTENTICATION WEBSERVICES  */
        public static final int ws_login_pwd=0x7f0900f6;
        public static final int ws_login_username=0x7f0900f5;
        public static final int ws_platformFilter=0x7f09010c;
        public static final int ws_platformFilter__VALUE__N=0x7f09010d;
        public static final int ws_play=0x7f0900e9;
        public static final int ws_rating=0x7f090117;
        public static final int ws_resultCode__VALUE__KO_BUY=0x7f090119;
        public static final int ws_resultCode__VALUE__KO_PC=0x7f090118;
        public static final int ws_resultObj=0x7f0900ef;
        public static final int ws_searchcontent_categoryid=0x7f0900fe;
        public static final int ws_searchcontent_channel=0x7f0900fd;
        public static final int ws_searchcontent_language=0x7f090100;
        public static final int ws_searchcontent_query=0x7f0900fc;
        public static final int ws_searchcontent_type=0x7f0900ff;
        /**  CONTENT SECTION WEBSERVICE  */
        public static final int ws_section=0x7f090121;
        public static final int ws_section__VALUE__7DAYS=0x7f09012a;
        public static final int ws_section__VALUE__CATALOGUE=0x7f090123;
        public static final int ws_section__VALUE__EPG=0x7f09012e;
        public static final int ws_section__VALUE__FAVORITECONTENTS=0x7f090129;
        public static final int ws_section__VALUE__LIVE=0x7f09012c;
        public static final int ws_section__VALUE__MISSED=0x7f09012d;
        public static final int ws_section__VALUE__MOSTVIEWED=0x7f090125;
        public static final int ws_section__VALUE__NEWCONTENTS=0x7f090126;
        public static final int ws_section__VALUE__PURCHASEHISTORY=0x7f090128;
        public static final int ws_section__VALUE__RECOMMENDATION=0x7f090124;
        public static final int ws_section__VALUE__SIMILARCONTENTS=0x7f090127;
        public static final int ws_section__VALUE__VLC=0x7f09012b;
        public static final int ws_smil=0x7f090120;
        public static final int ws_startDate=0x7f090133;
        public static final int ws_trailer=0x7f09011b;
        public static final int ws_type=0x7f0900e8;
        public static final int ws_type_No_play=0x7f0900f1;
        public static final int ws_type_live=0x7f0900ec;
        public static final int ws_type_page_adv=0x7f090107;
        public static final int ws_type_trailer=0x7f0900eb;
        public static final int ws_type_vod=0x7f0900ea;
        public static final int ws_userPin=0x7f09011a;
    }
    public static final class style {
        public static final int ActionBarHelpTabStyle_Onotheme=0x7f0a0014;
        public static final int ActionBarTabStyle_Onotheme=0x7f0a000c;
        public static final int ActionBar_Help_Onotheme=0x7f0a0013;
        public static final int ActionBar_Solid_Onotheme=0x7f0a0005;
        public static final int ActionBar_Solid_Onotheme_Help=0x7f0a0006;
        public static final int ActionBar_Transparent_Onotheme=0x7f0a0009;
        public static final int ActionButton_CloseMode_Onotheme=0x7f0a000f;
        public static final int DropDownListView_Onotheme=0x7f0a000b;
        public static final int DropDownNav_Onotheme=0x7f0a000d;
        public static final int MyActionBarTitleText=0x7f0a0008;
        public static final int PopupMenu_Onotheme=0x7f0a000a;
        public static final int ProgressBar_Onotheme=0x7f0a000e;
        public static final int Theme_Onotheme=0x7f0a0003;
        public static final int Theme_Onotheme_Widget=0x7f0a0010;
        public static final int Theme_PlayerStyle=0x7f0a0004;
        public static final int buttonGoNow=0x7f0a0012;
        public static final int com_facebook_loginview_default_style=0x7f0a0000;
        public static final int com_facebook_loginview_silver_style=0x7f0a0001;
        public static final int fondoBackgroundToast=0x7f0a0015;
        public static final int fondoBackgroundToastIn=0x7f0a0016;
        public static final int imageToast=0x7f0a0017;
        public static final int starRatingBar=0x7f0a0011;
        public static final int textColorNavDrawer=0x7f0a0007;
        public static final int tooltip_bubble_text=0x7f0a0002;
    }
    public static final class styleable {
        /**  Attributes that can be used with a com_facebook_friend_picker_fragment.
         @see #com_facebook_friend_picker_fragment_multi_select
         */
        public static final int[] com_facebook_friend_picker_fragment={
            0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#multi_select}
          attribute's value can be found in the {@link #com_facebook_friend_picker_fragment} array.
        */
        public static final int com_facebook_friend_picker_fragment_multi_select=0;
        /**  Attributes that can be used with a com_facebook_login_view.
         @see #com_facebook_login_view_confirm_logout
         @see #com_facebook_login_view_fetch_user_info
         @see #com_facebook_login_view_login_text
         @see #com_facebook_login_view_logout_text
         */
        public static final int[] com_facebook_login_view={
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
        */
        public static final int com_facebook_login_view_confirm_logout=0;
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#fetch_user_info}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
        */
        public static final int com_facebook_login_view_fetch_user_info=1;
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
        */
        public static final int com_facebook_login_view_login_text=2;
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
        */
        public static final int com_facebook_login_view_logout_text=3;
        /**  Attributes that can be used with a com_facebook_picker_fragment.
         @see #com_facebook_picker_fragment_done_button_background
         @see #com_facebook_picker_fragment_done_button_text
         @see #com_facebook_picker_fragment_extra_fields
         @see #com_facebook_picker_fragment_show_pictures
         @see #com_facebook_picker_fragment_show_title_bar
         @see #com_facebook_picker_fragment_title_bar_background
         @see #com_facebook_picker_fragment_title_text
         */
        public static final int[] com_facebook_picker_fragment={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
        };
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#done_button_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_done_button_background=6;
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#done_button_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_done_button_text=4;
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#extra_fields}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_extra_fields=1;
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#show_pictures}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_show_pictures=0;
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#show_title_bar}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_show_title_bar=2;
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#title_bar_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_title_bar_background=5;
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#title_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_title_text=3;
        /**  Attributes that can be used with a com_facebook_place_picker_fragment.
         @see #com_facebook_place_picker_fragment_radius_in_meters
         @see #com_facebook_place_picker_fragment_results_limit
         @see #com_facebook_place_picker_fragment_search_text
         @see #com_facebook_place_picker_fragment_show_search_box
         */
        public static final int[] com_facebook_place_picker_fragment={
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#radius_in_meters}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
        */
        public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#results_limit}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
        */
        public static final int com_facebook_place_picker_fragment_results_limit=1;
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#search_text}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
        */
        public static final int com_facebook_place_picker_fragment_search_text=2;
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#show_search_box}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
        */
        public static final int com_facebook_place_picker_fragment_show_search_box=3;
        /**  Attributes that can be used with a com_facebook_profile_picture_view.
         @see #com_facebook_profile_picture_view_is_cropped
         @see #com_facebook_profile_picture_view_preset_size
         */
        public static final int[] com_facebook_profile_picture_view={
            0x7f010010, 0x7f010011
        };
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
        */
        public static final int com_facebook_profile_picture_view_is_cropped=1;
        /**
          <p>This symbol is the offset where the {@link es.dradavel.smarttve.R.attr#preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
        */
        public static final int com_facebook_profile_picture_view_preset_size=0;
    }
    public static final class xml {
        public static final int searchable=0x7f050000;
    }
}
