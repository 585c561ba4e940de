package com.xh.module.base.entity.result

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * 延迟学习相关数据类
 */
@Parcelize
data class DelayTeam(

        /**教练id*/
        val coach: String?,
        /**教练姓名*/
        val coachName: String?,
        /**id*/
        val id: Long?,
        /**头像*/
        val imgurl: String?,
        /**教练头像*/
        val coachUrl: String?,
        /**组长id*/
        val leader: String?,
        /**名称*/
        val name: String?,
        /**人数*/
        val num: String?,
        /**学校id*/
        val schoolId: String?
) : Parcelable
