/*
 * Stand-in for com.xuexiang.xupdate.entity.UpdateEntity of the XUpdate library (not served). Only
 * the member the code calls.
 */
package com.xuexiang.xupdate.entity;

public class UpdateEntity {

    private boolean hasUpdate;

    /** Whether the version file announces a newer version. */
    public boolean isHasUpdate() {
        return hasUpdate;
    }
}
