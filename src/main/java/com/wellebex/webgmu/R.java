package com.wellebex.webgmu;

public final class R {

    public static final class anim {

        public static final int tip = 2130968623;
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 2131165259;
    }

    public static final class drawable {

        public static final int circle_loading = 2131231003;
    }

    public static final class id {

        public static final int hlwg_activity_content = 2131297342;

        public static final int hlwg_activity_scrollview = 2131297343;

        public static final int lv_dialog = 2131298051;
    }

    public static final class layout {

        public static final int hlwg_activity = 2131427541;

        public static final int custom_dialog = 2131427432;

        public static final int item_dialog = 2131427631;
    }


    public static final class string {

        public static final int webgmu_app_name = 2131690278;
    }

    public static final class style {

        public static final int CustomDialog = 2131755192;
    }
}
