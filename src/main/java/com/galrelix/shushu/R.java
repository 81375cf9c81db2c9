package com.galrelix.shushu;

public final class R {

    public static final class array {
        public static int TDDisPresetProperties = 2130903040;

        private array() {
        }
    }

    public static final class bool {
        public static int TAEnableBackgroundStartEvent = 2131034112;

        private bool() {
        }
    }

    public static final class string {
        public static int app_name = 2131886109;

        private string() {
        }
    }

    private R() {
    }
}
