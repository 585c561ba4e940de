package com.xh.module.base.entity.result

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * An after-school (delay study) course as the server lists it, with the child's sign-up status in
 * the parent's lists. Times are second timestamps. Passed to the detail screens in an intent.
 */
@Parcelize
data class DelayStudyResult(
        /**课程id*/
        val courseId: String?,
        /**课程名称*/
        val courseName: String?,
        /**课程介绍 (HTML)*/
        val courseIntroduction: String?,
        /**课程图片*/
        val picture: String?,
        /**适用班级*/
        val applyClass: String?,
        /**授课老师*/
        val teachName: String?,
        /**教室*/
        val classRoom: String?,
        /**开始时间*/
        val startTime: Long?,
        /**结束时间*/
        val endTime: Long?,
        /**已报名人数*/
        var registrationPopulation: Int?,
        /**最多报名人数*/
        val maxRegistrationPopulation: Int?,
        /**学生报名状态，1 已报名*/
        val studentApplyStatus: Int?
) : Parcelable
