package com.wellebex.obmanychat;

public final class R {

    public static final class anim {
        public static final int hsobm_anychat_top_in_anim = 2130968602;
        public static final int hsobm_anychat_top_out_anim = 2130968603;
    }

    public static final class id {
        public static final int guaduan_image = 2131297299;
        public static final int guaduan_layout = 2131297300;
        public static final int guaduan_text = 2131297301;
        public static final int mess_img = 2131298130;
        public static final int mess_tip_layout = 2131298131;
        public static final int mess_tip_rel = 2131298132;
        public static final int mess_value = 2131298133;
        public static final int video_mess = 2131299868;
        public static final int video_mess_layout = 2131299869;
        public static final int virtual_box = 2131299910;
    }

    public static final class layout {
        public static final int hsobm_camera_mess_layout = 2131427583;
    }

    public static final class mipmap {
        public static final int hsobm_arrow_down = 2131558400;
        public static final int hsobm_arrow_up = 2131558401;
        public static final int hsobm_guaduan = 2131558402;
        public static final int hsobm_otherview_bg = 2131558403;
        public static final int hsobm_switchvideo = 2131558404;
        public static final int hsobm_touxiang = 2131558405;
    }

    public static final class string {
        public static final int app_name = 2131689577;
    }
}
