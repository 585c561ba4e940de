/*
 * Holds one teacher's profile values in an immutable data class, where every field may be null.
 */
package com.xh.module.base.entity.result

data class TeacherInfoResult(

   val course: String?,
   val createTime: Long?,
   val gender: String?,
   val id: Long?,
   val name: String?,
   val schoolName: String?,
   val teacherTtype: String?,
   val tel: String?
)
