package com.galrelix.common.core.unity;

public final class R {
    private R() {}
}
