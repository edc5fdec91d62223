package com.alipay.mobile.nebulauc.fatbundle.api;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
        public static final int randomkeys = 0x7f04019c;
        public static final int xml = 0x7f040241;
    }
    public static final class color {
        private color() {}
        public static final int UIControlStateHighlighted = 0x7f060040;
        public static final int black = 0x7f060068;
        public static final int gray = 0x7f0600b9;
    }
    public static final class drawable {
        private drawable() {}
        public static final int btn_keyboard_key = 0x7f0800a8;
        public static final int ic_ime_delete = 0x7f08017e;
        public static final int iconfont_enter = 0x7f080194;
    }
    public static final class id {
        private id() {}
        public static final int keyboard_layout = 0x7f090234;
        public static final int keyboard_view = 0x7f090235;
    }
    public static final class layout {
        private layout() {}
        public static final int com_alipay_mobile_nebulauc_h5_keyboard = 0x7f0b0085;
    }
    public static final class raw {
        private raw() {}
        public static final int tinydemo = 0x7f0d0013;
    }
    public static final class string {
        private string() {}
        public static final int slm_uc_warning = 0x7f0e02c5;
    }
    public static final class style {
        private style() {}
        public static final int AppBaseTheme = 0x7f0f0008;
        public static final int AppTheme = 0x7f0f000c;
    }
    public static final class styleable {
        private styleable() {}
        public static final int[] keyboard = {0x7f04019c, 0x7f040241};
        public static final int keyboard_randomkeys = 0;
        public static final int keyboard_xml = 1;
    }
    public static final class xml {
        private xml() {}
        public static final int h5_input_num = 0x7f110002;
    }
}
