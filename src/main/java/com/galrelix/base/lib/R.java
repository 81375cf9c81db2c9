package com.galrelix.base.lib;

public final class R {

    private R() {
        // Prevent instantiation
    }
}
