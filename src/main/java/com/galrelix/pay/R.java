package com.galrelix.pay;

public final class R {
    private R() {
    }
}
