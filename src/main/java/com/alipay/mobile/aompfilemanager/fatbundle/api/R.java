package com.alipay.mobile.aompfilemanager.fatbundle.api;

public final class R {

    private R() {

    }

    public static final class id {
        private id() {
        }

        public static final int page = 2131296931;

        public static final int page_index = 2131296932;

        public static final int title_bar = 2131297200;

        public static final int list = 2131296837;
    }

    public static final class layout {
        private layout() {
        }

        public static final int item_page_image = 2131427524;

        public static final int activity_page_list = 2131427367;
    }

    public static final class string {
        private string() {
        }

        public static final int h5_upload_file = 2131624259;
        public static final int invalidparam = 2131624414;
        public static final int networkbusi = 2131624531;
    }
}
