package com.wellebex.imageacquisition;

public final class R {
    public static final class color {
        public static final int action_sheet_item_color=0x7f0600a3;
        public static final int gray=0x7f06011a;
        public static final int transparent=0x7f0601f9;
        public static final int window_background=0x7f060213;
    }
    public static final class dimen {
        public static final int ui_10_dip=0x7f070121;
    }
    public static final class drawable {
        public static final int action_sheet_corners_bg=0x7f080066;
        public static final int btn_camera_select_down=0x7f0800cd;
        public static final int btn_camera_select_nomal=0x7f0800ce;
        public static final int btn_camera_sharp_selector=0x7f0800cf;
        public static final int btn_photo_cancel_sharp_selector=0x7f0800de;
        public static final int btn_photo_select_down=0x7f0800df;
        public static final int btn_photo_select_nomal=0x7f0800e0;
        public static final int btn_photo_sharp_selector=0x7f0800e1;
        public static final int btn_select_image=0x7f0800ec;
        public static final int btn_select_image_down=0x7f0800ed;
        public static final int icon_add_pic_unfocused=0x7f08022b;
        public static final int list_item_divide_operate=0x7f0802cc;
        public static final int plubin_camera_del_focused=0x7f08040b;
        public static final int plugin_camera_album_back=0x7f08040c;
        public static final int plugin_camera_albumbackground=0x7f08040d;
        public static final int plugin_camera_back_btn=0x7f08040e;
        public static final int plugin_camera_back_btn_pressed=0x7f08040f;
        public static final int plugin_camera_bottom_bar=0x7f080410;
        public static final int plugin_camera_cancel=0x7f080411;
        public static final int plugin_camera_cancel_pressed=0x7f080412;
        public static final int plugin_camera_choose_back=0x7f080413;
        public static final int plugin_camera_choosed=0x7f080414;
        public static final int plugin_camera_del_state=0x7f080415;
        public static final int plugin_camera_del_unfocused=0x7f080416;
        public static final int plugin_camera_filenum=0x7f080417;
        public static final int plugin_camera_no_pictures=0x7f080418;
        public static final int plugin_camera_ok_btn_state=0x7f080419;
        public static final int plugin_camera_pic_choose_selector=0x7f08041a;
        public static final int plugin_camera_preview_focused=0x7f08041b;
        public static final int plugin_camera_preview_pressed=0x7f08041c;
        public static final int plugin_camera_preview_unselected=0x7f08041d;
        public static final int plugin_camera_send_focused=0x7f08041e;
        public static final int plugin_camera_send_pressed=0x7f08041f;
        public static final int plugin_camera_send_unselected=0x7f080420;
        public static final int plugin_camera_title_bar=0x7f080421;
        public static final int plugin_camera_title_btn_back=0x7f080422;
        public static final int plugin_camera_title_btn_cancel=0x7f080423;
        public static final int plugin_camera_title_btn_preview=0x7f080424;
        public static final int qii_list_divider=0x7f0804fc;
    }
    public static final class id {
        public static final int back=0x7f0900ec;
        public static final int bottom_layout=0x7f09012e;
        public static final int cancel=0x7f090198;
        public static final int choose_back=0x7f0901de;
        public static final int choosedbt=0x7f0901df;
        public static final int file=0x7f090360;
        public static final int fileGridView=0x7f090361;
        public static final int file_back=0x7f090362;
        public static final int file_image=0x7f090363;
        public static final int filenum=0x7f090365;
        public static final int gallery01=0x7f0903fc;
        public static final int gallery_back=0x7f0903fd;
        public static final int gallery_del=0x7f0903fe;
        public static final int headerTitle=0x7f090420;
        public static final int headview=0x7f090428;
        public static final int image_view=0x7f0904b6;
        public static final int item_grida_image=0x7f090508;
        public static final int item_popupwindows_Photo=0x7f090510;
        public static final int item_popupwindows_camera=0x7f090511;
        public static final int item_popupwindows_cancel=0x7f090512;
        public static final int llImage=0x7f0906b2;
        public static final int ll_popup=0x7f0906d7;
        public static final int myGrid=0x7f0907a7;
        public static final int myText=0x7f0907a8;
        public static final int name=0x7f090802;
        public static final int noScrollgridview=0x7f09082e;
        public static final int ok_button=0x7f090872;
        public static final int parent=0x7f0908c3;
        public static final int preview=0x7f09091f;
        public static final int qii_btn_camera=0x7f090965;
        public static final int qii_btn_photos=0x7f090966;
        public static final int qii_btn_photos_mutil=0x7f090967;
        public static final int send_button=0x7f090a9d;
        public static final int showallphoto_back=0x7f090ae4;
        public static final int showallphoto_bottom_layout=0x7f090ae5;
        public static final int showallphoto_cancel=0x7f090ae6;
        public static final int showallphoto_headtitle=0x7f090ae7;
        public static final int showallphoto_headview=0x7f090ae8;
        public static final int showallphoto_myGrid=0x7f090ae9;
        public static final int showallphoto_ok_button=0x7f090aea;
        public static final int showallphoto_preview=0x7f090aeb;
        public static final int showallphoto_progressbar=0x7f090aec;
        public static final int toggle=0x7f090c29;
        public static final int toggle_button=0x7f090c2a;
    }

    public static final class layout {
        public static final int gallery=0x7f0b00bd;
        public static final int item_popupwindows=0x7f0b013d;
        public static final int item_published_singal_item=0x7f0b013e;
        public static final int main=0x7f0b017d;
        public static final int plugin_camera_album=0x7f0b01e9;
        public static final int plugin_camera_image_file=0x7f0b01ea;
        public static final int plugin_camera_select_folder=0x7f0b01eb;
        public static final int plugin_camera_select_imageview=0x7f0b01ec;
        public static final int plugin_camera_show_all_photo=0x7f0b01ed;
    }
    public static final class string {
        public static final int app_name=0x7f0f0069;
    }
    public static final class xml {
        public static final int provider_paths=0x7f120003;
    }
}
