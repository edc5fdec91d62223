package com.alipay.android.phone.mobilecommon.dynamicrelease.fatbundle.api;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int download = 2131230933;
        public static final int downloading = 2131230940;
        public static final int finish = 2131230979;

        private drawable() {}
    }

    public static final class string {
        public static final int begin_download = 2131623997;
        public static final int cancel_confirm = 2131624013;
        public static final int cancel_info = 2131624014;
        public static final int download_cancel = 2131624049;
        public static final int download_failed = 2131624051;
        public static final int download_failed_info = 2131624052;
        public static final int download_retry = 2131624054;
        public static final int download_skip = 2131624055;
        public static final int download_subtitle = 2131624056;
        public static final int download_title = 2131624057;
        public static final int downloading = 2131624061;
        public static final int exit = 2131624077;
        public static final int finish = 2131624086;
        public static final int finish_info = 2131624087;
        public static final int goon_download = 2131624108;
        public static final int install_failed = 2131624409;
        public static final int install_failed_info = 2131624410;
        public static final int install_retry = 2131624411;
        public static final int installing = 2131624412;
        public static final int installing_info = 2131624413;
        public static final int no_skip = 2131624536;
        public static final int plugin_already_download = 2131624564;
        public static final int plugin_total_size = 2131624565;
        public static final int skip_confirm = 2131624643;
        public static final int skip_info = 2131624644;
        public static final int title_bar = 2131624714;

        private string() {}
    }

    public static final class style {
        public static final int alipaylogintheme = 2131689892;

        private style() {}
    }
}
