package elnolin.background.core;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 2130837623;
        public static final int umeng_common_gradient_green = 2130837783;
        public static final int umeng_common_gradient_orange = 2130837784;
        public static final int umeng_common_gradient_red = 2130837785;
        public static final int umeng_update_btn_check_off_focused_holo_light = 2130837786;
        public static final int umeng_update_btn_check_off_holo_light = 2130837787;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837788;
        public static final int umeng_update_btn_check_on_focused_holo_light = 2130837789;
        public static final int umeng_update_btn_check_on_holo_light = 2130837790;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837791;
        public static final int umeng_update_button_cancel_bg_focused = 2130837792;
        public static final int umeng_update_button_cancel_bg_normal = 2130837793;
        public static final int umeng_update_button_cancel_bg_selector = 2130837794;
        public static final int umeng_update_button_cancel_bg_tap = 2130837795;
        public static final int umeng_update_button_check_selector = 2130837796;
        public static final int umeng_update_button_close_bg_selector = 2130837797;
        public static final int umeng_update_button_ok_bg_focused = 2130837798;
        public static final int umeng_update_button_ok_bg_normal = 2130837799;
        public static final int umeng_update_button_ok_bg_selector = 2130837800;
        public static final int umeng_update_button_ok_bg_tap = 2130837801;
        public static final int umeng_update_close_bg_normal = 2130837802;
        public static final int umeng_update_close_bg_tap = 2130837803;
        public static final int umeng_update_dialog_bg = 2130837804;
        public static final int umeng_update_title_bg = 2130837805;
        public static final int umeng_update_wifi_disable = 2130837806;
    }

    public static final class id {
        public static final int umeng_common_icon_view = 2131362570;
        public static final int umeng_common_notification = 2131362574;
        public static final int umeng_common_notification_controller = 2131362571;
        public static final int umeng_common_progress_bar = 2131362577;
        public static final int umeng_common_progress_text = 2131362576;
        public static final int umeng_common_rich_notification_cancel = 2131362573;
        public static final int umeng_common_rich_notification_continue = 2131362572;
        public static final int umeng_common_title = 2131362575;
        public static final int umeng_update_content = 2131362580;
        public static final int umeng_update_id_cancel = 2131362583;
        public static final int umeng_update_id_check = 2131362581;
        public static final int umeng_update_id_close = 2131362579;
        public static final int umeng_update_id_ignore = 2131362584;
        public static final int umeng_update_id_ok = 2131362582;
        public static final int umeng_update_wifi_indicator = 2131362578;
    }

    public static final class layout {
        public static final int umeng_common_download_notification = 2130903344;
        public static final int umeng_update_dialog = 2130903345;
    }

    public static final class string {

        public static final int app_name = 2131099648;
        public static final int error_connect_host = 2131099649;
        public static final int error_connect_host_timeout = 2131099651;
        public static final int error_host_not_start = 2131099652;
        public static final int error_net_operate = 2131099650;
        public static final int umeng_common_action_cancel = 2131099657;
        public static final int umeng_common_action_continue = 2131099656;
        public static final int umeng_common_action_info_exist = 2131099653;
        public static final int umeng_common_action_pause = 2131099655;
        public static final int umeng_common_download_failed = 2131099663;
        public static final int umeng_common_download_finish = 2131099664;
        public static final int umeng_common_download_notification_prefix = 2131099658;
        public static final int umeng_common_icon = 2131099667;
        public static final int umeng_common_info_interrupt = 2131099654;
        public static final int umeng_common_network_break_alert = 2131099662;
        public static final int umeng_common_patch_finish = 2131099665;
        public static final int umeng_common_pause_notification_prefix = 2131099659;
        public static final int umeng_common_silent_download_finish = 2131099666;
        public static final int umeng_common_start_download_notification = 2131099660;
        public static final int umeng_common_start_patch_notification = 2131099661;
        public static final int UMAppUpdate = 2131099676;
        public static final int UMBreak_Network = 2131099668;
        public static final int UMDialog_InstallAPK = 2131099680;
        public static final int UMGprsCondition = 2131099674;
        public static final int UMIgnore = 2131099678;
        public static final int UMNewVersion = 2131099670;
        public static final int UMNotNow = 2131099677;
        public static final int UMTargetSize = 2131099673;
        public static final int UMToast_IsUpdating = 2131099679;
        public static final int UMUpdateCheck = 2131099681;
        public static final int UMUpdateContent = 2131099671;
        public static final int UMUpdateNow = 2131099675;
        public static final int UMUpdateSize = 2131099672;
        public static final int UMUpdateTitle = 2131099669;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;

        public static final int AppTheme = 2131165185;
    }
}
