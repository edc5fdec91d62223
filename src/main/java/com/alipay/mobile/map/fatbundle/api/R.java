package com.alipay.mobile.map.fatbundle.api;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static final int custom_callout_black_style_arrow_color = 0x7f06008a;
        public static final int custom_callout_black_style_desc_color = 0x7f06008b;
        public static final int custom_callout_black_style_split_color = 0x7f06008c;
        public static final int custom_callout_black_style_time_color = 0x7f06008d;
        public static final int custom_callout_black_style_time_unit_color = 0x7f06008e;
        public static final int custom_callout_white_style_arrow_color = 0x7f06008f;
        public static final int custom_callout_white_style_desc_color = 0x7f060090;
        public static final int custom_callout_white_style_split_color = 0x7f060091;
        public static final int custom_callout_white_style_time_color = 0x7f060092;
        public static final int custom_callout_white_style_time_unit_color = 0x7f060093;
        
    }

    public static final class drawable {
        private drawable() {}
        public static final int amap_down = 0x7f08005b;
        public static final int amap_end = 0x7f08005c;
        public static final int amap_start = 0x7f08005d;
        public static final int amap_switch = 0x7f08005e;
        public static final int amap_through = 0x7f08005f;
        public static final int amap_up = 0x7f080060;
        public static final int dark_bg = 0x7f0800c9;
        public static final int infowindow_bg = 0x7f08019b;
        public static final int location = 0x7f0801ab;
        public static final int map_texture = 0x7f0801ae;
        public static final int map_texture_transparent = 0x7f0801af;
        public static final int marker = 0x7f0801b0;
        public static final int white_bg = 0x7f080277;
        
    }

    public static final class id {
        private id() {}
        public static final int custom_callout_container = 0x7f0900d1;
        public static final int custom_callout_desc = 0x7f0900d2;
        public static final int custom_callout_left_layout = 0x7f0900d3;
        public static final int custom_callout_left_value = 0x7f0900d4;
        public static final int custom_callout_left_value_unit = 0x7f0900d5;
        public static final int custom_callout_right_arrow = 0x7f0900d6;
        public static final int custom_callout_right_desc = 0x7f0900d7;
        public static final int custom_callout_split_line = 0x7f0900d8;
        public static final int icon_from_view_icon = 0x7f0901e0;
        public static final int icon_from_view_str = 0x7f0901e1;
        
    }

    public static final class layout {
        private layout() {}
        public static final int custom_callout_layout = 0x7f0c0088;
        public static final int custom_callout_white_style_layout = 0x7f0c0089;
        public static final int default_callout_layout = 0x7f0c008c;
        public static final int marker_icon_from_view = 0x7f0c00cd;
        
    }

}
