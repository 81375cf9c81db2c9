package com.galrelix.google.play.core;

public final class R {
    private R() {}
}
