package com.alipay.mobile.base.commonbiz.fatbundle.api;

/**
 * 公共业务组件资源索引
 *
 */
public final class R {

    private R() {
    }

    /**
     * 颜色
     *
     */
    public static final class color {
        private color() {
        }

        public static final int TextColorBlack    = 0x7f06003f;
        public static final int citylist_item_click_color = 0x7f060075;
        public static final int citylist_item_default_color = 0x7f060076;
        public static final int colorEnableFalse = 0x7f060079;
        public static final int emotion_btn_gray = 0x7f0600aa;
        public static final int emotion_btn_white = 0x7f0600ab;
        public static final int h5_web_loading_bottom_tip_text = 0x7f0600c7;
        public static final int h5_web_loading_default_bg = 0x7f0600c8;
        public static final int h5_web_loading_dot_dark = 0x7f0600c9;
        public static final int h5_web_loading_dot_dark_new = 0x7f0600ca;
        public static final int h5_web_loading_dot_light = 0x7f0600cb;
        public static final int h5_web_loading_dot_light_new = 0x7f0600cc;
        public static final int h5_web_loading_text = 0x7f0600cd;
        public static final int launcher_title_bar_bg = 0x7f0600db;
        public static final int list_line_color    = 0x7f0600e6;
        public static final int permission_dialog_color = 0x7f060106;
        public static final int poi_snippet = 0x7f06010b;
        public static final int poi_title = 0x7f06010c;
        public static final int search_text_color_dark = 0x7f060123;
        public static final int text_light_gray    = 0x7f060144;
        public static final int tf_default_click_color = 0x7f060146;
        public static final int tf_default_item_color = 0x7f060147;
        public static final int white              = 0x7f06015f;
    }

    /**
     * 尺寸
     *
     */
    public static final class dimen {
        private dimen() {
        }

        public static final int BL_LARGE                        = 0x7f070047;
        public static final int BL_SMALL                        = 0x7f070048;
        public static final int default_left_margin             = 0x7f0700e0;
        public static final int default_left_margin15px         = 0x7f0700e1;
        public static final int default_left_margin20px         = 0x7f0700e2;
        public static final int default_left_margin30px         = 0x7f0700e3;
        public static final int default_right_margin            = 0x7f0700e5;
        public static final int default_right_margin15px        = 0x7f0700e6;
        public static final int default_row_margin              = 0x7f0700e7;
        public static final int default_sub_row_margin          = 0x7f0700e8;
        public static final int default_top_margin              = 0x7f0700e9;
        public static final int expression_min_width            = 0x7f0702ae;
        public static final int h5_loading_back_button_width    = 0x7f0702c1;
        public static final int h5_loading_bottom_tip_height    = 0x7f0702c2;
        public static final int h5_loading_bottom_tip_margin_bottom = 0x7f0702c3;
        public static final int h5_loading_bottom_tip_width     = 0x7f0702c4;
        public static final int h5_loading_divider_height       = 0x7f0702c5;
        public static final int h5_loading_divider_width        = 0x7f0702c6;
        public static final int h5_loading_dot_margin           = 0x7f0702c7;
        public static final int h5_loading_dot_margin_center    = 0x7f0702c8;
        public static final int h5_loading_dot_margin_top       = 0x7f0702c9;
        public static final int h5_loading_dot_margin_top_new   = 0x7f0702ca;
        public static final int h5_loading_dot_size             = 0x7f0702cb;
        public static final int h5_loading_icon_margin_top      = 0x7f0702cc;
        public static final int h5_loading_icon_size            = 0x7f0702cd;
        public static final int h5_loading_title_height         = 0x7f0702ce;
        public static final int h5_loading_title_margin_left    = 0x7f0702cf;
        public static final int h5_loading_title_margin_top     = 0x7f0702d0;
        public static final int h5_loading_title_margin_top_new = 0x7f0702d1;
        public static final int h5_loading_title_width          = 0x7f0702d2;
        public static final int h5_loading_titlebar_height      = 0x7f0702d3;
        public static final int home_title_search_btn_height    = 0x7f0702e8;
        public static final int icon_height                     = 0x7f0702e9;
        public static final int icon_width                      = 0x7f0702ea;
        public static final int lifepay_letters_item_fontsize   = 0x7f0702f6;
        public static final int lifepay_letters_item_little_fontsize = 0x7f0702f7;
        public static final int titlemenu_margin_right          = 0x7f070359;
    }

    /**
     * 图像
     *
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int custom_info_bubble = 0x7f0800c8;
        public static final int default_loading_icon = 0x7f0800cc;
        public static final int icon_goto          = 0x7f080192;
        public static final int item_bg            = 0x7f08019c;
        public static final int item_highlight_bg  = 0x7f08019d;
        public static final int item_hot_city_bg   = 0x7f08019e;
        public static final int item_hot_city_bg_highlight = 0x7f08019f;
        public static final int item_hot_city_bg_normal = 0x7f0801a0;
        public static final int item_normal_bg     = 0x7f0801a1;
        public static final int location           = 0x7f0801ab;
        public static final int marker             = 0x7f0801b0;
    }

    /**
     * 标识符
     *
     */
    public static final class id {
        private id() {
        }

        public static final int badge              = 0x7f090067;
        public static final int blade              = 0x7f090072;
        public static final int city               = 0x7f0900b2;
        public static final int container          = 0x7f0900be;
        public static final int gridLayout         = 0x7f09013c;
        public static final int list               = 0x7f090245;
        public static final int map_container      = 0x7f09026e;
        public static final int pois               = 0x7f0902c4;
        public static final int snippet            = 0x7f09036b;
        public static final int text               = 0x7f09038a;
        public static final int title              = 0x7f0903ab;
        public static final int title_bar          = 0x7f0903b0;
    }

    /**
     * 布局
     *
     */
    public static final class layout {
        private layout() {
        }

        public static final int activity_chooselocation = 0x7f0b001f;
        public static final int activity_city_select = 0x7f0b0020;
        public static final int activity_h5map     = 0x7f0b0022;
        public static final int item_city          = 0x7f0b00c0;
        public static final int item_footer        = 0x7f0b00c1;
        public static final int item_hot_city      = 0x7f0b00c2;
        public static final int item_hotcities     = 0x7f0b00c3;
        public static final int item_poi           = 0x7f0b00c6;
        public static final int item_section       = 0x7f0b00c7;
        public static final int view_info_window   = 0x7f0b0114;
    }

    /**
     * 字符
     *
     */
    public static final class string {
        private string() {
        }

        public static final int amap               = 0x7f0e0028;
        public static final int baidu_map          = 0x7f0e002f;
        public static final int baidu_map_not_installed = 0x7f0e0030;
        public static final int city_select        = 0x7f0e0056;
        public static final int get_location_auth_failed = 0x7f0e009d;
        public static final int get_location_failed = 0x7f0e009e;
        public static final int get_location_net_failed = 0x7f0e009f;
        public static final int locate_failed      = 0x7f0e0211;
        public static final int locate_failed_auth = 0x7f0e0212;
        public static final int locate_failed_gps  = 0x7f0e0213;
        public static final int locate_in_progress = 0x7f0e0214;
        public static final int locate_net_error   = 0x7f0e0215;
        public static final int locate_timeout     = 0x7f0e0216;
        public static final int location_failure   = 0x7f0e0217;
        public static final int location_perm_required = 0x7f0e0219;
        public static final int notagreeuseloc     = 0x7f0e0261;
        public static final int webar_permission_camera_allow = 0x7f0e0329;
        public static final int webar_permission_camera_content = 0x7f0e032a;
        public static final int webar_permission_camera_deny = 0x7f0e032b;
        public static final int webar_permission_camera_title = 0x7f0e032c;
    }
}
