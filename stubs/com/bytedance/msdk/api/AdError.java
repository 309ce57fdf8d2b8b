// Stand-in for the GroMore ad SDK (not served by any registry here): an error code and message reported to an ad callback.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
