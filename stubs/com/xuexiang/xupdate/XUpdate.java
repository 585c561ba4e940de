/*
 * Stand-in for com.xuexiang.xupdate.XUpdate, the entry class of the XUpdate app-update library,
 * which no registry serves. Only the members the code calls. The stand-in has no update server and
 * sends no request: every check finds no new version (see UpdateManager.Builder.update).
 */
package com.xuexiang.xupdate;

import android.content.Context;

public class XUpdate {

    /** A builder for one update check. */
    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder();
    }
}
