/*
 * Builds student requests with RxHttp, each passing TYPE after its URL and returning a parsed
 * response. They cover a paged friend list plus create, update, fetch and delete calls for face
 * library entries. Add and update both target FACE_LIBRARY and differ only by POST versus PUT;
 * fetch and delete use their own URLs.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.me.friend.FriendBean
import com.xh.library.common.bean.me.money.FaceInfoBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResponse

object StudentRepository {

    const val TYPE = "student/"

    /**
     * limit and page are sent as query parameters, and the result wraps FriendBean items in
     * ApiPagerResponse.
     */
    fun userPage(limit: Int,page: Int) =
        RxHttp.get(NetUrl.USER_PAGE, TYPE)
            .add("limit", limit)
            .add("page", page)
            .toResponse<ApiPagerResponse<FriendBean>>()

    /**
     * 增加人脸库信息
     */
    fun faceAddLibrary(schoolId: String, faceUrl: String, objId: String) =
        RxHttp.postJson(NetUrl.FACE_LIBRARY, TYPE)
            .add("schoolId", schoolId)
            .add("faceUrl", faceUrl)
            .add("objId", objId)
            .toResponse<String>()

    /**
     * 更新人脸库信息
     */
    fun faceUpdateLibrary(faceUrl: String, id: String, schoolId: String, objId: String) =
        RxHttp.putJson(NetUrl.FACE_LIBRARY, TYPE)
            .add("faceUrl", faceUrl)
            .add("id", id)
            .add("schoolId", schoolId)
            .add("objId", objId)
            .toResponse<String>()

    /**
     * 获取人脸库信息
     */
    fun faceInfoLibrary(studentId: String) =
        RxHttp.get(NetUrl.FACE_LIBRARY_INFO, TYPE)
            .add("studentId", studentId)
            .toResponse<FaceInfoBean>()

    /**
     * 删除人脸库
     */
    fun faceDelLibrary(id: String) =
        RxHttp.deleteForm(NetUrl.FACE_LIBRARY_DEL, TYPE)
            .add("id", id)
            .toResponse<String>()


}
