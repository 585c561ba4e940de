/*
 * Holds paged list state for screens and fills it through rxHttpRequest blocks, whose onRequest
 * lambdas run the caller's request and post the result to LiveData. All four list loaders share
 * pageIndex. A refresh call resets it to 1 before the request, and each successful onRequest
 * increments it, so after a success it names the next page to load. Results go to listData as an
 * ApiPagerResponse or to listFixData as a plain list. readNotice and parentRegistrationinfo post
 * single results to their own LiveData, and callers observe these instead of getting return
 * values.
 */
package com.xh.library.common.base

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.bean.me.grade.ParentRegistrationInfoBean
import com.xh.library.common.data.repository.HomePageRepository
import com.xh.library.common.data.repository.TeacherClassheadmasterRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import rxhttp.IAwait

open class ListViewModel : BaseViewModel() {
    //1.数据
    var listData = MutableLiveData<ApiPagerResponse<*>>()
    var listFixData = MutableLiveData<List<*>>()
    var pageIndex = 1

    /**
     * Only the first getList passes pageSize into ApiPagerResponse, and nothing here changes it.
     */
    var pageSize = 10
    var readNoticeData = MutableLiveData<Any>()
    val parentRegistrationinfoData = MutableLiveData<ParentRegistrationInfoBean>()

    /**
     * 加载数据
     *@param isRefresh Boolean 是否是下拉刷新
     * @param rquest IAwait<List<Any>>
     * @param loadingXml Boolean
     */
    fun getList(isRefresh: Boolean, rquest: IAwait<List<Any>>, loadingXml: Boolean = false) {
        // The reset happens before the request runs, so a refresh that fails still leaves
        // pageIndex at 1.
        if (isRefresh) pageIndex =
            1 //如果是下拉刷新，就将pageIndex置为1，如果是上拉加载，就将pageIndex自增，
        rxHttpRequest {
            onRequest = {
                //请求成功后，将里面的数据模型，封装成ApiPagerResponse，放到listData中保存
                rquest.await().let {
                    // Wraps the list with the page it was fetched as, which is pageIndex before
                    // the increment. For example, a refresh returning 7 items builds the response
                    // with 1, 10 and 7, and then pageIndex becomes 2.
                    listData.value = ApiPagerResponse(it, pageIndex, pageSize, it.size)
                }
                ++pageIndex
            }
            loadingType = if (loadingXml) 2 else 0
            requestCode = NetUrl.HOME_LIST
            refreshRequest = isRefresh

        }
    }

    /**
     * 加载数据
     *@param isRefresh Boolean 是否是下拉刷新
     * @param rquest ApiPagerResponse<Any>
     * @param loadingXml Boolean
     */
    fun getList(isRefresh: Boolean, rquest: ApiPagerResponse<Any>, loadingXml: Boolean = false) {
        if (isRefresh) pageIndex = 1 //如果是下拉刷新，就将pageIndex置为1，如果是上拉加载，就将pageIndex自增，
        // The caller has already built the response, so onRequest only posts it and advances
        // pageIndex without awaiting anything.
        rxHttpRequest {
            onRequest = {
                //将数据放到listData中保存
                listData.value = rquest
                ++pageIndex
            }
            loadingType = if (loadingXml) 2 else 0
            requestCode = NetUrl.HOME_LIST
            refreshRequest = isRefresh
        }
    }

    fun getListPage(
        isRefresh: Boolean,
        rquest: IAwait<ApiPagerResponse<Any>>,
        loadingXml: Boolean = false
    ) {
        if (isRefresh) pageIndex = 1 //如果是下拉刷新，就将pageIndex置为1，如果是上拉加载，就将pageIndex自增，
        rxHttpRequest {
            // If await throws, both the assignment and the increment are skipped, so pageIndex
            // stays on the page that failed.
            onRequest = {
                //请求成功后，将结果放到listData中保存
                listData.value = rquest.await()
                ++pageIndex
            }
            refreshRequest = isRefresh
            loadingType = 1
            loadingMessage = "加载中....."
        }
    }


    fun getListPage1(
        isRefresh: Boolean,
        rquest: IAwait<List<Any>>,
        loadingXml: Boolean = false
    ) {
        if (isRefresh) pageIndex = 1 //如果是下拉刷新，就将pageIndex置为1，如果是上拉加载，就将pageIndex自增，
        rxHttpRequest {
            // Posts to listFixData rather than listData, so observers of listData are not notified
            // by this method.
            onRequest = {
                listFixData.value = rquest.await()
                ++pageIndex
            }
            refreshRequest = isRefresh
            loadingType = 1
            loadingMessage = "加载中....."
        }
    }


    /**
     * 已阅读公告通知
     *@param readState 阅读状态
     * @param id String 通知id
     */
    fun readNotice(readState: Int, id: String) {
        rxHttpRequest {
            // Posts whatever the repository call returns, and because readNoticeData is typed Any,
            // observers must cast the value.
            onRequest = {

                readNoticeData.value =
                    HomePageRepository.readNotice(readState, id).await()

            }
            loadingType = 0
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.NOTICE_PAGE
        }
    }

    /**
     * 家长注册信息
     * @param classId String
     */
    fun parentRegistrationinfo(classId: String) {
        rxHttpRequest {

            // Touches no paging state and only sets parentRegistrationinfoData.
            onRequest = {
                parentRegistrationinfoData.value = TeacherClassheadmasterRepository.parentRegistrationinfo(
                    classId
                ).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.PARENT_REGISTRATIONINFO
        }
    }
}
