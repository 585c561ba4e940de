package com.xh.module.base.entity

import android.widget.CheckBox

/**
 * 取消预定日志记录
 */
data class ReservationCancelLog(
    /**
     * 创建时间
     */
    val creatTime: String,
    /**
     * 预定餐结束时间
     */
    val endTime: String,
    val id: Long,
    val logId: String,
    /**
     * 预定餐日期
     */
    val mealTime: String,
    /**
     * 预定订单号
     */
    val orderId: String,
    /**
     * 购餐学校id
     */
    val schoolId: String,
    /**
     * 预定餐开始时间
     */
    val startTime: String,
    /**
     * 是否确认退款
     */
    val state: Int,
    /**
     * 学生id
     */
    val studentId: String,
    /**
     * 供应商id
     */
    val supplierId: String,
    /**
     * 退款方式
     */
    val type: Int,
    /**
     * 操作记录用户id
     */
    val uid: String,
    /**
     * 选中
     */
    @Transient
    override var checkBox: CheckBox?,
) : SelectBoxItem
