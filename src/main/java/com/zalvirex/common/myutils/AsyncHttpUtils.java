/*
 * Posts params to a URL on a background thread through HttpUtils.executePost and hands the parsed
 * JSON reply to an IPayVerifyCallback on the main thread. Callers construct it and call execute,
 * and each instance runs once.
 */
package com.zalvirex.common.myutils;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncHttpUtils extends AsyncTask {
    String url = "";
    Map<String, Object> paramsDict = new HashMap<String, Object>();
    IPayVerifyCallback callback;

    public AsyncHttpUtils(String url, Map<String, Object> params, IPayVerifyCallback callback) {
        this.url = url;
        paramsDict = params;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return HttpUtils.executePost(url, paramsDict);
    }

    /**
     * Reply text that is not valid JSON goes to OnFail with an empty JSONObject; valid JSON always
     * goes to OnSuccess, whatever it contains.
     */
    @Override
    protected void onPostExecute(Object o) {
        String json = o.toString();
        try {
            JSONObject jo = new JSONObject(json);
            callback.OnSuccess(jo);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.OnFail(new JSONObject());
        }
    }
}
