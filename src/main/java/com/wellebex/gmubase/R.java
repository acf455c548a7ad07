package com.wellebex.gmubase;

public final class R {

    public static final class anim {
        public static final int hlgb_loading_animation = 2130968596;
        public static final int hlgb_slide_in_left = 2130968597;
        public static final int hlgb_slide_in_right = 2130968598;
        public static final int hlgb_slide_out_left = 2130968599;
        public static final int hlgb_slide_out_right = 2130968600;
    }

    public static final class color {
        public static final int action_sheet_item_color = 2131099811;
        public static final int gray = 2131099930;
        public static final int hlgb_dark_red = 2131099941;
        public static final int hlgb_label_color = 2131099942;
        public static final int hlgb_press_gray = 2131099943;
        public static final int hlgb_qii_feedback_reply_bgc = 2131099944;
        public static final int hlgb_qii_quote_nomal_text_color = 2131099945;
        public static final int hlgb_red = 2131099946;
        public static final int hlgb_solid_blue = 2131099947;
        public static final int hlgb_solid_green = 2131099948;
        public static final int hlgb_solid_red = 2131099949;
        public static final int hlgb_solid_white = 2131099950;
        public static final int hlgb_solid_yellow = 2131099951;
        public static final int hlgb_window_background = 2131099952;
        public static final int window_background = 2131100179;
    }

    public static final class dimen {
        public static final int hlgb_activity_horizontal_margin = 2131165368;
        public static final int hlgb_activity_vertical_margin = 2131165369;
    }

    public static final class drawable {
        public static final int action_sheet_corners_bg = 2131230822;
        public static final int guide = 2131231122;
        public static final int guide_1776 = 2131231124;
        public static final int hlgb_custom_header_search = 2131231135;
        public static final int hlgb_gmu_business_icon = 2131231136;
        public static final int hlgb_qii_list_divider = 2131231137;
        public static final int hlgb_selector_popup_menu = 2131231138;
        public static final int hlgb_selector_title_back_btn = 2131231139;
        public static final int hlgb_selector_title_refresh_btn = 2131231140;
        public static final int hlgb_selector_title_search_btn = 2131231141;
        public static final int hlgb_selector_title_share_btn = 2131231142;
        public static final int hlgb_spinner_black_48 = 2131231143;
        public static final int hlgb_title_back_button = 2131231144;
        public static final int hlgb_title_refresh_button = 2131231145;
        public static final int hlgb_title_refresh_button_gray = 2131231146;
        public static final int hlgb_title_search_button = 2131231147;
        public static final int hlgb_title_search_button_gray = 2131231148;
        public static final int hlgb_title_share_button = 2131231149;
        public static final int hlgb_title_share_button_gray = 2131231150;
        public static final int hlgb_top_back = 2131231151;
        public static final int hlgb_top_back_gray = 2131231152;
        public static final int hlgb_x_style_rounded_rectangle_system_notification = 2131231153;
        public static final int hlqb_qw_list_refresh_header_arrow = 2131231154;
        public static final int iknow = 2131231329;
        public static final int pushnotice_redpoint = 2131231987;
        public static final int qii_list_divider = 2131231996;
        public static final int simulation_headerbg = 2131232154;
        public static final int simulation_headerbtnbgleft = 2131232155;
        public static final int simulation_headerbtnbgright = 2131232156;
    }

    public static final class id {
        public static final int TabButton1 = 2131296376;
        public static final int TabButton2 = 2131296377;
        public static final int TabButton3 = 2131296378;
        public static final int TabButton4 = 2131296379;
        public static final int TabButton5 = 2131296380;
        public static final int action_settings = 2131296424;
        public static final int back_button = 2131296493;
        public static final int cancelButton = 2131296666;
        public static final int content_layout = 2131296797;
        public static final int content_list = 2131296798;
        public static final int customSearchLL = 2131296826;
        public static final int footer_arrow = 2131297151;
        public static final int footer_hint_text = 2131297152;
        public static final int footer_layout = 2131297153;
        public static final int footer_progressbar = 2131297154;
        public static final int framework_footer = 2131297160;
        public static final int framework_tab_bar = 2131297161;
        public static final int framework_tab_bar_sep_line = 2131297162;
        public static final int header_arrow = 2131297313;
        public static final int header_content = 2131297314;
        public static final int header_hint_text = 2131297315;
        public static final int header_hint_time = 2131297316;
        public static final int header_layout = 2131297317;
        public static final int header_progressbar = 2131297318;
        public static final int header_text_layout = 2131297319;
        public static final int hlgb_hl_hybrid_tab_host = 2131297340;
        public static final int item_icon = 2131297546;
        public static final int item_red_point = 2131297555;
        public static final int item_title = 2131297559;
        public static final int left_btn_c = 2131297762;
        public static final int loading_img = 2131298033;
        public static final int menu_item_lv = 2131298128;
        public static final int more_button = 2131298196;
        public static final int pdfjsRelativeLayout = 2131298519;
        public static final int pdfjsView = 2131298520;
        public static final int qii_msg_loadding_clew = 2131298664;
        public static final int quotre_bid_sell_table = 2131298700;
        public static final int refresh_button = 2131298732;
        public static final int right_btn_c = 2131298769;
        public static final int screen = 2131298909;
        public static final int searchEditText = 2131298919;
        public static final int searchFrame = 2131298920;
        public static final int searchImageView = 2131298921;
        public static final int searchInitEditText = 2131298922;
        public static final int searchInitImageView = 2131298923;
        public static final int search_button = 2131298929;
        public static final int second_title = 2131298940;
        public static final int second_title_container = 2131298941;
        public static final int second_title_ex = 2131298942;
        public static final int share_button = 2131299018;
        public static final int system_notification_button = 2131299237;
        public static final int system_notification_content = 2131299238;
        public static final int system_notification_title = 2131299239;
        public static final int tag_red_point = 2131299257;
        public static final int title = 2131299319;
        public static final int titlelayout = 2131299363;
        public static final int webgmu_content = 2131299936;
        public static final int webgmu_scrollview = 2131299937;
    }

    public static final class layout {
        public static final int activity_tabbar = 2131427379;
        public static final int hlgb_activity_gmu = 2131427527;
        public static final int hlgb_menu_dialog_item = 2131427528;
        public static final int hlgb_menu_dialog_layout = 2131427529;
        public static final int hlgb_navigation_fr = 2131427530;
        public static final int hlgb_qii_progress_dialog = 2131427531;
        public static final int hlgb_qii_widget_system_notification = 2131427532;
        public static final int hlgb_search_custom_header_clicked = 2131427533;
        public static final int hlgb_search_custom_init_header = 2131427534;
        public static final int hlgb_vw_footer = 2131427535;
        public static final int hlgb_vw_header = 2131427536;
        public static final int hlgb_vw_scroll_view_content = 2131427537;
        public static final int hlgb_vw_xscrollview_layout = 2131427538;
        public static final int hlgb_web_gmu = 2131427539;
        public static final int hlgb_widget_page_header = 2131427540;
    }

    public static final class menu {
        public static final int hlgb_menu_gmu = 2131492864;
    }

    public static final class string {
        public static final int hlgb_action_settings = 2131689754;
        public static final int hlgb_app_name = 2131689755;
        public static final int hlgb_hello_world = 2131689756;
        public static final int hlgb_web_server_root = 2131689757;
        public static final int hlgb_web_server_root_img_address = 2131689758;
        public static final int hlgb_web_server_root_resource_update = 2131689759;
        public static final int hlgb_web_server_root_resource_update_part = 2131689760;
        public static final int hscloudServerHost = 2131689761;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131755017;
        public static final int AppTheme = 2131755018;
        public static final int Dialog_No_Border = 2131755194;
        public static final int hlgb_head_widget_title_button_style = 2131755481;
        public static final int hlgb_qii_progress_dialog = 2131755482;
        public static final int main_tab_bottom = 2131755493;
    }
}
