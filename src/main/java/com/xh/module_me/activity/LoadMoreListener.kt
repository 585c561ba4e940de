/*
 * A singleton load-more callback that only writes a log entry; PayBankListActivity registers it
 * while load-more is turned off.
 */
package com.xh.module_me.activity

import android.util.Log

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

object LoadMoreListener : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        Log.e("TAG", "加载更多")
    }
}
