/*
 * Wraps one JSONObject of statistics data, handed back unchanged by GetJO.
 */
package com.zalvirex.common.event;

import org.json.JSONObject;

public class StatisticEvent {
    JSONObject jo;

    public StatisticEvent(JSONObject jo) {
        this.jo = jo;
    }

    public JSONObject GetJO() {
        return jo;
    }


}
