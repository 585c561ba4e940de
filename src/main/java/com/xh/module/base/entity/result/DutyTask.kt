package com.xh.module.base.entity.result

/**
 * Duty task. startTime and endTime are nullable, so check them before comparing.
 */
data class DutyTask(
    /**申请状态*/
    val apply: Int?,
    /**值日任务id*/
    val dutyId: Long?,
    /**结束时间*/
    val endTime: Long?,
    /**发送人姓名*/
    val sendName: String?,
    /**开始时间*/
    val startTime: Long?,
    /**岗位tag*/
    val typeName: String?,
    /**备注或描述*/
    val content: String?
)
