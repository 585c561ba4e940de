/*
 * Stand-in for com.danikula.videocache.HttpProxyCacheServer of the AndroidVideoCache library (no
 * registry here serves it): the local caching proxy that players read videos through. It caches
 * nothing and hands back the plain URL. Only the members the code calls.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /** The address the player should read url from: here the url itself. */
    public String getProxyUrl(String url) {
        return url;
    }
}
