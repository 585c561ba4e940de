/*
 * Holds nullable order, count, time and price data for one list row, with isHeader telling
 * JSectionEntity whether the row is a section header.
 */
package com.xh.module.base.entity.result

import com.chad.library.adapter.base.entity.JSectionEntity

data class BoredMeetClass(
    val cancelNum: Int?,
    val className: String?,
    val teacherName: String?,
    val studentName: String?,

    val cancelTime: String?,
    val creatTime: String?,
    val orderId: Long?,
    var price: String?,
    val date: String?,
    val destineNum: Int?,
    val typeName: String?,
    val name: String?,
    val orderMealNum: Int?,
    val type: Int?,
    override val isHeader: Boolean
) :JSectionEntity()
