/*
 * Connects a picture-selector result listener to a JS bridge callback. The web page receives the
 * chosen media's paths as one JSON string, or the literal "onCancel" when the picker is dismissed.
 */
package com.xh.module_school.activity.html

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

import org.json.JSONObject

class FileSelectCallback : OnResultCallbackListener<LocalMedia> {
    private var callback: CallBackFunction? = null

    constructor(callback: CallBackFunction?) {
        this.callback = callback
    }

    override fun onResult(result: List<LocalMedia>) {
        var path = ""
        var androidQToPath = ""
        var realPath = ""
        // Each of the three fields gets every item's value followed by ";", so two items give
        // "a;b;" and an empty list leaves all three fields as "".
        for (localMedia in result) {
            path += localMedia.path.toString() + ";"
            androidQToPath += localMedia.androidQToPath.toString() + ";"
            realPath += localMedia.realPath.toString() + ";"
        }
        val resultJson = JSONObject()
        resultJson.put("path", path)
        resultJson.put("androidQToPath", androidQToPath)
        resultJson.put("realPath", realPath)
        callback?.onCallBack(resultJson.toString())
    }

    override fun onCancel() {
        callback?.onCallBack("onCancel")
    }
}
