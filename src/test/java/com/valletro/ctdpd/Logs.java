package com.valletro.ctdpd;

import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

/** What the app and the stand-ins logged under one tag, a line each. */
final class Logs {

    static String of(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }
}
