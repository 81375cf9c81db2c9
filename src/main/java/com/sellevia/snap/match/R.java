package com.sellevia.snap.match;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorAccent = 0x7f06004f;
        public static int colorPrimary = 0x7f060057;
        public static int colorPrimaryDark = 0x7f060058;
        private color() {
        }
    }

    public static final class drawable {
        public static int app_banner = 0x7f080069;
        public static int app_icon_background = 0x7f08006a;
        public static int ic_launcher_background = 0x7f0801e6;
        public static int ic_launcher_foreground = 0x7f0801e7;
        private drawable() {
        }
    }

    public static final class mipmap {
        public static int app_icon = 0x7f0f0000;
        public static int app_icon_foreground = 0x7f0f0001;
        public static int app_icon_round = 0x7f0f0002;
        public static int ic_launcher = 0x7f0f0003;
        public static int ic_launcher_foreground = 0x7f0f0004;
        public static int ic_launcher_round = 0x7f0f0005;
        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f12001d;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f120069;
        public static int game_view_content_description = 0x7f1200f6;
        public static int gcm_defaultSenderId = 0x7f1200f7;
        public static int google_api_key = 0x7f1200f8;
        public static int google_app_id = 0x7f1200f9;
        public static int google_crash_reporting_api_key = 0x7f1200fa;
        public static int google_storage_bucket = 0x7f1200fb;
        public static int lib_admob_app_id = 0x7f120115;
        public static int project_id = 0x7f120182;
        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f130006;
        public static int AppTheme_NoActionBar_FullScreen = 0x7f130007;
        public static int AppTransparentTheme = 0x7f130008;
        public static int Theme_Dialog_Custom = 0x7f130193;
        private style() {
        }
    }
}
