package com.galrelix.common.core;

public final class R {

    private R() {
        // Prevent instantiation
    }

    public static final class layout {
        public static int toast_custom_common = 2131558797;
        public static int activity_webview = 2131558429;
        public static int ksm_ad_loading_activity = 2131558665;
        public static int ksm_alert_dialog = 2131558666;
        public static int ksm_custom_privacy = 2131558667;
        public static int ksm_custom_privacy2 = 2131558668;
        public static int ksm_debug_list_item = 2131558669;
        public static int ksm_debug_list_view = 2131558670;
        public static int ksm_debug_view = 2131558671;
        public static int ksm_main_activity = 2131558672;
        public static int ksm_mywebview_activity = 2131558673;
        public static int ksm_terms_privacy = 2131558674;
        private layout() {}
    }

    public static final class color {
        public static int colorBasicWhite = 2131099730;
        public static int alert_dialog_bg = 2131099675;
        public static int alert_dialog_text = 2131099676;
        public static int custom_privacy_text = 2131099754;
        public static int custom_privacy_bg = 2131099753;
        public static int lib_banner_bg = 2131099818;
        public static int colorAutoDismissToast = 2131099728;
        private color() {}
    }

    public static final class dimen {
        public static int close_view_corner_radius = 2131165281;
        private dimen() {}
    }

    public static final class drawable {
        public static int toast_custom_common_bg = 2131231499;
        public static int alert_btn_bg = 2131230814;
        public static int alert_btn_bg_pressed_shape = 2131230815;
        public static int alert_btn_bg_shape = 2131230816;
        public static int alert_left_btn_bg = 2131230817;
        public static int alert_left_btn_bg_pressed_shape = 2131230818;
        public static int alert_left_btn_bg_shape = 2131230819;
        public static int alert_right_btn_bg = 2131230820;
        public static int alert_right_btn_bg_pressed_shape = 2131230821;
        public static int alert_right_btn_bg_shape = 2131230822;
        public static int alert_title_bg_shape = 2131230823;
        public static int alert_title_bg_shape2 = 2131230824;
        public static int alert_bg_shape = 2131230813;
        public static int ksm_close_white = 2131231227;
        public static int back = 2131230876;
        public static int close_circle = 2131231037;
        public static int close = 2131231036;
        public static int chevron_up_circle = 2131231035;
        public static int line1 = 2131231231;
        public static int ksm_button_bule_shape = 2131231226;
        public static int ksm_back_white = 2131231225;
        public static int ksm_privacy_shape = 2131231228;
        private drawable() {}
    }

    public static final class id {
        public static int tvCustomToast = 2131362947;
        public static int closeButton = 2131362045;
        public static int banner_ad_container = 2131361916;
        public static int custom_ad_container = 2131362066;
        public static int native_container = 2131362749;
        public static int icon_ad_container = 2131362251;
        public static int native_container_bg = 2131362750;
        public static int native_container_top = 2131362753;
        public static int native_container_inner = 2131362752;
        public static int native_container_close_text = 2131362751;
        public static int icons_ad_container = 2131362261;
        public static int debugListView = 2131362068;
        public static int debug_view = 2131362070;
        public static int showDebugView = 2131362847;
        public static int ksm_main_activity = 2131362516;
        public static int ksm_privacy_tip = 2131362519;
        public static int ksm_privacy_policy = 2131362518;
        public static int ksm_terms_of_service = 2131362520;
        public static int ksm_notice = 2131362517;
        public static int line1 = 2131362531;
        public static int queryButton = 2131362801;
        public static int imageView = 2131362266;
        public static int txtTitle = 2131362954;
        public static int privacyTitle = 2131362794;
        public static int privacyText = 2131362793;
        public static int btnAccept = 2131362017;
        public static int btnCancel = 2131362020;
        public static int ad_banner_landscape = 2131361861;
        public static int ad_banner_landscape1 = 2131361862;
        public static int ad_banner_landscape_top = 2131361863;
        public static int ad_native_banner = 2131361866;
        public static int ad_native_banner1 = 2131361867;
        public static int back_btn = 2131361915;
        public static int banner_ad_container1 = 2131361917;
        public static int banner_ad_container_top = 2131361918;
        public static int btnAccept1 = 2131362018;
        public static int btnAccept2 = 2131362019;
        public static int close_view = 2131362048;
        public static int close_view_btn = 2131362049;
        public static int editTextValue = 2131362117;
        public static int h5_game_icon_ad_container = 2131362200;
        public static int keyTextView = 2131362514;
        public static int ksm_draggable_log_view = 2131362515;
        public static int main_webView = 2131362540;
        public static int main_webView_layout = 2131362541;
        public static int mini_h5_container = 2131362739;
        public static int native_int_container = 2131362756;
        public static int privacyTitle2 = 2131362795;
        public static int recevie_data = 2131362807;
        public static int textView = 2131362913;
        public static int titleBg = 2131362926;
        public static int titleBg2 = 2131362927;
        public static int txtBg = 2131362950;
        public static int txtContent = 2131362951;
        public static int txtContentScrollView = 2131362952;
        public static int txtScrollView = 2131362953;
        public static int valueTextView = 2131362959;
        public static int webViewCloseBtn = 2131362975;
        public static int webViewLayout = 2131362976;
        public static int webViewTop = 2131362977;
        public static int webview = 2131362978;
        public static int xuanhu_ad_view = 2131362990;
        private id() {}
    }

    public static final class raw {
        public static int keep = 2131820550;
        private raw() {}
    }

        public static final class string {
        public static int ksm_ad_Load = 2131886345;
        public static int ksm_debuger_view = 2131886348;
        public static int ksm_sure_title = 2131886355;
        public static int ksm_cancel_title = 2131886347;
        public static int ksm_privacy_tip = 2131886354;
        public static int ksm_privacy_policy = 2131886353;
        public static int ksm_terms_of_service = 2131886356;
        public static int ksm_notice = 2131886352;
        public static int ksm_location_notification = 2131886350;
        public static int ksm_location_upgrade = 2131886351;
        public static int ksm_location_accept = 2131886349;
        public static int ksm_agree = 2131886346;
        private string() {}
    }

    public static final class xml {
        public static int provider_paths = 2132082694;
        private xml() {}
    }
}
