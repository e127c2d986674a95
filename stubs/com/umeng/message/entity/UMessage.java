package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * Part of the stand-in for Umeng push (not rebuilt here): one pushed message, read from its JSON
 * ({"display_type": ..., "body": {"title", "text", "after_open", "activity"}}).
 */
public class UMessage {

    public final String display_type;
    public final String title;
    public final String text;
    public final String after_open;
    public final String activity;
    private final JSONObject raw;

    public UMessage(JSONObject json) {
        raw = json;
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        display_type = json.optString("display_type");
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open");
        activity = body.optString("activity");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
