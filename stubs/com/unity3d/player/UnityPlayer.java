// Stand-in for the Unity engine's player (not served by any registry here): the view the activity shows, and the message bridge that logs each message the game's scripts would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    // Logged as "<gameObject>.<method> <message>" under the tag "Unity": everything after the
    // first space is the message.
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
