/*
 * A single shared load-more callback for a refresh layout that only writes a log line, so no more
 * data is fetched.
 */
package com.xh.module_school.activity.attendance

import android.util.Log
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * 加载更多回调处理
 */
class LoadMoreListener private constructor() : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        Log.e(
            "TAG",
            "加载更多"
        )
    }

    /**
     * Built once; the private constructor leaves this the only way to get one.
     */
    companion object {
        val instance = LoadMoreListener()
    }
}
