/*
 * A Handler tied to the given looper that passes every message straight to Handler's default
 * handling.
 */
package com.xh.module_school.activity.attendance

import android.os.Handler
import android.os.Looper
import android.os.Message

class LocusMessageHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
