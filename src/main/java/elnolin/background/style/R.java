package elnolin.background.style;

public final class R {


    public static final class color {

        public static final int bg_header = 2131296266;

        public static final int bg_seperate = 2131296267;

        public static final int black = 2131296257;

        public static final int black_font = 2131296278;

        public static final int black_trans = 2131296285;

        public static final int blue_font = 2131296279;

        public static final int font_black = 2131296264;

        public static final int font_green = 2131296275;

        public static final int font_red = 2131296276;

        public static final int font_white = 2131296265;

        public static final int form_selected = 2131296272;

        public static final int gray = 2131296283;
        public static final int green = 2131296282;

        public static final int green_press = 2131296262;

        public static final int half_transparent = 2131296270;

        public static final int holo_blue_dark = 2131296271;

        public static final int num_enable = 2131296269;

        public static final int num_text = 2131296268;

        public static final int pink = 2131296281;

        public static final int red = 2131296284;

        public static final int separate_color = 2131296280;

        public static final int solid_separate = 2131296263;

        public static final int sort_back = 2131296261;

        public static final int start_background = 2131296273;

        public static final int tabbar = 2131296277;

        public static final int tip_info = 2131296260;

        public static final int transparent = 2131296256;

        public static final int white = 2131296258;

        public static final int white_press = 2131296259;

        public static final int win_background = 2131296274;

    }

    public static final class drawable {
        public static final int bg_01 = 2130837504;
        public static final int bg_box = 2130837516;
        public static final int bg_button_green = 2130837517;
        public static final int bg_button_pressed = 2130837518;
        public static final int bg_button_white = 2130837519;
        public static final int bg_red = 2130837521;
        public static final int btn = 2130837522;
        public static final int btn_bg_green_white = 2130837523;
        public static final int btn_bg_white_green = 2130837525;
        public static final int btn_blue = 2130837526;
        public static final int btn_bold = 2130837528;
        public static final int btn_bold_down = 2130837529;
        public static final int btn_color_green_white = 2130837532;
        public static final int btn_color_white_green = 2130837533;
        public static final int btn_default = 2130837536;
        public static final int btn_disabled = 2130837537;
        public static final int btn_down = 2130837538;
        public static final int btn_item = 2130837540;

        public static final int btn_item_selected_b = 2130837542;

        public static final int btn_kb = 2130837545;

        public static final int btn_kb_search_b = 2130837546;

        public static final int btn_kb_search_b_down = 2130837547;

        public static final int btn_kb_search_backsp_b = 2130837548;

        public static final int btn_kb_search_backsp_w = 2130837549;

        public static final int btn_kb_search_w = 2130837550;
        public static final int btn_kb_search_w_down = 2130837551;
        public static final int btn_manager_select = 2130837557;
        public static final int btn_switch_off = 2130837575;
        public static final int btn_switch_on = 2130837576;
        public static final int btn_toggle = 2130837587;
        public static final int btn_toggle_bg = 2130837588;
        public static final int btn_toggle_no = 2130837589;
        public static final int btn_toggle_yes = 2130837590;
        public static final int btn_trans = 2130837591;
        public static final int btn_trans_down = 2130837595;
        public static final int btn_trans_style = 2130837596;
        public static final int btnicon_edit = 2130837606;
        public static final int custom_keyboard_btn = 2130837615;
        public static final int custom_keyboard_btn_backspace = 2130837616;
        public static final int icon_02 = 2130837628;
        public static final int icon_arrow_left = 2130837630;
        public static final int icon_kb_del_b = 2130837656;
        public static final int icon_kb_del_w = 2130837658;


        public static final int img_hline_table = 2130837667;
        public static final int img_hline_table_2 = 2130837668;
        public static final int img_hline_trans = 2130837670;
        public static final int img_table_order = 2130837677;
        public static final int input = 2130837678;
        public static final int input_down = 2130837679;
        public static final int linkicon_book_codesearch = 2130837687;
        public static final int linkicon_check = 2130837691;
        public static final int linkicon_kbclose = 2130837698;
        public static final int linkicon_uncheck = 2130837711;
        public static final int nav_ico_menu = 2130837715;
        public static final int nav_ico_menu_down = 2130837716;
        public static final int nav_ico_table = 2130837717;
        public static final int nav_ico_table_down = 2130837718;
        public static final int navbtn_current = 2130837719;
        public static final int navicon_about = 2130837720;
        public static final int navicon_app_trans_cashier = 2130837721;
        public static final int navicon_app_trans_home = 2130837722;
        public static final int navicon_app_trans_rest = 2130837723;
        public static final int navicon_help = 2130837728;
        public static final int navicon_page_bill = 2130837731;
        public static final int navicon_page_card = 2130837732;
        public static final int navicon_page_cashier = 2130837733;
        public static final int navicon_page_checkin = 2130837734;
        public static final int navicon_page_dish = 2130837736;
        public static final int navicon_page_employee = 2130837737;
        public static final int navicon_page_more = 2130837738;
        public static final int navicon_page_outofstock = 2130837739;
        public static final int navicon_page_print = 2130837740;
        public static final int navicon_page_print_error = 2130837741;
        public static final int navicon_page_reserve = 2130837742;
        public static final int navicon_page_setting = 2130837743;

        public static final int navicon_page_sync = 2130837744;

        public static final int navicon_page_takeout = 2130837746;

        public static final int navicon_page_transition = 2130837747;


        public static final int navicon_skin = 2130837750;
        public static final int navicon_support = 2130837752;
        public static final int navicon_user = 2130837754;
        public static final int navimg_hline = 2130837755;
        public static final int panel_main_trans_net = 2130837761;
        public static final int panel_msg = 2130837763;
        public static final int panel_side = 2130837768;
        public static final int panel_side_commons = 2130837769;
        public static final int panel_side_noclip = 2130837770;
        public static final int panel_trans = 2130837773;


    }


    public static final class style {
        public static final int AppBaseTheme = 2131165184;

        public static final int AppTheme = 2131165185;
        public static final int Theme_dialog = 2131165234;
        public static final int black_huge_bold = 2131165195;
        public static final int black_large = 2131165192;
        public static final int black_large_bold = 2131165193;
        public static final int black_medium = 2131165188;
        public static final int black_medium_bold = 2131165190;
        public static final int black_middle_huge = 2131165194;
        public static final int black_normal = 2131165191;
        public static final int black_small = 2131165186;
        public static final int black_small_bold = 2131165187;
        public static final int black_title = 2131165220;


        public static final int blue_large = 2131165205;

        public static final int blue_medium = 2131165204;

        public static final int blue_small = 2131165203;

        public static final int brown_medium_bold = 2131165196;

        public static final int brown_small = 2131165209;

        public static final int btn_blue = 2131165230;

        public static final int btn_txt = 2131165232;

        public static final int changed_tip = 2131165227;

        public static final int dialog_btn_cancel = 2131165229;

        public static final int dialog_btn_ok = 2131165228;

        public static final int gray_extra_small = 2131165207;

        public static final int gray_medium = 2131165208;

        public static final int gray_small = 2131165206;

        public static final int green_large = 2131165216;

        public static final int green_medium_bold = 2131165217;

        public static final int green_small = 2131165215;

        public static final int item_select_check = 2131165233;

        public static final int left_title_hline = 2131165225;

        public static final int line_gray = 2131165226;

        public static final int line_green = 2131165224;

        public static final int myToggle = 2131165231;
        public static final int orange_small = 2131165219;
        public static final int progress_bar_style = 2131165222;
        public static final int red_large = 2131165214;
        public static final int red_large_bold = 2131165218;
        public static final int red_medium = 2131165212;
        public static final int red_medium_bold = 2131165213;
        public static final int red_small = 2131165210;
        public static final int red_small_bold = 2131165211;
        public static final int sDialog = 2131165223;
        public static final int s_medium = 2131165189;
        public static final int set_setting_sellect_btn = 2131165221;
        public static final int white_large = 2131165200;
        public static final int white_large_bold = 2131165201;
        public static final int white_medium = 2131165198;
        public static final int white_medium_bold = 2131165199;
        public static final int white_small = 2131165197;
        public static final int white_xlarge = 2131165202;
    }
}
