package com.alipay.mobile.beecapture.fatbundle.api;

/**
 * 视频拍摄组件资源索引
 *
 */
public final class R {

    private R() {
    }

    /**
     * 动画
     *
     */
    public static final class anim {
        public static final int com_alipay_mobile_beecapture_effect_select_pop_down = 0x7f010011;
        public static final int com_alipay_mobile_beecapture_effect_select_pop_up = 0x7f010012;
        public static final int com_alipay_mobile_beecapture_record_count_down_bar = 0x7f010013;

        private anim() {
        }
    }

    /**
     * 颜色
     *
     */
    public static final class color {
        private color() {
        }

        public static final int captureBlue        = 0x7f060073;
        public static final int colorLandscapeBarBg = 0x7f06007a;
        public static final int colorPortraitBarBg = 0x7f06007c;
        public static final int colorRecordCancel  = 0x7f06007f;
        public static final int colorRecordNormal  = 0x7f060080;
        public static final int colorRed           = 0x7f060081;
        public static final int colorWhite         = 0x7f060083;
        public static final int default_cover_color = 0x7f060096;
        public static final int default_drawable_color = 0x7f060097;
        public static final int effect_package_bg  = 0x7f0600a9;
        public static final int et_hint_color      = 0x7f0600ad;
        public static final int feed_content_user_name_color = 0x7f0600ae;
        public static final int feed_message_left_text_delete = 0x7f0600af;
        public static final int feed_message_left_text_normal = 0x7f0600b0;
        public static final int feed_option_seprator = 0x7f0600b1;
        public static final int filter_et_bg       = 0x7f0600b3;
        public static final int filter_genericbtn_color = 0x7f0600b4;
        public static final int filter_selected_color = 0x7f0600b5;
        public static final int filter_unselected_color = 0x7f0600b6;
        public static final int home_feed_name_link_pressed = 0x7f0600d1;
        public static final int home_feed_text_pressed = 0x7f0600d2;
        public static final int home_header_seprator_line = 0x7f0600d3;
        public static final int item_update_bg_normal = 0x7f0600d9;
        public static final int item_update_bg_pressed = 0x7f0600da;
        public static final int life_emotion_line_color = 0x7f0600dc;
        public static final int life_item_text_color = 0x7f0600dd;
        public static final int life_item_unknown_back_color = 0x7f0600de;
        public static final int life_item_unknown_text_color = 0x7f0600df;
        public static final int list_background    = 0x7f0600e2;
        public static final int list_divider       = 0x7f0600e3;
        public static final int list_footer_normal = 0x7f0600e4;
        public static final int list_footer_pressed = 0x7f0600e5;
        public static final int list_selected      = 0x7f0600e7;
        public static final int live_entrance_bg   = 0x7f0600e8;
        public static final int option_menu_normal = 0x7f060101;
        public static final int option_menu_pressed = 0x7f060102;
        public static final int option_str_color   = 0x7f060103;
        public static final int option_str_pressed_color = 0x7f060104;
        public static final int personal_text_type_bg_color = 0x7f060107;
        public static final int press_cover_color  = 0x7f06010e;
        public static final int press_personal_text_type_bg_color = 0x7f06010f;
        public static final int record_btn_inside  = 0x7f06011c;
        public static final int record_console_bg  = 0x7f06011d;
        public static final int send_to_activity_name = 0x7f060128;
        public static final int send_to_activity_permissions_tip = 0x7f060129;
        public static final int send_to_activity_tip = 0x7f06012a;
        public static final int send_to_bg         = 0x7f06012b;
        public static final int seprator_line      = 0x7f06012c;
        public static final int social_searchTextColor = 0x7f06012e;
        public static final int social_searchTextColorHT = 0x7f06012f;
        public static final int social_search_Blue = 0x7f060130;
        public static final int social_search_BlueHT = 0x7f060131;
        public static final int textBlack          = 0x7f06013f;
        public static final int textBlack_username_shadow = 0x7f060140;
        public static final int textColorRed       = 0x7f060141;
        public static final int text_color_grey    = 0x7f060142;
        public static final int text_color_red     = 0x7f060143;
        public static final int title_resource_alpha = 0x7f06014d;
        public static final int tl_edit_line_color = 0x7f060150;
        public static final int tl_home_background = 0x7f060151;
        public static final int tl_homeline_edit_color = 0x7f060152;
        public static final int tl_life_personal_bg = 0x7f060153;
        public static final int tl_life_personal_list_pull_bg = 0x7f060154;
        public static final int tl_reply_bg        = 0x7f060155;
    }

    /**
     * 尺寸
     *
     */
    public static final class dimen {
        private dimen() {
        }

        public static final int cancel_record_distance = 0x7f0700ce;
        public static final int capture_console_height = 0x7f0700cf;
        public static final int circle_radius      = 0x7f0700d1;
        public static final int di_bottom_control_height = 0x7f070110;
        public static final int di_center_tip_height = 0x7f070111;
        public static final int di_center_tip_margin = 0x7f070112;
        public static final int di_landscape_left_control_panel_width = 0x7f070114;
        public static final int di_landscape_top_control_panel_height = 0x7f070115;
        public static final int di_portrait_extend_hint_height = 0x7f070116;
        public static final int di_preview_action_btn_gap = 0x7f070117;
        public static final int di_preview_action_btn_w_h = 0x7f070118;
        public static final int di_top_control_height = 0x7f070119;
        public static final int drawable_ring_size = 0x7f0702aa;
        public static final int latest_record_margin_left = 0x7f0702f5;
        public static final int record_btn_diameter = 0x7f07031e;
        public static final int record_btn_inside_bg = 0x7f07031f;
        public static final int record_btn_inside_corner_to = 0x7f070320;
        public static final int record_btn_inside_rec = 0x7f070321;
        public static final int ring_radius        = 0x7f070322;
        public static final int ring_width         = 0x7f070323;
        public static final int target_circle_radius = 0x7f07034e;
        public static final int target_ring_radius = 0x7f07034f;
        public static final int target_ring_width  = 0x7f070350;
    }

    /**
     * 图像
     *
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int beauty_seek        = 0x7f080093;
        public static final int bg_capture_tips    = 0x7f080095;
        public static final int bg_effect          = 0x7f080096;
        public static final int capture_indicator  = 0x7f0800b6;
        public static final int dr_latest_record_media = 0x7f0800e2;
        public static final int dr_preview_btn_bg_normal = 0x7f0800e4;
        public static final int dr_preview_btn_bg_selected = 0x7f0800e5;
        public static final int drawable_default   = 0x7f0800ef;
        public static final int ic_beauty_off      = 0x7f080167;
        public static final int ic_beauty_on       = 0x7f080168;
        public static final int ic_beauty_seek_thumb = 0x7f080169;
        public static final int ic_camera_prepare  = 0x7f08016c;
        public static final int ic_capture_normal  = 0x7f08016e;
        public static final int ic_capture_pressed = 0x7f08016f;
        public static final int ic_change_camera   = 0x7f080170;
        public static final int ic_clear           = 0x7f080171;
        public static final int ic_close_panel     = 0x7f080172;
        public static final int ic_download        = 0x7f080174;
        public static final int ic_effect          = 0x7f080177;
        public static final int ic_filter          = 0x7f080178;
        public static final int ic_flash_off       = 0x7f080179;
        public static final int ic_flash_on        = 0x7f08017a;
        public static final int ic_no_face         = 0x7f080180;
        public static final int ic_record_disabled = 0x7f080181;
        public static final int ic_scan_effect     = 0x7f080183;
        public static final int ic_take_picture    = 0x7f080186;
        public static final int ic_ue_clear        = 0x7f080187;
        public static final int ic_ue_close_pannel = 0x7f080188;
        public static final int ic_ue_i_konw       = 0x7f080189;
        public static final int ic_used            = 0x7f08018a;
        public static final int ic_used_selected   = 0x7f08018b;
        public static final int selector_capture_v2_btn = 0x7f08021c;
        public static final int transeparent       = 0x7f080253;
        public static final int video_tips_common_bg = 0x7f080269;
        public static final int video_tips_waring_bg = 0x7f08026a;
    }

    /**
     * 标识符
     *
     */
    public static final class id {
        private id() {
        }

        public static final int bottomBar          = 0x7f090076;
        public static final int bt_latest_record_entry = 0x7f090084;
        public static final int btnEffectSelect    = 0x7f090087;
        public static final int btnEffectSelect2   = 0x7f090088;
        public static final int btnFilter          = 0x7f090089;
        public static final int btnRecord          = 0x7f09008a;
        public static final int btn_capture        = 0x7f09008e;
        public static final int cameraContainer    = 0x7f090099;
        public static final int capture_mask       = 0x7f0900a1;
        public static final int clear              = 0x7f0900b3;
        public static final int clearHint          = 0x7f0900b5;
        public static final int control_panel      = 0x7f0900c5;
        public static final int coverView          = 0x7f0900ce;
        public static final int effectGuide        = 0x7f090102;
        public static final int effectIKnow        = 0x7f090103;
        public static final int effectSelectView   = 0x7f090104;
        public static final int effect_list        = 0x7f090105;
        public static final int filterList         = 0x7f090119;
        public static final int filterSelectView   = 0x7f09011a;
        public static final int fl_center_image_container = 0x7f090122;
        public static final int guideViewStub      = 0x7f09013f;
        public static final int hideHint           = 0x7f0901d4;
        public static final int hidePannel         = 0x7f0901d5;
        public static final int indicator_capture  = 0x7f0901f2;
        public static final int indicator_video    = 0x7f0901f3;
        public static final int ivBack             = 0x7f09020c;
        public static final int ivBeauty           = 0x7f09020d;
        public static final int ivCameraPrepare    = 0x7f09020e;
        public static final int ivChangeCamera     = 0x7f09020f;
        public static final int ivDownload         = 0x7f090211;
        public static final int ivEffect           = 0x7f090212;
        public static final int ivFilter           = 0x7f090214;
        public static final int ivFlash            = 0x7f090215;
        public static final int ivHideFilterPanel  = 0x7f090216;
        public static final int ivHidePanel        = 0x7f090217;
        public static final int ivNoFace           = 0x7f090219;
        public static final int ivPackage          = 0x7f09021a;
        public static final int iv_capture_image   = 0x7f09021e;
        public static final int iv_flash           = 0x7f090223;
        public static final int iv_focus           = 0x7f090224;
        public static final int iv_guide           = 0x7f090227;
        public static final int iv_preview         = 0x7f09022c;
        public static final int iv_sample          = 0x7f09022d;
        public static final int iv_scan_effect     = 0x7f09022e;
        public static final int llOptions          = 0x7f090252;
        public static final int ll_action_btn_zone = 0x7f090253;
        public static final int mode_index         = 0x7f090283;
        public static final int package_list       = 0x7f0902a1;
        public static final int portrait_content_container = 0x7f0902cd;
        public static final int previewIv          = 0x7f0902ce;
        public static final int progress           = 0x7f0902cf;
        public static final int pure_tip_panel     = 0x7f0902de;
        public static final int recordProgress     = 0x7f0902e9;
        public static final int rl_capture_content = 0x7f090302;
        public static final int rl_landscape_content = 0x7f090304;
        public static final int rl_portrait_capture_content = 0x7f090307;
        public static final int takeAgain          = 0x7f090388;
        public static final int takePicture        = 0x7f090389;
        public static final int tips               = 0x7f0903a7;
        public static final int tips_common        = 0x7f0903a8;
        public static final int title              = 0x7f0903ab;
        public static final int title_panel        = 0x7f0903b8;
        public static final int top_tips           = 0x7f0903c5;
        public static final int tvFilterName       = 0x7f0903ce;
        public static final int tvTitle            = 0x7f0903cf;
        public static final int tv_center_tip      = 0x7f0903d5;
        public static final int tv_scene           = 0x7f0903e9;
        public static final int tv_tips            = 0x7f0903ef;
        public static final int usePhoto           = 0x7f090408;
        public static final int v_full_screen_top_place_holder = 0x7f09040b;
        public static final int v_left_mask        = 0x7f09040c;
        public static final int videoRecord        = 0x7f090411;
    }

    /**
     * 布局
     *
     */
    public static final class layout {
        private layout() {
        }

        public static final int activity_capture   = 0x7f0b001b;
        public static final int activity_capture_for_car_insurance = 0x7f0b001c;
        public static final int activity_capture_v2 = 0x7f0b001d;
        public static final int activity_capture_v2_landscape = 0x7f0b001e;
        public static final int activity_landscape_capture_preview = 0x7f0b0023;
        public static final int activity_portait_capture_preview = 0x7f0b002c;
        public static final int activity_portrait_capture_extend = 0x7f0b002d;
        public static final int activity_record_preview = 0x7f0b002e;
        public static final int guide_view         = 0x7f0b00a2;
        public static final int view_capture_btn   = 0x7f0b0102;
        public static final int view_center_tips   = 0x7f0b0106;
        public static final int view_effect_item   = 0x7f0b010b;
        public static final int view_effect_package_item = 0x7f0b010c;
        public static final int view_effect_select = 0x7f0b010d;
        public static final int view_filter_item   = 0x7f0b010f;
        public static final int view_filter_select = 0x7f0b0110;
        public static final int view_guide         = 0x7f0b0113;
        public static final int view_title_bar     = 0x7f0b0119;
        public static final int view_title_bar_landscape = 0x7f0b011a;
    }

    /**
     * 字符
     *
     */
    public static final class string {
        private string() {
        }

        public static final int back                = 0x7f0e002e;
        public static final int cancel              = 0x7f0e004c;
        public static final int capture             = 0x7f0e0051;
        public static final int clear_water_mark    = 0x7f0e0058;
        public static final int confirm             = 0x7f0e005e;
        public static final int filter_name_heibai  = 0x7f0e0092;
        public static final int filter_name_rixi    = 0x7f0e0093;
        public static final int filter_name_tianmei = 0x7f0e0094;
        public static final int filter_name_yuanpian = 0x7f0e0095;
        public static final int flashlight_closed   = 0x7f0e009a;
        public static final int flashlight_opend    = 0x7f0e009b;
        public static final int latest_14day_video  = 0x7f0e0209;
        public static final int latest_used         = 0x7f0e020a;
        public static final int loading             = 0x7f0e020d;
        public static final int no_face_detected    = 0x7f0e0255;
        public static final int open_filter_panel   = 0x7f0e0264;
        public static final int open_water_mark_panel = 0x7f0e0267;
        public static final int record_again        = 0x7f0e027f;
        public static final int record_video        = 0x7f0e0280;
        public static final int remove_filter_panel = 0x7f0e0284;
        public static final int remove_guide        = 0x7f0e0285;
        public static final int remove_water_mark_panel = 0x7f0e0286;
        public static final int send                = 0x7f0e02ac;
        public static final int str_add_one_more    = 0x7f0e02c8;
        public static final int str_done            = 0x7f0e02cc;
        public static final int switch_to_back_camera = 0x7f0e02eb;
        public static final int switch_to_front_camera = 0x7f0e02ec;
        public static final int take_photo          = 0x7f0e02ef;
        public static final int tips_beauty_off     = 0x7f0e02fe;
        public static final int tips_beauty_on      = 0x7f0e02ff;
        public static final int tips_camera_error   = 0x7f0e0300;
        public static final int tips_leave_to_cancel = 0x7f0e0301;
        public static final int tips_mic_error      = 0x7f0e0302;
        public static final int tips_press_to_record = 0x7f0e0303;
        public static final int tips_record_too_short = 0x7f0e0304;
        public static final int tips_sdcard_error   = 0x7f0e0305;
        public static final int tips_sdcard_not_enough = 0x7f0e0306;
        public static final int tips_take_pic_error = 0x7f0e0307;
        public static final int tips_unable_to_flush = 0x7f0e0308;
        public static final int tips_up_to_cancel   = 0x7f0e0309;
        public static final int turn_off_beauty     = 0x7f0e0312;
        public static final int turn_off_flash      = 0x7f0e0313;
        public static final int turn_on_beauty      = 0x7f0e0314;
        public static final int turn_on_flash       = 0x7f0e0315;
        public static final int use_photo           = 0x7f0e0320;
        public static final int video               = 0x7f0e0322;
        public static final int video_tips_double_click = 0x7f0e0327;
    }

    /**
     * 风格
     *
     */
    public static final class style {
        private style() {
        }

        public static final int sty_capture_preview_action_btn = 0x7f0f01cc;
    }
}
