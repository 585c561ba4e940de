package com.xh.module_school.activity.attendance

import android.util.Log
import f.z.a.a.b.j_2
import f.z.a.a.f.b_2

/**
 * 加载更多回调处理
 */
class LoadMoreListener private constructor() : b_2 {
    override fun m(refreshLayout: j_2) {
        Log.e(
            "TAG",
            "加载更多"
        )
    }

    /**
     * The private constructor makes this the only instance. Its callback just logs.
     */
    companion object {
        val instance = LoadMoreListener()
    }
}
