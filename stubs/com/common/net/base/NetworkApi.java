package com.common.net.base;

import com.ludoparty.utils.NetworkRequestInfo;

/**
 * Part of the stand-in for the stat and network library (not served): keeps the request info.
 */
public class NetworkApi {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private NetworkRequestInfo requestInfo;

        public void init(NetworkRequestInfo info) {
            requestInfo = info;
        }
    }
}
