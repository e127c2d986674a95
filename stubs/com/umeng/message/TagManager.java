package com.umeng.message;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Part of the stand-in for Umeng push (not rebuilt here): the device's push tags.
 */
public class TagManager {

    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, String result);
    }

    public void addTags(TCallBack callBack, String... newTags) {
        boolean ok = newTags.length > 0;
        for (String tag : newTags) {
            ok &= tag != null && !tag.isEmpty() && tags.add(tag);
        }
        Log.i("PushAgent", "addTags " + String.join(",", newTags) + " -> " + tags);
        callBack.onMessage(ok, ok ? "tags " + tags : "tag empty or present");
    }
}
