package com.ludoparty.stat.aliyun;

import android.util.Log;

import com.ludoparty.stat.IStatConfigCallback;
import com.ludoparty.stat.StatEngine;
import com.ludoparty.stat.StatEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the stat library (not served). Its Aliyun log server can't be had, so
 * the engine holds each event until report, then logs it with the common params.
 */
public class AliyunStatEngine {

    private final Map<String, String> commonParams = new LinkedHashMap<>();
    private final List<String> pending = new ArrayList<>();

    public synchronized void initCommonParams() {
        IStatConfigCallback config = StatEngine.INSTANCE.getConfig();
        commonParams.put("pkg", config.getPkgName());
        commonParams.put("flavor", config.getFlavor());
        commonParams.put("language", config.getLanguage());
        commonParams.put("formal", String.valueOf(config.isFormal()));
        commonParams.put("platform", config.getPlatform());
        commonParams.put("version", config.getVersionName());
    }

    public synchronized void updateCommonParam(String key, String value) {
        commonParams.put(key, value);
    }

    public synchronized void onEvent(String event, StatEntity entity) {
        pending.add("event=" + event + " " + entity);
    }

    public synchronized void onReport() {
        for (String event : pending) {
            Log.i("AliyunStat", event + " common=" + commonParams);
        }
        pending.clear();
    }
}
