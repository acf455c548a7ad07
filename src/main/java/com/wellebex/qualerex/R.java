package com.wellebex.qualerex;

public final class R {
    public R() {
    }

    public static final class array {
        public static final int fps = 2130903042;
        public static final int maxquality = 2130903043;
        public static final int minquality = 2130903044;
        public static final int recbps = 2130903052;
        public static final int recsizes = 2130903053;
        public static final int videomodes = 2130903054;
        public static final int videosizes = 2130903055;
        public static final int videowhrates = 2130903056;

        public array() {
        }
    }

    public static final class attr {
        public static final int titlebar_left_btn_src = 2130772566;
        public static final int titlebar_left_btn_text = 2130772567;
        public static final int titlebar_right_btn_src = 2130772568;
        public static final int titlebar_right_btn_text = 2130772569;
        public static final int titlebar_title_text = 2130772570;

        public attr() {
        }
    }

    public static final class color {
        public static final int background_color = 2131099814;
        public static final int bg_disable = 2131099820;
        public static final int btn_bg = 2131099838;
        public static final int btn_select = 2131099846;
        public static final int colorAccent = 2131099866;
        public static final int colorPrimary = 2131099867;
        public static final int colorPrimaryDark = 2131099868;
        public static final int hsobm_qualerex_clickable_text = 2131099967;
        public static final int hsobm_qualerex_title_clickable_text = 2131099968;
        public static final int queue_time = 2131100049;
        public static final int title_bg = 2131100137;

        public color() {
        }
    }

    public static final class drawable {
        public static final int hsobm_qualerex_account = 2131231221;
        public static final int hsobm_qualerex_back = 2131231222;
        public static final int hsobm_qualerex_btn_common_bg = 2131231223;
        public static final int hsobm_qualerex_btn_common_normal_bg = 2131231224;
        public static final int hsobm_qualerex_btn_common_press_bg = 2131231225;
        public static final int hsobm_qualerex_btn_login_bg = 2131231226;
        public static final int hsobm_qualerex_btn_login_normal_bg = 2131231227;
        public static final int hsobm_qualerex_btn_login_press_bg = 2131231228;
        public static final int hsobm_qualerex_et_bg = 2131231229;
        public static final int hsobm_qualerex_et_corner_disable_bg = 2131231230;
        public static final int hsobm_qualerex_et_corner_normal_bg = 2131231231;
        public static final int hsobm_qualerex_et_corner_select_bg = 2131231232;
        public static final int hsobm_qualerex_ic_launcher = 2131231233;
        public static final int hsobm_qualerex_login_bg = 2131231234;
        public static final int hsobm_qualerex_queue_time_bg = 2131231235;
        public static final int hsobm_qualerex_server_addr = 2131231236;
        public static final int hsobm_qualerex_shape_corner = 2131231237;
        public static final int hsobm_qualerex_vertical_progress_shape = 2131231238;

        public drawable() {
        }
    }

    public static final class id {
        public static final int btn_cacel = 2131296585;
        public static final int btn_camera = 2131296586;
        public static final int btn_cancel_queue = 2131296587;
        public static final int btn_getuser = 2131296589;
        public static final int btn_hangup = 2131296590;
        public static final int btn_login = 2131296591;
        public static final int btn_mic = 2131296592;
        public static final int btn_ok = 2131296594;
        public static final int btn_server = 2131296601;
        public static final int btn_setting = 2131296602;
        public static final int btn_switchcamera = 2131296604;
        public static final int btn_user = 2131296606;
        public static final int btn_video_maxquality = 2131296607;
        public static final int btn_video_minquality = 2131296608;
        public static final int btn_video_mode = 2131296609;
        public static final int btn_video_resolution = 2131296610;
        public static final int btn_video_whrate = 2131296611;
        public static final int cancel = 2131296664;
        public static final int cb_autogetuser = 2131296679;
        public static final int et_nickname = 2131297068;
        public static final int et_server = 2131297071;
        public static final int lv_server = 2131298061;
        public static final int lv_user = 2131298063;
        public static final int ok = 2131298416;
        public static final int pb_mic = 2131298511;
        public static final int radio_user = 2131298703;
        public static final int textView = 2131299275;
        public static final int titlebar_iv_left = 2131299358;
        public static final int titlebar_iv_right = 2131299359;
        public static final int titlebar_tv_left = 2131299360;
        public static final int titlebar_tv_right = 2131299361;
        public static final int titlebar_tv_title = 2131299362;
        public static final int tv_message = 2131299627;
        public static final int tv_prompt = 2131299671;
        public static final int tv_queue_info = 2131299677;
        public static final int tv_queue_time = 2131299678;
        public static final int tv_server1 = 2131299689;
        public static final int tv_server2 = 2131299690;
        public static final int tv_server3 = 2131299691;
        public static final int tv_user1 = 2131299732;
        public static final int tv_user2 = 2131299733;
        public static final int tv_user3 = 2131299734;
        public static final int tv_version = 2131299740;
        public static final int tv_wait_info = 2131299741;
        public static final int view_options = 2131299891;
        public static final int view_titlebar = 2131299894;
        public static final int view_video_whrate = 2131299895;
        public static final int yuv_peer = 2131300021;
        public static final int yuv_self = 2131300022;

        public id() {
        }
    }

    public static final class layout {
        public static final int hsobm_qualerex_activity_login = 2131427585;
        public static final int hsobm_qualerex_activity_server = 2131427586;
        public static final int hsobm_qualerex_activity_user = 2131427587;
        public static final int hsobm_qualerex_activity_video = 2131427588;
        public static final int hsobm_qualerex_layout_confirm_dailog = 2131427589;
        public static final int hsobm_qualerex_layout_process_dailog = 2131427590;
        public static final int hsobm_qualerex_layout_queuing_dialog = 2131427591;
        public static final int hsobm_qualerex_layout_server_item = 2131427592;
        public static final int hsobm_qualerex_layout_setting = 2131427593;
        public static final int hsobm_qualerex_layout_titlebar = 2131427594;
        public static final int hsobm_qualerex_layout_user_item = 2131427595;

        public layout() {
        }
    }

    public static final class string {
        public static final int accept = 2131689555;
        public static final int app_name = 2131689577;
        public static final int assign_uer = 2131689579;
        public static final int back = 2131689585;
        public static final int bitrate = 2131689594;
        public static final int cacel = 2131689614;
        public static final int call_accept = 2131689616;
        public static final int call_hanguped = 2131689617;
        public static final int call_in = 2131689618;
        public static final int cancel_queuing = 2131689620;
        public static final int choose_service = 2131689632;
        public static final int close_camera = 2131689634;
        public static final int close_mic = 2131689635;
        public static final int create_meet_fail = 2131689655;
        public static final int enter_fail = 2131689690;
        public static final int enter_success = 2131689691;
        public static final int entering = 2131689692;
        public static final int exit_meeting = 2131689693;
        public static final int fps = 2131689709;
        public static final int input_invalid = 2131689772;
        public static final int login = 2131689814;
        public static final int login_fail = 2131689819;
        public static final int login_success = 2131689825;
        public static final int logout = 2131689831;
        public static final int media_started = 2131689840;
        public static final int media_stopped = 2131689841;
        public static final int meet_dropped = 2131689842;
        public static final int meet_stopped = 2131689843;
        public static final int meeting_prompt1 = 2131689844;
        public static final int meeting_prompt2 = 2131689845;
        public static final int mode_fluency = 2131689874;
        public static final int mode_quality = 2131689875;
        public static final int null_nickname = 2131689957;
        public static final int null_server = 2131689958;
        public static final int ok = 2131689959;
        public static final int open_camera = 2131689960;
        public static final int open_mic = 2131689961;
        public static final int prompt = 2131690065;
        public static final int prompt_nickname = 2131690066;
        public static final int prompt_server = 2131690067;
        public static final int queue_fail = 2131690075;
        public static final int queuing = 2131690076;
        public static final int queuing_info = 2131690077;
        public static final int queuing_pos = 2131690078;
        public static final int queuing_time = 2131690079;
        public static final int quit = 2131690080;
        public static final int reject = 2131690095;
        public static final int resolution = 2131690101;
        public static final int restore_session = 2131690102;
        public static final int server = 2131690158;
        public static final int service_prompt = 2131690160;
        public static final int setting = 2131690161;
        public static final int switch_camera = 2131690191;
        public static final int up_limit = 2131690267;
        public static final int user = 2131690268;
        public static final int video = 2131690272;
        public static final int video_mode = 2131690273;
        public static final int video_quality = 2131690274;
        public static final int video_whrate = 2131690275;
        public static final int welcome = 2131690280;

        public string() {
        }
    }

    public static final class style {
        public static final int CommonBtn = 2131755188;
        public static final int CommonDialog = 2131755189;
        public static final int ConfirmDialog = 2131755190;
        public static final int TitleBar = 2131755347;

        public style() {
        }
    }

    public static final class styleable {
        public static final int TitleView_titlebar_left_btn_src = 0;
        public static final int TitleView_titlebar_left_btn_text = 1;
        public static final int TitleView_titlebar_right_btn_src = 2;
        public static final int TitleView_titlebar_right_btn_text = 3;
        public static final int TitleView_titlebar_title_text = 4;
        public static final int[] TitleView = new int[]{2130772566, 2130772567, 2130772568, 2130772569, 2130772570};

        public styleable() {
        }
    }
}
