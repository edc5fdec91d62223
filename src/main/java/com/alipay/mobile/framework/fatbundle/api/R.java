package com.alipay.mobile.framework.fatbundle.api;

public final class R {
    private R() {
    }

    /**
     * Drawable resources
     *
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int simple_toast_bg = 2131231283;
    }

    /**
     * ID resources
     *
     */
    public static final class id {
        private id() {
        }

        public static final int body = 2131296372;

        public static final int message = 2131296892;
    }

    /**
     * Layout resources
     *
     */
    public static final class layout {
        private layout() {
        }

        public static final int generic_progress_dialog = 2131427489;
        public static final int transient_notification = 2131427579;
    }

    /**
     * String resources
     *
     */
    public static final class string {
        private string() {
        }

        public static final int businessStop = 2131624005;

        public static final int confirm = 2131624030;

        public static final int extract_failed_default = 2131624078;

        public static final int extract_failed_no_space = 2131624079;
    }

}
