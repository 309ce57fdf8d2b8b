// Stand-in for the TapTap sign-in SDK (not served by any registry here): holds the current TapTap profile until logout.
package com.taptap.sdk;

import android.util.Log;

public class TapLoginHelper {

    private static final String TAG = "TapTap";

    // null means fresh (nobody signed in).
    private static volatile Profile currentProfile;

    private TapLoginHelper() {
    }

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    // Set by the stand-in TDSUser.loginWithTapTap when it signs an account in.
    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
        Log.i(TAG, "TapLoginHelper current profile=" + profile);
    }

    public static void logout() {
        currentProfile = null;
        Log.i(TAG, "TapLoginHelper.logout");
    }
}
