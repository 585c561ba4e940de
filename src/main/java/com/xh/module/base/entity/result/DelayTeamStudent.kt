/*
 * Pairs one student's id, name and picture with the id and name of the student's team.
 */
package com.xh.module.base.entity.result

data class DelayTeamStudent(

        val id: String?,
        /**头像*/
        val imgUrl: String?,
        /**学生id*/
        val studentId: String?,
        /**学生姓名*/
        val studentName: String?,
        /**队伍id*/
        val teamId: String?,
        /**队伍名称*/
        val teamName: String?

)
