package com.galrelix.firebase.core;

public final class R {
    private R() {}

    public static final class bool {
        public static int lib_firebase_auto_config_list = 2131034119;

        public static int lib_firebase_config_token = 2131034120;

        public static int lib_firebase_enabled = 2131034121;

        private bool() {}
    }

    public static final class string {
        public static int app_name = 2131886109;

        private string() {}
    }
}
