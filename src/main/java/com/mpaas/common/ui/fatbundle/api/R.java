package com.mpaas.common.ui.fatbundle.api;

public final class R {

    public static final class drawable {
        public static final int dialog_btn_press_radius_shape = 0x7f0800d4;
        public static final int notice_dialog_btn_selector = 0x7f0801c7;
        public static final int white_corner_bg = 0x7f080278;

        private drawable() {
        }
    }

    public static final class color {
        public static final int backgroudColor = 0x7f060062;
        public static final int blueColor = 0x7f06006a;
        public static final int colorBlack = 0x7f060078;
        public static final int transparent = 0x7f060159;

        private color() {
        }
    }

    public static final class string {
        public static final int cancel = 0x7f0e004c;
        public static final int confirm = 0x7f0e005e;
        public static final int pwd_input_dialog_titile = 0x7f0e027a;

        private string() {
        }
    }

    public static final class layout {
        public static final int ap_alert_dialog = 0x7f0b0036;

        private layout() {
        }
    }

    public static final class dimen {
        public static final int big_font_size = 0x7f0700c4;
        public static final int default_dialog_text_margin = 0x7f0700df;
        public static final int default_margin = 0x7f0700e4;

        private dimen() {
        }
    }

    public static final class attr {
        public static final int dynamicTextSize = 0x7f040097;
        public static final int emojiMaxRenderLength = 0x7f0400a0;
        public static final int emojiSize = 0x7f0400a1;
        public static final int supportEmoji = 0x7f0401d8;
        public static final int supportEmotion = 0x7f0401d9;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] emojiAttr = {0x7f040097, 0x7f0400a0, 0x7f0400a1, 0x7f0401d8, 0x7f0401d9};
        public static final int emojiAttr_dynamicTextSize = 0;
        public static final int emojiAttr_emojiMaxRenderLength = 1;
        public static final int emojiAttr_emojiSize = 2;
        public static final int emojiAttr_supportEmoji = 3;
        public static final int emojiAttr_supportEmotion = 4;

        private styleable() {
        }
    }

    public static final class id {
        public static final int btn_negative = 0x7f090092;
        public static final int btn_positive = 0x7f090093;
        public static final int button_ll = 0x7f090096;
        public static final int container = 0x7f0900be;
        public static final int dialog_bg = 0x7f0900ea;
        public static final int title = 0x7f0903ab;

        private id() {
        }
    }

    public static final class style {
        public static final int dialog_with_no_title_style_trans_bg = 0x7f0f01b1;

        private style() {
        }
    }

    private R() {
    }

}
