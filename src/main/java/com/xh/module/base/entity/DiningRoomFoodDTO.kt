/*
 * Describes one dining food item as a SectionEntity for a sectioned list adapter, where isHeader
 * separates header rows from item rows.
 */
package com.xh.module.base.entity

import com.chad.library.adapter.base.entity.SectionEntity
import java.math.BigDecimal

/**
 * Only isHeader has no default, so every constructor call must pass it; seleteId, diningName,
 * mealsNum, number and selectState stay mutable after construction.
 */
data class DiningRoomFoodDTO(
        var seleteId: Int? = null,
        var diningName: String? = null,
        val creatTime: Long? = null,
        val diningtype: Int? = null,
        val employeeId: Long? = null,
        val employeeName: String? = null,
        val foodIntroduce: String? = null,
        val foodName: String? = null,
        val foodWindow: String? = null,
        val id: Long? = null,
        val indexImage: String? = null,
        val mealTime: Long? = null,
        var mealsNum: Int? = 0,
        val nutrientContent: String? = null,
        val price: BigDecimal? = null,
        val reservationNum: Int? = null,
        val schoolId: Long? = null,
        val state: Int? = null,
        val supplierId: Long? = null,
        val type: String? = null,
        val typeName: String? = null,
        var number: Int = 0,
        var selectState: Boolean = false,
        override var isHeader: Boolean
) : SectionEntity
