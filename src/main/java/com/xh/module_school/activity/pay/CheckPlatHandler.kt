package com.xh.module_school.activity.pay

import f.l.c.a.a_2
import f.l.c.a.d_2

object CheckPlatHandler : a_2 {
    override fun a(data: String?, function: d_2?) {
        function?.a("xhxt")
    }
}
