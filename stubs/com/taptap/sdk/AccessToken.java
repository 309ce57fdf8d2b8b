// Stand-in for the TapTap sign-in SDK (not served by any registry here): the access token of a sign-in.
package com.taptap.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken {

    public String access_token;

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", access_token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
