// Stand-in for the TapTap sign-in SDK (not served by any registry here): the error of a failed sign-in.
package com.taptap.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountGlobalError {

    private final String error;

    public AccountGlobalError(String error) {
        this.error = error;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("error", error);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
