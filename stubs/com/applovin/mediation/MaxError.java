// Stand-in for the AppLovin MAX SDK type com.applovin.mediation.MaxError (not served by any registry):
// plain value class.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;
    private final MaxAdWaterfallInfo waterfall;

    public MaxError(int code, String message, MaxAdWaterfallInfo waterfall) {
        this.code = code;
        this.message = message;
        this.waterfall = waterfall;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
