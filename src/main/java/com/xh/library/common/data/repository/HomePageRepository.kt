package com.xh.library.common.data.repository

import com.xh.library.common.bean.notice.NoticeBean
import com.xh.library.common.bean.school.HomeInfoBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResponse

/**
 * Student and teacher variants use different URLs with the same parameters. In the paging calls,
 * limit is the page size, page the page number, and order with orderField sets the sort.
 */
object HomePageRepository {

    /**
     * Passed with all seven requests here, so a change affects every call in this object.
     */
    const val TYPE = "homepage/"

    /**
     * 学校首页信息（学生）
     */
    fun getHomeInfo(schoolId: String) =
        RxHttp.get(NetUrl.HOME_INFO_ALL, TYPE)
            .add("schoolId", schoolId)
            .toResponse<HomeInfoBean>()

    /**
     * 学校首页信息（教师）
     */
    fun getHomeInfoTeacher(schoolId: String) =
        RxHttp.get(NetUrl.HOME_INFO_TEACHER_ALL, TYPE)
            .add("schoolId", schoolId)
            .toResponse<HomeInfoBean>()


    /**
     * 分页查询公告（学生）
     */
    fun getNoticePage(
        schoolId: String,
        limit: Int,
        page: Int,
        type: Int?,
        order: String,
        orderField: String
    ) =
        RxHttp.get(NetUrl.NOTICE_PAGE, TYPE)
            .add("schoolId", schoolId)
            .add("limit", limit)
            .add("page", page)
            .add("type", type)
            .add("order", order)
            .add("orderField", orderField)
            .toResponse<ApiPagerResponse<NoticeBean?>>()

    /**
     * 分页查询公告（教师）
     */
    fun getTeacherNoticePage(
        schoolId: String,
        limit: Int,
        page: Int,
        type: Int?,
        order: String,
        orderField: String
    ) =
        RxHttp.get(NetUrl.TEACHER_NOTICE_PAGE, TYPE)
            .add("schoolId", schoolId)
            .add("limit", limit)
            .add("page", page)
            .add("type", type)
            .add("order", order)
            .add("orderField", orderField)
            .toResponse<HomeInfoBean?>()


    /**
     * 查看公告信息并改变消息阅读状态（学生）
     */
    fun readNotice(readState: Int, id: String) =
        RxHttp.postJson(NetUrl.READ_NOTICE, TYPE)
            .add("readState", readState)
            .add("id", id)
            .toResponse<Any>()


    /**
     * 是否有未读公告信息
     */
    fun unreadNotice(schoolId: String) =
        RxHttp.get(NetUrl.UNREAD_NOTICE, TYPE)
            .add("schoolId", schoolId)
            .toResponse<Boolean>()

    /**
     * 是否有未读公告信息（教师）
     */
    fun unreadTeacherNotice(schoolId: String) =
        RxHttp.get(NetUrl.UNREAD_TEACHER_NOTICE, TYPE)
            .add("schoolId", schoolId)
            .toResponse<Boolean>()


}
