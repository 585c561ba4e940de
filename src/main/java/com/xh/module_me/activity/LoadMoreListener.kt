package com.xh.module_me.activity

import android.util.Log

import f.z.a.a.b.j_2
import f.z.a.a.f.b_2

/**
 * Only logs. PayBankListActivity disables load more, so it does not fire there.
 */
object LoadMoreListener : b_2 {
    override fun m(refreshLayout: j_2) {
        Log.e("TAG", "加载更多")
    }
}
