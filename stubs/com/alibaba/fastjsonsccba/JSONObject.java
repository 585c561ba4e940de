/*
 * Stand-in for com.alibaba.fastjsonsccba.JSONObject, the copy of fastjson's JSONObject that the
 * bank SDK (com.fenrevex.sdk) carries under a renamed package; that copy is not served by any
 * registry. It hands everything on to the served com.alibaba:fastjson:1.2.83 JSONObject
 * (callers use new JSONObject(), put(String, Object) and toString()).
 */
package com.alibaba.fastjsonsccba;

public class JSONObject extends com.alibaba.fastjson.JSONObject {

    public JSONObject() {
        super();
    }
}
