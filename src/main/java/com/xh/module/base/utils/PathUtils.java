package com.xh.module.base.utils;

import com.xh.module.base.net.HttpHelper;

/** Stored files are kept by key on the school server, which serves them under files/. */
public class PathUtils {

    /** The URL of the file stored under key. */
    public static String composePath(String key) {
        return HttpHelper.getBaseUrl() + "files/" + key;
    }
}
