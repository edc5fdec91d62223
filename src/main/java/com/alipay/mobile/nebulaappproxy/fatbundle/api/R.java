package com.alipay.mobile.nebulaappproxy.fatbundle.api;

public final class R {
	
	private R(){}
	
	public static final class anim {
		private anim() {}

		public static final int tiny_menu_in = 2130772014;
		public static final int tiny_menu_out = 2130772015;
	}
	
	public static final class color {
		private color() {}

		public static final int default_menu_bg = 2131099800;
		public static final int recent_use_app_area_bg = 2131099931;
		public static final int tiny_menu_action_background_color = 2131099976;
		public static final int tiny_menu_action_text_color = 2131099977;
		public static final int tiny_menu_item_bg = 2131099978;
		public static final int tiny_menu_item_text_color = 2131099979;
		public static final int transparent = 2131099993;
	}
	
	public static final class dimen {
		private dimen() {}

		public static final int bottom_tip_offset = 2131165387;
		public static final int h5_audialog_content_auth_content_maxheight = 2131165883;
		public static final int h5_auth_scrollview_content_height = 2131165884;
	}
	
	public static final class drawable {
		private drawable() {}

		public static final int auth_action_btn_bg = 2131230854;
		public static final int close_white = 2131230908;
		public static final int com_alipay_mobile_nebulaappproxy_h5_title_bar_progress = 2131230913;
		public static final int failed = 2131230976;
		public static final int h5_au_dialog_bg_blue = 2131230987;
		public static final int h5_au_dialog_bg_white = 2131230988;
		public static final int h5_au_dialog_close = 2131230989;
		public static final int h5_auth_logo = 2131230990;
		public static final int h5_title_bar_progress_bg = 2131231058;
		public static final int ic_alipay = 2131231076;
		public static final int ic_both = 2131231082;
		public static final int recent_use_tiny_app_icon_bg = 2131231223;
		public static final int tiny_close_btn_bg = 2131231296;
		public static final int tiny_close_btn_bg_white = 2131231297;
		public static final int tiny_menu_item_bg = 2131231298;
		public static final int tiny_recent_app_more_bg = 2131231299;
		public static final int tiny_title_btn_bg = 2131231300;
		public static final int tiny_title_btn_bg_r_left = 2131231301;
		public static final int tiny_title_btn_bg_r_right = 2131231302;
	}
	
	public static final class id {
		private id() {}

		public static final int about_icon = 2131296262;
		public static final int action_button = 2131296273;
		public static final int alayout_setting_top_panel = 2131296296;
		public static final int appIcon = 2131296308;
		public static final int auth_icon = 2131296329;
		public static final int close = 2131296440;
		public static final int close_menu = 2131296441;
		public static final int description_1 = 2131296484;
		public static final int divider = 2131296498;
		public static final int favorite_and_recent_tiny_app_list = 2131296532;
		public static final int favorite_and_recent_tiny_app_title = 2131296533;
		public static final int h5_audialog_banner_bg = 2131296579;
		public static final int h5_audialog_banner_close = 2131296580;
		public static final int h5_audialog_banner_container = 2131296581;
		public static final int h5_audialog_banner_title = 2131296582;
		public static final int h5_audialog_banner_title_container = 2131296583;
		public static final int h5_audialog_container = 2131296584;
		public static final int h5_audialog_content_auth_content = 2131296585;
		public static final int h5_audialog_content_auth_isv_tip = 2131296586;
		public static final int h5_audialog_content_auth_protocol = 2131296587;
		public static final int h5_audialog_content_auth_realcontent = 2131296588;
		public static final int h5_audialog_content_auth_title = 2131296589;
		public static final int h5_audialog_content_container = 2131296590;
		public static final int h5_audialog_footer_confirm = 2131296591;
		public static final int h5_audialog_footer_container = 2131296592;
		public static final int h5_audialog_footer_reject = 2131296593;
		public static final int h5_ll_lv_nav_title = 2131296647;
		public static final int h5_ll_lv_title_loading = 2131296649;
		public static final int h5_lv_nav_back_loading = 2131296657;
		public static final int h5_nav_loading_loading = 2131296673;
		public static final int horizontal_divider1 = 2131296730;
		public static final int horizontal_divider2 = 2131296731;
		public static final int ic_both = 2131296734;
		public static final int layout_error_view_panel = 2131296825;
		public static final int layout_main_view_panel = 2131296826;
		public static final int menu_action_content = 2131296881;
		public static final int menu_action_text = 2131296882;
		public static final int menu_area = 2131296883;
		public static final int menu_content = 2131296885;
		public static final int menu_item_badge = 2131296886;
		public static final int menu_item_corner_marking = 2131296887;
		public static final int menu_item_font_icon = 2131296888;
		public static final int menu_item_img_icon = 2131296889;
		public static final int menu_item_text = 2131296890;
		public static final int menu_title = 2131296891;
		public static final int parent = 2131296941;
		public static final int recent_app_area = 2131296999;
		public static final int recent_use_tiny_app_title = 2131297000;
		public static final int right_btn_container = 2131297016;
		public static final int scrview_content_panel = 2131297058;
		public static final int setting_address = 2131297102;
		public static final int setting_ali_run = 2131297103;
		public static final int setting_camera = 2131297104;
		public static final int setting_invoicetitle = 2131297105;
		public static final int setting_record = 2131297106;
		public static final int setting_taobao_auth = 2131297107;
		public static final int setting_user_location = 2131297108;
		public static final int setting_write_photos_album = 2131297109;
		public static final int text_allow_use_my = 2131297171;
		public static final int text_error = 2131297173;
		public static final int tiny_app_desc = 2131297180;
		public static final int tiny_menu_arrow = 2131297181;
		public static final int tiny_menu_title_area = 2131297182;
		public static final int title = 2131297195;
		public static final int title_bar = 2131297200;
		public static final int user_info_auth = 2131297289;
	}
	
	public static final class layout {
		private layout() {}

		public static final int com_alipay_mobile_nebulaappproxy_layout_mini_program_open_setting_activity = 2131427460;
		public static final int h5_auth_dialog = 2131427495;
		public static final int mini_program_auth_activity = 2131427535;
		public static final int tiny_app_activity_loading_view = 2131427574;
		public static final int tiny_menu_actionsheet = 2131427575;
		public static final int tiny_menu_item = 2131427576;
		public static final int tiny_menu_layout_xml = 2131427577;
		public static final int transparent_layout = 2131427580;
	}
	
	public static final class raw {
		private raw() {}

		public static final int add_to_launcher_cb = 2131558400;
	}
	
	public static final class string {
		private string() {}

		public static final int allow_use_my_info = 2131623975;
		public static final int auth_close = 2131623979;
		public static final int auth_title = 2131623980;
		public static final int bar_back_to_home = 2131623994;
		public static final int cancel = 2131624012;
		public static final int cannot_use_any_your_info = 2131624016;
		public static final int confirm = 2131624030;
		public static final int description_1 = 2131624042;
		public static final int download_uccore_cancel_tip = 2131624058;
		public static final int download_uccore_tip = 2131624059;
		public static final int go_to_alipay_auth = 2131624105;
		public static final int h5_app_update_data = 2131624121;
		public static final int h5_choose_album = 2131624134;
		public static final int h5_default_cancel = 2131624142;
		public static final int h5_default_confirm = 2131624143;
		public static final int h5_error_app_msg = 2131624155;
		public static final int h5_error_message = 2131624157;
		public static final int h5_no_right_invoke = 2131624214;
		public static final int h5_photo = 2131624218;
		public static final int h5_shortcut_bad_param = 2131624246;
		public static final int h5_shortcut_is_create = 2131624247;
		public static final int h5_shortcut_no_activity = 2131624248;
		public static final int h5_shortcut_not_support = 2131624249;
		public static final int h5_shortcut_use_cancel = 2131624250;
		public static final int h5_update_again = 2131624256;
		public static final int h5_update_fail = 2131624257;
		public static final int h5_update_loading = 2131624258;
		public static final int h5_video = 2131624261;
		public static final int loading_text = 2131624463;
		public static final int long_string_error = 2131624478;
		public static final int menu_item_about = 2131624485;
		public static final int menu_item_add_to_desktop = 2131624486;
		public static final int menu_item_back_to_home = 2131624487;
		public static final int menu_item_complaint = 2131624488;
		public static final int menu_item_debug = 2131624489;
		public static final int menu_item_default = 2131624490;
		public static final int menu_item_favorite_icon_font_unicode = 2131624491;
		public static final int menu_item_feedback = 2131624492;
		public static final int menu_item_message = 2131624493;
		public static final int menu_item_official_feedback = 2131624494;
		public static final int menu_item_performance = 2131624495;
		public static final int menu_item_share = 2131624496;
		public static final int menu_item_unfavorite_icon_font_unicode = 2131624497;
		public static final int menu_mini_about_icon = 2131624498;
		public static final int menu_mini_bluetooth = 2131624499;
		public static final int menu_mini_location = 2131624500;
		public static final int menu_mini_record = 2131624501;
		public static final int menu_my_favorite_tiny_app = 2131624502;
		public static final int menu_tiny_recording = 2131624503;
		public static final int menu_tiny_use_bluetooth = 2131624504;
		public static final int menu_tiny_use_location = 2131624505;
		public static final int more_recent_app_back_to_tiny_home = 2131624514;
		public static final int networkbusi = 2131624531;
		public static final int no_use_any_your_info = 2131624538;
		public static final int not_authed_exit = 2131624540;
		public static final int not_authed_message = 2131624541;
		public static final int not_authed_retry = 2131624542;
		public static final int not_get_value = 2131624543;
		public static final int ok = 2131624547;
		public static final int open_setting_tip = 2131624549;
		public static final int recent_use_tiny_app = 2131624574;
		public static final int rpc_exception = 2131624589;
		public static final int save_image_failed = 2131624593;
		public static final int setting_address = 2131624625;
		public static final int setting_address_e = 2131624626;
		public static final int setting_ali_run = 2131624627;
		public static final int setting_ali_run_e = 2131624628;
		public static final int setting_camera = 2131624629;
		public static final int setting_camera_e = 2131624630;
		public static final int setting_invoicetitle = 2131624631;
		public static final int setting_invoicetitle_e = 2131624632;
		public static final int setting_record = 2131624633;
		public static final int setting_record_e = 2131624634;
		public static final int setting_taobao_auth = 2131624635;
		public static final int setting_title = 2131624636;
		public static final int setting_user_info = 2131624637;
		public static final int setting_user_location = 2131624638;
		public static final int setting_user_location_e = 2131624639;
		public static final int setting_write_photos_album = 2131624640;
		public static final int setting_write_photos_album_e = 2131624641;
		public static final int tiny_back_to_home = 2131624693;
		public static final int tiny_close = 2131624694;
		public static final int tiny_favorite = 2131624695;
		public static final int tiny_menu_arrow_icon_font = 2131624696;
		public static final int tiny_more = 2131624697;
		public static final int tiny_remote_debug_connected = 2131624698;
		public static final int tiny_remote_debug_disconnected = 2131624699;
		public static final int tiny_unfavorite = 2131624700;
		public static final int title_bar_close_icon_font_unicode = 2131624715;
		public static final int title_bar_favorite_icon_font_unicode = 2131624716;
		public static final int title_bar_more_icon_font_unicode = 2131624717;
		public static final int title_bar_unfavorite_icon_font_unicode = 2131624718;
		public static final int unknown_app_name = 2131624733;
	}
	
	public static final class style {
		private style() {}

		public static final int AppThemeNew = 2131689487;
		public static final int TinyPopMenuAnim = 2131689798;
		public static final int Tiny_Pop_Menu_Style = 2131689799;
		public static final int TransparentNoAnimationTheme = 2131689803;
	}
}
