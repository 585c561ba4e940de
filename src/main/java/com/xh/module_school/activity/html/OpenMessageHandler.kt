/*
 * Answers a bridge call with JSON holding DataRepository's token, the first student's schoolId and
 * an empty messageId, ignoring whatever data the page sends.
 */
package com.xh.module_school.activity.html

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.xh.module.base.repository.DataRepository

import org.json.JSONObject

object OpenMessageHandler : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {
        val result = JSONObject()
        result.put("token", DataRepository.token)
        result.put(
            "schoolId",
            DataRepository.studentList[0].schoolId
        )
        result.put(
            "messageId",
            ""
        )
        function?.onCallBack(result.toString())
    }
}
