/*
 * Keeps dictionary lists fetched from the server in one shared DataInitial instance, which callers
 * obtain through getInitial. getDictionary requests the entries for a dictionary code. It stores a
 * non-empty result in the list field matching that code, then notifies the caller through
 * DoOnGetData.
 */
package com.xh.library.common.data

import android.app.ProgressDialog
import android.content.Context
import com.xh.library.common.bean.DictionaryBean
import com.xh.library.common.data.repository.AuthRepository
import com.xh.library.common.net.NetUtil

class DataInitial {

    var workTypeList: List<DictionaryBean>? = null
    var articleTypeList: List<DictionaryBean>? = null
    var companyCategoryList: List<DictionaryBean>? = null
    var buildState: MutableList<DictionaryBean> = mutableListOf()

    companion object {
        private var dataInitial: DataInitial? = null
        private var mContext: Context? = null
        private val progressDialog: ProgressDialog? = null
        private val userid = 0

        var isSucccess = false

        /**
         * 获取单例，不存在时创建
         */
        fun getInitial(): DataInitial {
            // Created on the first call; each later call returns that same instance, so all
            // callers share the list fields.
            if (dataInitial == null) {
                dataInitial = DataInitial()
            }
            return dataInitial!!
        }
    }

    fun getDictionary(code: String?, doOnGetData: DoOnGetData?): Boolean {
        NetUtil {
            onRequest = {
                val list = AuthRepository.getDictionary(code).await()
                if (list != null && list.size > 0) {
                    // Codes other than these three store nothing, yet the callback below still
                    // runs.
                    when (code) {
                        DictionaryCode.code_work_type -> {
                            workTypeList = list
                        }
                        DictionaryCode.code_article_type -> {
                            articleTypeList = list
                        }
                        DictionaryCode.code_company_category -> {
                            companyCategoryList = list
                        }
                    }
                    // Runs only after a non-empty list; a null or empty result leaves the fields
                    // unchanged and never notifies the caller.
                    doOnGetData?.doOnGetData()
                }
            }
        }
        // Always true, whatever the request yields.
        return true
    }

    interface DoOnGetData {
        fun doOnGetData()
    }
}
