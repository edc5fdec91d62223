package com.alipay.mobile.beehive.fatbundle.api;

public final class R {


    private R() {
    }
    
    public static final class anim {
        private anim() {
        }

        public static final int down=0x7f01001b;
        public static final int up=0x7f010034;
    }
        public static final class attr {
        private attr() {
        }
        
        public static final int centered=0x7f04005d;
        public static final int fillColor=0x7f0400b4;
        public static final int gif=0x7f0400c8;
        public static final int gifMoviewViewStyle=0x7f0400c9;
        public static final int pageColor=0x7f040184;
        public static final int paused=0x7f04018d;
        public static final int radius=0x7f04019b;
        public static final int snap=0x7f0401c0;
        public static final int space_code=0x7f0401c1;
        public static final int strokeColor=0x7f0401ce;
        public static final int strokeWidth=0x7f0401cf;
        public static final int vpiCirclePageIndicatorStyle=0x7f040230;
        public static final int vpiIconPageIndicatorStyle=0x7f040231;
        public static final int vpiLinePageIndicatorStyle=0x7f040232;
        public static final int vpiTabPageIndicatorStyle=0x7f040233;
        public static final int vpiTitlePageIndicatorStyle=0x7f040234;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f040235;
    }
    public static final class color {
        private color() {
        }

        public static final int background_tab_pressed=0x7f060067;
        public static final int black=0x7f060068;
        public static final int colorUnSelected=0x7f060082;
        public static final int filter_blue=0x7f0600b2;
        public static final int indicate_color=0x7f0600d4;
        public static final int line_color=0x7f0600e0;
        public static final int linecolor=0x7f0600e1;
        public static final int orange_default=0x7f060105;
        public static final int popup_grid_item_text_color=0x7f06010d;
        public static final int pressed_filter=0x7f060110;
        public static final int reset_normal=0x7f06011f;
        public static final int reset_press=0x7f060120;
        public static final int wheelview_linecolor=0x7f06015c;
        public static final int wheelview_textcolor_focus=0x7f06015d;
        public static final int wheelview_textcolor_normal=0x7f06015e;
        public static final int white=0x7f06015f;
    }
    public static final class dimen {
        private dimen() {
        }

        public static final int emotion_default_height=0x7f0702ab;
        public static final int emotion_default_height_max=0x7f0702ac;
        public static final int emotion_default_height_min=0x7f0702ad;
        public static final int filer_12=0x7f0702b2;
        public static final int filter_30=0x7f0702b4;
        public static final int filter_border=0x7f0702b5;
    }
    public static final class drawable {
        private drawable() {
        }

        public static final int popup_grid_item_color=0x7f0801f0;
        public static final int popup_list_cate_item_bg=0x7f0801f1;
        public static final int popup_list_cate_item_bg_selected=0x7f0801f2;
    }
    public static final class id {
        private id() {
        }

        public static final int bee_item_text=0x7f09006f;
        public static final int container=0x7f0900be;
        public static final int filter_grid=0x7f09011c;
        public static final int listview=0x7f090251;
        public static final int segment=0x7f090336;
        public static final int title_bar=0x7f0903b0;
    }
    public static final class layout {
        private layout() {
        }

        public static final int activity_multilevel_select=0x7f0b0026;
        public static final int popup_filter_grid_layout=0x7f0b00e8;
        public static final int popup_grid_item=0x7f0b00e9;
        public static final int popup_seperator_line=0x7f0b00ea;
        public static final int rpc_full_page_notice_view=0x7f0b00ec;
    }
    public static final class string {
        private string() {
        }

        public static final int app_name=0x7f0e0029;
        public static final int back=0x7f0e002e;
        public static final int cancel=0x7f0e004c;
        public static final int confirm=0x7f0e005e;
        public static final int default_follow_action_desc=0x7f0e0067;
        public static final int h5_save_video_failed=0x7f0e0125;
        public static final int h5_save_video_loading=0x7f0e0126;
        public static final int h5_save_video_to=0x7f0e0127;
        public static final int h5_save_video_to_phone=0x7f0e0128;
        public static final int h5p_record_video=0x7f0e0147;
        public static final int h5p_select_photo_from_album=0x7f0e0148;
        public static final int h5p_select_video_from_album=0x7f0e0149;
        public static final int h5p_take_picture=0x7f0e014a;
        public static final int loading=0x7f0e020d;
        public static final int not_optional=0x7f0e0260;
        public static final int select_photo_edit_finish=0x7f0e02a6;
        public static final int select_photo_maxsmag=0x7f0e02a7;
        public static final int send=0x7f0e02ac;
        public static final int str_error_file_io=0x7f0e02d1;
        public static final int str_invalid_file_type=0x7f0e02d9;
        public static final int str_invalid_save_folder=0x7f0e02da;
        public static final int str_invalid_source_data=0x7f0e02db;
        public static final int take_photo=0x7f0e02ef;
        public static final int today=0x7f0e030f;
    }
    public static final class style {
        private style() {
        }

        public static final int Transparent=0x7f0f0148;
        public static final int popup_popupAnimation=0x7f0f01c9;
    }
        public static final class styleable {
        private styleable() {
        }
        
        public static final int[] CirclePageIndicator={
            0x010100c4, 0x010100d4, 0x7f04005d, 0x7f0400b4, 
            0x7f040184, 0x7f04019b, 0x7f0401c0, 0x7f0401ce, 
            0x7f0401cf
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#background}
          attribute's value can be found in the {@link #CirclePageIndicator} array.


          @attr name android:background
        */
        public static final int CirclePageIndicator_android_background=1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#orientation}
          attribute's value can be found in the {@link #CirclePageIndicator} array.


          @attr name android:orientation
        */
        public static final int CirclePageIndicator_android_orientation=0;
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#centered}
          attribute's value can be found in the {@link #CirclePageIndicator} array.


          @attr description
          @attr ref com.alipay.mobile.beehive.fatbundle.api.R.styleable#CirclePageIndicator_centered
        */
        public static final int CirclePageIndicator_centered=2;
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#fillColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.


          @attr description
          @attr ref com.alipay.mobile.beehive.fatbundle.api.R.styleable#CirclePageIndicator_fillColor
        */
        public static final int CirclePageIndicator_fillColor=3;
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#pageColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.


          @attr description
          @attr ref com.alipay.mobile.beehive.fatbundle.api.R.styleable#CirclePageIndicator_pageColor
        */
        public static final int CirclePageIndicator_pageColor=4;
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#radius}
          attribute's value can be found in the {@link #CirclePageIndicator} array.


          @attr description
          @attr ref com.alipay.mobile.beehive.fatbundle.api.R.styleable#CirclePageIndicator_radius
        */
        public static final int CirclePageIndicator_radius=5;
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#snap}
          attribute's value can be found in the {@link #CirclePageIndicator} array.


          @attr description
          @attr ref com.alipay.mobile.beehive.fatbundle.api.R.styleable#CirclePageIndicator_snap
        */
        public static final int CirclePageIndicator_snap=6;
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#strokeColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.


          @attr description
          @attr ref com.alipay.mobile.beehive.fatbundle.api.R.styleable#CirclePageIndicator_strokeColor
        */
        public static final int CirclePageIndicator_strokeColor=7;
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#strokeWidth}
          attribute's value can be found in the {@link #CirclePageIndicator} array.


          @attr description
          @attr ref com.alipay.mobile.beehive.fatbundle.api.R.styleable#CirclePageIndicator_strokeWidth
        */
        public static final int CirclePageIndicator_strokeWidth=8;
        public static final int[] CustomTheme={
            0x7f0400c9
        };
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#gifMoviewViewStyle}
          attribute's value can be found in the {@link #CustomTheme} array.


          @attr name com.alipay.mobile.beehive.fatbundle.api.R.attr:gifMoviewViewStyle
        */
        public static final int CustomTheme_gifMoviewViewStyle=0;
        public static final int[] GifMoviewView={
            0x7f0400c8, 0x7f04018d
        };
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#gif}
          attribute's value can be found in the {@link #GifMoviewView} array.


          @attr name com.alipay.mobile.beehive.fatbundle.api.R.attr:gif
        */
        public static final int GifMoviewView_gif=0;
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#paused}
          attribute's value can be found in the {@link #GifMoviewView} array.


          @attr name com.alipay.mobile.beehive.fatbundle.api.R.attr:paused
        */
        public static final int GifMoviewView_paused=1;
        public static final int[] ViewPagerIndicator={
            0x7f040230, 0x7f040231, 0x7f040232, 0x7f040233, 
            0x7f040234, 0x7f040235
        };
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#vpiCirclePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.


          @attr name com.alipay.mobile.beehive.fatbundle.api.R.attr:vpiCirclePageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#vpiIconPageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.


          @attr name com.alipay.mobile.beehive.fatbundle.api.R.attr:vpiIconPageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle=1;
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#vpiLinePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.


          @attr name com.alipay.mobile.beehive.fatbundle.api.R.attr:vpiLinePageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle=2;
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#vpiTabPageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.


          @attr name com.alipay.mobile.beehive.fatbundle.api.R.attr:vpiTabPageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=3;
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#vpiTitlePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.


          @attr name com.alipay.mobile.beehive.fatbundle.api.R.attr:vpiTitlePageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=4;
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#vpiUnderlinePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.


          @attr name com.alipay.mobile.beehive.fatbundle.api.R.attr:vpiUnderlinePageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle=5;
        public static final int[] ad={
            0x7f0401c1
        };
        /**
          <p>This symbol is the offset where the {@link com.alipay.mobile.beehive.fatbundle.api.R.attr#space_code}
          attribute's value can be found in the {@link #ad} array.


          @attr name com.alipay.mobile.beehive.fatbundle.api.R.attr:space_code
        */
        public static final int ad_space_code=0;
    }
}
