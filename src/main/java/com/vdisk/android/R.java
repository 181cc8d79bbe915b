package com.vdisk.android;

public final class R {
    public static final class color {
        public static final int black=0x7f090001;
        public static final int gray=0x7f09001b;
        public static final int transparent=0x7f090000;
        public static final int white=0x7f090002;
    }
    public static final class dimen {
        public static final int dialog_bottom_margin=0x7f080012;
        public static final int dialog_btn_close_right_margin=0x7f080013;
        public static final int dialog_btn_close_top_margin=0x7f080014;
        public static final int dialog_left_margin=0x7f08000f;
        public static final int dialog_right_margin=0x7f080011;
        public static final int dialog_title_height=0x7f080016;
        public static final int dialog_title_logo_left_margin=0x7f080015;
        public static final int dialog_top_margin=0x7f080010;
    }
    public static final class drawable {
        public static final int dialog_bg=0x7f020075;
        public static final int ic_launcher=0x7f020077;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int defaultlocale=0x7f06004e;
    }
    public static final class style {
        public static final int ContentOverlay=0x7f07003b;
    }
}
