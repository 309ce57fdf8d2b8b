package com.zalvirex.library;

import android.content.Intent;

import com.zalvirex.library.sdk.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the managers that MainActivity registers. MainActivity hands each one the init payload
 * and forwards its lifecycle calls, which do nothing unless a manager overrides them.
 */
public abstract class BaseManager {
    protected MainActivity m_MainActivity;

    public BaseManager(MainActivity mainActivity) {
        m_MainActivity = mainActivity;
    }

    public abstract void InitData(JSONObject jsonObject) throws JSONException;

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onBackPressed() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
