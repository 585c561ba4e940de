/*
 * Bridge handler that answers every call with a fixed platform string and ignores the request
 * data.
 */
package com.xh.module_school.activity.pay

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction

object CheckPlatHandler : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {
        function?.onCallBack("xhxt")
    }
}
