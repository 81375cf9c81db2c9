package com.galrelix.pangle.track;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 0x7f12001d;

        private string() {
        }
    }

}
