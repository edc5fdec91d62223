package com.alipay.mobile.beephoto.fatbundle.api;

public final class R {
	private R() {
	}

	public static final class anim {
		private anim() {
		}

		public static final int com_alipay_mobile_beephoto_effect_select_pop_down = 2130771988;

		public static final int com_alipay_mobile_beephoto_effect_select_pop_up = 2130771989;

		public static final int com_alipay_mobile_beephoto_record_count_down_bar = 2130771990;

		public static final int fade_in = 2130771996;

		public static final int fade_out = 2130771997;

		public static final int pb_default = 2130772009;

		public static final int slide_down = 2130772010;

		public static final int slide_up = 2130772013;
	}

	public static final class color {
		private color() {
		}

		public static final int colorWhite = 2131099779;

		public static final int custom_text_color = 2131099796;

		public static final int custon_text_backgroud = 2131099797;

		public static final int photo_background = 2131099912;

		public static final int photo_foreground_pressed = 2131099913;

		public static final int titlebar_btn_press = 2131099982;

		public static final int titlebar_btn_trans = 2131099983;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int albumitem_height = 2131165331;

		public static final int custom_text_size = 2131165406;

		public static final int di_font_video_edit_hint = 2131165459;

		public static final int di_video_cut_progress_line_width = 2131165466;

		public static final int di_video_list_margin = 2131165467;

		public static final int dot_width = 2131165473;

		public static final int sticky_item_horizontalSpacing = 2131166027;

		public static final int sticky_item_verticalSpacing = 2131166028;

		public static final int video_pregress_radius = 2131166054;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int album_item_bg = 2131230809;

		public static final int album_selected = 2131230810;

		public static final int bottom_collect_normal = 2131230873;

		public static final int bottom_collect_pressed = 2131230874;

		public static final int bottom_collect_selector = 2131230875;

		public static final int bottom_delete_normal = 2131230876;

		public static final int bottom_delete_pressed = 2131230877;

		public static final int bottom_delete_selector = 2131230878;

		public static final int bottom_save_normal = 2131230879;

		public static final int bottom_save_pressed = 2131230880;

		public static final int bottom_save_selector = 2131230881;

		public static final int bottom_share_normal = 2131230882;

		public static final int bottom_share_pressed = 2131230883;

		public static final int bottom_share_selector = 2131230884;

		public static final int btn_blue_selector = 2131230885;

		public static final int btn_camera_selector = 2131230886;

		public static final int btn_text_selector = 2131230893;

		public static final int bucket_item_bg = 2131230894;

		public static final int bucket_item_bg_normal = 2131230895;

		public static final int bucket_item_bg_press = 2131230896;

		public static final int bucket_triangle_normal = 2131230897;

		public static final int bucket_triangle_pressed = 2131230898;

		public static final int bucket_triangle_selector = 2131230899;

		public static final int camera = 2131230900;

		public static final int cancel_download = 2131230901;

		public static final int dark_selector = 2131230922;

		public static final int default_photo = 2131230925;

		public static final int dr_audio_seek_bar = 2131230941;

		public static final int dr_col_bfbfbf = 2131230942;

		public static final int dr_col_ffffff = 2131230943;

		public static final int dr_compress_video_bg = 2131230944;

		public static final int dr_histroy_media_entry = 2131230945;

		public static final int dr_media_download_entry = 2131230947;

		public static final int edit_btn_bg = 2131230973;

		public static final int edit_icon = 2131230974;

		public static final int eye = 2131230975;

		public static final int grid_group_normal = 2131230982;

		public static final int grid_group_pressed = 2131230983;

		public static final int grid_group_selector = 2131230984;

		public static final int ic_add_image = 2131231075;

		public static final int ic_camera_normal = 2131231083;

		public static final int ic_camera_pressed = 2131231085;

		public static final int ic_delete_image = 2131231091;

		public static final int ic_download_clicked = 2131231093;

		public static final int ic_download_normal = 2131231094;

		public static final int ic_grid_clicked = 2131231099;

		public static final int ic_grid_normal = 2131231100;

		public static final int ic_history_media_entry = 2131231101;

		public static final int ic_loading_white = 2131231103;

		public static final int ic_refresh = 2131231106;

		public static final int ic_seek_dot = 2131231108;

		public static final int ic_stream_video_shadow = 2131231109;

		public static final int ic_video_cut_window = 2131231116;

		public static final int ic_video_cut_window_bg = 2131231117;

		public static final int ic_video_pause = 2131231118;

		public static final int ic_video_play = 2131231119;

		public static final int ic_video_top_shadow = 2131231120;

		public static final int image_foreground_selector = 2131231125;

		public static final int image_place_holder = 2131231126;

		public static final int indicator_normal = 2131231127;

		public static final int indicator_selected = 2131231128;

		public static final int load_fail = 2131231141;

		public static final int more = 2131231157;

		public static final int origin_selected = 2131231192;

		public static final int origin_selector = 2131231193;

		public static final int origin_unselect = 2131231194;

		public static final int pause = 2131231195;

		public static final int photo_selected = 2131231196;

		public static final int photo_selector = 2131231197;

		public static final int photo_unselect = 2131231198;

		public static final int picture_loading = 2131231199;

		public static final int play = 2131231200;

		public static final int share_friends = 2131231275;

		public static final int show_origin_normal = 2131231280;

		public static final int show_origin_pressed = 2131231281;

		public static final int show_origin_selector = 2131231282;

		public static final int title_bar_btn_bg_selector = 2131231303;

		public static final int video_bottom_shadow = 2131231334;

		public static final int video_play = 2131231335;

		public static final int video_size_bg = 2131231336;
	}

	public static final class id {
		private id() {
		}

		public static final int async_gif_view = 2131296312;

		public static final int bgView = 2131296369;

		public static final int bt_back = 2131296383;

		public static final int bt_cancel = 2131296384;

		public static final int bt_delete = 2131296385;

		public static final int bt_done = 2131296386;

		public static final int bt_finish = 2131296387;

		public static final int bt_rotate = 2131296389;

		public static final int bt_select = 2131296390;

		public static final int cameraIv = 2131296410;

		public static final int cashier_top_bar = 2131296421;

		public static final int cb_origin = 2131296422;

		public static final int cb_select = 2131296423;

		public static final int cb_select_top = 2131296424;

		public static final int cb_selected = 2131296425;

		public static final int container = 2131296446;

		public static final int custom_img = 2131296473;

		public static final int custom_text = 2131296474;

		public static final int custom_video_icon = 2131296475;

		public static final int custom_video_img = 2131296476;

		public static final int eVideoPlayView = 2131296507;

		public static final int edit_icon = 2131296510;

		public static final int edit_textview = 2131296513;

		public static final int empty_tips = 2131296520;

		public static final int finishHint = 2131296543;

		public static final int fl_buckets = 2131296545;

		public static final int fl_need_cut_zone = 2131296547;

		public static final int fl_no_need_cut_zone = 2131296548;

		public static final int fl_stream_play_content = 2131296549;

		public static final int fl_top_control_zone = 2131296550;

		public static final int gif_download_progress = 2131296567;

		public static final int gif_indicator_stub = 2131296568;

		public static final int gif_stub = 2131296569;

		public static final int gv_photo = 2131296576;

		public static final int ib_cancel_show = 2131296733;

		public static final int id_download_play_original_video_view_holder = 2131296742;

		public static final int id_download_play_small_video_view_holder = 2131296743;

		public static final int id_photo_info_tag = 2131296744;

		public static final int id_stream_play_view_holder = 2131296745;

		public static final int id_video_preview_view_holder = 2131296746;

		public static final int image1 = 2131296749;

		public static final int image2 = 2131296750;

		public static final int image_couple_container = 2131296751;

		public static final int iv_album = 2131296795;

		public static final int iv_bottom_play_btn = 2131296796;

		public static final int iv_bucket = 2131296797;

		public static final int iv_center_play_btn = 2131296799;

		public static final int iv_content = 2131296800;

		public static final int iv_delete = 2131296801;

		public static final int iv_download_entry = 2131296802;

		public static final int iv_gif_logo = 2131296805;

		public static final int iv_grid = 2131296806;

		public static final int iv_icon = 2131296808;

		public static final int iv_indicator = 2131296809;

		public static final int iv_photo = 2131296810;

		public static final int iv_play_btn = 2131296811;

		public static final int iv_selected = 2131296815;

		public static final int iv_thumb = 2131296816;

		public static final int iv_top_finish_play = 2131296817;

		public static final int iv_video_cover = 2131296818;

		public static final int ll_bottom_bar = 2131296852;

		public static final int ll_bottom_menu = 2131296853;

		public static final int ll_bottom_text = 2131296854;

		public static final int ll_buckets = 2131296855;

		public static final int ll_camera = 2131296856;

		public static final int ll_error_hint = 2131296857;

		public static final int ll_origin = 2131296858;

		public static final int ll_select = 2131296859;

		public static final int ll_select_original_photo = 2131296860;

		public static final int ll_video_control_zone = 2131296861;

		public static final int loading_text = 2131296864;

		public static final int loading_view = 2131296865;

		public static final int lv_buckets = 2131296869;

		public static final int lv_photos = 2131296870;

		public static final int lv_thumb_list = 2131296871;

		public static final int oPProgressBar = 2131296914;

		public static final int oPStart = 2131296915;

		public static final int oPVideoThumb = 2131296916;

		public static final int oPVideoTime = 2131296917;

		public static final int oSExtraInfo = 2131296918;

		public static final int oSStart = 2131296919;

		public static final int oSVideoThumb = 2131296920;

		public static final int option_bar_divider = 2131296925;

		public static final int option_bt_back = 2131296926;

		public static final int oriVideoPreviewZone = 2131296927;

		public static final int pb_buffering = 2131296944;

		public static final int pb_exactly_progress = 2131296945;

		public static final int pb_loading = 2131296946;

		public static final int pb_loading_data = 2131296947;

		public static final int pb_show_origin = 2131296948;

		public static final int photoZone = 2131296952;

		public static final int photo_browse_view = 2131296953;

		public static final int photo_match_layout = 2131296954;

		public static final int pullrefreshview = 2131296989;

		public static final int rl_bottom_bar = 2131297025;

		public static final int rl_option_bar = 2131297029;

		public static final int rl_photo = 2131297030;

		public static final int rl_select = 2131297032;

		public static final int rl_select_bar = 2131297033;

		public static final int rl_show_origin = 2131297034;

		public static final int rl_top_bar = 2131297035;

		public static final int sProgressBar = 2131297040;

		public static final int sStart = 2131297041;

		public static final int sb_progress_control = 2131297046;

		public static final int single_image = 2131297122;

		public static final int smallVideoZone = 2131297126;

		public static final int tag_id_photo_info = 2131297159;

		public static final int tips = 2131297191;

		public static final int title_bar = 2131297200;

		public static final int tv_album_count = 2131297232;

		public static final int tv_album_name = 2131297233;

		public static final int tv_bucket = 2131297236;

		public static final int tv_compress_progress = 2131297238;

		public static final int tv_cover = 2131297239;

		public static final int tv_divider = 2131297240;

		public static final int tv_edit = 2131297241;

		public static final int tv_edit_hint = 2131297242;

		public static final int tv_edit_need = 2131297243;

		public static final int tv_edit_no_need = 2131297244;

		public static final int tv_edit_photo = 2131297245;

		public static final int tv_error_hint = 2131297246;

		public static final int tv_gif_size = 2131297248;

		public static final int tv_index = 2131297249;

		public static final int tv_left = 2131297250;

		public static final int tv_mobile_network_hint = 2131297252;

		public static final int tv_no_photo = 2131297253;

		public static final int tv_origin = 2131297254;

		public static final int tv_preview = 2131297255;

		public static final int tv_right = 2131297256;

		public static final int tv_select = 2131297258;

		public static final int tv_text_divider = 2131297259;

		public static final int tv_text_indicator = 2131297260;

		public static final int tv_time_indicator = 2131297261;

		public static final int tv_timetext = 2131297262;

		public static final int tv_title = 2131297264;

		public static final int tv_video_duration = 2131297265;

		public static final int tv_video_played_time = 2131297266;

		public static final int v_compress_progress = 2131297290;

		public static final int v_place_holder = 2131297293;

		public static final int v_pull_back = 2131297294;

		public static final int v_sight_play = 2131297295;

		public static final int videoPlayView = 2131297296;

		public static final int videoTimeTv = 2131297298;

		public static final int video_cut_view = 2131297299;

		public static final int video_play_view = 2131297300;

		public static final int viewstub_edit = 2131297302;

		public static final int vp_base_app = 2131297310;

		public static final int vs_video_download_play_zone = 2131297311;

		public static final int vs_video_stream_play_zone = 2131297312;

		public static final int vwv_video_window = 2131297313;
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_list_browse_photo = 2131427364;

		public static final int activity_photo_edit = 2131427368;

		public static final int activity_photo_preview = 2131427369;

		public static final int activity_photo_select = 2131427370;

		public static final int activity_remote_photo_grid = 2131427375;

		public static final int activity_video_preview = 2131427377;

		public static final int activity_video_preview_edit = 2131427378;

		public static final int album_item = 2131427381;

		public static final int dialog_video_compress_progress = 2131427484;

		public static final int item_photo = 2131427525;

		public static final int layout_photo_grid_match = 2131427528;

		public static final int loading_view = 2131427531;

		public static final int photo_bottom_menu_item = 2131427555;

		public static final int photo_browse = 2131427556;

		public static final int photo_grid = 2131427557;

		public static final int photo_less_than_two_layout = 2131427558;

		public static final int photo_preview = 2131427559;

		public static final int remote_photo_grid = 2131427563;

		public static final int view_bottom_add = 2131427584;

		public static final int view_custom_image_text = 2131427591;

		public static final int view_custom_image_video = 2131427592;

		public static final int view_custom_title_bar = 2131427593;

		public static final int view_edit_button = 2131427594;

		public static final int view_enhanced_video_play_view = 2131427598;

		public static final int view_gif_image = 2131427601;

		public static final int view_gif_indicator = 2131427602;

		public static final int view_ori_video_select_preview = 2131427606;

		public static final int view_video_cut_wrap = 2131427611;

		public static final int view_video_download_play = 2131427612;

		public static final int view_video_stream_play = 2131427613;

		public static final int view_video_thumb_item = 2131427614;
	}

	public static final class string {
		private string() {
		}

		public static final int add_by_take_photo = 2131623967;

		public static final int add_image = 2131623970;

		public static final int add_photo = 2131623971;

		public static final int all_bucket = 2131623973;

		public static final int all_bucket_with_video = 2131623974;

		public static final int app_name = 2131623977;

		public static final int back = 2131623982;

		public static final int can_not_save_video = 2131624011;

		public static final int cancel = 2131624012;

		public static final int checkbox_selected = 2131624020;

		public static final int checkbox_unSelected = 2131624021;

		public static final int confirm = 2131624030;

		public static final int confirm_delete = 2131624031;

		public static final int current_limit = 2131624033;

		public static final int decode_gif_error = 2131624038;

		public static final int default_save_menu_title = 2131624040;

		public static final int delete = 2131624041;

		public static final int doodle = 2131624047;

		public static final int download_fail = 2131624050;

		public static final int download_failed_try_again_later = 2131624053;

		public static final int duraion = 2131624073;

		public static final int edit = 2131624074;

		public static final int empty_tips = 2131624075;

		public static final int file_not_exist = 2131624081;

		public static final int finish = 2131624086;

		public static final int finished = 2131624088;

		public static final int folder = 2131624092;

		public static final int gif_decode_failed = 2131624097;

		public static final int gif_indicator = 2131624098;

		public static final int gif_invalid = 2131624099;

		public static final int gif_resolution_too_large = 2131624100;

		public static final int gif_resolution_too_large_to_display = 2131624101;

		public static final int gif_size_prefix = 2131624102;

		public static final int gif_size_too_large = 2131624103;

		public static final int gif_size_too_large_to_display = 2131624104;

		public static final int h5_save_video_failed = 2131624229;

		public static final int h5_save_video_loading = 2131624230;

		public static final int h5_save_video_to = 2131624231;

		public static final int h5_save_video_to_phone = 2131624232;

		public static final int h5p_record_video = 2131624263;

		public static final int h5p_select_photo_from_album = 2131624264;

		public static final int h5p_select_video_from_album = 2131624265;

		public static final int h5p_take_picture = 2131624266;

		public static final int i_know = 2131624267;

		public static final int image_click_preview = 2131624405;

		public static final int loading = 2131624461;

		public static final int max_message = 2131624481;

		public static final int max_message_with_video = 2131624482;

		public static final int media_image = 2131624483;

		public static final int media_video = 2131624484;

		public static final int month = 2131624512;

		public static final int network_error = 2131624528;

		public static final int no_camera_permission = 2131624532;

		public static final int no_photo = 2131624535;

		public static final int no_suitable_video_player_hint = 2131624537;

		public static final int origin_photo = 2131624553;

		public static final int permisson_rationale = 2131624561;

		public static final int photo_has_saved_to = 2131624562;

		public static final int preview = 2131624568;

		public static final int rotate = 2131624588;

		public static final int save_photo_failed = 2131624595;

		public static final int save_video_failed = 2131624597;

		public static final int select = 2131624611;

		public static final int select_from_alum = 2131624612;

		public static final int select_photo_count = 2131624613;

		public static final int send = 2131624620;

		public static final int sequence = 2131624624;

		public static final int show_origin = 2131624642;

		public static final int str_cant_choose_both = 2131624649;

		public static final int str_compress_progress_pattern = 2131624650;

		public static final int str_default_choose_img = 2131624651;

		public static final int str_down_photo = 2131624653;

		public static final int str_edit = 2131624654;

		public static final int str_edit_video = 2131624655;

		public static final int str_edit_video_hint = 2131624656;

		public static final int str_error_file_io = 2131624657;

		public static final int str_exit = 2131624658;

		public static final int str_failed_network_error = 2131624659;

		public static final int str_failed_other_reason = 2131624660;

		public static final int str_gif_download_failed = 2131624661;

		public static final int str_gif_pixcel_too_large = 2131624662;

		public static final int str_gif_size_too_large = 2131624663;

		public static final int str_history_pic = 2131624664;

		public static final int str_invalid_file_type = 2131624665;

		public static final int str_invalid_save_folder = 2131624666;

		public static final int str_invalid_source_data = 2131624667;

		public static final int str_media_time_pattern = 2131624668;

		public static final int str_photo_desc = 2131624669;

		public static final int str_recognize_code_from_pic = 2131624670;

		public static final int str_retry = 2131624671;

		public static final int str_save_gif = 2131624672;

		public static final int str_save_to_album = 2131624673;

		public static final int str_start_play_video = 2131624674;

		public static final int str_stop_play_video = 2131624675;

		public static final int str_using_mobile_network = 2131624676;

		public static final int str_video_compressing = 2131624677;

		public static final int str_video_desc = 2131624678;

		public static final int str_video_preview = 2131624679;

		public static final int str_video_thumb = 2131624680;

		public static final int str_wait_photo_download = 2131624681;

		public static final int take_photo = 2131624687;

		public static final int talkback_picture = 2131624688;

		public static final int talkback_video = 2131624689;

		public static final int this_month = 2131624690;

		public static final int time_pattern = 2131624692;

		public static final int title_bar = 2131624714;

		public static final int touch_to_exit = 2131624720;

		public static final int unit_pic = 2131624732;

		public static final int video_click_preview = 2131624739;

		public static final int video_file_expired_or_deleted = 2131624740;

		public static final int video_has_saved_to = 2131624741;

		public static final int video_size = 2131624742;

		public static final int year = 2131624751;
	}

	public static final class style {
		private style() {
		}

		public static final int AppBaseTheme = 2131689480;

		public static final int AppTheme = 2131689484;

		public static final int sty_video_progress_seek = 2131689933;
	}
}
