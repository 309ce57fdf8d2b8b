// Stand-in for the TapTap sign-in SDK (not served by any registry here): the error a failed sign-in reports.
package com.tapsdk.bootstrap.exceptions;

public class TapError extends Exception {

    public TapError(String message) {
        super(message);
    }
}
