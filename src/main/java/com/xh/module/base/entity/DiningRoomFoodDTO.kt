package com.xh.module.base.entity

import com.chad.library.adapter.base.entity.SectionEntity
import java.math.BigDecimal

/**
 * As a SectionEntity, isHeader marks whether this item is a section header row. number and
 * selectState start at 0 and false; mealsNum defaults to 0 yet may hold null.
 */
data class DiningRoomFoodDTO(
        var seleteId: Int? = null,
        var diningName: String? = null,
        val creatTime: Long?,
        val diningtype: Int?,
        val employeeId: Long?,
        val employeeName: String?,
        val foodIntroduce: String?,
        val foodName: String?,
        val foodWindow: String?,
        val id: Long?,
        val indexImage: String?,
        val mealTime: Long?,
        var mealsNum: Int? = 0,
        val nutrientContent: String?,
        val price: BigDecimal?,
        val reservationNum: Int?,
        val schoolId: Long?,
        val state: Int?,
        val supplierId: Long?,
        val type: String?,
        val typeName: String?,
        var number: Int = 0,
        var selectState: Boolean = false,
        override var isHeader: Boolean
) : SectionEntity
