package com.xh.module.base.entity.result

/**
 * 延迟学习申请列表
 */
data class DelayStudyStudentInfoResult(

        /**课程名称*/
        val courseName: String?,
        /**创建时间*/
        val createTime: Long?,
        /**班级名称*/
        val gradeClasName: String?,
        /**头像*/
        val headimage: String?,
        /**申请人名称*/
        val name: String?,
        /**学生姓名*/
        val studentName: String?
)
