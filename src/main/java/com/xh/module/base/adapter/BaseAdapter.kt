/*
 * Acts as a generic list adapter whose row binding comes from outside: convert hands each holder
 * and item to the stored lambda. Load-more support comes from LoadMoreModule.
 */
package com.xh.module.base.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 1 在 convert 方法中，通过 mConvert 调用传入的函数。
 * 2 在 setConvert 方法中，将传入的函数赋值给 mConvert。
 */
class BaseAdapter<T> (data: ArrayList<T>?, layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {
    var selectPosition: Int = -1
    var mConvert: ((BaseViewHolder, T) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: T) {
        // When no lambda is set, the ?. call skips binding and leaves the inflated row unchanged.
        mConvert?.invoke(holder, item)
    }

    fun setConvert(f: (BaseViewHolder, T) -> Unit) {
        mConvert = f
    }

}
