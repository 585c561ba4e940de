/*
 * Stand-in for com.xuexiang.xupdate.proxy.IUpdateProxy of the XUpdate library (not served). Only
 * the member the code calls.
 */
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateProxy {

    /** The update described by the version file's answer. */
    UpdateEntity parseJson(String json) throws Exception;
}
