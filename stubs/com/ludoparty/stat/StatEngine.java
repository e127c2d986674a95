package com.ludoparty.stat;

import com.ludoparty.stat.aliyun.AliyunStatEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the stat library (not served): hands each event to every engine while
 * stats are enabled, and has them send what they hold on report.
 */
public class StatEngine {

    public static final StatEngine INSTANCE = new StatEngine();

    private final List<AliyunStatEngine> engines = new ArrayList<>();
    private IStatConfigCallback config;
    private boolean enabled;

    public void enableStat(boolean enable) {
        enabled = enable;
    }

    public synchronized void initStatReport(List<AliyunStatEngine> statEngines, IStatConfigCallback callback) {
        engines.clear();
        engines.addAll(statEngines);
        config = callback;
    }

    public IStatConfigCallback getConfig() {
        return config;
    }

    public synchronized void onEvent(String event, StatEntity entity) {
        if (!enabled) {
            return;
        }
        for (AliyunStatEngine engine : engines) {
            engine.onEvent(event, entity);
        }
    }

    public synchronized void onReport() {
        for (AliyunStatEngine engine : engines) {
            engine.onReport();
        }
    }
}
