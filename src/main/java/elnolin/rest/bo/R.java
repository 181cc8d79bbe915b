package elnolin.rest.bo;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020077;
        public static final int umeng_common_gradient_green=0x7f020117;
        public static final int umeng_common_gradient_orange=0x7f020118;
        public static final int umeng_common_gradient_red=0x7f020119;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f02011a;
        public static final int umeng_update_btn_check_off_holo_light=0x7f02011b;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f02011c;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02011d;
        public static final int umeng_update_btn_check_on_holo_light=0x7f02011e;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f02011f;
        public static final int umeng_update_button_cancel_bg_focused=0x7f020120;
        public static final int umeng_update_button_cancel_bg_normal=0x7f020121;
        public static final int umeng_update_button_cancel_bg_selector=0x7f020122;
        public static final int umeng_update_button_cancel_bg_tap=0x7f020123;
        public static final int umeng_update_button_check_selector=0x7f020124;
        public static final int umeng_update_button_close_bg_selector=0x7f020125;
        public static final int umeng_update_button_ok_bg_focused=0x7f020126;
        public static final int umeng_update_button_ok_bg_normal=0x7f020127;
        public static final int umeng_update_button_ok_bg_selector=0x7f020128;
        public static final int umeng_update_button_ok_bg_tap=0x7f020129;
        public static final int umeng_update_close_bg_normal=0x7f02012a;
        public static final int umeng_update_close_bg_tap=0x7f02012b;
        public static final int umeng_update_dialog_bg=0x7f02012c;
        public static final int umeng_update_title_bg=0x7f02012d;
        public static final int umeng_update_wifi_disable=0x7f02012e;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0351;
        public static final int umeng_common_icon_view=0x7f0a030a;
        public static final int umeng_common_notification=0x7f0a030e;
        public static final int umeng_common_notification_controller=0x7f0a030b;
        public static final int umeng_common_progress_bar=0x7f0a0311;
        public static final int umeng_common_progress_text=0x7f0a0310;
        public static final int umeng_common_rich_notification_cancel=0x7f0a030d;
        public static final int umeng_common_rich_notification_continue=0x7f0a030c;
        public static final int umeng_common_title=0x7f0a030f;
        public static final int umeng_update_content=0x7f0a0314;
        public static final int umeng_update_id_cancel=0x7f0a0317;
        public static final int umeng_update_id_check=0x7f0a0315;
        public static final int umeng_update_id_close=0x7f0a0313;
        public static final int umeng_update_id_ignore=0x7f0a0318;
        public static final int umeng_update_id_ok=0x7f0a0316;
        public static final int umeng_update_wifi_indicator=0x7f0a0312;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int umeng_common_download_notification=0x7f030130;
        public static final int umeng_update_dialog=0x7f030131;
    }
    public static final class menu {
        public static final int main=0x7f0e0000;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f06001c;
        public static final int UMBreak_Network=0x7f060014;
        public static final int UMNewVersion=0x7f060016;
        public static final int UMTargetSize=0x7f060019;
        public static final int UMUpdateTitle=0x7f060015;
        public static final int UMUpdateContent=0x7f060017;
        public static final int UMDialog_InstallAPK=0x7f060020;
        public static final int UMGprsCondition=0x7f06001a;
        public static final int UMIgnore=0x7f06001e;
        public static final int UMNotNow=0x7f06001d;
        public static final int UMToast_IsUpdating=0x7f06001f;
        public static final int UMUpdateCheck=0x7f060021;
        public static final int UMUpdateSize=0x7f060018;
        public static final int UMUpdateNow=0x7f06001b;
        public static final int action_settings=0x7f060022;
        public static final int app_name=0x7f060000;
        public static final int error_connect_host=0x7f060001;
        public static final int error_connect_host_timeout=0x7f060003;
        public static final int error_host_not_start=0x7f060004;
        public static final int error_net_operate=0x7f060002;
        public static final int hello_world=0x7f060023;
        public static final int umeng_common_action_cancel=0x7f060009;
        public static final int umeng_common_action_continue=0x7f060008;
        public static final int umeng_common_action_info_exist=0x7f060005;
        public static final int umeng_common_action_pause=0x7f060007;
        public static final int umeng_common_download_failed=0x7f06000f;
        public static final int umeng_common_download_finish=0x7f060010;
        public static final int umeng_common_download_notification_prefix=0x7f06000a;
        public static final int umeng_common_icon=0x7f060013;
        public static final int umeng_common_info_interrupt=0x7f060006;
        public static final int umeng_common_network_break_alert=0x7f06000e;
        public static final int umeng_common_patch_finish=0x7f060011;
        public static final int umeng_common_pause_notification_prefix=0x7f06000b;
        public static final int umeng_common_silent_download_finish=0x7f060012;
        public static final int umeng_common_start_download_notification=0x7f06000c;
        public static final int umeng_common_start_patch_notification=0x7f06000d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
